/*
 * Three-purpose callback whose single target is cast differently in each method. As an
 * activity-result callback it restarts the device screen's data tasks. As an AdMob native-ad
 * listener it inflates the card layout, binds the ad and swaps it into a NativeAdsView. As a size
 * callback it adds each reported size to the file manager's app total and may refresh its storage
 * views.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import app.ads3.NumberFormatter;
import app.size.SizeCallback;

/**
 * The one field target is cast to a different type by each callback, so each instance serves
 * only the callback its target fits.
 */
public final class DataTasksAdOrAppSizeCallbacks implements ActivityResultCallback, NativeAd.OnNativeAdLoadedListener, SizeCallback {

    public final Object target;

    public DataTasksAdOrAppSizeCallbacks(Object target) {
        this.target = target;
    }


    @Override
    public void onActivityResult(Object result) {
        ActivityDeviceInformation activity = (ActivityDeviceInformation) target;
        ActivityResult activityResult = (ActivityResult) result;
        // The result is ignored; any return restarts the data tasks.
        activity.startDataTasks();
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The cast sits outside the try, so a target of the wrong type throws here instead of
        // reaching the fallback handling.
        NativeAdsView nativeAdsView = (NativeAdsView) target;

        try {
            // The card is inflated with a null parent, so its root layout params are not applied;
            // it is sized by the container it is added to.
            NativeAdView adView = (NativeAdView) ((LayoutInflater) nativeAdsView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.native_ads_admob_card, null);
            // The ad is bound to the view before the view is attached.
            NativeAdsView.populateNativeAdView(nativeAd, adView);
            // Old views are cleared first so the container holds at most one ad view.
            nativeAdsView.adContainer.removeAllViews();
            nativeAdsView.adContainer.addView(adView);
        } catch (Exception e) {
            // On any failure the container and layout are hidden only if the container was
            // visible; the fallback appears only when showFallback is set.
            if (nativeAdsView.adContainer.getVisibility() == View.VISIBLE) {
                nativeAdsView.adContainer.setVisibility(View.GONE);
                nativeAdsView.adLayout.setVisibility(View.GONE);
            }
            if (nativeAdsView.showFallback && nativeAdsView.fallbackView.getVisibility() != View.VISIBLE) {
                nativeAdsView.fallbackView.setVisibility(View.VISIBLE);
            }
            // The exception is swallowed after the views are adjusted, so a failed bind never
            // propagates back to the ad loader.
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeResult(long size) {
        // A target that is not an ActivityFileManage throws here, before any field is changed.
        ActivityFileManage obj = (ActivityFileManage) target;
        // pendingAppScan is set just before the check, so the refresh depends only on
        // pendingSizeScan.
        obj.pendingAppScan = true;
        // Sizes accumulate across callbacks: 100 then 250 gives 350, and the refresh repeats on
        // each later callback.
        obj.appBytes += size;
        obj.appManageSize.setText(NumberFormatter.formatMetricLocalized(obj.appBytes));
        // pendingSizeScan is never set in this callback, so the refresh runs only once other code
        // has already made it true.
        if (obj.pendingAppScan && obj.pendingSizeScan) {
            obj.loadStorageInfo();
            obj.updatePercentTexts();
            obj.updatePieChart();
        }
    }
}
