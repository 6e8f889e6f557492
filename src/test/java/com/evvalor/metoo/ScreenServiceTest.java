/*
 * Runs ScreenService with a saved pattern and the overlay permission, then sends screen,
 * phone-state and usage events. Whether the lock overlay is up is read from Utils.mWindowManager
 * and Utils.view. Screen off shows the overlay and screen on starts its clock. A ringing call
 * takes the overlay down until the phone is idle again, and an alarm clock app in front holds it
 * back. Usage access is decided first by the app op, then by the permission. Utils fields and the
 * PhoneState and AlarmCheckManager instances are static or single, so their state carries from
 * call to call within a test.
 */
package com.evvalor.metoo;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.evvalor.metoo.data.PhoneState;
import com.evvalor.metoo.other.AlarmCheckManager;
import com.evvalor.metoo.other.Utils;
import com.evvalor.metoo.system.ScreenService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen follows the screen, calls and the alarm clock. */
public class ScreenServiceTest extends AppTestCase {
    private ServiceController<ScreenService> service;

    @Before
    public void startService() {
        // A saved pattern and the overlay permission come first, so the service starts where a
        // lock screen can be shown.
        savePattern(100, 100, 200, 200);
        ShadowSettings.setCanDrawOverlays(true);
        // startCommand(0, 1) passes flags 0 and start id 1.
        service = Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
    }

    /**
     * Each broadcast is followed by idleMain(0), so its receivers have run before the caller
     * checks anything.
     */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        idleMain(0);
    }

    private void phone(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        app.sendBroadcast(intent);
        idleMain(0);
    }

    @Test
    public void screenOffShowsTheLockScreenAndScreenOnRunsItsClock() throws Exception {
        screen(Intent.ACTION_SCREEN_OFF);
        assertNotNull(Utils.mWindowManager);
        assertFalse(PhoneState.getInstance().isScreenOn());
        TextView time = Utils.view.findViewById(R.id.tvBalloonText_time);
        idleMain(1500);
        // While the screen is off the clock text stays empty, even after 1500 ms of idling.
        assertEquals("", time.getText().toString());

        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(PhoneState.getInstance().isScreenOn());
        // Screen on starts the clock, which writes two digits, a colon and two digits into the
        // balloon time field. waitFor polls because that text does not appear at once.
        waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, Utils.view.findViewById(R.id.tv_time).getVisibility());

        service.destroy();
        Utils.stopLockScreen();
        screen(Intent.ACTION_SCREEN_OFF);
        // With the service destroyed and the lock screen stopped, a screen-off no longer brings
        // the overlay back.
        assertNull(Utils.mWindowManager);
    }

    @Test
    public void aRingingCallHidesTheLockScreenUntilItEnds() {
        screen(Intent.ACTION_SCREEN_OFF);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // Ringing takes down the overlay that screen-off brought up.
        assertNull(Utils.mWindowManager);

        // The screen going off during the call brings no lock screen.
        screen(Intent.ACTION_SCREEN_OFF);
        assertNull(Utils.mWindowManager);

        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertNull(Utils.mWindowManager);
        // Offhook keeps the overlay hidden; idle restores it and PhoneState reports idle.
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertNotNull(Utils.mWindowManager);
        assertTrue(PhoneState.getInstance().isIdle());

        // A state is handled once: a repeated ringing leaves a lock screen started since alone.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        Utils.startLockScreen(app);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNotNull(Utils.mWindowManager);
    }

    /**
     * Adds a daily usage record for com.android.deskclock covering the minute up to now and last
     * used at now, so the clock counts as the app in front. The shadow is returned so that later
     * records can be added.
     */
    private ShadowUsageStatsManager alarmClockInFront(long now) {
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.deskclock").setFirstTimeStamp(now - 60000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        return usage;
    }

    @Test
    public void anAlarmClockInFrontHoldsTheLockScreenBack() throws Exception {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = alarmClockInFront(now);
        screen(Intent.ACTION_SCREEN_OFF);
        assertNotNull(Utils.mWindowManager);

        screen(Intent.ACTION_SCREEN_ON);
        // Screen off still shows the overlay, but screen on with the clock in front takes it down.
        assertNull(Utils.mWindowManager);
        // Taking the overlay down leaves its clock running: stop it, as the next overlay replaces it.
        Utils.view.stopUpdateDate();

        // Another app comes to the front: the lock screen returns.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.launcher").setFirstTimeStamp(now - 60000).setLastTimeStamp(now + 1000).setLastTimeUsed(now + 1000).build());
        // The launcher record is one second newer than the clock's. waitFor polls until the
        // overlay is back.
        waitFor(() -> Utils.mWindowManager != null);
    }

    @Test
    public void usageAccessFollowsTheAppOpAndThenThePermission() {
        AlarmCheckManager alarms = AlarmCheckManager.getInstance(app);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        String op = AppOpsManager.OPSTR_GET_USAGE_STATS;

        // MODE_ALLOWED grants and MODE_IGNORED denies, whatever the permission. MODE_DEFAULT falls
        // back to PACKAGE_USAGE_STATS, which is false until granted.
        shadowOf(appOps).setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(alarms.checkPermission());
        shadowOf(appOps).setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(alarms.checkPermission());
        shadowOf(appOps).setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        assertFalse(alarms.checkPermission());
        shadowOf(app).grantPermissions(android.Manifest.permission.PACKAGE_USAGE_STATS);
        assertTrue(alarms.checkPermission());

        // Without usage access no alarm clock is seen, and the lock screen stays.
        alarmClockInFront(System.currentTimeMillis());
        shadowOf(appOps).setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        screen(Intent.ACTION_SCREEN_OFF);
        // process() runs the alarm check at once; with the op ignored, the deskclock record is not
        // seen and the overlay from screen-off stays.
        alarms.process();
        assertNotNull(Utils.mWindowManager);
    }
}
