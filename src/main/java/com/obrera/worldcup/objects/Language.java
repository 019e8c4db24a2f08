/*
 * Holds a language's display name together with its language, region and variant codes. The class
 * only stores them and builds no locale from them.
 */
package com.obrera.worldcup.objects;

public class Language {
    private String nameLanguage;
    private String codeLanguage;
    private String codeRegion;
    /**
     * No constructor sets this, so it stays null until setCodeVariant is called.
     */
    private String codeVariant;

    public Language(String nameLanguage, String codeLanguage, String codeRegion) {
        this.nameLanguage = nameLanguage;
        this.codeLanguage = codeLanguage;
        this.codeRegion = codeRegion;
    }

    /**
     * Leaves nameLanguage null, so getNameLanguage returns null for objects built this way.
     */
    public Language(String codeLanguage, String codeRegion) {
        this.codeLanguage = codeLanguage;
        this.codeRegion = codeRegion;
    }

    public String getNameLanguage() {
        return nameLanguage;
    }

    public void setNameLanguage(String nameLanguage) {
        this.nameLanguage = nameLanguage;
    }

    public String getCodeLanguage() {
        return codeLanguage;
    }

    public void setCodeLanguage(String codeLanguage) {
        this.codeLanguage = codeLanguage;
    }

    public String getCodeRegion() {
        return codeRegion;
    }

    public void setCodeRegion(String codeRegion) {
        this.codeRegion = codeRegion;
    }

    public String getCodeVariant() {
        return codeVariant;
    }

    public void setCodeVariant(String codeVariant) {
        this.codeVariant = codeVariant;
    }
}
