/*
 * Routes clicks to AppsManagerFragment by view id: btn_uninstall calls launchUninstall(0) and
 * btn_cancel calls clearSearch. Clicks from any other view are ignored, and one instance can serve
 * both buttons.
 */
package handlers;

import android.view.View;

import com.normero.fastcharger.smartcharging.R;

import app.detail.AppsManagerFragment;

/** The installed-apps tab's buttons: uninstall the ticked apps, or close the search. */
public final class FragmentClickListener implements View.OnClickListener {
    public final AppsManagerFragment fragment;

    public FragmentClickListener(AppsManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_uninstall) {
            fragment.launchUninstall(0);
        } else if (view.getId() == R.id.btn_cancel) {
            fragment.clearSearch();
        }
    }
}
