/*
 * Routes taps from several screens through one listener whose kind, fixed at construction, decides
 * how the stored target is cast and handled. Kind 0 sets the language on the language screen, 1
 * opens an app from the app manager list, 2 toggles a junk item in the cleaning list and 3 serves
 * the power saver screen's buttons. Any other kind closes the charging service's battery dialog.
 * The target must be the type its kind expects, or the cast in onClick throws ClassCastException.
 * Most power saver navigation buttons share an interstitial throttle kept in the activity's
 * adsOffset and adsFrequency fields, and every screen start goes through startActivityChecked.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.view.Gravity;
import android.view.Window;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.LanguageActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;
import com.normero.fastcharger.smartcharging.service.SmartChargingService;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.charging.data.SettingsDatabase;
import app.cleaning2.CleanCategoryAdapter;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.DialogDismissClickListener;
import app.dialog.PowerSaverDialogClickListener;
import app.detail.AppManagerFragment;
import app.junk.JunkItem;
import app.manage.ui.AppManageAdapter;
import app.charging.model.ChargingSchedule;
import powersaver.SavingPlanAdapter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object whose fields and methods the chosen branch reads and changes; it is held as Object so
     * one class can serve every screen.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; values other than 0 to 3 fall to the default branch.
     */
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The default label sits before case 2 and case 0, but Java still matches the numbered
        // cases first, so default is taken only for kinds other than 0, 1, 2 and 3.
        switch (kind) {
            case 1: {
                AppManageAdapter adapter = (AppManageAdapter) target;
                // The row's position is stored as its tag. A tag that is not a decimal integer
                // throws NumberFormatException here, outside the try, so that error is not caught.
                int index = Integer.parseInt(view.getTag().toString());
                AppManagerFragment fragment = adapter.listener;
                try {
                    // The fragment records the chosen row before navigation starts, so the index
                    // stays set even if the lookup or navigation below throws.
                    fragment.selectedIndex = index;
                    ActivityApplicationManager activity = (ActivityApplicationManager) fragment.activity;
                    // The app is looked up by the same index in the fragment's visibleApps list;
                    // an out-of-range index throws IndexOutOfBoundsException, which the catch only
                    // prints.
                    activity.showAdThenNavigate(fragment.visibleApps.get(index), fragment.activityLauncher);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                SmartChargingService service = (SmartChargingService) target;
                // The batteryDialog field must be non-null on entry; it is set to null right after
                // the dismiss.
                service.batteryDialog.dismiss();
                service.batteryDialog = null;
                break;
            }
            case 2: {
                CleanCategoryAdapter adapter = (CleanCategoryAdapter) target;
                // Group and child positions come from two separate view tags, each parsed from its
                // text form.
                int groupPos = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
                int childPos = Integer.parseInt(view.getTag(R.id.childPosition).toString());
                // The category's items are read as a raw ArrayList, so the element needs the
                // JunkItem cast; positions outside the lists throw IndexOutOfBoundsException.
                JunkItem item = (JunkItem) ((ArrayList) adapter.categories.get(groupPos).items).get(childPos);
                item.checked = !item.checked;
                // The running total under the "App Cache" key moves by the item's size whichever
                // category the item is in. For example, a total of 10.0 with a 2.5 item becomes
                // 12.5 when the item is checked and returns to 10.0 when it is unchecked.
                if (item.checked) {
                    double currentTotal = adapter.sizesByName.get("App Cache");
                    adapter.sizesByName.put("App Cache", currentTotal + item.size);
                } else {
                    // Unchecking any child marks its whole group as not selected; checking a child
                    // never sets the group back to true here.
                    adapter.selectedStates.put(groupPos, false);
                    double currentTotal = adapter.sizesByName.get("App Cache");
                    adapter.sizesByName.put("App Cache", currentTotal - item.size);
                }
                // The list is redrawn first so the changed checkbox shows, then the displayed
                // total size is recomputed from the adapter's state.
                adapter.notifyDataSetChanged();
                adapter.updateTotalSize();
                break;
            }
            case 0: {
                LanguageActivity activity = (LanguageActivity) target;
                // Each language button passes its code to setLanguage and then calls
                // showSelectedLanguage so the screen reflects the new choice; ids not listed reach
                // default and do nothing.
                switch (view.getId()) {
                    case R.id.btn_back:
                        activity.onBackPressed();
                        break;
                    case R.id.btn_default:
                        // The default button passes the fixed string n/a rather than a language
                        // code.
                        activity.setLanguage("n/a");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_ar:
                        activity.setLanguage("ar");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_bn:
                        activity.setLanguage("bn");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_en:
                        activity.setLanguage("en");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_es_us:
                        // Regional variants put a space between language and region in the string
                        // passed to setLanguage, as in es US, zh CN and zh TW.
                        activity.setLanguage("es US");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_es:
                        activity.setLanguage("es");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_fr:
                        activity.setLanguage("fr");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_de:
                        activity.setLanguage("de");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_hi:
                        activity.setLanguage("hi");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_in:
                        activity.setLanguage("in");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_it:
                        activity.setLanguage("it");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_ja:
                        activity.setLanguage("ja");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_ko:
                        activity.setLanguage("ko");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_ms:
                        activity.setLanguage("ms");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_pt:
                        activity.setLanguage("pt");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_ru:
                        activity.setLanguage("ru");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_th:
                        activity.setLanguage("th");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_tr:
                        activity.setLanguage("tr");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_vi:
                        activity.setLanguage("vi");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_zh_cn:
                        activity.setLanguage("zh CN");
                        activity.showSelectedLanguage();
                        break;
                    case R.id.btn_zh_tw:
                        activity.setLanguage("zh TW");
                        activity.showSelectedLanguage();
                        break;
                    default:
                        break;
                }
                break;
            }
            case 3: {
                ActivityPowerSaver activity = (ActivityPowerSaver) target;

                switch (view.getId()) {
                    // Both battery setting buttons share one action.
                    case R.id.btn_battery_setting:
                    case R.id.btn_battery_setting_2:
                        try {
                            // The battery saver settings action is used only from API 22
                            // (LOLLIPOP_MR1) up, so on older devices the tap does nothing. A
                            // failure to start, such as no activity handling the action, is logged
                            // and ignored.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                                startActivityChecked(activity, intent);
                            }
                        } catch (Exception e) {
                            Log.i("BD_PowerSaver", "openBatteryUsagePage: " + e.getLocalizedMessage());
                        }
                        break;
                    case R.id.btn_more:
                        try {
                            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                            PackageManager packMgmr = activity.getPackageManager();
                            // resolveActivity returns null when no installed activity handles the
                            // power usage summary action; in that case nothing is started.
                            ResolveInfo resolvedInfo = packMgmr.resolveActivity(intent, 0);
                            // FLAG_ACTIVITY_NEW_TASK starts the summary screen in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (resolvedInfo != null) {
                                startActivityChecked(activity, intent);
                            }
                        } catch (Exception e) {
                            Log.i("BD_PowerSaver", "openBatteryUsagePage: " + e.getLocalizedMessage());
                        }
                        break;
                    case R.id.btn_back:
                    case R.id.btn_home:
                        // When canCallBackHome is true, the home screen is started with
                        // EXTRA_SHOW_FLASH_SCREEN false instead of going back to the previous
                        // screen. Otherwise both buttons act as a normal back press.
                        if (activity.canCallBackHome) {
                            Intent intent = new Intent(activity, SmartChargerActivity.class);
                            intent.putExtra("EXTRA_SHOW_FLASH_SCREEN", false);
                            startActivityChecked(activity, intent);
                        } else {
                            activity.onBackPressed();
                        }
                        break;
                    case R.id.btn_battery_saver_mode: {
                        // The mode picker opens only while the battery saver switch is on;
                        // otherwise the tap is ignored.
                        if (!activity.batterySaverSwitch.isChecked()) {
                            break;
                        }
                        // bottom dialog for picking the saver mode
                        ChargingDialogs dialogs = activity.powerHelper;
                        SettingsDatabase database = activity.database;
                        // The new Dialog is stored on the shared ChargingDialogs helper and
                        // replaces any earlier one. MultiClickListener's default branch dismisses
                        // whatever dialog this field holds.
                        dialogs.dialog = new Dialog(dialogs.activity);
                        dialogs.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // If the dialog has no window, it is left created but unshown and the tap
                        // ends here, because the layout calls below need the window.
                        if (dialogs.dialog.getWindow() == null) {
                            break;
                        }
                        View dialogView = ((LayoutInflater) dialogs.activity.getSystemService("layout_inflater"))
                                .inflate(R.layout.dialog_pick_save_mode, null, false);
                        dialogs.dialog.setCanceledOnTouchOutside(true);
                        dialogs.dialog.setContentView(dialogView);
                        // The dialog is full width with wrapped height and is anchored to the
                        // bottom.
                        dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialogs.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                        dialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view_plan_saver);
                        // The plan list is kept on the helper, the same object handed to the
                        // adapter and to the listeners of both dialog buttons.
                        dialogs.planItems = database.getSaveModes();
                        // The column is a float ("2.0"), so it is read as a number.
                        int runningMode = database.getInt("COLUMN_BATTERY_SAVER_MODE_WILL_RUN");
                        int position = 0;
                        // mark the mode that will run and remember where it is
                        for (ChargingSchedule plan : dialogs.planItems) {
                            if (plan.id == runningMode) {
                                plan.selected = true;
                                plan.changed = false;
                                position = dialogs.planItems.indexOf(plan);
                                break;
                            }
                        }
                        SavingPlanAdapter planAdapter = new SavingPlanAdapter(dialogs.activity, dialogs.planItems, dialogs);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        recyclerView.setAdapter(planAdapter);
                        // Scrolls the list so the marked plan comes into view.
                        recyclerView.smoothScrollToPosition(position);
                        ((FrameLayout) dialogView.findViewById(R.id.btn_close_dialog))
                                .setOnClickListener(new DialogDismissClickListener(dialogs, 1));
                        ((FrameLayout) dialogView.findViewById(R.id.btn_ok))
                                .setOnClickListener(new PowerSaverDialogClickListener(dialogs, 1));
                        // The dialog is shown only after its content, window settings, adapter and
                        // button listeners are all in place.
                        dialogs.dialog.show();
                        break;
                    }
                    case R.id.btn_enable_battery_saver:
                        // Turning the saver off always goes through: the stored flag, the switch
                        // and the screen state are all set to false. Turning it on happens only
                        // when checkWriteSettingsPermission, which receives the activity's
                        // settings launcher, returns true; otherwise the flag and switch stay off.
                        if (activity.database.getBoolean("COLUMN_ENABLE_BATTERY_SAVER")) {
                            activity.database.setBoolean("COLUMN_ENABLE_BATTERY_SAVER", false);
                            activity.batterySaverSwitch.setCheckedNoEvent(false);
                            activity.updateSaverState(false);
                        } else {
                            if (DeviceUtils.checkWriteSettingsPermission(activity, activity.settingsLauncher)) {
                                activity.database.setBoolean("COLUMN_ENABLE_BATTERY_SAVER", true);
                                activity.batterySaverSwitch.setCheckedNoEvent(true);
                                activity.updateSaverState(true);
                            }
                        }

                        break;
                    case R.id.btn_saver_mode:
                        // adCounter records which destination the tap asked for: 0 add schedule, 2
                        // saver mode, 3 charger settings, 4 history, 5 device info and 6 app
                        // usage. It is written before the branch, so it holds that value whether
                        // or not an interstitial is shown.
                        activity.adCounter = 2;
                        // An interstitial takes the place of navigation when the throttle offset
                        // is 0 and an ad object exists. In that case this listener does not open
                        // the screen itself; on every other tap the screen opens directly.
                        if (activity.adsOffset == 0 && activity.interstitialAd != null) {
                            activity.interstitialAd.showInterstitial();
                        } else {
                            Intent saverMode = new Intent(activity, ActivitySavingPlan.class);
                            startActivityChecked(activity, saverMode);
                            activity.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
                        }
                        // The offset rises by one per tap and wraps to 0 when it equals
                        // adsFrequency, so with adsFrequency 3 the taps go ad, open, open, ad.
                        // Because the check is equality, an adsFrequency of 0 or below is never
                        // matched after the first increment; the offset keeps growing and no later
                        // ad is shown.
                        activity.adsOffset++;
                        if (activity.adsOffset == activity.adsFrequency) {
                            activity.adsOffset = 0;
                        }
                        break;
                    case R.id.btn_device_info:
                        // Device info shares the same offset as the other buttons, so the throttle
                        // counts taps across all of them, not per button.
                        activity.adCounter = 5;
                        if (activity.adsOffset == 0 && activity.interstitialAd != null) {
                            activity.interstitialAd.showInterstitial();
                        } else {
                            activity.openDeviceInfo(true);
                        }

                        activity.adsOffset++;
                        if (activity.adsOffset == activity.adsFrequency) {
                            activity.adsOffset = 0;
                        }
                        break;
                    case R.id.btn_app_usage:
                    case R.id.btn_app_stop_1:
                    case R.id.btn_app_stop_2:
                    case R.id.btn_app_stop_3:
                    // All three app stop buttons and the usage more view open the same app usage
                    // screen.
                    case R.id.view_usage_app_more: {
                        activity.adCounter = 6;
                        if (activity.adsOffset == 0 && activity.interstitialAd != null) {
                            activity.interstitialAd.showInterstitial();
                        } else {
                            activity.openAppUsage(true);
                        }
                        activity.adsOffset++;
                        if (activity.adsOffset == activity.adsFrequency) {
                            activity.adsOffset = 0;
                        }
                        break;
                    }
                    case R.id.btn_charger_setting: {
                        activity.adCounter = 3;
                        if (activity.adsOffset == 0 && activity.interstitialAd != null) {
                            activity.interstitialAd.showInterstitial();
                        } else {
                            Intent intent = new Intent(activity, SettingActivity.class);
                            // Unlike the history screen's settings button in MultiClickListener,
                            // no EXTRA_SETTING_HIGHLIGHT is added here.
                            intent.putExtra("EXTRA_SETTING_CHARGING", true);
                            startActivityChecked(activity, intent);
                            activity.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
                        }
                        activity.adsOffset++;
                        if (activity.adsOffset == activity.adsFrequency) {
                            activity.adsOffset = 0;
                        }
                        break;
                    }
                    case R.id.btn_charger_history:
                        activity.adCounter = 4;
                        if (activity.adsOffset == 0 && activity.interstitialAd != null) {
                            activity.interstitialAd.showInterstitial();
                        } else {
                            activity.openChargingHistory();
                        }
                        activity.adsOffset++;
                        if (activity.adsOffset == activity.adsFrequency) {
                            activity.adsOffset = 0;
                        }
                        break;
                    case R.id.btn_add: {
                        activity.adCounter = 0;
                        if (activity.adsOffset == 0 && activity.interstitialAd != null) {
                            // show ads
                            activity.interstitialAd.showInterstitial();
                        } else {
                            Intent intent = new Intent(activity, ActivityNewSchedule.class);
                            intent.putExtra("isEdit", false);
                            startActivityChecked(activity, intent);
                            activity.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
                        }

                        // increase ads counter
                        activity.adsOffset++;

                        // reset ads counter if reach ads frequency
                        if (activity.adsOffset == activity.adsFrequency) {
                            activity.adsOffset = 0;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Logs a fixed debug line on every call, then starts the activity only when the intent is
     * non-null. Each caller in this class passes a freshly built intent, and exceptions from
     * startActivity, such as no matching activity, reach the caller.
     */
    public static void startActivityChecked(Context c, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        c.startActivity(intent);
    }
}
