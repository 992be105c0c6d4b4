/*
 * Static helpers plus two interface factory methods that only delegate. The two name methods map
 * the same codes 1 to 3 to names in two spellings and differ on unknown codes.
 */
package app.installation;

import android.os.Bundle;

import com.applovin.exoplayer2.l.q_2;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import app.ads3.AdFormat;
import app.ads3.AdFormatFactory;

import app.dependency.DependencyComponent;
import app.dependency.DependencyFactory;

public final class AdFormatMapper implements DependencyFactory, com.applovin.exoplayer2.g_2.a_2 {
    @Override // app.dependency.DependencyFactory
    public Object create(DependencyComponent dependencyComponent) {
        return FirebaseInstallationsRegistrar.a(dependencyComponent);
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        return com.applovin.exoplayer2.m.b_2.b(bundle);
    }

    /**
     * Builds an AdFormat from the name alone. The factory is only checked for null.
     */
    public static AdFormat newFormat(AdFormatFactory factory, String name) {
        factory.getClass();
        return new AdFormat(name);
    }

    public static void storeConcatenated(String str, String str2, String str3) {
        q_2.c(str3, str + str2);
    }

    /**
     * Codes 1 to 3 map to camel-case names. Any other code reaches throw null, which raises
     * NullPointerException.
     */
    public static String toCamelName(int i2) {
        if (i2 == 1) {
            return "htmlDisplay";
        }
        if (i2 == 2) {
            return "nativeDisplay";
        }
        if (i2 == 3) {
            return "video";
        }
        throw null;
    }

    /**
     * An unknown code returns the four-letter text "null" instead of throwing.
     */
    public static String toConstantName(int i2) {
        if (i2 == 1) {
            return "HTML_DISPLAY";
        }
        if (i2 == 2) {
            return "NATIVE_DISPLAY";
        }
        if (i2 != 3) {
            return "null";
        }
        return "VIDEO";
    }
}
