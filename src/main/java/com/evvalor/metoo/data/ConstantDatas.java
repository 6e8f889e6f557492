/*
 * Shared constants for the lock screens and the default character, plus getRadius, which turns the
 * circle radius from dp into pixels.
 */
package com.evvalor.metoo.data;

import android.content.Context;

import com.evvalor.metoo.R;
import com.evvalor.metoo.other.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class ConstantDatas {

    /**
     * LockDataManager.getCharacterData serializes this when no character has been saved.
     */
    public static CharacterData DEFAULT_CHARACTER = new CharacterData(R.drawable.metoo1f,
            CharacterData.EXT_JPG, new CharacterFailData(R.drawable.metoo1, CharacterFailData.EXT_JPG, R.raw.fail, "char1f"), "char1", "");

    public static final ArrayList<String> ALARM_CLOCK_LIST = new ArrayList<String>(Arrays.asList("com.android.deskclock", "com.lge.clock", "com.sec.android.app.clockpackage"));
    /**
     * Milliseconds; LockView waits this long after a tap before checking.
     */
    public final static long LOCK_CYCLE_SECOND = 1500;
    public final static int LOCK_MIN_COUNT = 2;
    /**
     * Cap on taps when setting a pattern in LockSettingView; LOCK_TOUCH_MAX_COUNT is the tap count
     * that makes LockView check at once.
     */
    public final static int LOCK_MAX_COUNT = 4;
    public final static int LOCK_TOUCH_MAX_COUNT = 10;
    /**
     * Compared with Utils.coordinateDistance of the down and up points of the first tap.
     */
    public final static int LOCK_SLIDE_DISTANCE = 200;
    public final static int LIMIT_DAY = 1;

    public final static int P_INDEX1 = 2;
    public final static int P_INDEX2 = 3;
    public final static int P_INDEX3 = 4;
    public final static int P_INDEX4 = 5;
    public final static int P_INDEX5 = 6;

    public final static int LOCK_RADIUS = 30;

    /**
     * Vibration lengths in milliseconds, passed to Vibrator.vibrate for a failed check and for
     * each tap.
     */
    public final static int VIBRATE_TIME_FAIL = 1000;
    public final static int VIBRATE_TIME_TOUCH = 80;

    public final static int IMAGE_FAIL_DEFAULT_TIME = 2000;

    public final static int EXPIRY_YEAR = 2017;
    public final static int EXPIRY_MONTH = 12;
    public final static int EXPIRY_DAY = 6;

    // GIF별 페일 노출 시간
    public final static ArrayList<Integer> FAIL_SECOND = new ArrayList<Integer>(Arrays.asList(0, 0, 0, 0, 0, 11, 31, -1));

    public static float getRadius(Context con) {
        return Utils.convertPX(con, LOCK_RADIUS, "dp");
    }
}
