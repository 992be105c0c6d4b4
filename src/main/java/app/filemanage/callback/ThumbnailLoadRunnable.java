/*
 * Loads the first four entries of a file list as center-cropped Glide thumbnails into the
 * activity's four preview image views. Each image is resized to the given width and height.
 * Wrapping the loads in a Runnable lets the caller run them later, for example once those sizes
 * are known.
 */
package app.filemanage.callback;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import java.util.ArrayList;

import app.filemanage.model.FileItem;

public final class ThumbnailLoadRunnable implements Runnable {

    public final ActivityFileManage activity;

    public final int width;

    public final int height;

    /**
     * Raw list whose entries are cast to FileItem. It must hold at least four items, or get(3)
     * throws IndexOutOfBoundsException partway through, after the earlier loads have already
     * started.
     */
    public final ArrayList files;

    public ThumbnailLoadRunnable(ActivityFileManage activity, ArrayList files, int width, int height) {
        this.activity = activity;
        this.files = files;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        ActivityFileManage activity = this.activity;
        ArrayList files = this.files;
        int width = this.width;
        int height = this.height;
        int flag = ActivityFileManage.DEFAULT_FLAG;
        // Each path goes through Uri.parse and back to its string form. Glide.with on the
        // application context ties these requests to the application lifecycle rather than the
        // activity's.
        Glide.with(activity.getApplicationContext()).load(Uri.parse(
                ((FileItem) files.get(0)).path).toString()).centerCrop().override(width, height).into(activity.thumbView1);
        Glide.with(activity.getApplicationContext()).load(Uri.parse(
                ((FileItem) files.get(1)).path).toString()).centerCrop().override(width, height).into(activity.thumbView2);
        Glide.with(activity.getApplicationContext()).load(Uri.parse(
                ((FileItem) files.get(2)).path).toString()).centerCrop().override(width, height).into(activity.thumbView3);
        Glide.with(activity.getApplicationContext()).load(Uri.parse(
                ((FileItem) files.get(3)).path).toString()).centerCrop().override(width, height).into(activity.thumbView4);
    }
}
