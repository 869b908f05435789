/*
 * Shows the order history for one account function as two lists: orders still in effect and orders
 * marked expired. The operation code arrives as an intent extra and is sent as openItem together
 * with the shared school and user ids. The same code is forwarded when the renew bar is tapped.
 * initView starts the request and then calls setRecycler, and the response callback clears and
 * refills the lists that setRecycler created. A null list in the reply hides its section, and when
 * both lists are null a short toast reports that there is no history.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.AccountFunctionQueryBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AccountFunctionQueryActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountFunctionQueryActivity";

    private RelativeLayout backAccountFunctionQueryTitleRl;
    private RecyclerView effectiveRv;
    private RecyclerView recordRv;
    /**
     * Section containers whose visibility follows the reply: effectiveLl goes with effectiveRv and
     * recordLl goes with recordRv.
     */
    private LinearLayout effectiveLl;
    private LinearLayout recordLl;
    /**
     * Renew bar, which opens VideoOpeningActivity for the operation code shown on this screen.
     */
    private RelativeLayout renewRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_function_query);

        //初始化布局的方法
        initView();
    }

    /**
     * Operation code taken from the launching intent; it stays null if the extra is absent.
     */
    private String operationCde;
    private void initView() {
        Intent intent = getIntent();
        if (intent!=null) {
            operationCde = intent.getStringExtra("operationCde");
        }
        backAccountFunctionQueryTitleRl = (RelativeLayout) findViewById(R.id.backAccountFunctionQueryTitleRl);
        effectiveRv = (RecyclerView) findViewById(R.id.effectiveRv);
        LinearLayoutManager eLayoutManager = new LinearLayoutManager(this);
        effectiveRv.setLayoutManager(eLayoutManager);
        recordRv = (RecyclerView) findViewById(R.id.recordRv);
        LinearLayoutManager rLayoutManager = new LinearLayoutManager(this);
        recordRv.setLayoutManager(rLayoutManager);
        effectiveLl = (LinearLayout) findViewById(R.id.effectiveLl);
        recordLl = (LinearLayout) findViewById(R.id.recordLl);
        renewRl = (RelativeLayout) findViewById(R.id.renewRl);

        // setRecycler is called after the request is started. The response callback therefore
        // depends on orderFalseBeen, orderTrueBeen and both adapters already existing when it
        // runs.
        setListener();
        //初始化账户查询的方法
        initAccountFunctionQuery();
        //调用数据展示的方法
        setRecycler();
    }

    private void setListener() {
        backAccountFunctionQueryTitleRl.setOnClickListener(this);
        renewRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backAccountFunctionQueryTitleRl://返回按钮
                finish();
                break;
            case R.id.renewRl://续费
                // Passes the same two extras that AccountFunctionActivity passes for not-opened
                // rows with status 2 or 3.
                startActivity(new Intent(AccountFunctionQueryActivity.this, VideoOpeningActivity.class)
                        .putExtra("operationCde",operationCde)
                        .putExtra("operationName","开通视频"));
                break;
        }
    }

    /**
     * orderFalseBeen holds the orders shown with the expired marker in recordRv, and orderTrueBeen
     * holds the orders in effect shown in effectiveRv.
     */
    private List<AccountFunctionQueryBean.OrderFalseBean> orderFalseBeen;
    private List<AccountFunctionQueryBean.OrderTrueBean> orderTrueBeen;
    private void initAccountFunctionQuery() {
        // Without a network nothing is requested, and both sections keep the visibility set in the
        // layout.
        if (BabyApplication.checkNetworkAvailable()) {
            String urlAccountFunctionQuery = "http://api.service.example:22066/api/Account/SelectOrderRecord";
            LecoOkHttpUtil okHttpUtil = new LecoOkHttpUtil();
            okHttpUtil.post()
                    .url(urlAccountFunctionQuery)
                    .addParams("schoolId",BabyApplication.SchoolId)
                    .addParams("userId",BabyApplication.UserId)
                    .addParams("openItem",operationCde)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e) {
                                     // Failures are only logged, and the screen is left as it was.
                                     Logger.e(TAG,"账户查询异常 = "+e.getMessage());
                                 }

                                 @Override
                                 public void onResponse(String response) {
                                     Logger.i(TAG,"账户查询 = "+response);
                                     Gson gson = new Gson();
                                     AccountFunctionQueryBean accountFunctionQueryBean =
                                             gson.fromJson(response, AccountFunctionQueryBean.class);
                                     // Only an OK status updates the screen. The two lists are
                                     // handled independently, so one section can be shown while
                                     // the other is hidden.
                                     if ("OK".equals(accountFunctionQueryBean.getLyStatus())) {
                                         // A null list hides its section without clearing old
                                         // rows. A list that is present but empty keeps the
                                         // section visible with no rows.
                                         if (accountFunctionQueryBean.getOrderFalse() == null) {
                                             recordLl.setVisibility(View.GONE);
                                         } else {
                                             recordLl.setVisibility(View.VISIBLE);
                                             // Clearing and then adding keeps the same list
                                             // instance that the adapter holds, replacing the rows
                                             // instead of appending them.
                                             orderFalseBeen.clear();
                                             orderFalseBeen.addAll(accountFunctionQueryBean.getOrderFalse());
                                             falseBeanBaseRecyclerAdapter.notifyDataSetChanged();
                                         }
                                         if (accountFunctionQueryBean.getOrderTrue() == null) {
                                             effectiveLl.setVisibility(View.GONE);
                                         } else {
                                             effectiveLl.setVisibility(View.VISIBLE);
                                             orderTrueBeen.clear();
                                             orderTrueBeen.addAll(accountFunctionQueryBean.getOrderTrue());
                                             trueBeanBaseRecyclerAdapter.notifyDataSetChanged();
                                         }
                                         // Example: both lists null hides both sections and shows
                                         // the no-history toast. A null orderTrue with two expired
                                         // orders shows only the record section, with two rows and
                                         // no toast.
                                         if (accountFunctionQueryBean.getOrderTrue()==null&&
                                                 accountFunctionQueryBean.getOrderFalse()==null) {
                                             Toast.makeText(AccountFunctionQueryActivity.this,"暂无历史记录",Toast.LENGTH_SHORT).show();
                                         }
                                     }
                                 }
                    });
        }
    }

    private BaseRecyclerAdapter<AccountFunctionQueryBean.OrderFalseBean> falseBeanBaseRecyclerAdapter;
    private BaseRecyclerAdapter<AccountFunctionQueryBean.OrderTrueBean> trueBeanBaseRecyclerAdapter;
    private void setRecycler() {
        orderFalseBeen = new ArrayList<>();
        orderTrueBeen = new ArrayList<>();

        // Expired orders are drawn with black date text and the expired marker visible.
        falseBeanBaseRecyclerAdapter = new BaseRecyclerAdapter<AccountFunctionQueryBean.OrderFalseBean>(
                this, orderFalseBeen, R.layout.activity_account_function_query_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, AccountFunctionQueryBean.OrderFalseBean item, int position) {
                holder.setTxt(R.id.queryTv,item.getTimeDt());
                holder.setTxt(R.id.timeTv,item.getInsertDt());
                holder.setTxtColor(R.id.queryTv,"#000000");
                holder.setInVisibility(R.id.expiredIv, View.VISIBLE);
            }
        };

        // Orders in effect are drawn with orange date text, and the expired marker is removed with
        // GONE so it takes no space. Both adapters share one row layout and rows are recycled, so
        // each binder sets the color and the marker visibility explicitly.
        trueBeanBaseRecyclerAdapter = new BaseRecyclerAdapter<AccountFunctionQueryBean.OrderTrueBean>(
                this, orderTrueBeen, R.layout.activity_account_function_query_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, AccountFunctionQueryBean.OrderTrueBean item, int position) {
                holder.setTxt(R.id.queryTv,item.getTimeDt());
                holder.setTxt(R.id.timeTv,item.getInsertDt());
                holder.setTxtColor(R.id.queryTv,"#f9752b");
                holder.setInVisibility(R.id.expiredIv, View.GONE);
            }
        };

        // The adapters are attached while their lists may still be empty, and rows appear once the
        // callback notifies them.
        recordRv.setAdapter(falseBeanBaseRecyclerAdapter);
        effectiveRv.setAdapter(trueBeanBaseRecyclerAdapter);
    }
    //按下键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and false is returned for every key, so the event is
        // reported as not consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
