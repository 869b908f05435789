/*
 * Loads the meal types for the current school into a ListView and opens BabyRecipesReleaseActivity
 * for the tapped entry. The request is sent from onCreateView and again each time the fragment is
 * marked visible, but only when BabyApplication reports a network. Each usable response replaces
 * the adapter. The chosen meal's name and code are kept in fields so startToActivity can send them
 * as intent extras.
 */
package com.mivaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaren.R;
import com.mivaren.activity.BabyRecipesReleaseActivity;
import com.mivaren.adapter.BabyDrawerLayoutAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.BabyRecipesReleaseBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.List;

public class DrawerLayoutFrameLayout extends Fragment {
    private View view;
    private ListView listViewDrawerLayout;
    private String urlBabyRecipesRelease;
    private BabyDrawerLayoutAdapter adapter;
    private List<BabyRecipesReleaseBean.LyData> lyData;
    private String mealName, mealCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.list_view_drawer_layout, null);
        initView();
        return view;
    }

    private void initView() {
        listViewDrawerLayout = (ListView) view.findViewById(R.id.listViewDrawerLayout);
        initBabyRecipesRelease();
    }

    private void initBabyRecipesRelease() {
        //网络判断
        if (BabyApplication.checkNetworkAvailable()) {
            //请求服务器
            urlBabyRecipesRelease = "http://www.babyapi.example:22066/api/Recipes/MealType";
            // The request carries only the school id, turned into text by the + "" concatenation.
            GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId", BabyApplication.SchoolId + "");
            garbledMHttpClient.asyncPost(urlBabyRecipesRelease, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.e("Wu", "获取餐类名称" + response);
                    // A body that is exactly Error, a null parse result and an NODATA status all
                    // return silently, leaving any list from an earlier response in place.
                    if (response.equals("Error")) {
                        return;
                    }
                    final BabyRecipesReleaseBean parse = new Gson().fromJson(response, BabyRecipesReleaseBean.class);
                    if (parse == null) {
                        return;
                    }
                    if (parse.getLyStatus().equals("NODATA"))
                        return;
                    // Any NullPointerException while building the adapter or the click listener is
                    // logged instead of propagating.
                    try {
                        lyData = parse.getLyData();
                        adapter = new BabyDrawerLayoutAdapter(lyData, getActivity());
                        listViewDrawerLayout.setAdapter(adapter);
                        listViewDrawerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Reads from the same parsed response the adapter was built from,
                                // so the tapped position indexes that list.
                                mealName = parse.getLyData().get(position).getMealName();
                                mealCode = parse.getLyData().get(position).getMealCode();
                                startToActivity(BabyRecipesReleaseActivity.class);
                            }
                        });
                    } catch (NullPointerException e) {
                        BuglyLog.e("Wu", "抽屉布局空指针异常 = " + e.getMessage());
                    }

                }
            });
        }
    }

    /**
     * Refreshes the meal types whenever the fragment is marked visible to the user, not only when
     * it is first created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initBabyRecipesRelease();
        }
    }

    private void startToActivity(Class clazz) {
        Intent mIntent = new Intent(getActivity(), clazz);
        // The name goes under the key Wu and the code under Wu1. Concatenating with "" turns a
        // null value into the text null.
        mIntent.putExtra("Wu", mealName + "");
        mIntent.putExtra("Wu1", mealCode + "");
        startActivity(mIntent);
    }
}
