/*
 * Hosts a three-page pager that can be switched three ways: a row of three clickable labels with a
 * sliding underline, a segment tab bar filled from mTitles, or a swipe. All of them end in
 * setCurrentItem or a page callback, and the page callbacks recolor the labels, move the underline
 * and select the matching tab, so every control stays on the same index. A separate release button
 * opens a small popup over a dimmed window, and its two entries start other activities.
 */
package com.mivaren.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.activity.ClassPresentationSendCeActivity;
import com.mivaren.activity.ReleaseActivity;
import com.mivaren.adapter.MyFragmentAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class DearSonFragment extends Fragment {
    private View view;
    /**
     * Tab titles for the segment bar. Their order must match the pages from getFragments, since
     * tab position and page index are used interchangeably.
     */
    private String[] mTitles = {"育儿", "百科", "社区"};
    private SegmentTabLayout mTabLayout_4;
    private RelativeLayout communityRl, parentingRl, storyRl, releaseImageViewRl;
    private TextView communityTextView, parentingTextView, storyTextView;
    private ImageView releaseImageView;
    private ViewPager viewPagerParenting;
    private View viewLine;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dear_son, null);
        initView();
        return view;
    }

    private void initView() {
        viewPagerParenting = (ViewPager) view.findViewById(R.id.viewPagerParenting);
        communityRl = (RelativeLayout) view.findViewById(R.id.communityRl);
        parentingRl = (RelativeLayout) view.findViewById(R.id.parentingRl);
        storyRl = (RelativeLayout) view.findViewById(R.id.storyRl);
        communityTextView = (TextView) view.findViewById(R.id.communityTextView);
        parentingTextView = (TextView) view.findViewById(R.id.parentingTextView);
        storyTextView = (TextView) view.findViewById(R.id.storyTextView);
        viewLine = view.findViewById(R.id.viewLine);
        releaseImageViewRl = (RelativeLayout) view.findViewById(R.id.releaseImageViewRl);
        releaseImageView = (ImageView) view.findViewById(R.id.releaseImageView);
        // Page 0 is shown first, so its label starts out white before any page callback has run.
        storyTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mTabLayout_4 = (SegmentTabLayout) view.findViewById(R.id.tl_4);
        // setViewPager runs before tl_4, so the pager gets two page change listeners: the first
        // moves the underline and recolors the labels, and the second selects the segment tab.
        setViewPager();
        setListener();
        tl_4();
    }


    private void tl_4() {
        viewPagerParenting.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), getFragments()));

        mTabLayout_4.setTabData(mTitles);
        // Tab selection drives the pager and the page listener below drives the tab back, so
        // either control can be used and both keep the same index.
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPagerParenting.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPagerParenting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                mTabLayout_4.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });
    }

    private List<Fragment> getFragments() {
        List<Fragment> data = new ArrayList<>();
        data.add(new ParentFragment());
        data.add(new EncyclopediasFragment());
        data.add(new CommunityFragment());
        return data;
    }

    private void setListener() {
        communityRl.setOnClickListener(listener);
        parentingRl.setOnClickListener(listener);
        storyRl.setOnClickListener(listener);
        releaseImageViewRl.setOnClickListener(listener);
    }

    /**
     * Each label maps to a fixed page: storyRl to 0, parentingRl to 1 and communityRl to 2. It
     * recolors first and then pages, and the page callback in setViewPager then recolors to the
     * same index.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.communityRl:
                    setTextColor(2);
                    viewPagerParenting.setCurrentItem(2);
                    break;
                case R.id.parentingRl:
                    setTextColor(1);
                    viewPagerParenting.setCurrentItem(1);
                    break;
                case R.id.storyRl:
                    setTextColor(0);
                    viewPagerParenting.setCurrentItem(0);
                    break;
                case R.id.releaseImageViewRl:
                    showPopupWindow();
                    break;
            }
        }
    };

    /**
     * Holds only the most recently created popup. Each showPopupWindow call replaces it, and
     * onDestroy dismisses whatever it refers to at that point.
     */
    private PopupWindow popupWindow;

    /**
     * 显示popupWindow
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_publish, null);
        // Sizes are raw pixels (360 by 200), not dp. The false focus flag leaves key input with
        // the activity window.
        popupWindow = new PopupWindow(contentView, 360, 200, false);
        // Dimming changes the activity window's attributes, not the popup's. The dismiss listener
        // must therefore undo both the alpha and the dim flag, or the screen stays darkened.
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp); // 弹出时调暗背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);  // PopupWindow消失后，恢复成原来的透明度
            }
        });
        // Each entry starts its activity and then dismisses the popup, which fires the dismiss
        // listener and restores the window.
        contentView.findViewById(R.id.community_dynamicRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startToActivity(ClassPresentationSendCeActivity.class);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.community_activityRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startToActivity(ReleaseActivity.class);
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//背景为空
        // Outside touches close the popup. A background is set first because older platform
        // versions only honor outside touches when the window has one.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    default:
                        break;
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(releaseImageView);
    }

    /**
     * Resets all three labels to gray, then makes the one for the given index white (0 story, 1
     * parenting, 2 community). Any other value leaves all three gray.
     */
    private void setTextColor(int type) {
        communityTextView.setTextColor(Color.parseColor("#777777"));
        parentingTextView.setTextColor(Color.parseColor("#777777"));
        storyTextView.setTextColor(Color.parseColor("#777777"));
        switch (type) {
            case 0:
                storyTextView.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                parentingTextView.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                communityTextView.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    private void setViewPager() {
        viewPagerParenting.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), getFragments()));
        viewPagerParenting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Positions the underline from the scroll offset, where each slot is one
                // story-label width plus 32 dp. With a 100 px story label at density 2, dp2px(32)
                // is 64, so a slot is 164 px. Halfway from page 0 to page 1 (i 0, v 0.5), the left
                // margin is 82 px.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                layoutParams.width = storyTextView.getWidth();
                // At rest the offset is 0 or 1, so the margin snaps to whole slots. On page 2 the
                // underline takes the parenting label's width.
                if (v == 0 || v == 1) {
                    layoutParams.leftMargin = (storyTextView.getWidth() + dp2px(32)) * i;
                    if (i == 2) {
                        layoutParams.width = parentingTextView.getWidth();
                    }
                    viewLine.setLayoutParams(layoutParams);
                } else {
                    layoutParams.leftMargin = (int) ((storyTextView.getWidth() + dp2px(32)) * (i + v));
                    // Between pages 1 and 2 the width grows from the community width by the
                    // parenting-minus-story difference scaled by v. With parenting 120, story 100,
                    // community 100 and v 0.5, that gives 10 + 100 = 110 px.
                    if (i == 1) {
                        layoutParams.width = (int) ((parentingTextView.getWidth() - storyTextView.getWidth()) * i * v) + communityTextView.getWidth();
                    }
                    viewLine.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    setTextColor(0);
                } else if (i == 1) {
                    setTextColor(1);
                } else if (i == 2) {
                    setTextColor(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Converts dp to pixels, rounding half up: 32 dp at density 1.5 gives 48 + 0.5, which
     * truncates to 48.
     */
    private int dp2px(int dp) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void startToActivity(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the last popup from outliving the fragment.
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
