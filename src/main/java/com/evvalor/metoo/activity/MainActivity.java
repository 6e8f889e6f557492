/*
 * The entry screen sends first-time users to the intro and otherwise offers buttons for the intro,
 * pattern setup and the character gallery. On that second path it also starts ScreenService and
 * runs a chain of permission checks. The chain checks overlay permission first, then GET_ACCOUNTS
 * and READ_PHONE_STATE, then the AlarmCheckManager check, and each step starts the next once it is
 * settled. Results from the overlay settings screen and from LockSettingActivity come back through
 * onActivityResult, keyed by the two request codes.
 */
package com.evvalor.metoo.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evvalor.metoo.R;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.databinding.ActivityMainBinding;
import com.evvalor.metoo.other.AlarmCheckManager;
import com.evvalor.metoo.other.Utils;
import com.evvalor.metoo.system.ScreenService;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;

    /**
     * The request codes only need to differ from each other. onActivityResult matches them to tell
     * the overlay settings result apart from the pattern setup result.
     */
    final private int REQ_CODE_OVERLAY_PERMISSION = 4343;
    final private int REQ_CODE_SETTING = 2222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);


        // getIntro is false until IntroActivity has run. A first launch therefore opens the intro
        // and finishes this activity without starting the service or the permission checks.
        if(!LockDataManager.getInstance(this).getIntro()){
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        }else{
            // init only wires the buttons, and checkOverlayPermission then begins the permission
            // chain. Because the dialogs do not block, the service starts right away, however they
            // are later answered.
            init();
            checkOverlayPermission();

            Intent dataSyncIntent = new Intent(this, ScreenService.class);
            startService(dataSyncIntent);
        }
    }

    private void init(){
        // The intro and gallery buttons finish this activity. Pattern setup keeps it open so it
        // can receive the result.
        binding.btnIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, IntroActivity.class));
                finish();
            }
        });

        binding.btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, LockSettingActivity.class), REQ_CODE_SETTING);
            }
        });

        binding.btnCharacter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
                finish();
            }
        });
    }


    /**
     * From API 23, drawing over other apps needs the user's grant in system settings. If that
     * grant is missing, a dialog offers to open the settings screen, and the negative button ends
     * the chain there. If it is already granted or the API is older, the chain moves straight to
     * checkMPermission.
     */
    private void checkOverlayPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.main_permission_overlay_title);
            builder.setMessage(R.string.main_permission_overlay_message);
            builder.setPositiveButton(R.string.main_permission_ops_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestOverlayPermission();
                }
            });
            builder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }else{
            checkMPermission();
        }
    }

    /**
     * Shows a dialog only from API 19, and only when AlarmCheckManager reports its permission
     * missing. The positive button asks AlarmCheckManager to start its request, and the negative
     * one just closes the dialog. This is the last step of the chain.
     */
    private void checkOpsPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(!AlarmCheckManager.getInstance(getApplicationContext()).checkPermission()){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.main_permission_ops_title);
                builder.setMessage(R.string.main_permission_ops_message);
                builder.setPositiveButton(R.string.main_permission_ops_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlarmCheckManager.getInstance(getApplicationContext()).startRequestPermission();
                    }
                });
                builder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                builder.show();

            }

        }
    }

    /**
     * Opens the system overlay settings screen for this package, and the result comes back with
     * REQ_CODE_OVERLAY_PERMISSION.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQ_CODE_OVERLAY_PERMISSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results with any other request code are ignored.
        switch (requestCode){
            case REQ_CODE_SETTING:
                // Only RESULT_OK, which LockSettingActivity sends after a confirmed pattern,
                // starts the lock screen and closes this screen. Backing out of setup leaves this
                // screen open.
                if(resultCode == RESULT_OK){
                    Utils.startLockScreen(getApplicationContext());
                    finish();
                }
                break;
            case REQ_CODE_OVERLAY_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(getApplicationContext())) {
                    }
                }

                // The chain moves on to the runtime permissions whether or not overlay permission
                // was granted in settings.
                checkMPermission();
                break;
        }
    }


    /**
     * Acts only from API 23, and on older versions it returns without reaching checkOpsPermission.
     * With both permissions granted it moves on. Otherwise, if the system advises a rationale for
     * either one, a dialog explains before requesting, and declining shows a toast and stops the
     * chain.
     */
    private void checkMPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                checkOpsPermission();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.GET_ACCOUNTS) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.main_permission_m_title);
                    builder.setMessage(R.string.main_permission_m_message);
                    builder.setPositiveButton(R.string.main_permission_m_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestMPermission();
                        }
                    });
                    builder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MainActivity.this, R.string.main_permission_m_denied, Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.show();
                } else {
                    requestMPermission();
                }
            }
        }
    }

    /**
     * Requests both permissions through TedPermission. Both the granted and the denied callbacks
     * continue to checkOpsPermission, so a refusal does not stop the chain here.
     */
    private void requestMPermission(){
        TedPermission.with(getApplicationContext())
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        checkOpsPermission();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        checkOpsPermission();
                    }
                })
                .setDeniedMessage(getString(R.string.main_permission_m_denied))
                .setPermissions(android.Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.READ_PHONE_STATE).check();
    }

}
