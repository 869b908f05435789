/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: a BaseCallback that ignores everything, for screens to override what they need.
 */
package com.tongguan.yuanjian.family.Utils.service;

import org.json.JSONObject;

public class MainCallbackImp implements BaseCallback {

    @Override
    public void onGetDeviceList(JSONObject data) {
    }

    @Override
    public void onError(int errorId, int err) {
    }

    @Override
    public void onGetHeatPictureUrl(JSONObject data) {
    }
}
