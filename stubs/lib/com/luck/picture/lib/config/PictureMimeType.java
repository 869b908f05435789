/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served releases do not match the
 * app's calls: media kinds, 1 image, 2 video, 3 audio.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    /** 由 "image/jpeg"、"video/mp4" 等得出媒体种类 */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
