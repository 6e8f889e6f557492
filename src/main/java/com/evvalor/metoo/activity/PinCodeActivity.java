/*
 * Runs a four-digit keypad that asks for a new passcode twice and saves it only when both entries
 * match. Each digit tap appends to editTextPincode while it holds fewer than four characters.
 * onClick then redraws the four indicator circles from the field's length and hands off to
 * passcodeChecked. The first full entry is kept in passcode1 and the field is cleared for the
 * confirmation. A matching second entry is saved through LockDataManager and the activity
 * finishes. A mismatch shows an error and clears the field after a one-second delay, keeping the
 * first entry. Touch handling only recolors the digit keys and never consumes the event.
 */
package com.evvalor.metoo.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvalor.metoo.R;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.databinding.ActivityPincodeBinding;

public class PinCodeActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * The keypad stops appending at this length and the four indicator circles assume the same
     * count. passcodeChecked acts only at exactly this length.
     */
    public static final int USER_PIN_MAX_CHAR = 4;
    /**
     * Empty means the first entry has not been made yet; once set it is never cleared here, so
     * every later four-digit entry is compared against it.
     */
    public String passcode1 = "";
    private ActivityPincodeBinding binding;
    /**
     * Both drawables are set on the circles by EllipseChecked: the unchecked one marks empty
     * positions and the checked one marks filled positions.
     */
    Drawable mDrawableEllipseUnChecked;
    Drawable mDrawableEllipseChecked;
    /**
     * Scratch copy of the field length, rewritten by both EllipseChecked and passcodeChecked
     * before each use.
     */
    int passlen = 0;
    /**
     * Pending timer that clears the field after a mismatch, or null before the first mismatch.
     */
    CountDownTimer Count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this , R.layout.activity_pincode);

        mDrawableEllipseUnChecked = getResources().getDrawable(R.drawable.pincode_circle);
        mDrawableEllipseChecked = getResources().getDrawable(R.drawable.pincode_circle2);

        // コンポーネントを動的に初期化
        configureViews();
    }

    private void configureViews() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        // Every digit and delete key gets both listeners, but onTouch reacts only to the ten digit
        // ids, so the delete keys get no color feedback.
        binding.oneButton.setOnClickListener(this);
        binding.oneButton.setOnTouchListener(this);
        binding.twoButton.setOnClickListener(this);
        binding.twoButton.setOnTouchListener(this);
        binding.threeButton.setOnClickListener(this);
        binding.threeButton.setOnTouchListener(this);
        binding.fourButton.setOnClickListener(this);
        binding.fourButton.setOnTouchListener(this);
        binding.fiveButton.setOnClickListener(this);
        binding.fiveButton.setOnTouchListener(this);
        binding.sixButton.setOnClickListener(this);
        binding.sixButton.setOnTouchListener(this);
        binding.sevenButton.setOnClickListener(this);
        binding.sevenButton.setOnTouchListener(this);
        binding.eightButton.setOnClickListener(this);
        binding.eightButton.setOnTouchListener(this);
        binding.nineButton.setOnClickListener(this);
        binding.nineButton.setOnTouchListener(this);
        binding.zeroButton.setOnClickListener(this);
        binding.zeroButton.setOnTouchListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.deleteButton.setOnTouchListener(this);
        binding.deleteAllButton.setOnTouchListener(this);
        binding.deleteAllButton.setOnClickListener(this);

    }

    /**
     * Fills the first n circles for a field of n characters, e.g. "12" fills circles 1 and 2 and
     * empties 3 and 4. A length above four matches no branch and leaves the circles as they were;
     * the keypad's length check keeps the field from reaching that.
     */
    private void EllipseChecked() {
        passlen = binding.editTextPincode.getText().length();

        if (passlen == 0) {
            binding.imageviewCircle1.setBackground(mDrawableEllipseUnChecked);
            binding.imageviewCircle2.setBackground(mDrawableEllipseUnChecked);
            binding.imageviewCircle3.setBackground(mDrawableEllipseUnChecked);
            binding.imageviewCircle4.setBackground(mDrawableEllipseUnChecked);

        } else if (passlen == 1) {
            binding.imageviewCircle1.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle2.setBackground(mDrawableEllipseUnChecked);
            binding.imageviewCircle3.setBackground(mDrawableEllipseUnChecked);
            binding.imageviewCircle4.setBackground(mDrawableEllipseUnChecked);

        } else if (passlen == 2) {
            binding.imageviewCircle1.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle2.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle3.setBackground(mDrawableEllipseUnChecked);
            binding.imageviewCircle4.setBackground(mDrawableEllipseUnChecked);

        } else if (passlen == 3) {
            binding.imageviewCircle1.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle2.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle3.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle4.setBackground(mDrawableEllipseUnChecked);

        } else if (passlen == 4) {
            binding.imageviewCircle1.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle2.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle3.setBackground(mDrawableEllipseChecked);
            binding.imageviewCircle4.setBackground(mDrawableEllipseChecked);
        }
    }

    /**
     * Acts only on a full four-character field. Example: entering 1234 stores "1234" in passcode1
     * and clears the field. Entering 1243 next shows the wrong-code text and clears the field a
     * second later. Entering 1234 again saves it and finishes.
     */
    private void passcodeChecked() {
        passlen = binding.editTextPincode.getText().length();

        if (passlen == USER_PIN_MAX_CHAR) {

            if (passcode1.isEmpty()) {
                passcode1 = binding.editTextPincode.getText().toString();

                binding.editTextPincode.setText("");
                binding.activityLoginAccessCode.setText(getString(R.string.passcode_retry_pincode));
                // Needed because onClick drew the circles before this clear, which would otherwise
                // leave all four filled.
                EllipseChecked();
            } else if (passcode1.equals(binding.editTextPincode.getText().toString())) {
                LockDataManager.getInstance(getApplicationContext()).putPassCode(passcode1);
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();

            } else {
                binding.activityLoginAccessCode.setText(getString(R.string.passcode_wrong_pincode));

                // A single one-second tick used only as a delay before clearing the field; onTick
                // does nothing. Only the latest delay clears the field.
                if (Count != null) {
                    Count.cancel();
                }
                Count = new CountDownTimer(1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    // The timer was created on the main thread in onClick, so its callbacks run
                    // there and may update the views.
                    public void onFinish() {
                        binding.activityLoginAccessCode.setText(getString(R.string.passcode_retry_pincode));
                        binding.editTextPincode.setText("");
                        EllipseChecked();
                    }
                };
                Count.start();
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one_button:
                // Checking the length before appending keeps the field at four characters or
                // fewer, so a fifth tap is ignored. This also blocks digits during the one-second
                // mismatch delay, while the field is still full.
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.oneButton.getText());
                }
                break;
            case R.id.two_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.twoButton.getText());
                }
                break;
            case R.id.three_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.threeButton.getText());
                }
                break;
            case R.id.four_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.fourButton.getText());
                }
                break;
            case R.id.five_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.fiveButton.getText());
                }
                break;
            case R.id.six_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.sixButton.getText());
                }
                break;
            case R.id.seven_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.sevenButton.getText());
                }
                break;
            case R.id.eight_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.eightButton.getText());
                }
                break;
            case R.id.nine_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.nineButton.getText());
                }
                break;
            case R.id.zero_button:
                if (binding.editTextPincode.getText().length() < USER_PIN_MAX_CHAR) {
                    binding.editTextPincode.append(binding.zeroButton.getText());
                }
                break;
            case R.id.delete_button:
                // Sends a backspace key press to the field, deleting one character; on an empty
                // field nothing is removed.
                binding.editTextPincode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                break;

            case R.id.delete_all_button:
                binding.editTextPincode.setText("");
                break;
        }
        // Runs after every key, including the delete keys, so the circles match the field before
        // passcodeChecked may clear it.
        EllipseChecked();
        passcodeChecked();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (view.getId()) {
            case R.id.one_button:
                toggleNumberColor(view, event);
                break;
            case R.id.two_button:
                toggleNumberColor(view, event);
                break;
            case R.id.three_button:
                toggleNumberColor(view, event);
                break;
            case R.id.four_button:
                toggleNumberColor(view, event);
                break;
            case R.id.five_button:
                toggleNumberColor(view, event);
                break;
            case R.id.six_button:
                toggleNumberColor(view, event);
                break;
            case R.id.seven_button:
                toggleNumberColor(view, event);
                break;
            case R.id.eight_button:
                toggleNumberColor(view, event);
                break;
            case R.id.nine_button:
                toggleNumberColor(view, event);
                break;
            case R.id.zero_button:
                toggleNumberColor(view, event);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires and
        // appends the digit.
        return false;
    }

    /**
     * Darkens a digit's text while pressed and restores it on release; other actions leave the
     * color unchanged.
     */
    private void toggleNumberColor(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.black));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.white));
        }
    }
}
