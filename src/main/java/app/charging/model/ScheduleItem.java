/*
 * Serializable record of one daily schedule, built only from seven strings in their stored order.
 * Boolean.parseBoolean turns anything other than a case-insensitive "true", null included, into
 * false. Integer.parseInt throws NumberFormatException on a null or non-numeric slot, so one
 * malformed slot fails the whole construction.
 */
package app.charging.model;

import java.io.Serializable;

/** A daily power-saving schedule: from the start time its plan applies, at the end time the other. */
public class ScheduleItem implements Serializable {
    public boolean enabled;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /** Plan ids applied at the start and at the end. */
    public int startPlanId;
    public int endPlanId;

    /** The seven stored slots, in the order they are written: "enabled_sH_sM_eH_eM_start_end". */
    public ScheduleItem(String enabled, String startHour, String startMinute, String endHour,
                        String endMinute, String startPlanId, String endPlanId) {
        this.enabled = Boolean.parseBoolean(enabled);
        // No range is checked, so a slot of "25" is stored as hour 25.
        this.startHour = Integer.parseInt(startHour);
        this.startMinute = Integer.parseInt(startMinute);
        this.endHour = Integer.parseInt(endHour);
        this.endMinute = Integer.parseInt(endMinute);
        this.startPlanId = Integer.parseInt(startPlanId);
        this.endPlanId = Integer.parseInt(endPlanId);
    }
}
