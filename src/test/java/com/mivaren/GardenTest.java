/*
 * Drives the Garden tab's screens under Robolectric against StubServer and checks both what each
 * screen shows and what the server records. Each test first picks a role through TestSupport, then
 * starts activities with explicit intents or follows the intents they start. It then waits on
 * polled conditions, because replies arrive asynchronously. StubServer.state, set and fail read
 * the server's JSON, replace parts of it, or make a path answer with a chosen status and body.
 * setUp resets all of this before every test because the server outlives single tests. Lists are
 * checked through their attached rows, each row flattened into its texts joined with "|".
 */
package com.mivaren;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaren.activity.ActivityListViewActivity;
import com.mivaren.baidu.activity.TrackQueryActivity;
import com.mivaren.rongcloud.ui.activity.MainActivity;
import com.mivaren.activity.ApplyChildrenActivity;
import com.mivaren.activity.ApplyTeacherActivity;
import com.mivaren.activity.BabyGrowRecordActivity;
import com.mivaren.activity.BabyGrowthActivity;
import com.mivaren.activity.BabyGrowthRecordActivity;
import com.mivaren.activity.BabyRecipesActivity;
import com.mivaren.activity.BabySchoolActivity;
import com.mivaren.activity.BabySchoolListViewActivity;
import com.mivaren.activity.CardAttendanceActivity;
import com.mivaren.activity.ClassPresentationInfoActivity;
import com.mivaren.activity.HomeActivity;
import com.mivaren.activity.NoticeActivity;
import com.mivaren.activity.NoticeContentActivity;
import com.mivaren.activity.NoticeReleaseActivity;
import com.mivaren.activity.ParentFragmentPlayArticleActivity;
import com.mivaren.activity.ParentFragmentPlayAudioActivity;
import com.mivaren.activity.ParentFragmentPlayVideoActivity;
import com.mivaren.activity.PrincipalMailboxActivity;
import com.mivaren.activity.ReplyActivity;
import com.mivaren.activity.SubstituteActivity;
import com.mivaren.activity.SubstituteRecordParentActivity;
import com.mivaren.activity.SubstituteRecordTeacherActivity;
import com.mivaren.app.BabyApplication;
import com.mivaren.dialog.AvatarDialog;
import com.mivaren.util.Utils;
import com.mivaren.yuanjian.activity.DevicesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Garden tab: the dashboard and its menu, notices, the principal's mailbox, pick-up by proxy, baby
 * school and baby growth.
 */
@RunWith(AppTestRunner.class)
public class GardenTest {

    /**
     * The application of the current test's sandbox; setUp replaces it before every test.
     */
    private Application app;

    /**
     * The server is shared across the JVM, so without the reset a test would see the records and
     * the forced failures left by the one before it.
     */
    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the camera and album steps of the pick-up tests open without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    // ---- helpers ----

    private static void waitFor(Callable<Boolean> condition) {
        TestSupport.waitFor(condition);
    }

