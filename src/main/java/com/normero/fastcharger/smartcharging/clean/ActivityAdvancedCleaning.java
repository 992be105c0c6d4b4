/*
 * Drives a storage-cleaning screen: it binds the views, shows device storage in a ring chart,
 * checks permissions, then hands scanning to a JunkScanner and item deletion to a JunkCleaner
 * whose category, index and totals it reads and updates. The integer field state moves the screen
 * through its phases: 0 on creation, 3 while the finishing animation runs, and 4 once the
 * interstitial closes and results are shown; onBackPressed also treats 2 specially. Each deletion
 * goes through subtractJunkSize, which refreshes the junk size, the storage figures and the chart
 * together. onDestroy releases the database, ads, cleaner and scanner, and may kill the whole
 * process.
 */
package com.normero.fastcharger.smartcharging.clean;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdAvailability;

import app.ads2.AdStateListener;
import app.ads2.AdsConfig;
import app.ads2.InterstitialLoader;

import app.ads3.NumberFormatter;

import app.charging.data.SetLongValueTask;
import app.charging.data.SettingsDatabase;

import app.cleaning.CleaningClickListener;
import app.cleaning.CleaningViews;
import app.cleaning.DelayedStartListener;
import app.cleaning.JunkCleaner;

import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;

import app.junk.JunkItem;

import app.listeners.ProgressResultHandler;
import app.listeners.ResultPickerListener;
import app.listeners.ScheduleCallbackHandler;
import app.listeners.ScheduleResultHandler;

