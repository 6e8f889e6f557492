/*
 * Shows a three-column grid of six lock-screen characters, lets the user pick one, then sends them
 * through PIN setup before starting the lock screen. The first two entries are built in. The other
 * four are photo slots, and slots 4 and 5 go through an in-app purchase unless test mode is on.
 * Picking a photo slot runs a storage-permission check and then an image crop at the screen's
 * aspect ratio. The cropped image is saved, recorded in LockDataManager and chained to
 * LockSettingActivity and PinCodeIntroActivity through onActivityResult, with the field index
 * carrying the chosen slot from the tap to the crop result. When the intro has been seen, creation
 * also walks a chain of overlay, account/phone-state and alarm permission dialogs.
 */
package com.evvalor.metoo.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evvalor.metoo.R;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.data.CharacterFailData;
import com.evvalor.metoo.data.ConstantDatas;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.databinding.ActivityGallaryBinding;
import com.evvalor.metoo.gallery.GalleryAdapter;
import com.evvalor.metoo.gallery.SpacesItemDecoration;
import com.evvalor.metoo.other.AlarmCheckManager;
import com.evvalor.metoo.other.ImageManager;
import com.evvalor.metoo.other.Utils;
import com.evvalor.metoo.system.ScreenService;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them together
     * with the crop library's code and MenuCharacterActivity's codes, so none of them may share a
     * value.
     */
    private final int GALLARY_RESULT_CODE = 333;
    private final int REQ_CODE_OVERLAY_PERMISSION = 4343;
    private final int REQ_CODE_SETTING = 2222;
    private final int SET_PIN_CODE = 777;

    private ActivityGallaryBinding binding;
    private ArrayList<CharacterData> characterData;
    private RecyclerView.LayoutManager layoutManager;
    private GalleryAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView ivLock;
    private TextView tvLock;
    private Button bUpdate;

    // Billing Info
    private static BillingProcessor bp;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    /**
     * Product IDs for the two paid photo slots. Position 4 buys PRODUCT_ID1 and position 5 buys
     * PRODUCT_ID2, and restoring purchase history maps them back to buy flags 1 and 2.
     */
    private static final String PRODUCT_ID1 = "com.evvalor.metoo.iab.item1";
    private static final String PRODUCT_ID2 = "com.evvalor.metoo.iab.item2";
    private static final String LOG_TAG = "iabv3";
    /**
     * Set true only by onBillingInitialized. Until then, taps on the paid slots never start a
     * purchase.
     */
    private boolean readyToPurchase = false;
    /**
     * Counts taps on the title. Every third tap flips test mode and resets the count to zero.
     */
    private int test_counter = 0;

    /**
     * Adapter position of the last tapped photo slot, from 2 to 5. onActivityResult reads it after
     * cropping to decide which slot the image belongs to, so it must be set before checkPermission
     * starts the crop.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before the layout is inflated, because its image views need
        // the pipeline to exist.
        Fresco.initialize(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallary);

        // Without a finished intro, the intro screen replaces this one. finish() does not return,
        // so the service start and init below still run in both branches.
        if (!LockDataManager.getInstance(this).getIntro()) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            checkOverlayPermission();
        }

        startService(new Intent(this, ScreenService.class));

        init();
    }

    /**
     * Builds the six grid entries, wires the tap handling and test-mode gestures, styles the trial
     * text and creates the billing processor. The list order fixes the adapter positions used
     * everywhere else: 0 is the default character, 1 is the second built-in character, and 2 to 5
     * are the photo slots.
     */
    private void init() {
        characterData = new ArrayList<>();
        characterData.add(ConstantDatas.DEFAULT_CHARACTER);
        characterData.add(new CharacterData(R.drawable.metoo2f, CharacterData.EXT_JPG,
                new CharacterFailData(R.drawable.metoo2, CharacterFailData.EXT_JPG
                        , R.raw.xylophone, "char2f"),
                "char2", ""));


        // Each photo slot shows its saved photo when its flag is set, and a placeholder box
        // otherwise. The mapping is fixed: position 2 uses MyPhoto0 with type 4, 3 uses MyPhoto
        // with 2, 4 uses MyPhoto3 with 5, and 5 uses MyPhoto2 with 3. The selection listener and
        // onActivityResult repeat the same pairs, so all three places must change together.
        if (LockDataManager.getInstance(this).getMyPhoto0()) {
            characterData.add(new CharacterData(4,
                    ImageManager.getInstance(this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(this).getMyPhotoData0()))));
        } else {
            characterData.add(new CharacterData(R.drawable.myphotobox03, CharacterData.EXT_JPG,
                    new CharacterFailData(R.drawable.myphotobox, CharacterFailData.EXT_JPG
                            , R.raw.xylophone, ""),
                    "", ""));
        }

        if (LockDataManager.getInstance(this).getMyPhoto()) {
            characterData.add(new CharacterData(2,
                    ImageManager.getInstance(this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(this).getMyPhotoData()))));
        } else {
            characterData.add(new CharacterData(R.drawable.myphotobox04, CharacterData.EXT_JPG,
                    new CharacterFailData(R.drawable.myphotobox, CharacterFailData.EXT_JPG
                            , R.raw.xylophone, ""),
                    "", ""));
        }

        if (LockDataManager.getInstance(this).getMyPhoto3()) {
            characterData.add(new CharacterData(5,
                    ImageManager.getInstance(this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(this).getMyPhotoData3()))));
        } else {
            characterData.add(new CharacterData(R.drawable.myphotobox05, CharacterData.EXT_JPG,
                    new CharacterFailData(R.drawable.myphotobox, CharacterFailData.EXT_JPG
                            , R.raw.xylophone, ""),
                    "", ""));
        }


        if (LockDataManager.getInstance(this).getMyPhoto2()) {
            characterData.add(new CharacterData(3,
                    ImageManager.getInstance(this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(this).getMyPhotoData2()))));
        } else {
            characterData.add(new CharacterData(R.drawable.myphotobox06, CharacterData.EXT_JPG,
                    new CharacterFailData(R.drawable.myphotobox, CharacterFailData.EXT_JPG
                            , R.raw.xylophone, ""),
                    "", ""));
        }

        recyclerView = binding.recycler;
        // Spacing between cells is 5 dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) Utils.convertPX(this, 5, "dp")));
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GalleryAdapter(this, characterData);
        adapter.setSelectCharacterListener(new GalleryAdapter.onSelectCharacterListener() {
            @Override
            public void onSelectCharacter(int idx) {
                // Positions 0 and 1 are built-in characters that need no photo, so they go
                // straight to PIN setup.
                if (idx < 2) {
                    startActivityForResult(new Intent(GalleryActivity.this, LockSettingActivity.class), SET_PIN_CODE);
                } else {
                    // Stored before any permission or purchase step, so that the later crop result
                    // can be matched to this slot.
                    index = idx;

                    switch (index) {
                        case 2:
                            // The saved-photo flag is cleared first, so the check below takes the
                            // permission path and a new photo is picked on each tap of this slot.
                            LockDataManager.getInstance(GalleryActivity.this).putMyPhoto0(false);
                            if (!LockDataManager.getInstance(GalleryActivity.this).getMyPhoto0()) {
                                checkPermission();
                            } else {
                                CharacterData characterData = new CharacterData(4,
                                        ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(GalleryActivity.this).getMyPhotoData0())));
                                LockDataManager.getInstance(GalleryActivity.this).putCharacterData(characterData);

                                startActivityForResult(new Intent(GalleryActivity.this, LockSettingActivity.class), SET_PIN_CODE);
                            }
                            break;
                        case 3:
                            LockDataManager.getInstance(GalleryActivity.this).putMyPhoto(false);
                            if (!LockDataManager.getInstance(GalleryActivity.this).getMyPhoto()) {
                                checkPermission();
                            } else {
                                CharacterData characterData = new CharacterData(2,
                                        ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(GalleryActivity.this).getMyPhotoData())));
                                LockDataManager.getInstance(GalleryActivity.this).putCharacterData(characterData);

                                startActivityForResult(new Intent(GalleryActivity.this, LockSettingActivity.class), SET_PIN_CODE);
                            }
                            break;
                        case 4:
                            // For position 4, an owned purchase clears the photo flag so the user
                            // picks a new photo. With no photo set and billing initialized, a
                            // purchase of PRODUCT_ID1 starts outside test mode, and its success
                            // callback runs the permission and crop flow. In test mode the
                            // purchase is skipped and cropping starts directly.
                            if (LockDataManager.getInstance(getApplicationContext()).getBuyInfo1()) {
                                LockDataManager.getInstance(GalleryActivity.this).putMyPhoto3(false);
                            }

                            if (!LockDataManager.getInstance(GalleryActivity.this).getMyPhoto3()) {
                                if (!readyToPurchase) {
                                    showToast("Billing not initialized.");
                                } else {
                                    if (!LockDataManager.getInstance(GalleryActivity.this).getTestMode()) {
                                        bp.purchase(GalleryActivity.this, PRODUCT_ID1);
                                    } else {
                                        checkPermission();
                                    }
                                }
                            } else {
                                // With a photo already set, the stored path is reused as the
                                // current character and PIN setup follows without cropping.
                                CharacterData characterData = new CharacterData(5,
                                        ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(GalleryActivity.this).getMyPhotoData3())));
                                LockDataManager.getInstance(GalleryActivity.this).putCharacterData(characterData);

                                startActivityForResult(new Intent(GalleryActivity.this, LockSettingActivity.class), SET_PIN_CODE);
                            }
                            break;
                        case 5:
                            // Position 5 repeats the steps of position 4 with the MyPhoto2 flag
                            // and PRODUCT_ID2.
                            if (LockDataManager.getInstance(getApplicationContext()).getBuyInfo2()) {
                                LockDataManager.getInstance(GalleryActivity.this).putMyPhoto2(false);
                            }

                            if (!LockDataManager.getInstance(GalleryActivity.this).getMyPhoto2()) {
                                if (!readyToPurchase) {
                                    showToast("Billing not initialized.");
                                } else {
                                    if (!LockDataManager.getInstance(GalleryActivity.this).getTestMode()) {
                                        bp.purchase(GalleryActivity.this, PRODUCT_ID2);

                                    } else {
                                        checkPermission();
                                    }
                                }
                            } else {
                                CharacterData characterData = new CharacterData(3,
                                        ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(Uri.parse(LockDataManager.getInstance(GalleryActivity.this).getMyPhotoData2())));
                                LockDataManager.getInstance(GalleryActivity.this).putCharacterData(characterData);

                                startActivityForResult(new Intent(GalleryActivity.this, LockSettingActivity.class), SET_PIN_CODE);
                            }
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        ivLock = (ImageView) findViewById(R.id.ivCenter11);
        ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In test mode, a tap on this image clears the flags of the first two photo slots
                // (positions 2 and 3).
                if (LockDataManager.getInstance(GalleryActivity.this).getTestMode()) {
                    LockDataManager.getInstance(GalleryActivity.this).putMyPhoto0(false);
                    LockDataManager.getInstance(GalleryActivity.this).putMyPhoto(false);
                }
            }
        });

        tvLock = (TextView) findViewById(R.id.gallTextTitle);
        tvLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 테스트 버전 관련 소스코드
                test_counter++;

                // One of these two branches fires on every third tap, so the counter never passes
                // 3 and each third tap flips test mode.
                if (test_counter == 3 && !LockDataManager.getInstance(GalleryActivity.this).getTestMode()) {
                    test_counter = 0;
                    LockDataManager.getInstance(GalleryActivity.this).putTestMode(true);
                } else if (test_counter == 3 && LockDataManager.getInstance(GalleryActivity.this).getTestMode()) {
                    test_counter = 0;
                    LockDataManager.getInstance(GalleryActivity.this).putTestMode(false);
                }
            }
        });

        TextView tv = (TextView) findViewById(R.id.gallTextTrialInfo);
        // The first character and everything from index 2 to the end get colors at alpha 0x7f,
        // about half transparent. The character at index 1 keeps the default color.
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(getString(R.string.gallery_trial_info)));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#7fFF0000")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#7f4463fd")), 2, getString(R.string.gallery_trial_info).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);


        //Billing
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // The processor is kept in a static field so that consumeItem can reach it. A completed
        // purchase goes straight to the permission and crop step, using the index saved at tap
        // time.
        bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                showToast("onProductPurchased: " + productId);
                checkPermission();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                showToast("onPurchaseHistoryRestored");
                // Restoring history turns each owned product into its persistent buy flag. The tap
                // handler reads these flags for positions 4 and 5.
                for (String sku : bp.listOwnedProducts()) {
                    if (sku.equals(PRODUCT_ID1)) {
                        LockDataManager.getInstance(getApplicationContext()).putBuyInfo1(true);
                    } else if (sku.equals(PRODUCT_ID2)) {
                        LockDataManager.getInstance(getApplicationContext()).putBuyInfo2(true);
                    }
                }
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                showToast("onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                showToast("onBillingInitialized");
                readyToPurchase = true;
            }
        });
    }


    private void showToast(String message) {
    }

    /**
     * Asks for permission to read storage, and opens the cropper only once that permission is
     * granted.
     */
    private void checkPermission() {
        TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startGallary();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .setDeniedMessage(getString(R.string.main_permission_m_denied))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Opens the crop screen with an aspect ratio equal to the display's width and height, each
     * divided by their greatest common divisor.
     */
    private void startGallary() {
        int temp, war, har;
        //비율을 정하기 위해 나눌 값을 구함
        int rWidth, rHeight, min, max, rGcd;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        rWidth = displayMetrics.widthPixels;
        rHeight = displayMetrics.heightPixels;

        //비율을 정하기 위해 나눌 값을 구함
        if (rWidth < rHeight) {
            max = rHeight;
            min = rWidth;
        } else {
            max = rWidth;
            min = rHeight;
        }

        // Euclid's algorithm replaces (max, min) with (min, max % min) until the remainder is
        // zero, at which point min is the GCD. For a 1080x1920 screen: 1920%1080=840,
        // 1080%840=240, 840%240=120 and 240%120=0, so the GCD is 120.
        while (true) {
            temp = max % min;
            if (temp != 0) {
                max = min;
                min = temp;
            } else {
                break;
            }
        }

        rGcd = min;
        // With a GCD of 120, the ratio becomes 1080/120 = 9 by 1920/120 = 16.
        war = rWidth / rGcd;
        har = rHeight / rGcd;

        // The crop result comes back to onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Photo Pass")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(war, har)
                .setCropMenuCropButtonIcon(R.drawable.ic_ok)
                .start(this);

    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity is torn down.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees every result first, and results it does not claim go to the
        // superclass. In either case the switch below still runs.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        CropImage.ActivityResult result = CropImage.getActivityResult(data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After PIN setup, PinCodeIntroActivity follows, and its OK result comes back
                // below as REQUEST_GALLERY_FINISH.
                case SET_PIN_CODE:
                    startActivityForResult(new Intent(this, PinCodeIntroActivity.class), MenuCharacterActivity.REQUEST_GALLERY_FINISH);
                    break;

                // Either finishing code starts the lock screen and closes the gallery.
                case MenuCharacterActivity.REQUEST_PATTERN:
                case MenuCharacterActivity.REQUEST_GALLERY_FINISH:
                    Utils.startLockScreen(getApplicationContext());
                    finish();
                    break;

                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // The cropped image is written as a JPEG keyed by the slot index. Its file
                    // path becomes both the current character and the slot's stored photo, using
                    // the same index-to-type pairs as init, and PIN setup then starts.
                    Uri uri = Utils.saveUritoJpeg(GalleryActivity.this, result.getUri(), index);
                    CharacterData characterData = null;
                    switch (index) {
                        case 2:
                            characterData = new CharacterData(4,
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            LockDataManager.getInstance(GalleryActivity.this).putMyPhotoData0(
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            break;
                        case 3:
                            characterData = new CharacterData(2,
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            LockDataManager.getInstance(GalleryActivity.this).putMyPhotoData(
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            break;
                        case 4:
                            characterData = new CharacterData(5,
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            LockDataManager.getInstance(GalleryActivity.this).putMyPhotoData3(
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            break;
                        case 5:
                            characterData = new CharacterData(3,
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            LockDataManager.getInstance(GalleryActivity.this).putMyPhotoData2(
                                    ImageManager.getInstance(GalleryActivity.this).getRealPathFromURI(uri));
                            break;
                    }

                    LockDataManager.getInstance(GalleryActivity.this).putCharacterData(characterData);

                    startActivityForResult(new Intent(GalleryActivity.this, LockSettingActivity.class), SET_PIN_CODE);
                    break;
            }
        }
        // Cropping failed
        else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
            Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
        } else {
            // Results that are neither OK nor a crop error land here. The return from the overlay
            // settings screen is handled in this branch and always continues the chain with
            // checkMPermission, whether or not overlay drawing was granted.
            switch (requestCode) {
                case REQ_CODE_OVERLAY_PERMISSION:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this.getApplicationContext())) {
                        }
                    }
                    checkMPermission();

                    break;

                case REQ_CODE_SETTING:
                    if (resultCode == RESULT_OK) {
                        Utils.startLockScreen(getApplicationContext());
                        finish();
                    }
                    break;
            }
        }
    }


    /**
     * First link of the startup permission chain. On M and later, if overlay drawing is not
     * allowed, a dialog offers the overlay settings screen; otherwise it moves straight on to
     * checkMPermission. Declining the dialog ends the chain.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this.getApplicationContext())) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.main_permission_overlay_title);
                builder.setMessage(R.string.main_permission_overlay_message);
                builder.setPositiveButton(R.string.main_permission_ops_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestOverlayPermission();
                    }
                });

                builder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                builder.show();
            } else {
                checkMPermission();
            }
        } else {
            checkMPermission();
        }
    }

    /**
     * Last link of the chain. On KitKat and later, if AlarmCheckManager reports its permission
     * missing, a dialog offers to start its request, and declining does nothing further.
     */
    private void checkOpsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (!AlarmCheckManager.getInstance(getApplicationContext()).checkPermission()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.main_permission_ops_title);
                builder.setMessage(R.string.main_permission_ops_message);
                builder.setPositiveButton(R.string.main_permission_ops_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AlarmCheckManager.getInstance(getApplicationContext()).startRequestPermission();
                    }
                });
                builder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        // The package URI opens the overlay setting for this app, and its result returns under
        // REQ_CODE_OVERLAY_PERMISSION.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQ_CODE_OVERLAY_PERMISSION);
    }

    /**
     * On M and later, requests the account and phone-state permissions when either one is missing.
     * It first shows a rationale dialog if the system says one is due. With both already granted,
     * it moves on to checkOpsPermission.
     */
    private void checkMPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if the account and phone state permissions have been granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.main_permission_m_title);
                    builder.setMessage(R.string.main_permission_m_message);
                    builder.setPositiveButton(R.string.main_permission_m_positive, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            requestMPermission();
                        }
                    });

                    builder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Toast.makeText(GalleryActivity.this, R.string.main_permission_m_denied, Toast.LENGTH_LONG).show();
                        }
                    });

                    builder.show();
                } else {
                    requestMPermission();
                }
            } else {
                checkOpsPermission();
            }
        }
    }

    /**
     * Both the granted and the denied callbacks continue to checkOpsPermission, so a refusal does
     * not stop the chain.
     */
    private void requestMPermission() {
        TedPermission.with(this.getApplicationContext())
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
                .setPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE)
                .check();
    }


    // 소모품 아이템 소비하는 함수
    public static void consumeItem(Context con) {
        // Consumes both products so they can be bought again, and test mode skips this. It uses
        // the static processor created in init, so a GalleryActivity must have been created first.
        if (!LockDataManager.getInstance(con).getTestMode()) {
            bp.consumePurchase(PRODUCT_ID1);
            bp.consumePurchase(PRODUCT_ID2);
        }
    }

    private void purchaseSetDisp() {
        TextView tv = (TextView) findViewById(R.id.gallTextTrialInfo);
        tv.setVisibility(View.GONE);
        bUpdate.setVisibility(View.GONE);
    }
}
