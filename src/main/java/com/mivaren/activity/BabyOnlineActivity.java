/*
 * Lists the live streams returned for the signed-in school, user and role, and opens PlayActivity
 * for the tapped one. The list is requested once on creation. The response callback builds the
 * adapter, wires item clicks and then applies the server's view and warn flags. When viewing is
 * not allowed, it hides the list and shows a dialog whose button closes the screen. The tapped
 * stream's name and URL are kept in fields and passed on as intent extras.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.BabyOnlineAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.BabyOnlineBean;
import com.mivaren.http.GarbledMHttpClient;
import com.mivaren.http.RequestParams;
import com.mivaren.log.Logger;
import com.google.gson.Gson;

import java.util.List;

public class BabyOnlineActivity extends BaseActivity {

    private static final String TAG = "BabyOnlineActivity";
	private RelativeLayout backBabyOnlineRl;
	private List<BabyOnlineBean.LyData> lyData;
	private ListView listView;
	/**
	 * The last parsed response; its view and warn flags and its end date decide what is shown.
	 */
	private BabyOnlineBean parse;
	private Boolean warn;
	private Boolean view;
	private String urlOnline;
	/**
	 * liveStreamUrl and liveStreamName are set on each item tap, just before PlayActivity is
	 * started.
	 */
	private String liveStreamUrl;
	private String liveStreamName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babyonline);

		initView();
	}

	private void initView() {

		backBabyOnlineRl = (RelativeLayout) findViewById(R.id.backBabyOnlineRl);
		listView = (ListView) findViewById(R.id.babyOnlineListView);

		initAdapterOnline();

		setListener();
	}

	// 进入需请求服务器获取数据
	private void initAdapterOnline() {

		if (BabyApplication.checkNetworkAvailable()) {

			String schoolId = BabyApplication.SchoolId;
			String userId = BabyApplication.UserId;
			String roleId = BabyApplication.RoleId;

			GarbledMHttpClient client = new GarbledMHttpClient();

			RequestParams params = new RequestParams();
			params.put("schoolId", schoolId);
			params.put("userId", userId);
			params.put("roleId", roleId);

			urlOnline = "http://api.example:22066/api/LiveStream/List";

			client.asyncPost(urlOnline, params,
					new GarbledMHttpClient.OnResponseListener() {
						@Override
						public void onResponse(String response) {
							Logger.i(TAG, "宝宝在线结果 = " + response);
							// The client reports failure as the literal text Error. Results that
							// arrive after the activity has started finishing are dropped, so no
							// list or dialog is built on a closing screen.
							if (!response.equals("Error") && !isFinishing()) {
								Gson gson = new Gson();
								parse = gson.fromJson(response,
										BabyOnlineBean.class);
								if (parse != null) {
									lyData = parse.getLyData();
									BabyOnlineAdapter babyOnlineAdapter = new BabyOnlineAdapter(
											lyData, BabyOnlineActivity.this);
									listView.setAdapter(babyOnlineAdapter);

									// The click handler reads lyData at tap time, so position
									// indexes the same list the adapter was built from.
									listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent, View itemView,
												int position, long id) {
											liveStreamName = lyData.get(position)
													.getLiveStreamName();
											Logger.i(TAG, "名字 "
													+ liveStreamName);

											liveStreamUrl = lyData.get(position)
													.getLiveStreamUrl();
											Logger.i(TAG, "图片 " + liveStreamUrl);
											startToActivity(PlayActivity.class);
										}
									});
									warn = parse.getWarn();
									view = parse.getView();

									// view decides access. True shows the list, plus a short toast
									// naming the end date when warn is also true. False hides the
									// list and opens the dialog that can only close the activity.
									if (view) {
										listView.setVisibility(View.VISIBLE);
										if (warn) {
											Toast.makeText(
													BabyOnlineActivity.this,
													"您的账户于"
															+ parse.getEndDate()
															+ "到期,请及时缴费",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										listView.setVisibility(View.GONE);
										createOutAlterDialog();
									}
								}
							}
						}
					});
		}
	}

	//设置监听
	private void setListener() {
		backBabyOnlineRl.setOnClickListener(listener);
	}

	//匿名内部类
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.backBabyOnlineRl:
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key, so the event is never
		// marked as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	private void startToActivity(Class targetActivity) {
		Intent intent = new Intent(BabyOnlineActivity.this, targetActivity);
		// Prefixing "" turns a null URL or name into the text null, so both extras are always
		// non-null strings, stored under the keys Wu and Wu1.
		intent.putExtra("Wu", "" + liveStreamUrl);
		intent.putExtra("Wu1", "" + liveStreamName);
		startActivity(intent);
	}

	//欠费dialog
	private void createOutAlterDialog() {

		final AlertDialog alertDialog = new AlertDialog.Builder(
				BabyOnlineActivity.this).create();

		View createOutAlterView = LayoutInflater.from(BabyOnlineActivity.this)
				.inflate(R.layout.baby_dialog, null);

		alertDialog.setView(createOutAlterView);

		createOutAlterView.findViewById(R.id.trueRl).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Touching outside can't dismiss the dialog; its only wired button finishes the activity.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

}
