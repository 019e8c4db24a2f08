/*
 * Tests the rules the screens depend on, mostly by calling them directly instead of through the
 * UI. These are the JSON parsers in ParseUtility and GlobalValue's number parsing,
 * DateTimeUtility's formatting, HttpGet's URL building, and DataBaseManager's Alarm and club
 * tables. A few screen tests cover error paths: an error answer, a match without a line-up, and an
 * unreachable server. Static state shared by the app, MatchDetailActivity.matchObj and
 * GlobalValue.arrClubs, outlives each test in the JVM, so clearStatics resets it after every test.
 */
package com.obrera.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrera.worldcup.activities.MainActivity;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.activities.MatchesClubActivity;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.database.DataBaseManager;
import com.obrera.worldcup.fragments.LineUpsFragment;
import com.obrera.worldcup.modelmanager.ParseUtility;
import com.obrera.worldcup.network.HttpGet;
import com.obrera.worldcup.objects.AlarmMatch;
import com.obrera.worldcup.objects.ClubsObj;
import com.obrera.worldcup.objects.KnockOutObj;
import com.obrera.worldcup.objects.MatchObj;
import com.obrera.worldcup.objects.TimeLineObj;
import com.obrera.worldcup.objects.TopScoreObj;
import com.obrera.worldcup.utils.DateTimeUtility;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The parsing, formatting, URL and storage rules the screens rest on, and their error paths. */
public class RulesTest extends AppTest {

    @After
    public void clearStatics() {
        // Some tests set the detail screen's static match or fill the club list, and later tests
        // would otherwise see those values.
        MatchDetailActivity.matchObj = null;
        GlobalValue.arrClubs.clear();
    }

    @Test
    public void parseListMatchesDropsErrorAnswersAndStopsAtBadEntry() throws Exception {
        // An answer whose status is ERROR yields no matches, even though its data holds a valid
        // one.
        assertTrue(ParseUtility.parseListMatches(new JSONObject("{status:'ERROR',data:[" + match(1) + "]}")).isEmpty());
        String badEntry = "{id:'2',groupId:'49'}";
        // The second entry lacks most fields. Parsing stops there, so the valid third match is
        // lost and only match 1 remains.
        List<MatchObj> list = ParseUtility.parseListMatches(new JSONObject(
                "{status:'SUCCESS',data:[" + match(1) + "," + badEntry + "," + match(3) + "]}"));
        assertEquals(1, list.size());
        assertEquals(1, list.get(0).getIdMatch());
        assertEquals("Brazil", list.get(0).getNameClubOne());
        String blankGroup = match(2).replace("groupId:'49'", "groupId:''");
        // A blank groupId also ends parsing at that entry: the result is one match, not two.
        assertEquals(1, ParseUtility.parseListMatches(new JSONObject(
                "{status:'SUCCESS',data:[" + match(1) + "," + blankGroup + "," + match(3) + "]}")).size());
        for (String blank : new String[] {null, "", "?", "null"}) {
            // null, empty, "?" and "null" all parse to 0, and a number parses normally.
            assertEquals(0, GlobalValue.parseStringToInteger(blank));
        }
        assertEquals(41, GlobalValue.parseStringToInteger("41"));
    }

