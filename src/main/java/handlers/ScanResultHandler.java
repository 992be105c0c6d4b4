/*
 * Receives the file scanner's finished results and copies every list and byte total into fields of
 * ActivityFileManage. It then has the activity refresh its storage figures and percent texts, and
 * fades out the search animation. The activity's scanFinished flag makes this a one-time step.
 */
package handlers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import java.util.ArrayList;

import app.filemanage.callback.ZoomInAnimationListener;
import app.filemanage.model.FileItem;
import app.filescan.FileScanner;

/** Takes the file scan's results into the file manager: its lists, sizes and the storage chart. */
public final class ScanResultHandler implements FileScanner.ScanListener {
    public final ActivityFileManage activity;

    public ScanResultHandler(ActivityFileManage activity) {
        this.activity = activity;
    }

    public void onScanFinished(ArrayList<FileItem> images, long imageBytes, ArrayList<FileItem> videos, long videoBytes,
                               ArrayList<FileItem> audio, long audioBytes, ArrayList<FileItem> documents, long documentBytes,
                               ArrayList<FileItem> bigFiles, long bigFileBytes, long appBytes) {
        // Once the flag is set, later results are ignored, so only the first finished scan fills
        // the activity.
        if (activity.scanFinished) return;
        activity.images = images;
        activity.imageBytes = imageBytes;
        // Videos are stored in the activity's media field.
        activity.media = videos;
        activity.videoBytes = videoBytes;
        activity.audio = audio;
        activity.audioBytes = audioBytes;
        activity.documents = documents;
        activity.documentBytes = documentBytes;
        activity.bigFiles = bigFiles;
        activity.bigFileBytes = bigFileBytes;
        activity.appBytes = appBytes;
        // Set only after every value is in place, and before the refresh calls.
        activity.scanFinished = true;
        activity.loadStorageInfo();
        activity.updatePercentTexts();
        Animation fade = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_fade_out_300);
        fade.setAnimationListener(new ZoomInAnimationListener(activity));
        // Hidden first so the view stays hidden when the fade ends. A parent still draws a child
        // while an animation runs on it, so the fade is still seen.
        activity.searchAnimation.setVisibility(View.INVISIBLE);
        activity.searchAnimation.startAnimation(fade);
    }
}
