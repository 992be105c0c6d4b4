/*
 * Listener handed to the shared billing data source, keeping a reference to its MainScreen.
 */
package app.main;

import app.billing.BillingListener;

public final class BillingCallback implements BillingListener {
    public final MainScreen screen;

    public BillingCallback(MainScreen mainScreen) {
        this.screen = mainScreen;
    }

}
