/*
 * Drives a one-second on-screen countdown on a Handler: each tick shows the current number with a
 * one-second fade-out, and when the count reaches zero the text is hidden. If a listener is set,
 * the anti-theft screen's unplug animation is then shown and an anti-theft start broadcast is
 * sent. The constructor only stores the view and duration and builds the fade; callers set
 * countdown and listener and post countdownTask to handler. countdown starts at zero, so a task
 * posted without setting it goes straight to the finishing branch.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

public final class CountdownTimer {
    public int countdown;

    public TextView countdownText;

    public Listener listener;

    public Animation fadeAnimation;

    public int durationSeconds;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the task runs on that
     * thread, and that thread must have a Looper.
     */
    public Handler handler = new Handler();

    /**
     * Each run handles one step and posts the next a second later. With countdown 3, the runs show
     * 3, 2 and 1, and the fourth run hides the text.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdownText.setText(countdown + "");
                // The same AlphaAnimation restarts on each tick, fading the new number from opaque
                // to clear.
                countdownText.startAnimation(fadeAnimation);
                countdown--;
                // The task re-posts itself until the count runs out; stopping it early takes
                // handler.removeCallbacks(countdownTask).
                handler.postDelayed(this, 1000);
            } else {
                countdownText.setVisibility(View.GONE);

                if (listener != null) {
                    // The listener wraps the anti-theft screen that starts the protection
                    AntiTheftActivity activity = (AntiTheftActivity) ((com.applovin.exoplayer2.i.CountdownOrUninstallCallbacks) listener).target;
                    View statusView = activity.timeOutText;
                    // The icon swap happens only when both views exist; the broadcast below is
                    // sent either way.
                    if (statusView != null && activity.timeOutIcon != null) {
                        statusView.setVisibility(View.INVISIBLE);
                        activity.timeOutIcon.setVisibility(View.VISIBLE);
                        activity.timeOutIcon.setBackgroundResource(R.drawable.animation_unplug);
                        // The cast holds only because the drawable resource is an animation list,
                        // and the animation plays only once start is called.
                        AnimationDrawable background = (AnimationDrawable) activity.timeOutIcon.getBackground();
                        background.start();
                        background.setColorFilter(activity.getResources().getColor(R.color.color_cyan),
                                PorterDuff.Mode.MULTIPLY);
                    }
                    Intent intent = new Intent();
                    intent.setAction("SC_BROADCAST_ANTI_THEFT");
                    intent.putExtra("SC_BROADCAST_ANTI_THEFT_START", true);
                    activity.sendBroadcast(intent);
                }
            }
        }
    };

    public CountdownTimer(TextView textView, int time) {
        countdownText = textView;
        durationSeconds = time;

        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Matches the one-second tick, so each number has fully faded before the next is shown.
        fadeAnimation.setDuration(1000);
    }

    public interface Listener {
    }
}
