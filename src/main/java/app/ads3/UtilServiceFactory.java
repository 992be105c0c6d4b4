/*
 * Resolves the shared ad state from its provider on each get call and returns that state's util
 * object.
 */
package app.ads3;

import com.google.android.gms.ads.internal.util.zzj;

public final class UtilServiceFactory implements InstanceFactory {
    public final InstanceProvider sourceProvider;

    public UtilServiceFactory(InstanceProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final zzj get() {
        return ((AdSharedState) this.sourceProvider.get()).getUtil();
    }
}
