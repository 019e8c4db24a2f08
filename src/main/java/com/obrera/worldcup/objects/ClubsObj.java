/*
 * Holds a club either as a plain reference (id, name, optional logo) or as a group-table row with
 * played, win, draw, lose, goal difference, points and group id. The three constructors fill
 * different subsets, and unset fields keep Java defaults: 0 for the counters and idGroup, null for
 * the logo. The values are stored as given and never computed here.
 */
package com.obrera.worldcup.objects;

public class ClubsObj {
    private int idClub;
    private String nameClub;
    private String logoClub;
    private int played;
    private int win;
    private int draw;
    private int lose;
    /**
     * Stored as passed, and nothing here derives it from wins, draws or losses.
     */
    private int goalDiff;
    private int point;
    private int idGroup;

    /**
     * Leaves the standings counters and idGroup at 0.
     */
    public ClubsObj( int idClub ,String nameClub, String logoClub) {
        this.idClub = idClub;
        this.nameClub = nameClub;
        this.logoClub = logoClub;
    }

    /**
     * Leaves logoClub null, so ParseUtility.parseJsonTopCore gives a scorer of this club a null
     * logo.
     */
    public ClubsObj( int idClub, String nameClub) {
        this.idClub = idClub;
        this.nameClub = nameClub;
    }

    /**
     * idGroup is the second argument even though it is assigned last. Swapping it with idClub
     * still compiles but mixes up the two ids.
     */
    public ClubsObj(int idClub,int idGroup, String nameClub, String logoClub,
                    int played, int win, int draw, int lose,
                    int goalDiff, int point) {
        this.idClub = idClub;
        this.nameClub = nameClub;
        this.logoClub = logoClub;
        this.played = played;
        this.win = win;
        this.draw = draw;
        this.lose = lose;
        this.goalDiff = goalDiff;
        this.point = point;
        this.idGroup = idGroup;
    }

    public String getNameClub() {
        return nameClub;
    }

    public void setNameClub(String nameClub) {
        this.nameClub = nameClub;
    }

    /**
     * Compared with each scorer's parsed "club" value in ParseUtility.parseJsonTopCore to pick the
     * logo.
     */
    public int getIdClub() {
        return idClub;
    }

    public void setIdClub(int idClub) {
        this.idClub = idClub;
    }

    public String getLogoClub() {
        return logoClub;
    }

    public void setLogoClub(String logoClub) {
        this.logoClub = logoClub;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public int getGoalDiff() {
        return goalDiff;
    }

    public void setGoalDiff(int goalDiff) {
        this.goalDiff = goalDiff;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }
}
