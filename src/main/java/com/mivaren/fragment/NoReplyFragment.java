/*
 * Lists the principal's mailbox letters that have no reply yet, with a panel shown when there are
 * none. onCreateView inflates the layout and binds the list and panel. The request is only sent
 * when setUserVisibleHint reports the fragment as visible. Its callback parses the JSON reply and
 * either fills the list or shows the empty panel, depending on the reply's status field.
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

public class NoReplyFragment extends Fragment {
    private View view;
    private ListView noReplyListView;
    private PrincipalMailboxReplyAdapter adapter;
    private RelativeLayout noReplyContentRl;
    private String urlNoReply;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_no_reply,null);
        initView();
        return view;
    }

    private void initView() {
        // Both views are stored in fields because the asynchronous callback in initNoReply reaches
        // them later.
        noReplyListView=(ListView)view.findViewById(R.id.noReplyListView);
        noReplyContentRl=(RelativeLayout)view.findViewById(R.id.noReplyContentRl);
    }

    /**
     * 初始化未回复的信件
     */
    private void initNoReply() {
        // Without a network nothing is requested, so the list keeps whatever it showed before.
        if (BabyApplication.checkNetworkAvailable()){
            urlNoReply= "http://www.server.example:22066/api/Suggestions/LeaderList";
            GarbledMHttpClient client=new GarbledMHttpClient();
            RequestParams params=new RequestParams();
            params.put("schoolId",BabyApplication.SchoolId);
            params.put("userId",BabyApplication.UserId);
            params.put("isReply","false");
            client.asyncPost(urlNoReply, params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String json) {
                    Logger.e("Wu","测试园长获取建议未回复信箱"+json);
                    // A body equal to "Error" is ignored and the screen stays unchanged; any other
                    // body is parsed with Gson.
                    if (!json.equals("Error")){
                        PrincipalMailboxReplyBean mailboxReplyBean=new Gson().fromJson(json,PrincipalMailboxReplyBean.class);
                        Logger.e("Wu","json 数组 = "+mailboxReplyBean);
                        if (mailboxReplyBean!=null){
                            // Any status other than NODATA counts as data, and each load builds a
                            // new adapter from getLyData.
                            if (!mailboxReplyBean.getLyStatus().equals("NODATA")){
                                //解析成功，隐藏记录为空的显示
                                noReplyContentRl.setVisibility(View.GONE);
                                Logger.e("Wu","未回复的字符串值   = "+mailboxReplyBean.getLyData());
                                adapter=new PrincipalMailboxReplyAdapter(mailboxReplyBean.getLyData(),getActivity());
                                noReplyListView.setAdapter(adapter);
                            }else if (mailboxReplyBean.getLyStatus().equals("NODATA")){
                                // The list's current adapter is left attached, so earlier rows may
                                // still show under the panel.
                                noReplyContentRl.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The request repeats every time the fragment becomes visible again, which refreshes the
        // list; becoming hidden triggers nothing.
        if (isVisibleToUser){
            initNoReply();
        }
    }
}
