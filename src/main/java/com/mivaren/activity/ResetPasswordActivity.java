/*
 * Changes the logged-in user's password. The two text boxes must both be non-empty and equal. The
 * new password is then placed in the query of a command URL and sent by an asynchronous POST with
 * no body, and success sends the user back to the login screen. The back button only closes this
 * screen. The hardware back key shows a toast and finishes every activity tracked by the
 * application's activityManager.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.http.HttpClient;
import com.mivaren.http.RequestParams;

//重新设置登录密码
public class ResetPasswordActivity extends BaseActivity{
    private static final String TAG = "ResetPasswordActivity";
    /**
     * Rebuilt on every submit from the port and user id held statically on BabyApplication.
     */
    private String url;

    private RelativeLayout backResetPasswordTitleRl;
    private Button completeButton;
    private EditText etNewPassword;
    private EditText etPasswordConfirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initView();
    }

    /**
     * initView
     * 初始化视图控件
     */
    private void initView() {
        completeButton = (Button) findViewById(R.id.completeButton);
        backResetPasswordTitleRl = (RelativeLayout) findViewById(R.id.backResetPasswordTitleRl);

        etPasswordConfirmation = (EditText) findViewById(R.id.etPasswordConfirmation);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);

        setListener();
    }

    /**setListener
     * 控件的监听方法
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.completeButton:
                    initUserPasswordData();
                    break;
                case R.id.backResetPasswordTitleRl:
                    ResetPasswordActivity.this.finish();
                    break;
            }
        }
    };

    private void setListener() {
        completeButton.setOnClickListener(listener);
        backResetPasswordTitleRl.setOnClickListener(listener);
    }

    /**startToActivity
     * 跳转方法
     * @param clazz
     */
    private void startToActivity(Class clazz){
        Intent intent = new Intent(ResetPasswordActivity.this,clazz);
        startActivity(intent);
    }

    //按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Here back does not just close this screen: every activity pushed to
                // activityManager is finished.
                Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
                //退出应用一
                ((BabyApplication)getApplication()).activityManager.finishAllActivity();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * initUserPasswordData
     * 初始化用户的密码数据
     */
    private void initUserPasswordData() {
        String newPassword = etNewPassword.getText().toString();
        String passwordConfirmation = etPasswordConfirmation.getText().toString();
        // Emptiness is checked first, so two empty fields report 密码不能为空 and never reach the
        // equality test, where "" would equal "".
        if (!newPassword.equals("") && !passwordConfirmation.equals("")){
            if (newPassword.equals("" + passwordConfirmation)){
                //正确的
                url = "http://203.0.113.23:"+BabyApplication.resetPasswordPort+"/CMD_WebForm.aspx?CMD=EDITPASSWORD&PARA1="+BabyApplication.userIdData+"&PARA2="+Uri.encode(newPassword);
                HttpClient client = new HttpClient();
                RequestParams params = new RequestParams();
                // All data travels in the URL, so null is passed in place of body parameters.
                client.asyncPost(url, null, new HttpClient.OnRegisterListener() {
                    @Override
                    public void onResponse(String result) {
                        // Any result other than the literal "Error" counts as success, and the
                        // response text is not read further.
                        if (!result.equals("Error")){
                            Toast.makeText(ResetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            // Opens login and then closes this screen, so pressing back from login
                            // does not return here.
                            startToActivity(LoginActivity.class);
                            ResetPasswordActivity.this.finish();
                        }else {
                            Toast.makeText(ResetPasswordActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else {
                Toast.makeText(ResetPasswordActivity.this, "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(ResetPasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
