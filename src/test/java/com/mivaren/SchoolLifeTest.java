/*
 * Robolectric tests that drive the school-life screens against StubServer: card-swipe attendance
 * for the parent, teacher and principal roles, the weekly recipes and their publishing, class
 * showcase posts with likes, shares, comments, publishing and deleting, and activity video
 * playback and sharing. Each test first picks a role through TestSupport, then opens screens,
 * changes what StubServer answers with set and fail, and reads stored results back with
 * StubServer.state. setUp resets StubServer before every test, so a failure or reply injected by
 * one test never reaches the next. The small helpers start screens, wait on conditions, lay lists
 * out and flatten them to text, and simulate touches, date picks and video surfaces.
 */
package com.mivaren;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.luck.picture.lib.PictureSelectorActivity;
import com.mivaren.activity.ActivityListViewActivity;
import com.mivaren.activity.ActivityListViewVideoActivity;
import com.mivaren.activity.BabyRecipesActivity;
import com.mivaren.activity.BabyRecipesPreviewActivity;
import com.mivaren.activity.BabyRecipesReleaseActivity;
import com.mivaren.activity.CardAttendanceActivity;
import com.mivaren.activity.CardAttendancePrincipalActivity;
import com.mivaren.activity.CardGradeAttendancePrincipalActivity;
import com.mivaren.activity.CardRecordAttendancePrincipalActivity;
import com.mivaren.activity.CeVideoActivity;
import com.mivaren.activity.ClassPresentationActivity;
import com.mivaren.activity.ClassPresentationAddActivity;
import com.mivaren.activity.ClassPresentationCommentActivity;
import com.mivaren.activity.ClassPresentationInfoActivity;
import com.mivaren.activity.ClassPresentationPreviewActivity;
import com.mivaren.activity.ClassPresentationSendCeActivity;
import com.mivaren.app.BabyApplication;
import com.mivaren.dialog.AvatarDialog;
import com.mivaren.image.ImageBucketChooseActivity;
import com.mivaren.image.ImageZoomActivity;
import com.mivaren.model.ImageItem;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Garden tab II: card attendance, recipes, class showcase and activity videos.
 */
@RunWith(AppTestRunner.class)
public class SchoolLifeTest {

    /**
     * ISO form yyyy-MM-dd, computed once when the class loads. Expected rows are built from it, so
     * they match whatever day the run happens on.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * minusDays crosses month and year boundaries, so on the first of a month this is the last day
     * of the month before.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /**
     * Runs before every test. Several tests call StubServer.fail or set, and some call reset
     * partway through to clear a failure before the next step.
     */
    @Before
    public void setUp() {
        // Without this, an injected failure such as the one on the swipe-day endpoint would make
        // later tests fail in unrelated places.
        StubServer.reset();
    }


