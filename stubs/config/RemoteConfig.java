/* Stand-in for Firebase Remote Config (its server cannot be reached here): answers from its
 * defaults, and a fetch fails as offline. */
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfig {
    private static RemoteConfig instance;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public ConfigSettings settings = new ConfigSettings(new ConfigSettings.Builder());
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public Task<Void> fetch() {
        // Always fails as offline. Firebase would contact its server instead.
        return Tasks.forException(new IOException("Remote config server unreachable (offline)"));
    }

    /** Nothing was fetched, so nothing new becomes active. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public void setDefaults(Map<String, String> values) {
        defaults.putAll(values);
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Here only "true", in any case, gives true. Firebase also accepts values such as "1",
        // "yes" and "on".
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
