/*
 * Drives the character gallery from its grid through the screens each choice opens. The setup
 * makes the billing service unbindable, marks the intro seen, allows overlays and grants account
 * and phone permissions before building the gallery, then empties the start queue so each test
 * sees only the starts its own taps cause. Tests pick grid positions with choose, build the
 * permission, crop and setting activities from the intents the gallery started, and hand their
 * results back through receiveResult. They then check the saved character data, the setting screen
 * and the lock overlay, waiting on Glide loads that finish on other threads.
 */
package com.evvalor.metoo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.metoo.activity.GalleryActivity;
import com.evvalor.metoo.activity.LockSettingActivity;
import com.evvalor.metoo.activity.PinCodeIntroActivity;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.other.Utils;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The character gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTestCase {
    /**
     * Built fresh before each test by openGallery.
     */
    private GalleryActivity gallery;

    @Before
    public void openGallery() {
        // No billing service on this phone.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        data().putIntro(true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
        // setup() takes the gallery through create, start and resume; whatever it starts while
        // opening is dropped on the next line.
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Whether an activity of this type was started since the last look. */
    private boolean started(Class<? extends Activity> type) {
        // Each getNextStartedActivity call removes the intent it returns, so this consumes the
        // queue up to the first match; starts without a component, such as bare actions, never
        // match.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position the grid has not laid out, so
     * only bound positions can be chosen; idleMain(0) runs the work the click posted.
     */
    private void choose(int index) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        idleMain(0);
    }

    /** The colour at the centre of what an image view shows, once Glide has loaded it. */
    private static int centreColour(ImageView view) throws Exception {
        // Glide sets a BitmapDrawable only when the load completes; until then the drawable is
        // null or of another type, so polling on the type waits for the real image.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the middle pixel as an ARGB int, e.g. (200, 150) for a 400×300 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void choosingTheSecondCharacterLeadsThroughPatternAndPasscodeToTheLockScreen() throws Exception {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Six slots: the tests below use position 1 as a bundled character, 2 and 3 as photo
        // slots, and 4 and 5 as paid slots.
        assertEquals(6, grid.getAdapter().getItemCount());

        // The choice is saved as char2 before the setting screen opens.
        choose(1);
        assertEquals("char2", data().getCharacterData().getFileName());
        ShadowActivity.IntentForResult setting = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(LockSettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        // The setting screen is built from the very intent the gallery sent, so it receives the
        // same extras.
        LockSettingActivity settingScreen = Robolectric.buildActivity(LockSettingActivity.class, setting.intent).setup().get();
        int green = Color.parseColor("#43A047");
        // The setting screen shows the chosen character, whose image is this green at its centre.
        assertEquals(green, centreColour(settingScreen.findViewById(R.id.ivCharacter)));

        // The pattern is saved before RESULT_OK is delivered, as the setting screen would have
        // saved it by then.
        savePattern(100, 100, 200, 200);
        shadowOf(gallery).receiveResult(setting.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult pin = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(PinCodeIntroActivity.class.getName(), pin.intent.getComponent().getClassName());
        // After the passcode screen answers RESULT_OK, the gallery finishes and puts up the lock
        // overlay.
        shadowOf(gallery).receiveResult(pin.intent, Activity.RESULT_OK, null);

        assertTrue(gallery.isFinishing());
        // Utils.view is the overlay the gallery just showed; the same green proves the chosen
        // character reached the lock screen.
        assertEquals(green, centreColour(Utils.view.findViewById(R.id.ivCharacter)));
    }

    /** Takes the storage permission request and answers it. */
    private void answerStoragePermission(int result) {
        // The permission activity is started with startActivity, not for a result, so it comes
        // from the application's start queue.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), request.getComponent().getClassName());
        TedPermissionActivity activity = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED; on a grant the
        // shadow is updated too, so later permission checks agree with the answer given.
        if (result == 0) {
            shadowOf(app).grantPermissions(asked);
        }
        // One result entry, matching the single storage permission asked.
        activity.onRequestPermissionsResult(10, asked, new int[]{result});
        idleMain(0);
    }

    /** Hands the crop screen a picked picture, as the system picker would, and returns its result. */
    private Intent cropPicked(ShadowActivity.IntentForResult cropRequest, File picture) {
        // The crop activity, built from the gallery's request, opens its own pick intent;
        // answering that with a file URI plays the system picker.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(crop.isFinishing());
        // The crop's result code and intent go back to the gallery under the original request, as
        // Android does once the crop finishes.
        shadowOf(gallery).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void aPhotoSlotCropsAPictureToTheScreenAndMakesItTheCharacter() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A 400×300 picture whose pixels are all zero, fully transparent black.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        choose(2);
        answerStoragePermission(0);
        ShadowActivity.IntentForResult cropRequest = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropRequest.requestCode);
        Intent cropped = cropPicked(cropRequest, picture);

        // The crop result carries the file URI of the cropped picture.
        Bitmap croppedPicture = BitmapFactory.decodeFile(cropped.getData().getPath());
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // The crop keeps the full 300 px height and matches the screen's width-to-height ratio: on
        // a 480×800 screen the ratio is 0.6, so the width is 180; the 0.01 tolerance allows for
        // the width being rounded to whole pixels.
        assertEquals(300, croppedPicture.getHeight());
        assertEquals((double) screen.widthPixels / screen.heightPixels, croppedPicture.getWidth() / 300.0, 0.01);

        CharacterData character = data().getCharacterData();
        assertEquals(CharacterData.TYPE_GALLARY, character.getType());
        // The first photo slot, position 2, is saved with id 4.
        assertEquals(4, character.getId());
        File copy = new File(character.getDefaultImagePath());
        // The cropped picture is copied under the fixed name myphoto.jpg; its equal width shows
        // the copy is the crop.
        assertEquals("myphoto.jpg", copy.getName());
        assertEquals(croppedPicture.getWidth(), BitmapFactory.decodeFile(copy.getPath()).getWidth());
        // The copy's path is also stored as the first photo slot's picture.
        assertEquals(copy.getPath(), data().getMyPhotoData0());

        ShadowActivity.IntentForResult setting = shadowOf(gallery).getNextStartedActivityForResult();
        LockSettingActivity settingScreen = Robolectric.buildActivity(LockSettingActivity.class, setting.intent).setup().get();
        // A photo character shows the accessories panel on the setting screen.
        assertEquals(View.VISIBLE, settingScreen.findViewById(R.id.photo_accessories).getVisibility());
        // OR-ing with black forces the alpha byte to 0xFF, so any black pixel passes whatever its
        // alpha: the source's transparent 0x00000000 becomes 0xFF000000.
        assertEquals(Color.BLACK, centreColour(settingScreen.findViewById(R.id.ivCharacter)) | Color.BLACK);
    }

    @Test
    public void aPictureThatCannotBeReadSaysTheCropFailed() throws Exception {
        // Plain text, which no image decoder can read.
        File notAPicture = new File(app.getCacheDir(), "notes.txt");
        try (OutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        // Position 3 is the second photo slot.
        choose(3);
        answerStoragePermission(0);

        cropPicked(shadowOf(gallery).getNextStartedActivityForResult(), notAPicture);

        // Only the prefix is fixed; the rest of the toast is the error's own text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        // Nothing moves on to the setting screen after a failed crop.
        assertFalse(started(LockSettingActivity.class));
    }

    @Test
    public void deniedStorageOpensNothing() {
        choose(2);
        // Denied, so the shadow is not granted the permission.
        answerStoragePermission(-1);

        assertEquals(app.getString(R.string.main_permission_m_denied), ShadowToast.getTextOfLatestToast());
        // Without storage access the crop screen is never started.
        assertFalse(started(CropImageActivity.class));
    }

    @Test
    public void trialInfoColoursItsFirstCharacterApartFromTheRest() {
        // The trial text carries spans, so it is read back as Spanned.
        Spanned info = (Spanned) ((TextView) gallery.findViewById(R.id.gallTextTrialInfo)).getText();
        ForegroundColorSpan[] spans = info.getSpans(0, info.length(), ForegroundColorSpan.class);

        // The first span ends at index 1 and the second starts at index 2, so the first character
        // and everything from the third on are coloured, in two half-transparent colours with
        // alpha 0x7f, and the character at index 1 is left uncoloured.
        assertEquals(2, spans.length);
        assertEquals(Color.parseColor("#7fFF0000"), spans[0].getForegroundColor());
        assertEquals(1, info.getSpanEnd(spans[0]));
        assertEquals(Color.parseColor("#7f4463fd"), spans[1].getForegroundColor());
        assertEquals(2, info.getSpanStart(spans[1]));
        assertEquals(info.length(), info.getSpanEnd(spans[1]));
    }

    @Test
    public void paidSlotsStayLockedWithoutABillingService() {
        // Paid slots with no billing service neither ask for storage nor change the saved
        // character, which stays the bundled TYPE_APP one.
        choose(4);
        choose(5);

        assertFalse(started(TedPermissionActivity.class));
        assertEquals(CharacterData.TYPE_APP, data().getCharacterData().getType());
    }
}
