/*
 * Posts one notification on whatever executor runs this task: the constructor captures the
 * manager, id and builder, and doInBackground builds the notification and posts it, printing any
 * exception instead of letting it escape.
 */
package com.normero.fastcharger.smartcharging.service;

import android.app.NotificationManager;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

public final class NotifyTask extends AsyncTask {
    public final int id;
    public final NotificationManager manager;
    public final NotificationCompat.Builder builder;

    public NotifyTask(NotificationManager manager, int id, NotificationCompat.Builder builder) {
        this.manager = manager;
        this.id = id;
        this.builder = builder;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            manager.notify(id, builder.build());
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
