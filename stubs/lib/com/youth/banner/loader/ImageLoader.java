/*
 * Stand-in for the banner library's (com.youth.banner 1.4.x, not served) ImageLoader: the base the app's
 * loaders extend; each page is a plain ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
