package com.evvalor.metoo.other;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file behind a picture's URI, so that it can be stored and loaded as a path.
 */
public class ImageManager {
    private static volatile ImageManager instance;
    private Context con;

    private ImageManager(Context con) {
        this.con = con;
    }

    public static ImageManager getInstance(Context con) {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager(con.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A content URI is looked up in MediaStore's DATA column. A file URI, or a plain path parsed
     * as a URI, gives its own path, as does a content URI that MediaStore cannot resolve.
     */
    public String getRealPathFromURI(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = con.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
