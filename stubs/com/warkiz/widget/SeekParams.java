/* Stand-in for the IndicatorSeekBar widget (no registry serves it): a SeekBar with its listener API. */
package com.warkiz.widget;

public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final float progressFloat;
    public final boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        // Always a whole number here, unlike the library's float progress.
        this.progressFloat = progress;
        this.fromUser = fromUser;
    }
}
