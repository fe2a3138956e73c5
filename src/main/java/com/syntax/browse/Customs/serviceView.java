/*
 * Posts a notification naming the entry behind the last ad in the database's key order. It gets
 * there through two single reads: first the ads list, then that ad's entry under
 * main_type/company_id. Every path through the callbacks ends in stopSelf, and the
 * NotificationManager is captured for use in the inner read. The first notification is only the
 * foreground notice the system needs from O on.
 */
package com.syntax.browse.Customs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syntax.browse.R;
import com.syntax.browse.Views.MainView;

/**
 * Started by PollReciever's alarm: reads the ads once and posts a notification of the newest one,
 * whose tap opens MainView, then stops.
 */
public class serviceView extends Service {

    /**
     * One channel id serves both the foreground notice and the ad notice.
     */
    static final String CHANNEL = "browse";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From O on the alarm starts this through getForegroundService, which must be answered at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Browse", NotificationManager.IMPORTANCE_DEFAULT));
            startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                    .setSmallIcon(R.drawable.browse).setContentTitle("Browse").build());
        }
        FirebaseDatabase.getInstance().getReference().child("ads").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Ends as the last child the snapshot yields, which the code takes as the newest;
                // stays null when ads is empty.
                DataSnapshot newest = null;
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    newest = child;
                }
                if (newest == null) {
                    stopSelf();
                    return;
                }
                FirebaseDatabase.getInstance().getReference().child(newest.child("main_type").getValue(String.class))
                        .child(newest.child("company_id").getValue(String.class))
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot company) {
                                // Tapping opens MainView, and auto-cancel removes the notice once
                                // it is tapped.
                                PendingIntent open = PendingIntent.getActivity(serviceView.this, 0,
                                        new Intent(serviceView.this, MainView.class), 0);
                                // Id 2 is apart from the foreground notice's 1, so posting this
                                // does not replace that notice.
                                manager.notify(2, new NotificationCompat.Builder(serviceView.this, CHANNEL)
                                        .setSmallIcon(R.drawable.browse)
                                        .setContentTitle(company.child("name").getValue(String.class))
                                        .setContentIntent(open).setAutoCancel(true).build());
                                stopSelf();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                stopSelf();
                            }
                        });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                stopSelf();
            }
        });
        // If the system kills the service, it is not recreated; it waits for its next start.
        return START_NOT_STICKY;
    }
}
