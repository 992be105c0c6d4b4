package app.dependency;

import androidx.annotation.NonNull;

import app.component.ComponentApi;
import app.provider.DependencyProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Dependency container that only hands out the dependencies declared by one
 * {@link ComponentDescriptor}.
 *
 * <p>This class is not another storage layer. It mirrors one
 * {@link ComponentDescriptor} and adds:
 *
 * <ul>
 *     <li>access control based on declared dependencies</li>
 *     <li>wrapping of resolved {@link ComponentApi} instances in {@link ComponentWrapper}</li>
 * </ul>
 *
 * Actual lookup and resolution are delegated to the backing container.</p>
 */
public final class DependencyComponent implements DependencyContainer {

    /**
     * Lightweight wrapper implementation of {@link ComponentApi}.
     *
     * <p>Wraps the {@link ComponentApi} instance resolved by the backing container.</p>
     */
    public static final class ComponentWrapper implements ComponentApi {

        /**
         * Wrapped instance resolved by the backing container.
         */
        public final ComponentApi delegate;

        /**
         * Creates a new component wrapper.
         *
         * @param delegate wrapped instance
         */
        public ComponentWrapper(ComponentApi delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Delegate container performing actual dependency resolution.
     */
    public final DependencyContainer delegate;

    /**
     * Public dependency keys declared by this component.
     */
    public final Set<DependencyKey<?>> declaredDependencies;

    /**
     * Provider-style dependency keys declared by this component.
     */
    public final Set<DependencyKey<?>> providedDependencies;

    /**
     * Set-style dependency keys declared by this component.
     */
    public final Set<DependencyKey<?>> setDependencies;

    /**
     * Creates a new component instance for the supplied descriptor.
     *
     * @param descriptor component descriptor
     * @param delegate   backing dependency resolver
     */
    public DependencyComponent(
            final @NonNull ComponentDescriptor descriptor,
            final @NonNull DependencyResolver delegate
    ) {
        this.delegate = delegate;

        // Keys are gathered into local mutable sets and exposed only through unmodifiable views,
        // so the public sets cannot be changed from outside after construction.
        final Set<DependencyKey<?>> declared = new HashSet<>();
        final Set<DependencyKey<?>> provided = new HashSet<>();
        final Set<DependencyKey<?>> sets = new HashSet<>();

        final Set<DependencyKey<?>> lazyDeclared = new HashSet<>();
        final Set<DependencyKey<?>> lazyProvided = new HashSet<>();

        // Sorts each dependency into a group by its kind and injection values.
        for (final DependencyDescriptor entry : descriptor.dependencies) {
            // Kind 0 goes to the instance groups and kind 2 to sets; every other kind is treated
            // as provider-style. Injection value 2 sends an entry to a separate group within its
            // kind.
            if (entry.kind == 0) {
                if (entry.injection == 2) {
                    lazyDeclared.add(entry.key);
                } else {
                    declared.add(entry.key);
                }
            } else if (entry.kind == 2) {
                sets.add(entry.key);
            } else {
                if (entry.injection == 2) {
                    lazyProvided.add(entry.key);
                } else {
                    provided.add(entry.key);
                }
            }
        }

        // Any subcomponent makes ComponentApi a declared key, so getDependency(ComponentApi.class)
        // passes the check below and returns a wrapper.
        if (!descriptor.subcomponents.isEmpty()) {
            declared.add(DependencyKey.forClass(ComponentApi.class));
        }

        this.declaredDependencies = Collections.unmodifiableSet(declared);
        this.providedDependencies = Collections.unmodifiableSet(provided);
        this.setDependencies = Collections.unmodifiableSet(sets);
        Collections.unmodifiableSet(lazyDeclared);
        Collections.unmodifiableSet(lazyProvided);
        final Set<?> subcomponents = descriptor.subcomponents;
    }

    /**
     * Resolves a dependency declared by this component.
     *
     * @param clazz declared dependency type
     * @param <T>   dependency type
     *
     * @return resolved dependency instance
     */
    @Override
    @NonNull
    public <T> T getDependency(final @NonNull Class<T> clazz) {
        final DependencyKey<T> key = DependencyKey.forClass(clazz);

        // Only direct declarations pass; a key declared only as a provider or a set is rejected
        // with MissingDependencyException.
        if (!declaredDependencies.contains(key)) {
            throw new MissingDependencyException(
                    String.format("Attempting to request an undeclared dependency %s.", clazz)
            );
        }

        final T result = delegate.getDependency(clazz);

        // A ComponentApi result always reaches the caller as a ComponentWrapper, never as the
        // delegate's own instance.
        if (clazz.equals(ComponentApi.class)) {
            return clazz.cast(new ComponentWrapper((ComponentApi) result));
        }

        return result;
    }

    /**
     * Goes through getProviderOf, so the same provider-declaration check applies.
     */
    @Override
    @NonNull
    public <T> DependencyProvider<T> getProvider(
            final @NonNull Class<T> clazz
    ) {
        return getProviderOf(DependencyKey.forClass(clazz));
    }

    /**
     * Checked against setDependencies, not declaredDependencies; a key declared only as an
     * instance is rejected here.
     */
    @Override
    @NonNull
    public <T> Set<T> getSet(
            final @NonNull DependencyKey<T> key
    ) {
        if (!setDependencies.contains(key)) {
            throw new MissingDependencyException(
                    String.format("Attempting to request an undeclared dependency Set<%s>.", key)
            );
        }

        return delegate.getSet(key);
    }

    @Override
    @NonNull
    public <T> T getInstance(
            final @NonNull DependencyKey<T> key
    ) {
        // Same declared-key check as getDependency, but the result is never wrapped.
        if (!declaredDependencies.contains(key)) {
            throw new MissingDependencyException(
                    String.format("Attempting to request an undeclared dependency %s.", key)
            );
        }

        return delegate.getInstance(key);
    }

    @Override
    @NonNull
    public <T> DependencyProvider<T> getProviderOf(
            final @NonNull DependencyKey<T> key
    ) {
        if (!providedDependencies.contains(key)) {
            throw new MissingDependencyException(
                    String.format("Attempting to request an undeclared dependency Provider<%s>.", key)
            );
        }

        return delegate.getProviderOf(key);
    }

    /**
     * Convenience for getSet with a class key; the set-declaration check still applies.
     */
    @NonNull
    public <T> Set<T> getSetOf(
            final @NonNull Class<T> clazz
    ) {
        return getSet(DependencyKey.forClass(clazz));
    }

}
