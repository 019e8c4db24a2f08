/*
 * Names the extras passed between components in Intents; sender and receiver must use the same
 * constant and the same value type for each key.
 */
package com.obrera.worldcup.config;

public class KeyIntentData {
    public static final String ID_CLUB = "idClubs";
    public static final String LANGUAGE = "language";
    public static final String NAME_CLUB = "nameClubs";
    public static final String NAME_GROUP = "nameGroup";
    public static final String NAME_TEAM_ONE = "nameTeamOne";
    public static final String NAME_TEAM_TWO = "nameTeamTwo";
    public static final String TIME_MATCH = "timePlay";
    public static final String ID_GROUP = "idGroup";
    public static final String ID_MATCH = "idMatch";
}
