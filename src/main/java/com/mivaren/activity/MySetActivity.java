/*
 * Settings screen with a back row and a logout row. The logout row opens a confirm dialog. Its
 * confirm button reads "wuAuto" from the "activity_login" preferences to choose how to return to
 * LoginActivity. When that value is empty or equals the fixed string tested below, it starts a new
 * LoginActivity and has the application's activity manager clear every other activity. Any other
 * non-empty value only pops the activities above an existing LoginActivity. The cancel button just
 * dismisses the dialog.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;

public class MySetActivity extends BaseActivity {
    /**
     * Both rows share the single listener below, which tells them apart by view id.
     */
    private RelativeLayout backMySetRl,exitLoginRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
        initView();
    }

    private void initView() {
        backMySetRl = (RelativeLayout) findViewById(R.id.backMySetRl);
        exitLoginRl = (RelativeLayout) findViewById(R.id.exitLoginRl);
        setListener();
    }
    private void setListener(){
        backMySetRl.setOnClickListener(listener);
        exitLoginRl.setOnClickListener(listener);
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backMySetRl:
                    MySetActivity.this.finish();
                    break;
                case R.id.exitLoginRl:
                    createOutAlterDialog();
                    break;
            }
        }
    };
    /**
     * The back key finishes this screen directly; other keys get no handling here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return false;
    }

    private void createOutAlterDialog() {
        // create() is used instead of show() so the custom layout can be attached with setView
        // before the dialog is shown at the end of this method.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View outView = LayoutInflater.from(this).inflate(R.layout.out_dialog, null);
        dialog.setView(outView);
        View trueButton = outView.findViewById(R.id.trueRl);
        View falseButton = outView.findViewById(R.id.falseRl);
        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key comes back as the empty string from getSp, which sends control to
                // the outer else branch.
                String wuAuto = getSp("wuAuto");
                if (!TextIsEmpty(wuAuto)){
                    // Only this exact stored value starts a fresh LoginActivity; any other
                    // non-empty value falls to the pop path.
                    if (wuAuto.equals("自动登录")){
                        startToActivity(LoginActivity.class);
                        ((BabyApplication)getApplication()).activityManager.clearAllActivityExceptTarget(LoginActivity.class);
                    }else {
                        ((BabyApplication)getApplication()).activityManager.popAllActivityExceptTarget(LoginActivity.class);
                    }
                }else{
                    // Same path as the matching-value case: start login, then clear every other
                    // activity.
                    startToActivity(LoginActivity.class);
                    ((BabyApplication)getApplication()).activityManager.clearAllActivityExceptTarget(LoginActivity.class);
                }
            }
        });
        falseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // An outside tap cannot close the dialog, so the outcome is left to its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void startToActivity(Class activity) {
        Intent intent = new Intent(MySetActivity.this, activity);
        startActivity(intent);
    }

    /**
     * Reads from the same "activity_login" file the login flow writes, returning "" rather than
     * null when the key is absent.
     */
    private String getSp(String keyName) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("activity_login", MODE_PRIVATE);
        return sharedPreferences.getString(keyName, "");

    }
}
