/*
 * Lists the school's cameras and opens a live player for the one tapped, behind two server checks.
 * On every resume, initCheckViewOne posts the school and user ids to a CheckView endpoint. If the
 * reply allows viewing, it asks PersonManager for the device list. The list comes back through
 * mainCallback, which getCallback hands out; mainCallback rebuilds lci, sorts it by pinyin and
 * posts message 1 so the handler refreshes the ListView. A tap stores the row in pos and checks
 * the connection type, going straight on over Wi-Fi and after a confirm dialog on mobile data.
 * ciCamera then picks the camera, and initCheckViewTime asks CheckTime whether it may be watched
 * now before starting PlayerActivity. The fields pos, ci and isStop carry state between these
 * asynchronous steps.
 */
package com.mivaren.yuanjian.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.bean.DevicesBean;
import com.mivaren.bean.DevicesTimeBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.util.CharacterParser;
import com.mivaren.util.PinyinComparator;
import com.mivaren.util.PinyinUtils;
import com.mivaren.yuanjian.adapter.IPCListUtils;
import com.mivaren.yuanjian.model.CameraInfo;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tongguan.yuanjian.family.Utils.PersonManager;
import com.tongguan.yuanjian.family.Utils.RequestCallback;
import com.tongguan.yuanjian.family.Utils.req.GetDeviceListRequest;
import com.tongguan.yuanjian.family.Utils.req.LoginRequest;
import com.tongguan.yuanjian.family.Utils.service.BaseCallback;
import com.tongguan.yuanjian.family.Utils.service.MainCallbackImp;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesActivity extends BaseActivity {
    private static final String TAG="DevicesActivity";
    private ListView listview;
    private CameraListAdapter adapter;
    /**
     * Camera list the adapter draws; it starts empty, so getCount is 0 until the first list
     * arrives. mainCallback replaces it wholesale, and list positions index straight into it.
     */
    private List<CameraInfo> lci;
    private String urlCheckView;
    /**
     * warn and view come from the CheckView reply and decide whether an expiry toast or the
     * blocking dialog is shown.
     */
    private Boolean warn;
    private Boolean view;
    /**
     * Row last tapped; it is stored before the network check so that ciCamera, which may run later
     * from the mobile-data dialog, still reads the tapped camera.
     */
    private int pos;
    private RelativeLayout devicesRl;
    private RelativeLayout backBabyOnlineRl;
    private AlertDialog alertDialog;
    /**
     * Camera chosen by ciCamera. The CheckTime response reads it later to fill the intent, so a
     * second tap before that response arrives changes which camera is started.
     */
    private CameraInfo ci;
    /**
     * Taken from hasPlayStop in the CheckView reply and forwarded to PlayerActivity; it stays null
     * until the first reply arrives.
     */
    private Boolean isStop;
    /*拼音排序相关*/
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuan_jian_activity_devices);
        lci = new ArrayList<>();
        // Only wires up views here; loading the list waits for onResume, which runs
        // initCheckViewOne.
        intiView();
    }

    /**
     * Binds the list to the adapter, creates the pinyin helpers used when sorting, and sets the
     * tap and back-button handlers.
     */
    private void intiView() {
        listview = (ListView) findViewById(R.id.listview);
        devicesRl= (RelativeLayout) findViewById(R.id.devicesRl);
        adapter = new CameraListAdapter();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                // The tap itself opens nothing; the network check decides whether to go on
                // directly, ask first, or show a toast.
                checkNetLocalworkAvailable(DevicesActivity.this);
            }
        });
        backBabyOnlineRl= (RelativeLayout) findViewById(R.id.backBabyOnlineRl);
        backBabyOnlineRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Asks the server whether cameraName may be watched right now. A positive returnMsg starts the
     * player with that value; any other outcome ends in a toast or in silence.
     */
    private void initCheckViewTime(final String cameraName) {
        try {
            // When checkNetworkAvailable is false, no request is sent and the user gets no
            // feedback.
            if (BabyApplication.checkNetworkAvailable()) {
                urlCheckView = "http://api.school-video.example:22066/api/LiveStream/CheckTime";
                new LecoOkHttpUtil();
                LecoOkHttpUtil.post()
                        .url(urlCheckView)
                        .addParams("schoolId", BabyApplication.SchoolId)
                        .addParams("userId", BabyApplication.UserId)
                        .addParams("cameraNme", cameraName)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                Logger.e(TAG, "错误信息 =  " + e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Logger.i(TAG, "观看时间 = " + response);
                                // A body that is the literal Error is treated as failure and not
                                // parsed. Any other body is parsed as a DevicesTimeBean, and a
                                // null bean or a status other than OK ends here without feedback.
                                DevicesTimeBean devicesTimeBean = response.equals("Error") ? null : new Gson().fromJson(response, DevicesTimeBean.class);
                                if (devicesTimeBean != null && "OK".equals(devicesTimeBean.getLyStatus())) {
                                    try {
                                        // returnMsg must be a decimal integer. For example, "30"
                                        // starts the player with 30, "0" or "-1" shows the
                                        // closed-hours toast, and "abc" is dropped by the empty
                                        // catch.
                                        int returnMsg = Integer.valueOf(devicesTimeBean.getReturnMsg());
                                        if (returnMsg>0) {
                                            Intent intent = new Intent(DevicesActivity.this, PlayerActivity.class);
                                            // These extras come from the ci field at the time the
                                            // response arrives, not from the camera that was
                                            // tapped when the request was sent.
                                            intent.putExtra("ipc_id", ci.getId());
                                            intent.putExtra("is_live", ci.isOnline());
                                            intent.putExtra("is_open", ci.isOpen());
                                            intent.putExtra("ipc_cid", ci.getCid());
                                            intent.putExtra("ipc_name", ci.getName());
                                            intent.putExtra("returnMsg",returnMsg);
                                            intent.putExtra("isStop",isStop);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(DevicesActivity.this,"不在开放时间段",Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (NumberFormatException e1) {

                                    }
                                }
                            }
                        });
            }
        }catch (NullPointerException e){
            BuglyLog.e(TAG,"同观视频登录和获取列表界面不知为何为空 = "+e.getMessage());
        }
    }

    /**
     * Looks up the tapped camera. Offline cameras stop here with a toast, so CheckTime is only
     * ever asked about online ones.
     */
    private void ciCamera() {
        // pos is a ListView position, and getView draws position n from lci.get(n), so the index
        // matches the row the user saw.
        ci = lci.get(pos);
        if (ci.isOnline()) {
            initCheckViewTime(ci.getName());
        }else{
            Toast.makeText(DevicesActivity.this,"当前摄像头不在线",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Confirm dialog shown on mobile data; only its confirm button goes on to ciCamera. It is held
     * in a local variable, so onDestroy's dismissal of the alertDialog field does not reach it.
     */
    private void localNetAlterDialog(Activity context){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        final View view = LayoutInflater.from(context).inflate(R.layout.local_net_dialog, null);
        alertDialog.setView(view);
        view.findViewById(R.id.trueLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ciCamera();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.falseLocalRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Touches outside do not close it, so the user has to pick one of the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The first network in the CONNECTED state decides the path: Wi-Fi goes straight to ciCamera,
     * mobile opens the confirm dialog, and both return true. The caller ignores the return value.
     */
    private boolean checkNetLocalworkAvailable(Activity context) {
         /* 获得网络连接管理器 */
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        /* 获得NetworkInfo数组，该数组包含移动网络和Wifi网络的信息 */
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
            for (int i = 0; i < networkInfos.length; i++) {
                // Connected networks of other types are skipped and the loop goes on to the next
                // entry.
                if (networkInfos[i].getState()==NetworkInfo.State.CONNECTED){
                    /* 判断联网状态 */
                    NetworkInfo networkInfo=networkInfos[i];
                    Logger.e("Wu","联网状态  = "+networkInfo);
                    if (networkInfo.getType()==ConnectivityManager.TYPE_WIFI) {
                        /* Wifi网络 */
                        Logger.e("Wu","WIFI联网状态 =  "+ConnectivityManager.TYPE_WIFI);
                        ciCamera();
                        return true;
                    }else if (networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                        /* 本地网络 */
                        Logger.e("Wu","本地联网状态 =  "+ConnectivityManager.TYPE_MOBILE);
                        localNetAlterDialog(context);
                        return true;
                    }
                }
            }
        }
        // Reached when nothing is connected, or when every connected network is neither Wi-Fi nor
        // mobile.
        Toast.makeText(context,"请检查网络...",Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; returning false hands every key on to no other handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Draws one row per entry in lci, with the name and an online or offline image.
     */
    class CameraListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads lci each time it is called, so a newly assigned list shows up once
            // notifyDataSetChanged runs.
            return lci.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View v = view;
            ViewHolder viewHolder = null;
            // Rows are recycled: a fresh view gets a ViewHolder stored in its tag, and a reused
            // view gives its holder back through getTag.
            if (view == null) {
                viewHolder = new ViewHolder();
                v = LayoutInflater.from(DevicesActivity.this).inflate(R.layout.list_view_data_iamge_play_item, null);
                viewHolder.textOnlineListViewItem = (TextView) v.findViewById(R.id.textOnlineListViewItem);
                viewHolder.imageOnlineListViewItem = (ImageView) v.findViewById(R.id.imageOnlineListViewItem);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            CameraInfo ci = lci.get(position);
            // Offline rows get a suffix on the name and a different image; they stay tappable, and
            // ciCamera then shows the offline toast.
            if (ci.isOnline()) {
                viewHolder.textOnlineListViewItem.setText(ci.getName());
                viewHolder.imageOnlineListViewItem.setImageResource(R.mipmap.baby_online_background);
            } else {
                viewHolder.textOnlineListViewItem.setText(ci.getName() + "  目前不在线");
                viewHolder.imageOnlineListViewItem.setImageResource(R.mipmap.no_online);
            }
            Log.e(TAG,"摄像头名字    "+ci.getName());
            BuglyLog.e(TAG,"摄像头名字    "+ci.getName());
            Logger.e(TAG, ci.isOnline() ? "在线" : "不在线");
            BuglyLog.e(TAG, ci.isOnline() ? "在线" : "不在线");
            return v;
        }

        class ViewHolder {
            TextView textOnlineListViewItem;
            ImageView imageOnlineListViewItem;
        }
    }

    /**
     * Receives the device list, converts each camera name to pinyin, and sorts by that value so
     * the rows appear in a-z order.
     */
    MainCallbackImp mainCallback = new MainCallbackImp() {
        @Override
        public void onGetDeviceList(JSONObject data) {
            IPCListUtils.parseLoginJson(data);
            Logger.e(TAG, "视屏data的数据  = " + data);
            lci= IPCListUtils.getCameraList();
            for(int index=0;index<lci.size();index++){
              // Each camera stores its own pinyin through setPinying, and pinyinComparator later
              // reads that value when sorting.
              String cs= PinyinUtils.ccs2Pinyin(lci.get(index).getName());
                lci.get(index).setPinying(cs);
            }
            //根据a-z进行排序源数据
            Collections.sort(lci, pinyinComparator);
            // The adapter is not touched here. Message 1 makes the handler refresh it on the
            // thread that created the handler, which is the one that built the activity.
            handler.sendEmptyMessage(1);
        }

        // Errors are only logged, so the list keeps whatever it showed before.
        @Override
        public void onError(int errorid, int err) {
            Logger.e("Wu", "获取相机信息错误 : " + errorid);

        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    String ss=msg.obj.toString();
                    Toast.makeText(DevicesActivity.this,ss,Toast.LENGTH_SHORT).show();
                    break;
                //相机列表已更新
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 同观账户和密码
     */
    public void dologin() {
        // Needs ClassesCde set and an API level of at least JELLY_BEAN; otherwise it shows a toast
        // and closes the screen. It uses ClassesCde as both user and password.
        if(BabyApplication.ClassesCde!=null) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                LoginRequest loginRequest=new LoginRequest();
                //ipc地址
                loginRequest.setServerIP("ipc.tongguantech.com");
                //ipc端口
                loginRequest.setServerPort((short)13000);
                //设置账号
                loginRequest.setUser(BabyApplication.ClassesCde);
                //设置账号密码
                loginRequest.setPwd(BabyApplication.ClassesCde);
                BuglyLog.e(TAG,"同观账户和密码已设置");
                //节点id
                loginRequest.setNodeID(123456789L);
                //登录ipc
                loginRequest.setLoginType(0);
                RequestCallback rc=new RequestCallback(){
                    @Override
                    public void onPostExecute(int result) {
                        super.onPostExecute(result);
                        // A non-zero result counts as a successful login and triggers the
                        // device-list request. The request's own callback does nothing.
                        if (result!= 0) {
                            GetDeviceListRequest getDeviceListRequest=new GetDeviceListRequest();
                            getDeviceListRequest.setRequestCallback(new RequestCallback(){
                                public void onPostExecute() {
                                }
                            });
                            PersonManager.getPersonManager().doGetDeviceList(getDeviceListRequest);
                            BuglyLog.e(TAG,"同观是否登录成功");
                        }
                    }

                };
                loginRequest.setRequestCallback(rc);
                PersonManager.getPersonManager().doLogin(loginRequest);
            }else{
                Toast.makeText(DevicesActivity.this,"手机android版本过低请升级.....",Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            Toast.makeText(DevicesActivity.this,"账户存在问题",Toast.LENGTH_SHORT).show();
            BuglyLog.e(TAG,"账户存在问题 "+BabyApplication.ClassesCde);
            finish();
        }
    }

    /**
     * Fills lci from a JSON string through IPCListUtils. Malformed JSON leaves lci unchanged, and
     * this path neither sorts the list nor refreshes the adapter.
     */
    private void parseData(String json) {
        try {
            JSONObject dataObject = new JSONObject(json);
            IPCListUtils.parseLoginJson(dataObject);
            lci = IPCListUtils.getCameraList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns mainCallback, the object whose onGetDeviceList fills the camera list.
     */
    @Override
    BaseCallback getCallback() {
        Logger.e(TAG, "这里你来没队友");
        return mainCallback;
    }

    /**
     * Opens PlayerActivity for a camera picked at random from lci. It sends the same extras as the
     * tap path except returnMsg and isStop.
     */
    private void startActivityForAct() {
        Intent intent = new Intent(DevicesActivity.this, PlayerActivity.class);
        Random r = new Random();
        CameraInfo ci = lci.get(r.nextInt(lci.size() - 1));
        intent.putExtra("ipc_id", ci.getId());
        intent.putExtra("is_live", ci.isOnline());
        intent.putExtra("ipc_cid", ci.getCid());
        intent.putExtra("ipc_name", ci.getName());
        intent.putExtra("is_open", ci.isOpen());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks the server whether this user may watch at all. A yes requests the device list and shows
     * the ListView; a no hides the list and shows the server's message in a dialog that closes the
     * screen.
     */
    private void initCheckViewOne() {
       try {
           if (BabyApplication.checkNetworkAvailable()) {
               urlCheckView = "http://api.school-video.example:22066/api/LiveStream/CheckView";
               new LecoOkHttpUtil();
               LecoOkHttpUtil.post()
                       .url(urlCheckView)
                       .addParams("schoolId", BabyApplication.SchoolId)
                       .addParams("userId", BabyApplication.UserId)
                       .build()
                       .execute(new StringCallback() {
                           @Override
                           public void onError(Call call, Exception e) {
                               Logger.e(TAG, "错误信息 =  " + e.getMessage());
                           }

                           @Override
                           public void onResponse(String response) {
                               Logger.e(TAG, "是否欠费结果2 = " + response);
                               // The Error body is skipped, and so is a reply that arrives after
                               // the activity started finishing, so views and dialogs are never
                               // touched on a closing screen.
                               if (!response.equals("Error") && !isFinishing()) {
                                   DevicesBean devicesBean = new Gson().fromJson(response, DevicesBean.class);
                                   if (devicesBean != null) {
                                       warn = devicesBean.isIsWarn();
                                       view = devicesBean.isIsView();
                                       isStop=devicesBean.isHasPlayStop();
                                       // The view flag from the reply picks which of the two
                                       // layouts is visible. warn only adds an expiry toast on the
                                       // allowed path.
                                       if (view) {
                                            /*获取相机列表*/
                                           GetDeviceListRequest getDeviceListRequest =new GetDeviceListRequest();
                                           PersonManager.getPersonManager().doGetDeviceList(getDeviceListRequest);

                                           listview.setVisibility(View.VISIBLE);
                                           devicesRl.setVisibility(View.GONE);
                                           Logger.e(TAG,"进入这里没有");
                                           if (warn) {
                                               // Shows the end date as sent by the server, without
                                               // reformatting it.
                                               Toast.makeText(DevicesActivity.this, "您的账户于" + devicesBean.getEndDate() + "到期,请及时缴费", Toast.LENGTH_SHORT).show();
                                           }
                                       } else {
                                           Logger.e(TAG,"进入这里没有1");
                                           createOutAlterDialog(devicesBean.getViewInfo());
                                           listview.setVisibility(View.GONE);
                                           devicesRl.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           }
                       });
           }
       }catch (NullPointerException e){
           BuglyLog.e(TAG,"同观视频登录和获取列表界面不知为何为空 = "+e.getMessage());
       }
    }

    /**
     * Shows a message the user can only acknowledge, and acknowledging it closes the screen. It is
     * kept in the alertDialog field so onDestroy can dismiss it.
     */
    private void createOutAlterDialog(String message) {
        alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.baby_dialog, null);
        TextView textview = (TextView) view.findViewById(R.id.textOne);
        textview.setText(message);
        alertDialog.setView(view);
        view.findViewById(R.id.trueRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                alertDialog.dismiss();
            }
        });
        // Touches outside do not close it, so the only way on is the button that finishes the
        // activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the player repeats the server check and
        // reloads the device list.
        initCheckViewOne();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here if one was ever created.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
