/*
 * Encodes a Drawable into bytes by picking an encoder from the drawable's runtime type. Bitmap
 * drawables go through the JPEG encoder, GIF drawables through the GIF byte transcoder, and any
 * other drawable yields null.
 */
package app.transcode;

import app.load.Options;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bitmap.BitmapResource;

import app.engine.Resource;

import app.pool.BitmapPool;

import app.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;

	public final ResourceTranscoder<Bitmap, byte[]> bitmapEncoder;

	public final ResourceTranscoder<GifDrawable, byte[]> gifEncoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull JpegBitmapEncoder bitmapEncoder, @NonNull GifDrawableBytesTranscoder gifEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Nullable
    @Override
	public final Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is rewrapped in a BitmapResource backed by the pool. That wrapper, not
            // toTranscode, is what JpegBitmapEncoder recycles after compressing.
            return this.bitmapEncoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            // The original resource is passed on through an unchecked cast, which holds because
            // the instanceof test above proved its content is a GifDrawable.
            return this.gifEncoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
        }
        return null;
    }
}
