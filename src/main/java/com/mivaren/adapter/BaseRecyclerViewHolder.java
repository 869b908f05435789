/*
 * Caches a row's child views by id and offers one-call setters on them. Every setter goes through
 * getView, which searches itemView for an id once and then serves the view from the SparseArray.
 * Setters cast to the widget type they expect, so the id must name a view of that type or a
 * ClassCastException follows. BaseListAdapter keeps one holder in each row view's tag.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * BaseRecyclerAdapter的通用ViewHolder，按id查找并缓存控件
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and living as long as the holder, so each id is searched in itemView at
     * most once, unless the search found nothing.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A null from findViewById is stored but read back as null, so a missing id is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type decides V, so a type mismatch surfaces as a
        // ClassCastException at the call site.
        return (V) view;
    }

    public void setTxt(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setTxtColor(int viewId, String color) {
        TextView textView = getView(viewId);
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for one it cannot parse.
        textView.setTextColor(Color.parseColor(color));
    }

    public void setTxtSize(int viewId, float size) {
        TextView textView = getView(viewId);
        // The single-argument setTextSize treats the value as scaled pixels.
        textView.setTextSize(size);
    }

    public void setImg(Context context, String url, int viewId) {
        ImageView imageView = getView(viewId);
        Glide.with(context).load(url).into(imageView);
    }

    public void setImgCrop(Context context, String url, int viewId) {
        ImageView imageView = getView(viewId);
        // centerCropTransform fills the whole view and crops the overflow, unlike setImg, which
        // loads with Glide's default fitting.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * 点击控件时交给adapter的clickEvent(控件id, 数据, 位置)
     */
    public <T> void setClick(final int viewId, final T item, final int position, final BaseRecyclerAdapter<T> adapter) {
        // Each bind sets a new listener that replaces the old one, so a reused row reports the
        // item and position of its latest bind.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clickEvent(viewId, item, position);
            }
        });
    }

    public void setInVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setBgResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setCheck(int viewId, boolean checked) {
        CheckBox checkBox = getView(viewId);
        checkBox.setChecked(checked);
    }

    public void setRelHeight(int viewId, int height) {
        View view = getView(viewId);
        // The view must already have layout params or this throws a NullPointerException. The
        // height is in pixels.
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public void setRecyclerViewItem(int viewId, RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = getView(viewId);
        // Each call replaces both the layout manager and the adapter of the nested list.
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }
}
