/*
 * Lets the banner library load its pictures through Glide, with the empty drawable as a
 * placeholder, and logs rather than throws when Glide rejects the arguments.
 */
package com.mivaren.imgloader;

import android.content.Context;
import android.widget.ImageView;

import com.mivaren.R;
import com.mivaren.log.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader{
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String: any other type throws ClassCastException here, before the
        // empty check.
        String img = (String)path;
        if(img != null && !img.equals("")) {
            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.empty);
                Glide.with(context).load(path).apply(requestOptions).into(imageView);
            } catch (IllegalArgumentException e){
                Logger.i("GlideImageLoader", "glide 异常 = " + e.getMessage());
            }
        }
    }
}
