/*
 * Abstract Binder base that a service-side implementation of the advertising-ID interface extends;
 * transactionCode is fixed at 0.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService, IInterface {
    public static final int transactionCode;

    static {
        transactionCode = 0;
    }
}
