/*
 * Hosts two pager tabs, titled for installed and system apps, with a MaterialTab header kept in
 * step with a ViewPager2 through paired change listeners. One shared click listener handles the
 * back, multi-select and sort buttons, pushing state into the first page's adapter and both
 * sorters. Opening an app's detail goes through showAdThenNavigate, which shows an interstitial on
 * a rotating count and otherwise opens the detail at once; when an ad is shown, its close callback
 * opens the detail instead. onCreate builds the views, starts or reuses the AppLovin SDK before
 * loading the interstitial, and shows a bottom dialog when usage access is missing.
 */
package com.normero.fastcharger.smartcharging.appmanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.graphics.Color;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdAvailability;

import app.ads2.AdStateListener;
import app.ads2.AdsConfig;
import app.ads2.InterstitialLoader;

import app.detail.AppManagerFragment;
import app.detail.AppsManagerFragment;
import app.detail.AppInfoView;
import app.detail.BackPressListener;
import app.detail.ManagerTabListener;
import app.detail.MainPagerAdapter;
import app.detail.SdkInitListener;
import app.detail.TabPageChangeListener;
import app.detail.VisibilityListener;

import app.dialog.AppManagerCancelListener;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.DialogClickListener;
import app.dialog.UsageAccessClickListener;

import app.listeners.ProgressResultHandler;

import app.manage.ui.SelectableAppAdapter;

import app.model.AppInfo;

import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.tab.MaterialTab;

import java.util.Iterator;
import java.util.List;

public class ActivityApplicationManager extends AppCompatActivity {
	/**
	 * Both sorters get the same direction on each sort tap, so the two tabs stay in the same
	 * order; either may be null and is skipped.
	 */
	public VisibilityListener installedSorter;
	public VisibilityListener systemSorter;
	public ImageView multiCheckIcon;
	public FrameLayout multiCheckButton;
	public FrameLayout sortButton;
	public boolean multiCheckMode;
	/**
	 * Starts true, so the first sort tap passes true to the sorters and shows the alpha icon, then
	 * flips to false for the next tap.
	 */
	public boolean sortAscending;
	public ImageView sortIcon;
	public ViewPager2 pager;
	/**
	 * Read by onBackPressed: 0 routes back to installedBackHandler, 1 to systemBackHandler, and
	 * any other value just returns.
	 */
	public int currentTab;
	public BackPressListener installedBackHandler;
	public BackPressListener systemBackHandler;
	public ProgressResultHandler pageHolder;
	public ChargingDialogs permissionHelper;
	/**
	 * Cycles 0 to 3 in showAdThenNavigate, and an interstitial is tried only at 0. Starting at 3
	 * (EXTRA_SHOW_ADS_FIRST false) makes the first call open the detail directly and the second
	 * call show the ad.
	 */
	public int tabSwitchCount;
	/**
	 * Counts detail openings for the native ad. From 0, calls one to three raise it to 3, and call
	 * four resets it and refreshes the native ad, so refreshes fall on calls 4, 7 and 10.
	 */
	public int adShowCount;
	/**
	 * pendingItem and resultLauncher hold the request so onAdClosed can open the detail after the
	 * interstitial is dismissed.
	 */
	public AppInfo pendingItem;
	public ActivityResultLauncher<Intent> resultLauncher;
	public AppInfoView adManager;
	public final SdkInitListener sdkInitListener;
	/**
	 * Set to 1 when the ad is first set up here. The first close then sees 1 < 2, refreshes the ad
	 * and raises it to 2, so later closes refresh nothing.
	 */
	public int adRetryCount;
	public InterstitialLoader interstitialAd;
	public View.OnClickListener clickListener;
	/**
	 * When true, back skips the per-tab handlers and the cancel dialog and goes straight to the
	 * default back behaviour.
	 */
	public boolean allowBack;
	public static final int DEFAULT_ADS_MODE = 0;
	public final ActivityResultLauncher<Intent> settingsLauncher;

