/*
 * Shows one recipe image full-screen, using the address from the "path" extra. A missing intent, a
 * missing extra or an empty string leaves the image view untouched. Otherwise Picasso loads the
 * address and shows the empty drawable if the load fails.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;
import com.squareup.picasso.Picasso;

/**
 * 食谱图片大图预览
 */
public class BabyRecipesPreviewActivity extends BaseActivity {

    private RelativeLayout backBabyRecipesPreviewRl;
    private ImageView babyRecipesPreviewImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_recipes_preview);
        backBabyRecipesPreviewRl = (RelativeLayout) findViewById(R.id.backBabyRecipesPreviewRl);
        babyRecipesPreviewImageView = (ImageView) findViewById(R.id.babyRecipesPreviewImageView);
        backBabyRecipesPreviewRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        String path = intent == null ? null : intent.getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            // error() only covers a failed load. No placeholder is set, so the view stays blank
            // while the image is loading.
            Picasso.with(this).load(path).error(R.drawable.empty).into(babyRecipesPreviewImageView);
        }
    }
}
