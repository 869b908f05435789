/*
 * Fills three grids of category items and a background image from one server reply. onCreateView
 * inflates the layout and initView looks up the views. Each time the fragment becomes visible to
 * the user, setUserVisibleHint posts a request, and Gson turns the string reply into one bean kept
 * in a field. Every section whose status is not "NODATA" gets an adapter and a click listener.
 * Each listener copies the tapped item's type id and name into two fields and then calls
 * startToActivity, which passes them as extras to the list activity.
 */
package com.mivaren.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.activity.EncyclopediasListViewActivity;
import com.mivaren.adapter.EncyclopediasEarlyAdapter;
import com.mivaren.adapter.EncyclopediasHealthAdapter;
import com.mivaren.adapter.EncyclopediasNutritionAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.EncyclopediasFragmentBean;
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

/**
 * Reuses one TAG for its Logger output, and logs to Bugly and Logcat under fixed tags of its own.
 */
public class EncyclopediasFragment extends Fragment {
    private final static String TAG = "EncyclopediasFragment";
   
    private ImageView backgroundParentingRl;
    private RelativeLayout contentTitleRl;
    private RelativeLayout nutritionRl;
    private RelativeLayout earlyChildhoodEducationRl;

    private Bitmap bitmap;
    private MyGridView gridViewHealthy;
    private MyGridView gridViewNutrition;
    private MyGridView gridViewEarlyChildhoodEducation;

