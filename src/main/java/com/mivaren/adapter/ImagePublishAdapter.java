/*
 * Feeds a grid of chosen images for publishing, with at most nine images. While fewer than nine
 * are chosen, an add tile follows the images as the last cell. getCount and isShowAddItem together
 * decide where that tile sits, and getView draws either the tile or an image through
 * ImageDisplayer.
 */
package com.mivaren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaren.R;
import com.mivaren.model.ImageItem;
import com.mivaren.util.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The constructor replaces this empty list with its argument, which may be null; the count and
     * add-tile checks treat null as no images.
     */
    private List<ImageItem> mDataList = new ArrayList<>();

    public ImagePublishAdapter(Context mContext, List<ImageItem> mDataList) {

        this.mContext = mContext;

        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {

        // A null list gives one cell, the add tile. Nine images give exactly nine cells with no
        // add tile, and any other size gives size plus one; for example, three images give four
        // cells.
        if (mDataList == null) {

            return 1;

        } else if (mDataList.size() == 9) {

            return 9;

        } else {

            return mDataList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {

        if (mDataList != null && mDataList.size() == 9) {

            return mDataList.get(position);

        } else if (mDataList != null && position - 1 >= 0 && position <= mDataList.size()) {

            return mDataList.get(position - 1);

        }
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call instead of reusing convertView; the annotation
        // silences the lint warning about this.
        View view = View.inflate(mContext, R.layout.item_publish, null);

        ImageView mImageView = (ImageView) view.findViewById(R.id.item_grid_image);

        // The add tile is shown when the position equals the image count. With three images,
        // positions 0 to 2 show images and position 3 shows the tile; with nine images, position 9
        // never occurs, so no tile appears.
        if (isShowAddItem(position)) {

            mImageView.setImageResource(R.mipmap.parenting_add_image);

            mImageView.setBackgroundResource(R.color.bg_gray);

        } else {

            // Images occupy positions 0 to size minus 1, so the position is used directly as the
            // list index here.
            ImageItem imageItem = mDataList.get(position);

            ImageDisplayer.getInstance(mContext).displayBmp(mImageView, imageItem.thumbnailPath, imageItem.sourcePath);
        }
        return view;
    }

    /**
     * 是否显示加号图片
     */
    private boolean isShowAddItem(int position) {

        // A null list counts as zero images, so position 0 becomes the add tile.
        int size = mDataList == null ? 0 : mDataList.size();

        return position == size;
    }
}
