/*
 * Lists the account's paid functions in two lists, those already opened and those not opened, and
 * sends taps to the opening or order-history screens. onCreate binds the views and calls
 * setRecycler, which creates the two backing lists and their adapters. onResume then calls
 * initAccountFunction, so the data is fetched again each time the screen comes back to the front.
 * The response callback clears and refills the shared lists in place and notifies both adapters,
 * so the adapters must keep the same list instances that setRecycler created. When no opened
 * function exists, an empty-state layout takes the place of the opened list.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.AccountFunctionBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AccountFunctionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountFunctionActivity";

    private RelativeLayout backAccountFunctionTitleRl;
    private RecyclerView alreadyOpenedRv;
    private RecyclerView notOpenRv;
    /**
     * Empty-state view shown instead of alreadyOpenedRv when the server returns no opened
     * functions.
     */
    private RelativeLayout videoFailRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_function);

        //初始化布局方法
        initView();
    }

    private void initView() {
        backAccountFunctionTitleRl = (RelativeLayout) findViewById(R.id.backAccountFunctionTitleRl);
        alreadyOpenedRv = (RecyclerView) findViewById(R.id.alreadyOpenedRv);
        // Each RecyclerView gets its own layout manager, because one instance cannot be attached
        // to two lists.
        LinearLayoutManager alLayoutManager = new LinearLayoutManager(this);
        alreadyOpenedRv.setLayoutManager(alLayoutManager);
        notOpenRv = (RecyclerView) findViewById(R.id.notOpenRv);
        LinearLayoutManager noLayoutManager = new LinearLayoutManager(this);
        notOpenRv.setLayoutManager(noLayoutManager);
        videoFailRl = (RelativeLayout) findViewById(R.id.videoFailRl);

        setListener();
        // setRecycler must run here in onCreate, since the request started in onResume writes into
        // the lists and adapters it creates.
        setRecycler();
    }

    private void setListener() {
        // The activity handles clicks itself, and only the back bar is registered here; list rows
        // get their clicks through the adapters.
        backAccountFunctionTitleRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backAccountFunctionTitleRl://返回按钮
                finish();
                break;
        }
    }
    /**
     * openNoBean feeds functionFalseAdapter in notOpenRv, and openTrueBean feeds
     * functionTrueAdapter in alreadyOpenedRv.
     */
    private BaseRecyclerAdapter<AccountFunctionBean.OpenFalseBean> functionFalseAdapter;
    private BaseRecyclerAdapter<AccountFunctionBean.OpenTrueBean> functionTrueAdapter;
    private List<AccountFunctionBean.OpenFalseBean> openNoBean;
    private List<AccountFunctionBean.OpenTrueBean> openTrueBean;
    /**
     * Posts the school and user ids from BabyApplication. Without a network it does nothing, and
     * the lists keep whatever they showed before.
     */
    private void initAccountFunction() {
        if (BabyApplication.checkNetworkAvailable()) {
            String urlAccountFunction = "http://api.service.example:22066/api/Account/SelectOperationItem";
            LecoOkHttpUtil okHttpUtil = new LecoOkHttpUtil();
            okHttpUtil.post()
                    .url(urlAccountFunction)
                    .addParams("schoolId",BabyApplication.SchoolId)
                    .addParams("userId",BabyApplication.UserId)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e) {
                                     // Failures are only logged, so the lists and the empty state
                                     // stay as they were.
                                     Logger.e(TAG,"账户功能异常 = "+e.getMessage());
                                 }

                                 @Override
                                 public void onResponse(String response) {
                                     Logger.i(TAG,"账户功能 = "+response);
                                     Gson gson = new Gson();
                                     AccountFunctionBean accountFunctionBean = gson.fromJson(response, AccountFunctionBean.class);
                                     // Any status other than OK, including a missing one, leaves
                                     // the screen unchanged. Comparing from the constant side
                                     // means a null status cannot throw here.
                                     if ("OK".equals(accountFunctionBean.getLyStatus())) {
                                         Logger.i(TAG,"数组的值 = "+accountFunctionBean.getOpenTrue().size());
                                         // Example: zero opened functions hides the opened list
                                         // and shows videoFailRl, while one or more does the
                                         // reverse. The not-opened list is shown either way.
                                         if (accountFunctionBean.getOpenTrue().size()>0) {
                                             alreadyOpenedRv.setVisibility(View.VISIBLE);
                                             videoFailRl.setVisibility(View.GONE);
                                         } else {
                                             alreadyOpenedRv.setVisibility(View.GONE);
                                             videoFailRl.setVisibility(View.VISIBLE);
                                         }
                                         // Clearing before addAll replaces the rows instead of
                                         // appending them, so repeated onResume calls do not
                                         // duplicate entries. The list objects stay the same
                                         // because the adapters hold them.
                                         openNoBean.clear();
                                         openTrueBean.clear();
                                         openNoBean.addAll(accountFunctionBean.getOpenFalse());
                                         openTrueBean.addAll(accountFunctionBean.getOpenTrue());
                                         functionTrueAdapter.notifyDataSetChanged();
                                         functionFalseAdapter.notifyDataSetChanged();
                                     }
                                 }
                    });
        }
    }

    private void setRecycler() {
        openNoBean = new ArrayList<>();
        openTrueBean = new ArrayList<>();

        // Not-opened items: status 2 labels the row as renew and status 3 labels it as open.
        functionFalseAdapter = new BaseRecyclerAdapter<AccountFunctionBean.OpenFalseBean>(
                this, openNoBean, R.layout.activity_account_function_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, AccountFunctionBean.OpenFalseBean item, int position) {
                holder.setTxt(R.id.titleAccountFunction,item.getOperationNme());
                holder.setTxt(R.id.contentAF,item.getOperationDesc());
                holder.setImg(AccountFunctionActivity.this,item.getOperationImageUrl(),R.id.accountFunctionImageItem);
                if ("2".equals(item.getOpenStatus())) {
                    holder.setTxt(R.id.textAccountFunction,"续费");
                } else if ("3".equals(item.getOpenStatus())) {
                    holder.setTxt(R.id.textAccountFunction,"开通");
                }
                // Registers the row layout so that a tap comes back through clickEvent below with
                // this item and position.
                holder.setClick(R.id.aFItemRl,item,position,functionFalseAdapter);
            }

            @Override
            public void clickEvent(int id, AccountFunctionBean.OpenFalseBean item, int position) {
                // The base handling runs first, then the clicked view id picks the action.
                super.clickEvent(id, item, position);
                switch (id) {
                    case R.id.aFItemRl:
                        // Statuses 2 and 3 both start VideoOpeningActivity with the same two
                        // extras, and any other status ignores the tap.
                        if ("2".equals(item.getOpenStatus())) {
                            startActivity(new Intent(AccountFunctionActivity.this, VideoOpeningActivity.class)
                                    .putExtra("operationCde",item.getOperationCde())
                                    .putExtra("operationName","开通视频"));
                        } else if ("3".equals(item.getOpenStatus())) {
                            startActivity(new Intent(AccountFunctionActivity.this, VideoOpeningActivity.class)
                                    .putExtra("operationCde",item.getOperationCde())
                                    .putExtra("operationName","开通视频"));
                        }
                        break;
                }
            }
        };

        // Opened items: only status 1 gets the view label, and only status 1 rows open
        // AccountFunctionQueryActivity. That screen sends the passed operation code as its
        // openItem parameter.
        functionTrueAdapter = new BaseRecyclerAdapter<AccountFunctionBean.OpenTrueBean>(
                this, openTrueBean, R.layout.activity_account_function_item) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, AccountFunctionBean.OpenTrueBean item, int position) {
                holder.setTxt(R.id.titleAccountFunction,item.getOperationNme());
                holder.setTxt(R.id.contentAF,item.getOperationDesc());
                if ("1".equals(item.getOpenStatus())) {
                    holder.setTxt(R.id.textAccountFunction,"查看");
                }
                holder.setImg(AccountFunctionActivity.this,item.getOperationImageUrl(),R.id.accountFunctionImageItem);
                holder.setClick(R.id.aFItemRl,item,position,functionTrueAdapter);
            }

            @Override
            public void clickEvent(int id, AccountFunctionBean.OpenTrueBean item, int position) {
                super.clickEvent(id, item, position);
                switch (id) {
                    case R.id.aFItemRl:
                        if ("1".equals(item.getOpenStatus())) {
                            startActivity(new Intent(AccountFunctionActivity.this,AccountFunctionQueryActivity.class)
                                    .putExtra("operationCde",item.getOperationCde()));
                        }
                        break;
                }
            }
        };

        // The adapters are attached while their lists are still empty, and rows appear once the
        // initAccountFunction callback fills them.
        alreadyOpenedRv.setAdapter(functionTrueAdapter);
        notOpenRv.setAdapter(functionFalseAdapter);

    }

    //按下键盘监听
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

    @Override
    protected void onResume() {
        // Fetching here refreshes both lists every time this screen returns to the front, for
        // example after an opening screen finishes.
        super.onResume();
        //初始化账户功能方法
        initAccountFunction();
    }
}
