/*
 * Filters the fragment's apps list as the search text changes, keeping names that contain the
 * whole query without regard to case. When allApps is empty, apps is first copied into it, and
 * allApps then serves as the source for each later filter. An empty query restores the full list
 * and hides cancelButton.
 */
package app.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.model.AppInfo;

import java.util.Iterator;

public final class SearchTextWatcher2 implements TextWatcher {

    public final AppsManagerFragment fragment;

    public SearchTextWatcher2(AppsManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Keep a full copy of the list before the first filtering
        if (this.fragment.allApps.size() == 0) {
            this.fragment.allApps.addAll(this.fragment.apps);
        }

        this.fragment.apps.clear();
        // Example: typing "cam" keeps "Camera" and "Webcam", since both contain it after
        // lowercasing.
        if (text.length() == 0) {
            this.fragment.cancelButton.setVisibility(View.GONE);
            this.fragment.apps.addAll(this.fragment.allApps);
        } else {
            this.fragment.cancelButton.setVisibility(View.VISIBLE);
            Iterator<AppInfo> appIterator = this.fragment.allApps.iterator();

            while (appIterator.hasNext()) {
                AppInfo app = appIterator.next();
                if (app.appName.toLowerCase().contains(text.toString().toLowerCase())) {
                    this.fragment.apps.add(app);
                }
            }
        }

        // The adapter and summary are refreshed after each change, whether the list was filtered
        // or restored.
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.updateSummary();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
