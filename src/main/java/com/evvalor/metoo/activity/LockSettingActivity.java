/*
 * Lets the user set an unlock pattern by drawing it twice on the lock view, then stores it.
 * onCreate makes the window full screen, initializes Fresco once, binds the layout and calls init.
 * init shows the selected character and balloon and installs the submit and message listeners. The
 * coordinates field is the shared state: it is null during the first drawing and holds a copy of
 * that drawing while the second one is checked. The submit listener is replaced as the flow moves
 * on, and on success the last tap returns RESULT_OK to the caller.
 */
package com.evvalor.metoo.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evvalor.metoo.R;
import com.evvalor.metoo.custom.LockCoordinate;
import com.evvalor.metoo.custom.LockSettingView;
import com.evvalor.metoo.data.CharacterBalloonData;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.data.ConstantDatas;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.databinding.ActivitySettingLockBinding;
import com.evvalor.metoo.other.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LockSettingActivity extends Activity{
    private ActivitySettingLockBinding binding;
    /**
     * Stores the first drawing for comparison. It stays null until a first drawing is accepted and
     * is set back to null on retry.
     */
    private ArrayList<LockCoordinate> coordinates;
    private ArrayList<TextView> balloonTextViews;
    private LockSettingView lockSettingView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Fresco is initialized before the layout is set, and only if it has not been initialized
        // already, so reopening this screen does not initialize it twice.
        if(!Fresco.hasBeenInitialized()){
            Fresco.initialize(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_lock);
        init();
        // Runs after the content view is set, because it changes the flags of the window's decor
        // view.
        fullscreen();
    }

    /**
     * Starts from the decor view's current flags and ORs in each flag only on API levels that
     * define it. That means hide navigation from API 14, full screen from 16 and sticky immersive
     * from 19, so the bars stay hidden and appear only briefly on a swipe.
     */
    private void fullscreen(){
        View decorView = getWindow().getDecorView();

        int uiOption = getWindow().getDecorView().getSystemUiVisibility();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(uiOption);
    }

    private void init(){
        CharacterData cd = LockDataManager.getInstance(this).getCharacterData();

        // Only a gallery character with ids 2 to 5 shows the accessory overlay. Id 2 keeps the
        // image set in the layout, and ids 3 to 5 swap the drawable first. Other ids leave the
        // overlay as the layout sets it.
        if(cd.getType() == CharacterData.TYPE_GALLARY){
            if(cd.getId() == 2)
                binding.photoAccessories.setVisibility(View.VISIBLE);
            else if(cd.getId() == 3){
                binding.photoAccessories.setImageResource(R.drawable.metoo4);
                binding.photoAccessories.setVisibility(View.VISIBLE);
            }
            else if(cd.getId() == 4){
                binding.photoAccessories.setImageResource(R.drawable.metoo30);
                binding.photoAccessories.setVisibility(View.VISIBLE);
            }
            else if(cd.getId() == 5){
                binding.photoAccessories.setImageResource(R.drawable.metoo31);
                binding.photoAccessories.setVisibility(View.VISIBLE);
            }
        }

        lockSettingView = binding.lockView;
        balloonTextViews = new ArrayList<>(Arrays.asList(binding.balloon.tvBalloonTextTop, binding.balloon.tvBalloonTextBottom));
        // Sets up the character and balloon and writes the first-stage prompt into both text
        // lines.
        settingCharacter();


        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null coordinates means the first drawing is being entered. A non-null value
                // means the confirmation drawing is being checked. Fewer than LOCK_MIN_COUNT points
                // is rejected, and LOCK_MIN_COUNT is also filled into the message.
                if(coordinates == null){
                    //좌표가 없는 경우. 입력
                    if(lockSettingView.getCoordArraySize() < ConstantDatas.LOCK_MIN_COUNT){
                        settingText("big", getString(R.string.setting_pattern_24pos_info));
                        settingText("small", String.format(getString(R.string.setting_pattern_fail_min), ConstantDatas.LOCK_MIN_COUNT));
                    }else{
                        // A copy is kept because the view is cleared next for the confirmation
                        // drawing. ArrayList.clone copies the list but shares the LockCoordinate
                        // objects.
                        coordinates = (ArrayList<LockCoordinate>) binding.lockView.getCoordArray().clone();
                        binding.lockView.clear();
                        settingText("big", getString(R.string.setting_pattern_try));
                        settingText("small", getString(R.string.setting_pattern_try_han));
                    }
                }else{
                    //좌표가 있는 경우. 비교
                    ArrayList<LockCoordinate> lockCoordinates = lockSettingView.getCoordArray();
                    // Compares the stored first drawing with the current one through Utils, and
                    // only a match stores the pattern.
                    if(Utils.coordinateArrayEqual(getApplicationContext(), coordinates, lockCoordinates)){
                        //기존 좌표와 일치하면. 패턴 설정 성공
                        String json = lockSettingView.ArrayToJsonText(lockCoordinates);
                        LockDataManager.getInstance(getApplicationContext()).putPattern(json);
                        LockDataManager.getInstance(getApplicationContext()).putFailCount(0);
                        LockDataManager.getInstance(getApplicationContext()).putFailTime(-1L);

                        // Shows the first drawing on the view and turns touch off, so the finished
                        // pattern cannot be redrawn.
                        lockSettingView.setCoordArray(coordinates);
                        settingText("big", "");
                        lockSettingView.setTouchCan(false);

                        // Handles the same gallery ids 2 to 5 that show the accessory overlay in
                        // init, and each one sets its own flag in LockDataManager. Other ids set
                        // no flag.
                        CharacterData cd = LockDataManager.getInstance(LockSettingActivity.this).getCharacterData();
                        if(cd.getType() == CharacterData.TYPE_GALLARY){
                            if(cd.getId() == 2)
                                LockDataManager.getInstance(LockSettingActivity.this).putMyPhoto(true);
                            else if(cd.getId() == 3)
                                LockDataManager.getInstance(LockSettingActivity.this).putMyPhoto2(true);
                            else if(cd.getId() == 4)
                                LockDataManager.getInstance(LockSettingActivity.this).putMyPhoto0(true);
                            else if(cd.getId() == 5)
                                LockDataManager.getInstance(LockSettingActivity.this).putMyPhoto3(true);
                        }

                        settingText("big", getString(R.string.setting_pattern_success));
                        settingTextSub(getString(R.string.setting_pattern_success_sub));
                        settingTextButton(getString(R.string.setting_button_finish));

                        // Replaces the submit listener, so the next tap ends the screen with
                        // RESULT_OK. MainActivity starts the lock screen on that result for
                        // REQ_CODE_SETTING.
                        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }else{
                        //불일치
                        settingText("big", getString(R.string.setting_pattern_fail_diff_sub));
                        settingText("small", getString(R.string.setting_pattern_fail_diff_han));
                        binding.btnSubmit.setText(getString(R.string.setting_button_text_retry));
                        // Touch stays off until the user taps retry, so the mismatched drawing
                        // stays on screen.
                        binding.lockView.setTouchCan(false);
                        // The retry listener turns touch back on, clears the texts and the view,
                        // and drops the stored first drawing. It then calls init again, which
                        // reinstalls the first-stage submit listener and redraws the character and
                        // prompts.
                        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                binding.lockView.setTouchCan(true);
                                binding.btnSubmit.setText(getString(R.string.setting_pattern));
                                settingText("big", "");
                                settingText("small", "");
                                binding.lockView.clear();
                                coordinates = null;
                                init();
                            }
                        });
                    }
                }
            }
        });

        lockSettingView.setOnMessageListener(new LockSettingView.onMessageListener() {
            @Override
            public void onMessage(int type) {
                // NO_ERROR clears the messages and resets the button label.
                // MESSAGE_PATTERN_OVER_ERROR shows the maximum-limit message with LOCK_MAX_COUNT
                // filled in. Other types are ignored.
                if(type == LockSettingView.NO_ERROR){
                    settingText("big", "");
                    settingTextSub("");

                    Button tvOK = (Button)findViewById(R.id.btnSubmit);
                    tvOK.setText(getString(R.string.setting_button_text_ok));
                }
                else if(type == LockSettingView.MESSAGE_PATTERN_OVER_ERROR){
                    settingText("big", getString(R.string.setting_pattern_24pos_info));
                    settingTextSub(String.format(getString(R.string.setting_pattern_fail_max), ConstantDatas.LOCK_MAX_COUNT));
                }
            }
        });
    }

    /**
     * Reads the selected character from LockDataManager, applies its balloon text color when it
     * has balloon data, and writes the first-stage prompts.
     */
    private void settingCharacter() {
        CharacterData characterData = LockDataManager.getInstance(this).getCharacterData();
        CharacterBalloonData balloonData = characterData.getBalloon();

        if (balloonData != null) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
            // and nothing here catches it.
            binding.balloon.tvBalloonText.setTextColor(Color.parseColor(balloonData.getTextColor()));
        }

        settingText("big", getString(R.string.setting_pattern_24pos));
        settingText("small", getString(R.string.setting_pattern_24pos_han));

        // The balloon's guideline views go to Utils.settingBalloon under the keys left, right and
        // top. If building that object throws JSONException, the character and balloon are still
        // set up, with null in place of the position object.
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("left",  binding.balloon.glBalloonLeft);
            jsonObject.put("right", binding.balloon.glBalloonRight);
            jsonObject.put("top", binding.balloon.glBalloonTop);
            Utils.settingCharacterToImageView(this, characterData, binding.ivCharacter, binding.tvText, 0);
            Utils.settingBalloon(this, characterData, null, binding.balloon.ivBalloon, jsonObject);
        } catch (JSONException e) {
            Utils.settingCharacterToImageView(this, characterData, binding.ivCharacter, binding.tvText, 0);
            Utils.settingBalloon(this, characterData, null, binding.balloon.ivBalloon, null);

            e.printStackTrace();
        }
    }
    /**
     * Writes to the balloon's own text view, unlike the two-argument overload, which writes to the
     * screen's text lines.
     */
    private void settingText(String text){
        binding.balloon.tvBalloonText.setText(text);
    }
    /**
     * The type picks the line: "big" is the main text, "small" is the sub text, and any other
     * value clears both. A null type throws NullPointerException at the equals call.
     */
    private void settingText(String type, String text){
        if(type.equals("big")){
            binding.tvText.setText(text);
        }else if(type.equals("small")){
            binding.tvTextSub.setText(text);
        }else{
            binding.tvText.setText("");
            binding.tvTextSub.setText("");
        }
    }

    /**
     * Same effect as settingText("small", text).
     */
    private void settingTextSub(String text){binding.tvTextSub.setText(text);}

    private void settingTextButton(String text){binding.btnSubmit.setText(text);}

    /**
     * Caps the character image's height at a fraction w of the screen width. With a width of 1080
     * from Utils.getScreenWidth and w of 0.5, the cap is (int)540.0 = 540. The constraints of
     * cl_lock are cloned, changed and applied back, because ConstraintSet edits take effect only
     * through applyTo.
     */
    private void setWidthImageView(double w){
        int width = (int)(Utils.getScreenWidth(this)*w);

        ConstraintLayout conn = (ConstraintLayout)findViewById(R.id.cl_lock);
        ConstraintSet set = new ConstraintSet();
        set.clone(conn);
        set.constrainMaxHeight(binding.ivCharacter.getId(), width);
        set.applyTo(conn);
    }
}
