package com.evvalor.metoo;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evvalor.metoo.custom.LockCoordinate;
import com.evvalor.metoo.custom.LockScreenLayout;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.data.PhoneState;
import com.evvalor.metoo.other.AlarmCheckManager;
import com.evvalor.metoo.other.DateManager;
import com.evvalor.metoo.other.ImageManager;
import com.evvalor.metoo.other.Utils;
import com.evvalor.metoo.system.PhoneReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in a fresh app: the app keeps its state in singletons and statics, which
 * Robolectric does not reset between tests. Also gives what a device gives the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric has no native library directory for SoLoader, which Fresco starts.
        SoLoader.setInTestMode();
        setStatic(LockDataManager.class, "lockDataInstance", null);
        setStatic(AlarmCheckManager.class, "instance", null);
        setStatic(ImageManager.class, "instance", null);
        setStatic(PhoneState.class, "instance", null);
        setStatic(PhoneReceiver.class, "mLastState", "");
        setStatic(PhoneReceiver.class, "isLocked", false);
        setStatic(TedPermissionActivity.class, "listener", null);
        DateManager.instance = null;
        Utils.mWindowManager = null;
        Utils.view = null;
        Utils.keyguardManager = null;
        Utils.lock = null;
    }

    @After
    public void stopThreads() {
        LockScreenLayout view = Utils.view;
        if (view != null) {
            view.stopSleepTime();
            view.stopUpdateDate();
        }
        Glide.tearDown();
        Fresco.shutDown();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected LockDataManager data() {
        return LockDataManager.getInstance(app);
    }

    /** Saves a pattern of the given points and the passcode 1234, as the setting screens do. */
    protected void savePattern(float... xy) {
        JSONArray points = new JSONArray();
        for (int i = 0; i < xy.length; i += 2) {
            points.put(new LockCoordinate(xy[i], xy[i + 1]).toString());
        }
        data().putPattern(points.toString());
        data().putPassCode("1234");
    }

    protected static void tap(View view, float x, float y) {
        slide(view, x, y, x, y);
    }

    /** A touch that goes down at one point and up at another. */
    protected static void slide(View view, float downX, float downY, float upX, float upY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    /** Waits for the app's own threads, running what they post to the main thread, for up to 5 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idleMain(0);
        }
    }

    protected static void idleMain(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
