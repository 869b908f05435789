/*
 * Plays one video from the launching intent's Wu extra (a network URL or a local file path) on a
 * SurfaceView, with play/pause, a seek bar, elapsed and total time, and a portrait/landscape
 * toggle. Once the surface exists, a VIDEO_STATE_BEGIN message to mHandler starts PlayMovieT,
 * which resets and prepares the shared MediaPlayer on a worker thread. videoPreparedL then seeks
 * to the saved position, starts playback and enables the controls. postSize carries the resume
 * position across pause, surface loss and re-preparation, and flag keeps the once-a-second
 * UpdateSeekBarR loop alive. Back-key handling returns a result with viewFinish set to true.
 */
package com.mivaren.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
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
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ParentFragmentPlayVideoActivity extends BaseActivity {

	private static final String TAG = "ParentFragmentPlayVideoActivity";


	/**
	 * Position in milliseconds to resume from. It is saved on pause, on surface loss and on
	 * VIDEO_CACHE_FINISH, and playMediaMethod hands it to PlayMovieT.
	 */
	private int postSize = 0;

	private SurfaceView videoSurfaceView;
	
	private ProgressBar loadingVideoV;

	private Button play_stop;

	private RelativeLayout backPlayRl,playTitleRl;

	private TextView playVideoTitleText;

	private MediaPlayer mediaPlayer;
	
	private FrameLayout mFlLayout;

	private UpdateSeekBarR updateSeekBarR;

	private String url;
	
	private String wu,wuTitle;

	/**
	 * Message codes handled by mHandler. PLAY, PAUSE and STOP below are values for mVideoState,
	 * not messages, so they may share numbers with these codes.
	 */
	private static final int VIDEO_FILE_ERROR = 1;
	private static final int VIDEO_CACHE_FINISH = 3;
	private static final int VIDEO_UPDATE_SEEKBAR = 5;
	private static final int NETWORK_PARSE_ERROR = 0;
	private static final int VIDEO_STATE_BEGIN = 2;
	private int mVideoState = VIDEO_STATE_BEGIN;
	private static final int PLAY = 0;
	private static final int PAUSE = 1;
	private static final int STOP = 2;
	private static final int STATE_CHANGED = 0x111;
	private static final int SEEKBAR_TOUCHED = 0x114;
	/**
	 * Keeps UpdateSeekBarR re-posting itself; cleared on completion, on surface loss, when
	 * leaving, and when the loop finds no player.
	 */
	private boolean flag = true;
	private boolean endCache = false;
	/**
	 * True while the bottom controls, and in landscape the title overlay, are shown; flipped by
	 * taps on the surface.
	 */
	private boolean display;
	private long mediaLength = 0;
	private long readSize = 0;
	private RelativeLayout playDownRl;
	private Button mIvSuspension;
	private TextView mTvPlayedTime;
	private TextView mTvDuration;
	private SeekBar mTopSeekBar;
	private RelativeLayout playTitleOnRl;
	private TextView playTitleOnText;
	private RelativeLayout backPlayOnRl;

	private void setScreenOrietation() {
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and the layout, so the screen starts in portrait and the
		// suspension button toggles from there.
		setScreenOrietation();
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = getIntent();
		if (intent!=null) {
			wu = intent.getStringExtra("Wu");
			wuTitle = intent.getStringExtra("WuTitle");
			// url stays null when the intent is null or carries no Wu extra.
			url = wu;
		}
		initVideoPlayer();
		setPalyerListener();
	}
	
	private void initVideoPlayer() {
		mediaPlayer = new MediaPlayer();
		updateSeekBarR = new UpdateSeekBarR();
		
		setContentView(R.layout.play_parent_fragment_video_activity);

		loadingVideoV = (ProgressBar) findViewById(R.id.loadingVideo);
		playTitleRl = (RelativeLayout) findViewById(R.id.playTitleRl);
		backPlayRl = (RelativeLayout) findViewById(R.id.backPlayRl);
		backPlayOnRl = (RelativeLayout) findViewById(R.id.backPlayOnRl);
		mFlLayout = (FrameLayout) findViewById(R.id.play_video_surface_layout);
		playDownRl = (RelativeLayout) findViewById(R.id.playDownRl);
		
		play_stop = (Button) findViewById(R.id.play_stop);
		mIvSuspension = (Button) findViewById(R.id.play_suspension);
		
		playVideoTitleText = (TextView) findViewById(R.id.playVideoTitleText);
		playVideoTitleText.setText(wuTitle);
		
		playTitleOnText = (TextView) findViewById(R.id.playTitleOnText);
		playTitleOnText.setText(wuTitle);
		playTitleOnRl = (RelativeLayout) findViewById(R.id.playTitleOnRl);

		// Enabled, with the seek bar, only once the player is prepared, so play/pause and seeking
		// cannot act on a player that is still loading or failed to load.
		play_stop.setEnabled(false);
		
		videoSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		videoSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		videoSurfaceView.getHolder().setKeepScreenOn(true);
		// Playback is started only from VideoSurfaceCallback.surfaceCreated, so the player is
		// prepared only once it has a display to attach to.
		videoSurfaceView.getHolder().addCallback(new VideoSurfaceCallback());
		
		mIvSuspension.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles between portrait and landscape. The title overlay is hidden either way
				// and returns only on a surface tap in landscape.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					playTitleOnRl.setVisibility(View.GONE);
				}else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					playTitleOnRl.setVisibility(View.GONE);
				}
			}
		});
		
		backPlayOnRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only in landscape, returning to portrait.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					playTitleOnRl.setVisibility(View.GONE);
				}
			}
		});

		mTvPlayedTime = (TextView) findViewById(R.id.play_played_time);
		mTvDuration = (TextView) findViewById(R.id.play_duration);
		mTopSeekBar = (SeekBar) findViewById(R.id.play_seekbar);
		mTopSeekBar.setEnabled(false);

	}

	private void setPalyerListener() {

		mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

				}
			});

		mediaPlayer.setOnCompletionListener(
				new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						// Ending the UpdateSeekBarR loop here lets the play button restart it on
						// replay.
						flag = false;
						play_stop
								.setBackgroundResource(R.mipmap.pause_play_activity);
					}
				});

		play_stop.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Pausing records the position in postSize, so a re-preparation after the
						// surface is recreated resumes there.
						if (mediaPlayer.isPlaying()) {
							play_stop.setBackgroundResource(R.mipmap.pause_play_activity);
							mediaPlayer.pause();
							changeState(PAUSE);
							postSize = mediaPlayer.getCurrentPosition();
						} else {
							// A false flag means the UpdateSeekBarR loop has ended, so it is
							// started again; when flag is true, no second loop is added.
							if (!flag) {
								flag = true;
								new Thread(updateSeekBarR).start();
							}
							mediaPlayer.start();
							changeState(PLAY);
							play_stop.setBackgroundResource(R.mipmap.play_play_activity);
						}
					}
				});
		
		videoSurfaceView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips the controls; the title overlay appears only when the requested
				// orientation is landscape.
				if (display) {
					playTitleOnRl.setVisibility(View.GONE);
					playDownRl.setVisibility(View.GONE);
					display = false;
				} else {
					if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						playTitleOnRl.setVisibility(View.VISIBLE);
					}else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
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
				finish();
			}
		});
		
		mTopSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek happens once the finger is lifted, not while dragging, via
				// SEEKBAR_TOUCHED on mHandler.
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

	private void playMediaMethod() {
		// With a saved position and a URL, PlayMovieT seeks there after preparing; otherwise it
		// starts from 0.
		if (postSize > 0 && url != null) {
			// Asked before the worker thread resets the player, while it still holds its source.
			mediaPlayer.getDuration();
			new PlayMovieT(postSize).start();
			flag = true;
			loadingVideoV.setVisibility(View.GONE);
		} else {
			new PlayMovieT(0).start();
		}
	}

	private void FinishCurActivity(){
		// Releases the player and ends both loops through flag and endCache before returning the
		// viewFinish result.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				FinishCurActivity();
				break;
			default:
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The result must be set before finish(); onKeyUp's FinishCurActivity comes too late.
				setResult(RESULT_OK, new Intent().putExtra("viewFinish", true));
				finish();
				break;
			default:
				break;
		}
		// Returning false leaves the back key unconsumed by this method.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when FinishCurActivity has already released the player.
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
	 * Converts dp to pixels, rounding to nearest: 240 dp at density 2.0 gives 480.5, cast to 480;
	 * at density 1.5 it gives 360.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	private void onScreenOrientationChanged(Configuration newConfig) {
        // Landscape goes fullscreen, the video frame fills the height and the portrait title bar
        // is hidden. Portrait undoes both and fixes the frame at 240 dp.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();  
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
			getWindow().setAttributes(attrs);  
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			ViewGroup.LayoutParams layoutParams = mFlLayout.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mFlLayout.setLayoutParams(layoutParams);
			mIvSuspension.setBackgroundResource(R.mipmap.video_play_icon_suspension);
			playTitleRl.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	WindowManager.LayoutParams attrs = getWindow().getAttributes();  
			attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getWindow().setAttributes(attrs);  
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			ViewGroup.LayoutParams layoutParams = mFlLayout.getLayoutParams();
			layoutParams.height = dip2px(240);
			mFlLayout.setLayoutParams(layoutParams);
			mIvSuspension.setBackgroundResource(R.mipmap.video_flotting_play_icon_suspension);
			playTitleRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenOrientationChanged(newConfig);
    }
    
    /**
     * mHandler ignores STATE_CHANGED. What matters here is that PLAY starts a main-thread loop
     * that moves the seek bar and the elapsed time every second until playback stops or the player
     * is released.
     */
    private void changeState(int state) {
		mVideoState = state;
		mHandler.sendEmptyMessage(STATE_CHANGED);
		if (mVideoState == PLAY) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (mediaPlayer == null) {
						return;
					}
					int time = mediaPlayer.getCurrentPosition();
					mTopSeekBar.setProgress(time);
					mTvPlayedTime.setText(formatToString(time));
					if (isPlaying()) {
						mHandler.postDelayed(this, 1000);
					}

				}
			});
		}
	}
    
    // Milliseconds shifted by the zone offset so the formatter shows a plain duration
    private String formatToString(int time) {
		// Example: 65000 ms shows as 00:01:05. Only HH is shown, so 25 hours appears as 01:00:00.
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
		return sf.format(time - TimeZone.getDefault().getRawOffset());
	}

	private boolean isPlaying() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return true;
		}
		return false;
	}
	
	/**
	 * The seek bar works in milliseconds, so its progress can go straight to seekTo.
	 */
	private void updateUiInfo() {
		mTvDuration.setText(formatToString(mediaPlayer.getDuration()));
		mTopSeekBar.setMax(mediaPlayer.getDuration());
		changeState(PLAY);
	}
	
	/**
	 * Created on the main thread, so these cases and the runnables posted to it run on the UI
	 * thread and may touch views.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIDEO_FILE_ERROR: {
				Toast.makeText(getApplicationContext(), "视频加载失败,不能完成播放!", Toast.LENGTH_LONG).show();
				loadingVideoV.setVisibility(View.GONE);
			}
				break;
			case VIDEO_CACHE_FINISH: {
				Toast.makeText(getApplicationContext(),
						"视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放!", Toast.LENGTH_LONG).show();
				// Saves the current position so the re-preparation resumes from it.
				postSize = mediaPlayer.getCurrentPosition();
				playMediaMethod();
			}
				break;
			case NETWORK_PARSE_ERROR: {
				Toast.makeText(getApplicationContext(), "网络连接错误,不能完成播放!",
						Toast.LENGTH_LONG).show();
				loadingVideoV.setVisibility(View.GONE);
			}
				break;
			case VIDEO_STATE_BEGIN: {
				playMediaMethod();
				// The controls come back when this prepare is done.
				play_stop.setEnabled(false);
				mTopSeekBar.setEnabled(false);
				play_stop.setBackgroundResource(R.mipmap.play_play_activity);
			}
				break;
			case VIDEO_UPDATE_SEEKBAR: {
				// A released player ends the UpdateSeekBarR loop.
				if (mediaPlayer == null) {
					flag = false;
				}
			}
				break;
			case SEEKBAR_TOUCHED: {
				// Progress is in milliseconds because updateUiInfo sets the max to the duration.
				mediaPlayer.seekTo(mTopSeekBar.getProgress());
				mTvPlayedTime.setText(formatToString(mTopSeekBar.getProgress()));
			}
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Resumes at the position it was built with. When that position is positive, the seek is
	 * repeated after start().
	 */
	class videoPreparedL implements OnPreparedListener {
		int postSize;

		public videoPreparedL(int postSize) {
			this.postSize = postSize;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			loadingVideoV.setVisibility(View.GONE);
			// The controls start hidden after each prepare; a tap on the surface shows them.
			display = false;
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(postSize);
				mediaPlayer.setScreenOnWhilePlaying(true);
				updateUiInfo();
				mediaPlayer.start();
				play_stop.setEnabled(true);
				mTopSeekBar.setEnabled(true);
				if (postSize > 0) {
					mediaPlayer.seekTo(postSize);
				}
				// Starts the liveness loop; its first run is on this new thread and later runs are
				// on mHandler's thread.
				new Thread(updateSeekBarR).start();
			}
		}
	}

	/**
	 * Posts VIDEO_UPDATE_SEEKBAR and re-posts itself every second while flag is true. It does not
	 * move the seek bar; changeState's runnable does.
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

	/**
	 * Carries the start position into the videoPreparedL it installs on the shared player.
	 */
	class PlayMovieT extends Thread {
		int post = 0;

		public PlayMovieT(int post) {
			this.post = post;
		}

		@Override
		public void run() {
			try {
				// Resetting clears any earlier source, so the same player can be prepared again
				// after surface loss or a cache switch.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(url);
				mediaPlayer.setDisplay(videoSurfaceView.getHolder());
				mediaPlayer.setOnPreparedListener(new videoPreparedL(post));
				// prepare() blocks this worker thread, not the UI thread. Any exception during
				// setup is reported as VIDEO_FILE_ERROR, which hides the spinner and says so.
				mediaPlayer.prepare();
			} catch (Exception e) {
				mHandler.sendEmptyMessage(VIDEO_FILE_ERROR);
			}
			super.run();
		}
	}

	private class VideoSurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			// Network URLs and existing local files both lead to VIDEO_STATE_BEGIN. For a local
			// path with no file, nothing is sent and playback never starts.
			if (URLUtil.isNetworkUrl(url)) {
				try {
					new Thread(new CacheNetFileR()).start();
				} catch (Exception e) {
					mHandler.sendEmptyMessage(NETWORK_PARSE_ERROR);
					e.printStackTrace();
				}
			} else {
				File file = new File(url);
				if (file.exists()) {
					mediaLength = file.length();
					readSize = mediaLength;
					System.out.println("这是本地视频,直接播放!");
					mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Saves the position and stops, so the next surfaceCreated prepares again and resumes
			// from postSize. A paused player already saved postSize when it was paused.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				postSize = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
				flag = false;
				loadingVideoV.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only forwards VIDEO_STATE_BEGIN, so the player streams network sources directly.
	 */
	class CacheNetFileR implements Runnable {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(VIDEO_STATE_BEGIN);

		}
	}
}
