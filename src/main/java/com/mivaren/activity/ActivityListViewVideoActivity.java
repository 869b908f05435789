/*
 * Plays a video from a URL passed in the launching intent on a SurfaceView, with a play/pause
 * button, a seek bar with elapsed and total time, a portrait/landscape toggle and a share action.
 * Every load goes through playMediaMethod, which starts a PlayMovieT worker that resets the shared
 * MediaPlayer, sets the URL and prepares it. videoPreparedL then seeks to the saved position,
 * fills in the duration, starts playback and re-enables the controls. postSize carries the resume
 * position between pause, surface loss and reload, and flag keeps the UpdateSeekBarR loop alive.
 * Worker threads and listeners hand errors, seeks and ticks back to the UI thread through
 * mHandler.
 */
package com.mivaren.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;
import com.mivaren.log.Logger;
import com.mitario.mob.share.share.ShareAllUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

public class ActivityListViewVideoActivity extends BaseActivity implements OnClickListener {
    /**
     * The one player reused for every load; PlayMovieT resets it, and FinishCurActivity or
     * onDestroy release it and set it to null, which the null checks elsewhere guard against.
     */
    private MediaPlayer mediaPlayer;

    private final static String TAG = "ActivityListViewVideoActivity";
    private SurfaceView videoSurfaceView;
    private ProgressBar loadingVideoV;
    private SurfaceHolder surfaceHolder;
    /**
     * Resume position in milliseconds, saved on pause, surface loss and cache finish;
     * playMediaMethod hands it to PlayMovieT when it is above zero.
     */
    private int postSize = 0;
    private final static int STATE_CHANGED = 0x111;
    /**
     * Values that changeState stores in mVideoState; STOP is the starting value.
     */
    private final static int PLAY = 0;
    private final static int PAUSE = 1;
    private final static int STOP = 2;
    private int mVideoState = STOP;

    /**
     * input comes from the "Wu" extra and is copied into url, the source PlayMovieT loads; input1
     * is the title, also used as the share title.
     */
    private String input;
    private String input1;
    private String url;
    private String inputShareUrl;
    private String inputIg;

    /**
     * 视频播放部分
     */
    private SeekBar mTopSeekBar;
    private TextView mTvDuration;
    private TextView mTvPlayedTime;

    private Button play_stop;
    /**
     * 播放旋转
     */
    private Button mIvSuspension;
    /**
     * Message codes dispatched by mHandler below.
     */
    private final static int SEEKBAR_TOUCHED = 0x114;
    private final static int VIDEO_STATE_BEGIN = 0x002;
    private final static int VIDEO_UPDATE_SEEKBAR = 0x005;//更新视频的进度
    private final static int NETWORK_PARSE_ERROR = 0x0000;//网络解析失败
    private final static int VIDEO_FILE_ERROR = 0x001;
    private final static int VIDEO_CACHE_FINISH = 0x003;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views; messages come from the worker thread, the seek bar and the tick loop.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_UPDATE_SEEKBAR:
                    // A tick only ends the tick loop once the player is released; the visible
                    // progress is refreshed by the runnable in changeState.
                    if (mediaPlayer == null) {
                        flag = false;
                    }
                    break;
                case SEEKBAR_TOUCHED:
                    // Seek bar progress is in milliseconds because updateUiInfo sets its max to
                    // the duration, so it passes straight to seekTo; for example, 65000 seeks to
                    // 00:01:05.
                    mediaPlayer.seekTo(mTopSeekBar.getProgress());
                    mTvPlayedTime.setText(formatToString(mTopSeekBar.getProgress()));
                    break;
                case NETWORK_PARSE_ERROR:
                    Toast.makeText(getApplicationContext(), "网络连接错误,不能完成播放!", Toast.LENGTH_LONG).show();
                    loadingVideoV.setVisibility(View.GONE);
                    break;
                case VIDEO_FILE_ERROR:
                    Toast.makeText(getApplicationContext(), "视频加载失败,不能完成播放!", Toast.LENGTH_LONG).show();
                    loadingVideoV.setVisibility(View.GONE);
                    break;
                case VIDEO_STATE_BEGIN:
                    // Same steps as play(): start a new load and keep the controls disabled until
                    // it is prepared.
                    playMediaMethod();
                    // The controls come back when this prepare is done.
                    play_stop.setEnabled(false);
                    mTopSeekBar.setEnabled(false);
                    play_stop.setBackgroundResource(R.mipmap.play_play_activity);
                    break;
                case VIDEO_CACHE_FINISH:
                    Toast.makeText(getApplicationContext(), "视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放!", Toast.LENGTH_LONG).show();
                    // Keeps the current position so the new load resumes at the same point.
                    postSize = mediaPlayer.getCurrentPosition();
                    playMediaMethod();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the video surface; its height is MATCH_PARENT in landscape and 240 dp in portrait.
     */
    private FrameLayout mFlLayout;
    /**
     * 判断当前的Activity是否是palying状态
     */
    private boolean flag = true;
    /**
     * Shows input1, which onCreate reads before initVideoPlayer runs.
     */
    private TextView titleTv;
    private UpdateSeekBarR updateSeekBarR;
    private TextView timeTv;
    private RelativeLayout shareListActivityRl;
    private LinearLayout contentLl;
    private LinearLayout briefILl;
    private TextView contentTv;
    /**
     * Whether the overlay controls are showing; surface taps toggle it and each prepare resets it
     * to false.
     */
    private boolean display;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume plays directly only when it is
     * true, and onRestart registers a callback again when it is false.
     */
    private Boolean isSurfaceViewed = false;
    // Set when onResume's delayed start found no surface yet, so surfaceCreated starts playback.
    private boolean playOnSurface = false;
    private RelativeLayout relativeLayout;
    //点击的时候判断是否点击了分享界面
    private Boolean isClick = false;

