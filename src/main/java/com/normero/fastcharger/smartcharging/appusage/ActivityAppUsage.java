/*
 * Lists per-app usage for two ranges in one RecyclerView, filled by two background tasks that call
 * UsageStatsReader.readUsage with -1 and -7. If usage access is granted, initAdsAndLoadUsage
 * starts or reuses the AppLovin SDK for the interstitial and launches both tasks. The day task
 * then shows its data and reveals the bottom buttons. shownUsage is the list the adapter reads;
 * refreshList refills it from the selected range and sorts it by sortMode. showAdAndRefresh shows
 * an interstitial on every third call and otherwise refreshes at once, the ad's close callback
 * doing the refresh instead. Without permission, a request dialog is shown with resultLauncher.
 */
package com.normero.fastcharger.smartcharging.appusage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdAvailability;

import app.ads2.AdStateListener;
import app.ads2.AdsConfig;
import app.ads2.InterstitialLoader;

import app.appusage.adapter.UsageAdapter;
import app.appusage.model.AppUsageRecord;
import app.appusage.reader.UsageStatsReader;
import app.appusage.sort.PackageNameComparator;
import app.appusage.sort.PackageNameExtractor;
import app.appusage.sort.TotalTimeDescendingComparator;
import app.appusage.sort.UsageTimeDescendingComparator;

import app.click.ClickListener;

import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;

