/*
 * Measures device storage, splits it into image, video, audio, document, large-file, app, other
 * and free shares, and shows them as a pie chart plus a percentage label per category. Several
 * background tasks fill the five file lists and the byte totals held in this activity; once they
 * finish, a tap on a category card opens an overlaid list whose selection totals (selectedSize,
 * selectedCount) are kept here for the adapter and the clean button. Before some card taps an
 * interstitial is shown, counted by adState, and its close listener resumes the navigation
 * recorded in currentType. Back fades the overlay out and either refreshes the chart from the
 * current totals or, after a visit to the cleaner screen, clears every list and total and starts a
 * fresh scan. Sorting always re-sorts all five lists together so every category keeps the chosen
 * order.
 */
package com.normero.fastcharger.smartcharging.filemanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SettingsRowOrAdCardRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdAvailability;
import app.ads2.AdStateListener;
import app.ads2.AdsConfig;
import interstitial.CacheScanner;
import app.ads2.InterstitialLoader;
import app.ads3.NumberFormatter;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.filemanage.callback.FileManageTaskRunnable;
import app.filemanage.callback.LayoutRequestAnimationListener;
import app.filemanage.callback.ThumbnailLoadRunnable;
import app.filescan.FileScanner;
import app.listeners.CallbackDispatcher;
import app.listeners.MultiResultCallback;
import app.listeners.SdkInitListener;
import scancallback.ScannerAppSizeCallback;
import app.size.SystemAppSizeTask;
import app.size.UserAppSizeTask;
import app.splash.DelayedAnimationRunner;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.DataTasksAdOrAppSizeCallbacks;
import com.applovin.exoplayer2.i.FileManagerAdSdkInitListener;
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
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.view.RoundImageView;

import sort.AlphaAscendingComparator;
import sort.AlphaDescendingComparator;
import sort.FileSortComparator;
import sort.SizeDescendingComparator;
import sort.TimeAscendingComparator;
import sort.TimeDescendingComparator;

import handlers.ScanResultHandler;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.filemanage.adapter.FileManageAdapter;

import app.filemanage.model.FileItem;

/**
 * Also the pie chart's selection listener: a tapped slice reports its fixed x value to
 * onValueSelected, and tapping empty space calls onNothingSelected, which restores the total.
 */
public class ActivityFileManage extends AppCompatActivity implements OnChartValueSelectedListener {

    /**
     * Passed to the interstitial loader and to the native ad view, and used as the Log tag, so all
     * of this screen's ad and error messages share one tag.
     */
    public String logTag = "SC_FileManage";

    // Vùng hiển thị thông tin bộ nhớ
    public LinearLayout storageInfoView;

    // Biểu đồ hiển thị thông tin phân bổ bộ nhớ
    public PieChart storageChart;
    /**
     * The chart centre shows a number and its unit in two views: the storage total by default, or
     * the byte count of the slice that was tapped.
     */
    public TextView chartInfo, chartInfoUnit;
    public ImageView chartItemColor;

    // Tổng dung lượng và dung lượng còn trống của thiết bị
    public long totalBytes;
    /**
     * Built from available blocks, the blocks an app may still write to, rather than from every
     * free block; it is also used as the free slice and the free label.
     */
    public long freeBytes;
    public LottieAnimationView searchAnimation;
    public TextView titleText;
    public RelativeLayout view_clean_big_file_layout;

    // Bộ quét file và danh sách kết quả
    public FileScanner scanManager;
    public RecyclerView recyclerView;
    public FileManageAdapter fileAdapter;
    /**
     * Every category card tap is ignored while this is false; it is cleared again when the screen
     * comes back from the cleaner so that the next scan gates the cards anew.
     */
    public boolean scanFinished = false;

    // Ảnh thu nhỏ xem trước và hộp kiểm chọn tất cả
    public RoundImageView thumbView1, thumbView2, thumbView3, thumbView4;
    public com.rey.material.widget.FrameLayout checkBoxItem;

    // Nút dọn dẹp phía dưới màn hình
    public com.rey.material.widget.FrameLayout cleanButton;
    public ImageView checkBoxImage;
    public TextView itemCount;

    public TextView cleanText;
    public RelativeLayout doCleanView;

    // Vùng hiển thị sau khi dọn dẹp xong và các nhãn dung lượng, phần trăm
    public LottieAnimationView cleanDoneAnimation;
    public ImageView cleanDoneBackground;
    public TextView cleanDoneInfo, mediaFilesSize, imageSize, audioSize, documentsSize, bigFileSize, appManageSize;
    public TextView percentImage, percentVideo, percentAudio, percentDocument, percentBigFile, percentApp, percentOther, percentFree;

    // Danh sách và dung lượng của từng nhóm file trong bộ nhớ
    public ArrayList<FileItem> images, media, audio, documents, bigFiles;
    /**
     * Byte total per category for the chart and labels; otherBytes is not scanned but worked out
     * as the remainder of the total, and it is clamped at zero wherever it is computed.
     */
    public long imageBytes, videoBytes, audioBytes, documentBytes, bigFileBytes, appBytes, otherBytes;
    public boolean sizeAscending = true;  // sap xep theo dung luong file
    public boolean alphaAscending = true; // sap xep theo ten file
    public boolean timeAscending = true;  // sap xep theo thoi gian
    /**
     * sortMode is compared with alphaSortMode (1) and timeSortMode (2), not with literals. Tapping
     * the active mode's button flips that mode's direction flag; tapping another button switches
     * mode and keeps the new mode's own flag unchanged.
     */
    public int sortMode = 0;            // 0=size, 1=alpha, 2=time
    public int alphaSortMode = 1;
    public int timeSortMode = 2;

    // Dung lượng và số file đang được chọn
    public float selectedSize;
    public int selectedCount;
    /**
     * Set to the size of the list passed to setItemSelected and zeroed when the overlay closes.
     */
    public int listSize;

    // Bộ đếm lượt mở mục, quảng cáo xen kẽ hiện khi bằng 0
    public int adState = 0;
    /**
     * Counts runs of playCleanDoneAnimation; when it reaches 2, openFileList refreshes the native
     * ad and sets it back to 0.
     */
    public int animationCount = DEFAULT_FLAG;
    /**
     * Set when the interstitial closes on the app manager path, because this activity is then in
     * the background; onResume reads it and does the deferred ad refresh.
     */
    public boolean showAdOnResume = false;

    // 0: image, 1: media, 2: audio, 3: document, 4: large file, 5: app manager
    public int currentType = 0;
    public ChargingDialogs permissionHelper;
    public AdsConfig adHelper;
    public InterstitialLoader interstitialAd;
    public boolean pendingSizeScan;
    /**
     * Both flags are cleared in onResume just before the app size tasks are restarted.
     */
    public boolean pendingAppScan;

    // quay lại từ ActivityApplicationManager
    public boolean returningFromAppManager = false;

    /**
     * Read when the list overlay finishes fading out after back; it chooses a full reset and
     * rescan over a simple refresh of the chart.
     */
    public boolean returningFromCleaner = false;  // Flag to track return from cleaner

    // for processing when onBackPressed
    public boolean closingAnimating = false;

    /**
     * Blocks back presses entirely while set.
     */
    public boolean busy = false;
    /**
     * Handed to AppLovinSdk.initializeSdk in onCreate when the SDK has not yet been initialized.
     */
    public final FileManagerAdSdkInitListener sdkInitListener = new FileManagerAdSdkInitListener(this);

