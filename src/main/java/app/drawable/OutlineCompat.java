/*
 * Sets an outline's shape from an arbitrary Path through Outline.setPath.
 */
package app.drawable;

import android.graphics.Outline;
import android.graphics.Path;

public final class OutlineCompat {

    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
