/*
 * Reads and writes the app's settings in one private SharedPreferences file named after the
 * package. One instance, made on the first getInstance call, keeps one preferences object and one
 * shared Editor. Each put commits at once and returns whether the write succeeded. Some writes
 * also change other keys: saving a pattern turns the lock on, and saving a character removes the
 * pattern and turns the lock off. Characters are stored as Gson JSON.
 */
package com.evvalor.metoo.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class LockDataManager {

	/**
	 * The context from the first getInstance call; contexts passed in later calls are ignored.
	 */
	private Context con;

	public final static String PREF_INTRO = "PREF_INTRO";
	public final static String PREF_PATTERN = "PREF_PATTERN";
	public final static String PREF_LOCK_ENABLE = "PREF_LOCK_ENABLE";
	public final static String PREF_CHARACTER_DATA = "PREF_CHARACTER_DATA";
    public final static String PREF_PINCODE = "PREF_PINCODE";
    public final static String PREF_FAIL_COUNT = "PREF_FAIL_COUNT";
    public final static String PREF_FAIL_TIME = "PREF_FAIL_TIME";

    /**
     * Keys name the stored entries, so changing any string leaves values saved under the old one
     * unreachable.
     */
    public static final String PREF_MY_PHOTO0 = "PREF_MY_PHOTO0";
    public static final String PREF_MY_PHOTO_DATA0 = "PREF_MY_PHOTO_DATA0";

    public static final String PREF_MY_PHOTO1 = "PREF_MY_PHOTO1";
    public static final String PREF_MY_PHOTO_DATA1 = "PREF_MY_PHOTO_DATA";

    public static final String PREF_MY_PHOTO2 = "PREF_MY_PHOTO2";
    public static final String PREF_MY_PHOTO_DATA2 = "PREF_MY_PHOTO_DATA2";

    public static final String PREF_MY_PHOTO3 = "PREF_MY_PHOTO3";
    public static final String PREF_MY_PHOTO_DATA3 = "PREF_MY_PHOTO_DATA3";

    public static final String PREF_SW_VER = "PREF_SW_VER";

    public static final String PREF_PASSCODE = "PREF_PASSCODE";
    public static final String PREF_TEST_MODE = "PREF_TEST_MODE";
    public static final String PREF_SETUP_DATE = "PREF_SETUP_DATE";

    public static final String PREF_BUY_INFO = "PREF_BUY_INFO";
    public final static String PREF_BUY_INFO1 = "PREF_BUY_INFO1";
    public final static String PREF_BUY_INFO2 = "PREF_BUY_INFO2";

	private SharedPreferences pref;
	private SharedPreferences.Editor edit;

	/**
	 * volatile, together with the second check inside synchronized, lets callers on several
	 * threads see one fully built instance.
	 */
	private static volatile LockDataManager lockDataInstance;

	private LockDataManager(Context context) {
		con = context;
		// Both checks pass on a new object; pref must exist before edit because the editor comes
		// from it.
		if (pref == null) {
			pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		}
		if (edit == null) {
			edit = pref.edit();
		}
	}

	public static LockDataManager getInstance(Context con) {

		if (lockDataInstance == null) {

			synchronized (LockDataManager.class) {
				if (lockDataInstance == null) {

					lockDataInstance = new LockDataManager(con);
				}
			}
		}
		return lockDataInstance;
	}

	/**
	 * data clear
	 */
	public boolean clearData(String name) {
		// Removes one key by name, e.g. PREF_PATTERN, and commits synchronously.
		return edit.remove(name).commit();
	}

	/**
	 * isShow
	 */
	public boolean getIntro() {
		return pref.getBoolean(PREF_INTRO, false);
	}

	public boolean putIntro(boolean isEnable) {
		return edit.putBoolean(PREF_INTRO, isEnable).commit();
	}

	/**
	 * Pattern
	 */
	public String getPattern() {
		// null when no pattern has been saved; LockView passes this value to JsonTextToArray.
		return pref.getString(PREF_PATTERN, null);
	}

	public boolean putPattern(String password) {
        // The lock flag is committed in its own write before the pattern string is written.
        putLockEnable(true);
		return edit.putString(PREF_PATTERN, password).commit();
	}

	/**
	 * Lock enable
	 */
	public boolean getLockEnable() {
		return pref.getBoolean(PREF_LOCK_ENABLE, false);
	}

	public boolean putLockEnable(boolean isEnable) {
		return edit.putBoolean(PREF_LOCK_ENABLE, isEnable).commit();
	}

	/**
	 * CharacterData
	 */
	public boolean putCharacterData(CharacterData characterData) {
		// A null character changes nothing and returns false.
		boolean result = false;
		if (characterData != null) {
			Gson gson = new Gson();
			String json = gson.toJson(characterData);
			// A new character wipes the saved pattern and disables the lock before its JSON is
			// written, so a pattern must be set again afterwards.
			clearData(PREF_PATTERN);
			putLockEnable(false);
			result = edit.putString(PREF_CHARACTER_DATA, json).commit();
		}

		return result;
	}

	public CharacterData getCharacterData() {
		Gson gson = new Gson();
		// With nothing saved, the default character is serialized and parsed back, so callers get
		// a new object rather than ConstantDatas.DEFAULT_CHARACTER itself.
		String ch = pref.getString(PREF_CHARACTER_DATA, gson.toJson(ConstantDatas.DEFAULT_CHARACTER));
		return gson.fromJson(ch, CharacterData.class);
	}

    public String getPinCode() {
        return pref.getString(PREF_PINCODE, null);
    }

    public boolean putPinCode(String pincode) {
        return edit.putString(PREF_PINCODE, pincode).commit();
    }

    public int getFailCount() {
        // 0 until a count is stored.
        return pref.getInt(PREF_FAIL_COUNT, 0);
    }

    public boolean putFailCount(int count) {
        return edit.putInt(PREF_FAIL_COUNT, count).commit();
    }

    public long getFailTime() {
        // -1 means no failure time has been stored.
        return pref.getLong(PREF_FAIL_TIME, -1);
    }

    public boolean putFailTime(long date) {
        return edit.putLong(PREF_FAIL_TIME, date).commit();
    }

    public boolean getMyPhoto0() {
        return pref.getBoolean(PREF_MY_PHOTO0, false);
    }

    public boolean putMyPhoto0(boolean isEnable) {
        return edit.putBoolean(PREF_MY_PHOTO0, isEnable).commit();
    }

    public String getMyPhotoData0() {
        return pref.getString(PREF_MY_PHOTO_DATA0, null);
    }

    public boolean putMyPhotoData0(String path) {
        return edit.putString(PREF_MY_PHOTO_DATA0, path).commit();
    }

    /**
     * These methods without a digit work on slot 1, the keys PREF_MY_PHOTO1 and
     * PREF_MY_PHOTO_DATA1.
     */
    public boolean getMyPhoto() {
        return pref.getBoolean(PREF_MY_PHOTO1, false);
    }

    public boolean putMyPhoto(boolean isEnable) {
        return edit.putBoolean(PREF_MY_PHOTO1, isEnable).commit();
    }

    public String getMyPhotoData() {
        return pref.getString(PREF_MY_PHOTO_DATA1, null);
    }

    public boolean putMyPhotoData(String path) {
        return edit.putString(PREF_MY_PHOTO_DATA1, path).commit();
    }

    public boolean getMyPhoto2() {
        return pref.getBoolean(PREF_MY_PHOTO2, false);
    }

    public boolean putMyPhoto2(boolean isEnable) {
        return edit.putBoolean(PREF_MY_PHOTO2, isEnable).commit();
    }

    public String getMyPhotoData2() {
        return pref.getString(PREF_MY_PHOTO_DATA2, null);
    }

    public boolean putMyPhotoData2(String path) {
        return edit.putString(PREF_MY_PHOTO_DATA2, path).commit();
    }

    public boolean getMyPhoto3() {
        return pref.getBoolean(PREF_MY_PHOTO3, false);
    }

    public boolean putMyPhoto3(boolean isEnable) {
        return edit.putBoolean(PREF_MY_PHOTO3, isEnable).commit();
    }

    public String getMyPhotoData3() {
        return pref.getString(PREF_MY_PHOTO_DATA3, null);
    }

    public boolean putMyPhotoData3(String path) {
        return edit.putString(PREF_MY_PHOTO_DATA3, path).commit();
    }

    public long getSetUpDate() {
        // -1 is returned until a setup date is stored; getSWVersion uses -1 in the same way.
        return pref.getLong(PREF_SETUP_DATE, -1);
    }

    public boolean putSetUpDate(long date) {
        return edit.putLong(PREF_SETUP_DATE, date).commit();
    }

    public int getSWVersion() {
        return pref.getInt(PREF_SW_VER, -1);
    }

    public boolean putSWVersion(int ver) {
        return edit.putInt(PREF_SW_VER, ver).commit();
    }

    public boolean getBuyInfo() {
        return pref.getBoolean(PREF_BUY_INFO, false);
    }

    public boolean putBuyInfo(boolean isEnable) {
        return edit.putBoolean(PREF_BUY_INFO, isEnable).commit();
    }

    public boolean getBuyInfo1() {
        return pref.getBoolean(PREF_BUY_INFO1, false);
    }

    public boolean putBuyInfo1(boolean isEnable) {
        return edit.putBoolean(PREF_BUY_INFO1, isEnable).commit();
    }

    public boolean getBuyInfo2() {
        return pref.getBoolean(PREF_BUY_INFO2, false);
    }

    public boolean putBuyInfo2(boolean isEnable) {
        return edit.putBoolean(PREF_BUY_INFO2, isEnable).commit();
    }

    public boolean getTestMode() {
        return pref.getBoolean(PREF_TEST_MODE, false);
    }

    public boolean putTestMode(boolean isEnable) {
        return edit.putBoolean(PREF_TEST_MODE, isEnable).commit();
    }

    public String getPassCode() {
        return pref.getString(PREF_PASSCODE, null);
    }

    public boolean putPassCode(String passcode) {
        return edit.putString(PREF_PASSCODE, passcode).commit();
    }
}
