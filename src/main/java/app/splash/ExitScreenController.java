/*
 * Plays a goodbye screen and then ends it with a posted ActivityFinisher. show() slides in the
 * exit layout, reveals the content text after 300 ms with a fade-up, and starts the title when
 * that animation ends. The ActivityFinisher is posted independently for 2300 ms, so it runs on
 * that timer whether or not the text animations have finished.
 */
package app.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;

import app.common.ActivityFinisher;

public final class ExitScreenController
{
    public final Activity activity;
    public final RelativeLayout exitLayout;
    public final TextView goodbyeText;
    public final TextView goodbyeContentText;

    /**
     * The three views are looked up once here, so the exit layout must already be inflated in the
     * activity or the fields are null.
     */
    public ExitScreenController(AppCompatActivity activity)
    {
        this.activity = activity;
        this.exitLayout = activity.findViewById(R.id.view_exit_screen);
        this.goodbyeText = activity.findViewById(R.id.tv_goodbye);
        this.goodbyeContentText = activity.findViewById(R.id.tv_goodbye_content);
    }

    public final void show()
    {
        Animation slideAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_slide_in_left);
        this.exitLayout.setVisibility(View.VISIBLE);
        this.exitLayout.startAnimation(slideAnimation);
        // Separate instances are loaded because each text view runs its own animation.
        Animation titleAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_move_up_fade_in);
        Animation contentAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_move_up_fade_in);
        // Chains the title to the content: the title is shown and animated only when the content
        // animation ends.
        contentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd( Animation animation ) {
                goodbyeText.setVisibility(View.VISIBLE);
                goodbyeText.startAnimation(titleAnimation);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });
        (new Handler()).postDelayed(new ShowAnimationRunnable(this, contentAnimation), 300L);
        (new Handler()).postDelayed(new ActivityFinisher(this.activity, 1), 2300L);
    }
}