    @Test
    public void parseTopScorersTimeLineAndKnockOut() throws Exception {
        // The scorer parser takes each logo from the clubs already in GlobalValue.arrClubs,
        // matched by club id, so those clubs must be added first.
        GlobalValue.arrClubs.add(new ClubsObj(1, "Brazil", "logo1"));
        GlobalValue.arrClubs.add(new ClubsObj(4, "Morocco", "logo4"));
        List<TopScoreObj> scorers = ParseUtility.parseJsonTopCore(new JSONObject("{status:'SUCCESS',data:["
                + "{id:'1',player:'A',goal:'2',club:'4'},{id:'2',player:'B',goal:'1',club:'1'}]}"));
        assertEquals("logo4", scorers.get(0).getLogoClub());
        assertEquals("logo1", scorers.get(1).getLogoClub());
        assertEquals(2, scorers.get(0).getScore());

        List<TimeLineObj> events = ParseUtility.parseJsonTimeLine(new JSONObject("{data:["
                + "{id:'1',matchId:'1',type:'1',minute:'10',clubId:'1',player:'First',currentScore:'1 - 0'},"
                + "{id:'2',matchId:'1',type:'1',minute:'80',clubId:'2',player:'Last',currentScore:'1 - 1'}]}"));
        // Events come out in reverse order: the minute-80 entry is first and the minute-10 entry
        // second.
        assertEquals("Last", events.get(0).getNamePlayer());
        assertEquals(10, events.get(1).getTimeEvent());
        List<TimeLineObj> blankMinute = ParseUtility.parseJsonTimeLine(new JSONObject("{data:["
                + "{id:'1',matchId:'1',type:'1',minute:'',clubId:'1',player:'First',currentScore:'1 - 0'},"
                + "{id:'2',matchId:'1',type:'1',minute:'80',clubId:'2',player:'Last',currentScore:'1 - 1'}]}"));
        // An event with a blank minute is left out, and only the other entry remains.
        assertEquals(1, blankMinute.size());
        assertEquals("Last", blankMinute.get(0).getNamePlayer());

        ArrayList<KnockOutObj> one = new ArrayList<>();
        ArrayList<KnockOutObj> two = new ArrayList<>();
        // The call returns true. The first entry goes to the first list, and the other two, which
        // have blank or "null" first-leg scores, go to the second. Blank, "?" and "null" scores
        // are read as 1000, so the first entry's second-leg scores are both 1000.
        assertTrue(ParseUtility.parseListTreeKnockOut(new JSONObject("{status:'SUCCESS',data:["
                + knockOut("2", "1", "", "?") + "," + knockOut("null", "0", "3", "1") + "," + knockOut("", "", "", "")
                + "]}"), one, two, 1));
        assertEquals(1, one.size());
        assertEquals(2, two.size());
        assertEquals(2, one.get(0).getScoreTeamOneFirt());
        assertEquals(1, one.get(0).getScoreTeamTwoFirt());
        assertEquals(1000, one.get(0).getScoreTeamOneSecond());
        assertEquals(1000, one.get(0).getScoreTeamTwoSecond());
        assertEquals(1000, two.get(0).getScoreTeamOneFirt());
        assertEquals(3, two.get(0).getScoreTeamOneSecond());
    }

