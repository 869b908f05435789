/*
 * Lists proxy records for the teacher side. Each row shows a student's name, the student's classes
 * and the getStudentCarNo value, plus a status label whose background depends on the proxy status.
 * Rows are recycled through a ViewHolder kept in each row's tag, so all four views are set again
 * on every bind and no earlier entry's text or background carries over.
 */
package com.mivaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.bean.SubstituteRecordTeacherBean;

import java.util.List;

public class SubstituteRecordTeacherActivityAdapter extends BaseAdapter {
    private LayoutInflater inflater;//布局装载器对象
    /**
     * Reassigned at the start of every getView call; it holds only the holder of the row being
     * bound.
     */
    private ViewHolder viewHolder;
    private List<SubstituteRecordTeacherBean.ProxyBean> mList;
    private Context context;

    public SubstituteRecordTeacherActivityAdapter(List<SubstituteRecordTeacherBean.ProxyBean> mList, Context context) {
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_substitute_record_teacher_item, null);

            viewHolder = new ViewHolder();
            viewHolder.fullNameSetTeacherTextView = (TextView) convertView.findViewById(R.id.fullNameSetTeacherTextView);
            viewHolder.relationshipSetTeacherTextView = (TextView) convertView.findViewById(R.id.relationshipSetTeacherTextView);
            viewHolder.phoneSetTeacherTextView = (TextView) convertView.findViewById(R.id.phoneSetTeacherTextView);
            // Found and cast as a TextView; it shows the status description on a status-dependent
            // background.
            viewHolder.viewMoreTeacherButton = (TextView) convertView.findViewById(R.id.viewMoreTeacherButton);

            convertView.setTag(viewHolder);
        } else {
            //如果是通过缓存而复用的view，那么就从缓存中取出viewHolder;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final SubstituteRecordTeacherBean.ProxyBean proxyBean = mList.get(position);

        // The view names do not match what they show: the relationship view receives the classes
        // value and the phone view receives the getStudentCarNo value.
        viewHolder.fullNameSetTeacherTextView.setText(proxyBean.getStudentName());
        viewHolder.relationshipSetTeacherTextView.setText(proxyBean.getStudentClasses());
        viewHolder.phoneSetTeacherTextView.setText(proxyBean.getStudentCarNo());
        // The literal is on the left, so a null status matches neither branch. "0" and "5" set
        // their background; other statuses get the layout's green back, also on a recycled row.
        if ("0".equals(proxyBean.getProxyStatus())) {
            viewHolder.viewMoreTeacherButton.setBackgroundResource(R.drawable.substitute_no_record_shape);
        }else  if ("5".equals(proxyBean.getProxyStatus())) {
            viewHolder.viewMoreTeacherButton.setBackgroundResource(R.drawable.substitute_no_record_shape);
        } else {
            viewHolder.viewMoreTeacherButton.setBackgroundColor(Color.parseColor("#43A047"));
        }
        // The text comes from the status description no matter which background branch ran above.
        viewHolder.viewMoreTeacherButton.setText(proxyBean.getProxyStatusDesc());
        return convertView;
    }
    /**
     * Starts class c with the proxy id under the extra key "KaiProxyId", which the receiving
     * activity must read by that exact key.
     */
    private void startToActivity(Class c,String proxyId){
        Intent intent=new Intent(context,c);
        intent.putExtra("KaiProxyId",proxyId);
        context.startActivity(intent);
    }

    private class ViewHolder {
        RelativeLayout contentItemTeacherRL;
        TextView fullNameSetTeacherTextView;
        TextView relationshipSetTeacherTextView;
        TextView phoneSetTeacherTextView;
        TextView viewMoreTeacherButton;
    }
}
