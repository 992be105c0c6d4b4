/*
 * Sends the user to the settings page for whichever special permission is still missing, after
 * dismissing the dialog. The two flags say what was already granted. Without notification-policy
 * access it opens the Do Not Disturb access page, provided the system also reports no access. With
 * that access but no write-settings access, it opens the modify-system-settings page for this
 * package. Both pages need API 23, and with both flags true nothing opens.
 */
package app.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.safedk.android.utils.Logger;

public final class NotificationPolicyClickListener implements View.OnClickListener {
    public final ChargingDialogs holder;

    public final boolean notificationPolicy;

    public final boolean writeSettings;

    @Override
    public final void onClick(View v) {
        ChargingDialogs holder = this.holder;
        boolean notificationPolicy = this.notificationPolicy;
        boolean writeSettings = this.writeSettings;

        // Any exception, including a missing settings screen, is printed and swallowed; the dialog
        // has already been dismissed.
        try {
            holder.dialog.dismiss();
            if (!notificationPolicy) {
                NotificationManager notificationManager = (NotificationManager)
                        holder.activity.getSystemService("notification");
                // The SDK check comes first because isNotificationPolicyAccessGranted exists only
                // from API 23.
                if (Build.VERSION.SDK_INT >= 23 && notificationManager != null &&
                        !notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    safeStartActivity(holder.activity, intent);
                }

            } else if (!writeSettings && Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: Uri opens the page on this app's own entry.
                intent.setData(Uri.parse("package:" + holder.activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(holder.activity, intent);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public NotificationPolicyClickListener(ChargingDialogs holder, boolean notificationPolicy, boolean writeSettings) {
        this.holder = holder;
        this.notificationPolicy = notificationPolicy;
        this.writeSettings = writeSettings;
    }

    /**
     * Logs a fixed message and then starts the intent; a null intent returns without starting
     * anything.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
