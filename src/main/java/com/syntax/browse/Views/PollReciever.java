/*
 * When its broadcast arrives, it schedules a repeating alarm that starts serviceView every 20
 * hours. From API 26 the alarm uses a foreground-service PendingIntent, and before that a plain
 * service PendingIntent. Each broadcast builds an equal intent with request code 0.
 */
package com.syntax.browse.Views;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.syntax.browse.Customs.serviceView;

public class PollReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context, serviceView.class);
        // With flags 0, an existing matching PendingIntent is reused.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, myIntent,0);
        // API 26+ starts the service as a foreground service
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(context, 0, myIntent, 0);
        }
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The interval is 20 × INTERVAL_HOUR milliseconds. AlarmManager drops an existing alarm
        // for an equal PendingIntent, so repeated broadcasts leave a single schedule.
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                SystemClock.elapsedRealtime(),
                20 * AlarmManager.INTERVAL_HOUR,
                pendingIntent);
    }
}
