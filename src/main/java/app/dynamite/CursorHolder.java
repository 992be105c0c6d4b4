/*
 * Mutable box for a single Cursor; the int constructor ignores its argument.
 */
package app.dynamite;

import android.database.Cursor;

public final class CursorHolder {

    public Cursor cursor;

    public CursorHolder() {}

    public CursorHolder(int unused) {}
}
