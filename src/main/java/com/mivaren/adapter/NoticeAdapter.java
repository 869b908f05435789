/*
 * Binds each notice-category row to a type name derived from the numeric type, an unread count,
 * and the time and text of the latest message. Row inflation and holder reuse come from
 * BaseListAdapter.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.view.View;

import com.mivaren.R;
import com.mivaren.bean.NoticeBean;

import java.util.List;

/**
 * 通知分类列表：类型名称、未读条数、最新一条的时间和内容
 */
public class NoticeAdapter extends BaseListAdapter<NoticeBean.LyData> {

    public NoticeAdapter(List<NoticeBean.LyData> mList, Context context) {
        super(context, mList, R.layout.list_view_notice_item);
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, NoticeBean.LyData lyData, int position) {
        holder.setTxt(R.id.noticeTypeTextView, getTypeName(lyData.getNotifyType()));
        //有未读的才显示条数
        holder.setTxt(R.id.noticeNumTextView, lyData.getNotifyNum() + "");
        // The count text is set even for zero, and this line then hides it: 3 shows "3", while 0
        // hides the view. Setting visibility on every bind also clears state left over from a
        // reused row.
        holder.setInVisibility(R.id.noticeNumTextView, lyData.getNotifyNum() > 0 ? View.VISIBLE : View.GONE);
        holder.setTxt(R.id.noticeTimeTextView, lyData.getNotifyDt());
        holder.setTxt(R.id.noticeMsgTextView, lyData.getNotifyMsg());
    }

    /**
     * 通知类型：1系统通知 2园长消息 3老师消息 4刷卡提醒
     */
    private String getTypeName(int notifyType) {
        switch (notifyType) {
            case 1:
                return "系统通知";
            case 2:
                return "园长消息";
            case 3:
                return "老师消息";
            case 4:
                return "刷卡提醒";
            // Any other code, including 0 or a negative value, falls back to the generic label.
            default:
                return "通知";
        }
    }
}
