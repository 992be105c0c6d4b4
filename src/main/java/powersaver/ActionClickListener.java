/*
 * Routes a click to one of three behaviours chosen by actionType, and casts target to the type
 * that behaviour needs. With 0 it toggles a row of a SavingPlanAdapter, and with 1 it applies a
 * dialog's count as the timeout of an ActivityNewSavingPlan. Any other value drives the
 * exit-rating dialog. Each branch casts target without checking, so the caller must pair each
 * actionType with the matching target type. Row positions arrive through the view tag that
 * SavingPlanAdapter sets when binding.
 */
package powersaver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSavingPlan;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.normero.fastcharger.smartcharging.powersaver.ActivityPowerSaver;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;
import com.safedk.android.utils.Logger;

import app.dialog.ChargingDialogs;
import app.dialog.ExitRateDialog;

@SuppressWarnings("all")
public final class ActionClickListener
        implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the rating-dialog
     * branch.
     */
    public final int actionType;
    /**
     * Must be a SavingPlanAdapter for 0, a ChargingDialogs for 1 and an ExitRateDialog for any
     * other actionType, or the cast in onClick throws.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                SavingPlanAdapter adapter = (SavingPlanAdapter) target;
                try {
                    // The tag holds the row position set in onBindViewHolder; a missing or
                    // non-numeric tag throws and is swallowed by the catch below.
                    int position = Integer.parseInt(v.getTag().toString());
                    // Drops a stale position, for example a tag of 5 after the list shrank to 3
                    // items.
                    if (position >= adapter.items.size() || position < 0) return;
                    AppCompatActivity activity = adapter.activity;
                    // ActivitySavingPlan handles selection itself, the schedule and power-saver
                    // screens use the adapter's own toggle, and any other activity ignores the
                    // click.
                    if (activity instanceof ActivitySavingPlan) {
                        ActivitySavingPlan savingPlan = (ActivitySavingPlan) activity;
                        savingPlan.toggleSelection(position);
                    } else if (activity instanceof ActivityNewSchedule
                            || activity instanceof ActivityPowerSaver) {
                        adapter.toggleItem(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                // The dialog's activity must be an ActivityNewSavingPlan; this branch has no
                // catch, so a wrong type throws out of onClick before the dialog is dismissed.
                ChargingDialogs holder = (ChargingDialogs) target;
                ((ActivityNewSavingPlan) holder.activity).setTimeout(holder.count);
                holder.dialog.dismiss();
                break;
            }
            default: {
                ExitRateDialog ratingDialog = (ExitRateDialog) target;
                try {
                    // Outside star mode the click closes the dialog and shows the exit ad. In star
                    // mode, pending is checked before rated, so when both are set only the store
                    // page opens.
                    if (!ratingDialog.starMode) {
                        ratingDialog.dialog.dismiss();
                        ((SmartChargerActivity) ratingDialog.activity).showExitAd();
                    } else if (ratingDialog.pending) {
                        ratingDialog.callback.putBoolean("KEY_SHOW_RATE_DIALOG", true);
                        Intent rate = new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + ratingDialog.activity.getPackageName()));
                        safeStartActivity(ratingDialog.activity, rate);
                    } else if (ratingDialog.rated) {
                        Intent mail = new Intent(Intent.ACTION_SENDTO);
                        mail.setData(Uri.parse("mailto:support@app.example"));
                        mail.putExtra(Intent.EXTRA_SUBJECT, ratingDialog.activity.getString(R.string.feed_back_string));
                        safeStartActivity(ratingDialog.activity, mail);
                    } else {
                        // With neither flag set, nothing is launched and only the star view is
                        // animated.
                        Animation shake = AnimationUtils.loadAnimation(ratingDialog.activity,
                                R.anim.animation_shake_horizontal);
                        ratingDialog.starView.startAnimation(shake);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Logs a fixed message, then starts the intent from the given activity; a null intent is
     * ignored after logging. startActivity throws when no app can handle the intent, and the
     * callers here catch that.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
