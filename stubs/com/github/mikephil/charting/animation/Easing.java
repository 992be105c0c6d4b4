/* Stand-in for MPAndroidChart (no registry serves it): a small chart library with the members the
 * app calls; the charts draw their entries. */
package com.github.mikephil.charting.animation;

public enum Easing {
    Linear, EaseInOutQuad
}
