/*
 * Forget-password screen that collects a phone number and a verification code. The next button
 * trims both fields and shows a toast if either one is empty. The back bar closes only this
 * screen. The back key shows a toast and closes every activity tracked by the application's
 * activity manager.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;

/**
 * 忘记密码的界面
 */

public class ForgetPasswordActivity extends BaseActivity {

    private Button nextStepButton;
    private EditText et_forget_password;
    private EditText et_forget_phone;
    private RelativeLayout backForgetTitleRl;
    private TextView verificationCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        initView();
    }

    private void initView() {

        nextStepButton = (Button) findViewById(R.id.nextStepButton);
        backForgetTitleRl = (RelativeLayout)findViewById(R.id.backForgetTitleRl);
        
        et_forget_phone = (EditText) findViewById(R.id.et_forget_phone);
        et_forget_password = (EditText) findViewById(R.id.et_forget_password);
        verificationCodeTextView = (TextView) findViewById(R.id.verificationCodeTextView);
        
        setListener();
    }

    /**
     * One listener serves all clickable views, and it chooses its action by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                /**
                 * 下一步按钮点击
                 */
                case R.id.nextStepButton:
                    setForgetPhone();
                    break;

                // The title bar's back area closes only this screen.
                case  R.id.backForgetTitleRl:
                    finish();
                    break;
            }
        }
    };

    private void setListener() {
        
        nextStepButton.setOnClickListener(listener);
        backForgetTitleRl.setOnClickListener(listener);
        // This view shares the listener, but the switch has no case for its id, so its clicks do
        // nothing.
        verificationCodeTextView.setOnClickListener(listener);
        
    }

    /**
     * Starts the given screen with no extras.
     */
    private void startToActivity(Class activity) {
        Intent intent = new Intent(this, activity);

        startActivity(intent);
    }

    /**
     * 手机号和验证码
     */
    private void setForgetPhone() {

        // Both inputs are trimmed first, so a field of only spaces becomes "" and triggers the
        // empty-field toast.
        final String phone = et_forget_phone.getText().toString().trim();              //手机号
        final String code = et_forget_password.getText().toString().trim();    //验证码

        // The toast appears if either field is empty.
        if (phone.equals("") || code.equals("")){
            Toast.makeText(this, "手机号与验证号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key shows a toast, then finishes every activity held by the application's
        // activity manager, not only this one.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();

            BabyApplication application = (BabyApplication) getApplication();
            application.activityManager.finishAllActivity();
        }

        // It returns false for all keys and never calls super.
        return false;
    }
}
