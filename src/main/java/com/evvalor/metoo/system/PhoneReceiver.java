/*
 * Reacts to phone-state broadcasts by updating the shared PhoneState idle flag; when a call rings
 * while Utils.mWindowManager is set, it calls Utils.stopLockScreen and remembers this, so the next
 * return to idle calls Utils.startLockScreen once.
 */
package com.evvalor.metoo.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evvalor.metoo.data.PhoneState;
import com.evvalor.metoo.other.Utils;

public class PhoneReceiver extends BroadcastReceiver {

	/**
	 * Static so the value persists across receiver instances; a broadcast repeating the last state
	 * returns early and changes nothing.
	 */
	private static String mLastState = "";
	private static boolean isLocked = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		String nowState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (!nowState.equals(mLastState)) {
			mLastState = nowState;
		} else {
			return;
		}
		// 通話終了時
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(nowState)) {
			// ロック画面が消されていた場合再表示
			if (isLocked) {
				Utils.startLockScreen(context);
				isLocked = false;
			}
			PhoneState.getInstance().setIdle(true);
		}
		// 着信時
		else if (TelephonyManager.EXTRA_STATE_RINGING.equals(nowState)) {
			if (Utils.mWindowManager != null) {
				Utils.stopLockScreen();
				isLocked = true;
			}
			PhoneState.getInstance().setIdle(false);
		}
		// 通話時
		else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(nowState)) {
			PhoneState.getInstance().setIdle(false);
		}
	}
}
