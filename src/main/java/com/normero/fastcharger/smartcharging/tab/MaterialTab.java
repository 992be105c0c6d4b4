/*
 * Provides a TabHost that builds its own tab strip and a zero-sized content frame in code, so it
 * needs no child views from XML. It can follow a ViewPager: when a page is selected, it switches
 * to the tab with the same index. TabHost tab changes are routed to a TabChangedListener built
 * around this host, which can reach the public onTabChangeListener field. setup() runs at the end
 * of construction, so tabs can be added as soon as the constructor returns.
 */
package com.normero.fastcharger.smartcharging.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.normero.fastcharger.smartcharging.R;

import listener.TabChangedListener;

public class MaterialTab extends TabHost implements ViewPager.OnPageChangeListener {
    /**
     * Holds the background drawable currently applied; setNewBackgroundResource updates it
     * together with the view.
     */
    public int backgroundResId;
    public Context context;
    /**
     * Starts as R.layout.tab_widget_app_manager and can be changed through setLayoutId.
     */
    public int layoutId;
    public final LayoutInflater inflater;
    public final TabWidget tabWidget;
    public OnTabChangeListener onTabChangeListener = null;

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }

    public MaterialTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutId = R.layout.tab_widget_app_manager;
        backgroundResId = R.drawable.bg_tab_widget;

        this.context = context;
        inflater = LayoutInflater.from(context);

        // Apply themes
        setBackgroundResource(backgroundResId);

        // Calculate Height & Add tab content
        int height = context.getResources().getDimensionPixelSize(R.dimen.tab_manager_height);

        tabWidget = new TabWidget(context);
        // The strip spans the full width, and its height comes from R.dimen.tab_manager_height in
        // whole pixels.
        tabWidget.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // TabHost.setup() finds its children by android.R.id.tabs and android.R.id.tabcontent, so
        // both ids must be set before setup() runs.
        tabWidget.setId(android.R.id.tabs);
        tabWidget.setStripEnabled(false);
        tabWidget.setShowDividers(TabWidget.SHOW_DIVIDER_NONE);

        addView(tabWidget);

        // Zero-sized tab content required by TabHost
        FrameLayout tabContent = new FrameLayout(context);
        tabContent.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        tabContent.setId(android.R.id.tabcontent);
        addView(tabContent);

        // Connect layout
        setup();

        // TabChangedListener is given this host, so it can read the host's fields when a tab
        // changes.
        setOnTabChangedListener(new TabChangedListener(this));
        float density = getResources().getDisplayMetrics().density;

        // The density times zero is always 0, so the host gets no elevation.
        ViewCompat.setElevation(this, density * 0.0F);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public final void onPageSelected(int position) {
        // Tab index equals page index here. setCurrentTab also fires the TabHost change listener
        // when the tab actually changes.
        setCurrentTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Updating the field before applying the drawable keeps backgroundResId matching what is
     * drawn.
     */
    public void setNewBackgroundResource(int newBackgroundResId) {
        backgroundResId = newBackgroundResId;
        setBackgroundResource(backgroundResId);
    }

    /**
     * Only stores the listener; TabChangedListener calls it when a tab is picked.
     */
    public void setOnTabChangeListener(OnTabChangeListener _onTabChangeListener) {
        this.onTabChangeListener = _onTabChangeListener;
    }
}
