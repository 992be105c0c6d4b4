/*
 * Static helper that tints an ImageView with a color looked up from the given activity's
 * resources.
 */
package com.applovin.exoplayer2.a;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;


public final class IconTint {
    /**
     * setColorFilter with a plain color applies it in SRC_ATOP mode, so the icon's pixels take
     * that color while keeping their alpha.
     */
    public static void apply(AppCompatActivity appCompatActivity, int colorRes, ImageView imageView) {
        // colorRes is a color resource id, resolved through the activity's resources before being
        // applied as a filter.
        imageView.setColorFilter(appCompatActivity.getResources().getColor(colorRes));
    }


}
