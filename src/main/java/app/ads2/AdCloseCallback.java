package app.ads2;

/** Told when an app-open ad is closed or fails. */
public interface AdCloseCallback {
}
