/*
 * Scans device storage for reclaimable space in six background passes run in parallel: per-app
 * cache sizes, app cache folders under Android/data, installable archives, junk files matched by
 * name, the Download folder, and files of 10 MB or more. The constructor takes the row views and
 * starts all six AsyncTasks on the shared thread pool. The file walks cover the primary external
 * storage and the SD card path, append JunkItems and byte counts to fields of this object, and
 * call their task's notifyProgress. The progress and completion callbacks run on the UI thread,
 * refresh the row label and the total through updateTotal, and set a done flag. Once all six flags
 * are set, updateTotal hands every list and size to a new JunkCleaner and posts the next screen
 * after 500 ms, while cancelScan stops the walks through the shared cancelled flag.
 */
package app.cleaner;

import android.annotation.SuppressLint;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cleaning.CleaningEntranceRunnable;
import app.cleaning.CleaningViews;
import app.cleaning.JunkCleaner;
import app.charging.data.SetLongValueTask;
import app.charging.data.SettingsDatabase;
import app.ads3.NumberFormatter;
import app.listeners.ScheduleCallbackHandler;
import app.junk.JunkItem;
import sort.SizeComparator;
import app.dialog.DeviceUtils;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * All state is public and shared between six worker threads and the UI thread. Workers append to
 * the lists and add to the double byte counters, and the UI callbacks read them. Within this class
 * the counters and per-kind lists are never reset, so each instance accumulates exactly one scan.
 */
public final class JunkScanner {

	/**
	 * Not assigned here. When the scan completes, updateTotal casts it to ScheduleCallbackHandler
	 * and reads its activity, so it must be set before the last task finishes.
	 */
	public ScanListener mListener;
	/**
	 * Scratch total for the single cache folder that collectCacheFiles is walking. scanAppCache
	 * zeroes it before each folder and copies it into a JunkItem.
	 */
	public double cacheDirSize;
	/**
	 * Reflective handle looked up at the start of AppSizeTask; it is invoked only on API 25 and
	 * below.
	 */
	public Method packageSizeInfoMethod;
	/**
	 * Each done flag is set false at the start of its task's doInBackground and true in its
	 * onPostExecute. A task stopped by cancel never runs onPostExecute, so its flag stays false.
	 */
	public boolean systemCacheDone = false;
	public boolean appCacheDone = false;
	public boolean apkDone = false;
	public boolean junkFileDone = false;
	public boolean downloadDone = false;
	public boolean largeFileDone = false;
	public boolean cancelled = false;
	/**
	 * Byte counts held as doubles. totalSize is recomputed by updateTotal as the sum of the six
	 * category totals.
	 */
	public double systemCacheSize = 0.0D;
	public double appCacheSize = 0.0D;
	public double apkSize = 0.0D;
	public double downloadSize = 0.0D;
	/**
	 * Every addition to this counter is paired with an equal addition to one of the per-kind
	 * counters below, so it always equals their sum. For example, a 2,048-byte .log file plus one
	 * empty folder give logSize 2,048, emptyFolderSize 4,096 and junkFileSize 6,144.
	 */
	public double junkFileSize = 0.0D;
	public double largeFileSize = 0.0D;
	public double totalSize = 0.0D;
	/**
	 * One item list per category. They are filled on the worker threads, sorted in each
	 * onPostExecute and passed to JunkCleaner; cancelScan clears them and sets them to null.
	 */
	public ArrayList<JunkItem> systemCacheItems = new ArrayList<>();
	public ArrayList<JunkItem> appCacheItems = new ArrayList<>();
	public ArrayList<JunkItem> apkItems = new ArrayList<>();
	public ArrayList<JunkItem> junkFileItems = new ArrayList<>();
	public ArrayList<JunkItem> downloadItems = new ArrayList<>();
	public ArrayList<JunkItem> largeFileItems = new ArrayList<>();
	/**
	 * Per-kind byte counters for the junk-file pass; they only feed the summary items built in
	 * JunkFileTask.onPostExecute.
	 */
	public double logSize = 0.0D;
	public double systemConfigSize = 0.0D;
	public double faceCacheSize = 0.0D;
	public double imSdkSize = 0.0D;
	public double unityAdsSize = 0.0D;
	public double everyplaySize = 0.0D;
	public double shareSdkSize = 0.0D;
	public double tempSize = 0.0D;
	public double thumbnailSize = 0.0D;
	public double emptyFolderSize = 0.0D;
	public double binSize = 0.0D;
	/**
	 * Absolute paths per kind of junk. JunkFileTask.onPostExecute turns each non-empty list into
	 * one JunkItem.
	 */
	public final ArrayList<String> logFiles = new ArrayList<>();
	public final ArrayList<String> systemConfigFiles = new ArrayList<>();
	public final ArrayList<String> faceCacheFiles = new ArrayList<>();
	public final ArrayList<String> imSdkFiles = new ArrayList<>();
	public final ArrayList<String> unityAdsFiles = new ArrayList<>();
	public final ArrayList<String> everyplayFiles = new ArrayList<>();
	public final ArrayList<String> shareSdkFiles = new ArrayList<>();
	public final ArrayList<String> tempFiles = new ArrayList<>();
	public final ArrayList<String> thumbnailFiles = new ArrayList<>();
	public final ArrayList<String> emptyFolders = new ArrayList<>();
	public final ArrayList<String> binFiles = new ArrayList<>();
	/**
	 * Scratch path list for the current cache folder, paired with cacheDirSize.
	 */
	public ArrayList<String> cacheDirFiles = new ArrayList<>();
	public final AppCompatActivity activity;
	/**
	 * Used by scanApkFiles to parse archives and load their icons.
	 */
	public final PackageManager packageManager;
	/**
	 * Target of the SetLongValueTask started by saveJunkSize.
	 */
	public final SettingsDatabase settingsDatabase;
	/**
	 * One animation instance per row, because each is started on a different view when that row's
	 * task finishes.
	 */
	public final Animation systemCacheZoomIn;
	public final Animation appCacheZoomIn;
	public final Animation apkZoomIn;
	public final Animation junkFileZoomIn;
	public final Animation downloadZoomIn;
	public final Animation largeFileZoomIn;
	public final Animation systemCacheFadeOut;
	public final Animation appCacheFadeOut;
	public final Animation apkFadeOut;
	public final Animation junkFileFadeOut;
	public final Animation downloadFadeOut;
	public final Animation largeFileFadeOut;
	/**
	 * Total found and its unit; updateTotal writes both on every progress update.
	 */
	public TextView sizeFoundText;
	public TextView sizeUnitText;
	public TextView systemCacheLabel;
	public TextView appCacheLabel;
	public TextView apkLabel;
	public TextView junkFileLabel;
	public TextView downloadLabel;
	public TextView largeFileLabel;
	public CircularLoadingView systemCacheLoading;
	public CircularLoadingView appCacheLoading;
	public CircularLoadingView apkLoading;
	public CircularLoadingView junkFileLoading;
	public CircularLoadingView downloadLoading;
	public CircularLoadingView largeFileLoading;
	public ImageView systemCacheIcon;
	public ImageView appCacheIcon;
	public ImageView apkIcon;
	public ImageView junkFileIcon;
	public ImageView downloadIcon;
	public ImageView largeFileIcon;
	/**
	 * Declared with the AsyncTask type. The progress calls cast each field to its concrete class,
	 * so each must hold the matching subclass. cancelScan sets them to null.
	 */
	public AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> appSizeTask;
	public AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> appCacheTask;
	public AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> apkScanTask;
	public AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> junkFileTask;
	public AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> downloadScanTask;
	public AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> largeFileTask;

