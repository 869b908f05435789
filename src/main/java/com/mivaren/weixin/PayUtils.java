/*
 * Turns a server-issued JSON payment payload into a WeChat open SDK PayReq and hands it to the
 * WeChat app. Every early exit goes through fail, which shows a toast and posts a PAY_FAIL
 * PayEntity on the default EventBus. A successful hand-off posts nothing from this class.
 */
package com.mivaren.weixin;

import android.content.Context;
import android.widget.Toast;

import com.mivaren.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把服务器生成的预支付订单交给微信。支付结果由微信回调页面通过EventBus发出；
 * 订单没能交给微信时发出支付失败，支付页面据此去服务器查询订单状态
 */
public class PayUtils {

    private static final String TAG = "PayUtils";
    private final Context context;

    public PayUtils(Context context) {
        this.context = context;
    }

    /**
     * @param payload 服务器返回的支付参数（JSON）：appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public void wxPay(String payload) {
        PayReq req = new PayReq();
        try {
            // Every key is required: getString throws JSONException for a missing key, so one
            // absent field rejects the whole payload.
            JSONObject json = new JSONObject(payload);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException | NullPointerException e) {
            Logger.e(TAG, "支付参数有误 = " + payload);
            fail("支付信息有误，请稍后再试");
            return;
        }

        // The appid from the payload is used both to create the API and to register it, so the
        // server's value decides which WeChat app registration is used.
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId, false);
        api.registerApp(req.appId);
        // Without the WeChat app installed, the request is never sent and a failure is reported
        // instead.
        if (!api.isWXAppInstalled()) {
            fail("请先安装微信");
            return;
        }
        // A true result only means the request reached WeChat. The actual payment outcome is not
        // known at this point.
        if (!api.sendReq(req)) {
            fail("无法打开微信支付");
        }
    }

    /**
     * Toast.makeText needs a thread with a Looper, so fail, and with it wxPay, must run on such a
     * thread, typically the main thread.
     */
    private void fail(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new PayEntity(PayEntity.Status.PAY_FAIL));
    }
}
