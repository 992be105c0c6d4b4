/*
 * Forwards each playback completion to SmartChargingService.replayFullAlarm with the same
 * MediaPlayer. This is the same service call that SeekCompleteListener makes when a seek finishes.
 */
package tasks;

import android.media.MediaPlayer;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

public final class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    public final SmartChargingService service;

    public PlaybackCompleteListener(SmartChargingService smartChargingService) {
        this.service = smartChargingService;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SmartChargingService smartChargingService = this.service;
        boolean antiTheftRunning = SmartChargingService.guardRunning;
        smartChargingService.replayFullAlarm(mediaPlayer);
    }
}
