/*
 * Static builders for three ways of presenting an update result: an AlertDialog, a Snackbar and a
 * system notification. Each "available" variant opens the given URL through an ACTION_VIEW intent
 * when its button, action or notification is tapped; the "not available" variants only inform.
 * Dialogs and snackbars are returned unshown, so the caller must call show, while the notification
 * methods post at once. Every notification uses one channel id and one notification id, so a new
 * one replaces the last.
 */
package com.calveria.shalomlivetv.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.calveria.shalomlivetv.appupdater.enums.UpdateFrom;

public class UtilsDisplay {

    /**
     * Channel used on Android 8.0 and later. It is also passed to the builder on older versions,
     * where NotificationCompat ignores it.
     */
    private static final String CHANNEL_ID = "appupdater";
    /**
     * With a fixed id, each notify replaces the update notification already posted, whether it
     * said available or not.
     */
    private static final int NOTIFICATION_ID = 0;

    /**
     * The positive button opens url. The negative button and the optional neutral one both just
     * dismiss, and with btnNeutral null there is no third button.
     */
    public static AlertDialog showUpdateAvailableDialog(final Context context, String title, String content,
                                                        String btnNegative, String btnPositive, String btnNeutral,
                                                        UpdateFrom updateFrom, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so context must be an
                        // Activity for startActivity to succeed.
                        context.startActivity(storeIntent(url));
                    }
                })
                .setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        if (btnNeutral != null) {
            builder.setNeutralButton(btnNeutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
        return builder.create();
    }

    public static AlertDialog showUpdateNotAvailableDialog(Context context, String title, String content) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
    }

    public static Snackbar showUpdateAvailableSnackbar(final Context context, String content, Boolean indefinite,
                                                       UpdateFrom updateFrom, final String url) {
        // The snackbar is anchored on the activity's content view, so context must be an Activity,
        // or the cast in contentView fails.
        Snackbar snackbar = Snackbar.make(contentView(context), content, snackbarDuration(indefinite));
        // The action label is fixed text, unlike the dialog's configurable button.
        snackbar.setAction("Update", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(storeIntent(url));
            }
        });
        return snackbar;
    }

    public static Snackbar showUpdateNotAvailableSnackbar(Context context, String content, Boolean indefinite) {
        return Snackbar.make(contentView(context), content, snackbarDuration(indefinite));
    }

    public static void showUpdateAvailableNotification(Context context, String title, String content,
                                                       UpdateFrom updateFrom, String url, int smallIconResourceId) {
        // FLAG_CANCEL_CURRENT cancels a matching pending intent left from an earlier post and
        // creates a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, storeIntent(url),
                PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = notificationBuilder(context, title, content, smallIconResourceId)
                .setContentIntent(contentIntent);
        notificationManager(context).notify(NOTIFICATION_ID, builder.build());
    }

    public static void showUpdateNotAvailableNotification(Context context, String title, String content,
                                                          int smallIconResourceId) {
        notificationManager(context).notify(NOTIFICATION_ID,
                notificationBuilder(context, title, content, smallIconResourceId).build());
    }

    private static Intent storeIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static View contentView(Context context) {
        return ((Activity) context).findViewById(android.R.id.content);
    }

    private static int snackbarDuration(Boolean indefinite) {
        // Unboxes indefinite, so a null Boolean throws here. True keeps the snackbar until it is
        // dismissed; false shows it for the long duration.
        return indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG;
    }

    private static NotificationManager notificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later post only to a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel that already exists keeps its importance and user settings, so
            // repeating this on every post is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App updates",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    private static NotificationCompat.Builder notificationBuilder(Context context, String title, String content,
                                                                  int smallIconResourceId) {
        // BigTextStyle repeats the content so that long text expands instead of being cut to one
        // line. setAutoCancel removes the notification when it is tapped.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setSmallIcon(smallIconResourceId)
                .setAutoCancel(true);
    }
}
