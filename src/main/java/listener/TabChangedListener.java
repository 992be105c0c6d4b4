/*
 * Forwards TabHost tab changes to MaterialTab's listener as the current tab index. The string tab
 * id is ignored.
 */
package listener;

import android.widget.TabHost;

import com.normero.fastcharger.smartcharging.tab.MaterialTab;

/** A tapped tab hands its index on to the tab bar's listener, which moves the pager. */
public final class TabChangedListener implements TabHost.OnTabChangeListener {
    public final MaterialTab tab;

    public TabChangedListener(MaterialTab tab) {
        this.tab = tab;
    }

    @Override
    public void onTabChanged(String tabId) {
        // With no listener set, the change is dropped.
        if (tab.onTabChangeListener != null) {
            tab.onTabChangeListener.onTabChanged(tab.getCurrentTab());
        }
    }
}
