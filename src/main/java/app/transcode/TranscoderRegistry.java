/*
 * Holds transcoder entries and answers which output classes a resource class can be turned into
 * for a requested target class.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    public final ArrayList<Entry> transcoders = new ArrayList();

    @NonNull
    public final synchronized <Z, R> ArrayList<Class<R>> getTranscodeClasses(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass) {
        ArrayList<Class<R>> transcodeClasses = new ArrayList();
        // If the resource already is the requested type, that class alone is returned and the
        // entries are not consulted.
        if (transcodedClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodedClass);
        } else {
            Iterator it = this.transcoders.iterator();
            while (it.hasNext()) {
                Entry entry = (Entry) it.next();
                // An entry counts when it accepts the resource class and produces a subtype of the
                // request; duplicates are skipped and list order is kept. Example: Bitmap to
                // Drawable matches an entry from Bitmap to BitmapDrawable, giving
                // [BitmapDrawable]. No match gives an empty list.
                if ((entry.dataClass.isAssignableFrom(resourceClass) && transcodedClass.isAssignableFrom(entry.transcodeClass)) && !transcodeClasses.contains(entry.transcodeClass)) {
                    transcodeClasses.add(entry.transcodeClass);
                }
            }
        }
        return transcodeClasses;
    }

    /**
     * One registration: the input class, the output class and the transcoder between them.
     */
    public static final class Entry<Z, R> {
        public final Class<Z> dataClass;
		public final Class<R> transcodeClass;
		public final ResourceTranscoder<Z, R> transcoder;

        public Entry(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }
    }
}
