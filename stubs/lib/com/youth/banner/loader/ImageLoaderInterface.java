/*
 * Stand-in for the banner library's (com.youth.banner 1.4.x, not served) ImageLoaderInterface: how a
 * Banner makes the view of one page and shows one image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
