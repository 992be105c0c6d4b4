/*
 * Builds a Meta native ad card inside a NativeAdsView once the ad loads, and reports failure back
 * to the view. A successful load shows the ad container, hides any placeholder, inflates the card,
 * fills its texts from adsView.nativeAd rather than the callback argument, adds the AdChoices view
 * and registers the interaction views. A load error, or any exception while building the card,
 * goes to NativeAdsView.onMetaAdsFailed.
 */
package app.ads2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import java.util.ArrayList;

/**
 * Encapsulates Meta native ad callbacks for NativeAdsView.
 */
public final class MetaNativeAdListener implements NativeAdListener {

    public final NativeAdsView adsView;

    public MetaNativeAdListener(NativeAdsView view) {
        this.adsView = view;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Takes no action beyond reading the static flag and the presenter into locals.
        int flag = NativeAdsView.adsFlag;
        ExitDialogPresenter presenter = adsView.presenter;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            Log.i(adsView.logTag, "loadMetaNativeAds: onAdLoaded");
            ExitDialogPresenter presenter = adsView.presenter;
            adsView.nativeAdLayout.setVisibility(View.VISIBLE);
            if (adsView.placeholderView != null) {
                adsView.placeholderView.setVisibility(View.GONE);
            }
            // The card is inflated without attaching and then added explicitly; earlier children
            // of nativeAdLayout are not removed, so each load adds another card.
            RelativeLayout adRoot = (RelativeLayout) LayoutInflater.from(adsView.context)
                    .inflate(R.layout.native_ads_meta_card, adsView.nativeAdLayout, false);
            adsView.nativeAdLayout.addView(adRoot);

            MediaView nativeAdIcon = (MediaView) adRoot.findViewById(R.id.native_ad_icon);
            TextView title = (TextView) adRoot.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adRoot.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adRoot.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adRoot.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) adRoot.findViewById(R.id.native_ad_call_to_action);
            TextView sponsoredLabel = (TextView) adRoot.findViewById(R.id.native_ad_sponsored_label);

            title.setText(adsView.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(adsView.nativeAd.getAdSocialContext());
            nativeAdBody.setText(adsView.nativeAd.getAdBodyText());
            nativeAdCallToAction.setText(adsView.nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the card layout when there is
            // no call to action.
            nativeAdCallToAction.setVisibility(adsView.nativeAd.hasCallToAction()
                    ? View.VISIBLE
                    : View.INVISIBLE);
            sponsoredLabel.setText(adsView.nativeAd.getSponsoredTranslation());

            RelativeLayout adChoicesContainer = (RelativeLayout) adRoot.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(adsView.context, adsView.nativeAd, adsView.nativeAdLayout);
            // Emptying the container first leaves exactly one AdOptionsView in it.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Only the title and the button take clicks; the media and icon views are passed to
            // registerViewForInteraction separately.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(title);
            clickableViews.add(nativeAdCallToAction);
            adsView.nativeAd.registerViewForInteraction(adsView.nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
        } catch (Exception e) {
            // A half-built card is hidden before the failure is reported to the view.
            if (adsView.nativeAdLayout.getVisibility() == View.VISIBLE) {
                adsView.nativeAdLayout.setVisibility(View.GONE);
            }
            NativeAdsView.onMetaAdsFailed(adsView);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Load errors take the same failure path as exceptions in onAdLoaded, without hiding the
        // container.
        Log.i(adsView.logTag, "loadMetaNativeAds: onError = " + adError.getErrorMessage());
        NativeAdsView.onMetaAdsFailed(adsView);
    }

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onMediaDownloaded(Ad ad) {}
}
