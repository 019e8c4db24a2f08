/*
 * Checks the match detail screen, reached the way a user gets there: by tapping a row of the Home
 * list built from the backend data. The tests cover the header, the Line-ups and Events tabs,
 * restoring the screen after the process died, and the alarm dialog. The dialog writes one row per
 * match to the Alarm table and schedules or cancels AlarmManager alarms. The receiver of those
 * alarms posts a notification that opens the match. The helpers tapMatch, showDetail and saveAlarm
 * chain in that order, and each waits for the asynchronous data it depends on before returning.
 */
package com.obrera.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.obrera.worldcup.activities.MainActivity;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.broadcastreceiver.AlarmMatchesBroadcastReceiver;
import com.obrera.worldcup.database.DataBaseManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "h2000dp") // a tall screen lays out every row of the lists used here
public class MatchDetailTest extends AppTest {
    private static final long KICK_OFF_6 = 1908471600000L; // match 6 Norway - Japan, not started
    /**
     * Milliseconds per minute, used to build the reminder times from a kick-off.
     */
    private static final long MINUTE = 60000;

    @Test
    public void finalMatchShowsHeaderLineUpsAndEvents() throws Exception {
        // Row 0 of the recent matches is Brazil against Norway, a finished match.
        MatchDetailActivity detail = showDetail(tapMatch(startMain(), false, 0));
        assertEquals("Brazil", text(detail, R.id.tv_nameclub_one));
        assertEquals("Norway", text(detail, R.id.tv_nameclub_two));
        assertEquals("2", text(detail, R.id.tv_score_one));
        assertEquals("1", text(detail, R.id.tv_score_two));
        assertEquals("Final", text(detail, R.id.tv_status));
        assertEquals("Lakeside Arena", text(detail, R.id.tv_stadium));
        // A finished match offers no alarm menu item. Unstarted matches do, as
        // alarmDialogSavesChoiceAndSetsOrCancelsAlarms checks.
        assertFalse(alarmItem(detail).isVisible());

        // The tabs are created after a delay once the match has loaded, so the looper is advanced
        // past it before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_view);
        assertEquals("Line-ups", pager.getAdapter().getPageTitle(0));
        assertEquals("Events", pager.getAdapter().getPageTitle(1));
        RecyclerView lineUps = (RecyclerView) detail.findViewById(R.id.rv_list_lineup);
        // Each row pairs one player of each team, so eleven starters per side give eleven rows.
        waitFor(() -> lineUps.getChildCount() == 11);
        assertEquals("Tiago Moura", text(lineUps.getChildAt(0), R.id.tv_clubs_one));
        assertEquals("Magnus Lie", text(lineUps.getChildAt(0), R.id.tv_clubs_two));
        assertEquals("Tobias Nilsen", text(lineUps.getChildAt(10), R.id.tv_clubs_two));

        pager.setCurrentItem(1);
        RecyclerView events = (RecyclerView) detail.findViewById(R.id.rv_timeline);
        // Events are listed newest first: row 0 is the 80th minute and row 5 is the 12th. Each row
        // fills the side of the team that acted, so row 3 shows a team-two player and the score
        // after that event.
        waitFor(() -> events.getChildCount() == 6);
        assertEquals("Bruno Teixeira", text(events.getChildAt(0), R.id.tv_name_player_one));
        assertEquals("80 '", text(events.getChildAt(0), R.id.tv_minute_one));
        assertEquals("Erik Haugen", text(events.getChildAt(3), R.id.tv_name_player_two));
        assertEquals("1 - 1", text(events.getChildAt(3), R.id.tv_score_two));
        assertEquals("12 '", text(events.getChildAt(5), R.id.tv_minute_one));
    }

