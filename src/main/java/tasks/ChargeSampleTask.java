package tasks;

import android.os.AsyncTask;

import app.charging.data.ChargeSeries;
import app.charging.data.ChargeStatsStore;
import app.charging.data.SeriesSyncTask;
import app.charging.data.SeriesTrimTask;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

import java.util.ArrayList;

import app.ads.BatteryEstimator;

/**
 * Records one sample: the estimated charge minutes go into etaSeries and the given battery level
 * goes into levelStats.
 */
public final class ChargeSampleTask implements Runnable {

    public final float level;
    public final SmartChargingService service;

    public ChargeSampleTask(SmartChargingService smartChargingService, float f) {
        this.service = smartChargingService;
        this.level = f;
    }

    @Override
    public final void run() {
        SmartChargingService smartChargingService = this.service;
        float level = this.level;
        boolean antiTheftRunning = SmartChargingService.guardRunning;
        
        smartChargingService.getClass();
        
        try {
            // If either series is null, the whole sample is skipped.
            if (smartChargingService.healthStore == null || smartChargingService.chargeStatsStore == null) {
                return;
            }

            String deviceName = BatteryEstimator.readCpuSnapshot();
            float minutes = BatteryEstimator.computeCpuUsage(smartChargingService.tipText, deviceName);

            // A negative estimate falls back to the default estimate.
            if (minutes < 0.0f) {
                minutes = BatteryEstimator.estimateCpuUsage();
            }
            
            ArrayList<Double> eta = smartChargingService.healthStore.getValues();
            
            // Pad an empty series with zero samples
            if (eta.size() == 0) {
                // An empty series is first filled with 35 zeros, so the first real sample follows
                // 35 zero samples.
                for (int i = 0; i < 35; i++) {
                    smartChargingService.healthStore.add(0.0f);
                }
                
                eta.clear();
            }
            
            ArrayList<Double> batt = smartChargingService.chargeStatsStore.getValues();

            if (batt.size() == 0) {
                for (int i = 0; i < 35; i++) {
                    smartChargingService.chargeStatsStore.add(0.0f);
                }
                
                batt.clear();
            }
            
            ChargeSeries chargeSeries = smartChargingService.healthStore;
            chargeSeries.getClass();
            
            // The trim task runs on the thread pool before the new value is appended, and the
            // append below does not wait for it.
            SeriesTrimTask seriesTrimTask = new SeriesTrimTask(chargeSeries);
            seriesTrimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            
            smartChargingService.healthStore.add((double) minutes);
            ChargeStatsStore chargeStatsStore = smartChargingService.chargeStatsStore;
            
            chargeStatsStore.getClass();
            
            SeriesSyncTask seriesSyncTask = new SeriesSyncTask(chargeStatsStore);
            seriesSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            
            smartChargingService.chargeStatsStore.add((double) level);
        }

        catch (Exception exception) {
            // A failure drops only this sample. It is printed and not rethrown.
            exception.printStackTrace();
        }
    }
}