import app.splash.ConfigCompleteListener;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.AppUsageSdkInitListener;
import com.applovin.sdk.AppLovinSdk;
import com.normero.fastcharger.smartcharging.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivityAppUsage extends AppCompatActivity {
	public String logTag = "BD_AppUsage";
	public FrameLayout btnLast24h, btnLast7day;
	public TextView tvLast24h, tvLast7day;
	public RecyclerView recyclerView;
	public UsageAdapter usageAdapter;
	/**
	 * dayUsage and weekUsage are written by the background tasks. shownUsage is the instance
	 * handed to the adapter, so it is cleared and refilled rather than replaced.
	 */
	public ArrayList<AppUsageRecord> dayUsage = new ArrayList<>();
	public ArrayList<AppUsageRecord> weekUsage = new ArrayList<>();
	public ArrayList<AppUsageRecord> shownUsage = new ArrayList<>();
	/**
	 * isDayRange picks which range refreshList copies into shownUsage; dayLoaded and weekLoaded
	 * are cleared while a task reads.
	 */
	public boolean isDayRange = true, dayLoaded, weekLoaded;
	public FrameLayout btnRenewScan;
	public InterstitialLoader interstitialAd;
	public AdsConfig adConfig;
	public ImageView imgSortBy;
	/**
	 * From 0, call one shows the interstitial, calls two and three refresh directly, and call four
	 * resets. A start of 2 (EXTRA_SHOW_ADS_FIRST false) refreshes on the first call and shows the
	 * ad on the second.
	 */
	public int adCounter = 0;
	/**
	 * 0 sorts by usage time descending, 1 by package name, 2 by total time descending; other
	 * values leave the order unchanged.
	 */
	public int sortMode = 0;
	public LottieAnimationView loadingView;
	public View bottomButtonView;
	public static final int defaultFlag = 0;
	public final AppUsageSdkInitListener sdkInitListener = new AppUsageSdkInitListener(this);
	public ClickListener clickListener = new ClickListener(this, 1);
	/**
	 * Registered as a field initialiser so registration happens before the activity starts, as the
	 * result API requires.
	 */
	public final ActivityResultLauncher<Intent> resultLauncher = this.registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new ConfigCompleteListener(this));

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_usage);
		this.adConfig = new AdsConfig(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getBoolean("EXTRA_SHOW_ADS_FIRST", true)) {
				this.adCounter = 0;
			} else {
				this.adCounter = 2;
			}
		}

		FrameLayout btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this.clickListener);

		bottomButtonView = findViewById(R.id.view_bottom_button);
		// Hidden until the day task finishes, which fades it in.
		bottomButtonView.setVisibility(View.GONE);
		this.loadingView = this.findViewById(R.id.lottie_loading);
		this.tvLast24h = this.findViewById(R.id.tv_last_24h);
		this.tvLast7day = this.findViewById(R.id.tv_last_7day);
		// The day range is shown first, so its choice starts selected.
		this.tvLast24h.setSelected(this.isDayRange);
		this.btnLast24h = this.findViewById(R.id.btn_last_24h);
		this.btnLast7day = this.findViewById(R.id.btn_last_7day);
		FrameLayout btnSort = this.findViewById(R.id.btn_sort);
		this.imgSortBy = this.findViewById(R.id.img_sort_by);
		btnSort.setOnClickListener(this.clickListener);
		this.btnRenewScan = this.findViewById(R.id.btn_renew_scan);
		this.btnLast24h.setOnClickListener(this.clickListener);
		this.btnLast7day.setOnClickListener(this.clickListener);
		this.btnRenewScan.setOnClickListener(this.clickListener);

		this.recyclerView = findViewById(R.id.recycler_view_app_usage);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		// The adapter reads shownUsage directly, so notifyDataSetChanged after refilling that list
		// is enough to redraw.
		this.usageAdapter = new UsageAdapter(this, this.shownUsage);
		this.recyclerView.setLayoutManager(mLayoutManager);
		this.recyclerView.setAdapter(this.usageAdapter);

		DeviceUtils.applyStatusBarColor(this.getWindow(), this.getApplicationContext(),
				this.findViewById(R.id.status_bar_background), this.getResources().getColor(R.color.color_app_bg));
		if (Build.VERSION.SDK_INT >= 21) {
			this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.color_app_bg));
		}

		// Without permission, neither the ad nor the usage tasks start here; the dialog's launcher
		// result is handled by ConfigCompleteListener.
		if (DeviceUtils.hasUsageStatsPermissionLegacy(this)) {
			this.initAdsAndLoadUsage();
		} else {
			ChargingDialogs permissionHelper = new ChargingDialogs(this);
			permissionHelper.showRequestPermissionDialog(null, null, true, resultLauncher, false);
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	public final void initAdsAndLoadUsage() {
		try {
			if (AppLovinSdk.getInstance(this).isInitialized()) {
				Log.i(this.logTag, "MAXSdk isSdkInitialized");
				this.loadInterstitialAd();
			} else {
				Log.i(this.logTag, "MAXSdk initMAXSdk Start");
				AppLovinSdk.getInstance(this).setMediationProvider("max");
				AppLovinSdk.initializeSdk(this, this.sdkInitListener);
			}
		} catch (Exception e) {
			Log.i(this.logTag, "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
			this.loadInterstitialAd();
		}

		// Both tasks run on the thread pool in parallel; only the day task updates the screen when
		// done.
		LoadDayUsageTask loadDayUsageTask = new LoadDayUsageTask();
		loadDayUsageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		LoadWeekUsageTask loadWeekUsageTask = new LoadWeekUsageTask();
		loadWeekUsageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public final void loadInterstitialAd() {
		if (AdAvailability.isAvailable(this)) {
			try {
				this.interstitialAd = new InterstitialLoader(this, this.adConfig, true, true, this.logTag);
				this.interstitialAd.adListener = new AdStateListener() {
					@Override
					public void onAdClosed() {
						// The list refresh that showAdAndRefresh deferred runs once the ad is
						// dismissed.
						refreshList();
					}

					@Override
					public void onAdOpened() {
					}
				};
			} catch (Exception e) {
				Log.i(logTag, "Exception = " + e.getMessage());
			}
		}
	}

	public static void showAdAndRefresh(ActivityAppUsage activity) {
		// Skips all work once the activity is finishing or destroyed, since the views may be gone.
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			try {
				activity.loadingView.setVisibility(View.GONE);
				if (activity.adCounter >= 3) {
					activity.adCounter = 0;
				}

				// With no loader, a count-0 call refreshes directly instead of waiting for an ad
				// close.
				if (activity.adCounter == 0 && null != activity.interstitialAd) {
					activity.interstitialAd.showInterstitial();
				} else {
					activity.refreshList();
				}

				++activity.adCounter;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public final void refreshList() {
		try {
			this.shownUsage.clear();
			if (this.isDayRange) {
				this.shownUsage.addAll(this.dayUsage);
			} else {
				this.shownUsage.addAll(this.weekUsage);
			}

			this.sortUsageList();
			this.recyclerView.setVisibility(View.VISIBLE);
			// Scrolls to the top so the new ordering is seen from its first entry.
			this.recyclerView.scrollToPosition(0);
			this.usageAdapter.notifyDataSetChanged();
			// Both flags are set true after any refresh, whichever range was shown.
			this.dayLoaded = true;
			this.weekLoaded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void sortUsageList() {
		if (this.sortMode == 0) {
			Collections.sort(this.shownUsage, new UsageTimeDescendingComparator());
		} else if (this.sortMode == 1) {
			// Comparator.comparing is available from API 24; older devices use
			// PackageNameComparator.
			if (Build.VERSION.SDK_INT >= 24) {
				Collections.sort(this.shownUsage, Comparator.comparing(new PackageNameExtractor()));
			} else {
				Collections.sort(this.shownUsage, new PackageNameComparator());
			}
		} else if (this.sortMode == 2) {
			Collections.sort(this.shownUsage, new TotalTimeDescendingComparator());
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Each list is cleared and then nulled; the task callbacks check isDestroyed before
		// touching the lists again.
		if (this.dayUsage != null) {
			this.dayUsage.clear();
		}

		this.dayUsage = null;
		if (this.weekUsage != null) {
			this.weekUsage.clear();
		}

		this.weekUsage = null;
		if (this.shownUsage != null) {
			this.shownUsage.clear();
		}

		this.shownUsage = null;
		// Requests a collection only; the runtime may ignore it.
		Runtime.getRuntime().gc();
	}

	@SuppressLint("StaticFieldLeak")
	public final class LoadWeekUsageTask extends AsyncTask<Void, Void, Void> {
		public LoadWeekUsageTask() {
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final Void doInBackground(Void... params) {
			try {
				ActivityAppUsage.this.weekLoaded = false;
				UsageStatsReader mUsageStatsReader = new UsageStatsReader(getApplicationContext(), true);
				// Appends to weekUsage without clearing it first, so the list grows by whatever
				// the reader returns.
				ActivityAppUsage.this.weekUsage.addAll(mUsageStatsReader.readUsage(-7));
				mUsageStatsReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onProgressUpdate(Void... values) {
		}

		@Override
		public final void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!ActivityAppUsage.this.isFinishing() && !ActivityAppUsage.this.isDestroyed()) {
				// The flag is set only while the activity is still alive.
				ActivityAppUsage.this.weekLoaded = true;
			}
		}

	}

	@SuppressLint("StaticFieldLeak")
	public final class LoadDayUsageTask extends AsyncTask<Void, Void, Void> {
		public LoadDayUsageTask() {
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final Void doInBackground(Void... params) {
			try {
				ActivityAppUsage.this.dayLoaded = false;
				UsageStatsReader mUsageStatsReader = new UsageStatsReader(getApplicationContext(), true);
				ActivityAppUsage.this.dayUsage.addAll(mUsageStatsReader.readUsage(-1));
				mUsageStatsReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onProgressUpdate(Void... values) {
		}

		@Override
		public final void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!ActivityAppUsage.this.isFinishing() && !ActivityAppUsage.this.isDestroyed()) {
				try {
					ActivityAppUsage.this.dayLoaded = true;
					// Fills shownUsage from the day data without checking isDayRange, matching its
					// starting value of true.
					ActivityAppUsage.this.shownUsage.clear();
					ActivityAppUsage.this.shownUsage.addAll(ActivityAppUsage.this.dayUsage);
					ActivityAppUsage.this.sortUsageList();
					ActivityAppUsage.this.loadingView.setVisibility(View.GONE);
					ActivityAppUsage.this.recyclerView.setVisibility(View.VISIBLE);
					ActivityAppUsage.this.usageAdapter.notifyDataSetChanged();

					Animation anim_fade_in = AnimationUtils.loadAnimation(
							ActivityAppUsage.this.getApplicationContext(), R.anim.anim_fade_in);
					// The bottom buttons fade in only after the first data is on screen.
					bottomButtonView.setVisibility(View.VISIBLE);
					bottomButtonView.startAnimation(anim_fade_in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
