package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.ActivityDeviceInformation;
import com.normero.fastcharger.smartcharging.activity.ChargingHistoryActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.safedk.android.utils.Logger;

import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import ringtone.RingtoneAdapter;

public final class HistoryClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    // Implement Construct
    public HistoryClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // Implement Click
    @Override
    public final void onClick(View str) {
        switch (this.type) {
            case 0:
                final ActivityDeviceInformation info = (ActivityDeviceInformation) this.target;
                final boolean basicPermission = DeviceUtils.hasUsageStatsPermission(info);
                final boolean storageAccess = DeviceUtils.hasStorageAccess(info);
                // Passes the real storage access and the basic permission result, with no extended
                // mode.
                new ChargingDialogs(info).showRequestPermissionDialog(info.permissionLauncher, info.resultLauncher1, storageAccess, info.resultLauncher2, basicPermission);
                return;

            case 1:
                final RingtoneAdapter adapter = (RingtoneAdapter) this.target;
                // The row position must be stored as the view's tag; a missing tag throws
                // NullPointerException and other text throws NumberFormatException.
                final int position = Integer.parseInt(str.getTag().toString());
                adapter.selectItem(position);
                adapter.playPreview(position);
                return;

            case 2:
                final ActivityNewSchedule schedule = (ActivityNewSchedule) this.target;
                schedule.cancelUpdate();
                schedule.hideEndMasks();
                schedule.scheduleUpdate();
                return;

            default:
                final ChargingDialogs dialog = (ChargingDialogs) this.target;
                // Inside the history screen the hidden content and settings button are revealed
                // instead of opening a second copy; elsewhere history opens with battery info
                // turned off.
                if(dialog.activity instanceof ChargingHistoryActivity) {
                    final ChargingHistoryActivity activity = (ChargingHistoryActivity) dialog.activity;
                    activity.findViewById(R.id.view_history_content).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.btn_setting).setVisibility(View.VISIBLE);
                } else {
                    final Intent intent = new Intent(dialog.activity, ChargingHistoryActivity.class);
                    intent.putExtra("EXTRA_SHOW_BATTERY_INFO", false);
                    safeStartActivity(dialog.activity, intent);
                }
                // Dismissed after navigating; then the settings database is closed and the
                // reference cleared, so a repeat call skips the close.
                dialog.dialog.dismiss();
                if (dialog.settings != null) {
                    if (dialog.settings.database != null) {
                        dialog.settings.database.close();
                    }
                    dialog.settings = null;
                }
        }
    }

    // Starts an activity through the SafeDK logging hook
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
