/*
 * Creates a new ContextService on each get call from the module's Context, the shared ad state, a
 * scheduled executor and the static background executor.
 */
package app.ads3;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ContextServiceFactory implements InstanceFactory {
    public final InstanceProvider contextProvider;
    public final InstanceProvider dataProvider;
    public final InstanceProvider schedulerProvider;

    public ContextServiceFactory(ContextModule contextModule, InstanceProvider dataProvider, InstanceProvider schedulerProvider) {
        // The ContextModule is kept as a provider field, and get casts it back to read the Context
        // directly instead of calling get on it.
        this.contextProvider = contextModule;
        this.dataProvider = dataProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextModule) this.contextProvider).getContext();
        AdSharedState sharedState = (AdSharedState) this.dataProvider.get();
        ScheduledExecutorService scheduler = (ScheduledExecutorService) this.schedulerProvider.get();
        BackgroundExecutor executor = AdExecutors.background;
        // This executor comes from a static field rather than a provider, so it is null-checked
        // before use.
        Checks.checkNotNull(executor);
        return new ContextService(context, sharedState, scheduler, executor);
    }
}
