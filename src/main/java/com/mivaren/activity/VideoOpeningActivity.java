/*
 * Lets the user buy the service named by the intent extras, billed either by term or by chosen
 * months, and paid through one of several payment modes. On start it posts a request that loads
 * the term and monthly prices, the term date ranges, the unavailable months and the list of
 * payment modes. The two spinners, the month grid and the payment list all write into shared
 * fields: PayMentMenuCde, semesterOrderItem, monthlyOrderItem, month, monthlyS and payMoney. The
 * confirm button checks these fields and passes them to VideoOpeningDialogFragment, which hands
 * back an order number through setVideo. A PayEntity event posted on EventBus then triggers a
 * server check of that order, and its result is shown in a dialog that can only be closed by
 * finishing the activity.
 */
package com.mivaren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.adapter.BaseRecyclerViewHolder;
import com.mivaren.adapter.TestArrayAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.app.BaseActivity;
import com.mivaren.bean.CheckOrderBean;
import com.mivaren.bean.MonthlyBean;
import com.mivaren.bean.OrderBean;
import com.mivaren.bean.VideoOpeningBean;
import com.mivaren.fragment.VideoOpeningDialogFragment;
import com.mivaren.http.LecoOkHttpUtil;
import com.mivaren.log.Logger;
import com.mivaren.util.SortingUtils;
import com.mivaren.util.Utils;
import com.mivaren.weixin.PayEntity;
import com.mivaren.weixin.PayUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//开通点播
public class VideoOpeningActivity extends BaseActivity implements View.OnClickListener, VideoOpeningDialogFragment.VideoOpen {

    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = "VideoOpeningActivity";
    //title
    private RelativeLayout title_left;
    private TextView title_center;

    /**
     * Read once from the intent in initView. It is sent as operationCde with both the menu request
     * and the order request.
     */
    private String operationCde;//服务类型code
    private String operationName;//订单服务名称
    /**
     * The account balance from the "accountSurplus" extra, 0 when the extra is missing. It is
     * compared with the price only when the selected payment row has the code "GNYEZF".
     */
    private double accountSurplusD;//余额

    //选择付款方式
    private Spinner spinnerPaymentMethod;//按方式
    //选择到期时间
    private Spinner spinnerOpeningTimeLimit;//按学期
    //选择到期时间（按月）
    private RecyclerView recyclerOpeningTimeLimit;
    private TextView moneyVideoOpeningText;//金额
    //选择付款方式
    private RecyclerView recyclerVideoOpeningPayment;//按方式
    /**
     * Its backing list is lyDataBeen. initVideoOpening's response refills that same list object in
     * place, so notifyDataSetChanged is enough to show the new rows.
     */
    private BaseRecyclerAdapter<VideoOpeningBean.LyDataBean> recyclerVideoOpeningAdapter;
    private List<VideoOpeningBean.LyDataBean> lyDataBeen;
    //支持方式
    private String PayMentMenuCde;

    private Button sureOrderButton;//确定附单
    private TestArrayAdapter arrayAdapter;
    /**
     * Holds the label of the selected billing method. It is compared with the pay_per_month and
     * pay_by_term strings, so both places must use the same resources.
     */
    private String selectedSpinnerMethodText;//选择付款方式(选择按学期/按月)
    private String selectedSpinnerOpeningTimeLimitText;//选到期时间（按学期）
    private TextView timeVideoText;//学期起止时间

    /**
     * Term date text from the server, shown after the start_stop label. It stays null until the
     * menu response arrives.
     */
    private String lastTerm;//上一学期
    private String nextTerm;//下一学期

    /**
     * Holds "lastTerm" or "nextTerm" in term mode and "" in monthly mode. The value is sent as-is
     * as an order parameter.
     */
    private String semesterOrderItem;//按学期
    /**
     * Holds the selected month numbers joined by commas, e.g. "3,5". It is "" in term mode and
     * null once every month has been unselected again (see stringListToString).
     */
    private String monthlyOrderItem;//按月
    /**
     * Both prices are 0.0 until the menu response sets them.
     */
    private double semesterPayAmt;//按学期默认
    private double monthPayAmt;//按月默认
    /**
     * Set either by an OK response in initOrder or by setVideo. initOrderCheck sends it to the
     * server.
     */
    private String orderNo;//确认成功返回的订单号

