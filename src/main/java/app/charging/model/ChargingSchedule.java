/*
 * Serializable record of one saving plan: its id, list position and name, the radio, sync, haptic,
 * ringer, time-out and brightness settings it applies, and four flags the plan list uses for
 * display state. It has no behaviour; callers set every field directly.
 */
package app.charging.model;

import java.io.Serializable;

/**
 * One saving plan (a row of save_mode_table): the settings it applies and the list state the
 * plan screens keep for it.
 */
public class ChargingSchedule implements Serializable {
    public int id;
    public int position;
    public String name;
    public boolean wifi;
    public boolean mobileData;
    public boolean bluetooth;
    public boolean sync;
    public boolean hapticFeedback;
    /** Ringer mode: AudioManager.RINGER_MODE_*. */
    public int sound;
    /** Screen time-out code 1 to 7 (15 s to 30 min). */
    public int timeout;
    /** Brightness 0 to 100, or 1000 for automatic. */
    public int brightness;
    public boolean expanded;
    public boolean selected;
    public boolean newlySelected;
    public boolean changed;
}
