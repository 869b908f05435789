/*
 * Builds a two-page community screen: the inflated layout holds two radio buttons and a pager
 * whose adapter is fed a fixed list of child fragments. Clicking a button moves the pager to the
 * matching page, so the indices in the click handler must stay aligned with the order getFragments
 * builds. onCreateView must store the inflated root before initView runs, because every lookup
 * reads it.
 */
package com.mivaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.mivaren.R;
import com.mivaren.adapter.MyFragmentAdapter;
import com.mivaren.view.NoSlidingViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends Fragment {
    private View view;
    private NoSlidingViewPager viewPagerCommunityNoSliding;
    private RadioButton dynamicRadioButton, activityRadioButton;
    /**
     * Shared by both buttons. The view id picks the page: dynamicRadioButton maps to index 0 and
     * activityRadioButton to index 1. Any other id falls through the switch and leaves the pager
     * where it is.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dynamicRadioButton:
                    viewPagerCommunityNoSliding.setCurrentItem(0);
                    break;
                case R.id.activityRadioButton:
                    viewPagerCommunityNoSliding.setCurrentItem(1);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_community, null);
        initView();
        return view;
    }

    private void initView() {
        dynamicRadioButton = (RadioButton) view.findViewById(R.id.dynamicRadioButton);
        activityRadioButton = (RadioButton) view.findViewById(R.id.activityRadioButton);
        setViewPager();
        setListener();
    }

    private void setViewPager() {
        viewPagerCommunityNoSliding = (NoSlidingViewPager) view.findViewById(R.id.viewPagerCommunityNoSliding);
        viewPagerCommunityNoSliding.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), getFragments()));
    }

    private void setListener() {
        dynamicRadioButton.setOnClickListener(listener);
        activityRadioButton.setOnClickListener(listener);
    }

    private List<Fragment> getFragments() {
        List<Fragment> data = new ArrayList<>();
        data.add(new DynamicFragment());
        data.add(new ActivityFragment());
        return data;
    }
}
