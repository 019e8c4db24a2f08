/*
 * Carries one match event built in a single constructor call and read through getters only, so its
 * values never change after creation.
 */
package com.obrera.worldcup.objects;

/**
 * One event of a match: type 1 goal, 2 red card, 3 yellow card, 4 own goal, 5 penalty,
 * 6 substitution in, 7 substitution out.
 */
public class TimeLineObj {
    private int id;
    private int idMatch;
    private int typeEvent;
    /**
     * An int, such as the minute the event happened; it is stored as given.
     */
    private int timeEvent;
    /**
     * Unlike the int ids, the club id is kept as a string.
     */
    private String idClubs;
    private String namePlayer;
    /**
     * The score is free text as received; it may be empty for events that are not goals.
     */
    private String score;

    public TimeLineObj(int id, int idMatch, int typeEvent, int timeEvent, String idClubs, String namePlayer, String score) {
        this.id = id;
        this.idMatch = idMatch;
        this.typeEvent = typeEvent;
        this.timeEvent = timeEvent;
        this.idClubs = idClubs;
        this.namePlayer = namePlayer;
        this.score = score;
    }

    public String getIdClubs() {
        return idClubs;
    }

    public int getTimeEvent() {
        return timeEvent;
    }

    public int getTypeEvent() {
        return typeEvent;
    }

    public String getNamePlayer() {
        return namePlayer;
    }

    public String getScore() {
        return score;
    }
}
