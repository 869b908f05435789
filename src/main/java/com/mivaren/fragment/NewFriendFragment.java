/*
 * Inflates a layout holding one ListView and keeps a reference to it. initNewFriend posts schoolId
 * and userId to the server when the network is available, creates a Gson instance for any body
 * other than "Error", and is not invoked during view creation.
 */
package com.mivaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.google.gson.Gson;

/**
 * newsFragment新朋友的好像没做
 */

public class NewFriendFragment extends Fragment {

    private View view;

    private ListView newsFragmentFriendListView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is assigned before initView because the lookup goes through it.
        view = inflater.inflate(R.layout.fragment_friend_news, null);
        initView();
        return view;
    }

    private void initView(){
        newsFragmentFriendListView = (ListView)view.findViewById(R.id.newsFragmentFriendListView);
    }

    /**
     * Does nothing when BabyApplication reports no network; the request runs asynchronously
     * through GarbledMHttpClient.
     */
    public void initNewFriend(){
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put("schoolId",BabyApplication.SchoolId);
            requestParams.put("userId",BabyApplication.UserId);
            garbledMHttpClient.asyncPost("http://api.example:22066/api/Classes/ShowList", requestParams, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String str) {
                    if (!str.equals("Error")){
                        Gson gson = new Gson();
                    }
                }
            });
        }

    }


}
