/*
 * Dispatches a view click by the integer type fixed at construction, casting the shared target to
 * the class that branch expects, so a target that doesn't match its type throws ClassCastException
 * on the first click. Type 0 opens the alarm sound picker from the anti-theft screen with an
 * IS_ANTI_THEFT extra. Type 1 selects and previews the ringtone row named by the clicked view's
 * tag. Type 2 builds and shows a bottom-anchored battery saver tips dialog. Every other value
 * restarts the schedule screen's update cycle. Activity launches go through safeStartActivity,
 * which logs before starting.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.graphics.Color;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AlarmSoundPickerActivity;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;
import com.safedk.android.utils.Logger;

import app.dialog.ChargingDialogs;
import app.dialog.DialogActionClickListener;
import app.main.MainScreen;
import ringtone.RingtoneAdapter;

public final class ActionClickHandler implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 have their own cases; any other value, negative ones included, runs the
     * schedule branch.
     */
    public final int type;
    public final Object target;

    // Implement Construct
    public ActionClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // Implement Click
    @Override
    public final void onClick(View str) {
        switch (this.type) {
            case 0:
                final AntiTheftActivity antiTheft = (AntiTheftActivity) this.target;
                final Intent intent = new Intent(antiTheft.getApplicationContext(), AlarmSoundPickerActivity.class);
                intent.putExtra("IS_ANTI_THEFT", true);
                safeStartActivity(antiTheft, intent);
                // Called after startActivity so the slide-in and fade-out pair applies to the
                // launch just made.
                antiTheft.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                return;

            case 1:
                final RingtoneAdapter adapter = (RingtoneAdapter) this.target;
                // The clicked view's tag must hold an integer string, e.g. tag "3" selects and
                // previews row 3; a non-numeric tag throws NumberFormatException, and a missing
                // tag throws NullPointerException.
                final int position = Integer.parseInt(str.getTag().toString());
                adapter.selectItem(position);
                adapter.playPreview(position);
                return;

            case 2:
                final MainScreen screen = (MainScreen) this.target;
                // A fresh ChargingDialogs is made on every click, and its dialog field is replaced
                // by the new Dialog on the next line.
                final ChargingDialogs dialogs = new ChargingDialogs(screen.activity);
                // Show the battery saver tips as a bottom dialog
                (dialogs.dialog = new Dialog(dialogs.activity)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                // If the dialog has no window or no inflater is available, the click ends without
                // showing anything.
                if (dialogs.dialog.getWindow() != null) {
                    final LayoutInflater inflater = (LayoutInflater) dialogs.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater != null) {
                        final View content = inflater.inflate(R.layout.dialog_battery_saver_tips, null, false);
                        dialogs.dialog.setCanceledOnTouchOutside(true);
                        dialogs.dialog.setContentView(content);
                        // The transparent window background lets the inflated layout's own
                        // background show instead of the default dialog frame.
                        dialogs.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                        // Full width with wrapped height, combined with BOTTOM gravity, makes the
                        // dialog sit as a sheet along the bottom edge.
                        dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                        ((FrameLayout) content.findViewById(R.id.btn_more_details))
                                .setOnClickListener(new DialogActionClickListener(dialogs, 1));
                        // Shown only after the "more details" button is wired to
                        // DialogActionClickListener type 1 on the same ChargingDialogs.
                        dialogs.dialog.show();
                    }
                }
                return;

            default:
                // ScheduleCallbackHandler and ScheduleResultHandler run the same cancel, hide and
                // reschedule sequence after a picker change.
                final ActivityNewSchedule schedule = ((ActivityNewSchedule) this.target);
                schedule.cancelUpdate();
                schedule.hideEndMasks();
                schedule.scheduleUpdate();
        }
    }

    // Starts an activity through the SafeDK logging hook
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when a null intent
        // makes the method return without starting anything.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
