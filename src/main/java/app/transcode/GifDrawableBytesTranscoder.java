/*
 * Extracts the raw GIF bytes behind a GifDrawable by reading its decoder's data buffer. They are
 * returned as a byte-array resource, either the buffer's own backing array or a fresh copy.
 */
package app.transcode;

import app.load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.bytes.BytesResource;

import app.gif.GifDrawable;

import app.buffer.ByteBufferUtil;

public final class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
	public final Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.state.frameLoader.gifDecoder.getData().asReadOnlyBuffer();
        AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
        ByteBufferUtil.SafeArray safeArray;
        // Only a writable, array-backed buffer can hand out its backing array
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            int limit = byteBuffer.limit();
            safeArray = new ByteBufferUtil.SafeArray(array, arrayOffset, limit);
        } else {
            safeArray = null;
        }
        byte[] data = null;
        // The backing array is returned as is only when it covers the whole buffer, from offset 0
        // to its full length. Any other view would expose bytes outside the data.
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            data = byteBuffer.array();
        } else {
            // Copy path: a second read-only view is rewound to 0 so get() reads from the start,
            // and exactly limit() bytes are copied. For example, a limit of 1024 yields a
            // 1024-byte array.
            ByteBuffer byteBuffer2 = byteBuffer.asReadOnlyBuffer();
            byte[] data2 = new byte[byteBuffer2.limit()];
            ((Buffer) byteBuffer2).position(0);
            byteBuffer2.get(data2);
            data = data2;
        }
        return new BytesResource(data);
    }
}
