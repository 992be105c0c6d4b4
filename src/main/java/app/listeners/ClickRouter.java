/*
 * Click listener shared by three screens, chosen by kind. With 0 it opens the alarm sound picker
 * from AlarmFullSettingActivity. With 1 it serves the add and back buttons of ActivitySavingPlan.
 * Any other value marks the ExitRateDialog as rated. The target must be of the type its kind
 * expects, or the cast throws.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.AlarmSoundPickerActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;
import com.safedk.android.utils.Logger;

import app.dialog.ExitRateDialog;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final AlarmFullSettingActivity activity = (AlarmFullSettingActivity) target;
                startActivityWithLog(activity, new Intent(activity.getApplicationContext(), AlarmSoundPickerActivity.class));
                activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                break;
            case 1:
                final ActivitySavingPlan activity2 = (ActivitySavingPlan) target;
                // Views other than btn_add and btn_back fall through without effect, so one
                // instance can be attached to several buttons.
                if (!(view.getId() == R.id.btn_add)) {
                    if (view.getId() == R.id.btn_back) {
                        activity2.onBackPressed();
                        return;
                    }
                    return;
                }
                // Opens the editor with 0 and false, unlike ChargerClickHandler, which passes a
                // row index above 2 and true.
                activity2.startEditor(0, false);
                break;
            default:
                ExitRateDialog dialog = (ExitRateDialog) target;
                // All five stars are filled whichever one was tapped. The label switches to the
                // rate-now text, and both flags are set for the dialog to read later.
                dialog.star1.setImageResource(R.drawable.ic_star);
                dialog.star2.setImageResource(R.drawable.ic_star);
                dialog.star3.setImageResource(R.drawable.ic_star);
                dialog.star4.setImageResource(R.drawable.ic_star);
                dialog.star5.setImageResource(R.drawable.ic_star);
                dialog.rateText.setText(R.string.rate_now);
                dialog.rated = true;
                dialog.pending = true;
                break;
        }
    }

    /**
     * Same guarded launch as ChargerClickHandler: a log line first, then startActivity only for a
     * non-null intent.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
