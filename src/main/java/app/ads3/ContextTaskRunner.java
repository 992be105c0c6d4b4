/*
 * Signal source that submits a ContextSignalTask, built around this runner, to the background
 * executor and returns the resulting future. It reports the fixed signal type 18.
 */
package app.ads3;

import android.content.Context;

public final class ContextTaskRunner implements SignalSource {
    public final Context context;
    public final FutureExecutor taskRunner;

    public ContextTaskRunner(Context context, BackgroundExecutor executor) {
        this.context = context;
        this.taskRunner = executor;
    }

    @Override
    public final ObservableFuture collect() {
        return this.taskRunner.submit(new ContextSignalTask(this));
    }

    @Override
    public final int getSignalType() {
        return 18;
    }
}
