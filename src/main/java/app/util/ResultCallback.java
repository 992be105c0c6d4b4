/*
 * Receives a result event together with the request key it answers.
 */
package app.util;

import androidx.annotation.NonNull;

import app.result.ResultEvent;

public interface ResultCallback<T, U> {

    void deliver(@NonNull String requestKey, @NonNull ResultEvent result);
}
