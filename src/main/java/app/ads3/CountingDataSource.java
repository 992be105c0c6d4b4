/*
 * Wraps another ByteSource and forwards opens, reads and closes to it. Along the way it keeps a
 * running total of bytes read, plus the URI and response headers seen on the most recent open.
 */
package app.ads3;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements ByteSource {

    public final ByteSource upstream;
    public Uri uri;
    public Map responseHeaders;

    public long bytesRead;

    public CountingDataSource(ByteSource source) {
        source.getClass();
        this.upstream = source;
        // Starts with an empty URI and no headers until open is called.
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.emptyMap();
    }

    @Override
    public final void addTransferObserver(TransferObserver observer) {
        observer.getClass();
        this.upstream.addTransferObserver(observer);
    }

    @Override
    public final long open(SourceRequest request) throws IOException {
        this.uri = request.uri;
        // Resetting first means that if the upstream open throws, uri holds the requested URI and
        // the headers are empty instead of keeping values from an earlier open.
        this.responseHeaders = Collections.emptyMap();
        ByteSource source = this.upstream;
        long length = source.open(request);
        Uri openedUri = source.getUri();
        // The upstream must report a URI after opening; a null URI fails here with
        // NullPointerException.
        openedUri.getClass();
        this.uri = openedUri;
        this.responseHeaders = source.getResponseHeaders();
        return length;
    }

    @Override
    public final int read(int i, int i2, byte[] bArr) throws IOException {
        int count = this.upstream.read(i, i2, bArr);
        // A count of -1 marks end of input and is not added. The total is never reset, so reads of
        // 100 and 50 bytes followed by -1 leave bytesRead at 150, and it keeps growing across
        // opens.
        if (count != -1) {
            this.bytesRead += (long) count;
        }
        return count;
    }

    @Override
    @Nullable
    public final Uri getUri() {
        // Reads the upstream's current URI, not the uri field captured in open.
        return this.upstream.getUri();
    }

    @Override
    public final void close() throws IOException {
        this.upstream.close();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }
}
