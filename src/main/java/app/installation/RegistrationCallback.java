/*
 * Callback that receives either a registration state or an error, and each method answers with a
 * boolean.
 */
package app.installation;

import app.installation.local.InstallationEntry;

public interface RegistrationCallback {
    boolean handleError(Exception exc);

    boolean handleState(InstallationEntry result);
}
