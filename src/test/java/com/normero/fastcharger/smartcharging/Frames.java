/*
 * Shared helpers for the screen tests. run stands in for the display by stepping the main looper
 * and drawing the window. file and battery set up device state, and launch starts the main
 * activity from a known state. word and tap find and touch views. run and tap both lay the window
 * out 480 pixels wide, so positions found by one hold for the other.
 */
package com.normero.fastcharger.smartcharging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

/**
 * Plays the phone's screen for Robolectric, which draws no frames by itself: advances the clock
 * and draws the window 60 times a second, so that view animations and their listeners run.
 */
final class Frames {
    static void run(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        // One bitmap is reused for every frame, since only the act of drawing matters, not the
        // pixels.
        Bitmap frame = Bitmap.createBitmap(480, 960, Bitmap.Config.ARGB_8888);
        // Steps are 16 ms, about 60 a second: run(activity, 1000) draws 63 frames, the last
        // starting at 992 ms.
        for (long t = 0; t < millis; t += 16) {
            // Idling first moves the fake clock, so animations and delayed posts due in this step
            // run before the measure, layout and draw that follow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 960);
            root.draw(new Canvas(frame));
        }
    }

    /** A file of the given size under root, with its folders. */
    static File file(File root, String path, long size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sizes the file without writing data, so the contents of its bytes are
            // unspecified; only the length is relied on.
            out.setLength(size);
        }
        return file;
    }

    /** The battery broadcast a phone keeps sticky: 64 %, 31.5 °C, on USB. */
    static void battery(int level, int plugged) {
        // The broadcast is sticky, so a receiver registered later still gets it. Scale 100 makes
        // level a percent, and 315 tenths is 31.5 °C. Nothing is idled here, so receivers that are
        // already registered run only at the next looper step.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /** A battery broadcast as the phone sends it, handled before this returns. */
    static void battery(int level, int plugged, int status, int tenthsCelsius) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Idling delivers the broadcast to the registered receivers now, so the caller's next line
        // sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh process starts the launcher (as the app kills its process on exit) and waits out the splash. */
    static SmartChargerActivity launch() {
        // These static switches outlive a single activity, so they are reset before every launch.
        SmartChargerActivity.showFlashScreen = true;
        SmartChargerActivity.showExitScreen = true;
        SmartChargerActivity.flashSkipped = false;
        SmartChargerActivity.canShowAds = false;
        // The sticky state exists before the activity is built, so it reads 64 % on USB from the
        // start.
        battery(64, BatteryManager.BATTERY_PLUGGED_USB);
        SmartChargerActivity activity = Robolectric.buildActivity(SmartChargerActivity.class).setup().get();
        // Ten seconds of frames, 625 of them, wait out the splash.
        run(activity, 10000);
        return activity;
    }

    /** The shown text view that reads this word, in a window's view tree. */
    static TextView word(View view, String text) {
        // isShown is false for a hidden view or one under a hidden ancestor, so hidden subtrees
        // are skipped whole. The search is depth first and returns the first match, or null.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = word(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger on the middle of this view, as the window lays it out: the touch goes to whatever lies there. */
    static void tap(View root, View target) {
        // Height AT_MOST 960 lets the root take its measured height, so the coordinates below
        // match the window as laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        // Walks up from target to root, adding each view's offset in its parent minus the parent's
        // scroll; target must lie inside root. Example: a 100×40 view at left 20 and top 300, in a
        // parent scrolled down 50, gives x = 50 + 20 = 70 and y = 20 + 300 − 50 = 270.
        for (View v = target; v != root; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on whatever view is hit there,
        // which need not be target if another view covers it.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The click is posted, so the looper is idled to run it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