	/**
	 * The catch also takes NoClassDefFoundError and VerifyError, so a failure to link the ad
	 * classes is printed instead of ending onCreate. adManager must already exist, which onCreate
	 * ensures by creating it before reaching this call.
	 */
	public final void showInterstitialAd()
	{
		try {
			if (AdAvailability.isAvailable(this)) {
				AdsConfig config = new AdsConfig(this);
				interstitialAd = new InterstitialLoader(this, config, true, true, "SC_AppManager");
				interstitialAd.adListener = new AdStateListener() {
					// Closing the ad resumes the navigation that showAdThenNavigate deferred.
					@Override
					public void onAdClosed() {
						if (null != adManager) {
							adManager.showAppInfo(pendingItem, resultLauncher);
						}
						if (null != interstitialAd && adRetryCount < 2) {
							interstitialAd.refreshAds();
							++adRetryCount;
						}
					}

					@Override
					public void onAdOpened() {
					}
				};

				adManager.showAds();
				++adRetryCount;
			}
		} catch (Exception | NoClassDefFoundError | VerifyError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registering for an activity result must happen before the activity is started, so
	 * settingsLauncher is registered here during construction.
	 */
	public ActivityApplicationManager() {
		this.sortAscending = true;
		this.multiCheckMode = false;
		this.currentTab = 0;
		this.adRetryCount = 0;
		this.sdkInitListener = new SdkInitListener(this);
		this.tabSwitchCount = 0;
		this.adShowCount = 0;
		this.clickListener = new View.OnClickListener() {
			@SuppressLint({"NonConstantResourceId"})
            @Override
			public final void onClick(View view) {
				// One listener serves the back, multi-check and sort buttons and tells them apart
				// by view id.
				switch(view.getId()) {
					case R.id.btn_back:
						ActivityApplicationManager.this.onBackPressed();
						break;
					case R.id.btn_multi_check:
						ActivityApplicationManager.this.multiCheckMode = !ActivityApplicationManager.this.multiCheckMode;
						boolean multiCheck = ActivityApplicationManager.this.multiCheckMode;
						if (null != ActivityApplicationManager.this.pageHolder) {
							// Assumes the page holder's target is the installed-apps fragment; a
							// different type would throw ClassCastException.
							AppsManagerFragment fragment = (AppsManagerFragment) ActivityApplicationManager.this.pageHolder.target;
							SelectableAppAdapter adapter = fragment.adapter;
							if (null != adapter) {
								adapter.selectionMode = multiCheck;
								// Leaving multi-check mode drops every selection
								if (!multiCheck) {
									Iterator<AppInfo> iterator = adapter.items.iterator();
									while (iterator.hasNext()) {
										iterator.next().selected = false;
									}
								}
								adapter.notifyDataSetChanged();
							}
							// Leaving multi-check mode also hides the uninstall button, since no
							// selection remains.
							if (!multiCheck) {
								fragment.hideUninstallButton();
							}
						}

						if (ActivityApplicationManager.this.multiCheckMode) {
							ActivityApplicationManager.this.multiCheckIcon.setImageResource(R.drawable.ic_multi_check_selected);
						} else {
							ActivityApplicationManager.this.multiCheckIcon.setImageResource(R.drawable.ic_multi_check);
						}
						break;
					case R.id.btn_sort:
						if (null != ActivityApplicationManager.this.installedSorter) {
							ActivityApplicationManager.this.installedSorter.onVisibilityChanged(ActivityApplicationManager.this.sortAscending);
						}

						if (null != ActivityApplicationManager.this.systemSorter) {
							ActivityApplicationManager.this.systemSorter.onVisibilityChanged(ActivityApplicationManager.this.sortAscending);
						}

						if (ActivityApplicationManager.this.sortAscending) {
							ActivityApplicationManager.this.sortIcon.setImageResource(R.drawable.ic_sort_by_alpha);
						} else {
							ActivityApplicationManager.this.sortIcon.setImageResource(R.drawable.ic_sort_by_size);
						}

						// The flip comes after the sorters were called, so each tap applies the
						// direction set before it and leaves the opposite for the next tap.
						ActivityApplicationManager.this.sortAscending = !ActivityApplicationManager.this.sortAscending;
				}

			}

		};
		this.settingsLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.core.view.inputmethod.UsageAccessSizeOrTimeoutCallbacks(this));
		this.allowBack = false;
	}

	/**
	 * Relies on fragment order: index 0 must be the AppsManagerFragment and index 1 the
	 * AppManagerFragment. A shorter list or another order throws, and the catch prints it. Both
	 * loads run on the thread pool, so they proceed in parallel.
	 */
	public final void reloadFragmentsData() {
		List<Fragment> fragments = this.getSupportFragmentManager().getFragments();

		try {
			AppsManagerFragment appsManagerFragment = (AppsManagerFragment)fragments.get(0);
			appsManagerFragment.loadTask = appsManagerFragment.new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			AppManagerFragment statsFragment = (AppManagerFragment)fragments.get(1);
			statsFragment.loadTask = statsFragment.new AppLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Traced from 0: call one shows the interstitial if loaded, calls two to four open the detail,
	 * and call five resets to 0 and shows the ad again.
	 */
	public final void showAdThenNavigate(final AppInfo item, final ActivityResultLauncher<Intent> launcher) {
		this.pendingItem = item;
		this.resultLauncher = launcher;
		if (this.tabSwitchCount >= 4) {
			this.tabSwitchCount = 0;
		}

		if (this.adShowCount >= 3) {
			this.adShowCount = 0;
			// The native ad is refreshed only when ads are available and the device has a network
			// connection.
			if (null != this.adManager && null != this.adManager.nativeAdsView && AdAvailability.isAvailable(this.adManager.activity) && DeviceUtils.isNetworkConnected(this.adManager.activity)) {
				this.adManager.nativeAdsView.refreshAd();
			}
		}

		// With no interstitial loader, the count-0 call falls through and opens the detail
		// directly.
		if (this.tabSwitchCount == 0 && null != this.interstitialAd) {
			this.interstitialAd.showInterstitial();
		} else if (null != this.adManager) {
			this.adManager.showAppInfo(this.pendingItem, this.resultLauncher);
		}

		++this.tabSwitchCount;
		++this.adShowCount;
	}

	@Override
	public final void onBackPressed() {
		// hideDetail consumes the back press when a detail view was open.
		if (null == this.adManager || !this.adManager.hideDetail()) {
			if (this.allowBack) {
				super.onBackPressed();
			} else {
				// Returns unless the current tab's handler returns true. For example, tab 1 with
				// systemBackHandler returning true falls through and shows the cancel dialog.
				if ((this.currentTab != 0 || !this.installedBackHandler.onBackPressed()) && (this.currentTab != 1 || !this.systemBackHandler.onBackPressed())) {
					return;
				}

				this.permissionHelper.showCancelProgressDialog();
			}
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_apps_manager);
		Bundle extras;
		if ((extras = this.getIntent().getExtras()) != null) {
			// Missing extras leave the count at 0, the same as asking for the ad first.
			if (extras.getBoolean("EXTRA_SHOW_ADS_FIRST", true)) {
				this.tabSwitchCount = 0;
			} else {
				this.tabSwitchCount = 3;
			}
		}

		((FrameLayout)this.findViewById(R.id.btn_back)).setOnClickListener(this.clickListener);
		this.sortButton = this.findViewById(R.id.btn_sort);
		this.sortIcon = this.findViewById(R.id.img_sort);
		this.sortButton.setOnClickListener(this.clickListener);
		this.multiCheckButton = this.findViewById(R.id.btn_multi_check);
		this.multiCheckIcon = this.findViewById(R.id.img_multi_check);
		this.multiCheckButton.setOnClickListener(this.clickListener);
		MaterialTab tabHost;
		(tabHost = this.findViewById(R.id.tab_host)).tabWidget.setGravity(Gravity.START);
		tabHost.setPadding(0, 0, 0, 0);
		tabHost.setNewBackgroundResource(R.drawable.bg_tab_widget);
		// Must be set before the loop, which inflates each tab view from getLayoutId.
		tabHost.setLayoutId(R.layout.tab_widget_app_manager);
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(this);

		int titleRes = 0;
        for (int i = 0; i < 2; ++i) {
            switch (i) {
                case 0:
                    titleRes = R.string.filter_app_source_title_installed;
                    break;
                case 1:
                    titleRes = R.string.pc_system_app;
                    break;
                default:
                    titleRes = 0;
                    break;
            }

            int layoutId = tabHost.getLayoutId();
            RelativeLayout tabView = (RelativeLayout) tabHost.inflater.inflate(layoutId, tabHost.tabWidget, false);
            ((TextView) tabView.findViewById(R.id.tv_title_tab)).setText(titleRes);
            // The tag is the tab count before adding, so the two tabs are tagged "0" and "1",
            // matching their pager positions.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(tabHost.tabWidget.getTabCount()))
                    .setIndicator(tabView)
                    .setContent(android.R.id.tabcontent);

            tabHost.addTab(tabSpec);
        }

        this.pager = this.findViewById(R.id.pager);
		this.pager.setAdapter(pagerAdapter);
		// Pager swipes update the tab host and tab taps update the pager, keeping both on the same
		// index.
		this.pager.registerOnPageChangeCallback(new TabPageChangeListener(this, tabHost));
		tabHost.setOnTabChangeListener(new ManagerTabListener(this));
		// A limit of 2 keeps both pages created rather than recreating one on each swipe.
		this.pager.setOffscreenPageLimit(2);
		DeviceUtils.applyStatusBarColor(this.getWindow(), this.getApplicationContext(), this.findViewById(R.id.status_bar_background), this.getResources().getColor(R.color.color_app_bg));
		// setNavigationBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.color_app_bg));
		}

		((ImageView)this.findViewById(R.id.img_back)).setColorFilter(this.getResources().getColor(R.color.color_white));
		ImageView imgSort = this.findViewById(R.id.img_sort);
		imgSort.setColorFilter(this.getResources().getColor(R.color.color_white));
		// Created before the SDK branch because showInterstitialAd, called directly below, uses
		// adManager.
		this.adManager = new AppInfoView(this);

		// An SDK that is already initialized loads the ad at once; otherwise initialisation starts
		// with sdkInitListener. If the SDK throws, the ad load is still attempted.
		try {
			if (AppLovinSdk.getInstance(this).isInitialized()) {
				Log.i("SC_AppManager", "MAXSdk isSdkInitialized");
				this.showInterstitialAd();
			} else {
				Log.i("SC_AppManager", "MAXSdk initMAXSdk Start");
				AppLovinSdk.getInstance(this).setMediationProvider("max");
				AppLovinSdk.initializeSdk(this, this.sdkInitListener);
			}
		} catch (Exception e) {
			Log.i("SC_AppManager", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
			this.showInterstitialAd();
		}

		boolean hasPermission = DeviceUtils.hasUsageStatsPermission(this);
		ChargingDialogs dialogs = new ChargingDialogs(this);
		this.permissionHelper = dialogs;
		if (!hasPermission) {
			// Bottom dialog asking for usage data access
			ActivityResultLauncher<Intent> launcher = this.settingsLauncher;
			(dialogs.dialog = new Dialog(dialogs.activity)).requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (dialogs.dialog.getWindow() != null) {
				LayoutInflater inflater = (LayoutInflater) dialogs.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (inflater != null) {
					View view = inflater.inflate(R.layout.dialog_request_permission_app, null, false);
					// Outside touches cannot dismiss the dialog, but a back press can, and that
					// cancel is handled by AppManagerCancelListener.
					dialogs.dialog.setCanceledOnTouchOutside(false);
					dialogs.dialog.setContentView(view);
					dialogs.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
					dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					dialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
					dialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
					FrameLayout btnGrantNow = view.findViewById(R.id.btn_grant_now);
					FrameLayout btnCloseDialog = view.findViewById(R.id.btn_close_dialog);
					View viewPer2 = view.findViewById(R.id.view_per_2);
					View viewPer3 = view.findViewById(R.id.view_per_3);
					viewPer2.setVisibility(View.GONE);
					viewPer3.setVisibility(View.VISIBLE);
					((TextView) view.findViewById(R.id.tv_permission_1)).setText(R.string.permission_usage_data_access);
					((TextView) view.findViewById(R.id.tv_permission_des_1))
							.setText(R.string.permission_usage_data_access_app_manage_des);
					btnGrantNow.setBackgroundResource(R.drawable.bg_button_round_orange_deep);
					((TextView) view.findViewById(R.id.tv_grant_now))
							.setTextColor(dialogs.activity.getResources().getColor(R.color.color_black));
					// The grant button uses settingsLauncher, so returning from settings reaches
					// the callback registered in the constructor.
					btnGrantNow.setOnClickListener(new UsageAccessClickListener(dialogs, launcher));
					btnCloseDialog.setOnClickListener(new DialogClickListener(dialogs, 0));
					dialogs.dialog.setOnCancelListener(new AppManagerCancelListener(dialogs));
					dialogs.dialog.show();
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Requests a collection only; the runtime may ignore it.
		Runtime.getRuntime().gc();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
