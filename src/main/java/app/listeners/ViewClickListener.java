/*
 * Handles clicks for three screens, chosen by kind. Kind 0 toggles or cycles the quick charging
 * settings on SettingActivity by view id. Kind 1 checks or unchecks a junk-file row in
 * CleanCategoryAdapter and keeps the Big File total in step. Any other kind closes a
 * ChargingDialogs dialog and starts the purchase of smart_charging_pro through the billing data
 * source. The settings branches read the stored value, write the next one, then repaint the
 * matching icon, background or text, so setting and view change together.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.SkuDetails;
import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.ads.billing.BillingDataSource;
import app.cleaning2.CleanCategoryAdapter;
import app.dialog.ChargingDialogs;
import app.junk.JunkItem;
import app.main.MainScreen;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select the settings and junk-row branches, and any other value reaches the purchase
     * branch; target must be the type that branch casts to.
     */
    private final int kind;
    private final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingActivity activity = (SettingActivity) this.target;
                // Ids not listed fall to the default and change nothing.
                switch (view.getId()) {
                    case R.id.btn_setting_bluetooth: {
                        // Toggle pattern shared by the data, haptic, sync and wifi buttons: the
                        // old value is read and its negation stored, and the icon follows the old
                        // value. An old true gives the normal background at half alpha; an old
                        // false gives the selected background at full alpha.
                        boolean enabled = activity.database.getBoolean("KEY_CHARGING_SETTING_ENABLE_BLUETOOTH");
                        activity.database.putBoolean("KEY_CHARGING_SETTING_ENABLE_BLUETOOTH", !enabled);
                        if (enabled) {
                            activity.bluetoothIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
                            activity.bluetoothIcon.setAlpha(0.5F);
                        } else {
                            activity.bluetoothIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            activity.bluetoothIcon.setAlpha(1.0F);
                        }
                        break;
                    }
                    case R.id.btn_setting_brightness:
                        // Opens a new ChargingDialogs rather than the activity's own instance,
                        // seeded with the stored brightness value; this click stores nothing
                        // itself.
                        new ChargingDialogs(activity).showBrightnessDialog(activity.database.getInt("KEY_CHARGING_SETTING_BRIGHTNESS_VALUE"));
                        break;
                    case R.id.btn_setting_data: {
                        boolean enabled = activity.database.getBoolean("KEY_CHARGING_SETTING_ENABLE_DATA");
                        activity.database.putBoolean("KEY_CHARGING_SETTING_ENABLE_DATA", !enabled);
                        if (enabled) {
                            activity.dataIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
                            activity.dataIcon.setAlpha(0.5F);
                        } else {
                            activity.dataIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            activity.dataIcon.setAlpha(1.0F);
                        }
                        break;
                    }
                    case R.id.btn_setting_haptic: {
                        boolean enabled = activity.database.getBoolean("KEY_CHARGING_SETTING_ENABLE_HAPTIC");
                        activity.database.putBoolean("KEY_CHARGING_SETTING_ENABLE_HAPTIC", !enabled);
                        if (enabled) {
                            activity.hapticIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
                            activity.hapticIcon.setAlpha(0.5F);
                        } else {
                            activity.hapticIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            activity.hapticIcon.setAlpha(1.0F);
                        }
                        break;
                    }
                    case R.id.btn_setting_smart_charging: {
                        // The stored value is the switch's negated state, read before the flip, so
                        // after setCheckedNoEvent the switch and KEY_SMART_CHARGING_ENABLE agree.
                        // The notice appears only when the switch ends up on.
                        activity.database.putBoolean("KEY_SMART_CHARGING_ENABLE", !activity.smartChargingSwitch.isChecked());
                        SwitchButton smartSwitch = activity.smartChargingSwitch;
                        smartSwitch.setCheckedNoEvent(!smartSwitch.isChecked());
                        if (activity.smartChargingSwitch.isChecked()) {
                            activity.chargingDialogs.showFeatureNoticeDialog(true);
                        }
                        break;
                    }
                    case R.id.btn_setting_sound_mode: {
                        // Cycles silent -> vibrate -> sound
                        int soundMode = activity.database.getInt("KEY_CHARGING_SETTING_SOUND_MODE");
                        // Trace: a stored 0 stores 1 with the vibrate icon, and 1 stores 2 with
                        // the sound icon. 2 or any other value stores 0 with the silent icon at
                        // half alpha, so an unexpected stored number resets to silent.
                        if (soundMode == 0) {
                            activity.database.setInt(1, "KEY_CHARGING_SETTING_SOUND_MODE");
                            activity.soundModeIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            activity.soundModeIcon.setImageResource(R.drawable.ic_vibration);
                            activity.soundModeIcon.setAlpha(1.0F);
                            activity.soundModeText.setText(R.string.vibrate);
                        } else if (soundMode == 1) {
                            activity.database.setInt(2, "KEY_CHARGING_SETTING_SOUND_MODE");
                            activity.soundModeIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            activity.soundModeIcon.setImageResource(R.drawable.ic_volume_on);
                            activity.soundModeIcon.setAlpha(1.0F);
                            activity.soundModeText.setText(R.string.sound);
                        } else {
                            activity.database.setInt(0, "KEY_CHARGING_SETTING_SOUND_MODE");
                            activity.soundModeIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
                            activity.soundModeIcon.setImageResource(R.drawable.ic_silent);
                            activity.soundModeIcon.setAlpha(0.5F);
                            activity.soundModeText.setText(R.string.silent);
                        }
                        break;
                    }
                    case R.id.btn_setting_sync: {
                        boolean enabled = activity.database.getBoolean("KEY_CHARGING_SETTING_ENABLE_SYNC");
                        activity.database.putBoolean("KEY_CHARGING_SETTING_ENABLE_SYNC", !enabled);
                        if (enabled) {
                            activity.syncIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
                            activity.syncIcon.setAlpha(0.5F);
                        } else {
                            activity.syncIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            activity.syncIcon.setAlpha(1.0F);
                        }
                        break;
                    }
                    case R.id.btn_setting_time_out: {
                        // Moves to the next screen time-out value (in seconds)
                        int timeOut = activity.database.getInt("KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                        String text;
                        // Cycle in seconds: 15, 30, 60, 120, 300, 600, 1800, then back to 15. The
                        // label shows the new value, so a stored 60 becomes 120 and reads as 2 in
                        // the minutes format.
                        switch (timeOut) {
                            case 15:
                                text = String.format(Locale.getDefault(), activity.getString(R.string.time_secs_abbr), 30);
                                activity.database.setInt(30, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                                break;
                            case 30:
                                text = String.format(Locale.getDefault(), activity.getString(R.string.time_mins_abbr), 1);
                                activity.database.setInt(60, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                                break;
                            case 60:
                                text = String.format(Locale.getDefault(), activity.getString(R.string.time_mins_abbr), 2);
                                activity.database.setInt(120, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                                break;
                            case 120:
                                text = String.format(Locale.getDefault(), activity.getString(R.string.time_mins_abbr), 5);
                                activity.database.setInt(300, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                                break;
                            case 300:
                                text = String.format(Locale.getDefault(), activity.getString(R.string.time_mins_abbr), 10);
                                activity.database.setInt(600, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                                break;
                            case 600:
                                text = String.format(Locale.getDefault(), activity.getString(R.string.time_mins_abbr), 30);
                                activity.database.setInt(1800, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                                break;
                            case 1800:
                                text = String.format(Locale.getDefault(), activity.getString(R.string.time_secs_abbr), 15);
                                activity.database.setInt(15, "KEY_CHARGING_SETTING_TIME_OUT_VALUE");
                                break;
                            // A value outside the cycle stores nothing and blanks the label, so
                            // later clicks leave the stored value and the blank label as they are.
                            default:
                                text = "";
                        }
                        activity.timeOutText.setText(text);
                        break;
                    }
                    case R.id.btn_setting_wifi: {
                        boolean enabled = activity.database.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI");
                        activity.database.putBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI", !enabled);
                        if (enabled) {
                            activity.wifiIconBg.setBackgroundResource(R.drawable.bg_button_setting_normal);
                            activity.wifiIcon.setAlpha(0.5F);
                        } else {
                            activity.wifiIconBg.setBackgroundResource(R.drawable.bg_button_setting_selected);
                            activity.wifiIcon.setAlpha(1.0F);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            case 1:
                CleanCategoryAdapter adapter = (CleanCategoryAdapter) this.target;
                // Row positions come from the view's tags, parsed from their string form; the tags
                // must hold numbers or parseInt throws.
                int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
                int childPosition = Integer.parseInt(view.getTag(R.id.childPosition).toString());
                // The item is flipped in place inside the adapter's category list, so the
                // adapter's own data holds the new checked state.
                JunkItem item = (JunkItem) ((ArrayList) adapter.categories.get(groupPosition).items).get(childPosition);
                item.checked = !item.checked;
                HashMap<String, Double> sizes = adapter.sizesByName;
                // Only group 5's rows get this listener (see JunkFileAdapter), so a toggle adjusts
                // the "Big File" total, which the adapter always holds.
                if (item.checked) {
                    // Example: with Big File at 100.0, a 20.0 item gives 120.0 when checked and
                    // 100.0 again when unchecked.
                    sizes.put("Big File", sizes.get("Big File").doubleValue() + item.size);
                } else {
                    // Unchecking any row marks its whole group as not fully selected; checking
                    // never sets that back here.
                    adapter.selectedStates.put(groupPosition, false);
                    sizes.put("Big File", sizes.get("Big File").doubleValue() - item.size);
                }
                // Redraws the rows for the new check mark, then has the adapter recompute its
                // total size from the updated map.
                adapter.notifyDataSetChanged();
                adapter.updateTotalSize();
                return;
            default:
                ChargingDialogs dialogs = (ChargingDialogs) this.target;
                // The dialog is dismissed first, so it closes even when no product details are
                // found.
                dialogs.dialog.dismiss();
                // Reaches the billing data source through SmartChargerActivity's adsController, so
                // dialogs.activity must be that activity.
                MainScreen screen = ((SmartChargerActivity) dialogs.activity).adsController;
                BillingDataSource billingDataSource = screen.billingDataSource;
                AppCompatActivity activity1 = screen.activity;
                String ProductId = "smart_charging_pro";
                // Product details come from the LiveData cached for the product id. A null value
                // means they are not loaded, and then only a log line results.
                SkuDetails skuDetails = (SkuDetails) ((LiveData) billingDataSource.skuDetailsMap.get(ProductId)).getValue();
                if (skuDetails != null) {
                    com.android.billingclient.api.BillingFlowParams.Builder billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder();
                    billingFlowParams.setSkuDetails(skuDetails);
                    com.android.billingclient.api.BillingResult billingResult = billingDataSource.billingClient.launchBillingFlow(activity1, billingFlowParams.build());
                    int responseCode = billingResult.getResponseCode();
                    // Response code 0 is the billing library's OK and marks a purchase flow as in
                    // progress; any other code is logged with the library's debug message.
                    if (responseCode == 0) {
                        // postValue may be called from any thread, and observers receive TRUE
                        // later on the main thread.
                        billingDataSource.billingFlowInProcess.postValue(Boolean.TRUE);
                        return;
                    } else {
                        Log.e("SC_BillingData: BillingDataSource", new StringBuilder("Billing failed: + ").append(billingResult.getDebugMessage()).toString());
                        return;
                    }
                }
                Log.e("SC_BillingData: BillingDataSource", "SkuDetails not found for: " + ProductId);
        }

    }
}