    /**
     * Starts a screen with a bare explicit Intent that carries no extras. Screens that need extras
     * such as classId, dynamicId or Wu are started with TestSupport.start and their own Intent.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return TestSupport.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The whole screen text is read again on every check, so the wait only ends once the reply has
     * been bound to a view. A text that is already shown ends it at once.
     */
    private static void waitForText(final Activity activity, final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.screen(activity).contains(text);
            }
        });
    }

    /**
     * Checks for exact equality rather than containment, so a label that toggles between two words
     * is told apart exactly. Calling equals on the expected label means a null read from the view
     * gives false instead of throwing.
     */
    private static void waitForLabel(final Activity activity, final int id, final String label) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return label.equals(TestSupport.text(activity, id));
            }
        });
    }

    /** Texts of the rows of a list (ListView or RecyclerView), row by row. */
    private static String rows(ViewGroup list) {
        // Measuring and laying the list out at an exact 1080 by 4000 px gives it a size without a
        // window, so the adapter creates its row views. Both list kinds only create children for
        // rows that fit, so any row beyond 4000 px would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder out = new StringBuilder();
        // Produces one line per child: that row's texts joined by single spaces, ending in a
        // newline. An empty list gives "", which parentSeesTodaysSwipesThenAnotherDay compares
        // against.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(String.join(" ", TestSupport.texts(list.getChildAt(i)))).append('\n');
        }
        return out.toString();
    }

    /** Drags a list up with a finger, as a user pulls for more. */
    private static void drag(View list) {
        // All four events share t as their down time, and their event times step by 300 ms, giving
        // 0, 300, 600 and 900 ms.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position. The finger goes down at 300, moves to 250, then
        // to 150, and lifts at 150, so it travels 150 px upward at x 100. That scrolls the content
        // toward its end, which is what triggers a load-more.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}};
        for (int i = 0; i < moves.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 * i, moves[i][0], 100, moves[i][1], 0));
        }
        // Gives the list and any load-more request a second of simulated time after the finger
        // lifts.
        TestSupport.runFor(1000);
    }

    /** Picks a day in the date picker dialog the screen shows and confirms it. */
    private static void pickDay(LocalDate day) {
        // Takes the latest dialog to be the screen's date dialog. The picker is found two levels
        // down: the first child of the first child of the custom frame.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        // DatePicker months start at zero, so a day in March (month value 3) is set as 2. Year and
        // day of month pass through unchanged.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Clicking the positive button is what delivers the date to the screen's listener.
        // Updating the picker alone does not.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The video's surface comes up. */
    private static void surfaceCreated(Activity video) {
        // Robolectric gives a SurfaceView a fake holder that never creates a surface by itself.
        // Calling every registered callback's surfaceCreated stands for the moment the surface
        // becomes usable, which the video screen needs before it can play.
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    private static void openCardService(String endDate) {
        // Stores a card-service reply under the user key U003, the account the parent tests act as
        // (its likes appear under U003). endDate is pasted into the JSON unquoted-escaped, so it
        // must be a plain ISO date. Without this reply, the service counts as not opened.
        StubServer.set("{\"Open\":true,\"EndDate\":\"" + endDate + "\"}", "U003", "schoolLife", "cardService");
    }

    // ---- 刷卡签到 ----

    @Test
    public void principalPagesThroughTheRecordsAndFiltersByClass() {
        // An empty classId asks for every class, and time is the day whose swipe records are
        // listed.
        TestSupport.asPrincipal();
        CardRecordAttendancePrincipalActivity records = TestSupport.start(CardRecordAttendancePrincipalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardRecordAttendancePrincipalActivity.class).putExtra("classId", "").putExtra("time", TODAY));
        final Spinner classes = (Spinner) records.findViewById(R.id.allRecordSpinner);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.cardRecordRc);
        // The first page holds 10 rows, and the spinner gets its adapter once the class list has
        // arrived. Both must be true before the page is checked.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classes.getAdapter() != null && list.getAdapter().getItemCount() == 10;
            }
        });
        assertEquals(View.VISIBLE, classes.getVisibility());
        // Three entries: the all-classes entry at position 0, then the two classes.
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("全部班级", classes.getAdapter().getItem(0));
        String page = rows(list);
        assertTrue(page.startsWith("张小宝 大一班 " + TODAY + " 07:52 入园 正常\n"));
        assertTrue(page.contains("李明明 大一班 " + TODAY + " 08:45 入园 迟到\n"));
        // the spinner's own first selection reloads page 1: that reply lands before the next page is asked for
        TestSupport.runFor(100);
        // A running-call count of zero on the shared OkHttp client's dispatcher means no reply is
        // still in flight, so the spinner's reload of page 1 cannot land after the second page is
        // appended.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        // the user has scrolled to the last row before dragging on
        list.scrollToPosition(9);
        TestSupport.runFor(100);
        // Dragging from the last row asks for the next page. The wait expects 12 rows, which are
        // the 10 already shown plus 2 more.
        drag(list);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        assertTrue(rows(list).contains("周子豪 中一班 " + TODAY + " 16:50 离园 正常"));

        // Position 2 is the second class, after the all-classes entry. The reload replaces the
        // rows with that class's 6, so the first class's name no longer appears.
        classes.setSelection(2);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        assertFalse(rows(list).contains("大一班"));
    }

    @Test
    public void parentSeesTodaysSwipesThenAnotherDay() {
        TestSupport.asParent();
        // An end date three months ahead keeps both the expired notice and the due-soon toast out
        // of the way.
        openCardService(LocalDate.now().plusMonths(3).toString());
        CardAttendanceActivity card = open(CardAttendanceActivity.class);
        waitForText(card, "张小宝");
        assertEquals("大一班", TestSupport.text(card, R.id.gradeTextView));
        assertEquals(TODAY + " 16:40", TestSupport.text(card, R.id.cardTimeTextView));
        assertEquals("36.6", TestSupport.text(card, R.id.TemperatureTextView));
        // The button that leads to the school or class overview is hidden for a parent. The
        // teacher and principal tests click it.
        assertEquals(View.GONE, card.findViewById(R.id.rightCardRl).getVisibility());
        String today = rows((ListView) card.findViewById(R.id.cardAttendanceListView));
        // The newest swipe comes first. The header shows the latest swipe time and its
        // temperature, 36.6, and the arrival swipe follows with 36.5.
        assertEquals(TODAY + " 16:40 离园 正常 体温： 36.6\n" + TODAY + " 07:52 入园 正常 体温： 36.5\n", today);
        assertEquals(3, ((Banner) card.findViewById(R.id.banner)).getChildCount());

        // This area opens the date dialog that pickDay fills in and confirms.
        card.findViewById(R.id.cardSearchRl).performClick();
        pickDay(LocalDate.now().minusDays(1));
        // A swipe time from the day before shows that the list was reloaded for the picked day.
        // The header temperature follows it, changing to 36.8.
        waitForText(card, YESTERDAY + " 16:38");
        assertEquals(YESTERDAY, TestSupport.text(card, R.id.textTime));
        assertTrue(rows((ListView) card.findViewById(R.id.cardAttendanceListView)).contains(YESTERDAY + " 08:01 入园 正常 体温： 36.4"));
        assertEquals("36.8", TestSupport.text(card, R.id.TemperatureTextView));

        // a failed request leaves the day shown; a reply without a list shows no rows
        StubServer.fail("/api/SwipingCard/Day", 500, "");
        card.findViewById(R.id.cardSearchRl).performClick();
        pickDay(LocalDate.now());
        TestSupport.settle(500);
        assertTrue(rows((ListView) card.findViewById(R.id.cardAttendanceListView)).contains(YESTERDAY + " 08:01"));
        // An HTTP 200 reply whose body carries only an error status and no list empties the rows,
        // so rows returns "".
        StubServer.fail("/api/SwipingCard/Day", 200, "{\"LyStatus\":\"ERROR\"}");
        card.findViewById(R.id.cardSearchRl).performClick();
        pickDay(LocalDate.now());
        TestSupport.settle(500);
        assertEquals("", rows((ListView) card.findViewById(R.id.cardAttendanceListView)));
    }

    @Test
    public void cardServiceNotOpenShowsTheNoticeAndExpiryIsWarned() {
        // No openCardService call here, so the reply says the service is not open. The notice
        // dialog appears and the content area stays hidden.
        TestSupport.asParent();
        CardAttendanceActivity closed = open(CardAttendanceActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(notice.getWindow().getDecorView()).contains("您还没有开通刷卡签到服务，开通后可以查看宝宝每天的刷卡记录"));
        assertEquals(View.GONE, closed.findViewById(R.id.cardAllRl).getVisibility());
        // Confirming the notice finishes the screen, which isFinishing shows.
        notice.findViewById(R.id.trueRl).performClick();
        assertTrue(closed.isFinishing());

        // An end date of yesterday means the service has expired, which shows the notice bar at
        // the top instead of a dialog.
        openCardService(YESTERDAY);
        CardAttendanceActivity expired = open(CardAttendanceActivity.class);
        TestSupport.settle(1000);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.noticeCardRl).getVisibility());

        // An end date three days ahead shows a toast that names that date, while the content
        // remains visible.
        String end = LocalDate.now().plusDays(3).toString();
        openCardService(end);
        CardAttendanceActivity soon = open(CardAttendanceActivity.class);
        TestSupport.waitForToast("您的账户于" + end + "到期,请及时缴费");
        assertEquals(View.VISIBLE, soon.findViewById(R.id.cardAllRl).getVisibility());
    }

    @Test
    public void principalSeesTheSchoolByClassAndPicksADay() {
        TestSupport.asPrincipal();
        // The principal opens the same card screen first and reaches the school overview through
        // its right-hand button.
        CardAttendanceActivity card = open(CardAttendanceActivity.class);
        card.findViewById(R.id.rightCardRl).performClick();
        final CardAttendancePrincipalActivity school = TestSupport.next(card, CardAttendancePrincipalActivity.class);
        waitForText(school, "共2个班级");
        // Counts for today: 6 of 8 children have swiped. The three numbers below hold one child
        // each.
        assertEquals("6/8", TestSupport.text(school, R.id.numberCt));
        assertEquals("1", TestSupport.text(school, R.id.numOT));
        assertEquals("1", TestSupport.text(school, R.id.numTT));
        assertEquals("1", TestSupport.text(school, R.id.numThT));
        RecyclerView classes = (RecyclerView) school.findViewById(R.id.cardPRc);
        // One row per class: the class name followed by its three counts.
        assertEquals("大一班 4 1 1\n中一班 4 0 0\n", rows(classes));

        school.findViewById(R.id.timeStatisticsRl).performClick();
        // Picking yesterday reloads the overview. It falls to 3 of 8, and the second and third
        // counts change to 0 and 5.
        pickDay(LocalDate.now().minusDays(1));
        waitForText(school, "3/8");
        assertEquals(YESTERDAY, TestSupport.text(school, R.id.timeStatisticsText));
        assertEquals("0", TestSupport.text(school, R.id.numTT));
        assertEquals("5", TestSupport.text(school, R.id.numThT));

        // A class row opens the class screen for that class's id. The details button opens the
        // records screen for all classes, using the day the principal picked rather than today.
        classes.getChildAt(0).performClick();
        Intent grade = shadowOf(school).getNextStartedActivity();
        assertEquals(CardGradeAttendancePrincipalActivity.class.getName(), grade.getComponent().getClassName());
        assertEquals("C01", grade.getStringExtra("classId"));
        school.findViewById(R.id.cardDetailsRl).performClick();
        Intent records = shadowOf(school).getNextStartedActivity();
        assertEquals("", records.getStringExtra("classId"));
        assertEquals(YESTERDAY, records.getStringExtra("time"));
    }

    @Test
    public void teacherSeesTheClassNormalAndAbnormalSwipes() {
        TestSupport.asTeacher();
        // The teacher's card screen shows the teacher's own latest swipe time in the header.
        CardAttendanceActivity card = open(CardAttendanceActivity.class);
        waitForText(card, "李老师");
        assertEquals(TODAY + " 07:40", TestSupport.text(card, R.id.cardTimeTextView));
        card.findViewById(R.id.rightCardRl).performClick();
        CardGradeAttendancePrincipalActivity grade = TestSupport.next(card, CardGradeAttendancePrincipalActivity.class);
        // Both waits are needed because the two lists fill separately. One text comes from the
        // abnormal list and the other from the normal one.
        waitForText(grade, "迟到");
        waitForText(grade, "王乐乐");
        assertEquals("大一班", TestSupport.text(grade, R.id.gradeCardText));
        assertEquals("1人", TestSupport.text(grade, R.id.allNt));
        assertEquals("0人", TestSupport.text(grade, R.id.lateNt));
        assertEquals("1人", TestSupport.text(grade, R.id.aAbsenceNt));
        // The normal list holds on-time arrivals and leavings. The abnormal list holds late,
        // early-leave and absent rows, and an absent child's row has no time.
        assertEquals("张小宝 07:52 入园 正常\n张小宝 16:40 离园 正常\n李明明 16:35 离园 正常\n王乐乐 08:10 入园 正常\n",
                rows((RecyclerView) grade.findViewById(R.id.normalRc)));
        assertEquals("李明明 08:45 入园 迟到\n王乐乐 15:50 离园 早退\n陈一一 缺勤\n", rows((RecyclerView) grade.findViewById(R.id.abnormalRc)));

        grade.findViewById(R.id.rightCardGradeRl).performClick();
        CardRecordAttendancePrincipalActivity records = TestSupport.next(grade, CardRecordAttendancePrincipalActivity.class);
        // The class filter is hidden for a teacher, whose records cover only the own class: 6
        // rows, with the earliest arrival first.
        assertEquals(View.GONE, records.findViewById(R.id.allRecordSpinner).getVisibility());
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.cardRecordRc);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        assertTrue(rows(list).startsWith("张小宝 大一班 " + TODAY + " 07:52 入园 正常\n"));
    }

    // ---- 宝宝食谱 ----

    @Test
    public void parentSeesTheWeeksRecipesAndADishsPicture() {
        TestSupport.asParent();
        BabyRecipesActivity recipes = open(BabyRecipesActivity.class);
        // The list is only assigned an adapter once the week's recipes have arrived, so waiting
        // for it waits for the reply.
        final ListView list = (ListView) recipes.findViewById(R.id.babyRecipesListView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals("早餐 小米粥、鸡蛋、奶黄包\n午餐 米饭、番茄炒蛋、清炒西兰花、紫菜汤\n午点 酸奶、香蕉\n", rows(list));
        // No toast at all, so loading succeeded without a message.
        assertNull(ShadowToast.getTextOfLatestToast());
        // For a parent the publish button is hidden and the end drawer is locked closed. The staff
        // test sees the drawer unlocked.
        assertEquals(View.GONE, recipes.findViewById(R.id.releaseBabyRecipesRl).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) recipes.findViewById(R.id.babyRecipesDrawerLayout)).getDrawerLockMode(GravityCompat.END));

        // The first row's content area opens the preview with that dish's picture path. The wait
        // ends once the preview has loaded a drawable.
        list.getChildAt(0).findViewById(R.id.contentItemRL).performClick();
        final BabyRecipesPreviewActivity preview = TestSupport.next(recipes, BabyRecipesPreviewActivity.class);
        assertEquals(StubServer.FILES + "recipe_zc.jpg", preview.getIntent().getStringExtra("path"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) preview.findViewById(R.id.babyRecipesPreviewImageView)).getDrawable() != null;
            }
        });

        // the 早餐 row reused for 午餐, which has no picture: neither 早餐's picture nor its preview stays
        final ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.baby_recipes_image);
        // The row's picture must first hold a loaded bitmap. Only then can a stale bitmap remain
        // after the row is rebound to another meal.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() instanceof BitmapDrawable;
            }
        });
        // Passing child 0 as the convert view makes the adapter rebind that same row view to
        // position 1, a meal without a picture. Clicking it then gives only the no-picture toast
        // and starts nothing.
        list.getAdapter().getView(1, list.getChildAt(0), list).findViewById(R.id.contentItemRL).performClick();
        assertFalse(image.getDrawable() instanceof BitmapDrawable);
        assertNull(shadowOf(recipes).getNextStartedActivity());
        assertEquals("暂无食谱图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffEditsAMealsTextAndPublishesOneWithAPhoto() throws Exception {
        TestSupport.asTeacher();
        // Granting CAMERA up front lets the camera option start the capture intent directly,
        // without a permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The controller is kept so that pause and resume can be driven at the end, which reloads
        // the week's list.
        final ActivityController<BabyRecipesActivity> controller = Robolectric.buildActivity(BabyRecipesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyRecipesActivity.class)).setup();
        BabyRecipesActivity recipes = controller.get();
        final View release = recipes.findViewById(R.id.releaseBabyRecipesRl);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return release.getVisibility() == View.VISIBLE;
            }
        });
        release.performClick();
        final ListView meals = (ListView) recipes.findViewById(R.id.listViewDrawerLayout);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return meals.getAdapter() != null;
            }
        });
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) recipes.findViewById(R.id.babyRecipesDrawerLayout)).getDrawerLockMode(GravityCompat.END));
        // The drawer lists every meal slot, including one with no recipe yet.
        assertEquals("早餐\n早点\n午餐\n午点\n", rows(meals));

        // 早餐: change the text only
        meals.performItemClick(meals.getChildAt(0), 0, 0);
        BabyRecipesReleaseActivity breakfast = TestSupport.next(recipes, BabyRecipesReleaseActivity.class);
        final EditText text = (EditText) breakfast.findViewById(R.id.editTextBabyRecipesContent);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小米粥、鸡蛋、奶黄包".equals(text.getText().toString());
            }
        });
        assertEquals("早餐", TestSupport.text(breakfast, R.id.releaseNameTextView));
        // Empty text is rejected on the spot with a toast, before anything is sent.
        text.setText("");
        breakfast.findViewById(R.id.publishReleaseTextViewRl).performClick();
        assertEquals("发送的内容不能为空", ShadowToast.getTextOfLatestToast());
        text.setText("南瓜粥、鸡蛋");
        breakfast.findViewById(R.id.publishReleaseTextViewRl).performClick();
        TestSupport.waitForToast("发送成功");
        assertTrue(breakfast.isFinishing());

        // 早点 has no recipe yet: text alone cannot make one, text and a photo can
        meals.performItemClick(meals.getChildAt(1), 1, 1);
        BabyRecipesReleaseActivity snack = TestSupport.next(recipes, BabyRecipesReleaseActivity.class);
        assertEquals("ZD", snack.getIntent().getStringExtra("Wu1"));
        TestSupport.settle(500);
        ((EditText) snack.findViewById(R.id.editTextBabyRecipesContent)).setText("蒸蛋羹、小饼干");
        snack.findViewById(R.id.publishReleaseTextViewRl).performClick();
        TestSupport.waitForToast("发送失败");
        // The dialog's camera option starts an image-capture intent for a result. The test writes
        // bytes to the dialog's fileName, the file the camera would fill, and then delivers
        // RESULT_OK with null data. The screen must therefore take the photo from that file, not
        // from the result intent.
        snack.findViewById(R.id.imageReleaseRl).performClick();
        AvatarDialog photo = (AvatarDialog) ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.avatarCameraTextView).performClick();
        Intent camera = shadowOf(snack).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(photo.fileName.toPath(), "photo of a snack".getBytes("UTF-8"));
        shadowOf(snack).receiveResult(camera, Activity.RESULT_OK, null);
        snack.findViewById(R.id.publishReleaseTextViewRl).performClick();
        TestSupport.waitForToast("发送成功");

        // The stored week holds the new breakfast text and a ZD entry. That entry's image path
        // starts with the files location followed by recipe_T, a name the server gives to uploads.
        String stored = StubServer.state("schoolLife", "recipes");
        assertTrue(stored.contains("南瓜粥、鸡蛋"));
        assertTrue(stored.contains("\"MealCode\":\"ZD\",\"VarietyDesc\":\"蒸蛋羹、小饼干\",\"VarietyImagePath\":\"" + StubServer.FILES + "recipe_T"));
        // After pause and resume, the list shows all four slots in meal order, including the newly
        // created one.
        controller.pause().resume();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows((ListView) controller.get().findViewById(R.id.babyRecipesListView)).equals(
                        "早餐 南瓜粥、鸡蛋\n早点 蒸蛋羹、小饼干\n午餐 米饭、番茄炒蛋、清炒西兰花、紫菜汤\n午点 酸奶、香蕉\n");
            }
        });
    }

    /**
     * setup runs the whole create, start and resume sequence. The wait ends when the text box
     * equals the text the server prefilled. For an empty expected text it ends at once, so callers
     * then settle.
     */
    private static BabyRecipesReleaseActivity release(ActivityController<BabyRecipesReleaseActivity> controller, final String text) {
        final BabyRecipesReleaseActivity screen = controller.setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((EditText) screen.findViewById(R.id.editTextBabyRecipesContent)).getText().toString());
            }
        });
        return screen;
    }

    /**
     * Returns an unstarted controller for the breakfast slot (meal name in Wu, code ZC in Wu1), so
     * a test can recreate the screen later.
     */
    private static ActivityController<BabyRecipesReleaseActivity> releaseScreen() {
        return Robolectric.buildActivity(BabyRecipesReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BabyRecipesReleaseActivity.class).putExtra("Wu", "早餐").putExtra("Wu1", "ZC"));
    }

    /**
     * Uses the same camera path as the staff test: the bytes go into the dialog's chosen file
     * before RESULT_OK arrives without data.
     */
    private static void takePhoto(BabyRecipesReleaseActivity screen) throws Exception {
        screen.findViewById(R.id.imageReleaseRl).performClick();
        AvatarDialog photo = (AvatarDialog) ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.avatarCameraTextView).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Files.write(photo.fileName.toPath(), "photo of a meal".getBytes("UTF-8"));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Publishes and waits for the toast; the progress dialog is gone by then. */
    private static void publish(BabyRecipesReleaseActivity screen, String toast) {
        // Clearing earlier toasts means a repeated message, such as a second failure toast, must
        // be shown anew before the wait ends.
        ShadowToast.reset();
        screen.findViewById(R.id.publishReleaseTextViewRl).performClick();
        TestSupport.waitForToast(toast);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Once the toast is shown, the progress dialog must not be showing any more, whether
        // sending succeeded or failed.
        assertFalse(dialog != null && dialog.isShowing());
    }

    @Test
    public void aRecipeThatCannotBeSentSaysSoAndClosesTheDialog() throws Exception {
        TestSupport.asTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Taken before any attempt, so that the end of the test can prove nothing was stored.
        String before = StubServer.state("schoolLife", "recipes");
        // the meal's template did not come: neither the text alone nor text and photo can be sent
        StubServer.fail("/api/Recipes/MealTypeData", 500, "");
        BabyRecipesReleaseActivity screen = release(releaseScreen(), "");
        TestSupport.settle(500);
        ((EditText) screen.findViewById(R.id.editTextBabyRecipesContent)).setText("南瓜粥");
        publish(screen, "发送失败");
        takePhoto(screen);
        publish(screen, "发送失败");

        // the template came, the sending failed or was answered with the error marker
        StubServer.reset();
        // With the template available, both sending endpoints fail with HTTP 500, once for text
        // only and once after a photo is added.
        StubServer.fail("/api/Recipes/UpdateReq", 500, "");
        StubServer.fail("/api/Recipes/ReqSend", 500, "");
        screen = release(releaseScreen(), "小米粥、鸡蛋、奶黄包");
        publish(screen, "发送失败");
        takePhoto(screen);
        publish(screen, "发送失败");
        // An HTTP 200 reply whose body is just the error marker counts as a failure too. The
        // screen stays open and the stored recipes stay as they were.
        StubServer.fail("/api/Recipes/ReqSend", 200, "Error");
        publish(screen, "发送失败");
        assertFalse(screen.isFinishing());
        assertEquals(before, StubServer.state("schoolLife", "recipes"));
    }

    @Test
    public void aGalleryPhotoPickedWhileTheScreenWasRecreatedIsSentAndTheOriginalKept() throws Exception {
        TestSupport.asTeacher();
        ActivityController<BabyRecipesReleaseActivity> controller = releaseScreen();
        BabyRecipesReleaseActivity screen = release(controller, "小米粥、鸡蛋、奶黄包");
        screen.findViewById(R.id.imageReleaseRl).performClick();
        ((AvatarDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.avatarAlbumTextView).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        // the gallery's photo, over 300 KB
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "dish.jpg");
        Uri uri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = screen.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File picked = new File(row.getString(0));
        row.close();
        // 800 by 600 pixels from a Random seeded with 1, so every run writes the same bytes. The
        // OR with 0xFF000000 makes every pixel opaque. Noise compresses badly, so quality-100 JPEG
        // exceeds the 300 KB the assertion requires.
        int[] noise = new int[800 * 600];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = random.nextInt() | 0xFF000000;
        }
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(noise, 800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Kept so the test can prove that handling the pick leaves the gallery file byte-for-byte
        // unchanged.
        byte[] original = Files.readAllBytes(picked.toPath());
        assertTrue(original.length > 300 * 1024);

        // the system recreated the screen while the gallery was open
        screen = controller.recreate().get();
        TestSupport.settle(500);
        // Delivered by reflection with request code 2, RESULT_OK and the picked URI, as the system
        // would do after the recreation.
        ReflectionHelpers.callInstanceMethod(screen, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 2),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().setData(uri)));
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
        publish(screen, "发送成功");
        // The upload succeeds, and the stored image path gets the server's recipe_T01 name.
        assertTrue(StubServer.state("schoolLife", "recipes").contains("\"VarietyImagePath\":\"" + StubServer.FILES + "recipe_T01"));
    }

    // ---- 班级展示 ----

    private static RecyclerView posts(final Activity activity, final int count) {
        // The wait needs an adapter, the expected row count and a visible list. The list may be
        // hidden while a reply is pending.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.classPresentationRecyclerView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getVisibility() == View.VISIBLE;
            }
        });
        // Called only for its layout pass, so the rows exist as children before callers use
        // getChildAt.
        rows(list);
        return list;
    }

    private static void waitForRows(final ViewGroup list, final String shown) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // startsWith lets a caller check only the leading rows, whatever follows.
                return rows(list).startsWith(shown);
            }
        });
    }

    @Test
    public void parentLikesUnlikesAndSharesAClassPost() {
        TestSupport.asParent();
        // 王园长那条没有图片
        StubServer.set(StubServer.state("schoolLife", "posts").replace("[\"" + StubServer.FILES + "class_P03_1.jpg\"]", "[]"), "posts", "schoolLife");
        ClassPresentationInfoActivity show = open(ClassPresentationInfoActivity.class);
        final RecyclerView list = posts(show, 2);
        // Each row holds sender, time and text, then a share count and a like count. Each count is
        // preceded by two spaces.
        assertEquals("李老师 2024-05-20 10:30 今天大一班的小朋友们一起做了手工风筝 分享  1 踩 赞  1\n"
                + "王园长 2024-05-18 09:00 阳光幼儿园春季运动会圆满结束 分享  0 踩 赞  1\n", rows(list));
        assertEquals(View.GONE, show.findViewById(R.id.addRl).getVisibility());
        assertEquals(3, ((RecyclerView) list.getChildAt(0).findViewById(R.id.iuq_recycler_view)).getAdapter().getItemCount());

        // The parent has already liked the first post, so tapping takes the like back (1 to 0).
        // Tapping the second post adds one (1 to 2), and its stored likes become U002 and U003.
        list.getChildAt(0).findViewById(R.id.giveThumbsUpLl).performClick();
        waitForRows(list, "李老师 2024-05-20 10:30 今天大一班的小朋友们一起做了手工风筝 分享  1 踩 赞  0\n");
        list.getChildAt(1).findViewById(R.id.giveThumbsUpLl).performClick();
        waitForRows(list, "李老师 2024-05-20 10:30 今天大一班的小朋友们一起做了手工风筝 分享  1 踩 赞  0\n"
                + "王园长 2024-05-18 09:00 阳光幼儿园春季运动会圆满结束 分享  0 踩 赞  2\n");
        String stored = StubServer.state("schoolLife", "posts");
        assertTrue(stored.contains("\"ClasseseId\":\"P01\"") && stored.contains("\"Likes\":[],\"RelayNum\":1"));
        assertTrue(stored.contains("\"Likes\":[\"U002\",\"U003\"]"));

        // Item 0 of the share dialog shares the post, and its relay count goes up by one both on
        // screen and in storage.
        list.getChildAt(0).findViewById(R.id.shareLl).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestSupport.waitForToast("分享成功");
        waitForRows(list, "李老师 2024-05-20 10:30 今天大一班的小朋友们一起做了手工风筝 分享  2 踩 赞  0\n"
                + "王园长 2024-05-18 09:00 阳光幼儿园春季运动会圆满结束 分享  0 踩 赞  2\n");
        assertTrue(StubServer.state("schoolLife", "posts").contains("\"Likes\":[],\"RelayNum\":2"));
        list.getChildAt(1).findViewById(R.id.shareLl).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitForRows(list, "李老师 2024-05-20 10:30 今天大一班的小朋友们一起做了手工风筝 分享  2 踩 赞  0\n"
                + "王园长 2024-05-18 09:00 阳光幼儿园春季运动会圆满结束 分享  1 踩 赞  2\n");

        RecyclerView images = (RecyclerView) list.getChildAt(0).findViewById(R.id.iuq_recycler_view);
        // Lays out the nested picture list so that its cells exist.
        rows(images);
        // Tapping the second picture opens the pager at index 1 over all three pictures. The pager
        // reads its paths from the static BabyApplication.ImgData list.
        images.getChildAt(1).findViewById(R.id.imageItem).performClick();
        ClassPresentationPreviewActivity preview = TestSupport.next(show, ClassPresentationPreviewActivity.class);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(StubServer.FILES + "class_P01_3.jpg", BabyApplication.ImgData.get(pager.getCurrentItem()));
    }

    @Test
    public void teacherPublishesAPostWithPicturesAndDeletesAnOwnOne() throws Exception {
        TestSupport.asTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Two files in the DCIM folder give the picture selector something to return without user
        // interaction.
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        gallery.mkdirs();
        Files.write(new File(gallery, "kite1.jpg").toPath(), "first picture".getBytes("UTF-8"));
        Files.write(new File(gallery, "kite2.jpg").toPath(), "second picture".getBytes("UTF-8"));
        ClassPresentationInfoActivity show = open(ClassPresentationInfoActivity.class);
        RecyclerView list = posts(show, 2);
        // The delete button shows only on the teacher's own post, and the add button only for
        // staff.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.downRl).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.downRl).getVisibility());
        assertEquals(View.VISIBLE, show.findViewById(R.id.addRl).getVisibility());

        show.findViewById(R.id.addRl).performClick();
        ClassPresentationSendCeActivity send = TestSupport.next(show, ClassPresentationSendCeActivity.class);
        ((EditText) send.findViewById(R.id.editTextClassContent)).setText("我们放飞了自己做的风筝");
        // Text without pictures is rejected with a toast, before anything is sent.
        send.findViewById(R.id.classPublishTextViewRl).performClick();
        assertEquals("发送的内容或图片不能空", ShadowToast.getTextOfLatestToast());
        RecyclerView pictures = (RecyclerView) send.findViewById(R.id.recyclerViewAdd);
        rows(pictures);
        // The first cell is the add cell. The selector screen is built from the pick intent and
        // only created, and its result code and intent are handed back. That leaves 3 cells: two
        // pictures and the add cell.
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        PictureSelectorActivity galleryScreen = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).create().get();
        shadowOf(send).receiveResult(pick.intent, shadowOf(galleryScreen).getResultCode(), shadowOf(galleryScreen).getResultIntent());
        assertEquals(3, pictures.getAdapter().getItemCount());
        // An HTTP 200 reply whose body is the error marker fails the send. The progress dialog is
        // closed again, and after a reset the same button succeeds and finishes the screen.
        StubServer.fail("/api/Classes/Send", 200, "Error");
        send.findViewById(R.id.classPublishTextViewRl).performClick();
        TestSupport.waitForToast("发送失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StubServer.reset();
        send.findViewById(R.id.classPublishTextViewRl).performClick();
        TestSupport.waitForToast("发送成功");
        assertTrue(send.isFinishing());

        waitForRows(list, "李老师 " + TODAY);
        assertTrue(rows(list).startsWith("李老师 " + TODAY));
        assertTrue(rows(list).contains(" 我们放飞了自己做的风筝 分享  0 踩 赞  0\n李老师 2024-05-20 10:30"));
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.iuq_recycler_view)).getAdapter().getItemCount());
        String stored = StubServer.state("schoolLife", "posts");
        // The stored post carries sender U002, class C01, today plus an HH:mm time, the text, and
        // two image paths. The first path is renamed to the class_P number_number.jpg pattern.
        assertTrue(stored.matches(".*\"SenderId\":\"U002\",\"ClassesCde\":\"C01\",\"SendDt\":\"" + TODAY
                + " \\d\\d:\\d\\d\",\"InfoDesc\":\"我们放飞了自己做的风筝\",\"ImgData\":\\[\"[^\"]+class_P\\d+_\\d+\\.jpg\",\"[^\"]+\\.jpg\"\\].*"));

        // The new post now sits at index 0, so index 1 is the older post by the same teacher. Its
        // deletion removes P01 from storage and leaves 2 rows.
        list.getChildAt(1).findViewById(R.id.downRl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.trueRl).performClick();
        TestSupport.waitForToast("删除成功");
        posts(show, 2);
        assertFalse(rows(list).contains("风筝 分享  1"));
        assertFalse(StubServer.state("schoolLife", "posts").contains("\"P01\""));
    }

    private static ClassPresentationCommentActivity detail(String post) {
        // The wait needs both a comment adapter and a filled sender name, because the two come
        // from the same detail reply.
        final ClassPresentationCommentActivity detail = TestSupport.start(ClassPresentationCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassPresentationCommentActivity.class).putExtra("dynamicId", post));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) detail.findViewById(R.id.myCommentListView)).getAdapter() != null
                        && TestSupport.text(detail, R.id.nameCommentTextView).length() > 0;
            }
        });
        return detail;
    }

    private static void comment(ClassPresentationCommentActivity detail, String text) {
        detail.findViewById(R.id.commentOneRl).performClick();
        // Gives the fragment transaction time to commit. Otherwise findFragmentByTag would return
        // null.
        TestSupport.runFor(100);
        DialogFragment input = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) input.getDialog().findViewById(R.id.keyMapEditText)).setText(text);
        input.getDialog().findViewById(R.id.keyMapSendButton).performClick();
    }

    @Test
    public void postDetailShowsLikesAndCommentsAndTakesAComment() {
        TestSupport.asParent();
        // 详情没取到、评论发不出去：点赞不改什么，也不说发表成功
        StubServer.fail("/api/Classes/ShowDetail", 500, "");
        StubServer.fail("/api/Classes/Comment", 500, "");
        ClassPresentationCommentActivity blank = TestSupport.start(ClassPresentationCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassPresentationCommentActivity.class).putExtra("dynamicId", "P01"));
        blank.findViewById(R.id.giveThumbsCommentRl).performClick();
        comment(blank, "风筝真漂亮");
        TestSupport.settle(3000);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("赞", TestSupport.text(blank, R.id.giveThumbsTextView));
        assertTrue(StubServer.state("schoolLife", "posts").contains("\"Likes\":[\"U003\"],\"RelayNum\":1"));
        StubServer.reset();

        final ClassPresentationCommentActivity detail = detail("P01");
        assertEquals("李老师", TestSupport.text(detail, R.id.nameCommentTextView));
        assertEquals("今天大一班的小朋友们一起做了手工风筝", TestSupport.text(detail, R.id.contentCommentTextView));
        assertEquals("张小宝家长", TestSupport.text(detail, R.id.giveThumbsCommentTextView));
        // The label offers to take the like back, because the parent's like is already stored.
        assertEquals("取消", TestSupport.text(detail, R.id.giveThumbsTextView));
        // A reply row shows the replier, then the reply word, then the person replied to, before
        // the text.
        assertEquals("张小宝家长: 宝贝们真棒！\n李老师  回复  张小宝家长: 谢谢家长的支持\n", rows((ListView) detail.findViewById(R.id.myCommentListView)));
        RecyclerView images = (RecyclerView) detail.findViewById(R.id.recyclerViewComment);
        rows(images);
        // The third picture opens the preview with pos 2.
        images.getChildAt(2).findViewById(R.id.imageItem).performClick();
        assertEquals(2, TestSupport.next(detail, ClassPresentationPreviewActivity.class).getIntent().getIntExtra("pos", 0));

        // 赞 / 取消 follow the like the stand-in toggles
        detail.findViewById(R.id.giveThumbsCommentRl).performClick();
        // The label switches only after the reply arrives. The stored likes go from empty back to
        // U003 in step with it.
        waitForLabel(detail, R.id.giveThumbsTextView, "赞");
        assertTrue(StubServer.state("schoolLife", "posts").contains("\"Likes\":[],\"RelayNum\":1"));
        detail.findViewById(R.id.giveThumbsCommentRl).performClick();
        waitForLabel(detail, R.id.giveThumbsTextView, "取消");
        assertTrue(StubServer.state("schoolLife", "posts").contains("\"Likes\":[\"U003\"],\"RelayNum\":1"));

        comment(detail, "风筝真漂亮");
        TestSupport.waitForToast("评论成功");
        // The new comment gets the next id, P01_M3, and an empty ReplyTo because it answers the
        // post itself. Opening the detail again shows it as the last row.
        assertTrue(StubServer.state("schoolLife", "posts").contains("{\"CommentId\":\"P01_M3\",\"UserId\":\"U003\",\"Info\":\"风筝真漂亮\",\"ReplyTo\":\"\"}"));
        assertTrue(rows((ListView) detail("P01").findViewById(R.id.myCommentListView)).endsWith("张小宝家长: 风筝真漂亮\n"));
    }

    @Test
    public void olderListAndAddScreenWorkAsFarAsTheirCodeGoes() throws Exception {
        TestSupport.asTeacher();
        ClassPresentationActivity older = open(ClassPresentationActivity.class);
        RecyclerView list = posts(older, 2);
        // On this screen the teacher's own post row includes the delete word before its text.
        assertEquals("李老师 2024-05-20 10:30 删除 今天大一班的小朋友们一起做了手工风筝 分享  0 踩 赞  0\n"
                + "王园长 2024-05-18 09:00 阳光幼儿园春季运动会圆满结束 分享  0 踩 赞  0\n", rows(list));
        RecyclerView images = (RecyclerView) list.getChildAt(1).findViewById(R.id.iuq_recycler_view);
        rows(images);
        // Tapping a picture of the second post replaces the static ImgData with that post's single
        // picture.
        images.getChildAt(0).findViewById(R.id.imageItem).performClick();
        TestSupport.next(older, ClassPresentationPreviewActivity.class);
        assertEquals(Collections.singletonList(StubServer.FILES + "class_P03_1.jpg"), BabyApplication.ImgData);
        older.findViewById(R.id.addRl).performClick();
        TestSupport.next(older, ClassPresentationSendCeActivity.class);
        // Deleting the first post leaves one row, the second post's.
        list.getChildAt(0).findViewById(R.id.downRl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.trueRl).performClick();
        TestSupport.waitForToast("删除成功");
        posts(older, 1);
        assertTrue(rows(list).startsWith("王园长"));

        // the add screen: pictures come back from the album chooser (image_list); its publish button has no action
        ClassPresentationAddActivity.mDataList.clear();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chosen.jpg");
        Files.write(picture.toPath(), "chosen picture".getBytes("UTF-8"));
        // Only sourcePath is set. The item is passed through the image_list extra as a
        // serializable list.
        ImageItem chosen = new ImageItem();
        chosen.sourcePath = picture.getPath();
        ClassPresentationAddActivity add = TestSupport.start(ClassPresentationAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClassPresentationAddActivity.class).putExtra("image_list", new ArrayList<>(Collections.singletonList(chosen))));
        GridView grid = (GridView) add.findViewById(R.id.gridViewAdd);
        // Two cells: the chosen picture and the add cell. Cell 0 opens the zoom screen with the
        // same list, and cell 1 opens the popup.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent zoom = shadowOf(add).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(picture.getPath(), ((List<ImageItem>) zoom.getSerializableExtra("image_list")).get(0).sourcePath);
        grid.performItemClick(null, 1, 1);
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(add).getNextStartedActivity();
        assertEquals(ImageBucketChooseActivity.class.getName(), album.getComponent().getClassName());
        // The album chooser is told that 8 more images may be added.
        assertEquals(8, album.getIntExtra("can_add_image_size", 0));
        add.findViewById(R.id.classPublishTextViewRl).performClick();
        assertEquals(null, shadowOf(add).getNextStartedActivity());
        assertFalse(add.isFinishing());
    }

    @Test
    public void olderListShowsTheDefaultFaceForASenderWithoutOne() {
        TestSupport.asPrincipal();
        // 赵老师没有头像；帖子多到翻屏时行会被复用
        StubServer.set(StubServer.state("users").replace(StubServer.FILES + "head_U004.png", ""), "users");
        String posts = StubServer.state("schoolLife", "posts");
        // Dropping the last character of the array text and the first character of a copy, then
        // joining them with a comma, concatenates the array with itself. Two such steps give four
        // copies, and the test expects 12 rows.
        posts = posts.substring(0, posts.length() - 1) + "," + posts.substring(1);
        StubServer.set(posts.substring(0, posts.length() - 1) + "," + posts.substring(1), "posts", "schoolLife");
        RecyclerView list = posts(open(ClassPresentationActivity.class), 12);
        // A 400 px high list keeps only a few rows as children, so scrolling 60 times by 100 px
        // keeps recycling row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        for (int i = 0; i < 60; i++) {
            list.scrollBy(0, 100);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (TestSupport.text(list.getChildAt(c), R.id.nameTextView).equals("赵老师")) {
                    ImageView face = (ImageView) list.getChildAt(c).findViewById(R.id.classTeacherImageView);
                    // Every bound row from that sender must show the default R.mipmap.teacher
                    // drawable, including rows that last held a face.
                    assertTrue(face.getDrawable() != null && shadowOf(face.getDrawable()).getCreatedFromResId() == R.mipmap.teacher);
                }
            }
        }
    }

    // ---- 活动视频 ----

    @Test
    public void activityVideosListPlaysOneAndSharesIt() throws Exception {
        TestSupport.asParent();
        ActivityListViewActivity videos = open(ActivityListViewActivity.class);
        final ListView list = (ListView) videos.findViewById(R.id.activityListView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // One row per video, showing only its date. The empty-list text is hidden.
        assertEquals("2024-06-01\n2024-05-18\n", rows(list));
        assertEquals(View.GONE, videos.findViewById(R.id.activityListEmptyTextView).getVisibility());
        // The row click starts the player with the video URL in Wu, the share page in
        // inputShareUrl and the cover picture in inputIg.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(ActivityListViewVideoActivity.class.getName(), play.getComponent().getClassName());
        String url = StubServer.FILES + "activity_V01.mp4";
        assertEquals(url, play.getStringExtra("Wu"));
        assertEquals(StubServer.FILES + "video_show_V01.html", play.getStringExtra("inputShareUrl"));
        assertEquals(StubServer.FILES + "activity_V01.jpg", play.getStringExtra("inputIg"));

        // Registers a 90000 ms duration for that URL, so ShadowMediaPlayer can prepare it. That
        // duration is shown as 00:01:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // the surface comes up right after the screen resumes, before its delayed start
        ActivityController<ActivityListViewVideoActivity> controller = Robolectric.buildActivity(ActivityListViewVideoActivity.class, play)
                .create().start().postCreate(null).resume().postResume();
        ActivityListViewVideoActivity player = controller.get();
        surfaceCreated(player);
        controller.visible();
        assertEquals("六一儿童节文艺汇演", TestSupport.text(player, R.id.titleTv));
        // After 2.5 s the played time must be between 1 and 9 seconds. After stop, it must not
        // move during another 1.5 s.
        TestSupport.settle(2500);
        assertEquals("00:01:30", TestSupport.text(player, R.id.play_duration));
        String played = TestSupport.text(player, R.id.play_played_time);
        assertTrue(played, played.matches("00:00:0[1-9]"));
        player.findViewById(R.id.play_stop).performClick();
        TestSupport.settle(1500);
        assertEquals(played, TestSupport.text(player, R.id.play_played_time));

        player.findViewById(R.id.shareListActivityRl).performClick();
        // Item 1 of the share dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        TestSupport.waitForToast("分享成功");

        // the surface may also come up only after the delayed start
        final ActivityListViewVideoActivity late = TestSupport.start(ActivityListViewVideoActivity.class, play);
        // Here the delayed start runs before the surface exists. Playing must still begin once the
        // surface is created, which the test reads from the private mediaPlayer field.
        TestSupport.runFor(100);
        surfaceCreated(late);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((MediaPlayer) ReflectionHelpers.getField(late, "mediaPlayer")).isPlaying();
            }
        });
        // a video that cannot be loaded says so
        surfaceCreated(TestSupport.start(ActivityListViewVideoActivity.class, new Intent(play).putExtra("Wu", StubServer.FILES + "activity_V09.mp4")));
        TestSupport.waitForToast("视频加载失败,不能完成播放!");

        // An empty video array makes the empty-list text visible.
        StubServer.set("[]", "videos", "schoolLife");
        final ActivityListViewActivity none = open(ActivityListViewActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.findViewById(R.id.activityListEmptyTextView).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void ceVideoPlaysTheVideoItIsHandedAndSharesIt() {
        TestSupport.asParent();
        String url = StubServer.FILES + "activity_V02.mp4";
        // Registers a 60000 ms duration, so the player's media system can prepare this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CeVideoActivity ce = TestSupport.start(CeVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CeVideoActivity.class)
                .putExtra("Wu", url).putExtra("WuTitle", "春季运动会").putExtra("inputShareUrl", StubServer.FILES + "video_show_V02.html")
                .putExtra("inputIg", StubServer.FILES + "activity_V02.jpg"));
        assertEquals("春季运动会", TestSupport.text(ce, R.id.titleTv));
        final JzvdStd player = (JzvdStd) ce.findViewById(R.id.videoplayer);
        // on mobile data the player asks first
        AlertDialog mobile = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(mobile.getWindow().getDecorView()).contains("Resume"));
        mobile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.currentState == Jzvd.CURRENT_STATE_PREPARING;
            }
        });
        // the video surface comes up, the stream starts and its first frame is drawn
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MediaPlayer media = ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
                return media != null && shadowOf(media).getState() == ShadowMediaPlayer.State.STARTED;
            }
        });
        MediaPlayer media = ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
        assertEquals(DataSource.toDataSource(url), shadowOf(media).getDataSource());
        // The rendering-start info moves the player from preparing to playing.
        shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.currentState == Jzvd.CURRENT_STATE_PLAYING;
            }
        });

        ce.findViewById(R.id.shareListActivityRl).performClick();
        // Item 2 of the share dialog ends in the success toast.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        TestSupport.waitForToast("分享成功");
    }
}
