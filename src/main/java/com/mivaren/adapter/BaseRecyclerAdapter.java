/*
 * Generic RecyclerView adapter: a subclass supplies a row layout id and implements bindData.
 * onCreateViewHolder inflates that layout for every holder, and onBindViewHolder passes each list
 * element with its position to bindData. The item count is the size of the list given to the
 * constructor.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context context;
    private List<T> ts;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last row inflated.
     */
    private View view;
    private int layoutId;
    /**
     * Called on every bind, including for reused holders, so an implementation must set every view
     * it touches.
     */
    public abstract void bindData(BaseRecyclerViewHolder holder, T t, int position);
    public BaseRecyclerAdapter(Context context, List<T> ts, int layoutId) {
        this.context = context;
        this.ts = ts;
        this.layoutId = layoutId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout params without attaching the
        // row, which RecyclerView does itself.
        view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        bindData(holder, ts.get(position), position);
    }

    @Override
    public int getItemCount() {
        return ts.size();
    }

    /**
     *  item点击监听
     * @param position
     */
    public void clickEvent(int position, T t, int layoutResourceId){

    }
}
