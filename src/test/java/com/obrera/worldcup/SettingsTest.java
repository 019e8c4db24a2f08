/*
 * Robolectric tests for the settings screen check three things: the auto-refresh box is saved in
 * SharedPreferences, the push box shows or hides the club chooser, and the club dialog saves or
 * restores its choice. The tests also read the notificationStatus calls the test server records,
 * each carrying status, a comma-wrapped clubIds list and gcmId. Before each test, a token is saved
 * so every call can be matched to it. Small helpers open the dialog and wait for it to show, press
 * a button and wait for it to close, and read a club's check box by list row.
 */
package com.obrera.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.obrera.worldcup.activities.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

    @Before
    public void keepToken() {
        // commit writes at once, so the token is stored before any activity starts; the asserts
        // expect it back as gcmId.
        prefs("gcm").edit().putString("token", "tok-settings").commit();
    }

    @Test
    public void autoRefreshIsKept() throws Exception {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.cbAutoRefresh).performClick();
        assertTrue(prefs("Setting Auto Refresh").getBoolean("AutoRefresh", false));

        // A second MainActivity is built here, so a checked box shows the value was read back from
        // the "Setting Auto Refresh" preferences.
        MainActivity again = openSettings();
        assertTrue(((CheckBox) again.findViewById(R.id.cbAutoRefresh)).isChecked());
    }

    @Test
    public void pushOffHidesClubChoiceAndSendsStatusZero() throws Exception {
        MainActivity activity = openSettings();
        View selectClubs = activity.findViewById(R.id.tvSelectPushNotification);
        assertEquals(View.GONE, selectClubs.getVisibility());
        // The count is taken first so the later wait detects a new call rather than earlier ones.
        int sent = server.received("notificationStatus").size();

        // The first click turns push on and shows the chooser; the second turns it off, and only
        // that last change is expected to send status "0".
        activity.findViewById(R.id.cbPushNotification).performClick();
        assertEquals(View.VISIBLE, selectClubs.getVisibility());
        activity.findViewById(R.id.cbPushNotification).performClick();
        assertEquals(View.GONE, selectClubs.getVisibility());
        waitFor(() -> server.received("notificationStatus").size() > sent);
        Map<String, String> call = last();
        assertEquals("0", call.get("status"));
        assertEquals("tok-settings", call.get("gcmId"));
    }

    @Test
    public void clubDialogSavesCheckedClubsAndCancelRestoresThem() throws Exception {
        MainActivity activity = openSettingsWithPushOn();
        int sent = server.received("notificationStatus").size();

        AlertDialog dialog = openClubDialog(activity, null);
        // These clicks leave only row 1 checked, which is sent as ",2,", so row 1 is club id 2 and
        // ids are wrapped in commas.
        clubBox(dialog, 0).performClick(); // Brazil
        clubBox(dialog, 1).performClick(); // Norway
        clubBox(dialog, 0).performClick(); // Brazil again, off
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> server.received("notificationStatus").size() > sent);
        Map<String, String> call = last();
        assertEquals("1", call.get("status"));
        assertEquals(",2,", call.get("clubIds"));
        assertEquals("tok-settings", call.get("gcmId"));

        // Passing the closed dialog makes openClubDialog wait for a new one instead of returning
        // the old one.
        dialog = openClubDialog(activity, dialog);
        assertTrue(clubBox(dialog, 1).isChecked());
        clubBox(dialog, 2).performClick(); // Japan
        // Cancel must keep the saved choice: "2" stays true, Japan's "3" is not saved and Brazil's
        // "1" stays false.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        SharedPreferences saved = prefs("SettingPushNotifications");
        assertTrue(saved.getBoolean("2", false));
        assertFalse(saved.getBoolean("3", false));
        assertFalse(saved.getBoolean("1", false));

        // All clubs, less one, then cancel: the saved choice is back.
        dialog = openClubDialog(activity, dialog);
        dialog.findViewById(R.id.cbAllClubs).performClick();
        // Idling runs any work the all-clubs click queued on the main looper before row 0 is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        clubBox(dialog, 0).performClick();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(saved.getBoolean("2", false));
        assertFalse(saved.getBoolean("3", false));
        assertFalse(prefs("setting select all").contains("2"));
    }

    @Test
    public void allClubsSelectsEveryClubAndUncheckingClearsThem() throws Exception {
        MainActivity activity = openSettingsWithPushOn();
        int sent = server.received("notificationStatus").size();

        AlertDialog dialog = openClubDialog(activity, null);
        dialog.findViewById(R.id.cbAllClubs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With all clubs on, OK sends ",1,2,3,4,5,6,7,8,", eight ids in list order.
        assertTrue(clubBox(dialog, 4).isChecked());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> server.received("notificationStatus").size() > sent);
        assertEquals(",1,2,3,4,5,6,7,8,", last().get("clubIds"));

        dialog = openClubDialog(activity, dialog);
        assertTrue(((CheckBox) dialog.findViewById(R.id.cbAllClubs)).isChecked());
        dialog.findViewById(R.id.cbAllClubs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clubBox(dialog, 0).isChecked());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // sent + 1 because the first OK already added one call.
        waitFor(() -> server.received("notificationStatus").size() > sent + 1);
        // With every club cleared, the list is sent as just its two commas.
        assertEquals(",,", last().get("clubIds"));
    }

    private static MainActivity openSettings() {
        return open(R.id.settings);
    }

    /** Settings with push on, once the club list the dialog shows has loaded. */
    private static MainActivity openSettingsWithPushOn() throws Exception {
        MainActivity activity = openSettings();
        Spinner clubs = (Spinner) activity.findViewById(R.id.spn_clubs);
        // The push box is clicked only after the spinner holds more than one entry, that is, once
        // the club list has loaded.
        waitFor(() -> clubs.getCount() > 1);
        activity.findViewById(R.id.cbPushNotification).performClick();
        return activity;
    }

    private static AlertDialog openClubDialog(MainActivity activity, AlertDialog previous) throws Exception {
        activity.findViewById(R.id.tvSelectPushNotification).performClick();
        // Comparing by reference skips a dialog that is still showing from before; previous is
        // null for the first opening.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // Waiting for the dismiss lets later steps see what the button's handling saved.
        waitFor(() -> !dialog.isShowing());
    }

    private static CheckBox clubBox(AlertDialog dialog, int row) {
        ListView clubs = (ListView) dialog.findViewById(R.id.lvTeamSetting);
        // getChildAt counts the child views the ListView currently holds, so row is a position
        // among laid-out rows.
        return (CheckBox) clubs.getChildAt(row).findViewById(R.id.cbSetting);
    }

    private static Map<String, String> last() {
        List<Map<String, String>> calls = server.received("notificationStatus");
        // Parameters of the latest notificationStatus call; with none recorded, get(-1) throws, so
        // callers first wait for a call.
        return calls.get(calls.size() - 1);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
