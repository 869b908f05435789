/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: the account on the camera cloud. Its accounts and their cameras come from the data
 * file cameras.json beside this class (a classpath resource):
 *   { "<account>": { "pwd": "<password>", "devices": [ {"nid": long, "cid": int, "name": "...",
 *     "online": bool, "open": bool}, ... ] }, ... }
 * doLogin signs in when the account exists and the password matches (RequestCallback 1), else 0;
 * doLogout signs out (1, or 0 when no one was signed in). doGetDeviceList hands the signed-in account's
 * cameras to the screen's BaseCallback (set with setCallback) as
 *   {"user": "<account>", "devices": [ ...as in the file... ]}
 * and answers 1; when no one is signed in it calls onError(2, -1) and answers 0. Every answer arrives
 * on the main thread.
 */
package com.tongguan.yuanjian.family.Utils;

import android.os.Handler;
import android.os.Looper;

import com.tongguan.yuanjian.family.Utils.req.BaseRequest;
import com.tongguan.yuanjian.family.Utils.req.GetDeviceListRequest;
import com.tongguan.yuanjian.family.Utils.req.LoginRequest;
import com.tongguan.yuanjian.family.Utils.req.LogoutRequest;
import com.tongguan.yuanjian.family.Utils.service.BaseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PersonManager {

    private static PersonManager personManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject accounts;
    private String user;
    private BaseCallback callback;

    public static synchronized PersonManager getPersonManager() {
        if (personManager == null) {
            personManager = new PersonManager();
        }
        return personManager;
    }

    /** 设置接收云端结果的界面回调 */
    public synchronized void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    public synchronized void doLogin(LoginRequest req) {
        JSONObject account = req.getUser() == null ? null : accounts().optJSONObject(req.getUser());
        boolean ok = account != null && account.optString("pwd").equals(req.getPwd());
        if (ok) {
            user = req.getUser();
        }
        answer(req, ok ? 1 : 0);
    }

    public synchronized void doLogout(LogoutRequest req) {
        int result = user != null ? 1 : 0;
        user = null;
        answer(req, result);
    }

    public synchronized void doGetDeviceList(GetDeviceListRequest req) {
        final BaseCallback cb = callback;
        JSONObject account = user == null ? null : accounts().optJSONObject(user);
        JSONObject data = null;
        if (account != null) {
            try {
                data = new JSONObject().put("user", user)
                        .put("devices", new JSONArray(account.optJSONArray("devices").toString()));
            } catch (JSONException e) {
                data = null;
            }
        }
        final JSONObject list = data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null && list != null) {
                    cb.onGetDeviceList(list);
                } else if (cb != null) {
                    cb.onError(2, -1);
                }
            }
        });
        answer(req, list != null ? 1 : 0);
    }

    /** 已登录账号下的某个摄像头, 没有时为 null */
    synchronized JSONObject findDevice(long nid, int cid) {
        JSONObject account = user == null ? null : accounts().optJSONObject(user);
        JSONArray devices = account == null ? null : account.optJSONArray("devices");
        for (int i = 0; devices != null && i < devices.length(); i++) {
            JSONObject d = devices.optJSONObject(i);
            if (d != null && d.optLong("nid") == nid && d.optInt("cid") == cid) {
                return d;
            }
        }
        return null;
    }

    private void answer(BaseRequest req, final int result) {
        final RequestCallback rc = req == null ? null : req.getRequestCallback();
        if (rc != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rc.onPostExecute(result);
                }
            });
        }
    }

    private JSONObject accounts() {
        if (accounts == null) {
            accounts = new JSONObject();
            InputStream in = PersonManager.class.getResourceAsStream("cameras.json");
            if (in != null) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    accounts = new JSONObject(out.toString("UTF-8"));
                } catch (IOException | JSONException e) {
                    accounts = new JSONObject();
                }
            }
        }
        return accounts;
    }
}
