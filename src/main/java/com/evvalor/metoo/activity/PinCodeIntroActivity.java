/*
 * Decides whether the user still needs to create a passcode or can start the lock screen. It shows
 * one of two buttons depending on whether LockDataManager holds a non-empty passcode. The passcode
 * button opens PinCodeActivity, and the status is checked again when that screen returns.
 */
package com.evvalor.metoo.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.evvalor.metoo.R;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.databinding.ActivityPincodeIntroBinding;
import com.evvalor.metoo.other.Utils;

public class PinCodeIntroActivity extends Activity {

    private ActivityPincodeIntroBinding binding;
    int passcodeLen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this , R.layout.activity_pincode_intro);

        // ステータスバーの色を変更
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        setPassCodeStatus();

        binding.btnPasscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(new Intent(getApplicationContext() , PinCodeActivity.class) , 1);
            }
        });

        // ロックスクリーン開始ボタン
        binding.btnLockscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startLockScreen(getApplicationContext());
                // Closes this activity and those below it in the task that share its affinity,
                // after the lock screen has been started.
                finishAffinity();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PinCodeActivity never sets a result, so both saving and backing out arrive as
        // RESULT_CANCELED and the buttons are refreshed either way.
        switch (resultCode) {
            case RESULT_CANCELED:
                setPassCodeStatus();
        }
    }

    private void setPassCodeStatus() {

        // A null passcode and an empty passcode both count as length 0, which shows the passcode
        // button.
        if (LockDataManager.getInstance(getApplicationContext()).getPassCode() == null) {
            passcodeLen = 0;
        } else {
            passcodeLen = LockDataManager.getInstance(getApplicationContext()).getPassCode().length();
        }

        if(passcodeLen == 0){
            binding.btnPasscode.setVisibility(View.VISIBLE);
            binding.btnLockscreen.setVisibility(View.INVISIBLE);
        }else{
            binding.btnPasscode.setVisibility(View.INVISIBLE);
            binding.btnLockscreen.setVisibility(View.VISIBLE);

        }
    }
}
