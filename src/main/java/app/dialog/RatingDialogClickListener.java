/*
 * A click listener for two dialogs, chosen by kind. Kind 0 casts the target to ChargingDialogs and
 * dismisses its dialog. Any other kind casts it to ExitRateDialog and records a rating choice.
 */
package app.dialog;

import android.view.View;

import com.normero.fastcharger.smartcharging.R;

public final class RatingDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RatingDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ChargingDialogs) target).dialog.dismiss();
                return;
            default:
                ExitRateDialog rd = (ExitRateDialog) target;
                // Stars one to four are filled and the fifth is dimmed, showing four of five. The
                // text becomes the rate-now prompt, and rated and pending are both set to true.
                rd.star1.setImageResource(R.drawable.ic_star);
                rd.star2.setImageResource(R.drawable.ic_star);
                rd.star3.setImageResource(R.drawable.ic_star);
                rd.star4.setImageResource(R.drawable.ic_star);
                rd.star5.setImageResource(R.drawable.ic_star_dim);
                rd.rateText.setText(R.string.rate_now);
                rd.rated = true;
                rd.pending = true;
        }
    }
}
