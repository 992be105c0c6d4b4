/*
 * Provider that chooses its value by the index given at construction. Index 0 yields a new
 * ProvidedValue on every call, and any other index yields the immutable empty set.
 */
package app.ads3;

import java.util.Collections;
import java.util.Set;

import support.ProvidedValue;

public final class SwitchingProvider implements InstanceFactory {
    public final int caseIndex;
    public final Object payload;

    public SwitchingProvider(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override
    public final Object get() {
        Set setEmptySet;
        switch (this.caseIndex) {
            case 0:
                return new ProvidedValue();
            default:
                setEmptySet = Collections.emptySet();
                Checks.checkNotNull(setEmptySet);
                return setEmptySet;
        }
    }
}
