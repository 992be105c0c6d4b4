/*
 * Handler bound to an explicit Looper, optionally with a MessageCallback passed through to
 * Handler's callback constructor.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

import handler.MessageCallback;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, MessageCallback callback) {
        super(looper, callback);
    }
}
