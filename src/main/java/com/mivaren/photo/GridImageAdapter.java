/*
 * Shows the picked media as a grid. While fewer than selectMax items are picked, the grid has one
 * extra add cell at the end. getItemCount and getItemViewType together make index list.size() that
 * add cell, and onBindViewHolder switches one shared item layout between add mode and picture
 * mode. Clicks are only forwarded to the three optional listeners, using the holder's current
 * adapter position. The adapter never removes items itself, so the owner edits the shared list and
 * then calls a notify method.
 */
package com.mivaren.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivaren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布班级展示时已选图片的网格，不到最大张数时最后一格是“添加”
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private LayoutInflater inflater;
    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default of 9 applies until setSelectMax is called.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private DeleteOnClickListener mDeleteOnClickListener;

    /**
     * 点击“添加”
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击某张图片
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 点击某张图片的删除
     */
    public interface DeleteOnClickListener {
        void clickListener(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Changing the limit changes getItemCount, so callers need a notify call for the add cell to
     * appear or disappear.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 直接使用调用方的列表，调用方删改后通知刷新
     */
    public void setList(List<LocalMedia> list) {
        // The list must not be null, because getItemCount calls size() on it.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setDeleteOnClickListener(DeleteOnClickListener listener) {
        this.mDeleteOnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give 4 cells (3 plus add) and nine pictures give
        // exactly 9 cells with no add cell. A list longer than selectMax is still shown in full.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Index list.size() only exists when getItemCount added the extra cell, so with a full
        // list no position ever maps to TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, and the bind step decides which of its views
        // are visible.
        View view = inflater.inflate(R.layout.grid_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each branch sets all three views' visibility and the item click listener, because a
        // holder bound as a picture can later be rebound as the add cell, and the reverse.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.addTextView.setVisibility(View.VISIBLE);
            holder.deleteTextView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.imageView.setVisibility(View.VISIBLE);
        holder.addTextView.setVisibility(View.GONE);
        holder.deleteTextView.setVisibility(View.VISIBLE);
        LocalMedia media = list.get(position);
        //压缩过的用压缩后的图片
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        // Glide is given the original path only when getCompressPath() is null or empty, since
        // TextUtils.isEmpty covers both. The placeholder drawable shows until the image is ready.
        Glide.with(context).load(path)
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.empty))
                .into(holder.imageView);
        holder.deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteOnClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so
                    // after earlier removals the listener gets the item's current index. It can be
                    // RecyclerView.NO_POSITION (-1) while a layout update is pending, and it is
                    // passed on as-is.
                    mDeleteOnClickListener.clickListener(holder.getAdapterPosition(), v);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Looks up the three child views once per inflated item, so binds reuse them instead of
     * calling findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView addTextView;
        TextView deleteTextView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.gridImageItemImageView);
            addTextView = (TextView) itemView.findViewById(R.id.gridImageItemAddTextView);
            deleteTextView = (TextView) itemView.findViewById(R.id.gridImageItemDeleteTextView);
        }
    }
}
