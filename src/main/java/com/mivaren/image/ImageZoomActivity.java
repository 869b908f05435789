/*
 * Full-screen viewer for picked images passed in the image_list extra. A ViewPager builds one
 * black-backed ImageView per page from each item's sourcePath through PictureUtils and cleans it
 * up when the page is dropped. A position/total title is kept in step with the current page.
 */
package com.mivaren.image;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;
import com.mivaren.model.ImageItem;
import com.mivaren.util.PictureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看已选图片的大图，左右滑动切换
 */
public class ImageZoomActivity extends BaseActivity {

    private RelativeLayout backImageZoomRl;
    private TextView imageZoomTitleTextView;
    private ViewPager imageZoomViewPager;
    private List<ImageItem> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        backImageZoomRl = (RelativeLayout) findViewById(R.id.backImageZoomRl);
        imageZoomTitleTextView = (TextView) findViewById(R.id.imageZoomTitleTextView);
        imageZoomViewPager = (ViewPager) findViewById(R.id.imageZoomViewPager);
        backImageZoomRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without the extra the list stays empty, the pager has no pages and the title reads 0/0.
        List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (list != null) {
            imageList.addAll(list);
        }
        int position = getIntent().getIntExtra("current_img_position", 0);

        imageZoomViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageZoomActivity.this);
                imageView.setBackgroundColor(Color.BLACK);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The image is decoded only when the pager builds the page, so only pages the
                // pager keeps alive hold bitmaps.
                imageView.setImageDrawable(PictureUtils.getScaledDrawable(ImageZoomActivity.this, imageList.get(position).sourcePath));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Removed from the container first, then handed to PictureUtils for cleanup once
                // it is no longer shown.
                PictureUtils.cleanImageView((ImageView) object);
            }
        });
        imageZoomViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // An out-of-range start position is ignored, and the pager stays on the first page.
        if (position >= 0 && position < imageList.size()) {
            imageZoomViewPager.setCurrentItem(position);
        }
        // onPageSelected does not fire when the pager stays on page 0, so the title is set
        // directly here.
        showTitle(imageZoomViewPager.getCurrentItem());
    }

    private void showTitle(int position) {
        // Positions are zero-based, so position 2 of 5 shows 3/5.
        imageZoomTitleTextView.setText(imageList.isEmpty() ? "0/0" : (position + 1) + "/" + imageList.size());
    }
}
