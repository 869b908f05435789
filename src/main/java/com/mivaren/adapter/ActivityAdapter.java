/*
 * Binds a list of activity entries to ListView rows, reusing each inflated row through a
 * ViewHolder kept in the view's tag. getCount, getItem and getItemId read straight from the list
 * given to the constructor, so whoever owns that list must call notifyDataSetChanged after
 * changing it. getView fills in the title, publisher, time and number, then sets a status label
 * whose text, color and visibility depend on the entry's cancelled and joined flags.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.ActivityBean;

import java.util.List;

public class ActivityAdapter extends BaseAdapter{


    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor keeps this reference as given, and getCount reads its size on every call, so
     * a null list throws as soon as the ListView asks for the count.
     */
    private List<ActivityBean.LyData> mList;

    public ActivityAdapter(List<ActivityBean.LyData> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // The id is just the position, so an id is not stable once items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =null;
        if (convertView == null){
            // Inflating with a null root means the row layout's own layout_* attributes on its
            // root element are not applied by the inflater.
            convertView = inflater.inflate(R.layout.list_view_fragment_activity_item,null);
            viewHolder = new ViewHolder();
            viewHolder.activityTitleTextView = (TextView) convertView.findViewById(R.id.activityTitleTextView);
            viewHolder.activityUserTextView = (TextView) convertView.findViewById(R.id.activityUserTextView);
            viewHolder.timeActivityTextView = (TextView) convertView.findViewById(R.id.timeActivityTextView);
            viewHolder.activitySomeNumberTextView = (TextView) convertView.findViewById(R.id.activitySomeNumberTextView);
            viewHolder.activityIsJoinTextView = (TextView) convertView.findViewById(R.id.activityIsJoinTextView);
            // Storing the holder as the tag lets a recycled row skip the five findViewById lookups
            // in the else branch.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActivityBean.LyData bean = mList.get(position);
        viewHolder.activityTitleTextView.setText(bean.getAcyTitle());
        viewHolder.activityUserTextView.setText(bean.getAcyUser());
        viewHolder.timeActivityTextView.setText(bean.getRelDt());
        viewHolder.activitySomeNumberTextView.setText(bean.getAcyNum());
        // Cancelled wins over joined: an entry that is both cancelled and joined shows only the
        // cancelled label, in its fixed color.
        if (bean.getAbolish()){
            viewHolder.activityIsJoinTextView.setText("已取消");
            viewHolder.activityIsJoinTextView.setTextColor(Color.parseColor("#B4B4B4"));
            viewHolder.activityIsJoinTextView.setVisibility(View.VISIBLE);
        }else{
            if (bean.getJoin()){
                viewHolder.activityIsJoinTextView.setText("已参与");
                viewHolder.activityIsJoinTextView.setTextColor(Color.parseColor("#FF4081"));
                viewHolder.activityIsJoinTextView.setVisibility(View.VISIBLE);
            }else{
                // Each branch sets visibility explicitly because rows are reused; without GONE
                // here, a row that last showed a joined item would keep that label for an item the
                // user has not joined.
                viewHolder.activityIsJoinTextView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /* 页面跳转 <br> */
    private void startToActivity(Class c){
        Intent intent=new Intent(context, c);
        context.startActivity(intent);
    }

    private class ViewHolder{
        TextView activityTitleTextView;  // 活动标题
        TextView activityUserTextView;   // 活动发布人
        TextView timeActivityTextView;   // 活动时间
        TextView activitySomeNumberTextView;
        TextView activityIsJoinTextView;   //是否参与


    }


}
