/*
 * Turns each screen's request into an HttpGet built with a URL from WebServiceConfigs, an optional
 * parameter map and the dialog flag. Screen listeners are wrapped by answerTo so HttpGet's
 * response or error reaches onSuccess or onError. Most calls expect a JSON object; getFeed alone
 * asks for a string. Device registration and club push choices pass IGNORE_ANSWER, so their
 * results are never seen.
 */
package com.obrera.worldcup.modelmanager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obrera.worldcup.config.WebServiceConfigs;
import com.obrera.worldcup.gcm.RegistrationIntentService;
import com.obrera.worldcup.network.HttpGet;
import com.obrera.worldcup.network.HttpListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every call the screens make to the backend: one GET on its WebServiceConfigs URL, answered
 * through the listener. The boolean argument shows a progress dialog while the request runs.
 */
public class ModelManager {

    /** For the calls whose answer changes nothing on screen. */
    private static final ModelManagerListener<JSONObject> IGNORE_ANSWER = new ModelManagerListener<JSONObject>() {
        // Both callbacks do nothing, so a failed registration or club update goes unnoticed.
        @Override
        public void onSuccess(JSONObject object) {
        }

        @Override
        public void onError(VolleyError error) {
        }
    };

    /**
     * No parameters; the clubs list comes from the URL alone.
     */
    public static void getListClubs(Context context, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLListClub(context), null, isShowDialog, listener);
    }

    public static void getListMatchHome(Context context, String type, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        // The type string is sent as the "type" parameter.
        getJson(context, WebServiceConfigs.getURLListMatchesHome(context), params("type", type), isShowDialog, listener);
    }

    /**
     * Takes a boxed Boolean; it is unboxed when passed on, so a null argument throws
     * NullPointerException.
     */
    public static void getListRoundChampionLeague(Context context, Boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLListRound(context), null, isShowDialog, listener);
    }

    public static void getListMatchRound(Context context, String round, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLListMatchesRound(context), params("round", round), isShowDialog, listener);
    }

    public static void getMatchesKnockOut(Context context, String round, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLListMatchesKnockOut(context), params("round", round), isShowDialog, listener);
    }

    public static void getListMatchesOfClubs(Context context, String clubId, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLMatchesOfClub(context), params("clubId", clubId), isShowDialog, listener);
    }

    public static void getScheduleGroups(Context context, String idGroup, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLScheduleGroup(context), params("groupId", idGroup), isShowDialog, listener);
    }

    /**
     * Never shows a dialog, whatever the caller's context.
     */
    public static void getMatchByIdMatches(Context context, String idMatch, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLMatchById(context), params("matchId", idMatch), false, listener);
    }

    public static void getListLineUp(Context context, int idMatch, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        // The int match id is sent as its decimal string, for example 42 becomes "42".
        getJson(context, WebServiceConfigs.getURLListLineUp(context), params("matchId", String.valueOf(idMatch)), isShowDialog, listener);
    }

    public static void getTimeLine(Context context, int idMatch, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLTimeLine(context), params("matchId", String.valueOf(idMatch)), isShowDialog, listener);
    }

    public static void getListGroups(Context context, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLListGroup(context), null, isShowDialog, listener);
    }

    public static void getTopScores(Context context, boolean isShowDialog, ModelManagerListener<JSONObject> listener) {
        getJson(context, WebServiceConfigs.getURLTopScore(context), null, isShowDialog, listener);
    }

    /**
     * Unlike the other calls, this one uses the fixed feed URL constant, asks for a string
     * response and never shows a dialog.
     */
    public static void getFeed(Context context, ModelManagerListener<String> listener) {
        new HttpGet(context, WebServiceConfigs.URL_FEED, HttpGet.TYPE_STRING, null, false, answerTo(listener));
    }

    /**
     * Sends the token as "gcmId" without a dialog and ignores the answer.
     */
    public static void registerDevice(Context context, String token) {
        getJson(context, WebServiceConfigs.getURLRegisterDevice(context), params("gcmId", token), false, IGNORE_ANSWER);
    }

    /**
     * Sends this device's push token with the on/off status ("1" or "0") and the chosen club ids.
     */
    public static void sendClubIdPushNotification(Context context, String status, String clubIds) {
        // Reads the token RegistrationIntentService stored; when none is stored yet, an empty
        // string is sent as gcmId.
        Map<String, String> params = params("gcmId", context.getSharedPreferences(RegistrationIntentService.PREFS,
                Context.MODE_PRIVATE).getString(RegistrationIntentService.KEY_TOKEN, ""));
        params.put("status", status);
        params.put("clubIds", clubIds);
        getJson(context, WebServiceConfigs.getURLSendClubId(context), params, false, IGNORE_ANSWER);
    }

    /**
     * A LinkedHashMap keeps parameters in insertion order and stays mutable, so callers such as
     * sendClubIdPushNotification can add more after the first.
     */
    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Building the HttpGet is the whole call; no reference to it is kept here.
     */
    private static void getJson(Context context, String url, Map<String, String> params, boolean isShowDialog,
                                ModelManagerListener<JSONObject> listener) {
        new HttpGet(context, url, HttpGet.TYPE_JSON_OBJECT, params, isShowDialog, answerTo(listener));
    }

    /** Hands HttpGet's answer on to the screen's listener. */
    private static <T> HttpListener<T> answerTo(final ModelManagerListener<T> listener) {
        // A new wrapper per call forwards the response and the error unchanged to the given
        // listener.
        return new HttpListener<T>() {
            @Override
            public void onHttpRespones(T respone) {
                listener.onSuccess(respone);
            }

            @Override
            public void onHttpError(VolleyError error) {
                listener.onError(error);
            }
        };
    }
}
