/*
 * Encodes a Bitmap resource as JPEG at quality 100 into an in-memory byte array.
 */
package app.transcode;

import app.load.Options;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;

import java.io.ByteArrayOutputStream;

import app.bytes.BytesResource;

public final class JpegBitmapEncoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public JpegBitmapEncoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.format = compressFormat;
        this.quality = 100;
    }

    @Nullable
	@Override
    public final Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // Recycled only after compress has finished reading the pixels. The caller must not use
        // the input resource afterwards, since it is released here.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
