/*
 * Lets a parent file a substitute pickup application. The user fills in name, relationship, phone
 * and an optional description, picks a time, and submits. Tapping the time field opens a picker
 * whose callback writes selectedTime and shows it. The submit button calls initSubstitute, which
 * checks the fields and posts them together with the school and user ids from BabyApplication. The
 * isSure flag is shared by the click handler, the check branch, the HTTP callbacks and the result
 * dialog to allow one submission at a time; each path that ends without success sets it back to
 * true.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.SubstituteBean;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.util.Utils;
import com.mivaren.widget.NumericWheelAdapter;
import com.mivaren.widget.WheelView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.BuglyLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public class SubstituteActivity extends BaseActivity {

	private static final String TAG = "SubstituteActivity";
	private RelativeLayout backSubstituteTitleRl;
	private EditText nameEditText,relationshipEditText,phoneEditText,contentEditText;
	private TextView timeEditText;
	private TextView submitTextView;
	/**
	 * Null until a time is picked; initSubstitute treats null or empty as a missing field, so a
	 * picker must have run before a submission can be sent.
	 */
	private String selectedTime;
	/**
	 * Assigned only in getTimePick and read by that dialog's confirm listener.
	 */
	private WheelView hour, mins;

	private LayoutInflater inflater = null;
	
	/**
	 * True while a submit may start; it becomes false once a submission begins and returns to true
	 * on every failure path.
	 */
	private Boolean isSure = true;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_substitute);
		initView();

	}
	/**
	 * Views are looked up before setListener runs, because setListener dereferences these fields.
	 */
	private void initView() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		backSubstituteTitleRl = (RelativeLayout) findViewById(R.id.backSubstituteTitleRl);

		nameEditText = (EditText) findViewById(R.id.nameEditText);
		relationshipEditText = (EditText) findViewById(R.id.relationshipEditText);
		phoneEditText = (EditText) findViewById(R.id.phoneEditText);
		timeEditText = (TextView) findViewById(R.id.timeEditText);
		contentEditText = (EditText) findViewById(R.id.contentEditText);
		submitTextView = (TextView) findViewById(R.id.submitTextView);
		setListener();
	}
	private void setListener(){
		backSubstituteTitleRl.setOnClickListener(listener);
		submitTextView.setOnClickListener(listener);
		timeEditText.setOnClickListener(listener);
	}
	
	/**
	 * One listener serves the back, submit and time views and dispatches on the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.backSubstituteTitleRl:
					finish();
					break;
				case R.id.submitTextView:
					Logger.e("Zed", "这里是撒 = " + String.valueOf(isSure));
					Logger.e("Zed", "你点击了几次 " );
					// 防止重复提交
					if(isSure){
						// Clearing the flag before the call means a second tap while a request is
						// pending hits the false branch and is ignored.
						isSure = false;
						initSubstitute();
					}
					break;
				case R.id.timeEditText:
					setTimePickerView();
					break;
				}
		}
	};
	/**
	 * Back finishes the activity directly; the method returns false for every key and never
	 * delegates to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	/**
	 * Shows a result dialog that cannot be cancelled. A msg of "OK" makes the confirm view dismiss
	 * it and close the activity; any other value shows the failure toast and re-enables
	 * submission.
	 */
	private void createSubmitAlterDialog(final String msg) {
		final AlertDialog dlg = new AlertDialog.Builder(SubstituteActivity.this).create();
		View v = LayoutInflater.from(SubstituteActivity.this).inflate(R.layout.substitute_dialog, null);
		dlg.setView(v);
		View trueRl = v.findViewById(R.id.trueRl);
		
		trueRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("OK".equals(msg)){
					dlg.dismiss();
					finish();
				}else{
					Toast.makeText(SubstituteActivity.this, "提交申请失败，请重新提交", Toast.LENGTH_SHORT).show();
					dlg.dismiss();
					isSure = true;
				}
			}
		});
		// 屏蔽返回键关闭对话框
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {  
            @Override  
            public boolean onKey(DialogInterface arg0, int keyCode,  
                                 KeyEvent event) {  
                // Consumes the initial back press (repeat count 0). Together with
                // setCanceledOnTouchOutside(false), this leaves the trueRl view as the way to
                // close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK  
                        && event.getRepeatCount() == 0) {  
                    return true;  
                }  
                return false;  
            }  
        });
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}
	
	// 时间选择器
	private void setTimePickerView() {
		// The picker opens on the current time. On confirm, the text from Utils.getDateTimeH is
		// appended to today's date formatted as yyyy年MM月dd日, so the stored time always falls on
		// the current day.
		TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				String timeHM = Utils.getDateTimeH(date);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
				String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
				selectedTime = time + timeHM;
				timeEditText.setText(selectedTime);
				timeEditText.setTextColor(Color.parseColor("#000000"));
			}
		})
				.setType(new boolean[]{false, false, false, true, true, false})
				.setCancelText("取消")//取消按钮文字
				.setSubmitText("确定")//确认按钮文字
				.setContentSize(24)//滚轮文字大小
				.setTitleSize(20)//标题文字大小
				.setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
				.isCyclic(true)//是否循环滚动
				.setTextColorCenter(Color.BLACK)//设置选中项的颜色
				.setSubmitColor(Color.BLACK)//确定按钮文字颜色
				.setCancelColor(Color.BLACK)//取消按钮文字颜色
				.isCenterLabel(false)
				.isDialog(true)//是否显示为对话框样式
				.build();
		Calendar calendar = Calendar.getInstance();
		pvTime.setDate(calendar);
		pvTime.show();
	}
	
	/**
	 * Builds a dialog with cyclic wheels for hours 0–23 and minutes 0–59, animating the content in
	 * as it is created.
	 */
	private void getTimePick() {
		AlertDialog dlg = new AlertDialog.Builder(SubstituteActivity.this).create();
		View v = LayoutInflater.from(SubstituteActivity.this).inflate(R.layout.timepick, null);
		Animation anim = AnimationUtils.loadAnimation(SubstituteActivity.this, R.anim.fade_ins);
		v.startAnimation(anim);
		LinearLayout timePickLl = (LinearLayout)v.findViewById(R.id.timePickLl);
		Animation animation = AnimationUtils.loadAnimation(SubstituteActivity.this, R.anim.push_bottom_in_2);
		timePickLl.startAnimation(animation);
		hour = (WheelView) v.findViewById(R.id.hour);
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        hour.setLabel("时");
        hour.setCyclic(true);

        mins = (WheelView) v.findViewById(R.id.mins);
        mins.setAdapter(new NumericWheelAdapter(0, 59));
        mins.setLabel("分");
        mins.setCyclic(true);
        
        // default selection 16:30
        hour.setCurrentItem(16);
        mins.setCurrentItem(30);

		dlg.setView(v);
		v.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
				// Numbers are not zero-padded: hour 9 and minute 5 give 9时5分, which is appended to
				// today's date as in the other picker.
				String hourMins = hour.getCurrentItem() + "时" + mins.getCurrentItem() + "分";
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
				String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
				selectedTime = time + hourMins;
				timeEditText.setText(selectedTime);
				timeEditText.setTextColor(Color.parseColor("#000000"));
				dlg.dismiss();
			}
		});
		v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}
	
	/**
	 * Runs only when the network is available; otherwise isSure is reset with no message shown.
	 * The progress dialog appears before the fields are checked, so the empty-field branch must
	 * close it again.
	 */
	private void initSubstitute() {
		if (BabyApplication.checkNetworkAvailable()) {
			showProgressDialog();
			// Name, relationship, phone and time are required; the description may be empty.
			if("".equals(nameEditText.getText().toString()) 
					||"".equals(relationshipEditText.getText().toString()) 
					||"".equals(phoneEditText.getText().toString()) 
					||selectedTime == null
					||"".equals(selectedTime)){
				Toast.makeText(SubstituteActivity.this, "姓名、关系、电话、时间的内容不能为空", Toast.LENGTH_SHORT).show();
				closeProgressDialog();
				isSure = true;
			}else{
				// Posts the values as form parameters; selectedTime is sent as pickUpDate in the
				// date-plus-time text built by the picker.
				LecoOkHttpUtil.post()
						.url("http://www.pickup-service.example:22066/api/Proxy/Apply")
						.addParams("schoolId", BabyApplication.SchoolId)
						.addParams("userId", BabyApplication.UserId)
						.addParams("applyNme", nameEditText.getText().toString())
						.addParams("applyRelation", relationshipEditText.getText().toString())
						.addParams("applyPhone", phoneEditText.getText().toString())
						.addParams("pickUpDate", selectedTime)
						.addParams("applyDesc", contentEditText.getText().toString())
						.build()
						.execute(new StringCallback() {

							@Override
							public void onError(Call call, Exception e) {
								closeProgressDialog();
								Toast.makeText(SubstituteActivity.this, "提交申请失败，请重新提交", Toast.LENGTH_SHORT).show();
								isSure = true;
							}

							@Override
							public void onResponse(String response) {
								BuglyLog.i(TAG, "申请代接 = " + response);
								// The literal body Error skips parsing; any other body is parsed
								// as SubstituteBean JSON.
								if (!response.equals("Error")) {
									Gson gson = new Gson();
									SubstituteBean parse = gson.fromJson(response, SubstituteBean.class);
									
									// Only a lyStatus of OK counts as success; it is passed to the
									// dialog, so its confirm view finishes the activity.
									if ("OK".equals(parse.getLyStatus())) {
										closeProgressDialog();
										createSubmitAlterDialog(parse.getLyStatus());
									} else {
										// Other statuses call onError with null arguments, which
										// it never reads, and so get the same toast and isSure
										// reset as a network failure.
										onError(null, null);
									}
								}
							}
						});
			}
		} else {
			isSure = true;
		}
		
	}

}
