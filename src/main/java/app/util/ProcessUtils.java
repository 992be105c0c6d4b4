package app.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import app.common.Preconditions;

/**
 * Utilities to deal with processes.
 */
public final class ProcessUtils {

    /**
     * The pid of this process.
     */
    public static int pid = 0;

    /**
     * Cache the process name so we don't re-read it continuously.
     */
    @Nullable
    public static String processName = null;

    /**
     * Get the process name from the '/proc/<pid>/cmdline' file.
     *
     * @return The process name.
     */
    @Nullable
    public static String getProcessName() {
        // Only a non-null name is cached; after a failed read, the next call tries again.
        if (processName != null) {
            return processName;
        }
        // Zero means the pid has not been looked up yet.
        if (pid == 0) {
            pid = android.os.Process.myPid();
        }
        if (pid > 0) {
            String name = null;
            BufferedReader reader = null;
            try {
                // Opening the file is a disk read; allow it just for that.
                StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                try {
                    reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                } finally {
                    // The previous policy is restored even if opening the file throws.
                    StrictMode.setThreadPolicy(policy);
                }
                // cmdline ends in NUL bytes; trim strips them because they are below a space.
                String line = reader.readLine();
                Preconditions.checkNotNull(line);
                name = line.trim();
            } catch (final IOException ignored) {
                // Ignore.
            } finally {
                // Runs on every path; a null reader is ignored.
                IoUtils.closeQuietly(reader);
            }
            processName = name;
        }
        return processName;
    }
}
