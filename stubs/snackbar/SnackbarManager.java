/* Stand-in for the snackbar library the plan editor uses (no registry serves it under these names):
 * a message bar with an action label, shown at the bottom of an activity. */
package snackbar;

import android.os.Handler;
import android.os.Looper;

public final class SnackbarManager {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
