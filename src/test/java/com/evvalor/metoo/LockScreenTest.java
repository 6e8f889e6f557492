/*
 * Exercises the lock overlay that Utils.startLockScreen adds to the window manager. The setup
 * saves a pattern of points (100,100) and (200,200) with passcode 1234, allows overlays and makes
 * every media file 10 s long so failure sounds can play. Tests tap points on lockView, let the
 * main looper run the check delays, and read fail counts and lockout end times back from
 * LockDataManager and the overlay's views. Reset tests run a local SMTP server and point the app
 * at it through the metoo.mail system properties, which the teardown clears after stopping the
 * server.
 */
package com.evvalor.metoo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalor.metoo.custom.LockScreenLayout;
import com.evvalor.metoo.data.CharacterBalloonData;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.data.CharacterFailData;
import com.evvalor.metoo.other.DateManager;
import com.evvalor.metoo.other.Utils;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import jakarta.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen overlay. */
public class LockScreenTest extends AppTestCase {
    private static final String GOOGLE_ACCOUNT = "owner@gmail.com";
    /**
     * Null unless a reset test starts a server, which is why the teardown checks it.
     */
    private GreenMail mailServer;

    @Before
    public void savePatternAndAllowOverlays() {
        savePattern(100, 100, 200, 200);
        ShadowSettings.setCanDrawOverlays(true);
        // Every media source is reported as 10000 ms long and ready without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void stopMailServer() {
        if (mailServer != null) {
            mailServer.stop();
        }
        // Cleared so no later test in the same JVM sends mail to this test's port.
        System.clearProperty("metoo.mail.host");
        System.clearProperty("metoo.mail.port");
        System.clearProperty("metoo.mail.ssl");
    }

    private LockScreenLayout showLock() {
        // idleMain(0) runs what the start posted, so Utils.view is the overlay by the time it is
        // returned.
        Utils.startLockScreen(app);
        idleMain(0);
        return Utils.view;
    }

    private List<View> overlays() {
        // The shadow lists every view added to the window manager; it is empty once the overlay is
        // removed.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(WindowManager.class));
        return windowManager.getViews();
    }

