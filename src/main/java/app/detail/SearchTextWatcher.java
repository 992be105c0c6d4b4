/*
 * Filters the owner fragment's app list as the search text changes, then refreshes the adapter and
 * the fragment's stats.
 */
package app.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.model.AppInfo;

public final class SearchTextWatcher implements TextWatcher {
    public final AppManagerFragment owner;

    public SearchTextWatcher(AppManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int i1, int i2) {
        String command = charsequence.toString();
        // Keep a full copy of the list the first time a filter is applied
        if(this.owner.allApps.size() == 0) {
            AppManagerFragment appManagerFragment = this.owner;
            appManagerFragment.allApps.addAll(appManagerFragment.visibleApps);
        }
        // visibleApps is rebuilt from allApps on every change, so deleting characters widens the
        // results again; if visibleApps was empty at the first call, the snapshot stays empty and
        // is taken again on the next change.
        this.owner.visibleApps.clear();
        if(command.length() == 0) {
            this.owner.cancelButton.setVisibility(View.GONE);
            AppManagerFragment a = this.owner;
            a.visibleApps.addAll(a.allApps);
        } else {
            this.owner.cancelButton.setVisibility(View.VISIBLE);
            for(AppInfo b : this.owner.allApps) {
                // A case-insensitive substring match on appName, so the query cam keeps an app
                // named Camera.
                if(b.appName.toLowerCase().contains(command.toString().toLowerCase())) {
                    this.owner.visibleApps.add(b);
                }
            }
        }
        this.owner.adapter.notifyDataSetChanged();
        this.owner.updateStats();
    }
}
