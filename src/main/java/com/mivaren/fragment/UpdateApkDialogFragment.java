/*
 * Shows a full-screen, non-cancellable update prompt that displays a version number and notes
 * passed in through the arguments Bundle. Tapping the cancel area dismisses the dialog. Tapping
 * the confirm button runs checkNetLocalworkAvailable, which looks for a connected network. On
 * Wi-Fi it starts the install through updateApk and closes the dialog. On mobile data the first
 * tap only shows a warning, and the isUpdate flag lets a second tap go ahead.
 */
package com.mivaren.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;

/**
 * 更新Apk
 */
public class UpdateApkDialogFragment extends DialogFragment implements View.OnClickListener{
    private static final String TAG = "UpdateApkDialogFragment";
    private View view;
    /**
     * apkPath, versionNoNum and apkInfo come only from the arguments; without a Bundle they keep
     * their defaults: null, 0 and null.
     */
    private String apkPath;
    private int versionNoNum;
    private String apkInfo;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must be requested before the content view is set, which is why it comes before inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_fragment_update_apk,container);
        initView();
        return view;
    }

    /**
     * The window is adjusted here because the dialog's window exists by this stage, so the size
     * and background calls apply to it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 消除对话框背景色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹出框大小
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT );
        //点击弹出框以外的地方或返回键，弹出框不消失。
        getDialog().setCancelable(false);
        // Together with setCancelable(false) and the key listener below, the only ways out of the
        // dialog are the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so back never closes the dialog;
                // all other keys go through unchanged.
                return keyCode==KeyEvent.KEYCODE_BACK;
            }
        });
    }

    //取消
    private RelativeLayout cancelRl;
    //最新版名称
    private TextView newVersionTv;
    //版本特性内容
    private TextView versionContentTv;
    //备注
    private TextView remarksTv;

    private TextView checkTv;

    private TextView versionFeatureTv;

    private Button sureCheckButton;

    private void initView(){
        Bundle bundle  = getArguments();
        if (bundle!=null){
            apkPath = bundle.getString("apkPath");
            versionNoNum = bundle.getInt("versionNoNum");
            apkInfo = bundle.getString("apkInfo");
        }

        cancelRl = (RelativeLayout)view.findViewById(R.id.cancelRl);

        checkTv = (TextView)view.findViewById(R.id.checkTv);

        versionFeatureTv = (TextView)view.findViewById(R.id.versionFeatureTv);

        //最新版本
        newVersionTv = (TextView)view.findViewById(R.id.newVersionTv);
        // The integer is joined to the label as is, so versionNoNum 12 shows "最新版本:12" and a
        // missing argument shows 0.
        newVersionTv.setText("最新版本:"+versionNoNum);

        //版本说明
        versionContentTv = (TextView)view.findViewById(R.id.versionContentTv);
        versionContentTv.setText(apkInfo);

        //备注
        remarksTv = (TextView)view.findViewById(R.id.remarksTv);

        //确认更新
        sureCheckButton = (Button)view.findViewById(R.id.sureCheckButton);

        cancelRl.setOnClickListener(this);
        sureCheckButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelRl:
                getDialog().dismiss();
                break;
            case R.id.sureCheckButton:
                // The boolean result is ignored; all user feedback happens inside the method.
                checkNetLocalworkAvailable(getActivity());
                break;
        }
    }

    /**
     * Stays set for the life of this dialog instance, so after the first mobile-data warning every
     * later confirm tap starts the update.
     */
    private Boolean isUpdate = false;


    /**
     * 判断是否是WIFI还是本地網絡狀態
     */
    private boolean checkNetLocalworkAvailable(Activity activity) {
        ConnectivityManager manger = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the method returns false and shows no toast.
        if (manger == null){
            return  false;
        }
        NetworkInfo[] info = manger.getAllNetworkInfo();
        if (info!=null){
            for (int i = 0 ;i<info.length;i++){
                if (info[i].getState() == NetworkInfo.State.CONNECTED){
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI){
                        Logger.i(TAG,"WIFI联网状态 =  1");
                        updateApk(apkPath,getActivity());
                        getDialog().dismiss();

                        return true;
                    }else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE){
                        Logger.i(TAG,"本地联网状态 =  0");
                        if (!isUpdate){
                            Toast.makeText(getActivity(),"更新需要消耗流量请在WIFI状态下更新，若继续请重新点击确认更新",Toast.LENGTH_SHORT).show();
                            isUpdate = true;
                        }else {
                            updateApk(apkPath,getActivity());
                            getDialog().dismiss();

                        }

                        // Reached on both the first warning tap and the second tap that starts the
                        // update.
                        return true;
                    }
                }
            }
        }
        Toast.makeText(activity,"请检查网络...",Toast.LENGTH_SHORT).show();
        return false;
    }
    /**
     * 更新版本
     */
    private void updateApk(String name, Context context){
        //判斷一下系統版本24版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Utils.uploadApkSeven(name,context);
        }else {
            Utils.uploadApk(name,context);
        }
    }
}
