/*
 * End-to-end checks of the main screen, run under Robolectric against the backend server that
 * AppTest starts and reaches through the proxy settings. Each test builds MainActivity, then
 * drives it as a user would: it taps headers, rows, the club spinner, the drawer and the back key,
 * or sends a push broadcast. It then reads the views, the recorded next activity or service, or
 * the dialogs and notifications. Network answers arrive on Volley's threads, so every check on
 * loaded data goes through waitFor, which idles the main looper until the condition holds.
 */
package com.obrera.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;
import com.obrera.worldcup.activities.MainActivity;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.activities.MatchesClubActivity;
import com.obrera.worldcup.fragments.HomeFragment;
import com.obrera.worldcup.gcm.RegistrationIntentService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeAndKeepsClubsForTheNextStart() throws Exception {
        MainActivity activity = startMain();
        // The start screen is Home, and its fragment fills fl_content.
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_admob)).getChildAt(0) instanceof AdView);
        final Spinner spinner = (Spinner) activity.findViewById(R.id.spn_clubs);
        // The clubs come from the backend asynchronously, so the count is polled rather than read
        // right after setup.
        waitFor(() -> spinner.getCount() == 9);

        // This second start is checked without waiting. Its nine clubs must already be there,
        // which shows the first start stored them and a new start reads them back at once.
        Spinner again = (Spinner) startMain().findViewById(R.id.spn_clubs);
        assertEquals(9, again.getCount());
    }

    @Test
    public void homeShowsRecentThenNextMatchesAndOpensADetail() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvMatchesHome);
        // The first list shown is recent matches, so row 0 is a finished match.
        assertEquals("Brazil", rowText(list, 0, R.id.tv_nameclub_one));
        assertEquals("Final", rowText(list, 0, R.id.tv_status));

        activity.findViewById(R.id.tvNextMatches).performClick();
        // The header tap reloads the list from the network, so the row's status is polled until
        // the next-matches data has replaced the recent ones.
        waitFor(() -> "Not started".equals(text(list.getChildAt(0), R.id.tv_status)));
        // A match that has not started shows "?" instead of a score.
        assertEquals("?", rowText(list, 0, R.id.tv_score_one));

        list.getChildAt(0).performClick();
        // Tapping a row both stores the match in MatchDetailActivity.matchObj and starts the
        // detail screen. The intent's idMatch extra is that match's id written as a string.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(MatchDetailActivity.matchObj.getIdMatch()), detail.getStringExtra("idMatch"));
    }

    @Test
    public void clubPickedInTheSpinnerOpensItsMatches() throws Exception {
        MainActivity activity = startMain();
        final Spinner spinner = (Spinner) activity.findViewById(R.id.spn_clubs);
        waitFor(() -> spinner.getCount() == 9);
        // Position 1 is the first club, Brazil, as the assertions below show. After the screen
        // opens, the spinner goes back to position 0, so the same club can be picked again.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchesClubActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Brazil", open.getStringExtra("nameClubs"));
        assertEquals(0, spinner.getSelectedItemPosition());

        MatchesClubActivity club = Robolectric.buildActivity(MatchesClubActivity.class, open).setup().get();
        assertEquals("Brazil", club.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) club.findViewById(R.id.rv_list_matches_club);
        // Brazil has four matches in the backend data, and the first row is its first matchday.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Matchday 1", rowText(list, 0, R.id.tv_matchday));

        // A refresh answered with an error empties the rows and stops the spinner.
        club.getIntent().putExtra("idClubs", 99);
        // Club id 99 is one the backend answers with an error, which is the same case RulesTest
        // checks on a fresh screen.
        club.onRefresh();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) club.findViewById(R.id.reFreshDataMatchClub);
        waitFor(() -> list.getChildCount() == 0 && !refresh.isRefreshing());
    }

    @Test
    public void recentMatchesEmptyTheListWhenNoneHasBeenPlayed() throws Exception {
        // Every "status": 1 and "status": 2 in the tournament data becomes 0. No match then counts
        // as played, and the recent list has nothing to show.
        serveChanged("tournament.json", "\"status\": 1", "\"status\": 0", "\"status\": 2", "\"status\": 0");
        MainActivity activity = startMain();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvMatchesHome);
        View noData = activity.findViewById(R.id.tvNoDataHome);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tvNextMatches).performClick();
        // Next matches still lists the matches, and loading them hides the no-data text again.
        assertEquals("Brazil", rowText(list, 0, R.id.tv_nameclub_one));
        assertEquals(View.GONE, noData.getVisibility());

        activity.findViewById(R.id.tvRecentMatches).performClick();
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // Switching back must clear the adapter as well as the laid-out rows, so stale next
        // matches don't stay on screen under the no-data text.
        waitFor(() -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0);
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenAsksToExit() {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it is fully open before the first back press.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // While the drawer is open, back only closes it and no exit dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        // Twenty steps of 50 ms give the closing slide one second of looper time.
        for (int i = 0; i < 20; i++) {
            // No frames are drawn here, so the closing slide is stepped by hand.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Confirming the exit dialog finishes the activity once the looper runs the click.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushRegistersTheTokenAndAMessageOpensItsMatch() throws Exception {
        MainActivity activity = startMain();
        // Starting the main screen starts the registration service. It is run here synchronously
        // with handleIntent, and the token it stores in the shared preferences is read back.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        final String token = activity.getSharedPreferences(RegistrationIntentService.PREFS, Context.MODE_PRIVATE)
                .getString(RegistrationIntentService.KEY_TOKEN, null);
        // The backend records each deviceRegister request. The test waits until one of them
        // carries the stored token as gcmId.
        waitFor(() -> server.received("deviceRegister").stream().anyMatch(p -> p.get("gcmId").equals(token)));

        // This broadcast imitates an incoming push message for match 5. The receiver posts a
        // notification whose content intent is read back below.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(activity.getPackageName());
        push.putExtra("matchId", "5").putExtra("message", "Goal!");
        activity.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();

        // Opening the tapped notification's intent brings up the main screen, which forwards
        // straight to the detail of match "5".
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Intent detail = shadowOf(opened).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("idMatch"));
    }
}
