/*
 * Shows a detail panel for one installed app inside the host activity and turns its buttons into
 * system actions. The constructor looks up every view once, wires the five buttons to a single
 * ClickHandler and starts the panel hidden. showAppInfo must run before any button is pressed,
 * because it stores the AppInfo and result launcher that the click branches read, fills the views
 * and slides the panel in. hideDetail closes the panel, and the back, force stop and uninstall
 * branches call it after their action.
 */
package app.detail;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;

import app.ads.AdAvailability;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.safedk.android.utils.Logger;

import app.dialog.DeviceUtils;
import app.model.AppInfo;

public final class AppInfoView {
    public View detailView;
    public Activity activity;
    public NestedScrollView scrollView;
    public FrameLayout backButton;
    public LinearLayout appDetailButton;
    public LinearLayout forceStopButton;
    public LinearLayout shareButton;
    public LinearLayout uninstallButton;
    /**
     * Set by showAppInfo and null until then; every click branch except back reads it, so
     * showAppInfo must come before the first click.
     */
    public AppInfo appInfo;
    public ImageView iconView;
    public TextView totalSizeView;
    public TextView cacheSizeView;
    public TextView dataSizeView;
    public TextView packageSizeView;
    public TextView titleView;
    public TextView versionView;
    public TextView appTypeView;
    public TextView packageNameView;
    public TextView dateView;
    public RoundCornerProgressBar sizeProgressBar;
    /**
     * Supplied by the caller in showAppInfo; the app detail and user-app uninstall branches launch
     * through it so their results reach the caller's callback.
     */
    public ActivityResultLauncher<Intent> launcher;
    public NativeAdsView nativeAdsView;

    /**
     * One listener serves all five buttons and picks the action by comparing the clicked view's
     * id.
     */
    private class ClickHandler implements View.OnClickListener {

        private ClickHandler() {
        }