    /**
     * All three launchers are registered as field initializers, since the activity result API
     * requires registration before the activity is started. They are handed to the permission
     * dialog together with which permissions are missing.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SdkInitListener(this, 2));
    public final ActivityResultLauncher<Intent> storageSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CacheScanner(this));
    public final ActivityResultLauncher<Intent> storageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiResultCallback(this, 2));
    public LinearLayout moreCleanerButton;
    public View noFilesFoundView;

    // Vùng chứa quảng cáo native hiển thị sau khi dọn dẹp
    public View viewNativeAds;
    public NativeAdsView nativeAds;
    public TextView moreImageCount;
    public FrameLayout overlayThumbView4;
    public View otherTypeView;

    // State of sort buttons
    public FrameLayout sortBySizeButton, sortByAlphaButton, sortByTimeButton;
    public ImageView sortBySizeIcon, sortByAlphaIcon, sortByTimeIcon;

    /**
     * While false, back on the main screen opens the cancel-progress dialog instead of leaving the
     * activity.
     */
    public boolean exitAllowed = false;

    /**
     * Creates the interstitial only when there is a network connection and AdAvailability allows
     * it; otherwise interstitialAd stays null and each card tap navigates directly.
     * NoClassDefFoundError and VerifyError are caught as well, so linkage errors from the ad
     * library leave the screen without ads instead of crashing it.
     */
    public void loadInterstitialAd() {
        try {
            if (DeviceUtils.isNetworkConnected(this) && AdAvailability.isAvailable(this)) {
                interstitialAd = new InterstitialLoader(ActivityFileManage.this, adHelper, true, true, logTag);
                interstitialAd.adListener = new AdStateListener() {
                    @Override
                    public void onAdClosed() {
                        // Resumes the navigation that the card tap deferred to the ad: list
                        // categories reopen through a runnable posted 100 ms later, while the app
                        // manager is started here with EXTRA_SHOW_ADS_FIRST false instead of the
                        // true used on the direct path.
                        switch (currentType) {
                            case 0: // image
                            case 1: // media
                            case 2: // audio
                            case 3: // document
                            case 4: // big file
                            {
                                new Handler().postDelayed(new androidx.appcompat.app.OverlayAdOrFileListRunnable(ActivityFileManage.this, 4), 100);
                            }
                            break;
                            case 5: {
                                returningFromAppManager = true;
                                Intent intent = new Intent(ActivityFileManage.this, ActivityApplicationManager.class);
                                intent.putExtra("EXTRA_SHOW_ADS_FIRST", false);
                                startActivity(intent);
                                overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                            }
                            break;
                            case 6: {
                                new Handler().postDelayed(new androidx.appcompat.app.CleanDoneAnimationRunnable(ActivityFileManage.this, 1), 200);
                            }
                            break;
                        }

                        // On the app manager path the refresh is postponed to onResume, since this
                        // activity has just been covered; on every other path the ad is refreshed
                        // at once for the next counted tap.
                        if (interstitialAd != null) {
                            if (currentType == 5) {
                                showAdOnResume = true;
                            } else {
                                interstitialAd.refreshAds();
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }
                };
            }
        } catch (Exception | NoClassDefFoundError | VerifyError e) {
            e.printStackTrace();
        }
    }

    /**
     * Size equals block count times block size, computed in long so large partitions do not
     * overflow; for example 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes. Any failure
     * is printed and the totals keep their previous values.
     */
    public void loadStorageInfo() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            totalBytes = (long) statFs.getBlockCountLong() * (long) statFs.getBlockSizeLong();
            freeBytes = (long) statFs.getAvailableBlocksLong() * (long) statFs.getBlockSizeLong();

            // Add external storage if it is not emulated
            if (!Environment.isExternalStorageEmulated()) {
                StatFs extStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                totalBytes += extStat.getBlockCountLong() * extStat.getBlockSizeLong();
                freeBytes += extStat.getAvailableBlocksLong() * extStat.getBlockSizeLong();
            }

            // Shows the device total in the chart centre; onNothingSelected writes the same two
            // values back when a slice is deselected.
            chartInfo.setText(NumberFormatter.formatMetric(totalBytes));
            chartInfoUnit.setText(NumberFormatter.metricSuffix(totalBytes));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all seven completion flags before anything starts, so that a rescan does not treat
     * the earlier run's results as finished. Every task runs on the shared thread pool executor,
     * so the five file scans and both app size tasks run side by side instead of one after
     * another.
     */
    public void startScan() {
        FileScanner scanner = scanManager;
        try {
            scanner.imageDone = false;
            scanner.mediaDone = false;
            scanner.audioDone = false;
            scanner.documentDone = false;
            scanner.appDone = false;
            scanner.appIconsReady = false;
            scanner.appListReady = false;
            // Each task's field is set before it starts, since its worker reports progress
            // through that field.
            scanner.imageTask = scanner.new ImageScanTask();
            scanner.imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            scanner.mediaTask = scanner.new MediaScanTask();
            scanner.mediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            scanner.audioTask = scanner.new AudioScanTask();
            scanner.audioTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            scanner.documentTask = scanner.new DocumentScanTask();
            scanner.documentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            scanner.appTask = scanner.new AppScanTask();
            scanner.appTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // dung lượng ứng dụng hệ thống
            SystemAppSizeTask systemAppSizeTask = new SystemAppSizeTask();
            scanner.cleaner = systemAppSizeTask;
            systemAppSizeTask.listener = new ScannerAppSizeCallback(scanner);
            systemAppSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, scanner.activity);
            // dung lượng ứng dụng người dùng
            UserAppSizeTask userAppSizeTask = new UserAppSizeTask();
            scanner.cleanerCallback = userAppSizeTask;
            userAppSizeTask.listener = new androidx.core.view.inputmethod.UsageAccessSizeOrTimeoutCallbacks(scanner);
            userAppSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, scanner.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If fewer items are selected than the list holds, every item is selected and every size is
     * added; otherwise all are cleared and the count is set to 0. The caller must zero
     * selectedSize first, because items that were already selected are added again. Example: three
     * items of 1, 2 and 3 MB with one selected give count 3 and size 6 MB. An empty list takes the
     * clear branch.
     */
    public void toggleSelectAll(ArrayList<FileItem> items) {
        if (selectedCount < items.size()) {
            for (FileItem item : items) {
                item.selected = true;
                selectedSize += item.size;
            }
            selectedCount = items.size();
        } else {
            for (FileItem item : items) {
                item.selected = false;
            }
            selectedCount = 0;
        }
    }

    /** The clean button, the select-all box and the count follow the selection. */
    public void updateSelectionViews() {
        // Driven by size rather than count, so a selection of only zero-byte files still shows the
        // dim button and plain text even though the check box is ticked.
        if (selectedSize > 0) {
            cleanText.setText(String.format(getString(R.string.clean_now_with_size), NumberFormatter.formatMetric(selectedSize), NumberFormatter.metricSuffix(selectedSize)));
            cleanButton.setBackgroundResource(R.drawable.bg_button_round_blue);
        } else {
            cleanText.setText(R.string.pc_clean);
            cleanButton.setBackgroundResource(R.drawable.btn_dim_blue);
        }
        if (selectedCount > 0) {
            checkBoxImage.setImageResource(R.drawable.ic_checked_3);
        } else {
            checkBoxImage.setImageResource(R.drawable.ic_uncheck);
        }
        itemCount.setText(String.format(Locale.getDefault(), "%d", selectedCount));
    }

    /**
     * Highlights only the button of the active mode and dims the other two (icon alpha 0.6); the
     * ascending or descending direction is not shown here. A sortMode that matches none of the
     * three modes leaves the buttons as they were.
     */
    public void updateSortButtons() {
        if (sortMode == 0) {
            sortBySizeButton.setBackgroundResource(R.drawable.bg_button_round_blue);
            sortByAlphaButton.setBackgroundResource(R.drawable.bg_button_round_dim_blue);
            sortByTimeButton.setBackgroundResource(R.drawable.bg_button_round_dim_blue);
            sortBySizeIcon.setAlpha(1f);
            sortByAlphaIcon.setAlpha(0.6f);
            sortByTimeIcon.setAlpha(0.6f);
        } else if (sortMode == alphaSortMode) {
            sortBySizeButton.setBackgroundResource(R.drawable.bg_button_round_dim_blue);
            sortByAlphaButton.setBackgroundResource(R.drawable.bg_button_round_blue);
            sortByTimeButton.setBackgroundResource(R.drawable.bg_button_round_dim_blue);
            sortBySizeIcon.setAlpha(0.6f);
            sortByAlphaIcon.setAlpha(1f);
            sortByTimeIcon.setAlpha(0.6f);
        } else if (sortMode == timeSortMode) {
            sortBySizeButton.setBackgroundResource(R.drawable.bg_button_round_dim_blue);
            sortByAlphaButton.setBackgroundResource(R.drawable.bg_button_round_dim_blue);
            sortByTimeButton.setBackgroundResource(R.drawable.bg_button_round_blue);
            sortBySizeIcon.setAlpha(0.6f);
            sortByAlphaIcon.setAlpha(0.6f);
            sortByTimeIcon.setAlpha(1f);
        }
        sortBySizeButton.requestLayout();
        sortByAlphaButton.requestLayout();
        sortByTimeButton.requestLayout();
    }

    /**
     * Starting value of animationCount.
     */
    public static final int DEFAULT_FLAG = 0;

    @SuppressLint("NotifyDataSetChanged")
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            int id = v.getId();
            if (id == R.id.btn_back || id == R.id.btn_back_clean) {
                onBackPressed();
            } else if (id == R.id.btn_results_clean || id == R.id.btn_results_more_cleaner) {
                // The flag is set before launching so the next back from the overlay rescans; the
                // storage panel is hidden so it can be shown again after the rescan.
                returningFromCleaner = true;
                storageInfoView.clearAnimation();
                storageInfoView.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(ActivityFileManage.this, ActivityAdvancedCleaning.class);
                intent.putExtra("EXTRA_KILL_WHEN_FINISH", false);
                intent.putExtra("EXTRA_IS_CAN_CALL_BACK_HOME", false);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
            } else if (id == R.id.btn_clean) {
                // With nothing selected the tap does nothing; otherwise only the warning dialog is
                // opened here and no file is touched.
                if (selectedSize > 0) {
                    permissionHelper.showJunkFileWarningDialog();
                }
            } else if (id == R.id.card_app_manage) {
                // currentType is set before the ad decision because the ad's close listener reads
                // it to choose the screen to open.
                if (!scanFinished) return;
                currentType = 5;
                if (adState == 0 && interstitialAd != null) {
                    interstitialAd.showInterstitial();
                } else {
                    returningFromAppManager = true;
                    Intent intent = new Intent(ActivityFileManage.this, ActivityApplicationManager.class);
                    intent.putExtra("EXTRA_SHOW_ADS_FIRST", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                }
                // The counter is raised on both paths and wrapped from 3 to 0, which puts an ad on
                // every third card tap.
                increaseAdCounter(ActivityFileManage.this);
                if(adState == 3){
                    adState = 0;
                }
            } else if (id == R.id.card_image_files) {
                if (!scanFinished) return;
                currentType = 0;
                if (adState == 0 && interstitialAd != null) {
                    interstitialAd.showInterstitial();
                } else {
                    openFileList(ActivityFileManage.this, 0);
                }
                increaseAdCounter(ActivityFileManage.this);
                if(adState == 3){
                    adState = 0;
                }
                // The title is set on both paths, so it is already correct when the list opens
                // after the ad closes.
                titleText.setText(R.string.type_images);
            } else if (id == R.id.card_media_files) {
                if (!scanFinished) return;
                currentType = 1;
                if (adState == 0 && interstitialAd != null) {
                    interstitialAd.showInterstitial();
                } else {
                    openFileList(ActivityFileManage.this, 1);
                }
                increaseAdCounter(ActivityFileManage.this);
                if(adState == 3){
                    adState = 0;
                }
                titleText.setText(R.string.type_video);
            } else if (id == R.id.card_audio_files) {
                if (!scanFinished) return;
                currentType = 2;
                if (adState == 0 && interstitialAd != null) {
                    interstitialAd.showInterstitial();
                } else {
                    openFileList(ActivityFileManage.this, 2);
                }
                increaseAdCounter(ActivityFileManage.this);
                if(adState == 3){
                    adState = 0;
                }
                titleText.setText(R.string.type_audio);
            } else if (id == R.id.card_documents_files) {
                if (!scanFinished) return;
                currentType = 3;
                if (adState == 0 && interstitialAd != null) {
                    interstitialAd.showInterstitial();
                } else {
                    openFileList(ActivityFileManage.this, 3);
                }
                increaseAdCounter(ActivityFileManage.this);
                if(adState == 3){
                    adState = 0;
                }
                titleText.setText(R.string.type_documents);
            } else if (id == R.id.card_big_files) {
                if (!scanFinished) return;
                currentType = 4;
                if (adState == 0 && interstitialAd != null) {
                    interstitialAd.showInterstitial();
                } else {
                    openFileList(ActivityFileManage.this, 4);
                }
                increaseAdCounter(ActivityFileManage.this);
                if(adState == 3){
                    adState = 0;
                }
                titleText.setText(R.string.advice_big_files_title);
            } else if (id == R.id.check_box_item) {
                // Zeroed before toggling because toggleSelectAll only adds sizes; after the toggle
                // the views and the adapter are refreshed to match.
                selectedSize = 0f;
                switch (currentType) {
                    case 0: {
                        toggleSelectAll(images);
                    }
                    break;
                    case 1: {
                        toggleSelectAll(media);
                    }
                    break;
                    case 2: {
                        toggleSelectAll(audio);
                    }
                    break;
                    case 3: {
                        toggleSelectAll(documents);
                    }
                    break;
                    case 4: {
                        toggleSelectAll(bigFiles);
                    }
                    break;
                }
                updateSelectionViews();
                // update UI
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (id == R.id.btn_sort_by_size) {
                // Example: in size mode, ascending, a size tap makes it descending; an alpha tap
                // then moves to mode 1 with alphaAscending unchanged; a later size tap returns to
                // mode 0 with sizeAscending still false.
                if (sortMode == 0) {
                    sizeAscending = !sizeAscending; // same category: toggle order
                } else {
                    sortMode = 0;
                }
                updateSortButtons();
                sortAllLists(ActivityFileManage.this);
            } else if (id == R.id.btn_sort_by_alpha) {
                if (sortMode == alphaSortMode) {
                    alphaAscending = !alphaAscending;
                } else {
                    sortMode = alphaSortMode;
                }
                updateSortButtons();
                sortAllLists(ActivityFileManage.this);
            } else if (id == R.id.btn_sort_by_time) {
                if (sortMode == timeSortMode) {
                    timeAscending = !timeAscending;
                } else {
                    sortMode = timeSortMode;
                }
                updateSortButtons();
                sortAllLists(ActivityFileManage.this);
            }
        }
    };

    /**
     * Each share equals category bytes times 100 over the total; for example 2 GB of 64 GB gives
     * 3.125. Every slice below 1.5 is raised to 1.5 so tiny categories can still be seen and
     * tapped. The pie draws each value as its share of the sum, so the raised floors shrink the
     * larger slices slightly.
     */
    public void updatePieChart() {
        float imagePerc = imageBytes * 100f / totalBytes;
        float mediaPerc = videoBytes * 100f / totalBytes;
        float audioPerc = audioBytes * 100f / totalBytes;
        float docPerc = documentBytes * 100f / totalBytes;
        float bigFilePerc = bigFileBytes * 100f / totalBytes;
        float appPerc = appBytes * 100f / totalBytes;
        float freePerc = freeBytes * 100f / totalBytes;
        // Other is the remainder, computed from the raw shares before any floor is applied.
        float otherPerc = 100f - imagePerc - mediaPerc - audioPerc - docPerc - bigFilePerc - appPerc - freePerc;
        if (imagePerc < 1.5f) {
            imagePerc = 1.5f;
        }
        if (mediaPerc < 1.5f) {
            mediaPerc = 1.5f;
        }
        if (audioPerc < 1.5f) {
            audioPerc = 1.5f;
        }
        if (docPerc < 1.5f) {
            docPerc = 1.5f;
        }
        if (bigFilePerc < 1.5f) {
            bigFilePerc = 1.5f;
        }
        if (appPerc < 1.5f) {
            appPerc = 1.5f;
        }
        // A negative remainder, which happens when the categories and free space together exceed
        // the total, is not floored; such a slice is left out below, and its legend row is hidden.
        if (otherPerc < 1.5f && otherPerc >= 0) {
            otherPerc = 1.5f;
        }
        if (freePerc < 1.5f) {
            freePerc = 1.5f;
        }

        // create chart data; the x value identifies the type in onValueSelected
        final ArrayList<PieEntry> entries = new ArrayList<>();
        PieEntry videoEntry = null;
        PieEntry imageEntry = null;
        PieEntry audioEntry = null;
        PieEntry docEntry = null;
        PieEntry bigFileEntry = null;
        PieEntry appEntry = null;
        PieEntry otherEntry = null;
        PieEntry freeEntry = null;

        imageEntry = new PieEntry(imagePerc);
        imageEntry.setX(0);
        videoEntry = new PieEntry(mediaPerc);
        videoEntry.setX(1);
        audioEntry = new PieEntry(audioPerc);
        audioEntry.setX(2);
        docEntry = new PieEntry(docPerc);
        docEntry.setX(3);
        bigFileEntry = new PieEntry(bigFilePerc);
        bigFileEntry.setX(4);
        appEntry = new PieEntry(appPerc);
        appEntry.setX(5);
        otherEntry = new PieEntry(otherPerc);
        otherEntry.setX(6);
        freeEntry = new PieEntry(freePerc);
        freeEntry.setX(7);

        entries.add(imageEntry);
        entries.add(videoEntry);
        entries.add(audioEntry);
        entries.add(docEntry);
        entries.add(bigFileEntry);
        entries.add(appEntry);
        if (otherPerc > 0) {
            entries.add(otherEntry);
        }
        entries.add(freeEntry);


        // set up pie chart
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1.5f);
        dataSet.setSelectionShift(5f);

        // Colours pair with entries by position, so the other colour is added under the same
        // condition as the other entry to keep later colours aligned.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_bg_type_image));   // image
        colors.add(getResources().getColor(R.color.color_bg_type_video));   // video
        colors.add(getResources().getColor(R.color.color_bg_type_audio));   // audio
        colors.add(getResources().getColor(R.color.color_bg_type_document));   // document
        colors.add(getResources().getColor(R.color.color_bg_type_big_file));  // big file
        colors.add(getResources().getColor(R.color.color_bg_type_app));  // app
        if (otherPerc > 0) {
            otherTypeView.setVisibility(View.VISIBLE);
            colors.add(getResources().getColor(R.color.color_bg_type_other));  // other
        } else {
            otherTypeView.setVisibility(View.GONE);
        }
        colors.add(getResources().getColor(R.color.color_bg_type_free));  // free
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        storageChart.setData(data);
        // Clears any previous highlight before the 1.5 second fill animation, so a stale selection
        // does not outlive the new data.
        storageChart.highlightValues(null);
        storageChart.animateY(1500, Easing.EaseInOutQuad);
        storageChart.invalidate();
    }

    /**
     * Shares are fractions between 0 and 1, as the percent formatter expects; below 10% two
     * decimals are shown, otherwise one. For example 0.0345 becomes 3.45% and 0.256 becomes 25.6%.
     * Unlike the chart, these labels show the true shares with no 1.5 floor.
     */
    public void updatePercentTexts() {
        Locale locale = Locale.getDefault();
        NumberFormat percentFormat = NumberFormat.getPercentInstance(locale);
        percentFormat.setMinimumFractionDigits(1);
        percentFormat.setMaximumFractionDigits(1);

        NumberFormat percentFormatEx = NumberFormat.getPercentInstance(locale);
        percentFormatEx.setMinimumFractionDigits(2);
        percentFormatEx.setMaximumFractionDigits(2);

        float pct = (float) imageBytes / (float) totalBytes;
        String str = "";

        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentImage.setText(str);

        pct = (float) videoBytes / (float) totalBytes;
        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentVideo.setText(str);

        pct = (float) audioBytes / (float) totalBytes;
        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentAudio.setText(str);

        pct = (float) documentBytes / (float) totalBytes;
        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentDocument.setText(str);

        pct = (float) bigFileBytes / (float) totalBytes;
        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentBigFile.setText(str);

        pct = (float) appBytes / (float) totalBytes;
        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentApp.setText(str);

        // Other is the total minus free space and all categories, clamped to 0, and the result is
        // stored in otherBytes for the other label.
        otherBytes = totalBytes - freeBytes - imageBytes - videoBytes - audioBytes - documentBytes - bigFileBytes - appBytes;
        if (otherBytes < 0) {
            otherBytes = 0L;
        }
        pct = (float) otherBytes / (float) totalBytes;
        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentOther.setText(str);

        pct = (float) freeBytes / (float) totalBytes;
        if (pct < 0.1f) {
            str = percentFormatEx.format(pct);
        } else {
            str = percentFormat.format(pct);
        }
        percentFree.setText(str);

        percentImage.requestLayout();
        percentVideo.requestLayout();
        percentAudio.requestLayout();
        percentDocument.requestLayout();
        percentBigFile.requestLayout();
        percentApp.requestLayout();
        percentOther.requestLayout();
        percentFree.requestLayout();
    }

    /**
     * A new adapter is built for each opening and receives currentType. An empty list shows the
     * no-files view and hides the count and the select-all box. The count text is set to the list
     * size here, and updateSelectionViews later replaces it with the selected count.
     */
    public void showItems(final ArrayList<FileItem> files) {
        if (files.size() > 0) {
            fileAdapter = new FileManageAdapter(this, files, currentType);
            recyclerView.setAdapter(fileAdapter);

            itemCount.setVisibility(View.VISIBLE);
            checkBoxItem.setVisibility(View.VISIBLE);
        } else {
            noFilesFoundView.setVisibility(View.VISIBLE);
            itemCount.setVisibility(View.GONE);
            checkBoxItem.setVisibility(View.GONE);
        }
        itemCount.setText(String.format(Locale.getDefault(), "%d", files.size()));
    }

    /**
     * Adjusts the totals step by step, so the caller must pass the opposite of the item's current
     * state or the size would be added or removed twice. Example: selecting a 1,500,000-byte item
     * adds 1.5e6 to selectedSize and 1 to selectedCount.
     */
    public void setItemSelected(final ArrayList<FileItem> files, int position, final boolean select) {
        listSize = files.size();
        files.get(position).selected = select;
        if (select) {
            selectedSize += files.get(position).size;
            selectedCount++;
        } else {
            selectedSize -= files.get(position).size;
            selectedCount--;
        }
    }

    /**
     * The native ad view is looked up and loaded only once, when none is held yet, the SDK is
     * initialized and ads are allowed; later calls reuse it. Load failures are only logged.
     * currentType is set again here because the post-ad runnable arrives through this method; any
     * type above 4 shows the overlay with no list.
     */
    public static void openFileList(ActivityFileManage activity, final int type) {
        if (activity.nativeAds == null && AppLovinSdk.getInstance(activity).isInitialized() && activity.nativeAds == null && AdAvailability.isAvailable(activity)) {
            try {
                activity.nativeAds = activity.findViewById(R.id.card_native_ad);
                activity.nativeAds.loadAd(activity.logTag, true, true);
            } catch (Exception e) {
                Log.i(activity.logTag, "Exception = " + e.getMessage());
            }
        }
        if (activity.animationCount == 2) {
            activity.animationCount = 0;
            NativeAdsView adsView = activity.nativeAds;
            if (adsView != null) {
                adsView.refreshAd();
            }
        }
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_slide_in_left);
        animation.setAnimationListener(new LayoutRequestAnimationListener(activity));

        activity.currentType = type;
        activity.view_clean_big_file_layout.setVisibility(View.VISIBLE);
        activity.view_clean_big_file_layout.startAnimation(animation);

        // hiển thị các mục phù hợp với mục đã nhấn
        switch (activity.currentType) {
            case 0: {   // images
                activity.showItems(activity.images);
            }
            break;
            case 1: {   // media
                activity.showItems(activity.media);
            }
            break;
            case 2: {   // audio
                activity.showItems(activity.audio);
            }
            break;
            case 3: {   // documents
                activity.showItems(activity.documents);
            }
            break;
            case 4: {   // big files
                activity.showItems(activity.bigFiles);
            }
            break;
        }
    }

    /**
     * Raises the counter that openFileList uses to refresh the native ad, starts the background's
     * move-up, then posts three runnables 150, 300 and 450 ms apart so the result parts appear in
     * sequence.
     */
    public static void playCleanDoneAnimation(final ActivityFileManage activity) {
        activity.animationCount++;
        // play animations
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_move_up_long);

        activity.cleanDoneBackground.setVisibility(View.VISIBLE);
        activity.cleanDoneBackground.startAnimation(animation);
        final Handler handler = new Handler();
        handler.postDelayed(new DelayedAnimationRunner(activity, 1), 150);
        handler.postDelayed(new androidx.activity.CleanDoneOrTopAppsRunnable(activity, 2),  300);
        handler.postDelayed(new SettingsRowOrAdCardRunnable(activity, 2),  450);
    }

