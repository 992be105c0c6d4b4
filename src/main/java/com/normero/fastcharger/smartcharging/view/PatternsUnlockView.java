/*
 * Draws a 3x3 grid of nine dot child views, lets the user join them by dragging, and drives the
 * anti-theft activity's unlock and pattern-setup screens from the result. Touch down and move
 * events hit-test the dots and append them to selectedDots, which onDraw turns into connecting
 * lines; touch up joins the dot numbers and compares them against the stored pass or the pattern
 * being set, then calls setStatus to colour the result. setStatus with isUnlock true starts
 * resetTimer, whose onFinish updates the activity's prompts, clears showingResult and showingError
 * and deselects every dot. While showingResult is true the view refuses touches, so the timer or
 * another setStatus call is what re-enables input. The gesture callback is always cast to
 * AntiTheftPatternUnlockListener, and its activity fields are read and written directly.
 */
package com.normero.fastcharger.smartcharging.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.UnlockViewAttrs;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AntiTheftActivity;

import java.util.ArrayList;

import app.listeners.AntiTheftFadeOutListener;
import app.listeners.AntiTheftPatternUnlockListener;

import app.dialog.DeviceUtils;

public class PatternsUnlockView extends ViewGroup {
    /**
     * Dots in the order they were joined, each at most once because only unselected dots are
     * appended; onDraw, getSelectedIndices and the touch handler all read it.
     */
    public final ArrayList selectedDots = new ArrayList();
    public GestureCallback gestureCallback;
    public Drawable defaultDrawable;
    public Drawable selectedDrawable;
    public Drawable errorDrawable;
    public Drawable successDrawable;
    public float dotSize;
    public float hitMargin;
    public int dotAnimRes;
    public Paint linePaint;
    public Paint errorPaint;
    public Paint successPaint;
    public float paddingX;
    public float paddingY;
    /**
     * Set by setStatus: while showingResult is true touches are refused and no trailing line to
     * the finger is drawn; showingError then picks the error drawable and paint.
     */
    public boolean showingResult = false;
    public boolean showingError = false;
    public float touchX;
    public float touchY;
    /**
     * When true, passing over a dot between the last selected dot and the newly hit one selects
     * that middle dot too.
     */
    public boolean autoFillSkipped;
    public Vibrator vibrator;
    public boolean vibrateEnabled;
    public int vibrateDuration;
    /**
     * Hides progress: onDraw draws no lines and selected dots keep the default drawable.
     */
    public boolean antiPeeping;
    /**
     * Values of 1000 ms or more select the success drawable and paint, shorter ones the plain
     * selected look; only positive values passed to setStatus replace it.
     */
    public long animDuration = 1000;
    /**
     * Built once with the initial animDuration of 1000 ms and 100 ms ticks, so its run length
     * stays 1000 ms whatever setStatus later stores in animDuration.
     */
    public final CountDownTimer resetTimer = new CountDownTimer(animDuration, 100) {
        public final void onTick(long millisUntilFinished) {
        }

        // Runs once the result has been shown; first moves the activity on or resets its prompt,
        // then clears the result flags and the selection so the next gesture can start.
        public final void onFinish() {
            if (PatternsUnlockView.this.gestureCallback != null) {
                AntiTheftPatternUnlockListener detailCallback = ( AntiTheftPatternUnlockListener ) PatternsUnlockView.this.gestureCallback;
                // In modes 0 and 2 a verified pattern either stops the anti-theft feature (mode 0)
                // or swaps the pattern panel for settings (mode 2); otherwise the prompt is reset.
                if (detailCallback.activity.patternVerified) {
                    if (AntiTheftActivity.mode == 2 || AntiTheftActivity.mode == 0) {
                        if (AntiTheftActivity.mode == 0) {
                            AntiTheftActivity.stopAntiTheft(detailCallback.activity);
                        } else {
                            // Shows settings and hides the pattern panel, plays the fade-out on
                            // that panel, then loads the ad and settings.
                            Animation anim = AnimationUtils.loadAnimation(detailCallback.activity.getApplicationContext(), R.anim.anim_fade_out_300);
                            anim.setAnimationListener(new AntiTheftFadeOutListener(detailCallback));
                            detailCallback.activity.settingLayout.setVisibility(View.VISIBLE);
                            detailCallback.activity.passLayout.setVisibility(View.GONE);
                            detailCallback.activity.passLayout.startAnimation(anim);
                            detailCallback.activity.loadNativeAd();
                            detailCallback.activity.loadSettings();
                        }
                    } else {
                        detailCallback.activity.createNewText.setText(R.string.pc_pattern_for_unlock);
                    }
                } else {
                    detailCallback.activity.createNewText.setText(R.string.pc_pattern_for_unlock);
                }
                // In modes 1 and 3 the prompt follows the setup stage: still awaiting the old
                // pattern while changing password, confirming after a first pattern was stored, or
                // asking for a new pattern and showing the notice otherwise.
                if (AntiTheftActivity.mode == 1 || AntiTheftActivity.mode == 3) {
                    if (detailCallback.activity.changingPassword && detailCallback.activity.secondPattern == null) {
                        detailCallback.activity.createNewText.setText(R.string.new_enter_old_password);
                    } else if (!detailCallback.activity.pendingReset && detailCallback.activity.firstPattern != null) {
                        detailCallback.activity.createNewText.setText(R.string.pc_pattern_change_confirm);
                    } else {
                        detailCallback.activity.createNewText.setText(R.string.pc_pattern_change_head);
                        detailCallback.activity.createNoticeText.setVisibility(View.VISIBLE);
                    }
                }
            }

            PatternsUnlockView.this.showingResult = false;
            PatternsUnlockView.this.showingError = false;

            // Deselection passes autoFilled false but never vibrates, since vibration needs
            // dotSelected true.
            if (PatternsUnlockView.this.selectedDots.size() > 0) {
                PatternsUnlockView.this.selectedDots.clear();
                for (int i = 0; i < PatternsUnlockView.this.getChildCount(); i++) {
                    ((PatternDot) PatternsUnlockView.this.getChildAt(i)).setDotSelected(false, false);
                }
            }
        }
    };

