/*
 * Turns a Bitmap resource into a BitmapDrawable resource by wrapping it together with the
 * Resources given at construction.
 */
package app.transcode;

import app.load.Options;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;

import app.bitmap.BitmapDrawableResource;

public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Nullable
    @Override
	public final Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // A null input gives null despite the annotation. Otherwise the same bitmap resource is
        // wrapped rather than converted.
        return toTranscode == null ? null : new BitmapDrawableResource(this.resources, toTranscode);
    }
}
