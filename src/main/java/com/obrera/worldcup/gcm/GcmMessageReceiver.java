/*
 * Turns a push broadcast carrying a match id into a tapable notification. Messages without that
 * extra are ignored. The id is put back into an intent for MainActivity with a notification flag,
 * and its hash code serves as both the pending intent's request code and the notification id.
 */
package com.obrera.worldcup.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.obrera.worldcup.R;
import com.obrera.worldcup.activities.MainActivity;

/**
 * Receives the push service's messages; one about a match posts a notification that opens that
 * match through MainActivity.
 */
public class GcmMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String matchId = intent.getStringExtra("matchId");
        if (matchId == null) {
            // Without a matchId there is nothing to open, so no notification is posted.
            return;
        }
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("notification", true);
        open.putExtra("matchId", matchId);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the match id's hash code as request code gives each match its own pending intent,
        // and FLAG_UPDATE_CURRENT refreshes the extras of one already held.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, matchId.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same hash code as notification id makes a new message about a match replace that
        // match's earlier notification instead of stacking.
        notificationManager.notify(matchId.hashCode(), notification.build());
    }
}
