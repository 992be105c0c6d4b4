package com.normero.fastcharger.smartcharging.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.AdAvailability;
import app.ads.CpuInfoReader;
import app.charging.data.CpuUsageLog;
import app.charging.data.SeriesTrimTask;
import app.charging.data.CpuTemperatureLog;
import app.charging.data.CpuTemperatureTrimTask;
import app.charging.data.SettingsDatabase;
import app.charging.data.StaticValueDatabase;
import app.dialog.AppConstants;
import app.dialog.DeviceUtils;
import app.listeners.CpuUsagePoller;
import app.listeners.ChargerClickHandler;
import app.listeners.PercentTextUpdater;
import app.listeners.SdkInitCallback;
import app.listeners.TemperatureAnimatorListener;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.applovin.sdk.AppLovinSdk;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ActivityCPUInformation extends AppCompatActivity implements GLSurfaceView.Renderer {

    /**
     * Overall usage bar; refreshCpuViews sets its progress to cpuUsage and switches its colours at
     * the 80 threshold.
     */
    public RoundCornerProgressBar cpuUsageProgress;
    public TextView cpuInfoText;
    public TextView modelText;
    public TextView coresText;
    public TextView clockRangeText;
    public TextView manufacturerText;
    public TextView archText;
    public TextView cpuSummaryText;
    /**
     * Progress bar for core 7, declared apart from the other seven; refreshCpuViews gives it that
     * core's percent of maximum clock.
     */
    public RoundCornerProgressBar cpu7Progress;
    /**
     * Per-core labels for the text read from each core's sysfs uevent file in onResume.
     */
    public TextView cpu0Arch;
    public TextView cpu1Arch;
    public TextView cpu2Arch;
    public TextView cpu3Arch;
    public TextView cpu4Arch;
    public TextView cpu5Arch;
    public TextView cpu6Arch;
    public TextView cpu7Arch;
    /**
     * Per-core labels for minimum and maximum clocks, filled by updateFrequencies from the cached
     * cpuNMinFreq and cpuNMaxFreq values.
     */
    public TextView cpu0MinValue;
    public TextView cpu0MaxValue;
    public TextView cpu1MinValue;
    public TextView cpu1MaxValue;
    public TextView cpu2MinValue;
    public TextView cpu2MaxValue;
    public TextView cpu3MinValue;
    public TextView cpu3MaxValue;
    public TextView cpu4MinValue;
    public TextView cpu4MaxValue;
    public TextView cpu5MinValue;
    public TextView cpu5MaxValue;
    public TextView cpu6MinValue;
    public TextView cpu6MaxValue;
    public TextView cpu7MinValue;
    public TextView cpu7MaxValue;
    /**
     * Temperature gauge and its text; animateProgress drives both, with the bar's maximum set to
     * 100 or 212 by unit.
     */
    public ProgressBar tempProgressBar;
    public TextView tempText;
    public TextView manufacturerValue;
    /**
     * Receives glRenderer once the GL surface has been created.
     */
    public TextView gpuModelValue;

    /**
     * Raw uevent text per core, read in onResume; updateFrequencies compares it together with the
     * maximum clock to group cores in the summary, so it must be read before that call.
     */
    public String cpu0Info;
    public String cpu1Info;
    public String cpu2Info;
    public String cpu3Info;
    public String cpu4Info;
    public String cpu5Info;
    public String cpu6Info;
    public String cpu7Info;

    /**
     * Usage chart and its data object; infoData is the object appendUsagePoint adds entries to, so
     * it must be the one passed to setData.
     */
    public LineChart infoChart;
    public LineData infoData;
    /**
     * Persisted usage series; buildUsageEntries seeds the chart from it and appendUsagePoint adds
     * each new sample after starting a SeriesTrimTask on it.
     */
    public CpuUsageLog usageHistory;

    /**
     * Per-core current-clock labels, written alongside the matching cpuNClock label with the same
     * formatted text.
     */
    public TextView cpu0FreqText;
    public TextView cpu1FreqText;
    public TextView cpu2FreqText;
    public TextView cpu3FreqText;
    public TextView cpu4FreqText;
    public TextView cpu5FreqText;
    public TextView cpu6FreqText;
    public TextView cpu7FreqText;

    /**
     * Per-core bars showing current clock as a percent of that core's maximum.
     */
    public RoundCornerProgressBar cpu0Progress;
    public RoundCornerProgressBar cpu1Progress;
    public RoundCornerProgressBar cpu2Progress;
    public RoundCornerProgressBar cpu3Progress;
    public RoundCornerProgressBar cpu4Progress;
    public RoundCornerProgressBar cpu5Progress;
    public RoundCornerProgressBar cpu6Progress;

    /**
     * Per-core percent text and a second current-clock label; these live in the row groups shown
     * by cpuCount.
     */
    public TextView cpu0Performance;
    public TextView cpu0Clock;

    public TextView cpu1Performance;
    public TextView cpu1Clock;

    public TextView cpu2Performance;
    public TextView cpu2Clock;

    public TextView cpu3Performance;
    public TextView cpu3Clock;

    public TextView cpu4Performance;
    /**
     * Holds the core-4 clock label (tv_cpu_4_clock); core 5's clock label is cpu5Clock2.
     */
    public TextView cpu5Clock;

    public TextView cpu5Performance;
    public TextView cpu5Clock2;

    public TextView cpu6Performance;
    public TextView cpu6Clock;
    public TextView cpu7Performance;
    public TextView cpu7Clock;
    /**
     * Starts at 8 and is replaced in onResume by Runtime.availableProcessors; it divides the
     * summed per-core percents in the usage fallback and picks which rows become visible.
     */
    public int cpuCount = 8;
    /**
     * Cached minimum clocks per core; 0 means not yet read, so updateFrequencies reads the sysfs
     * file again on each call until it yields a non-zero value.
     */
    public int cpu0MinFreq = 0;
    public int cpu1MinFreq = 0;
    public int cpu2MinFreq = 0;
    public int cpu3MinFreq = 0;
    public int cpu4MinFreq = 0;
    public int cpu5MinFreq = 0;
    public int cpu6MinFreq = 0;
    public int cpu7MinFreq = 0;
    /**
     * Detail and current-clock row groups for the 2, 4, 6 and 8 core layouts; bindViews hides all
     * of them and onResume shows them by cpuCount.
     */
    public LinearLayout ll_detail_clock_6;
    public LinearLayout llDetailClock2;
    public LinearLayout llDetailClock4;
    public LinearLayout ll_detail_clock_8;
    public LinearLayout ll_current_clock_6;

    /**
     * Cached maximum clocks per core with the same 0-means-unread rule; they are the denominators
     * for each core's percent.
     */
    public int cpu0MaxFreq = 0;
    public int cpu1MaxFreq = 0;
    public int cpu2MaxFreq = 0;
    public int cpu3MaxFreq = 0;
    public int cpu4MaxFreq = 0;
    public int cpu5MaxFreq = 0;
    public int cpu6MaxFreq = 0;
    public int cpu7MaxFreq = 0;
    /**
     * Latest overall usage on the 0 to 100 scale the chart axis and the 80 threshold assume; a
     * negative value makes refreshCpuViews replace it with the average of the per-core percents.
     */
    public float cpuUsage;
    /**
     * Latest CPU temperature in Celsius; refreshCpuViews converts it for display when useCelsius
     * is false, while appendTempPoint plots it unconverted.
     */
    public float cpuTemp;
    /**
     * Persisted temperature series, trimmed by a CpuTemperatureTrimTask started before each add.
     */
    public CpuTemperatureLog tempHistory;
    public LineChart tempChart;
    public LineData tempData;

    /**
     * Surface created in bindViews so the renderer callbacks run; glVendor and glRenderer are
     * filled on the GL thread.
     */
    public GLSurfaceView glView;
    public String glVendor;
    public String glRenderer;
    public NativeAdsView nativeAdView;
    /**
     * Read from settings in onCreate; chooses °C or °F for the gauge text and its 100 or 212
     * maximum.
     */
    public boolean useCelsius = true;

    /**
     * Taken from the EXTRA_IS_CAN_CALL_BACK_HOME extra in onCreate, and true when the extra is
     * absent.
     */
    public boolean canCallBackHome = true;
    /**
     * settings is closed and nulled in onDestroy; store holds the KEY_NEW_STATIC_VALUE_BOOLEAN_1
     * flag toggled across the lifecycle.
     */
    public StaticValueDatabase settings;
    public SettingsDatabase store;

    /**
     * Poller posted to handler in onResume and removed in onPause; both are created at the end of
     * onCreate's try block, so those callbacks need onCreate to have reached that point.
     */
    public CpuUsagePoller refreshRunnable;
    public Handler handler;
    /**
     * Current clock per core; refreshCpuViews formats each one and takes its percent of the
     * matching cpuNMaxFreq.
     */
    public int cpu0CurrentFreq;
    public int cpu1CurrentFreq;
    public int cpu2CurrentFreq;
    public int cpu3CurrentFreq;
    public int cpu4CurrentFreq;
    public int cpu5CurrentFreq;
    public int cpu6CurrentFreq;
    public int cpu7CurrentFreq;

    public LinearLayout ll_current_clock_2;
    public LinearLayout ll_current_clock_4;
    public LinearLayout ll_current_clock_8;
    /**
     * Shared by the back and home buttons; built with DEFAULT_INDEX, which as a compile-time
     * constant is already 0 when this initializer runs.
     */
    public ChargerClickHandler clickListener = new ChargerClickHandler(this, DEFAULT_INDEX);

    public static final int DEFAULT_INDEX = 0;

    /**
     * Passed to AppLovinSdk.initializeSdk when the SDK is not yet initialized.
     */
    public final SdkInitCallback appLovinListener = new SdkInitCallback(this);
    public String pendingText = "";

    @Keep
    private void animateProgress(final ProgressBar pb, final int temp, final TextView tv) {
        // ObjectAnimator drives the bar through its "progress" property setter, so the name must
        // match ProgressBar.setProgress.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(pb, "progress", temp);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sets the exact target and the unit text once the animation ends, whatever the
                // per-frame updates wrote.
                pb.setProgress(temp);
                if (useCelsius)
                    tv.setText(String.format(Locale.getDefault(), "%d°C", temp));
                else
                    tv.setText(String.format(Locale.getDefault(), "%d°F", temp));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        objectAnimator.reverse();
        // The update listener receives each animated frame together with the bar and text view.
        objectAnimator.addUpdateListener(new TemperatureAnimatorListener(this, pb, tv));
        objectAnimator.start();
    }

    /**
     * Receives ACTION_BATTERY_CHANGED while registered between onStart and onStop.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context == null) return;
            if (getApplicationContext() != null) {
                // The temperature extra is in tenths of a degree Celsius, so 312 becomes 31.2; a
                // missing extra gives 0.
                AppConstants.totalPercent = ((float) intent.getIntExtra("temperature", 0)) / 10.0f;
            }
        }
    };

    /**
     * Pushes the shared fields into the views: temperature gauge, then for each of the eight cores
     * the formatted current clock and its percent of maximum, then overall usage with its colour,
     * then one point on each chart and a refresh of min/max labels and summary. Everything runs in
     * one try, so the first exception, such as from an unbound view, ends this refresh and every
     * later step, including the chart points, is skipped.
     */
    public static void refreshCpuViews(ActivityCPUInformation activity) {
        int temp;
        int maxTemp;

        try {

            // Example: cpuTemp 45 shows 45 on a 0 to 100 bar in Celsius, or (int)(45 × 1.8 + 32) =
            // 113 on a 0 to 212 bar in Fahrenheit.
            if (activity.useCelsius) {
                temp = (int) activity.cpuTemp;
                maxTemp = 100;
            } else {
                temp = (int) ((activity.cpuTemp * 1.8f) + 32);
                maxTemp = 212;
            }
            // The maximum is set before the animation so the target is measured against the scale
            // of the chosen unit.
            activity.tempProgressBar.setMax(maxTemp);

            activity.animateProgress(activity.tempProgressBar, temp, activity.tempText);

            String mFreq0 = CpuInfoReader.formatFreq(activity.cpu0CurrentFreq);
            activity.cpu0FreqText.setText(mFreq0);
            activity.cpu0Clock.setText(mFreq0);
            // One percent value feeds both the text and the bar; the same pattern repeats for
            // cores 1 to 7.
            int level0 = CpuInfoReader.percentOf(activity.cpu0CurrentFreq, activity.cpu0MaxFreq);
            activity.cpu0Performance.setText(String.format(Locale.getDefault(), "%d%%", level0));
            activity.cpu0Progress.setProgress(level0);

            String mFreq1 = CpuInfoReader.formatFreq(activity.cpu1CurrentFreq);
            activity.cpu1FreqText.setText(mFreq1);
            activity.cpu1Clock.setText(mFreq1);
            int level1 = CpuInfoReader.percentOf(activity.cpu1CurrentFreq, activity.cpu1MaxFreq);
            activity.cpu1Performance.setText(String.format(Locale.getDefault(), "%d%%", level1));
            activity.cpu1Progress.setProgress(level1);

            String mFreq2 = CpuInfoReader.formatFreq(activity.cpu2CurrentFreq);
            activity.cpu2FreqText.setText(mFreq2);
            activity.cpu2Clock.setText(mFreq2);
            int level2 = CpuInfoReader.percentOf(activity.cpu2CurrentFreq, activity.cpu2MaxFreq);
            activity.cpu2Performance.setText(String.format(Locale.getDefault(), "%d%%", level2));
            activity.cpu2Progress.setProgress(level2);

            String mFreq3 = CpuInfoReader.formatFreq(activity.cpu3CurrentFreq);
            activity.cpu3FreqText.setText(mFreq3);
            activity.cpu3Clock.setText(mFreq3);
            int level3 = CpuInfoReader.percentOf(activity.cpu3CurrentFreq, activity.cpu3MaxFreq);
            activity.cpu3Performance.setText(String.format(Locale.getDefault(), "%d%%", level3));
            activity.cpu3Progress.setProgress(level3);

            // Core 4 writes its clock into cpu5Clock, which bindViews binds to the core-4 clock
            // view.
            String mFreq4 = CpuInfoReader.formatFreq(activity.cpu4CurrentFreq);
            activity.cpu4FreqText.setText(mFreq4);
            activity.cpu5Clock.setText(mFreq4);
            int level4 = CpuInfoReader.percentOf(activity.cpu4CurrentFreq, activity.cpu4MaxFreq);
            activity.cpu4Performance.setText(String.format(Locale.getDefault(), "%d%%", level4));
            activity.cpu4Progress.setProgress(level4);

            // Core 5 uses cpu5Clock2 for its second clock label.
            String mFreq5 = CpuInfoReader.formatFreq(activity.cpu5CurrentFreq);
            activity.cpu5FreqText.setText(mFreq5);
            activity.cpu5Clock2.setText(mFreq5);
            int level5 = CpuInfoReader.percentOf(activity.cpu5CurrentFreq, activity.cpu5MaxFreq);
            activity.cpu5Performance.setText(String.format(Locale.getDefault(), "%d%%", level5));
            activity.cpu5Progress.setProgress(level5);

            String mFreq6 = CpuInfoReader.formatFreq(activity.cpu6CurrentFreq);
            activity.cpu6FreqText.setText(mFreq6);
            activity.cpu6Clock.setText(mFreq6);
            int level6 = CpuInfoReader.percentOf(activity.cpu6CurrentFreq, activity.cpu6MaxFreq);
            activity.cpu6Performance.setText(String.format(Locale.getDefault(), "%d%%", level6));
            activity.cpu6Progress.setProgress(level6);

            String mFreq7 = CpuInfoReader.formatFreq(activity.cpu7CurrentFreq);
            activity.cpu7FreqText.setText(mFreq7);
            activity.cpu7Clock.setText(mFreq7);
            int level7 = CpuInfoReader.percentOf(activity.cpu7CurrentFreq, activity.cpu7MaxFreq);
            activity.cpu7Performance.setText(String.format(Locale.getDefault(), "%d%%", level7));
            activity.cpu7Progress.setProgress(level7);

            // Fallback for a negative usage: all eight per-core percents are summed and divided by
            // cpuCount, e.g. 60+40+20+20+0+0+0+0 = 140 over 8 cores gives 17.5.
            if (activity.cpuUsage < 0) {
                activity.cpuUsage = (float) (level1 + level0 + level2 + level3
                        + level4 + level5 + level6 + level7) / activity.cpuCount;
            }

            activity.cpuUsageProgress.setProgress(activity.cpuUsage);
            TextView tv = activity.cpuInfoText;
            // Animates the usage text from the previous sample to the new one over 300 ms,
            // truncating both to int; PercentTextUpdater gets each frame.
            ValueAnimator objectAnimator = ValueAnimator.ofInt((int) activity.lastUsage, (int) activity.cpuUsage);
            objectAnimator.setDuration(300);
            objectAnimator.addUpdateListener(new PercentTextUpdater(tv, 0));
            objectAnimator.start();
            // Stored after the animator has captured its start value, so the next refresh animates
            // from this sample.
            activity.lastUsage = activity.cpuUsage;
            // At 80 or above the bar and text turn deep orange, below it green; both branches set
            // the same bar background.
            if (activity.cpuUsage >= 80) {
                activity.cpuUsageProgress.setProgressColor(activity.getResources().getColor(R.color.color_orange_deep));
                activity.cpuUsageProgress.setProgressBackgroundColor(activity.getResources().getColor(R.color.color_progress_bar_bg));
                activity.cpuInfoText.setTextColor(activity.getResources().getColor(R.color.color_orange_deep));
            } else {
                activity.cpuUsageProgress.setProgressColor(activity.getResources().getColor(R.color.color_green_2));
                activity.cpuUsageProgress.setProgressBackgroundColor(activity.getResources().getColor(R.color.color_progress_bar_bg));
                activity.cpuInfoText.setTextColor(activity.getResources().getColor(R.color.color_green_2));
            }
            // Chart points are appended after cpuUsage has its final value, so the fallback
            // average, not the negative input, is plotted and stored.
            activity.appendUsagePoint();
            activity.appendTempPoint();
            // updateFrequencies fills in any min or max clock still 0 and rebuilds the summary on
            // each refresh.
            activity.updateFrequencies();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start value of the next usage-text animation; begins at 0 so the first refresh counts up
     * from zero.
     */
    public float lastUsage = 0;

    /**
     * Builds the styled series used by both charts: a smooth green line of width 2 with a gradient
     * fill and no dots or value labels. The "CPU Usage" label never shows because both charts
     * disable their legend.
     */
    public final LineDataSet buildLineDataSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "CPU Usage");
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); // Curve
        int color;
        color = ContextCompat.getColor(getApplicationContext(), R.color.color_green_2);
        Drawable back = ContextCompat.getDrawable(getApplicationContext(), R.drawable.gradient_green);
        dataSet.setColor(color);
        dataSet.setCircleColor(ContextCompat.getColor(getApplicationContext(), R.color.color_green_2));
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(1f);
        dataSet.setFormLineWidth(2f);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(back);
        return dataSet;
    }

    /**
     * Produces exactly 30 entries at x = 0 to 29 for the initial temperature chart, taken from the
     * persisted history in reversed order and padded with zeros. Example: 12 stored values fill x
     * 0 to 11 and x 12 to 29 get 0; 50 stored values use the first 30 after reversal.
     */
    public final ArrayList<Entry> buildTempEntries() {
        int i = 0;
        ArrayList<Double> vHistory = tempHistory.getValues();
        // Collections.reverse reorders the list getValues returned, in place.
        Collections.reverse(vHistory);
        // An empty history is seeded with 35 zeros, each add preceded by a trim task on the thread
        // pool, and then read again; the re-read list is used as returned, without reversal.
        if (vHistory.size() == 0) {
            for (int j = 0; j < 35; j++) {
                new CpuTemperatureTrimTask(tempHistory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                tempHistory.add(0.0);
            }
            vHistory.clear();
            vHistory = tempHistory.getValues();
        }
        ArrayList<Entry> mEntries = new ArrayList<>();
        while (i < 30) {
            if (i < vHistory.size()) {
                mEntries.add(new Entry(i, vHistory.get(i).floatValue()));
            } else {
                mEntries.add(new Entry(i, 0.0f));
            }
            i++;
        }
        return mEntries;
    }

    /**
     * Same as buildTempEntries but over the usage history with SeriesTrimTask: 30 entries,
     * reversed history, zero padding, and 35 seeded zeros when empty.
     */
    public final ArrayList<Entry> buildUsageEntries() {
        int i = 0;
        ArrayList<Double> vHistory = usageHistory.getValues();
        Collections.reverse(vHistory);
        if (vHistory.size() == 0) {
            for (int j = 0; j < 35; j++) {
                new SeriesTrimTask(usageHistory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                usageHistory.add(0.0);
            }
            vHistory.clear();
            vHistory = usageHistory.getValues();
        }
        ArrayList<Entry> mEntries = new ArrayList<>();
        while (i < 30) {
            if (i < vHistory.size()) {
                mEntries.add(new Entry(i, vHistory.get(i).floatValue()));
            } else {
                mEntries.add(new Entry(i, 0.0f));
            }
            i++;
        }
        return mEntries;
    }

    /**
     * Raises the KEY_NEW_STATIC_VALUE_BOOLEAN_1 flag when the activity finishes; store is null if
     * onCreate failed before creating it.
     */
    @Override
    public void finish() {
        super.finish();
        if (store != null) store.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1", true);
    }

    /**
     * Configures the temperature chart: no description, legend or touch, zero viewport offsets,
     * blank axis labels, a single left axis from -2 to 102, then seeds it with 30 history entries.
     * tempData keeps the LineData that appendTempPoint extends.
     */
    public final void setupTempChart() {
        tempChart = findViewById(R.id.line_chart_cpu_temp);
        tempChart.setDescription(null);
        tempChart.getLegend().setEnabled(false);
        tempChart.setDrawGridBackground(false);
        tempChart.setTouchEnabled(false);
        tempChart.setViewPortOffsets(0f, 0f, 0f, 0f);
        XAxis xAxis = tempChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new EmptyTempXAxisFormatter());
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setTextColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setDrawAxisLine(false);
        YAxis leftAxis = tempChart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new EmptyTempYAxisFormatter());
        // Pads the 0 to 100 range by 2 on each side, so lines at 0 or 100 sit inside the plot
        // rather than on its edge.
        leftAxis.setAxisMaximum(100 + 2f);
        leftAxis.setAxisMinimum(0 - 2f);
        leftAxis.setDrawGridLinesBehindData(true);
        leftAxis.setGridColor(getResources().getColor(R.color.axis_line_color));
        leftAxis.setDrawAxisLine(false);
        tempChart.getAxisRight().setEnabled(false);
        // buildTempEntries runs here, so tempHistory must already exist; onCreate creates it
        // before calling this method.
        tempData = new LineData(buildLineDataSet(buildTempEntries()));
        tempChart.setData(tempData);
    }

    /**
     * Configures the usage chart like the temperature chart, except that its X axis is switched
     * off entirely.
     */
    public final void setupUsageChart() {
        infoChart = findViewById(R.id.line_chart_cpu_info);
        infoChart.setDescription(null);
        infoChart.getLegend().setEnabled(false);
        infoChart.setDrawGridBackground(false);
        infoChart.setTouchEnabled(false);
        infoChart.setViewPortOffsets(0f, 0f, 0f, 0f);
        XAxis xAxis = infoChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new EmptyInfoXAxisFormatter());
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setTextColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(false);
        YAxis leftAxis = infoChart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new EmptyInfoYAxisFormatter());
        leftAxis.setAxisMaximum(100 + 2f);
        leftAxis.setAxisMinimum(0 - 2f);
        leftAxis.setDrawGridLinesBehindData(true);
        leftAxis.setGridColor(getResources().getColor(R.color.axis_line_color));
        leftAxis.setDrawAxisLine(false);
        infoChart.getAxisRight().setEnabled(false);
        // Needs usageHistory, which onCreate creates before this method runs.
        infoData = new LineData(buildLineDataSet(buildUsageEntries()));
        infoChart.setData(infoData);
    }

    /**
     * Loads the native ad at once if the AppLovin SDK is already initialized; otherwise selects
     * the "max" mediation provider and starts initialization with appLovinListener. Any exception
     * falls back to loading the ad directly.
     */
    public final void initAppLovin() {
        try {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i("PC_CPUInfo", "MAXSdk isSdkInitialized");
                loadNativeAd();
            } else {
                Log.i("PC_CPUInfo", "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, appLovinListener);
            }
        } catch (Exception e) {
            Log.i("PC_CPUInfo", "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            loadNativeAd();
        }
    }

    /**
     * Looks up every view, wires back and home to clickListener, hides all clock rows until
     * onResume knows the core count, and attaches a GLSurfaceView rendered by this activity. Must
     * run after setContentView and before onResume, which writes to these views.
     */
    public final void bindViews() {
        cpuUsageProgress = findViewById(R.id.prg_cpu_info);
        FrameLayout btnBack = findViewById(R.id.btn_back);
        LinearLayout btnHome = findViewById(R.id.btn_home);
        btnBack.setOnClickListener(clickListener);
        btnHome.setOnClickListener(clickListener);
        ll_current_clock_2 = findViewById(R.id.ll_current_clock_2);
        ll_current_clock_4 = findViewById(R.id.ll_current_clock_4);
        ll_current_clock_6 = findViewById(R.id.ll_current_clock_6);
        ll_current_clock_8 = findViewById(R.id.ll_current_clock_8);
        // Hidden here; onResume's switch on cpuCount shows the groups that apply, and the detail
        // groups below are hidden for the same reason.
        ll_current_clock_2.setVisibility(View.GONE);
        ll_current_clock_4.setVisibility(View.GONE);
        ll_current_clock_6.setVisibility(View.GONE);
        ll_current_clock_8.setVisibility(View.GONE);
        cpuInfoText = findViewById(R.id.tv_cpu_info);
        modelText = findViewById(R.id.tv_model);
        coresText = findViewById(R.id.tv_cores);
        clockRangeText = findViewById(R.id.tv_clock_range);
        manufacturerText = findViewById(R.id.tv_cpu_manufacturer);
        archText = findViewById(R.id.tv_cpu_arch);
        cpuSummaryText = findViewById(R.id.tv_cpu_arch_2);
        cpu0FreqText = findViewById(R.id.tv_cpu0);
        cpu1FreqText = findViewById(R.id.tv_cpu1);
        cpu2FreqText = findViewById(R.id.tv_cpu2);
        cpu3FreqText = findViewById(R.id.tv_cpu3);
        cpu4FreqText = findViewById(R.id.tv_cpu4);
        cpu5FreqText = findViewById(R.id.tv_cpu5);
        cpu6FreqText = findViewById(R.id.tv_cpu6);
        cpu7FreqText = findViewById(R.id.tv_cpu7);
        llDetailClock2 = findViewById(R.id.ll_current_detail_clock_2);
        llDetailClock4 = findViewById(R.id.ll_current_detail_clock_4);
        ll_detail_clock_6 = findViewById(R.id.ll_current_detail_clock_6);
        ll_detail_clock_8 = findViewById(R.id.ll_current_detail_clock_8);
        llDetailClock2.setVisibility(View.GONE);
        llDetailClock4.setVisibility(View.GONE);
        ll_detail_clock_6.setVisibility(View.GONE);
        ll_detail_clock_8.setVisibility(View.GONE);
        cpu0Performance = findViewById(R.id.tv_cpu_0_performance);
        cpu0Clock = findViewById(R.id.tv_cpu_0_clock);
        cpu0Progress = findViewById(R.id.prg_cpu_0_info);
        cpu0Arch = findViewById(R.id.tv_cpu_0_arch);
        cpu0MinValue = findViewById(R.id.tv_cpu_0_min_value);
        cpu0MaxValue = findViewById(R.id.tv_cpu_0_max_value);
        cpu1Performance = findViewById(R.id.tv_cpu_1_performance);
        cpu1Clock = findViewById(R.id.tv_cpu_1_clock);
        cpu1Progress = findViewById(R.id.prg_cpu_1_info);
        cpu1Arch = findViewById(R.id.tv_cpu_1_arch);
        cpu1MinValue = findViewById(R.id.tv_cpu_1_min_value);
        cpu1MaxValue = findViewById(R.id.tv_cpu_1_max_value);
        cpu2Performance = findViewById(R.id.tv_cpu_2_performance);
        cpu2Clock = findViewById(R.id.tv_cpu_2_clock);
        cpu2Progress = findViewById(R.id.prg_cpu_2_info);
        cpu2Arch = findViewById(R.id.tv_cpu_2_arch);
        cpu2MinValue = findViewById(R.id.tv_cpu_2_min_value);
        cpu2MaxValue = findViewById(R.id.tv_cpu_2_max_value);
        cpu3Performance = findViewById(R.id.tv_cpu_3_performance);
        cpu3Clock = findViewById(R.id.tv_cpu_3_clock);
        cpu3Progress = findViewById(R.id.prg_cpu_3_info);
        cpu3Arch = findViewById(R.id.tv_cpu_3_arch);
        cpu3MinValue = findViewById(R.id.tv_cpu_3_min_value);
        cpu3MaxValue = findViewById(R.id.tv_cpu_3_max_value);
        cpu4Performance = findViewById(R.id.tv_cpu_4_performance);
        // tv_cpu_4_clock is stored in cpu5Clock and tv_cpu_5_clock in cpu5Clock2; refreshCpuViews
        // writes the core 4 and core 5 clocks through them.
        cpu5Clock = findViewById(R.id.tv_cpu_4_clock);
        cpu4Progress = findViewById(R.id.prg_cpu_4_info);
        cpu4Arch = findViewById(R.id.tv_cpu_4_arch);
        cpu4MinValue = findViewById(R.id.tv_cpu_4_min_value);
        cpu4MaxValue = findViewById(R.id.tv_cpu_4_max_value);
        cpu5Performance = findViewById(R.id.tv_cpu_5_performance);
        cpu5Clock2 = findViewById(R.id.tv_cpu_5_clock);
        cpu5Progress = findViewById(R.id.prg_cpu_5_info);
        cpu5Arch = findViewById(R.id.tv_cpu_5_arch);
        cpu5MinValue = findViewById(R.id.tv_cpu_5_min_value);
        cpu5MaxValue = findViewById(R.id.tv_cpu_5_max_value);
        cpu6Performance = findViewById(R.id.tv_cpu_6_performance);
        cpu6Clock = findViewById(R.id.tv_cpu_6_clock);
        cpu6Progress = findViewById(R.id.prg_cpu_6_info);
        cpu6Arch = findViewById(R.id.tv_cpu_6_arch);
        cpu6MinValue = findViewById(R.id.tv_cpu_6_min_value);
        cpu6MaxValue = findViewById(R.id.tv_cpu_6_max_value);
        cpu7Performance = findViewById(R.id.tv_cpu_7_performance);
        cpu7Clock = findViewById(R.id.tv_cpu_7_clock);
        cpu7Progress = findViewById(R.id.prg_cpu_7_info);
        cpu7Arch = findViewById(R.id.tv_cpu_7_arch);
        cpu7MinValue = findViewById(R.id.tv_cpu_7_min_value);
        cpu7MaxValue = findViewById(R.id.tv_cpu_7_max_value);
        tempProgressBar = findViewById(R.id.progress_bar_cpu_temp);
        tempText = findViewById(R.id.tv_temp_cpu_value);
        manufacturerValue = findViewById(R.id.tv_manufacturer_value);
        gpuModelValue = findViewById(R.id.tv_gpu_model_value);
        RelativeLayout rootView = findViewById(R.id.view_root);
        // setRenderer has to be called before the view is attached; adding it to the root layout's
        // parent creates the surface and leads to onSurfaceCreated on the GL thread.
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        ((ViewGroup) rootView.getParent()).addView(glView);
    }

    /**
     * Binds and loads the native ad only when AdAvailability allows it, so nativeAdView stays null
     * otherwise; load errors are logged under the PC_CPUInfo tag.
     */
    public final void loadNativeAd() {
        if (AdAvailability.isAvailable(getApplicationContext())) {
            nativeAdView = findViewById(R.id.card_native_ad);
            try {
                nativeAdView.loadAd("PC_CPUInfo", true, true);
            } catch (Exception e) {
                Log.i("PC_CPUInfo", "Exception = " + e.getMessage());
            }
        }
    }

    /**
     * Reads any min or max clock still 0 from the cpufreq sysfs files, shows all sixteen values,
     * and rebuilds the cluster summary in cpuSummaryText. Runs from onResume after the uevent
     * strings are read, and again on every refreshCpuViews.
     */
    public final void updateFrequencies() {

        // A zero means not read yet, so known values stay cached and only missing ones are read
        // again.
        if (cpu0MinFreq == 0)
            cpu0MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu0" + "/cpufreq/cpuinfo_min_freq");
        if (cpu1MinFreq == 0)
            cpu1MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu1" + "/cpufreq/cpuinfo_min_freq");
        if (cpu2MinFreq == 0)
            cpu2MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu2" + "/cpufreq/cpuinfo_min_freq");
        if (cpu3MinFreq == 0)
            cpu3MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu3" + "/cpufreq/cpuinfo_min_freq");
        if (cpu4MinFreq == 0)
            cpu4MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu4" + "/cpufreq/cpuinfo_min_freq");
        if (cpu5MinFreq == 0)
            cpu5MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu5" + "/cpufreq/cpuinfo_min_freq");
        if (cpu6MinFreq == 0)
            cpu6MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu6" + "/cpufreq/cpuinfo_min_freq");
        if (cpu7MinFreq == 0)
            cpu7MinFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu7" + "/cpufreq/cpuinfo_min_freq");

        if (cpu0MaxFreq == 0)
            cpu0MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu0" + "/cpufreq/cpuinfo_max_freq");
        if (cpu1MaxFreq == 0)
            cpu1MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu1" + "/cpufreq/cpuinfo_max_freq");
        if (cpu2MaxFreq == 0)
            cpu2MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu2" + "/cpufreq/cpuinfo_max_freq");
        if (cpu3MaxFreq == 0)
            cpu3MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu3" + "/cpufreq/cpuinfo_max_freq");
        if (cpu4MaxFreq == 0)
            cpu4MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu4" + "/cpufreq/cpuinfo_max_freq");
        if (cpu5MaxFreq == 0)
            cpu5MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu5" + "/cpufreq/cpuinfo_max_freq");
        if (cpu6MaxFreq == 0)
            cpu6MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu6" + "/cpufreq/cpuinfo_max_freq");
        if (cpu7MaxFreq == 0)
            cpu7MaxFreq = CpuInfoReader.readSysFileInt("/sys/devices/system/cpu/cpu7" + "/cpufreq/cpuinfo_max_freq");

        // All eight cores are written regardless of cpuCount; rows for absent cores stay hidden.
        cpu0MinValue.setText(CpuInfoReader.formatFreq(cpu0MinFreq));
        cpu0MaxValue.setText(CpuInfoReader.formatFreq(cpu0MaxFreq));
        cpu1MinValue.setText(CpuInfoReader.formatFreq(cpu1MinFreq));
        cpu1MaxValue.setText(CpuInfoReader.formatFreq(cpu1MaxFreq));
        cpu2MinValue.setText(CpuInfoReader.formatFreq(cpu2MinFreq));
        cpu2MaxValue.setText(CpuInfoReader.formatFreq(cpu2MaxFreq));
        cpu3MinValue.setText(CpuInfoReader.formatFreq(cpu3MinFreq));
        cpu3MaxValue.setText(CpuInfoReader.formatFreq(cpu3MaxFreq));
        cpu4MinValue.setText(CpuInfoReader.formatFreq(cpu4MinFreq));
        cpu4MaxValue.setText(CpuInfoReader.formatFreq(cpu4MaxFreq));
        cpu5MinValue.setText(CpuInfoReader.formatFreq(cpu5MinFreq));
        cpu5MaxValue.setText(CpuInfoReader.formatFreq(cpu5MaxFreq));
        cpu6MinValue.setText(CpuInfoReader.formatFreq(cpu6MinFreq));
        cpu6MaxValue.setText(CpuInfoReader.formatFreq(cpu6MaxFreq));
        cpu7MinValue.setText(CpuInfoReader.formatFreq(cpu7MinFreq));
        cpu7MaxValue.setText(CpuInfoReader.formatFreq(cpu7MaxFreq));

        // freqMax holds copies of the int fields, so zeroing entries while grouping leaves
        // cpuNMaxFreq untouched.
        int[] freqMax = new int[]{cpu0MaxFreq, cpu1MaxFreq, cpu2MaxFreq, cpu3MaxFreq, cpu4MaxFreq, cpu5MaxFreq, cpu6MaxFreq, cpu7MaxFreq};
        String[] freqInfo = new String[]{cpu0Info, cpu1Info, cpu2Info, cpu3Info, cpu4Info, cpu5Info, cpu6Info, cpu7Info};

        String result = "N/A";
        try {
            // Groups cores sharing the same max frequency and type into lines like "4x <type> <freq>"
            StringBuilder cpuInfo = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                // Zero marks a core with no readable maximum or one already counted in an earlier
                // group.
                if (freqMax[i] == 0) continue;
                int counter = 1;
                // Later cores with the same maximum and the same uevent text join core i's group
                // and are zeroed so they start no group of their own. A null info string at j with
                // a matching maximum throws on equals, and the catch leaves "N/A". Example: maxima
                // A, A, A, A, B, B, B, B with equal info give two groups of 4.
                for (int j = i + 1; j < 8; j++) {
                    if (freqMax[j] == freqMax[i]) {
                        if (freqInfo[j].equals(freqInfo[i])) {
                            counter++;
                            freqMax[j] = 0;
                        }
                    }
                }

                // Each group adds "<count>x <info> <formatted max>@", with "@" as the group
                // separator.
                cpuInfo.append(counter);
                cpuInfo.append("x ");
                cpuInfo.append(freqInfo[i]);

                cpuInfo.append(" ");

                cpuInfo.append(CpuInfoReader.formatFreq(freqMax[i]));
                cpuInfo.append("@");

            }
            // Drops the trailing "@", then the other separators become line breaks, so "4x X A@4x
            // X B@" ends as two lines. If no core had a maximum the builder is empty,
            // deleteCharAt(-1) throws, and the text stays "N/A".
            cpuInfo.deleteCharAt(cpuInfo.length() - 1);
            result = cpuInfo.toString().replace("@", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        cpuSummaryText.setText(result);
    }

    /**
     * Colours the status bar background and, from API 21 on, the navigation bar with the app
     * background, and tints the back icon white.
     */
    public final void applyStatusBarStyle() {
        DeviceUtils.applyStatusBarColor(getWindow(),
                getApplicationContext(),
                findViewById(R.id.status_bar_background),
                getResources().getColor(R.color.color_app_bg));
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        ((ImageView) findViewById(R.id.img_btn_back)).setColorFilter(getResources().getColor(R.color.color_white));

    }

    /**
     * Adds cpuTemp as the next point of the temperature chart and the persisted history, then
     * scrolls so the newest 30 points are visible. Exceptions are printed and the point is
     * skipped.
     */
    public final void appendTempPoint() {
        try {
            // If the chart has no data set yet, one is built from history and added first.
            ILineDataSet set = tempData.getDataSetByIndex(0);
            if (set == null) {
                set = buildLineDataSet(buildTempEntries());
                tempData.addDataSet(set);
            }
            // The trim task is started on the thread pool just before the add and runs
            // asynchronously, so it does not block this call.
            new CpuTemperatureTrimTask(tempHistory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            tempHistory.add(cpuTemp);
            // The x value is the set's current entry count, so points continue after the seeded
            // range: with 30 seeded entries the first new point lands at x = 30, the next at 31.
            tempData.addEntry(new Entry(set.getEntryCount(), cpuTemp), 0);
            tempData.notifyDataChanged();
            tempChart.notifyDataSetChanged();
            tempChart.invalidate();
            // Limits the visible window to 30 x units and moves it to the last entry, so the chart
            // scrolls left as points are added.
            tempChart.setVisibleXRangeMaximum(30f);
            tempChart.moveViewToX(tempData.getEntryCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Usage counterpart of appendTempPoint: trims and adds cpuUsage to usageHistory, appends it at
     * x = entry count, and scrolls to show the last 30 points.
     */
    public final void appendUsagePoint() {
        try {
            ILineDataSet set = infoData.getDataSetByIndex(0);
            if (set == null) {
                set = buildLineDataSet(buildUsageEntries());
                infoData.addDataSet(set);
            }
            new SeriesTrimTask(usageHistory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            usageHistory.add(cpuUsage);
            infoData.addEntry(new Entry(set.getEntryCount(), cpuUsage), 0);
            infoData.notifyDataChanged();
            infoChart.notifyDataSetChanged();
            infoChart.invalidate();
            infoChart.setVisibleXRangeMaximum(30f);
            infoChart.moveViewToX(infoData.getEntryCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns result code -1, which is Activity.RESULT_OK, with an empty intent before the normal
     * back handling.
     */
    @Override
    public void onBackPressed()

    {
        Intent intent = new Intent();
        setResult(-1, intent);
        super.onBackPressed();
    }

    /**
     * Sets up the screen in a fixed order: layout, launch extra, stores and history logs, the flag
     * set false, unit choice, ad SDK, views, status bar, charts, then handler and poller. Charts
     * come after the history logs they read, and views are bound before anything writes to them.
     * An exception is printed and the remaining steps are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_cpu_infomation);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                canCallBackHome = extras.getBoolean("EXTRA_IS_CAN_CALL_BACK_HOME", true);
            }
            settings = new StaticValueDatabase(this);
            store = new SettingsDatabase(this);
            tempHistory = new CpuTemperatureLog(this);
            usageHistory = new CpuUsageLog(this);
            // Cleared while the screen is open; onPause, onStop and finish set it back to true.
            store.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1", false);

            // This setting decides Celsius versus Fahrenheit for the gauge.
            useCelsius = settings.getBoolean("KEY_TEMP_UNIT_C");

            initAppLovin();
            bindViews();
            applyStatusBarStyle();
            setupUsageChart();
            setupTempChart();
            handler = new Handler();
            refreshRunnable = new CpuUsagePoller(ActivityCPUInformation.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the static-value database and drops the reference, destroys the ad view, and requests
     * garbage collection. Exceptions in these steps are printed; super.onDestroy has already run
     * by then.
     */
    @Override
    public void onDestroy()

    {
        super.onDestroy();
        try {
            if (settings != null) {
                if (settings.database != null)
                    settings.database.close();
                settings = null;
            }
            nativeAdView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runtime.gc only requests a collection; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }

    /**
     * Stops the poller so no refresh runs while paused, and sets the flag true.
     */
    @Override
    public void onPause()

    {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
        store.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1", true);
    }

    /**
     * Restarts the poller, then fills the labels that change rarely: SoC model, CPU name,
     * manufacturer, core count, clock range and per-core uevent text, and shows the rows for the
     * core count. All of it is read again on every resume.
     */
    @Override
    public void onResume()

    {
        super.onResume();
        handler.post(refreshRunnable);
        String model, manufacturer;

        // When DeviceUtils has no model, a known prefix of Build.HARDWARE is replaced with display
        // text and the rest kept; String.replace rewrites every occurrence of the prefix, not just
        // the leading one.
        model = DeviceUtils.getSocModel();
        if (model.isEmpty()) {
            model = Build.HARDWARE;
            if (model.startsWith("samsungexynos"))
                model = model.replace("samsungexynos", "Exynos ");
            else if (model.startsWith("exynos"))
                model = model.replace("exynos", "Exynos ");
            else if (model.startsWith("qcom"))
                model = model.replace("qcom", "Snapdragon ");
            else if (model.startsWith("intel"))
                model = model.replace("intel", "Intel ");
            else if (model.startsWith("mt"))
                model = model.replace("mt", "MediaTek MT");
            else if (model.startsWith("sp"))
                model = model.replace("sp", "Spreadtrum SP");
            else if (model.startsWith("kirin"))
                model = model.replace("kirin", "Kirin ");
            else
                model = "";
            // An unknown prefix sets model to empty, so the capitalized raw hardware string is
            // shown instead.
            if (model.isEmpty())
                model = DeviceUtils.capitalize(Build.HARDWARE);
        }
        modelText.setText(model);

        // The name is split on spaces and at most its first two words are shown, e.g. "A B C"
        // shows "A B"; a null name becomes "N/A", which falls back to the capitalized
        // Build.CPU_ABI.
        String name = CpuInfoReader.getCpuName() != null ? CpuInfoReader.getCpuName() : "N/A";
        String[] nameSplited = name.split(" ");
        try {
            if(nameSplited[0].equals("N/A")){
                archText.setText(DeviceUtils.capitalize(Build.CPU_ABI));
            } else {
                if (nameSplited.length == 1)
                    archText.setText(nameSplited[0]);
                else
                    archText.setText(nameSplited[0] + " " + nameSplited[1]);
            }
        } catch (Exception e) {
            // Any failure in the split path also shows the capitalized ABI.
            archText.setText(DeviceUtils.capitalize(Build.CPU_ABI));
        }


        // When DeviceUtils returns no manufacturer, Build.HARDWARE is tested with contains in the
        // order written and the first match wins, with "N/A" if none match. Order matters because
        // short keys such as "sm", "mt", "ti" and "hi" occur inside many longer names. model is
        // reused here as scratch after its value was already shown.
        manufacturer = DeviceUtils.getSocManufacturer();
        if (manufacturer.isEmpty()) {
            model = Build.HARDWARE;
            if (model.contains("qcom") || model.contains("qualcomm") || model.contains("lahaina") || model.contains("kona") || model.contains("msm") || model.contains("sm") || model.contains("apq") || model.contains("ipq") || model.contains("wcn") || model.contains("sdm") || model.contains("sda"))
                manufacturer = "Qualcomm";
            else if (model.contains("exynos") || model.contains("smdk") || model.contains("universa"))
                manufacturer = "Samsung";
            else if (model.contains("mt") || model.contains("mediatek"))
                manufacturer = "MediaTek";
            else if (model.contains("kirin") || model.contains("k3v"))
                manufacturer = "Huawei";
            else if (model.contains("brcm") || model.contains("bcm"))
                manufacturer = "Broadcom";
            else if (model.contains("intel") || model.contains("gmin"))
                manufacturer = "Intel";
            else if (model.contains("marvell") || model.contains("mrvl"))
                manufacturer = "Marvell";
            else if (model.contains("nvidia"))
                manufacturer = "Nvidia";
            else if (model.contains("omap"))
                manufacturer = "Texas Instruments";
            else if (model.contains("samsung"))
                manufacturer = "Samsung";
            else if (model.contains("sony"))
                manufacturer = "Sony";
            else if (model.contains("spreadtrum"))
                manufacturer = "Spreadtrum";
            else if (model.contains("st-ericsson"))
                manufacturer = "ST-Ericsson";
            else if (model.contains("ti"))
                manufacturer = "Texas Instruments";
            else if (model.contains("tcl"))
                manufacturer = "TCL";
            else if (model.contains("unisoc"))
                manufacturer = "Unisoc";
            else if (model.contains("vivo"))
                manufacturer = "Vivo";
            else if (model.contains("zte"))
                manufacturer = "ZTE";
            else if (model.contains("google") || model.contains("g985") || model.contains("gs"))
                manufacturer = "Google";
            else if (model.contains("sun"))
                manufacturer = "Allwinner";
            else if (model.contains("hi"))
                manufacturer = "HiSilicon";
            else if (model.contains("lenovo"))
                manufacturer = "Lenovo";
            else if (model.contains("lge"))
                manufacturer = "LG";
            else if (model.contains("motorola"))
                manufacturer = "Motorola";
            else if (model.contains("nokia"))
                manufacturer = "Nokia";
            else if (model.contains("oneplus"))
                manufacturer = "OnePlus";
            else if (model.contains("oppo"))
                manufacturer = "Oppo";
            else if (model.contains("panasonic"))
                manufacturer = "Panasonic";
            else if (model.contains("realme"))
                manufacturer = "Realme";
            else if (model.contains("sharp"))
                manufacturer = "Sharp";
            else if (model.contains("xiaomi"))
                manufacturer = "Xiaomi";
            else if (model.contains("sm") || model.contains("sprd") || model.contains("shark"))
                manufacturer = "Spreadtrum";
            else if (model.contains("rkpx3"))
                manufacturer = "Fuzhou Rockchip";
            else if (model.contains("rda"))
                manufacturer = "RDA Microelectronics";
            else if (model.contains("ingenic"))
                manufacturer = "Ingenic Semiconductor";
            else if (model.contains("actions"))
                manufacturer = "Actions Semiconductor";
            else if (model.contains("amlogic"))
                manufacturer = "Amlogic";
            else if (model.contains("rockchip"))
                manufacturer = "Rockchip";
            else
                manufacturer = "N/A";

        }

        manufacturerText.setText(manufacturer);
        // cpuCount is updated here, before the switch below and before later refreshes use it as
        // the divisor.
        cpuCount = Runtime.getRuntime().availableProcessors();
        // %2d pads to width two, so 8 shows as " 8".
        coresText.setText(String.format(Locale.getDefault(), "%2d", cpuCount));
        // Reads the eight minimum and maximum clocks afresh for the range label, independent of
        // the cached cpuNMinFreq and cpuNMaxFreq.
        int min0 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu0/cpufreq/cpuinfo_min_freq");
        int min1 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu1/cpufreq/cpuinfo_min_freq");
        int min2 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu2/cpufreq/cpuinfo_min_freq");
        int min3 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu3/cpufreq/cpuinfo_min_freq");
        int min4 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu4/cpufreq/cpuinfo_min_freq");
        int min5 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu5/cpufreq/cpuinfo_min_freq");
        int min6 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu6/cpufreq/cpuinfo_min_freq");
        int min7 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu7/cpufreq/cpuinfo_min_freq");

        int max0 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu0/cpufreq/cpuinfo_max_freq");
        int max1 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu1/cpufreq/cpuinfo_max_freq");
        int max2 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu2/cpufreq/cpuinfo_max_freq");
        int max3 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu3/cpufreq/cpuinfo_max_freq");
        int max4 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu4/cpufreq/cpuinfo_max_freq");
        int max5 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu5/cpufreq/cpuinfo_max_freq");
        int max6 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu6/cpufreq/cpuinfo_max_freq");
        int max7 = CpuInfoReader.readSysFileInt("/sys/devices/system/" + "cpu" + "/cpu7/cpufreq/cpuinfo_max_freq");

        // Running minimum that ignores non-positive values after core 0: each step keeps the
        // earlier value unless the new one is positive and smaller. Example: min0 = 300, min4 =
        // 500, min5 = 0 all leave 300. If min0 is 0, nothing positive is smaller, so min7 stays 0.
        min1 = min1 < min0 && min1 > 0 ? min1 : min0;
        min2 = min2 < min1 && min2 > 0 ? min2 : min1;
        min3 = min3 < min2 && min3 > 0 ? min3 : min2;
        min4 = min4 < min3 && min4 > 0 ? min4 : min3;
        min5 = min5 < min4 && min5 > 0 ? min5 : min4;
        min6 = min6 < min5 && min6 > 0 ? min6 : min5;
        min7 = min7 < min6 && min7 > 0 ? min7 : min6;

        // Running maximum, so max7 is the largest of the eight values, e.g. 1800 and 2400 give
        // 2400.
        max1 = max1 > max0 ? max1 : max0;
        max2 = max2 > max1 ? max2 : max1;
        max3 = max3 > max2 ? max3 : max2;
        max4 = max4 > max3 ? max4 : max3;
        max5 = max5 > max4 ? max5 : max4;
        max6 = max6 > max5 ? max6 : max5;
        max7 = max7 > max6 ? max7 : max6;

        // Shows "N/A" only when both ends are 0; otherwise "min - max", each formatted by
        // formatFreq.
        String des2 = (max7 == 0 && min7 == 0 ? "N/A" : CpuInfoReader.formatFreq(min7) + " - " + CpuInfoReader.formatFreq(max7));
        clockRangeText.setText(des2);

        // These strings must be in place before updateFrequencies, whose grouping compares them.
        cpu0Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu0/uevent");
        cpu1Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu1/uevent");
        cpu2Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu2/uevent");
        cpu3Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu3/uevent");
        cpu4Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu4/uevent");
        cpu5Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu5/uevent");
        cpu6Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu6/uevent");
        cpu7Info = CpuInfoReader.readSysString("/sys/devices/system/" + "cpu" + "/cpu7/uevent");

        cpu0Arch.setText(cpu0Info);
        cpu1Arch.setText(cpu1Info);
        cpu2Arch.setText(cpu2Info);
        cpu3Arch.setText(cpu3Info);
        cpu4Arch.setText(cpu4Info);
        cpu5Arch.setText(cpu5Info);
        cpu6Arch.setText(cpu6Info);
        cpu7Arch.setText(cpu7Info);
        updateFrequencies();
        // Shows cumulative row groups: 2 cores the first group, 4 the first two, 6 three, 8 all
        // four. Any other count keeps every group hidden as bindViews left them; rows are shown
        // here and never hidden again.
        switch (cpuCount) {
            case 2:
                ll_current_clock_2.setVisibility(View.VISIBLE);
                llDetailClock2.setVisibility(View.VISIBLE);
                break;
            case 4:
                ll_current_clock_2.setVisibility(View.VISIBLE);
                llDetailClock2.setVisibility(View.VISIBLE);
                llDetailClock4.setVisibility(View.VISIBLE);
                ll_current_clock_4.setVisibility(View.VISIBLE);
                break;
            case 6:
                ll_current_clock_2.setVisibility(View.VISIBLE);
                llDetailClock2.setVisibility(View.VISIBLE);
                llDetailClock4.setVisibility(View.VISIBLE);
                ll_current_clock_4.setVisibility(View.VISIBLE);
                ll_current_clock_6.setVisibility(View.VISIBLE);
                ll_detail_clock_6.setVisibility(View.VISIBLE);
                break;
            case 8:
                ll_current_clock_2.setVisibility(View.VISIBLE);
                llDetailClock2.setVisibility(View.VISIBLE);
                llDetailClock4.setVisibility(View.VISIBLE);
                ll_current_clock_4.setVisibility(View.VISIBLE);
                ll_current_clock_6.setVisibility(View.VISIBLE);
                ll_detail_clock_6.setVisibility(View.VISIBLE);
                ll_current_clock_8.setVisibility(View.VISIBLE);
                ll_detail_clock_8.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Registering for the sticky ACTION_BATTERY_CHANGED broadcast delivers the last battery state
     * right away, then each change until onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart; the flag is set true as in onPause.
        unregisterReceiver(batteryReceiver);
        if (store != null) {
            store.setBoolean("KEY_NEW_STATIC_VALUE_BOOLEAN_1", true);
        }
    }

    /**
     * Runs on the GL thread once the surface exists; it reads two strings from the context, stores
     * both, and posts only the renderer string to gpuModelValue on the UI thread, since views may
     * be touched only there.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.glVendor = gl.glGetString(7936);
        this.glRenderer = gl.glGetString(7937);
        runOnUiThread(() -> {
            gpuModelValue.setText(glRenderer);
        });
    }

    /**
     * Nothing is drawn; the renderer's only work is done in onSurfaceCreated.
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 unused) {
    }
}
