/*
 * Inflates a fixed layout and attaches no data or listeners. Visibility hints go straight to the
 * base Fragment.
 */
package com.mivaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaren.R;

public class DrawerLayoutFrameLayoutPlay extends Fragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout_ attributes on the XML root are not turned
        // into layout params here.
        view = inflater.inflate(R.layout.web_view_drawer_layout_play, null);
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {

    }
}
