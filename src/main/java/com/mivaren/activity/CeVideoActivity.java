/*
 * Plays one video from an intent-supplied address and lets the user share it. initView reads the
 * "Wu", "WuTitle", "inputShareUrl" and "inputIg" extras, sets up the player in normal window mode
 * and starts playback at once. The share button passes the last three values to ShareAllUtils. The
 * player is asked first on back press, and all videos are released whenever the screen pauses.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;
import com.mivaren.log.Logger;
import com.mitario.mob.share.share.ShareAllUtils;

import java.util.HashMap;

public class CeVideoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CeVideoActivity";
    private RelativeLayout backPlayRl;
    private TextView playVideoTitleText;
    private String url = "";
    private TextView titleTv;
    private TextView timeTv;
    private RelativeLayout shareListActivityRl;
    /**
     * Title from the "WuTitle" extra. It is shown under the player and passed as the share title.
     */
    private String urlTitle = "";
    private String urlShare = "";
    private String urlIg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_video);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra yields null, which replaces the empty-string defaults of these
            // fields.
            url = intent.getStringExtra("Wu");
            urlTitle = intent.getStringExtra("WuTitle");
            urlShare = intent.getStringExtra("inputShareUrl");
            urlIg = intent.getStringExtra("inputIg");
        }
        JzvdStd jzvdStd = (JzvdStd) findViewById(R.id.videoplayer);
        // The player title is always 活动视频 ("activity video"). urlTitle is shown separately in
        // titleTv.
        jzvdStd.setUp(url, "活动视频", Jzvd.SCREEN_WINDOW_NORMAL);
        // Clicking the start button in code begins playback as soon as the screen opens.
        jzvdStd.startButton.performClick();
        backPlayRl = (RelativeLayout) findViewById(R.id.backPlayRl);
        playVideoTitleText = (TextView) findViewById(R.id.playVideoTitleText);
        playVideoTitleText.setText("活动视频");
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText(urlTitle);
        timeTv = (TextView) findViewById(R.id.timeTv);
        shareListActivityRl = (RelativeLayout) findViewById(R.id.shareListActivityRl);
        setClick();
    }

    private void setClick() {
        backPlayRl.setOnClickListener(this);
        shareListActivityRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backPlayRl:
                finish();
                break;
            case R.id.shareListActivityRl:
                // The share content is the app-name string resource, urlShare, urlIg and urlTitle.
                // Every share outcome is only logged.
                ShareAllUtils.showShare(this, getString(R.string.li_yong_technology), urlShare, urlIg, urlTitle, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Logger.i(TAG, "onComplete: " + platform + "===" + hashMap);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Logger.i(TAG, "onError: " + platform + "====" + throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Logger.i(TAG, "onCancel: " + platform + "===" + i);
                    }
                });
                break;
        }
    }

    /**
     * Lets the video player consume the back press first.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every Jzvd player is released whenever this screen pauses, not only when it closes.
        Jzvd.releaseAllVideos();
    }

}
