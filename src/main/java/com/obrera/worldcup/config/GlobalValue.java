/*
 * Shared static state and helpers: the group and club lists held in memory, a language list, fixed
 * status strings and URLs, tolerant integer parsing and activity transition animations.
 */
package com.obrera.worldcup.config;

import android.app.Activity;
import android.content.Context;

import com.obrera.worldcup.R;
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.objects.GroupsObj;
import com.obrera.worldcup.objects.Language;

import java.util.ArrayList;

public class GlobalValue {
    public static ArrayList<GroupsObj> arrGroups = new ArrayList<>();
    public static final String STATUS_ERROR = "ERROR";
    public static final String STATUS_SUCCESS = "SUCCESS";

    public static final String URL_MORE_APPS = "https://play.google.com/store/apps/dev?id=0000000000000000000";

    public static final String SENDER_ID = "YOUR_SENDER_ID";

    public static ArrayList<ClubsObj> arrClubs = new ArrayList<>();
    public static final ArrayList<Language> LIST_LANGUAGES = new ArrayList<>();


    /**
     * Returns 0 for null, "", "?" or "null" and parses anything else, so "7" gives 7 while "7 " or
     * "x" throws NumberFormatException.
     */
    public static int parseStringToInteger(String strNumber) {
        int number = 0;
        if (strNumber != null && !strNumber.equals("") && !strNumber.equals("?") && !strNumber.equals("null"))
            number = Integer.parseInt(strNumber);
        return number;
    }

    /**
     * Clears before adding, so repeated calls leave exactly two entries: Portuguese with country
     * "br" and English with an empty country.
     */
    public static void addLangues(Context context) {
        if (!LIST_LANGUAGES.isEmpty()) {
            LIST_LANGUAGES.clear();
        }
        LIST_LANGUAGES.add(new Language(context.getResources().getString(R.string.Brasil), "pt", "br"));
        LIST_LANGUAGES.add(new Language(context.getResources().getString(R.string.English), "en", ""));
    }

    /**
     * Applies the left-slide pair; call it right after startActivity or finish, as
     * overridePendingTransition requires.
     */
    public static void animationEnterOrExit(Activity activity) {
        animationEnterOrExit(activity, R.anim.trans_left_in, R.anim.trans_left_out);
    }

    public static void animationEnterOrExit(Activity activity, int enter, int exit) {
        activity.overridePendingTransition(enter,exit);
    }

}
