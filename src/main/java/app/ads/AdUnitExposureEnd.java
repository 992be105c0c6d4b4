/*
 * Ends one exposure of an ad unit on an ExposureTracker, counting exposures per unit id. Each run
 * lowers the unit's count in adUnitExposureCounts. Only when the count reaches zero is the unit's
 * duration logged, using adUnitExposureStartTimes. Only when no units remain is the whole ad
 * exposure logged from adExposureStartTime, which is then reset to 0. Unknown ids and missing
 * start times go to the error log instead of being logged as exposures.
 */
package app.ads;

import app.common.Preconditions;

public final class AdUnitExposureEnd implements Runnable {
    public final ExposureTracker tracker;
    public final String adUnitId;
    /**
     * End time of the exposure; each logged duration is this minus a stored start time.
     */
    public final long timestamp;

    public AdUnitExposureEnd(ExposureTracker exposureTracker, String adUnitId, long timestamp) {
        this.tracker = exposureTracker;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        long firstExposureTime;
        ExposureTracker exposureTracker = this.tracker;
        String adUnitId = this.adUnitId;
        long endTime = this.timestamp;
        exposureTracker.verifyState();
        Preconditions.checkNotEmpty(adUnitId);
        Integer count = exposureTracker.adUnitExposureCounts.get(adUnitId);
        if (count != null) {
            // Params are read once, so the unit log and the overall ad log both use the same
            // params.
            EventParams params = exposureTracker.service.getParamsProvider().getCurrentParams(false);
            int remaining = count.intValue() - 1;
            // Example: a count of 2 is stored back as 1 and nothing is logged. A count of 1 ends
            // the unit; with a start of 1000 and an end of 4000 it logs 3000.
            if (remaining == 0) {
                exposureTracker.adUnitExposureCounts.remove(adUnitId);
                Long startTime = exposureTracker.adUnitExposureStartTimes.get(adUnitId);
                if (startTime == null) {
                    exposureTracker.service.getLog().errorLog.log("First ad unit exposure time was never set");
                } else {
                    long longValue = startTime.longValue();
                    exposureTracker.adUnitExposureStartTimes.remove(adUnitId);
                    exposureTracker.logAdUnitExposure(adUnitId, endTime - longValue, params);
                }
                if (exposureTracker.adUnitExposureCounts.isEmpty()) {
                    firstExposureTime = exposureTracker.adExposureStartTime;
                    // 0 marks an unset overall start, which is the same value the reset below
                    // writes back.
                    if (firstExposureTime == 0) {
                        exposureTracker.service.getLog().errorLog.log("First ad exposure time was never set");
                    } else {
                        exposureTracker.logAdExposure(endTime - firstExposureTime, params);
                        exposureTracker.adExposureStartTime = 0L;
                    }
                }
            } else {
                exposureTracker.adUnitExposureCounts.put(adUnitId, Integer.valueOf(remaining));
            }
        } else {
            exposureTracker.service.getLog().errorLog.logWithValue(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
        }
    }
}
