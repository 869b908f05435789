/*
 * Shows a fixed list of two school-bus entries in a ListView. The data comes from getResData, not
 * from the network. The back button and the back key both close the screen.
 */
package com.mivaren.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.app.BaseActivity;
import com.mivaren.csadapter.CeShiSchoolBusAdapter;
import com.mivaren.csadapter.CeShiSchoolBusBean;

import java.util.ArrayList;
import java.util.List;

//查看校车运行轨迹
public class SchoolBusLocationActivity extends BaseActivity {

    private ListView schoolBusListView;
    private RelativeLayout backSchoolBusLocationRl;


    /**
     * Scratch holder reused while the list is built. After getResData returns it points to the
     * last entry added.
     */
    private CeShiSchoolBusBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_bus_location);
        initView();
    }


    private void initView() {
        backSchoolBusLocationRl = (RelativeLayout) findViewById(R.id.backSchoolBusLocationRl);
        schoolBusListView = (ListView) findViewById(R.id.schoolBusListView);
        // The adapter is built once here from the list returned by getResData, and nothing
        // refreshes it later.
        CeShiSchoolBusAdapter adapter = new CeShiSchoolBusAdapter(getResData(),SchoolBusLocationActivity.this);
        schoolBusListView.setAdapter(adapter);

        setListener();
    }

    private void setListener() {
        backSchoolBusLocationRl.setOnClickListener(listener);
    }

    /**
     * 设置控件的监听方法
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.backSchoolBusLocationRl:
                    SchoolBusLocationActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                SchoolBusLocationActivity.this.finish();
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * 模拟数据
     */
    private List<CeShiSchoolBusBean> getResData(){
        List<CeShiSchoolBusBean> rightList = new ArrayList<>();
        // Each entry passes five strings to CeShiSchoolBusBean. The field gets a new object before
        // each add, so the list holds two distinct beans.
        bean = new CeShiSchoolBusBean("1号车","慢羊羊","喜老师","小太阳幼儿园-滨江路-花园小区","13800000001");
        rightList.add(bean);
        bean = new CeShiSchoolBusBean("2号车","灰太狼","红老师","小太阳幼儿园-中山路-大礼堂","13800000002");
        rightList.add(bean);
        return rightList;
    }
}
