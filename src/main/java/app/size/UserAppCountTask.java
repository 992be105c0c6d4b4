/*
 * Counts installed packages whose flags lack FLAG_SYSTEM on a background thread and passes the
 * count, widened to long, through onSizeResult. An Activity must be passed to execute, and the
 * listener must be set before the task finishes because onPostExecute calls it directly. If the
 * package query throws, the count stays at 0; a failure partway through the loop keeps the partial
 * count.
 */
package app.size;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.List;

public final class UserAppCountTask extends AsyncTask<Activity, String, Void> {
    public int userAppCount;
    public SizeCallback listener;

    @Override
    public Void doInBackground(Activity... params) {

        PackageManager pm = params[0].getPackageManager();
        // Reset before querying so a failed package query reports zero.
        userAppCount = 0;

        try {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            PackageInfo packageInfo;
            for (int i = 0; i < packages.size(); i++) {
                packageInfo = packages.get(i);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    userAppCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onSizeResult(userAppCount);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
