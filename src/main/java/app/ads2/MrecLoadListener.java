/*
 * Reacts to an AppLovin MREC load for a NativeAdsView. A received ad makes the MREC view and its
 * header and footer visible and hides any placeholder. A failure hides the whole MREC container
 * and, when the view has a presenter, asks its dialog to show the animation panel instead.
 */
package app.ads2;

import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import app.dialog.ExitDialogHolder;

/**
 * AppLovin MREC load callback for NativeAdsView.
 */
public final class MrecLoadListener implements AppLovinAdLoadListener {

    public final NativeAdsView adsView;

    public MrecLoadListener(NativeAdsView view) {
        this.adsView = view;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Log.i(adsView.logTag, "loadAppLovinMRECAds: adReceived");
        ExitDialogPresenter presenter = adsView.presenter;
        // Header and footer are shown together with mrecView, and only when mrecView exists.
        if (adsView.mrecView != null) {
            adsView.mrecView.setVisibility(View.VISIBLE);
            adsView.mrecHeaderView.setVisibility(View.VISIBLE);
            adsView.mrecFooterView.setVisibility(View.VISIBLE);
        }
        if (adsView.placeholderView != null) {
            adsView.placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void failedToReceiveAd(int i) {
        Log.i(adsView.logTag, "loadAppLovinMRECAds: failedToReceiveAd = " + i);
        if (adsView.mrecContainer != null) {
            adsView.mrecContainer.setVisibility(View.GONE);
        }
        ExitDialogPresenter presenter = adsView.presenter;
        // The presenter is cast to ExitDialogHolder, so it must be one here.
        if (presenter != null) {
            ((ExitDialogHolder) presenter).dialog.showAnimationPanel();
        }
    }
}
