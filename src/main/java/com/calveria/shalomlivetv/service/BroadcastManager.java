/*
 * Turns a reminder alarm into a notification. It reads the title and note extras and, on Android
 * 8.0 and later, makes sure the high-importance reminders channel exists. It then posts a
 * notification that opens MainActivity when tapped and clears itself.
 */
package com.calveria.shalomlivetv.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.activities.MainActivity;

/**
 * Receives a reminder alarm and posts a notification: the show's title ("title") and its note
 * ("note", "Starting Now"). A tap opens the app.
 */
public class BroadcastManager extends BroadcastReceiver {

    static final String CHANNEL_ID = "reminders";
    /**
     * With a fixed id, a new reminder replaces one still showing instead of stacking beside it.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String note = intent.getStringExtra("note");

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_HIGH));
        }

        Intent mainIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP closes the
        // screens above an existing MainActivity instead of adding another on top.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every reminder and
        // updates it in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(note)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
