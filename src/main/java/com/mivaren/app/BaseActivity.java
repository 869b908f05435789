/*
 * Base screen for the app. Each instance adds itself to the application's activityManager once its
 * own creation has run, and removes itself when destroyed. Subclasses get a loading dialog that is
 * built on first use, plus a null-or-empty string check.
 */
package com.mivaren.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类：入栈出栈，加载对话框
 */
public class BaseActivity extends FragmentActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BabyApplication) getApplication()).activityManager.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so it does not outlive the window it is
        // attached to.
        closeProgressDialog();
        ((BabyApplication) getApplication()).activityManager.removeActivity(this);
        super.onDestroy();
    }

    protected void showProgressDialog() {
        // The dialog is created once and then reused, so repeated calls never stack a second one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    protected boolean TextIsEmpty(String textString) {
        // Only null and the empty string count as empty; a string of spaces returns false.
        return textString == null || "".equals(textString);
    }
}
