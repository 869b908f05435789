/*
 * Shows a parenting screen with a background image and three grids (articles, children's songs,
 * stories) filled from one POST to a rearing endpoint, and opens a list, article, audio or video
 * screen when the user taps. Each time the fragment becomes visible, initMyGridViewTwo fetches the
 * data again; the parsed response sets the background image and, for each section not marked
 * NODATA, that grid's adapter and item listener. Header clicks and grid taps write shared fields
 * (LyRosType, inputPlay, inputTitle, inputAudioId, inputImgPath), and startToActivity copies them
 * into the Intent, so those fields must be set before it runs. Video taps go through
 * checkNetLocalworkAvailable, which opens the video screen on Wi-Fi or asks first on mobile data.
 */
package com.mivaren.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.activity.ParentFragmentPlayArticleActivity;
import com.mivaren.activity.ParentFragmentPlayAudioActivity;
import com.mivaren.activity.ParentFragmentPlayListViewActivity;
import com.mivaren.activity.ParentFragmentPlayVideoActivity;
import com.mivaren.adapter.ParentFragmentStoryAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.ParentFragmentBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.mivaren.view.MyGridView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ParentFragment extends Fragment{
    private RelativeLayout songRl;
    private RelativeLayout storyRl;
    private RelativeLayout wonderfulRecommendationRl;
    private MyGridView gridViewWonderfulRecommendation;
    private MyGridView gridViewSong;
    private MyGridView gridViewStory;
    private String inputPlay;
    /**
     * Holds an article id after an ARTICLE tap but a resource URL after an AUDIO or VIDEO tap;
     * startToActivity sends it under the "Wu" extra whichever it is.
     */
    private String inputTitle;
    private Context context;
    private Activity activity;
    /**
     * Latest parsed response, overwritten by every successful fetch; each item listener keeps its
     * own copy taken when it was created.
     */
    private ParentFragmentBean parse;
    /**
     * Set only by AUDIO taps, so it keeps the last audio id through later article, video or header
     * launches.
     */
    private String inputAudioId;
    private String inputImgPath;
    private Bitmap bitmap;
    private ImageView backgroundParentingRl;
    /**
     * Set only by the three header clicks; grid taps leave it as it was, so it may still be null
     * when a grid item opens a screen.
     */
    private String LyRosType;
    private static final String TAG = "ParentFragment";
    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so initView
     * must run after inflation.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the root's layout params from the XML are not resolved against
        // the container.
        view=inflater.inflate(R.layout.fragment_parent,null);
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields take the host activity rather than the argument; onDetach clears them, and
        // the refresh callback tests context to drop results that arrive after detach.
        this.context=getActivity();
        this.activity=getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context=null;
        activity=null;
    }

    /**
     * Finds every view and wires the header clicks; the grids stay empty until a refresh response
     * arrives.
     */
    private void initView(){
        backgroundParentingRl = (ImageView)view.findViewById(R.id.backgroundParentingRl);
        // Decodes the full resource only to log its byte count; the decoded bitmap is not kept,
        // and Glide loads the image separately below.
        Logger.i(TAG,"图片的大小1 = "+BitmapFactory.decodeResource(getResources(), R.mipmap.parent_background).getByteCount());
        // Glide puts the default background in place; a non-empty advertisement image in a later
        // response replaces it through Picasso.
        Glide.with(getActivity())
                .load(R.mipmap.parent_background)
                .into(backgroundParentingRl);
        wonderfulRecommendationRl = (RelativeLayout)view.findViewById(R.id.wonderfulRecommendationRl);
        storyRl = (RelativeLayout)view.findViewById(R.id.storyRl);
        songRl = (RelativeLayout)view.findViewById(R.id.songRl);
        gridViewWonderfulRecommendation = (MyGridView)view.findViewById(R.id.gridViewWonderfulRecommendation);
        gridViewSong = (MyGridView)view.findViewById(R.id.gridViewSong);
        gridViewStory = (MyGridView)view.findViewById(R.id.gridViewStory);
        // 给三个模块启用单击事件监听器
        setListener();
    }

    /**
     * 给三个模块启用单击事件监听
     */
    private void setListener(){
        wonderfulRecommendationRl.setOnClickListener(listener);
        songRl.setOnClickListener(listener);
        storyRl.setOnClickListener(listener);
    }

    /**
     * 创建单击事件监听器
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All three headers open the same list screen and differ only in LyRosType; the other
            // extras carry whatever the last grid tap left behind.
            switch (view.getId()){
                case R.id.songRl:
                    LyRosType = "SONG";
                    startToActivity(ParentFragmentPlayListViewActivity.class);
                    break;
                case R.id.storyRl:
                    LyRosType = "STORY";
                    startToActivity(ParentFragmentPlayListViewActivity.class);
                    break;
                case R.id.wonderfulRecommendationRl:
                    LyRosType = "ARTICLE";
                    startToActivity(ParentFragmentPlayListViewActivity.class);
                    break;
            }
        }
    };


    /**
     * Same parse-and-bind flow as initMyGridViewTwo, but through GarbledMHttpClient, guarded by
     * getActivity() instead of context, and without setting the advertisement background.
     */
    private void initMyGridView(){
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient mHttpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("isMore", "1");
            mHttpClient.asyncPost("http://parenting.example:22066/api/Child/Rearing", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String response) {
                    BuglyLog.e("Wu", "育儿结果 = " + response);
                    // The literal "Error" reply is skipped, and so is a reply that arrives while
                    // the fragment has no activity.
                    if (!response.equals("Error") && getActivity() != null) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(response, ParentFragmentBean.class);
                        if (parse != null) {
                            // An overall NODATA status leaves all three grids as they were;
                            // otherwise each section is checked on its own, so one section can
                            // refresh while another keeps older content.
                            if (!parse.getLyStatus().equals("NODATA")) {
                                if (!parse.getLyArticleStatus().equals("NODATA")) {
                                    gridViewWonderfulRecommendation.setAdapter(new ParentFragmentStoryAdapter(parse.getLyArticleData(), getActivity()));
                                    gridViewWonderfulRecommendation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        // The response this grid shows: a refresh whose section is
                                        // NODATA keeps the grid, so a tap must not read a newer one.
                                        private final ParentFragmentBean parse = ParentFragment.this.parse;
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            // The item type, not the grid it sits in, picks the
                                            // action; in this grid only ARTICLE items open a
                                            // screen.
                                            if (parse.getLyArticleData().get(position).getLyType().equals("ARTICLE")) {
                                                inputPlay = parse.getLyArticleData().get(position).getLyId();
                                                inputTitle = parse.getLyArticleData().get(position).getTitle();
                                                startToActivity(ParentFragmentPlayArticleActivity.class);
                                            } else if (parse.getLyArticleData().get(position).getLyType().equals("AUDIO")) {

                                            } else if (parse.getLyArticleData().get(position).getLyType().equals("VIDEO")) {

                                            }
                                        }
                                    });
                                }
                                if (!parse.getLyChildSongStatus().equals("NODATA")) {
                                    gridViewSong.setAdapter(new ParentFragmentStoryAdapter(parse.getLyChildSongData(), getActivity()));
                                    gridViewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        private final ParentFragmentBean parse = ParentFragment.this.parse;
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            if (parse.getLyChildSongData().get(position).getLyType().equals("ARTICLE")) {

                                            } else if (parse.getLyChildSongData().get(position).getLyType().equals("AUDIO")) {
                                                // All four audio fields are set before
                                                // startToActivity reads them for the audio player.
                                                inputAudioId = parse.getLyChildSongData().get(position).getLyId();
                                                inputPlay = parse.getLyChildSongData().get(position).getRosUrl();
                                                inputTitle = parse.getLyChildSongData().get(position).getTitle();
                                                inputImgPath = parse.getLyChildSongData().get(position).getImgPath();
                                                startToActivity(ParentFragmentPlayAudioActivity.class);
                                            } else if (parse.getLyChildSongData().get(position).getLyType().equals("VIDEO")) {
                                                if (checkNetLocalworkAvailable(getActivity())) {
                                                    inputPlay = parse.getLyChildSongData().get(position).getRosUrl();
                                                    inputTitle = parse.getLyChildSongData().get(position).getTitle();
                                                }
                                            }
                                        }
                                    });
                                }
                                if (!parse.getLyStoryStatus().equals("NODATA")) {
                                    gridViewStory.setAdapter(new ParentFragmentStoryAdapter(parse.getLyStoryData(), getActivity()));
                                    gridViewStory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        private final ParentFragmentBean parse = ParentFragment.this.parse;
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            if (parse.getLyStoryData().get(position).getLyType().equals("ARTICLE")) {

                                            } else if (parse.getLyStoryData().get(position).getLyType().equals("AUDIO")) {
                                                inputAudioId = parse.getLyStoryData().get(position).getLyId();
                                                inputPlay = parse.getLyStoryData().get(position).getRosUrl();
                                                inputTitle = parse.getLyStoryData().get(position).getTitle();
                                                inputImgPath = parse.getLyStoryData().get(position).getImgPath();
                                                startToActivity(ParentFragmentPlayAudioActivity.class);
                                            } else if (parse.getLyStoryData().get(position).getLyType().equals("VIDEO")) {
                                                if (checkNetLocalworkAvailable(getActivity())) {
                                                    inputPlay = parse.getLyStoryData().get(position).getRosUrl();
                                                    inputTitle = parse.getLyStoryData().get(position).getTitle();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Refreshes the three grids and the background with isMore=1; if BabyApplication reports no
     * network, nothing is sent and the screen keeps its current content.
     */
    private void initMyGridViewTwo(){
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post()
                    .url("http://parenting.example:22066/api/Child/Rearing")
                    .addParams("isMore","1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Failures are only logged: there is no retry, and the grids keep what
                            // they showed.
                            BuglyLog.e("ParentFragment","育儿结果2 = "+e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            // The literal "Error" response is skipped, and so is anything that
                            // fails to parse. The grids and background then keep their current
                            // content. A response that comes after the fragment is detached
                            // (context cleared) is dropped.
                            if (!response.equals("Error") && context != null) {
                                Gson gson = new Gson();
                                // Every successful reply replaces the shared field; the listeners
                                // created below copy it at creation, so later replies cannot
                                // change what an existing grid's taps read.
                                parse = gson.fromJson(response, ParentFragmentBean.class);
                                if (parse != null) {
                                    if (!parse.getLyStatus().equals("NODATA")) {
                                        // 动态设置ImageView的背景图
                                        String advertiseImge = parse.getAdvertiseImge();
                                        // A null or empty advertisement image skips this step and
                                        // leaves the background Glide loaded.
                                        if(!(advertiseImge==null)&&!(advertiseImge.equals(""))) {
                                            // The URL goes through Utils.reSetImageURL before
                                            // Picasso loads it into the same ImageView.
                                            String advertiseImgeReSet = Utils.reSetImageURL(advertiseImge);
                                            Picasso.with(context).load(advertiseImgeReSet).into(backgroundParentingRl);
                                        }
                                        if (!parse.getLyArticleStatus().equals("NODATA")) {
                                            // The adapter is built from this section's list, and
                                            // the listener below is replaced together with it so
                                            // tap positions stay in step with the items shown.
                                            gridViewWonderfulRecommendation.setAdapter(new ParentFragmentStoryAdapter(parse.getLyArticleData(), context));
                                            gridViewWonderfulRecommendation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                // The response this grid shows: a refresh whose section is
                                                // NODATA keeps the grid, so a tap must not read a newer one.
                                                private final ParentFragmentBean parse = ParentFragment.this.parse;
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                                    // The listener reads the response captured with its
                                                    // grid, so position indexes the list the grid shows.
                                                    if (parse.getLyArticleData().get(position).getLyType().equals("ARTICLE")) {
                                                        // Only the article launch sits inside the catch, so
                                                        // a NullPointerException there is logged and the tap
                                                        // does nothing.
                                                        try {
                                                            inputPlay = parse.getLyArticleData().get(position).getLyId();
                                                            inputTitle = parse.getLyArticleData().get(position).getTitle();
                                                            startToActivity(ParentFragmentPlayArticleActivity.class);
                                                        }catch (NullPointerException e){
                                                            BuglyLog.e(TAG,"跳转文章空指针 = "+e.getMessage());
                                                        }
                                                    } else if (parse.getLyArticleData().get(position).getLyType().equals("AUDIO")) {

                                                    } else if (parse.getLyArticleData().get(position).getLyType().equals("VIDEO")) {

                                                    }
                                                }
                                            });
                                        }
                                        if (!parse.getLyChildSongStatus().equals("NODATA")) {
                                            gridViewSong.setAdapter(new ParentFragmentStoryAdapter(parse.getLyChildSongData(), context));
                                            gridViewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                private final ParentFragmentBean parse = ParentFragment.this.parse;
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                                    // ARTICLE items in the song grid open nothing; AUDIO
                                                    // and VIDEO are the only types that act here.
                                                    if (parse.getLyChildSongData().get(position).getLyType().equals("ARTICLE")) {

                                                    } else if (parse.getLyChildSongData().get(position).getLyType().equals("AUDIO")) {
                                                        inputAudioId = parse.getLyChildSongData().get(position).getLyId();
                                                        inputPlay = parse.getLyChildSongData().get(position).getRosUrl();
                                                        inputTitle = parse.getLyChildSongData().get(position).getTitle();
                                                        inputImgPath = parse.getLyChildSongData().get(position).getImgPath();
                                                        startToActivity(ParentFragmentPlayAudioActivity.class);
                                                    } else if (parse.getLyChildSongData().get(position).getLyType().equals("VIDEO")) {
                                                        // URL and title are set before the network check
                                                        // because that check may call startToActivity at
                                                        // once on Wi-Fi, or later from the dialog's confirm
                                                        // button; inputAudioId and inputImgPath are not
                                                        // touched, so they keep the values from the last
                                                        // audio tap.
                                                        inputPlay = parse.getLyChildSongData().get(position).getRosUrl();
                                                        inputTitle = parse.getLyChildSongData().get(position).getTitle();
                                                        // The boolean result is ignored; on failure the
                                                        // check shows its own toast.
                                                        checkNetLocalworkAvailable(activity);
                                                    }
                                                }
                                            });
                                        }
                                        // Story items follow the same rules as songs: AUDIO opens
                                        // the audio player and VIDEO goes through the network
                                        // check.
                                        if (!parse.getLyStoryStatus().equals("NODATA")) {
                                            gridViewStory.setAdapter(new ParentFragmentStoryAdapter(parse.getLyStoryData(), context));
                                            gridViewStory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                private final ParentFragmentBean parse = ParentFragment.this.parse;
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                                    if (parse.getLyStoryData().get(position).getLyType().equals("ARTICLE")) {

                                                    } else if (parse.getLyStoryData().get(position).getLyType().equals("AUDIO")) {
                                                        inputAudioId = parse.getLyStoryData().get(position).getLyId();
                                                        inputPlay = parse.getLyStoryData().get(position).getRosUrl();
                                                        inputTitle = parse.getLyStoryData().get(position).getTitle();
                                                        inputImgPath = parse.getLyStoryData().get(position).getImgPath();
                                                        startToActivity(ParentFragmentPlayAudioActivity.class);
                                                    } else if (parse.getLyStoryData().get(position).getLyType().equals("VIDEO")) {
                                                        // Same order as for songs: fields first, then the
                                                        // check that may start the video screen.
                                                        inputPlay = parse.getLyStoryData().get(position).getRosUrl();
                                                        inputTitle = parse.getLyStoryData().get(position).getTitle();
                                                        checkNetLocalworkAvailable(activity);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Asks before playing video on mobile data; the confirm button starts the video screen with
     * the fields as they stand at that moment, and either button closes the dialog.
     */
    public void localNetAlterDialog(Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.local_net_dialog, null);
        dialog.setView(view);
        view.findViewById(R.id.trueLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started before the dialog is dismissed; both happen on the same
                // click.
                startToActivity(ParentFragmentPlayVideoActivity.class);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.falseLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Touching outside the dialog does not close it, so the choice goes through one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Walks every network the system reports and acts on the first connected one that is Wi-Fi or
     * mobile, returning true in both cases even though the mobile case only shows a dialog. For
     * example, with [mobile disconnected, Wi-Fi connected], the mobile entry is skipped and the
     * Wi-Fi entry starts the video screen. Connected networks of other types are skipped as well.
     */
    public boolean checkNetLocalworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service it returns false at once, without the toast shown below.
        if (manager == null) {
            return false;
        } else {
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        NetworkInfo info1 = info[i];
                        Logger.e(TAG, "联网状态  = " + info1);
                        if (info1.getType() == ConnectivityManager.TYPE_WIFI) {
                            //WIFI联网
                            Logger.e(TAG, "WIFI联网状态 =  1");
                            startToActivity(ParentFragmentPlayVideoActivity.class);
                            return true;
                        } else if (info1.getType() == ConnectivityManager.TYPE_MOBILE) {
                            //本地联网
                            Logger.e(TAG, "本地联网状态 =  0");
                            localNetAlterDialog(activity);
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when no connected Wi-Fi or mobile network was found, including when the network
        // list is null.
        Toast.makeText(activity, "请检查网络...", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Builds the Intent from the shared fields; prefixing "" turns a null field into the text
     * "null", so a header click made before any audio tap sends WuAudioId as "null".
     */
    private void startToActivity(Class toActivity){
        Intent intent=new Intent(context, toActivity);
        intent.putExtra("WuLyRosType", "" + LyRosType);
        intent.putExtra("Wu", "" + inputPlay);
        intent.putExtra("WuTitle", "" + inputTitle);
        intent.putExtra("WuAudioId", "" + inputAudioId);
        intent.putExtra("WuImgPath", "" + inputImgPath);
        // Uses the fragment's startActivity, so the fragment must still be attached when this
        // runs.
        startActivity(intent);
    }

    /**
     * Each switch to visible triggers a fresh request; becoming hidden does nothing. A reply that
     * arrives while context is null is dropped by the callback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            //刷新数据
            initMyGridViewTwo();
        }
    }

}
