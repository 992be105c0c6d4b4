/*
 * Background AsyncTask that asks ActivityManager to kill the background processes of other apps,
 * given a Context as its first parameter. Above API 21 it groups running services by package name
 * and kills one base process name per group. On API 21 and below it walks the running app
 * processes and kills each one whose name differs from this app's package name. This app's package
 * is skipped in both branches, and any exception is printed and swallowed.
 */
package tasks;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public final class ProcessKillerTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] objects) {
        try {
            // objects[0] must be a Context. An empty array throws here, which the catch below
            // handles, so the task then does nothing.
            Context context = (Context) objects[0];
            
            if (Build.VERSION.SDK_INT > 21) {
                // Group running services by package, then kill every other package's process
                Hashtable hashtable = new Hashtable();
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // Integer.MAX_VALUE requests every running service instead of a capped number.
                for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    String name = runningServiceInfo.service.getPackageName();
                    // The first service seen for a package creates its list and later ones are
                    // appended, so each key maps to a non-empty list.
                    if (hashtable.get(name) == null) {
                        List arrayList = new ArrayList();
                        arrayList.add(runningServiceInfo);
                        hashtable.put(name, arrayList);
                    } else {
                        ((List) hashtable.get(name)).add(runningServiceInfo);
                    }
                }

                Iterator it = hashtable.keySet().iterator();
                while (it.hasNext()) {
                    List<ActivityManager.RunningServiceInfo> list = (List) hashtable.get((String) it.next());

                    // Only the first service's process is used for each package. Splitting on ':'
                    // keeps the base name, so "com.example.app:remote" becomes "com.example.app".
                    // The comparison with this app's package ignores case.
                    if (!list.get(0).process.split(":")[0].equalsIgnoreCase(context.getPackageName())) {
                        String name2 = list.get(0).process.split(":")[0];
                        if (!name2.equalsIgnoreCase(context.getPackageName())) {
                            activityManager.killBackgroundProcesses(name2);
                        }
                    }
                }
                
                hashtable.clear();
            } else {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                    boolean valid;
                    // A process is marked for killing only when its full name, including any ':'
                    // suffix, differs from this app's package name, ignoring case.
                    if (runningAppProcessInfo.processName.equalsIgnoreCase(context.getPackageName()) || runningAppProcessInfo.processName.equalsIgnoreCase(context.getPackageName())) {
                        valid = false;
                    } else {
                        valid = true;
                    }
                    if (valid) {
                        activityManager.killBackgroundProcesses(runningAppProcessInfo.processName);
                    }
                }
            }
        }

        catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The cast to Void holds because doInBackground always returns null.
        super.onPostExecute((Void) obj);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
