/*
 * Holds process-wide values: mutable storage figures assigned elsewhere, a size threshold, the
 * SECONDARY_STORAGE environment path read once at class load, and fixed lists of dotted file
 * extensions grouped by media type.
 */
package app.dialog;

/**
 * Shared values for the application: storage figures, a size threshold
 * and lists of file extensions by type.
 */
public final class AppConstants {
    /**
     * Mutable statics shared by every reader in the process; they stay zero until some code
     * assigns them.
     */
    public static int totalStorage;
    public static int usedStorage;
    public static int freeStorage;
    public static float totalPercent;
    public static float usedPercent;
    public static float freePercent;
    public static float sizeThreshold = 720000F;
    /**
     * Read once when the class initializes; null when the variable is unset, since System.getenv
     * returns null then.
     */
    public static String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");

    // Supported file extensions for different types
    public static final String[] imageExtensions =
            {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp",
                    ".heif", ".heic", ".svg", ".psd", ".raw",
                    ".dng", ".ico", ".tiff"};

    /**
     * Entries keep their leading dot, so a file name can be matched by its suffix without adding
     * one.
     */
    public static final String[] videoExtensions =
            {".mp4", ".avi", ".3gp", ".3g2", ".flv",
                    ".h264", ".m4v", ".mkv", ".mov", ".mp4",
                    ".mpg", ".mpeg", ".wmv", ".vob"};

    public static final String[] audioExtensions =
            {".mp3", ".flac", ".ogg", ".oga", ".mogg",
                    ".aif", ".cda", ".mid", ".midi", ".mpa",
                    ".wav", ".wma", ".wpl"};

    public static final String[] documentExtensions =
            {".doc", ".docx", ".dot", ".docm", ".dotx",
                    ".dotm", ".docb", ".pub", ".xlsx", ".xls",
                    ".xlt", ".xltm", ".ppt", ".pptx", ".pps",
                    ".pdf", ".txt", ".odt", ".rtf", ".text",
                    ".wks", ".wps", ".wpd"};

    public static final String[] archiveExtensions =
            {".apk", ".xapk", ".rar", ".7z", ".iso",
                    ".tar", ".jar", ".xap", ".appx",
                    ".egg", ".zip", ".bin"};
}
