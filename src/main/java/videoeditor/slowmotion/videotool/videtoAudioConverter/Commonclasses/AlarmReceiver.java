/*
 * Decides on each alarm broadcast whether to remind the user by comparing the day of month that
 * Preferencemanager holds with the current one. If they differ, it builds a notification that
 * reopens the home screen. Only the day of month is compared, so a stored 5 still matches on the
 * 5th of a later month and suppresses the reminder.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

/**
 * Fired by HomeScreen's daily 21:00 alarm. On a day the app was not opened (the day of month that
 * HomeScreen stored differs from today's) it posts a reminder whose tap opens HomeScreen.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Equal days mean the app already ran today, so it returns early and posts nothing.
        if (Preferencemanager.getToday() == date) {
            return;
        }
        Intent homeIntent = new Intent(context, HomeScreen.class);
        // NEW_TASK lets a receiver context start an activity. CLEAR_TOP reuses a HomeScreen
        // already in the task rather than stacking another on top.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText("Turn a video into audio today")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means a later reminder replaces an earlier one instead of adding a
        // second.
        notificationManager.notify(1, notification);
    }
}
