/*
 * Checks whether an app listed in ConstantDatas.ALARM_CLOCK_LIST is in the foreground. If one is,
 * it stops the lock screen and starts a background thread that polls every 100 ms until that app
 * is gone, then restarts the lock screen on the main thread. isAlaramRunning uses a usage-stats
 * query on Lollipop and later, and the running-task list before that. One shared instance holds
 * the Context, and getInstance replaces it on each later call. The usage-stats path needs usage
 * access, which checkPermission tests and startRequestPermission sends the user to grant.
 */
package com.evvalor.metoo.other;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.evvalor.metoo.data.ConstantDatas;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlarmCheckManager {
    private Context con;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AlarmCheckManager instance;
    private UsageStats stats;

    public AlarmCheckManager(Context con) {
        this.con = con;
    }

    public static AlarmCheckManager getInstance(Context con) {
        if (instance == null) {
            synchronized (AlarmCheckManager.class) {
                if (instance == null) {
                    instance = new AlarmCheckManager(con);
                }
            }
        } else {
            // Later calls keep the same instance but swap in the newest Context.
            instance.setContext(con);
        }
        return instance;
    }

    public void process() {
        boolean isRun = isAlaramRunning();
        Log.d("TAG", "Alram : " + isRun);
        // Nothing happens unless an alarm app is detected. Each detection starts its own polling
        // thread.
        if (isRun) {
            Utils.stopLockScreen();
            new Thread(new AlarmCheck()).start();
        }
    }

    private boolean isAlaramRunning() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? highVersionCheck() : lowVersionCheck();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean highVersionCheck() {
        boolean result = false;
        // Without usage access this returns false, so no alarm is ever detected.
        if (checkPermission()) {
            long ts = System.currentTimeMillis();
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) con.getSystemService(Context.USAGE_STATS_SERVICE);
            // The window is 1000 * 1000 ms, that is 1,000,000 ms or about 16.7 minutes back from
            // now. The product fits in an int.
            List<UsageStats> usageStats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, ts - 1000 * 1000, ts);
            if (usageStats != null && usageStats.size() != 0) {
                // After sorting newest first, index 0 is the package used most recently, and that
                // is the one compared against the alarm list.
                Collections.sort(usageStats, new RecentUseComparator());
                stats = usageStats.get(0);
                String name = usageStats.get(0).getPackageName();
                long time = usageStats.get(0).getLastTimeUsed();
                Log.d("TAG", "CURRENT Activity ::"
                        + usageStats.get(0).getPackageName() + " :: total :: " + usageStats.get(0).getLastTimeStamp() + " :: LAST :: " + time);
                result = ConstantDatas.ALARM_CLOCK_LIST.contains(name);
            }
        }
        return result;
    }

    private boolean lowVersionCheck() {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the top one, whose package is then checked against the alarm
        // list.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo != null) {
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            Log.d("TAG", "CURRENT Activity ::" + componentInfo.getPackageName());
            result = ConstantDatas.ALARM_CLOCK_LIST.contains(componentInfo.getPackageName());
        }
        return result;
    }

    public boolean checkPermission() {
        boolean granted = true;
        // Below KitKat no app-op check is done and granted stays true.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) con
                    .getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), con.getPackageName());
            // In MODE_DEFAULT the app-op gives no answer, so the result falls back to the
            // PACKAGE_USAGE_STATS permission check.
            if (mode == AppOpsManager.MODE_DEFAULT) {
                granted = (con.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
            } else {
                granted = (mode == AppOpsManager.MODE_ALLOWED);
            }
        }
        return granted;
    }

    public void startRequestPermission() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK is required when starting an activity from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    private class RecentUseComparator implements Comparator<UsageStats> {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public int compare(UsageStats lhs, UsageStats rhs) {
            // Sorts in descending order of last use. For last-used times of 500 and 300, compare
            // returns -1, so the entry used at 500 comes first.
            return (lhs.getLastTimeUsed() > rhs.getLastTimeUsed())
                    ? -1 : (lhs.getLastTimeUsed() == rhs.getLastTimeUsed()) ? 0 : 1;
        }
    }

    private class AlarmCheck implements Runnable {
        @Override
        public void run() {
            while (true) {
                // Also ends the loop if another thread interrupts it between passes.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                try {
                    if (!isAlaramRunning()) {
                        // startLockScreen is posted to the main looper instead of running on this
                        // worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.startLockScreen(con);
                            }
                        });
                        // Sets the interrupt flag, so the following sleep throws at once and the
                        // catch block breaks out of the loop.
                        Thread.currentThread().interrupt();
                    }
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

        }
    }

    public void setContext(Context con) {
        this.con = con;
    }
}
