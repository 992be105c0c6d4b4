/*
 * Decides whether a stored installation token must be renewed. A token counts as stale when it is
 * empty or when it expires within one hour from now.
 */
package app.installation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.installation.local.InstallationEntry;
import app.time.TimeSource;

public final class AuthTokenValidator {
    public static final long EXPIRY_MARGIN_SECONDS = TimeUnit.HOURS.toSeconds(1);
    /**
     * Matches a whole input of 'A' followed by exactly 38 word characters or hyphens.
     */
    public static final Pattern FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static AuthTokenValidator sharedInstance;
    public final TimeSource store;

    public AuthTokenValidator(TimeSource timeSource) {
        this.store = timeSource;
    }

    public final boolean needsRefresh(@NonNull InstallationEntry authToken) {
        if (TextUtils.isEmpty(authToken.token)) {
            return true;
        }
        long expiresIn = authToken.expiresIn;
        long creationTime = authToken.tokenCreationTime;
        this.store.getClass();
        // For example, a token created at 1000 seconds with expiresIn 3600 ends at 4600. At a
        // current time of 1100, adding the 3600 margin gives 4700, so it needs a refresh.
        return creationTime + expiresIn < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + EXPIRY_MARGIN_SECONDS;
    }
}
