/*
 * Starts the row sequence once the apply-setting text has faded in. It reads whether the
 * smart-charging mode settings apply and stores that on the controller for all later rows. It then
 * writes the wifi status and reveals the wifi row as index 0.
 */
package app.charging.ui;

import android.view.animation.Animation;

import com.normero.fastcharger.smartcharging.R;

public final class StatusRevealListener implements Animation.AnimationListener {

    public final ScanScreenController owner;

    public StatusRevealListener(ScanScreenController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A cancel that arrives during the fade skips every row.
        if (owner.cancelled) {
            ScanScreenController.finishScan(owner);
            return;
        }

        // The value is read once here, and each later row reuses the stored flag.
        owner.applyModeSetting = owner.settings.getBoolean("KEY_APPLY_SMART_CHARGING_MODE_SETTING");
        if (owner.applyModeSetting) {
            // The stored switch off gives off; the stored switch on gives on only while wifi is
            // currently enabled, otherwise not_apply.
            if (owner.settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI")) {
                if (owner.connectivity.isWifiEnabled()) {
                    owner.wifiState.setText(R.string.on);
                } else {
                    owner.wifiState.setText(R.string.not_apply);
                }
            } else {
                owner.wifiState.setText(R.string.off);
            }
        } else {
            owner.wifiState.setText(R.string.not_apply);
        }
        ScanScreenController.revealRow(owner, owner.wifiRow, owner.wifiProgress, owner.wifiState, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
