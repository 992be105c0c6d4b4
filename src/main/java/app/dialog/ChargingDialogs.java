/*
 * Builds and shows the app's bottom-sheet dialogs for the host activity. These cover save-mode and
 * brightness pickers, exit and cancel confirmations, charging history and tips, junk and app-cache
 * details, feature notices, permission prompts, uninstall and upgrade prompts. Each show method
 * puts a new Dialog into the shared dialog field and inflates its layout. Most then apply the same
 * window setup (no title, transparent background, full width, bottom gravity, bottom-sheet
 * animation) and attach listeners built with this instance, which reach back through the public
 * fields. Text and behavior often depend on the runtime type of the host activity.
 * refreshChargingSettingIcons relies on settings and the icon fields that showChargingTipDialog
 * assigns first.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.graphics.Color;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cleaning2.JunkPathAdapter;
import com.applovin.exoplayer2.a.IconTint;
import com.bumptech.glide.Glide;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.normero.fastcharger.smartcharging.view.RoundImageView;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;

import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;
import rating.StarTwoClickListener;
import app.listeners.ClickHandler;
import app.listeners.HistoryClickHandler;
import app.listeners.MultiClickListener2;
import app.listeners.ViewClickListener;
import app.ui.callbacks.ActionClickListener;
import powersaver.SavingPlanAdapter;
import powersaver.ScheduleClickListener;
import app.charging.model.ChargingSchedule;
import app.ads3.NumberFormatter;
import tasks.DialogCancelListener;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public final class ChargingDialogs {

    /**
     * Host activity used as the dialog context and inflater source; its runtime type also selects
     * texts and branches in several show methods and in resetActivityState.
     */
    public final AppCompatActivity activity;
    /**
     * Reassigned by every show method; dismiss() sets it back to null, and isShowing() treats null
     * as not showing.
     */
    public Dialog dialog;
    /**
     * Settings store read by refreshChargingSettingIcons. showChargingHistoryDialog creates a
     * fresh one; showChargingTipDialog and showOverlayPermissionDialog take it from the caller,
     * and the overlay dialog hides its ask row when it is null.
     */
    public StaticValueDatabase settings;

    /**
     * These three layouts are kept so adjustLayoutForOrientation can rearrange them. They are only
     * assigned in showJunkFileDetailDialog, so until then that method does nothing.
     */
    public LinearLayout contentLayout;
    public FrameLayout previewLayout;
    public LinearLayout detailsLayout;

    /**
     * Assigned by both showChargingTipDialog and showOverlayPermissionDialog, so it points at
     * whichever of those layouts was inflated last.
     */
    public ImageView checkIcon;
    /**
     * The icons and timeout label below summarise the charging settings. They are bound in
     * showChargingTipDialog and restyled by refreshChargingSettingIcons, which dereferences them
     * without null checks.
     */
    public ImageView wifiIcon;
    public ImageView bluetoothIcon;
    public ImageView dataIcon;
    public ImageView syncIcon;
    public ImageView brightnessIcon;
    public TextView timeOutText;
    public ImageView hapticIcon;
    public ImageView soundIcon;

    /**
     * Auto-brightness indicator in the brightness picker: cyan at full alpha while brightnessValue
     * holds the 1000 auto value, white at half alpha otherwise.
     */
    public ImageView autoIcon;

    public int count = 0;

    /**
     * Current picker value. The special value 1000 means automatic brightness, and any other value
     * is the seek bar progress; the brightness dialog's listeners read it from here.
     */
    public int brightnessValue;

    public IndicatorSeekBar brightnessSeekBar;
    /**
     * Read only by showRequestPermissionDialog, for the device-information and file-manager hosts,
     * to choose between a one-row and a two-row permission text set.
     */
    public boolean permissionGranted = false;
    /**
     * List of save modes loaded by showSaveModeDialog; the same list object is handed to
     * SavingPlanAdapter, so selection flags set here are what the adapter sees.
     */
    public ArrayList<ChargingSchedule> planItems = new ArrayList<>();
    public int index = 0;

    /**
     * Only stores the activity; no dialog or view exists until a show method is called.
     */
    public ChargingDialogs(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The null guard makes repeated calls harmless, and clearing the field makes isShowing()
     * return false afterwards.
     */
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Restores host-activity flags tied to a dialog flow; activity types other than the two
     * checked below are left untouched. For the cleaning screen in state 2, it clears backPending
     * and restarts the cleaning animation once the junk cleaner reports it has finished. For the
     * smart-charging screen in flow state 0 or 1, it clears exitRequested and plays the done
     * animation if a return is pending.
     */
    public final void resetActivityState() {
        AppCompatActivity act = activity;

        if (act instanceof ActivityAdvancedCleaning && ((ActivityAdvancedCleaning) act).state == 2) {
            ActivityAdvancedCleaning cleaning = (ActivityAdvancedCleaning) act;
            cleaning.backPending = false;
            if (cleaning.junkCleaner.cleanFinished) {
                cleaning.startCleaningAnimation();
            }
        } else {
            if (act instanceof SmartChargingActivity) {
                // flowState is read from the class rather than the instance, so the check depends
                // on static state shared across all SmartChargingActivity instances.
                int state = SmartChargingActivity.flowState;
                if (state == 1 || state == 0) {
                    SmartChargingActivity smartActivity = (SmartChargingActivity) act;
                    if (smartActivity.exitRequested) {
                        smartActivity.exitRequested = false;
                    }
                    if (smartActivity.pendingReturn) {
                        smartActivity.playDoneAnimation();
                    }
                }
            }
        }
    }

    /**
     * True only while a dialog reference exists and the platform reports it visible. After
     * dismiss() the field is null, so this is false.
     */
    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @SuppressLint("InflateParams")
    public final void showSaveModeDialog(SettingsDatabase settingsDatabase, int currentModeId) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        // An early return here leaves the new Dialog in the field without showing it, so
        // isShowing() stays false.
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_pick_save_mode, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        // Anchors the sheet to the bottom edge for the bottom-dialog animation.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        // Replaces planItems on every call, so selection flags from a previous opening do not
        // carry over unless the database returns the same objects.
        planItems = settingsDatabase.getSaveModes();
        int selectedIndex = 0;
        for (ChargingSchedule item : planItems) {
            if (item.id == currentModeId) {
                item.selected = true;
                item.newlySelected = false;
                selectedIndex = planItems.indexOf(item);
                break;
            }
        }

        RecyclerView recyclerView = layout.findViewById(R.id.recycler_view_plan_saver);
        // The adapter gets this instance along with the shared list, letting item clicks work on
        // the same planItems and dialog.
        SavingPlanAdapter adapter = new SavingPlanAdapter(activity, planItems, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(selectedIndex);

        FrameLayout closeBtn = layout.findViewById(R.id.btn_close_dialog);
        FrameLayout okBtn = layout.findViewById(R.id.btn_ok);

        // Both buttons get listeners constructed with this instance and an int argument; the OK
        // listener is the one that can act on the marked plan.
        closeBtn.setOnClickListener(new DialogTagClickListener(this, 1));
        okBtn.setOnClickListener(new ScheduleClickListener(this, 1));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showBrightnessDialog(int brightnessLevel) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_pick_brightness_value, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        brightnessValue = brightnessLevel;
        autoIcon = layout.findViewById(R.id.icon_auto);
        brightnessSeekBar = layout.findViewById(R.id.seek_bar_brightness);

        // The seek bar cannot show 1000, so auto mode starts the bar at a fixed middle position of
        // 50 instead.
        if (brightnessValue == 1000) {
            IconTint.apply(activity, R.color.color_cyan, autoIcon);
            autoIcon.setAlpha(1.0F);
            brightnessSeekBar.setProgress(50.0F);
        } else {
            IconTint.apply(activity, R.color.color_white, autoIcon);
            autoIcon.setAlpha(0.5F);
            brightnessSeekBar.setProgress(brightnessLevel);
        }

        brightnessSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public final void onSeeking(SeekParams seekParams) {
                // The first drag out of auto mode dims the auto icon and overwrites the sentinel
                // with real progress. Example: value 1000, drag to 62, icon turns white at 0.5
                // alpha and the value becomes 62. Later drags skip the restyle.
                if (brightnessValue == 1000) {
                    IconTint.apply(activity, R.color.color_white, autoIcon);
                    autoIcon.setAlpha(0.5F);
                }
                brightnessValue = seekParams.progress;
            }

            @Override
            public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });

        FrameLayout closeBtn = layout.findViewById(R.id.btn_close_dialog);
        FrameLayout okBtn = layout.findViewById(R.id.btn_ok);
        FrameLayout autoBtn = layout.findViewById(R.id.btn_auto);

        // The auto button, OK and close listeners all receive this instance; OK reads
        // brightnessValue as left by the seek listener or the auto button.
        autoBtn.setOnClickListener(new StarTwoClickListener(this, 1));
        okBtn.setOnClickListener(new MultiClickListener2(this, 2));
        closeBtn.setOnClickListener(new DismissClickListener3(this, 0));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showCancelProgressDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Unlike most show methods, there is no window null check before the window calls below.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_cancel_progress_notice, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        TextView title = layout.findViewById(R.id.tv_title);
        TextView notice = layout.findViewById(R.id.tv_notice);
        TextView stop = layout.findViewById(R.id.tv_stop);
        FrameLayout stopBtn = layout.findViewById(R.id.btn_stop);
        FrameLayout continueBtn = layout.findViewById(R.id.btn_continue);

        AppCompatActivity act = activity;
        if (act instanceof SmartChargingActivity) {
            notice.setText(R.string.disable_smart_charge_effect_description);
        } else if (act instanceof ActivityAdvancedCleaning) {
            notice.setText(R.string.mistake_touch_dialog_clean_content);
            continueBtn.setBackgroundResource(R.drawable.bg_button_round_blue);
            // At step 0 the notice is made INVISIBLE, not GONE, so it still takes up its
            // space.
            if (((ActivityAdvancedCleaning) activity).state == 0) {
                notice.setVisibility(View.INVISIBLE);
            }
        } else if (act instanceof ActivityApplicationManager) {
            title.setText(R.string.do_you_really_want_to_exit);
            stop.setText(R.string.exit_application);
            continueBtn.setBackgroundResource(R.drawable.bg_button_round_orange_deep);
            notice.setVisibility(View.INVISIBLE);
        } else if (act instanceof ActivityFileManage) {
            title.setText(R.string.do_you_really_want_to_exit);
            stop.setText(R.string.exit_application);
            continueBtn.setBackgroundResource(R.drawable.bg_button_round_blue);
            notice.setVisibility(View.INVISIBLE);
        }

        // Stop, continue and cancel each get their own listener; cancel covers back press and
        // outside taps, because setCanceledOnTouchOutside(true) was set above.
        stopBtn.setOnClickListener(new DialogActionClickListener(this, 0));
        continueBtn.setOnClickListener(new DismissClickListener2(this, 0));
        // Fully qualified because the simple name DialogCancelListener refers to the imported
        // tasks class, which showOverlayPermissionDialog uses with two arguments.
        dialog.setOnCancelListener(new app.dialog.DialogCancelListener(this));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showChargingHistoryDialog() {
        settings = new StaticValueDatabase(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        // The inflater result is used without a null check here, unlike in the picker dialogs.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_charging_history, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        TextView lastMode = layout.findViewById(R.id.value_mode);
        TextView quantity = layout.findViewById(R.id.value_quantity);

        lastMode.setText(settings.getString("KEY_LAST_CHARGING_MODE"));
        quantity.setText(settings.getString("KEY_QUANTITY"));

        FrameLayout moreBtn = layout.findViewById(R.id.btn_more);
        FrameLayout closeBtn = layout.findViewById(R.id.btn_close_dialog);

        // The more, close and cancel paths each have a separate listener, so leaving by tapping
        // outside runs the cancel listener rather than the close button's.
        moreBtn.setOnClickListener(new HistoryClickHandler(this, 3));
        closeBtn.setOnClickListener(new HistoryDialogClickListener(this, 0));
        dialog.setOnCancelListener(new PowerSaverCancelListener(this, 0));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showChargingTipDialog(StaticValueDatabase db, ActivityResultLauncher<Intent> launcher, boolean isEnable, boolean isScheduled) {
        dialog = new Dialog(activity);
        settings = db;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_charging_tip, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Unlike the other show methods, show() runs before the views are looked up and the
        // listeners attached, so all later setup in this method works on a dialog already on
        // screen.
        dialog.show();

        FrameLayout settingBtn = layout.findViewById(R.id.btn_setting);
        FrameLayout closeBtn = layout.findViewById(R.id.btn_close_dialog);
        FrameLayout okBtn = layout.findViewById(R.id.btn_ok);
        FrameLayout askBtn = layout.findViewById(R.id.btn_ask);

        checkIcon = layout.findViewById(R.id.img_check);
        wifiIcon = layout.findViewById(R.id.img_wifi);
        bluetoothIcon = layout.findViewById(R.id.img_bluetooth);
        dataIcon = layout.findViewById(R.id.img_data);
        syncIcon = layout.findViewById(R.id.img_sync);
        brightnessIcon = layout.findViewById(R.id.img_brightness);
        timeOutText = layout.findViewById(R.id.tv_time_out);
        hapticIcon = layout.findViewById(R.id.img_haptic);
        soundIcon = layout.findViewById(R.id.img_sound);

        // This must come after settings is set and every icon field is assigned just above,
        // because refreshChargingSettingIcons dereferences all of them.
        refreshChargingSettingIcons();

        // On the smart-charging screen, the close button is always hidden, so the user has to
        // answer through OK or the back-key cancel path.
        if (activity instanceof SmartChargingActivity) {
            closeBtn.setVisibility(View.GONE);
        }

        // Both flags may be true. The title is then first set to the fast-charge notice and
        // overwritten by the isEnable text, because that block runs second.
        if (isScheduled) {
            TextView title = layout.findViewById(R.id.tv_title);
            title.setText(R.string.super_fast_charge_notice);
            closeBtn.setVisibility(View.GONE);
            layout.findViewById(R.id.bg_content_tips_dialog).setVisibility(View.GONE);
            layout.findViewById(R.id.tv_notification).setVisibility(View.GONE);
        }

        // Enable mode hides the ask row, divider and settings button, and dims the content text
        // with a translucent white color.
        if (isEnable) {
            TextView title = layout.findViewById(R.id.tv_title);
            title.setText(R.string.do_you_want_to_start_smart_charging);
            layout.findViewById(R.id.view_ask).setVisibility(View.GONE);
            layout.findViewById(R.id.view_ask).setVisibility(View.GONE);
            layout.findViewById(R.id.view_divider).setVisibility(View.GONE);
            settingBtn.setVisibility(View.GONE);
            TextView content = layout.findViewById(R.id.content_tips_dialog);
            content.setTextColor(activity.getResources().getColor(R.color.color_white_07));
        }

        // The ask button uses the same listener class that showJunkFileDetailDialog attaches with
        // 1 to its close button; only the int argument differs.
        askBtn.setOnClickListener(new ChargingConfirmToggleListener(this, 0));
        settingBtn.setOnClickListener(new DialogActionClickListener2(this, launcher, 0));
        okBtn.setOnClickListener(new SmartChargingApplyListener(this, isEnable, isScheduled));
        closeBtn.setOnClickListener(new DismissDialogClickListener(this, isEnable));
        dialog.setOnCancelListener(new DialogCancelListener2(this, isEnable, isScheduled));
    }

    @SuppressLint("InflateParams")
    public final void showJunkFileWarningDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_junk_clean_file_warning, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        FrameLayout cancelBtn = layout.findViewById(R.id.btn_cancel);
        FrameLayout cleanBtn = layout.findViewById(R.id.btn_clean);

        // Selecting the title lets a TextView whose layout uses marquee ellipsizing scroll long
        // text; without selection the marquee stays still.
        layout.findViewById(R.id.tv_title).setSelected(true);

        layout.findViewById(R.id.btn_close_dialog).setOnClickListener(new DismissClickListener(this));
        cancelBtn.setOnClickListener(new DialogClickListener(this, 1));
        cleanBtn.setOnClickListener(new ActionClickListener(this, 1));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showAppCacheDetailDialog(ActivityResultLauncher<Intent> launcher, String appName, String packageName, double appSize, ArrayList<String> paths) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_app_cache_clean_detail, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        FrameLayout cleanBtn = layout.findViewById(R.id.btn_clean);
        TextView title = layout.findViewById(R.id.tv_title);
        TextView sizeView = layout.findViewById(R.id.tv_size_size);
        TextView pkgView = layout.findViewById(R.id.tv_pkg_value);

        layout.findViewById(R.id.tv_title).setSelected(true);

        if (paths != null) {
            layout.findViewById(R.id.view_notice).setVisibility(View.GONE);
        }

        title.setText(appName);
        // The size is a double handed to the localized metric formatter, so the unit and decimal
        // style come from that helper rather than from here.
        sizeView.setText(NumberFormatter.formatMetricLocalized(appSize));
        pkgView.setText(packageName);

        layout.findViewById(R.id.btn_close_dialog).setOnClickListener(new DialogButtonClickListener(this, 1));
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new OverlayAskToggleListener(this, 1));
        cleanBtn.setOnClickListener(new DeleteOrSettingsClickListener(this, paths, packageName, launcher));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showJunkFileDetailDialog(int itemType, String itemName, double itemSize, ArrayList<String> items) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_junk_clean_file_detail, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        contentLayout = layout.findViewById(R.id.view_content_dialog);
        previewLayout = layout.findViewById(R.id.view_preview_media);
        detailsLayout = layout.findViewById(R.id.view_content_details);
        ImageView fileIcon = layout.findViewById(R.id.img_file_format);
        RoundImageView imageView = layout.findViewById(R.id.img_thumb_big_view);
        ImageView playIcon = layout.findViewById(R.id.img_icon_play_big_file);

        // Must run after the three layout fields are assigned just above, because it does nothing
        // while any of them is null.
        adjustLayoutForOrientation();

        RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
        FrameLayout cleanBtn = layout.findViewById(R.id.btn_clean);
        TextView title = layout.findViewById(R.id.tv_title);
        TextView sizeView = layout.findViewById(R.id.tv_size_size);

        layout.findViewById(R.id.tv_title).setSelected(true);

        String displayName = itemName;
        if (itemName.lastIndexOf("/") != -1) {
            displayName = itemName.substring(itemName.lastIndexOf("/") + 1);
        }

        title.setText(displayName);
        sizeView.setText(NumberFormatter.formatMetricLocalized(itemSize));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new JunkPathAdapter(items));
        // The list is made non-focusable so it does not take focus from the dialog's buttons.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

        if (itemType == 4 || itemType == 5) {
            TextView cancelText = layout.findViewById(R.id.tv_cancel);
            // The secondary button reads "play" for video or audio and "view" for anything else,
            // such as images.
            if (!DeviceUtils.hasVideoExtension(displayName) && !DeviceUtils.hasAudioExtension(displayName)) {
                cancelText.setText(R.string.view);
            } else {
                cancelText.setText(R.string.play);
            }

            // A preview appears only for video or image names. Video shows the play icon instead
            // of the format icon, so audio gets a play label without a preview.
            if (!DeviceUtils.hasVideoExtension(displayName) && !DeviceUtils.hasImageExtension(displayName)) {
                previewLayout.setVisibility(View.GONE);
            } else {
                previewLayout.setVisibility(View.VISIBLE);
                if (DeviceUtils.hasVideoExtension(displayName)) {
                    fileIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    fileIcon.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                }
                // Glide gets a fixed size: the dimension value as height and 5/2 of it as width.
                // Example: 200 px gives a 500 x 200 request. items.get(0) must exist for the
                // preview branch.
                int padding = activity.getResources().getDimensionPixelSize(R.dimen.image_preview_dialog);
                Glide.with(activity).load(Uri.parse(items.get(0)).toString()).centerCrop().override(padding * 5 / 2, padding).into(imageView);
            }
        } else {
            previewLayout.setVisibility(View.GONE);
        }

        // One listener serves the button, thumbnail and play icon, so all three open the same
        // first item in the same way.
        OpenFileClickListener2 listener = new OpenFileClickListener2(this, itemType, items);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        imageView.setOnClickListener(listener);
        playIcon.setOnClickListener(listener);

        layout.findViewById(R.id.btn_close_dialog).setOnClickListener(new ChargingConfirmToggleListener(this, 1));
        // The clean listener receives the full path list, not just the displayed name.
        cleanBtn.setOnClickListener(new DialogActionClickListener2(this, items, 1));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showFeatureNoticeDialog(boolean isEnable) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_feature_notice, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        if (isEnable) {
            TextView title = layout.findViewById(R.id.tv_title_feature);
            title.setText(R.string.monitor_charging_process);
            TextView tip1 = layout.findViewById(R.id.tv_feature_tip_1);
            tip1.setText(R.string.smart_charging_tip_1);
            TextView tip2 = layout.findViewById(R.id.tv_feature_tip_2);
            tip2.setText(R.string.smart_charging_tip_2);
        } else {
            TextView title = layout.findViewById(R.id.tv_title_feature);
            title.setText(R.string.charge_history);
            TextView tip1 = layout.findViewById(R.id.tv_feature_tip_1);
            tip1.setText(R.string.charging_history_tip_1);
            TextView tip2 = layout.findViewById(R.id.tv_feature_tip_2);
            tip2.setText(R.string.charging_history_tip_2);
        }

        ((FrameLayout) layout.findViewById(R.id.btn_ok)).setOnClickListener(new SettingsDialogClickListener(this, 1));
        ((FrameLayout) layout.findViewById(R.id.btn_close_dialog)).setOnClickListener(new SettingsDialogSecondaryClickListener(this, 1));
        dialog.setOnCancelListener(new SettingsCancelListener(this));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showRequestPermissionDialog(ActivityResultLauncher<String> storageLauncher, ActivityResultLauncher<Intent> filesLauncher, boolean hasStorage, ActivityResultLauncher<Intent> usageLauncher, boolean hasUsage) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_request_permission_app, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        AppCompatActivity act = activity;
        // Cleaning sets usage access on row 1 and storage on row 2; app usage relabels only row 1.
        if (act instanceof ActivityAdvancedCleaning) {
            ((TextView) layout.findViewById(R.id.tv_permission_1)).setText(R.string.permission_usage_data_access);
            ((TextView) layout.findViewById(R.id.tv_permission_2)).setText(R.string.pc_storage);
            ((TextView) layout.findViewById(R.id.tv_permission_des_1)).setText(R.string.to_clean_system_cache_please_enable_permission);
            ((TextView) layout.findViewById(R.id.tv_permission_des_2)).setText(R.string.permission_storage_des);
        } else if (act instanceof ActivityAppUsage) {
            ((TextView) layout.findViewById(R.id.tv_permission_1)).setText(R.string.permission_usage_data_access);
            ((TextView) layout.findViewById(R.id.tv_permission_des_1)).setText(R.string.permission_usage_data_access_for_app_usage);
        } else if (!(act instanceof ActivityDeviceInformation) && !(act instanceof ActivityFileManage)) {
            if (act instanceof ActivityPowerSaver) {
                ((TextView) layout.findViewById(R.id.tv_permission_des_1)).setText(R.string.permission_usage_data_access_for_app_usage);
            }
        } else {
            // When permissionGranted is true, only row 1 gets usage-access texts. Otherwise both
            // rows get texts, with storage descriptions about app sizes and media files.
            if (permissionGranted) {
                ((TextView) layout.findViewById(R.id.tv_permission_1)).setText(R.string.permission_usage_data_access);
                ((TextView) layout.findViewById(R.id.tv_permission_des_1)).setText(R.string.permission_usage_data_access_for_app_usage);
            } else {
                ((TextView) layout.findViewById(R.id.tv_permission_1)).setText(R.string.permission_usage_data_access);
                ((TextView) layout.findViewById(R.id.tv_permission_2)).setText(R.string.pc_storage);
                ((TextView) layout.findViewById(R.id.tv_permission_des_1)).setText(R.string.permission_storage_find_app_size);
                ((TextView) layout.findViewById(R.id.tv_permission_des_2)).setText(R.string.permission_storage_find_media_file);
            }
        }

        FrameLayout grantBtn = layout.findViewById(R.id.btn_grant_now);
        grantBtn.setBackgroundResource(R.drawable.bg_button_round_blue);

        View permView1 = layout.findViewById(R.id.view_per_1);
        View permView2 = layout.findViewById(R.id.view_per_2);
        View grantedView = layout.findViewById(R.id.view_per_3);

        // Either flag reveals view_per_3; when both are true, both rows are hidden and only that
        // view remains.
        if (hasUsage) {
            permView1.setVisibility(View.GONE);
            grantedView.setVisibility(View.VISIBLE);
        }
        if (hasStorage) {
            permView2.setVisibility(View.GONE);
            grantedView.setVisibility(View.VISIBLE);
        }

        StoragePermissionClickListener grantListener = new StoragePermissionClickListener(this, hasUsage, usageLauncher, hasStorage, filesLauncher, storageLauncher);

        layout.findViewById(R.id.btn_close_dialog).setOnClickListener(new DialogTagClickListener(this, 0));
        grantBtn.setOnClickListener(grantListener);
        dialog.setOnCancelListener(new CleaningDialogCancelListener(this));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showOverlayPermissionDialog(StaticValueDatabase db) {
        dialog = new Dialog(activity);
        settings = db;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_request_overlay_permission, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        FrameLayout closeBtn = layout.findViewById(R.id.btn_close_dialog);
        FrameLayout grantBtn = layout.findViewById(R.id.btn_grant_now);
        FrameLayout askBtn = layout.findViewById(R.id.btn_ask);
        checkIcon = layout.findViewById(R.id.img_check);

        if (settings == null) {
            layout.findViewById(R.id.view_ask).setVisibility(View.GONE);
        }

        grantBtn.setOnClickListener(new DialogButtonClickListener(this, 0));
        askBtn.setOnClickListener(new OverlayAskToggleListener(this, 0));
        closeBtn.setOnClickListener(new ClickHandler(this, 3));
        // This is the imported tasks.DialogCancelListener, constructed with this instance and 1.
        dialog.setOnCancelListener(new DialogCancelListener(this, 1));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showPermissionAppDialog(boolean needsNotification, boolean needsWrite, boolean skipSmartCharger) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_request_permission_app, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        FrameLayout grantBtn = layout.findViewById(R.id.btn_grant_now);
        FrameLayout closeBtn = layout.findViewById(R.id.btn_close_dialog);

        View permView1 = layout.findViewById(R.id.view_per_1);
        View permView2 = layout.findViewById(R.id.view_per_2);
        View grantedView = layout.findViewById(R.id.view_per_3);

        if (needsNotification) {
            permView1.setVisibility(View.GONE);
            grantedView.setVisibility(View.VISIBLE);
        }

        if (needsWrite) {
            permView2.setVisibility(View.GONE);
            grantedView.setVisibility(View.VISIBLE);
        }

        grantBtn.setOnClickListener(new NotificationPolicyClickListener(this, needsNotification, needsWrite));
        closeBtn.setOnClickListener(new SmartChargerDialogClickListener(this, skipSmartCharger));
        dialog.setOnCancelListener(new SmartChargerCancelListener(this, skipSmartCharger));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showUninstallOldVersionDialog(String packageName) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_uninstall_old_version, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        FrameLayout lateBtn = layout.findViewById(R.id.btn_late);
        FrameLayout uninstallBtn = layout.findViewById(R.id.btn_uninstall);

        lateBtn.setOnClickListener(new DismissClickListener2(this, 1));
        uninstallBtn.setOnClickListener(new UninstallClickListener(this, packageName));

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public final void showVipUpgradeDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window == null) return;

        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View layout = inflater.inflate(R.layout.dialog_vip_upgrade, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        RelativeLayout upgradeBtn = layout.findViewById(R.id.btn_upgrade_now);
        RelativeLayout closeView = layout.findViewById(R.id.btn_close);

        closeView.setOnClickListener(new DismissClickListener3(this, 0));
        upgradeBtn.setOnClickListener(new ViewClickListener(this, 2));

        dialog.show();
    }

    /**
     * Lays out the junk detail content side by side in landscape and stacked in portrait. Example:
     * a 1800 px wide screen in landscape gives the preview 1800 * 4 / 9 = 800 px. Integer division
     * rounds down, so 1000 px gives 444. Any exception, such as a ClassCastException when the
     * parent params are not LinearLayout ones, is printed and leaves the earlier layout in place.
     */
    public final void adjustLayoutForOrientation() {
        if (contentLayout != null && previewLayout != null && detailsLayout != null) {
            try {
                int orientation = activity.getResources().getConfiguration().orientation;
                boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
                int screenWidth = DeviceUtils.getScreenWidth(activity);

                LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                if (isLandscape) {
                    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    contentLayout.setOrientation(LinearLayout.VERTICAL);
                }
                contentLayout.setLayoutParams(contentParams);

                LinearLayout.LayoutParams previewParams = (LinearLayout.LayoutParams) previewLayout.getLayoutParams();
                LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) detailsLayout.getLayoutParams();

                detailParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                detailParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                if (isLandscape) {
                    // In landscape the preview gets an end margin and no bottom margin; portrait
                    // does the reverse, keeping the card margin between stacked blocks.
                    previewParams.width = screenWidth * 4 / 9;
                    previewParams.setMarginEnd(activity.getResources().getDimensionPixelSize(R.dimen.card_view_margin));
                    previewParams.bottomMargin = 0;
                } else {
                    previewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    previewParams.setMarginEnd(0);
                    previewParams.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.card_view_margin);
                }
                previewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // The params are edited in place, but setting them again is what makes the views
                // request a new layout.
                previewLayout.setLayoutParams(previewParams);
                detailsLayout.setLayoutParams(detailParams);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Restyles the charging-settings summary from stored values: enabled toggles are cyan at alpha
     * 1, disabled ones white at 0.5. It needs settings and every icon field non-null, which holds
     * only after showChargingTipDialog has bound them.
     */
    public final void refreshChargingSettingIcons() {
        if (settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_WIFI")) {
            IconTint.apply(activity, R.color.color_cyan, wifiIcon);
            wifiIcon.setAlpha(1.0F);
        } else {
            IconTint.apply(activity, R.color.color_white, wifiIcon);
            wifiIcon.setAlpha(0.5F);
        }

        if (settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_BLUETOOTH")) {
            IconTint.apply(activity, R.color.color_cyan, bluetoothIcon);
            bluetoothIcon.setAlpha(1.0F);
        } else {
            IconTint.apply(activity, R.color.color_white, bluetoothIcon);
            bluetoothIcon.setAlpha(0.5F);
        }

        if (settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_DATA")) {
            IconTint.apply(activity, R.color.color_cyan, dataIcon);
            dataIcon.setAlpha(1.0F);
        } else {
            IconTint.apply(activity, R.color.color_white, dataIcon);
            dataIcon.setAlpha(0.5F);
        }

        if (settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_SYNC")) {
            IconTint.apply(activity, R.color.color_cyan, syncIcon);
            syncIcon.setAlpha(1.0F);
        } else {
            IconTint.apply(activity, R.color.color_white, syncIcon);
            syncIcon.setAlpha(0.5F);
        }

        int brightness = settings.getInt("KEY_CHARGING_SETTING_BRIGHTNESS_VALUE");
        // 1000 means automatic brightness. Other values fall into bands: below 20 is lowest and
        // dimmed, below 45 low, below 70 medium, and anything else high. Example: 44 shows low and
        // 45 shows medium.
        if (brightness == 1000) {
            brightnessIcon.setAlpha(1.0F);
            brightnessIcon.setImageResource(R.drawable.ic_brightness_auto);
            IconTint.apply(activity, R.color.color_cyan, brightnessIcon);
        } else if (brightness < 20) {
            brightnessIcon.setAlpha(0.5F);
            brightnessIcon.setImageResource(R.drawable.ic_brightness_lowest);
            IconTint.apply(activity, R.color.color_white, brightnessIcon);
        } else if (brightness < 45) {
            brightnessIcon.setAlpha(1.0F);
            brightnessIcon.setImageResource(R.drawable.ic_brightness_low);
            IconTint.apply(activity, R.color.color_cyan, brightnessIcon);
        } else if (brightness < 70) {
            brightnessIcon.setAlpha(1.0F);
            brightnessIcon.setImageResource(R.drawable.ic_brightness_medium);
            IconTint.apply(activity, R.color.color_cyan, brightnessIcon);
        } else {
            brightnessIcon.setAlpha(1.0F);
            brightnessIcon.setImageResource(R.drawable.ic_brightness_high);
            IconTint.apply(activity, R.color.color_cyan, brightnessIcon);
        }

        if (settings.getBoolean("KEY_CHARGING_SETTING_ENABLE_HAPTIC")) {
            IconTint.apply(activity, R.color.color_cyan, hapticIcon);
            hapticIcon.setAlpha(1.0F);
        } else {
            IconTint.apply(activity, R.color.color_white, hapticIcon);
            hapticIcon.setAlpha(0.5F);
        }

        int soundMode = settings.getInt("KEY_CHARGING_SETTING_SOUND_MODE");
        // Sound mode 0 is silent and dimmed, and 1 is vibration; any other value, including
        // unexpected ones, shows volume on.
        if (soundMode == 0) {
            IconTint.apply(activity, R.color.color_white, soundIcon);
            soundIcon.setImageResource(R.drawable.ic_silent);
            soundIcon.setAlpha(0.5F);
        } else if (soundMode == 1) {
            IconTint.apply(activity, R.color.color_cyan, soundIcon);
            soundIcon.setImageResource(R.drawable.ic_vibration);
            soundIcon.setAlpha(1.0F);
        } else {
            IconTint.apply(activity, R.color.color_cyan, soundIcon);
            soundIcon.setImageResource(R.drawable.ic_volume_on);
            soundIcon.setAlpha(1.0F);
        }

        // The timeout is read in seconds and mapped to a short label, for example 60 gives "1m"
        // and 1800 gives "30m". Any value not listed leaves the empty string, so the label shows
        // blank.
        int timeOut = settings.getInt("KEY_CHARGING_SETTING_TIME_OUT_VALUE");
        String timeText = "";
        switch (timeOut) {
            case 15:
                timeText = "15s";
                break;
            case 30:
                timeText = "30s";
                break;
            case 60:
                timeText = "1m";
                break;
            case 120:
                timeText = "2m";
                break;
            case 300:
                timeText = "5m";
                break;
            case 600:
                timeText = "10m";
                break;
            case 1800:
                timeText = "30m";
                break;
        }
        timeOutText.setText(timeText);
    }
}