    /**
     * All five lists are sorted, not only the open one, so switching category keeps the chosen
     * order; lists with fewer than two items are skipped. Every list must be non-null. The adapter
     * is notified last so the open list redraws in its new order.
     */
    public static void sortAllLists(final ActivityFileManage activity) {
        if (activity.sortMode == 0) {
            if (activity.sizeAscending) {
                if (activity.images.size() > 1) {
                    Collections.sort(activity.images, new FileSortComparator());
                }
                if (activity.media.size() > 1) {
                    Collections.sort(activity.media, new FileSortComparator());
                }
                if (activity.audio.size() > 1) {
                    Collections.sort(activity.audio, new FileSortComparator());
                }
                if (activity.documents.size() > 1) {
                    Collections.sort(activity.documents, new FileSortComparator());
                }
                if (activity.bigFiles.size() > 1) {
                    Collections.sort(activity.bigFiles, new FileSortComparator());
                }
            } else {
                if (activity.images.size() > 1) {
                    Collections.sort(activity.images, new SizeDescendingComparator());
                }
                if (activity.media.size() > 1) {
                    Collections.sort(activity.media, new SizeDescendingComparator());
                }
                if (activity.audio.size() > 1) {
                    Collections.sort(activity.audio, new SizeDescendingComparator());
                }
                if (activity.documents.size() > 1) {
                    Collections.sort(activity.documents, new SizeDescendingComparator());
                }
                if (activity.bigFiles.size() > 1) {
                    Collections.sort(activity.bigFiles, new SizeDescendingComparator());
                }
            }
        } else if (activity.sortMode == activity.alphaSortMode) {
            if (activity.alphaAscending) {
                if (activity.images.size() > 1) {
                    Collections.sort(activity.images, new AlphaAscendingComparator());
                }
                if (activity.media.size() > 1) {
                    Collections.sort(activity.media, new AlphaAscendingComparator());
                }
                if (activity.audio.size() > 1) {
                    Collections.sort(activity.audio, new AlphaAscendingComparator());
                }
                if (activity.documents.size() > 1) {
                    Collections.sort(activity.documents, new AlphaAscendingComparator());
                }
                if (activity.bigFiles.size() > 1) {
                    Collections.sort(activity.bigFiles, new AlphaAscendingComparator());
                }
            } else {
                if (activity.images.size() > 1) {
                    Collections.sort(activity.images, new AlphaDescendingComparator());
                }
                if (activity.media.size() > 1) {
                    Collections.sort(activity.media, new AlphaDescendingComparator());
                }
                if (activity.audio.size() > 1) {
                    Collections.sort(activity.audio, new AlphaDescendingComparator());
                }
                if (activity.documents.size() > 1) {
                    Collections.sort(activity.documents, new AlphaDescendingComparator());
                }
                if (activity.bigFiles.size() > 1) {
                    Collections.sort(activity.bigFiles, new AlphaDescendingComparator());
                }
            }
        } else if (activity.sortMode == activity.timeSortMode) {
            if (activity.timeAscending) {
                if (activity.images.size() > 1) {
                    Collections.sort(activity.images, new TimeAscendingComparator());
                }
                if (activity.media.size() > 1) {
                    Collections.sort(activity.media, new TimeAscendingComparator());
                }
                if (activity.audio.size() > 1) {
                    Collections.sort(activity.audio, new TimeAscendingComparator());
                }
                if (activity.documents.size() > 1) {
                    Collections.sort(activity.documents, new TimeAscendingComparator());
                }
                if (activity.bigFiles.size() > 1) {
                    Collections.sort(activity.bigFiles, new TimeAscendingComparator());
                }
            } else {
                if (activity.images.size() > 1) {
                    Collections.sort(activity.images, new TimeDescendingComparator());
                }
                if (activity.media.size() > 1) {
                    Collections.sort(activity.media, new TimeDescendingComparator());
                }
                if (activity.audio.size() > 1) {
                    Collections.sort(activity.audio, new TimeDescendingComparator());
                }
                if (activity.documents.size() > 1) {
                    Collections.sort(activity.documents, new TimeDescendingComparator());
                }
                if (activity.bigFiles.size() > 1) {
                    Collections.sort(activity.bigFiles, new TimeDescendingComparator());
                }
            }
        }
        if (activity.fileAdapter != null) {
            activity.fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Raises the ad counter; the click handler wraps it back to 0 at 3.
     */
    public static void increaseAdCounter(ActivityFileManage activity) {
        activity.adState++;
    }

    /**
     * After a removal the index steps back, so the item that moved into the freed slot is checked
     * too. Example: for [A selected, B selected, C], A is removed at 0, B then sits at 0 and is
     * removed, and C stays. Selected items with a null path stay in the list.
     */
    public static void deleteSelectedFiles(ArrayList<FileItem> files) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).selected && files.get(i).path != null) {
                File file = new File(files.get(i).path);
                file.delete();
                files.remove(i);
                i--;
            }
        }
    }

    /**
     * With more than four files the fourth thumbnail gets an overlay showing the count minus the
     * three plain thumbnails; for example 10 files show "7+". All four views are cleared first so
     * pictures from a previous list do not linger while the new ones load.
     */
    public void loadThumbnails(ArrayList<FileItem> files) {
        int fileCount = files.size();
        if (fileCount > 4) {
            overlayThumbView4.setVisibility(View.VISIBLE);
            moreImageCount.setVisibility(View.VISIBLE);
            fileCount -= 3;
            String countStr = String.format(Locale.getDefault(), "%d+", fileCount);
            moreImageCount.setText(countStr);
        } else {
            overlayThumbView4.setVisibility(View.GONE);
            moreImageCount.setVisibility(View.GONE);
        }

        thumbView1.setImageDrawable(null);
        thumbView2.setImageDrawable(null);
        thumbView3.setImageDrawable(null);
        thumbView4.setImageDrawable(null);

        int w = getResources().getDimensionPixelSize(R.dimen.img_thumb_view_width);
        int h = getResources().getDimensionPixelSize(R.dimen.img_thumb_view_height);

        try {
            // Pixel sizes come from dimension resources; runOnUiThread runs the loader at once
            // when already on the main thread, otherwise it queues it there.
            runOnUiThread(new ThumbnailLoadRunnable(this, files, w, h));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) return;
        // Maps the fixed x value set in updatePieChart back to a category and shows that
        // category's bytes with its colour swatch.
        int pos = (int) e.getX();
        chartItemColor.setVisibility(View.VISIBLE);
        switch (pos) {
            case 0: {
                chartInfo.setText(NumberFormatter.formatMetric(imageBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(imageBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_image);
            }
            break;
            case 1: {
                chartInfo.setText(NumberFormatter.formatMetric(videoBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(videoBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_video);
            }
            break;
            case 2: {
                chartInfo.setText(NumberFormatter.formatMetric(audioBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(audioBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_audio);
            }
            break;
            case 3: {
                chartInfo.setText(NumberFormatter.formatMetric(documentBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(documentBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_document);
            }
            break;
            case 4: {
                chartInfo.setText(NumberFormatter.formatMetric(bigFileBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(bigFileBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_big_file);
            }
            break;
            case 5: {
                chartInfo.setText(NumberFormatter.formatMetric(appBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(appBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_app);
            }
            break;
            case 6: {
                // Other is recomputed from the current totals and clamped at 0, matching the value
                // used for the other percentage label.
                otherBytes = totalBytes - imageBytes - videoBytes - audioBytes - documentBytes - bigFileBytes - appBytes - freeBytes;
                if (otherBytes < 0) {
                    otherBytes = 0;
                }
                chartInfo.setText(NumberFormatter.formatMetric(otherBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(otherBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_other);
            }
            break;
            case 7: {
                chartInfo.setText(NumberFormatter.formatMetric(freeBytes));
                chartInfoUnit.setText(NumberFormatter.metricSuffix(freeBytes));
                chartItemColor.setImageResource(R.drawable.bg_type_free);
            }
            break;
        }
        chartInfo.requestLayout();
        chartInfoUnit.requestLayout();
    }

    @Override
    public void onNothingSelected() {
        // Puts back the storage total shown after loadStorageInfo and hides the colour swatch.
        chartInfo.setText(NumberFormatter.formatMetric(totalBytes));
        chartInfoUnit.setText(NumberFormatter.metricSuffix(totalBytes));
        chartItemColor.setVisibility(View.GONE);
    }

    /**
     * Clears the chart, fades in the search animation and, when the fade ends, scans right away if
     * both usage access and storage access are granted; otherwise it opens the permission dialog
     * with the three launchers and the two flags. The new scanner and its result handler are set
     * up before this method returns, so the scan started at the fade's end uses them.
     */
    public void beginScanAnimation() {
        storageChart.clear();
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchAnimation.setVisibility(View.VISIBLE);
                searchAnimation.playAnimation();
                // kiểm tra quyền trước khi quét
                boolean val = DeviceUtils.hasUsageStatsPermission(ActivityFileManage.this);
                boolean val2 = DeviceUtils.hasStorageAccess(ActivityFileManage.this);
                if (val && val2) {
                    startScan();
                } else {
                    permissionHelper.showRequestPermissionDialog(permissionLauncher, storageSettingsLauncher, val2, storageResultLauncher, val);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        searchAnimation.clearAnimation();
        searchAnimation.setVisibility(View.VISIBLE);
        searchAnimation.startAnimation(animation);
        storageInfoView.clearAnimation();
        storageInfoView.setVisibility(View.INVISIBLE);
        scanManager = new FileScanner(this);
        scanManager.listener = new ScanResultHandler(this);
    }


    /**
     * Builds the screen, starts loading ads, configures the pie chart and reads storage totals;
     * the work that follows is posted 100 ms later through FileManageTaskRunnable.
     */
    @Override
    public void onCreate(Bundle bundle) 
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_file_manage);
        Bundle extras = getIntent().getExtras();
        if (extras != null) 
        {
            // An extra that is missing or true starts the ad counter at 0 (ad on the first tap);
            // false starts it at 2, which puts the first ad on the second tap. Without any extras
            // the counter stays 0.
            if (extras.getBoolean("EXTRA_SHOW_ADS_FIRST", true)) 
            {
                adState = 0;
            } else {
                adState = 2;
            }
        }

        adHelper = new AdsConfig(this);
        permissionHelper = new ChargingDialogs(this);
        // A scanner exists from creation on; beginScanAnimation later replaces it with one that
        // has a result handler.
        scanManager = new FileScanner(this);

        ((FrameLayout) findViewById(R.id.btn_back)).setOnClickListener(clickListener);
        storageInfoView = ((LinearLayout) findViewById(R.id.view_storage_info));
        storageInfoView.setVisibility(View.INVISIBLE);
        searchAnimation = (LottieAnimationView) findViewById(R.id.animation_search);
        searchAnimation.setVisibility(View.GONE);
        storageChart = findViewById(R.id.chart_storage_info);
        chartInfo = findViewById(R.id.tv_chart_info);
        chartInfoUnit = findViewById(R.id.tv_chart_info_unit);
        chartItemColor = findViewById(R.id.img_chart_item_color);

        titleText = (TextView) findViewById(R.id.title_name_clean);
        view_clean_big_file_layout = findViewById(R.id.view_clean_big_file);
        view_clean_big_file_layout.setVisibility(View.GONE);

        // find views
        ((FrameLayout) findViewById(R.id.btn_back_clean)).setOnClickListener(clickListener);

        View card_image_files = findViewById(R.id.card_image_files);
        View card_media_files = findViewById(R.id.card_media_files);
        View card_audio_files = findViewById(R.id.card_audio_files);
        View card_documents_files = findViewById(R.id.card_documents_files);
        View card_big_files = findViewById(R.id.card_big_files);
        View card_app_manage = findViewById(R.id.card_app_manage);

        card_image_files.setOnClickListener(clickListener);
        card_media_files.setOnClickListener(clickListener);
        card_audio_files.setOnClickListener(clickListener);
        card_documents_files.setOnClickListener(clickListener);
        card_big_files.setOnClickListener(clickListener);
        card_app_manage.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_big_files_clean);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // nút dọn dẹp và hộp kiểm chọn tất cả
        cleanButton = (com.rey.material.widget.FrameLayout) findViewById(R.id.btn_clean);
        cleanButton.setBackgroundResource(R.drawable.btn_dim_blue);
        checkBoxItem = (com.rey.material.widget.FrameLayout) findViewById(R.id.check_box_item);
        checkBoxImage = (ImageView) findViewById(R.id.img_check_box);
        itemCount = (TextView) findViewById(R.id.tv_item_count);
        cleanText = (TextView) findViewById(R.id.tv_clean);
        cleanText.setText(R.string.pc_clean);

        cleanButton.setOnClickListener(clickListener);
        checkBoxItem.setOnClickListener(clickListener);

        doCleanView = (RelativeLayout) findViewById(R.id.view_do_clean_big_file);
        doCleanView.setVisibility(View.GONE);

        cleanDoneAnimation = (LottieAnimationView) findViewById(R.id.animation_clean_junk_done);
        cleanDoneBackground = (ImageView) findViewById(R.id.bg_clean_file_done);
        cleanDoneInfo = (TextView) findViewById(R.id.tv_clean_junk_done_info);

        moreCleanerButton = (LinearLayout) findViewById(R.id.btn_results_more_cleaner);
        View btn_results_clean = (RelativeLayout) findViewById(R.id.btn_results_clean);
        viewNativeAds = findViewById(R.id.view_native_ads);

        cleanDoneAnimation.setVisibility(View.GONE);
        cleanDoneBackground.setVisibility(View.GONE);
        cleanDoneInfo.setVisibility(View.GONE);
        moreCleanerButton.setVisibility(View.GONE);
        viewNativeAds.setVisibility(View.GONE);

        // Gắn sự kiện cho các nút kết quả
        moreCleanerButton.setOnClickListener(clickListener);
        btn_results_clean.setOnClickListener(clickListener);

        percentImage = (TextView) findViewById(R.id.tv_percent_image);
        percentVideo = (TextView) findViewById(R.id.tv_percent_video);
        percentAudio = (TextView) findViewById(R.id.tv_percent_audio);
        percentDocument = (TextView) findViewById(R.id.tv_percent_document);
        percentBigFile = (TextView) findViewById(R.id.tv_percent_big_file);
        percentApp = (TextView) findViewById(R.id.tv_percent_app);
        percentOther = (TextView) findViewById(R.id.tv_percent_other);
        percentFree = (TextView) findViewById(R.id.tv_percent_free);

        imageSize = (TextView) findViewById(R.id.tv_image_size);
        mediaFilesSize = (TextView) findViewById(R.id.tv_media_files_size);
        audioSize = (TextView) findViewById(R.id.tv_audio_size);
        documentsSize = (TextView) findViewById(R.id.tv_documents_size);
        bigFileSize = (TextView) findViewById(R.id.tv_big_file_size);
        appManageSize = (TextView) findViewById(R.id.tv_app_manage_size);
        noFilesFoundView = findViewById(R.id.img_no_files_found);
        thumbView1 = (RoundImageView) findViewById(R.id.img_thumb_view_1);
        thumbView2 = (RoundImageView) findViewById(R.id.img_thumb_view_2);
        thumbView3 = (RoundImageView) findViewById(R.id.img_thumb_view_3);
        thumbView4 = (RoundImageView) findViewById(R.id.img_thumb_view_4);
        overlayThumbView4 = (FrameLayout) findViewById(R.id.view_overlay_thumb_view_4);
        moreImageCount = (TextView) findViewById(R.id.tv_more_image_count);
        otherTypeView = (View) findViewById(R.id.id_view_type_other);
        otherTypeView.setVisibility(View.GONE);
        // sort toolbar buttons
        sortBySizeButton = (FrameLayout) findViewById(R.id.btn_sort_by_size);
        sortByAlphaButton = (FrameLayout) findViewById(R.id.btn_sort_by_alpha);
        sortByTimeButton = (FrameLayout) findViewById(R.id.btn_sort_by_time);
        sortBySizeIcon = (ImageView) findViewById(R.id.img_sort_by_size);
        sortByAlphaIcon = (ImageView) findViewById(R.id.img_sort_by_alpha);
        sortByTimeIcon = (ImageView) findViewById(R.id.img_sort_by_time);
        sortBySizeButton.setOnClickListener(clickListener);
        sortByAlphaButton.setOnClickListener(clickListener);
        sortByTimeButton.setOnClickListener(clickListener);
        // default sort mode = size
        updateSortButtons();

        DeviceUtils.applyStatusBarColor(getWindow(),getApplicationContext(),findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_app_bg));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // set navigation bar color
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        ((ImageView)findViewById(R.id.img_image)).setColorFilter(getResources().getColor(R.color.color_icon));
        ((ImageView)findViewById(R.id.img_video)).setColorFilter(getResources().getColor(R.color.color_icon));
        ((ImageView)findViewById(R.id.img_audio)).setColorFilter(getResources().getColor(R.color.color_icon));
        ((ImageView)findViewById(R.id.img_document)).setColorFilter(getResources().getColor(R.color.color_icon));
        ((ImageView)findViewById(R.id.img_big_files)).setColorFilter(getResources().getColor(R.color.color_icon));
        ((ImageView)findViewById(R.id.img_app_manage)).setColorFilter(getResources().getColor(R.color.color_icon));


        try {
            // An SDK that is already initialized lets the interstitial load now; otherwise
            // initialization starts with sdkInitListener. If the check throws, the interstitial
            // load is still attempted.
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i(logTag, "MAXSdk isSdkInitialized");
                loadInterstitialAd();
            } else {
                Log.i(logTag, "MAXSdk initMAXSdk Start");
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, sdkInitListener);
            }
        } catch (Exception e) {
            Log.i(logTag, "MAXSdk initMAXSdk Exception = " + e.getLocalizedMessage());
            loadInterstitialAd();
        }

        // Khởi tạo biểu đồ bộ nhớ
        storageChart.setUsePercentValues(true);
        storageChart.getDescription().setEnabled(false);
        storageChart.setExtraOffsets(0, 0, 0, 0);

        storageChart.setDragDecelerationFrictionCoef(0.95f);

        storageChart.setDrawHoleEnabled(true);
        storageChart.setHoleColor(getResources().getColor(R.color.color_app_bg));

        storageChart.setTransparentCircleColor(getResources().getColor(R.color.color_app_bg));
        storageChart.setTransparentCircleAlpha(110);

        // The 70% hole with a matching transparent circle turns the pie into a ring; the -90
        // degree rotation starts the first slice at the top.
        storageChart.setHoleRadius(70f);
        storageChart.setTransparentCircleRadius(70f);

        storageChart.setDrawCenterText(false);

        storageChart.setDrawEntryLabels(false);

        storageChart.setRotationAngle(-90f);
        // tắt xoay
        storageChart.setRotationEnabled(false);
        // bật chạm làm nổi bật
        storageChart.setHighlightPerTapEnabled(true);

        // thiết lập trình nghe valueselected
        storageChart.setOnChartValueSelectedListener(this);

        // Chú thích biểu đồ (đã tắt)
        Legend l = storageChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        // Needs chartInfo and chartInfoUnit, which are assigned above.
        loadStorageInfo();

        new Handler().postDelayed(new FileManageTaskRunnable(this), 100);
    }

    @Override
    public void onBackPressed() 
    {
        // Any press during the fade-out or while busy is dropped.
        if (closingAnimating || busy) 
        {
            return;
        }
        closingAnimating = true;
        // With neither the list overlay nor the clean view showing, back either leaves the
        // activity or, while exit is not allowed, opens the cancel-progress dialog.
        if (view_clean_big_file_layout.getVisibility() != View.VISIBLE && doCleanView.getVisibility() != View.VISIBLE) {
            closingAnimating = false;
            if(exitAllowed)
            {
                super.onBackPressed();
            }
            else
            {
                permissionHelper.showCancelProgressDialog();
            }
            return;
        }
        // reset selection
        selectedSize = 0f;
        selectedCount = 0;
        listSize = 0;
        view_clean_big_file_layout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs the reset at most once per fade and skips it when the flag has already been
                // cleared.
                if (!closingAnimating) return; // ngăn hành động đang diễn ra
                closingAnimating = false;
                noFilesFoundView.setVisibility(View.GONE);
                doCleanView.setVisibility(View.GONE);
                view_clean_big_file_layout.clearAnimation();
                view_clean_big_file_layout.setVisibility(View.GONE);
                // đặt lại bộ chuyển đổi
                recyclerView.setAdapter(null);
                fileAdapter = null;
                // Ẩn và đặt lại màn hình kết quả dọn dẹp
                cleanDoneBackground.clearAnimation();
                cleanDoneInfo.clearAnimation();
                moreCleanerButton.clearAnimation();
                viewNativeAds.clearAnimation();
                cleanDoneAnimation.setVisibility(View.GONE);
                cleanDoneBackground.setVisibility(View.GONE);
                cleanDoneInfo.setVisibility(View.GONE);
                moreCleanerButton.setVisibility(View.GONE);
                viewNativeAds.setVisibility(View.GONE);
                // đặt lại lựa chọn
                selectedSize = 0L;
                selectedCount = 0;
                cleanText.setText(R.string.pc_clean);
                cleanButton.setBackgroundResource(R.drawable.btn_dim_blue);
                checkBoxItem.setVisibility(View.GONE);
                checkBoxImage.setImageResource(R.drawable.ic_uncheck);
                // After the cleaner the cached lists and totals may be out of date, so everything
                // is cleared, the size labels are set to zero, the scan is restarted and sorting
                // goes back to ascending size.
                if (returningFromCleaner) 
                {
                    // Reset scan state to force rescan when returning from cleaner
                    returningFromCleaner = false;
                    scanFinished = false;

                    // Reset scan manager and file lists to clear cached results
                    if (scanManager != null) {
                        scanManager.reset();
                    }
                    scanManager = null;

                    // Clear file lists from memory
                    if (images != null) {
                        images.clear();
                    }
                    if (media != null) {
                        media.clear();
                    }
                    if (audio != null) {
                        audio.clear();
                    }
                    if (documents != null) {
                        documents.clear();
                    }
                    if (bigFiles != null) {
                        bigFiles.clear();
                    }

                    // Reset sizes
                    imageBytes = 0L;
                    videoBytes = 0L;
                    audioBytes = 0L;
                    documentBytes = 0L;
                    bigFileBytes = 0L;
                    appBytes = 0L;
                    otherBytes = 0L;

                    // Clear thumbnail views
                    thumbView1.setImageDrawable(null);
                    thumbView2.setImageDrawable(null);
                    thumbView3.setImageDrawable(null);
                    thumbView4.setImageDrawable(null);
                    moreImageCount.setVisibility(View.GONE);

                    imageSize.setText(NumberFormatter.formatMetricLocalized(imageBytes));
                    mediaFilesSize.setText(NumberFormatter.formatMetricLocalized(videoBytes));
                    audioSize.setText(NumberFormatter.formatMetricLocalized(audioBytes));
                    documentsSize.setText(NumberFormatter.formatMetricLocalized(documentBytes));
                    bigFileSize.setText(NumberFormatter.formatMetricLocalized(bigFileBytes));
                    appManageSize.setText(NumberFormatter.formatMetricLocalized(appBytes));

                    // Trigger full rescan animation instead of just updating the existing data
                    beginScanAnimation();
                    sortMode = 0;
                    sizeAscending = true;
                    alphaAscending = true;
                    timeAscending = true;
                    updateSortButtons();
                } else 
                {

                    // Without a cleaner visit the chart and labels are rebuilt from the current
                    // totals, and the selection flags of the list that was open are cleared to
                    // match the zeroed counters.
                    updatePercentTexts();
                    updatePieChart();
                    // đặt lại danh sách chọn
                    switch (currentType) {
                        case 0: {
                            for (FileItem item : images) {
                                item.selected = false;
                            }
                        }
                        break;
                        case 1: {
                            for (FileItem item : media) {
                                item.selected = false;
                            }
                        }
                        break;
                        case 2: {
                            for (FileItem item : audio) {
                                item.selected = false;
                            }
                        }
                        break;
                        case 3: {
                            for (FileItem item : documents) {
                                item.selected = false;
                            }
                        }
                        break;
                        case 4: {
                            for (FileItem item : bigFiles) {
                                item.selected = false;
                            }
                        }
                        break;
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        view_clean_big_file_layout.setVisibility(View.GONE);
        // The overlay is hidden before the fade starts; the fade's end listener does the rest of
        // the reset.
        view_clean_big_file_layout.startAnimation(animation);
    }

    /**
     * Stops the scanner and empties all five lists when the activity is destroyed, then asks the
     * runtime for a garbage collection.
     */
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        if(scanManager != null) {
            scanManager.reset();
        }
        scanManager = null;
        if (images != null) 
        {
            images.clear();
        }
        if (media != null) 
        {
            media.clear();
        }
        if (audio != null) 
        {
            audio.clear();
        }
        if (documents != null) 
        {
            documents.clear();
        }
        if (bigFiles != null) 
        {
            bigFiles.clear();
        }
        Runtime.getRuntime().gc();
    }

    @Override
    public void onStart() 
    {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes the ad refresh that the close listener deferred on the app manager path.
        if (showAdOnResume) {
            showAdOnResume = false;
            if (interstitialAd != null) {
                interstitialAd.refreshAds();
            }
        }

        // quay lại từ trình quản lý ứng dụng: tính lại dung lượng ứng dụng
        if (returningFromAppManager) {
            returningFromAppManager = false;
            pendingSizeScan = false;
            pendingAppScan = false;
            appBytes = 0L;
            appManageSize.setText(NumberFormatter.formatMetricLocalized(appBytes));
            SystemAppSizeTask cleaner = new SystemAppSizeTask();
            cleaner.listener = new DataTasksAdOrAppSizeCallbacks(this);
            cleaner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
            // user apps
            UserAppSizeTask cleanerCallback = new UserAppSizeTask();
            cleanerCallback.listener = new CallbackDispatcher(this);
            cleanerCallback.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (permissionHelper != null) {
            permissionHelper.adjustLayoutForOrientation();
        }
    }
}
