/*
 * Runs the action button of a shared dialog, chosen by a kind code: kind 0 stops or finishes the
 * host screen's current job, and any other kind opens a help web page. For kind 0 the type of the
 * holder's activity selects the branch. The cleaning screen acts on its state number, and the
 * smart-charging screen cancels or finishes its scan. The app and file managers set their exit
 * flag and then go back. Only kind 0 dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.content.res.Configuration;

import com.airbnb.lottie.LottieAnimationView;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.safedk.android.utils.Logger;

import app.charging.ui.DelayedStartListener;
import app.charging.ui.ScanScreenController;
import app.cleaning.JunkCleaner;
import app.cleaning.ProgressAnimationListener;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the stop or finish path; every other value opens the help page.
     */
    public final int kind;
    public final ChargingDialogs holder;

    public DialogActionClickListener(ChargingDialogs holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ChargingDialogs chargingDialogs = holder;
                if (chargingDialogs.activity instanceof ActivityAdvancedCleaning) {
                    ActivityAdvancedCleaning ad = (ActivityAdvancedCleaning) chargingDialogs.activity;
                    // State 0 cancels the scanner, 1 switches to the cleaned panel and sets state
                    // 3, and 2 finishes or cancels the junk cleaning. Any other state reaches only
                    // the dismiss at the end.
                    switch (ad.state) {
                        case 0:
                            ad.backPending = false;
                            // Only sets the scanner's cancelled flag; nothing here stops it
                            // directly.
                            ad.scanner.cancelled = true;
                            break;
                        case 1:
                            ad.backPending = false;
                            // State 3 is set before the views change, so a second click no longer
                            // matches case 1.
                            ad.state = 3;
                            // In landscape the panels are set GONE, so they give up their space.
                            // In portrait, INVISIBLE keeps their space in the layout.
                            boolean landscape = ad.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                            // The button is made unclickable while the panels are swapped.
                            ad.bririNixButton.setClickable(false);

                            if (landscape) {
                                ad.cleaningLayout.setVisibility(View.GONE);
                            } else {
                                ad.cleaningLayout.setVisibility(View.INVISIBLE);
                            }

                            if (landscape) {
                                ad.expandableList.setVisibility(View.GONE);
                            } else {
                                ad.expandableList.setVisibility(View.INVISIBLE);
                            }
                            ad.chartInfoView.setVisibility(View.INVISIBLE);
                            ad.scanningCard.setVisibility(View.INVISIBLE);
                            ad.cleanCompleteInfo.setText(ad.getString(R.string.pc_cleaned));
                            Animation mainAnimationIn = AnimationUtils.makeInChildBottomAnimation(ad.getApplicationContext());
                            // The cleaning panel, which holds the cleaned text, slides in over
                            // 300 ms. It is made visible before the animation starts.
                            mainAnimationIn.setDuration(300L);
                            ad.cleaningLayout.setVisibility(View.VISIBLE);
                            mainAnimationIn.setAnimationListener(new ProgressAnimationListener(ad));
                            ad.cleaningLayout.startAnimation(mainAnimationIn);
                            break;
                        case 2:
                            ad.backPending = false;
                            JunkCleaner junkCleaner = ad.junkCleaner;
                            // If cleaning has already finished, the pie chart is refreshed.
                            // Otherwise the cleaner's cancelled flag is set.
                            if (junkCleaner.cleanFinished) {
                                ad.updatePieChart();
                                break;
                            } else {
                                junkCleaner.cancelled = true;
                            }
                    }
                } else if (chargingDialogs.activity instanceof SmartChargingActivity) {
                    // The static flowState gates this branch: only 0 and 1 act, and any other
                    // value just dismisses the dialog.
                    if (SmartChargingActivity.flowState == 1 || SmartChargingActivity.flowState == 0) {
                        SmartChargingActivity l = (SmartChargingActivity) chargingDialogs.activity;
                        if (l.exitRequested) {
                            l.exitRequested = false;
                        }

                        // pendingReturn chooses between two outcomes. One turns smart mode on and
                        // plays the done animation. The other turns smart mode off and stops the
                        // scan screen.
                        if (l.pendingReturn) {
                            l.smartModeEnabled = true;
                            l.playDoneAnimation();
                        } else {
                            l.smartModeEnabled = false;
                            ScanScreenController mAdManager = l.adManager;
                            // cancelled is set even when no scan is running. The fade-outs and the
                            // Lottie cancel happen only while scanning is true, and finished is
                            // set to mark the scan ended.
                            mAdManager.cancelled = true;
                            if (mAdManager.scanning) {
                                mAdManager.finished = true;
                                Animation animationCircleFadeOutLaser = AnimationUtils.loadAnimation(mAdManager.activity, R.anim.animation_fade_out);
                                // Each view's final INVISIBLE state is set before its fade-out
                                // starts. DelayedStartListener receives the laser animation's
                                // callbacks.
                                animationCircleFadeOutLaser.setAnimationListener(new DelayedStartListener(mAdManager));
                                mAdManager.scanningAnimationView.setVisibility(View.INVISIBLE);
                                mAdManager.scanningAnimationView.startAnimation(animationCircleFadeOutLaser);
                                Animation animationFadeOutSetting = AnimationUtils.loadAnimation(mAdManager.activity, R.anim.animation_fade_out);
                                mAdManager.scanTitleText.setVisibility(View.INVISIBLE);
                                mAdManager.scanTitleText.startAnimation(animationFadeOutSetting);
                                LottieAnimationView scanLottieView = mAdManager.scanLottieView;
                                scanLottieView.cancelAnimation();
                            }
                        }
                    }
                } else if (chargingDialogs.activity instanceof ActivityApplicationManager) {
                    ActivityApplicationManager ac = (ActivityApplicationManager) chargingDialogs.activity;
                    // The flag is set before onBackPressed is called, so it is already true when
                    // the back handling runs.
                    ac.allowBack = true;
                    ac.onBackPressed();
                } else if (chargingDialogs.activity instanceof ActivityFileManage) {
                    ActivityFileManage ac = (ActivityFileManage) chargingDialogs.activity;
                    ac.exitAllowed = true;
                    ac.onBackPressed();
                }
                chargingDialogs.dialog.dismiss();
                return;
            default:
                chargingDialogs = holder;
                // Any exception from building or starting the intent, such as no app able to show
                // a web page, is printed, and the dialog stays open.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://support.google.com/android/answer/7664692"));

                    safeStartActivity(chargingDialogs.activity, intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Logs a fixed message and then starts the intent from the given context. A null intent
     * returns without starting anything.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
