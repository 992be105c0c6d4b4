package app.filemanage.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** A file found by the file scanner. */
public class FileItem {
    public String path;
    public String name;
    public long size;
    /** Last modified, in milliseconds. */
    public long date;
    public Uri uri;
    public Drawable icon;
    public boolean selected;
}
