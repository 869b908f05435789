/*
 * Starts the app under Robolectric from the manifest's launcher intent, then follows each activity
 * the current screen starts until LoginActivity is reached or 300 steps have passed, turning a
 * guide ViewPager forward one page per step. It then prints the visible texts of the final screen
 * and saves that screen as a PNG.
 */
package com.mivaren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.mivaren.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app as Android does, from the manifest's launcher
 * intent, with the backend stand-in running; goes through the splash (and, on a first run, pages
 * through the guide as a user does); prints the screen it ends on and saves a screenshot under target/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for at its first prompt
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // Gives the telephony service a device id, so the app gets a non-null id when it reads
        // one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the launcher intent's component, so whichever activity
        // the manifest declares is the one started.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Each step runs the looper for 100 ms and sleeps 10 ms of real time for background
        // threads, so the loop stops after at most 300 steps.
        for (int step = 0; step < 300 && !(screen instanceof LoginActivity); step++) {
            TestSupport.runFor(100);
            Thread.sleep(10);
            ViewPager guide = (ViewPager) screen.findViewById(R.id.logoViewPager);
            // Pages forward one page at a time without animation, and stops at the last page.
            if (guide != null && guide.getAdapter() != null && guide.getCurrentItem() < guide.getAdapter().getCount() - 1) {
                guide.setCurrentItem(guide.getCurrentItem() + 1, false);
            }
            // Follows the activity that the current screen started, if any; otherwise the loop
            // keeps waiting on the same screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        TestSupport.runFor(500);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : TestSupport.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        // The size comes from the configured qualifiers: 360×640 dp at xhdpi, which is 720×1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots if it does not exist, before the file is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