    /**
     * Style attributes are read by index from UnlockViewAttrs.PATTERNS_UNLOCK_VIEW; unset colours
     * default to fully transparent, sizes to 0 and the vibration length to 20.
     */
    public PatternsUnlockView(@NonNull Context context, @Nullable AttributeSet attributeset) {
        super(context, attributeset);
        TypedArray arr = context.obtainStyledAttributes(attributeset, UnlockViewAttrs.PATTERNS_UNLOCK_VIEW, 0, 0);

        defaultDrawable = arr.getDrawable(12);
        selectedDrawable = arr.getDrawable(8);
        errorDrawable = arr.getDrawable(10);
        successDrawable = arr.getDrawable(9);
        dotSize = arr.getDimension(11, 0f);
        hitMargin = arr.getDimension(6, 0f);
        dotAnimRes = arr.getResourceId(7, 0);

        int linecolor = arr.getColor(2, Color.argb(0, 0, 0, 0));
        int errorcolor = arr.getColor(4, Color.argb(0, 0, 0, 0));
        int successcolor = arr.getColor(3, Color.argb(0, 0, 0, 0));
        float lineWidth = arr.getDimension(5, 0f);

        paddingX = arr.getDimension(13, 0f);
        paddingY = arr.getDimension(14, 0f);
        autoFillSkipped = arr.getBoolean(0, false);
        vibrateEnabled = arr.getBoolean(1, false);
        vibrateDuration = arr.getInt(15, 20);

        // Recycled after the last read; the TypedArray must not be used afterwards.
        arr.recycle();

        // The Vibrator is fetched only when vibration is enabled and the view is not in the layout
        // editor.
        if (vibrateEnabled && !isInEditMode()) {
            vibrator = (Vibrator) context.getSystemService("vibrator");
        }

        // The three stroke paints share one width and differ only in colour: linePaint for a
        // drawing in progress, errorPaint for a wrong pattern, successPaint for an accepted one.
        linePaint = new Paint(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(linecolor);
        linePaint.setAntiAlias(true);

        errorPaint = new Paint(4);
        errorPaint.setStyle(Paint.Style.STROKE);
        errorPaint.setStrokeWidth(lineWidth);
        errorPaint.setColor(errorcolor);
        errorPaint.setAntiAlias(true);

        successPaint = new Paint(4);
        successPaint.setStyle(Paint.Style.STROKE);
        successPaint.setStrokeWidth(lineWidth);
        successPaint.setColor(successcolor);
        successPaint.setAntiAlias(true);

        // Pre-increment gives the nine dots indices 1 to 9, so the dot with index n is child n -
        // 1; autofill lookups depend on this. Drawables are read above first because each
        // PatternDot takes defaultDrawable in its constructor.
        for (int i = 0; i < 9; ) {
            addView(new PatternDot(getContext(), ++i));
        }

        // ViewGroup skips onDraw by default; without this the connecting lines would never appear.
        setWillNotDraw(false);
    }

    /**
     * Returns the 1-based dot indices in selection order, for example [1, 5, 9] for a top-left to
     * bottom-right diagonal; an empty selection gives an empty array.
     */
    @NonNull
    public final int[] getSelectedIndices() {
        int[] result = new int[PatternsUnlockView.this.selectedDots.size()];
        for (int i = 0; i < PatternsUnlockView.this.selectedDots.size(); ++i) {
            result[i] = ((PatternsUnlockView.PatternDot) PatternsUnlockView.this.selectedDots.get(i)).index;
        }

        return result;
    }

    public void setAntiPeeping(boolean antiPeeping) {
        this.antiPeeping = antiPeeping;
    }

    public void setGestureCallback(@Nullable GestureCallback callback) {
        this.gestureCallback = callback;
    }

    /**
     * result false clears the selection at once; result true keeps it and recolours each selected
     * dot. The reset timer starts only when result and isUnlock are both true. A duration of 0
     * keeps the previous animDuration, which decides success versus plain selected colours.
     */
    public final void setStatus(boolean result, boolean error, boolean isUnlock, long animationDuration) {
        showingResult = result;
        showingError = error;

        if (animationDuration > 0L) {
            animDuration = animationDuration;
        }

        if (result && isUnlock) {
            resetTimer.start();
        }

        if (!result) {
            PatternsUnlockView.this.selectedDots.clear();

            for (int i = 0; i < PatternsUnlockView.this.getChildCount(); i++) {
                ((PatternDot) PatternsUnlockView.this.getChildAt(i)).setDotSelected(false, false);
            }
        } else {
            for (int i = 0; i < PatternsUnlockView.this.getChildCount(); i++) {
                PatternDot child = (PatternDot) PatternsUnlockView.this.getChildAt(i);
                if (result) {
                    // Only selected dots are recoloured, and only if a selected drawable was
                    // configured; the selectedDrawable branch is reached without an error when
                    // animDuration is under 1000, e.g. a duration-0 call after an earlier 300.
                    if (child.selected && PatternsUnlockView.this.selectedDrawable != null) {
                        if (PatternsUnlockView.this.antiPeeping) {
                            child.setBackgroundDrawable(PatternsUnlockView.this.defaultDrawable);
                        } else {
                            child.setBackgroundDrawable(error ? PatternsUnlockView.this.errorDrawable : (PatternsUnlockView.this.animDuration >= 1000L ? PatternsUnlockView.this.successDrawable : child.selected ? PatternsUnlockView.this.selectedDrawable : PatternsUnlockView.this.defaultDrawable));
                        }
                    }
                }
            }
        }

        // Redraw so onDraw picks up the new flags and line colours.
        invalidate();
    }

    /**
     * Draws one segment per pair of consecutive selected dots: errorPaint when showing an error,
     * successPaint for a result with animDuration of at least 1000 ms, otherwise linePaint.
     * Nothing is drawn in anti-peeping mode.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (PatternsUnlockView.this.antiPeeping) {
            return;
        }
        int i = 1;
        while (i < PatternsUnlockView.this.selectedDots.size()) {
            PatternDot from = (PatternDot) PatternsUnlockView.this.selectedDots.get(i - 1);
            PatternDot to = (PatternDot) PatternsUnlockView.this.selectedDots.get(i);

            if (PatternsUnlockView.this.showingResult && PatternsUnlockView.this.showingError) {
                canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), PatternsUnlockView.this.errorPaint);
            } else if (PatternsUnlockView.this.showingResult && !PatternsUnlockView.this.showingError) {
                canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), PatternsUnlockView.this.animDuration < 1000L ? PatternsUnlockView.this.linePaint : PatternsUnlockView.this.successPaint);
            } else {
                canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), PatternsUnlockView.this.linePaint);
            }
            ++i;
        }
        // While the gesture is live, a trailing segment runs from the last dot to the latest touch
        // point.
        if (!PatternsUnlockView.this.showingResult && PatternsUnlockView.this.selectedDots.size() > 0) {
            PatternDot last = (PatternDot) PatternsUnlockView.this.selectedDots.get(PatternsUnlockView.this.selectedDots.size() - 1);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), touchX, touchY, PatternsUnlockView.this.linePaint);
        }
    }

    /**
     * Lays out only when the bounds changed; both branches size cells from the width alone,
     * matching the square set by onMeasure.
     */
    @Override
    public final void onLayout(boolean flag, int i, int j, int k, int l) {
        if (flag) {
            // Fixed dot size: each dot is centred in a third of the width. Width 900 and dotSize
            // 150 give cells of 300, so column 1 spans x 375 to 525; the integer division before
            // the cast makes width 901 give 300 too.
            if (PatternsUnlockView.this.dotSize > 0.0F) {
                float width = (float) ((k - i) / 3);
                for (int i1 = 0; i1 < 9; ) {
                    PatternDot dot = (PatternDot) PatternsUnlockView.this.getChildAt(i1);

                    int col = i1 % 3;
                    int row = i1 / 3;
                    int x = (int) (width * (float) col + (width - PatternsUnlockView.this.dotSize) / 2.0F);
                    int y = (int) (width * (float) row + (width - PatternsUnlockView.this.dotSize) / 2.0F);
                    int endX = (int) ((float) x + PatternsUnlockView.this.dotSize);
                    int endY = (int) ((float) y + PatternsUnlockView.this.dotSize);

                    dot.layout(x, y, endX, endY);
                    ++i1;
                }
            } else {
                // Without a dot size, dots fill the width after padding: paddingX is the outer
                // margin, paddingY the gap between dots. Width 900 with both at 30 gives border
                // 780, dotLength 260 and column starts 30, 320 and 610.
                float border = (float) (k - i) - 2.0F * PatternsUnlockView.this.paddingX - 2.0F * PatternsUnlockView.this.paddingY;
                float dotLength = border / 3.0F;
                for (int k2 = 0; k2 < 9; ) {
                    PatternDot dot = (PatternDot) PatternsUnlockView.this.getChildAt(k2);

                    int row = k2 / 3;
                    int col = k2 % 3;
                    int x = (int) (PatternsUnlockView.this.paddingX + (float) col * (dotLength + PatternsUnlockView.this.paddingY));
                    // Rows also start from paddingX, so the top margin equals the left one.
                    int y = (int) (PatternsUnlockView.this.paddingX + (float) row * (dotLength + PatternsUnlockView.this.paddingY));

                    int endX = (int) ((float) x + dotLength);
                    int endY = (int) ((float) y + dotLength);

                    dot.layout(x, y, endX, endY);
                    ++k2;
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always square and sized from the width spec alone. UNSPECIFIED yields a 0x0
        // view.
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        final int wsize = MeasureSpec.getSize(widthMeasureSpec);

        int result = 0;

        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            result = wsize;
        }

        setMeasuredDimension(result, result);
    }

    /**
     * Returns false while a result is shown, refusing the gesture. Action 1 (ACTION_UP) evaluates
     * the pattern; actions other than 0 (ACTION_DOWN), 1 and 2 (ACTION_MOVE) are consumed with no
     * effect; down and move fall through to hit testing.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        if (PatternsUnlockView.this.showingResult) {
            return false;
        } else {
            int action = event.getAction();

            if (action != 0) {
                if (action == 1) {
                    // An up with no selected dots or no callback only consumes the event.
                    if (PatternsUnlockView.this.selectedDots.size() > 0 && PatternsUnlockView.this.gestureCallback != null) {
                        int[] indices = getSelectedIndices();
                        AntiTheftPatternUnlockListener detailCallback = (AntiTheftPatternUnlockListener) PatternsUnlockView.this.gestureCallback;
                        // Modes 0 and 2 verify: the stored pass must equal pass_ followed by the
                        // joined indices. A match shows success for 1000 ms, a miss shows the
                        // error with 300 ms, and either way the timer then resets the grid.
                        if (AntiTheftActivity.mode == 2 || AntiTheftActivity.mode == 0) {
                            if (detailCallback.activity.settings.getString("COLUMN_ANTI_THEFT_PASS").equals("pass_" + DeviceUtils.joinInts(indices))) {
                                detailCallback.activity.patternVerified = true;
                                detailCallback.activity.patternsUnlockView.setStatus(true, false, true, 1000);
                            } else {
                                detailCallback.activity.patternsUnlockView.setStatus(true, true, true, 300);
                                detailCallback.activity.createNewText.setText(R.string.pc_pattern_change_not_match);
                            }
                        }
                        // Modes 1 and 3 set a pattern in stages: when changing password the old
                        // pattern is checked first, then a first pattern of at least three dots is
                        // stored, then a second entry must equal it.
                        if (AntiTheftActivity.mode == 1 || AntiTheftActivity.mode == 3) {
                            if (detailCallback.activity.changingPassword && detailCallback.activity.secondPattern == null) {
                                if (detailCallback.activity.settings.getString("COLUMN_ANTI_THEFT_PASS").equals("pass_" + DeviceUtils.joinInts(indices))) {
                                    detailCallback.activity.secondPattern = DeviceUtils.joinInts(indices);
                                    detailCallback.activity.pendingReset = true;
                                    detailCallback.activity.patternsUnlockView.setStatus(true, false, true, 1000);
                                } else {
                                    detailCallback.activity.patternsUnlockView.setStatus(true, true, true, 0);
                                    detailCallback.activity.createNewText.setText(R.string.pc_pattern_change_not_match);
                                }
                            } else if (detailCallback.activity.firstPattern == null) {
                                // Fewer than three dots go to setStatus(false, ...), which clears
                                // the grid at once without the timer, so the user can redraw
                                // immediately.
                                if (indices.length < 3) {
                                    detailCallback.activity.patternsUnlockView.setStatus(false, false, false, 0);
                                    detailCallback.activity.createNewText.setText(R.string.pc_at_least_3dots);
                                } else {
                                    detailCallback.activity.firstPattern = DeviceUtils.joinInts(indices);
                                    detailCallback.activity.patternInProgress = true;
                                    detailCallback.activity.patternsUnlockView.setStatus(true, false, true, 1000);
                                    detailCallback.activity.createNewText.setText(R.string.pc_pattern_save);
                                    detailCallback.activity.cancelText.setText(R.string.pc_reset);
                                }
                            } else {
                                // On a match isUnlock is false, so no reset timer runs and the
                                // grid keeps its result state, refusing touches; the confirm
                                // button gets the cyan background and white text, and
                                // patternEntered is set.
                                detailCallback.activity.pattern = DeviceUtils.joinInts(indices);
                                if (detailCallback.activity.firstPattern.equals(detailCallback.activity.pattern)) {
                                    detailCallback.activity.confirmButton.setBackgroundResource(R.drawable.bg_button_round_cyan);
                                    detailCallback.activity.confirmButton.requestLayout();
                                    detailCallback.activity.confirmText.setTextColor(detailCallback.activity.getResources().getColor(R.color.color_white));
                                    detailCallback.activity.createNewText.setText(R.string.pc_new_unlock_pattern);
                                    detailCallback.activity.patternsUnlockView.setStatus(true, false, false, 1000);
                                    detailCallback.activity.patternEntered = true;
                                } else {
                                    detailCallback.activity.patternsUnlockView.setStatus(true, true, true, 0);
                                    detailCallback.activity.createNewText.setText(R.string.pc_pattern_change_not_match);
                                }
                            }
                        }
                    }
                    return true;
                } else if (action != 2) {
                    return true;
                }
            }

            // Down and move both record the touch point used for the trailing line.
            PatternsUnlockView.this.touchX = event.getX();
            PatternsUnlockView.this.touchY = event.getY();
            float evX = PatternsUnlockView.this.touchX;
            float evY = PatternsUnlockView.this.touchY;

            PatternsUnlockView.PatternDot hitDot = null;

            // Hit test against each dot's bounds widened by hitMargin on every side; the first
            // match in child order wins.
            for (int j = 0; j < PatternsUnlockView.this.getChildCount(); ) {
                PatternDot dot = (PatternDot) PatternsUnlockView.this.getChildAt(j);
                if (evX >= (float) dot.getLeft() - PatternsUnlockView.this.hitMargin && evX < (float) dot.getRight() + PatternsUnlockView.this.hitMargin && evY >= (float) dot.getTop() - PatternsUnlockView.this.hitMargin && evY < (float) dot.getBottom() + PatternsUnlockView.this.hitMargin) {
                    hitDot = dot;
                    break;
                } else {
                    ++j;
                }
            }

            // Already selected dots are skipped, so each dot enters the pattern once.
            if (hitDot != null && !hitDot.selected) {
                // Tự động chọn chấm nằm giữa hai chấm vừa nối (nếu bị bỏ qua)
                if (PatternsUnlockView.this.selectedDots.size() > 0 && PatternsUnlockView.this.autoFillSkipped) {
                    PatternDot lastDot = (PatternDot) PatternsUnlockView.this.selectedDots.get(PatternsUnlockView.this.selectedDots.size() - 1);
                    PatternDot fromDot;
                    PatternDot toDot;

                    // Ordering the pair by index lets one set of checks cover both drawing
                    // directions.
                    if (lastDot.index > hitDot.index) {
                        toDot = lastDot;
                        fromDot = hitDot;
                    } else {
                        toDot = hitDot;
                        fromDot = lastDot;
                    }

                    PatternDot autoDot = null;
                    // Child position for index n is n - 1. Same row: from in the left column (1,
                    // 4, 7) and to two higher, the middle index from + 1 is child from, e.g. 4 to
                    // 6 adds 5. Same column: from in the top row and to six higher, the middle
                    // index from + 3 is child from + 2, e.g. 2 to 8 adds 5. The two long diagonals
                    // add the centre, child 4.
                    if (fromDot.index % 3 == 1 && toDot.index - fromDot.index == 2) {
                        autoDot = (PatternDot) PatternsUnlockView.this.getChildAt(fromDot.index);
                    } else if (fromDot.index <= 3 && toDot.index - fromDot.index == 6) {
                        autoDot = (PatternDot) PatternsUnlockView.this.getChildAt(fromDot.index + 2);
                    } else if (fromDot.index == 1 && toDot.index == 9 || fromDot.index == 3 && toDot.index == 7) {
                        autoDot = (PatternDot) PatternsUnlockView.this.getChildAt(4);
                    }

                    // The middle dot is selected with autoFilled true, so it animates but does not
                    // vibrate, and is added before the hit dot to keep the path order.
                    if (autoDot != null && !autoDot.selected) {
                        autoDot.setDotSelected(true, true);
                        PatternsUnlockView.this.selectedDots.add(autoDot);

                        if (PatternsUnlockView.this.gestureCallback != null) {
                            int[] indices = getSelectedIndices();
                            AntiTheftPatternUnlockListener detailCallback = (AntiTheftPatternUnlockListener) PatternsUnlockView.this.gestureCallback;
                            if (indices.length == 1) {
                                detailCallback.activity.createNewText.setText(R.string.pc_release_finger);
                            }
                        }
                    }
                }

                hitDot.setDotSelected(true, false);
                PatternsUnlockView.this.selectedDots.add(hitDot);
                if (PatternsUnlockView.this.gestureCallback != null) {
                    int[] indices = getSelectedIndices();
                    AntiTheftPatternUnlockListener detailCallback = (AntiTheftPatternUnlockListener) PatternsUnlockView.this.gestureCallback;
                    // The first selected dot switches the prompt to the release-finger text.
                    if (indices.length == 1) {
                        detailCallback.activity.createNewText.setText(R.string.pc_release_finger);
                    }
                }
            }

            // Redraw only once something is selected, so the trailing line follows the finger.
            if (PatternsUnlockView.this.selectedDots.size() > 0) {
                invalidate();
            }

            return true;
        }
    }

    /**
     * Một chấm trong lưới 3x3 của mẫu mở khóa
     */
    public final class PatternDot extends View {
        /**
         * 1-based grid position, 1 to 9 row by row from the top left; this is the number joined
         * into stored patterns.
         */
        public int index;
        public boolean selected = false;

        public PatternDot(Context context, int dotIndex) {
            super(context);
            index = dotIndex;
            setBackgroundDrawable(PatternsUnlockView.this.defaultDrawable);
        }

        /**
         * Centre from the laid-out bounds, used as line endpoints; integer division rounds down.
         */
        public final int getCenterX() {
            return (getLeft() + getRight()) / 2;
        }

        public final int getCenterY() {
            return (getTop() + getBottom()) / 2;
        }

        /**
         * Does nothing when the state is unchanged, so repeat calls neither animate nor vibrate
         * again. Backgrounds swap only if a selected drawable was configured.
         */
        public final void setDotSelected(boolean dotSelected, boolean autoFilled) {
            if (this.selected != dotSelected) {
                this.selected = dotSelected;
                if (PatternsUnlockView.this.selectedDrawable != null) {
                    if (PatternsUnlockView.this.antiPeeping) {
                        this.setBackgroundDrawable(PatternsUnlockView.this.defaultDrawable);
                    } else {
                        this.setBackgroundDrawable(!dotSelected ? PatternsUnlockView.this.defaultDrawable : PatternsUnlockView.this.selectedDrawable);
                    }
                }

                // Selection plays the configured animation; deselection stops any running one.
                if (PatternsUnlockView.this.dotAnimRes != 0) {
                    if (dotSelected) {
                        Animation anim = AnimationUtils.loadAnimation(this.getContext(), PatternsUnlockView.this.dotAnimRes);
                        this.startAnimation(anim);
                    } else {
                        this.clearAnimation();
                    }
                }

                // Vibrates only for dots the finger selected, not autofilled ones, and never on
                // deselection.
                if (PatternsUnlockView.this.vibrateEnabled && !autoFilled && dotSelected) {
                    PatternsUnlockView.this.vibrator.vibrate(PatternsUnlockView.this.vibrateDuration);
                }
            }
        }
    }

    /**
     * Callback nhận sự kiện vẽ mẫu
     */
    public interface GestureCallback {
    }
}
