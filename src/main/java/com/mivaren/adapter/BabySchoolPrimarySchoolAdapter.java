/*
 * Lists primary-school categories as rows built from the same row layout as the kindergarten list:
 * a name plus a picture loaded by Picasso. Rows are reused through a ViewHolder stored in the
 * view's tag. On each bind the name is set, and the image URL is either handed to Picasso or, when
 * it is null or empty, any pending load on that ImageView is cancelled and the empty drawable is
 * shown. The adapter reads the constructor's list directly for its count and items.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.BabySchoolBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BabySchoolPrimarySchoolAdapter extends BaseAdapter{
    private Context context;
    private List<BabySchoolBean.PrimarySchoolData> mList;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only reflects the row bound last.
     */
    private ViewHolder viewHolder;
    private static final int IMAGE_LOAD_SUCCESS = 1001;
    private Bitmap bitmap;
    private String imageUrl;
    private Handler handler;
    public BabySchoolPrimarySchoolAdapter(List<BabySchoolBean.PrimarySchoolData> mList, Context context) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an item that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder =null;
        if (convertView == null){
            // The layout inflated with a null root keeps none of its root's layout_* attributes
            // from the inflater.
            convertView = inflater.inflate(R.layout.activity_baby_school_item,null);
            viewHolder = new BabySchoolPrimarySchoolAdapter.ViewHolder();
            viewHolder.imageEncyclopediasItem = (ImageView)convertView.findViewById(R.id.imageEncyclopediasItem);
            viewHolder.textEncyclopediasItem = (TextView) convertView.findViewById(R.id.textEncyclopediasItem);
            convertView.setTag(viewHolder);
        }else{
            // The cast relies on every view this adapter creates having this adapter's ViewHolder
            // as its tag.
            viewHolder = (BabySchoolPrimarySchoolAdapter.ViewHolder) convertView.getTag();
        }
        BabySchoolBean.PrimarySchoolData bean = mList.get(position);
        viewHolder.textEncyclopediasItem.setText(bean.getCyTypeName());
        // A missing or empty image skips the Picasso load; a recycled row then drops its pending
        // load and shows the placeholder again, not the previous category's picture.
        if (!TextUtils.isEmpty(bean.getCyTypeImg())){
            Picasso.with(context).load(bean.getCyTypeImg()).into(viewHolder.imageEncyclopediasItem );
        }else{
            // Cancelling first keeps a still-running load from replacing the placeholder once it
            // arrives.
            Picasso.with(context).cancelRequest(viewHolder.imageEncyclopediasItem);
            viewHolder.imageEncyclopediasItem.setImageResource(R.drawable.empty);
        }
        return convertView;
    }

    private class ViewHolder{
        ImageView imageEncyclopediasItem;
        TextView textEncyclopediasItem;
    }
}
