/*
 * Lists mailbox suggestions together with their replies, adding the submitter's name and a reply
 * control to each row. A click on the reply control reads the row's position back from the
 * control's tag, copies that entry's sugId into the static BabyApplication.SugId, and opens
 * ReplyActivity with no extras, so the id travels only through that static field. Whether the
 * reply control is shown depends on the app-wide BabyApplication.reply value at the moment a row
 * is inflated. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.activity.ReplyActivity;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.PrincipalMailboxReplyBean;
import com.mivaren.log.Logger;

import java.util.List;

public class PrincipalMailboxReplyAdapter extends BaseAdapter {
    private LayoutInflater inflater;//布局装载器对象
    /**
     * Reassigned at the start of each getView call; it does not belong to any single row.
     */
    private ViewHolder viewHolder;
    private List<PrincipalMailboxReplyBean.LyData> mList;
    private Context context;

    public PrincipalMailboxReplyAdapter(List<PrincipalMailboxReplyBean.LyData> mList, Context context) {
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
        // Ids are plain positions and change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_principal_mailbox_item, null);

            viewHolder = new ViewHolder();
            viewHolder.imageViewListView = (ImageView) convertView.findViewById(R.id.imageViewListView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.contentTextView);

            viewHolder.imageTwoViewListView = (ImageView) convertView.findViewById(R.id.imageTwoViewListView);
            viewHolder.nameTwoTextView = (TextView) convertView.findViewById(R.id.nameTwoTextView);
            viewHolder.timeTwoTextView = (TextView) convertView.findViewById(R.id.timeTwoTextView);
            viewHolder.contentTwoTextView = (TextView) convertView.findViewById(R.id.contentTwoTextView);

            viewHolder.contentItemTwoRL = (RelativeLayout) convertView.findViewById(R.id.contentItemTwoRL);
            viewHolder.contentItemRL = (RelativeLayout) convertView.findViewById(R.id.contentItemRL);
            viewHolder.replyTextViewRl = (RelativeLayout) convertView.findViewById(R.id.replyTextViewRl);

            // This visibility is decided only when a row is first inflated. A recycled row keeps
            // whatever was chosen back then, and a reply value that matches neither literal leaves
            // the layout's default visibility.
            if (BabyApplication.reply == "已回复") {
                Logger.e("Kai", "你是不是进这里来了");
                viewHolder.replyTextViewRl.setVisibility(View.GONE);
            } else if (BabyApplication.reply == "未回复") {
                Logger.e("Kai", "你是不是进这里来了2");
                viewHolder.replyTextViewRl.setVisibility(View.VISIBLE);
            }
            convertView.setTag(viewHolder);
        } else {
            //如果是通过缓存而复用的view，那么就从缓存中取出viewHolder;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // 复用的view也要记录当前的位置
        viewHolder.replyTextViewRl.setTag(position);
        // Supplies the suggestion date and message, which are rewritten on every bind.
        final PrincipalMailboxReplyBean.LyData lyData = mList.get(position);
        viewHolder.timeTextView.setText(lyData.getSugDt());
        viewHolder.contentTextView.setText(lyData.getSugMsg());

        // Both branches put the user name into nameTextView and hide the second name view, so
        // anonymous and named entries are displayed the same way.
        if (lyData.getUserName().equals("匿名")) {
            viewHolder.nameTextView.setText(lyData.getUserName());
            viewHolder.nameTwoTextView.setVisibility(View.GONE);
        } else {
            viewHolder.nameTextView.setText(lyData.getUserName());
            viewHolder.nameTwoTextView.setVisibility(View.GONE);
        }

        // The reply getters must not return null, because equals is called on them. An empty reply
        // message or an empty reply date hides the reply block; otherwise the block is filled and
        // made visible again for recycled rows.
        if (lyData.getReplyMsg().equals("") || lyData.getReplyDt().equals("")) {
            viewHolder.contentItemTwoRL.setVisibility(View.GONE);
        } else {
            viewHolder.timeTwoTextView.setText(lyData.getReplyDt());
            viewHolder.contentTwoTextView.setText(lyData.getReplyMsg());
            viewHolder.contentItemTwoRL.setVisibility(View.VISIBLE);
        }
        //点击回复意见箱详情内容
        viewHolder.replyTextViewRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (int) v.getTag();
                // The id is handed over through this static field instead of the intent. It must
                // therefore be set before the activity starts, and the next click overwrites it.
                BabyApplication.SugId =  mList.get(id).getSugId();
                Logger.e("Kai", "未回复的sugId = " + BabyApplication.SugId);
                startToActivity(ReplyActivity.class);
            }
        });
        return convertView;
    }
    /**
     * Builds an explicit intent for class c with no extras and starts it from the context passed
     * to the constructor.
     */
    private void startToActivity(Class c){
        Intent intent=new Intent(context,c);
        context.startActivity(intent);
    }

    private class ViewHolder {
        RelativeLayout contentItemTwoRL;
        RelativeLayout replyTextViewRl;
        RelativeLayout contentItemRL;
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
