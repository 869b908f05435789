/*
 * Robolectric tests drive the app's service screens (video service purchase, camera lists and
 * players, school bus, chat, circle, shop and parenting item) against StubServer, seeding server
 * data with StubServer.set or StubServer.fail and reading results back with StubServer.state.
 * Every test starts from setUp, signed in as a parent, and switches role through TestSupport where
 * it needs to. The helpers find a view by its exact visible text, climb to a clickable ancestor
 * and click it, then advance the main looper with TestSupport.runFor. waitShown and waitRows poll
 * through TestSupport.waitFor until asynchronous answers have reached the screen. Screens are
 * reached either by starting an activity directly or by starting the Intent that the previous
 * screen fired.
 */
package com.mivaren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaren.activity.AccountFunctionActivity;
import com.mivaren.activity.AccountFunctionQueryActivity;
import com.mivaren.activity.BabyOnlineActivity;
import com.mivaren.activity.BuyActivity;
import com.mivaren.activity.BuyDetailsPageActivity;
import com.mivaren.activity.FriendActivity;
import com.mivaren.activity.HomeActivity;
import com.mivaren.activity.ParentItemActivity;
import com.mivaren.activity.PlayActivity;
import com.mivaren.activity.SchoolBusLocationActivity;
import com.mivaren.activity.SchoolBusLocationPositionActivity;
import com.mivaren.activity.VideoOpeningActivity;
import com.mivaren.adapter.BaseRecyclerAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.baidu.activity.TrackQueryActivity;
import com.mivaren.bean.FragmentHomeMenuBean;
import com.mivaren.fragment.BuyFragment;
import com.mivaren.rongcloud.ui.activity.MainActivity;
import com.mivaren.yuanjian.activity.DevicesActivity;
import com.mivaren.yuanjian.activity.PlayerActivity;
import com.tongguan.yuanjian.family.Utils.gl2.VideoGlSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.concurrent.Callable;

import backend.StubServer;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cameras (宝宝在线), the video service purchase, school bus, chat, the circle and the shop.
 */
@RunWith(AppTestRunner.class)
public class ServicesTest {

    /**
     * Used to build Intents and grant permissions, and assigned again in each setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        // The reset comes first, so orders, open hours and failures set by one test through
        // paidOrder, openHours, StubServer.set or StubServer.fail do not reach the next test.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the screens find these four permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // Each test starts as a parent; tests that need a teacher or principal switch to that role
        // afterwards.
        TestSupport.asParent();
    }

    // ---- helpers ----

    private static void waitShown(final View root, final String text) {
        // Polls until the texts of the tree, joined with "|", contain the text, so a caller can
        // match a run of consecutive texts as one string, such as "未开通|宝宝在线视频".
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.join("|", TestSupport.texts(root)).contains(text);
            }
        });
    }

    /**
     * Uses the same joining as waitShown but checks only once; the whole joined text is the
     * failure message, so a mismatch shows what was on screen.
     */
    private static void assertShows(View root, String part) {
        String shown = String.join("|", TestSupport.texts(root));
        assertTrue(shown, shown.contains(part));
    }

    /** Taps the shown text: the nearest view with a click listener at or above it. */
    private static void tap(View root, String text) {
        // find matches a TextView's whole text exactly, so a fragment of a longer label is not
        // found.
        View v = find(root, text);
        assertNotNull("no text " + text, v);
        // A label is often not clickable itself, so the click goes to the first ancestor that has
        // a listener, such as its row or button container.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the work posted by the click before the caller inspects the screen.
        TestSupport.runFor(100);
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden text can
        // never be found or tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth-first through the children in index order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The decor view is the root that find and TestSupport.texts search for a dialog's contents.
     */
    private static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The texts of each row of a list, as its adapter makes them (the short screen shows only the first rows). */
    private static String rows(AdapterView<?> list) {
        // Each row comes from adapter.getView with a null convertView, so rows outside the visible
        // area are counted too. Texts within a row are joined by a space and rows by "|"; three
        // one-text rows give "a|b|c".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i > 0 ? "|" : "").append(String.join(" ", TestSupport.texts(list.getAdapter().getView(i, null, (ViewGroup) list))));
        }
        return out.toString();
    }

