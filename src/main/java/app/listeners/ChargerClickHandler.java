/*
 * Click listener that switches on kind. With 0, target is an ActivityCPUInformation and its back
 * navigation is handled. With any other value, target is a SavingPlanAdapter and the clicked row
 * opens a plan editor. The kind must match the target type; neither cast sits inside the try, so a
 * mismatch throws ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;
import com.normero.fastcharger.smartcharging.activity.ActivityCPUInformation;
import com.normero.fastcharger.smartcharging.powersaver.ActivitySavingPlan;
import com.safedk.android.utils.Logger;

import powersaver.SavingPlanAdapter;

public final class ChargerClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ChargerClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ActivityCPUInformation activity;
        switch (kind) {
            case 0:
                activity = (ActivityCPUInformation) target;
                // With canCallBackHome set, the home screen is started in a new task and this
                // screen finishes. Otherwise the normal back handling runs.
                if (activity.canCallBackHome) {
                    Intent intent = new Intent(activity.getApplicationContext(), SmartChargerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityWithLog(activity, intent);
                    // Called after startActivity so the slide and fade pair applies to the
                    // transition just started.
                    activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.anim_fade_out);
                    activity.finish();
                    return;
                }
                activity.onBackPressed();
                return;
            default:
                SavingPlanAdapter adapter = (SavingPlanAdapter) target;
                try {
                    // The row position comes from the view's tag as text. A null tag or
                    // non-numeric text throws and is only printed by the catch below.
                    final int parseInt = Integer.parseInt(view.getTag().toString());
                    // Only rows above index 2 and inside the list open the editor, and only when
                    // the host is ActivitySavingPlan. Example: with 5 items, tag "3" calls
                    // startEditor(3, true), while "1" or "5" does nothing.
                    if (parseInt > 2 && (adapter.activity instanceof ActivitySavingPlan) && parseInt < adapter.items.size()) {
                        ((ActivitySavingPlan) adapter.activity).startEditor(parseInt, true);
                        return;
                    }
                    return;
                } catch (final Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Logs a fixed call message, then starts the activity unless the intent is null. The same
     * helper appears in ClickRouter and NavigationClickHandler.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
