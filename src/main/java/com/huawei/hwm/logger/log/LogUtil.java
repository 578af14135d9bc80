package com.huawei.hwm.logger.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named rolling log files. initECSLog sets up the file logPath/logName.log; when a write would pass
 * the size limit the file rolls over to logName.1.log ... logName.(count-1).log, the oldest
 * dropped.
 */
public class LogUtil {
    private static final Map<String, LogFile> LOG_FILES = new ConcurrentHashMap<>();

    private LogUtil() {
    }

    /**
     * Sets up (or replaces) the log of the given name.
     *
     * @param isDebug true to also copy every line to logcat
     * @param logPath folder of the log files
     * @param logName name of the log
     * @param maxSize size limit of one file, in bytes
     * @param fileCount number of files kept, the current one included
     */
    public static void initECSLog(boolean isDebug, String logPath, String logName, int maxSize, int fileCount) {
        if (logPath == null || logName == null) {
            return;
        }
        LOG_FILES.put(logName, new LogFile(isDebug, logPath, logName, maxSize, Math.max(1, fileCount)));
    }

    /**
     * Appends one line to the named log; a log that was never set up is ignored.
     *
     * @return true if the line was written
     */
    static boolean write(String logName, int priority, String tag, String line) {
        LogFile logFile = logName == null ? null : LOG_FILES.get(logName);
        if (logFile == null) {
            return false;
        }
        if (logFile.isDebug) {
            android.util.Log.println(priority, tag == null ? logName : tag, line);
        }
        return logFile.append(line);
    }

    private static final class LogFile {
        private final boolean isDebug;

        private final File dir;

        private final String name;

        private final int maxSize;

        private final int fileCount;

        LogFile(boolean isDebug, String logPath, String name, int maxSize, int fileCount) {
            this.isDebug = isDebug;
            this.dir = new File(logPath);
            this.name = name;
            this.maxSize = maxSize;
            this.fileCount = fileCount;
        }

        synchronized boolean append(String line) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
            File current = file(0);
            if (maxSize > 0 && current.length() + bytes.length > maxSize) {
                roll();
            }
            try (OutputStream out = new FileOutputStream(current, true)) {
                out.write(bytes);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        private void roll() {
            File oldest = file(fileCount - 1);
            if (oldest.exists() && !oldest.delete()) {
                return;
            }
            for (int i = fileCount - 2; i >= 0; i--) {
                File from = file(i);
                if (from.exists() && !from.renameTo(file(i + 1))) {
                    return;
                }
            }
            if (fileCount == 1) {
                file(0).delete();
            }
        }

        private File file(int index) {
            return new File(dir, index == 0 ? name + ".log" : name + "." + index + ".log");
        }
    }
}
