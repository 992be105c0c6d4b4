/*
 * AutoValue value type holding an auth token with its creation and expiration values, and a
 * concrete subclass is generated for it.
 */
package app.installation;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AuthTokenResult {
    @NonNull
    public abstract String authToken();

    @NonNull
    public abstract long creationSeconds();

    @NonNull
    public abstract long expirationSeconds();
}
