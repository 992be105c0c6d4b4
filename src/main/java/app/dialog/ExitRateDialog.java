/*
 * Builds a bottom-anchored dialog over an activity that works either as a five-star rating prompt
 * or as a plain exit confirmation. showDialog must run first, because it inflates the layout,
 * fills the view fields, resets the rating flags and attaches a listener, given this instance, to
 * each star and button. setStarMode then sets labels and panels and shows the dialog. The adShown
 * flag picks whether the native ad panel or the animation panel is visible, and adjustLayout
 * resizes the outer, content and animation views for the current orientation.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.ads.NativeAdsView;

import app.charging.data.StaticValueDatabase;
import app.listeners.ClickRouter;
import app.listeners.MultiClickListener2;
import app.listeners.AlarmClickListener;
import rating.StarTwoClickListener;
import powersaver.ActionClickListener;

public final class ExitRateDialog {
    public final Activity activity;
    public ImageView star1, star2, star3, star4, star5;
    public TextView exitText, rateText, contentText, title;
    public NativeAdsView adPanel;
    public Dialog dialog;
    public StaticValueDatabase callback;
    public LinearLayout dialogView, contentView;
    public View starView, lottieView;
    /**
     * Set by showDialog, and in star mode it picks between the exit-application and cancel labels
     * for the exit button.
     */
    public boolean canExit;
    /**
     * Cleared by showDialog and again each time star mode is entered.
     */
    public boolean pending;
    /**
     * Cleared by showDialog and again each time star mode is entered.
     */
    public boolean rated = false;
    /**
     * Makes setStarMode and adjustLayout choose the ad panel over the animation panel, and only
     * showAnimationPanel changes it here, by clearing it.
     */
    public boolean adShown = false;
    /**
     * The last mode passed to setStarMode, stored only after its first adjustLayout call has run.
     */
    public boolean starMode;

    public ExitRateDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs the views bound by showDialog, and if it runs earlier the null layout params throw an
     * exception that the catch below logs.
     */
    public final void adjustLayout() {
        try {
            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Used for the side panel width in landscape, which is four ninths of this value with
            // integer division, for example 1800 gives 800 and 1000 gives 444.
            int widthScale = DeviceUtils.getScreenWidth(activity);

            // khung ngoài
            LinearLayout.LayoutParams frameParams =
                    (LinearLayout.LayoutParams) dialogView.getLayoutParams();
            frameParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            frameParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            // In landscape the outer layout puts its children side by side, and in portrait it
            // stacks them.
            if (isLandscape)
                dialogView.setOrientation(LinearLayout.HORIZONTAL);
            else
                dialogView.setOrientation(LinearLayout.VERTICAL);
            dialogView.setLayoutParams(frameParams);

            // ad card view
            LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) adPanel.getLayoutParams();

            // content view
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();

            // animation panel
            LinearLayout.LayoutParams animPanelParams = (LinearLayout.LayoutParams) lottieView.getLayoutParams();

            // With the ad visible only the ad and content params change and the animation params
            // are set back as they were. Without the ad the content fills the width and the
            // animation panel takes the side width.
            if (adShown) {
                // ad
                adParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                adParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;

                // content
                if (isLandscape) {
                    contentParams.width = widthScale * 4 / 9;
                } else {
                    contentParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                }
                contentParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            } else {
                // Content view
                contentParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                contentParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;

                // Animation panel
                if (isLandscape) {
                    // In landscape the card margin goes at the panel's end to separate it from the
                    // content beside it, and in portrait it moves to the bottom.
                    animPanelParams.width = widthScale * 4 / 9;
                    animPanelParams.setMarginEnd(activity.getResources().getDimensionPixelSize(R.dimen.card_view_margin_start));
                    animPanelParams.bottomMargin = 0;
                } else {
                    animPanelParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    animPanelParams.setMarginEnd(0);
                    animPanelParams.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.card_view_margin_start);
                }
                animPanelParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            }

            // All three params are set again so the edits made to them take effect on the next
            // layout pass.
            adPanel.setLayoutParams(adParams);
            contentView.setLayoutParams(contentParams);
            lottieView.setLayoutParams(animPanelParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears adShown before adjustLayout runs so that adjustLayout takes its no-ad branch, and the
     * transparent background lets the animation stand without the dialog card.
     */
    public final void showAnimationPanel() {
        adShown = false;
        if (adPanel != null) adPanel.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        dialogView.setBackgroundColor(activity.getResources().getColor(R.color.color_transparent));
        adjustLayout();
    }

    /**
     * Leaves adShown as it is, so adjustLayout follows whatever value it already had. Unlike the
     * ad panel, lottieView is not null-checked.
     */
    public final void showAdPanel() {
        if (adPanel != null) adPanel.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
        dialogView.setBackgroundResource(R.drawable.bg_dialog_rate_view);
        dialogView.requestLayout();
        adjustLayout();
    }

    /**
     * Creates and binds the dialog but does not show it, since setStarMode does that. Each call
     * replaces the Dialog and rebinds every view field.
     */
    @SuppressLint("InflateParams")
    public final void showDialog(boolean canExit, StaticValueDatabase c) {
        this.pending = false;
        this.rated = false;
        this.canExit = canExit;
        this.dialog = new Dialog(activity, R.style.BottomDialog);
        this.callback = c;
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returns early without a window or inflater, which leaves the view fields from any
        // earlier call, or null, so a later setStarMode can fail.
        if (dialog.getWindow() == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;
        // Inflated with no parent because the dialog's content view becomes the parent.
        View dialog_view = inflater.inflate(R.layout.dialog_exit_confirm, null, false);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(dialog_view);
        // The transparent window background lets the layout's own background show. The window then
        // spans the full width, sits at the bottom and uses the bottom-sheet animation.
        this.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setGravity(Gravity.BOTTOM);
        this.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialogView = dialog_view.findViewById(R.id.view_dialog);

        title = dialog_view.findViewById(R.id.tv_title);
        contentText = dialog_view.findViewById(R.id.content_dialog);
        exitText = dialog_view.findViewById(R.id.tv_exit);
        rateText = dialog_view.findViewById(R.id.tv_rate);
        FrameLayout exitButton = dialog_view.findViewById(R.id.btn_exit);
        FrameLayout rateButton = dialog_view.findViewById(R.id.btn_rate);
        contentView = dialog_view.findViewById(R.id.view_content_dialog);
        adPanel = dialog_view.findViewById(R.id.card_native_ad);
        lottieView = dialog_view.findViewById(R.id.view_lottie_anim);
        starView = dialog_view.findViewById(R.id.view_star);

        // animation star bind
        star1 = dialog_view.findViewById(R.id.btn_star_1);
        star2 = dialog_view.findViewById(R.id.btn_star_2);
        star3 = dialog_view.findViewById(R.id.btn_star_3);
        star4 = dialog_view.findViewById(R.id.btn_star_4);
        star5 = dialog_view.findViewById(R.id.btn_star_5);
        // Each star gets a different listener class and kind, each given this dialog so it can act
        // on its state.
        star1.setOnClickListener(new AlarmClickListener(this, 2));
        star2.setOnClickListener(new StarTwoClickListener(this, 2));
        star3.setOnClickListener(new MultiClickListener2(this, 3));
        star4.setOnClickListener(new RatingDialogClickListener(this, 1));
        star5.setOnClickListener(new ClickRouter(this, 2));

        // action bind
        exitButton.setOnClickListener(new MultiDialogClickListener(this, 1));
        rateButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    /**
     * Must follow showDialog, because it uses the bound views and the created dialog. adjustLayout
     * runs here before the panel change and again inside showAdPanel or showAnimationPanel.
     */
    public final void setStarMode(boolean starMode) {
        adjustLayout();
        this.starMode = starMode;

        if (starMode) {
            // Entering star mode resets every star to dim and clears rated and pending, so each
            // new prompt starts with no rating.
            star1.setImageResource(R.drawable.ic_star_dim);
            star2.setImageResource(R.drawable.ic_star_dim);
            star3.setImageResource(R.drawable.ic_star_dim);
            star4.setImageResource(R.drawable.ic_star_dim);
            star5.setImageResource(R.drawable.ic_star_dim);

            if (canExit) exitText.setText(R.string.exit_application);
            else exitText.setText(R.string.cancel);
            rateText.setText(R.string.feedback);
            rated = false;
            pending = false;

            if (adShown) {
                showAdPanel();
            } else {
                showAnimationPanel();
            }
        } else {// exit mode
            // In exit mode the stars are hidden, the exit button becomes cancel and the rate
            // button becomes the exit action.
            starView.setVisibility(View.GONE);
            exitText.setText(R.string.cancel);
            rateText.setText(R.string.exit_application);

            // With an ad the question goes into the content text under the ad. Without one, the
            // title carries the question, the content is emptied and the panels are left as they
            // are.
            if (adShown) {
                showAdPanel();
                contentText.setText(R.string.do_you_really_want_to_exit);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(R.string.do_you_really_want_to_exit);
                contentText.setText("");
            }
        }
        // Shows the dialog in both modes.
        dialog.show();
    }
}
