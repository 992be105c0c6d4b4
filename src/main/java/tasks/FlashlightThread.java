/*
 * Blinks the camera flash in a repeating pattern for as long as the service's antiTheftRunning
 * flag stays true, then frees the shared static camera. Below API 23 it first opens that camera
 * and starts a preview if none is open. The service's turnOnFlash and turnOffFlash do the
 * switching. Any exception, including an interrupt during a sleep, ends the thread and is only
 * printed.
 */
package tasks;

import android.hardware.Camera;
import android.os.Build;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

import java.io.IOException;

public final class FlashlightThread extends Thread {
    public final SmartChargingService service;

    public FlashlightThread(SmartChargingService smartChargingService) {
        this.service = smartChargingService;
    }

    @Override  // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            // Before API 23 the flash needs an open camera with a running preview
            if (Build.VERSION.SDK_INT < 23 && SmartChargingService.camera == null) {
                SmartChargingService.camera = Camera.open();
                try {
                    SmartChargingService.camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SmartChargingService.camera.startPreview();
            }

            // Three short blinks followed by a long pause
            while (this.service.antiTheftRunning) {
                this.service.turnOnFlash();
                Thread.sleep(this.service.blinkPeriod);
                this.service.turnOffFlash();
                Thread.sleep(this.service.blinkPeriod);
                this.service.turnOnFlash();
                Thread.sleep(this.service.blinkPeriod);
                this.service.turnOffFlash();
                Thread.sleep(this.service.blinkPeriod);
                this.service.turnOnFlash();
                Thread.sleep(this.service.blinkPeriod);
                this.service.turnOffFlash();
                Thread.sleep((this.service.blinkPeriod) * 15);
            }

            // Cleanup tests the static field rather than the API level, so any camera held there
            // is stopped, released and cleared. An exception thrown earlier skips this step.
            Camera camera = SmartChargingService.camera;
            if (camera != null) {
                camera.stopPreview();
                SmartChargingService.camera.release();
                SmartChargingService.camera = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
