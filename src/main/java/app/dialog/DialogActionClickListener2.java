/*
 * Click handler for ChargingDialogs actions whose untyped payload depends on kind. Kind 0 opens
 * SettingActivity with the charging-settings extra through the supplied result launcher. Any other
 * kind deletes the listed files, refreshes the cleaning screen and dismisses the dialog.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;

import java.io.File;
import java.util.ArrayList;

public final class DialogActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ChargingDialogs host;
    public final Object payload;

    public DialogActionClickListener2(ChargingDialogs host, Object payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                ChargingDialogs owner = host;
                // For kind 0 the payload must be an Intent launcher, or this cast fails with
                // ClassCastException.
                ActivityResultLauncher<Intent> launcher = (ActivityResultLauncher<Intent>) payload;
                Intent intent = new Intent(owner.activity, SettingActivity.class);
                intent.putExtra("EXTRA_SETTING_CHARGING", true);
                launcher.launch(intent);
                // Applies the slide-in and fade-out transition for the screen opened by the
                // launcher.
                owner.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
            }
            default -> {
                ChargingDialogs owner = host;
                // For every other kind the payload must be a list of file paths.
                ArrayList<String> paths = (ArrayList<String>) payload;
                // The result of each delete is ignored, and the host activity must be an
                // ActivityAdvancedCleaning for the refresh cast on the next line to succeed.
                for (String path : paths) new File(path).delete();
                ((ActivityAdvancedCleaning) owner.activity).deleteSelectedItem();
                owner.dialog.dismiss();
            }
        }
    }
}
