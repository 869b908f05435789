/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: the player. requestStream plays a live stream (playType 0) of a camera of the
 * signed-in account that is online and open: the view shows a still frame of it and the callback gets
 * callBack(1); otherwise (unknown, offline or closed camera, not signed in, or a recording, which the
 * stand-in has none of) callBack(0). stopPlay blanks the view. Answers arrive on the main thread.
 */
package com.tongguan.yuanjian.family.Utils;

import android.os.Handler;
import android.os.Looper;

import com.tongguan.yuanjian.family.Utils.callback.CallBackInterface;
import com.tongguan.yuanjian.family.Utils.gl2.VideoGlSurfaceView;
import com.tongguan.yuanjian.family.Utils.req.StreamParams;

import org.json.JSONObject;

public class PlayVideoUtil {

    private static PlayVideoUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoGlSurfaceView playing;

    public static synchronized PlayVideoUtil getInstance() {
        if (instance == null) {
            instance = new PlayVideoUtil();
        }
        return instance;
    }

    public void requestStream(StreamParams params, final CallBackInterface callBack, final VideoGlSurfaceView view) {
        final JSONObject device = params.getPlayType() == 0
                ? PersonManager.getPersonManager().findDevice(params.getNid(), params.getCid()) : null;
        final boolean ok = device != null && device.optBoolean("online") && device.optBoolean("open");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok && view != null) {
                    stopPlay();
                    playing = view;
                    view.showFrame(device.optString("name"));
                }
                if (callBack != null) {
                    callBack.callBack(ok ? 1 : 0);
                }
            }
        });
    }

    public void stopPlay() {
        if (playing != null) {
            playing.showFrame(null);
            playing = null;
        }
    }
}
