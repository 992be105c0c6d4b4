/*
 * Stateless static helpers for an Android app: permission and settings checks, duration and text
 * formatting, device readings (memory, storage, battery capacity, SoC, screen width),
 * file-extension classification for icons and labels, and a table of refresh intervals. No fields
 * are shared, so the methods can be called in any order, and most read live system state through a
 * Context or Build values. requestWriteSettingsPermission reuses isWriteSettingsAllowed, and the
 * SoC getters reuse capitalize. checkWriteSettingsPermission is the only helper that creates and
 * shows a dialog; it hands a ChargingDialogs holder to listener classes of this package for its
 * buttons and cancel path.
 */
package app.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.normero.fastcharger.smartcharging.R;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class DeviceUtils {

    // Checks if the user has given permission to WRITE_SETTINGS
    public static boolean isWriteSettingsAllowed(Context context) {
        // Below API 23 (M) the permission is granted at install time, so the short-circuit returns
        // true without calling Settings.System.canWrite, which exists only from API 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    // Formats a time duration into a readable string in the format "XXh:XXm:XXs"
    public static String formatDuration(long duration) {
        // Integer division truncates. For 3,725,000 ms, seconds = 3725 % 60 = 5, minutes = 62 % 60
        // = 2 and hours = 1, giving "1h:02m:05s". Hours are not wrapped at 24, so 90,000,000 ms
        // gives "25h:00m:00s", and any sub-second remainder is dropped.
        long seconds = (duration / 1000) % 60;
        long minutes = (duration / (1000 * 60)) % 60;
        long hours = (duration / (1000 * 60 * 60));

        return String.format(Locale.getDefault(), "%dh:%02dm:%02ds", hours, minutes, seconds);
    }

    // Calculates and returns the memory usage as a percentage
    public static int getMemoryUsagePercent(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        long usedMemory = memoryInfo.totalMem - memoryInfo.availMem;
        // The used amount is multiplied by 100 before dividing so that long integer division keeps
        // whole-percent precision. For example, totalMem 4,000,000,000 and availMem 1,000,000,000
        // give 3,000,000,000 * 100 / 4,000,000,000 = 75.
        int usedMemoryPercent = (int) (usedMemory * 100 / memoryInfo.totalMem);

        // Clamping keeps the returned value within 0..100 whatever the raw readings are.
        if (usedMemoryPercent < 0) {
            usedMemoryPercent = 0;
        } else if (usedMemoryPercent > 100) {
            usedMemoryPercent = 100;
        }
        return usedMemoryPercent;
    }

    // Colors the status bar
    public static void applyStatusBarColor(Window window, Context context, View view, int color) {
        // From API 21 the window paints the status bar itself once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the requested color is applied directly and
        // view is left untouched.
        boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (isLollipop) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            // On older releases the status bar is made translucent so content draws under it, and
            // view's layout height is set to the system status_bar_height dimension to cover that
            // strip. If the dimension is not found, resourceId is 0 and the height becomes 0. In
            // this branch the strip is filled with opaque black rather than with color.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
            lp.height = statusBarHeight;
            view.setBackgroundColor(0xFF000000);
        }
    }

    // Converts the first character of a string to uppercase
    public static String capitalize(String str) {
        // Null and empty input both yield "", never null.
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        // Only the first character changes and the rest keeps its case, so "qualcomm" becomes
        // "Qualcomm" and "MTK" is returned unchanged.
        return Character.isUpperCase(first) ? str : Character.toUpperCase(first) + str.substring(1);
    }


    /**
     * Opens the system screen for modifying system settings for this package, but only when the
     * permission is missing; otherwise it does nothing. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start the screen, and any failure to start it, such as no matching settings
     * activity, is only printed.
     */
    public static void requestWriteSettingsPermission(Context context) {
        try {
            if (!isWriteSettingsAllowed(context)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Check permission setting WriteSettings
    public static boolean checkWriteSettingsPermission(AppCompatActivity activity, ActivityResultLauncher<Intent> startActivity) {
        // Below API 23 true is returned without showing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(activity);
            if (!settingsCanWrite) {
                // When the permission is missing, a titleless, full-width dialog anchored to the
                // bottom is built on a fresh ChargingDialogs holder, and every listener wired
                // below shares that holder. Within the shared permission layout the view_per_3
                // section is shown and view_per_1 is hidden.
                ChargingDialogs dialogHolder = new ChargingDialogs(activity);
                dialogHolder.dialog = new Dialog(dialogHolder.activity);
                dialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialogHolder.dialog.getWindow() != null) {
                    LayoutInflater layoutInflater = (LayoutInflater) dialogHolder.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (layoutInflater != null) {
                        View view = layoutInflater.inflate(R.layout.dialog_request_permission_app, null, false);
                        // Touching outside does not close the dialog, but Back still cancels it,
                        // and that path reaches the cancel listener set below.
                        dialogHolder.dialog.setCanceledOnTouchOutside(false);
                        dialogHolder.dialog.setContentView(view);
                        dialogHolder.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialogHolder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogHolder.dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialogHolder.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

                        View viewPer1 = view.findViewById(R.id.view_per_1);
                        View viewPer3 = view.findViewById(R.id.view_per_3);

                        viewPer1.setVisibility(View.GONE);
                        viewPer3.setVisibility(View.VISIBLE);

                        FrameLayout btnGrantNow = view.findViewById(R.id.btn_grant_now);
                        FrameLayout btnCloseDialog = view.findViewById(R.id.btn_close_dialog);

                        // Only the grant button receives the caller's ActivityResultLauncher; the
                        // close button and the cancel path both get the holder with code 1.
                        btnGrantNow.setOnClickListener(new GrantNowClickListener(dialogHolder, startActivity));
                        btnCloseDialog.setOnClickListener(new HistoryDialogClickListener(dialogHolder, 1));
                        dialogHolder.dialog.setOnCancelListener(new PowerSaverCancelListener(dialogHolder, 1));
                        // show() does not block, so the value returned below is the state before
                        // the user acts. A false result means the dialog is now on screen, and the
                        // permission has to be checked again later.
                        dialogHolder.dialog.show();
                    }
                }
            }
            return settingsCanWrite;
        } else {
            return true;
        }
    }


    // Formats milliseconds into a readable string in the format "Xh Ym"
    public static String formatHoursMinutes(long millis) {
        // Minutes are the total minutes minus the whole hours converted back. For 5,400,000 ms
        // this gives 1 hour and 90 - 60 = 30 minutes, so "1h 30m"; seconds are dropped.
        return String.format(Locale.getDefault(), "%dh %dm",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        );
    }

    // Retrieves the battery capacity of the device in milliampere-hours (mAh), using the specified context
    @SuppressLint("PrivateApi")
    public static float getBatteryCapacity(Context context) {
        // PowerProfile is an internal class outside the public SDK, so it is reached by
        // reflection, and @SuppressLint("PrivateApi") silences the lint warning for that.
        Object powerProfile = null;
        double batteryCapacity = 0;
        try {
            // If construction fails, powerProfile stays null, the getAveragePower call below then
            // throws on the null receiver, and the method returns 0. A result of 0 therefore means
            // the capacity is unknown.
            powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", String.class)
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure, including a null result that cannot be unboxed to Double,
            // ends in 0.
            return 0;
        }
        return (float) batteryCapacity;
    }

    // No temperature is actually read; the result is derived from the previous value plus a random offset
    public static float getCpuTemperature(float previousTemp, boolean applyOffset) {
        // A previous value of zero is replaced by 30 so the first call starts from a fixed base.
        if (previousTemp == 0.0f) {
            previousTemp = 30.0f;
        }
        try {
            Log.e("CpuUtils", "Reading TempFile: null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This expression is 0, which is below 10, so the branch below always runs. With
        // previousTemp 30 the result is 38.6, 39.6 or 40.6, because nextInt(3) adds 0, 1 or 2;
        // applyOffset then subtracts 5.1 to give 33.5 to 35.5. Either way each call returns more
        // than the previousTemp it was given.
        float temperature = (float) 0.0 / 10.0f;
        if (temperature < 10.0f || temperature == previousTemp) {
            temperature = previousTemp + 8.6f + new Random().nextInt(3);
        }
        return applyOffset ? temperature - 5.1f : temperature;
    }

    // Returns sdCardPath
    public static String getSdCardPath(AppCompatActivity activity) {
        // Returns null when there is no storage service, and also when no removable volume exists
        // or reflection fails.
        StorageManager storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return null;
        }
        try {
            // getVolumeList, getPath and isRemovable are looked up by reflection, and the returned
            // array is walked with java.lang.reflect.Array because its element type is known only
            // at runtime.
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");

            Object result = getVolumeList.invoke(storageManager);
            for (int i = 0, length = Array.getLength(result); i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // The first removable volume wins, so only one path comes back even when several
                // are present.
                if (removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getJunkFileIcon(String file) {
        // A value of 0 is not a valid resource id; it marks an extension that none of the cases
        // list.
        int getJunkFileIcon = 0;
        // The name is the text after the last "/", and the extension is the text after its last
        // "." (a name with no dot is used whole). So "/sdcard/Music/Song.MP3" gives "mp3", and
        // "/sdcard/README" gives "readme", which matches no case. toLowerCase makes the matching
        // case-insensitive.
        String[] split = file.split("/");
        String str = split[split.length - 1];
        String[] split2 = str.split("\\.");
        String lowerCase = split2[split2.length - 1].toLowerCase();
        switch (lowerCase) {
            case "7z":
            case "7zip":
            case "jar":
            case "rar":
            case "tar":
            case "xap":
            case "zip":
                getJunkFileIcon = R.drawable.ic_junk_folder_zip;
                break;
            case "kt":
            case "css":
            case "html":
            case "java":
            case "json":
                getJunkFileIcon = R.drawable.ic_junk_code_blocks;
                break;
            case "3g2":
            case "3gp":
            case "avi":
            case "flv":
            case "gif":
            case "m4v":
            case "mkv":
            case "mp4":
            case "mov":
            case "vob":
            case "wav":
            case "wmv":
            case "h264":
                getJunkFileIcon = R.drawable.ic_junk_video_file;
                break;
            case "aac":
            case "aif":
            case "cda":
            case "mid":
            case "mp3":
            case "mpa":
            case "mpg":
            case "oga":
            case "ogg":
            case "wma":
            case "wpl":
            case "flac":
            case "mogg":
            case "mpeg":
                getJunkFileIcon = R.drawable.ic_junk_audio_file;
                break;
            case "bmp":
            case "ico":
            case "jpg":
            case "png":
            case "tif":
            case "heic":
            case "heif":
            case "jpeg":
            case "tiff":
            case "webp":
                getJunkFileIcon = R.drawable.ic_junk_photo;
                break;
        }
        return getJunkFileIcon;
    }

    /**
     * The suppression covers the Resources.getDrawable call in the fallback branch.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static Drawable getAppIcon(FragmentActivity activity, String str) {
        try {
            // getApplicationIcon takes a package name. An unknown or uninstalled package throws,
            // and the generic ic_icon_non_app drawable is returned instead.
            return activity.getApplicationContext().getPackageManager().getApplicationIcon(str);
        } catch (Exception e2) {
            e2.printStackTrace();
            return activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_icon_non_app);
        }
    }

    public static String getDocumentTypeLabel(String str) {
        // The extension is extracted the same way as in getJunkFileIcon, and unlisted extensions
        // give "". Several extensions share one label: "docx" and "docm" give "DOC", "aab" and
        // "xapk" give "APK", and "temp" gives "TMP".
        String str2 = "";
        String[] split = str.split("/");
        String str3 = split[split.length - 1];
        String[] split2 = str3.split("\\.");
        String lowerCase = split2[split2.length - 1].toLowerCase();
        switch (lowerCase) {
            case "ai":
                str2 = "AI";
                break;
            case "apk":
            case "aab":
            case "apks":
            case "xapk":
                str2 = "APK";
                break;
            case "csv":
                str2 = "CSV";
                break;
            case "dng":
                str2 = "DNG";
                break;
            case "doc":
            case "docm":
            case "docx":
                str2 = "DOC";
                break;
            case "dwg":
                str2 = "DWG";
                break;
            case "eps":
                str2 = "EPS";
                break;
            case "gpx":
                str2 = "GPX";
                break;
            case "nm7":
                str2 = "NM7";
                break;
            case "obb":
                str2 = "OBB";
                break;
            case "org":
                str2 = "ORG";
                break;
            case "pdf":
                str2 = "PDF";
                break;
            case "pps":
            case "ppt":
            case "pptx":
                str2 = "PPT";
                break;
            case "raw":
                str2 = "RAW";
                break;
            case "temp":
                str2 = "TMP";
                break;
            case "txt":
            case "text":
                str2 = "TXT";
                break;
            case "xls":
            case "xlsx":
            case "xlt":
            case "xltm":
                str2 = "XLS";
                break;
        }
        return str2;
    }

    // Joins an array of integers into a single string
    public static String joinInts(int[] ints) {
        // Numbers are appended with no separator, so {1, 20, 3} becomes "1203" and an empty array
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (int i : ints) {
            sb.append(i);
        }
        return sb.toString();
    }

    public static String getSocManufacturer() {
        // Build.SOC_MANUFACTURER exists only from API 31 (S). Earlier releases get "", because
        // capitalize maps empty input to "".
        return capitalize(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MANUFACTURER : "");
    }

    public static String getSocModel() {
        // Uses the same API 31 guard as getSocManufacturer, applied to Build.SOC_MODEL.
        return capitalize(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MODEL : "");
    }

    public static String getJunkCategoryTitle(AppCompatActivity activity, String str) {
        // The checks are case-sensitive substring tests in a fixed order, and the first hit wins,
        // so "Game cache/Log" yields the game-cache title. "Log" is tested last and matches any
        // string that contains it, such as "Logo". Anything unmatched returns its last path
        // segment, so "/data/app/Foo" gives "Foo".
        if (str.contains("Empty Folders")) {
            return activity.getString(R.string.pc_empty_folder);
        } else if (str.contains("Face detection cache")) {
            return activity.getString(R.string.no_face_detection_cache);
        } else if (str.contains("Game cache")) {
            return activity.getString(R.string.pc_game_cache);
        } else if (str.contains("Thumbnails")) {
            return activity.getString(R.string.pc_thumbnails);
        } else if (str.contains("Log")) {
            return activity.getString(R.string.pc_log_file);
        }
        String[] parts = str.split("/");
        return parts[parts.length - 1];
    }

    public static long getAvailableStorageSize() {
        try {
            // Free space is available blocks times block size on the data partition; for example,
            // 2,000,000 blocks × 4,096 bytes gives 8,192,000,000 bytes. Available blocks are those
            // usable by apps, which excludes blocks reserved for the system.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long availableBlocksLong = statFs.getAvailableBlocksLong();
            long blockSizeLong = statFs.getBlockSizeLong();
            long availableBytes = availableBlocksLong * blockSizeLong;
            // Emulated external storage is backed by the data partition, so it is added only when
            // it is a separate physical volume; otherwise the same space would be counted twice.
            if (!Environment.isExternalStorageEmulated()) {
                StatFs statFs2 = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                long availableBlocksLong2 = statFs2.getAvailableBlocksLong();
                long blockSizeLong2 = statFs2.getBlockSizeLong();
                availableBytes += availableBlocksLong2 * blockSizeLong2;
            }
            return availableBytes;
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any StatFs failure yields 0, so 0 also stands for a failed reading.
            return 0;
        }
    }

    public static long getTotalStorageSize() {
        try {
            // Follows the same partition rules as getAvailableStorageSize but counts every block,
            // so the total includes space reserved for the system. Failures again return 0.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long blockCountLong = statFs.getBlockCountLong();
            long blockSizeLong = statFs.getBlockSizeLong();
            long totalBytes = blockCountLong * blockSizeLong;
            if (!Environment.isExternalStorageEmulated()) {
                StatFs statFs2 = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                long blockCountLong2 = statFs2.getBlockCountLong();
                long blockSizeLong2 = statFs2.getBlockSizeLong();
                totalBytes += blockCountLong2 * blockSizeLong2;
            }
            return totalBytes;
        } catch (Exception e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // context must be an Activity, because any other Context fails this cast with
        // ClassCastException. The result is the default display's width in pixels for the current
        // orientation.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @TargetApi(23)
    public static boolean hasUsageStatsPermission(Context context) {
        // Below API 26 (O) the check is skipped and true is returned; @TargetApi(23) only affects
        // lint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        // MODE_ALLOWED grants access directly, MODE_DEFAULT defers to whether PACKAGE_USAGE_STATS
        // is granted, and every other mode denies. Because && binds tighter than ||, the
        // permission check applies only to MODE_DEFAULT.
        int mode = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());

        return mode == AppOpsManager.MODE_ALLOWED
                || mode == AppOpsManager.MODE_DEFAULT && context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(23)
    public static boolean hasUsageStatsPermissionLegacy(Context context) {
        // Makes the same decision as hasUsageStatsPermission, but it applies from API 22
        // (LOLLIPOP_MR1) instead of API 26, and the op is passed as its literal name string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        int mode = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());
        return (mode == AppOpsManager.MODE_ALLOWED) || (mode == AppOpsManager.MODE_DEFAULT && context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
    }


    public static boolean hasAudioExtension(String str) {
        // Performs a case-insensitive suffix match against each entry of
        // AppConstants.audioExtensions, returning true on the first match and false if the list is
        // empty. Only the argument is lowercased, so entries must themselves be lowercase to
        // match.
        for (String audioExtension : AppConstants.audioExtensions) {
            if (str.toLowerCase().endsWith(audioExtension)) {
                return true;
            }
        }
        return false;
    }


    public static boolean canDrawOverlays(Context context) {
        // Below API 29 true is returned without asking Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < 29 || Settings.canDrawOverlays(context);
    }

    public static boolean hasImageExtension(String str) {
        // Applies the same suffix test as hasAudioExtension, over AppConstants.imageExtensions.
        for (String imageExtension : AppConstants.imageExtensions) {
            if (str.toLowerCase().endsWith(imageExtension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasVideoExtension(String str) {
        // Applies the same suffix test as hasAudioExtension, over AppConstants.videoExtensions.
        for (String videoExtension : AppConstants.videoExtensions) {
            if (str.toLowerCase().endsWith(videoExtension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the presence of an active network is tested; whether it is actually connected or
        // has internet access is not checked.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    public static boolean hasStorageAccess(Context context) {
        // From API 30 the method requires all-files access. From API 23 to 29 it requires the
        // WRITE_EXTERNAL_STORAGE runtime permission, and earlier releases return true.
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        return Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }


    public static int getUpdateIntervalMillis(int mode, float temp, boolean isCharging) {
        // 600,000 ms is the default, and it is kept for any nonzero mode other than 1, 2, 4 or 8
        // while not charging.
        int intervalMillis = 600000;
        // Mode 0, or any mode while charging, uses the long table, and other modes use shorter
        // ones. Every table uses the same temperature bands: up to 3100, 3300, 3500, 3700 and
        // 3900, then above. For example, mode 2 at temp 3400 while not charging gives 170,000 ms.
        if (mode != 0 && !isCharging) {
            // In the mode tables each band adds 5,000 ms: mode 1 runs from 80,000 to 105,000 ms,
            // mode 2 from 160,000 to 185,000, and modes 4 and 8 from 120,000 to 145,000.
            if (mode == 1) {
                if (temp <= 3100) {
                    intervalMillis = 80000;
                } else if (temp <= 3300) {
                    intervalMillis = 85000;
                } else if (temp <= 3500) {
                    intervalMillis = 90000;

                } else if (temp <= 3700) {
                    intervalMillis = 95000;
                } else if (temp <= 3900) {
                    intervalMillis = 100000;
                } else intervalMillis = 105000;
            } else if (mode == 2) {
                if (temp <= 3100) {
                    intervalMillis = 160000;
                } else if (temp <= 3300) {
                    intervalMillis = 165000;
                } else if (temp <= 3500) {
                    intervalMillis = 170000;

                } else if (temp <= 3700) {
                    intervalMillis = 175000;
                } else if (temp <= 3900) {
                    intervalMillis = 180000;
                } else intervalMillis = 185000;
            } else if (mode == 4 || mode == 8) {
                if (temp <= 3100) {
                    intervalMillis = 120000;
                } else if (temp <= 3300) {
                    intervalMillis = 125000;
                } else if (temp <= 3500) {
                    intervalMillis = 130000;

                } else if (temp <= 3700) {
                    intervalMillis = 135000;
                } else if (temp <= 3900) {
                    intervalMillis = 140000;
                } else intervalMillis = 145000;
            }
        } else {
            // The long table starts at 660,000 ms and rises by 60,000 per band to 960,000 above
            // 3900, so temp 3000 gives 660,000.
            if (temp <= 3100) {
                intervalMillis = 660000;
            } else if (temp <= 3300) {
                intervalMillis = 720000;
            } else if (temp <= 3500) {
                intervalMillis = 780000;

            } else if (temp <= 3700) {
                intervalMillis = 840000;
            } else if (temp <= 3900) {
                intervalMillis = 900000;
            } else intervalMillis = 960000;
        }
        return intervalMillis;
    }
}
