/*
 * A Runnable that, when run, asks the activity to begin its scan animation, so the caller can post
 * or defer that start.
 */
package app.filemanage.callback;

import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

public final class FileManageTaskRunnable implements Runnable {

    public final ActivityFileManage activity;

    public FileManageTaskRunnable(ActivityFileManage activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityFileManage activity = this.activity;
        int flag = ActivityFileManage.DEFAULT_FLAG;
        activity.beginScanAnimation();
    }
}
