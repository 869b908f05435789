/*
 * Fills a list of rows, each with an image loaded from the entry's image path by Picasso and a
 * text line set from the entry's send date. Recycled rows reuse the ViewHolder stored in their
 * tag.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.ListViewActivityBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FriendNewListViewAdapter extends BaseAdapter {

    private List<ListViewActivityBean.LyDataBean> mList;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Reset at the start of each getView, so it holds only the holder of the row being bound.
     */
    private ViewHolder viewHolder;

    public FriendNewListViewAdapter(List<ListViewActivityBean.LyDataBean> mList, Context context) {

        this.mList = mList;

        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list throws here, so the owner must pass a list, even an empty one.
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

        viewHolder = null;

        // New rows are inflated without a parent and get a fresh holder; recycled rows read theirs
        // from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.new_friend_view_item, null);

            viewHolder = new ViewHolder();

            viewHolder.avatarFragment    = (ImageView) convertView.findViewById(R.id.avatarFragment);
            viewHolder.friendNameFragment = (TextView) convertView.findViewById(R.id.friendNameFragment);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        ListViewActivityBean.LyDataBean bean = mList.get(position);

        // The empty drawable shows while the image loads and again if loading fails. A null path
        // loads nothing and leaves the placeholder, while an empty path makes Picasso throw.
        Picasso.with(context).load(bean.getImgPath())
                .error(R.drawable.empty)
                .placeholder(R.drawable.empty)
                .into(viewHolder.avatarFragment);

        // The text view is filled with the entry's send date, not a name field.
        viewHolder.friendNameFragment.setText(bean.getSendDt());

        return convertView;
    }

    private class ViewHolder {

        ImageView avatarFragment;

        TextView friendNameFragment;
    }
}
