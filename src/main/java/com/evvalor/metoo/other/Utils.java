/*
 * Static helpers for a lock-screen feature. They compare traced coordinate sequences within a
 * radius taken from ConstantDatas, load character and balloon images into views through Glide, and
 * add or remove a full-screen overlay window holding a LockScreenLayout. The public static fields
 * carry the overlay state between startLockScreen, onStartLockScreen and stopLockScreen, and the
 * overlay's finish listener calls stopLockScreen. startLockScreen is the entry point: it checks
 * the overlay permission and the passcode before the private method adds the view. Other helpers
 * store the setup date and version through LockDataManager, count elapsed days or minutes, copy an
 * image into private storage and read the screen metrics.
 */
package com.evvalor.metoo.other;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evvalor.metoo.R;
import com.evvalor.metoo.custom.LockCoordinate;
import com.evvalor.metoo.custom.LockScreenLayout;
import com.evvalor.metoo.data.CharacterBalloonData;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.data.ConstantDatas;
import com.evvalor.metoo.data.LockDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Non-null only from just before addView in onStartLockScreen until stopLockScreen removes the
     * view. Both methods use it as the "overlay is showing" flag.
     */
    public static WindowManager mWindowManager;
    public static KeyguardManager keyguardManager;
    /**
     * Created once from keyguardManager and then reused. disableKeyguard is called on it each time
     * a new overlay is added.
     */
    public static KeyguardManager.KeyguardLock lock;
    /**
     * The inflated overlay view. It is replaced each time a new overlay is added and is removed by
     * stopLockScreen.
     */
    public static LockScreenLayout view;


    /**
     * Plain Euclidean distance between two points; for example, (0,0) and (3,4) give 5.0.
     */
    public static double coordinateDistance(LockCoordinate c1, LockCoordinate c2) {
        float C_X = c1.getCoordX() - c2.getCoordX();
        float C_Y = c1.getCoordY() - c2.getCoordY();
        return Math.sqrt(C_X * C_X + C_Y * C_Y);
    }

    /**
     * Returns true only when both lists are non-empty and equally long, and each pair at the same
     * index lies within two thirds of the radius. A radius of 30 gives a tolerance of 20. The
     * first pair farther apart ends the loop with false. Empty or unequal lists return false
     * without comparing any points.
     */
    public static boolean coordinateArrayEqual(Context con, ArrayList<LockCoordinate> coordinatesA, ArrayList<LockCoordinate> coordinatesB) {

        boolean bool = false;
        int length = coordinatesA.size();
        float R = (float) (ConstantDatas.getRadius(con) / 1.5);

        if (length == coordinatesB.size() && coordinatesA.size() != 0 && coordinatesB.size() != 0) {
            for (int i = 0; i < length; i++) {
                LockCoordinate coordA = coordinatesA.get(i);
                LockCoordinate coordB = coordinatesB.get(i);
                double d = coordinateDistance(coordA, coordB);

                if (d <= R) {
                    bool = true;
                } else {
                    bool = false;
                    break;
                }
            }
        }
        return bool;
    }

    /**
     * Searches coordinatesA for coordinatesB as a run of consecutive points, each within the full
     * radius. b counts how many points of B have matched so far. A miss resets b to 0, and the
     * current A point is not retried against B[0]. For example, B of size 2 and A = [miss, near
     * B0, near B1] returns true at i = 2. If A is shorter than B, or B is empty, the result is
     * false.
     */
    public static boolean isInCoordinateArray(Context con, ArrayList<LockCoordinate> coordinatesA, ArrayList<LockCoordinate> coordinatesB) {
        boolean bool;
        int sizeA = coordinatesA.size();
        int sizeB = coordinatesB.size();
        if (coordinatesA.size() < coordinatesB.size()) bool = false;
        else {
            int b = 0;
            float R = ConstantDatas.getRadius(con);
            for (int i = 0; i < sizeA; i++) {
                if (b >= sizeB) break;
                LockCoordinate coordA = coordinatesA.get(i);
                LockCoordinate coordB = coordinatesB.get(b);
                double d = coordinateDistance(coordA, coordB);
                if (d <= R) {
                    if (b == sizeB - 1) return true;
                    b++;
                } else b = 0;

            }
            bool = false;

        }
        return bool;
    }

    /**
     * Converts x from dp or sp to pixels with the current display metrics; for example, 16 dp at
     * density 2.0 gives 32 px. Any other mode string returns 0.
     */
    public static float convertPX(Context con, float x, String mode) {

        float returnV = 0.0f;

        switch (mode) {
            case "dp":
                returnV = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, con.getResources().getDisplayMetrics());
                break;
            case "sp":
                returnV = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, x, con.getResources().getDisplayMetrics());
                break;
        }
        return returnV;
    }

    public static void settingCharacterToImageView(Context con, CharacterData selectedCharacter, ImageView imageView, TextView tv, int mSetupDate) {

        // A gallery character loads from a file path with both caches off, so a replaced file at
        // the same path shows the new image.
        if (selectedCharacter.getType() == CharacterData.TYPE_GALLARY) {
            Glide.with(con).load(selectedCharacter.getDefaultImagePath())
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);
        } else {
            // For other types, an extension other than EXT_GIF and a file name other than "char1"
            // or "char2" leave the ImageView unchanged.
            if (selectedCharacter.getExtension() == CharacterData.EXT_GIF) {
                // A GIF-extension character loads the same drawable as "char1". RESOURCE caching
                // keeps the decoded resource on disk for reuse.
                Glide.with(con).load(R.drawable.metoo1).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            } else if(selectedCharacter.getFileName().equals("char1")){
                Glide.with(con).load(R.drawable.metoo1).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            } else if(selectedCharacter.getFileName().equals("char2")){
                Glide.with(con).load(R.drawable.metoo2).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            }
        }
    }

    /**
     * Chooses the failure image, which differs from the image settingCharacterToImageView shows.
     */
    public static void settingFailCharacterToImageView(Context con, CharacterData selectedCharacter, ImageView imageView) {

        // For a gallery character the id picks the image, and ids other than 2, 3 and 4 share one
        // fallback. For other types, only "char1" and "char2" set an image.
        if (selectedCharacter.getType() == CharacterData.TYPE_GALLARY) {
            if (selectedCharacter.getId() == 2) {
                Glide.with(con)
                        .load(R.drawable.metoo3).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            } else if (selectedCharacter.getId() == 3) {
                Glide.with(con)
                        .load(R.drawable.metoo4).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            } else if (selectedCharacter.getId() == 4) {
                Glide.with(con)
                        .load(R.drawable.metoo30).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            } else {
                Glide.with(con)
                        .load(R.drawable.metoo31).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            }
        } else {
            // Non-gallery characters get the "f" drawable paired with the drawable
            // settingCharacterToImageView uses for the same file name.
            if(selectedCharacter.getFileName().equals("char1")){
                Glide.with(con).load(R.drawable.metoo1f).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            } else if(selectedCharacter.getFileName().equals("char2")){
                Glide.with(con).load(R.drawable.metoo2f).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            }
        }
    }

    /**
     * Places the speech-balloon image with three ConstraintLayout guidelines and styles its text
     * views. Both JSON objects act as maps from keys to views. A missing key throws JSONException,
     * which hides the balloon image. All three guideline keys are read first, so a missing
     * guideline key hides the balloon before any text is changed.
     */
    public static void settingBalloon(Context con, CharacterData selectedCharacter, JSONObject textViews, ImageView imageView, JSONObject guidelines) {

        CharacterBalloonData balloonData = selectedCharacter.getBalloon();

        if (balloonData ==null || guidelines ==null) {
            imageView.setVisibility(View.GONE);
        } else {
            try {
                Guideline left = (Guideline) guidelines.get("left");
                Guideline right = (Guideline) guidelines.get("right");
                Guideline top = (Guideline) guidelines.get("top");
                // A null or empty textViews skips the text and colour step but still lets the
                // balloon be positioned below.
                if (textViews ==null || textViews.length() == 0) {
                } else {
                    // Only the first two entries of the DateManager array are used: one for the
                    // top text and one for the bottom text. The big and normal views only receive
                    // the colour.
                    String[] data = DateManager.getInstance(con).get();
                    String mTextColor = balloonData.getTextColor();
                    TextView tv_top = (TextView) textViews.get("top");
                    TextView tv_bottom = (TextView) textViews.get("bottom");
                    TextView tv_big = (TextView) textViews.get("big");
                    TextView tv_normal = (TextView) textViews.get("normal");
                    // The balloon's colour string, such as "#FF0000", is parsed again for each of
                    // the four views.
                    tv_top.setTextColor(Color.parseColor(mTextColor));
                    tv_bottom.setTextColor(Color.parseColor(mTextColor));
                    tv_big.setTextColor(Color.parseColor(mTextColor));
                    tv_normal.setTextColor(Color.parseColor(mTextColor));
                    tv_top.setText(data[0]);
                    tv_bottom.setText(data[1]);
                }
                // Only app and gallery characters move the guidelines and show the balloon image.
                // Other types leave the guidelines and the image's visibility as they were.
                if (selectedCharacter.getType() == CharacterData.TYPE_APP || selectedCharacter.getType() == CharacterData.TYPE_GALLARY) {
                    imageView.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams leftLP = (ConstraintLayout.LayoutParams) left.getLayoutParams();
                    // Balloon x, y and width are percentages of the parent. For x = 10 and width =
                    // 50, the left guideline sits at 0.10 and the right one at 0.60; the top
                    // guideline sits at y × 0.01.
                    leftLP.guidePercent = (float) (balloonData.getX() * 0.01);
                    left.setLayoutParams(leftLP);
                    ConstraintLayout.LayoutParams topLP = (ConstraintLayout.LayoutParams) top.getLayoutParams();
                    topLP.guidePercent = (float) (balloonData.getY() * 0.01);
                    top.setLayoutParams(topLP);
                    ConstraintLayout.LayoutParams rightLP = (ConstraintLayout.LayoutParams) right.getLayoutParams();
                    rightLP.guidePercent = (float) ((balloonData.getX() + balloonData.getWidth()) * 0.01);
                    right.setLayoutParams(rightLP);
                    Glide.with(con).load(balloonData.getBalloonImageId()).apply(new RequestOptions()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
                }
            } catch (JSONException e) {
                imageView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

    }

    /**
     * Adds the overlay only when locking is enabled, a pattern is stored and no overlay is
     * showing. If one is already showing, it calls stopUpdateDate and stopSleepTime on the
     * existing view instead of adding another.
     */
    private static void onStartLockScreen(Context con) {
        boolean isLock = LockDataManager.getInstance(con).getLockEnable();
        String pattern = LockDataManager.getInstance(con).getPattern();

        if (isLock) {
            if (pattern != null) {
                if (mWindowManager == null) {

                    // Initializes Fresco at most once per process, before the lock layout is
                    // inflated.
                    if (!Fresco.hasBeenInitialized()) {
                        Fresco.initialize(con);
                    }

                    LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent because the view goes straight into the window
                    // manager with its own layout params.
                    view = (LockScreenLayout) inflater.inflate(R.layout.activity_lock, null);


                    // The finish callback is how the overlay removes itself, through
                    // stopLockScreen.
                    view.setOnFinishListener(new LockScreenLayout.OnfinishListener() {
                        @Override
                        public void onFinish() {
                            stopLockScreen();
                        }
                    });

                    // A TYPE_PHONE window with flags to show over the keyguard, dismiss it and
                    // cover the full screen including the status bar. The translucent pixel format
                    // lets transparent areas of the layout show through.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                            PixelFormat.TRANSLUCENT);

                    // Keeps the overlay in portrait whatever the device orientation is.
                    params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                    // Each flag is only set on the API level that introduced it.
                    int uiOption = view.getSystemUiVisibility();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                    view.setSystemUiVisibility(uiOption);

                    // Cached in static fields so repeated starts reuse the same KeyguardManager
                    // and keyguard lock.
                    if (keyguardManager == null) {
                        keyguardManager = (KeyguardManager) con.getSystemService(Context.KEYGUARD_SERVICE);
                    }
                    if (lock == null) {
                        lock = keyguardManager.newKeyguardLock("KEYGUARD_SERVICE");
                    }
                    // Disables the system keyguard so the overlay is the only lock shown.
                    lock.disableKeyguard();
                    // Set just before addView; from this point stopLockScreen will find and remove
                    // the view.
                    mWindowManager = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
                    mWindowManager.addView(view, params);
                } else {
                    view.stopUpdateDate();
                    view.stopSleepTime();
                }
            }

        }

    }

    /**
     * On API level M and above, nothing happens unless Settings.canDrawOverlays grants the overlay
     * permission. On every level, a stored passcode is also required before onStartLockScreen
     * runs.
     */
    public static void startLockScreen(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                if (LockDataManager.getInstance(context).getPassCode() != null) {
                    onStartLockScreen(context);
                }
            }

        } else {
            if (LockDataManager.getInstance(context).getPassCode() != null) {
                onStartLockScreen(context);
            }
        }
    }

    /**
     * Does nothing when no overlay is showing. Otherwise it resets the view's system UI flags to
     * the layout-stable set before removing it. It then clears mWindowManager so the next start
     * inflates and adds a fresh view.
     */
    public static void stopLockScreen() {
        if (mWindowManager != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mWindowManager.removeView(view);
            mWindowManager = null;
        }
    }

    /**
     * Returns the language code of the configuration locale, for example "en" or "ko".
     */
    public static String getUserLanguage(Context con) {
        Locale systemLocale = con.getResources().getConfiguration().locale;
        return systemLocale.getLanguage();
    }

    /**
     * Stores the version code and the first setup time once each. LockDataManager returns -1 when
     * a value is not yet stored, so later calls keep the original values.
     */
    public static void saveSetupDate(Context con) {

        int vc = getVersionCode(con);
        long mNow;

        if (LockDataManager.getInstance(con).getSWVersion() == -1) {
            LockDataManager.getInstance(con).putSWVersion(vc);
        }

        if (LockDataManager.getInstance(con).getSetUpDate() == -1) {
            mNow = System.currentTimeMillis();
            LockDataManager.getInstance(con).putSetUpDate(mNow);
        }
    }

    /**
     * Falls back to 1 when the package lookup fails.
     */
    public static int getVersionCode(Context con) {
        int versionCode = 1;

        try {
            versionCode = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Counts day boundaries crossed by integer-dividing both epoch-millisecond values by
     * 86,400,000 and subtracting. The boundaries fall at UTC midnight, not local midnight. For
     * example, setup at 23:00 UTC and now at 01:00 UTC the next day gives 1, although only two
     * hours have passed. The result is -1 only if an exception is caught.
     */
    public static int getCountSetupDay(long mSetupDate) {

        int result = -1;
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            //오늘의 날짜 정보
            Calendar today = Calendar.getInstance();
            long lToday = today.getTimeInMillis();
            lToday = lToday / (1000 * 60 * 60 * 24);

            long dDay = mSetupDate / (1000 * 60 * 60 * 24);

            long betweenDate = lToday - dDay;

            result = (int) betweenDate;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Counts elapsed minutes the same way, dividing by 60,000, so it counts minute boundaries
     * rather than full minutes. For example, setup at 10:00:59 and now at 10:01:00 gives 1.
     */
    public static int getCountSetupDayTime(long mSetupDate) {

        int result = -1;
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            //오늘의 날짜 정보
            Calendar today = Calendar.getInstance();
            long lToday = today.getTimeInMillis();
            lToday = lToday / (1000 * 60);

            long dDay = mSetupDate / (1000 * 60);

            long betweenDate = lToday - dDay;

            Log.e("날짜", lToday + " today");
            Log.e("날짜", dDay + " dday");
            Log.e("날짜", betweenDate + " count");

            result = (int) betweenDate;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies the file at the Uri's path into the app-private "imageDir" directory and returns a
     * file Uri for the copy. Values 2 to 5 of extension each pick a fixed file name, and that
     * name's earlier copy is overwritten. The Uri's path is opened as a local file. IOExceptions
     * are only printed, so the Uri is returned even when the copy did not complete.
     */
    public static Uri saveUritoJpeg(Context con,Uri uri,int extension){

        //외부 경로를 내부 경로로 복사
        File copyF = null;
        ContextWrapper cw = new ContextWrapper(con);
        File directory = cw.getDir("imageDir",Context.MODE_PRIVATE);
        File file = new File(uri.getPath());

        switch (extension) {
            case 2:
                copyF = new File(directory, "myphoto.jpg");
                break;
            case 3:
                copyF = new File(directory, "myphoto3.jpg");
                break;
            case 4:
                copyF = new File(directory, "myphoto4.jpg");
                break;
            case 5:
                copyF = new File(directory, "myphoto5.jpg");
                break;
        }

        Uri imgUri = Uri.fromFile(copyF);

        try {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(file);
                out = new FileOutputStream(copyF);

                byte[] buf = new byte[1024];
                int len;

                // Copies in 1024-byte chunks until read returns a non-positive count, which
                // happens at end of stream.
                while (true) {
                    len = in.read(buf);
                    if (len > 0) {
                        out.write(buf, 0, len);
                    } else break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in the finally block whether or not the copy loop threw.
                if (in != null) in.close();
                if (out != null) out.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return imgUri;
    }

    /**
     * Width in pixels from the current display metrics, which follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Log.d("TAG",dm.widthPixels +"  displayMetrics.widthPixels");
        return dm.widthPixels;
    }

}
