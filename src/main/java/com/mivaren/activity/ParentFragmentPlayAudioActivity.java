/*
 * Plays one network audio track named by intent extras, and shows its title, its cover image and a
 * lyric text fetched from the server. initView reads the extras and wires the views, then setUrl
 * builds a fresh MediaPlayer and starts asynchronous preparation. When preparation finishes,
 * MyPreparedListener starts playback, sets the seek bar range and posts a progress update that
 * repeats once per second on mHandler. The play button toggles pause and resume through the shared
 * listener, and completion swaps in a replay handler. The UI callbacks share the player, the
 * isPlaying flag and mHandler. onDestroy releases the player and drops pending handler work, and
 * onStop brings that about by calling finish.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.AudioBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.view.CircleImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/*************************************************************************
 *  播放音频
 ************************************************************************/

public class ParentFragmentPlayAudioActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    // 播放界面返回
    private RelativeLayout backAudioPlayRl;
    // 歌词
    private TextView textRich;
    /**
     * Handle returned by RichText for the lyric view; it stays null until a lyric response arrives
     * and is kept so onDestroy can clear it.
     */
    private RichText richText;
    private String audioDoc;
    // 播放暂停按钮
    private Button playAudioStop;
    //拖动条
    private SeekBar playSeekBar;
    //播放时长
    private TextView play_duration;
    //播放进度
    private TextView play_played_time;
    //标题
    private TextView playTitleText;
    //静态图片
    private CircleImageView imageCircle;
    // 播放按钮状态更改
    private boolean isPlaying = false;

    // 消息界面传递过来的内容
    private String inputUrl;
    private String inputTitle;
    private String inputAudioId;
    private String inputImgPath;

    // 音频url
    private String url;
    private String videoUrl;
    //音频控件
    private MediaPlayer mediaPlayer;
    //音频时间
    private static final int VIDEO_UPDATE_SEEKBAR = 5;
    //音频更新状态
    private static final int STATE_CHANGED = 0x111;
    // 设置几个播放常量
    private static final int PLAY = 0;
    private static final int PAUSE = 1;
    private static final int STOP = 2;
    private static final String TAG = "ParentFragmentPlayAudioActivity";
    //播放状态
    private int mVideoState = STOP;
    // 是否处于暂停状态
    private boolean pause;
    private int playPosition;
    /**
     * Keeps UpdateSeekBarR rescheduling itself every second; onDestroy clears it so that loop
     * stops.
     */
    private boolean flag = true;
    /**
     * A single instance is kept so the runnable can repost itself by reference.
     */
    UpdateSeekBarR updateSeekBarR;
    //seekbar值改变
    private final static int SEEKBAR_TOUCHED = 0x114;
    // 图片参数
    int bitMamWidth;
    int bitMapHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_parent_fragment_audio_activity);
        initView();
    }

    private void initView() {

        // 接收传入的值
        Intent intent = getIntent();
        if (intent!=null){
            // These keys match the extras written by the list screen's startToActivity.
            inputUrl = intent.getStringExtra("Wu");
            inputTitle = intent.getStringExtra("WuTitle");
            inputAudioId = intent.getStringExtra("WuAudioId");
            inputImgPath = intent.getStringExtra("WuImgPath");
            url = inputUrl;
        }

        // 初始化音频
        mediaPlayer = new MediaPlayer();
        updateSeekBarR = new UpdateSeekBarR();

        // 拖动条
        playSeekBar = (SeekBar) findViewById(R.id.playSeekBar);
        play_played_time = (TextView) findViewById(R.id.play_played_time);
        play_duration = (TextView) findViewById(R.id.play_duration);
        backAudioPlayRl = (RelativeLayout) findViewById(R.id.backAudioPlayRl);
        // 播放暂停按钮
        playAudioStop = (Button) findViewById(R.id.playAudioStop);
        imageCircle = (CircleImageView) findViewById(R.id.imageCircle);
        //初始化为暂停状态
        playAudioStop.setBackgroundResource(R.mipmap.play_play_activity);
        // 标题显示
        playTitleText = (TextView) findViewById(R.id.playTitleText);
        playTitleText.setText(inputTitle);
        textRich = (TextView)findViewById(R.id.textRich);

        setListener();
        // Loading the track and requesting the lyric both finish asynchronously, in either order.
        setUrl();
        // 接口拿到对应的歌词
        initPlayAudio();
        setReplay();

        // The cover is loaded only when a non-empty path was passed; otherwise the layout's own
        // image stays.
        if (!inputImgPath.equals("")) {
            Picasso.with(this).load(inputImgPath).into(imageCircle);
        }
    }

    /*************************************************
     *  初始化显示
     *************************************************/
    private void setUrl() {
        // Player must run first, because it swaps in the new MediaPlayer and stores the URL that
        // playMediaPlayer reads through videoUrl.
        Player(url, playSeekBar);
        playMediaPlayer();
    }

    // 接口拿到对应的歌词
    private void initPlayAudio() {
        // Lyrics are only requested when the network is up; otherwise the lyric view stays as laid
        // out.
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient gClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("LyId",inputAudioId);
            gClient.asyncPost("http://www.api-host.example:22066/api/Child/Audio", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.i(TAG,"歌词结果 = "+response);
                    // The client reports failure with the literal string "Error", so only other
                    // responses are parsed as JSON.
                    if (!response.equals("Error")){
                        AudioBean parse = new Gson().fromJson(response, AudioBean.class);
                        if (parse!=null){
                            // NODATA means the server has no lyric for this id; any other status
                            // is taken to carry an AudioDoc body, which is rendered as rich text
                            // into textRich.
                            if (!parse.getLyStatus().equals("NODATA")){
                                audioDoc = parse.getAudioDoc();
                                richText = RichText.from(audioDoc).into(textRich);
                            }
                        }
                    }
                }
            });
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** id监听 */
    private void setListener() {

        playAudioStop.setOnClickListener(listener);
        backAudioPlayRl.setOnClickListener(listener);
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // 停止拖动
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is applied only when the drag ends, through mHandler, so progress
                // changes during the drag do not move the player.
                mHandler.sendEmptyMessage(SEEKBAR_TOUCHED);
            }

            // 进度改变
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            // 开始拖动
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

        });
    }

    private void setReplay() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer arg0) {
                Log.d("tag", "播放完毕");
                // After completion, taps on the button go to replayMediaPlayer instead of the
                // shared pause/resume listener, until the replay puts that listener back.
                playAudioStop.setBackgroundResource(R.mipmap.pause_play_activity);
                playAudioStop.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        replayMediaPlayer();
                    }
                });
            }
        });

    }

    // 点击事件
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backAudioPlayRl:
                    // 播放界面返回键
                    finish();
                    break;

                // pauseMediaPlayer itself decides between pausing and resuming from the player's
                // state, so both branches call it and differ only in the icon, the posted state
                // and the isPlaying flag.
                case R.id.playAudioStop:
                    // 播放暂停按钮判断
                    if (isPlaying) {
                        playAudioStop.setBackgroundResource(R.mipmap.play_play_activity);
                        pauseMediaPlayer();
                        changeState(PAUSE);
                        isPlaying = false;
                    } else {
                        playAudioStop.setBackgroundResource(R.mipmap.pause_play_activity);
                        pauseMediaPlayer();
                        // Entering PLAY restarts the once-per-second progress runnable in
                        // changeState.
                        changeState(PLAY);
                        isPlaying = true;
                    }
                    break;

                default:
                    break;
            }

        }
    };

    // seekbar 拖动条
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SEEKBAR_TOUCHED:
                    // The seek bar's range is the track duration in milliseconds (set in
                    // updateUiInfo), so its progress is used directly as the seek target.
                    mediaPlayer.seekTo(playSeekBar.getProgress());
                    play_played_time.setText(formatToString(playSeekBar.getProgress()));
                    break;
            }
        };
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that leaving this screen ends playback, since onDestroy then
        // stops and releases the player.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a playing player is stopped here; the player is released either way, and the
        // progress tickers posted to mHandler end with the screen.
        if (mediaPlayer != null) stopMediaPlayer();
        if (mediaPlayer != null) mediaPlayer.release();
        flag = false;
        // A null token removes every queued message and runnable on this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (richText!=null){
            richText.clear();
            richText = null;
        }
    }

    /**************************************************************************************************************
     * 音频
     * **************************************************************************************************************/
    private void changeState(int newState) {
        // For PLAY, a runnable is posted that copies the current position into the seek bar and
        // elapsed label, then reposts itself after 1000 ms while the player is playing; once
        // playback pauses or ends it stops, and the next PLAY posts a new one.
        mVideoState = newState;
        mHandler.sendEmptyMessage(STATE_CHANGED);
        if (newState == PLAY) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mediaPlayer == null)
                        return;
                    int position = mediaPlayer.getCurrentPosition();
                    playSeekBar.setProgress(position);
                    play_played_time.setText(formatToString(position));
                    // 如果检测到正在播放
                    if (isPlaying()) {
                        // 每秒刷新一次进度
                        mHandler.postDelayed(this, 1000);
                    }
                }
            });
        }
    }

    // 格式化时间
    private String formatToString(int durationMs) {
        // SimpleDateFormat formats in the default time zone, so subtracting that zone's raw offset
        // makes the milliseconds print as elapsed time; for example 65000 ms becomes 00:01:05.
        return new SimpleDateFormat("HH:mm:ss").format(Integer.valueOf(durationMs - TimeZone.getDefault().getRawOffset()));
    }

    // 判断是否正在播放
    private boolean isPlaying() {
        // Reads the player's real state, unlike the isPlaying field, which tracks what the button
        // shows.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    // 初始化时间
    private void updateUiInfo() {
        // Called from onPrepared, where getDuration is valid; the seek bar range becomes the
        // duration in milliseconds, the same unit used for progress and seeking.
        play_duration.setText(formatToString(mediaPlayer.getDuration()));
        playSeekBar.setMax(mediaPlayer.getDuration());

        changeState(PLAY);
    }

    /** 定义一个监听类，当prepared完毕自动播放 */
    private final class MyPreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Start offset in milliseconds fixed when preparation begins; playMediaPlayer and
         * replayMediaPlayer both pass 0.
         */
        private int playPosition;

        public MyPreparedListener(int playPosition) {
            this.playPosition = playPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (ParentFragmentPlayAudioActivity.this.mediaPlayer != null) {
                ParentFragmentPlayAudioActivity.this.mediaPlayer.seekTo(playPosition);
                ParentFragmentPlayAudioActivity.this.mediaPlayer.setScreenOnWhilePlaying(true);
                // updateUiInfo posts the progress runnable rather than running it, so the runnable
                // first runs after start below, sees the player playing and keeps rescheduling.
                updateUiInfo();
                ParentFragmentPlayAudioActivity.this.mediaPlayer.start();
                isPlaying = true;
                playAudioStop.setBackgroundResource(R.mipmap.pause_play_activity);
                if (playPosition > 0) {
                    ParentFragmentPlayAudioActivity.this.mediaPlayer.seekTo(playPosition);
                }
                // 使用线程来实时更新下拉条 进度
                new Thread(updateSeekBarR).start();
            }
        }
    }

    // 播放状态定时器
    class UpdateSeekBarR implements Runnable {

        /**
         * Sends VIDEO_UPDATE_SEEKBAR to mHandler and reposts itself every 1000 ms on the main
         * thread until flag is cleared; the first run happens on the thread started in onPrepared.
         */
        public void run() {
            mHandler.sendEmptyMessage(VIDEO_UPDATE_SEEKBAR);
            if (flag) {
                mHandler.postDelayed(updateSeekBarR, 1000);
            }
        }

    }

    private void setAudio() {
    }

    /************************************************************************************************************************************
     * 音频 *
     ************************************************************************************************************************************/
    private void Player(String videoUrl, SeekBar sBar) {
        playSeekBar = sBar;
        this.videoUrl = videoUrl;
        try {
            // This replaces the player built in initView, which is released first. setUrl runs
            // before setReplay, so the completion listener is attached to this instance, the one
            // that actually plays.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
    }

    /*************************************************
     * 实现播放、暂停、重播、停止功能 *
     *************************************************/
    private void playMediaPlayer() {
        // Always starts from the beginning of the track.
        playNetMediaPlayer(0);
    }

    /** 重播 */
    private void replayMediaPlayer() {
        playAudioStop.setOnClickListener(listener);
        // 停止原声音频
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
            playAudioStop.setBackgroundResource(R.mipmap.play_play_activity);
        } else {
            playAudioStop.setBackgroundResource(R.mipmap.play_play_activity);
            playNetMediaPlayer(0);
        }
    }

    /** 暂停、继续 */
    private boolean pauseMediaPlayer() {
        // 如果正在播放的话
        if (mediaPlayer.isPlaying()) {
            // pause records that this method paused the player, so the next call knows to resume
            // it.
            mediaPlayer.pause();
            pause = true;
        }
        // 暂停中的话,重新播放
        else if (pause == true) {
            mediaPlayer.start();
            pause = false;
        }
        // True means this call paused; false means it resumed or did nothing, which happens when
        // the player is neither playing nor paused by this method.
        return pause;
    }

    /** 停止 */
    private void stopMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.e("mediaPlayer", "onPrepared");
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        Log.e("mediaPlayer", "onCompletion");
    }

    /**
     * 参数: playPosition-开始播放网络音频的位置(单位:毫秒)<br>
     * 播放指定路径的网络音频
     */
    private void playNetMediaPlayer(int playPosition) {
        // reset returns the player to the idle state, so setDataSource is allowed even after the
        // track has played, as in replay; failures such as a bad URL are only printed and leave
        // the screen without playback.
        try {
            // 重置音频
            mediaPlayer.reset();
            // 设置要播放的音频的所在路径
            mediaPlayer.setDataSource(videoUrl);
            // 进行音频缓存
            mediaPlayer.prepareAsync();

            // The prepared callback comes through the main looper after this method returns, so it
            // reaches this listener. It replaces the activity-level listener set in Player and
            // carries the start position.
            mediaPlayer.setOnPreparedListener(new MyPreparedListener(playPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen, which leads to onDestroy releasing the player; other keys
            // are ignored here and reported as unhandled.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }


}
