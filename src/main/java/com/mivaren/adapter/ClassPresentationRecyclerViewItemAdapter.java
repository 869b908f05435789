/*
 * Shows each image address of one post as a centre-cropped cell and reports taps, with the cell
 * view and its position, to an optional listener. The listener is read at tap time, so it may be
 * set after the adapter is attached.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.view.View;

import com.mivaren.R;

import java.util.List;

/**
 * 班级展示一条动态里的图片网格，点击图片交给OnItemClickLitener
 */
public class ClassPresentationRecyclerViewItemAdapter extends BaseRecyclerAdapter<String> {

    private Context context;
    /**
     * Null until setOnItemClickLitener is called. While it is null, taps are ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public ClassPresentationRecyclerViewItemAdapter(List<String> imageUrls, Context context) {
        super(context, imageUrls, R.layout.class_presentation_recycler_view_item);
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, String url, final int position) {
        holder.setImgCrop(context, url, R.id.imageItem);
        // The position is captured at bind time, so a tap reports the position from this cell's
        // latest bind.
        holder.getView(R.id.imageItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }
}
