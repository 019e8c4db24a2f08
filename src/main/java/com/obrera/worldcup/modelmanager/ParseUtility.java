/*
 * Turns server JSON into lists of model objects for matches, line-ups, timelines, top scorers and
 * knockout brackets. The match, top-scorer and knockout parsers first require "status" to be
 * "SUCCESS". Each parser then walks the "data" array and builds one object per entry. A caught
 * exception is printed and stops the loop, and the entries already built are kept. Top-scorer
 * parsing reads the shared GlobalValue.arrClubs to attach club logos. Timeline and knockout
 * parsing use the private number helpers at the end, and the others use Integer.parseInt or
 * GlobalValue.parseStringToInteger.
 */
package com.obrera.worldcup.modelmanager;

import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.objects.KnockOutObj;
import com.obrera.worldcup.objects.LineUpObj;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.objects.TimeLineObj;
import com.obrera.worldcup.objects.TopScoreObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtility {

    /**
     * Returns an empty list when status is not "SUCCESS"; a bad entry (a missing field, or an empty
     * or non-numeric groupId, id or status) ends parsing there, so entries parsed before it are
     * kept and later ones are dropped.
     */
    public static ArrayList<MatchObj> parseListMatches(JSONObject jsonObject) {
        // The list is created before the try, so whatever was added before an exception is still
        // returned.
        ArrayList<MatchObj> listMatches = new ArrayList<>();
        try {
            // A missing "status" or "data" key throws JSONException, which is caught below, so the
            // result is an empty list.
            if (jsonObject.getString("status").equals("SUCCESS")) {
                JSONArray listMatch = jsonObject.getJSONArray("data");

                int length = listMatch.length();

                for (int i = 0; i < length; i++) {
                    JSONObject match = listMatch.getJSONObject(i);

                    // homeImage is read with optString, which gives an empty string when the key
                    // is absent, while awayImage and the other keys use getString and throw. round
                    // goes through GlobalValue.parseStringToInteger and the other ints through
                    // Integer.parseInt.
                    MatchObj matchObj = new MatchObj(Integer.parseInt(match.getString("groupId")),
                            match.getString("homeName"),
                            match.getString("awayName"),
                            match.getString("home"),
                            match.getString("away"),
                            match.getString("stadium"),
                            match.getString("time"),
                            match.getString("homeScore"),
                            match.getString("awayScore"),
                            Integer.parseInt(match.getString("id")),
                            GlobalValue.parseStringToInteger(match.getString("round")),
                            match.optString("homeImage"),
                            match.getString("awayImage"),
                            Integer.parseInt(match.getString("status")));
                    listMatches.add(matchObj);
                }

            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return listMatches;
    }

    /**
     * Reads every "data" element in order, with no status check. Only JSONException is caught: a
     * missing key ends parsing and keeps the earlier players, while any other exception from the
     * GlobalValue number parsing reaches the caller.
     */
    public static ArrayList<LineUpObj> parseJsonLineUp(JSONObject object) {
        ArrayList<LineUpObj> listLineUp = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("data");
            int lenght = jsonArray.length();
            for (int i = 0; i < lenght; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LineUpObj lineUpObj = new LineUpObj(jsonObject.getString("name"), jsonObject.getString("position"),
                        GlobalValue.parseStringToInteger(jsonObject.getString("matchId")),
                        GlobalValue.parseStringToInteger(jsonObject.getString("clubId")),
                        jsonObject.getString("number"));
                listLineUp.add(lineUpObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listLineUp;
    }

    /**
     * Reads "data" from the last element to the first, so the returned list is in the reverse of
     * the server's order; a bad entry ends parsing there.
     */
    public static ArrayList<TimeLineObj> parseJsonTimeLine(JSONObject object){
        ArrayList<TimeLineObj> listTimeLines = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("data");
            int lenght = jsonArray.length();
            for (int i = lenght-1; i >=0 ; i--){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // parseStringToInt has no fallback, so an empty or "?" value throws
                // NumberFormatException, caught below with JSONException.
                TimeLineObj timeLineObj = new TimeLineObj(parseStringToInt(jsonObject.getString("id")),
                                                          parseStringToInt(jsonObject.getString("matchId")),
                                                          parseStringToInt(jsonObject.getString("type")),
                                                          parseStringToInt(jsonObject.getString("minute")),
                                                          jsonObject.getString("clubId"),
                                                          jsonObject.getString("player"),
                                                          jsonObject.getString("currentScore"));
                listTimeLines.add(timeLineObj);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return listTimeLines;
    }
    private static int parseStringToInt(String entry){
        return Integer.parseInt(entry);
    }

    /**
     * Builds one TopScoreObj per "data" entry when status is "SUCCESS", with a logo found by
     * matching the entry's "club" against club ids in GlobalValue.arrClubs. If that list is empty,
     * every logo is null. Only JSONException is caught, so a missing key stops parsing and keeps
     * the earlier scorers.
     */
    public static ArrayList<TopScoreObj> parseJsonTopCore(JSONObject object) {
        ArrayList<TopScoreObj> listTopScores = new ArrayList<>();

        try {
            if (object.getString("status").equals("SUCCESS")) {
                JSONArray jsonArray = object.getJSONArray("data");
                int lenght = jsonArray.length();
                int lenghtListClub = GlobalValue.arrClubs.size();
                for (int i = 0; i < lenght; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Set for each scorer, so a scorer whose club is not found has no logo.
                    String logoClub = null;
                    // The scan does not stop at the first match, so if two clubs share an id the
                    // later one's logo wins. "club" is read and parsed again on every pass, so 32
                    // clubs mean 32 parses per scorer.
                    for (int j = 0; j < lenghtListClub; j++) {
                        ClubsObj clubsObj = GlobalValue.arrClubs.get(j);
                        if (GlobalValue.parseStringToInteger(jsonObject.getString("club")) ==
                                clubsObj.getIdClub()) {
                            logoClub = clubsObj.getLogoClub();
                        }
                    }
                    TopScoreObj topScoreObj = new TopScoreObj(GlobalValue.parseStringToInteger(jsonObject.getString("id")),
                            jsonObject.getString("player"), logoClub,
                            GlobalValue.parseStringToInteger(jsonObject.getString("goal")));
                    listTopScores.add(topScoreObj);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listTopScores;
    }

    /**
     * Appends to the caller's lists and never clears them. Entries at an index below compare go to
     * listOne and the rest go to listTwo: 6 entries with compare 4 put indexes 0 to 3 in listOne
     * and 4 and 5 in listTwo. Returns true in every case, including a status other than "SUCCESS"
     * or a JSONException that leaves the lists partly filled. A NumberFormatException from a score
     * is not caught.
     */
    public static boolean parseListTreeKnockOut(JSONObject object, ArrayList<KnockOutObj> listOne, ArrayList<KnockOutObj> listTwo,
                                                int compare) {
        try {
            if ("SUCCESS".equals(object.getString("status"))) {
                JSONArray listMatches = object.getJSONArray("data");
                int length = listMatches.length();
                for (int i = 0; i < length; i++) {
                    JSONObject match = listMatches.getJSONObject(i);
                    if (i < compare) {
                        KnockOutObj knockOutObj = new KnockOutObj(match.getString("team_1_image"),
                                match.getString("team_2_image"),
                                parseStringToInteger(match.getString("team_1_score_first")),
                                parseStringToInteger(match.getString("team_2_score_first")),
                                parseStringToInteger(match.getString("team_1_score_second")),
                                parseStringToInteger(match.getString("team_2_score_second")));
                        listOne.add(knockOutObj);
                    } else {
                        KnockOutObj knockOutObj = new KnockOutObj(match.getString("team_1_image"),
                                match.getString("team_2_image"),
                                parseStringToInteger(match.getString("team_1_score_first")),
                                parseStringToInteger(match.getString("team_2_score_first")),
                                parseStringToInteger(match.getString("team_1_score_second")),
                                parseStringToInteger(match.getString("team_2_score_second")));
                        listTwo.add(knockOutObj);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Maps "", "?" and "null" to 1000 and parses anything else with Integer.parseInt, so "2" gives
     * 2 and "?" gives 1000. Any other non-numeric text throws NumberFormatException.
     */
    private static int parseStringToInteger(String str) {
        int complete;
        if ((str.equals("")) || (str == null) || str.equals("?") || str.equals("null")) {
            complete = 1000;
        } else {
            complete = Integer.parseInt(str);
        }
        return complete;
    }
}
