/*
 * Contract for converting a Resource of one type into another using load options; a transcoder may
 * return null.
 */
package app.transcode;

import app.load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> resource, @NonNull Options options);
}
