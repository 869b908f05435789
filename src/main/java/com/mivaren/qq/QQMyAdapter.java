/*
 * Feeds an ExpandableListView from a list of QQBean groups. Group and child counts come straight
 * from the list sizes, and getGroupView and getChildView fill recycled or newly inflated rows by
 * position. The adapter holds the caller's list by reference, so a change to it shows after
 * notifyDataSetChanged. Every group's mList must be non-null, because the counts and the header
 * text call size() on it.
 */
package com.mivaren.qq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;

import java.util.List;

/**
 * 人脉的分组列表：组名和人数，展开后是联系人的头像、名字、电话
 */
public class QQMyAdapter extends BaseExpandableListAdapter {

    private List<QQBean> mList;
    private LayoutInflater inflater;

    public QQMyAdapter(List<QQBean> mList, Context context) {
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getmList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getmList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; hasStableIds returns false, so the list does not rely on them
        // staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group; for example, the first child of every group
        // gets 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A convertView passed back by the list is reused, so the layout is only inflated when
        // none is offered. The view lookups below still run on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qq_group_item, null);
        }
        TextView groupNameTextView = (TextView) convertView.findViewById(R.id.qqGroupNameTextView);
        TextView groupCountTextView = (TextView) convertView.findViewById(R.id.qqGroupCountTextView);
        QQBean qqBean = mList.get(groupPosition);
        groupNameTextView.setText(qqBean.getGroupName());
        // The header count is the group's contact total, for example 12 contacts shows "12人".
        groupCountTextView.setText(qqBean.getmList().size() + "人");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qq_child_item, null);
        }
        ImageView childImageView = (ImageView) convertView.findViewById(R.id.qqChildImageView);
        TextView childNameTextView = (TextView) convertView.findViewById(R.id.qqChildNameTextView);
        TextView childPhoneTextView = (TextView) convertView.findViewById(R.id.qqChildPhoneTextView);
        QQBean.Group group = mList.get(groupPosition).getmList().get(childPosition);
        childImageView.setImageResource(group.getImageRes());
        childNameTextView.setText(group.getName());
        childPhoneTextView.setText(group.getPhone());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and reach the list's child click listener.
        return true;
    }
}
