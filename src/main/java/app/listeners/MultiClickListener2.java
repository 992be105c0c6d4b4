/*
 * A shared click handler whose mode, fixed at construction, decides both the class the target is
 * cast to and the action taken. Mode 0 flips the stored full-charge vibration flag. Mode 1 builds
 * and shows a bottom sheet describing one file from a FileManageAdapter. Mode 2 applies the
 * brightness chosen in a ChargingDialogs dialog to its host activity and closes the dialog, and
 * any other mode puts an ExitRateDialog into a three-star feedback state. The file sheet is built
 * on the adapter activity's ChargingDialogs, whose dialog and layout fields it overwrites before
 * wiring the close, cancel and open buttons to listeners built from that same object.
 */
package app.listeners;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.activity.AlarmFullSettingActivity;
import com.normero.fastcharger.smartcharging.activity.SettingActivity;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSavingPlan;
import com.normero.fastcharger.smartcharging.view.RoundImageView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import app.dialog.DismissClickListener3;
import app.ads3.NumberFormatter;
import app.dialog.ChargingDialogs;
import app.dialog.DeviceUtils;
import app.dialog.ExitRateDialog;
import app.dialog.OpenFileClickListener;
import app.filemanage.adapter.FileManageAdapter;
import app.filemanage.model.FileItem;

public final class MultiClickListener2 implements View.OnClickListener {
    /**
     * Cast in onClick to the class each mode expects; holding it as Object lets one listener class
     * serve four unrelated owners.
     */
    public final Object target;


    /**
     * Selects the branch in onClick; values other than 0, 1 and 2 all fall to the rating branch,
     * which then needs target to be an ExitRateDialog.
     */
    public final int mode;

    public MultiClickListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:

                AlarmFullSettingActivity alarmFullSettingActivity = (AlarmFullSettingActivity) this.target;
                // The new state is the stored flag inverted, not the switch's current state, so
                // staticValues is the source of truth; the switch is updated and the inverted
                // value written back so both stay in step.
                boolean isChecked = !alarmFullSettingActivity.staticValues.getBoolean("KEY_FULL_REMINDER_VIBRATION");
                alarmFullSettingActivity.vibrationSwitch.setCheckedNoEvent(isChecked);
                alarmFullSettingActivity.staticValues.putBoolean("KEY_FULL_REMINDER_VIBRATION", isChecked);
                return;

            case 1:

