/*
 * SuccessContinuation that ignores its input and returns an already completed task with a null
 * result. It runs only after a successful step, and failures pass through the chain without
 * reaching it.
 */
package com.applovin.exoplayer2.e.i;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Ends a successful remote-config fetch with no result of its own. */
public final class EmptyFetchContinuation implements SuccessContinuation<Void, Void> {
    @Override
    public Task<Void> then(Void result) {
        return Tasks.forResult(null);
    }
}
