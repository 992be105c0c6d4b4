/* Stand-in for Firebase Remote Config (its server cannot be reached here): answers from its
 * defaults, and a fetch fails as offline. */
package config;

public class ConfigSettings {
    public final long minimumFetchInterval;

    public ConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        public long minimumFetchInterval = 43200L;
    }
}
