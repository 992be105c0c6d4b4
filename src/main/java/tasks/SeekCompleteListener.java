/*
 * Forwards each seek completion to SmartChargingService.replayFullAlarm with the same MediaPlayer,
 * the same call PlaybackCompleteListener makes when playback ends.
 */
package tasks;

import android.media.MediaPlayer;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final SmartChargingService service;

    public SeekCompleteListener(SmartChargingService smartChargingService) {
        this.service = smartChargingService;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        SmartChargingService smartChargingService = this.service;
        boolean antiTheftRunning = SmartChargingService.guardRunning;
        smartChargingService.replayFullAlarm(mediaPlayer);
    }
}
