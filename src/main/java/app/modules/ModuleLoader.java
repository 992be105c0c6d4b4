/*
 * Creates a ModuleComponent from a class name by reflection: loads the class, calls its
 * no-argument constructor and checks the result's type, turning every failure into an unchecked
 * exception.
 */
package app.modules;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleLoader {

    public static ModuleComponent instantiateModule(String clazz) {
        Class<?> moduleClass;
        try {
            moduleClass = Class.forName(clazz);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            // The class must declare a no-argument constructor that is accessible from here;
            // otherwise NoSuchMethodException or IllegalAccessException ends in a
            // RuntimeException.
            Constructor<?> constructor = moduleClass.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (InstantiationException e) {
            rethrowInstantiationFailure(moduleClass, e);
        } catch (IllegalAccessException e) {
            rethrowInstantiationFailure(moduleClass, e);
        } catch (NoSuchMethodException e) {
            rethrowInstantiationFailure(moduleClass, e);
        } catch (InvocationTargetException e) {
            rethrowInstantiationFailure(moduleClass, e);
        }

        // rethrowInstantiationFailure always throws, so module is non-null here, and this check
        // only rejects classes of the wrong type.
        if (!(module instanceof ModuleComponent)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }

        return (ModuleComponent) module;
    }

    public static void rethrowInstantiationFailure(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