    @Test
    public void lineUpsWithSubstitutesPairEachTeamRowByRow() throws Exception {
        // String.replace changes every occurrence, so each line-up list that ends with a forward
        // gets one substitute numbered 12 appended after that player.
        serveChanged("tournament.json", "\"position\": \"fw\"}]}",
                "\"position\": \"fw\"}, {\"name\": \"Substitute\", \"number\": 12, \"position\": \"mf\"}]}");
        MatchDetailActivity detail = showDetail(tapMatch(startMain(), false, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView lineUps = (RecyclerView) detail.findViewById(R.id.rv_list_lineup);
        // Twelve rows now. Row 0 is unchanged, and the last row pairs the two substitutes.
        waitFor(() -> lineUps.getChildCount() == 12);
        assertEquals("Magnus Lie", text(lineUps.getChildAt(0), R.id.tv_clubs_two));
        assertEquals("Substitute", text(lineUps.getChildAt(11), R.id.tv_clubs_one));
        assertEquals("Substitute", text(lineUps.getChildAt(11), R.id.tv_clubs_two));
    }

    @Test
    public void detailRestoredAfterTheProcessDiedShowsItsMatchAgain() throws Exception {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<MatchDetailActivity> controller =
                Robolectric.buildActivity(MatchDetailActivity.class, tapMatch(startMain(), false, 0)).setup();
        // A non-empty stadium text is the sign that the match has loaded.
        waitFor(() -> !text(controller.get(), R.id.tv_stadium).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The process was killed while the screen was in the background: its pages come back
        // before the match does.
        MatchDetailActivity.matchObj = null;
        // After the static match is cleared, the recreated screen must get its match back by
        // itself. The wait fails if it stays blank.
        controller.recreate();
        waitFor(() -> "Lakeside Arena".equals(text(controller.get(), R.id.tv_stadium)));
        assertEquals("Final", text(controller.get(), R.id.tv_status));
    }

    @Test
    public void alarmDialogSavesChoiceAndSetsOrCancelsAlarms() throws Exception {
        // Row 0 of the next matches is match 6, Norway against Japan.
        MatchDetailActivity detail = showDetail(tapMatch(startMain(), true, 0));
        assertEquals("Norway", text(detail, R.id.tv_nameclub_one));
        assertEquals("?", text(detail, R.id.tv_score_one));
        assertTrue(alarmItem(detail).isVisible());

        // The boxes chosen are on time and 30 minutes before. The row's flags are on time, 15, 30
        // and 60, so they read 1,0,1,0. Two alarms are set, at KICK_OFF_6 minus 1,800,000 ms and
        // at KICK_OFF_6.
        saveAlarm(detail, R.id.cbOnTime, R.id.cb30minutes);
        assertEquals("1,0,1,0", alarmRow(6));
        assertEquals(List.of(KICK_OFF_6 - 30 * MINUTE, KICK_OFF_6), alarmTimes());
        // The alarm's pending intent targets the reminder receiver and carries the match id and
        // team names that the notification is built from.
        Intent fired = shadowOf(alarms().getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(AlarmMatchesBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(6, fired.getIntExtra("idMatch", 0));
        assertEquals("Japan", fired.getStringExtra("nameTeamTwo"));

        shadowOf(detail).clickMenuItem(R.id.action_alarm);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.cbOnTime)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.cb15minutes)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb30minutes)).isChecked());
        // Unticking on time and saving again updates the same row to 0,0,1,0. It also cancels the
        // on-time alarm, leaving only the 30-minute one.
        dialog.findViewById(R.id.cbOnTime).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0,0,1,0", alarmRow(6));
        assertEquals(List.of(KICK_OFF_6 - 30 * MINUTE), alarmTimes());
    }

