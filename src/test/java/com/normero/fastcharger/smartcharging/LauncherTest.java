package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does. Robolectric draws no frames by itself, so the test plays
 * the screen: it advances the clock and draws the window 60 times a second, which runs the view
 * animations the splash waits for. It writes target/launcher.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
    static void runFrames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(480, 960, Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 960);
            root.draw(new Canvas(frame));
        }
    }

    static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void launcherShowsTheDashboardWithTheBatteryStateAfterTheSplash() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        SmartChargerActivity activity = Robolectric.buildActivity(SmartChargerActivity.class).setup().get();
        runFrames(activity, 12000);

        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream(new File("target", "launcher.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder();
        printTexts(root, texts);
        System.out.println("--- Texts on the launcher's screen ---\n" + texts);

        assertEquals(View.GONE, activity.findViewById(R.id.view_splash).getVisibility());
        assertEquals("64", ((TextView) activity.findViewById(R.id.tv_battery_percent)).getText().toString());
        assertEquals("31.5", activity.statusPanel.tempValueText.getText().toString());
    }
}