    /**
     * The most recent parsed reply. It is reassigned on every response, and the click listeners
     * read it when tapped rather than when bound, so a tap always indexes the newest reply's
     * lists.
     */
    private EncyclopediasFragmentBean parse;
    private View view;
    /**
     * These two fields hand data from a grid click to startToActivity. Each click handler writes
     * both fields before calling it, and that order is what makes the extras match the tapped
     * item.
     */
    private String inputEncyclopediasId;
    private String inputEncyclopediasTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the parent means the root's layout attributes from the XML are not
        // resolved against the container.
        view = inflater.inflate(R.layout.fragment_encyclopedias, null);
        initView();
        return view;
    }

    /**
     * Runs from onCreateView, before any response can touch the grids. The response handlers call
     * setAdapter on these fields, so they depend on this lookup having happened.
     */
    private void initView() {
        backgroundParentingRl = (ImageView) view.findViewById(R.id.backgroundParentingRl);
        // The resource is fully decoded here only so its byte count can be logged. Glide then
        // loads the same resource into the ImageView on its own, so the decoded bitmap plays no
        // part in the display.
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.mipmap.story_background);
        int byteCount = bit.getByteCount();
        Logger.i(TAG, "图片的大小1 = " + byteCount);
        Glide.with(getActivity()).load(R.mipmap.story_background).into(backgroundParentingRl);
        contentTitleRl = (RelativeLayout) view.findViewById(R.id.contentTitleRl);
        nutritionRl = (RelativeLayout) view.findViewById(R.id.nutritionRl);
        earlyChildhoodEducationRl = (RelativeLayout) view.findViewById(R.id.earlyChildhoodEducationRl);

        //设置GridView
        gridViewHealthy = (MyGridView) view.findViewById(R.id.gridViewHealthy);
        gridViewNutrition = (MyGridView) view.findViewById(R.id.gridViewNutrition);
        gridViewEarlyChildhoodEducation = (MyGridView) view.findViewById(R.id.gridViewEarlyChildhoodEducation);
    }
    
    private void initMyGridView() {
        // Sends nothing when there is no network, so the grids keep whatever adapters they already
        // have.
        if (BabyApplication.checkNetworkAvailable()) {
            GarbledMHttpClient garbledMHttpClient = new GarbledMHttpClient();
            RequestParams params = new RequestParams();
            params.put("isMore", "" + 1);
            garbledMHttpClient.asyncPost("http://www.service.example:22066/api/Clpa/TypeList", params, new GarbledMHttpClient.OnResponseListener() {
                @Override
                public void onResponse(String result) {
                    BuglyLog.e("Wu", "百科结果 = " + result);
                    // Only a body exactly equal to "Error" is skipped. Any other text is handed to
                    // Gson. A reply that comes after the fragment is detached is dropped.
                    if (!result.equals("Error") && getActivity() != null) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(result, EncyclopediasFragmentBean.class);
                        if (parse != null) {
                            // A section is bound only when its status string is anything other
                            // than "NODATA". Otherwise its grid is left as it was, which is empty
                            // on the first load.
                            if (!parse.getHealthStatus().equals("NODATA")) {
                                gridViewHealthy.setAdapter(new EncyclopediasHealthAdapter(parse.getHealthData(), getActivity()));
                                gridViewHealthy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The position comes from the grid, which was built from
                                        // getHealthData(), so it indexes that same list in the
                                        // current parse.
                                        inputEncyclopediasId = parse.getHealthData().get(position).getCyTypeId();
                                        inputEncyclopediasTitle = parse.getHealthData().get(position).getCyTypeName();
                                        startToActivity(EncyclopediasListViewActivity.class);
                                    }
                                });
                            }
                            if (!parse.getPabulumStatus().equals("NODATA")) {
                                gridViewNutrition.setAdapter(new EncyclopediasNutritionAdapter(parse.getPabulumData(), getActivity()));
                                gridViewNutrition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        inputEncyclopediasId = parse.getPabulumData().get(position).getCyTypeId();
                                        inputEncyclopediasTitle = parse.getPabulumData().get(position).getCyTypeName();
                                        startToActivity(EncyclopediasListViewActivity.class);
                                    }
                                });
                            }
                            if (!parse.getEarlyStatus().equals("NODATA")) {
                                gridViewEarlyChildhoodEducation.setAdapter(new EncyclopediasEarlyAdapter(parse.getEarlyData(), getActivity()));
                                gridViewEarlyChildhoodEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        inputEncyclopediasId = parse.getEarlyData().get(position).getCyTypeId();
                                        inputEncyclopediasTitle = parse.getEarlyData().get(position).getCyTypeName();
                                        startToActivity(EncyclopediasListViewActivity.class);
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
     * Same flow as initMyGridView, sent through the OkHttp helper instead. It also replaces the
     * background with the reply's advertisement image when one is given. setUserVisibleHint calls
     * it on every switch to visible, so each visit sends a new request and rebinds every grid that
     * has data.
     */
    private void initMyGridViewTwo() {
        if (BabyApplication.checkNetworkAvailable()) {
            LecoOkHttpUtil.post().url("http://www.service.example:22066/api/Clpa/TypeList").addParams("isMore", "" + 1).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String result) {
                    Log.e("chen", "onResponse: ============百科数据" + result);
                    BuglyLog.e("Wu", "百科结果2 = " + result);
                    // A body that is exactly "Error" is skipped. A reply that arrives after the
                    // fragment has lost its activity is dropped before any view is touched,
                    // because getActivity() is needed for Picasso and for the adapters.
                    if (!result.equals("Error") && getActivity() != null) {
                        Gson gson = new Gson();
                        parse = gson.fromJson(result, EncyclopediasFragmentBean.class);
                        if (parse != null) {
                            String advertiseImge = parse.getAdvertiseImge();
                            // Both a null and an empty image string keep the Glide-loaded default
                            // background. Any other value goes through Utils.reSetImageURL, and
                            // Picasso then loads the result over the current image.
                            if (advertiseImge != null && !advertiseImge.equals("")){
                                String reSetImageURL = Utils.reSetImageURL(advertiseImge);
                                Picasso.with(getActivity()).load(reSetImageURL).into(backgroundParentingRl);
                            }
                            // Each of the three sections is checked on its own. For example, a
                            // reply with healthy data, pabulum "NODATA" and early data rebinds the
                            // first and third grids and leaves the middle one unchanged.
                            if (!parse.getHealthStatus().equals("NODATA")) {
                                gridViewHealthy.setAdapter(new EncyclopediasHealthAdapter(parse.getHealthData(), getActivity()));
                                gridViewHealthy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Both the id and the name are taken from the same list
                                        // entry, so the extras always describe one item.
                                        inputEncyclopediasId = parse.getHealthData().get(position).getCyTypeId();
                                        inputEncyclopediasTitle = parse.getHealthData().get(position).getCyTypeName();
                                        startToActivity(EncyclopediasListViewActivity.class);
                                    }
                                });
                            }
                            if (!parse.getPabulumStatus().equals("NODATA")) {
                                gridViewNutrition.setAdapter(new EncyclopediasNutritionAdapter(parse.getPabulumData(), getActivity()));
                                gridViewNutrition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        inputEncyclopediasId = parse.getPabulumData().get(position).getCyTypeId();
                                        inputEncyclopediasTitle = parse.getPabulumData().get(position).getCyTypeName();
                                        startToActivity(EncyclopediasListViewActivity.class);
                                    }
                                });
                            }
                            if (!parse.getEarlyStatus().equals("NODATA")) {
                                gridViewEarlyChildhoodEducation.setAdapter(new EncyclopediasEarlyAdapter(parse.getEarlyData(), getActivity()));
                                gridViewEarlyChildhoodEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        inputEncyclopediasId = parse.getEarlyData().get(position).getCyTypeId();
                                        inputEncyclopediasTitle = parse.getEarlyData().get(position).getCyTypeName();
                                        startToActivity(EncyclopediasListViewActivity.class);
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
    }

    //创建监听器
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contentTitleRl:
                    break;
            }
        }
    };

    //跳转到另一个页面的方法
    private void startToActivity(Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("WuEncyclopediasId", ""+inputEncyclopediasId);
        intent.putExtra("WuEncyclopediasTitle", ""+inputEncyclopediasTitle);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	if(isVisibleToUser){
    		initMyGridViewTwo();
    	}
    }

}