    private RelativeLayout backPlayRl;
    private RelativeLayout playTitleOnRl;
    private RelativeLayout backPlayOnRl;
    private RelativeLayout playDownRl;
    private TextView playTitleOnText;
    private TextView playVideoTitleText;
    private long mediaLength = 0L;
    private long readSize = 0L;

    private void setScreenOrietation() {
        //进肯定是竖屏,
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate builds the window.
        setScreenOrietation();
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra stays null if the intent lacks it.
            input = intent.getStringExtra("Wu");
            input1 = intent.getStringExtra("WuTitle");
            inputShareUrl = intent.getStringExtra("inputShareUrl");
            inputIg = intent.getStringExtra("inputIg");
            url = input;//传递过来的链接
        }
        // Must run before setPalyerListener, which attaches listeners to the player and views
        // created here.
        initVideoPlayer();
        setPalyerListener();
        Logger.i(TAG, "onCreate");
    }

    /**
     * Creates the player, inflates the layout, binds the views, registers the surface callback and
     * wires the two orientation buttons.
     */
    private void initVideoPlayer() {
        mediaPlayer = new MediaPlayer();
        updateSeekBarR = new UpdateSeekBarR();
        // Every findViewById call below depends on this layout being set first.
        setContentView(R.layout.activity_list_view_video_activity);
        loadingVideoV = (ProgressBar) this.findViewById(R.id.loadingVideo);
        relativeLayout = (RelativeLayout) findViewById(R.id.playTitleRl);
        backPlayRl = (RelativeLayout) findViewById(R.id.backPlayRl);
        backPlayOnRl = (RelativeLayout) findViewById(R.id.backPlayOnRl);
        mFlLayout = (FrameLayout) this.findViewById(R.id.play_video_surface_layout);
        playDownRl = (RelativeLayout) this.findViewById(R.id.playDownRl);
        /**
         * 播放暂停
         */
        play_stop = (Button) this.findViewById(R.id.play_stop);
        /**
         * 横竖屏切换
         */
        mIvSuspension = (Button) this.findViewById(R.id.play_suspension);
        playVideoTitleText = (TextView) findViewById(R.id.playVideoTitleText);
        playTitleOnText = (TextView) findViewById(R.id.playTitleOnText);
        playVideoTitleText.setText("活动视频");
        playTitleOnText.setText("活动视频");
        playTitleOnRl = (RelativeLayout) findViewById(R.id.playTitleOnRl);
        mTvPlayedTime = (TextView) this.findViewById(R.id.play_played_time);
        mTvDuration = (TextView) this.findViewById(R.id.play_duration);
        mTopSeekBar = (SeekBar) this.findViewById(R.id.play_seekbar);
        titleTv = (TextView) this.findViewById(R.id.titleTv);
        titleTv.setText(input1);
        timeTv = (TextView) this.findViewById(R.id.timeTv);
        shareListActivityRl = (RelativeLayout) this.findViewById(R.id.shareListActivityRl);
        shareListActivityRl.setOnClickListener(this);
        briefILl = (LinearLayout) this.findViewById(R.id.briefILl);
        contentTv = (TextView) this.findViewById(R.id.contentTv);
        contentLl = (LinearLayout) this.findViewById(R.id.contentLl);
        // The play/stop button and the seek bar stay disabled until the player is prepared, so they
        // cannot act on a player that is still loading or failed to load.
        play_stop.setEnabled(false);
        mTopSeekBar.setEnabled(false);
        videoSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // The player must already exist here, because surfaceCreated calls setDisplay on it.
        createSurfaceView();
        // Flips between portrait and landscape; the layout itself is reshaped in
        // onScreenOrientationChanged. The title bar is hidden both ways, and only a surface tap in
        // landscape shows it again.
        mIvSuspension.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    playTitleOnRl.setVisibility(View.GONE);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    playTitleOnRl.setVisibility(View.GONE);
                }
            }
        });
        // In landscape this back control returns to portrait instead of closing; in portrait it
        // does nothing.
        backPlayOnRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    playTitleOnRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Handles only the share row, the one view given this activity as listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 分享
            case R.id.shareListActivityRl:
                // Set before the share sheet opens, so the onResume that follows returning from it
                // does not restart playback; each of the three callbacks clears it.
                isClick = true;
                // Shares the app-name string, inputShareUrl, inputIg and the title.
                ShareAllUtils.showShare(this, getString(R.string.li_yong_technology), inputShareUrl, inputIg, input1, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Logger.i(TAG, "onComplete: " + platform + "===" + hashMap);
                        isClick = false;
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Logger.i(TAG, "onError: " + platform + "====" + throwable);
                        isClick = false;
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Logger.i(TAG, "onCancel: " + platform + "===" + i);
                        isClick = false;
                    }
                });
                break;
        }
    }


    /**
     * Gets the holder and registers the surface callback; onRestart calls it again, adding a
     * further callback to the same holder.
     */
    private void createSurfaceView() {
        surfaceHolder = videoSurfaceView.getHolder();
        // Push buffers are required on older platform versions; newer ones ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // 创建时调用
                isSurfaceViewed = true;
                // The player is bound to the surface again each time the surface is recreated.
                mediaPlayer.setDisplay(surfaceHolder);
                // Consumes the start request left by onResume, so it fires only once.
                if (playOnSurface) {
                    playOnSurface = false;
                    play();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // 创建后改变时调用
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When the surface goes away while playing, the position is saved, the player
                // stopped, the tick loop ended and the spinner shown; the next play() reloads from
                // postSize.
                isSurfaceViewed = false;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        postSize = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                        flag = false;
                        loadingVideoV.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Saves the position before pausing so a later reload resumes there; it does nothing if the
     * player is released or not playing.
     */
    private void Pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            postSize = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i(TAG, "onRestart");
        // Only a destroyed surface needs its callback registered again.
        if (!isSurfaceViewed) {
            createSurfaceView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
        // The short delay lets the surface callback run first. Playback starts only when the
        // share sheet is not open, so returning from sharing does not restart the video; a surface
        // that is not there yet starts it when it comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Three cases: surface ready and no share sheet plays now; no surface and no share
                // sheet sets playOnSurface; share sheet open clears playOnSurface and starts
                // nothing.
                if (isSurfaceViewed && !isClick)
                    play();
                else playOnSurface = !isClick;
            }
        }, 10);
    }

    /**
     * Each call starts a fresh reset and prepare, even if the player is already prepared.
     */
    private void play() {
        playMediaMethod();
        // The controls come back when this prepare is done.
        play_stop.setEnabled(false);
        mTopSeekBar.setEnabled(false);
        play_stop.setBackgroundResource(R.mipmap.play_play_activity);
    }

    private void setPalyerListener() {
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
        // On completion the tick loop stops and the pause icon shows; a later start on a completed
        // MediaPlayer replays from the beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                flag = false;
                play_stop.setBackgroundResource(R.mipmap.pause_play_activity);

            }
        });
        play_stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause branch saves the position after pausing; the play branch restarts the
                // tick loop only if it had stopped.
                if (mediaPlayer.isPlaying()) {
                    play_stop.setBackgroundResource(R.mipmap.pause_play_activity);
                    mediaPlayer.pause();
                    changeState(PAUSE);
                    postSize = mediaPlayer.getCurrentPosition();
                } else {
                    if (!flag) {
                        flag = true;
                        new Thread(updateSeekBarR).start();
                    }
                    mediaPlayer.start();
                    // PLAY starts the once-a-second progress refresh again.
                    changeState(PLAY);
                    play_stop.setBackgroundResource(R.mipmap.play_play_activity);
                }
            }
        });

        // A tap toggles the overlay; the title bar is shown only in landscape.
        videoSurfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (display) {
                    playTitleOnRl.setVisibility(View.GONE);
                    playDownRl.setVisibility(View.GONE);
                    display = false;
                } else {
                    if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        playTitleOnRl.setVisibility(View.VISIBLE);
                    }else if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                        playTitleOnRl.setVisibility(View.GONE);
                    }
                    playDownRl.setVisibility(View.VISIBLE);
                    display = true;
                }
            }
        });
        backPlayRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without releasing the player here; onDestroy releases it.
                finish();
            }
        });
        // The seek is applied only when the finger lifts, through SEEKBAR_TOUCHED, so dragging
        // does not seek repeatedly.
        mTopSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.sendEmptyMessage(SEEKBAR_TOUCHED);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * 播放视频
     */
    private void playMediaMethod() {
        // Chooses the start position. Example: paused at 42000 ms, then the surface is destroyed,
        // so postSize is 42000 and PlayMovieT(42000) loads; onPrepared then seeks to 42000. With
        // nothing saved, the load starts at 0 and the spinner stays until prepared.
        if (postSize > 0 && url != null) {
            // Asked before the worker thread resets the player, while it still holds its source.
            mediaPlayer.getDuration();
            PlayMovieT playMovieT = new PlayMovieT(postSize);
            playMovieT.start();
            flag = true;
            loadingVideoV.setVisibility(View.GONE);
        } else {
            //传递过来的链接
            PlayMovieT playMovieT = new PlayMovieT(0);
            playMovieT.start();
        }
    }

    /**
     * Worker thread that loads url into the shared player and prepares it, passing its start
     * position to the prepared listener.
     */
    class PlayMovieT extends Thread {
        //记录上次播放的时间点
        int post = 0;

        public PlayMovieT(int post) {
            this.post = post;
        }

        @Override
        public void run() {
            try {
                // prepare() is blocking and the source is a URL, so reset, setDataSource and
                // prepare run on this worker thread instead of the UI thread. Any failure posts
                // VIDEO_FILE_ERROR, which hides the loading spinner and says so.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // The listener is set before prepare so it receives this load's position.
                mediaPlayer.setOnPreparedListener(new videoPreparedL(post));
                // Playback is started by videoPreparedL.onPrepared, not by prepare itself.
                mediaPlayer.prepare();//prepare之后自动播放
            } catch (Exception e) {
                mHandler.sendEmptyMessage(VIDEO_FILE_ERROR);
            }
            super.run();
        }
    }

    /**
     * The player was created on the main thread, so its prepared callback runs there and may
     * update views.
     */
    class videoPreparedL implements MediaPlayer.OnPreparedListener {
        /**
         * Start position in milliseconds for this load.
         */
        int postSize;

        public videoPreparedL(int postSize) {
            this.postSize = postSize;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            loadingVideoV.setVisibility(View.GONE);
            display = false;
            if (mediaPlayer != null) {
                // For a fresh load postSize is 0, so only this seek runs; a resume seeks both
                // before and after start.
                mediaPlayer.seekTo(postSize);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // Sets the duration label and seek bar range, then starts the per-second progress
                // refresh.
                updateUiInfo();
                mediaPlayer.start();
                play_stop.setEnabled(true);
                mTopSeekBar.setEnabled(true);
                if (postSize > 0) {
                    mediaPlayer.seekTo(postSize);
                }
                // The thread runs the tick once; after that, UpdateSeekBarR schedules itself on
                // mHandler.
                new Thread(updateSeekBarR).start();
            }
        }
    }

    /**
     * Back-key teardown: stops and releases the player, nulls it so onDestroy skips a second
     * release, and returns RESULT_OK with "viewFinish" true to the caller.
     */
    private void FinishCurActivity() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        flag = false;
        endCache = true;
        setResult(RESULT_OK, new Intent().putExtra("viewFinish", true));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the player unless FinishCurActivity already did.
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        flag = false;
        endCache = true;
        System.gc();
    }

    /**
     * Set true on both teardown paths.
     */
    private boolean endCache = false;

    /**
     * Rounds to the nearest pixel; for example, 240 dp at density 2.0 gives 480.5, truncated to
     * 480.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 监听屏幕旋转
     *
     * @param newConfig
     */
    private void onScreenOrientationChanged(Configuration newConfig) {
        // Landscape goes fullscreen, fills the frame and hides the title bar and content; portrait
        // reverses this with a 240 dp frame.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //变成横屏
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.LayoutParams LayoutParams = mFlLayout.getLayoutParams();
            LayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlLayout.setLayoutParams(LayoutParams);
            mIvSuspension.setBackgroundResource(R.mipmap.video_play_icon_suspension);
            relativeLayout.setVisibility(View.GONE);
            contentLl.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //变成竖屏
            WindowManager.LayoutParams attr = this.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attr);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.LayoutParams LayoutParams = mFlLayout.getLayoutParams();
            LayoutParams.height = dip2px(240);
            mFlLayout.setLayoutParams(LayoutParams);
            mIvSuspension.setBackgroundResource(R.mipmap.video_flotting_play_icon_suspension);
            relativeLayout.setVisibility(View.VISIBLE);
            contentLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //这里回调了该方法
        super.onConfigurationChanged(newConfig);
        // Reshapes the layout for the new orientation after the framework has handled the change.
        onScreenOrientationChanged(newConfig);
    }

    /**
     * Records the state and sends STATE_CHANGED; for PLAY it also posts a runnable that refreshes
     * the seek bar and played time, reposting every 1000 ms while playing, and stopping once
     * paused, completed or released.
     */
    private void changeState(final int state) {
        mVideoState = state;
        mHandler.sendEmptyMessage(STATE_CHANGED);
        if (state == PLAY) {//如果是播放状态，将进度条同步播放
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == null) {
                        return;
                    }
                    int pos = mediaPlayer.getCurrentPosition();
                    mTopSeekBar.setProgress(pos);
                    mTvPlayedTime.setText(formatToString(pos));
                    if (isPlaying()) {
                        mHandler.postDelayed(this, 1000);
                    }
                }
            });
        }
    }

    /**
     * SimpleDateFormat formats milliseconds as a clock time in the default zone; subtracting the
     * raw offset makes it read as a duration, so 3725000 gives 01:02:05. HH is hour of day, so 24
     * hours or more wraps.
     */
    private String formatToString(int time) {
        //减去默认时区的偏移，按时长格式化
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        int ms = time - TimeZone.getDefault().getRawOffset();
        return format.format(ms);
    }

    /**
     * Treats a released player as not playing.
     */
    private boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    private void updateUiInfo() {
        mTvDuration.setText(formatToString(mediaPlayer.getDuration()));
        // With the max equal to the duration in milliseconds, a progress value is a position that
        // seekTo accepts directly.
        mTopSeekBar.setMax(mediaPlayer.getDuration());
        changeState(PLAY);
    }

    /**
     * First run on a plain thread, then rescheduled on mHandler every 1000 ms while flag is true;
     * each run sends VIDEO_UPDATE_SEEKBAR.
     */
    class UpdateSeekBarR implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(VIDEO_UPDATE_SEEKBAR);
            if (flag) {
                mHandler.postDelayed(updateSeekBarR, 1000);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key tears down the player and finishes; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FinishCurActivity();
        }
        return false;
    }

    /**
     * Posts VIDEO_STATE_BEGIN so a load starts on the UI thread.
     */
    class CacheNetFileR implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);
        }
    }
}
