/* Stand-in for the snackbar library the plan editor uses (no registry serves it under these names):
 * a message bar with an action label, shown at the bottom of an activity. */
package snackbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows a snackbar at the bottom of an activity's window and hides it after its duration. */
public final class SnackbarShower implements Runnable {
    private final MessageSnackbar snackbar;
    private final Activity activity;

    public SnackbarShower(MessageSnackbar snackbar, Activity activity) {
        this.snackbar = snackbar;
        this.activity = activity;
    }

    @Override
    public void run() {
        snackbar.messageView.setText(snackbar.message);
        snackbar.actionView.setText(snackbar.actionText);
        snackbar.actionView.setTextColor(snackbar.actionColor);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        snackbar.dismiss();
        root.addView(snackbar, params);
        SnackbarManager.mainHandler.postDelayed(snackbar::dismiss, snackbar.getDurationMillis());
    }
}
