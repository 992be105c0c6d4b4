/*
 * Vibrates the device for 300 ms at the start of every 600 ms cycle, giving 300 ms of vibration
 * and 300 ms of rest, until the static vibrateRunning flag becomes false.
 */
package tasks;

import android.os.Vibrator;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

public final class VibrateThread extends Thread {

    public final SmartChargingService service;

    public VibrateThread(SmartChargingService smartChargingService) {
        this.service = smartChargingService;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                // The flag is read once per cycle, so stopping can take up to 600 ms. An exception
                // such as an interrupt also ends the thread.
                if (!SmartChargingService.vibrateRunning) {
                    return;
                }
                ((Vibrator) this.service.getApplication().getApplicationContext().getSystemService("vibrator")).vibrate(300L);
                Thread.sleep(600L);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
