/*
 * Runs a lock screen that combines a pattern view, character and speech-balloon images, a live
 * clock, a lockout countdown and a PIN reset panel. After inflation, init binds the views and
 * listeners, then settingInitUI decides from the persisted fail count and fail end time whether
 * touch is allowed. A wrong pattern raises the stored fail count and looks up a lockout length: -1
 * locks until a mailed PIN is entered, a positive value starts a timed lockout, and zero only
 * shows a wrong-password message. At most one clock thread and one countdown thread are tracked,
 * and each posts its UI updates to the main looper once a second.
 */
package com.evvalor.metoo.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ssomai.android.scalablelayout.ScalableLayout;
import com.evvalor.metoo.R;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.data.CharacterFailData;
import com.evvalor.metoo.data.ConstantDatas;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.data.PhoneState;
import com.evvalor.metoo.other.DateManager;
import com.evvalor.metoo.other.GMailSender;
import com.evvalor.metoo.other.Utils;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenLayout extends ConstraintLayout {
	public final String TEXT_BIG = "TEXT_BIG";
	public final String TEXT_NORMAL = "TEXT_NORMAL";
	public final String TEXT_DOUBLE = "TEXT_DOUBLE";


	private ScalableLayout scalable_time;
	private ScalableLayout scalable_balloon;

	private ImageView ivCharacter;
	private ImageView ivCharacterTemp;

	private Guideline glBalloonLeft;
	private Guideline glBalloonRight;
	private Guideline glBalloonTop;
	private TextView tvBalloonText;
	private TextView tvBalloonText_time, tvBalloonText_date;
	private TextView tvBalloonText_delay, tvBalloonText_delay_sub;
	private TextView tvBalloonTextTop;
	private TextView tvBalloonTextBottom;
	private ImageView ivBalloon;
	private Button btnReset;
	private TextView tvExpire;
	private TextView tvBalloonTextBig;

	private ConstraintLayout pincodeRoot;
	private Button btnSubmit;
	private Button btnCancel;
	private TextView tvPincode;
	private EditText etPincode;
	private ProgressBar progressBar;

	private LockView lockView;

	/**
	 * isFail marks the wrong-password state so processFailPattern sets it up only once, and
	 * isNewCharacter decides whether settingInitUI reloads the character and balloon images.
	 */
	private Context con;
	private boolean isFail;
	private boolean isNewCharacter;

	/**
	 * Held so the previous fail sound can be released before a new player is created.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Both thread fields are null when that loop is not running; the start methods check for null,
	 * and the stop methods reset them to null.
	 */
	private Thread updateTimeThread;
	private JSONObject balloonTextViews;
	private GMailSender gMailSender;
	private Thread sleepTimeThread;

	/**
	 * setOnFinishListener must be called before any pattern result, exit tap or PIN submit,
	 * because those handlers call the listener without a null check.
	 */
	public interface OnfinishListener {
		public void onFinish();
	}

	private OnfinishListener onFinishListener;

	public LockScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
		isFail = false;
		isNewCharacter = true;

		gMailSender = new GMailSender(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();

		// The constructor sets isFail to false and nothing before this check changes it, so the
		// first inflation goes to settingInitUI.
		if(isFail) {
			// 패턴 실패 상태인 경우
			processFailPattern();
		} else {
			// 초기 화면 세팅
			settingInitUI();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/** 초기 모든 객체 초기화 */
	private void init() {
		// Every later method reads these fields, so init must run before settingInitUI or
		// processFailPattern.
		scalable_balloon = (ScalableLayout) findViewById(R.id.tv_Balloon);
		scalable_time = (ScalableLayout) findViewById(R.id.tv_time);
		tvBalloonText_time = (TextView) findViewById(R.id.tvBalloonText_time);
		tvBalloonText_date = (TextView) findViewById(R.id.tvBalloonText_date);
		tvBalloonText_delay = (TextView) findViewById(R.id.tvBalloonText_delay);
		tvBalloonText_delay_sub = (TextView) findViewById(R.id.tvBalloonText_delay_sub);

		tvBalloonText = (TextView) findViewById(R.id.tvBalloonText);
		tvBalloonTextTop = (TextView) findViewById(R.id.tvBalloonTextTop);
		tvBalloonTextBottom = (TextView) findViewById(R.id.tvBalloonTextBottom);
		tvBalloonTextBig = (TextView) findViewById(R.id.tvBalloonTextBig);
		ivBalloon = (ImageView) findViewById(R.id.ivBalloon);
		lockView = (LockView) findViewById(R.id.lockView);
		ivCharacter = (ImageView) findViewById(R.id.ivCharacter);
		ivCharacterTemp = (ImageView) findViewById(R.id.ivCharacterTemp);

		glBalloonLeft = (Guideline) findViewById(R.id.glBalloonLeft);
		glBalloonTop = (Guideline) findViewById(R.id.glBalloonTop);
		glBalloonRight = (Guideline) findViewById(R.id.glBalloonRight);
		btnReset = (Button) findViewById(R.id.btnReset);

		pincodeRoot = (ConstraintLayout) findViewById(R.id.pincode);
		tvPincode = (TextView) pincodeRoot.findViewById(R.id.tvCenter);
		etPincode = (EditText) pincodeRoot.findViewById(R.id.etPinCode);
		btnSubmit = (Button) pincodeRoot.findViewById(R.id.btnSubmit);
		btnCancel = (Button) pincodeRoot.findViewById(R.id.btnCancel);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		etPincode.setBackgroundResource(R.drawable.edittext_border);
		etPincode.setInputType(InputType.TYPE_CLASS_NUMBER);

		// The keys top, bottom, normal and big map to the balloon TextViews, so
		// Utils.settingBalloon can pick a view by name.
		balloonTextViews = new JSONObject();
		try {
			balloonTextViews.put("top", tvBalloonTextTop);
			balloonTextViews.put("bottom", tvBalloonTextBottom);
			balloonTextViews.put("normal", tvBalloonText);
			balloonTextViews.put("big", tvBalloonTextBig);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		pincodeRoot.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		
		// Both background loops are stopped before the result is handled, so neither keeps writing
		// to the screen while it changes.
		lockView.setOnPatternListener(new LockView.OnPatternListener() {
			@Override
			public void onPatternResult(boolean isPass) {
				stopUpdateDate();
				stopSleepTime();
				if(isPass) {
					// A correct pattern clears the persisted fail count, so the next wrong attempt
					// starts again from the first lockout step.
					onFinishListener.onFinish();

					// 패턴 성공 시 틀린 횟수 초기화
					LockDataManager.getInstance(con).putFailCount(0);
				} else {
					// 패턴 실패 시 실패에 대한 처리 프로세스
					processFailPattern();
				}
			}
		});

		// Only the clock loop is stopped here; a running countdown thread is left as it is.
		findViewById(R.id.btnExit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onFinishListener.onFinish();
				stopUpdateDate();
			}
		});

		btnReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled and the progress bar shown until the mail attempt
				// returns, which blocks a second send while one is in flight.
				progressBar.setVisibility(View.VISIBLE);
				btnReset.setEnabled(false);

				// 메일 전송은 별도 스레드에서 수행
				Thread t = new Thread() {
					@Override
					public void run() {
						try {
							// Sending happens off the main thread, and views are touched only
							// inside runnables posted to the main looper. The PIN panel opens on
							// success and on failure, but only a successful send fills in the
							// address text.
							final String email = gMailSender.sendMail();
							(new Handler(Looper.getMainLooper())).post(new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(View.GONE);
									btnReset.setEnabled(true);
									pincodeRoot.setVisibility(View.VISIBLE);
									tvPincode.setText(String.format(con.getString(R.string.pincode_dialog_center), email));
								}
							});
						} catch (final Exception e) {
							(new Handler(Looper.getMainLooper())).post(new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(View.GONE);
									btnReset.setEnabled(true);
									pincodeRoot.setVisibility(View.VISIBLE);
									btnReset.setText(R.string.pincode_mail_fail);
								}
							});
							e.printStackTrace();
						}
					}
				};
				t.start();
			}
		});

		etPincode.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Only the Enter key press is consumed, to hide the soft keyboard; every other
					// key returns false so the EditText still handles it.
					switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							result = true;
							InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(etPincode.getWindowToken(), 0);
							break;
					}
				}

				return result;
			}
		});

		// 핀 번호 확인 버튼
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = etPincode.getText().toString();
				String pincode = LockDataManager.getInstance(con).getPinCode();
				String passcode = LockDataManager.getInstance(con).getPassCode();

				// The input is accepted if it matches either the stored PIN code or the stored
				// pass code.
				if(input.equals(pincode) || input.equals(passcode)) {
					// 입력value가 첫 번째 핀번호 혹은 변경된 두 번째 핀번호와 일치할 경우
					
					// 패스코드와 패스패턴 삭제, 락스크린 비활성화, 패턴실패시간 초기화, 패턴실패횟수 초기화
					LockDataManager.getInstance(con).putPassCode(null);
					// The fail time is set to -1 so a running countdown, which treats a negative
					// end time as no lockout, stops on its next tick.
					LockDataManager.getInstance(con).putPattern(null);
					LockDataManager.getInstance(con).putLockEnable(false);
					LockDataManager.getInstance(con).putFailTime(-1);
					LockDataManager.getInstance(con).putFailCount(0);
					onFinishListener.onFinish();
				} else {
					Toast.makeText(con, R.string.pincode_diff, Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pincodeRoot.setVisibility(View.GONE);
			}
		});
	}

	public void setOnFinishListener(OnfinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	/**
	 * 패턴 실패 절차
	 * 패턴 실패 횟수 카운트를 증가하고, 업데이트한다.
	 * @return 증가된 실패 횟수
	 */
	private int failProcess() {
		// The fail count is read, incremented and written back, so it persists across instances;
		// for example, a stored 2 becomes 3 and 3 is returned.
		int count = LockDataManager.getInstance(con).getFailCount() + 1;
		LockDataManager.getInstance(con).putFailCount(count);
		return count;
	}

	/**
	 * 초기 화면 세팅
	 */
	public void settingInitUI() {
		int count = LockDataManager.getInstance(con).getFailCount();
		// FAIL_SECOND maps a fail count to a lockout length in seconds, where -1 means locked
		// until the PIN reset.
		int sleep = ConstantDatas.FAIL_SECOND.get(count);
		long endTime = LockDataManager.getInstance(con).getFailTime();
		long now = Calendar.getInstance().getTimeInMillis();

		// need not to hide
		ivCharacterTemp.setVisibility(View.VISIBLE);
		ivCharacter.setVisibility(View.VISIBLE);

		// Both loops start only while the screen is on, so nothing ticks while it is off.
		boolean isScreenOn = PhoneState.getInstance().isScreenOn();

		// The order of checks matters: a permanent lock wins over a timed one, and a timed one
		// wins over normal use.
		if(sleep == -1) {
			// 패턴실패 제거 횟수를 넘어갔을 경우, 당분간 비활성화한다.
			btnReset.setVisibility(View.VISIBLE);
			lockView.setEnableTouch(false);
			// 중앙에 시간 정보를 제거한다.
			hideTextViewPhoto();
		} else if(now < endTime) {
			// 비활성화 시간이 남아 있으면 터치 비활성화
			if(isScreenOn) {
				// Here the stored end time is still in the future, for example 30000 ms ahead of
				// now, so the countdown starts and touch stays disabled.
				startSleepTime();
			}
			lockView.setEnableTouch(false);
		} else {
			if(isScreenOn) {
				startUpdateDate();
			}
			lockView.setEnableTouch(true);
		}

		CharacterData characterData = LockDataManager.getInstance(con).getCharacterData();
		// Skipped while isNewCharacter is false, which imageAnimFailUI sets so its delayed redraw
		// keeps the fail images; gifImageFailUI sets it back to true.
		if (isNewCharacter) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("left",glBalloonLeft);
				jsonObject.put("right",glBalloonRight);
				jsonObject.put("top",glBalloonTop);
				Utils.settingCharacterToImageView(con, characterData, ivCharacter, tvExpire, 1);
				Utils.settingBalloon(con, characterData, balloonTextViews, ivBalloon, jsonObject);
			} catch (JSONException e) {
				// If building the guideline map throws, the same images are set again with no
				// guideline positions.
				Utils.settingCharacterToImageView(con, characterData, ivCharacter, tvExpire, 1);
				Utils.settingBalloon(con, characterData, balloonTextViews, ivBalloon, null);
				e.printStackTrace();
			}
		}

		// The fail-expression image is always refreshed so it is ready for the next wrong attempt.
		Utils.settingFailCharacterToImageView(con, characterData, ivCharacterTemp);

		// Starts with the balloon shown and the clock hidden; the clock loop shows the clock again
		// on its next tick.
		setDateTimeVisible(false);
	}

	/**
	 * 패턴 실패 프로세스
	 */
	private void processFailPattern() {
		// 패턴을 틀렸을 때 캐릭터 이미지는 표정을 다르게 해준다.
		CharacterData characterData = LockDataManager.getInstance(con).getCharacterData();

		// The count is increased before the lookup, so the lockout used is the one for this
		// attempt, not the previous one.
		int count = failProcess();
		int sleep = ConstantDatas.FAIL_SECOND.get(count);

		// Touch is disabled first so no new pattern can be entered while the fail state is being
		// set up.
		lockView.setEnableTouch(false);

		// For -1, the clock is stopped and only the reset message and reset button are shown, so
		// unlocking needs the PIN path.
		if(sleep == -1) {
			// 패턴실패 제거 횟수를 넘어갔을 경우, 당분간 비활성화한다.
			stopUpdateDate();

			tvBalloonText_delay.setText(String.format(con.getString(R.string.lock_pattern_fail_reset_1),count));
			tvBalloonText_delay_sub.setText(String.format(con.getString(R.string.lock_pattern_fail_reset_2)));
			btnReset.setVisibility(View.VISIBLE);
			lockView.setEnableTouch(false);

			hideTextViewPhoto();
		} else if(sleep > 0) {
			// 실패 횟수에 따른 시간 동안 비활성화
			Calendar cal = Calendar.getInstance();
			// The end time is stored as an absolute time, for example now plus 30 s, so
			// settingInitUI can restore the lockout after the view is recreated.
			cal.add(Calendar.SECOND, sleep);
			LockDataManager.getInstance(con).putFailTime(cal.getTimeInMillis());

			startSleepTime();
		} else if (!isFail) {
			// With a zero-second step, the wrong-password text is set up only the first time,
			// until a fail image path clears isFail.
			isFail = true;

			setDateTimeVisible(false);

			if (ConstantDatas.FAIL_SECOND.get(count) == 0) {
				tvBalloonText.setText(con.getString(R.string.Lockscreen_wrong_password));
			}
		}

		// The fail image and sound run for every branch above, including the permanent lock.
		imageFailUI(characterData.getFailData());

		playFailSound(characterData.getFailData());
	}

	/** 캐릭터 실패 사운드 재생 */
	private void playFailSound(CharacterFailData data) {
		// Sound plays only for app-type fail data with a sound id other than -1, and it uses the
		// bundled xylophone resource.
		if (data.getType() == CharacterFailData.TYPE_APP && data.getFailSoundId() != -1) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(con, R.raw.xylophone);
			mediaPlayer.start();
		}
	}

	/** 캐릭터 실패 이미지 화면에 그림 */
	private void imageFailUI(CharacterFailData data) {
		// GIF fail data resets the screen at once; any other type first shows a shake animation
		// and resets after a delay.
		if (data.getExtension() == CharacterFailData.EXT_GIF) {
			gifImageFailUI(data);
		} else {
			imageAnimFailUI();
		}
	}

	private void gifImageFailUI(CharacterFailData data) {
		// 변경할 필요 없음 - 바로 처리
		isNewCharacter = true;
		isFail = false;

		settingInitUI();
	}

	private void imageAnimFailUI() {
		// After IMAGE_FAIL_DEFAULT_TIME, touch is turned back on and settingInitUI runs, which
		// decides touch again, so a lockout that is still running disables it once more.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				lockView.setEnableTouch(true);
				isFail = false;

				settingInitUI();
			}
		}, ConstantDatas.IMAGE_FAIL_DEFAULT_TIME);

		CharacterData characterData = LockDataManager.getInstance(con).getCharacterData();
		// For a JPG character, the static image is swapped for the fail image, and that fail image
		// is shaken; otherwise the main image is shaken in place.
		if(characterData.getExtension() == CharacterData.EXT_JPG){
			ivCharacter.setVisibility(View.GONE);
			ivCharacterTemp.setVisibility(View.VISIBLE);
			dispShake(CharacterData.EXT_JPG);
		}else{
			dispShake(CharacterData.EXT_GIF);
		}

		isNewCharacter = false;
	}

	private void setText(String type, String[] text) {
		// Makes only the chosen balloon TextView visible. TEXT_DOUBLE reads text[0] and text[1],
		// so it needs at least two entries, and an unknown type changes nothing.
		switch (type) {
			case TEXT_DOUBLE:
				tvBalloonText.setVisibility(View.GONE);
				tvBalloonTextTop.setVisibility(View.VISIBLE);
				tvBalloonTextBottom.setVisibility(View.VISIBLE);
				tvBalloonTextBig.setVisibility(View.GONE);

				tvBalloonTextTop.setText(text[0]);
				tvBalloonTextBottom.setText(text[1]);
				break;
			case TEXT_NORMAL:
				tvBalloonText.setVisibility(View.VISIBLE);
				tvBalloonTextTop.setVisibility(View.GONE);
				tvBalloonTextBottom.setVisibility(View.GONE);
				tvBalloonTextBig.setVisibility(View.GONE);

				tvBalloonText.setText(text[0]);
				break;
			case TEXT_BIG:
				tvBalloonText.setVisibility(View.GONE);
				tvBalloonTextTop.setVisibility(View.GONE);
				tvBalloonTextBottom.setVisibility(View.GONE);
				tvBalloonTextBig.setVisibility(View.VISIBLE);

				tvBalloonTextBig.setText(text[0]);
				break;
			default:
				break;
		}
	}
	
	/** 날짜 시간 주기적 업데이트 시작 */
	public void startUpdateDate() {
		// Does nothing if a clock loop is already running; any countdown is stopped first so only
		// one loop drives the balloon area.
		if(updateTimeThread == null) {
			stopSleepTime();
			updateTimeThread = new Thread() {
				@Override
				public void run() {
					try {
						// Each tick posts a runnable that reads DateManager's time and date
						// strings and shows the clock view.
						while (!isInterrupted()) {
							(new Handler(Looper.getMainLooper())).post(new Runnable() {
								public void run() {
									String[] time = DateManager.getInstance(con).get();
									tvBalloonText_time.setText(time[0]);
									tvBalloonText_date.setText(time[1]);

									setDateTimeVisible(true);
								}
							});
							// An interrupt during this sleep throws InterruptedException, which
							// ends the loop; an interrupt at any other point is caught by the
							// isInterrupted check.
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};

			updateTimeThread.start();
		}
	}

	/** 날짜 시간 업데이트 중지 */
	public void stopUpdateDate() {
        if(updateTimeThread != null){
        	// The field is set to null after the interrupt so the next startUpdateDate creates a
        	// new thread.
        	updateTimeThread.interrupt();
			updateTimeThread = null;
        }
    }

	/** 시간 동안 비활성화할 때 시간 주기적 업데이트 시작 */
	public void startSleepTime() {
		// Touch is disabled and the clock is stopped before the countdown begins, so the two loops
		// never both write to the balloon.
		if(sleepTimeThread == null){
			lockView.setEnableTouch(false);
			stopUpdateDate();

			sleepTimeThread = new Thread() {
				@Override
				public void run() {
					try {
						while (!isInterrupted()) {
							// The end time is read again on each tick, so a PIN reset that sets it
							// to -1 is noticed within a second.
							long endTime = LockDataManager.getInstance(con).getFailTime();

							// A negative or past end time ends the countdown through stopSleepTime
							// on the main thread.
							if(endTime < 0) {
								(new Handler(Looper.getMainLooper())).post(new Runnable() {
									public void run() {
										stopSleepTime();
									}
								});
							} else {
								long now = Calendar.getInstance().getTimeInMillis();

								if(now > endTime) {
									(new Handler(Looper.getMainLooper())).post(new Runnable() {
										public void run() {
											stopSleepTime();
										}
									});
								} else {
									final int count = LockDataManager.getInstance(con).getFailCount();
									// The remaining time is turned into whole seconds; for
									// example, 75000 ms gives 75, which formatTime shows as 1
									// minute 15 seconds.
									final String time = formatTime((endTime - now) / 1000);
									(new Handler(Looper.getMainLooper())).post(new Runnable() {
										public void run() {
											tvBalloonText_delay.setText(String.format(con.getString(R.string.lock_pattern_fail_sleep_1),count));
											tvBalloonText_delay_sub.setText(String.format(con.getString(R.string.lock_pattern_fail_sleep_2),count, time));
											hideTextViewPhoto();
										}
									});
								}
							}
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};

			sleepTimeThread.start();
		}
	}

	/** 시간 업데이트 중지 */
	public void stopSleepTime() {
		// Only a countdown that was actually running triggers settingInitUI, which then restarts
		// the clock or keeps the lock as the stored state requires.
		if(sleepTimeThread != null) {
			sleepTimeThread.interrupt();
			sleepTimeThread = null;

			// Because settingInitUI runs here, ending a lockout brings back touch and the clock
			// without any other call.
			settingInitUI();
		}
	}

	/** 남은 시간에 대해 텍스트 포맷화 */
	private String formatTime(long time) {
		// Whole hours are dropped by the modulo. For example, 3725 s gives 125 s, which is 2 min
		// and 5 s; zero gives 0 with the seconds unit.
		int min = (int) ((time % 3600) / 60);
		int sec = (int) (time % 3600) % 60;

		String lan = Utils.getUserLanguage(con);
		if(lan.equals(Locale.KOREAN.getLanguage())) {
			// Korean uses its own minute and second units; a zero part is left out unless both
			// parts are zero.
			if(min == 0) {
				return sec + "초";
			} else {
				if(sec == 0) {
					return min + "분";
				} else {
					return min + "분 " + sec + "초";
				}
			}
		} else {
			// Every other language uses English singular unit words.
			if(min == 0) {
				return sec + " second";
			} else {
				if(sec == 0) {
					return min + " minute";
				} else {
					return min + " minute " + sec + " second";
				}
			}
		}

	}
	
	private void dispShake(int ext_type) {
        Animation shakeAnimation = AnimationUtils.loadAnimation(
				con, R.anim.shake_anim);
        // For a GIF character the main image is shaken; otherwise the fail image shown by
        // imageAnimFailUI is shaken.
        if (ext_type == CharacterData.EXT_GIF)
        	ivCharacter.startAnimation(shakeAnimation);
        else
        	ivCharacterTemp.startAnimation(shakeAnimation);
    }

	/** 시간 텍스트, 패턴락 중 선택하여 화면에 보여줌 */
	private void setDateTimeVisible(boolean bool) {
		// INVISIBLE rather than GONE keeps the hidden layout's space, so the other view does not
		// move when they swap.
		if (bool) {
			scalable_time.setVisibility(View.VISIBLE);
			scalable_balloon.setVisibility(View.INVISIBLE);
		} else {
			scalable_time.setVisibility(View.INVISIBLE);
			scalable_balloon.setVisibility(View.VISIBLE);
		}
	}

	/** 시간 텍스트 보이지 않도록 설정 */
	private void hideTextViewPhoto() {
		// These views are set to GONE inside their container, so setDateTimeVisible(true) shows
		// the time layout without these texts.
		tvBalloonText_time.setVisibility(View.GONE);
		tvBalloonText_date.setVisibility(View.GONE);
	}
	


}
