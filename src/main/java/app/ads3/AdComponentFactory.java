/*
 * Builds a new AdComponent on every get call from four providers, pulling the config, executor,
 * state and callbacks values fresh each time and casting each to its expected type. The
 * constructor only stores the providers, so nothing is resolved until get runs.
 */
package app.ads3;

public final class AdComponentFactory implements InstanceFactory {
    public final InstanceProvider configProvider;
    public final InstanceProvider executorProvider;
    public final InstanceProvider stateProvider;
    public final InstanceProvider callbacksProvider;

    public AdComponentFactory(InstanceProvider configProvider, InstanceProvider executorProvider, InstanceProvider stateProvider, InstanceFactory callbacksProvider) {
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.stateProvider = stateProvider;
        this.callbacksProvider = callbacksProvider;
    }

    @Override
    public final AdComponent get() {
        // A provider that returns the wrong type fails here with ClassCastException, not when the
        // factory is constructed.
        return new AdComponent((ComponentConfig) this.configProvider.get(), (FutureExecutor) this.executorProvider.get(), (ComponentState) this.stateProvider.get(), (ComponentCallbacks) this.callbacksProvider.get());
    }
}
