/*
 * Holds the image and sound used for a failed unlock, with the same type and extension codes as
 * CharacterData. The constructors fix type: a path alone makes a gallery entry, and resource ids
 * make an app entry. getFailImageUri branches on that type.
 */
package com.evvalor.metoo.data;

import android.net.Uri;

public class CharacterFailData {

    public static final int TYPE_SERVER = 1;
    public static final int TYPE_GALLARY = 2;
    public static final int TYPE_APP = 3;

    public static final int EXT_GIF = 11;
    public static final int EXT_JPG = 22;

    private int type;
    private String failImagePath;
    private int failImageId;
    private int extension;
    private String failSoundPath;
    private int failSoundId;
    private String failFileName;

    public CharacterFailData() {
    }

    public CharacterFailData(String failImagePath) {
        this.failImagePath = failImagePath;
        this.type = TYPE_GALLARY;
        this.extension = EXT_JPG;
    }

    public CharacterFailData(int failImageId, int extension) {
        this.extension = extension;
        this.failImageId = failImageId;
        // -1 marks that no fail sound resource is given.
        this.failSoundId = -1;
        this.type = TYPE_APP;
    }


    /**
     * fname is stored in failFileName; failSoundId is a raw resource id from the caller, e.g.
     * R.raw.fail in DEFAULT_CHARACTER.
     */
    public CharacterFailData(int failImageId, int extension, int failSoundId, String fname) {
        this.extension = extension;
        this.failImageId = failImageId;
        this.failSoundId = failSoundId;
        this.type = TYPE_APP;
        this.failFileName = fname;
    }

    /**
     * App entries get a "res" uri whose path is failImageId; gallery entries return null, so
     * callers must handle null; the remaining types, including 0 from the no-argument constructor,
     * parse failImagePath.
     */
    public Uri getFailImageUri() {
        Uri uri = null;
        if (type == TYPE_APP) {
            uri = new Uri.Builder().
                    scheme("res")
                    .path(String.valueOf(failImageId)).build();
        } else if (type == TYPE_GALLARY) {
            // gallery characters have no fail image uri
        } else {
            uri = Uri.parse(failImagePath);
        }

        return uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFailImagePath() {
        return failImagePath;
    }

    public void setFailImagePath(String failImagePath) {
        this.failImagePath = failImagePath;
    }

    public int getFailImageId() {
        return failImageId;
    }

    public void setFailImageId(int failImageId) {
        this.failImageId = failImageId;
    }

    public int getExtension() {
        return extension;
    }

    public void setExtension(int extension) {
        this.extension = extension;
    }

    public String getFailSoundPath() {
        return failSoundPath;
    }

    public void setFailSoundPath(String failSoundPath) {
        this.failSoundPath = failSoundPath;
    }

    public int getFailSoundId() {
        return failSoundId;
    }

    public void setFailSoundId(int failSoundId) {
        this.failSoundId = failSoundId;
    }

}
