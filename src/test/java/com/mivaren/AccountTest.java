/*
 * Robolectric tests that drive the home screen, the My tab and the account screens through clicks,
 * then check the results both on screen and in StubServer's state. setUp resets the stub, grants
 * runtime permissions, fixes the telephony device id, calls TestSupport.asParent and seeds the
 * banner data that login would leave. The helpers start activities, poll with TestSupport.waitFor
 * for work that finishes asynchronously, and talk to the stub over HTTP directly. That way an
 * assertion sees what the server holds rather than only what the app shows.
 */
package com.mivaren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivaren.activity.AboutUsActivity;
import com.mivaren.activity.FeedBackActivity;
import com.mivaren.activity.ForgetPasswordActivity;
import com.mivaren.activity.HomeActivity;
import com.mivaren.activity.LoginActivity;
import com.mivaren.activity.ModifyPasswordActivity;
import com.mivaren.activity.MySetActivity;
import com.mivaren.activity.ResetPasswordActivity;
import com.mivaren.app.BabyApplication;
import com.mivaren.dialog.AvatarDialog;
import com.mivaren.fragment.MyFragment;
import com.mivaren.upload.DownLoadService;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab, the My tab and the account screens (feedback, password, about us, settings,
 * forgotten and reset password).
 */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Set in setUp and used to build intents and to reach preferences and system services.
     */
    private Application app;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // A fresh stub for each test, so passwords, feedback and head images changed by one test
        // never leak into the next.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the camera and album flows run without permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Gives code that reads the device id a fixed value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Later tests call asTeacher or asPrincipal after this to switch the role shown on the My
        // tab.
        TestSupport.asParent();
        // 登录留下的首页轮播图片
        BabyApplication.ImageData = new Gson().fromJson(StubServer.state("school", "Banners"), List.class);
    }

    // ---- helpers ----

    private HomeActivity home() {
        // Creates a new HomeActivity on each call; tests that need the same one keep the returned
        // instance.
        return TestSupport.start(HomeActivity.class, new Intent(app, HomeActivity.class));
    }

    /** Taps 我的 and returns the My tab's view. */
    private static View myTab(final HomeActivity home) {
        // The fragment is attached after the click, so the loop polls until a resumed MyFragment
        // has a view.
        home.findViewById(R.id.myRadioButton).performClick();
        // A one-element array lets the anonymous Callable hand its result back through a final
        // local.
        final View[] view = new View[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof MyFragment && f.isResumed()) {
                        view[0] = f.getView();
                    }
                }
                return view[0] != null;
            }
        });
        return view[0];
    }

    /** Opens the screen a My-tab row starts. */
    private <T extends Activity> T fromMyTab(int row, Class<T> screen) {
        HomeActivity home = home();
        myTab(home).findViewById(row).performClick();
        // The screen is expected to be started from home by the row's click.
        return TestSupport.next(home, screen);
    }

    private static View latestDialog() {
        // The decor view of the last dialog shown, so its buttons can be found by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private SharedPreferences loginPrefs() {
        // The preferences file holding the auto-login flag wuAuto, which the logout test checks.
        return app.getSharedPreferences("activity_login", Context.MODE_PRIVATE);
    }

    private static String password(String userId) {
        // Reads the password straight from the stub's users, so a change is checked on the server
        // side; returns null when no user has that id.
        for (Object u : new Gson().fromJson(StubServer.state("users"), List.class)) {
            if (userId.equals(((Map<?, ?>) u).get("UserId"))) {
                return (String) ((Map<?, ?>) u).get("Password");
            }
        }
        return null;
    }

    /** Logs in on the login screen; returns true when it goes on to HomeActivity, false on 密码错误. */
    private boolean login(String account, String password) {
        // Cleared so the toast waited for below comes from this attempt.
        ShadowToast.reset();
        final LoginActivity login = TestSupport.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.loginImmediatelyButton).performClick();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                // Stops waiting on either outcome: a started activity or the wrong-password toast.
                return next[0] != null || "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // True only when the activity started is HomeActivity; false on the toast or any other
        // screen.
        return next[0] != null && HomeActivity.class.getName().equals(next[0].getComponent().getClassName());
    }

    /** A request from outside the app, through the same proxy (GET when form is null). */
    private static byte[] http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput turns the request into a POST with the form as its body.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply in 4 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String headImageUrl() throws Exception {
        // Asks the stub for the head-image path of user U003 at school S001, the user whose avatar
        // the My tab tests change.
        String reply = new String(http("http://api.example:22066/api/User/HeadImage", "schoolId=S001&userId=U003"), StandardCharsets.UTF_8);
        return new Gson().fromJson(reply, JsonObject.class).get("HeadMsgPath").getAsString();
    }

    /** Whether the image the URL serves is the photo of that colour, sampled by the app to at most 200 px. */
    private static boolean isPhoto(String url, int color) throws Exception {
        byte[] data = http(url, null);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Only the centre pixel is sampled, and each channel may differ from the expected colour
        // by under 40, so a pixel of (250, 4, 2) still matches Color.RED. A width of at most 200
        // shows the app scaled down the 400 px wide photo before uploading it.
        return bitmap.getWidth() <= 200 && Math.abs(Color.red(c) - Color.red(color)) < 40
                && Math.abs(Color.green(c) - Color.green(color)) < 40 && Math.abs(Color.blue(c) - Color.blue(color)) < 40;
    }

    private static void writePhoto(File file, int color, int height) throws Exception {
        // The photo is 400 px wide, so isPhoto's width limit proves the upload was scaled. The
        // height differs per call: 300 for the camera photo and 400 for the album photo.
        Bitmap bitmap = Bitmap.createBitmap(400, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Creates the directories of the path the dialog or media store chose, so the stream can
        // open it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // ---- Home tab ----

    @Test
    public void homeTabShowsTheBannerAndTheFourSchoolPages() throws Exception {
        HomeActivity home = home();
        // Gives the banner and the school name time to load.
        TestSupport.settle(300);
        assertEquals("阳光幼儿园", ((TextView) home.findViewById(R.id.schoolNameTextView)).getText().toString());
        final Banner banner = (Banner) home.findViewById(R.id.banner);
        final List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ImageView) {
                pages.add((ImageView) banner.getChildAt(i));
            }
        }
        assertEquals(3, pages.size());
        // Waits until every banner page holds a bitmap, meaning each image has loaded.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImageView page : pages) {
                    Drawable d = page.getDrawable();
                    if (!(d instanceof BitmapDrawable)) {
                        return false;
                    }
                }
                return true;
            }
        });

        WebView web = (WebView) home.findViewById(R.id.webViewHome);
        String base = "http://www.service.example:22066/page/Show?Id=S001&Com=";
        // The park page is the one opened at start.
        assertEquals(base + "SCHOOL_INTRODUCED", shadowOf(web).getLastLoadedUrl());
        // The three arrays are indexed together: each button loads its Com code and sets its
        // title. The last one, parkButton, returns to the start page and stays selected for the
        // colour check after the loop.
        int[] tabs = {R.id.deanRadioButton, R.id.schoolRadioButton, R.id.teacherRadioButton, R.id.parkButton};
        String[] coms = {"PRESIDENT_WISHES", "CAMPUS_FEATURES", "TEACHERS_FEATURES", "SCHOOL_INTRODUCED"};
        String[] titles = {"园长寄语", "校园风采", "教师风采", "园所简介"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(base + coms[i], shadowOf(web).getLastLoadedUrl());
            assertEquals(titles[i], ((TextView) home.findViewById(R.id.homeContentTextView)).getText().toString());
            // Fetches the loaded URL directly to check that the stub serves an HTML page headed
            // with the same title.
            String page = new String(http(shadowOf(web).getLastLoadedUrl(), null), StandardCharsets.UTF_8);
            assertTrue(page, page.startsWith("<!DOCTYPE html>") && page.contains("<h3>" + titles[i] + "</h3>"));
        }
        assertEquals(Color.parseColor("#f9752b"), ((TextView) home.findViewById(R.id.parkButton)).getCurrentTextColor());
    }

    // ---- My tab ----

    @Test
    public void myTabShowsNameAndAvatarAndChangesItByCameraAndAlbum() throws Exception {
        HomeActivity home = home();
        View my = myTab(home);
        // The name and the class are separated by two tabs.
        assertEquals("张小宝家长\t\t大一班", TestSupport.text(my, R.id.nameGardenTextView));
        final ImageView avatar = (ImageView) my.findViewById(R.id.cirMyImageView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the avatar has loaded before reading the server path.
                return avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 160;
            }
        });
        // Before any change the head image has its base name; each upload below adds a suffix.
        assertEquals(StubServer.FILES + "head_U003.png", headImageUrl());

        // 拍照
        avatar.performClick();
        AvatarDialog dialog = (AvatarDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.avatarCameraTextView).performClick();
        // The camera app is not run. The test writes the photo to the dialog's fileName and
        // returns RESULT_OK itself, as the camera would.
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePhoto(dialog.fileName, Color.RED, 300);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.waitForToast("头像修改成功");
        // A successful upload closes the dialog.
        assertFalse(dialog.isShowing());
        String first = headImageUrl();
        assertTrue(first, first.startsWith(StubServer.FILES + "head_U003_"));
        // The server now holds the red, 300 px high photo, scaled to at most 200 px wide.
        assertTrue(isPhoto(first, Color.RED));

        // 相册
        ShadowToast.reset();
        avatar.performClick();
        dialog = (AvatarDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.avatarAlbumTextView).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // 相册里的一张图片（媒体库的记录和文件）
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts a media store row, reads back the file path it was given and writes the green
        // photo there, so the app's lookup of DATA finds a real file.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File picked = new File(row.getString(0));
        row.close();
        writePhoto(picked, Color.GREEN, 400);
        // a document the lookup finds no cursor for, or no row: nothing changes (on MIUI too)
        for (String miui : new String[]{"V12", ""}) {
            // Both values of the MIUI version property are tried, so the URI handling is checked
            // with the property set and with it empty.
            ShadowSystemProperties.override("ro.miui.ui.version.name", miui);
            // A documents-provider URI and a row id that does not exist; for each, the head image
            // must stay the camera photo.
            for (String none : new String[]{"content://com.android.providers.media.documents/document/image%3A1", uri + "99"}) {
                shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse(none)));
                TestSupport.settle(300);
                assertEquals(first, headImageUrl());
            }
        }
        // Only the real media row leads to an upload.
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.waitForToast("头像修改成功");
        assertFalse(headImageUrl().equals(first));
        // The green 400 px photo, also scaled down.
        assertTrue(isPhoto(headImageUrl(), Color.GREEN));
    }

    @Test
    public void versionUpdateSaysUpToDateOrOffersTheNewVersion() {
        HomeActivity home = home();
        View my = myTab(home);
        // With the stub's default version the app reports it is current, both as a toast and in
        // the row's text.
        my.findViewById(R.id.versionUpdateRl).performClick();
        TestSupport.waitForToast("已是最新版本");
        assertEquals("已是最新版本", TestSupport.text(my, R.id.uploadText));

        // Raises the version the stub reports, so the next check offers an update.
        StubServer.set("\"2\"", "VersionNo", "version");
        my.findViewById(R.id.versionUpdateRl).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the confirmation dialog, the one with a trueRl button, rather than a
                // progress dialog.
                return ShadowDialog.getLatestDialog().isShowing() && latestDialog().findViewById(R.id.trueRl) != null;
            }
        });
        assertTrue(TestSupport.texts(latestDialog()).contains("发现新版本，是否立即更新？"));
        latestDialog().findViewById(R.id.trueRl).performClick();
        // Confirming starts DownLoadService and leaves the stub's APK URL in its static
        // downloadUrl.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        assertEquals(StubServer.FILES + "app-release.apk", DownLoadService.downloadUrl);

        // With the version request failing, the checking dialog must still close.
        StubServer.fail("/api/Software/NewMivaRen", 500, "");
        my.findViewById(R.id.versionUpdateRl).performClick();
        // Captured right after the click, while it is the dialog on screen.
        final Dialog checking = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checking.isShowing();
            }
        });
    }

    @Test
    public void logoutTurnsAutoLoginOffAndReturnsToTheLoginScreen() {
        TestSupport.asTeacher();
        // Turns the auto-login flag on; logout must remove it, start LoginActivity and finish
        // home.
        loginPrefs().edit().putString("wuAuto", "自动登录").commit();
        HomeActivity home = home();
        assertEquals("李老师\t\t大一班", TestSupport.text(myTab(home), R.id.nameGardenTextView));
        home.findViewById(R.id.exitLoginRl).performClick();
        latestDialog().findViewById(R.id.trueRl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(loginPrefs().contains("wuAuto"));
        assertTrue(home.isFinishing());

        // 未开自动登录：回到还在栈里的登录界面，不再新开
        LoginActivity login = TestSupport.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // With a LoginActivity still alive, logout finishes home without starting another login
        // screen.
        home = home();
        myTab(home).findViewById(R.id.exitLoginRl).performClick();
        latestDialog().findViewById(R.id.trueRl).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void settingsOpensFromTheMyTabAndLogsOutWithAutoLoginOff() {
        TestSupport.asPrincipal();
        HomeActivity home = home();
        View my = myTab(home);
        // The principal's line has a name but no class after the tabs, and the settings row is
        // shown.
        assertEquals("王园长\t\t", TestSupport.text(my, R.id.nameGardenTextView));
        assertEquals(View.VISIBLE, my.findViewById(R.id.my_setRl).getVisibility());
        my.findViewById(R.id.my_setRl).performClick();
        MySetActivity set = TestSupport.next(home, MySetActivity.class);
        set.findViewById(R.id.exitLoginRl).performClick();
        // The cancel button closes the dialog and starts nothing.
        latestDialog().findViewById(R.id.falseRl).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(set).getNextStartedActivity());

        set.findViewById(R.id.exitLoginRl).performClick();
        latestDialog().findViewById(R.id.trueRl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
        // Logging out from settings also finishes the home screen behind it.
        assertTrue(home.isFinishing());
    }

    // ---- the account screens ----

    @Test
    public void feedbackIsSentAndListedWithTheSchoolsReplies() {
        final FeedBackActivity feedback = fromMyTab(R.id.feedbackLl, FeedBackActivity.class);
        final ListView list = (ListView) feedback.findViewById(R.id.feedBackListView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The school's reply shows once the list has loaded.
                return TestSupport.screen(feedback).contains("已安排每天午睡后半小时户外活动。");
            }
        });
        assertTrue(TestSupport.screen(feedback).contains("希望午饭后多安排一些户外活动。"));

        type(feedback, R.id.editTextFeedBack, "建议家长会改在周末。");
        feedback.findViewById(R.id.sendOutFeedBackRl).performClick();
        TestSupport.waitForToast("发送成功");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sent entry joins the existing one, making two rows.
                return list.getAdapter().getCount() == 2 && TestSupport.screen(feedback).contains("建议家长会改在周末。");
            }
        });
        // The input is cleared after a successful send.
        assertEquals("", TestSupport.text(feedback.getWindow().getDecorView(), R.id.editTextFeedBack));
        // The stub stores the feedback under the signed-in user's id.
        assertTrue(StubServer.state("account", "feedback", "U003").contains("建议家长会改在周末。"));
    }

    @Test
    public void emptyFeedbackIsRefusedAndNoFeedbackHidesTheList() {
        // This user has no feedback, so the list is hidden.
        TestSupport.asTeacher();
        final FeedBackActivity feedback = fromMyTab(R.id.feedbackLl, FeedBackActivity.class);
        final View list = feedback.findViewById(R.id.feedBackListView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.GONE;
            }
        });
        feedback.findViewById(R.id.sendOutFeedBackRl).performClick();
        assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.settle(300);
        // The empty text never reached the server: U002's feedback state is still null.
        assertEquals("null", StubServer.state("account", "feedback", "U002"));

        // a failed request, or no network, closes the progress dialog
        type(feedback, R.id.editTextFeedBack, "建议家长会改在周末。");
        // Makes the stub answer this path with status 500.
        StubServer.fail("/api/User/SendSug", 500, "");
        feedback.findViewById(R.id.sendOutFeedBackRl).performClick();
        TestSupport.waitForToast("发送失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no active network the app refuses before sending, and the progress dialog is not
        // left open.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        feedback.findViewById(R.id.sendOutFeedBackRl).performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordChangeChecksTheOldOneAndOnlyTheNewOneLogsInAfterwards() {
        ModifyPasswordActivity modify = fromMyTab(R.id.modifyPasswordRl, ModifyPasswordActivity.class);
        int[] fields = {R.id.etModifyOldPassword, R.id.etModifyNewPassword, R.id.etModifyPasswordConfirmation};
        // Each row holds the old, new and confirmation passwords plus the expected toast: an empty
        // new password, a mismatch, and a wrong old password that the server refuses. None of them
        // changes the stored password or closes the screen.
        String[][] refused = {{"123456", "", "654321", "密码不能为空"}, {"123456", "654321", "654320", "新密码与确认密码不一致"},
                {"111111", "654321", "654321", "密码修改失败"}};
        for (String[] values : refused) {
            ShadowToast.reset();
            for (int i = 0; i < 3; i++) {
                type(modify, fields[i], values[i]);
            }
            modify.findViewById(R.id.completeModifyButton).performClick();
            TestSupport.waitForToast(values[3]);
            assertEquals("123456", password("U003"));
            assertFalse(modify.isFinishing());
        }
        // The new and confirmation fields still hold 654321 from the last refused case, so only
        // the old password needs correcting.
        type(modify, R.id.etModifyOldPassword, "123456");
        modify.findViewById(R.id.completeModifyButton).performClick();
        TestSupport.waitForToast("密码修改成功");
        assertTrue(modify.isFinishing());
        assertEquals("654321", password("U003"));
        // After the change only the new password signs in.
        assertFalse(login("13800000003", "123456"));
        assertTrue(login("13800000003", "654321"));
    }

    @Test
    public void aboutUsShowsTheSchoolsContactsAndTheAppVersion() {
        final AboutUsActivity about = fromMyTab(R.id.aboutUsRl, AboutUsActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the hotline text, which appears once the school's contact data has
                // loaded.
                return "400-800-1234".equals(TestSupport.text(about.getWindow().getDecorView(), R.id.hotLineTextViewContent));
            }
        });
        assertEquals("service@sunshine.example", TestSupport.text(about.getWindow().getDecorView(), R.id.mailboxTextViewContent));
        assertEquals("http://www.sunshine.example", TestSupport.text(about.getWindow().getDecorView(), R.id.officialWebsiteTextViewContent));
        assertEquals("王园长", TestSupport.text(about.getWindow().getDecorView(), R.id.contactsTextViewContent));
        assertEquals("010-66668888", TestSupport.text(about.getWindow().getDecorView(), R.id.contactNumberTextViewContent));
        assertEquals("北京市朝阳区阳光路8号", TestSupport.text(about.getWindow().getDecorView(), R.id.contactAddressTextViewContent));
        // The last line shows the app name with its version.
        assertEquals("宝贝在手 1.0", TestSupport.text(about.getWindow().getDecorView(), R.id.nameGardenTextView));
    }

    @Test
    public void forgetPasswordNeedsThePhoneAndTheCode() {
        LoginActivity login = TestSupport.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.forgetPasswordTextView).performClick();
        ForgetPasswordActivity forget = TestSupport.next(login, ForgetPasswordActivity.class);
        // Both fields are required: with both empty, and then with only the phone filled, the same
        // toast appears.
        forget.findViewById(R.id.nextStepButton).performClick();
        assertEquals("手机号与验证号不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(forget, R.id.et_forget_phone, "13800000003");
        forget.findViewById(R.id.nextStepButton).performClick();
        assertEquals("手机号与验证号不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(forget, R.id.et_forget_password, "1234");
        forget.findViewById(R.id.nextStepButton).performClick();
        // With both fields filled there is no toast, and no screen is started at once.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void resetPasswordChecksBothFieldsThenChangesTheSignedInUsersPassword() {
        // Signs in first, because the reset screen changes the password of the signed-in user.
        assertTrue(login("13800000003", "123456"));
        // only a changed password goes on to the login screen; a failed request keeps the screen
        String[][] cases = {{"", "888888", "密码不能为空"}, {"888888", "888889", "新密码与确认密码不一致"}, {"8&8+8 8", "8&8+8 8", "密码修改成功"},
                {"999999", "999999", "密码修改失败"}};
        // The cases run in order: empty, mismatch, a success whose password has &, + and a space
        // that form encoding must carry through, and a server failure.
        for (String[] values : cases) {
            ShadowToast.reset();
            // The failure is set up before the screen is started.
            if (values[2].equals("密码修改失败")) {
                StubServer.fail("/CMD_WebForm.aspx", 500, "");
            }
            ResetPasswordActivity reset = TestSupport.start(ResetPasswordActivity.class, new Intent(app, ResetPasswordActivity.class));
            type(reset, R.id.etNewPassword, values[0]);
            type(reset, R.id.etPasswordConfirmation, values[1]);
            reset.findViewById(R.id.completeButton).performClick();
            TestSupport.waitForToast(values[2]);
            Intent next = shadowOf(reset).getNextStartedActivity();
            // The 8& prefix marks the only success case; only it starts LoginActivity and finishes
            // the screen.
            assertEquals(values[0].startsWith("8&"), next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
            assertEquals(values[0].startsWith("8&"), reset.isFinishing());
            // The stored password is 123456 until the success case, then stays 8&8+8 8 through the
            // failed case after it.
            assertEquals(values[0].startsWith("8&") || values[0].equals("999999") ? "8&8+8 8" : "123456", password("U003"));
        }
        // The old password no longer signs in; the one with special characters does.
        assertFalse(login("13800000003", "123456"));
        assertTrue(login("13800000003", "8&8+8 8"));
    }
}
