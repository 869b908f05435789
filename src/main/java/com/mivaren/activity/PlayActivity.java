/*
 * Plays the live stream whose address and name arrive in the "Wu" and "Wu1" extras. The name
 * becomes the page title, and playback starts at once through a click on the player's start
 * button. Back goes first to Jzvd.backPress so the player can handle it before the screen closes.
 * onPause releases all players, so playback stops once the screen is hidden.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 宝宝在线：播放选中摄像头的直播流
 */
public class PlayActivity extends BaseActivity {

    private RelativeLayout backPlayLiveRl;
    private TextView playLiveTitleTextView;
    private JzvdStd playLivePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        backPlayLiveRl = (RelativeLayout) findViewById(R.id.backPlayLiveRl);
        playLiveTitleTextView = (TextView) findViewById(R.id.playLiveTitleTextView);
        playLivePlayer = (JzvdStd) findViewById(R.id.playLivePlayer);
        backPlayLiveRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These "" defaults apply only when there is no intent. An intent without the extras gives
        // null for both.
        String url = "";
        String name = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("Wu");
            name = intent.getStringExtra("Wu1");
        }
        playLiveTitleTextView.setText(name);
        playLivePlayer.setUp(url, name, Jzvd.SCREEN_WINDOW_NORMAL);
        //打开即开始播放
        playLivePlayer.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has consumed the press, and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
