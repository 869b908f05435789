/*
 * Lists the items of one category chosen on BabySchoolActivity. The category id and title arrive
 * as intent extras, the title is shown at once, and the id is posted to fetch the items, which
 * Gson parses into ListViewBabySchoolBean. Tapping a row routes by its rosType: ARTICLE opens the
 * article screen with the item id, AUDIO opens the audio screen with url, id, title and image, and
 * VIDEO goes through a connectivity check that plays directly on Wi-Fi or asks first on mobile
 * data. Every launch goes through startToActivity, which reads the input fields the tap handler
 * set just before.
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
import com.mivaren.bean.ListViewBabySchoolBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import java.util.List;

public class BabySchoolListViewActivity extends BaseActivity {

    private static final String TAG = "BabySchoolListViewActivity";
    private ListView playListView;
    private TextView playListViewTitleText;
    /**
     * Fields filled from the intent and by row taps; startToActivity sends whatever they hold at
     * launch time.
     */
    private String inputBabySchoolId, inputBabySchoolTitle, inputPlay, inputTitle, inputAudioId, inputImgPath;
    private ListViewBabySchoolBean parse;
    private List<ListViewBabySchoolBean.LyData> lyData;
    private ParentFragmentStoryAdapter adapter;
    private RelativeLayout backPlayListViewRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_school_list_view_activity);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Without an intent both inputs stay null, so the title shows no text and CyTypeId is
        // posted as null.
        if (intent != null) {
            inputBabySchoolId = intent.getStringExtra("WuBabySchoolId");
            inputBabySchoolTitle = intent.getStringExtra("WuBabySchoolTitle");
        }
        playListView = findViewById(R.id.playListView);
        backPlayListViewRl = findViewById(R.id.backPlayListViewRl);
        playListViewTitleText = findViewById(R.id.playListViewTitleText);
        playListViewTitleText.setText(inputBabySchoolTitle);
        initListView();
        setListener();
    }

    private void initListView() {
        // Without a network nothing is posted and the list stays empty.
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient client = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("CyTypeId", inputBabySchoolId);
            client.asyncPost("http://www.mivaren.example:22066/api/ByScol/TypeDetailList", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    Logger.i(TAG, "儿童学堂某类下的列表 = " + response);
                    // This response is compared against the literal "Error" rather than an empty
                    // string, so an empty body still reaches Gson.
                    if (!response.equals("Error")) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(response, ListViewBabySchoolBean.class);
                        if (parse != null) {
                            if (!parse.getLyStatus().equals("NODATA")) {
                                // lyData and the list the click handler reads both come from the
                                // same parse, so row positions match.
                                lyData = parse.getLyData();
                                adapter = new ParentFragmentStoryAdapter(lyData, BabySchoolListViewActivity.this);
                                playListView.setAdapter(adapter);
                                playListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Only ARTICLE, AUDIO and VIDEO do anything; any other
                                        // rosType ignores the tap. ARTICLE and VIDEO leave
                                        // inputAudioId and inputImgPath holding whatever an
                                        // earlier AUDIO tap stored.
                                        if (parse.getLyData().get(position).getRosType().equals("ARTICLE")) {//ARTICLE
                                            // For ARTICLE the "Wu" extra carries the item id; for
                                            // AUDIO and VIDEO it carries the resource url.
                                            inputPlay = parse.getLyData().get(position).getRosId();//此时得到的是Id值
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            startToActivity(ParentFragmentPlayArticleActivity.class);
                                        } else if (parse.getLyData().get(position).getRosType().equals("AUDIO")) {//AUDIO
                                            inputAudioId = parse.getLyData().get(position).getRosId();//此时得到的是音频的真正 Id 值
                                            inputPlay = parse.getLyData().get(position).getRosUrl();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            inputImgPath = parse.getLyData().get(position).getImgPath();
                                            startToActivity(ParentFragmentPlayAudioActivity.class);
                                        } else if (parse.getLyData().get(position).getRosType().equals("VIDEO")) {//VIDEO
                                            inputPlay = parse.getLyData().get(position).getRosUrl();
                                            inputTitle = parse.getLyData().get(position).getTitle();
                                            // The result is not used; the launch or the dialog
                                            // happens inside the check itself.
                                            checkNetLocalworkAvailable(BabySchoolListViewActivity.this);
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

    private void setListener() {
        backPlayListViewRl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backPlayListViewRl://返回按钮
                    finish();
                    break;
            }
        }
    };

    private void localNetAlterDialog(Activity activity) {
        // The dialog uses a custom layout, and both of its buttons dismiss it.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        final View inflate = LayoutInflater.from(activity).inflate(R.layout.local_net_dialog, null);
        alertDialog.setView(inflate);
        //播放本地网络时 提示弹框
        inflate.findViewById(R.id.trueLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the video screen with the inputPlay and inputTitle stored by the VIDEO
                // tap, then closes the dialog.
                startToActivity(ParentFragmentPlayVideoActivity.class);
                alertDialog.dismiss();

            }
        });
        inflate.findViewById(R.id.falseLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //WIFI 联网直接播放，本地联网时弹出提示对话框
    private boolean checkNetLocalworkAvailable(Activity activity) {
        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service returns false without showing any toast.
        if (conn == null) return false;
        NetworkInfo[] networkInfos = conn.getAllNetworkInfo();
        if (networkInfos == null) {
            Toast.makeText(activity, "请检查网络...", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Array order decides when both Wi-Fi and mobile are connected, since the loop returns on
        // the first match.
        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                NetworkInfo networkInfo = networkInfos[i];
                Logger.i(TAG, "联网状态  = " + networkInfo);
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Logger.i(TAG, "WIFI联网状态 =  " + ConnectivityManager.TYPE_WIFI);
                    startToActivity(ParentFragmentPlayVideoActivity.class);
                    return true;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//判断是否为移动网络
                    Logger.i(TAG, "本地联网状态 =  " + ConnectivityManager.TYPE_MOBILE);
                    localNetAlterDialog(activity);
                    return true;
                }
            }
        }
        // Reached when no Wi-Fi or mobile network is connected; the user is told to check the
        // network.
        Toast.makeText(activity, "请检查网络...", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void startToActivity(Class cls) {
        Intent intent = new Intent(BabySchoolListViewActivity.this, cls);
        // Each value is prefixed with an empty string, so a null field is sent as "null"; after an
        // ARTICLE tap with no earlier audio, WuAudioId is "null".
        intent.putExtra("Wu", "" + inputPlay);
        intent.putExtra("WuTitle", "" + inputTitle);
        intent.putExtra("WuAudioId", "" + inputAudioId);
        intent.putExtra("WuImgPath", "" + inputImgPath);
        startActivity(intent);
    }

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
