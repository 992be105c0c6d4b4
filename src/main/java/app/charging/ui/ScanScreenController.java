/*
 * Holds the views and flags of the smart-charging scan screen and starts its row animations. The
 * constructor looks up every view in the activity's layout and hides the optimise sub-view, the
 * boost info and all eight setting rows. The listeners in this package share this object: they
 * read and write its flags and call revealRow to move from one row to the next, ending with
 * finishScan. The activity must already have its content view set, because every lookup goes
 * through findViewById.
 */
package app.charging.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

import app.charging.data.StaticValueDatabase;
import app.dialog.SystemSettingsHelper;

public final class ScanScreenController {
      /**
       * A marker with no methods; only whether pendingListener is null is ever checked.
       */
      public interface ScanStateListener {
    }
       /**
        * Used for view lookups here and for loading animations throughout the listener chain.
        */
       public final     AppCompatActivity activity;
        /**
         * Reports current wifi, bluetooth and mobile data state, and its context gates the sync
         * and haptic reads.
         */
        public final        SystemSettingsHelper connectivity;
        /**
         * Supplies the stored charging-mode choices, by key, that decide each row's status text.
         */
        public       StaticValueDatabase settings;


    public View subView;
    public View scanningAnimationView;
        public View boostInfoView;
        public LottieAnimationView scanLottieView;
        public TextView scanTitleText;
        public TextView applySettingText;
        public TextView scanPercentText;
        public View wifiRow;
        public View bluetoothRow;
        public View dataRow;
        public View syncRow;
        public View brightnessRow;
        public View lockRow;
        public View hapticRow;
        public View soundRow;
        public CircularLoadingView wifiProgress;
        public  CircularLoadingView bluetoothProgress;
        public  CircularLoadingView dataProgress;
        public   CircularLoadingView syncProgress;
        public  CircularLoadingView brightnessProgress;
        public   CircularLoadingView lockProgress;
          public    CircularLoadingView hapticProgress;
             public CircularLoadingView soundProgress;
         public    TextView wifiState;
          public   TextView bluetoothState;
             public TextView dataState;
            public TextView syncState;
               public TextView brightnessState;
         public      TextView lockState;
       public        TextView hapticState;
      public         TextView soundState;

         /**
          * When true, FadeOutAnimatorListener stops after clearing scanning and reveals no rows.
          */
         public    boolean finished;
           /**
            * Starts true and is cleared only when the scanning animator ends.
            */
           public  boolean scanning = true;
          /**
           * When non-null at the end of the scanning fade, SmartChargingActivity.flowState is set
           * to 1.
           */
          public   ScanStateListener pendingListener;
        /**
         * Checked after the status fade-in and after each row's spinner fade; when set, the chain
         * goes straight to finishScan and reveals no further rows.
         */
        public      boolean cancelled = false;
   /**
    * Filled in by StatusRevealListener from stored settings; when false, every row shows
    * not_apply.
    */
   public boolean    applyModeSetting;

        public ScanScreenController(AppCompatActivity activity) {
            this.activity = activity;
            this.settings = new StaticValueDatabase(activity);
            this.connectivity = new SystemSettingsHelper(activity);
            this.subView = activity.findViewById(R.id.sub_view_optimise);
            this.subView.setVisibility(View.GONE);
            this.scanningAnimationView = activity.findViewById(R.id.view_animation_scanning);
            this.boostInfoView = activity.findViewById(R.id.view_charging_boost_info);
            this.boostInfoView.setVisibility(View.GONE);
            this.scanLottieView = activity.findViewById(R.id.view_lottie_scan);
            this.scanTitleText = activity.findViewById(R.id.tv_scan_title_info);
            this.applySettingText = activity.findViewById(R.id.tv_tile_apply_setting);
            this.scanPercentText = activity.findViewById(R.id.tv_scan_percent);
            this.wifiRow = activity.findViewById(R.id.view_scan_wifi);
            this.bluetoothRow = activity.findViewById(R.id.view_scan_bluetooth);
            this.dataRow = activity.findViewById(R.id.view_scan_data);
            this.syncRow = activity.findViewById(R.id.view_scan_sync);
            this.brightnessRow = activity.findViewById(R.id.view_scan_brightness);
            this.lockRow = activity.findViewById(R.id.view_scan_lock);
            this.hapticRow = activity.findViewById(R.id.view_scan_haptic);
            this.soundRow = activity.findViewById(R.id.view_scan_sound);
            // The rows start INVISIBLE rather than GONE, so they keep their space in the layout
            // until revealRow shows them.
            this.wifiRow.setVisibility(View.INVISIBLE);
            this.bluetoothRow.setVisibility(View.INVISIBLE);
            this.dataRow.setVisibility(View.INVISIBLE);
            this.syncRow.setVisibility(View.INVISIBLE);
            this.brightnessRow.setVisibility(View.INVISIBLE);
            this.lockRow.setVisibility(View.INVISIBLE);
            this.hapticRow.setVisibility(View.INVISIBLE);
            this.soundRow.setVisibility(View.INVISIBLE);
            this.wifiProgress = activity.findViewById(R.id.pgb_scanning_wifi);
            this.bluetoothProgress = activity.findViewById(R.id.pgb_scanning_bluetooth);
            this.dataProgress = activity.findViewById(R.id.pgb_scanning_data);
            this.syncProgress = activity.findViewById(R.id.pgb_scanning_sync);
            this.brightnessProgress = activity.findViewById(R.id.pgb_scanning_brightness);
            this.lockProgress = activity.findViewById(R.id.pgb_scanning_lock);
            this.hapticProgress = activity.findViewById(R.id.pgb_scanning_haptic);
            this.soundProgress = activity.findViewById(R.id.pgb_scanning_sound);
            this.wifiState = activity.findViewById(R.id.tv_wifi_state);
            this.bluetoothState = activity.findViewById(R.id.tv_bluetooth_state);
            this.dataState = activity.findViewById(R.id.tv_data_state);
            this.syncState = activity.findViewById(R.id.tv_sync_state);
            this.brightnessState = activity.findViewById(R.id.tv_brightness_state);
            this.lockState = activity.findViewById(R.id.tv_lock_state);
            this.hapticState = activity.findViewById(R.id.tv_haptic_state);
            this.soundState = activity.findViewById(R.id.tv_lock_sound);
        }

        /**
         * Shows a row and plays its move-up fade-in. From there, HideRowListener waits 500 ms,
         * FadeOutTask fades the spinner, and SettingRowListener shows the status and calls this
         * again with the next index. Index 0 is wifi and 7 is sound.
         */
        public static void revealRow(ScanScreenController owner, View row, CircularLoadingView progressView, TextView statusText, int index) {
            Animation animation = AnimationUtils.loadAnimation(owner.activity, R.anim.animation_move_up_fade_in_300);
            animation.setAnimationListener(new HideRowListener(owner, row, progressView, statusText, index));
            row.setVisibility(View.VISIBLE);
            row.startAnimation(animation);
        }

        /**
         * Reached after the sound row or as soon as a cancel is seen; it posts
         * SmartChargingScanEndRunnable with mode 1 after 1000 ms.
         */
        public static void finishScan(ScanScreenController owner) {
            new Handler().postDelayed(new androidx.core.widget.SmartChargingScanEndRunnable(owner, 1), 1000L);
        }
    }
