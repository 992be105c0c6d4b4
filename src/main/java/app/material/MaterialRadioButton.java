/*
 * Radio button that can tint its button with colors from the current theme. The constructor
 * applies an explicit tint from the styled attributes when one is present, and reads whether theme
 * colors are wanted. onAttachedToWindow applies the theme tint only if that flag is set and no
 * tint exists yet; setUseMaterialThemeColors sets or clears the tint directly. The theme tint list
 * is built lazily and cached in tintList.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import app.ads.RadioButtonAttrs;
import app.color.ThemeColorResolver;
import app.internal.ThemeUtils;
import app.resources.TintUtils;
import app.theme.ThemeWrapper;

import com.applovin.sdk.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Each row is a state spec, and specs are matched in order. A negative attribute id means that
     * state must be absent, so the rows are enabled-checked, enabled-unchecked, disabled-checked
     * and disabled-unchecked.
     */
    public static final int[][] stateColors = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    @Nullable
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // The context passed to super is the result of ThemeWrapper.wrap, so getContext() below
        // returns it and the attributes resolve against it.
        super(ThemeWrapper.wrap(context, attributeSet, R.attr.radioButtonStyle, com.normero.fastcharger.smartcharging.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet, R.attr.radioButtonStyle);
        Context themedContext = getContext();
        TypedArray attributes = ThemeUtils.obtainStyledAttributes(themedContext, attributeSet, RadioButtonAttrs.materialRadioButton, R.attr.radioButtonStyle, com.normero.fastcharger.smartcharging.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 holds an explicit button tint and index 1 the theme-color flag, which defaults
        // to false. recycle must come after the last read.
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, TintUtils.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    /**
     * colors[i] pairs with stateColors[i]. Enabled-checked uses the activated color at factor 1.0;
     * enabled-unchecked uses the on-surface color at 0.54, and both disabled states use it at
     * 0.38. Each is combined with the surface color by ThemeColorResolver.layer. Once cached, the
     * list is never rebuilt.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int colorControlActivated = ThemeColorResolver.getColor(R.attr.colorControlActivated, this);
            int colorOnSurface = ThemeColorResolver.getColor(com.normero.fastcharger.smartcharging.R.attr.colorOnSurface, this);
            int colorSurface = ThemeColorResolver.getColor(com.normero.fastcharger.smartcharging.R.attr.colorSurface, this);
            int[][] states = stateColors;
            int[] colors = new int[states.length];
            colors[0] = ThemeColorResolver.layer(1.0f, colorSurface, colorControlActivated);
            colors[1] = ThemeColorResolver.layer(0.54f, colorSurface, colorOnSurface);
            colors[2] = ThemeColorResolver.layer(0.38f, colorSurface, colorOnSurface);
            colors[3] = ThemeColorResolver.layer(0.38f, colorSurface, colorOnSurface);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false sets the tint to null, which also removes a tint that came from the
     * attributes.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
