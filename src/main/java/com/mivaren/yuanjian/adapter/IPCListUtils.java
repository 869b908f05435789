/*
 * Keeps the cameras from the last parsed device list in one static list. parseLoginJson replaces
 * its contents and getCameraList returns copies, and both are synchronized on the class so a
 * reader never sees a half-filled list.
 */
package com.mivaren.yuanjian.adapter;

import com.mivaren.yuanjian.model.CameraInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析同观云返回的设备列表 {"user": 账号, "devices": [{nid, cid, name, online, open}, ...]}
 */
public class IPCListUtils {

    private static final List<CameraInfo> cameraList = new ArrayList<>();

    public static synchronized void parseLoginJson(JSONObject data) {
        cameraList.clear();
        JSONArray devices = data == null ? null : data.optJSONArray("devices");
        if (devices == null) {
            return;
        }
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.optJSONObject(i);
            if (device == null) {
                continue;
            }
            // Missing fields default to cid 1 and open true; optLong, optBoolean and optString
            // give 0, false and an empty string.
            cameraList.add(new CameraInfo(device.optLong("nid"), device.optInt("cid", 1),
                    device.optBoolean("online"), device.optBoolean("open", true), device.optString("name")));
        }
    }

    /**
     * 最近一次解析出的摄像头（副本）
     */
    public static synchronized List<CameraInfo> getCameraList() {
        return new ArrayList<>(cameraList);
    }
}
