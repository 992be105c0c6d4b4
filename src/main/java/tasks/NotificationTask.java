/*
 * On an AsyncTask background thread, puts the service into the foreground with the given
 * notification, then posts the same notification through the NotificationManager. Both calls use
 * id 1101, so the notify call replaces the foreground notification instead of adding a second one.
 * Failures are printed and the task returns null.
 */
package tasks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.os.AsyncTask;

import com.normero.fastcharger.smartcharging.service.SmartChargingService;

public final class NotificationTask extends AsyncTask {
    public final NotificationManager manager;
    public final Notification notification;
    public final SmartChargingService service;

    public NotificationTask(SmartChargingService service, Notification notification, NotificationManager manager) {
        this.service = service;
        this.notification = notification;
        this.manager = manager;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        try {
            Service service = this.service;
            boolean antiTheftRunning = SmartChargingService.guardRunning;

            service.startForeground(1101, this.notification);
            this.manager.notify(1101, this.notification);
        }

        catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