    @Test
    public void remindersOfNeighbouringMatchesAreKeptApart() throws Exception {
        // Rows 1 and 2 of the next matches are matches 11 and 12.
        MatchDetailActivity eleven = showDetail(tapMatch(startMain(), true, 1));
        assertEquals("Ghana", text(eleven, R.id.tv_nameclub_one));
        saveAlarm(eleven, R.id.cb15minutes);
        MatchDetailActivity twelve = showDetail(tapMatch(startMain(), true, 2));
        assertEquals("Portugal", text(twelve, R.id.tv_nameclub_one));
        saveAlarm(twelve, R.id.cbOnTime);

        // Match 11's reminder falls 15 minutes (900,000 ms) before its kick-off and match 12's
        // falls at its own kick-off. Both alarms survive, so saving one match does not replace the
        // other's alarm.
        assertEquals(List.of(1908547200000L - 15 * MINUTE, 1908558000000L), alarmTimes());
        List<Integer> ids = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("idMatch", 0));
        }
        // The ids are sorted, so the check does not depend on the order AlarmManager keeps the
        // alarms in.
        ids.sort(null);
        assertEquals(List.of(11, 12), ids);
    }

    @Test
    public void alarmBroadcastPostsNotificationOpeningItsMatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is invoked directly, without waiting for a scheduled alarm.
        context.sendBroadcast(alarmIntent(context, "Norway", "Japan", 6));
        context.sendBroadcast(alarmIntent(context, "Ghana", "Argentina", 11));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Object[] expected : new Object[][] {{6, "Norway vs Japan"}, {11, "Ghana vs Argentina"}}) {
            // Notifications are looked up by the match id, so each match has its own notification
            // and two reminders don't overwrite each other.
            Notification notification = shadowOf(manager).getNotification((Integer) expected[0]);
            assertEquals("Match reminder", shadowOf(notification).getContentTitle());
            assertEquals(expected[1], shadowOf(notification).getContentText());
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MatchDetailActivity.class.getName(), open.getComponent().getClassName());
            // The notification opens the detail screen with the match id as a string extra.
            assertEquals(String.valueOf(expected[0]), open.getStringExtra("idMatch"));
        }
    }

    /** On the Home screen (recent matches, or next matches after a header tap), taps a row. */
    private static Intent tapMatch(MainActivity home, boolean next, int row) throws Exception {
        // The rows load asynchronously, so the list must be long enough before the row can be
        // tapped.
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rvMatchesHome);
        waitFor(() -> list.getChildCount() > row);
        if (next) {
            home.findViewById(R.id.tvNextMatches).performClick();
            // The header tap swaps the list's data asynchronously. Without this wait, the row
            // tapped could still belong to the recent matches.
            waitFor(() -> text(list.getChildAt(0), R.id.tv_status).equals("Not started"));
        }
        list.getChildAt(row).performClick();
        // This returns the intent the tap would have started, which the caller then builds the
        // detail screen from.
        return shadowOf(home).getNextStartedActivity();
    }

    private static MatchDetailActivity showDetail(Intent intent) throws Exception {
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        // A filled stadium text means the match data is bound, so the header assertions can
        // follow.
        waitFor(() -> !text(detail, R.id.tv_stadium).isEmpty());
        return detail;
    }

    private static void saveAlarm(MatchDetailActivity detail, int... boxes) {
        shadowOf(detail).clickMenuItem(R.id.action_alarm);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int box : boxes) {
            // Each click toggles its box, so a box passed twice ends up in its old state.
            dialog.findViewById(box).performClick();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work started by the positive button: the database write and the alarm
        // scheduling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuItem alarmItem(MatchDetailActivity detail) {
        return ((Toolbar) detail.findViewById(R.id.tb_toolbar)).getMenu().findItem(R.id.action_alarm);
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view covers the toolbar and header as well as the content.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The flags (on time, 15, 30, 60 min) of the match's one row in the Alarm table. */
    private static String alarmRow(int idMatch) {
        Cursor cursor = DataBaseManager.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("Alarm", null, "idMatch=?", new String[] {String.valueOf(idMatch)}, null, null, null);
        // A match that has been saved must have exactly one row: a second save updates the row,
        // not adds one.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Column 0 is the match id, and columns 1 to 4 hold the flags.
        String row = cursor.getInt(1) + "," + cursor.getInt(2) + "," + cursor.getInt(3) + "," + cursor.getInt(4);
        cursor.close();
        return row;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Long> alarmTimes() {
        List<Long> times = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        // The times are sorted, so comparisons don't depend on the order the alarms were scheduled
        // in.
        times.sort(null);
        return times;
    }

    private static Intent alarmIntent(Context context, String one, String two, int idMatch) {
        return new Intent(context, AlarmMatchesBroadcastReceiver.class).putExtra("nameTeamOne", one)
                .putExtra("nameTeamTwo", two).putExtra("timePlay", "1908471600").putExtra("idMatch", idMatch);
    }
}
