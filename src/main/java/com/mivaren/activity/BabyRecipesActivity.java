/*
 * Lists this week's recipes. Users the server grants issue rights also get a release button and an
 * end-side drawer that holds the meal-type fragment. The drawer starts locked closed in initView.
 * Every onResume reposts the list request, and each response rebinds the list and then calls
 * setIssue, which unlocks or relocks the drawer and shows or hides the button. drawerAdded keeps
 * the fragment from being placed more than once across repeated resumes. Back closes an open
 * drawer first and finishes the screen only when the drawer is shut.
 */
package com.mivaren.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.R;
import com.mivaren.adapter.BabyRecipesAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.BabyRecipesBean;
import com.mivaren.fragment.DrawerLayoutFrameLayout;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

/**
 * 宝宝食谱：本周食谱列表；可以发布食谱的用户（IsIssue）从侧边栏选择餐类去发布
 */
public class BabyRecipesActivity extends BaseActivity {

    private static final String TAG = "BabyRecipesActivity";
    private DrawerLayout babyRecipesDrawerLayout;
    private RelativeLayout backBabyRecipesRl;
    private RelativeLayout releaseBabyRecipesRl;
    private ListView babyRecipesListView;
    private TextView babyRecipesEmptyTextView;
    private BabyRecipesAdapter adapter;
    /**
     * Set to true the first time issue rights are seen and never reset, so later responses only
     * toggle visibility and lock mode.
     */
    private boolean drawerAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_recipes);
        initView();
    }

    private void initView() {
        babyRecipesDrawerLayout = (DrawerLayout) findViewById(R.id.babyRecipesDrawerLayout);
        backBabyRecipesRl = (RelativeLayout) findViewById(R.id.backBabyRecipesRl);
        releaseBabyRecipesRl = (RelativeLayout) findViewById(R.id.releaseBabyRecipesRl);
        babyRecipesListView = (ListView) findViewById(R.id.babyRecipesListView);
        babyRecipesEmptyTextView = (TextView) findViewById(R.id.babyRecipesEmptyTextView);
        //没有发布权限时侧边栏不能打开
        babyRecipesDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        backBabyRecipesRl.setOnClickListener(listener);
        releaseBabyRecipesRl.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //发布后回到这里时重新加载
        initBabyRecipes();
    }

    /**
     * One listener serves both the back and release views, told apart by view id. The release view
     * is visible only after setIssue(true).
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBabyRecipesRl:
                    finish();
                    break;
                case R.id.releaseBabyRecipesRl:
                    babyRecipesDrawerLayout.openDrawer(GravityCompat.END);
                    break;
            }
        }
    };

    /**
     * 请求本周食谱
     */
    private void initBabyRecipes() {
        if (BabyApplication.checkNetworkAvailable()) {
            String url = "http://www.babyapi.example:22066/api/Recipes/ReqList";
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId + "");
            params.put("userId", BabyApplication.UserId + "");
            client.asyncPost(url, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    Logger.i(TAG, "本周食谱 = " + result);
                    // isFinishing stops a late response from touching the views of a screen that
                    // is already closing.
                    if (result.equals("Error") || isFinishing()) {
                        return;
                    }
                    BabyRecipesBean bean = new Gson().fromJson(result, BabyRecipesBean.class);
                    if (bean == null) {
                        return;
                    }
                    // The list is shown only when status is not "NODATA" and the list is non-null
                    // and non-empty. Every other case hides the list and shows the empty text.
                    if (!"NODATA".equals(bean.getLyStatus()) && bean.getLyData() != null && !bean.getLyData().isEmpty()) {
                        adapter = new BabyRecipesAdapter(bean.getLyData(), BabyRecipesActivity.this);
                        babyRecipesListView.setAdapter(adapter);
                        babyRecipesListView.setVisibility(View.VISIBLE);
                        babyRecipesEmptyTextView.setVisibility(View.GONE);
                    } else {
                        babyRecipesListView.setVisibility(View.GONE);
                        babyRecipesEmptyTextView.setVisibility(View.VISIBLE);
                    }
                    // Boolean.TRUE.equals makes null and false both mean no rights, so only an
                    // explicit true grants them. It runs on both the data and no-data paths.
                    setIssue(Boolean.TRUE.equals(bean.getIssue()));
                }
            });
        }
    }

    /**
     * 有发布权限时显示"发布"并放入餐类侧边栏
     */
    private void setIssue(boolean issue) {
        // A later response without rights hides the button again and relocks the drawer closed.
        releaseBabyRecipesRl.setVisibility(issue ? View.VISIBLE : View.GONE);
        babyRecipesDrawerLayout.setDrawerLockMode(issue ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (issue && !drawerAdded) {
            drawerAdded = true;
            // commitAllowingStateLoss lets the transaction go through even when the response
            // arrives after the activity state was saved, a point where commit would throw.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.babyRecipesDrawerFl, new DrawerLayoutFrameLayout())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with the drawer open only closes it. A second back finishes the screen.
            if (babyRecipesDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                babyRecipesDrawerLayout.closeDrawer(GravityCompat.END);
            } else {
                finish();
            }
        }
        return false;
    }
}
