/*
 * Shows a single underlined release label with a click listener attached. The label is looked up
 * in initView, after onCreateView inflates the layout.
 */
package com.mivaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaren.R;

public class DynamicFragment extends Fragment {
    private View view;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.getId();
        }
    };
    private TextView releaseDynamicTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dynamic, null);
        initView();
        return view;
    }

    private void initView() {
        releaseDynamicTextView = (TextView) view.findViewById(R.id.releaseDynamicTextView);
        setListener();
    }

    private void setListener() {
        releaseDynamicTextView.setOnClickListener(listener);
        // Html.fromHtml returns styled text, so the underline comes from a span parsed out of the
        // u tag rather than from a TextView attribute.
        releaseDynamicTextView.setText(Html.fromHtml("<u>发布动态</u>")); // 带下划线
    }

    private void startToActivity(Class clazz) {
        startActivity(new Intent(getActivity(),clazz));
    }
}
