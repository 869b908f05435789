/*
 * Helpers shared by the start-up tests, all static. runFor only moves the paused main looper's
 * clock on and runs what falls due; waitFor and settle repeat it with real sleeps between, so work
 * on other threads can post its results before the next run. Activity helpers start screens
 * through the full Robolectric lifecycle or pick up the intent a screen asked to start, and the
 * text helpers read what a view tree shows. The login helpers write the session straight into
 * BabyApplication's static fields.
 */
package com.mivaren;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaren.app.BabyApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: starts screens as the app starts them, lets the main looper run while
 * the backend stand-in answers, and reads what the screen shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper (and waits for network replies) until the condition holds. The app's clock
     * moves on with real time, so that delayed work (on any looper) comes due as on a device.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // Deadline of 10 s of real time; each round runs 20 ms of looper time, checks the
        // condition, then sleeps 20 ms so other threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                runFor(20);
                // Boolean.TRUE.equals counts a null result as false.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error and so passes the catch
                    // below unchanged.
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition and an interrupted sleep are rethrown as
            // AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while of real time, so that replies that are on their way arrive. */
    public static void settle(long millis) {
        // Always spends the whole time; since each round sleeps 20 ms, settle(1000) makes at most
        // about 50 rounds, so at most about 1000 ms of looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run on by the given time, running what falls due. */
    public static void runFor(long millis) {
        // idleFor advances the main looper's clock and runs every task due within that span, but
        // takes no real time itself, so it never waits for replies still being worked on
        // elsewhere.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts an activity as the app does (create, start, resume, visible). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the activity visible, as a
        // real launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the activity the given one asked to start, with its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it hands back, so a second call sees the next
        // start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started by " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(expected, intent);
    }

    /** Waits until the activity has asked to start another one, and returns that intent. */
    public static Intent waitForStarted(final Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Same removal here: the intent returned is gone from the shadow, so a caller that
                // also needs it later must keep the returned value.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits until the latest toast shows the text. */
    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The text of a TextView under the view (an activity's window or a dialog's). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Sets the session as logging in as this seeded account leaves it. */
    public static void loginAs(String userId, String userType, String classesCde, String className, String userName) {
        // Only static fields are written, so this session stays in place for later tests until
        // something overwrites it; RoleId always gets the userType and the school is always S001.
        BabyApplication.UserId = userId;
        BabyApplication.UserType = userType;
        BabyApplication.RoleId = userType;
        BabyApplication.SchoolId = "S001";
        BabyApplication.SchoolName = "阳光幼儿园";
        BabyApplication.SchoolDesc = "快乐成长的每一天";
        BabyApplication.ClassesCde = classesCde;
        BabyApplication.ClassName = className;
        BabyApplication.UserName = userName;
    }

    public static void asPrincipal() {
        loginAs("U001", "1", "", "", "王园长");
    }

    public static void asTeacher() {
        loginAs("U002", "2", "C01", "大一班", "李老师");
    }

    public static void asParent() {
        loginAs("U003", "3", "C01", "大一班", "张小宝家长");
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only texts a user can read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** All texts of the activity's window joined, to look for one in. */
    public static String screen(Activity activity) {
        // Texts are joined with | in the depth-first order of texts().
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }
}
