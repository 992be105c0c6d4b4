/*
 * Launches the main activity through Frames.launch, saves a PNG of its window and prints its
 * visible texts for a person to read. It then checks that the splash is gone and that the percent
 * and temperature match the sticky broadcast launch sent.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, with a battery at 64 % and 31.5 °C, and waits out the
 * splash. It writes target/launcher.png and prints the texts shown (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
    static void printTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree; texts are appended one per
        // line in depth-first order, and empty ones are left out.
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
        SmartChargerActivity activity = Frames.launch();

        View root = activity.getWindow().getDecorView();
        // Launch's frames have already laid out the window, so its width and height are known
        // here.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream needs a target folder to exist in the working directory.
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
