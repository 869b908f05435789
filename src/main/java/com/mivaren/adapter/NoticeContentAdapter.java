/*
 * Binds each message row of one notice category to its sender name, time and text, copying the
 * strings as given. Inflation and holder reuse come from BaseListAdapter.
 */
package com.mivaren.adapter;

import android.content.Context;

import com.mivaren.R;
import com.mivaren.bean.NoticeContentBean;

import java.util.List;

/**
 * 某一类通知的消息列表：发送人、时间、内容
 */
public class NoticeContentAdapter extends BaseListAdapter<NoticeContentBean.LyData> {

    public NoticeContentAdapter(List<NoticeContentBean.LyData> mList, Context context) {
        super(context, mList, R.layout.list_view_notice_content_item);
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, NoticeContentBean.LyData lyData, int position) {
        holder.setTxt(R.id.noticeContentNameTextView, lyData.getUserName());
        holder.setTxt(R.id.noticeContentTimeTextView, lyData.getNotifyDt());
        holder.setTxt(R.id.noticeContentMsgTextView, lyData.getNotifyMsg());
    }
}
