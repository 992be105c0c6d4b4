package app.charging.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticValueDatabaseTest {
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(10);
    }

    @Test
    public void storesValuesInItsSingleRowAndKeepsThemAcrossOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StaticValueDatabase db = new StaticValueDatabase(context);
        assertTrue(db.getBoolean("KEY_TEMP_UNIT_C"));
        db.putBoolean("KEY_TEMP_UNIT_C", false);
        db.setString("KEY_LANGUAGE_LOCATION", "pt BR");
        waitFor(() -> !db.getBoolean("KEY_TEMP_UNIT_C")
                && "pt BR".equals(db.getString("KEY_LANGUAGE_LOCATION")));
        StaticValueDatabase reopened = new StaticValueDatabase(context);
        assertFalse(reopened.getBoolean("KEY_TEMP_UNIT_C"));
        assertEquals("pt BR", reopened.getString("KEY_LANGUAGE_LOCATION"));
    }
}
