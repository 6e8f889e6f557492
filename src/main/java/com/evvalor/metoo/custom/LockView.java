/*
 * Checks a tapped pattern against the stored one. Each accepted tap is appended to the base view's
 * list and restarts a delayed check on mHandler. The check runs when taps pause for
 * LOCK_CYCLE_SECOND, or at once on the LOCK_TOUCH_MAX_COUNT-th tap. check() compares the taps with
 * the pattern saved in LockDataManager, reports the outcome to onPatternListener, and clears the
 * view for the next try.
 */
package com.evvalor.metoo.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvalor.metoo.data.ConstantDatas;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.other.Utils;

import java.util.ArrayList;

public class LockView extends LockBaseView {

	private Context con;
	private Handler mHandler;

	private ArrayList<LockCoordinate> coordArray;
	private LockCoordinate coordinateTemp;
	private OnPatternListener onPatternListener;

	private Vibrator vibrator;

	/**
	 * Gates only the up event; down positions are still saved while it is false.
	 */
	private boolean isEnableTouch;

	private Runnable patternRunnable = new Runnable() {

		@Override
		public void run() {
			check();
		}
	};

	public interface OnPatternListener {
		public void onPatternResult(boolean verify);
	}

	public LockView(Context context) {
		super(context);

		con = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		init();
		isEnableTouch = true;
	}

	public LockView(Context context, AttributeSet attrs) {
		super(context, attrs);

		con = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		init();
		isEnableTouch = true;
	}

	private void init() {
		coordArray = getCoordArray();

		mHandler = new Handler();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			coordinateTemp = new LockCoordinate(event.getX(), event.getY());
			break;
		}

		case MotionEvent.ACTION_UP: {

			if (isEnableTouch) {
				LockCoordinate coordinate = new LockCoordinate(event.getX(), event.getY());
				// Same slide rule as during set-up: a first tap whose down and up points lie more
				// than LOCK_SLIDE_DISTANCE apart is dropped and false is returned.
				if (coordArray.size() == 0 && Utils.coordinateDistance(coordinateTemp, coordinate) > ConstantDatas.LOCK_SLIDE_DISTANCE) {
					return false;
				}
				// Rescheduling before the add gives the user another 1500 ms after each tap to go
				// on.
				startTouchPattern();
				coordArray.add(coordinate);
				vibrator.vibrate(ConstantDatas.VIBRATE_TIME_TOUCH);

				// On the tenth tap the pending check is removed, so it cannot run again on a
				// cleared list, and the check runs now.
				if (coordArray.size() == ConstantDatas.LOCK_TOUCH_MAX_COUNT) {
					mHandler.removeCallbacks(patternRunnable);
					check();
				}
			}
			break;
		}

		}
		return true;
	}

	/**
	 * 터치를 시작홤과 동시에 일정 시간동안 더 이상의 패턴 진행이 없을 경우 체크 진행
	 */
	private void startTouchPattern() {
		mHandler.removeCallbacks(patternRunnable);
		mHandler.postDelayed(patternRunnable, ConstantDatas.LOCK_CYCLE_SECOND);
	}

	@Override
	public void clear() {
		super.clear();
		init();
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void setEnableTouch(boolean enable) {
		this.isEnableTouch = enable;
	}

	/**
	 * 패스워드 체크
	 */
	private void check() {
		String pattern = LockDataManager.getInstance(con).getPattern();
		ArrayList<LockCoordinate> pt = JsonTextToArray(pattern);

		// onPatternListener is called without a null check, so it must be set before any tap can
		// lead here.
		if (Utils.isInCoordinateArray(con, coordArray, pt)) {
			onPatternListener.onPatternResult(true);
		} else {
			onPatternListener.onPatternResult(false);
			vibrator.vibrate(ConstantDatas.VIBRATE_TIME_FAIL);
		}
		// Clearing after every result, match or not, starts the next try from an empty list.
		clear();

	}
}