	/**
	 * The activity must already show the layout that holds tv_junk_scan_size_found and
	 * tv_size_unit, because findViewById returns null for an id that is not in the view tree.
	 */
	public JunkScanner(AppCompatActivity activity, CleaningViews cleaningViews) {

		this.activity = activity;
		this.packageManager = activity.getPackageManager();
		this.settingsDatabase = new SettingsDatabase(activity.getApplicationContext());
		// Twelve separate loads rather than shared instances, so one row's animation never
		// restarts another row's.
		this.systemCacheZoomIn = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_in);
		this.appCacheZoomIn = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_in);
		this.apkZoomIn = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_in);
		this.junkFileZoomIn = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_in);
		this.downloadZoomIn = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_in);
		this.largeFileZoomIn = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_in);
		this.systemCacheFadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
		this.appCacheFadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
		this.apkFadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
		this.junkFileFadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
		this.downloadFadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
		this.largeFileFadeOut = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
		this.sizeFoundText = (TextView) activity.findViewById(R.id.tv_junk_scan_size_found);
		this.sizeUnitText = (TextView) activity.findViewById(R.id.tv_size_unit);
		// The junk-file row uses the ad-cache views, and the large-file row uses the bin views of
		// CleaningViews.
		this.systemCacheLabel = cleaningViews.labelSystemCache;
		this.appCacheLabel = cleaningViews.labelAppCache;
		this.apkLabel = cleaningViews.labelApk;
		this.junkFileLabel = cleaningViews.labelAdCache;
		this.downloadLabel = cleaningViews.labelDownload;
		this.largeFileLabel = cleaningViews.labelBin;
		this.systemCacheLoading = cleaningViews.progressSystemCache;
		this.appCacheLoading = cleaningViews.progressAppCache;
		this.apkLoading = cleaningViews.progressApk;
		this.junkFileLoading = cleaningViews.progressAdCache;
		this.downloadLoading = cleaningViews.progressDownload;
		this.largeFileLoading = cleaningViews.progressBin;
		this.systemCacheIcon = cleaningViews.iconSystemCache;
		this.appCacheIcon = cleaningViews.iconAppCache;
		this.apkIcon = cleaningViews.iconApk;
		this.junkFileIcon = cleaningViews.iconAdCache;
		this.downloadIcon = cleaningViews.iconDownload;
		this.largeFileIcon = cleaningViews.iconBin;

		// The six tasks start here on the shared pool and report through onProgressUpdate, so
		// every view and animation field must be assigned above. Each task's field is set before
		// it starts, since its worker reports progress through that field. If one
		// executeOnExecutor throws, the tasks after it are never started.
		try {
			this.appSizeTask = new AppSizeTask();
			this.appSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			this.appCacheTask = new AppCacheTask();
			this.appCacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			this.apkScanTask = new ApkScanTask();
			this.apkScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			this.junkFileTask = new JunkFileTask();
			this.junkFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			this.downloadScanTask = new DownloadScanTask();
			this.downloadScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			this.largeFileTask = new LargeFileTask();
			this.largeFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the system cache, app cache, APK and junk file totals, leaving out downloads and large
	 * files, then casts the sum to long, dropping any fraction, and stores it through a new
	 * SetLongValueTask. Four tasks call this from onPostExecute, each time with the sum at that
	 * moment. Example: 1,500,000 + 2,250,000 + 0 + 4,096.7 gives 3,754,096.
	 */
	public static void saveJunkSize(JunkScanner scanner) {
		double size = scanner.systemCacheSize + scanner.appCacheSize + scanner.apkSize + scanner.junkFileSize;
		SettingsDatabase database = scanner.settingsDatabase;
		new SetLongValueTask(database, (long) size).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Runs on the AppCacheTask worker for one package. It walks the package's cache folder on two
	 * roots and reuses the cacheDirFiles and cacheDirSize scratch fields for each. Each root has
	 * its own try, so a NameNotFoundException on the first root still lets the second run. In that
	 * case the first root's size is not added.
	 */
	public static void scanAppCache(JunkScanner scanner, String packageName) {
		scanner.cacheDirFiles.clear();
		scanner.cacheDirSize = 0.0D;

		try {
			// The path has the form external-root/Android/data/package/cache/. listFiles returns
			// null when the folder is missing or cannot be read, and then the walk is skipped.
			File internalCacheDir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + packageName + "/cache/");
			if (internalCacheDir.listFiles() != null) {
				scanner.collectCacheFiles(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + packageName + "/cache/");
				// A folder whose files total 0 bytes yields no item, even if it contains files.
				if (scanner.cacheDirSize > 0.0D) {
					PackageManager pm = scanner.activity.getPackageManager();
					ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
					JunkItem item = new JunkItem();
					item.name = pm.getApplicationLabel(appInfo).toString();
					item.icon = DeviceUtils.getAppIcon(scanner.activity, packageName);
					item.packageName = packageName;
					item.files.addAll(scanner.cacheDirFiles);
					item.size = scanner.cacheDirSize;
					item.checked = true;
					scanner.appCacheItems.add(item);
					// Adds to the running total before notifying, so the UI update reads the new
					// value. The cast requires appCacheTask to hold an AppCacheTask.
					scanner.appCacheSize = scanner.appCacheSize + scanner.cacheDirSize;
					((AppCacheTask) scanner.appCacheTask).notifyProgress();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Reset so that the second root counts only its own files and not those of the first root.
		scanner.cacheDirFiles.clear();
		scanner.cacheDirSize = 0.0D;

		try {
			// Same steps for the path given by DeviceUtils.getSdCardPath.
			File sdCardCacheDir = new File(DeviceUtils.getSdCardPath(scanner.activity) + "/Android/data/" + packageName + "/cache/");
			if (sdCardCacheDir.listFiles() != null) {
				scanner.collectCacheFiles(DeviceUtils.getSdCardPath(scanner.activity) + "/Android/data/" + packageName + "/cache/");
				if (scanner.cacheDirSize > 0.0D) {
					PackageManager pm = scanner.activity.getPackageManager();
					ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
					JunkItem item = new JunkItem();
					item.name = pm.getApplicationLabel(appInfo).toString();
					item.icon = DeviceUtils.getAppIcon(scanner.activity, packageName);
					item.packageName = packageName;
					item.files.addAll(scanner.cacheDirFiles);
					item.size = scanner.cacheDirSize;
					item.checked = true;
					scanner.appCacheItems.add(item);
					scanner.appCacheSize = scanner.appCacheSize + scanner.cacheDirSize;
					((AppCacheTask) scanner.appCacheTask).notifyProgress();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scans a folder named Download at the top of each root. A root whose Download folder cannot
	 * be listed is skipped.
	 */
	public static void scanDownloads(JunkScanner scanner) {
		if ((new File(Environment.getExternalStorageDirectory().toString() + "/Download")).listFiles() != null) {
			scanner.scanDownloadFolder(Environment.getExternalStorageDirectory().toString() + "/Download");
		}

		if ((new File(DeviceUtils.getSdCardPath(scanner.activity) + "/Download")).listFiles() != null) {
			scanner.scanDownloadFolder(DeviceUtils.getSdCardPath(scanner.activity) + "/Download");
		}

	}

	/**
	 * Called only from progress and completion callbacks, so it runs on the UI thread. Each call
	 * recomputes totalSize from the six category totals rather than adding deltas, so repeated
	 * calls never double-count.
	 */
	public static void updateTotal(JunkScanner scanner) {
		double total = scanner.totalSize = scanner.systemCacheSize + scanner.appCacheSize + scanner.apkSize + scanner.junkFileSize + scanner.downloadSize + scanner.largeFileSize;
		scanner.sizeFoundText.setText(NumberFormatter.formatMetric(total));
		scanner.sizeUnitText.setText(NumberFormatter.metricSuffix(scanner.totalSize));
		// Only true after all six onPostExecute calls have run, so the callback that sets the last
		// flag reaches this branch.
		if (scanner.systemCacheDone && scanner.appCacheDone && scanner.apkDone && scanner.junkFileDone && scanner.downloadDone && scanner.largeFileDone) {
			// This cast sits outside the try: mListener must be a ScheduleCallbackHandler whose
			// activity is an ActivityAdvancedCleaning.
			ActivityAdvancedCleaning cleaningActivity = (ActivityAdvancedCleaning) ((ScheduleCallbackHandler) scanner.mListener).activity;
			try {
				cleaningActivity.junkBytes = scanner.totalSize;
				cleaningActivity.junkCleaner = new JunkCleaner(cleaningActivity, cleaningActivity.pickerLauncher,
						scanner.systemCacheItems, scanner.systemCacheSize,
						scanner.appCacheItems, scanner.appCacheSize,
						scanner.apkItems, scanner.apkSize,
						scanner.junkFileItems, scanner.junkFileSize,
						scanner.downloadItems, scanner.downloadSize,
						scanner.largeFileItems, scanner.largeFileSize);
				// A Handler built with no arguments binds to the calling thread's looper, which is
				// the main looper here. The runnable therefore runs on the UI thread 500 ms later.
				new Handler().postDelayed(new CleaningEntranceRunnable(cleaningActivity), 500L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sets cancelled first, so the worker loops return at their next check and already-queued
	 * progress updates are ignored. cancel(false) does not interrupt the workers. Under AsyncTask
	 * rules a cancelled task gets onCancelled instead of onPostExecute, so the done flags stay
	 * false and updateTotal never hands off. Call this only once, after the constructor has
	 * started all six tasks, because the task fields are set to null afterwards.
	 */
	public final void cancelScan() {
		this.cancelled = true;
		this.appSizeTask.cancel(false);
		this.appCacheTask.cancel(false);
		this.apkScanTask.cancel(false);
		this.junkFileTask.cancel(false);
		this.downloadScanTask.cancel(false);
		this.largeFileTask.cancel(false);
		this.appSizeTask = null;
		this.appCacheTask = null;
		this.apkScanTask = null;
		this.junkFileTask = null;
		this.downloadScanTask = null;
		this.largeFileTask = null;

		// Each list is cleared and then dropped. The null checks cover lists already dropped.
		if (this.systemCacheItems != null) {
			this.systemCacheItems.clear();
			this.systemCacheItems = null;
		}

		if (this.appCacheItems != null) {
			this.appCacheItems.clear();
			this.appCacheItems = null;
		}

		if (this.apkItems != null) {
			this.apkItems.clear();
			this.apkItems = null;
		}

		if (this.junkFileItems != null) {
			this.junkFileItems.clear();
			this.junkFileItems = null;
		}

		if (this.downloadItems != null) {
			this.downloadItems.clear();
			this.downloadItems = null;
		}

		if (this.largeFileItems != null) {
			this.largeFileItems.clear();
			this.largeFileItems = null;
		}

	}

	/**
	 * Recursive walk that sorts entries into the per-kind lists. Special folders are matched
	 * first, then empty folders, then other folders are walked. Files are matched by suffix,
	 * ignoring case. Any exception at one level is caught below and ends that level's loop, while
	 * the caller's level goes on.
	 */
	public final void scanJunkFiles(String path) {
		if (path != null) {
			try {
				File dir = new File(path);
				if (dir.listFiles() == null) {
					return;
				}

				File[] files = dir.listFiles();
				// empty sub-folders found so far in this directory
				int emptyFolderCount = 0;

				for (File file : files) {
					if (this.cancelled) {
						return;
					}

					if (file == null) {
						continue;
					}

					// Special folders are matched by name and only their direct children are
					// recorded; child folders inside them are added as single paths and not
					// walked.
					if (file.isDirectory()) {
						// Folders ending in .face match by suffix; the other special folders must
						// match the whole name, ignoring case.
						if (file.getName().toLowerCase().endsWith(".face")) {
							// The listing is not null-checked. If it returns null, the
							// NullPointerException is caught by this level's catch, which stops
							// the rest of this directory.
							for (File child : new File(file.toString()).listFiles()) {
								if (this.cancelled) {
									return;
								}

								if (child != null) {
									this.faceCacheFiles.add(child.getAbsolutePath());
									this.junkFileSize += (double) child.length();
									this.faceCacheSize += (double) child.length();
									((JunkFileTask) this.junkFileTask).notifyProgress();
								}
							}
						} else if (file.getName().equalsIgnoreCase("im_sdk")) {
							for (File child : new File(file.toString()).listFiles()) {
								if (this.cancelled) {
									return;
								}

								if (child != null) {
									this.imSdkFiles.add(child.getAbsolutePath());
									this.junkFileSize += (double) child.length();
									this.imSdkSize += (double) child.length();
									((JunkFileTask) this.junkFileTask).notifyProgress();
								}
							}
						} else if (file.getName().equalsIgnoreCase("UnityAdsVideoCache")) {
							for (File child : new File(file.toString()).listFiles()) {
								if (this.cancelled) {
									return;
								}

								if (child != null) {
									this.unityAdsFiles.add(child.getAbsolutePath());
									this.junkFileSize += (double) child.length();
									this.unityAdsSize += (double) child.length();
									((JunkFileTask) this.junkFileTask).notifyProgress();
								}
							}
						} else if (file.getName().equalsIgnoreCase(".SystemConfig")) {
							for (File child : new File(file.toString()).listFiles()) {
								if (this.cancelled) {
									return;
								}

								if (child != null) {
									this.systemConfigFiles.add(child.getAbsolutePath());
									this.junkFileSize += (double) child.length();
									this.systemConfigSize += (double) child.length();
									((JunkFileTask) this.junkFileTask).notifyProgress();
								}
							}
						} else if (file.getName().equalsIgnoreCase(".EveryplayCache")) {
							for (File child : new File(file.toString()).listFiles()) {
								if (this.cancelled) {
									return;
								}

								if (child != null) {
									this.everyplayFiles.add(child.getAbsolutePath());
									this.junkFileSize += (double) child.length();
									this.everyplaySize += (double) child.length();
									((JunkFileTask) this.junkFileTask).notifyProgress();
								}
							}
						} else if (file.getName().equalsIgnoreCase("ShareSDK")) {
							for (File child : new File(file.toString()).listFiles()) {
								if (this.cancelled) {
									return;
								}

								if (child != null) {
									this.shareSdkFiles.add(child.getAbsolutePath());
									this.junkFileSize += (double) child.length();
									this.shareSdkSize += (double) child.length();
									((JunkFileTask) this.junkFileTask).notifyProgress();
								}
							}
						} else if (file.listFiles() != null && file.listFiles().length == 0) {
							// an empty folder is counted as one 4 KB block
							emptyFolderCount++;
							// Only folders with a readable, empty listing reach here. A folder
							// whose listing is null takes the recursive branch, where
							// scanJunkFiles returns at once.
							this.emptyFolders.add(file.getAbsolutePath());
							this.junkFileSize += 4096.0D;
							this.emptyFolderSize += 4096.0D;
							// the parent holds nothing but empty folders
							if (file.getParentFile() != null && file.getParentFile().listFiles().length - emptyFolderCount == 0) {
								// Example: a folder with three entries, all of them empty folders.
								// The counter reaches 1, 2 and then 3, and on the third 3 minus 3
								// is 0, so the parent is added once, for 16,384 bytes in all. If
								// any entry is a file, the count never reaches the listing length.
								this.emptyFolders.add(file.getParentFile().getAbsolutePath());
								this.junkFileSize += 4096.0D;
								this.emptyFolderSize += 4096.0D;
							}

							((JunkFileTask) this.junkFileTask).notifyProgress();
						} else {
							// Each recursive call has its own try, so a failure inside this folder
							// ends only this folder's walk.
							this.scanJunkFiles(file.toString());
						}
					} else if (file.getName().toLowerCase().endsWith(".log")) {
						this.logFiles.add(file.getAbsolutePath());
						this.junkFileSize += (double) file.length();
						this.logSize += (double) file.length();
						((JunkFileTask) this.junkFileTask).notifyProgress();
					} else if (file.getName().toLowerCase().endsWith(".tmp") || file.getName().toLowerCase().endsWith(".temp") || file.getName().toLowerCase().endsWith(".preload") || file.getName().toLowerCase().endsWith(".exo")) {
						this.tempFiles.add(file.getAbsolutePath());
						this.junkFileSize += (double) file.length();
						this.tempSize += (double) file.length();
						((JunkFileTask) this.junkFileTask).notifyProgress();
					} else if (file.getName().toLowerCase().endsWith(".thumbnails")) {
						this.thumbnailFiles.add(file.getAbsolutePath());
						this.junkFileSize += (double) file.length();
						this.thumbnailSize += (double) file.length();
						((JunkFileTask) this.junkFileTask).notifyProgress();
					} else if (file.getName().toLowerCase().endsWith(".bin")) {
						this.binFiles.add(file.getAbsolutePath());
						this.junkFileSize += (double) file.length();
						this.binSize += (double) file.length();
						((JunkFileTask) this.junkFileTask).notifyProgress();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recursive walk for .apk, .xapk, .apks and .aab files. apkSize grows before the archive is
	 * parsed, so a file that cannot be parsed still counts, only without a package name or icon.
	 */
	public final void scanApkFiles(String path) {
		if (path != null) {
			File dir = new File(path);
			if (dir.listFiles() != null) {

				for (File child : dir.listFiles()) {
					if (this.cancelled) {
						return;
					}

					if (child != null) {
						// Hidden directories, such as those whose names start with a dot, are not
						// walked.
						if (child.isDirectory() && !child.isHidden()) {
							this.scanApkFiles(child.toString());
						} else if (child.getName().toLowerCase().endsWith(".apk") || child.getName().toLowerCase().endsWith(".xapk") || child.getName().toLowerCase().endsWith(".apks") || child.getName().toLowerCase().endsWith(".aab")) {
							JunkItem item = new JunkItem();
							item.path = child.getAbsolutePath();
							item.size = child.length();
							item.checked = true;
							this.apkSize += (double) child.length();
							// getPackageArchiveInfo returns null when the file cannot be read as a
							// package.
							PackageInfo archiveInfo = this.packageManager.getPackageArchiveInfo(child.getAbsolutePath(), 0);
							if (archiveInfo != null) {
								// Pointing both source paths at the archive lets loadIcon read the
								// icon from the uninstalled file.
								archiveInfo.applicationInfo.sourceDir = child.getAbsolutePath();
								archiveInfo.applicationInfo.publicSourceDir = child.getAbsolutePath();
								item.packageName = archiveInfo.packageName;
								item.icon = archiveInfo.applicationInfo.loadIcon(this.packageManager);
							}

							this.apkItems.add(item);
							((ApkScanTask) this.apkScanTask).notifyProgress();
						}
					}
				}

			}
		}
	}

	/**
	 * Recursive walk that adds every regular file under scanPath to the scratch fields; folders
	 * count only through their contents. The caller must zero the scratch fields first, or the
	 * totals from an earlier folder carry over.
	 */
	public final void collectCacheFiles(String scanPath) {
		if (scanPath != null) {
			File dir = new File(scanPath);
			if (dir.listFiles() != null) {
				File[] dirFiles = dir.listFiles();
				if (dirFiles != null) {

					for (File child : dirFiles) {
						if (this.cancelled) {
							return;
						}

						if (child != null) {
							if (child.isDirectory()) {
								this.collectCacheFiles(child.toString());
							} else {
								this.cacheDirFiles.add(child.getAbsolutePath());
								this.cacheDirSize += (double) child.length();
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Recursive walk for files of at least 10 MB, skipping the archive, .bin and temp suffixes
	 * that other passes report.
	 */
	public final void scanLargeFiles(String path) {
		if (path != null) {
			File dir = new File(path);
			if (dir.listFiles() != null) {

				for (File child : dir.listFiles()) {
					if (this.cancelled) {
						return;
					}

					if (child != null) {
						// Folders named Download, at any depth and ignoring case, are not walked.
						if (child.isDirectory() && !child.getName().equalsIgnoreCase("Download")) {
							this.scanLargeFiles(child.toString());
						} else if (!child.getName().toLowerCase().endsWith(".apk")
								&& !child.getName().toLowerCase().endsWith(".xapk")
								&& !child.getName().toLowerCase().endsWith(".apks")
								&& !child.getName().toLowerCase().endsWith(".aab")
								&& !child.getName().toLowerCase().endsWith(".bin")
								&& !child.getName().toLowerCase().endsWith(".tmp")
								&& !child.getName().toLowerCase().endsWith(".temp")
								&& !child.getName().toLowerCase().endsWith(".preload")
								&& !child.getName().toLowerCase().endsWith(".exo")
								&& child.length() / 1024L / 1024L >= 10L) {
							// files of 10 MB and more count as large
							JunkItem item = new JunkItem();
							// The test uses integer division. 10,485,760 bytes gives 10 and is
							// included; 10,485,759 bytes gives 9 and is left out.
							item.path = child.getAbsolutePath();
							item.size = child.length();
							this.largeFileItems.add(item);
							this.largeFileSize += (double) child.length();
							((LargeFileTask) this.largeFileTask).notifyProgress();
						}
					}
				}

			}
		}
	}

	/**
	 * Recursive walk that records every file except .apk, .xapk, .apks and .aab files. Those are
	 * reported by scanApkFiles, whose walk from the storage root also reaches the Download folder.
	 */
	public final void scanDownloadFolder(String path) {
		if (path != null) {
			File dir = new File(path);
			if (dir.listFiles() != null) {

				for (File child : dir.listFiles()) {
					if (this.cancelled) {
						return;
					}

					if (child != null) {
						if (child.isDirectory()) {
							this.scanDownloadFolder(child.toString());
						} else if (!child.getName().toLowerCase().endsWith(".apk")
								&& !child.getName().toLowerCase().endsWith(".xapk")
								&& !child.getName().toLowerCase().endsWith(".apks")
								&& !child.getName().toLowerCase().endsWith(".aab")) {
							JunkItem item = new JunkItem();
							item.path = child.getAbsolutePath();
							item.size = child.length();
							this.downloadItems.add(item);
							this.downloadSize += (double) child.length();
							((DownloadScanTask) this.downloadScanTask).notifyProgress();
						}
					}
				}

			}
		}
	}

	/**
	 * Runs scanLargeFiles on both roots, then sorts the items and reveals the large-file row's
	 * icon.
	 */
	@SuppressLint("StaticFieldLeak")
	public final class LargeFileTask extends AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> {

		/**
		 * publishProgress may only be called from doInBackground's thread, so only the scan
		 * methods running on this task's worker may call this. Each call queues one UI update.
		 */
		public final void notifyProgress() {
			publishProgress("");
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final HashMap<String, HashMap<String, ArrayList<String>>> doInBackground(Void... voids) {
			// Cleared here, before any work, so updateTotal cannot hand off until onPostExecute
			// sets the flag again.
			JunkScanner.this.largeFileDone = false;
			try {
				JunkScanner.this.scanLargeFiles(Environment.getExternalStorageDirectory().toString());
				JunkScanner.this.scanLargeFiles(DeviceUtils.getSdCardPath(JunkScanner.this.activity));
				// One last update after both walks, then a 500 ms pause that delays onPostExecute.
				publishProgress(new String[]{""});
				SystemClock.sleep(500L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is unused; the data travels through the scanner's fields.
			return null;
		}

		@Override
		public final void onProgressUpdate(String... values) {
			// Updates already queued when cancelScan runs are dropped here.
			if (!JunkScanner.this.cancelled) {
				try {
					JunkScanner.updateTotal(JunkScanner.this);
					JunkScanner.this.largeFileLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.largeFileSize));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public final void onPostExecute(HashMap<String, HashMap<String, ArrayList<String>>> result) {
			super.onPostExecute(result);
			// Set before updateTotal, so this task already counts as finished in its check.
			JunkScanner.this.largeFileDone = true;

			try {
				// Sorting waits until the worker has stopped adding, because onPostExecute runs
				// after doInBackground returns.
				Collections.sort(JunkScanner.this.largeFileItems, new SizeComparator());
				JunkScanner.updateTotal(JunkScanner.this);
				JunkScanner.this.largeFileLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.largeFileSize));
				JunkScanner.this.largeFileLoading.setVisibility(View.GONE);
				// The loading view is hidden on every release, but the fade-out animation is
				// started only on API 26 and above.
				if (Build.VERSION.SDK_INT > 25) {
					JunkScanner.this.largeFileLoading.startAnimation(JunkScanner.this.largeFileFadeOut);
				}

				JunkScanner.this.largeFileIcon.setVisibility(View.VISIBLE);
				JunkScanner.this.largeFileIcon.startAnimation(JunkScanner.this.largeFileZoomIn);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Scans the Download folders through scanDownloads and reveals the download row when done.
	 */
	@SuppressLint("StaticFieldLeak")
	public final class DownloadScanTask extends AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> {

		public final void notifyProgress() {
			publishProgress("");
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final HashMap<String, HashMap<String, ArrayList<String>>> doInBackground(Void... voids) {
			// Cleared before the walk, as in the other tasks.
			JunkScanner.this.downloadDone = false;
			try {
				JunkScanner.scanDownloads(JunkScanner.this);
				publishProgress(new String[]{""});
				SystemClock.sleep(500L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onProgressUpdate(String... values) {
			// Ignores updates queued before a cancel.
			if (!JunkScanner.this.cancelled) {
				try {
					JunkScanner.updateTotal(JunkScanner.this);
					JunkScanner.this.downloadLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.downloadSize));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public final void onPostExecute(HashMap<String, HashMap<String, ArrayList<String>>> result) {
			super.onPostExecute(result);
			// Set before updateTotal so this pass counts as finished.
			JunkScanner.this.downloadDone = true;

			try {
				Collections.sort(JunkScanner.this.downloadItems, new SizeComparator());
				JunkScanner.updateTotal(JunkScanner.this);
				JunkScanner.this.downloadLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.downloadSize));
				JunkScanner.this.downloadLoading.setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT > 25) {
					JunkScanner.this.downloadLoading.startAnimation(JunkScanner.this.downloadFadeOut);
				}

				JunkScanner.this.downloadIcon.setVisibility(View.VISIBLE);
				JunkScanner.this.downloadIcon.startAnimation(JunkScanner.this.downloadZoomIn);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Runs scanJunkFiles on both roots. On completion it turns each non-empty per-kind path list
	 * into one labelled JunkItem, then stores the junk size.
	 */
	@SuppressLint("StaticFieldLeak")
	public final class JunkFileTask extends AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> {

		public final void notifyProgress() {
			publishProgress("");
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final HashMap<String, HashMap<String, ArrayList<String>>> doInBackground(Void... voids) {
			// Cleared before the walk.
			JunkScanner.this.junkFileDone = false;
			try {
				JunkScanner.this.scanJunkFiles(Environment.getExternalStorageDirectory().toString());
				JunkScanner.this.scanJunkFiles(DeviceUtils.getSdCardPath(JunkScanner.this.activity));
				publishProgress(new String[]{""});
				SystemClock.sleep(500L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onProgressUpdate(String... values) {
			// Ignores updates queued before a cancel.
			if (!JunkScanner.this.cancelled) {
				try {
					JunkScanner.updateTotal(JunkScanner.this);
					JunkScanner.this.junkFileLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.junkFileSize));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public final void onPostExecute(HashMap<String, HashMap<String, ArrayList<String>>> result) {
			super.onPostExecute(result);
			// Set before updateTotal so this pass counts as finished.
			JunkScanner.this.junkFileDone = true;

			try {
				// Each item takes its kind's path list and byte counter; a kind with no paths adds
				// no item. The order of these adds does not matter because the list is sorted
				// right after.
				if (JunkScanner.this.imSdkFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Im SDK", JunkScanner.this.imSdkFiles, JunkScanner.this.imSdkSize));
				}

				if (JunkScanner.this.unityAdsFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("UnityAdsCache", JunkScanner.this.unityAdsFiles, JunkScanner.this.unityAdsSize));
				}

				if (JunkScanner.this.faceCacheFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Face detection cache", JunkScanner.this.faceCacheFiles, JunkScanner.this.faceCacheSize));
				}

				if (JunkScanner.this.systemConfigFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Ali's Webcache", JunkScanner.this.systemConfigFiles, JunkScanner.this.systemConfigSize));
				}

				if (JunkScanner.this.everyplayFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Game cache", JunkScanner.this.everyplayFiles, JunkScanner.this.everyplaySize));
				}

				if (JunkScanner.this.shareSdkFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("ShareSDK's ads", JunkScanner.this.shareSdkFiles, JunkScanner.this.shareSdkSize));
				}

				if (JunkScanner.this.thumbnailFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Thumbnails", JunkScanner.this.thumbnailFiles, JunkScanner.this.thumbnailSize));
				}

				if (JunkScanner.this.emptyFolders.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Empty Folders", JunkScanner.this.emptyFolders, JunkScanner.this.emptyFolderSize));
				}

				if (JunkScanner.this.logFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Log", JunkScanner.this.logFiles, JunkScanner.this.logSize));
				}

				if (JunkScanner.this.tempFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Temp Files", JunkScanner.this.tempFiles, JunkScanner.this.tempSize));
				}

				if (JunkScanner.this.binFiles.size() > 0) {
					JunkScanner.this.junkFileItems.add(new JunkItem("Bin", JunkScanner.this.binFiles, JunkScanner.this.binSize));
				}

				Collections.sort(JunkScanner.this.junkFileItems, new SizeComparator());
				JunkScanner.updateTotal(JunkScanner.this);
				JunkScanner.this.junkFileLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.junkFileSize));
				JunkScanner.this.junkFileLoading.setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT > 25) {
					JunkScanner.this.junkFileLoading.startAnimation(JunkScanner.this.junkFileFadeOut);
				}

				JunkScanner.this.junkFileIcon.setVisibility(View.VISIBLE);
				JunkScanner.this.junkFileIcon.startAnimation(JunkScanner.this.junkFileZoomIn);
				// Stores the combined size of the four passes that have their counters at this
				// point.
				JunkScanner.saveJunkSize(JunkScanner.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Runs scanApkFiles on both roots, then sorts the archives and reveals the APK row.
	 */
	@SuppressLint("StaticFieldLeak")
	public final class ApkScanTask extends AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> {

		public final void notifyProgress() {
			publishProgress("");
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final HashMap<String, HashMap<String, ArrayList<String>>> doInBackground(Void... voids) {
			// Cleared before the walk.
			JunkScanner.this.apkDone = false;
			try {
				JunkScanner.this.scanApkFiles(Environment.getExternalStorageDirectory().toString());
				JunkScanner.this.scanApkFiles(DeviceUtils.getSdCardPath(JunkScanner.this.activity));
				publishProgress(new String[]{""});
				SystemClock.sleep(500L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onProgressUpdate(String... values) {
			// Ignores updates queued before a cancel.
			if (!JunkScanner.this.cancelled) {
				try {
					JunkScanner.updateTotal(JunkScanner.this);
					JunkScanner.this.apkLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.apkSize));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public final void onPostExecute(HashMap<String, HashMap<String, ArrayList<String>>> result) {
			super.onPostExecute(result);
			// Set before updateTotal so this pass counts as finished.
			JunkScanner.this.apkDone = true;

			try {
				Collections.sort(JunkScanner.this.apkItems, new SizeComparator());
				JunkScanner.updateTotal(JunkScanner.this);
				JunkScanner.this.apkLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.apkSize));
				JunkScanner.this.apkLoading.setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT > 25) {
					JunkScanner.this.apkLoading.startAnimation(JunkScanner.this.apkFadeOut);
				}

				JunkScanner.this.apkIcon.setVisibility(View.VISIBLE);
				JunkScanner.this.apkIcon.startAnimation(JunkScanner.this.apkZoomIn);
				JunkScanner.saveJunkSize(JunkScanner.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Walks each installed application's cache folders through scanAppCache. Progress is reported
	 * from inside scanAppCache each time an item is added.
	 */
	@SuppressLint("StaticFieldLeak")
	public final class AppCacheTask extends AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> {

		public final void notifyProgress() {
			publishProgress("");
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final HashMap<String, HashMap<String, ArrayList<String>>> doInBackground(Void... voids) {
			JunkScanner.this.appCacheDone = false;
			try {
				// The list of installed applications is read once. Cancellation is checked between
				// packages, not inside a package's walk.
				for (ApplicationInfo packageInfo : JunkScanner.this.activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
					if (JunkScanner.this.cancelled) {
						return null;
					}

					JunkScanner.scanAppCache(JunkScanner.this, packageInfo.packageName);
				}

				// Unlike the other tasks, no closing publishProgress is sent here; onPostExecute
				// refreshes the row instead.
				SystemClock.sleep(500L);
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onProgressUpdate(String... values) {
			// Ignores updates queued before a cancel.
			if (!JunkScanner.this.cancelled) {
				JunkScanner.updateTotal(JunkScanner.this);
				JunkScanner.this.appCacheLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.appCacheSize));
			}

		}

		@Override
		public final void onPostExecute(HashMap<String, HashMap<String, ArrayList<String>>> result) {
			super.onPostExecute(result);
			// Set before updateTotal so this pass counts as finished.
			JunkScanner.this.appCacheDone = true;

			try {
				Collections.sort(JunkScanner.this.appCacheItems, new SizeComparator());
				JunkScanner.updateTotal(JunkScanner.this);
				JunkScanner.this.appCacheLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.appCacheSize));
				JunkScanner.this.appCacheLoading.setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT > 25) {
					JunkScanner.this.appCacheLoading.startAnimation(JunkScanner.this.appCacheFadeOut);
				}

				JunkScanner.this.appCacheIcon.setVisibility(View.VISIBLE);
				JunkScanner.this.appCacheIcon.startAnimation(JunkScanner.this.appCacheZoomIn);
				JunkScanner.saveJunkSize(JunkScanner.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Gathers per-app cache sizes. On API 25 and below it calls the hidden getPackageSizeInfo
	 * through reflection with an observer. On newer releases it queries StorageStatsManager for
	 * each package on each storage volume and adds one item per package and volume.
	 */
	@SuppressLint("StaticFieldLeak")
	public final class AppSizeTask extends AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> {
		/**
		 * Returns the enclosing scanner.
		 */
		public final JunkScanner owner() {
			return JunkScanner.this;
		}


		public final void notifyProgress() {
			publishProgress(new String[]{""});
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final HashMap<String, HashMap<String, ArrayList<String>>> doInBackground(Void... voids) {
			// Cleared before any work.
			JunkScanner.this.systemCacheDone = false;

			try {
				// On NoSuchMethodException the field keeps its earlier value, which starts as
				// null.
				JunkScanner.this.packageSizeInfoMethod = JunkScanner.this.activity.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			List<ApplicationInfo> packages = JunkScanner.this.activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			// The count is one per installed application. await below blocks until the count
			// reaches zero.
			CountDownLatch latch = new CountDownLatch(packages.size());
			try {
				if (Build.VERSION.SDK_INT <= 25) {
					// older releases report sizes through the hidden getPackageSizeInfo callback
					for (ApplicationInfo app : packages) {
						if (JunkScanner.this.cancelled) {
							return null;
						}

						// Each call gets a new PackageStatsObserver built with this task and the
						// latch.
						JunkScanner.this.packageSizeInfoMethod.invoke(JunkScanner.this.activity.getPackageManager(), app.packageName, new PackageStatsObserver(this, latch));
					}
				} else {
					StorageStatsManager statsManager = (StorageStatsManager) JunkScanner.this.activity.getSystemService(Context.STORAGE_STATS_SERVICE);
					StorageManager storageManager = (StorageManager) JunkScanner.this.activity.getSystemService(Context.STORAGE_SERVICE);
					if (statsManager == null || storageManager == null) {
						return null;
					}
					List<StorageVolume> volumes = storageManager.getStorageVolumes();
					UserHandle user = android.os.Process.myUserHandle();

					for (StorageVolume volume : volumes) {
						if (JunkScanner.this.cancelled) {
							return null;
						}

						String uuidString = volume.getUuid();
						// StorageVolume.getUuid returns null for the primary volume, which maps to
						// StorageManager.UUID_DEFAULT; other volumes parse their UUID string.
						UUID uuid = uuidString == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidString);

						for (ApplicationInfo app : packages) {
							try {
								if (JunkScanner.this.cancelled) {
									return null;
								}

								long cacheBytes = 0L;
								// Without usage-access permission the size stays 0, but the
								// package still gets an item below.
								if (DeviceUtils.hasUsageStatsPermission(JunkScanner.this.activity)) {
									cacheBytes = statsManager.queryStatsForPackage(uuid, app.packageName, user).getCacheBytes();
								}

								// Added once per package per volume, so with two volumes the same
								// app is counted and listed twice.
								JunkScanner.this.systemCacheSize += (double) cacheBytes;
								((AppSizeTask) JunkScanner.this.appSizeTask).notifyProgress();

								try {
									PackageManager pm = JunkScanner.this.activity.getPackageManager();
									ApplicationInfo appInfo = pm.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA);
									JunkItem item = new JunkItem();
									item.packageName = app.packageName;
									item.name = pm.getApplicationLabel(appInfo).toString();
									item.checked = true;
									item.size = cacheBytes;
									item.icon = DeviceUtils.getAppIcon(JunkScanner.this.activity, app.packageName);
									JunkScanner.this.systemCacheItems.add(item);
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							} catch (PackageManager.NameNotFoundException | IOException e) {
								e.printStackTrace();
							} finally {
								// countDown is in finally, so every package on every volume counts
								// down even when its query fails. Example: 120 apps on 2 volumes
								// give 240 countdowns against a count of 120. The latch reaches
								// zero after the first volume, and countDown on a latch already at
								// zero does nothing.
								synchronized (latch) {
									latch.countDown();
								}
							}
						}
					}
				}

				// Checked before await, so a cancelled scan returns without waiting on the latch.
				if (JunkScanner.this.cancelled) {
					return null;
				}

				// Blocks this worker until the count reaches zero, then sends one last update.
				latch.await();
				publishProgress(new String[]{""});
				SystemClock.sleep(500L);
				return null;
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onProgressUpdate(String... values) {
			// Ignores updates queued before a cancel.
			if (!JunkScanner.this.cancelled) {
				try {
					JunkScanner.updateTotal(JunkScanner.this);
					JunkScanner.this.systemCacheLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.systemCacheSize));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public final void onPostExecute(HashMap<String, HashMap<String, ArrayList<String>>> result) {
			super.onPostExecute(result);
			// Set before updateTotal so this pass counts as finished.
			JunkScanner.this.systemCacheDone = true;

			try {
				Collections.sort(JunkScanner.this.systemCacheItems, new SizeComparator());
				JunkScanner.updateTotal(JunkScanner.this);
				JunkScanner.this.systemCacheLabel.setText(NumberFormatter.formatMetricLocalized(JunkScanner.this.systemCacheSize));
				JunkScanner.this.systemCacheLoading.setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT > 25) {
					JunkScanner.this.systemCacheLoading.startAnimation(JunkScanner.this.systemCacheFadeOut);
				}

				JunkScanner.this.systemCacheIcon.setVisibility(View.VISIBLE);
				JunkScanner.this.systemCacheIcon.startAnimation(JunkScanner.this.systemCacheZoomIn);
				JunkScanner.saveJunkSize(JunkScanner.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Declares no methods and serves only as the type of mListener.
	 */
	public interface ScanListener {
	}
}
