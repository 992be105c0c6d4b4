/*
 * Collects modules for a child component of the given parent and assembles them in build. The
 * primary and secondary modules have fluent setters and may stay null. The event and listener
 * modules are public fields that are assigned directly and checked before anything is constructed.
 * Each build creates fresh core, service, util and support modules.
 */
package app.ads3;

public final class ComponentBuilder implements ComponentBuilderSpec {
    public final ParentComponent owner;
    public EventModule eventDependency;
    public ListenerModule listenerDependency;
    public PrimaryModule primaryDependency;
    public SecondaryModule secondaryDependency;

    public ComponentBuilder(ParentComponent parent) {
        this.owner = parent;
    }

    @Override
    public final ComponentBuilderSpec setPrimaryModule(PrimaryModule module) {
        this.primaryDependency = module;
        return this;
    }

    @Override
    public final ComponentBuilderSpec setSecondaryModule(SecondaryModule module) {
        this.secondaryDependency = module;
        return this;
    }

    @Override
    public final Object build() {
        Checks.requireSet(this.eventDependency, EventModule.class);
        Checks.requireSet(this.listenerDependency, ListenerModule.class);
        // Two separate ServiceModule instances are passed, one for each slot.
        return new BuiltComponent(this.owner, new CoreModule(), new ServiceModule(), new ServiceModule(), new UtilModule(), this.eventDependency, this.listenerDependency, new SupportModule(), this.primaryDependency, this.secondaryDependency);
    }
}
