/*
 * Holds back a click until the view's ripple background finishes animating, and offers static
 * helpers that install, drive and reset ripple backgrounds. setupBackground wraps a view's
 * existing background in a RippleDrawable built from styled attributes, and dispatchTouch feeds
 * touch events to it. onClick reads that drawable's mode, phase and timing to either call
 * clickListener at once or post the call to the view's Handler. clickPending is shared with the
 * posted runnable so only one delayed click waits at a time.
 */
package app.ripple.touch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.StyleableAttrs;

import drawable.RippleDrawable;

import drawable.ShadowDrawable;

import util.RippleConstants;

public final class RippleTouchClickListener implements View.OnClickListener {
    public View.OnClickListener clickListener;
    public boolean clickPending = false;

    /**
     * Clears the pending flag before calling the listener, so a click made from inside the
     * listener can be delayed again.
     */
    public final class DelayedClickRunnable implements Runnable {
        public View view;

        public DelayedClickRunnable(View view) {
            this.view = view;
        }

        @Override
        public final void run() {
            RippleTouchClickListener.this.clickPending = false;
            if (RippleTouchClickListener.this.clickListener != null) {
                RippleTouchClickListener.this.clickListener.onClick(this.view);
            }
        }
    }

    /**
     * Returns true only when the background is a RippleDrawable and the event was passed to it;
     * any other or missing background returns false.
     */
    public static boolean dispatchTouch(View view, MotionEvent event) {
        boolean result;
        Drawable bg = view.getBackground();
        if (bg == null || !(bg instanceof RippleDrawable)) {
            result = false;
        } else {
            ((RippleDrawable) bg).onTouch(view, event);
            result = true;
        }
        return result;
    }

    /**
     * Resets a ripple or shadow background with argument 0, then recurses into every child of a
     * ViewGroup, so one call on a root resets its whole subtree.
     */
    public static void resetState(View view) {
        Drawable bg = view.getBackground();
        if (bg instanceof RippleDrawable) {
            ((RippleDrawable) bg).reset(0);
        } else if (bg instanceof ShadowDrawable) {
            ((ShadowDrawable) bg).reset(0);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int N = group.getChildCount();
            for (int i = 0; i < N; i++) {
                resetState(group.getChildAt(i));
            }
        }
    }

    /**
     * Does nothing in edit mode. A ripple style resource at attribute index 1 takes precedence
     * over the boolean at index 0; when neither is set, the background is left untouched.
     */
    public static void setupBackground(View view, Context context, AttributeSet attrs, int defStyle) {
        Drawable b = null;
        if (!view.isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrs, 0, defStyle);
            int rrid = a.getResourceId(1, 0);
            RippleDrawable.RippleBuilder rb;
            if (rrid != 0) {
                rb = new RippleDrawable.RippleBuilder(context, null, rrid);
                // An existing RippleDrawable is unwrapped to its base background, so calling setup
                // again does not nest one ripple inside another.
                Drawable bkg = view.getBackground();
                if (bkg != null) {
                    if (bkg instanceof RippleDrawable) {
                        bkg = ((RippleDrawable) bkg).baseBackground;
                    }
                    b = bkg;
                }
                rb.background = b;
                b = rb.build();
            } else if (a.getBoolean(0, false)) {
                rb = new RippleDrawable.RippleBuilder(context, attrs, defStyle);
                Drawable bkg = view.getBackground();
                if (bkg != null) {
                    if (bkg instanceof RippleDrawable) {
                        bkg = ((RippleDrawable) bkg).baseBackground;
                    }
                    b = bkg;
                }
                rb.background = b;
                b = rb.build();
            }
            a.recycle();
            if (b != null) {
                int apiLevel = RippleConstants.apiLevel;
                view.setBackground(b);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Time left until the ripple animation finishes; the click is delivered after it.
        long delay;
        Drawable bg = view.getBackground();
        if (bg == null) {
            delay = 0;
        } else if (bg instanceof RippleDrawable) {
            RippleDrawable rd = (RippleDrawable) bg;
            int mode = rd.mode;
            if (mode == 1) {
                if (rd.phase == 3) {
                    // Example: enterDuration 200, exitDuration 300 and 100 ms elapsed leave 300 -
                    // 100 = 200 ms. In mode 2 phase 3 the longer duration counts twice: 600 - 100
                    // = 500 ms.
                    delay = Math.max(rd.enterDuration, rd.exitDuration) - (SystemClock.uptimeMillis() - rd.startTime);
                } else {
                    delay = -1;
                }
            } else if (mode != 2) {
                delay = -1;
            } else if (rd.phase == 3) {
                delay = Math.max(rd.enterDuration, rd.exitDuration) * 2 - (SystemClock.uptimeMillis() - rd.startTime);
            } else if (rd.phase == 4) {
                delay = Math.max(rd.enterDuration, rd.exitDuration) - (SystemClock.uptimeMillis() - rd.startTime);
            } else {
                delay = -1;
            }
        } else if (!(bg instanceof ShadowDrawable)) {
            delay = 0;
        } else {
            ShadowDrawable sd = (ShadowDrawable) bg;
            delay = -1;
        }
        // A delay of zero or less, or a view with no Handler, delivers the click at once. While a
        // delayed click is pending, further clicks are dropped.
        if (delay > 0 && view.getHandler() != null) {
            if (!this.clickPending) {
                this.clickPending = true;
                view.getHandler().postDelayed(new DelayedClickRunnable(view), delay);
            }
        } else if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }
}
