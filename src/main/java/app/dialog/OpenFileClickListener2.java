/*
 * Opens the first file of a list in another app, or just dismisses the dialog, depending on an
 * action code. Only actions 4 and 5 open a file, and the dialog is not dismissed on that path. The
 * MIME type comes from the text after the last dot of the path. The file is passed as a
 * FileProvider content Uri with read permission granted. If starting the viewer throws, a toast
 * says the file is not supported.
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
import java.util.ArrayList;

public final class OpenFileClickListener2 implements View.OnClickListener {
    public final ChargingDialogs holder;

    /**
     * Actions 4 and 5 open the first file; any other value just dismisses.
     */
    public final int action;

    public final ArrayList files;

    @Override
    public final void onClick(View v) {
        ChargingDialogs holder = this.holder;
        int action = this.action;
        ArrayList files = this.files;
        if (action != 4 && action != 5) {
            holder.dialog.dismiss();
        } else {
            // Only the first path is used. An empty list throws IndexOutOfBoundsException here,
            // outside the try.
            String path = (String) files.get(0);
            String[] part1 = path.split("\\.");
            // For /sdcard/a.b/song.mp3 the last part is "mp3". A name with no dot makes the whole
            // path the extension, and the lookup then returns null for an unknown type.
            String ext = part1[part1.length - 1];
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            // A content Uri from the app's FileProvider: Android 7 and later refuse file:// Uris.
            Uri fileUri = FileProvider.getUriForFile(holder.activity, holder.activity.getPackageName() + ".provider", new File(path));
            try {
                Intent intent;

                // Media files get a bare VIEW intent, and other files get one built with the Uri.
                // setDataAndType then sets the same Uri and type on both.
                if (DeviceUtils.hasImageExtension(path)
                        || DeviceUtils.hasVideoExtension(path)
                        || DeviceUtils.hasAudioExtension(path)) {
                    intent = new Intent("android.intent.action.VIEW");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, fileUri);
                }

                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content Uri.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, mime);
                safeStartActivity(holder.activity, intent);

            } catch (Exception e1) {
                // The dialog stays open after the toast, since this path never dismisses it.
                Toast.makeText(holder.activity, holder.activity.getString(R.string.system_not_supported_this_file), Toast.LENGTH_LONG).show();
            }
        }
    }

    public OpenFileClickListener2(ChargingDialogs holder, int action, ArrayList files) {
        this.holder = holder;
        this.action = action;
        this.files = files;
    }

    /**
     * Logs a fixed message and then starts the intent; a null intent returns without starting
     * anything.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
