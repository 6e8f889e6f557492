// Stand-in for Android-Image-Cropper, which no registry serves at the API this app calls.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the option types the app passes to CropImage's builder.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
