/*
 * Lists the people who joined one activity. The activity id arrives as the WuAcyId intent extra
 * and is posted together with the current user id. The JSON reply becomes a SeePeopleBean whose
 * data list feeds SeePeopleAdapter, while a NODATA status shows an empty-state layout instead. The
 * back button and the back key both finish the screen.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.SeePeopleAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.SeePeopleBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

//查看参与人员
public class SeePeopleActivity extends BaseActivity{
    private static final String TAG = "SeePeopleActivity";

    private RelativeLayout backSeePeopleTitleRl;

    private ListView seeListView;

    private RelativeLayout seeContentRl;
    private String urlSee;

    /**
     * Null until setIntent runs, and stays null if the extra is missing.
     */
    private String inputAcyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_people);
        initView();
    }

    /**
     * initView
     * 初始化视图控件
     */
    private void initView() {
        backSeePeopleTitleRl = (RelativeLayout) findViewById(R.id.backSeePeopleTitleRl);

        seeContentRl = (RelativeLayout) findViewById(R.id.seeContentRl);
        seeListView = (ListView) findViewById(R.id.seeListView);

        // Order matters: setIntent must fill inputAcyId before initSee posts it.
        setIntent();
        initSee();
        setListener();
    }

    /**
     * 接受Activty传递过来的值
     */
    private void setIntent() {
        // This no-argument helper only reads the launching intent. It does not replace it the way
        // Activity.setIntent(Intent) does.
        Intent intentSee = getIntent();
        if (intentSee != null){
            inputAcyId = intentSee.getStringExtra("WuAcyId");
        }
    }

    /**
     * 初始化的方法
     */
    private void initSee() {
        // Offline, nothing is requested, so the list and the empty-state view stay as the layout
        // defines them.
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient httpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("AcyId",inputAcyId);
            params.put("UserId",BabyApplication.UserId);
            urlSee = "http://api.kindergarten.example:22066/api/Activity/ApplyList";
            httpClient.asyncPost(urlSee, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG,"查看结果 = "+result);
                    // An "Error" result or a null parse leaves the screen unchanged.
                    if (!result.equals("Error")){
                        Gson gson = new Gson();
                        SeePeopleBean bean = gson.fromJson(result, SeePeopleBean.class);
                        if (bean != null){
                            // Any status other than NODATA is treated as having rows. The
                            // placeholder is hidden and a fresh adapter replaces the list
                            // contents.
                            if (!bean.getLyStatus().equals("NODATA")){
                                seeContentRl.setVisibility(View.GONE);
                                SeePeopleAdapter adapter = new SeePeopleAdapter(bean.getLyData(), SeePeopleActivity.this);
                                seeListView.setAdapter(adapter);
                            } else if (bean.getLyStatus().equals("NODATA")){
                                seeContentRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * setListener
     * 设置控件的监听方法
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.backSeePeopleTitleRl:
                    SeePeopleActivity.this.finish();
                    break;
            }
        }
    };

    private void setListener() {
        backSeePeopleTitleRl.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                SeePeopleActivity.this.finish();
                break;
            default:
                break;
        }
        return false;
    }
}
