/*
 * Describes the character image the lock uses and the image shown on failure. LockDataManager
 * stores it as JSON through Gson, so the field names become the saved keys. type picks where the
 * image comes from: TYPE_APP uses the drawable resource id in defaultImageId and the id inside
 * failData, while the gallery constructors keep a path string in defaultImagePath.
 * getDefaultImageUri and getFailImageId branch on type to give one answer; getImage instead
 * decodes defaultImagePath as Base64 image bytes.
 */
package com.evvalor.metoo.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public class CharacterData {

    /**
     * Type codes; the constructors set only TYPE_APP or TYPE_GALLARY, and any other value falls to
     * the last branch of each type check.
     */
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_GALLARY = 2;
    public static final int TYPE_APP = 3;

    /**
     * Extension codes; the id-and-uri constructor sets GIF, the balloon one sets JPG, and app
     * characters take theirs from the caller.
     */
    public static final int EXT_GIF = 11;
    public static final int EXT_JPG = 22;

    private int id;
    private int type;
    private String defaultImagePath;
    private int defaultImageId;
    private int extension;
    private String imageName;
    private String fileName;

    private Date lastUpdate;
    private CharacterBalloonData balloon;

    private CharacterFailData failData;

    public CharacterData() {
    }

    /**
     * The fail data built here is a gallery one with the same path, and defaultImageId stays 0.
     */
    public CharacterData(int id, String fileUri) {

        this.id = id;
        this.type = TYPE_GALLARY;
        defaultImagePath = fileUri;

        extension = EXT_GIF;
        failData = new CharacterFailData(fileUri);
    }

    public CharacterData(String fileUri, CharacterBalloonData balloon) {

        this.type = TYPE_GALLARY;
        defaultImagePath = fileUri;

        extension = EXT_JPG;
        failData = new CharacterFailData(fileUri);

        this.balloon = balloon;
    }

    public CharacterData(int defaultImageId, int extension, CharacterFailData failData, CharacterBalloonData balloon) {

        type = TYPE_APP;

        this.defaultImageId = defaultImageId;
        this.extension = extension;
        this.failData = failData;

        this.balloon = balloon;
    }

    /**
     * Argument order differs from the fields: Fname goes to fileName and name to imageName, so
     * DEFAULT_CHARACTER, passing "char1" then "", gets fileName "char1" and an empty imageName.
     */
    public CharacterData(int defaultImageId, int extension, CharacterFailData failData, String Fname, String name) {

        type = TYPE_APP;

        this.defaultImageId = defaultImageId;
        this.extension = extension;
        this.failData = failData;

        imageName = name;
        fileName = Fname;
    }

    /**
     * Compresses the bitmap to PNG in memory and returns the bytes as Base64 text, the form that
     * getBitmapFromString reads back.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        final int COMPRESSION_QUALITY = 100;
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Returns what BitmapFactory yields for the decoded bytes, which is null when they do not form
     * an image.
     */
    private Bitmap getBitmapFromString(String jsonString) {
        byte[] decodedString = Base64.decode(jsonString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public Bitmap getImage() {
        return getBitmapFromString(defaultImagePath);
    }

    public int getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(int defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    /**
     * For TYPE_APP the uri has scheme "res" and the resource id as its path, e.g. id 42 gives path
     * "42"; every other type parses defaultImagePath as it stands.
     */
    public Uri getDefaultImageUri() {
        Uri uri = null;
        if (type == TYPE_APP) {
            uri = new Uri.Builder().
                    scheme("res")
                    .path(String.valueOf(defaultImageId)).build();
        } else if (type == TYPE_GALLARY) {
            uri = Uri.parse(defaultImagePath);
        } else {
            uri = Uri.parse(defaultImagePath);
        }

        return uri;
    }

    /**
     * Only TYPE_APP reads the fail data; other types return defaultImageId, which is 0 unless
     * setDefaultImageId was called.
     */
    public int getFailImageId() {
        int id = 0;
        if (type == TYPE_APP) {
            id = failData.getFailImageId();
        } else if (type == TYPE_GALLARY) {
            id = defaultImageId;
        } else {
            id = defaultImageId;
        }

        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDefaultImagePath() {
        return defaultImagePath;
    }

    public void setDefaultImagePath(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public CharacterBalloonData getBalloon() {
        return balloon;
    }

    public void setBalloon(CharacterBalloonData balloon) {
        this.balloon = balloon;
    }

    public int getExtension() {
        return extension;
    }

    public void setExtension(int extension) {
        this.extension = extension;
    }

    public CharacterFailData getFailData() {
        return failData;
    }

    public void setFailData(CharacterFailData failData) {
        this.failData = failData;
    }

    public String getImageName() {
        return imageName;
    }

    public String getFileName() {
        return fileName;
    }

}
