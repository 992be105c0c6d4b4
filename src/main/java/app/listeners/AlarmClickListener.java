/*
 * Dispatches one click handler over three unrelated screens, picked by the constructor's kind.
 * Kind 0 toggles the full-charge snooze setting on AlarmFullSettingActivity. Kind 1 opens the
 * smart-charging tips dialog through SettingActivity's ChargingDialogs. Any other kind puts
 * ExitRateDialog into its one-star feedback state. The target is cast to the type its kind
 * expects, so a mismatched pair throws ClassCastException on the first click.
 */
package app.listeners;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.Gravity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import app.dialog.ChargingDialogs;
import app.dialog.ExitRateDialog;

public final class AlarmClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are named cases, and every other value falls through
     * to the rating branch.
     */
    private final int kind;
    private final Object target;

    public AlarmClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlarmFullSettingActivity activity = (AlarmFullSettingActivity) this.target;
                boolean status = activity.staticValues.getBoolean("KEY_FULL_REMINDER_SNOOZE");
                // setCheckedNoEvent moves the switch without calling its check-change listener, so
                // the preference is written only once, by the next line.
                activity.snoozeSwitch.setCheckedNoEvent(!status);
                activity.staticValues.putBoolean("KEY_FULL_REMINDER_SNOOZE", !status);
                return;
            case 1:
                ChargingDialogs dialogs = ((SettingActivity) this.target).chargingDialogs;
                // A new Dialog replaces whatever ChargingDialogs held before, even when the window
                // or inflater later turns out null and nothing is shown.
                dialogs.dialog = new Dialog(dialogs.activity);
                dialogs.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialogs.dialog.getWindow();
                if (window != null) {
                    LayoutInflater inflater = (LayoutInflater) dialogs.activity.getSystemService("layout_inflater");
                    if (inflater != null) {
                        View content = inflater.inflate(R.layout.dialog_smart_charging_tips, null, false);
                        dialogs.dialog.setCanceledOnTouchOutside(true);
                        dialogs.dialog.setContentView(content);
                        // A transparent window background lets only the inflated layout's own
                        // background show, instead of the default dialog frame.
                        dialogs.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                        // Full width and wrapped height, pinned to the bottom edge.
                        dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                        dialogs.dialog.show();
                        return;
                    }
                }
                return;
            default:
                ExitRateDialog dialog = (ExitRateDialog) this.target;
                // Lights only the first star, dims the other four and swaps the prompt to the
                // feedback text. rated is set and pending is cleared to record that a rating was
                // made.
                dialog.star1.setImageResource(R.drawable.ic_star);
                dialog.star2.setImageResource(R.drawable.ic_star_dim);
                dialog.star3.setImageResource(R.drawable.ic_star_dim);
                dialog.star4.setImageResource(R.drawable.ic_star_dim);
                dialog.star5.setImageResource(R.drawable.ic_star_dim);
                dialog.rateText.setText(R.string.feedback);
                dialog.rated = true;
                dialog.pending = false;
        }
    }
}
