/*
 * Loads one rewarded ad and, when the load succeeds, stores the loader in the owning
 * ScarAdHandler's loadedAds under the request id, so a later lookup by that id finds the ready ad.
 */
package app.ads.loader;

import adhandlers.RewardedAdHandler;
import admodel.AdLoadListener;
import admodel.AdRequest2;

public final class RewardedAdLoadRunnable implements Runnable {
    public final AdRequest2 request;
    public final RewardedAdHandler loader;
    public final ScarAdHandler handler;

    public RewardedAdLoadRunnable(ScarAdHandler handler, RewardedAdHandler loader, AdRequest2 request) {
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
