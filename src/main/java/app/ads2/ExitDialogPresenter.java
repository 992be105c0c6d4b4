package app.ads2;

/** Whoever shows a native ad card and must hear when it fails (the exit dialog). */
public interface ExitDialogPresenter {
}