    private static void waitRows(final AdapterView<?> list, String expected) {
        // Waits only until the adapter has at least one row, then compares all rows once.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(expected, rows(list));
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(AdapterView<?> list, String text) {
        // Rows are built fresh, as in rows, and the click goes through performItemClick with the
        // row's position and id, which is what the item-click listener receives from a touch.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (find(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                TestSupport.runFor(100);
                return;
            }
        }
        // No row in the adapter contained a view with exactly this text.
        throw new AssertionError("no row " + text);
    }

    /** The phone is on mobile data: the camera list asks first, and the user goes on. */
    private static void goOnMobileData() {
        // Needs the latest dialog to be the prompt shown after a camera row was tapped; on any
        // other dialog findViewById would not find trueLocalRl.
        ShadowDialog.getLatestDialog().findViewById(R.id.trueLocalRl).performClick();
        TestSupport.runFor(100);
    }

    /** The Garden tab's menu (its items come from the Garden area's menu endpoint) hands a tap on an item to its adapter. */
    @SuppressWarnings("unchecked")
    private static void menu(HomeActivity home, String code) {
        // Builds a bare item that carries only the operation code and passes it to the adapter's
        // clickEvent, so the item does not have to be among those loaded into the grid. The codes
        // used here are "BBZX" for cameras, "XCDW" for the school bus and "LT" for chat.
        FragmentHomeMenuBean.MenuBean item = new FragmentHomeMenuBean.MenuBean();
        item.setOprationCde(code);
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.contentRecyclerView);
        ((BaseRecyclerAdapter<FragmentHomeMenuBean.MenuBean>) grid.getAdapter()).clickEvent(R.id.fragmentHomeMenuRl, item, 0);
        TestSupport.runFor(100);
    }

    /** A test's own call: a paid video order of the parent U003 valid from..to. */
    private static void paidOrder(String no, LocalDate from, LocalDate to) {
        // Stores the order under the key no in services/orders. The period appears twice: as a
        // single pair in Periods and as TimeDt, which joins the ISO dates with "至". The insert
        // time is 09:00:00 on the start date.
        StubServer.set("{\"OrderNo\":\"" + no + "\",\"UserId\":\"U003\",\"OperationCde\":\"SPKT\",\"Paid\":true,"
                + "\"Periods\":[[\"" + from + "\",\"" + to + "\"]],\"TimeDt\":\"" + from + "至" + to + "\","
                + "\"InsertDt\":\"" + from + " 09:00:00\"}", no, "services", "orders");
    }

    /** The cameras are open from some seconds before now to some seconds after. */
    private static void openHours(int before, int after) {
        // Nanoseconds are dropped so that LocalTime prints as HH:mm:ss. A negative before moves
        // the start past now: openHours(-600, 1200) opens from 10 minutes ahead to 20 minutes
        // ahead, so now falls outside, while openHours(60, 30) spans now.
        LocalTime now = LocalTime.now().withNano(0);
        // Stored as a list holding a single [start, end] window under OpenTimes.
        StubServer.set("[[\"" + now.minusSeconds(before) + "\",\"" + now.plusSeconds(after) + "\"]]", "OpenTimes", "services", "viewing");
    }

    /**
     * Starts HomeActivity, clicks the given tab button and runs 200 ms so the tab's content can
     * load.
     */
    private HomeActivity home(int tab) {
        HomeActivity home = TestSupport.start(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(tab).performClick();
        TestSupport.runFor(200);
        return home;
    }

    // ---- the video service purchase ----

    @Test
    public void parentBuysTheVideoServiceByWeChatAndTheOrderStaysUnpaid() {
        // Opens the "my" tab; ArLeftRl leads to the account functions screen.
        HomeActivity home = home(R.id.myRadioButton);
        home.findViewById(R.id.ArLeftRl).performClick();
        AccountFunctionActivity functions = TestSupport.next(home, AccountFunctionActivity.class);
        View root = functions.getWindow().getDecorView();
        waitShown(root, "宝宝在线视频");
        // With no orders, SPKT is listed in the section for services not yet opened.
        assertShows(functions.getWindow().getDecorView(), "还没有开通的服务|未开通|宝宝在线视频|在手机上看宝宝在园的实时视频|开通");

        tap(root, "宝宝在线视频");
        // The Intent is read directly so its operationCde extra can be checked before the activity
        // is started.
        Intent next = shadowOf(functions).getNextStartedActivity();
        assertEquals("SPKT", next.getStringExtra("operationCde"));
        VideoOpeningActivity opening = TestSupport.start(VideoOpeningActivity.class, next);
        View page = opening.getWindow().getDecorView();
        waitShown(page, "微信支付");
        // The price shown for the default term.
        assertEquals("¥300.0", ((TextView) opening.findViewById(R.id.moneyVideoOpeningText)).getText().toString());
        ((Spinner) opening.findViewById(R.id.spinnerOpeningTimeLimit)).setSelection(1);
        TestSupport.runFor(200);
        String term = ((TextView) opening.findViewById(R.id.timeVideoText)).getText().toString();
        assertTrue(term, term.matches("起止时间：(\\d{4})-02-01至\\1-06-30"));

        // The pay mode is picked before the order is confirmed. The confirm dialog must echo the
        // term text, the renewal note and the amount, in that order.
        tap(page, "微信支付");
        opening.findViewById(R.id.sureOrderButton).performClick();
        TestSupport.runFor(200);
        View confirm = window(ShadowDialog.getLatestDialog());
        String shown = String.join("|", TestSupport.texts(confirm));
        assertTrue(shown, shown.contains(term + "|到期后需重新开通|金额：|¥300.0"));
        tap(confirm, "确认支付");
        // The wait ends once a dialog with "支付失败" is showing. The order must already be stored as
        // a WeChat order ("WXZF") of 300.0 that is not paid.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && TestSupport.texts(window(ShadowDialog.getLatestDialog())).contains("支付失败");
            }
        });
        assertTrue(ShadowToast.showedToast("请先安装微信"));
        String orders = StubServer.state("services", "orders");
        assertTrue(orders, orders.contains("\"PaymentMode\":\"WXZF\"") && orders.contains("\"Amount\":300.0")
                && orders.contains("\"Paid\":false"));
    }

    @Test
    public void balancePaymentIsRefusedWhenShortAndOnlyParentsMayBuy() {
        // For a teacher the entry is GONE, but performClick still runs its listener, which only
        // shows a refusal toast and starts nothing.
        TestSupport.asTeacher();
        HomeActivity home = home(R.id.myRadioButton);
        assertEquals(View.GONE, home.findViewById(R.id.ArLeftRl).getVisibility());
        home.findViewById(R.id.ArLeftRl).performClick();
        assertTrue(ShadowToast.showedToast("教师与园长无此功能"));
        assertNull(shadowOf(home).getNextStartedActivity());

        TestSupport.asParent();
        // Started directly with the extras that the functions screen would pass, so the refusals
        // can be checked on the purchase screen itself.
        VideoOpeningActivity opening = TestSupport.start(VideoOpeningActivity.class, new Intent(app, VideoOpeningActivity.class)
                .putExtra("operationCde", "SPKT").putExtra("operationName", "开通视频"));
        View page = opening.getWindow().getDecorView();
        waitShown(page, "余额支付");
        // With a balance of 0.0, choosing balance payment is refused with a toast and is not kept,
        // so confirming next complains that no payment method is selected.
        tap(page, "余额支付");
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        opening.findViewById(R.id.sureOrderButton).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());

        // by month: the balance is picked before any month, then March and April; the server refuses
        ((Spinner) opening.findViewById(R.id.spinnerPaymentMethod)).setSelection(1);
        TestSupport.runFor(200);
        tap(page, "余额支付");
        tap(page, "三月");
        tap(page, "四月");
        // Two months selected in the by-month mode give ¥120.0.
        assertEquals("¥120.0", ((TextView) opening.findViewById(R.id.moneyVideoOpeningText)).getText().toString());
        opening.findViewById(R.id.sureOrderButton).performClick();
        TestSupport.runFor(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the current year and the chosen months as "3,4月".
        assertShows(window(confirm), LocalDate.now().getYear() + "年3,4月");
        tap(window(confirm), "确认支付");
        // Lets the refused request finish. No order is stored, U003's balance stays "0.0", no
        // progress dialog remains showing and the failure toast is the latest.
        TestSupport.settle(1000);
        assertEquals("{}", StubServer.state("services", "orders"));
        assertEquals("0.0", StubServer.state("services", "balances", "U003"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidOrderShowsAsOpenedWithItsValidAndExpiredRecords() {
        LocalDate today = LocalDate.now();
        // T1 ended ten months ago and T2 runs from five days ago to 60 days ahead, so each list
        // below must hold exactly one record.
        paidOrder("T1", today.minusMonths(14), today.minusMonths(10));
        paidOrder("T2", today.minusDays(5), today.plusDays(60));
        AccountFunctionActivity functions = TestSupport.start(AccountFunctionActivity.class, new Intent(app, AccountFunctionActivity.class));
        View root = functions.getWindow().getDecorView();
        waitShown(root, "查看");
        // The section for services not yet opened is hidden once a current paid order exists.
        assertEquals(View.GONE, functions.findViewById(R.id.videoFailRl).getVisibility());
        tap(root, "宝宝在线视频");
        AccountFunctionQueryActivity query = TestSupport.next(functions, AccountFunctionQueryActivity.class);
        View records = query.getWindow().getDecorView();
        waitShown(records, today.minusDays(5) + "至" + today.plusDays(60));
        RecyclerView valid = (RecyclerView) query.findViewById(R.id.effectiveRv);
        RecyclerView expired = (RecyclerView) query.findViewById(R.id.recordRv);
        assertEquals(1, valid.getAdapter().getItemCount());
        assertEquals(1, expired.getAdapter().getItemCount());
        assertShows(expired, today.minusMonths(14) + "至" + today.minusMonths(10));
        // Renewing returns to the purchase flow for the same SPKT service.
        query.findViewById(R.id.renewRl).performClick();
        assertEquals("SPKT", shadowOf(query).getNextStartedActivity().getStringExtra("operationCde"));
    }

    // ---- cameras ----

    @Test
    public void babyOnlineListsTheStreamsOnlyWhilePaid() {
        // With no order yet, a dialog appears, the list stays GONE, and confirming the dialog
        // finishes the activity.
        BabyOnlineActivity refused = TestSupport.start(BabyOnlineActivity.class, new Intent(app, BabyOnlineActivity.class));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals(View.GONE, refused.findViewById(R.id.babyOnlineListView).getVisibility());
        tap(window(ShadowDialog.getLatestDialog()), "确定");
        assertTrue(refused.isFinishing());
        // The first dialog is remembered. A second instance is started and left while the lock on
        // StubServer.class is held; after settling, the latest dialog must still be the remembered
        // one, so a screen that has been left shows nothing new.
        Dialog shown = ShadowDialog.getLatestDialog();
        synchronized (StubServer.class) { // the stand-in answers once the user has left
            TestSupport.start(BabyOnlineActivity.class, new Intent(app, BabyOnlineActivity.class)).findViewById(R.id.backBabyOnlineRl).performClick();
        }
        TestSupport.settle(1000);
        assertEquals(shown, ShadowDialog.getLatestDialog());

        // An order that ends three days from now makes the list show a toast naming that end date.
        LocalDate end = LocalDate.now().plusDays(3);
        paidOrder("T1", LocalDate.now().minusDays(20), end);
        BabyOnlineActivity online = TestSupport.start(BabyOnlineActivity.class, new Intent(app, BabyOnlineActivity.class));
        waitRows((AdapterView<?>) online.findViewById(R.id.babyOnlineListView), "大一班教室|操场|午睡室|餐厅");
        assertEquals("您的账户于" + end + "到期,请及时缴费", ShadowToast.getTextOfLatestToast());
        tapRow((AdapterView<?>) online.findViewById(R.id.babyOnlineListView), "操场");
        Intent play = shadowOf(online).getNextStartedActivity();
        // The "Wu" extra carries the stream address of the tapped camera, the second in the list.
        assertEquals(StubServer.FILES + "live_C01_2.mp4", play.getStringExtra("Wu"));
        PlayActivity player = TestSupport.start(PlayActivity.class, play);
        assertShows(player.getWindow().getDecorView(), "操场");
    }

    @Test
    public void gardenBabyOnlineListsTheClassCamerasAndPlaysForTheAllowedSeconds() {
        // A current order, so the device list is allowed to load.
        paidOrder("T1", LocalDate.now().minusDays(20), LocalDate.now().plusDays(60));
        HomeActivity home = home(R.id.gardenRadioButton);
        menu(home, "BBZX");
        DevicesActivity devices = TestSupport.start(DevicesActivity.class, TestSupport.waitForStarted(home));
        AdapterView<?> list = (AdapterView<?>) devices.findViewById(R.id.listview);
        // The offline camera is listed last, with its offline note after the name.
        waitRows(list, "餐厅|操场|大一班教室|午睡室  目前不在线");
        // The window is set after the list has loaded and before the tap: from 60 s before now to
        // 30 s after now.
        openHours(60, 30);
        tapRow(list, "操场");
        goOnMobileData();
        Intent play = TestSupport.waitForStarted(devices);
        assertEquals(10010002L, play.getLongExtra("ipc_id", 0));
        // returnMsg is the number of seconds left in the window. It is at most 30, and the lower
        // bound of 20 allows for the time spent between openHours and the check; a check 2 s later
        // gives about 28.
        int seconds = play.getIntExtra("returnMsg", 0);
        assertTrue("" + seconds, seconds > 20 && seconds <= 30);
        PlayerActivity player = TestSupport.start(PlayerActivity.class, play);
        TestSupport.runFor(100);
        assertEquals("操场", ((VideoGlSurfaceView) player.findViewById(R.id.surface)).getFrameName());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_stop).getVisibility());
        // Once those seconds have passed, the window is over. The warning dialog appears first,
        // and the player finishes only after about 5 more seconds, which is why it is checked
        // after 6000 ms and its frame name is cleared.
        TestSupport.runFor(seconds * 1000L);
        assertShows(window(ShadowDialog.getLatestDialog()), "当前时间学校不开放视频 \n 5秒内将退出观看");
        assertFalse(player.isFinishing());
        TestSupport.runFor(6000);
        assertTrue(player.isFinishing());
        assertNull(((VideoGlSurfaceView) player.findViewById(R.id.surface)).getFrameName());
    }

    @Test
    public void camerasRefuseANoClassAccountTheUnpaidTheOfflineAndOutsideOpenHours() {
        // A principal's account gets a toast saying the cameras could not be fetched, and no
        // screen starts.
        TestSupport.asPrincipal();
        HomeActivity home = home(R.id.gardenRadioButton);
        menu(home, "BBZX");
        assertEquals("获取摄像头失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        TestSupport.asParent();
        // The same home screen, now as a parent with no order, reaches the device list, which
        // refuses with a dialog.
        menu(home, "BBZX");
        DevicesActivity refused = TestSupport.start(DevicesActivity.class, TestSupport.waitForStarted(home));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertShows(window(ShadowDialog.getLatestDialog()), "您尚未开通宝宝在线视频服务或服务已到期，请在“我的”-账户功能中开通");
        assertEquals(View.GONE, refused.findViewById(R.id.listview).getVisibility());
        tap(window(ShadowDialog.getLatestDialog()), "确定");
        assertTrue(refused.isFinishing());
        Dialog shown = ShadowDialog.getLatestDialog();
        // The same check as in babyOnlineListsTheStreamsOnlyWhilePaid, made on DevicesActivity.
        synchronized (StubServer.class) { // the stand-in answers once the user has left
            TestSupport.start(DevicesActivity.class, new Intent(app, DevicesActivity.class)).findViewById(R.id.backBabyOnlineRl).performClick();
        }
        TestSupport.settle(1000);
        assertEquals(shown, ShadowDialog.getLatestDialog());

        paidOrder("T1", LocalDate.now().minusDays(20), LocalDate.now().plusDays(60));
        // The window runs from 10 to 20 minutes ahead of now, so every online camera is outside
        // open hours.
        openHours(-600, 1200);
        DevicesActivity devices = TestSupport.start(DevicesActivity.class, new Intent(app, DevicesActivity.class));
        AdapterView<?> list = (AdapterView<?>) devices.findViewById(R.id.listview);
        waitRows(list, "餐厅|操场|大一班教室|午睡室  目前不在线");
        // The offline row is refused with a toast only after the mobile-data prompt is passed.
        tapRow(list, "午睡室  目前不在线");
        goOnMobileData();
        assertEquals("当前摄像头不在线", ShadowToast.getTextOfLatestToast());
        // An online camera outside the window gets the toast "不在开放时间段", which arrives
        // asynchronously, so the test waits for it.
        tapRow(list, "大一班教室");
        goOnMobileData();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "不在开放时间段".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A CheckTime answer with status 200 and body "Error" must start no player.
        StubServer.fail("/api/LiveStream/CheckTime", 200, "Error");
        tapRow(list, "大一班教室");
        goOnMobileData();
        TestSupport.settle(1000);
        assertNull(shadowOf(devices).getNextStartedActivity());
    }

    // ---- school bus ----

    @Test
    public void schoolBusShowsTheBusOrWarnsThatThereIsNone() {
        HomeActivity home = home(R.id.gardenRadioButton);
        // With the bus data as reset, the track screen lists the bus with its name and service
        // number.
        menu(home, "XCDW");
        TrackQueryActivity track = TestSupport.start(TrackQueryActivity.class, TestSupport.waitForStarted(home));
        waitShown(track.getWindow().getDecorView(), "阳光1号校车");
        assertShows(track.getWindow().getDecorView(), "校车在线|校车|阳光1号校车|定位服务号|S001-BUS-01");

        // With an empty bus map, the same menu item shows a toast and opens nothing.
        StubServer.set("{}", "buses", "services");
        menu(home, "XCDW");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "本园暂未开通校车定位".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void schoolBusSampleListOpensThePositionScreen() {
        // Uses no server data; the list shown is the screen's own after 200 ms.
        SchoolBusLocationActivity buses = TestSupport.start(SchoolBusLocationActivity.class, new Intent(app, SchoolBusLocationActivity.class));
        TestSupport.runFor(200);
        assertShows(buses.getWindow().getDecorView(), "1号车|查看位置|司机：|慢羊羊|跟车老师：|喜老师|路线：|小太阳幼儿园-滨江路-花园小区");
        assertShows(buses.getWindow().getDecorView(), "2号车|查看位置|司机：|灰太狼|跟车老师：|红老师");
        AdapterView<?> list = (AdapterView<?>) buses.findViewById(R.id.schoolBusListView);
        // getChildAt(0) is the first row that has been laid out, so the list must already be on
        // screen; the bus button opens the position screen.
        list.getChildAt(0).findViewById(R.id.busButton).performClick();
        SchoolBusLocationPositionActivity position = TestSupport.next(buses, SchoolBusLocationPositionActivity.class);
        assertShows(position.getWindow().getDecorView(), "校车位置|校车位置地图");
    }

    // ---- chat ----

    @Test
    public void chatSignsInToTheImServiceAndOpensTheChatHomeWithTheFriends() {
        HomeActivity home = home(R.id.gardenRadioButton);
        // "LT" signs in to the chat service: U003's display name becomes known to RongIM, and the
        // friends list shows U001 and U002 but not "赵老师".
        menu(home, "LT");
        MainActivity chat = TestSupport.start(MainActivity.class, TestSupport.waitForStarted(home));
        assertEquals("张小宝家长", RongIM.getInstance().getUserInfo("U003").getName());
        waitShown(chat.getWindow().getDecorView(), "王园长");
        assertShows(chat.getWindow().getDecorView(), "张小宝家长|ID：U003|好友");
        assertShows(chat.getWindow().getDecorView(), "王园长|U001");
        assertShows(chat.getWindow().getDecorView(), "李老师|U002");
        assertFalse(TestSupport.screen(chat).contains("赵老师"));
    }

    @Test
    public void chatTileLooksUpTheFriendsAndWarnsAnUnknownUser() {
        HomeActivity home = home(R.id.gardenRadioButton);
        // As U003, the friend tile starts nothing and shows no toast even after settling.
        home.findViewById(R.id.friendRL).performClick();
        TestSupport.settle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Changing the signed-in id directly to an unknown user makes the friend lookup fail with
        // a toast.
        BabyApplication.UserId = "U999";
        home.findViewById(R.id.friendRL).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "加载好友失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    // ---- the circle, the shop and the parenting item ----

    @Test
    public void circleShowsItsTwoTabsAndTheContactTree() {
        FriendActivity circle = TestSupport.start(FriendActivity.class, new Intent(app, FriendActivity.class));
        // Both tabs are shown on opening; the people tab loads the contact tree.
        assertShows(circle.getWindow().getDecorView(), "最新动态|感兴趣的人");
        circle.findViewById(R.id.peopleFriendRl).performClick();
        TestSupport.runFor(500);
        ExpandableListView tree = (ExpandableListView) circle.findViewById(R.id.peopleExpandableListView);
        assertShows(circle.getWindow().getDecorView(), "幼儿园|7人|班级|7人");
        // Group 1 is the class group; expanding it reveals its members with their numbers.
        tree.expandGroup(1);
        TestSupport.runFor(200);
        assertShows(circle.getWindow().getDecorView(), "班级|7人|张飞爸爸|10000000001|刘备爸爸");
    }

    @Test
    public void shopShowsEachCategoryAndTheDetailsPage() {
        // BuyFragment is hosted in a plain FragmentActivity. commitNow attaches it synchronously,
        // so its buttons can be found on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BuyFragment()).commitNow();
        host.findViewById(R.id.intelligentPositioningWatchRadioButton).performClick();
        BuyActivity watches = TestSupport.next(host, BuyActivity.class);
        TestSupport.runFor(200);
        // The watch category lists four products.
        assertEquals(4, ((RecyclerView) watches.findViewById(R.id.buyRecyclerView)).getAdapter().getItemCount());
        assertShows(watches.getWindow().getDecorView(), "儿童智能电话手表学生手环插卡触摸屏GPS定位通话防水男孩女孩");

        host.findViewById(R.id.intelligentToyRadioButton).performClick();
        BuyActivity toys = TestSupport.next(host, BuyActivity.class);
        // The toy category's list is given no adapter.
        assertNull(((RecyclerView) toys.findViewById(R.id.buyRecyclerView)).getAdapter());

        // The title image of the watch screen opens the details page.
        watches.findViewById(R.id.imageViewTitle).performClick();
        BuyDetailsPageActivity details = TestSupport.next(watches, BuyDetailsPageActivity.class);
        TestSupport.runFor(200);
        assertShows(details.getWindow().getDecorView(), "2017新款夏装女童T恤梦幻闪光系列");
    }

    @Test
    public void parentItemShowsItsPage() {
        ParentItemActivity item = TestSupport.start(ParentItemActivity.class, new Intent(app, ParentItemActivity.class));
        // The whole screen text is exactly the title followed by the empty-content note.
        assertEquals("育儿|暂无内容", TestSupport.screen(item));
    }
}