    /**
     * A fresh list of twelve unselected beans is built by getResData each time monthly mode is
     * chosen.
     */
    private List<MonthlyBean> monthlyBean;
    private BaseRecyclerAdapter<MonthlyBean> recyclerMonthlyAdapter;
    /**
     * The number of months currently selected. The monthly price is monthPayAmt * month.
     */
    private int month = 0;
    /**
     * The monthly total, written while month cells are bound. Payment-row binding compares it with
     * the balance in monthly mode.
     */
    private double payMoney;//支付的钱数
    /**
     * Index of the payment row that may show as checked. It starts at row 0.
     */
    private int videoPos = 0;
    /**
     * True while monthly billing is selected. It chooses which amount the balance check uses.
     */
    private Boolean payAmt = false;
    /**
     * Set true by the first tap on a payment row. In term mode the low-balance rejection only
     * happens once this is true.
     */
    private Boolean payOne = false;
    private String monthlyNum;
    private VideoOpeningDialogFragment videoOpeningDialogFragment;
    /**
     * Selected month numbers in the order they were tapped.
     */
    private List<String> monthlyS = new ArrayList<>();
    /**
     * Month numbers from the server that cannot be bought. They are matched as strings against
     * MonthlyBean.getMonthlyNum.
     */
    private List<String> inexistenceMonth = new ArrayList<>();
    private Boolean isClick = false;
    /**
     * Becomes true after a tap on an available month. While false, binding a month cell leaves its
     * highlight and the price text alone.
     */
    private Boolean isShow =false;
    /**
     * Stays false until a payment row is tapped. Until then no row is checked and PayMentMenuCde
     * is never set.
     */
    private Boolean isShowVideo =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_opening);
        // Registering here is paired with the unregister in onDestroy. sentParsms only receives
        // PayEntity events while registered.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * UI
     */
    private void initView() {
        // All three extras fall back to null or 0 when they are absent.
        Intent intent = getIntent();
        if (intent != null) {
            //服务类型code
            operationCde = intent.getStringExtra("operationCde");
            //订单服务名称
            operationName = intent.getStringExtra("operationName");
            //余额
            accountSurplusD = intent.getDoubleExtra("accountSurplus", 0);
            Logger.e(TAG, "这里有值没得 = " + accountSurplusD);
        }
        //title
        LinearLayout title = (LinearLayout) findViewById(R.id.layout_top);
        title_left = (RelativeLayout) title.findViewById(R.id.title_left);
        title_center = (TextView) title.findViewById(R.id.title_center);
        // Shows the service name from the intent, which is null when the extra is missing.
        title_center.setText(operationName);
        //订单种类
        spinnerPaymentMethod = (Spinner) findViewById(R.id.spinnerPaymentMethod);
        spinnerOpeningTimeLimit = (Spinner) findViewById(R.id.spinnerOpeningTimeLimit);
        recyclerOpeningTimeLimit = (RecyclerView) findViewById(R.id.recyclerOpeningTimeLimit);
        /**
         * 选择到期时间（按月）
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            // A four-column grid shows the twelve months as three rows. Vertical scrolling is
            // disabled so the grid is laid out inside the surrounding page.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerOpeningTimeLimit.setLayoutManager(gridLayoutManager);
        moneyVideoOpeningText = (TextView) findViewById(R.id.moneyVideoOpeningText);
        recyclerVideoOpeningPayment = (RecyclerView) findViewById(R.id.recyclerVideoOpeningPayment);
        // The payment list also does not scroll itself, for the same reason as the month grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerVideoOpeningPayment.setLayoutManager(linearLayoutManager);
        sureOrderButton = (Button) findViewById(R.id.sureOrderButton);
        timeVideoText = (TextView) findViewById(R.id.timeVideoText);
        //设置监听事件
        setListener();
        //初始化
        initVideoOpening();
        //选择付款方式
        setSpinner();
        // setRecyclerVideoOpening creates lyDataBeen and its adapter. initVideoOpening, called
        // just above, refills that list from its asynchronous response.
        setSpinnerO();
        setRecyclerVideoOpening();
    }

    /**
     * 选择付款方式(按学期/按月)
     */
    private void setSpinner() {
        // Entry order matters: the spinner starts at position 0, so term billing is the initial
        // mode.
        List<String> list0 = new ArrayList<>();
        list0.add(getString(R.string.pay_by_term));
        list0.add(getString(R.string.pay_per_month));
        // Starts as "", so an order in term mode sends an empty month list.
        monthlyOrderItem = "";
        String[] String0 = (String[]) list0.toArray(new String[list0.size()]);
        arrayAdapter = new TestArrayAdapter(VideoOpeningActivity.this, String0, "");
        spinnerPaymentMethod.setAdapter(arrayAdapter);
        //设置监听事件
        spinnerPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener is only attached to spinnerPaymentMethod, so this switch has just
                // one case.
                switch (parent.getId()) {
                    case R.id.spinnerPaymentMethod:
                        selectedSpinnerMethodText = parent.getItemAtPosition(position).toString();
                        if (getString(R.string.pay_per_month).equals(selectedSpinnerMethodText)) {
                            // Switching to monthly billing clears the term key and resets the
                            // price to 0.0, the month count and monthlyS. setRecyclerMonthly then
                            // rebuilds the grid with unselected beans, so earlier picks are
                            // dropped.
                            payAmt = true;
                            semesterOrderItem = "";
                            spinnerOpeningTimeLimit.setVisibility(View.GONE);
                            recyclerOpeningTimeLimit.setVisibility(View.VISIBLE);
                            timeVideoText.setVisibility(View.GONE);
                            moneyVideoOpeningText.setText("¥" + 0.0);
                            month = 0;
                            monthlyS.clear();
                            setRecyclerMonthly();
                        } else if (getString(R.string.pay_by_term).equals(selectedSpinnerMethodText)) {
                            // Switching back to term billing clears the months. setSpinnerO puts a
                            // new adapter on the term spinner, which returns it to its first entry
                            // and lets its listener set semesterOrderItem again.
                            payAmt = false;
                            monthlyS.clear();
                            monthlyOrderItem = "";
                            setSpinnerO();
                            // Shows the term price. It reads ¥0.0 until the menu response has set
                            // semesterPayAmt.
                            moneyVideoOpeningText.setText("¥" + semesterPayAmt);
                            spinnerOpeningTimeLimit.setVisibility(View.VISIBLE);
                            recyclerOpeningTimeLimit.setVisibility(View.GONE);
                            timeVideoText.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 选择到期时间（按学期）
     */
    private void setSpinnerO() {
        List<String> list1 = new ArrayList<>();
        list1.add(getString(R.string.last_semester));
        list1.add(getString(R.string.next_semester));
        String[] String1 = (String[]) list1.toArray(new String[list1.size()]);
        TestArrayAdapter arrayAdapter1 = new TestArrayAdapter(VideoOpeningActivity.this, String1, "");
        spinnerOpeningTimeLimit.setAdapter(arrayAdapter1);
        //设置监听事件
        spinnerOpeningTimeLimit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen label to the literal key the server expects. The date range text
                // is only updated when the matching term string has arrived, otherwise the
                // previous text stays.
                selectedSpinnerOpeningTimeLimitText = parent.getItemAtPosition(position).toString();
                if (getString(R.string.last_semester).equals(selectedSpinnerOpeningTimeLimitText)) {
                    semesterOrderItem = "lastTerm";
                    if (lastTerm != null)
                        timeVideoText.setText(getString(R.string.start_stop) + lastTerm);
                } else if (getString(R.string.next_semester).equals(selectedSpinnerOpeningTimeLimitText)) {
                    semesterOrderItem = "nextTerm";
                    if (nextTerm != null)
                        timeVideoText.setText(getString(R.string.start_stop) + nextTerm);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        // Only the back area and the confirm button use this activity's onClick.
        title_left.setOnClickListener(this);
        sureOrderButton.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    private void initVideoOpening() {
        // With no network the request is skipped and nothing is shown, so the prices stay 0.0 and
        // the payment list stays empty.
        if (BabyApplication.checkNetworkAvailable()) {
            final LecoOkHttpUtil lecoOkHttpUtil = new LecoOkHttpUtil();
            // Form post of the school id and service code. The JSON response is parsed with Gson
            // into VideoOpeningBean.
            lecoOkHttpUtil.post().url("http://api.example:22066/api/Account/ModePaymentMenu")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("operationCde", operationCde)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(TAG, "购买服务异常 = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "购买服务 = " + response);
                            VideoOpeningBean videoOpeningBean = new Gson().fromJson(response, VideoOpeningBean.class);
                            // Only an "OK" status applies the data. Any other status, or an error,
                            // leaves the screen as it was.
                            if ("OK".equals(videoOpeningBean.getLyStatus())) {
                                //月支付金额
                                monthPayAmt = videoOpeningBean.getMonthPayAmt();
                                //当前学期金额
                                semesterPayAmt = videoOpeningBean.getSemesterPayAmt();
                                //要显示的金额
                                moneyVideoOpeningText.setText("¥" + semesterPayAmt);
                                //上一学期
                                lastTerm = videoOpeningBean.getLastTerm();
                                //下一学期
                                nextTerm = videoOpeningBean.getNextTerm();
                                //不存在的月份
                                if (videoOpeningBean.getInexistenceMonth() != null) {
                                    // Cleared before adding so a repeated response does not
                                    // duplicate months. A null list from the server keeps the
                                    // previous contents.
                                    inexistenceMonth.clear();
                                    inexistenceMonth.addAll(videoOpeningBean.getInexistenceMonth());
                                }
                                //支持方式
                                lyDataBeen.clear();
                                // The adapter is notified after refilling, so every payment row is
                                // bound again.
                                lyDataBeen.addAll(videoOpeningBean.getLyData());
                                recyclerVideoOpeningAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * 确认订单
     */
    private void initOrder() {
        // Creates the order from the payment code, the term key and the month list, all taken from
        // the shared fields.
        if (BabyApplication.checkNetworkAvailable()) {
            final LecoOkHttpUtil lecoOkHttpUtil = new LecoOkHttpUtil();
            lecoOkHttpUtil.post().url("http://api.example:22066/api/Account/CreateOperationOrder")
                    .addParams("schoolId", BabyApplication.SchoolId)
                    .addParams("userId", BabyApplication.UserId)
                    .addParams("paymentMode", PayMentMenuCde)
                    .addParams("semesterOrderItem", semesterOrderItem)
                    .addParams("monthlyOrderItem", monthlyOrderItem)
                    .addParams("operationCde", operationCde)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(TAG, "确认订单异常 = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "确认订单 = " + response);
                            OrderBean orderBean = new Gson().fromJson(response, OrderBean.class);
                            // On OK the order number is kept for the later status check. For the
                            // "GNYEZF" code the success dialog is shown at once. Any other code
                            // passes the response's LyData to PayUtils.wxPay, and that result
                            // comes back as a PayEntity event.
                            if ("OK".equals(orderBean.getLyStatus())) {
                                orderNo = orderBean.getOrderNo();
                                if ("GNYEZF".equals(PayMentMenuCde)) {
                                    Logger.e(TAG, "这里余额支付成功");
                                    isVideoAlterDialog(getString(R.string.payment_success));
                                } else {
                                    PayUtils payUtils = new PayUtils(VideoOpeningActivity.this);
                                    payUtils.wxPay(orderBean.getLyData());//微信支付
                                }
                            }

                        }
                    });
        }
    }

    /**
     * 检查订单付款结果
     */
    private void initOrderCheck() {
        if (BabyApplication.checkNetworkAvailable()) {
            final LecoOkHttpUtil lecoOkHttpUtil = new LecoOkHttpUtil();
            // Asks the server about the stored orderNo. Any status other than "OK" shows the
            // failure dialog, while a network error is only logged and no dialog appears.
            lecoOkHttpUtil.post().url("http://api.example:22066/api/Account/CheckPaymentStatus")
                    .addParams("orderNo", orderNo)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(TAG, "检查订单异常 = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.i(TAG, "检查订单 = " + response);
                            CheckOrderBean checkOrderBean = new Gson().fromJson(response, CheckOrderBean.class);
                            if ("OK".equals(checkOrderBean.getLyStatus())) {
                                isVideoAlterDialog(getString(R.string.payment_success));
                            } else {
                                isVideoAlterDialog(getString(R.string.failure_pay));
                            }
                        }
                    });
        }
    }

    /**
     * 对话框
     */
    private AlertDialog alertDialog;

    /**
     * Shows a blocking result dialog with the given text. The back key, an outside touch and
     * cancel are all disabled, so tapping trueRl, which finishes the activity, is the only way
     * out.
     */
    private void isVideoAlterDialog(String type) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key's ACTION_DOWN keeps the dialog from being dismissed by
                // the back key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.setCancelable(false);
        View view = LayoutInflater.from(VideoOpeningActivity.this).inflate(R.layout.activity_video_opening_dialog, null);
        alertDialog.setView(view);
        TextView isVideoText = (TextView) view.findViewById(R.id.isVideoText);
        isVideoText.setText(type);
        view.findViewById(R.id.trueRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is also kept in a field so that onDestroy can dismiss it if the
                // activity is destroyed while it is showing.
                finish();
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 支持方式
     */
    private void setRecyclerVideoOpening() {
        // This list object is shared with initVideoOpening, which clears and refills it instead of
        // replacing it.
        lyDataBeen = new ArrayList<>();
        recyclerVideoOpeningAdapter = new BaseRecyclerAdapter<VideoOpeningBean.LyDataBean>(this, lyDataBeen, R.layout.recycler_view_activity_video_opening_itme_payment) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, final VideoOpeningBean.LyDataBean lyDataBean, final int position) {
                holder.setImg(VideoOpeningActivity.this, lyDataBean.getPayMentMenuImage(), R.id.paymentImage);
                holder.setTxt(R.id.paymentText, lyDataBean.getPayMentMenuName());
                // Taps on a row's container are sent to clickEvent with that row's bean and
                // position.
                holder.setClick(R.id.paymentRl, lyDataBean, position, recyclerVideoOpeningAdapter);
                Logger.e(TAG, "是否显示Toast = " + String.valueOf(payOne));
                // Only the row at videoPos can be checked. Every other row is unchecked each time
                // it is bound.
                if (videoPos == position) {
                    if(!isShowVideo){
                        holder.setCheck(R.id.ringCheckBox, false);
                    }else {
                        // For "GNYEZF" the balance must cover the price. In term mode, with a
                        // balance of 50 and a term price of 80, the row is unchecked, a recharge
                        // toast is shown and the code is cleared. In monthly mode, at 20 per month
                        // with 3 months, payMoney is 60, so a balance of 50 is rejected the same
                        // way.
                        if ("GNYEZF".equals(lyDataBean.getPayMentMenuCde())){
                            if (!payAmt) {
                                if (accountSurplusD < semesterPayAmt) {
                                    // Both a short balance and payOne are needed before the
                                    // rejection is shown. With payOne false the row is neither
                                    // checked nor changed.
                                    if (payOne) {
                                        Logger.e(TAG, "这里的钱1 = " + semesterPayAmt);
                                        holder.setCheck(R.id.ringCheckBox, false);
                                        Toast.makeText(VideoOpeningActivity.this, R.string.please_recharge, Toast.LENGTH_SHORT).show();
                                        PayMentMenuCde = "";
                                    }
                                } else {
                                    holder.setCheck(R.id.ringCheckBox, true);
                                    PayMentMenuCde = lyDataBean.getPayMentMenuCde();
                                }
                            } else {
                                if (accountSurplusD < payMoney) {
                                    Logger.e(TAG, "这里的钱0 = " + payMoney);
                                    holder.setCheck(R.id.ringCheckBox, false);
                                    Toast.makeText(VideoOpeningActivity.this, R.string.please_recharge, Toast.LENGTH_SHORT).show();
                                    PayMentMenuCde = "";
                                } else {
                                    holder.setCheck(R.id.ringCheckBox, true);
                                    PayMentMenuCde = lyDataBean.getPayMentMenuCde();
                                }
                            }
                        }else{
                            // Every other payment code is accepted without a balance check.
                            holder.setCheck(R.id.ringCheckBox, true);
                            PayMentMenuCde = lyDataBean.getPayMentMenuCde();
                        }
                    }
                } else {
                    holder.setCheck(R.id.ringCheckBox, false);
                }
            }

            @Override
            public void clickEvent(int viewId, VideoOpeningBean.LyDataBean lyDataBean, int position) {
                super.clickEvent(viewId, lyDataBean, position);
                switch (viewId) {
                    case R.id.paymentRl:
                        // Marks the tapped row as chosen. notifyDataSetChanged binds every row
                        // again, so bindData repeats the balance check and may show the toast
                        // again.
                        isShowVideo = true;
                        payOne = true;
                        videoPos = position;
                        notifyDataSetChanged();
                        break;
                }
            }
        };
        recyclerVideoOpeningPayment.setAdapter(recyclerVideoOpeningAdapter);
    }
    //选择到期时间（按月）
    private List<MonthlyBean> getResData() {
        // Each call builds new beans, all unselected: the flag, the month's display name and its
        // number as a string from "1" to "12".
        monthlyBean = new ArrayList<>();
        MonthlyBean monthlyBean1 = new MonthlyBean(false, getString(R.string.january), "1");
        monthlyBean.add(monthlyBean1);
        MonthlyBean monthlyBean2 = new MonthlyBean(false, getString(R.string.february), "2");
        monthlyBean.add(monthlyBean2);
        MonthlyBean monthlyBean3 = new MonthlyBean(false, getString(R.string.march), "3");
        monthlyBean.add(monthlyBean3);
        MonthlyBean monthlyBean4 = new MonthlyBean(false, getString(R.string.april), "4");
        monthlyBean.add(monthlyBean4);
        MonthlyBean monthlyBean5 = new MonthlyBean(false, getString(R.string.may), "5");
        monthlyBean.add(monthlyBean5);
        MonthlyBean monthlyBean6 = new MonthlyBean(false, getString(R.string.june), "6");
        monthlyBean.add(monthlyBean6);
        MonthlyBean monthlyBean7 = new MonthlyBean(false, getString(R.string.july), "7");
        monthlyBean.add(monthlyBean7);
        MonthlyBean monthlyBean8 = new MonthlyBean(false, getString(R.string.august), "8");
        monthlyBean.add(monthlyBean8);
        MonthlyBean monthlyBean9 = new MonthlyBean(false, getString(R.string.september), "9");
        monthlyBean.add(monthlyBean9);
        MonthlyBean monthlyBean10 = new MonthlyBean(false, getString(R.string.october), "10");
        monthlyBean.add(monthlyBean10);
        MonthlyBean monthlyBean11 = new MonthlyBean(false, getString(R.string.november), "11");
        monthlyBean.add(monthlyBean11);
        MonthlyBean monthlyBean12 = new MonthlyBean(false, getString(R.string.december), "12");
        monthlyBean.add(monthlyBean12);
        return monthlyBean;
    }

    private void setRecyclerMonthly() {
        // A new adapter is created on every switch to monthly mode, which drops any previous
        // selection state.
        recyclerMonthlyAdapter = new BaseRecyclerAdapter<MonthlyBean>(this, getResData(), R.layout.recycler_view_activity_video_opening_itme_time) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, final MonthlyBean monthBean, final int position) {
                holder.setTxt(R.id.itemTime, monthBean.getMonthlyNumber());
                // Every bound cell rewrites the price from the current count. For example, 20.0 *
                // 3 shows "¥60.0" and sets payMoney to 60.0, whether or not that cell is selected.
                if(isShow){
                    if (monthBean.getShow()) {
                        moneyVideoOpeningText.setText("¥" + (monthPayAmt * month));
                        holder.setInVisibility(R.id.itemImage, View.VISIBLE);
                        holder.setBgResource(R.id.itemImage, R.mipmap.item_select);
                        holder.setTxtColor(R.id.itemTime, "#0099FF");
                        payMoney = monthPayAmt * month;
                    } else {
                        holder.setInVisibility(R.id.itemImage, View.GONE);
                        moneyVideoOpeningText.setText("¥" + (monthPayAmt * month));
                        holder.setTxtColor(R.id.itemTime, "#505050");
                        payMoney = monthPayAmt * month;
                    }
                }
                // Months the server lists as unavailable get the cross image and red text. This
                // runs after the selection styling, so it overrides it.
                for (int i = 0; i < inexistenceMonth.size(); i++) {
                    if (inexistenceMonth.get(i).equals(monthBean.getMonthlyNum())) {
                        holder.setInVisibility(R.id.itemImage, View.VISIBLE);
                        holder.setBgResource(R.id.itemImage, R.mipmap.cross);
                        holder.setTxtColor(R.id.itemTime, "#ff0000");
                    }
                }
                // Taps on a cell's container are sent to clickEvent with that bean.
                holder.setClick(R.id.itemTimeRl, monthBean, position, recyclerMonthlyAdapter);
            }

            @Override
            public void clickEvent(int viewId, MonthlyBean monthBean, int position) {
                super.clickEvent(viewId, monthBean, position);
                switch (viewId) {
                    case R.id.itemTimeRl:
                        // Tapping an unavailable month returns early without a refresh. It only
                        // sets isShow to false, so the selection and the count stay as they were.
                        for (int i = 0; i < inexistenceMonth.size(); i++) {
                            if (inexistenceMonth.get(i).equals(monthBean.getMonthlyNum())) {
                                isShow = false;
                                return;
                            }
                        }
                        isShow = true;
                        // Toggles the month. month and monthlyS are kept in step: a month is added
                        // on select, and every entry equal to it is removed on unselect.
                        monthBean.setShow(!monthBean.getShow());
                        if (monthBean.getShow()) {
                            month++;
                            monthlyS.add(monthBean.getMonthlyNum());
                        } else {
                            month--;
                            for (int i = 0; i < monthlyS.size(); i++) {
                                if (monthlyS.get(i).equals(monthBean.getMonthlyNum())) {
                                    monthlyS.remove(i);
                                    // Stepping back one index after a removal makes sure the
                                    // element that shifted into this slot is still checked.
                                    i--;
                                }
                            }
                        }
                        // For example, monthlyS ["3","5"] becomes "3,5". An empty list gives null.
                        monthlyOrderItem = stringListToString(monthlyS);
                        // Rebinding every cell refreshes the highlights and the shared price text.
                        notifyDataSetChanged();
                        break;
                }
            }
        };
        recyclerOpeningTimeLimit.setAdapter(recyclerMonthlyAdapter);
    }
    /**
     * 把字符串list中的数据转换成string
     */
    public static String stringListToString(List<String> list) {
        if (list != null && list.size() > 0) {
            return list.toString().replaceAll("^\\[| |\\]$", "");
        } else {
            return null;
        }
    }

    @Override
    public void setVideo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 订阅者方式在主线程接收微信返回的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sentParsms(PayEntity payEntity) {
        if (PayEntity.Status.PAY_SUCCESS.equals(payEntity.getStatus())) {
            initOrderCheck();
        } else if (PayEntity.Status.PAY_FAIL.equals(payEntity.getStatus())) {
            initOrderCheck();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.sureOrderButton:
                //确定附单
                Logger.e(TAG, "里面有值没得 = " + monthlyS.size() + " 按学期 = " + semesterOrderItem + " 按月 = " + monthlyOrderItem);
                // The checks run in order: a payment code must be set, a month must be chosen in
                // monthly mode, and the price text must not be empty. Only the first failing check
                // shows a toast.
                if (PayMentMenuCde == null||"".equals(PayMentMenuCde)) {
                    Toast.makeText(VideoOpeningActivity.this, R.string.please_choose_payment_method, Toast.LENGTH_SHORT).show();
                } else if (getString(R.string.pay_per_month).equals(selectedSpinnerMethodText) && monthlyS.size() == 0) {
                    Toast.makeText(VideoOpeningActivity.this, R.string.selection_time_limit, Toast.LENGTH_SHORT).show();
                } else if (TextIsEmpty(moneyVideoOpeningText.getText().toString())) {
                    Toast.makeText(VideoOpeningActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    videoOpeningDialogFragment = new VideoOpeningDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("paymentMode", PayMentMenuCde);
                    bundle.putString("semesterOrderItem", semesterOrderItem);
                    bundle.putString("monthlyOrderItem", monthlyOrderItem);
                    bundle.putString("operationCde", operationCde);
                    bundle.putString("money", moneyVideoOpeningText.getText().toString());
                    // The "term" entry holds the term date range in term mode.
                    if(!"".equals(semesterOrderItem)){
                        if("lastTerm".equals(semesterOrderItem)){
                            bundle.putString("term", getString(R.string.start_stop) + lastTerm);
                        }else if("nextTerm".equals(semesterOrderItem)){
                            bundle.putString("term", getString(R.string.start_stop) + nextTerm);
                        }
                    }
                    if(!"".equals(monthlyOrderItem)){
                        // In monthly mode "term" is replaced by a label built from the current
                        // year and the result of SortingUtils.sortString on the month list, with 年
                        // and 月 added.
                        String sort = SortingUtils.sortString(monthlyOrderItem);
                        bundle.putString("term", Utils.getCurrentTime("yyyy")+"年"+sort+"月");
                    }
                    videoOpeningDialogFragment.setArguments(bundle);
                    // Shown with the platform FragmentManager. The dialog reports back through the
                    // VideoOpen interface that this activity implements.
                    videoOpeningDialogFragment.show(getFragmentManager(), "VideoOpeningDialogFragment");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops PayEntity delivery to a destroyed activity. Dismissing the result
        // dialog keeps its window from outliving the activity.
        EventBus.getDefault().unregister(this);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