    @Test
    public void dateFormatsUseFixedOffsetAndPortugueseNames() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            Locale.setDefault(Locale.US);
            // 2018-03-05 02:00 UTC, a Monday: still the 5th at midnight in GMT-02:00.
            assertEquals("05-03-18 00:00", DateTimeUtility.convertTimeStampToDate("1520215200", "dd-MM-yy HH:mm"));
            for (String blank : new String[] {null, "", "?"}) {
                // With no usable stamp the value falls back to 0: midnight UTC at the epoch, which
                // is 22:00 on the previous day at GMT-02:00.
                assertEquals("31-12-69 22:00", DateTimeUtility.convertTimeStampToDate(blank, "dd-MM-yy HH:mm"));
            }
            // Months and weekdays come out as upper-case Portuguese abbreviations, whatever the
            // default locale.
            assertEquals("05 de MAR de 2018", DateTimeUtility.convertTimeStampToString("1520215200"));
            assertEquals("25 de DEZ de 2018", DateTimeUtility.convertTimeStampToString("1545739200"));
            assertEquals("SEG", DateTimeUtility.convertTimeStampToDate("1520215200"));
            // 1520164800 is 50,400 seconds (14 hours) before the Monday stamp, so it falls on the
            // Sunday. 1520683200 is 5.5 days after that stamp, which makes it Saturday.
            assertEquals("DOM", DateTimeUtility.convertTimeStampToDate("1520164800"));
            assertEquals("SAB", DateTimeUtility.convertTimeStampToDate("1520683200"));
            Date start = new Date(0);
            Date ninetyMinutes = new Date(90 * 60 * 1000);
            // Ninety minutes converted to hours truncates to 1. Swapping the arguments gives -90,
            // so the result is the first date minus the second.
            assertEquals(1, DateTimeUtility.getDateDiff(ninetyMinutes, start, TimeUnit.HOURS));
            assertEquals(-90, DateTimeUtility.getDateDiff(start, ninetyMinutes, TimeUnit.MINUTES));
        } finally {
            TimeZone.setDefault(zone);
            // The default zone and locale belong to the whole JVM, so they are restored even if an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    /** Builds the URL as HttpGet does, without sending the request. */
    private static class UnsentGet extends HttpGet {
        UnsentGet(Map<String, String> params) {
            // "u" is the base URL, and a null params map is allowed, as the test below shows.
            super(RuntimeEnvironment.getApplication(), "u", TYPE_JSON_OBJECT, params, false, null);
        }

        @Override
        protected void sendRequest() {
        }

        String builtUrl() {
            return url;
        }
    }

    @Test
    public void httpGetAppendsParamsAsQueryStringAndEmptiesThem() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        // Parameters are appended in the map's order as a query string, and the map is emptied
        // afterwards. With no map, the URL stays bare.
        assertEquals("u?a=1&b=2", new UnsentGet(params).builtUrl());
        assertTrue(params.isEmpty());
        assertEquals("u", new UnsentGet(null).builtUrl());
    }

    @Test
    public void alarmIsInsertedThenUpdatedThenDeletedAndClubsAreSortedByName() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseManager db = DataBaseManager.getInstance(context);
        MatchDetailActivity.matchObj = match6();
        // The first save of match 6 inserts a row. A second save of the same id updates that row
        // and shows a different toast.
        db.addAlarmMatch(new AlarmMatch(6, true, false, false, false, "1908471600"));
        assertEquals(context.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        db.addAlarmMatch(new AlarmMatch(6, false, true, false, true, "1908471600"));
        assertEquals(context.getString(R.string.update_successs), ShadowToast.getTextOfLatestToast());
        try (Cursor rows = db.getReadableDatabase().rawQuery("SELECT * FROM Alarm", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(6, rows.getInt(0));
            // Column 0 holds the match id, and columns 1 to 4 hold the four flags of the last
            // save.
            assertEquals("0 1 0 1", rows.getInt(1) + " " + rows.getInt(2) + " " + rows.getInt(3) + " " + rows.getInt(4));
        }
        // Deleting works by match id: the flags passed here are all false, yet the stored row (0 1
        // 0 1) is removed.
        db.deleteAlarmMatch(new AlarmMatch(6, false, false, false, false, "1908471600"));
        try (Cursor rows = db.getReadableDatabase().rawQuery("SELECT * FROM Alarm", null)) {
            assertEquals(0, rows.getCount());
        }

        db.addClub(new ClubsObj(2, "Norway", "n"));
        db.addClub(new ClubsObj(1, "Brazil", "b"));
        db.addClub(new ClubsObj(3, "Japan", "j"));
        ArrayList<ClubsObj> clubs = new ArrayList<>();
        // Clubs are returned sorted by name, not in insertion order. getClubs also fills
        // GlobalValue.arrClubs the same way.
        assertTrue(db.getClubs(clubs));
        assertEquals("Brazil Japan Norway", names(clubs));
        assertEquals("Brazil Japan Norway", names(GlobalValue.arrClubs));
        db.deleteDataClubsOlder();
        assertFalse(db.getClubs(new ArrayList<>()));
        // Clearing the clubs empties both the table, so getClubs returns false, and the shared
        // list.
        assertTrue(GlobalValue.arrClubs.isEmpty());
    }

    @Test
    public void unknownClubAnswerErrorLeavesClubScreenWithoutRows() throws Exception {
        List<String> answered = answeredUrls();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchesClubActivity.class)
                .putExtra("idClubs", 99).putExtra("nameClubs", "X");
        MatchesClubActivity activity = Robolectric.buildActivity(MatchesClubActivity.class, intent).setup().get();
        // An error answer changes nothing on screen, so the test waits for the club request itself
        // to finish.
        waitFor(() -> answered.stream().anyMatch(u -> u.endsWith("showMatchListByClub?clubId=99")));
        assertEquals("X", activity.getSupportActionBar().getTitle());
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_list_matches_club);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void matchWithoutLineUpShowsNoData() throws Exception {
        // The screen reads this static match, so it is set before the activity is built.
        MatchDetailActivity.matchObj = match6();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra("idMatch", "6");
        MatchDetailActivity activity = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tv_status);
        waitFor(() -> activity.getString(R.string.status_Yet_Taken_Place).equals(status.getText().toString()));
        // The tabs are built 500 ms after the match arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The line-up view exists only once its fragment is created, so the lookup is repeated
        // inside the wait.
        waitFor(() -> {
            View lineUp = lineUpView(activity);
            return lineUp != null && lineUp.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE;
        });
        View lineUp = lineUpView(activity);
        assertEquals("No data available", text(lineUp, R.id.tv_nodata));
        assertEquals(0, ((RecyclerView) lineUp.findViewById(R.id.rv_list_lineup)).getAdapter().getItemCount());
        // Even without a line-up, the team names still come from the match.
        assertEquals("Norway", text(lineUp, R.id.tv_clubs_one));
    }

    @Test
    public void unreachableServerLeavesHomeEmptyAndStopsSpinner() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // The port is bound and released again, so nothing listens on it when the app connects
        // through that proxy.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            List<String> answered = answeredUrls();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dashboard request ends in an error. The screen keeps its title, shows no rows,
            // and the spinner is stopped.
            waitFor(() -> answered.stream().anyMatch(u -> u.endsWith("showDashboard?type=now")));
            assertEquals("Home", activity.getSupportActionBar().getTitle());
            RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rvMatchesHome);
            assertEquals(0, rows.getAdapter().getItemCount());
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.reFreshDataHome)).isRefreshing());
        } finally {
            // The proxy port is restored even if the test fails, so later tests still reach the
            // backend.
            System.setProperty("http.proxyPort", port);
        }
    }

    private static View lineUpView(MatchDetailActivity activity) {
        // lineUpView returns null while the tabs have not been created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LineUpsFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** Match 6 as the list screens hand it to the detail screen. */
    private static MatchObj match6() {
        // Match 6 has not started: its scores are empty strings.
        return new MatchObj("Norway", "Japan", "Harbour Stadium", "1908471600", "", "", 6, 3,
                "http://api.worldcup.test/logos/2.png", "http://api.worldcup.test/logos/3.png", 0, 49);
    }

    private static String match(int id) {
        // org.json accepts unquoted keys and single-quoted values, which keeps these JSON literals
        // short.
        return "{id:'" + id + "',groupId:'49',homeName:'Brazil',awayName:'Norway',home:'1',away:'2',"
                + "stadium:'S',time:'1520215200',homeScore:'2',awayScore:'1',round:'1',homeImage:'h',"
                + "awayImage:'a',status:'2'}";
    }

    private static String knockOut(String oneFirst, String twoFirst, String oneSecond, String twoSecond) {
        return "{team_1_image:'x',team_2_image:'y',team_1_score_first:'" + oneFirst + "',team_2_score_first:'"
                + twoFirst + "',team_1_score_second:'" + oneSecond + "',team_2_score_second:'" + twoSecond + "'}";
    }

    private static String names(List<ClubsObj> clubs) {
        StringBuilder sb = new StringBuilder();
        for (ClubsObj c : clubs) {
            // A space is added only between names, so a single club gives no trailing space.
            sb.append(sb.length() == 0 ? "" : " ").append(c.getNameClub());
        }
        return sb.toString();
    }
}
