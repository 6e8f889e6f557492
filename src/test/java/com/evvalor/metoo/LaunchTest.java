/*
 * Starts MainActivity from the package's launch intent and follows what it does. A first run
 * forwards to the intro; later runs start ScreenService, show the menu and ask in turn for drawing
 * over other apps, account and phone-state permissions, then usage access. Each request is
 * answered as the system would answer it, by setting the shadow's overlay flag, granting
 * permissions or delivering activity results, so the next request in the chain appears. Tests set
 * the intro flag and the permission state beforehand to skip the steps they don't exercise.
 */
package com.evvalor.metoo;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.evvalor.metoo.activity.IntroActivity;
import com.evvalor.metoo.activity.LockSettingActivity;
import com.evvalor.metoo.activity.MainActivity;
import com.evvalor.metoo.system.ScreenService;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the menu and the permission chain. */
public class LaunchTest extends AppTestCase {
    /**
     * Granted up front by tests that go straight to the menu without the permission request.
     */
    private static final String[] ACCOUNT_AND_PHONE = {Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE};

    private MainActivity launch() {
        // The launcher's intent for this package, so MainActivity is built just as a tap on the
        // app icon would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void clickLatestDialog(int which) {
        // The latest dialog shown is taken to be the chain's current question.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idleMain(0);
    }

    /** Answers the stand-in's permission request as the system would. */
    private TedPermissionActivity answerPermissions(int result) {
        // The permission activity is started with startActivity, so it comes from the
        // application's start queue.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), request.getComponent().getClassName());
        TedPermissionActivity activity = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // On a grant the shadow is updated too, so later permission checks agree with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(asked);
        }
        // Two result entries, one for each permission asked, accounts and phone state, both given
        // the same answer.
        activity.onRequestPermissionsResult(10, asked, new int[]{result, result});
        idleMain(0);
        return activity;
    }

    @Test
    public void firstRunGoesToTheIntro() {
        MainActivity main = launch();

        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The menu closes itself after forwarding to the intro.
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterRunsShowTheMenuAndRunThePermissionChain() {
        data().putIntro(true);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(AppOpsManager.class);
        // Usage access is reported as refused, so the chain ends at the usage-access question.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);

        MainActivity main = launch();
        // The screen service is started as soon as the menu opens.
        assertEquals(ScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Lock pattern", ((Button) main.findViewById(R.id.btnSetting)).getText().toString());

        // Draw over other apps, asked through the system's setting screen.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // The first dialog's positive button opens the overlay setting screen for a result.
        ShadowActivity.IntentForResult overlay = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // Overlays are allowed before the result arrives, as they would be after the user switched
        // them on.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(overlay.intent, MainActivity.RESULT_OK, null);

        // Accounts and phone state, through the permission stand-in.
        TedPermissionActivity request = answerPermissions(PackageManager.PERMISSION_GRANTED);
        // The permission activity finishes once it has passed on the answer.
        assertTrue(request.isFinishing());

        // Usage access, for the alarm clock check.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // Usage access opens with startActivity, not for a result, so it is read from the
        // application's queue.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedAccountsStillLeadToTheUsageAccessCheck() {
        data().putIntro(true);
        // Overlays are already allowed, so the chain begins at the account and phone request.
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        launch();

        answerPermissions(PackageManager.PERMISSION_DENIED);

        // A refusal only shows a toast; the chain goes on to the usage-access dialog.
        assertEquals(app.getString(R.string.main_permission_m_denied), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.main_permission_ops_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void patternButtonOpensThePatternSettingForAResult() {
        data().putIntro(true);
        ShadowSettings.setCanDrawOverlays(true);
        // With overlays and both permissions in place, the menu asks nothing, so the button tap is
        // the only start.
        shadowOf(app).grantPermissions(ACCOUNT_AND_PHONE);
        MainActivity main = launch();

        main.findViewById(R.id.btnSetting).performClick();

        // The pattern setting is started for a result.
        ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LockSettingActivity.class.getName(), setting.intent.getComponent().getClassName());
    }
}
