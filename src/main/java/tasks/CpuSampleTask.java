/*
 * A Runnable that appends one sample to each of two series kept on SmartChargingService. The first
 * sample is a CPU use figure, computed from a fresh snapshot against the service's cpuSnapshot.
 * The second is the temperature fixed when the task was built. Each empty series is padded first,
 * and a trim task for each series is started on the thread pool just before its append. Everything
 * is wrapped so that no exception leaves run.
 */
package tasks;

import android.os.AsyncTask;

import app.charging.data.CpuTemperatureTrimTask;
import app.charging.data.SeriesTrimTask;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

import java.util.ArrayList;

import app.ads.CpuInfoReader;

/**
 * Records one sample: the estimated CPU use goes into cpuUsageLog and the given CPU temperature
 * into cpuTemperatureLog.
 */
public final class CpuSampleTask implements Runnable {

    /**
     * Captured at construction, so the logged value is the reading from when the task was made,
     * not from when it runs.
     */
    public final float temperature;
    public final SmartChargingService service;

    public CpuSampleTask(SmartChargingService smartChargingService, float f) {
        this.service = smartChargingService;
        this.temperature = f;
    }

    @Override
    public final void run() {
        SmartChargingService smartChargingService = this.service;
        float temperature = this.temperature;

        try {
            // If either series is null, the whole sample is skipped.
            if (smartChargingService.cpuUsageLog == null || smartChargingService.cpuTemperatureLog == null) {
                return;
            }

            String snapshot = CpuInfoReader.readCpuSnapshot();
            // Compares the stored cpuSnapshot with the snapshot just read; a negative result is
            // handled below.
            float usage = CpuInfoReader.computeCpuUsage(smartChargingService.cpuSnapshot, snapshot);

            // A negative estimate falls back to the default estimate.
            if (usage < 0.0f) {
                usage = CpuInfoReader.estimateCpuUsage();
            }
            
            ArrayList<Double> usageSamples = smartChargingService.cpuUsageLog.getValues();
            
            // Pad an empty series with zero samples
            if (usageSamples.size() == 0) {
                // An empty series is first filled with 35 zeros, so the first real sample follows
                // 35 zero samples.
                for (int i = 0; i < 35; i++) {
                    smartChargingService.cpuUsageLog.add(0.0f);
                }
                
                usageSamples.clear();
            }
            
            ArrayList<Double> temperatureSamples = smartChargingService.cpuTemperatureLog.getValues();

            // The temperature series is padded by its own size test. So a usage series of 40
            // values with an empty temperature series pads only the temperature series.
            if (temperatureSamples.size() == 0) {
                for (int i = 0; i < 35; i++) {
                    smartChargingService.cpuTemperatureLog.add(0.0f);
                }
                
                temperatureSamples.clear();
            }
            
            // The trim task runs on the thread pool before the new value is appended, and the
            // append below does not wait for it.
            SeriesTrimTask seriesTrimTask = new SeriesTrimTask(smartChargingService.cpuUsageLog);
            seriesTrimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            
            smartChargingService.cpuUsageLog.add((double) usage);
            // Same order as for usage: the trim task is started, and the append then runs without
            // waiting for it.
            CpuTemperatureTrimTask cpuTemperatureTrimTask = new CpuTemperatureTrimTask(smartChargingService.cpuTemperatureLog);
            cpuTemperatureTrimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            
            smartChargingService.cpuTemperatureLog.add((double) temperature);
        }

        catch (Exception exception) {
            // A failure drops only this sample. It is printed and not rethrown.
            exception.printStackTrace();
        }
    }
}
