package app.util;

import java.util.regex.Pattern;

/**
 * Shared pattern constants.
 */
public final class PatternConstants {
    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // A pattern that matches anything surrounded by ${}.
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
