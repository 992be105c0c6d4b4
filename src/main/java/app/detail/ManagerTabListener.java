/*
 * Moves the manager activity's pager to the page of a tapped tab.
 */
package app.detail;

import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.tab.MaterialTab;

public final class ManagerTabListener implements MaterialTab.OnTabChangeListener {
    public final ActivityApplicationManager manager;

    public ManagerTabListener(ActivityApplicationManager manager_arg) {
        this.manager = manager_arg;
    }

    /** A tapped tab moves the pager to its page. */
    @Override
    public void onTabChanged(int index) {
        // The null check covers a pager that is not yet set up, and skipping the current index
        // avoids setting the pager to the page it already shows.
        if (manager.pager != null && manager.pager.getCurrentItem() != index) {
            manager.pager.setCurrentItem(index);
        }
    }
}
