/*
 * Full-screen, swipeable viewer for the image URLs held in BabyApplication.ImgData, opening at the
 * index passed as the "pos" extra, or 0 when that extra is absent. Each page is a zoomable
 * PhotoView filled by Picasso, and tapping any page closes the viewer with a fade. The pager reads
 * the static list directly, so the list must be filled before this activity starts, as the list
 * screen does.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.bm.library.PhotoView;
import com.squareup.picasso.Picasso;

public class ClassPresentationPreviewActivity extends BaseActivity {

    private ViewPager mPager;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_presentation_preview);
        initView();
    }

    private void initView() {
        intent = getIntent();

        mPager = (ViewPager) findViewById(R.id.pager);
        // Converts a 15 dp gap between pages to pixels; for example, a density of 2.0 gives 30 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Page count follows the size of the static list at the time the pager asks for
                // it.
                return BabyApplication.ImgData.size();
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                PhotoView photoView = new PhotoView(ClassPresentationPreviewActivity.this);
                // 启用图片缩放功能
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                String imgUrl = BabyApplication.ImgData.get(position);
                Picasso.with(ClassPresentationPreviewActivity.this).load(imgUrl).into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // The view itself is returned as the page key, so isViewFromObject compares by
                // identity and destroyItem removes that same view.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Set after the adapter so the requested page exists; an index past the last page leaves
        // the pager at its last page.
        mPager.setCurrentItem(intent.getIntExtra("pos", 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the viewer without the fade used for image taps.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
