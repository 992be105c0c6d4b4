/*
 * Abstract base implementing RegistryComponent without adding any members.
 */
package app.modules;

public abstract class LibraryModule implements RegistryComponent {}
