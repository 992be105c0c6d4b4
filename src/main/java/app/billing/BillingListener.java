package app.billing;

/** Told about the billing state by BillingDataSource. */
public interface BillingListener {
}
