/*
 * Abstract base that combines LibraryModule with ModuleMarker and adds nothing.
 */
package app.modules;

public abstract class AppModule extends LibraryModule implements ModuleMarker {}
