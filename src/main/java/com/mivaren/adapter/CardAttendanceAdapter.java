/*
 * Binds each card-swipe record row to its swipe time, info text and temperature, passing the
 * strings through with no formatting. Inflation and holder reuse come from BaseListAdapter.
 */
package com.mivaren.adapter;

import android.content.Context;

import com.mivaren.R;
import com.mivaren.bean.CardAttendanceBean;

import java.util.List;

/**
 * 刷卡签到记录：刷卡时间、说明、体温
 */
public class CardAttendanceAdapter extends BaseListAdapter<CardAttendanceBean.LyDataBean> {

    public CardAttendanceAdapter(List<CardAttendanceBean.LyDataBean> mList, Context context) {
        super(context, mList, R.layout.list_view_card_attendance_item);
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, CardAttendanceBean.LyDataBean lyDataBean, int position) {
        holder.setTxt(R.id.cardItemTimeTextView, lyDataBean.getSwipingDate());
        holder.setTxt(R.id.cardItemInfoTextView, lyDataBean.getSwipingInfo());
        holder.setTxt(R.id.cardItemTemperatureTextView, lyDataBean.getTemperature());
    }
}
