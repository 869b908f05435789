/*
 * Lists mailbox replies fetched from a server and shows a placeholder layout when there are none.
 * onCreateView only inflates the layout and finds the list and placeholder views. The request in
 * initReply runs each time setUserVisibleHint reports the fragment as visible. The async response
 * is parsed with Gson into PrincipalMailboxReplyBean. Depending on its status, the code either
 * sets a new PrincipalMailboxReplyAdapter on the list or shows the empty-state layout.
 */
package com.mivaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.PrincipalMailboxReplyAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.PrincipalMailboxReplyBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

public class ReplyFragment extends Fragment {
    private View view;
    private ListView replyListView;
    private PrincipalMailboxReplyAdapter adapter;
    private String urlReply;
    private RelativeLayout replyContentRl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root layout params are not resolved against the container.
        view = inflater.inflate(R.layout.fragment_reply,null);
        initView();

        return view;
    }

    private void initView(){
        //回复列表
        replyListView = (ListView)view.findViewById(R.id.replyListView);
        //回復內容佈局
        replyContentRl = (RelativeLayout)view.findViewById(R.id.replyContentRl);

    }

    /**
     * 獲取最新數據
     */
    private void initReply(){
        //判斷是否有網
        if (BabyApplication.checkNetworkAvailable()){
            // The URL is rebuilt on every call; the fields below are read from BabyApplication's
            // static state at request time.
            urlReply = "http://server.example:22066/api/Suggestions/LeaderList";
            //乱码处理
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("schoolId",BabyApplication.SchoolId);
            params.put("userId",BabyApplication.UserId);
            // Sent as the string "true", not a boolean, because RequestParams is filled with
            // string values here.
            params.put("isReply","true");
            client.asyncPost(urlReply, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.e("Dev", "测试园长获取建议回复信箱" + response);
                    // "Error" is the string this callback receives for a failed request; only
                    // other responses are parsed.
                    if (!response.equals("Error")){
                        Gson gson = new Gson();
                        final PrincipalMailboxReplyBean replyBean = gson.fromJson(response, PrincipalMailboxReplyBean.class);
                        if (replyBean!=null){
                            // Any status other than "NODATA" is treated as having data: the
                            // placeholder is hidden and the list gets a new adapter that replaces
                            // any earlier one.
                            if (!replyBean.getLyStatus().equals("NODATA")){
                                replyContentRl.setVisibility(View.GONE);
                                Logger.e("Dev","回复的字符串值   = "+replyBean.getLyData());
                                adapter = new PrincipalMailboxReplyAdapter(replyBean.getLyData(),getActivity());
                                replyListView.setAdapter(adapter);
                            }else if (replyBean.getLyStatus().equals("NODATA")){
                                // On "NODATA" the previous adapter, if any, stays on the list and
                                // the placeholder is shown over it.
                                replyContentRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Triggers a new request on every false-to-visible transition, so each time the page is shown
     * again the data is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            initReply();
        }
    }
}
