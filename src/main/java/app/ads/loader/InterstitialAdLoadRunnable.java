/*
 * Loads one interstitial ad and, when the load succeeds, stores the loader in the owning
 * ScarAdHandler's loadedAds under the request id, so a later lookup by that id finds the ready ad.
 */
package app.ads.loader;

import adhandlers.InterstitialAdHandler;
import admodel.AdLoadListener;
import admodel.AdRequest2;

public final class InterstitialAdLoadRunnable implements Runnable {
    public final AdRequest2 request;
    public final InterstitialAdHandler loader;
    public final ScarAdHandler handler;

    public InterstitialAdLoadRunnable(ScarAdHandler handler, InterstitialAdHandler loader, AdRequest2 request) {
        this.handler = handler;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        
        // Only onAdLoaded is overridden, so this runnable writes to loadedAds only after a
        // successful load.
        loader.load(new AdLoadListener() {
            
            @Override
            public void onAdLoaded() {
                
                handler.loadedAds.put(request.id, loader);
            }
        });
    }
}
