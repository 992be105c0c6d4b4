/*
 * Looks up and holds the views of the six junk categories on the cleaning screen: system cache,
 * app cache, APK files, ad cache, downloads and bin. Each category has a size label, a scanning
 * progress view and a scanned icon, plus a separate fade-out animation for the icon.
 * CleaningEntranceRunnable later starts these animations on the icons.
 */
package app.cleaning;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;
import com.normero.fastcharger.smartcharging.view.CircularLoadingView;

public final class CleaningViews {
    public TextView labelSystemCache;
    public TextView labelAppCache;
    public TextView labelApk;
    public TextView labelAdCache;
    public TextView labelDownload;
    public TextView labelBin;
    public CircularLoadingView progressSystemCache;
    public CircularLoadingView progressAppCache;
    public CircularLoadingView progressApk;
    public CircularLoadingView progressAdCache;
    public CircularLoadingView progressDownload;
    public CircularLoadingView progressBin;
    public ImageView iconSystemCache;
    public ImageView iconAppCache;
    public ImageView iconApk;
    public ImageView iconAdCache;
    public ImageView iconDownload;
    public ImageView iconBin;
    public Animation fadeOutSystemCache;
    public Animation fadeOutAppCache;
    public Animation fadeOutApk;
    public Animation fadeOutAdCache;
    public Animation fadeOutDownload;
    public Animation fadeOutBin;

    /**
     * Must be built after the activity's content view is set, because findViewById returns null
     * for views not yet in the hierarchy. The casts expect the layout to hold exactly these view
     * types.
     */
    public CleaningViews(AppCompatActivity activity) {
        labelSystemCache = (TextView) activity.findViewById(R.id.tv_size_system_cache);
        labelAppCache = (TextView) activity.findViewById(R.id.tv_size_app_cache);
        labelApk = (TextView) activity.findViewById(R.id.tv_size_apk);
        labelAdCache = (TextView) activity.findViewById(R.id.tv_size_ad_cache);
        labelDownload = (TextView) activity.findViewById(R.id.tv_size_download);
        labelBin = (TextView) activity.findViewById(R.id.tv_size_bin);
        progressSystemCache = (CircularLoadingView) activity.findViewById(R.id.pgb_scanning_system_cache);
        progressAppCache = (CircularLoadingView) activity.findViewById(R.id.pgb_scanning_app_cache);
        progressApk = (CircularLoadingView) activity.findViewById(R.id.pgb_scanning_apk);
        progressAdCache = (CircularLoadingView) activity.findViewById(R.id.pgb_scanning_ad_cache);
        progressDownload = (CircularLoadingView) activity.findViewById(R.id.pgb_scanning_download);
        progressBin = (CircularLoadingView) activity.findViewById(R.id.pgb_scanning_bin);
        iconSystemCache = (ImageView) activity.findViewById(R.id.img_scanned_system_cache);
        iconAppCache = (ImageView) activity.findViewById(R.id.img_scanned_app_cache);
        iconApk = (ImageView) activity.findViewById(R.id.img_scanned_apk);
        iconAdCache = (ImageView) activity.findViewById(R.id.img_scanned_ad_cache);
        iconDownload = (ImageView) activity.findViewById(R.id.img_scanned_download);
        iconBin = (ImageView) activity.findViewById(R.id.img_scanned_bin);
        // Six separate loads give each icon its own Animation object. One Animation keeps a single
        // start time and progress, so it could not run independently on several views.
        fadeOutSystemCache = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
        fadeOutAppCache = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
        fadeOutApk = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
        fadeOutAdCache = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
        fadeOutDownload = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
        fadeOutBin = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out_300);
    }
}