    /** Waits until the activity shows every text. */
    private static void shows(final Activity activity, final String... texts) {
        // The screen text is read again on every poll, and all texts must be present in the same
        // read. A plain substring match is used, so a short text such as "5" passes wherever those
        // characters appear.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String screen = TestSupport.screen(activity);
                for (String text : texts) {
                    if (!screen.contains(text)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private <T extends Activity> T start(Class<T> type) {
        // Builds an explicit intent for the class with no extras, for screens that need none.
        return TestSupport.start(type, new Intent(app, type));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The row of a list (or grid) that shows the text, or null. */
    private static View findRow(AdapterView<?> list, String text) {
        // Only the list's attached children are searched, so a row that is not laid out is not
        // found. The first child whose joined texts contain the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", TestSupport.texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of a list (or grid) that shows the text, once it is there. */
    private static View row(final AdapterView<?> list, final String text) {
        // The callable can only report true or false, so once it succeeds the row is looked up a
        // second time to return it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findRow(list, text) != null;
            }
        });
        return findRow(list, text);
    }

    private static void clickRow(AdapterView<?> list, String text) {
        View row = row(list, text);
        // The adapter position and id are taken from the row itself, so performItemClick calls the
        // listener with the same arguments a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static String rowText(AdapterView<?> list, String text) {
        // Joins the row's texts with "|", giving strings such as "系统通知|1|…" that the tests compare
        // whole or by prefix and suffix.
        return String.join("|", TestSupport.texts(row(list, text)));
    }

    private static Intent started(Activity from, Class<?> expected) {
        // Each call consumes one recorded start, so successive calls check successive starts in
        // order. A test that expects nothing may not leave an unchecked start behind.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static JsonObject state(String... path) {
        // Parses the server's JSON at the given path as an object.
        return JsonParser.parseString(StubServer.state(path)).getAsJsonObject();
    }

    private static JsonArray list(String member) {
        // The array stored under "garden" at the given member, such as "notices", "suggestions" or
        // "proxies".
        return JsonParser.parseString(StubServer.state("garden", member)).getAsJsonArray();
    }

    private static JsonObject last(String member) {
        JsonArray all = list(member);
        // The newest entry; this throws if the array is empty, which none of the callers expect.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static String day(int daysAgo, String pattern) {
        // Counts back from today in the default time zone, matching the dates the app fills in
        // from the same clock. For example, day(6, "yyyy-MM-dd") is the start of the record
        // screen's default range.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * A depth-first search that may return the root itself. It is used to reach the picker widget
     * inside a dialog's decor view.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The latest dialog must be an AlertDialog. The short run afterwards lets the work the button
     * posts complete before the test reads the result.
     */
    private static void pressPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.runFor(100);
    }

    // ---- 家园 ----

    /** Starts the home screen as login leaves it and opens the 家园 tab once its menu has loaded. */
    private ActivityController<HomeActivity> openGarden() {
        // setup() takes the activity through create, start and resume, like arriving after login;
        // the tab button then switches to 家园.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        final HomeActivity home = controller.get();
        home.findViewById(R.id.gardenRadioButton).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView menu = (RecyclerView) home.findViewById(R.id.contentRecyclerView);
                // The wait also requires every item to be attached as a child, because menu() and
                // tap() read children and would otherwise see a partial menu.
                return menu != null && menu.getAdapter().getItemCount() > 0 && menu.getChildCount() == menu.getAdapter().getItemCount();
            }
        });
        return controller;
    }

    private HomeActivity garden() {
        // Returns only the activity; tests that need to drive the lifecycle later call openGarden
        // and keep the controller.
        return openGarden().get();
    }

    /** Menu items as "name" or "name(badge)". */
    private static List<String> menu(HomeActivity home) {
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.contentRecyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            TextView badge = (TextView) item.findViewById(R.id.noticeItemNumberTextView);
            String name = ((TextView) item.findViewById(R.id.menuItemTextView)).getText().toString();
            // The badge counts only when visible, so an item with no unread entries appears as its
            // bare name.
            out.add(badge.getVisibility() == View.VISIBLE ? name + "(" + badge.getText() + ")" : name);
        }
        return out;
    }

    private static void tap(HomeActivity home, String name) {
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.contentRecyclerView);
        // Matches the exact name without the badge, so "通知" is found even while it shows "通知(4)".
        // A missing item fails the test instead of returning silently.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.menuItemTextView)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        fail("no menu item " + name);
    }

    /** Whether the app has a request to this path on its way (the stand-in holds it while the test holds its lock). */

    @Test
    public void gardenShowsTheNamesTheAdsAndEachRolesMenuWithUnreadCounts() {
        TestSupport.asParent();
        final HomeActivity home = garden();
        assertEquals("阳光幼儿园", TestSupport.text(home, R.id.schoolNameTextViewFragmentGarden));
        assertEquals("张小宝家长", TestSupport.text(home, R.id.nameGardenTextView));
        assertEquals("大一班", TestSupport.text(home, R.id.gradeGardenTextView));
        // Besides the items, the order and each unread count are compared, so a change in the
        // seeded notices changes this string.
        assertEquals("[宝宝在线, 刷卡签到, 校车定位, 宝宝食谱, 活动视频, 班级展示, 通知(4), 宝宝学堂, 聊天, 宝宝代接, 园长信箱, 宝宝成长]",
                menu(home).toString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both banner images must end up with a Picasso drawable, which shows the advert
                // pictures were fetched and bound, not only laid out.
                return String.valueOf(((ImageView) home.findViewById(R.id.top_img)).getDrawable()).contains("PicassoDrawable")
                        && String.valueOf(((ImageView) home.findViewById(R.id.buttom_img)).getDrawable()).contains("PicassoDrawable");
            }
        });

        TestSupport.asTeacher();
        HomeActivity teacher = garden();
        // The teacher's menu stops at 宝宝代接, and that item opens the teacher's record list rather
        // than the parent's.
        assertEquals("[宝宝在线, 刷卡签到, 校车定位, 宝宝食谱, 活动视频, 班级展示, 通知(2), 宝宝学堂, 聊天, 宝宝代接]", menu(teacher).toString());
        tap(teacher, "宝宝代接");
        started(teacher, SubstituteRecordTeacherActivity.class);

        TestSupport.asPrincipal();
        // The principal has no 宝宝在线, 宝宝代接 or 宝宝成长 but sees one unread letter on 园长信箱.
        assertEquals("[刷卡签到, 校车定位, 宝宝食谱, 活动视频, 班级展示, 通知(1), 宝宝学堂, 聊天, 园长信箱(1)]", menu(garden()).toString());
    }

    @Test
    public void eachMenuItemAndTheMessageIconOpenTheirScreen() {
        TestSupport.asParent();
        final HomeActivity home = garden();
        // These items start their screen straight from the click, so each started() can run right
        // after the tap without waiting.
        Object[][] items = {{"刷卡签到", CardAttendanceActivity.class}, {"宝宝食谱", BabyRecipesActivity.class},
                {"活动视频", ActivityListViewActivity.class}, {"班级展示", ClassPresentationInfoActivity.class},
                {"通知", NoticeActivity.class}, {"宝宝学堂", BabySchoolActivity.class}, {"宝宝代接", SubstituteRecordParentActivity.class},
                {"园长信箱", PrincipalMailboxActivity.class}, {"宝宝成长", BabyGrowthActivity.class}};
        for (Object[] item : items) {
            tap(home, (String) item[0]);
            started(home, (Class<?>) item[1]);
        }
        // The message icon in the header leads to the same notice list as the 通知 item.
        home.findViewById(R.id.newsImageViewRl).performClick();
        started(home, NoticeActivity.class);

        // 宝宝在线 signs in to the camera service with the class code first
        tap(home, "宝宝在线");
        // This start happens only after a reply arrives, so the test polls the recorded starts
        // with peek, which does not consume them.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        started(home, DevicesActivity.class);
        // 校车定位 asks for the school's bus first, 聊天 signs in to the IM service first
        for (Object[] item : new Object[][]{{"校车定位", TrackQueryActivity.class}, {"聊天", MainActivity.class}}) {
            tap(home, (String) item[0]);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(home).peekNextStartedActivity() != null;
                }
            });
            started(home, (Class<?>) item[1]);
        }
    }

    // ---- 通知 ----

    @Test
    public void noticesListTheCategoriesAndReadingOneClearsItsCount() {
        TestSupport.asParent();
        ActivityController<HomeActivity> home = openGarden();
        tap(home.get(), "通知");
        // The notice screen is built from the exact intent the tab started, so it gets whatever
        // extras the tab put in.
        ActivityController<NoticeActivity> notices = Robolectric.buildActivity(NoticeActivity.class, started(home.get(), NoticeActivity.class)).setup();
        AdapterView<?> list = (AdapterView<?>) notices.get().findViewById(R.id.noticeListView);
        // Each row reads category, unread count, time, and then title and content joined by a
        // colon.
        assertEquals("系统通知|1|2025-03-01 09:00|系统升级：本周六晚系统维护两小时", rowText(list, "系统通知"));
        assertEquals("园长消息|1|2025-03-03 10:00|春季运动会：下周五上午举行亲子运动会，请家长准时参加", rowText(list, "园长消息"));
        assertTrue(rowText(list, "老师消息").startsWith("老师消息|1|"));
        assertEquals("刷卡提醒|1|2025-03-05 08:05|入园：张小宝 08:05 刷卡入园", rowText(list, "刷卡提醒"));
        // The add button is hidden for a parent; only principal and teacher may publish.
        assertEquals(View.GONE, notices.get().findViewById(R.id.noticeImageViewRl).getVisibility());

        clickRow(list, "园长消息");
        Intent intent = started(notices.get(), NoticeContentActivity.class);
        // The extra "Wu" carries the category of the clicked row, here "2" for 园长消息.
        assertEquals("2", intent.getStringExtra("Wu"));
        NoticeContentActivity content = TestSupport.start(NoticeContentActivity.class, intent);
        assertEquals("园长消息", TestSupport.text(content, R.id.textNotice));
        shows(content, "王园长", "2025-03-03 10:00", "春季运动会：下周五上午举行亲子运动会，请家长准时参加");
        // Opening the content screen marks the principal's notice as read by the parent, whose
        // user id is U003.
        assertTrue(list("notices").get(1).getAsJsonObject().getAsJsonArray("ReadBy").toString().contains("U003"));

        // back on the list and then on the 家园 tab, the notice no longer counts as unread
        notices.pause().resume();
        final AdapterView<?> again = (AdapterView<?>) notices.get().findViewById(R.id.noticeListView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = findRow(again, "园长消息");
                return row != null && String.join("|", TestSupport.texts(row)).equals("园长消息|2025-03-03 10:00|春季运动会：下周五上午举行亲子运动会，请家长准时参加");
            }
        });
        // Returning to the home screen through stop and restart makes it refresh the tab, and the
        // badge drops from 4 to 3.
        home.pause().stop().restart().start().resume();
        final HomeActivity back = home.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu(back).contains("通知(3)");
            }
        });
    }

    @Test
    public void principalAndTeacherPublishNoticesThatTheParentsSee() throws InterruptedException {
        // Each entry is a role, a title and a content; "1" publishes as principal and "2" as
        // teacher.
        String[][] senders = {{"1", "放假通知", "清明节放假三天"}, {"2", "春游", "周三去植物园，请穿运动鞋"}};
        for (String[] sender : senders) {
            if ("1".equals(sender[0])) {
                TestSupport.asPrincipal();
            } else {
                TestSupport.asTeacher();
            }
            NoticeActivity notices = start(NoticeActivity.class);
            assertEquals(View.VISIBLE, notices.findViewById(R.id.noticeImageViewRl).getVisibility());
            notices.findViewById(R.id.noticeImageViewRl).performClick();
            // Only the title is typed first, so the first publish must be refused for the missing
            // content.
            NoticeReleaseActivity release = TestSupport.next(notices, NoticeReleaseActivity.class);
            type(release, R.id.releaseNoticeTitleEditText, sender[1]);
            release.findViewById(R.id.publishNoticeTextViewRl).performClick();
            TestSupport.waitForToast("标题或内容不能为空");
            Thread.sleep(2100);
            type(release, R.id.releaseNoticeContentEditText, sender[2]);
            release.findViewById(R.id.publishNoticeTextViewRl).performClick();
            TestSupport.waitForToast("发布成功");
            assertTrue(release.isFinishing());
        }
        // The four seeded notices plus the two published here.
        assertEquals(6, list("notices").size());
        JsonObject teachers = last("notices");
        // The teacher's notice goes out as type 3 and is addressed to class C01.
        assertEquals(3, teachers.get("NotifyType").getAsInt());
        assertEquals("C01", teachers.get("To").getAsString());
        assertEquals("春游", teachers.get("Title").getAsString());

        TestSupport.asParent();
        NoticeActivity parent = start(NoticeActivity.class);
        AdapterView<?> list = (AdapterView<?>) parent.findViewById(R.id.noticeListView);
        // The principal's category now holds two unread notices, and its preview shows the newest
        // one.
        assertTrue(rowText(list, "园长消息").startsWith("园长消息|2|"));
        assertTrue(rowText(list, "园长消息").endsWith("|放假通知：清明节放假三天"));
        assertTrue(rowText(list, "老师消息").endsWith("|春游：周三去植物园，请穿运动鞋"));
        clickRow(list, "老师消息");
        NoticeContentActivity content = TestSupport.next(parent, NoticeContentActivity.class);
        // The content screen lists every notice of the category, so the new one and the seeded one
        // appear together.
        shows(content, "李老师", "春游：周三去植物园，请穿运动鞋", "手工材料：明天请带一个空纸盒");
    }

    // ---- 园长信箱 ----

    @Test
    public void parentSendsALetterAnonymouslyAndSeesTheRepliesInTheList() {
        TestSupport.asParent();
        PrincipalMailboxActivity mailbox = start(PrincipalMailboxActivity.class);
        // A parent's mailbox is titled 投诉建议, while the principal's is titled 园长信箱.
        assertEquals("投诉建议", TestSupport.text(mailbox, R.id.principalMailboxTextView));
        shows(mailbox, "放学时门口太拥挤", "希望午饭多一些蔬菜", "已和食堂商量，下周起每餐加一道蔬菜");

        mailbox.findViewById(R.id.sendOutRl).performClick();
        TestSupport.waitForToast("投诉建议不能为空");
        type(mailbox, R.id.editTextMailbox, "滑梯旁边的地垫坏了");
        ((CheckBox) mailbox.findViewById(R.id.anonymous)).setChecked(true);
        // a failed request, then a refusal: the progress dialog goes and the parent is told
        for (String[] reply : new String[][]{{"500", ""}, {"200", "{\"LyStatus\": \"ERROR\"}"}}) {
            // Two failures are tried in turn: a 500 with an empty body, then a 200 whose LyStatus
            // is ERROR. Both must end in the failure toast with the progress dialog dismissed.
            StubServer.fail("/api/Suggestions/ParentsSend", Integer.parseInt(reply[0]), reply[1]);
            // Cleared on each pass so the wait cannot be satisfied by the toast of the previous
            // pass.
            ShadowToast.reset();
            mailbox.findViewById(R.id.sendOutRl).performClick();
            TestSupport.waitForToast("发送失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // The reset drops the forced failures so the third send goes through.
        StubServer.reset();
        mailbox.findViewById(R.id.sendOutRl).performClick();
        TestSupport.waitForToast("发送成功");
        // A successful send empties the input, and the list reloads with the new letter.
        assertEquals("", TestSupport.text(mailbox, R.id.editTextMailbox));
        shows(mailbox, "滑梯旁边的地垫坏了");
        JsonObject letter = last("suggestions");
        assertEquals("滑梯旁边的地垫坏了", letter.get("SugMsg").getAsString());
        assertTrue(letter.get("IsAnonymous").getAsBoolean());
        // The record still carries the parent's id even though the letter was sent anonymously.
        assertEquals("U003", letter.get("UserId").getAsString());
    }

    @Test
    public void principalRepliesAndTheLetterMovesToRepliedAndToTheParentsList() {
        TestSupport.asPrincipal();
        ActivityController<PrincipalMailboxActivity> controller = Robolectric.buildActivity(PrincipalMailboxActivity.class,
                new Intent(app, PrincipalMailboxActivity.class)).setup();
        final PrincipalMailboxActivity mailbox = controller.get();
        assertEquals("园长信箱", TestSupport.text(mailbox, R.id.principalMailboxTextView));
        // The principal gets the two tabbed lists instead of the parent's single list.
        assertEquals(View.GONE, mailbox.findViewById(R.id.principalMailboxListViewRl).getVisibility());
        AdapterView<?> noReply = (AdapterView<?>) mailbox.findViewById(R.id.noReplyListView);
        // The seeded anonymous letter shows 匿名 in place of the sender, followed by a 回复 action.
        assertEquals("匿名|2025-02-26 18:00|回复|放学时门口太拥挤", rowText(noReply, "放学时门口太拥挤"));

        mailbox.findViewById(R.id.replyRadioButton).performClick();
        AdapterView<?> replied = (AdapterView<?>) mailbox.findViewById(R.id.replyListView);
        assertEquals("张小宝家长|2025-02-20 19:30|希望午饭多一些蔬菜|2025-02-21 09:10|已和食堂商量，下周起每餐加一道蔬菜",
                rowText(replied, "希望午饭多一些蔬菜"));

        // Switched back first, because the reply action lives on rows of the 未回复 list.
        mailbox.findViewById(R.id.noReplyRadioButton).performClick();
        row(noReply, "放学时门口太拥挤").findViewById(R.id.replyTextViewRl).performClick();
        // The click stores the letter's id in this static field before it starts the reply screen.
        assertEquals("SUG2", BabyApplication.SugId);
        ReplyActivity reply = TestSupport.next(mailbox, ReplyActivity.class);
        reply.findViewById(R.id.sendOutReplyRl).performClick();
        TestSupport.waitForToast("回复的内容不能为空");
        type(reply, R.id.editTextReplyContent, "已请保安在门口疏导");
        reply.findViewById(R.id.sendOutReplyRl).performClick();
        TestSupport.waitForToast("回复成功");
        assertTrue(reply.isFinishing());
        // The reply lands on the second suggestion, which the principal had not answered until
        // now.
        assertEquals("已请保安在门口疏导", list("suggestions").get(1).getAsJsonObject().get("ReplyMsg").getAsString());

        // back in the mailbox the letter has left 未回复 for 已回复
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mailbox.findViewById(R.id.noReplyContentRl).getVisibility() == View.VISIBLE;
            }
        });
        mailbox.findViewById(R.id.replyRadioButton).performClick();
        assertTrue(rowText((AdapterView<?>) mailbox.findViewById(R.id.replyListView), "放学时门口太拥挤").endsWith("|已请保安在门口疏导"));

        TestSupport.asParent();
        PrincipalMailboxActivity parent = start(PrincipalMailboxActivity.class);
        // The parent's single list shows the principal's reply as the end of the letter's row.
        assertTrue(rowText((AdapterView<?>) parent.findViewById(R.id.principalMailboxListView), "放学时门口太拥挤").endsWith("|已请保安在门口疏导"));
    }

    // ---- 代接 ----

    /** One pick-up request of the seeded parent in the given status. */
    private static void request(String status) {
        // Replaces the whole proxies list with the one request P002 of parent U003 in class C01.
        // An image path is filled in only for status "3", the stage at which the hand-over photo
        // has been sent. A later StubServer.reset restores the seeded list, so tests call this
        // again after each reset.
        StubServer.set("[{\"ProxyId\": \"P002\", \"ParentId\": \"U003\", \"ClassesCde\": \"C01\", \"ApplyDate\": \"2025-03-06\","
                + "\"ApplyNme\": \"李叔叔\", \"ApplyRelation\": \"舅舅\", \"ApplyPhone\": \"13900000002\", \"ApplyDesc\": \"\","
                + "\"PickUpDate\": \"2025年03月06日17:00\", \"ApplyTime\": \"17:00\", \"ProxyStatus\": \"" + status + "\","
                + "\"ApplyImagePath\": \"" + ("3".equals(status) ? StubServer.FILES + "uncle.jpg" : "") + "\", \"ApplyRemark\": \"\","
                + "\"TeacherConsentApplyDate\": \"\", \"TeacherApplyAffirmDate\": \"\", \"ParentFeedBackDate\": \"\", \"TeacherLetGoDate\": \"\"}]",
                "proxies", "garden");
    }

    private static String status() {
        // Status codes as these tests use them: 1 waits for the teacher, 2 means the teacher
        // agreed, 3 means the photo was sent, 4 means the parent approved, 5 means the child was
        // let go, and 0 means the parent refused.
        return last("proxies").get("ProxyStatus").getAsString();
    }

    private static void status(final String expected) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The status is polled because the app updates the server asynchronously after a
                // click.
                return expected.equals(status());
            }
        });
    }

    /** Picks a new album picture with these bytes for the hand-over photo; returns its file. */
    private File pickFromAlbum(ApplyTeacherActivity teacher, byte[] bytes) throws Exception {
        // The avatar dialog's album choice starts a picker for a result. The test answers that
        // request itself.
        teacher.findViewById(R.id.replacementTeacherImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.avatarAlbumTextView).performClick();
        Intent album = shadowOf(teacher).getNextStartedActivityForResult().intent;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.jpg");
        // A MediaStore row is inserted so the returned uri resolves to a DATA path. The bytes are
        // then written there before the result is delivered, because the app reads that file when
        // handling the result.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        shadowOf(teacher).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
        return file;
    }

    private Intent detail(Class<?> type) {
        // P002 is the id that request() gives the single pick-up request.
        return new Intent(app, type).putExtra("WuProxyId", "P002");
    }

    @Test
    public void parentAppliesForAPickUpWithTheTimeFromThePicker() {
        TestSupport.asParent();
        SubstituteRecordParentActivity records = start(SubstituteRecordParentActivity.class);
        AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.substituteRecordListView);
        // The seeded finished request of the parent, with its completion label and the date and
        // time joined by two spaces.
        assertEquals("申请日期：|2025-02-18|代接完成|代接人：|张奶奶|关系：|奶奶|电话：|13900000001|代接时间：|2025-02-18  16:30",
                rowText(list, "张奶奶"));
        records.findViewById(R.id.addSubstituteRecordTitleRl).performClick();
        SubstituteActivity apply = TestSupport.next(records, SubstituteActivity.class);
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the submit is refused before any field check. The original
        // network info is restored afterwards so later requests go out.
        shadowOf(net).setActiveNetworkInfo(null);
        apply.findViewById(R.id.submitTextView).performClick();
        TestSupport.waitForToast("网络不可用，请检查网络设置");
        shadowOf(net).setActiveNetworkInfo(online);

        type(apply, R.id.nameEditText, "李叔叔");
        type(apply, R.id.relationshipEditText, "舅舅");
        type(apply, R.id.phoneEditText, "13900000002");
        apply.findViewById(R.id.submitTextView).performClick();
        // The time is still empty, and it is required along with name, relation and phone.
        TestSupport.waitForToast("姓名、关系、电话、时间的内容不能为空");
        apply.findViewById(R.id.timeEditText).performClick();
        // The picker sits inside the time dialog, so it is found by type under the dialog's decor
        // view.
        TimePicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TimePicker.class);
        picker.setCurrentHour(17);
        picker.setCurrentMinute(20);
        pressPositive();
        // The picker only sets the time; the date part is today in the app's Chinese date pattern,
        // with the time appended directly.
        String pickUp = day(0, "yyyy年MM月dd日") + "17:20";
        assertEquals(pickUp, TestSupport.text(apply, R.id.timeEditText));
        type(apply, R.id.contentEditText, "下班晚");
        // a failed request, then a refusal: the loading dialog closes and submit works again
        for (int code : new int[]{500, 200}) {
            ShadowToast.reset();
            StubServer.fail("/api/Proxy/Apply", code, "{\"LyStatus\":\"ERROR\"}");
            apply.findViewById(R.id.submitTextView).performClick();
            TestSupport.waitForToast("提交申请失败，请重新提交");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        StubServer.reset();
        apply.findViewById(R.id.submitTextView).performClick();
        // A successful submit opens a confirmation dialog, and confirming it closes the form.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.trueRl) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.trueRl).performClick();
        assertTrue(apply.isFinishing());

        JsonObject request = last("proxies");
        assertEquals("P002", request.get("ProxyId").getAsString());
        assertEquals(pickUp, request.get("PickUpDate").getAsString());
        // A new request starts at status "1", waiting for the teacher.
        assertEquals("1", request.get("ProxyStatus").getAsString());
        assertEquals("下班晚", request.get("ApplyDesc").getAsString());
        SubstituteRecordParentActivity again = start(SubstituteRecordParentActivity.class);
        // The new row shows the submission date, the waiting label and the pick-up time, with
        // today's date in the list's own format.
        assertTrue(rowText((AdapterView<?>) again.findViewById(R.id.substituteRecordListView), "李叔叔")
                .matches("申请日期：\\|" + day(0, "yyyy-MM-dd") + "\\|等待老师确认\\|.*\\|代接时间：\\|" + day(0, "yyyy-MM-dd") + "  17:20"));
        // a row recycled from a finished request (status 5) for a new one gets the plain background back
        AdapterView<?> rows = (AdapterView<?>) again.findViewById(R.id.substituteRecordListView);
        ListAdapter adapter = (ListAdapter) rows.getAdapter();
        // Position 1 is the finished request; its view is passed back as the convertView for
        // position 0. The new request must then get its own button colour rather than keep the one
        // set for the finished row.
        View recycled = adapter.getView(0, adapter.getView(1, null, rows), rows);
        assertEquals(0xFF43A047, ((ColorDrawable) recycled.findViewById(R.id.viewMoreButton).getBackground()).getColor());
        clickRow((AdapterView<?>) again.findViewById(R.id.substituteRecordListView), "李叔叔");
        // Clicking a row opens the parent's detail screen for that request id.
        assertEquals("P002", started(again, ApplyChildrenActivity.class).getStringExtra("WuProxyId"));
    }

    @Test
    public void teacherAgreesSendsThePhotoParentApprovesAndTeacherLetsTheChildGo() throws Exception {
        // The request waits for the teacher, so the list shows it as 等待老师确认 with the child's class
        // and card number.
        request("1");
        TestSupport.asTeacher();
        SubstituteRecordTeacherActivity records = start(SubstituteRecordTeacherActivity.class);
        AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.substituteRecordTeacherListView);
        assertTrue(rowText(list, "张小宝").contains("大一班"));
        assertTrue(rowText(list, "张小宝").contains("C01-0003"));
        assertTrue(rowText(list, "张小宝").contains("等待老师确认"));
        clickRow(list, "张小宝");
        ApplyTeacherActivity teacher = TestSupport.next(records, ApplyTeacherActivity.class);
        shows(teacher, "张小宝", "大一班", "C01-0003", "李叔叔", "舅舅", "13900000002", "2025年03月06日17:00", "2025-03-06");

        // the photo step follows only once the server has recorded the consent
        StubServer.fail("/api/Proxy/ConsentApply", 500, "");
        teacher.findViewById(R.id.agreeButton).performClick();
        TestSupport.settle(500);
        assertEquals(View.GONE, teacher.findViewById(R.id.include_replacement_comnfirmation_teacher).getVisibility());
        StubServer.reset();
        // The reset restored the seeded proxies, so the request is put back at status "1" before
        // agreeing again.
        request("1");
        teacher.findViewById(R.id.agreeButton).performClick();
        TestSupport.waitForToast("同意家长申请成功");
        shows(teacher, "发送给家长确认");
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.include_replacement_comnfirmation_teacher).getVisibility());
        assertEquals("2", status());
        // the photo of the person who came, from the camera
        teacher.findViewById(R.id.replacementTeacherImageView).performClick();
        // The dialog sits in a private field, and its fileName is where the camera is told to
        // write, so the test reads it through reflection.
        Field field = ApplyTeacherActivity.class.getDeclaredField("avatarDialog");
        field.setAccessible(true);
        AvatarDialog avatar = (AvatarDialog) field.get(teacher);
        avatar.findViewById(R.id.avatarCameraTextView).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(teacher).getNextStartedActivityForResult();
        assertEquals(1, camera.requestCode);
        // A real JPEG is written to that file, as a camera app would do before returning.
        try (FileOutputStream out = new FileOutputStream(avatar.fileName)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(teacher).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        type(teacher, R.id.editTextBabyRecipesContentTeacher, "本人到园，已核对身份证");
        teacher.findViewById(R.id.agreeTeacherButton).performClick();
        TestSupport.waitForToast("发送信息确认成功");
        shows(teacher, "正在等待家长确认代接人信息，请稍后");
        JsonObject request = last("proxies");
        assertEquals("3", request.get("ProxyStatus").getAsString());
        assertEquals("本人到园，已核对身份证", request.get("ApplyRemark").getAsString());
        // The image path stored by the server must serve exactly the bytes of the camera file, so
        // the upload does not change the photo.
        try (InputStream in = new URL(request.get("ApplyImagePath").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(avatar.fileName.toPath()), in.readAllBytes());
        }

        TestSupport.asParent();
        ApplyChildrenActivity parent = TestSupport.start(ApplyChildrenActivity.class, detail(ApplyChildrenActivity.class));
        shows(parent, "李叔叔", "舅舅", "13900000002", "2025年03月06日17:00", "本人到园，已核对身份证");
        assertEquals(View.VISIBLE, parent.findViewById(R.id.include_replacement_comnfirmation).getVisibility());
        // The parent approving moves the request to status "4" and shows the waiting message.
        parent.findViewById(R.id.agreeButton).performClick();
        shows(parent, "正在等待老师放行，请稍后");
        TestSupport.waitForToast("发送成功");
        assertEquals("4", status());

        TestSupport.asTeacher();
        ApplyTeacherActivity letGo = TestSupport.start(ApplyTeacherActivity.class, detail(ApplyTeacherActivity.class));
        shows(letGo, "家长已同意接走宝贝", "确认接走");
        // A failed let-go leaves the completion panel hidden.
        StubServer.fail("/api/Proxy/LetGo", 500, "");
        letGo.findViewById(R.id.backGenerationTeacherTextView).performClick();
        TestSupport.settle(500);
        assertEquals(View.GONE, letGo.findViewById(R.id.include_generation_completion).getVisibility());
        StubServer.reset();
        // The reset restored the seeded proxies, so the request is set back to "4", the state the
        // let-go screen expects.
        request("4");
        letGo.findViewById(R.id.backGenerationTeacherTextView).performClick();
        status("5");
        // The time the server recorded for the let-go must be what the completion panel shows.
        final String handedOver = last("proxies").get("TeacherLetGoDate").getAsString();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handedOver.equals(TestSupport.text(letGo, R.id.generationCompletionTimeTeacherTextView));
            }
        });
        assertEquals(View.VISIBLE, letGo.findViewById(R.id.include_generation_completion).getVisibility());

        TestSupport.asParent();
        ApplyChildrenActivity done = TestSupport.start(ApplyChildrenActivity.class, detail(ApplyChildrenActivity.class));
        // The parent's screen shows the same let-go time and also the completion panel.
        shows(done, last("proxies").get("TeacherLetGoDate").getAsString());
        assertEquals(View.VISIBLE, done.findViewById(R.id.include_generation_completion).getVisibility());
    }

    @Test
    public void aPhotoIsRequiredAndAParentWhoRefusesStopsTheHandOver() throws Exception {
        // The teacher has agreed but no photo has been chosen, so sending must be refused and the
        // status stays "2".
        request("2");
        TestSupport.asTeacher();
        ApplyTeacherActivity teacher = TestSupport.start(ApplyTeacherActivity.class, detail(ApplyTeacherActivity.class));
        shows(teacher, "李叔叔", "发送给家长确认");
        teacher.findViewById(R.id.agreeTeacherButton).performClick();
        TestSupport.waitForToast("代接人照片不能为空");
        assertEquals("2", status());
        // from the album: a picture that does not decode (as on a device), then a photo, whose file is left as it was
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pickFromAlbum(teacher, "not a picture".getBytes());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File photo = pickFromAlbum(teacher, jpeg.toByteArray());
        // Picking the photo must not rewrite the album file on disk.
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(photo.toPath()));
        // A 200 reply whose body is not JSON must still close the progress dialog.
        StubServer.fail("/api/Proxy/ApplyAffirmSend", 200, "Error");
        teacher.findViewById(R.id.agreeTeacherButton).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });

        // Moved on to status "3" by hand, since the send above was made to fail.
        request("3");
        TestSupport.asParent();
        ApplyChildrenActivity parent = TestSupport.start(ApplyChildrenActivity.class, detail(ApplyChildrenActivity.class));
        shows(parent, "请确认代接人信息", "李叔叔");
        // A failed refusal leaves the confirmation panel visible so the parent can try again.
        StubServer.fail("/api/Proxy/ConsentLetGo", 500, "");
        parent.findViewById(R.id.disagreeButton).performClick();
        TestSupport.waitForToast("发送失败");
        assertEquals(View.VISIBLE, parent.findViewById(R.id.include_replacement_comnfirmation).getVisibility());
        StubServer.reset();
        request("3");
        parent.findViewById(R.id.disagreeButton).performClick();
        shows(parent, "您已拒绝老师发送的代接人信息确认");
        // A refusal sets the status to "0".
        status("0");

        TestSupport.asTeacher();
        ApplyTeacherActivity refused = TestSupport.start(ApplyTeacherActivity.class, detail(ApplyTeacherActivity.class));
        shows(refused, "家长不同意接走宝贝");
        // After a refusal the teacher has no let-go button.
        assertEquals(View.GONE, refused.findViewById(R.id.backGenerationTeacherTextView).getVisibility());
    }

    // ---- 宝宝学堂 ----

    @Test
    public void babySchoolOpensACategoryWhoseItemsOpenTheArticleAudioAndVideoScreens() {
        TestSupport.asParent();
        // a category may come with an empty or no picture
        for (String part : new String[]{"Kindergarten", "PrimarySchool"}) {
            String list = StubServer.state("garden", "babySchool", part);
            StubServer.set(list.replace("]", ",{\"CyTypeImg\":\"\"},{}]"), part, "garden", "babySchool");
        }
        BabySchoolActivity school = start(BabySchoolActivity.class);
        shows(school, "语言启蒙", "数学思维", "艺术欣赏", "拼音识字", "幼小衔接");
        for (int id : new int[]{R.id.gridViewKindergarten, R.id.gridViewPrimarySchool}) {
            final AdapterView<?> grid = (AdapterView<?>) school.findViewById(id);
            // A fresh tile is built for position 0 so that its image can be watched while it
            // loads.
            final ImageView image = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageEncyclopediasItem);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return String.valueOf(image.getDrawable()).contains("PicassoDrawable");
                }
            });
            // the tile bound again to a category without a picture shows the placeholder
            for (int position = grid.getCount() - 2; position < grid.getCount(); position++) {
                grid.getAdapter().getView(position, (View) image.getParent(), grid);
                TestSupport.settle(200);
                assertTrue(image.getDrawable() instanceof GradientDrawable);
            }
        }
        clickRow((AdapterView<?>) school.findViewById(R.id.gridViewKindergarten), "语言启蒙");
        Intent intent = started(school, BabySchoolListViewActivity.class);
        // The category's id and title travel as extras to its item list.
        assertEquals("K1", intent.getStringExtra("WuBabySchoolId"));
        assertEquals("语言启蒙", intent.getStringExtra("WuBabySchoolTitle"));

        BabySchoolListViewActivity items = TestSupport.start(BabySchoolListViewActivity.class, intent);
        assertEquals("语言启蒙", TestSupport.text(items, R.id.playListViewTitleText));
        AdapterView<?> list = (AdapterView<?>) items.findViewById(R.id.playListView);
        // One category mixes items of the three kinds, and each kind opens its own player screen.
        shows(items, "和孩子一起读绘本", "亲子阅读的五个小方法", "小兔子乖乖", "认识颜色");
        clickRow(list, "和孩子一起读绘本");
        Intent article = started(items, ParentFragmentPlayArticleActivity.class);
        assertEquals("BS001", article.getStringExtra("Wu"));
        assertEquals("和孩子一起读绘本", article.getStringExtra("WuTitle"));
        clickRow(list, "小兔子乖乖");
        Intent audio = started(items, ParentFragmentPlayAudioActivity.class);
        // Audio gets the file URL, the item id and its picture rather than the id alone.
        assertEquals(StubServer.FILES + "bs002.mp3", audio.getStringExtra("Wu"));
        assertEquals("BS002", audio.getStringExtra("WuAudioId"));
        assertEquals(StubServer.FILES + "bs002.png", audio.getStringExtra("WuImgPath"));
        // on mobile data the video asks first
        clickRow(list, "认识颜色");
        // Nothing starts until the confirmation dialog is accepted.
        assertNull(shadowOf(items).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.trueLocalRl).performClick();
        Intent video = started(items, ParentFragmentPlayVideoActivity.class);
        assertEquals(StubServer.FILES + "bs003.mp4", video.getStringExtra("Wu"));
        assertEquals("认识颜色", video.getStringExtra("WuTitle"));
    }

    // ---- 宝宝成长 ----

    private static int rows(final RecyclerView list, final int expected) {
        // Waits for the expected count and at least one attached row, since the tests then read
        // child 0.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == expected && list.getChildCount() > 0;
            }
        });
        // Returns the count it waited for, so a call can stand in an expression.
        return expected;
    }

    private static void pickDate(int daysAgo) {
        // Today minus daysAgo in the default time zone, the same days that day() formats for the
        // assertions.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class)
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pressPositive();
    }

    @Test
    public void babyGrowthShowsTheLatestCardAndTheMeasurementsBetweenTwoPickedDates() {
        TestSupport.asParent();
        BabyGrowthActivity growth = start(BabyGrowthActivity.class);
        // The card shows the latest measurements and today's date.
        shows(growth, "张小宝", "男", "5", "109.8cm", "18.7kg", "36.6℃", "精神很好，午饭吃得多", day(0, "yyyy-MM-dd"));
        growth.findViewById(R.id.lookButton).performClick();
        BabyGrowthRecordActivity record = TestSupport.next(growth, BabyGrowthRecordActivity.class);
        // The record screen opens on the last seven days, from six days ago to today, which hold
        // four measurements with the newest first.
        assertEquals(day(6, "yyyy-MM-dd"), TestSupport.text(record, R.id.startTimeText));
        assertEquals(day(0, "yyyy-MM-dd"), TestSupport.text(record, R.id.endTimeText));
        RecyclerView list = (RecyclerView) record.findViewById(R.id.babyGrowthRecordRecyclerView);
        rows(list, 4);
        assertTrue(String.join("|", TestSupport.texts(list.getChildAt(0))).contains(day(0, "yyyy-MM-dd")));

        record.findViewById(R.id.startRl).performClick();
        // The range from 20 to 4 days ago holds two measurements, and the newer one, from 5 days
        // ago, comes first.
        pickDate(20);
        record.findViewById(R.id.endRl).performClick();
        pickDate(4);
        assertEquals(day(20, "yyyy-MM-dd"), TestSupport.text(record, R.id.startTimeText));
        record.findViewById(R.id.searchRl).performClick();
        rows(list, 2);
        assertEquals(Arrays.asList(day(5, "yyyy-MM-dd"), "5岁", "109.4", "18.5", "37.6", "有点发烧，已通知家长"),
                onlyValues(TestSupport.texts(list.getChildAt(0))));
    }

    /** The row's texts without its fixed labels. */
    private static List<String> onlyValues(List<String> texts) {
        // Labels end in a full-width colon, so dropping them leaves the values in display order.
        List<String> out = new ArrayList<>();
        for (String t : texts) {
            if (!t.endsWith("：")) {
                out.add(t);
            }
        }
        return out;
    }

    @Test
    public void growthScreensStayOpenWhenTheReplyIsNotJson() {
        TestSupport.asParent();
        // One reply is an HTML page and the other is a bare word; neither is JSON.
        StubServer.fail("/api/ChildHealth/SelectTrend", 200, "<!DOCTYPE html>");
        StubServer.fail("/api/ChildHealth/SelectDetailList", 200, "Error");
        BabyGrowRecordActivity charts = start(BabyGrowRecordActivity.class);
        BabyGrowthRecordActivity record = start(BabyGrowthRecordActivity.class);
        // There is nothing to wait for, so the test lets half a second pass and then checks that
        // both screens stayed empty without failing.
        TestSupport.settle(500);
        assertNull(((LineChart) charts.findViewById(R.id.tLinchart)).getData());
        assertEquals(0, ((RecyclerView) record.findViewById(R.id.babyGrowthRecordRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void growthChartsDrawTheHeightWeightAndTemperatureTrend() {
        TestSupport.asParent();
        final BabyGrowRecordActivity charts = start(BabyGrowRecordActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LineChart) charts.findViewById(R.id.tLinchart)).getData() != null;
            }
        });
        int[] ids = {R.id.hLinchart, R.id.wLinchart, R.id.tLinchart};
        // The six points per chart, in order: height, weight and temperature.
        float[][] values = {{108.5f, 109.0f, 109.4f, 109.5f, 109.6f, 109.8f}, {18.2f, 18.4f, 18.5f, 18.4f, 18.6f, 18.7f},
                {36.6f, 36.8f, 37.6f, 36.9f, 36.5f, 36.6f}};
        // A short run lets the charts lay out before their widths are read.
        TestSupport.runFor(20);
        // Each chart must be at least as wide as the screen as Utils reports it.
        int screen = Utils.getScreenWidth(app);
        for (int i = 0; i < ids.length; i++) {
            assertTrue("chart laid out narrower than the screen", charts.findViewById(ids[i]).getWidth() >= screen);
            LineData data = ((LineChart) charts.findViewById(ids[i])).getData();
            // The x labels run from 30 days ago to today, at the first and the sixth point.
            assertEquals(day(30, "MM-dd"), data.getXVals().get(0));
            assertEquals(day(0, "MM-dd"), data.getXVals().get(5));
            for (int p = 0; p < 6; p++) {
                assertEquals(values[i][p], data.getDataSets().get(0).getYVals().get(p).getVal(), 0.001f);
            }
        }
    }
}
