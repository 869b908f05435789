/*
 * Shows a pickup confirmation screen: a photo, name, relationship, phone, time and message, plus
 * agree and disagree buttons. onCreateView inflates the layout and initView only looks up the
 * widgets into fields. It sets no text, fills no data and attaches no click listeners, so every
 * widget shows whatever the layout defines.
 */
package com.mivaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.R;

/**
 * 代接
 */
public class ReplacementConfirmationFragment extends Fragment{
    private View view;
    //头像
    private ImageView replacementImageView;
    //姓名+称呼
    private TextView nameTextView;
    //关系
    private TextView relationshipTextView;
    //电话
    private TextView phoneTextView;
    //时间
    private TextView timeTextView;
    //内容
    private TextView contentTextView;
    //同意按钮
    private Button agreeButton;
    //不同意按钮
    private Button disagreeButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not applied against the
        // container.
        view = inflater.inflate(R.layout.fragment_replacement_comnfirmation,null);
        initView();
        return view;
    }

    /**
     * Only caches view references; it must run after view is assigned in onCreateView.
     */
    private void  initView(){
        replacementImageView = (ImageView)view.findViewById(R.id.replacementImageView);
        nameTextView = (TextView)view.findViewById(R.id.nameTextView);
        relationshipTextView = (TextView)view.findViewById(R.id.relationshipTextView);
        phoneTextView = (TextView)view.findViewById(R.id.phoneTextView);
        timeTextView = (TextView)view.findViewById(R.id.timeTextView);
        contentTextView = (TextView)view.findViewById(R.id.contentTextView);
        agreeButton = (Button)view.findViewById(R.id.agreeButton);
        disagreeButton = (Button)view.findViewById(R.id.disagreeButton);
    }
}
