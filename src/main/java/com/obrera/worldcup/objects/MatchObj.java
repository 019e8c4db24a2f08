/*
 * Carries the data for one match between two clubs: names, ids, logos and scores for each side,
 * plus stadium, time, round, status and group. Each constructor fills a different subset of fields
 * and leaves the rest at null or 0. Callers should read only the fields their chosen constructor
 * set, or assign the others through the setters first. clone gives a field-by-field copy that can
 * then be changed without touching the original's fields.
 */
package com.obrera.worldcup.objects;

public class MatchObj implements Cloneable{
    /**
     * Scores and club ids are kept as strings rather than numbers, so any arithmetic on them needs
     * parsing by the caller.
     */
    private String nameClubOne, nameClubTwo, stadium, time, scoreOne, scoreTwo, logoClubOne, logoClubTwo, idClubOne, idClubTwo;
    /**
     * These ints stay 0 when a constructor does not set them, so a 0 cannot be told apart from an
     * unset value.
     */
    private int idMatch, round, status, idGroup;
    /**
     * Fills only the two logos and the two scores; names, ids, stadium and time stay null, and
     * every int field stays 0.
     */
    public MatchObj(String logoClubOne, String logoClubTwo, String scoreOne, String scoreTwo) {
        this.logoClubOne = logoClubOne;
        this.logoClubTwo = logoClubTwo;
        this.scoreOne = scoreOne;
        this.scoreTwo = scoreTwo;
    }
    public MatchObj(String nameClubOne, String nameClubTwo, String stadium, String time, String scoreOne, String scoreTwo, int idMatch, int round, String logoClubOne, String logoClubTwo, int status, int idGroup, int idClubs) {
        this.nameClubOne = nameClubOne;
        this.nameClubTwo = nameClubTwo;
        this.stadium = stadium;
        this.time = time;
        this.scoreOne = scoreOne;
        this.scoreTwo = scoreTwo;
        this.idMatch = idMatch;
        this.round = round;
        this.logoClubOne = logoClubOne;
        this.logoClubTwo = logoClubTwo;
        this.status = status;
        this.idGroup = idGroup;
    }

    /**
     * Sets everything except the two club ids, which stay null.
     */
    public MatchObj(String nameClubOne, String nameClubTwo, String stadium, String time, String scoreOne, String scoreTwo, int idMatch, int round, String logoClubOne, String logoClubTwo, int status, int idGroup) {
        this.nameClubOne = nameClubOne;
        this.nameClubTwo = nameClubTwo;
        this.stadium = stadium;
        this.time = time;
        this.scoreOne = scoreOne;
        this.scoreTwo = scoreTwo;
        this.idMatch = idMatch;
        this.round = round;
        this.logoClubOne = logoClubOne;
        this.logoClubTwo = logoClubTwo;
        this.status = status;
        this.idGroup = idGroup;
    }
    /**
     * Sets the club ids but not the group, so idGroup stays 0; the overload below takes the same
     * arguments with the group id added as its first parameter.
     */
    public MatchObj(String nameClubOne, String nameClubTwo, String idClubOne, String idClubTwo, String stadium, String time, String scoreOne, String scoreTwo, int idMatch, int round, String logoClubOne, String logoClubTwo, int status) {
        this.nameClubOne = nameClubOne;
        this.nameClubTwo = nameClubTwo;
        this.stadium = stadium;
        this.time = time;
        this.scoreOne = scoreOne;
        this.scoreTwo = scoreTwo;
        this.idMatch = idMatch;
        this.round = round;
        this.logoClubOne = logoClubOne;
        this.logoClubTwo = logoClubTwo;
        this.status = status;
        this.idClubOne = idClubOne;
        this.idClubTwo = idClubTwo;
    }
    /**
     * The only constructor that fills every field.
     */
    public MatchObj(int idGroup, String nameClubOne, String nameClubTwo, String idClubOne, String idClubTwo, String stadium, String time, String scoreOne, String scoreTwo, int idMatch, int round, String logoClubOne, String logoClubTwo, int status) {
        this.nameClubOne = nameClubOne;
        this.nameClubTwo = nameClubTwo;
        this.stadium = stadium;
        this.time = time;
        this.scoreOne = scoreOne;
        this.scoreTwo = scoreTwo;
        this.idMatch = idMatch;
        this.round = round;
        this.logoClubOne = logoClubOne;
        this.logoClubTwo = logoClubTwo;
        this.status = status;
        this.idClubOne = idClubOne;
        this.idClubTwo = idClubTwo;
        this.idGroup = idGroup;
    }

    public String getIdClubOne() {
        return idClubOne;
    }

    public void setIdClubOne(String idClubOne) {
        this.idClubOne = idClubOne;
    }

    public String getIdClubTwo() {
        return idClubTwo;
    }

    public void setIdClubTwo(String idClubTwo) {
        this.idClubTwo = idClubTwo;
    }

    public String getNameClubOne() {
        return nameClubOne;
    }

    public void setNameClubOne(String nameClubOne) {
        this.nameClubOne = nameClubOne;
    }

    public String getNameClubTwo() {
        return nameClubTwo;
    }

    public void setNameClubTwo(String nameClubTwo) {
        this.nameClubTwo = nameClubTwo;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScoreOne() {
        return scoreOne;
    }

    public void setScoreOne(String scoreOne) {
        this.scoreOne = scoreOne;
    }

    public String getScoreTwo() {
        return scoreTwo;
    }

    public void setScoreTwo(String scoreTwo) {
        this.scoreTwo = scoreTwo;
    }

    public int getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(int idMatch) {
        this.idMatch = idMatch;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public String getLogoClubOne() {
        return logoClubOne;
    }

    public void setLogoClubOne(String logoClubOne) {
        this.logoClubOne = logoClubOne;
    }

    public String getLogoClubTwo() {
        return logoClubTwo;
    }

    public void setLogoClubTwo(String logoClubTwo) {
        this.logoClubTwo = logoClubTwo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }

    /**
     * Object.clone makes a shallow copy, and because the class is Cloneable it does not throw
     * here. The String fields are shared but immutable, so setters called on the copy leave the
     * original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
