/*
 * Transcoder for when no conversion is needed: it hands back the same resource object it was
 * given. One raw-typed INSTANCE serves every type.
 */
package app.transcode;

import app.load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder();

    @Nullable
    @Override
	public final Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
