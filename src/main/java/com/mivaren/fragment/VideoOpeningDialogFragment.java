/*
 * Confirms a video-service order in a full-screen, non-cancellable dialog. It shows the term and
 * amount passed in the arguments, and on confirm posts the order to the server. initView reads the
 * payment mode, order items, operation code, money and term from the Bundle. initOrder shows a
 * blocking progress dialog and sends those values with the static school and user ids. On an "OK"
 * status it hands the order number to the host activity through VideoOpen, starts WeChat pay
 * unless the mode is "GNYEZF", and dismisses itself. The host activity has to implement VideoOpen.
 */
package com.mivaren.fragment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.OrderBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.weixin.PayUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 开通视频确认订单
 */
public class VideoOpeningDialogFragment extends DialogFragment implements View.OnClickListener{
    private static final String TAG = "VideoOpeningDialogFragment";
    private View view;
    /**
     * The fields from here to term are filled only from the arguments in initView and stay null
     * when no Bundle is given.
     */
    private String PayMentMenuCde;//支付方式
    private String semesterOrderItem;//学期
    private String monthlyOrderItem;//月份
    private String operationCde;
    private ProgressDialog progressDialog;
    private String money;
    private String term;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requested before inflation, because a window feature has to be set before content is
        // added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_fragment_video_opening,container);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 消除对话框背景色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹出框大小
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT );
        //点击弹出框以外的地方或返回键，弹出框不消失。
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming the back key, together with the two cancel flags above, leaves the two buttons
        // as the only ways to close the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode==KeyEvent.KEYCODE_BACK;
            }
        });
    }


    //取消
    private RelativeLayout cancelRl;
    //开通时间
    private TextView timeTv;
    //开通时间结束
    private TextView timeOTv;
    //金额
    private TextView moneyTv;
    //确定
    private Button sureOrderButton;


    /**
     * Runs from onCreateView, so the arguments are read before any widget is filled in.
     */
    private void initView(){
        Bundle bundle  = getArguments();
        if (bundle!=null){
            PayMentMenuCde = bundle.getString("paymentMode");
            semesterOrderItem = bundle.getString("semesterOrderItem");
            monthlyOrderItem = bundle.getString("monthlyOrderItem");
            operationCde = bundle.getString("operationCde");
            money = bundle.getString("money");
            term = bundle.getString("term");
        }

        cancelRl = (RelativeLayout)view.findViewById(R.id.cancelRl);
        //开通时间
        timeTv = (TextView)view.findViewById(R.id.timeTv);
        // term and money are shown exactly as passed; a missing value leaves the view empty.
        timeTv.setText(term);
        timeOTv = (TextView)view.findViewById(R.id.timeOTv);
        //金额
        moneyTv = (TextView)view.findViewById(R.id.moneyTv);
        moneyTv.setText(money);

        sureOrderButton = (Button)view.findViewById(R.id.sureOrderButton);

        cancelRl.setOnClickListener(this);
        sureOrderButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
               switch (v.getId()){
                   case R.id.cancelRl:
                       getDialog().dismiss();
                       break;
                   // A tap while the network check fails does nothing, with no message.
                   case R.id.sureOrderButton:
                       //确认订单微信支付
                       initOrder();


                       break;
               }
    }

    /**
     * 确认订单
     */
    private void initOrder(){
        // The progress dialog is opened only when a request is actually sent, so every shown
        // dialog reaches one of the close calls below.
        if (BabyApplication.checkNetworkAvailable()){
            showProgressDialog(getActivity(),"正在生成订单请稍后。。。。");

            LecoOkHttpUtil lecoOkHttpUtil = new LecoOkHttpUtil();
                                // paymentMode, semesterOrderItem, monthlyOrderItem and
                                // operationCde are sent as received from the arguments.
                                lecoOkHttpUtil.post()
                                        .url("http://server.example:22066/api/Account/CreateOperationOrder")
                                        .addParams("schoolId",BabyApplication.SchoolId)
                                        .addParams("userId",BabyApplication.UserId)
                                        .addParams("paymentMode",PayMentMenuCde)
                                        .addParams("semesterOrderItem",semesterOrderItem)
                                        .addParams("monthlyOrderItem",monthlyOrderItem)
                                        .addParams("operationCde",operationCde)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                // On a network error the progress dialog is closed
                                                // and the order dialog stays open, so the user can
                                                // confirm again.
                                                Logger.e(TAG,"确认订单异常 = "+e.getMessage());
                                                closeProgressDialog();

                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                Logger.i(TAG,"确认订单 = "+response);
                                                Gson gson = new Gson();
                                                OrderBean orderBean = gson.fromJson(response,OrderBean.class);
                                                // Closed before the status check so that both the
                                                // success and failure branches leave no spinner.
                                                closeProgressDialog();
                                                // The literal comes first, so a null status takes
                                                // the failure branch instead of throwing.
                                                if ("OK".equals(orderBean.getLyStatus())){
                                                    ((VideoOpen)getActivity()).setVideo(orderBean.getOrderNo());
                                                    // For the "GNYEZF" mode no WeChat call is made, but
                                                    // the order is still reported and the dialog still
                                                    // dismissed.
                                                    if (!"GNYEZF".equals(PayMentMenuCde)){
                                                        //调用微信
                                                        PayUtils payUtils = new PayUtils(getActivity());
                                                        // The lyData string from the order response is
                                                        // passed unchanged to PayUtils.wxPay.
                                                        String weChat = orderBean.getLyData();
                                                        payUtils.wxPay(weChat);
                                                    }
                                                    getDialog().dismiss();

                                                }else {
                                                    // On a non-"OK" status the dialog stays open after
                                                    // the toast.
                                                    Toast.makeText(getActivity(),R.string.failure_pay,Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

        }
    }

    /**
     * 初始化等待弹框
     */
    private void showProgressDialog(Context context, String content) {
        // Each call creates a new ProgressDialog and replaces the field, so closeProgressDialog
        // only reaches the most recent one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(content);
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The user cannot dismiss the spinner; only closeProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * 关闭初始化弹框
     */
    private void closeProgressDialog() {
        // The null check covers a close before any dialog was created.
        if(progressDialog!=null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Callback the host activity implements to receive the order number of a created order.
     */
    public interface VideoOpen{
        void setVideo(String orderNo);
    }
}
