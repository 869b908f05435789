/*
 * Generic single-layout ListView adapter: a subclass gives the row layout in the constructor and
 * fills each row in bindData. getView inflates a row only when no recycled view is offered. It
 * stores a new BaseRecyclerViewHolder in the view's tag and reuses that holder afterwards, so
 * child lookups happen once per inflated row.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView的单一布局适配器，和BaseRecyclerAdapter一样由子类给出layoutId和bindData，
 * 行内控件通过BaseRecyclerViewHolder按id查找并缓存
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> ts;
    private int layoutId;

    public abstract void bindData(BaseRecyclerViewHolder holder, T t, int position);

    public BaseListAdapter(Context context, List<T> ts, int layoutId) {
        this.context = context;
        this.ts = ts;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built before data arrives shows nothing
        // instead of throwing.
        return ts == null ? 0 : ts.size();
    }

    @Override
    public Object getItem(int position) {
        return ts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseRecyclerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseRecyclerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every convertView here came from this adapter's own inflate branch, so its tag is
            // always a BaseRecyclerViewHolder.
            holder = (BaseRecyclerViewHolder) convertView.getTag();
        }
        // bindData runs on every call, including for reused rows, so subclasses must set every
        // field each time to overwrite the previous row's values.
        bindData(holder, ts.get(position), position);
        return convertView;
    }
}
