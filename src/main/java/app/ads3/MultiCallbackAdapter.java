/*
 * Stores one wrapped object and implements several unrelated callback interfaces, each method
 * casting that object to the type it needs. The expected types are a String for JSON params, an
 * error for remote callbacks, a CompletableResult for task completion, a future for
 * pending-request cleanup, a byte array for a byte source, and a ProviderBoundFactory for crypto
 * creation. A method whose expected type does not match the wrapped object fails with
 * ClassCastException, so each instance only works through the interface that matches what it was
 * constructed with.
 */
package app.ads3;

import android.util.JsonWriter;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;

public final class MultiCallbackAdapter implements CryptoFactory, CompletionCallback, BinderAction, JsonParamsWriter, SourceFactory, OnCompleteListener {
    public final Object wrapped;

    public MultiCallbackAdapter(Object obj) {
        this.wrapped = obj;
    }

    @Override
    public final void writeTo(JsonWriter jsonWriter) {
        try {
            String str = (String) this.wrapped;
            Object defaults = JsonDefaults.DEFAULT;
            // Writes "params" as an object and adds error_description only for a non-null message,
            // so a null message yields an empty params object.
            jsonWriter.name("params").beginObject();
            if (str != null) {
                jsonWriter.name("error_description").value(str);
            }
            jsonWriter.endObject();
        } catch (Throwable t) {
            // Any failure, including IOException from the writer, is rethrown unchecked because
            // writeTo declares no exceptions.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void apply(Object obj) {
        try {
            ((RemoteAdCallback) obj).onError((zze) this.wrapped);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Copies the task's outcome into the result: cancellation cancels without interrupting,
        // failure passes on the exception, and success sets the task's value.
        CompletableResult result = (CompletableResult) this.wrapped;
        if (task.isCanceled()) {
            result.cancel(false);
            return;
        }
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception == null) {
                // A failed task must carry an exception; a null one is treated as an illegal
                // state.
                throw new IllegalStateException();
            }
            result.setException(exception);
            return;
        }
        result.set(task.getResult());
    }

    @Override
    public final void onFailure(Throwable th) {
        // Success and failure both remove the future from the active request set.
        PendingRequests.active.remove((ObservableFuture) this.wrapped);
    }

    @Override
    public final void onSuccess(Object obj) {
        PendingRequests.active.remove((ObservableFuture) this.wrapped);
    }

    @Override
    public final ByteSource createSource() {
        return new ByteArraySource((byte[]) this.wrapped);
    }

    @Override
    public final Object create(String str) throws GeneralSecurityException {
        // Providers are tried in this preference order, and any that is not installed is skipped.
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        Exception firstError = null;
        for (Provider provider : (ArrayList<Provider>) arrayList) {
            try {
                return ((ProviderBoundFactory) this.wrapped).create(str, provider);
            } catch (Exception e) {
                // The first provider that succeeds wins, and only the first failure is kept as the
                // cause. If none of the providers is installed, the thrown exception has no cause.
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", firstError);
    }

    public MultiCallbackAdapter(ObservableFuture future) {
        this.wrapped = future;
    }

    public MultiCallbackAdapter(ProviderBoundFactory factory) {
        this.wrapped = factory;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
