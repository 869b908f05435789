/*
 * Shows the teacher's substitute pickup records, fetched from the teacher history endpoint.
 * Loading happens in initView and again in every onResume. An OK status fills the ListView through
 * SubstituteRecordTeacherActivityAdapter; any other status shows the empty-record view instead.
 * Tapping a row copies that record's proxy id into proxyId and opens ApplyTeacherActivity with it
 * as the WuProxyId extra.
 */
package com.mivaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaren.R;
import com.mivaren.adapter.SubstituteRecordTeacherActivityAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.SubstituteRecordTeacherBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SubstituteRecordTeacherActivity extends BaseActivity {

	private static final String TAG = "SubstituteRecordTeacherActivity";
	
	private RelativeLayout backSubstituteRecordTeacherTitleRl;
	private RelativeLayout addSubstituteRecordTeacherTitleRl;
	private ListView substituteRecordTeacherListView;
	/**
	 * Null until a row is tapped; it is set just before startToActivity reads it.
	 */
	private String proxyId;
	/**
	 * Kept so the item click handler can index the same list the adapter shows.
	 */
	private SubstituteRecordTeacherBean parse;
	private RelativeLayout recordNoTeacher;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_substitute_record_teacher);
		initView();

	}
	private void initView() {
		substituteRecordTeacherListView = (ListView) findViewById(R.id.substituteRecordTeacherListView);
		backSubstituteRecordTeacherTitleRl = (RelativeLayout) findViewById(R.id.backSubstituteRecordTeacherTitleRl);
		addSubstituteRecordTeacherTitleRl = (RelativeLayout) findViewById(R.id.addSubstituteRecordTeacherTitleRl);
		recordNoTeacher = (RelativeLayout) findViewById(R.id.recordNoTeacher);
		setListener();
		initTeacherList();
	}
	
	private void setListener(){
		backSubstituteRecordTeacherTitleRl.setOnClickListener(listener);
		addSubstituteRecordTeacherTitleRl.setOnClickListener(listener);
	}
	
	/**
	 * Only the back view id has a case; clicks from the add view reach this listener and do
	 * nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.backSubstituteRecordTeacherTitleRl:
					finish();
					break;
				}
		}
	};
	/**
	 * Back finishes the activity; false is returned for every key without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	private void startToActivity(Class mClss){
		Intent mIntent = new Intent(SubstituteRecordTeacherActivity.this, mClss);
		mIntent.putExtra("WuProxyId", proxyId);
		startActivity(mIntent);
	}
	
	/**
	 * Skipped without network; failures are ignored and leave the views unchanged.
	 */
	private void initTeacherList(){
		if (BabyApplication.checkNetworkAvailable()) {
			LecoOkHttpUtil.post()
					.url("http://www.pickup-service.example:22066/api/Proxy/THistoryList")
					.addParams("schoolId", BabyApplication.SchoolId)
					.addParams("userId", BabyApplication.UserId)
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e) {

						}

						@Override
						public void onResponse(String response) {
							BuglyLog.i(TAG, "教师历史记录列表 = " + response);
							// An Error body is neither parsed nor shown.
							if (!response.equals("Error")) {
								Gson gson = new Gson();
								parse = gson.fromJson(response, SubstituteRecordTeacherBean.class);
								if("OK".equals(parse.getLyStatus())){
									recordNoTeacher.setVisibility(View.GONE);
									substituteRecordTeacherListView.setVisibility(View.VISIBLE);
									substituteRecordTeacherListView.setAdapter(new SubstituteRecordTeacherActivityAdapter(parse.getProxy(),SubstituteRecordTeacherActivity.this));
									
									substituteRecordTeacherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
											// position comes from the list built from
											// parse.getProxy(), so it selects the tapped record.
											proxyId = parse.getProxy().get(position).getProxyId();

											startToActivity(ApplyTeacherActivity.class);
										}
									});
								}else{
									// The empty-record view keeps its layout-defined size; no
									// screen-width scaling is applied here.
									recordNoTeacher.setVisibility(View.VISIBLE);
									substituteRecordTeacherListView.setVisibility(View.GONE);
								}
								
							}
						}
					});
		}
	}
	/**
	 * Refreshes the list each time the screen returns to the foreground.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        initTeacherList();
    }
}