import app.cleaner.JunkScanner;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.m.AppCountOrAdCallbacks;
import com.applovin.sdk.AppLovinSdk;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityAdvancedCleaning extends AppCompatActivity
        implements OnChartValueSelectedListener {

    /**
     * Value of state on creation; onCreate sets it again before anything else reads it.
     */
    public static final int INITIAL_STATE = 0;

    /**
     * Screen phase. onBackPressed ignores back while it is 3, flags a pending back while it is 2,
     * and allows a normal back only when it is 4.
     */
    public int state = INITIAL_STATE;

    public Toolbar toolbar;
    public FrameLayout cleaningAnimFrame;

    public LottieAnimationView scanAnimation;
    public LottieAnimationView bgAnimation;
    public LottieAnimationView broomAnimation;
    public LottieAnimationView doneAnimation;

    public InterstitialLoader interstitialLoader;
    public AdsConfig adsConfig;
    public SettingsDatabase settingsDatabase;
    public View chartInfoView;
    public TextView cleanCompleteInfo;
    public TextView cleanDeleteInfo;
    public View scanJunkView;
    public LinearLayout bririNixButton;
    public CardView scanningCard;
    public LinearLayout cleaningLayout;
    public FrameLayout cancelCleanButton;
    public RecyclerView expandableList;
    public TextView junkSizeFound;
    public TextView sizeUnitText;
    public PieChart storageChart;
    public TextView chartInfoText;
    public TextView chartInfoUnitText;
    public TextView storageFreeText;
    public TextView storageFreeUnitText;
    public TextView scanningText;
    /**
     * Stays true when the intent has no extras at all, but becomes false if extras exist without
     * the key, because Bundle.getBoolean defaults to false.
     */
    public boolean killOnFinish = true;
    /**
     * Set by a back press in state 2 and cleared by the next back press; while set,
     * startCleaningAnimation returns before changing state or animating.
     */
    public boolean backPending = false;
    public ChargingDialogs dialogs;
    public CleaningViews cleaningViews;

    /**
     * Byte counts are kept as doubles because they come from block count times block size and are
     * only divided and formatted afterwards.
     */
    public double availableBytes = 0;
    public double totalBytes = 0;
    public double junkBytes = 0;
    /**
     * Filled in by updatePieChart and read by onValueSelected, so tapping a slice shows the
     * percentages from the last chart update.
     */
    public int usedPercent;
    public int junkPercent;
    public int freePercent;

    public boolean canCallBackHome = true;
    public ChargeResultsView resultsView;

    public JunkCleaner junkCleaner;
    public JunkScanner scanner;

    public final AppCountOrAdCallbacks settingsCallback = new AppCountOrAdCallbacks(this, 2);
    public CleaningClickListener clickListener = new CleaningClickListener(this, 0);
    /**
     * Activity result launchers are registered as field initializers because
     * registerForActivityResult has to be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> pickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ResultPickerListener(this));
    /**
     * The grant result is ignored: initScanner runs whether or not the permission was granted.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> initScanner());
    public final ActivityResultLauncher<Intent> progressLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ProgressResultHandler(this));
    public final ActivityResultLauncher<Intent> scheduleLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ScheduleResultHandler(this));

    /**
     * Starts the final phase after cleaning. It writes 0 through SetLongValueTask on the thread
     * pool before the backPending check, so the write happens even when a pending back stops the
     * animation.
     */
    public final void startCleaningAnimation() {
        if (settingsDatabase != null) {
            new SetLongValueTask(settingsDatabase, 0L).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        if (backPending) {
            return;
        }
        // State 3 makes onBackPressed ignore back presses until the phase changes.
        state = 3;

        // Read once and captured as final so the listener below uses the orientation from the
        // moment cleaning finished.
        final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Each view gets its own fade-out instance, and only the broom's instance carries the
        // listener that starts the done phase.
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        Animation bgOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        Animation cleanCompleteOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        Animation cleanDeleteOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        Animation cancelCleanOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The done animation is shown only after the broom has faded out, and
                // DelayedStartListener follows its progress from here.
                doneAnimation.setVisibility(View.VISIBLE);
                doneAnimation.addAnimatorListener(new DelayedStartListener(ActivityAdvancedCleaning.this));
                doneAnimation.playAnimation();
                try {
                    cleanCompleteInfo.setText(getString(R.string.pc_cleaned));
                    final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
                    cleanCompleteInfo.startAnimation(anim);

                    // GONE in landscape frees the space in the horizontal row; INVISIBLE in
                    // portrait keeps the space so the completion text does not move.
                    if (landscape) {
                        cancelCleanButton.setVisibility(View.GONE);
                    } else {
                        cancelCleanButton.setVisibility(View.INVISIBLE);
                    }

                    if (landscape) {
                        cleanDeleteInfo.setVisibility(View.GONE);
                    } else {
                        cleanDeleteInfo.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        try {
            // The views are made invisible at once and the fade-out plays over them; the try keeps
            // a missing view from stopping the remaining animations.
            broomAnimation.setVisibility(View.INVISIBLE);
            broomAnimation.startAnimation(fadeOutAnimation);

            bgAnimation.setVisibility(View.INVISIBLE);
            bgAnimation.startAnimation(bgOutAnimation);

            cleanCompleteInfo.startAnimation(cleanCompleteOutAnimation);
            cleanDeleteInfo.startAnimation(cleanDeleteOutAnimation);
            cancelCleanButton.startAnimation(cancelCleanOutAnimation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the scanner at most once, so repeated permission callbacks do not start a second
     * one. It needs cleaningViews, which onCreate builds before any permission result can come
     * back.
     */
    public final void initScanner() {
        if (scanner != null) {
            return;
        }

        final JunkScanner s = new JunkScanner(this, cleaningViews);
        scanner = s;
        // The listener is attached only after the field is set, so the callback handler can
        // already find the scanner on this activity.
        s.mListener = new ScheduleCallbackHandler(this);
    }

    /** The clean has begun: the scan view gives way to the cleaning view. */
    public final void onScanAnimationStart() {
        scanJunkView.setVisibility(View.GONE);
        cleaningLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the chart as a ring: the hole and the transparent circle both use a radius of 70,
     * and labels, center text, description and legend are all off. The current value is therefore
     * shown in the chartInfo text views through the selection callbacks registered here.
     */
    public final void setupChart() {
        storageChart.setUsePercentValues(true);
        storageChart.getDescription().setEnabled(false);
        storageChart.setExtraOffsets(0, 0, 0, 0);
        storageChart.setDragDecelerationFrictionCoef(0.95f);
        storageChart.setDrawHoleEnabled(true);
        storageChart.setHoleColor(getResources().getColor(R.color.color_app_bg));
        storageChart.setHoleRadius(70f);
        storageChart.setTransparentCircleRadius(70f);
        storageChart.setDrawCenterText(false);
        storageChart.setDrawEntryLabels(false);
        storageChart.setRotationAngle(0);
        storageChart.setRotationEnabled(true);
        storageChart.setHighlightPerTapEnabled(true);
        storageChart.setOnChartValueSelectedListener(this);

        final Legend l = storageChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
    }

    /**
     * Shows the interstitial directly if the ad SDK is already initialized; otherwise it starts
     * initialization with settingsCallback as the completion callback. Any exception still leads
     * to showInterstitial.
     */
    public final void initAds() {
        try {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i("BS_AdvancedCleaning", "MAXSdk isSdkInitialized");
                showInterstitial();
            } else {
                Log.i("BS_AdvancedCleaning", "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, settingsCallback);
            }
        } catch (Exception e) {
            Log.i("BS_AdvancedCleaning", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            showInterstitial();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
    }

    /**
     * Looks up every view field. Other methods dereference these fields without null checks, so it
     * must run before setupChart, updateStorageInfo and any scan or cleaning callback.
     */
    public final void bindViews() {
        // A failure to set up the toolbar is logged but does not stop the other views from
        // binding.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        } catch (Exception ignore){
            ignore.printStackTrace();
        }
        FrameLayout cancelButton = findViewById(R.id.btn_back);
        bririNixButton = findViewById(R.id.btn_clean_junk);
        scanAnimation = findViewById(R.id.view_lottie_scan);

        // The back button, the clean button and the cancel-clean button share one
        // CleaningClickListener.
        cancelButton.setOnClickListener(clickListener);
        bririNixButton.setOnClickListener(clickListener);

        scanJunkView = findViewById(R.id.sub_view_scan_junk_file);
        cleaningLayout = findViewById(R.id.view_cleaning);
        // The scan view shows first and the cleaning view is hidden until onScanAnimationStart
        // swaps them.
        scanJunkView.setVisibility(View.VISIBLE);
        cleaningLayout.setVisibility(View.GONE);

        bgAnimation = findViewById(R.id.animation_bg_clean_junk);
        broomAnimation = findViewById(R.id.animation_clean_junk_broom);
        doneAnimation = findViewById(R.id.animation_clean_junk_done);

        junkSizeFound = findViewById(R.id.tv_junk_scan_size_found);
        sizeUnitText = findViewById(R.id.tv_size_unit);
        storageFreeText = findViewById(R.id.tv_storage_current_free);
        storageFreeUnitText = findViewById(R.id.tv_storage_current_free_unit);
        scanningText = findViewById(R.id.tv_scanning);
        cleanCompleteInfo = findViewById(R.id.tv_clean_junk_complete_info);
        cleanDeleteInfo = findViewById(R.id.tv_clean_junk_delete_info);

        cleaningAnimFrame = findViewById(R.id.view_cleaning_anim);

        cancelCleanButton = findViewById(R.id.btn_cancel_clean);
        cancelCleanButton.setOnClickListener(clickListener);

        scanningCard = findViewById(R.id.sub_view_scanning_junk_file);
        expandableList = findViewById(R.id.expandable_recycler_view);
        expandableList.setVisibility(View.GONE);

        chartInfoView = findViewById(R.id.view_chart_info);
        storageChart = findViewById(R.id.chart_storage_info);
        chartInfoText = findViewById(R.id.tv_storage_char_info);
        chartInfoUnitText = findViewById(R.id.tv_storage_char_info_unit);

        // Must run last, since it resizes cleaningLayout and cleaningAnimFrame, which are bound
        // just above.
        updateLayoutForOrientation();
    }

    /**
     * Reads free and total space of the data partition with StatFs and shows free space and total
     * size as formatted number and unit pairs. For example, 1,000,000 free blocks of 4096 bytes
     * give 4,096,000,000 available bytes.
     */
    public final void updateStorageInfo()
    {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        availableBytes = (double) statFs.getAvailableBlocksLong() * (double) statFs.getBlockSizeLong();
        totalBytes = (double) statFs.getBlockCountLong() * (double) statFs.getBlockSizeLong();

        // Emulated external storage is stored on the data partition, so its space is added only
        // when it is a separate volume; otherwise it would be counted twice.
        if (!Environment.isExternalStorageEmulated()) {
            final StatFs sdCardStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalBytes += (double) sdCardStat.getBlockCountLong() * (double) sdCardStat.getBlockSizeLong();
            availableBytes += (double) sdCardStat.getAvailableBlocksLong() * (double) sdCardStat.getBlockSizeLong();
        }

        storageFreeText.setText(NumberFormatter.formatMetric(availableBytes));
        storageFreeUnitText.setText(NumberFormatter.metricSuffix(availableBytes));

        chartInfoText.setText(NumberFormatter.formatMetric(totalBytes));
        chartInfoUnitText.setText(NumberFormatter.metricSuffix(totalBytes));
    }

    /**
     * Removes the item that openCategory last recorded in junkCleaner (category in state, position
     * in itemIndex) and subtracts its size from that category's total. Category 0 has no case, so
     * freed stays 0 and nothing is removed. A bad index throws inside the try and is only logged.
     */
    public final void deleteSelectedItem() {
        final JunkCleaner c = junkCleaner;

        try {
            double freed = 0;
            double freedSelected = 0;

            // The cases differ only in which category list they use and which total they lower: 1
            // app cache, 2 apk, 3 ad cache, 4 downloads, 5 big files.
            switch (c.state) {
                case 1:
                    freed = ((JunkItem) ((ArrayList) c.categories.get(1).items).get(c.itemIndex)).size;
                    // freedSelected counts the size only if the item was checked, so the adapter
                    // can also lower its selected total; freed always counts.
                    if (((JunkItem) ((ArrayList) c.categories.get(1).items).get(c.itemIndex)).checked) {
                        freedSelected = freed;
                    }
                    c.appCacheSize -= freed;
                    ((ArrayList) c.categories.get(1).items).remove(c.itemIndex);

                    break;
                case 2:
                    freed = ((JunkItem) ((ArrayList) c.categories.get(2).items).get(c.itemIndex)).size;
                    if (((JunkItem) ((ArrayList) c.categories.get(2).items).get(c.itemIndex)).checked) {
                        freedSelected = freed;
                    }
                    c.apkSize -= freed;
                    ((ArrayList) c.categories.get(2).items).remove(c.itemIndex);
                    break;
                case 3:
                    freed = ((JunkItem) ((ArrayList) c.categories.get(3).items).get(c.itemIndex)).size;
                    if (((JunkItem) ((ArrayList) c.categories.get(3).items).get(c.itemIndex)).checked) {
                        freedSelected = freed;
                    }
                    c.adCacheSize -= freed;
                    ((ArrayList) c.categories.get(3).items).remove(c.itemIndex);
                    break;
                case 4:
                    freed = ((JunkItem) ((ArrayList) c.categories.get(4).items).get(c.itemIndex)).size;
                    if (((JunkItem) ((ArrayList) c.categories.get(4).items).get(c.itemIndex)).checked) {
                        freedSelected = freed;
                    }
                    c.downloadSize -= freed;
                    ((ArrayList) c.categories.get(4).items).remove(c.itemIndex);
                    break;
                case 5:
                    freed = ((JunkItem) ((ArrayList) c.categories.get(5).items).get(c.itemIndex)).size;
                    if (((JunkItem) ((ArrayList) c.categories.get(5).items).get(c.itemIndex)).checked) {
                        freedSelected = freed;
                    }
                    c.bigFileSize -= freed;
                    ((ArrayList) c.categories.get(5).items).remove(c.itemIndex);
                    break;
            }

            // totalFreed feeds getClearedSummary, and subtractJunkSize updates the junk figure,
            // the storage text and the chart in one step.
            c.totalFreed += freed;
            ((ActivityAdvancedCleaning) c.activity).subtractJunkSize(freed);

            if (c.adapter != null) {
                // The adapter receives every category total after the change so its headers match
                // the lists.
                c.adapter.onCategoryCleaned(c.state, freedSelected,
                        c.appCacheSize, c.apkSize, c.adCacheSize, c.downloadSize, c.bigFileSize);
                c.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three-slice chart from the byte fields. Each percentage is truncated, and used
     * takes the remainder so the three always add up to 100. For example, with a 64 GB total, 1.5
     * GB junk and 20 GB free: junk 2.34 becomes 2, free 31.25 becomes 31, and used is 67.
     */
    public final void updatePieChart() {

        // Shares of total storage in percent: used, junk and free
        float junkPercentFloat = (float) junkBytes * 100 / (float) totalBytes;
        junkPercent = (int) junkPercentFloat;
        float freePercentFloat = (float) availableBytes * 100 / (float) totalBytes;
        freePercent = (int) freePercentFloat;
        usedPercent = 100 - freePercent - junkPercent;

        ArrayList<PieEntry> entries = new ArrayList<>();

        PieEntry usedEntry = new PieEntry(usedPercent);
        // The x values 0, 1 and 2 mark used, junk and free; onValueSelected switches on them, so
        // they must stay in step with that switch.
        usedEntry.setX(0);

        PieEntry junkEntry = new PieEntry(junkPercent);
        junkEntry.setX(1);

        PieEntry freeEntry = new PieEntry(freePercent);
        freeEntry.setX(2);

        entries.add(usedEntry);
        entries.add(junkEntry);
        entries.add(freeEntry);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Colors are applied in entry order: blue for used, deep orange for junk, the
        // healthy-charge color for free.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_blue));
        colors.add(getResources().getColor(R.color.color_orange_deep));
        colors.add(getResources().getColor(R.color.color_battery_charge_healthy));

        dataSet.setColors(colors);
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);

        storageChart.setData(data);
        // Clears any earlier highlight so the new data does not open with a stale selection.
        storageChart.highlightValues(null);
        storageChart.animateY(1500, Easing.EaseInOutQuad);
        storageChart.invalidate();
    }

    /**
     * Builds the results text from the cleaner's running totalFreed, or from 0 if no cleaner
     * exists yet, as a formatted number and its unit.
     */
    public final String getClearedSummary() {
        final JunkCleaner c = junkCleaner;
        final double freed = c != null ? c.totalFreed : 0;
        return String.format(getString(R.string.cleared_cache_summary_text),
                NumberFormatter.formatMetric(freed),
                NumberFormatter.metricSuffix(freed));
    }

    /**
     * Records the tapped category and position in junkCleaner for a later deleteSelectedItem,
     * replaces its dialog helper, and resets the static pendingPaths list that the dialogs
     * receive. Categories outside 0 to 5 leave item null, and no dialog is shown.
     */
    public final void openCategory(int category, int itemIndex) {
        final JunkCleaner c = junkCleaner;
        c.state = category;
        c.itemIndex = itemIndex;
        c.settings = new ChargingDialogs(c.activity);
        JunkCleaner.pendingPaths = new ArrayList<>();

        // Category 0 opens the app cache dialog with null instead of a path list.
        if (category == 0) {
            final JunkItem item = (JunkItem) ((ArrayList) c.categories.get(0).items).get(c.itemIndex);
            c.settings.showAppCacheDetailDialog(c.resultLauncher, item.name, item.packageName,
                    item.size, null);
        } else {
            JunkItem item = null;

            switch (category) {
                case 1:
                    item = (JunkItem) ((ArrayList) c.categories.get(1).items).get(itemIndex);
                    break;
                case 2:
                    item = (JunkItem) ((ArrayList) c.categories.get(2).items).get(itemIndex);
                    break;
                case 3:
                    item = (JunkItem) ((ArrayList) c.categories.get(3).items).get(itemIndex);
                    break;
                case 4:
                    item = (JunkItem) ((ArrayList) c.categories.get(4).items).get(itemIndex);
                    break;
                case 5:
                    item = (JunkItem) ((ArrayList) c.categories.get(5).items).get(itemIndex);
                    break;
            }

            if (item != null) {
                if (JunkCleaner.pendingPaths == null) {
                    JunkCleaner.pendingPaths = new ArrayList<>();
                }
                JunkCleaner.pendingPaths.clear();

                // Categories 1 and 3 pass all files of the item; the others pass only the item's
                // single path. Category 3 also uses a resolved category title instead of the raw
                // name.
                if (category == 1) {
                    JunkCleaner.pendingPaths.addAll(item.files);
                    c.settings.showAppCacheDetailDialog(c.resultLauncher, item.name, item.packageName,
                            item.size, JunkCleaner.pendingPaths);
                } else if (category == 3) {
                    JunkCleaner.pendingPaths.addAll(item.files);
                    c.settings.showJunkFileDetailDialog(category,
                            DeviceUtils.getJunkCategoryTitle(c.activity, item.name),
                            item.size, JunkCleaner.pendingPaths);
                } else {
                    JunkCleaner.pendingPaths.add(item.path);
                    c.settings.showJunkFileDetailDialog(category, item.path, item.size, JunkCleaner.pendingPaths);
                }
            }
        }
    }

    /**
     * Runs only when the network is connected and AdAvailability allows ads. The results are shown
     * only from the ad's close callback, which also moves the screen to state 4, the only state
     * where back leaves normally.
     */
    public final void showInterstitial() {
        try {
            if (DeviceUtils.isNetworkConnected(this) && AdAvailability.isAvailable(this)) {

                interstitialLoader = new InterstitialLoader(this, adsConfig, true, true, "BS_AdvancedCleaning");
                interstitialLoader.adListener = new AdStateListener() {
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        state = 4;
                        resultsView.showResults(getClearedSummary());
                    }
                };
                resultsView.showNativeAds();
            }
        } catch (Exception | NoClassDefFoundError | VerifyError e) {
            e.printStackTrace();
        }
    }

    /**
     * Central update after a deletion. junkBytes must be lowered before updatePieChart, which
     * reads it; storage is also read again from disk so the free figure reflects the deletion.
     */
    public final void subtractJunkSize(double freed) {
        junkBytes -= freed;
        junkSizeFound.setText(NumberFormatter.formatMetric(junkBytes));
        sizeUnitText.setText(NumberFormatter.metricSuffix(junkBytes));
        updateStorageInfo();
        updatePieChart();
    }

    /**
     * Lays out the cleaning view for the current orientation: a horizontal row in landscape, a
     * vertical column in portrait. The casts assume cleaningLayout sits in a RelativeLayout and
     * cleaningAnimFrame in a LinearLayout.
     */
    public final void updateLayoutForOrientation() {
        final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cleaningLayout.getLayoutParams();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        cleaningLayout.setLayoutParams(p);

        if (landscape) {
            cleaningLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            cleaningLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // In landscape the animation frame is a square as tall as the display in pixels; in
        // portrait its size comes from a dimension resource.
        int animSize;
        if (landscape) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int animationMinHeight = displayMetrics.heightPixels;
            animSize = animationMinHeight;
        } else {
            animSize = getResources().getDimensionPixelSize(R.dimen.view_animation_cleaning_junk_width);
        }
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cleaningAnimFrame.getLayoutParams();
        lp.width = animSize;
        lp.height = animSize;
        cleaningAnimFrame.setLayoutParams(lp);

        // An open detail dialog, if any, is told to adjust for the new orientation as well.
        if (junkCleaner != null && junkCleaner.settings != null) {
            junkCleaner.settings.adjustLayoutForOrientation();
        }
    }

    @Override
    public final void onBackPressed() {
        // A second back press after one in state 2 only clears the flag and shows no dialog.
        if (backPending) {
            backPending = false;
            return;
        }
        if (state == 3) {
            return;
        }
        // A back press in state 2 keeps the finishing animation from starting
        if (state == 2) {
            backPending = true;
        }
        // Any state other than 4 asks for confirmation through the cancel dialog instead of
        // leaving.
        if (state == 4) {
            super.onBackPressed();
        } else {
            dialogs.showCancelProgressDialog();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    /**
     * Sets up the screen in dependency order: data and ad helpers, then views, chart, cleaning
     * views and results view, then ads and storage figures. Finally it either schedules the scan
     * start after one second or asks for the missing permissions. Any exception is logged and ends
     * the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_advanced_clean);
            state = INITIAL_STATE;
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                killOnFinish = extras.getBoolean("EXTRA_KILL_WHEN_FINISH");
                // canCallBackHome defaults to true when the key is missing, unlike killOnFinish.
                canCallBackHome = extras.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
            }

            settingsDatabase = new SettingsDatabase(getApplicationContext());
            adsConfig = new AdsConfig(this);
            dialogs = new ChargingDialogs(this);
            bindViews();
            DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(),
                    findViewById(R.id.status_bar_background),
                    getResources().getColor(R.color.color_app_bg));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
            }
            setupChart();
            cleaningViews = new CleaningViews(this);
            resultsView = new ChargeResultsView(this, 3, canCallBackHome);

            initAds();
            updateStorageInfo();

            boolean hasUsage = DeviceUtils.hasUsageStatsPermission(this);
            boolean hasStorage = DeviceUtils.hasStorageAccess(this);
            // Both usage access and storage access are needed before scanning; otherwise the
            // permission dialog receives the launchers and what is already granted.
            if (hasUsage && hasStorage) {
                new Handler().postDelayed(new com.google.android.material.timepicker.ScanStartOrCloseRunnable
                        (ActivityAdvancedCleaning.this, 1), 1000L);
            } else {
                new ChargingDialogs(ActivityAdvancedCleaning.this)
                        .showRequestPermissionDialog(permissionLauncher, progressLauncher,
                                hasStorage, scheduleLauncher, hasUsage);
            }
        } catch (Exception e) {
            Log.i("BS_AdvancedCleaning", e.getLocalizedMessage());
            finish();
        }
    }

    /**
     * Releases the database, the native ad view, the cleaner and any running scan inside one try,
     * so a failure there still lets super.onDestroy run.
     */
    @Override
    public final void onDestroy() {
        try {
            if (settingsDatabase != null) {
                settingsDatabase.closeDatabase();
                settingsDatabase = null;
            }

            if (resultsView != null && resultsView.mNativeAdsView != null) {
                resultsView.mNativeAdsView.destroy();
            }

            if (junkCleaner != null) {
                junkCleaner.release();
            }

            if (scanner != null) {
                scanner.cancelScan();
            }
            scanner = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        Runtime.getRuntime().gc();
        // With killOnFinish set, the whole app process ends here, not just this activity.
        if (killOnFinish) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public final void onNothingSelected() {
        chartInfoText.setText(NumberFormatter.formatMetric(totalBytes));
        chartInfoUnitText.setText(NumberFormatter.metricSuffix(totalBytes));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The older permission callback also just makes sure the scanner exists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        initScanner();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
            return;
        }

        switch ((int) e.getX()) {
            case 0:
                chartInfoText.setText(String.format(Locale.getDefault(), "%d", usedPercent));
                chartInfoUnitText.setText("%");
                break;
            case 1:
                chartInfoText.setText(String.format(Locale.getDefault(), "%d", junkPercent));
                chartInfoUnitText.setText("%");
                break;
            case 2:
                chartInfoText.setText(String.format(Locale.getDefault(), "%d", freePercent));
                chartInfoUnitText.setText("%");
                break;
        }
    }
}
