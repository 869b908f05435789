/*
 * Supplies one ImageView per image URL to a Gallery, each as wide as the width passed in and
 * filling the height. Picasso loads each picture.
 */
package com.mivaren.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaren.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 轮播图适配器，每张图占满屏幕宽度
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> imageUrls;
    private int width;

    public ImageAdapter(Context context, ArrayList<String> imageUrls, int width) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.width = width;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New views get their scale type and size once; recycled views already carry them.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(width, Gallery.LayoutParams.MATCH_PARENT));
        } else {
            imageView = (ImageView) convertView;
        }
        // Picasso replaces any pending load on a recycled view, so a fast scroll does not show a
        // stale image. The same empty drawable is shown while loading and on failure.
        Picasso.with(context).load(imageUrls.get(position))
                .error(R.drawable.empty)
                .placeholder(R.drawable.empty)
                .into(imageView);
        return imageView;
    }
}
