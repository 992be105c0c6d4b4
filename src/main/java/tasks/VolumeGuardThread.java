/*
 * While the static guardRunning flag is true, checks every 300 ms that the music stream's volume
 * matches the percentage stored under COLUMN_ANTI_THEFT_SETTING_SOUND, and resets it whenever it
 * differs.
 */
package tasks;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

public final class VolumeGuardThread extends Thread {
    public final SmartChargingService service;

    public VolumeGuardThread(SmartChargingService smartChargingService) {
        this.service = smartChargingService;
    }

    @Override
    public final void run() {
        try {
            // Keeps the music stream at the configured anti-theft volume while the alarm is active
            while (SmartChargingService.guardRunning) {
                // Example: with a maximum of 15 and a setting of 60, the level is 15 * 0.6 = 9.
                // The int cast truncates, so a setting of 50 gives 7.5, which becomes 7.
                int newLevelCalculated = (int) (((float) this.service.audioManager.getStreamMaxVolume(3)) * (this.service.settingsStore.getInt("COLUMN_ANTI_THEFT_SETTING_SOUND") / 100.0f));
                if (newLevelCalculated != this.service.audioManager.getStreamVolume(3)) {
                    // The volume is written only when it differs, so most polls make no set call.
                    // Flag 0 shows no volume UI.
                    this.service.audioManager.setStreamVolume(3, newLevelCalculated, 0);
                }
                Thread.sleep(300);
            }
        }

        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
