/*
 * Plays a camera's live stream into a GL surface view through the PlayVideoUtil singleton, for a
 * node and channel passed in the launching Intent. onCreate locks the screen to portrait, reads
 * the extras, binds the views and requests the stream, may start a countdown that warns and then
 * closes the player, and finally attaches the listeners. The isplaying flag is shared by the
 * stream callback, the play/stop button, doplay, doStop and onPause, and it guards their stopPlay
 * calls. Buttons and the back key request orientation changes, and onConfigurationChanged resizes
 * the video frame and toggles fullscreen to match.
 */
package com.mivaren.yuanjian.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.log.Logger;
import com.mivaren.yuanjian.model.ToolUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tongguan.yuanjian.family.Utils.PlayVideoUtil;
import com.tongguan.yuanjian.family.Utils.callback.CallBackInterface;
import com.tongguan.yuanjian.family.Utils.gl2.VideoGlSurfaceView;
import com.tongguan.yuanjian.family.Utils.req.StreamParams;
import com.tongguan.yuanjian.family.Utils.service.BaseCallback;
import com.tongguan.yuanjian.family.Utils.service.MainCallbackImp;

import org.json.JSONObject;

public class PlayerActivity extends BaseActivity {

    private static final String TAG = "PlayerActivity";

    private RelativeLayout relativeLayout;

    /**
     * Set true by a successful stream callback or by doplay, and false on failure, stop or pause;
     * the play/stop button picks its action from this value.
     */
    protected boolean isplaying = false;

    /**
     * 0 makes doplay request a live stream again; 1 and 2 hand playback to playbackCallback. The
     * value is also sent in every StreamParams.
     */
    protected int playType = 0;

    protected VideoGlSurfaceView surfaceview;

    private FrameLayout mFlLayout;

    private TextView playTitleText;

    private TextView playTitleOnText;

    private ImageView mIvSuspension;

    private RelativeLayout playTitleOnRl;

    private RelativeLayout play_suspensionRl;

    private RelativeLayout playStopSuspensionRl;

    private RelativeLayout backPlayOnRl;

    private RelativeLayout backPlayRl;

    private ProgressBar loadingVideoV;

    /**
     * Sent unchanged as the resolution of every stream request.
     */
    int resolution = 2;

    private OnPlaybackListeners playbackCallback;


    /**
     * Whether the tap-toggled overlay controls are showing; it starts false, so the first tap on
     * the video shows them.
     */
    private boolean display;

    private Button play_stop;

    private CountDownTimer timer;

    protected int cid;

    protected long nid;

    protected boolean isLive;

    protected boolean isOpen;

    protected String name;

    protected boolean isStop;

    /**
     * Seconds read from the Intent; a value above 0 starts the exit countdown, and 0 or less
     * starts none.
     */
    private int returnMsg;

    /**
     * Created with the activity on the main thread, so Runnables posted from mainCallback run
     * there and can show toasts.
     */
    Handler handler = new Handler();

    /**
     * 设置横竖屏
     */
    private void setScreenOrietation(){
        // The orientation listeners compare against PORTRAIT and LANDSCAPE only, so an explicit
        // value must be requested before any of them runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setScreenOrietation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuan_jian_acativity_player);
        // initData must run before initView, which reads isStop, name, returnMsg and, through
        // startRealStream, nid and cid.
        initData();
        initView();
        // Makes sure the screenshot and record folders exist under the external storage root.
        ToolUtils.mkDirs(this, Environment.getExternalStorageDirectory().getAbsolutePath() + "/tg_yj_demo/screenshot");
        ToolUtils.mkDirs(this, Environment.getExternalStorageDirectory().getAbsolutePath() + "/tg_yj_demo/record");
        // Must follow initView, because it attaches listeners to views that initView looks up.
        setPalyerListener();

    }

    private void initData(){
        Intent intent = getIntent();
        // Defaults when an extra is absent: node 0, channel 1, isLive and isOpen true, isStop
        // false, returnMsg 0.
        nid = intent.getLongExtra("ipc_id", 0);
        cid = intent.getIntExtra("ipc_cid", 1);
        isLive = intent.getBooleanExtra("is_live", true);
        isOpen = intent.getBooleanExtra("is_open", true);
        name = intent.getStringExtra("ipc_name");
        isStop = intent.getBooleanExtra("isStop",false);
        returnMsg = intent.getIntExtra("returnMsg",0);
    }

