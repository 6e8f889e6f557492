/*
 * Walks the character menu through both ways of choosing a lock screen character. One way picks an
 * album picture through a chooser, read back from a fake media store; the other picks an app image
 * in GalleryActivity. Each path then starts LockSettingActivity for a result. Once a pattern is
 * saved and that result comes back OK, the lock overlay is expected up, as shown by
 * Utils.mWindowManager. Results are fed by hand with receiveResult, and each
 * getNextStartedActivityForResult takes the next started intent, so the order of the checks
 * follows the order of the starts.
 */
package com.evvalor.metoo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evvalor.metoo.activity.GalleryActivity;
import com.evvalor.metoo.activity.LockSettingActivity;
import com.evvalor.metoo.activity.MenuCharacterActivity;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.other.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lock screen character from the album or from the app. */
public class MenuCharacterTest extends AppTestCase {
    /**
     * Built in open() only after the permissions and the media store are in place.
     */
    private MenuCharacterActivity menu;

    /** The phone's media store, holding one picture. */
    public static class AlbumProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with the same single row, whatever the uri, projection or selection.
         * Its DATA column holds the fixed path, so any picked image uri resolves to
         * /sdcard/DCIM/me.jpg.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/me.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing: insert gives null and the others report 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void open() {
        // The overlay and storage grants come before the activity is built, so its setup already
        // sees them.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering under MediaStore.AUTHORITY sends the activity's media-store queries to
        // AlbumProvider.
        Robolectric.setupContentProvider(AlbumProvider.class, MediaStore.AUTHORITY);
        menu = Robolectric.buildActivity(MenuCharacterActivity.class).setup().get();
    }

    @Test
    public void anAlbumPictureBecomesTheCharacterWithABalloon() {
        menu.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        // The id 7 has no effect, because AlbumProvider returns the same row for any uri.
        Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        CharacterData character = data().getCharacterData();
        assertEquals("/sdcard/DCIM/me.jpg", character.getDefaultImagePath());
        // An album character gets the tren balloon along with its image path.
        assertEquals(R.drawable.tren, character.getBalloon().getBalloonImageId());
        // Choosing the picture leads straight on to pattern setting.
        ShadowActivity.IntentForResult setting = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LockSettingActivity.class.getName(), setting.intent.getComponent().getClassName());

        // The pattern is saved directly before OK is returned, just as a completed
        // LockSettingActivity would leave it.
        savePattern(100, 100, 200, 200);
        shadowOf(menu).receiveResult(setting.intent, Activity.RESULT_OK, null);
        // A non-null Utils.mWindowManager means the lock overlay was shown, after which the menu
        // closes.
        assertNotNull(Utils.mWindowManager);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void anAppCharacterGoesThroughTheGalleryAndThePattern() {
        menu.findViewById(R.id.btnAppImage).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());

        // The gallery result carries no data; RESULT_OK alone moves on to pattern setting.
        shadowOf(menu).receiveResult(gallery.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult setting = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LockSettingActivity.class.getName(), setting.intent.getComponent().getClassName());

        savePattern(100, 100, 200, 200);
        shadowOf(menu).receiveResult(setting.intent, Activity.RESULT_OK, null);
        assertNotNull(Utils.mWindowManager);
    }
}
