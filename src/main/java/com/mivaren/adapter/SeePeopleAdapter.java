/*
 * Shows a read-only list of people, each row holding a user name, an apply date and a phone
 * number. Rows are recycled through a ViewHolder kept in the row's tag. Unlike the sibling
 * adapters, this one holds the ViewHolder in a local variable of getView rather than in a field.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.SeePeopleBean;

import java.util.List;

public class SeePeopleAdapter extends BaseAdapter {
    private LayoutInflater inflater;//布局装载器对象
    private List<SeePeopleBean.LyData> mList;
    private Context context;

    public SeePeopleAdapter(List<SeePeopleBean.LyData> mList, Context context) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // The position is used as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Kept local, so each call works only with the holder of its own row.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_see_people_item, null);

            viewHolder = new ViewHolder();

            viewHolder.seePeopleUserTextView = (TextView) convertView.findViewById(R.id.seePeopleUserTextView);
            viewHolder.seePeopleTimeActivityTextView = (TextView) convertView.findViewById(R.id.seePeopleTimeActivityTextView);
            viewHolder.seePeoplePhoneTextView = (TextView) convertView.findViewById(R.id.seePeoplePhoneTextView);

            convertView.setTag(viewHolder);
        } else {
            //如果是通过缓存而复用的view，那么就从缓存中取出viewHolder;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // All three text views are rewritten from this entry on every bind, so a recycled row
        // never keeps the values of the entry it showed before.
        final SeePeopleBean.LyData lyData = mList.get(position);

        viewHolder.seePeopleUserTextView.setText(lyData.getUserNme());
        viewHolder.seePeopleTimeActivityTextView.setText(lyData.getApplyDt());
        viewHolder.seePeoplePhoneTextView.setText(lyData.getPhone());
        return convertView;
    }
    /**
     * Starts class c through an explicit intent that carries no extras.
     */
    private void startToActivity(Class c){
        Intent intent=new Intent(context,c);
        context.startActivity(intent);
    }

    private class ViewHolder {
        TextView seePeopleUserTextView;
        TextView seePeopleTimeActivityTextView;
        TextView seePeoplePhoneTextView;
    }
}
