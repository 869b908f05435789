/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: the player's answers; callBack(0) the stream failed, callBack(1) it plays;
 * callBackProgress reports "play_time"/"file_time" of a recording.
 */
package com.tongguan.yuanjian.family.Utils.callback;

public interface CallBackInterface {

    void callBack(int playStatus);

    void callBackProgress(String type, int progress);
}
