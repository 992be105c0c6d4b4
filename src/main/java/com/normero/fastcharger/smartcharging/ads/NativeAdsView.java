/*
 * Custom FrameLayout that stacks four children and drives a Meta native ad through them: the ad
 * container, a Meta NativeAdLayout, a placeholder text and a fallback frame. loadAd records the
 * placement and options, then either hides the card when ads are unavailable or releases any
 * previous ad and starts a new request with a MetaNativeAdListener. onMetaAdsFailed and the AdMob
 * loaded callback then set which children are visible. refreshAd replays the last loadAd
 * arguments, and destroy releases the ad and drops the presenter.
 */
package com.normero.fastcharger.smartcharging.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.normero.fastcharger.smartcharging.R;

import app.ads.AdAvailability;
import app.ads2.ExitDialogPresenter;
import app.ads2.MetaNativeAdListener;
import app.dialog.ExitDialogHolder;

/**
 * A card that loads a native ad (Meta) into itself. When no ad comes it shows its fallback, if the
 * caller asked for one, or hides, and tells its presenter.
 */
public class NativeAdsView extends FrameLayout {
    /** Last network that filled a card: 0 none, 1 AdMob, 2 Meta, 3 AppLovin. */
    public static int adsFlag = 0;
    /**
     * The AdMob loaded callback reads this field to get the layout inflater.
     */
    public final Context context;
    public String logTag = "SC_NativeAds";
    public ExitDialogPresenter presenter;
    public NativeAd nativeAd;
    public final FrameLayout adContainer;
    public final NativeAdLayout nativeAdLayout;
    public final View adLayout;
    public final View placeholderView;
    public final View fallbackView;
    public View mrecView, mrecHeaderView, mrecFooterView, mrecContainer;
    public boolean showFallback;
    private String lastPlacement = "";
    private boolean lastShowPlaceholder;

    public NativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        adContainer = new FrameLayout(context);
        nativeAdLayout = new NativeAdLayout(context, null);
        // adLayout is the same object as adContainer, so hiding either hides both.
        adLayout = adContainer;
        TextView placeholder = new TextView(context);
        placeholder.setText(R.string.app_name);
        placeholderView = placeholder;
        fallbackView = new FrameLayout(context);
        addView(adContainer);
        addView(nativeAdLayout);
        addView(placeholderView);
        addView(fallbackView);
        // Only the ad container starts visible; the other three children wait for loadAd or a
        // failure to change them.
        nativeAdLayout.setVisibility(GONE);
        fallbackView.setVisibility(GONE);
        placeholderView.setVisibility(GONE);
    }

    public final void setNativeAdViewCallback(ExitDialogHolder holder) {
        presenter = holder;
    }

    /** Loads an ad for the placement; showPlaceholder keeps a placeholder up while it loads. */
    public final void loadAd(String placement, boolean showFallback, boolean showPlaceholder) {
        lastPlacement = placement;
        lastShowPlaceholder = showPlaceholder;
        this.showFallback = showFallback;
        logTag = "SC_NativeAds_" + placement;
        // When ads are unavailable, only the whole card is hidden. The arguments above are still
        // recorded, so refreshAd retries with them.
        if (!AdAvailability.isAvailable(context)) {
            hide();
            return;
        }
        setVisibility(VISIBLE);
        placeholderView.setVisibility(showPlaceholder ? VISIBLE : GONE);
        // Any earlier ad is destroyed and its views cleared before the new request, so the card
        // holds at most one Meta ad.
        release();
        // The unit id is built per placement by appending the placement name to a fixed prefix.
        nativeAd = new NativeAd(context, "YOUR_META_NATIVE_ID_" + placement);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new MetaNativeAdListener(this)).build());
    }

    public static void onMetaAdsFailed(NativeAdsView view) {
        // A failure hides the placeholder and the ad container. With showFallback false, the whole
        // card goes instead of showing the fallback.
        view.placeholderView.setVisibility(GONE);
        view.adContainer.setVisibility(GONE);
        if (view.showFallback) {
            view.fallbackView.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
        // The cast assumes the presenter came from setNativeAdViewCallback, which always stores an
        // ExitDialogHolder. The null check skips this step after destroy.
        if (view.presenter != null) {
            ((ExitDialogHolder) view.presenter).dialog.showAnimationPanel();
        }
    }

    /** Fills an AdMob native ad view with its ad. */
    public static void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd ad, NativeAdView view) {
        view.setNativeAd(ad);
    }

    /** Loads a new ad for the last placement. */
    public final void refreshAd() {
        // showFallback is read from the field, which loadAd last set, so a refresh keeps the
        // previous fallback choice.
        loadAd(lastPlacement, showFallback, lastShowPlaceholder);
    }

    /** Drops the loaded ad. */
    public final void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adContainer.removeAllViews();
    }

    public final void hide() {
        setVisibility(GONE);
    }

    /** Drops the ad when the screen goes away. */
    public final void destroy() {
        release();
        // Clearing the presenter means a failure callback that arrives later no longer reaches the
        // dialog.
        presenter = null;
    }
}
