package sidesheet;

/** Base class for side sheet callbacks. */
public abstract class SideSheetCallbackBase implements SideSheetCallback {}
