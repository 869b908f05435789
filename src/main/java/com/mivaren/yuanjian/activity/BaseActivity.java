/*
 * Each screen supplies its own callback, and onResume hands it to the shared PersonManager, so the
 * screen resumed last receives the SDK's results.
 */
package com.mivaren.yuanjian.activity;

import com.mivaren.log.Logger;
import com.tongguan.yuanjian.family.Utils.PersonManager;
import com.tongguan.yuanjian.family.Utils.service.BaseCallback;

/**
 * 同观摄像头界面的基类：界面在前台时把自己的回调交给同观SDK，接收设备列表等结果
 */
public abstract class BaseActivity extends com.mivaren.app.BaseActivity {

    abstract BaseCallback getCallback();

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("yuanjian", "设置同观回调 " + getClass().getSimpleName());
        PersonManager.getPersonManager().setCallback(getCallback());
    }
}
