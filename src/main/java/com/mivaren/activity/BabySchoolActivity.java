/*
 * Shows two grids of category tiles, one for kindergarten and one for primary school, both filled
 * from a single POST that sends the school and user ids held on BabyApplication. The response is
 * parsed with Gson into BabySchoolBean and kept in the parse field. Each grid gets an adapter and
 * a click listener only when its own status is not NODATA. A tile click copies that entry's type
 * id and name into shared fields, and startToActivity then reads those fields to pass them to
 * BabySchoolListViewActivity, so they must be set before the launch. Back, from the title bar or
 * the hardware key, finishes the activity.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.BabySchoolKindergartenAdapter;
import com.mivaren.adapter.BabySchoolPrimarySchoolAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.BabySchoolBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.view.MyGridView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BabySchoolActivity extends BaseActivity {

    private static final String TAG = "BabySchoolActivity";
    private RelativeLayout backBabySchoolTitleRl;
    private MyGridView gridViewKindergarten, gridViewPrimarySchool;
    /**
     * The two input fields hold the last clicked tile's type id and name; they are null until the
     * first click and are overwritten by every later click.
     */
    private String urlBabySchool, inputBabySchoolId,inputBabySchoolTitle;
    /**
     * Last parsed response; the click listeners read their lists from it by position, so a
     * position always indexes the same list the matching adapter was built from.
     */
    private BabySchoolBean parse;
    private ImageView backgroundParentingRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_school);
        initView();
    }

    private void initView() {
        backBabySchoolTitleRl = findViewById(R.id.backBabySchoolTitleRl);
        gridViewKindergarten = findViewById(R.id.gridViewKindergarten);
        gridViewPrimarySchool = findViewById(R.id.gridViewPrimarySchool);
        backgroundParentingRl = findViewById(R.id.backgroundParentingRl);
        // Glide loads the background image into the view asynchronously, so the layout appears
        // before the image does.
        Glide.with(this).load(R.mipmap.baby_school_background).into(backgroundParentingRl);
        setListener();
        // Only a NullPointerException thrown while starting the request is caught; it is logged
        // through BuglyLog with the message, and the grids stay without adapters.
        try {
            initMyGridViewTwo();
        } catch (NullPointerException e) {
            BuglyLog.e(TAG,"宝宝学校"+e.getMessage());
        }
    }

    /**
     * Builds the same TypeList request with the same two params through GarbledMHttpClient instead
     * of the LecoOkHttpUtil builder; its response handling matches initMyGridViewTwo step for
     * step.
     */
    private void initMyGridView() {
        // When no network is reported, nothing is requested and both grids keep no adapter.
        if (BabyApplication.checkNetworkAvailable()) {
            urlBabySchool = "http://www.mivaren.example:22066/api/ByScol/TypeList";
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("SchoolId", BabyApplication.SchoolId);
            params.put("UserId", BabyApplication.UserId);
            client.asyncPost(urlBabySchool, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.i(TAG, "儿童学堂结果 = " + response);
                    // An empty body skips parsing entirely, leaving parse as it was.
                    if (!response.equals("")) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(response, BabySchoolBean.class);
                        if (parse != null) {
                            // The two sections are checked independently, so a response with
                            // kindergarten data but a NODATA primary-school status fills only the
                            // first grid.
                            if (!parse.getKindergartenStatus().equals("NODATA")) {
                                gridViewKindergarten.setAdapter(new BabySchoolKindergartenAdapter(parse.getKindergartenData(), BabySchoolActivity.this));
                                gridViewKindergarten.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        inputBabySchoolId = parse.getKindergartenData().get(position).getCyTypeId();
                                        inputBabySchoolTitle = parse.getKindergartenData().get(position).getCyTypeName();
                                        startToActivity(BabySchoolListViewActivity.class);
                                    }
                                });
                            }
                            if (!parse.getPrimarySchoolStatus().equals("NODATA")) {
                                gridViewPrimarySchool.setAdapter(new BabySchoolPrimarySchoolAdapter(parse.getPrimarySchoolData(), BabySchoolActivity.this));
                                gridViewPrimarySchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        inputBabySchoolId = parse.getPrimarySchoolData().get(position).getCyTypeId();
                                        inputBabySchoolTitle = parse.getPrimarySchoolData().get(position).getCyTypeName();
                                        startToActivity(BabySchoolListViewActivity.class);
                                    }
                                });
                            }
                        }
                    }

                }
            });
        }

    }

    //开始初始化 OKhttp
    private void initMyGridViewTwo() {
        if (BabyApplication.checkNetworkAvailable()) {
            urlBabySchool = "http://www.mivaren.example:22066/api/ByScol/TypeList";
            LecoOkHttpUtil.post().url(urlBabySchool)
                    .addParams("SchoolId", BabyApplication.SchoolId)
                    .addParams("UserId", BabyApplication.UserId)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    BuglyLog.i(TAG, "儿童学堂结果2 = " + response);
                    if (!response.equals("")) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(response, BabySchoolBean.class);
                        if (parse != null) {
                            // Same per-section NODATA rule as initMyGridView: each grid is filled
                            // only when its own status allows it.
                            if (!parse.getKindergartenStatus().equals("NODATA")) {
                                gridViewKindergarten.setAdapter(new BabySchoolKindergartenAdapter(parse.getKindergartenData(), BabySchoolActivity.this));
                                gridViewKindergarten.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The position comes from the kindergarten grid, so it
                                        // indexes getKindergartenData, the same list the adapter
                                        // was given.
                                        inputBabySchoolId = parse.getKindergartenData().get(position).getCyTypeId();
                                        inputBabySchoolTitle = parse.getKindergartenData().get(position).getCyTypeName();
                                        startToActivity(BabySchoolListViewActivity.class);
                                    }
                                });
                            }
                            if (!parse.getPrimarySchoolStatus().equals("NODATA")) {
                                gridViewPrimarySchool.setAdapter(new BabySchoolPrimarySchoolAdapter(parse.getPrimarySchoolData(), BabySchoolActivity.this));
                                gridViewPrimarySchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The primary-school grid reads from getPrimarySchoolData,
                                        // keeping clicks in step with that grid's own adapter.
                                        inputBabySchoolId = parse.getPrimarySchoolData().get(position).getCyTypeId();
                                        inputBabySchoolTitle = parse.getPrimarySchoolData().get(position).getCyTypeName();
                                        startToActivity(BabySchoolListViewActivity.class);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Reads the fields set by the last tile click, so it must run only after a click has stored
     * them.
     */
    private void startToActivity(Class cls) {
        Intent intent2 = new Intent(BabySchoolActivity.this, cls);
        // Concatenating with an empty string turns a null field into the text "null" instead of a
        // null extra; for example, with no id stored, the extra becomes "null". These keys must
        // match the ones BabySchoolListViewActivity reads.
        intent2.putExtra("WuBabySchoolId", "" + inputBabySchoolId);
        intent2.putExtra("WuBabySchoolTitle", "" + inputBabySchoolTitle);
        startActivity(intent2);
    }

    private void setListener() {
        backBabySchoolTitleRl.setOnClickListener(listener);
    }

    /**
     * Handles only the title-bar back view; a click on any other view id does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBabySchoolTitleRl:
                    finish();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
