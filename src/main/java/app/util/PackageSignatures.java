package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.instant.PackageHelperProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Package signatures helper.
 */
public final class PackageSignatures {

    /**
     * Get the SHA1 digest of the package's signature.
     *
     * @param context The context.
     * @param pkg     The package name.
     * @return Bytes of the SHA-1 digest. Null if the package has not exactly one signature or SHA1 is unavailable.
     * @throws PackageManager.NameNotFoundException If the package cannot be found.
     */
    @Deprecated
    @Nullable
    public static byte[] getPackageSha1(final @NonNull Context context, final @NonNull String pkg)
        throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES fills packageInfo.signatures, which is read below.
        final PackageInfo packageInfo = PackageHelperProvider
            .getPackageHelper(context)
            .getPackageInfo(PackageManager.GET_SIGNATURES, pkg);

        final Signature[] signatures = packageInfo.signatures;
        // Null is returned both when there is no signature and when there are several, so one
        // digest always maps to one signer.
        if (signatures == null || signatures.length != 1) {
            return null;
        }

        MessageDigest md = null;

        // Tries the lookup up to two times; md stays null only if both attempts throw.
        for (int i = 0; i < 2; i++) {
            try {
                md = MessageDigest.getInstance("SHA1");
                if (md != null) {
                    break;
                }
            } catch (final NoSuchAlgorithmException e) {
                // Ignore..
            }
        }
        if (md == null) {
            return null;
        }

        // SHA-1 over the encoded signature always yields 20 bytes.
        return md.digest(packageInfo.signatures[0].toByteArray());
    }
}
