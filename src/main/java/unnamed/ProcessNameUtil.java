package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessNameUtil {
    /**
     * Stays null after a failed read, so the next call tries again.
     */
    public static String processName;
    /**
     * 0 means the pid is not yet fetched. Once set, it is reused by every later call.
     */
    public static int pid;

    /* Reads this process's name from /proc/<pid>/cmdline and caches it. */
    public static String getProcessName() {
        if (processName == null) {
            if (pid == 0) {
                pid = android.os.Process.myPid();
            }
            int currentPid = pid;
            String name = null;
            if (currentPid > 0) {
                BufferedReader reader = null;
                try {
                    reader = openReader("/proc/" + currentPid + "/cmdline");
                    // The cmdline file ends with NUL bytes, which trim removes along with any
                    // whitespace.
                    name = reader.readLine().trim();
                } catch (IOException e) {
                    // The name stays null when the file can't be read.
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                            // Ignored.
                        }
                    }
                }


            }

            processName = name;
        }
        return processName;
    }

    /* Opens a reader on the file with disk reads temporarily allowed on this thread. */
    public static BufferedReader openReader(String path) throws IOException {
        // Only opening the file runs under the relaxed policy. The saved policy is restored even
        // when opening throws.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(path));
        } finally {
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }
}
