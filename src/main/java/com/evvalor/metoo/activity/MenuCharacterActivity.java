/*
 * Lets the user choose the lock screen's character image in one of two ways, then steps through
 * LockSettingActivity before starting the lock screen and finishing. An app image is picked in
 * GalleryActivity. An album image needs READ_EXTERNAL_STORAGE, requested through TedPermission,
 * and is then picked in a system image picker; the picked file's path is stored as a CharacterData
 * through LockDataManager. Each step reports back to onActivityResult, which uses the request code
 * to choose the next screen, so the four request codes must stay distinct.
 */
package com.evvalor.metoo.activity;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evvalor.metoo.R;
import com.evvalor.metoo.data.CharacterBalloonData;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.data.LockDataManager;
import com.evvalor.metoo.databinding.ActivityMenuCharacterBinding;
import com.evvalor.metoo.other.ImageManager;
import com.evvalor.metoo.other.Utils;

import java.util.ArrayList;

public class MenuCharacterActivity extends AppCompatActivity
{
    /**
     * Private, but still a compile-time constant, which lets it serve as a case label in
     * onActivityResult; its value only has to differ from the other three request codes.
     */
    private final int GALLARY_RESULT_CODE = 333; // requestCode
    public static final int REQUEST_APPIMAGE = 555;
    public static final int REQUEST_PATTERN = 666;
    public static final int REQUEST_GALLERY_FINISH = 222;

    private ActivityMenuCharacterBinding binding; // DataBinding

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard keeps Fresco from being initialized again when this activity is recreated, and
        // it runs before the layout is inflated.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this); // Fresco初期化
        }
        // DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_character);

        init(); // 初期化
    }

    // 初期化
    private void init() {
        // 「アプリ内絵文字選択」ボタンおしたとき
        binding.btnAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MenuCharacterActivity.this , GalleryActivity.class) , REQUEST_APPIMAGE);
            }
        });

        // 「アルバムから選択する」ボタンおしたとき
        binding.btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only from the grant callback; on denial the listener does
                // nothing beyond TedPermission's own message, so the user stays here.
                checkPermission(); // パーミッションのチェック
            }
        });
    }

    // パーミッションのチェック
    private void checkPermission() {
        TedPermission.with(this)
                // パーミッション許可/拒否すると呼ばれるリスナー
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() { // パーミッション許可OK
                        startGallary(); // ギャラリーアプリを起動
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) { // パーミッション拒否された場合
                        // ignore
                    }
                })
                .setDeniedMessage(getString(R.string.main_permission_m_denied)) // 拒否時のメッセージ
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE) // ギャラリーアプリ参照パーミッション
                .check();
    }

    // ギャラリーアプリを起動する
    private void startGallary() {
        // ギャラリーのインテントを宣言
        Intent intentGallery = new Intent(Intent.ACTION_PICK);

        // アクション実行のURI
        intentGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 型の指定
        intentGallery.setType("image/*");

        // ギャラリーを開く
        startActivityForResult(Intent.createChooser(intentGallery , "Select Picture") , GALLARY_RESULT_CODE);
    }

    // startActivityForResult()のcallback
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as backing out of a picker or of LockSettingActivity, is ignored,
        // which leaves the user on this screen to choose again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GALLARY_RESULT_CODE: // ギャラリーアプリから「画像のURI」を取得する

                    // 画像をえらんだ時
                    Uri uri = data.getData(); // 選択された画像のURIを取得

                    // ロックスクリーンに保存するキャラクターデータを登録
                    CharacterData characterData = new CharacterData(
                            ImageManager.getInstance(MenuCharacterActivity.this).getRealPathFromURI(uri) ,
                            new CharacterBalloonData(R.drawable.tren , 52 , 23 , 3 , "#ffffff")
                    );

                    // The character is stored before LockSettingActivity is launched; its path
                    // comes from ImageManager converting the picked content URI.
                    LockDataManager.getInstance(this).putCharacterData(characterData);

                    // 次の画面に遷移
                    startActivityForResult(new Intent(MenuCharacterActivity.this , LockSettingActivity.class) , REQUEST_GALLERY_FINISH);
                    break;

                // The app-image path stores nothing here and only moves on to LockSettingActivity
                // under its own request code.
                case REQUEST_APPIMAGE: // 「アプリで選択する」ボタンを押したあとの処理
                    // 次の画面に遷移
                    startActivityForResult(new Intent(MenuCharacterActivity.this , LockSettingActivity.class) , REQUEST_PATTERN);
                    break;

                // Both paths end here: once LockSettingActivity returns RESULT_OK, the lock screen
                // is started and this activity closes, whichever way the image was chosen.
                case REQUEST_PATTERN:
                case REQUEST_GALLERY_FINISH:
                    // ロックスクリーンを実行
                    Utils.startLockScreen(getApplicationContext());
                    finish();
                    break;
            }
        }
    }
}
