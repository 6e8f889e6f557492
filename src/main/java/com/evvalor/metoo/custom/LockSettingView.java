/*
 * Records the taps that set up a new lock pattern and draws each recorded tap as a numbered
 * circle. onTouchEvent saves the down position. On the up event it either ignores the gesture as a
 * slide or appends the up position to coordArray, the list taken from the base view, capping it at
 * LOCK_MAX_COUNT. Each change goes through the overridden invalidate(), which sets isNewDraw so
 * onDraw paints the list. Results reach the host through onMessageListener; setTouchCan stops
 * recording, and clear() refetches the list and turns touch back on.
 */
package com.evvalor.metoo.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.evvalor.metoo.data.ConstantDatas;
import com.evvalor.metoo.other.Utils;

import java.util.ArrayList;

public class LockSettingView extends LockBaseView {

	/**
	 * Sent to the listener when a tap arrives while coordArray already holds LOCK_MAX_COUNT
	 * points.
	 */
	public final static int MESSAGE_PATTERN_OVER_ERROR = 1;
	public final static int NO_ERROR = 3;

	private Context con;

	private ArrayList<LockCoordinate> coordArray;
	private LockCoordinate coordinateTemp;
	/**
	 * Set by the first invalidate() call. From then on every draw, the system's redraws included,
	 * paints the circles.
	 */
	private boolean isNewDraw = false;
	private onMessageListener onMessageListener;

	private Vibrator vibrator;

	private Paint circlePaint;
	private Paint strokePaint;
	private Paint textPaint;

	/**
	 * When false, onTouchEvent still passes the event to the base view and returns true, but
	 * records nothing.
	 */
	private boolean isTouchCan;

	public interface onMessageListener {

		public void onMessage(int type);
	}

	public LockSettingView(Context context) {
		super(context);

		con = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		init();
	}

	public LockSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		con = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		init();
	}

	private void init() {
		isTouchCan = true;
		textPaint = new LockPaint(getContext(), LockPaint.PAINT_TYPE_TEXT);
		circlePaint = new LockPaint(getContext(), LockPaint.PAINT_TYPE_CIRCLE);
		strokePaint = new LockPaint(getContext(), LockPaint.PAINT_TYPE_STROKE);
		coordArray = getCoordArray();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);

		if (isNewDraw) {
			// Labels follow list order, so the first tap shows 1; the text is moved left by 6.5 dp
			// and down by 7.5 dp from the tap point.
			for (int i = 0; i < coordArray.size(); i++) {
				LockCoordinate coordinate = coordArray.get(i);

				// The fill and the outline share the radius from ConstantDatas.getRadius, which is
				// 30 dp converted to pixels.
				canvas.drawCircle(coordinate.getCoordX(), coordinate.getCoordY(), ConstantDatas.getRadius(con), circlePaint);
				canvas.drawCircle(coordinate.getCoordX(), coordinate.getCoordY(), ConstantDatas.getRadius(con), strokePaint);
				canvas.drawText("" + (i + 1), coordinate.getCoordX() - Utils.convertPX(con, 6.5f, "dp"),
						coordinate.getCoordY() + Utils.convertPX(con, 7.5f, "dp"), textPaint);
			}
		}
	}

	public void setOnMessageListener(onMessageListener onMessageListener) {
		this.onMessageListener = onMessageListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;

		// The base view sees every event, even while recording is off.
		super.onTouchEvent(event);

		if (isTouchCan) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				coordinateTemp = new LockCoordinate(event.getX(), event.getY());
				break;
			}

			case MotionEvent.ACTION_UP: {
				LockCoordinate coordinate = new LockCoordinate(event.getX(), event.getY());
				Log.d("TAG", "" + Utils.coordinateDistance(coordinateTemp, coordinate));
				// Only the first tap can be rejected as a slide: with an empty list and down and
				// up points further apart than LOCK_SLIDE_DISTANCE, false is returned and nothing
				// is kept; later taps are kept however far the finger moved.
				if (coordArray.size() == 0 && Utils.coordinateDistance(coordinateTemp, coordinate) > ConstantDatas.LOCK_SLIDE_DISTANCE) {
					result = false;
				} else {
					// NO_ERROR goes out before the count check, so on an over-limit tap the
					// listener gets NO_ERROR and then MESSAGE_PATTERN_OVER_ERROR.
					if (onMessageListener != null)
						onMessageListener.onMessage(NO_ERROR);

					vibrator.vibrate(ConstantDatas.VIBRATE_TIME_TOUCH);
					// With LOCK_MAX_COUNT at 4, taps one to four are added and the fifth only
					// raises the error, so the list does not grow past 4 here.
					if (coordArray.size() == ConstantDatas.LOCK_MAX_COUNT) {

						if (onMessageListener != null)
							onMessageListener.onMessage(MESSAGE_PATTERN_OVER_ERROR);
					} else {
						coordArray.add(coordinate);

						invalidate();
					}
				}

				break;
			}
			}
		}
		return result;
	}

	/**
	 * Replaces the list reference that the view draws and appends to, then redraws.
	 */
	public void setCoordArray(ArrayList<LockCoordinate> coordArray) {
		this.coordArray = coordArray;
		invalidate();
	}

	@Override
	public void deleteLastPaint() {
		super.deleteLastPaint();
		invalidate();
	}

	@Override
	public void clear() {
		super.clear();
		// init() takes a fresh list from getCoordArray() and sets isTouchCan back to true, so a
		// view disabled with setTouchCan(false) accepts taps again after clear().
		init();
		invalidate();
	}

	@Override
	public void invalidate() {
		// onDraw paints circles only once this flag is set, so every redraw requested here shows
		// coordArray.
		isNewDraw = true;
		super.invalidate();
	}

	public void setTouchCan(boolean isTouchCan) {
		this.isTouchCan = isTouchCan;
	}
}
