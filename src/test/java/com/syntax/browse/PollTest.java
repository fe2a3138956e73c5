/*
 * Tests, under Robolectric, that a boot broadcast schedules a repeating alarm whose foreground
 * service notifies of the ad with the highest key, and notifies of nothing when there are no ads.
 * Each test writes its database tree with TestData.write before calling boot(), so the service
 * reads that tree. boot() checks the alarm, starts the service from the alarm's saved intent and
 * idles the main looper. The test then checks the notification with id 2 and that the service
 * stopped itself.
 */
package com.syntax.browse;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syntax.browse.Customs.serviceView;
import com.syntax.browse.Views.MainView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import static com.syntax.browse.TestData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The boot broadcast sets the alarm, whose service notifies of the newest ad.
 */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    /**
     * A fresh folder for each test, deleted afterwards; TestData.write points the browse.data
     * property at it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Context context = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Sends BOOT_COMPLETED and starts the service that the alarm it sets would start.
     */
    ServiceController<serviceView> boot() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        // Runs the boot receiver so the alarm exists before it is read.
        idle();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // 20 * 60 * 60 * 1000 = 72,000,000 ms, a twenty-hour repeat.
        assertEquals(20 * 60 * 60 * 1000, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isForegroundService());
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        // Flags 0 and start id 1.
        ServiceController<serviceView> controller = Robolectric.buildService(serviceView.class, service).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // Delivers the database answers, which the stub posts to the main looper, so the
        // notification is posted before the test checks it.
        idle();
        return controller;
    }

    @Test
    public void bootSchedulesTheNotificationOfTheNewestAd() throws Exception {
        // Keys sort as integers, so '10' comes after '2' and its company, Newest, should be
        // notified; a plain string order would put '2' last instead.
        TestData.write(folder, "{'ads': {'2': {'company_id': '1', 'type': 'company', 'main_type': 'companies'},"
                + " '10': {'company_id': '4', 'type': 'company', 'main_type': 'companies'}},"
                + " 'companies': {'1': {'name': 'Older'}, '4': {'name': 'Newest'}}}");
        ServiceController<serviceView> controller = boot();

        Notification notification = shadowOf(notifications).getNotification(2);
        assertEquals("Newest", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainView.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void noAdsNoNotification() throws Exception {
        TestData.write(folder, "{'companies': {'1': {'name': 'Older'}}}");
        ServiceController<serviceView> controller = boot();

        assertNull(shadowOf(notifications).getNotification(2));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