    private void initView(){
        surfaceview = (VideoGlSurfaceView)findViewById(R.id.surface);
        play_stop = (Button)findViewById(R.id.play_stop);
        play_stop.setBackgroundResource(R.mipmap.play_play_activity);
        // Stays disabled until the stream callback reports success, so it cannot be tapped before
        // a stream exists.
        play_stop.setEnabled(false);
        // isStop decides whether the play/stop button is offered at all; when it is hidden, a
        // paused stream cannot be restarted from this screen.
        if (isStop){
            play_stop.setVisibility(View.VISIBLE);
        }else{
            play_stop.setVisibility(View.GONE);
        }
        playTitleOnRl = (RelativeLayout)findViewById(R.id.playTitleOnRl);
        mIvSuspension = (ImageView) findViewById(R.id.play_suspension);
        play_suspensionRl = (RelativeLayout)findViewById(R.id.play_suspensionRl);
        backPlayRl = (RelativeLayout)findViewById(R.id.backPlayRl);
        backPlayOnRl = (RelativeLayout)findViewById(R.id.backPlayOnRl);
        playStopSuspensionRl = (RelativeLayout)findViewById(R.id.playStopSuspensionRl);
        mFlLayout = (FrameLayout) findViewById(R.id.play_video_surface_layout);
        relativeLayout = (RelativeLayout)findViewById(R.id.playTitleRl);
        loadingVideoV = (ProgressBar)findViewById(R.id.loadingVideo);
        playTitleText = (TextView)findViewById(R.id.playTitleText);
        playTitleOnText = (TextView)findViewById(R.id.playTitleOnText);
        playTitleText.setText(name);
        playTitleOnText.setText(name);
        surfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceview.getHolder().setKeepScreenOn(true);
        play_suspensionRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between portrait and landscape. Any other requested orientation matches
                // neither branch, so the tap does nothing.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    //  切换至横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    playTitleOnRl.setVisibility(View.GONE);
                }else if (getRequestedOrientation() ==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    //  切换至竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    playTitleOnRl.setVisibility(View.GONE);
                }
            }
        });
        backPlayOnRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts in landscape, where it returns to portrait; in portrait a tap is
                // ignored.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    playTitleOnRl.setVisibility(View.GONE);
                }
            }
        });

        // The stream is requested as soon as the views exist, before the listeners are attached.
        startRealStream();
        if (returnMsg>0){
            setCountDownTimer(returnMsg);
            timer.start();
        }
    }

    private void setCountDownTimer(int returnMsg){
        // Runs returnMsg seconds plus a five-second grace, ticking each second; returnMsg = 10
        // gives 15000 ms.
        timer = new CountDownTimer((returnMsg*1000)+5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(TAG,"计时器时间 = "+millisUntilFinished);
                // (remaining − 1) / 1000 is 5 only for 5001–6000 ms remaining, so normally a
                // single tick shows the warning. For example, with returnMsg = 1 the total is 6000
                // ms, and the first tick at about 5999 ms gives 5998 / 1000 = 5, so the dialog
                // appears at once.
                if ((millisUntilFinished-1)/1000==5){
                    createOutAlterDialog("当前时间学校不开放视频 \n 5秒内将退出观看");
                }
            }

            @Override
            public void onFinish() {
                Logger.i(TAG,"计时器结束");
                // Stops the stream and closes the screen when the countdown ends, whether or not
                // the dialog was confirmed.
                PlayVideoUtil.getInstance().stopPlay();
                finish();
            }
        };

    }

    /**
     * Kept in a field so both the confirm button and onDestroy can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Builds the warning from the baby_dialog layout. Touches outside do not cancel it, and its
     * confirm area stops the stream and closes the screen before the countdown ends.
     */
    private void createOutAlterDialog(String str) {
        alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.baby_dialog, null);
        final TextView tv_one = (TextView) view.findViewById(R.id.textOne);
        tv_one.setText(str);
        tv_one.setTextSize(13);
        alertDialog.setView(view);
        view.findViewById(R.id.trueRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayVideoUtil.getInstance().stopPlay();
                finish();
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from running stopPlay and finish after destruction,
        // and dismissing the dialog removes its window along with the activity.
        if (timer!=null){
            timer.cancel();
        }
        if (alertDialog!=null){
            alertDialog.dismiss();
        }

    }

    private void setPalyerListener(){
        // Starts playback when not playing and stops it otherwise. The icon shows play after a
        // start and pause after a stop.
        play_stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isplaying==false){
                    doplay();
                    play_stop.setBackgroundResource(R.mipmap.play_play_activity);
                }else {
                    doStop();
                    play_stop.setBackgroundResource(R.mipmap.pause_play_activity);
                }
            }
        });
        surfaceview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles the overlay. The title overlay is shown only in landscape,
                // while the stop control shows in both orientations.
                if (display) {
                    playTitleOnRl.setVisibility(View.GONE);
                    playStopSuspensionRl.setVisibility(View.GONE);
                    display = false;
                } else {
                    if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        playTitleOnRl.setVisibility(View.VISIBLE);
                    }else if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                        playTitleOnRl.setVisibility(View.GONE);
                    }
                    playStopSuspensionRl.setVisibility(View.VISIBLE);
                    display = true;
                }
            }
        });
        surfaceview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Forwards every touch to the view's gesture handling; returning false leaves the
                // event unconsumed, so the click listener above still fires.
                surfaceview.onGesture(motionEvent);
                return false;
            }
        });
        backPlayRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayVideoUtil.getInstance().stopPlay();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event){
        // Back leaves landscape first; only in portrait does it stop the stream and close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                playTitleOnRl.setVisibility(View.GONE);
            }else {
                PlayVideoUtil.getInstance().stopPlay();
                finish();
            }

        }
        // Returns false for every key without calling super.
        return false;
    }

    /**
     * Converts dp to px, rounding to the nearest integer: 240 dp at density 2.0 gives 480.5, which
     * truncates to 480.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void doStop() {
        // The guard makes repeated calls harmless, since stopPlay runs only while the flag is set.
        if (isplaying) {
            isplaying = false;
            Logger.e("Wu","停止了");
            BuglyLog.e("Wu","停止了");
            PlayVideoUtil.getInstance().stopPlay();
        }
    }

    /**
     * 开启视频流
     */
    private void startRealStream() {
        // Without a network only a toast is shown; the loading bar stays visible and isplaying is
        // unchanged.
        if (ToolUtils.isNetworkAvailable(this)) {
            StreamParams param = new StreamParams();
            param.setNid(nid);
            Logger.e("Wu","节点Id  =  "+nid);
            param.setCid(cid);
            Logger.e("Wu","通道ID  =  "+cid);
            param.setResolution(resolution);
            param.setPlayType(playType);
            Logger.e("Wu","播放了0");
            // The callback reports status 0 as failure; any other value counts as playing, which
            // enables the button and hides the loading bar.
            PlayVideoUtil.getInstance().requestStream(param, new CallBackInterface() {
                @Override
                public void callBack(int playStauts) {
                    if (playStauts == 0) {
                        Logger.e("Wu","播放失败");
                        BuglyLog.e("Wu","播放失败");
                        isplaying = false;
                    } else {
                        Logger.e("Wu","播放了1");
                        BuglyLog.e("Wu","播放了");
                        play_stop.setEnabled(true);
                        isplaying = true;
                        loadingVideoV.setVisibility(View.GONE);
                    }
                }

                @Override
                public void callBackProgress(String play_time, int progress) {
                    if (play_time.equals("play_time")) {
                    } else if (play_time.equals("file_time")) {
                    }
                }
            }, surfaceview);
        } else {
            Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
        }

    }

    protected void doplay() {
        // The flag is set before the request completes; for a live stream, a failure callback
        // resets it to false.
        isplaying = true;
        switch (playType) {
            // Types 1 and 2 do the same thing: they delegate to the registered playback listener.
            case 1:
                if (playbackCallback != null) {
                    playbackCallback.onPlayBack();
                }
                break;
            case 2:
                if (playbackCallback != null) {
                    playbackCallback.onPlayBack();
                }
                break;
            default:
                startRealStream();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the stream. onResume does not restart it, so only the play/stop button can
        // start it again.
        if (isplaying) {
            isplaying = false;
            BuglyLog.e("Wu","暂停了");
            Logger.e("Wu","暂停了");
            PlayVideoUtil.getInstance().stopPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public OnPlaybackListeners getPlaybackCallback() {
        return playbackCallback;
    }

    public void setPlaybackCallback(OnPlaybackListeners playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    /**
     * Implemented by whoever handles playback types 1 and 2, registered through
     * setPlaybackCallback.
     */
    public interface OnPlaybackListeners {
        void onPlayBack();
    }

    @Override
    BaseCallback getCallback() {
        return mainCallback;
    }

    /**
     * The heat-picture result is shown as a toast of the raw JSON, posted through handler onto the
     * main thread.
     */
    MainCallbackImp mainCallback = new MainCallbackImp() {
        @Override
        public void onGetHeatPictureUrl(final JSONObject data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PlayerActivity.this,data.toString(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    };



    /**
     * Landscape makes the window fullscreen, lets the video frame fill its parent and hides the
     * title bar. Portrait reverses each step and sets the frame back to 240 dp.
     */
    private void onScreenOrientationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.LayoutParams layoutParams = mFlLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlLayout.setLayoutParams(layoutParams);
            mIvSuspension.setImageResource(R.mipmap.video_play_icon_suspension);
            relativeLayout.setVisibility(View.GONE);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the FULLSCREEN bit and leaves every other window flag as it was.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.LayoutParams layoutParams = mFlLayout.getLayoutParams();
            layoutParams.height = dip2px(240f);
            mFlLayout.setLayoutParams(layoutParams);
            mIvSuspension.setImageResource(R.mipmap.video_flotting_play_icon_suspension);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is adjusted after super so it reflects the new configuration.
        onScreenOrientationChanged(newConfig);
    }
}
