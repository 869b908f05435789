/*
 * Binds CeShiGridViewBean items to cells inflated from fragment_buy_grid_view_hot_product, reusing
 * views through a ViewHolder kept in each cell's tag. Each cell shows the image and both texts,
 * and the first text is struck through. The list is kept by reference, and getCount and getItem
 * tolerate a null list.
 */
package com.mivaren.csadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;

import java.util.List;

/**
 * 热卖商品
 * 有图片和两个TextView的
 */
public class CeShiHotProductGridViewAdapter extends BaseAdapter {
    private List<CeShiGridViewBean> mList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Leaves the list and the inflater null; with no list, getCount returns 0, so getView is not
     * asked for cells.
     */
    public CeShiHotProductGridViewAdapter() {
    }

    public CeShiHotProductGridViewAdapter(List<CeShiGridViewBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list; an invalid position still throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView imageItemHotProduct;
        TextView hotProductTextViewOneItem;
        TextView hotProductTextViewTwoItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a cell and looks up its three child views only when no recycled view is passed
        // in; later calls read the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_buy_grid_view_hot_product, null);
            holder = new ViewHolder();
            holder.imageItemHotProduct = (ImageView) convertView.findViewById(R.id.imageItemHotProduct);
            holder.hotProductTextViewOneItem = (TextView) convertView.findViewById(R.id.hotProductTextViewOneItem);
            holder.hotProductTextViewTwoItem = (TextView) convertView.findViewById(R.id.hotProductTextViewTwoItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebinds the image and both texts on every call, so a recycled cell never keeps another
        // item's content.
        CeShiGridViewBean ceShiGridViewBean = mList.get(position);
        holder.imageItemHotProduct.setImageResource(ceShiGridViewBean.getImageItemHotProduct());
        holder.hotProductTextViewOneItem.setText(ceShiGridViewBean.getHotProductTextViewOneItem());
        // setFlags replaces the paint's whole flag set with this one flag rather than adding it.
        // Because it runs on every bind, recycled cells stay struck through.
        holder.hotProductTextViewOneItem.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
        holder.hotProductTextViewTwoItem.setText(ceShiGridViewBean.getHotProductTextViewTwoItem());
        return convertView;
    }
}
