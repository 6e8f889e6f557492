package com.evvalor.metoo.system;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evvalor.metoo.data.PhoneState;
import com.evvalor.metoo.other.AlarmCheckManager;
import com.evvalor.metoo.other.Utils;

/**
 * Joins the lock screen to the screen. Android delivers screen on and off only to a receiver
 * registered in code, so this service holds one for as long as it runs.
 */
public class ScreenService extends Service {

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                PhoneState.getInstance().setScreenOn(false);
                // No lock screen during a call; PhoneReceiver shows it again when the call ends.
                if (PhoneState.getInstance().isIdle()) {
                    Utils.startLockScreen(getApplicationContext());
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                PhoneState.getInstance().setScreenOn(true);
                // The overlay's clock or lockout countdown runs again, whichever its state asks for.
                if (Utils.mWindowManager != null) {
                    Utils.view.settingInitUI();
                }
                AlarmCheckManager.getInstance(getApplicationContext()).process();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
