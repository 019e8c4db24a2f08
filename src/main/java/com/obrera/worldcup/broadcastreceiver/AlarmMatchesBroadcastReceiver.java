/*
 * Posts a system notification when a match alarm broadcast arrives. onReceive hands the intent to
 * pushNotification, which reads both team names and the match id from the extras and wraps an
 * intent for MatchDetailActivity in a PendingIntent. It then shows a notification that plays the
 * default notification sound and opens that match when tapped.
 */
package com.obrera.worldcup.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MatchDetailActivity;
import com.obrera.worldcup.config.KeyIntentData;

import java.util.ArrayList;

public class AlarmMatchesBroadcastReceiver extends BroadcastReceiver {

    private ArrayList<Long> listTime;
    private PendingIntent pendingIntent;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;
    private Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        pushNotification(context, intent);
    }

    private void pushNotification(Context context, Intent intent) {
        Uri PUSH_SOUND = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);
        String nameTeamOne = intent.getStringExtra(KeyIntentData.NAME_TEAM_ONE);
        String nameTeamTwo = intent.getStringExtra(KeyIntentData.NAME_TEAM_TWO);
        String timePlay = intent.getStringExtra(KeyIntentData.TIME_MATCH);
        // A missing id falls back to 0, so every such broadcast shares notification id 0 and
        // request code 0, and each one replaces the previous one.
        int idMatch = intent.getIntExtra(KeyIntentData.ID_MATCH, 0);
        Intent intentOpenMatchDetail = new Intent(context, MatchDetailActivity.class);
        // The id travels on as a String, not an int, so the detail activity has to read this extra
        // as a string.
        intentOpenMatchDetail.putExtra(KeyIntentData.ID_MATCH, String.valueOf(idMatch));
        intentOpenMatchDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The match id is the request code, so each match keeps its own PendingIntent.
        pendingIntent = PendingIntent.getActivity(context, idMatch, intentOpenMatchDetail, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(context);
        notification.setContentTitle(context.getString(R.string.massage_alarm));
        notification.setContentText(nameTeamOne + " vs " + nameTeamTwo);
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setContentIntent(pendingIntent);
        notification.setSound(PUSH_SOUND);
        notification.setAutoCancel(true);
        // Posting under the match id means a second alarm for the same match replaces the shown
        // notification instead of adding another.
        notificationManager.notify(idMatch, notification.build());
        int i = 0;
        Log.d("PUSSSSSSSSSSS", i + "");
    }
}
