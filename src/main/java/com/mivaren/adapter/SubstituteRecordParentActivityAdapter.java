/*
 * Lists proxy records for the parent side. Each row shows the apply date, the applicant's name,
 * relationship and phone, a combined date-and-time line, and a status label whose background
 * depends on the proxy status. Rows are recycled through a ViewHolder kept in each row's tag, so
 * every property the adapter controls, including the label's background, is set again on each
 * bind.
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
import com.mivaren.bean.SubstituteRecordParentBean;

import java.util.List;

public class SubstituteRecordParentActivityAdapter extends BaseAdapter {
    private LayoutInflater inflater;//布局装载器对象
    /**
     * Overwritten at the start of every getView call; it refers only to the holder of the row
     * being bound.
     */
    private ViewHolder viewHolder;
    private List<SubstituteRecordParentBean.ProxyBean> mList;
    private Context context;

    public SubstituteRecordParentActivityAdapter(List<SubstituteRecordParentBean.ProxyBean> mList, Context context) {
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
        // Ids are positions and change when records are added, removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_substitute_record_parent_item, null);

            viewHolder = new ViewHolder();
            viewHolder.substituteRecordTimeTextView = (TextView) convertView.findViewById(R.id.substituteRecordTimeTextView);
            viewHolder.fullNameSetTextView = (TextView) convertView.findViewById(R.id.fullNameSetTextView);
            viewHolder.relationshipSetTextView = (TextView) convertView.findViewById(R.id.relationshipSetTextView);
            viewHolder.phoneSetTextView = (TextView) convertView.findViewById(R.id.phoneSetTextView);
            viewHolder.timeSetTextView = (TextView) convertView.findViewById(R.id.timeSetTextView);
            // Although it is named as a button, it is found and cast as a TextView that carries
            // the status description and a status-dependent background.
            viewHolder.viewMoreButton = (TextView) convertView.findViewById(R.id.viewMoreButton);

            convertView.setTag(viewHolder);
        } else {
            //如果是通过缓存而复用的view，那么就从缓存中取出viewHolder;
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final SubstituteRecordParentBean.ProxyBean proxyBean = mList.get(position);

        // The apply date is shown twice: on its own here, and again in the combined line below.
        viewHolder.substituteRecordTimeTextView.setText(proxyBean.getApplyDate());
        viewHolder.fullNameSetTextView.setText(proxyBean.getApplyNme());
        viewHolder.relationshipSetTextView.setText(proxyBean.getApplyRelation());
        viewHolder.phoneSetTextView.setText(proxyBean.getApplyPhone());

        // Date and time are joined by two spaces, so date D and time T appear as "D  T". If either
        // part is null, string concatenation shows it as the text null.
        viewHolder.timeSetTextView.setText(proxyBean.getApplyDate()+"  " + proxyBean.getApplyTime());
        // The literal is on the left, so a null status matches neither branch instead of throwing.
        // Statuses "0" and "5" get the same background. Any other status gets the layout's green
        // back, so a recycled row does not keep the background it last had.
        if ("0".equals(proxyBean.getProxyStatus())) {
            viewHolder.viewMoreButton.setBackgroundResource(R.drawable.substitute_no_record_shape);
        }else  if ("5".equals(proxyBean.getProxyStatus())) {
            viewHolder.viewMoreButton.setBackgroundResource(R.drawable.substitute_no_record_shape);
        } else {
            viewHolder.viewMoreButton.setBackgroundColor(Color.parseColor("#43A047"));
        }
        // The label text comes directly from the status description, whichever background branch
        // ran above.
        viewHolder.viewMoreButton.setText(proxyBean.getProxyStatusDesc());
        return convertView;
    }
    /**
     * Starts class c with the proxy id stored under the extra key "KaiProxyId"; the receiving
     * activity has to read that exact key.
     */
    private void startToActivity(Class c,String proxyId){
        Intent intent=new Intent(context,c);
        intent.putExtra("KaiProxyId",proxyId);
        context.startActivity(intent);
    }

    private class ViewHolder {
        RelativeLayout contentItemRL;
        TextView substituteRecordTimeTextView;
        TextView fullNameSetTextView;
        TextView relationshipSetTextView;
        TextView phoneSetTextView;
        TextView timeSetTextView;
        TextView viewMoreButton;
    }
}
