/*
 * Key that adds no bytes to a message digest, so hashing it leaves the digest unchanged; callers
 * share the single INSTANCE.
 */
package app.cache.key;

import cache.AdEventListener;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements AdEventListener {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDigest(@NonNull MessageDigest md) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