        public void onClick(View v) {
            if (v.getId() == R.id.btn_back_more_info) {
                hideDetail();
            } else if (v.getId() == R.id.btn_app_detail) {
                try {
                    // Opens the system settings screen for one package; the data URI has the form
                    // package:<name>, built from appInfo.packageName.
                    Intent per = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    per.addCategory("android.intent.category.DEFAULT");
                    StringBuilder sb = new StringBuilder();
                    sb.append("package:");
                    sb.append(appInfo.packageName);
                    per.setData(Uri.parse(sb.toString()));
                    // Each addFlags call ORs into the flags already set. No new task: a result
                    // launch in a new task would report CANCELED at once.
                    per.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    per.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // If launching throws, for example because the launcher is still null or no
                    // activity handles the intent, the catch only prints the trace and the panel
                    // stays open.
                    launcher.launch(per);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == R.id.btn_force_stop) {
                try {
                    ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(appInfo.packageName);
                    hideDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == R.id.btn_share) {
                // shareApp catches its own exceptions, so this branch never throws out of onClick.
                shareApp(appInfo.packageName);
            } else if (v.getId() == R.id.btn_uninstall) {
                // User apps go through the launcher so the caller sees the result. Other apps use
                // a plain startActivity with ACTION_DELETE. The panel closes after launching in
                // both cases, and the list stays to receive the result.
                if (appInfo.userApp) {
                    Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + appInfo.packageName));
                    launcher.launch(uninstallIntent);
                } else {
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appInfo.packageName));
                    activity.startActivity(uninstallIntent);
                }
                hideDetail();
            }
        }
    }

    /**
     * Created during field initialisation, which runs before the constructor body, so it exists
     * when the constructor attaches it to the buttons.
     */
    public ClickHandler clickListener = new ClickHandler();

    /**
     * The activity's content view must already contain the panel layout; otherwise findViewById
     * returns null and the setOnClickListener calls below throw.
     */
    public AppInfoView(Activity aActivity) {
        activity = aActivity;
        detailView = activity.findViewById(R.id.sub_view_detail_app);
        // Starting hidden means hideDetail returns false until showAppInfo makes the panel
        // visible.
        detailView.setVisibility(View.GONE);

        scrollView = activity.findViewById(R.id.view_scroll);
        backButton = activity.findViewById(R.id.btn_back_more_info);
        appDetailButton = activity.findViewById(R.id.btn_app_detail);
        forceStopButton = activity.findViewById(R.id.btn_force_stop);
        shareButton = activity.findViewById(R.id.btn_share);
        uninstallButton = activity.findViewById(R.id.btn_uninstall);

        backButton.setOnClickListener(clickListener);
        appDetailButton.setOnClickListener(clickListener);
        forceStopButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        uninstallButton.setOnClickListener(clickListener);

        iconView = activity.findViewById(R.id.icon_app);
        titleView = activity.findViewById(R.id.tv_title);
        versionView = activity.findViewById(R.id.tv_version_name);
        totalSizeView = activity.findViewById(R.id.tv_total_size_values);
        cacheSizeView = activity.findViewById(R.id.tv_cache_size_values);
        dataSizeView = activity.findViewById(R.id.tv_data_size_values);
        packageSizeView = activity.findViewById(R.id.tv_package_size_values);
        appTypeView = activity.findViewById(R.id.tv_app_type);
        packageNameView = activity.findViewById(R.id.tv_package_name);
        dateView = activity.findViewById(R.id.tv_date_values);
        sizeProgressBar = activity.findViewById(R.id.pgb_space_info);
        nativeAdsView = activity.findViewById(R.id.card_native_ad);
    }

    /**
     * Returns true only when the panel exists and was visible; a second call in a row returns
     * false because visibility becomes GONE at once, before the fade ends.
     */
    public boolean hideDetail() {
        if (detailView != null
                && detailView.getVisibility() == View.VISIBLE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
            // The end callback clears the finished fade and sets GONE again, so the view keeps no
            // leftover animation.
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    detailView.clearAnimation();
                    detailView.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });

            detailView.setVisibility(View.GONE);
            detailView.startAnimation(alphaAnimation);
            return true;
        }
        return false;
    }

    /**
     * When AdAvailability reports ads as available, loads the native ad under the "SC_InfoApp"
     * placement and logs any exception with that tag; otherwise asks an existing ad view to
     * refresh.
     */
    public void showAds() {
        if (AdAvailability.isAvailable(activity) && app.ads.AdAvailability.isAvailable(activity)) {
            try {
                nativeAdsView.loadAd("SC_InfoApp", true, true);
            } catch (Exception e) {
                Log.i("SC_InfoApp", "Exception = " + e.getMessage());
            }
        } else {
            if (nativeAdsView != null) {
                nativeAdsView.refreshAd();
            }
        }
    }

    /**
     * Sends a plain-text share intent with a fixed subject and the store listing URL for the given
     * package as its text; startActivityWithLog starts it without a chooser, and any exception,
     * such as no app handling ACTION_SEND, is only printed.
     */
    public void shareApp(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "I love this app");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
            startActivityWithLog(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the app and launcher for the click handler, scrolls to the top, fills every view from
     * appInfo and then shows the panel with a slide-in animation.
     */
    public void showAppInfo(AppInfo appInfo, ActivityResultLauncher<Intent> launcher) {
        // Scrolling first keeps a panel reused for another app from opening at the previous app's
        // scroll position.
        scrollView.smoothScrollTo(0, 0);

        this.appInfo = appInfo;
        this.launcher = launcher;

        if (appInfo.icon != null) {
            iconView.setImageDrawable(appInfo.icon);
        } else {
            // Apps whose AppInfo has no icon drawable get this fallback resource.
            iconView.setImageResource(R.drawable.ic_junk_apk);
        }
        titleView.setText(this.appInfo.appName);
        versionView.setText(this.appInfo.versionName);

        // Formatter.formatFileSize turns each raw byte count into a short human-readable size for
        // the activity's locale.
        totalSizeView.setText(Formatter.formatFileSize(activity, this.appInfo.totalSize));
        cacheSizeView.setText(Formatter.formatFileSize(activity, this.appInfo.cacheSize));
        dataSizeView.setText(Formatter.formatFileSize(activity, this.appInfo.dataSize));
        packageSizeView.setText(Formatter.formatFileSize(activity, this.appInfo.packageSize));

        // userApp picks the label: true shows the installed-apps title string, false the
        // system-app string.
        if (this.appInfo.userApp) {
            appTypeView.setText(R.string.filter_app_source_title_installed);
        } else {
            appTypeView.setText(R.string.pc_system_app);
        }

        packageNameView.setText(this.appInfo.packageName);
        dateView.setText(this.appInfo.date);

        try {
            // Both values are whole percentages of totalSize, truncated by integer division:
            // package 30 MB, data 50 MB and total 100 MB give progress 30 and secondary 80, so the
            // secondary bar stacks data on top of package. A totalSize of 0 throws
            // ArithmeticException, which the catch prints, leaving the bar as the previous app set
            // it.
            long progress = ((appInfo.packageSize * 100) / appInfo.totalSize);
            long secondaryProgress = progress + ((appInfo.dataSize * 100) / appInfo.totalSize);
            sizeProgressBar.setProgress(progress);
            sizeProgressBar.setSecondaryProgress(secondaryProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Animation slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_in);
        // The end callback only clears the finished slide animation from the view.
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                detailView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Visibility is set before the animation starts, so the slide plays on a visible view and
        // hideDetail sees the panel as VISIBLE at once.
        detailView.setVisibility(View.VISIBLE);
        detailView.startAnimation(slideAnimation);
    }

    // Logs the call through SafeDK before starting the activity; a null intent is ignored
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
