/*
 * One click listener serving two dialogs, chosen by kind: 1 handles ChargingDialogs, and any other
 * value treats the target as ExitRateDialog. The target must match the kind, or the cast throws
 * ClassCastException.
 */
package rating;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.IconTint;
import com.normero.fastcharger.smartcharging.R;

import app.dialog.ChargingDialogs;
import app.dialog.ExitRateDialog;

/** 1: the brightness dialog's "auto" button; 2: the rate dialog's second star. */
public final class StarTwoClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public StarTwoClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ChargingDialogs dialogs = (ChargingDialogs) target;
            // 1000 stands for automatic brightness.
            dialogs.brightnessValue = 1000;
            // The auto icon is tinted cyan through IconTint.apply and then set fully opaque.
            IconTint.apply((AppCompatActivity) dialogs.activity, R.color.color_cyan, dialogs.autoIcon);
            dialogs.autoIcon.setAlpha(1.0f);
            return;
        }
        ExitRateDialog dialog = (ExitRateDialog) target;
        // Lights the first two stars and dims the other three, as for a two-star rating.
        dialog.star1.setImageResource(R.drawable.ic_star);
        dialog.star2.setImageResource(R.drawable.ic_star);
        dialog.star3.setImageResource(R.drawable.ic_star_dim);
        dialog.star4.setImageResource(R.drawable.ic_star_dim);
        dialog.star5.setImageResource(R.drawable.ic_star_dim);
        dialog.rateText.setText(R.string.feedback);
        // This tap sets rated to true and clears pending.
        dialog.rated = true;
        dialog.pending = false;
    }
}
