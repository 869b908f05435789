/*
 * Lists the items of one type (ARTICLE, STORY or SONG, given as an intent extra) fetched from the
 * server, and opens the matching screen for a tapped item. initView sets the title from the type
 * and starts the list request. When the response arrives, the adapter and the item click handler
 * are installed. A tap copies the item's fields into the input fields, which startToActivity sends
 * as extras to the article, audio or video screen. Videos open at once on Wi-Fi and only after a
 * confirmation dialog on a mobile connection.
 */
package com.mivaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.mivaren.bean.ListViewParentFragmentPlayBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import java.util.List;

/*************************************************************************
 *  精彩推荐点击进入到列表界面 PlayListView
 ************************************************************************/

public class ParentFragmentPlayListViewActivity extends BaseActivity {

    private static final String TAG = "ParentFragmentPlayListViewActivity";
    // 接收类型参数
    private String inputRosType;
    // 关闭按钮
    private RelativeLayout backPlayListViewRl;
    // 标题
    private TextView playListViewTitleText;
    // ListView展示
    private ListView playListView;
    // ListView适配器
    private ParentFragmentStoryAdapter adapter;
    // 列表数据
    private List<ListViewParentFragmentPlayBean.LyData> lyData;
    /**
     * Kept as a field so the click handler reads items from the same parsed response that fed the
     * adapter.
     */
    private ListViewParentFragmentPlayBean parse;
    /**
     * Holds the article id for articles and the resource URL for audio and video; it is sent as
     * the Wu extra.
     */
    private String inputPlay;
    private String inputTitle;
    /**
     * Only audio taps set inputAudioId and inputImgPath, so other taps send whatever an earlier
     * audio tap left there.
     */
    private String inputAudioId;
    private String inputImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_parent_fragment_list_view_activity);

        initView();
    }

    /*************************************************
     *  初始化显示
     *************************************************/
    private void initView() {

        // 接收推荐点击过来的Rostype
        Intent intent = getIntent();
        if (intent!=null){
            // The type selects both the title and the list requested.
            inputRosType = intent.getStringExtra("WuLyRosType");
        }

        playListView = (ListView) findViewById(R.id.playListView);
        backPlayListViewRl = (RelativeLayout) findViewById(R.id.backPlayListViewRl);
        playListViewTitleText = (TextView) findViewById(R.id.playListViewTitleText);
        // A type other than these three leaves the layout's default title.
        if (inputRosType.equals("ARTICLE")){
            playListViewTitleText.setText("精彩推荐");
        } else if (inputRosType.equals("STORY")){
            playListViewTitleText.setText("故事");
        } else if (inputRosType.equals("SONG")){
            playListViewTitleText.setText("儿歌");
        }

        // 初始化
        initListView();
        setListener();
    }

    /*************************************************
     *  初始化ListView
     *************************************************/
    private void initListView() {

        // Without a network the list stays empty and no click handler is installed.
        if (BabyApplication.checkNetworkAvailable()){
            GarbledMHttpClient gClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("LyRosType",inputRosType);
            gClient.asyncPost("http://www.api-host.example:22066/api/Child/More", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {

                    //解析
                    Logger.i(TAG,"音视频文章列表结果 = "+response);
                    // "Error" is the client's failure marker, so only other responses are parsed.
                    if (!response.equals("Error")){
                        Gson gson = new Gson();
                        parse = gson.fromJson(response, ListViewParentFragmentPlayBean.class);
                        if (parse!=null){
                            // NODATA leaves the list empty.
                            if (!parse.getLyStatus().equals("NODATA")){
                                lyData = parse.getLyData();
                                adapter = new ParentFragmentStoryAdapter(lyData, ParentFragmentPlayListViewActivity.this);
                                playListView.setAdapter(adapter);

                                //点击事件
                                playListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                                        // Articles pass their id and title; audio passes id, URL,
                                        // title and image; video passes URL and title and goes
                                        // through the network check first; other types do nothing.
                                        if (parse.getLyData().get(position).getLyType().equals("ARTICLE")) {
                                            inputPlay = parse.getLyData().get(position).getLyId();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            startToActivity(ParentFragmentPlayArticleActivity.class);

                                        } else if (parse.getLyData().get(position).getLyType().equals("AUDIO")) {
                                            inputAudioId = parse.getLyData().get(position).getLyId();
                                            inputPlay = parse.getLyData().get(position).getRosUrl();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            inputImgPath = parse.getLyData().get(position).getImgPath();
                                            startToActivity(ParentFragmentPlayAudioActivity.class);

                                        } else if (parse.getLyData().get(position).getLyType().equals("VIDEO")) {
                                            inputPlay = parse.getLyData().get(position).getRosUrl();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            checkNetLocalworkAvailable(ParentFragmentPlayListViewActivity.this);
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

    /*************************************************
     *  设置点击事件
     *************************************************/
    private void setListener() {
        backPlayListViewRl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.backPlayListViewRl:
                    // 关闭播放列表界面
                    finish();
                    break;
            }
        }
    };

    // 处理联网状态(提示框)
    private void localNetAlterDialog(Activity context) {
        // The confirm button opens the video screen with the current input fields, and the cancel
        // button only closes; a touch outside does not dismiss the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View localNetLayoutView = LayoutInflater.from(context).inflate(R.layout.local_net_dialog, null);
        alertDialog.setView(localNetLayoutView);
        localNetLayoutView.findViewById(R.id.trueLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity(ParentFragmentPlayVideoActivity.class);
                alertDialog.dismiss();
            }
        });
        localNetLayoutView.findViewById(R.id.falseLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    // 处理联网状态
    private boolean checkNetLocalworkAvailable(Activity context) {
        //得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Returns false without the toast when the connectivity service is unavailable.
        if (manager == null) return false;
        //去进行判断网络是否连接
        NetworkInfo[] infos = manager.getAllNetworkInfo();
        if (infos != null) {
            // The first connected network decides: Wi-Fi opens the video at once and mobile asks
            // first; connected networks of other types are skipped, and if none qualifies the
            // toast is shown.
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    NetworkInfo info = infos[i];
                    Logger.i(TAG, "联网状态  = " + info);
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        Logger.i(TAG, "WIFI联网状态 =  1");
                        startToActivity(ParentFragmentPlayVideoActivity.class);
                        return true;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Logger.i(TAG, "本地联网状态 =  0");
                        localNetAlterDialog(context);
                        return true;
                    }
                }
            }
        }
        Toast.makeText(context, "请检查网络...", Toast.LENGTH_SHORT).show();
        return false;
    }

    // 界面延伸
    private void startToActivity(Class c) {
        // Each extra is built by concatenating with an empty string, so a field that was never set
        // is sent as the text "null" rather than as a missing extra.
        Intent intent = new Intent(this, c);
        // 传输参数
        intent.putExtra("Wu",""+inputPlay);
        intent.putExtra("WuTitle",""+inputTitle);
        intent.putExtra("WuAudioId",""+inputAudioId);
        intent.putExtra("WuImgPath",""+inputImgPath);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes this list directly; every key is reported as unhandled.
                finish();
                break;
        }
        return false;
    }
}
