/*
 * Runs the app's start-up screens under Robolectric and checks where each path ends: the launcher
 * screen with its guide pages and skip countdown, login for each role, remembered and automatic
 * login, failing server replies, the start image screen and the update offer. Before every test,
 * setUp clears StubServer, grants the permissions the start-up code asks for and gives the
 * telephony service a fixed device id, which later comes back as a login extra and as the push
 * alias. Screens are started through TestSupport, whose runFor, waitFor and settle move the main
 * looper on so that countdowns and replies come due. Screens pass state to each other through the
 * "check" and "activity_login" preferences and through BabyApplication's static session fields,
 * which the tests read back after login.
 */
package com.mivaren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaren.activity.HomeActivity;
import com.mivaren.activity.LoginActivity;
import com.mivaren.activity.LogoActivity;
import com.mivaren.activity.StartActivity;
import com.mivaren.adapter.ViewPagerOneAdapter;
import com.mivaren.app.BabyApplication;
import com.mivaren.upload.DownLoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StubServer;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launcher, guide pages, splash, login, auto-login and the update check.
 */
@RunWith(AppTestRunner.class)
public class StartUpTest {

    /**
     * Device id set in setUp; tests expect it back as the "WuMac" extra on the login intent and as
     * the push alias once login is done.
     */
    private static final String DEVICE = "860000000000001";
    private Application app;

    @Before
    public void setUp() {
        // StubServer is used statically and tests below change how it answers paths, so it is
        // cleared before each test to keep one test's failures out of the next.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so the app's permission checks pass without a prompt
        // in the way.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // Relies on the phone-state permission granted just above for the app to read this id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
    }

    /** Starts the app from the manifest's launcher intent. */
    private LogoActivity launch() {
        // Going through the launcher intent also checks that the manifest's launcher entry is
        // LogoActivity, not only that LogoActivity works when started directly.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LogoActivity.class.getName(), intent.getComponent().getClassName());
        return TestSupport.start(LogoActivity.class, intent);
    }

    /**
     * Preferences file in which the tests seed username, password and the wuAuto flag, and from
     * which they read back UserId and UserType after login.
     */
    private SharedPreferences loginPrefs() {
        return app.getSharedPreferences("activity_login", Context.MODE_PRIVATE);
    }

    /**
     * Marks the guide as already seen: with firstLoad false, LogoActivity never gives its pager an
     * adapter and goes straight to the skip countdown, as skipEndsTheCountdownAtOnce asserts.
     */
    private void notFirstRun() {
        app.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean("firstLoad", false).commit();
    }

