package app.util;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * Generic I/O helpers.
 */
@Deprecated
public final class IoUtils {
    /**
     * Close an object if not null, ignoring any exception.
     *
     * @param object The possibly null closeable.
     */
    public static void closeQuietly(final @Nullable Closeable object) {
        // Null is accepted so callers can pass a stream that was never opened.
        if (object != null) {
            try {
                // Only IOException is swallowed; runtime exceptions still propagate.
                object.close();
            } catch (final IOException ignored) {
            }
        }
    }

    /**
     * Copy from an {@link InputStream} to an {@link OutputStream}, optionally also closing the streams when done.
     *
     * @param in          The input.
     * @param out         The output.
     * @param closeStream True if the input and output streams should be closed when finished.
     * @return The number of copied bytes.
     * @throws IOException If an error occurs.
     */
    @Deprecated
    public static long copy(final @NonNull InputStream in, final @NonNull OutputStream out, final boolean closeStream) throws IOException {
        long copied = 0;
        final var buffer = new byte[1024];
        try {
            // read returns -1 only at end of stream; a zero-byte read adds nothing and loops
            // again.
            for (int read; (read = in.read(buffer, 0, buffer.length)) != -1; ) {
                copied += read;
                out.write(buffer, 0, read);
            }
            return copied;
        } finally {
            // Closing in finally covers failed reads and writes too; close errors are swallowed so
            // they never replace the original exception.
            if (closeStream) {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }
}
