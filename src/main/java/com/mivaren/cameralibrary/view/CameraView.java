/*
 * Callbacks a camera screen implements to start preview, confirm or reset state by an int type,
 * show a captured picture or video, set a tip and focus at a touch point.
 */
package com.mivaren.cameralibrary.view;

import android.graphics.Bitmap;

public interface CameraView {
    void startPreviewCallback();

    void confirmState(int type);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void setTip(String tip);

    void playVideo(Bitmap firstFrame, String url);

    void stopVideo();

    void resetState(int type);

    boolean handlerFoucs(float x, float y);
}
