/*
 * Completes a task with the installation id once a registration state with status 3, 4 or 5
 * arrives. It returns true only in that case.
 */
package app.installation;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.installation.local.InstallationEntry;

public final class InstallationResultListener implements RegistrationCallback {
    public final TaskCompletionSource<String> completionSource;

    public InstallationResultListener(TaskCompletionSource<String> taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override // app.installation.RegistrationCallback
    public final boolean handleState(InstallationEntry result) {
        if (result.registrationStatus() == 3 || result.registrationStatus() == 4 || result.registrationStatus() == 5) {
            // trySetResult does not throw if the task is already complete, so repeated matching
            // states are harmless.
            this.completionSource.trySetResult(result.installationId);
            return true;
        }
        return false;
    }

    @Override // app.installation.RegistrationCallback
    public final boolean handleError(Exception exc) {
        // Errors are not forwarded, and the task is left as it is.
        return false;
    }
}
