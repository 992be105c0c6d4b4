/*
 * Opens the file of a FileItem in another app. The text after the last dot is taken as the
 * extension and mapped to a MIME type, and the path is wrapped in a FileProvider content Uri under
 * the package name plus ".provider". An ACTION_VIEW intent that grants read access is then sent.
 * actionType values 0 to 4 all end with the same intent, other values return before anything is
 * sent, and a failed launch shows a toast.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.normero.fastcharger.smartcharging.R;
import com.safedk.android.utils.Logger;

import java.io.File;

import app.filemanage.model.FileItem;

public final class OpenFileClickListener implements View.OnClickListener {

    public final ChargingDialogs host;

    public final FileItem fileItem;

    public final int actionType;

    public OpenFileClickListener(ChargingDialogs host, FileItem fileItem, int actionType) {
        this.host = host;
        this.fileItem = fileItem;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View view) {
        String[] parts = fileItem.path.split("\\.");
        // For "a/b.tar.gz" this gives "gz"; a path with no dot splits into one part, so the whole
        // path is used as the extension.
        String extension = parts[parts.length - 1];
        // Null for an unrecognized extension, and the intent then carries a null type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // A content Uri from the app's FileProvider: Android 7 and later refuse file:// Uris.
        Uri uri = FileProvider.getUriForFile(host.activity, host.activity.getPackageName() + ".provider", new File(fileItem.path));
        Intent intent;
        switch (actionType) {
            case 0:
            case 2:
                intent = new Intent("android.intent.action.VIEW");
                break;
            case 1:
            case 3:
            case 4:
                intent = new Intent("android.intent.action.VIEW", uri);
                break;
            default:
                return;
        }
        try {
            // The read-permission flag lets the receiving app open the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setDataAndType replaces any data set in the constructor, so cases 0 and 2 receive
            // the Uri here as well.
            intent.setDataAndType(uri, mimeType);
            startActivityLogged(host.activity, intent);
        } catch (Exception e) {
            Context context = host.activity;
            // The literal 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, context.getString(R.string.system_not_supported_this_file), 1).show();
        }
    }

    /**
     * Logs a fixed message, then starts the activity; a null intent is logged but not started.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
