/*
 * Screen for creating a power-saving plan, or editing one passed in through the launching intent.
 * The toggles, the sound cycle, and the brightness and timeout choices live in fields and widgets
 * until Done is pressed. Done first requires a non-empty name that no plan loaded from the
 * database already uses (ignoring case), then copies everything into one ChargingSchedule and
 * saves it. It returns a RESULT_MODE code to the caller: 1 for an edit, 2 for a new plan and 3 for
 * a delete request. onCreate must run before any click, since it binds every widget the shared
 * ButtonClickListener reads.
 */
package com.normero.fastcharger.smartcharging.powersaver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.Gravity;
import android.view.Window;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.charging.data.SettingsDatabase;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.MultiDialogClickListener;
import powersaver.ActionClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.normero.fastcharger.smartcharging.R;
import com.rey.material.widget.RelativeLayout;
import com.shawnlin.numberpicker.NumberPicker;

import app.charging.model.ChargingSchedule;

import snackbar.MessageSnackbar;
import snackbar.SnackbarManager;
import snackbar.SnackbarShower;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ActivityNewSavingPlan extends AppCompatActivity {
	/**
	 * The one object written on Done, created fresh even when editing; editSchedule only supplies
	 * the starting values and the database id.
	 */
	public final ChargingSchedule schedule = new ChargingSchedule();
	/**
	 * Percentage shown as "N%", except that 1000 means automatic and is shown with the auto label.
	 */
	public int brightness = 50;
	/**
	 * Timeout code from 1 to 7, matching the picker values and the labels in setTimeout; the
	 * default 3 shows the one-minute label.
	 */
	public int timeout = 3;
	/**
	 * Ringer code: 0 silent, 1 vibrate, 2 normal, as used both in onCreate and in the sound cycle.
	 */
	public int soundMode = 2;
	public EditText nameInput;
	public SettingsDatabase database;
	/**
	 * Set in onCreate whenever the intent carries any extras, and it decides the save path, the
	 * result code and the delete button label.
	 */
	public boolean editing = false;
	public SwitchButton wifiSwitch;
	public SwitchButton mobileDataSwitch;
	public SwitchButton bluetoothSwitch;
	public SwitchButton syncSwitch;
	public SwitchButton hapticSwitch;
	public TextView brightnessText;
	public TextView timeoutText;
	public ImageView soundIcon;
	public TextView soundText;
	public ChargingSchedule editSchedule;
	/**
	 * List index given by the caller, returned unchanged in the edit and delete results so the
	 * caller can find its entry.
	 */
	public int modePosition;
	/**
	 * Lets an edited plan keep its own name (in any letter case) without failing the
	 * duplicate-name check.
	 */
	public String originalName;
	/**
	 * Loaded once in onCreate and used only to check for name clashes, both for the default label
	 * and on Done.
	 */
	public ArrayList<ChargingSchedule> schedules = new ArrayList<>();
	public ButtonClickListener clickListener = new ButtonClickListener();
	/**
	 * Stores the code and updates the label together; any value not from 2 to 7, including 1,
	 * falls through to the 15-second label, e.g. setTimeout(5) shows five minutes and
	 * setTimeout(9) shows 15 seconds.
	 */
	public final void setTimeout(final int timeout) {
		this.timeout = timeout;
		switch (timeout) {
			
			default:
				this.timeoutText.setText(R.string.timeout_15s);
				break;
			case 2:
				this.timeoutText.setText(R.string.timeout_30s);
				break;
			case 3:
				this.timeoutText.setText(R.string.timeout_1m);
				break;
			case 4:
				this.timeoutText.setText(R.string.timeout_2m);
				break;
			case 5:
				this.timeoutText.setText(R.string.timeout_5m);
				break;
			case 6:
				this.timeoutText.setText(R.string.timeout_10m);
				break;
			case 7:
				this.timeoutText.setText(R.string.timeout_30m);
				break;
		}
	}
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
	}
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_new_saving_plan);
		this.database = new SettingsDatabase(this);
		final FrameLayout backButton = (FrameLayout) this.findViewById(R.id.btn_back);
		final FrameLayout doneButton = (FrameLayout) this.findViewById(R.id.btn_done);
		final FrameLayout deleteButton = (FrameLayout) this.findViewById(R.id.btn_delete);
		final RelativeLayout wifiLayout = (RelativeLayout) this.findViewById(R.id.fl_wifi);
		final RelativeLayout mobileDataLayout = (RelativeLayout) this.findViewById(R.id.fl_mobile_data);
		final RelativeLayout bluetoothLayout = (RelativeLayout) this.findViewById(R.id.fl_bluetooth);
		final RelativeLayout syncLayout = (RelativeLayout) this.findViewById(R.id.fl_sync);
		final RelativeLayout brightnessLayout = (RelativeLayout) this.findViewById(R.id.fl_brightness);
		final RelativeLayout screenTimeoutLayout = (RelativeLayout) this.findViewById(R.id.fl_screen_time_out);
		final RelativeLayout hapticLayout = (RelativeLayout) this.findViewById(R.id.fl_haptic);
		final RelativeLayout soundLayout = (RelativeLayout) this.findViewById(R.id.fl_sound);
		backButton.setOnClickListener(this.clickListener);
		doneButton.setOnClickListener(this.clickListener);
		deleteButton.setOnClickListener(this.clickListener);
		wifiLayout.setOnClickListener(this.clickListener);
		mobileDataLayout.setOnClickListener(this.clickListener);
		bluetoothLayout.setOnClickListener(this.clickListener);
		syncLayout.setOnClickListener(this.clickListener);
		brightnessLayout.setOnClickListener(this.clickListener);
		screenTimeoutLayout.setOnClickListener(this.clickListener);
		hapticLayout.setOnClickListener(this.clickListener);
		soundLayout.setOnClickListener(this.clickListener);
		this.wifiSwitch = (SwitchButton) this.findViewById(R.id.switch_enable_wifi);
		this.bluetoothSwitch = (SwitchButton) this.findViewById(R.id.switch_enable_bluetooth);
		this.mobileDataSwitch = (SwitchButton) this.findViewById(R.id.switch_enable_data);
		this.syncSwitch = (SwitchButton) this.findViewById(R.id.switch_enable_sync);
		this.hapticSwitch = (SwitchButton) this.findViewById(R.id.switch_enable_feedback);
		this.soundIcon = (ImageView) this.findViewById(R.id.img_sound);
		this.soundText = (TextView) this.findViewById(R.id.tv_sound_value);
		// New plans start with Wi-Fi on; in edit mode the stored value replaces this a few lines
		// below.
		this.wifiSwitch.setCheckedNoEvent(true);
		this.nameInput = (EditText) this.findViewById(R.id.edt_mode_name);
		this.brightnessText = (TextView) this.findViewById(R.id.mode_brightness);
		this.timeoutText = (TextView) this.findViewById(R.id.mode_screen_timeout);
		DeviceUtils.applyStatusBarColor(this.getWindow(), this.getApplicationContext(), this.findViewById(R.id.status_bar_background), this.getResources().getColor(R.color.color_app_bg));
		// The navigation bar colour call exists only from API 21, so older devices keep their
		// default bar.
		if (Build.VERSION.SDK_INT >= 21) {
			this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.color_app_bg));
		}
		// Must be loaded before the branch below, since a new plan's default name is chosen by
		// searching this list.
		this.schedules = this.database.getSaveModes();
		final Bundle extras = this.getIntent().getExtras();
		// Any extras at all switch to edit mode, and from then on EDIT_MODE must hold a serialized
		// ChargingSchedule and EDIT_MODE_POSITION its index.
		if (extras != null) {
			this.editing = true;
			this.modePosition = extras.getInt("EDIT_MODE_POSITION");
			this.editSchedule = ((ChargingSchedule) extras.getSerializable("EDIT_MODE"));
			this.nameInput.setText(this.originalName = this.editSchedule.name);
			this.nameInput.setSelection(this.editSchedule.name.length());
			this.wifiSwitch.setCheckedNoEvent(this.editSchedule.wifi);
			this.bluetoothSwitch.setCheckedNoEvent(this.editSchedule.bluetooth);
			this.mobileDataSwitch.setCheckedNoEvent(this.editSchedule.mobileData);
			this.syncSwitch.setCheckedNoEvent(this.editSchedule.sync);
			this.hapticSwitch.setCheckedNoEvent(this.editSchedule.hapticFeedback);
			// A stored sound value outside 0 to 2 is kept in soundMode but leaves the layout's
			// default icon and text showing.
			switch (this.soundMode = this.editSchedule.sound) {
				case 0:
					this.soundIcon.setImageResource(R.drawable.ic_silent);
					this.soundText.setText(R.string.battery_optimizer_profile_category_screen_ringer_silent);
					break;
				case 1:
					this.soundIcon.setImageResource(R.drawable.ic_vibration);
					this.soundText.setText(R.string.battery_optimizer_profile_category_screen_ringer_vibrate);
					break;
				case 2:
					this.soundIcon.setImageResource(R.drawable.ic_volume_on);
					this.soundText.setText(R.string.battery_optimizer_profile_category_screen_ringer_normal);
					break;
			}
			// The assignment and the test happen together: 1000 shows the auto label, and any
			// other value is formatted as a percentage, e.g. 70 becomes "70%".
			if ((this.brightness = this.editSchedule.brightness) == 1000) {
				this.brightnessText.setText(R.string.auto);
				this.brightness = 1000;
			} else {
				this.brightnessText.setText(String.format(Locale.getDefault(), "%d%%", this.brightness));
			}
			this.setTimeout(this.editSchedule.timeout);
		} else {
			// Use the first numbered default label that no existing plan has taken
			boolean uniqueTitle = true;
			// Labels count from 1. If labels 1 and 2 are already taken (ignoring case), the loop
			// fills in label 3 and stops. The loop always ends, because the list is finite and
			// each pass tries a new number.
			int label = 1;
			while (uniqueTitle) {
				final String title = String.format(Locale.getDefault(), this.getString(R.string.battery_saver_profile_label), label);
				boolean exist = false;
				for (final ChargingSchedule schedule : this.schedules) {
					if (schedule.name.equalsIgnoreCase(title)) {
						exist = true;
						break;
					}
				}
				boolean isUniqueTitle = false;
				if (!exist) {
					this.nameInput.setText(title);
					this.nameInput.setSelection(title.length());
					isUniqueTitle = true;
				}
				if (isUniqueTitle) {
					uniqueTitle = false;
				}
				++label;
			}
		}
		// When editing, the button deletes; for a new plan it carries another label and just
		// leaves without saving.
		if (this.editing) {
			((TextView) this.findViewById(R.id.tv_delete)).setText(R.string.dialog_btn_delete);
		} else {
			((TextView) this.findViewById(R.id.tv_delete)).setText(R.string.battery_profile_unsaved_dialogue_button1);
		}
		// Keeps the keyboard from opening over the form; a new, unattached View is used when
		// nothing has focus so the call still has a view to take a token from.
		final View currentFocus = this.getCurrentFocus();
		((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((currentFocus == null) ? new View(this) : currentFocus).getWindowToken(), 0);
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The reference is cleared after closing so a second onDestroy cannot close it again.
		if (this.database != null) {
			this.database.closeDatabase();
			this.database = null;
		}
		Runtime.getRuntime().gc();
	}
	@Override
	public final void onPause() {
		super.onPause();
	}
	@Override
	public final void onResume() {
		super.onResume();
		// Repeats the keyboard hiding from onCreate each time the screen comes back to the front.
		final View currentFocus = this.getCurrentFocus();
		((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((currentFocus == null) ? new View(this) : currentFocus).getWindowToken(), 0);
	}
	/**
	 * One instance handles every clickable view, dispatching on view id. Each click builds a
	 * ChargingDialogs, but only the brightness and timeout cases use it.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		public final void onClick(final View view) {
			final ChargingDialogs chargingDialogs = new ChargingDialogs(ActivityNewSavingPlan.this);
			switch (view.getId()) {
				case R.id.fl_mobile_data:
					// Tapping the whole row flips the switch with setCheckedNoEvent, so no change
					// listener fires; switch states are read only on Done.
					ActivityNewSavingPlan.this.mobileDataSwitch.setCheckedNoEvent(!ActivityNewSavingPlan.this.mobileDataSwitch.isChecked());
					break;
				case R.id.fl_wifi:
					ActivityNewSavingPlan.this.wifiSwitch.setCheckedNoEvent(!ActivityNewSavingPlan.this.wifiSwitch.isChecked());
					break;
				case R.id.fl_bluetooth:
					ActivityNewSavingPlan.this.bluetoothSwitch.setCheckedNoEvent(!ActivityNewSavingPlan.this.bluetoothSwitch.isChecked());
					break;
				case R.id.fl_sync:
					ActivityNewSavingPlan.this.syncSwitch.setCheckedNoEvent(!ActivityNewSavingPlan.this.syncSwitch.isChecked());
					break;
				case R.id.fl_haptic:
					ActivityNewSavingPlan.this.hapticSwitch.setCheckedNoEvent(!ActivityNewSavingPlan.this.hapticSwitch.isChecked());
					break;
				case R.id.fl_sound:
					// Cycles normal → vibrate → silent → normal, updating icon and text along with
					// the code; a code outside 0 to 2 matches no case and the tap does nothing.
					switch (ActivityNewSavingPlan.this.soundMode) {
						case 2:
							ActivityNewSavingPlan.this.soundMode = 1;
							ActivityNewSavingPlan.this.soundIcon.setImageResource(R.drawable.ic_vibration);
							ActivityNewSavingPlan.this.soundText.setText(R.string.battery_optimizer_profile_category_screen_ringer_vibrate);
							break;
						case 1:
							ActivityNewSavingPlan.this.soundMode = 0;
							ActivityNewSavingPlan.this.soundIcon.setImageResource(R.drawable.ic_silent);
							ActivityNewSavingPlan.this.soundText.setText(R.string.battery_optimizer_profile_category_screen_ringer_silent);
							break;
						case 0:
							ActivityNewSavingPlan.this.soundMode = 2;
							ActivityNewSavingPlan.this.soundIcon.setImageResource(R.drawable.ic_volume_on);
							ActivityNewSavingPlan.this.soundText.setText(R.string.battery_optimizer_profile_category_screen_ringer_normal);
							break;
					}
					break;
				case R.id.fl_brightness:
					// The dialog is given the current value, so 1000 (auto) is passed through as
					// is.
					chargingDialogs.showBrightnessDialog(ActivityNewSavingPlan.this.brightness);
					break;
				case R.id.fl_screen_time_out: {
					// The timeout dialog is built here directly on ChargingDialogs' dialog,
					// activity and count fields, seeded with the current code.
					final int currentTimeout = ActivityNewSavingPlan.this.timeout;
					(chargingDialogs.dialog = new Dialog(chargingDialogs.activity)).requestWindowFeature(Window.FEATURE_NO_TITLE);
					// Without a window or an inflater the case exits early and no dialog is shown.
					if (chargingDialogs.dialog.getWindow() == null) {
						break;
					}
					final LayoutInflater inflater = (LayoutInflater) chargingDialogs.activity.getSystemService("layout_inflater");
					if (inflater == null) {
						break;
					}
					final View dialogView = inflater.inflate(R.layout.dialog_pick_screen_time_out_value, null, false);
					chargingDialogs.dialog.setCanceledOnTouchOutside(true);
					chargingDialogs.dialog.setContentView(dialogView);
					// Full width, wrapped height, at the bottom: a bottom sheet.
					chargingDialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					chargingDialogs.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
					chargingDialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
					chargingDialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
					chargingDialogs.count = currentTimeout;
					final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.number_picker);
					final String[] timeoutLabels = {chargingDialogs.activity.getString(R.string.timeout_15s),
							chargingDialogs.activity.getString(R.string.timeout_30s), chargingDialogs.activity.getString(R.string.timeout_1m),
							chargingDialogs.activity.getString(R.string.timeout_2m), chargingDialogs.activity.getString(R.string.timeout_5m),
							chargingDialogs.activity.getString(R.string.timeout_10m),
							chargingDialogs.activity.getString(R.string.timeout_30m)};
					// Values 1 to 7 line up with the seven labels, with value v shown as
					// timeoutLabels[v - 1], e.g. code 3 shows the one-minute text.
					picker.setMinValue(1);
					picker.setMaxValue(7);
					picker.setDisplayedValues(timeoutLabels);
					// Without wrapping, scrolling past 30 minutes stops there instead of jumping
					// back to 15 seconds.
					picker.setWrapSelectorWheel(false);
					picker.setValue(chargingDialogs.count);
					// The value-change callback, the close button (code 0) and the OK button (code
					// 1) all hold the same ChargingDialogs, which carries the picked count.
					picker.setOnValueChangedListener(new androidx.core.view.inputmethod.UsageAccessSizeOrTimeoutCallbacks(chargingDialogs));
					((FrameLayout) dialogView.findViewById(R.id.btn_close_dialog)).setOnClickListener(new MultiDialogClickListener(chargingDialogs, 0));
					((FrameLayout) dialogView.findViewById(R.id.btn_ok)).setOnClickListener(new ActionClickListener(chargingDialogs, 1));
					chargingDialogs.dialog.show();
					break;
				}
				case R.id.btn_done:
					// Only a truly empty name is refused here; a name of spaces passes on to the
					// duplicate check.
					if (ActivityNewSavingPlan.this.nameInput.getText().toString().isEmpty()) {
						final MessageSnackbar snackbar = new MessageSnackbar(ActivityNewSavingPlan.this);
						final CharSequence message = snackbar.message = snackbar.getContext().getText(R.string.battery_profile_invalid_name_error_message);
						final TextView messageView = snackbar.messageView;
						if (messageView != null) {
							messageView.setText(message);
						}
						final CharSequence actionText = snackbar.actionText = snackbar.getContext().getString(R.string.close);
						final TextView actionView = snackbar.actionView;
						if (actionView != null) {
							actionView.setText(actionText);
						}
						// The snackbar is queued on the main handler. If its context cannot be
						// cast to an Activity, the error is only logged and no message appears.
						snackbar.actionColor = Color.parseColor("#FF8A80");
						snackbar.duration = 1;
						try {
							final Activity activity = (Activity) snackbar.getContext();
							SnackbarManager.mainHandler.post(new SnackbarShower(snackbar, activity));
						} catch (ClassCastException exception) {
							Log.e("h", "Couldn't get Activity from the Snackbar's Context. Try calling #show(Snackbar, Activity) instead", exception);
						}
					} else {
						final String profileName = ActivityNewSavingPlan.this.nameInput.getText().toString();
						boolean nameExists;
						// When editing, a name equal to the original (ignoring case) skips the
						// search, so "Night" can become "night". New plans and real renames are
						// checked against every loaded plan.
						if (ActivityNewSavingPlan.this.editing) {
							if (ActivityNewSavingPlan.this.originalName.equalsIgnoreCase(profileName)) {
								nameExists = false;
							} else {
								nameExists = false;
								for (final ChargingSchedule schedule : ActivityNewSavingPlan.this.schedules) {
									if (schedule.name.equalsIgnoreCase(profileName)) {
										nameExists = true;
										break;
									}
								}
							}
						} else {
							nameExists = false;
							for (final ChargingSchedule schedule : ActivityNewSavingPlan.this.schedules) {
								if (schedule.name.equalsIgnoreCase(profileName)) {
									nameExists = true;
									break;
								}
							}
						}
						// A clash shows a message and keeps the screen open with nothing saved.
						if (nameExists) {
							final MessageSnackbar snackbar = new MessageSnackbar(ActivityNewSavingPlan.this);
							final CharSequence message = snackbar.message = snackbar.getContext().getText(R.string.battery_profile_existing_name_error_message);
							final TextView messageView = snackbar.messageView;
							if (messageView != null) {
								messageView.setText(message);
							}
							final CharSequence actionText = snackbar.actionText = snackbar.getContext().getString(R.string.close);
							final TextView actionView = snackbar.actionView;
							if (actionView != null) {
								actionView.setText(actionText);
							}
							snackbar.actionColor = Color.parseColor("#FF8A80");
							snackbar.duration = 1;
							try {
								final Activity activity = (Activity) snackbar.getContext();
								SnackbarManager.mainHandler.post(new SnackbarShower(snackbar, activity));
							} catch (ClassCastException exception) {
								Log.e("h", "Couldn't get Activity from the Snackbar's Context. Try calling #show(Snackbar, Activity) instead", exception);
							}
						} else {
							// UI state is copied into the schedule only after both name checks
							// pass, so a refused Done leaves it untouched.
							ActivityNewSavingPlan.this.schedule.wifi = ActivityNewSavingPlan.this.wifiSwitch.isChecked();
							ActivityNewSavingPlan.this.schedule.bluetooth = ActivityNewSavingPlan.this.bluetoothSwitch.isChecked();
							ActivityNewSavingPlan.this.schedule.mobileData = ActivityNewSavingPlan.this.mobileDataSwitch.isChecked();
							ActivityNewSavingPlan.this.schedule.sync = ActivityNewSavingPlan.this.syncSwitch.isChecked();
							ActivityNewSavingPlan.this.schedule.hapticFeedback = ActivityNewSavingPlan.this.hapticSwitch.isChecked();
							ActivityNewSavingPlan.this.schedule.sound = ActivityNewSavingPlan.this.soundMode;
							ActivityNewSavingPlan.this.schedule.brightness = ActivityNewSavingPlan.this.brightness;
							ActivityNewSavingPlan.this.schedule.timeout = ActivityNewSavingPlan.this.timeout;
							ActivityNewSavingPlan.this.schedule.name = ActivityNewSavingPlan.this.nameInput.getText().toString();
							final Intent returnIntent = new Intent();
							if (ActivityNewSavingPlan.this.editing) {
								// The database is given the stored plan's own id, while the
								// caller gets back the list index it passed in.
								ActivityNewSavingPlan.this.database.saveMode(ActivityNewSavingPlan.this.schedule, true, ActivityNewSavingPlan.this.editSchedule.id);
								returnIntent.putExtra("RESULT_MODE", 1);
								returnIntent.putExtra("RESULT_MODE_POSITION", ActivityNewSavingPlan.this.modePosition);
							} else {
								// New plans are saved with false and id 0, and the result carries
								// only code 2, with no position.
								ActivityNewSavingPlan.this.database.saveMode(ActivityNewSavingPlan.this.schedule, false, 0);
								returnIntent.putExtra("RESULT_MODE", 2);
							}
							// -1 is Activity.RESULT_OK, the code the caller sees with the result
							// extras.
							ActivityNewSavingPlan.this.setResult(-1, returnIntent);
							ActivityNewSavingPlan.this.onBackPressed();
						}
					}
					break;
				case R.id.btn_delete:
					// No database call is made here: when editing, the result only asks the caller
					// to delete entry modePosition with code 3. For an unsaved plan the screen
					// just closes and nothing is stored.
					if (ActivityNewSavingPlan.this.editing) {
						final Intent deleteIntent = new Intent();
						deleteIntent.putExtra("RESULT_MODE", 3);
						deleteIntent.putExtra("RESULT_MODE_POSITION", ActivityNewSavingPlan.this.modePosition);
						ActivityNewSavingPlan.this.setResult(-1, deleteIntent);
					}
					ActivityNewSavingPlan.this.onBackPressed();
					break;
				case R.id.btn_back:
					// Leaves without setting a result, so unsaved changes are dropped.
					ActivityNewSavingPlan.this.onBackPressed();
					break;
			}
		}
	}
}
