package com.mivaren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaren.activity.CardAttendanceActivity;
import com.mivaren.activity.CardAttendancePrincipalActivity;
import com.mivaren.activity.CardGradeAttendancePrincipalActivity;
import com.mivaren.activity.CardRecordAttendancePrincipalActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Garden tab II: card attendance, recipes, class showcase and activity videos.
 */
@RunWith(AppTestRunner.class)
public class SchoolLifeTest {

    private static final String TODAY = LocalDate.now().toString();
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    @Before
    public void setUp() {
        StubServer.reset();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return TestSupport.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static void waitForText(final Activity activity, final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.screen(activity).contains(text);
            }
        });
    }

    private static void waitForToast(final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of the rows of a list (ListView or RecyclerView), row by row. */
    private static String rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(String.join(" ", TestSupport.texts(list.getChildAt(i)))).append('\n');
        }
        return out.toString();
    }

    /** Drags a list up with a finger, as a user pulls for more. */
    private static void drag(View list) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}};
        for (int i = 0; i < moves.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 * i, moves[i][0], 100, moves[i][1], 0));
        }
        TestSupport.runFor(1000);
    }

    /** Picks a day in the date picker dialog the screen shows and confirms it. */
    private static void pickDay(LocalDate day) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void openCardService(String endDate) {
        StubServer.set("{\"Open\":true,\"EndDate\":\"" + endDate + "\"}", "U003", "schoolLife", "cardService");
    }

    // ---- 刷卡签到 ----

    @Test
    public void principalPagesThroughTheRecordsAndFiltersByClass() {
        TestSupport.asPrincipal();
        CardRecordAttendancePrincipalActivity records = TestSupport.start(CardRecordAttendancePrincipalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardRecordAttendancePrincipalActivity.class).putExtra("classId", "").putExtra("time", TODAY));
        final Spinner classes = (Spinner) records.findViewById(R.id.allRecordSpinner);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.cardRecordRc);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classes.getAdapter() != null && list.getAdapter().getItemCount() == 10;
            }
        });
        assertEquals(View.VISIBLE, classes.getVisibility());
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("全部班级", classes.getAdapter().getItem(0));
        String page = rows(list);
        assertTrue(page.startsWith("张小宝 大一班 " + TODAY + " 07:52 入园 正常\n"));
        assertTrue(page.contains("李明明 大一班 " + TODAY + " 08:45 入园 迟到\n"));
        drag(list);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        assertTrue(rows(list).contains("周子豪 中一班 " + TODAY + " 16:50 离园 正常"));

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
        openCardService(LocalDate.now().plusMonths(3).toString());
        CardAttendanceActivity card = open(CardAttendanceActivity.class);
        waitForText(card, "张小宝");
        assertEquals("大一班", text(card, R.id.gradeTextView));
        assertEquals(TODAY + " 16:40", text(card, R.id.cardTimeTextView));
        assertEquals("36.6", text(card, R.id.TemperatureTextView));
        assertEquals(View.GONE, card.findViewById(R.id.rightCardRl).getVisibility());
        String today = rows((ListView) card.findViewById(R.id.cardAttendanceListView));
        assertEquals(TODAY + " 16:40 离园 正常 体温： 36.6\n" + TODAY + " 07:52 入园 正常 体温： 36.5\n", today);
        assertEquals(3, ((Banner) card.findViewById(R.id.banner)).getChildCount());

        card.findViewById(R.id.cardSearchRl).performClick();
        pickDay(LocalDate.now().minusDays(1));
        waitForText(card, YESTERDAY + " 16:38");
        assertEquals(YESTERDAY, text(card, R.id.textTime));
        assertTrue(rows((ListView) card.findViewById(R.id.cardAttendanceListView)).contains(YESTERDAY + " 08:01 入园 正常 体温： 36.4"));
        assertEquals("36.8", text(card, R.id.TemperatureTextView));
    }

    @Test
    public void cardServiceNotOpenShowsTheNoticeAndExpiryIsWarned() {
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
        notice.findViewById(R.id.trueRl).performClick();
        assertTrue(closed.isFinishing());

        openCardService(YESTERDAY);
        CardAttendanceActivity expired = open(CardAttendanceActivity.class);
        TestSupport.settle(1000);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.noticeCardRl).getVisibility());

        String end = LocalDate.now().plusDays(3).toString();
        openCardService(end);
        CardAttendanceActivity soon = open(CardAttendanceActivity.class);
        waitForToast("您的账户于" + end + "到期,请及时缴费");
        assertEquals(View.VISIBLE, soon.findViewById(R.id.cardAllRl).getVisibility());
    }

    @Test
    public void principalSeesTheSchoolByClassAndPicksADay() {
        TestSupport.asPrincipal();
        CardAttendanceActivity card = open(CardAttendanceActivity.class);
        card.findViewById(R.id.rightCardRl).performClick();
        final CardAttendancePrincipalActivity school = TestSupport.next(card, CardAttendancePrincipalActivity.class);
        waitForText(school, "共2个班级");
        assertEquals("6/8", text(school, R.id.numberCt));
        assertEquals("1", text(school, R.id.numOT));
        assertEquals("1", text(school, R.id.numTT));
        assertEquals("1", text(school, R.id.numThT));
        RecyclerView classes = (RecyclerView) school.findViewById(R.id.cardPRc);
        assertEquals("大一班 4 1 1\n中一班 4 0 0\n", rows(classes));

        school.findViewById(R.id.timeStatisticsRl).performClick();
        pickDay(LocalDate.now().minusDays(1));
        waitForText(school, "3/8");
        assertEquals(YESTERDAY, text(school, R.id.timeStatisticsText));
        assertEquals("0", text(school, R.id.numTT));
        assertEquals("5", text(school, R.id.numThT));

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
        CardAttendanceActivity card = open(CardAttendanceActivity.class);
        waitForText(card, "李老师");
        assertEquals(TODAY + " 07:40", text(card, R.id.cardTimeTextView));
        card.findViewById(R.id.rightCardRl).performClick();
        CardGradeAttendancePrincipalActivity grade = TestSupport.next(card, CardGradeAttendancePrincipalActivity.class);
        waitForText(grade, "迟到");
        waitForText(grade, "王乐乐");
        assertEquals("大一班", text(grade, R.id.gradeCardText));
        assertEquals("1人", text(grade, R.id.allNt));
        assertEquals("0人", text(grade, R.id.lateNt));
        assertEquals("1人", text(grade, R.id.aAbsenceNt));
        assertEquals("张小宝 07:52 入园 正常\n张小宝 16:40 离园 正常\n李明明 16:35 离园 正常\n王乐乐 08:10 入园 正常\n",
                rows((RecyclerView) grade.findViewById(R.id.normalRc)));
        assertEquals("李明明 08:45 入园 迟到\n王乐乐 15:50 离园 早退\n陈一一 缺勤\n", rows((RecyclerView) grade.findViewById(R.id.abnormalRc)));

        grade.findViewById(R.id.rightCardGradeRl).performClick();
        CardRecordAttendancePrincipalActivity records = TestSupport.next(grade, CardRecordAttendancePrincipalActivity.class);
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
}