                FileManageAdapter fileManageAdapter = (FileManageAdapter) this.target;
                // The clicked view's tag must hold the row position as text: a missing tag throws
                // NullPointerException and non-numeric text throws NumberFormatException, both
                // before any dialog is created.
                int parseInt = Integer.parseInt(view.getTag().toString());
                ActivityFileManage fileManage = fileManageAdapter.activity;
                FileItem fileItem = fileManageAdapter.items.get(parseInt);
                int fileType = fileManageAdapter.fileType;
                ChargingDialogs detailDialogs = fileManage.permissionHelper;
                // Bottom dialog with the file's details and a preview
                detailDialogs.dialog = new Dialog(detailDialogs.activity);
                // Each click builds a fresh Dialog and stores it in detailDialogs.dialog, the
                // object the close, cancel and open listeners are later built from.
                detailDialogs.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // If the dialog has no window or the inflater service is unavailable, nothing is
                // shown and the click has no visible effect.
                if (detailDialogs.dialog.getWindow() != null) {
                    LayoutInflater inflater = (LayoutInflater) detailDialogs.activity.getSystemService("layout_inflater");
                    if (inflater != null) {
                        View dialogView = inflater.inflate(R.layout.dialog_file_manage_detail, null, false);
                        detailDialogs.dialog.setCanceledOnTouchOutside(true);
                        detailDialogs.dialog.setContentView(dialogView);
                        // Full width, content height, a transparent background and bottom gravity
                        // make the sheet sit along the bottom edge, entering with the BottomDialog
                        // animation.
                        detailDialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        detailDialogs.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                        detailDialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
                        detailDialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                        // These containers are kept as fields on detailDialogs rather than as
                        // locals, so they are already set when adjustLayoutForOrientation runs
                        // next on that object.
                        detailDialogs.contentLayout = (LinearLayout) dialogView.findViewById(R.id.view_content_dialog);
                        detailDialogs.previewLayout = (FrameLayout) dialogView.findViewById(R.id.view_preview_media);
                        detailDialogs.detailsLayout = (LinearLayout) dialogView.findViewById(R.id.view_content_details);
                        ImageView formatIcon = (ImageView) dialogView.findViewById(R.id.img_file_format);
                        RoundImageView bigThumb = (RoundImageView) dialogView.findViewById(R.id.img_thumb_big_view);
                        ImageView bigPlayIcon = (ImageView) dialogView.findViewById(R.id.img_icon_play_big_file);
                        detailDialogs.adjustLayoutForOrientation();
                        // Putting the title into the selected state is what lets a TextView
                        // marquee scroll a long file name.
                        dialogView.findViewById(R.id.tv_title).setSelected(true);
                        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(fileItem.name);
                        ((TextView) dialogView.findViewById(R.id.tv_size_value)).setText(NumberFormatter.formatMetricLocalized(fileItem.size));
                        TextView dateText = (TextView) dialogView.findViewById(R.id.tv_date_value);
                        // The modified time is shown in the default time zone and locale as the
                        // full month name, a two-digit day and a four-digit year, then two spaces
                        // and a 24-hour hour and minute, each padded to two digits.
                        long dateMillis = fileItem.date;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(dateMillis);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        // getMonths() is indexed from 0, as Calendar.MONTH is, so no offset is
                        // needed.
                        String monthName = new DateFormatSymbols(Locale.getDefault()).getMonths()[month];
                        dateText.setText(String.format(Locale.getDefault(), "%s %02d, %04d  %02d:%02d", monthName,
                                Integer.valueOf(day), Integer.valueOf(year), Integer.valueOf(hour),
                                Integer.valueOf(minute)));
                        ((TextView) dialogView.findViewById(R.id.tv_path_values)).setText(fileItem.path);
                        ImageView fileIcon = (ImageView) dialogView.findViewById(R.id.img_icon_big_file);
                        TextView formatText = (TextView) dialogView.findViewById(R.id.tv_item_format);
                        ImageView thumbView = (ImageView) dialogView.findViewById(R.id.img_thumb_view);
                        ImageView playIcon = (ImageView) dialogView.findViewById(R.id.img_icon_play_file);
                        TextView viewButtonText = (TextView) dialogView.findViewById(R.id.tv_view);
                        View thumbLayout = dialogView.findViewById(R.id.layout_img_thumb);
                        // thumbSize sizes the small square thumbnail used for audio; previewSize
                        // is the height of the wide preview used for images and video.
                        int thumbSize = detailDialogs.activity.getResources().getDimensionPixelSize(R.dimen.image_thumb_view);
                        int previewSize = detailDialogs.activity.getResources().getDimensionPixelSize(R.dimen.image_preview_dialog);
                        // Values outside 0 to 4 match no branch, so every view keeps the
                        // visibility and content the layout gives it.
                        if (fileType == 0) {
                            // Image
                            fileIcon.setVisibility(View.VISIBLE);
                            formatText.setVisibility(View.GONE);
                            thumbView.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.GONE);
                            fileIcon.setImageResource(R.drawable.ic_landscape);
                            // The preview is requested 2.5 times as wide as it is tall: with
                            // previewSize 200 px the request is 500 by 200, and because the
                            // multiply comes before the integer divide, 201 gives 502.
                            Glide.with(detailDialogs.activity)
                                    .load(Uri.parse(fileItem.path).toString()).centerCrop().override(previewSize * 5 / 2, previewSize).into(bigThumb);
                            thumbLayout.setVisibility(View.GONE);
                            detailDialogs.previewLayout.setVisibility(View.VISIBLE);
                            formatIcon.setVisibility(View.VISIBLE);
                            bigPlayIcon.setVisibility(View.GONE);
                            viewButtonText.setText(R.string.view);
                        } else if (fileType == 1) {
                            // Video
                            fileIcon.setVisibility(View.GONE);
                            formatText.setVisibility(View.GONE);
                            thumbView.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.VISIBLE);
                            Glide.with(detailDialogs.activity)
                                    .load(Uri.parse(fileItem.path).toString()).centerCrop().override(previewSize * 5 / 2, previewSize).into(bigThumb);
                            viewButtonText.setText(R.string.play);
                            thumbLayout.setVisibility(View.GONE);
                            detailDialogs.previewLayout.setVisibility(View.VISIBLE);
                            formatIcon.setVisibility(View.GONE);
                            bigPlayIcon.setVisibility(View.VISIBLE);
                        } else if (fileType == 2) {
                            // Audio
                            fileIcon.setVisibility(View.VISIBLE);
                            formatText.setVisibility(View.GONE);
                            thumbView.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.GONE);
                            fileIcon.setImageResource(R.drawable.ic_junk_audio_file);
                            // Audio items without a uri skip the thumbnail load, leaving only the
                            // audio icon in the small thumb area.
                            if (fileItem.uri != null) {
                                Uri fileUri = fileItem.uri;
                                Glide.with(detailDialogs.activity).load(fileUri).centerCrop()
                                        .override(thumbSize, thumbSize).into(thumbView);
                            }
                            viewButtonText.setText(R.string.play);
                            thumbLayout.setVisibility(View.VISIBLE);
                            detailDialogs.previewLayout.setVisibility(View.GONE);
                        } else if (fileType == 3) {
                            // Document
                            fileIcon.setImageResource(R.drawable.ic_junk_file_draft);
                            fileIcon.setVisibility(View.VISIBLE);
                            formatText.setVisibility(View.VISIBLE);
                            thumbView.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            // DeviceUtils derives this label from the path, and it is shown beside
                            // the generic document icon.
                            formatText.setText(DeviceUtils.getDocumentTypeLabel(fileItem.path));
                            viewButtonText.setText(R.string.view);
                            thumbLayout.setVisibility(View.VISIBLE);
                            detailDialogs.previewLayout.setVisibility(View.GONE);
                        } else if (fileType == 4) {
                            // Other big files, including app packages
                            fileIcon.setVisibility(View.VISIBLE);
                            formatText.setVisibility(View.GONE);
                            thumbView.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            // The package check lowercases the path, so .APK and .apk both match;
                            // such files show the item's own icon when it has one and a generic
                            // package icon otherwise.
                            if (!fileItem.path.toLowerCase().endsWith(".apk")
                                    && !fileItem.path.toLowerCase().endsWith(".xapk")
                                    && !fileItem.path.toLowerCase().endsWith(".apks")) {
                                int iconRes = DeviceUtils.getJunkFileIcon(fileItem.path);
                                // A result of 0 means no icon matched the path, so the generic
                                // icon is used with a text type label beside it.
                                if (iconRes != 0) {
                                    fileIcon.setImageResource(iconRes);
                                } else {
                                    fileIcon.setImageResource(R.drawable.ic_junk_file_draft);
                                    formatText.setVisibility(View.VISIBLE);
                                    formatText.setText(DeviceUtils.getDocumentTypeLabel(fileItem.path));
                                }
                            } else {
                                Drawable icon = fileItem.icon;
                                if (icon != null) {
                                    fileIcon.setImageDrawable(icon);
                                } else {
                                    fileIcon.setImageResource(R.drawable.ic_junk_apk);
                                }
                            }
                            viewButtonText.setText(R.string.view);
                            thumbLayout.setVisibility(View.VISIBLE);
                            detailDialogs.previewLayout.setVisibility(View.GONE);
                        }
                        ((FrameLayout) dialogView.findViewById(R.id.btn_close_dialog)).setOnClickListener(new DismissClickListener3(detailDialogs, 0));
                        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener3(detailDialogs, 0));
                        // One listener instance serves the view button, the large preview and the
                        // large play icon, so tapping any of them opens the same file with the
                        // same type.
                        OpenFileClickListener openFileClickListener = new OpenFileClickListener(detailDialogs, fileItem, fileType);
                        dialogView.findViewById(R.id.btn_view).setOnClickListener(openFileClickListener);
                        bigThumb.setOnClickListener(openFileClickListener);
                        bigPlayIcon.setOnClickListener(openFileClickListener);
                        // The sheet is shown only after every view and listener above is set.
                        detailDialogs.dialog.show();
                    }
                }
                return;

            case 2:

                ChargingDialogs chargingDialogs = (ChargingDialogs) this.target;
                AppCompatActivity activity = chargingDialogs.activity;
                // Only these two hosts receive the value; for any other activity the dialog is
                // still dismissed without applying it.
                if ((activity instanceof ActivityNewSavingPlan)) {
                    ActivityNewSavingPlan activityEditSaveMode = (ActivityNewSavingPlan) activity;
                    activityEditSaveMode.brightness = chargingDialogs.brightnessValue;
                    // 1000 is treated as automatic brightness and shown with the auto label; any
                    // other value is shown as a percentage, so 75 becomes 75%.
                    if (activityEditSaveMode.brightness == 1000) {
                        activityEditSaveMode.brightnessText.setText(R.string.auto);
                    } else {
                        activityEditSaveMode.brightnessText.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(activityEditSaveMode.brightness)));
                    }
                } else if ((activity instanceof SettingActivity)) {
                    ((SettingActivity) activity).updateBrightness(chargingDialogs.brightnessValue);
                }
                // The dialog is dismissed after the value is applied, whichever host branch ran.
                chargingDialogs.dialog.dismiss();
                return;

            default:

                ExitRateDialog exitRateDialog = (ExitRateDialog) this.target;
                // The rating is always three stars: stars one to three are lit and four and five
                // are dimmed, whatever the earlier state.
                exitRateDialog.star1.setImageResource(R.drawable.ic_star);
                exitRateDialog.star2.setImageResource(R.drawable.ic_star);
                exitRateDialog.star3.setImageResource(R.drawable.ic_star);
                exitRateDialog.star4.setImageResource(R.drawable.ic_star_dim);
                exitRateDialog.star5.setImageResource(R.drawable.ic_star_dim);
                exitRateDialog.rateText.setText(R.string.feedback);
                // rated and pending are updated together, so ExitRateDialog sees a rated,
                // non-pending state after this click.
                exitRateDialog.rated = true;
                exitRateDialog.pending = false;
                return;
        }
    }
}
