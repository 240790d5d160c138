/*
 * Runs the app screen by screen under Robolectric and records what each screen shows. main runs
 * one of two JUnit classes, Phone or Tablet, which differ only in their screen qualifiers, and
 * both call run with a device name. run sets up Backend by hand and starts from the launch intent.
 * After each screen it takes the next started intent until none is left, then stops the server.
 * show and printTexts write the texts and the PNG for a screen or a dialog.
 */
package com.meltedex.sffactory_mhdj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, with Robolectric as the app's host (not a test): mvn -q test-compile exec:exec@phone,
 * or exec:exec@tablet. It starts the back-end stand-in, points the app at it, gives the device
 * Play services, launches the launcher activity as the launcher does and follows each activity
 * that is started, printing each screen's title and visible texts and saving a PNG of it (and of
 * any dialog over it) under target/screens/.
 */
public class Start {

    public static void main(String[] args) {
        // main needs one argument, and any value other than "tablet" gives the phone run.
        Result result = JUnitCore.runClasses("tablet".equals(args[0]) ? Tablet.class : Phone.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        // The exit status is 0 only if the run passed, so the calling build step can fail on it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make draw paint real pixels; at mdpi one dp is one pixel, so the phone
     * screen is 360 by 640 pixels and the tablet screen 800 by 1280.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public static class Phone {
        @Test
        public void start() throws Exception {
            run("phone");
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port-mdpi")
    public static class Tablet {
        @Test
        public void start() throws Exception {
            run("tablet");
        }
    }

    static void run(String device) throws Exception {
        // There is no JUnit rule here, so the server is started and stopped by hand.
        Backend backend = new Backend();
        backend.before();
        Application app = RuntimeEnvironment.getApplication();

        // Uses the launcher's intent, so the first screen is whichever activity the package
        // declares as its launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Screens are numbered from 1 in the order they are followed, giving names such as
        // phone-1-SplashActivity; the loop ends when no further activity has been started.
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the intent so that its extras reach the activity.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Advances the main looper clock by two seconds, running delayed tasks due in that
            // time before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            String name = device + "-" + screen + "-" + type.getSimpleName();
            System.out.println("== " + type.getSimpleName() + ": " + activity.getTitle() + (activity.isFinishing() ? " (finished)" : ""));
            // A finished screen is only named in the output, not drawn.
            if (!activity.isFinishing()) {
                show(activity.getWindow().getDecorView(), name);
            }
            // The list holds every dialog shown during the run, so only those still showing are
            // saved, under the current screen's name.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("-- dialog");
                    show(dialog.getWindow().getDecorView(), name + "-dialog");
                }
            }
            // The application shadow pops the latest started activity, so when a screen starts
            // two, the later one is followed first and the earlier one on the next pass.
            intent = shadowOf(app).getNextStartedActivity();
        }
        backend.after();
    }

    /**
     * Prints the visible texts and saves the view as target/screens/name.png.
     */
    static void show(View root, String name) throws Exception {
        printTexts(root);
        // Width and height are at least 1 because createBitmap rejects a zero size, as happens
        // with a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The folder is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees are skipped whole; empty texts print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