    /**
     * Fills and submits the form on a freshly started LoginActivity and returns at once; callers
     * then wait for the next screen or for a toast, since the reply comes later.
     */
    private LoginActivity login(String account, String password, boolean remember) {
        LoginActivity login = TestSupport.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login_remenber)).setChecked(remember);
        login.findViewById(R.id.loginImmediatelyButton).performClick();
        return login;
    }

    @Test
    public void firstRunShowsTheGuidePagesThenTheLoginScreen() {
        final LogoActivity logo = launch();
        final ViewPager guide = (ViewPager) logo.findViewById(R.id.logoViewPager);
        // On a first run the pager gets its adapter only after a while, so the page count is read
        // once the adapter is there.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guide.getAdapter() != null;
            }
        });
        assertEquals(4, guide.getAdapter().getCount());
        // Pages 1 to 3 are shown in turn without animation, ending on the last of the four guide
        // pages.
        for (int page = 1; page < 4; page++) {
            guide.setCurrentItem(page, false);
        }
        // Worked timing: 2000 ms in, the start image is visible, the skip text reads 跳过3S and
        // nothing has been started; 3000 ms more pass the end of the count, after which the login
        // screen is started.
        TestSupport.runFor(2000);
        assertEquals(View.VISIBLE, logo.findViewById(R.id.startImg).getVisibility());
        assertEquals("跳过3S", ((TextView) logo.findViewById(R.id.secondsTxt)).getText().toString());
        assertNull(shadowOf(logo).getNextStartedActivity());
        TestSupport.runFor(3000);
        // Polled rather than read once, because the start may come a little after the looper run.
        Intent next = TestSupport.waitForStarted(logo);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DEVICE, next.getStringExtra("WuMac"));
        // The launcher screen must finish itself, so Back does not return to it.
        assertTrue(logo.isFinishing());
    }

    @Test
    public void skipEndsTheCountdownAtOnce() {
        notFirstRun();
        final LogoActivity logo = launch();
        // With the guide skipped, the skip text turning visible is the first sign that the
        // countdown runs.
        final TextView skip = (TextView) logo.findViewById(R.id.secondsTxt);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skip.getVisibility() == View.VISIBLE;
            }
        });
        assertNull(((ViewPager) logo.findViewById(R.id.logoViewPager)).getAdapter());
        // The click starts the login screen at once, with no looper run between, so skipping does
        // not wait for the count to end.
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRoleLogsInToTheFourTabs() {
        // Each row holds the account, then the expected UserId, UserType and ClassesCde; only the
        // type 1 account has an empty class code.
        String[][] roles = {{"13800000001", "U001", "1", ""}, {"13800000002", "U002", "2", "C01"}, {"13800000003", "U003", "3", "C01"}};
        for (String[] role : roles) {
            LoginActivity login = login(role[0], "123456", false);
            Intent next = TestSupport.waitForStarted(login);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            // Login fills BabyApplication's static session fields, so each pass of the loop
            // overwrites what the previous role left there.
            assertEquals(role[1], BabyApplication.UserId);
            assertEquals(role[2], BabyApplication.UserType);
            assertEquals(role[3], BabyApplication.ClassesCde);
            assertEquals("S001", BabyApplication.SchoolId);
            assertEquals(3, BabyApplication.ImageData.size());
            assertEquals(role[1], loginPrefs().getString("UserId", ""));
            assertEquals(role[2], loginPrefs().getString("UserType", ""));
            // The alias arrives after the home screen is asked for, so the test polls until the
            // push alias equals the device id.
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return DEVICE.equals(JPushInterface.getAlias());
                }
            });
            // HomeActivity is started with the very intent login produced, and its pager must hold
            // the four tabs.
            HomeActivity home = TestSupport.start(HomeActivity.class, next);
            assertEquals(4, ((ViewPager) home.findViewById(R.id.viewPagerNoSliding)).getAdapter().getCount());
        }
    }

    @Test
    public void rememberedPasswordFillsTheFieldsNextTime() {
        // Waiting for the next screen makes sure the remembered fields were saved before a second
        // LoginActivity reads them.
        TestSupport.waitForStarted(login("13800000003", "123456", true));
        LoginActivity again = TestSupport.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        assertEquals("13800000003", ((EditText) again.findViewById(R.id.et_login_username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_login_remenber)).isChecked());
    }

    @Test
    public void autoLoginGoesStraightToHome() {
        notFirstRun();
        // With username, password and the wuAuto value seeded, a tap on skip logs in as account
        // 13800000002 without the form.
        loginPrefs().edit().putString("username", "13800000002").putString("password", "123456").putString("wuAuto", "自动登录").commit();
        LogoActivity logo = launch();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo.findViewById(R.id.secondsTxt).getVisibility() == View.VISIBLE;
            }
        });
        logo.findViewById(R.id.secondsTxt).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // UserId turning to U002 shows the auto-login reply was handled; the further 2000
                // ms let the move to HomeActivity come due.
                return "U002".equals(BabyApplication.UserId);
            }
        });
        TestSupport.runFor(2000);
        assertEquals(HomeActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", BabyApplication.UserType);
    }

    @Test
    public void failedStartImageAndAutoLoginEndOnTheLoginScreen() {
        notFirstRun();
        loginPrefs().edit().putString("username", "13800000002").putString("password", "123456").putString("wuAuto", "自动登录").commit();
        // The start image request gets an HTML page instead of JSON, so each case below also
        // covers a start image that cannot be read.
        StubServer.fail("/api/com/StartImage", 200, "<!DOCTYPE html>");
        // Three login replies, each on a fresh launch: status 500 with an empty body, status 200
        // with an HTML page, and JSON whose LoginStatus is not one the app handles; every one must
        // end on the login screen.
        String[][] replies = {{"500", ""}, {"200", "<!DOCTYPE html>"}, {"200", "{\"LoginStatus\":\"LOCKED\"}"}};
        for (String[] reply : replies) {
            StubServer.fail("/api/user/userlogin", Integer.parseInt(reply[0]), reply[1]);
            final LogoActivity logo = launch();
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return logo.findViewById(R.id.secondsTxt).getVisibility() == View.VISIBLE;
                }
            });
            logo.findViewById(R.id.secondsTxt).performClick();
            assertEquals(LoginActivity.class.getName(), TestSupport.waitForStarted(logo).getComponent().getClassName());
        }
    }

    @Test
    public void wrongPasswordAndUnknownAccountStayOnTheLoginScreen() throws InterruptedException {
        // A known account with a wrong password must give the 密码错误 toast; the unknown number below
        // must give 未知帐号.
        final LoginActivity login = login("13800000003", "654321", false);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Thread.sleep(1100);
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13899999999");
        login.findViewById(R.id.loginImmediatelyButton).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未知帐号".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // a reply that is not JSON, or an unknown status, closes the progress dialog
        for (String reply : new String[]{"<!DOCTYPE html>", "{\"LoginStatus\":\"LOCKED\"}"}) {
            Thread.sleep(1100);
            StubServer.fail("/api/user/userlogin", 200, reply);
            login.findViewById(R.id.loginImmediatelyButton).performClick();
            // Taken right after the click, so it is this attempt's progress dialog; the wait ends
            // only once the failed reply has closed it.
            final Dialog progress = ShadowDialog.getLatestDialog();
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !progress.isShowing();
                }
            });
        }
        // No failure in this test may start another screen or finish the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPagerOfTwoImagesShowsBoth() {
        // A bare activity hosts the pager, so only ViewPagerOneAdapter's handling of page views is
        // under test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        List<ImageView> images = Arrays.asList(new ImageView(activity), new ImageView(activity));
        pager.setAdapter(new ViewPagerOneAdapter(images));
        // Paging to 1 and back to 0, with a looper run after each move, must leave both image
        // views attached to the pager.
        pager.setCurrentItem(1, false);
        TestSupport.runFor(100);
        pager.setCurrentItem(0, false);
        TestSupport.runFor(100);
        assertTrue(images.get(0).getParent() == pager && images.get(1).getParent() == pager);
    }

    @Test
    public void startActivityShowsTheStartImageThenTheLoginScreen() {
        final StartActivity start = TestSupport.start(StartActivity.class, new Intent(app, StartActivity.class));
        final ImageView image = (ImageView) start.findViewById(R.id.startImg);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The start image is set only after a while; until it shows, no next screen may
                // have been started, and 2000 ms later the login screen is.
                return image.getDrawable() != null;
            }
        });
        assertNull(shadowOf(start).getNextStartedActivity());
        TestSupport.runFor(2000);
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndDownloadsIt() {
        // Puts the parent account's session into the static fields directly, so HomeActivity
        // starts without going through login.
        TestSupport.asParent();
        // Version 2 here must bring up the update dialog showing 最新版本:2; version 1, set further
        // down, must not bring it up.
        StubServer.set("\"2\"", "VersionNo", "version");
        final HomeActivity home = TestSupport.start(HomeActivity.class, new Intent(app, HomeActivity.class));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getFragmentManager().findFragmentByTag("UpdateApkDialogFragment") != null;
            }
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.texts(dialog).contains("最新版本:2"));
        // on mobile data the first tap only warns; the second one downloads
        dialog.findViewById(R.id.sureCheckButton).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        dialog.findViewById(R.id.sureCheckButton).performClick();
        // Robolectric only records the service start, so the test builds DownLoadService from that
        // intent and runs its start command itself, with no flags and start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        final Intent[] installer = new Intent[1];
        // Polls for the activity the service starts once the download is done; it must carry the
        // APK MIME type and the file in the app's downloads folder must not be empty.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                installer[0] = shadowOf(app).getNextStartedActivity();
                return installer[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-release.apk").length() > 0);

        StubServer.set("\"1\"", "VersionNo", "version");
        HomeActivity same = TestSupport.start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // With no condition to wait for, settle spends a second of real time so that the version
        // reply has come back before the absence of the dialog fragment is checked.
        TestSupport.settle(1000);
        assertNull(same.getFragmentManager().findFragmentByTag("UpdateApkDialogFragment"));
    }
}
