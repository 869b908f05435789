/*
 * Lets a logged-in user change their password: the three fields are checked locally, then the old
 * and new passwords are posted together with BabyApplication.SchoolId and UserId. Those static
 * values must already have been filled by a successful login. The response is parsed into
 * ModifyPasswordBean; only status "OK" closes the screen.
 */
package com.mivaren.activity;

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
import com.mivaren.bean.ModifyPasswordBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

public class ModifyPasswordActivity extends BaseActivity{

    private static final String TAG = "ModifyPasswordActivity";

    private RelativeLayout backModifyPasswordTitleRl;
    private String urlModify;
    private Button completeModifyButton;
    private EditText etModifyOldPassword, etModifyNewPassword, etModifyPasswordConfirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        initView();


    }

    private void initView() {

        completeModifyButton = (Button) findViewById(R.id.completeModifyButton);//确认修改按钮
        backModifyPasswordTitleRl = (RelativeLayout) findViewById(R.id.backModifyPasswordTitleRl);//返回上一界面标题
        etModifyOldPassword = (EditText) findViewById(R.id.etModifyOldPassword);//旧密码
        etModifyNewPassword = (EditText) findViewById(R.id.etModifyNewPassword);//新密码
        etModifyPasswordConfirmation = (EditText) findViewById(R.id.etModifyPasswordConfirmation);//确认密码
        setListener();
    }

    /***
     * 设置监听
     */
    private void setListener() {

        completeModifyButton.setOnClickListener(listener);
        backModifyPasswordTitleRl.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();

        }
        return false;
    }

    /**
     * One listener serves both views and dispatches on their view id.
     */
    private View.OnClickListener listener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.completeModifyButton://确定修改的button

                    initUserPasswordData();
                    break;

                case R.id.backModifyPasswordTitleRl://返回上个界面按钮

                    finish();
                    break;
            }

        }
    };

    /***
     * 修改个人密码的网络请求
     */
    private void initUserPasswordData() {

        String oldPassword = etModifyOldPassword.getText().toString();
        String newPassword = etModifyNewPassword.getText().toString();
        String passwordConfirmation = etModifyPasswordConfirmation.getText().toString();

        // Trace: old "a", new "" and confirmation "b" stops here with the empty-field message,
        // before the two new passwords are compared.
        if (newPassword.equals("") || passwordConfirmation.equals("") || oldPassword.equals("")){

            Toast.makeText(ModifyPasswordActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if (newPassword.equals(""+passwordConfirmation)){

            urlModify = "http://api.server.example:22066/api/User/ChgPass";
            GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put("schoolId",BabyApplication.SchoolId);
            requestParams.put("userId",BabyApplication.UserId);
            requestParams.put("oldPass",oldPassword);
            requestParams.put("newPass",newPassword);
            garbledMHttpClient.asyncPost(urlModify, requestParams, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String responseInfo) {
                    Logger.i(TAG,"修改密码结果 = "+responseInfo);

                    // The literal "Error" marks a failed request; the user then sees no message
                    // and the screen stays open.
                    if (!responseInfo.equals("Error")){

                        ModifyPasswordBean modifyPasswordBean = new Gson().fromJson(responseInfo,ModifyPasswordBean.class);
                        if (modifyPasswordBean != null) {

                            if (modifyPasswordBean.getLyStatus().equals("OK")){

                                Toast.makeText(ModifyPasswordActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                                finish();

                            }else if (modifyPasswordBean.getLyStatus().equals("ERROR")){

                                Toast.makeText(ModifyPasswordActivity.this,"密码修改失败",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
            });

        }else {

            Toast.makeText(ModifyPasswordActivity.this,"新密码与确认密码不一致",Toast.LENGTH_SHORT).show();
        }

    }
}
