/*
 * Reads CPU load and clock data from kernel text files. Callers take two readCpuSnapshot strings
 * some time apart and pass them to computeCpuUsage. When those can't be compared, estimateCpuUsage
 * averages each core's clock ratio instead. Every file read goes through readSysString, which
 * turns any error into null, and readSysFileInt, which turns that null or non-numeric text into 0.
 */
package app.ads;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * CPU readings from the kernel files: /proc/stat snapshots (whose difference gives the CPU use)
 * and the per-core clock files under /sys/devices/system/cpu.
 */
public final class CpuInfoReader {

    /** The first line of /proc/stat ("cpu user nice system idle iowait ..."), or "" if unreadable. */
    public static String readCpuSnapshot() {
        String line = readSysString("/proc/stat");
        // An empty result makes parseSnapshot return null, so computeCpuUsage then returns -1.
        return line == null ? "" : line;
    }

    /** CPU use in percent between two snapshots, or -1 when they can't be compared. */
    public static float computeCpuUsage(String earlier, String later) {
        long[] a = parseSnapshot(earlier), b = parseSnapshot(later);
        if (a == null || b == null) return -1f;
        // The counters keep growing, so the differences are the ticks spent in the interval. For
        // example, an earlier {1000, 800} and a later {1200, 950} give total 200 and idle 150.
        long total = b[0] - a[0], idle = b[1] - a[1];
        // Zero or negative elapsed ticks, as when the same snapshot is passed twice, return -1
        // instead of dividing by zero.
        if (total <= 0) return -1f;
        // Continuing the example, 100 × 50 / 200 gives 25. The result is clamped to 0 through 100.
        return Math.max(0f, Math.min(100f, 100f * (total - idle) / total));
    }

    /** {total, idle + iowait} of a snapshot line. */
    private static long[] parseSnapshot(String snapshot) {
        // Only a line beginning with "cpu" is accepted, so a null or empty snapshot is rejected
        // here.
        if (snapshot == null || !snapshot.startsWith("cpu")) return null;
        String[] parts = snapshot.trim().split("\\s+");
        // Needs the label plus at least four counters, so that field 4 exists.
        if (parts.length < 5) return null;
        long total = 0, idle = 0;
        try {
            for (int i = 1; i < parts.length; i++) {
                long value = Long.parseLong(parts[i]);
                total += value;
                // Fields 4 and 5 count as idle, and every field adds to the total. For example,
                // "cpu 10 0 5 80 5" gives total 100 and idle 85.
                if (i == 4 || i == 5) idle += value;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new long[]{total, idle};
    }

    /**
     * When /proc/stat can't be read (newer Android): the mean of each core's current clock as a
     * share of its maximum.
     */
    public static float estimateCpuUsage() {
        float sum = 0;
        int cores = 0;
        // Cores whose maximum clock file can't be read are skipped and not counted.
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            String dir = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            int max = readSysFileInt(dir + "cpuinfo_max_freq");
            // A 0 here means the file was missing or unreadable. Skipping the core keeps percentOf
            // from using a zero divisor.
            if (max <= 0) continue;
            // An unreadable current clock reads as 0, so that core adds 0%. For example, 900,000
            // of 1,800,000 adds 50.
            sum += percentOf(readSysFileInt(dir + "scaling_cur_freq"), max);
            cores++;
        }
        // With no readable core the result is 0, so this fallback never returns -1.
        return cores == 0 ? 0f : sum / cores;
    }

    /** A clock file's value in kHz, 0 when it can't be read. */
    public static int readCpuFrequency(String path) {
        return readSysFileInt(path);
    }

    public static int readSysFileInt(String path) {
        try {
            String text = readSysString(path);
            // A missing file and non-numeric text both give 0, so callers cannot tell a real 0
            // from a failed read.
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first line of a file, or null when it can't be read. */
    public static String readSysString(String path) {
        // Only the first line is read. try-with-resources closes the file even when readLine
        // throws.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (Exception e) {
            // Any error, such as a missing file or denied access, becomes null.
            return null;
        }
    }

    /** A clock in kHz as text: "1.80 GHz" or "800 MHz". */
    public static String formatFreq(int kHz) {
        // For example, 1,800,000 kHz gives "1.80 GHz". Below 1,000,000 the MHz value is truncated,
        // so 799,999 kHz shows "799 MHz".
        if (kHz >= 1000000) return String.format(Locale.getDefault(), "%.2f GHz", kHz / 1000000f);
        return String.format(Locale.getDefault(), "%d MHz", kHz / 1000);
    }

    /** value as a whole percentage of max (0 when max is 0). */
    public static int percentOf(int value, int max) {
        // Rounded to the nearest whole number, so 1,200,000 of 1,800,000 is 66.67 and gives 67. A
        // value above max gives more than 100.
        return max <= 0 ? 0 : Math.round(100f * value / max);
    }

    /** The SoC name from /proc/cpuinfo ("Hardware" line), else the build's hardware name. */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A "Hardware" line with no colon is passed over, and the search goes on.
                if (line.startsWith("Hardware") && line.contains(":")) {
                    // Keeps only the text after the first colon, with surrounding spaces removed.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // falls through to the build value
        }
        // Reached when the file has no matching line or can't be read.
        return Build.HARDWARE;
    }
}
