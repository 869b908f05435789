/*
 * Fills a list with the nutrition encyclopedia categories, one row per entry, showing the category
 * name and an image loaded through Picasso. Recycled rows keep their ViewHolder in the view tag,
 * so each inflated row looks up its child views only once.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.EncyclopediasFragmentBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EncyclopediasNutritionAdapter extends BaseAdapter {

    private List<EncyclopediasFragmentBean.PabulumData> mList;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Cleared at the start of each getView, so it refers only to the holder of the row now being
     * bound.
     */
    private ViewHolder viewHolder;

    private Bitmap bitmap;

    private String imageUrl;

    private Handler handler;

    private final static int IMAGE_LOAD_SUCCESS = 1001;

    public EncyclopediasNutritionAdapter(List<EncyclopediasFragmentBean.PabulumData> mList, Context context) {

        this.mList = mList;

        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // The adapter assumes a non-null list, and a null one throws as soon as the list asks for
        // its count.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows get a fresh holder, while recycled rows hand back the one kept in their tag.
        viewHolder = null;

        if (convertView == null) {

            // With a null parent, the row layout's root layout_* attributes are not applied.
            convertView = inflater.inflate(R.layout.fragment_encyclopedias_item, null);

            viewHolder = new ViewHolder();

            viewHolder.imageEncyclopediasItem = (ImageView) convertView.findViewById(R.id.imageEncyclopediasItem);

            viewHolder.textEncyclopediasItem = (TextView) convertView.findViewById(R.id.textEncyclopediasItem);

            // Stored so the holder can be fetched again when this view is passed back as
            // convertView.
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        EncyclopediasFragmentBean.PabulumData mData = mList.get(position);

        viewHolder.textEncyclopediasItem.setText(mData.getCyTypeName());

        // An empty image URL skips loading, and a recycled row drops its pending load and shows
        // the placeholder again; a null URL throws.
        if (!(mData.getCyTypeImg().equals(""))) {

            // Starting this load cancels any earlier Picasso request on the same ImageView, so a
            // recycled row's old image can't arrive late.
            Picasso.with(context).load(mData.getCyTypeImg()).into(viewHolder.imageEncyclopediasItem);

        } else {

            Picasso.with(context).cancelRequest(viewHolder.imageEncyclopediasItem);

            viewHolder.imageEncyclopediasItem.setImageResource(R.drawable.empty);
        }

        return convertView;
    }

    private class ViewHolder {

        ImageView imageEncyclopediasItem;

        TextView textEncyclopediasItem;
    }
}
