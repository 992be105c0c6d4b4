/*
 * Exposes the app's PatternsUnlockView styleable array under a name that code outside the R class
 * can index.
 */
package app.ads;

import com.normero.fastcharger.smartcharging.R;

/** The attributes PatternsUnlockView reads, by index. */
public final class UnlockViewAttrs {
    public static final int[] PATTERNS_UNLOCK_VIEW = R.styleable.PatternsUnlockView;
}
