/*
 * Implements ExitDialogPresenter and keeps only a reference to an ExitRateDialog.
 */
package app.dialog;

import app.ads2.ExitDialogPresenter;

public final class ExitDialogHolder implements ExitDialogPresenter {
    public final ExitRateDialog dialog;

    public ExitDialogHolder(ExitRateDialog d) {
        this.dialog = d;
    }
}
