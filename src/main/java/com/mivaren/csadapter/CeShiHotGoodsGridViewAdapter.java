/*
 * Binds a list of CeShiGridViewBean to grid cells inflated from fragment_buy_grid_view_hot_goods,
 * each showing the bean's image and two texts. Cells are recycled through a ViewHolder stored as
 * the view's tag, so findViewById runs only when a new cell is inflated. The list is kept by
 * reference rather than copied.
 */
package com.mivaren.csadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;

import java.util.List;

/**
 * 当家热卖的数据Adapter
 */
public class CeShiHotGoodsGridViewAdapter extends BaseAdapter {
    private List<CeShiGridViewBean> mList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Leaves the list and the inflater null, so getCount reports 0 and no cells are requested.
     */
    public CeShiHotGoodsGridViewAdapter() {
    }

    public CeShiHotGoodsGridViewAdapter(List<CeShiGridViewBean> mList, Context context) {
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
        // Returns null instead of throwing when there is no list, but an out-of-range position
        // still throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes if the list is reordered.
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
        // A null convertView means there is no cell to recycle, so one is inflated and its child
        // views are cached in a new holder. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_buy_grid_view_hot_goods, null);
            holder = new ViewHolder();
            holder.imageItemHotProduct = (ImageView) convertView.findViewById(R.id.imageItemHotProduct);
            holder.hotProductTextViewOneItem = (TextView) convertView.findViewById(R.id.hotProductTextViewOneItem);
            holder.hotProductTextViewTwoItem = (TextView) convertView.findViewById(R.id.hotProductTextViewTwoItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view is rebound on each call because a recycled cell still shows the previous
        // item's image and texts.
        CeShiGridViewBean ceShiGridViewBean = mList.get(position);
        holder.imageItemHotProduct.setImageResource(ceShiGridViewBean.getImageItemHotProduct());
        holder.hotProductTextViewOneItem.setText(ceShiGridViewBean.getHotProductTextViewOneItem());
        holder.hotProductTextViewTwoItem.setText(ceShiGridViewBean.getHotProductTextViewTwoItem());

        return convertView;
    }
}
