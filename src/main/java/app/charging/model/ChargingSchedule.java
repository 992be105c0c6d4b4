package app.charging.model;

import java.io.Serializable;

/**
 * One saving plan (a row of save_mode_table): the settings it applies and the list state the
 * plan screens keep for it.
 */
public class ChargingSchedule implements Serializable {
    public int id;
    /** 1 to 3 for the seeded plans, 0 for a plan the user added. */
    public int type;
    public int modeId;
    public int position;
    public String name;
    public boolean wifi;
    public boolean mobileData;
    public boolean bluetooth;
    public boolean sync;
    public boolean hapticFeedback;
    /** Ringer mode: AudioManager.RINGER_MODE_*. */
    public int sound;
    /** Index into the screen time-out choices. */
    public int timeout;
    /** Brightness level, or a negative value for automatic. */
    public int brightness;
    public boolean expanded;
    public boolean selected;
    public boolean newlySelected;
    public boolean changed;
}
