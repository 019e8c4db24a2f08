/*
 * Holds one match id, its time as a string and four on/off flags named for on-time, 15-, 30- and
 * 60-minute alarms. The class only stores and returns these values, with no scheduling or time
 * arithmetic.
 */
package com.obrera.worldcup.objects;

public class AlarmMatch {
    private int idMatch;
    private boolean checkOnTime;
    private boolean check15Minutes;
    private boolean check30Minutes;
    private boolean check60Minutes;
    /**
     * Kept as given, with no parsing or format check here, so its format is whatever the caller
     * stored.
     */
    private String timeMatch;

    /**
     * Every field must be passed, and there is no default for any flag.
     */
    public AlarmMatch(int idMatch, boolean checkOnTime, boolean check15Minutes, boolean check30Minutes,
                      boolean check60Minutes, String timeMatch) {
        this.idMatch = idMatch;
        this.checkOnTime = checkOnTime;
        this.check15Minutes = check15Minutes;
        this.check30Minutes = check30Minutes;
        this.check60Minutes = check60Minutes;
        this.timeMatch = timeMatch;
    }

    public String getTimeMatch() {
        return timeMatch;
    }

    public void setTimeMatch(String timeMatch) {
        this.timeMatch = timeMatch;
    }

    public int getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(int idMatch) {
        this.idMatch = idMatch;
    }

    public boolean isCheckOnTime() {
        return checkOnTime;
    }

    public void setCheckOnTime(boolean checkOnTime) {
        this.checkOnTime = checkOnTime;
    }

    public boolean isCheck15Minutes() {
        return check15Minutes;
    }

    public void setCheck15Minutes(boolean check15Minutes) {
        this.check15Minutes = check15Minutes;
    }

    public boolean isCheck30Minutes() {
        return check30Minutes;
    }

    public void setCheck30Minutes(boolean check30Minutes) {
        this.check30Minutes = check30Minutes;
    }

    public boolean isCheck60Minutes() {
        return check60Minutes;
    }

    public void setCheck60Minutes(boolean check60Minutes) {
        this.check60Minutes = check60Minutes;
    }
}
