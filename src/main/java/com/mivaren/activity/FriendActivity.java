/*
 * Shows a two-page ViewPager, latest news then people of interest, with two tab headers and an
 * indicator line beneath them. initView binds every view first, and only then do setViewPager and
 * setListener use those fields, so that order must hold. Tapping a header jumps the pager to its
 * page. The page-change listener moves and resizes the indicator line by editing its layout margin
 * as the user scrolls.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.adapter.MyFragmentAdapter;
import com.mivaren.app.BaseActivity;
import com.mivaren.fragment.NewFriendFragment;
import com.mivaren.fragment.PeopleFriendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子
 */

public class FriendActivity extends BaseActivity {


    private ViewPager viewPagerFriend;
    private TextView newsFriendTextView, peopleFriendTextView;
    private RelativeLayout newsFriendRl, peopleFriendRl;
    private View viewFriendLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);


        initView();
    }

    private void initView() {
        viewPagerFriend = (ViewPager) findViewById(R.id.viewPagerFriend);
        newsFriendRl = (RelativeLayout) findViewById(R.id.newsFriendRl);
        peopleFriendRl = (RelativeLayout) findViewById(R.id.peopleFriendRl);
        peopleFriendTextView = (TextView) findViewById(R.id.peopleFriendTextView);
        newsFriendTextView = (TextView) findViewById(R.id.newsFriendTextView);
        viewFriendLine = findViewById(R.id.viewFriendLine);

        setViewPager();
        setListener();
    }


    /**
     * List order fixes the page indices: 0 is NewFriendFragment and 1 is PeopleFriendFragment,
     * matching the click listener and the position == 1 check in onPageScrolled.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new NewFriendFragment()); // 最新动态Fragment
        list.add(new PeopleFriendFragment());  // 感兴趣的人Fragment

        return list;
    }

    private void setListener() {
        newsFriendRl.setOnClickListener(listener); // 切换到最新动态
        peopleFriendRl.setOnClickListener(listener);//  切换到感兴趣的人
    }

    private void setViewPager() {
        MyFragmentAdapter friendFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), getFragments());
        viewPagerFriend.setAdapter(friendFragmentAdapter);
        viewPagerFriend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cast assumes the line's parent is a LinearLayout. The width starts as the
                // news label width, and the left margin places the line under the current tab.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewFriendLine.getLayoutParams();
                layoutParams.width = newsFriendTextView.getWidth();
                // While dragging, the margin is interpolated between tabs, each tab step being the
                // news label width plus 48dp. With a 200px label at density 2 the step is 296px,
                // so position 0 at offset 0.5 gives a margin of 148px.
                if (positionOffset != 0f && positionOffset != 1f) {
                    // 滑动过程中，指示线跟随偏移量移动
                    layoutParams.leftMargin = (int) ((newsFriendTextView.getWidth() + dp2px(48)) * (position + positionOffset));
                    viewFriendLine.setLayoutParams(layoutParams);
                } else {
                    // Once settled, the margin snaps to a whole step, 296px for page 1 in the same
                    // example, and on that page the width switches to the people label width.
                    layoutParams.leftMargin = (newsFriendTextView.getWidth() + dp2px(48)) * position;
                    if (position == 1) {
                        layoutParams.width = peopleFriendTextView.getWidth();
                    }
                    viewFriendLine.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 48dp at density
     * 2.0 gives 96.5, which truncates to 96px.
     */
    private int dp2px(int i) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (i * scale + 0.5f);
    }

    private void startToActivity(Class clazz) {
        startActivity(new Intent(FriendActivity.this, clazz));
    }

    /**
     * Maps each header's layout id to its page index. Changing the page goes through the pager,
     * whose scroll callback then repositions the indicator line.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.newsFriendRl:// 最新动态
                    viewPagerFriend.setCurrentItem(0);
                    break;
                case R.id.peopleFriendRl:// 感兴趣的人
                    viewPagerFriend.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    };
}
