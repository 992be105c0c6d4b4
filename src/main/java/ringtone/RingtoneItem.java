/*
 * One selectable sound; useUri chooses uri over the asset path.
 */
package ringtone;

import android.net.Uri;

public final class RingtoneItem {
    public String title;
    public boolean selected;
    public String path;
    public Uri uri;
    public boolean useUri;
}
