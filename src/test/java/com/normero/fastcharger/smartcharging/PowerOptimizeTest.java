/*
 * Opens the optimization screen and pumps frames until its done view shows, then checks the done
 * text and that a time was stored under the optimize key.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.ui.PowerOptimizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.charging.data.StaticValueDatabase;

/** The battery optimization screen: it stops other apps' background work, then shows it is done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PowerOptimizeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void optimizationEndsOnTheDoneView() {
        PowerOptimizeActivity screen = Robolectric.buildActivity(PowerOptimizeActivity.class, new Intent(app, PowerOptimizeActivity.class)).setup().get();
        // At most 40 rounds of 250 ms frames with a 20 ms real sleep, stopping once view_done is
        // visible; the sleep lets work off the looper advance.
        for (int i = 0; i < 40 && screen.findViewById(R.id.view_done).getVisibility() != View.VISIBLE; i++) {
            Frames.run(screen, 250);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_done).getVisibility());
        assertEquals(app.getString(R.string.device_optimized), ((TextView) screen.findViewById(R.id.tv_optimized_info)).getText().toString());
        // A fresh StaticValueDatabase reads what the screen stored, so a value above 0 shows the
        // time was saved.
        assertTrue(new StaticValueDatabase(app).getLong("KEY_TIME_FAST_CHARGE_OPTIMIZE") > 0);
    }
}
