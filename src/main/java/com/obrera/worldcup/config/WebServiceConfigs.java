/*
 * Builds backend URLs by appending an action name to the base link kept in the string resource
 * server_backend_link. Each getURL method reads that resource from the given Context at call time
 * and concatenates one action constant, so changing the resource redirects every call. URL_FEED is
 * the one address not built this way.
 */
package com.obrera.worldcup.config;

import android.content.Context;

import com.obrera.worldcup.R;

public class WebServiceConfigs {
    /**
     * Action names are appended unchanged to the base link, so they must match the server's action
     * names exactly.
     */
    public static final String MATCHES_HOME = "showDashboard";

    public static final String MATCHES_ROUND = "showMatchListByRound";
    /**
     * MATCHES_TREE and KNOCK_OUT hold the same action, so getURLListMatchesTree and
     * getURLListMatchesKnockOut return identical URLs.
     */
    public static final String MATCHES_TREE = "showKnockoutRound";
    public static final String KNOCK_OUT = "showKnockoutRound";
    public static final String TOP_SCORE = "showTopScores";
    public static final String SCHEDULE_GROUP = "showMatchListByGroup";
    public static final String GROUP = "showStandings";
    public static final String MATCH_BY_IDMATCH = "showMatchDetail";
    public static final String MATCHES_OF_CLUB = "showMatchListByClub";
    public static final String ROUND = "showRounds";
    public static final String CLUBS = "showClubList";
    public static final String LINE_UP = "showLineup";
    public static final String TIME_LINE = "showEvents";
    /**
     * NOTIFICATION backs getURLSendClubId and DEVICE backs getURLRegisterDevice; the method names
     * differ from the constant names.
     */
    public static final String NOTIFICATION = "notificationStatus";
    public static final String DEVICE = "deviceRegister";


    public static final String URL_FEED = "http://news.example/news/news4.xml";


    /**
     * Plain concatenation adds no separator, so the resource must already end with whatever the
     * server expects before the action; a base of "B/" gives "B/showRounds".
     */
    public static String getURLListRound(Context context) {
        return context.getString(R.string.server_backend_link) + ROUND;
    }

    public static String getURLListClub(Context context) {
        return context.getString(R.string.server_backend_link) + CLUBS;
    }

    public static String getURLTopScore(Context context) {
        return context.getString(R.string.server_backend_link) + TOP_SCORE;
    }

    public static String getURLListGroup(Context context) {
        return context.getString(R.string.server_backend_link) + GROUP;
    }

    public static String getURLScheduleGroup(Context context) {
        return context.getString(R.string.server_backend_link) + SCHEDULE_GROUP;
    }

    public static String getURLListMatchesHome(Context context) {
        return context.getString(R.string.server_backend_link) + MATCHES_HOME;
    }

    public static String getURLListMatchesRound(Context context) {
        return context.getString(R.string.server_backend_link) + MATCHES_ROUND;
    }

    public static String getURLListMatchesKnockOut(Context context) {
        return context.getString(R.string.server_backend_link) + KNOCK_OUT;
    }

    public static String getURLListLineUp(Context context) {
        return context.getString(R.string.server_backend_link) + LINE_UP;
    }

    public static String getURLTimeLine(Context context) {
        return context.getString(R.string.server_backend_link) + TIME_LINE;
    }

    public static String getURLMatchesOfClub(Context context) {
        return context.getString(R.string.server_backend_link) + MATCHES_OF_CLUB;
    }

    public static String getURLListMatchesTree(Context context) {
        return context.getString(R.string.server_backend_link) + MATCHES_TREE;
    }

    public static String getURLRegisterDevice(Context context) {
        return context.getString(R.string.server_backend_link) + DEVICE;
    }

    public static String getURLSendClubId(Context context) {
        return context.getString(R.string.server_backend_link) + NOTIFICATION;
    }

    /**
     * Returns only the base URL for match detail; any match id has to be supplied by the caller,
     * since none is added here.
     */
    public static String getURLMatchById(Context context) {
        return context.getString(R.string.server_backend_link) + MATCH_BY_IDMATCH;
    }

}
