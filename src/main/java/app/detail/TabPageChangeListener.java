/*
 * Keeps the manager activity in step with the ViewPager2. On each page selection it hides the soft
 * keyboard when the page differs from currentTab. It then records the new page, moves the tab
 * strip, and shows multiCheckButton only on page 0.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager2.widget.ViewPager2;

import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.tab.MaterialTab;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ActivityApplicationManager manager;
    public final MaterialTab tab;

    public TabPageChangeListener(ActivityApplicationManager manager, MaterialTab tab) {
        this.manager = manager;
        this.tab = tab;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
        super.onPageScrolled(i, v, i1);
    }

    @Override
    public final void onPageSelected(int pos) {
        super.onPageSelected(pos);
        ActivityApplicationManager manager2 = this.manager;
        if(manager2.currentTab != pos) {
            // Hide the keyboard when switching to another page
            InputMethodManager inputMethodManager = (InputMethodManager) manager2.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = manager2.getCurrentFocus();
            // With nothing focused, a throwaway View supplies the window-token argument for the
            // hide call.
            if (focusedView == null) {
                focusedView = new View(manager2);
            }
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        ActivityApplicationManager manager3 = this.manager;
        // currentTab must be updated after the comparison above, or the keyboard would never be
        // hidden.
        manager3.currentTab = pos;
        this.tab.setCurrentTab(pos);
        if(pos == 0) {
            manager3.multiCheckButton.setVisibility(View.VISIBLE);
        } else {
            manager3.multiCheckButton.setVisibility(View.GONE);
        }
    }
}
