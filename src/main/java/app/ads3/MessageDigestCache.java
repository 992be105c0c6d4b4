/*
 * Looks up a MessageDigest lazily and stores it in a static field, guarding the lookup with a
 * per-instance lock.
 */
package app.ads3;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class MessageDigestCache {
    public final Object lock = new Object();

    @Nullable
    public static MessageDigest sharedDigest;

    @Nullable
    public final MessageDigest getDigest() {
        MessageDigest messageDigest;
        synchronized (this.lock) {
            messageDigest = sharedDigest;
            if (messageDigest == null) {
                // Two lookups are attempted while the digest is null, and a failing one is
                // ignored. If both fail, the method returns null and the next call tries again.
                for (int i = 0; i < 2; i++) {
                    try {
                        sharedDigest = MessageDigest.getInstance("");
                    } catch (NoSuchAlgorithmException unused) {
                    }
                }
                messageDigest = sharedDigest;
            }
        }
        return messageDigest;
    }
}
