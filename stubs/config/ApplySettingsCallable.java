/* Stand-in for Firebase Remote Config (its server cannot be reached here): answers from its
 * defaults, and a fetch fails as offline. */
package config;

import java.util.concurrent.Callable;

/** Applies fetch settings to a remote config on its executor. */
public class ApplySettingsCallable implements Callable<Void> {
    private final RemoteConfig config;
    private final ConfigSettings settings;

    public ApplySettingsCallable(RemoteConfig config, ConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    public Void call() {
        config.settings = settings;
        return null;
    }
}
