/*
 * Carries one feed item's five text fields, set one by one through setters and read back through
 * getters; having no constructor arguments, each field is null until its setter runs.
 */
package com.obrera.worldcup.objects;

/**
 * One item of the news feed.
 */
public class News {
    private String tile;
    private String linkNews;
    private String description;
    private String urlImage;
    /**
     * The time is held as the text it was given; nothing here parses it.
     */
    private String time;

    public String getTile() {
        return tile;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    public String getLinkNews() {
        return linkNews;
    }

    public void setLinkNews(String linkNews) {
        this.linkNews = linkNews;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
