/*
 * Shows the items under one encyclopedia category and opens each item in a matching article, audio
 * or video screen. The category id and title arrive as intent extras. The id is posted to the
 * server, and the JSON reply is parsed with Gson into a bean whose item list feeds the list
 * adapter. The click handler reads the clicked item back from that same parsed bean by position. A
 * click stores the item's values in fields, and startToActivity copies them into the next screen's
 * intent. Video items first go through a connection-type check that asks for confirmation on
 * mobile data.
 */
package com.mivaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.ParentFragmentStoryAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.ListViewEncyclopediasBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 百科某类下的列表，点进来分文章、音频和视频
 */

public class EncyclopediasListViewActivity extends BaseActivity {

    /**
     * Log tag used by the connection check below.
     */
    private static final String TAG = "EncyclopediasListViewActivity";

    private ListView playListView;
    private ParentFragmentStoryAdapter adapter;

    private TextView playListViewTitleText;
    private RelativeLayout backPlayListViewRl;
    /**
     * Item list from the last reply whose status was not NODATA; it is the list handed to the
     * adapter.
     */
    private List<ListViewEncyclopediasBean.LyData> lyData;
    private String inputTitle;
    private String inputEncyclopediasTitle;
    /**
     * Category id from the launching intent, sent as the CyTypeId parameter of the list request.
     */
    private String inputEncyclopediasId;
    /**
     * Per-click value sent under the "Wu" extra: the item id for articles, but the item URL for
     * audio and video.
     */
    private String inputPlay;
    /**
     * Only audio clicks set this field, so for other item types it keeps the value from an earlier
     * audio click, or null if there was none.
     */
    private String inputAudioId;
    /**
     * Latest parsed reply; the click handlers index into its list by position, so it must be the
     * same list the adapter is showing.
     */
    private ListViewEncyclopediasBean parse;
    /**
     * Only audio clicks set this field, so it may still hold the image path of an earlier audio
     * item.
     */
    private String inputImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encyclopedias_list_view_activity);

        // All setup happens in initView, which reads the intent before filling the title and
        // starting the request.
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        if (intent != null) {

            // Both extras are read before any view is used, because the title text and the request
            // parameter depend on them.
            inputEncyclopediasId = intent.getStringExtra("WuEncyclopediasId");
            inputEncyclopediasTitle = intent.getStringExtra("WuEncyclopediasTitle");

        }

        playListView = (ListView) findViewById(R.id.playListView);
        backPlayListViewRl = (RelativeLayout) findViewById(R.id.backPlayListViewRl);
        playListViewTitleText = (TextView) findViewById(R.id.playListViewTitleText);

        // The category title is shown at once, before the list arrives.
        playListViewTitleText.setText(inputEncyclopediasTitle);

        // The list is loaded through the OkHttp-based request, and the item click listener is only
        // attached once a usable reply arrives.
        initListViewTwo();
        // The back bar listener is set after the request starts, so it works while the list is
        // still loading.
        setListener();
        
    }
    
    /**
     * 分类列表
     */
    private void initListView() {
        
        // When offline nothing is requested and no message is shown, so the list stays empty.
        if (BabyApplication.checkNetworkAvailable()) {
            
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();

            params.put("CyTypeId", inputEncyclopediasId);

            // The reply comes back in the listener as a raw string and is parsed there.
            client.asyncPost("http://www.server.example:22066/api/Clpa/TypeDetailList", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.i("EncyclopediasListViewActivity", "百科某类下的列表 = " + response);

                    // The literal string "Error" marks a failed request; any other text is parsed
                    // as JSON.
                    if (!response.equals("Error")) {

                        Gson gson = new Gson();
                        //实例化bean类
                        parse = gson.fromJson(response, ListViewEncyclopediasBean.class);

                        if (parse != null) {
                            // A NODATA status leaves the list without an adapter and without a
                            // click handler.
                            if (!parse.getLyStatus().equals("NODATA")) {

                                //实例化数据
                                lyData = parse.getLyData();
                                //传入数据，实例化adapter
                                adapter = new ParentFragmentStoryAdapter(lyData, EncyclopediasListViewActivity.this);

                                playListView.setAdapter(adapter);

                                playListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // Items are dispatched on RosType; a type other than
                                        // ARTICLE, AUDIO or VIDEO does nothing when clicked.
                                        if (parse.getLyData().get(position).getRosType().equals("ARTICLE")) {

                                            // Articles are opened by their id, not by a URL.
                                            inputPlay = parse.getLyData().get(position).getRosId();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            startToActivity(ParentFragmentPlayArticleActivity.class);

                                        } else if (parse.getLyData().get(position).getRosType().equals("AUDIO")) {

                                            inputAudioId = parse.getLyData().get(position).getRosId();
                                            inputPlay = parse.getLyData().get(position).getRosUrl();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            inputImgPath = parse.getLyData().get(position).getImgPath();
                                            startToActivity(ParentFragmentPlayAudioActivity.class);

                                        } else if (parse.getLyData().get(position).getRosType().equals("VIDEO")) {

                                            inputPlay = parse.getLyData().get(position).getRosUrl();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            startToActivity(ParentFragmentPlayVideoActivity.class);
                                        }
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
     * 分类列表
     */
    private void initListViewTwo() {

        // Same network gate as above: no request and no message when offline.
        if (BabyApplication.checkNetworkAvailable()) {

            String url = "http://www.server.example:22066/api/Clpa/TypeDetailList";
            // Posts CyTypeId as a form parameter and receives the reply as a string through
            // StringCallback.
            LecoOkHttpUtil.post()
                    .url(url)
                    .addParams("CyTypeId", inputEncyclopediasId)
                    .build()
                    .execute(new StringCallback() {

                        // A failed request leaves the list as it was and shows nothing.
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(final String response) {
                            // The raw reply goes to the Bugly log rather than the app's own
                            // Logger.
                            BuglyLog.i("EncyclopediasListViewActivity", "百科某类下的列表2 = " + response);

                            // The literal "Error" is treated as failure here too, and everything
                            // else is parsed.
                            if (!response.equals("Error")) {
                                Gson gson = new Gson();
                                //实例化bean类
                                parse = gson.fromJson(response, ListViewEncyclopediasBean.class);
                                if (parse != null) {
                                    // For a NODATA status, no adapter and no click handler are
                                    // installed.
                                    if (!parse.getLyStatus().equals("NODATA")) {
                                        //实例化数据
                                        lyData = parse.getLyData();
                                        //传入数据，实例化adapter
                                        adapter = new ParentFragmentStoryAdapter(lyData, EncyclopediasListViewActivity.this);

                                        // The adapter and the click handler below both read the
                                        // same list, so positions line up.
                                        playListView.setAdapter(adapter);

                                        playListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                // The item's RosType chooses the target screen, and
                                                // unknown types are ignored.
                                                if (parse.getLyData().get(position).getRosType().equals("ARTICLE")) {

                                                    inputPlay = parse.getLyData().get(position).getRosId();
                                                    inputTitle = parse.getLyData().get(position).getTitle();
                                                    startToActivity(ParentFragmentPlayArticleActivity.class);

                                                } else if (parse.getLyData().get(position).getRosType().equals("AUDIO")) {

                                                    // Audio sends both its id under WuAudioId and its
                                                    // URL under Wu, plus its image path.
                                                    inputAudioId = parse.getLyData().get(position).getRosId();
                                                    inputPlay = parse.getLyData().get(position).getRosUrl();
                                                    inputTitle = parse.getLyData().get(position).getTitle();
                                                    inputImgPath = parse.getLyData().get(position).getImgPath();
                                                    startToActivity(ParentFragmentPlayAudioActivity.class);

                                                } else if (parse.getLyData().get(position).getRosType().equals("VIDEO")) {

                                                    inputPlay = parse.getLyData().get(position).getRosUrl();
                                                    inputTitle = parse.getLyData().get(position).getTitle();
                                                    // Video does not open directly; the connection check
                                                    // decides, and its return value is not used.
                                                    checkNetLocalworkAvailable(EncyclopediasListViewActivity.this);
                                                }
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
     * Only the back bar gets a click listener; list items get theirs once the list loads.
     */
    private void setListener() {
        backPlayListViewRl.setOnClickListener(listener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The only handled id is the back bar, which closes this screen.
            switch (v.getId()) {
                case R.id.backPlayListViewRl:
                    finish();
                    break;
            }
        }
    };
    
    
    /**
     * 用什么网络联网
     */
    private boolean checkNetLocalworkAvailable(final Activity activity) {

        // Scans every network and acts on the first connected Wi-Fi or mobile one. For example,
        // with Wi-Fi off and mobile connected, the confirm dialog is shown and true is returned.
        // With nothing connected, a toast is shown and false is returned.
        ConnectivityManager manager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a ConnectivityManager, the method returns false with no toast.
        if (manager == null) {
            return false;
        }

        NetworkInfo[] info = manager.getAllNetworkInfo();

        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                // Networks that are not connected are skipped, and so are connected networks of
                // other types.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                    NetworkInfo netinfo = info[i];

                    Logger.i(TAG, "联网状态  = " + netinfo);

                    if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {

                        Logger.i(TAG, "WIFI联网状态 = " + " 1");
                        // Wi-Fi plays at once using the inputPlay and inputTitle set by the click
                        // that led here.
                        startToActivity(ParentFragmentPlayVideoActivity.class);
                        
                        return true;

                    } else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                        Logger.i(TAG, "本地联网状态 = " + " 0");
                        // Mobile data only shows the dialog, and the video opens only if the user
                        // confirms.
                        localNetAlterDialog(activity);
                        
                        return true;
                    }
                }
            }
        }
        
        // Reached only when no connected Wi-Fi or mobile network was found.
        Toast.makeText(activity, "请检查网络...", Toast.LENGTH_SHORT).show();
        
        return false;
    }
    
    /**
     * 本地网络dialog
     */
    private void localNetAlterDialog(final Activity activity) {

        // The dialog is built from a custom layout, and its two buttons are found in that inflated
        // view.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View factoryView = LayoutInflater.from(activity).inflate(R.layout.local_net_dialog, null);
        dialog.setView(factoryView);
        
        // Confirm opens the video with the current click fields and then dismisses the dialog.
        factoryView.findViewById(R.id.trueLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startToActivity(ParentFragmentPlayVideoActivity.class);
                dialog.dismiss();

            }
        });

        // Cancel only dismisses the dialog, and the video is not opened.
        factoryView.findViewById(R.id.falseLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        // A tap outside cannot dismiss it, so the user has to pick one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Copies the four click fields into extras. The string concatenation turns a null field into
     * the text "null", so a video item opened before any audio click sends "null" as WuAudioId.
     */
    private void startToActivity(Class activity){
        Intent intent = new Intent(this,activity);
        intent.putExtra("Wu",""+inputPlay);
        intent.putExtra("WuTitle",""+inputTitle);
        intent.putExtra("WuAudioId",""+inputAudioId);
        intent.putExtra("WuImgPath",""+inputImgPath);
        startActivity(intent);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen, and every key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

        }
        return false;
    }
}
