/*
 * Binds each live-stream row to its name and cover image. The cover is loaded by the holder with
 * Glide, using the context stored by BaseListAdapter. The row layout must contain text and image
 * views with the two ids used here.
 */
package com.mivaren.adapter;

import android.content.Context;

import com.mivaren.R;
import com.mivaren.bean.BabyOnlineBean;

import java.util.List;

/**
 * 宝宝在线的直播列表：封面图和名称，行布局和摄像头列表相同
 */
public class BabyOnlineAdapter extends BaseListAdapter<BabyOnlineBean.LyData> {

    public BabyOnlineAdapter(List<BabyOnlineBean.LyData> mList, Context context) {
        super(context, mList, R.layout.list_view_data_iamge_play_item);
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, BabyOnlineBean.LyData lyData, int position) {
        holder.setTxt(R.id.textOnlineListViewItem, lyData.getLiveStreamName());
        holder.setImg(context, lyData.getLiveStreamImageUrl(), R.id.imageOnlineListViewItem);
    }
}
