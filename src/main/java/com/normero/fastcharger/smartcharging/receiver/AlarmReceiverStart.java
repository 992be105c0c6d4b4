/*
 * Handles the start alarm of a charging schedule, in the same steps as the end receiver. It
 * chooses a schedule id from the active list entry, loads that schedule's saved settings and
 * applies each one. It then closes the database and broadcasts the same notice action. Any
 * exception along the way is only printed, and every step after it is skipped.
 */
package com.normero.fastcharger.smartcharging.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.charging.data.SettingsDatabase;

import app.dialog.SystemSettingsHelper;

import app.charging.model.ChargingSchedule;

public class AlarmReceiverStart extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("SC_AlarmStart", "Intent = " + intent);
        try {
            SettingsDatabase smartChargingDatabase = new SettingsDatabase(context);
            // Entries are separated by "@" and fields by "_". An entry is active when its first
            // field is "true". The first active one is used, the one the power saver arms alarms for,
            // and "2" is used when none is active.
            String[] list = smartChargingDatabase.getString("COLUMN_SCHEDULE_LIST").split("@");
            String scheduleId = "2";
            for (String entry : list) {
                String[] parts = entry.split("_");
                if (parts[0].equals("true")) {
                    // Index 5 holds the id this start alarm applies. An active entry with fewer
                    // than six fields throws here, and the catch ends the handler.
                    scheduleId = parts[5];
                    break;
                }
            }
            SystemSettingsHelper systemSettingsHelper = new SystemSettingsHelper(context);
            // The id must parse as an integer. Otherwise parseInt throws, and nothing below runs.
            ChargingSchedule charginTimeEntry = smartChargingDatabase.getSaveMode(Integer.parseInt(scheduleId));
            systemSettingsHelper.setWifiEnabled(charginTimeEntry.wifi);
            systemSettingsHelper.setMobileDataEnabled(charginTimeEntry.mobileData);
            systemSettingsHelper.setAutoSync(charginTimeEntry.sync);
            systemSettingsHelper.setBluetoothEnabled(charginTimeEntry.bluetooth);
            systemSettingsHelper.setHapticFeedback(charginTimeEntry.hapticFeedback);
            systemSettingsHelper.setRingerMode2(charginTimeEntry.sound);
            // Each code 1 to 7 maps to one timeout value; for example, code 1 passes 15000 and
            // code 7 passes 1800000. Codes outside 1 to 7 leave the current timeout untouched.
            switch (charginTimeEntry.timeout) {
                case 1:
                    systemSettingsHelper.setScreenOffTimeout(15000);
                    break;
                case 2:
                    systemSettingsHelper.setScreenOffTimeout(30000);
                    break;
                case 3:
                    systemSettingsHelper.setScreenOffTimeout(60000);
                    break;
                case 4:
                    systemSettingsHelper.setScreenOffTimeout(120000);
                    break;
                case 5:
                    systemSettingsHelper.setScreenOffTimeout(300000);
                    break;
                case 6:
                    systemSettingsHelper.setScreenOffTimeout(600000);
                    break;
                case 7:
                    systemSettingsHelper.setScreenOffTimeout(1800000);
                    break;
            }
            // The value 1000 means automatic brightness; every other stored value is sent as a
            // fixed brightness.
            if (charginTimeEntry.brightness == 1000) {
                systemSettingsHelper.enableAutoBrightness();
            } else {
                systemSettingsHelper.setScreenBrightness(charginTimeEntry.brightness);
            }
            // The database is closed only on the success path, after all settings are read and
            // applied.
            smartChargingDatabase.closeDatabase();
            Intent intent2 = new Intent();
            intent2.setAction("SMART_CHARGING_TOOLBAR_NOTIFICATION_SCHEDULE_NOTICE");
            // The broadcast carries only an action, with no extras, so listeners learn that a
            // schedule ran but not which one.
            context.sendBroadcast(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
