/*
 * Shows a two-level contact list, with group headers and child rows, inside an ExpandableListView.
 * onCreateView inflates the layout and then calls initView, which builds a QQMyAdapter from the
 * fixed in-memory list produced by getDataRes. The group and child click listeners both return
 * false, so the list keeps its default expand and collapse behaviour. No data is loaded from
 * outside; every row comes from getDataRes.
 */
package com.mivaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.mivaren.R;
import com.mivaren.qq.QQBean;
import com.mivaren.qq.QQMyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脉
 */
public class PeopleFriendFragment extends Fragment {
    private View view;
    private ExpandableListView peopleExpandableListView;
    private QQMyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means any layout params on the layout's root element are
        // not resolved against the container.
        view = inflater.inflate(R.layout.fragment_friend_people,null);
        initView();
        return view;
    }

    /**
     * Has to run after the view is inflated, because every lookup goes through the view field set
     * in onCreateView.
     */
    private void initView(){
        peopleExpandableListView = (ExpandableListView)
                view.findViewById(R.id.peopleExpandableListView);

        // The adapter gets a new list each time initView runs, so recreating the view rebuilds the
        // same two groups.
        adapter = new QQMyAdapter(getDataRes(),getActivity());
        peopleExpandableListView.setAdapter(adapter);
        //不显示指示器
        peopleExpandableListView.setGroupIndicator(null);
        //group点击事件监听
        peopleExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the click unhandled, so the list still expands or
                // collapses the tapped group.
                return false;
            }
        });

        //子类点击事件监听
        peopleExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Returning false means a child tap is not consumed and triggers no action of its
                // own.
                return false;
            }
        });
    }

    /**
     * 假数据
     */
    private List<QQBean> getDataRes(){
        // Builds two QQBean groups, each holding seven QQBean.Group entries made of an icon
        // resource, a display name and a number string; list order is display order.
        List<QQBean> list=new ArrayList<QQBean>();
        QQBean qq=new QQBean();

        qq.setGroupName("幼儿园");
        List<QQBean.Group> mlist=new ArrayList<QQBean.Group>();
        mlist.add(new QQBean.Group(R.mipmap.teacher,"张飞妈妈","10000000001"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"刘备妈妈","10000000002"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"关羽妈妈","10000000003"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"曹操妈妈","10000000004"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"静静老师","10000000005"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"天天老师","10000000006"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"美女老师","10000000006"));

        qq.setmList(mlist);
        list.add(qq);

        QQBean qq2=new QQBean();
        qq2.setGroupName("班级");
        // A fresh list is assigned here so the second group does not share, or append to, the
        // first group's entries.
        mlist=new ArrayList<QQBean.Group>();
        mlist.add(new QQBean.Group(R.mipmap.teacher,"张飞爸爸","10000000001"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"刘备爸爸","10000000002"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"关羽爸爸","10000000003"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"曹操爸爸","10000000004"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"静静老师","10000000005"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"天天老师","10000000006"));
        mlist.add(new QQBean.Group(R.mipmap.teacher,"美女老师","10000000006"));

        qq2.setmList(mlist);
        list.add(qq2);
        return list;
    }
}
