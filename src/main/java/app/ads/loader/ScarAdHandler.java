/*
 * Starts rewarded and interstitial ad loads. Each load method builds a handler from the context,
 * the request, the session context and the AdStore entry kept under the request id, then posts a
 * load runnable to TaskRunner. That runnable later puts the handler into loadedAds when the load
 * succeeds. The AdStoreFactory assigned in the constructor is built around the same store instance
 * that the load methods read entries from.
 */
package app.ads.loader;

import android.content.Context;

import adbase.AdSessionContext;
import adbase.ScarBaseHandler;
import adhandlers.InterstitialAdHandler;
import adhandlers.RewardedAdHandler;
import admodel.AdRequest2;
import adstore.AdEntry;
import adstore.AdStore;
import adstore.AdStoreFactory;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.ads.TaskRunner;

public final class ScarAdHandler extends ScarBaseHandler {
    public AdStore store;

    public ScarAdHandler(AdSessionContext sessionContext) {
        super(sessionContext);
        // The store is created before storeFactory so that the factory and both load methods share
        // one AdStore.
        this.store = new AdStore();
        storeFactory = new AdStoreFactory(this.store);
    }

    @Override
    public void loadRewarded(Context context, AdRequest2 request, ScarRewardedAdHandler loader) {
        RewardedAdHandler rewardedAdHandler = new RewardedAdHandler(context, (AdEntry) store.entries.get(request.id), request, sessionContext);
        TaskRunner.post(new RewardedAdLoadRunnable(this, rewardedAdHandler, request));
    }

    @Override
    public void loadInterstitial(Context context, AdRequest2 request, ScarInterstitialAdHandler loader) {
        // Unlike the rewarded path, the caller's loader is passed on to the new handler here.
        InterstitialAdHandler interstitialAdHandler = new InterstitialAdHandler(context, (AdEntry) store.entries.get(request.id), request, sessionContext, loader);
        TaskRunner.post(new InterstitialAdLoadRunnable(this, interstitialAdHandler, request));
    }
}
