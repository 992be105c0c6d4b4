/*
 * Two-purpose callback with one Object target that each method casts. A size result writes the
 * formatted byte count into the device screen's video text. A visibility change stores the by-size
 * flag on the apps fragment and rebuilds the list.
 */
package com.applovin.exoplayer2.h;

import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;

import app.ads3.NumberFormatter;
import app.detail.AppsManagerFragment;
import app.detail.VisibilityListener;
import app.size.SizeCallback;

/**
 * The device screen's video-size result (its ApkSizeTask sums videos), and the app manager's sort button for its installed-apps
 * tab (true: by size, false: by name).
 */
public final class VideoSizeOrSortCallbacks implements SizeCallback, VisibilityListener {
    public final Object target;

    public VideoSizeOrSortCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onSizeResult(long size) {
        ActivityDeviceInformation activity = (ActivityDeviceInformation) target;
        activity.videoSizeText.setText(NumberFormatter.formatMetricLocalized(size));
    }

    @Override
    public void onVisibilityChanged(boolean bySize) {
        AppsManagerFragment fragment = (AppsManagerFragment) target;
        // updateList is static and reads the fragment it is given, so the flag must be set before
        // the call.
        fragment.sortReversed = bySize;
        AppsManagerFragment.updateList(fragment);
    }
}
