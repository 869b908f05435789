/*
 * Shows principal-mailbox entries in a list, each row holding the suggestion's date and message
 * and, below it, a reply block with the reply's date and text. The reply block is shown only when
 * both the reply message and the reply date are non-empty. Rows are recycled through a ViewHolder
 * kept in each row's tag, so child views are looked up once per inflated row. The name views are
 * hidden at inflation, and nothing in this adapter shows them again.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.PrincipalMailboxListViewBean;

import java.util.List;

public class PrincipalMailboxListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;//布局装载器对象
    /**
     * Overwritten at the start of every getView call, so it refers only to the holder of the row
     * currently being bound.
     */
    private ViewHolder viewHolder;
    private List<PrincipalMailboxListViewBean.LyData> mList;
    private Context context;

    public PrincipalMailboxListViewAdapter(List<PrincipalMailboxListViewBean.LyData> mList, Context context) {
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
        // The position is used as the id, so ids are not stable if the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_principal_mailbox_item, null);

            viewHolder = new ViewHolder();
            viewHolder.imageViewListView = (ImageView) convertView.findViewById(R.id.imageViewListView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.contentTextView);

            // These views belong to the reply half of the same row layout, which is shown or
            // hidden as one block through contentItemTwoRL.
            viewHolder.imageTwoViewListView = (ImageView) convertView.findViewById(R.id.imageTwoViewListView);
            viewHolder.nameTwoTextView = (TextView) convertView.findViewById(R.id.nameTwoTextView);
            viewHolder.timeTwoTextView = (TextView) convertView.findViewById(R.id.timeTwoTextView);
            viewHolder.contentTwoTextView = (TextView) convertView.findViewById(R.id.contentTwoTextView);

            // Hidden only when the row is first inflated; because no later step makes them
            // visible, recycled rows keep them hidden as well.
            viewHolder.nameTextView.setVisibility(View.GONE);
            viewHolder.nameTwoTextView.setVisibility(View.GONE);

            viewHolder.contentItemTwoRL = (RelativeLayout) convertView.findViewById(R.id.contentItemTwoRL);
            convertView.setTag(viewHolder);
        } else {
            //如果是通过缓存而复用的view，那么就从缓存中取出viewHolder;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The suggestion date and message are set on every bind, so a recycled row never shows the
        // previous entry's text.
        PrincipalMailboxListViewBean.LyData lyData = mList.get(position);
        viewHolder.timeTextView.setText(lyData.getSugDt());
        viewHolder.contentTextView.setText(lyData.getSugMsg());

        // Both getters must return non-null values, since equals is called on them. A reply with
        // text but an empty date still hides the whole block, and so does a date with empty text.
        if (lyData.getReplyMsg().equals("") || lyData.getReplyDt().equals("")) {
            viewHolder.contentItemTwoRL.setVisibility(View.GONE);
        } else {
            viewHolder.timeTwoTextView.setText(lyData.getReplyDt());
            viewHolder.contentTwoTextView.setText(lyData.getReplyMsg());
            // Set explicitly because a recycled row may arrive with the block hidden by an earlier
            // entry that had no reply.
            viewHolder.contentItemTwoRL.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout contentItemTwoRL;
        TextView timeTextView;
        TextView nameTextView;
        TextView contentTextView;
        ImageView imageViewListView;

        TextView timeTwoTextView;
        TextView nameTwoTextView;
        TextView contentTwoTextView;
        ImageView imageTwoViewListView;
    }
}
