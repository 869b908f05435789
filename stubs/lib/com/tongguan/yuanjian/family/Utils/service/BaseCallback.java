/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: the screen's receiver of the cloud's answers (set with
 * PersonManager.getPersonManager().setCallback).
 */
package com.tongguan.yuanjian.family.Utils.service;

import org.json.JSONObject;

public interface BaseCallback {

    void onGetDeviceList(JSONObject data);

    void onError(int errorId, int err);

    void onGetHeatPictureUrl(JSONObject data);
}