    private static String text(View lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    private static void tapPattern(View lock, float... xy) {
        View lockView = lock.findViewById(R.id.lockView);
        for (int i = 0; i < xy.length; i += 2) {
            tap(lockView, xy[i], xy[i + 1]);
        }
        // Each point is a separate tap; 1500 ms with no tap is the pause after which the taps are
        // checked.
        idleMain(1500);
    }

    /** A wrong pattern, then the 2 s in which the character shows its failure. */
    private static void fail(View lock) {
        // (300,400) is not in the saved pattern, so this is one wrong attempt; the extra 2 s lets
        // the failure display end.
        tapPattern(lock, 300, 400);
        idleMain(2000);
    }

    @Test
    public void savedPatternUnlocksTheOverlay() throws Exception {
        LockScreenLayout lock = showLock();
        // Exactly one overlay while locked.
        assertEquals(1, overlays().size());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ivCharacter).getVisibility());
        // The clock is filled in on another thread, so the test waits for an HH:mm time.
        waitFor(() -> text(lock, R.id.tvBalloonText_time).matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tv_time).getVisibility());

        // The pattern may come after other taps: a consecutive run of it is enough.
        tapPattern(lock, 400, 50, 100, 100, 200, 200);

        // The matching run (100,100),(200,200) removes the overlay even after the stray tap at
        // (400,50).
        assertTrue(overlays().isEmpty());
        // Closing the overlay also clears Utils.mWindowManager.
        assertNull(Utils.mWindowManager);
        assertEquals(0, data().getFailCount());
    }

    @Test
    public void tapsAreCheckedAfterAPauseOrAtTheTenthTap() {
        View lockView = showLock().findViewById(R.id.lockView);
        // A first tap that slides is no tap.
        slide(lockView, 300, 400, 300, 100);
        // The slide was not counted, so after the pause nothing is checked.
        idleMain(1500);
        assertEquals(0, data().getFailCount());

        tap(lockView, 300, 400);
        // A tap 1000 ms after the previous one starts the 1500 ms wait again.
        idleMain(1000);
        tap(lockView, 300, 400);
        idleMain(1499);
        // At 1499 ms after the last tap the check has not yet run; one more millisecond makes 1500
        // and records the failure.
        assertEquals(0, data().getFailCount());
        idleMain(1);
        assertEquals(1, data().getFailCount());

        // Waits out the 2 s failure display before the next round.
        idleMain(2000);
        // The tenth tap is checked at once, with no looper time passed.
        for (int i = 0; i < 10; i++) {
            tap(lockView, 300, 400);
        }
        assertEquals(2, data().getFailCount());
    }

    @Test
    public void exitButtonClosesTheOverlay() {
        LockScreenLayout lock = showLock();
        // The exit button removes the overlay without the pattern.
        lock.findViewById(R.id.btnExit).performClick();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void failuresShakeTheCharacterAndLockTouchFromTheFifth() throws Exception {
        LockScreenLayout lock = showLock();
        tapPattern(lock, 300, 400);
        // A first failure shows the wrong-password balloon and hides the character.
        assertEquals(1, data().getFailCount());
        assertEquals(app.getString(R.string.Lockscreen_wrong_password), text(lock, R.id.tvBalloonText));
        assertEquals(View.GONE, lock.findViewById(R.id.ivCharacter).getVisibility());
        // The shaking is one animation on the temporary character image that stands in the
        // character's place.
        assertEquals(1, shadowOf((View) lock.findViewById(R.id.ivCharacterTemp)).getAnimations().size());
        // mediaPlayer is private, so reflection reads it to confirm the failure sound is playing.
        Field player = LockScreenLayout.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(lock)).isPlaying());
        // The character's 2 s failure display.
        idleMain(2000);

        for (int count = 2; count <= 4; count++) {
            fail(lock);
            assertEquals(count, data().getFailCount());
            // Up to the fourth failure there is no lockout, which the store records as an end time
            // of -1.
            assertEquals(-1L, data().getFailTime());
        }

        long before = System.currentTimeMillis();
        // The fifth failure sets a lockout.
        tapPattern(lock, 300, 400);
        assertEquals(5, data().getFailCount());
        long lockedFor = data().getFailTime() - before;
        // The saved end time lies just over 10 s after the tap: e.g. a tap at t gives an end time
        // above t+10000 and at most t+12000.
        assertTrue(lockedFor > 10000 && lockedFor <= 12000);
        // The countdown text is written by another thread; the test waits until it reads in
        // seconds.
        waitFor(() -> text(lock, R.id.tvBalloonText_delay_sub).contains("second"));
        assertEquals("5 failed attempts", text(lock, R.id.tvBalloonText_delay));

        // The countdown stays in front of the clock once the character has shown its failure.
        idleMain(2000);
        // A real 100 ms sleep lets the countdown thread post its update, and idleMain(0) runs it.
        Thread.sleep(100);
        idleMain(0);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tv_Balloon).getVisibility());
        // The balloon with the countdown is visible while the clock is made invisible, not
        // removed.
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.tv_time).getVisibility());

        // Touch stays locked: the saved pattern does nothing now.
        tapPattern(lock, 100, 100, 200, 200);
        // During the lockout even the saved pattern leaves the overlay in place and the count at
        // 5.
        assertEquals(1, overlays().size());
        assertEquals(5, data().getFailCount());
    }

    @Test
    public void characterWithAGifFailureMayTryAgainAtOnce() {
        // A character whose failure image is a GIF.
        data().putCharacterData(new CharacterData(R.drawable.metoo1f, CharacterData.EXT_JPG,
                new CharacterFailData(R.drawable.metoo1, CharacterFailData.EXT_GIF), "char1", ""));
        savePattern(100, 100, 200, 200);
        LockScreenLayout lock = showLock();
        tapPattern(lock, 300, 400);
        // One failure is counted.
        assertEquals(1, data().getFailCount());

        tapPattern(lock, 100, 100, 200, 200);
        // For this character the saved pattern unlocks right after the failure, with no 2 s wait
        // in between.
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void sixthFailureLocksFor31SecondsAndTheSeventhOffersTheReset() throws Exception {
        // Starting at 5 makes the next failure the sixth.
        data().putFailCount(5);
        LockScreenLayout lock = showLock();
        long before = System.currentTimeMillis();
        tapPattern(lock, 300, 400);
        long lockedFor = data().getFailTime() - before;
        // The sixth failure locks for about 31 s: the end time is above before+30000 and at most
        // before+32000.
        assertTrue(lockedFor > 30000 && lockedFor <= 32000);

        // When the lockout ends, touch comes back.
        data().putFailTime(System.currentTimeMillis() - 1);
        // The end time is moved into the past; 2 s of looper time lets the overlay notice and
        // return to the clock.
        idleMain(2000);
        waitFor(() -> text(lock, R.id.tvBalloonText_time).matches("\\d\\d:\\d\\d"));
        fail(lock);
        assertEquals(7, data().getFailCount());
        // The seventh failure shows its count and reveals the reset button.
        assertEquals("7 failed attempts", text(lock, R.id.tvBalloonText_delay));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.btnReset).getVisibility());

        tapPattern(lock, 100, 100, 200, 200);
        // At seven failures the saved pattern no longer unlocks the overlay.
        assertEquals(1, overlays().size());
    }

    private LockScreenLayout lockAtReset() {
        // Six saved failures plus one more reach the seventh, where the reset button appears.
        data().putFailCount(6);
        LockScreenLayout lock = showLock();
        fail(lock);
        return lock;
    }

    private void startMailServer() throws Exception {
        int port;
        // Binding port 0 picks a free port, which is closed again for the mail server to take.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The server accepts mail without a login.
        mailServer = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mailServer.start();
        System.setProperty("metoo.mail.host", "127.0.0.1");
        System.setProperty("metoo.mail.port", String.valueOf(port));
        // Plain SMTP without TLS, matching the server above.
        System.setProperty("metoo.mail.ssl", "false");
    }

    @Test
    public void resetMailsAPinThatTurnsTheLockOff() throws Exception {
        startMailServer();
        // The account the reset mail is addressed to.
        shadowOf(AccountManager.get(app)).addAccount(new Account(GOOGLE_ACCOUNT, "com.google"));
        LockScreenLayout lock = lockAtReset();

        lock.findViewById(R.id.btnReset).performClick();
        // The PIN panel appears only after the mail has been sent.
        waitFor(() -> lock.findViewById(R.id.pincode).getVisibility() == View.VISIBLE);

        MimeMessage[] mails = mailServer.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals(GOOGLE_ACCOUNT, mails[0].getAllRecipients()[0].toString());
        // The PIN saved in the store is the one the mail carries.
        String pin = data().getPinCode();
        assertTrue(GreenMailUtil.getBody(mails[0]).contains(pin));
        assertTrue(text(lock, R.id.tvCenter).contains(GOOGLE_ACCOUNT));

        EditText field = lock.findViewById(R.id.etPinCode);
        // Appending a 0 gives a code that differs from the PIN.
        field.setText(pin + "0");
        lock.findViewById(R.id.btnSubmit).performClick();
        assertEquals(app.getString(R.string.pincode_diff), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the overlay up.
        assertEquals(1, overlays().size());

        field.setText(pin);
        lock.findViewById(R.id.btnSubmit).performClick();
        assertTrue(overlays().isEmpty());
        // The right PIN removes the overlay and turns the lock off, clearing the pattern, the
        // passcode and the fail count.
        assertNull(data().getPattern());
        assertNull(data().getPassCode());
        assertFalse(data().getLockEnable());
        assertEquals(0, data().getFailCount());
    }

    @Test
    public void resetWithoutAMailServerSaysTheMailFailed() throws Exception {
        startMailServer();
        // Stopping the server at once leaves the port with nothing listening, so sending fails.
        mailServer.stop();
        shadowOf(AccountManager.get(app)).addAccount(new Account(GOOGLE_ACCOUNT, "com.google"));
        LockScreenLayout lock = lockAtReset();

        lock.findViewById(R.id.btnReset).performClick();
        // The reset button is enabled again when the send attempt ends.
        waitFor(() -> lock.findViewById(R.id.btnReset).isEnabled());

        assertEquals(app.getString(R.string.pincode_mail_fail), text(lock, R.id.btnReset));
        // No PIN is saved when the mail fails.
        assertNull(data().getPinCode());
        // The passcode still turns the lock off.
        ((EditText) lock.findViewById(R.id.etPinCode)).setText("1234");
        // The saved passcode 1234 still unlocks through the same field.
        lock.findViewById(R.id.btnSubmit).performClick();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void albumCharacterShowsItsBalloonWithTheDate() {
        // The balloon numbers become guideline fractions: left 23/100 = 0.23, right (23+52)/100 =
        // 0.75, top 3/100 = 0.03; "#ffffff" is the text colour.
        data().putCharacterData(new CharacterData("/sdcard/me.jpg", new CharacterBalloonData(R.drawable.tren, 52, 23, 3, "#ffffff")));
        savePattern(100, 100, 200, 200);
        LockScreenLayout lock = showLock();

        assertEquals(View.VISIBLE, lock.findViewById(R.id.ivBalloon).getVisibility());
        // The balloon shows the date manager's two strings, the first on top and the second below.
        String[] date = DateManager.getInstance(app).get();
        TextView top = lock.findViewById(R.id.tvBalloonTextTop);
        assertEquals(date[0], top.getText().toString());
        assertEquals(date[1], text(lock, R.id.tvBalloonTextBottom));
        assertEquals(Color.WHITE, top.getCurrentTextColor());
        assertEquals(0.23f, guidePercent(lock, R.id.glBalloonLeft), 0.001f);
        assertEquals(0.75f, guidePercent(lock, R.id.glBalloonRight), 0.001f);
        assertEquals(0.03f, guidePercent(lock, R.id.glBalloonTop), 0.001f);
    }

    private static float guidePercent(View lock, int id) {
        Guideline guideline = lock.findViewById(id);
        // Each guideline's position is read back from its ConstraintLayout parameters as a
        // fraction.
        return ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanClockShowsTheKoreanDate() throws Exception {
        LockScreenLayout lock = showLock();
        // The Korean date comes from another thread; the test waits for the month sign 월.
        waitFor(() -> text(lock, R.id.tvBalloonText_date).contains("월"));
        String date = text(lock, R.id.tvBalloonText_date);
        // Two-digit month, two-digit day, then the rest of the date.
        assertTrue(date, date.matches("\\d\\d월 \\d\\d일 .+"));
    }

    @Test
    public void otherLanguagesShowTheDayAndMonth() {
        String[] clock = DateManager.getInstance(app).get();
        // Outside Korean, the first string is an HH:mm time.
        assertTrue(clock[0].matches("\\d\\d:\\d\\d"));
        // The second string is the abbreviated weekday, a two-digit day and the month name, e.g.
        // "Mon, 05 January".
        assertTrue(clock[1].matches("[A-Z][a-z]{2}, \\d\\d [A-Z][a-z]+"));
    }
}
