/*
 * Serves either as a listener event that passes its fields to a_2.k, or as a Task continuation
 * that records the outcome of a remote config fetch. For the continuation, c holds the fetch
 * handler and d holds the fetch time.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.Date;

import remoteconfig.FetchThrottledException;

public final class v_2 implements p_2.a_2, Continuation {
    public final Object c;
    public final Object d;

    public v_2(Object target, Object extra) {
        this.c = target;
        this.d = extra;
    }

    @Override
    public void invoke(Object obj) {
        a_2.k((b_2.a_2) c, (am) d, (b_2) obj);
    }

    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.b_2 fh = (com.google.firebase.remoteconfig.internal.b_2) c;
        Date fetchTime = (Date) d;

        // A successful fetch stores status -1 together with the fetch time in the handler's status
        // preferences.
        if (task.isSuccessful()) {
            c_2 statusStore = fh.g;
            // Each preference edit runs while holding the status store's lock object b.
            synchronized (statusStore.b) {
                statusStore.a.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.getTime())
                        .apply();
            }
        } else {
            Exception e = task.getException();
            // A failed task with no exception writes nothing.
            if (e != null) {
                // A throttled failure stores status 2 and any other failure stores status 1.
                // Neither failure case changes the stored fetch time.
                if (e instanceof FetchThrottledException) {
                    c_2 statusStore = fh.g;
                    synchronized (statusStore.b) {
                        statusStore.a.edit()
                                .putInt("last_fetch_status", 2)
                                .apply();
                    }
                } else {
                    c_2 statusStore = fh.g;
                    synchronized (statusStore.b) {
                        statusStore.a.edit()
                                .putInt("last_fetch_status", 1)
                                .apply();
                    }
                }
            }
        }
        // The original task is returned unchanged, so the next continuation in the chain sees the
        // same result.
        return task;
    }
}
