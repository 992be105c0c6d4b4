/*
 * Decides once, at construction, whether ads should show, using the install source and flags in
 * the private "ads_config" preferences file, and offers getters and a setter over that file. The
 * final fields are fixed for the object's life, so a preference written later does not change
 * showAds on an existing instance.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdsConfig {
    public final Context context;
    public final SharedPreferences preferences;

    public final boolean isMarketInstall;
    public final boolean showAds;

    public AdsConfig(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("ads_config", Context.MODE_PRIVATE);

        // Null when the installer is unknown, as with an adb install, which the null check below
        // treats as not a market install.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        isMarketInstall = installer != null &&
                (installer.equals("com.android.vending")
                        || installer.contains("oppo")
                        || installer.contains("vivo")
                        || installer.contains("xiaomi"));

        // Example: a sideloaded install with no stored key_ads_frequency still gets showAds true,
        // because that flag defaults to true.
        showAds = isMarketInstall || isAdsFrequencyEnabled();
    }

    public boolean isFastChargerApp() {
        return context.getPackageName().equalsIgnoreCase("com.example.fastcharger.smartcharging");
    }

    /** Whether the remote config stored ad unit ids (ads_utils_*). */
    public boolean hasAdIds() {
        return !preferences.getString("ads_utils_app_id", "").isEmpty();
    }

    public boolean isAdsFrequencyEnabled() {
        return preferences.getBoolean("key_ads_frequency", true);
    }

    public boolean isSmartChargingEnabled() {
        // The stored flag is read, but the feature is always reported as enabled.
        preferences.getBoolean("key_show_smart_charging", false);
        return true;
    }

    public void setSmartChargingEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_show_smart_charging", enabled);
        editor.apply();
    }
}
