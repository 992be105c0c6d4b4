/*
 * Wraps one non-null object as a key: equality and hash come from the wrapped object, and its
 * digest bytes come from its toString text in the listener's charset.
 */
package app.cache.key;

import cache.AdEventListener;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import util.Checks;

public final class ObjectKey implements AdEventListener {

    public final Object object;

    public ObjectKey(@NonNull Object object) {
        Checks.checkNotNull(object);
        this.object = object;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Two objects with the same toString text feed the same bytes here, whatever equals says
        // about them.
        messageDigest.update(object.toString().getBytes(AdEventListener.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Only another ObjectKey can match; a bare object equal to the wrapped one does not.
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
