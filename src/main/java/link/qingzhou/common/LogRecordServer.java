/*
 * Copies the device's logcat output, in "time" format, into text files under filesDir/log on a
 * background thread. startRecord builds the folder path and starts a daemon thread that runs
 * record. record starts logcat and switches to a new file from newLogFile after every maxLines
 * lines. After each switch, removeOldFiles trims the folder to the newest maxFiles files.
 * Recording lasts until logcat's output ends or an I/O error, after which the open file is closed
 * and logcat is stopped.
 */
package link.qingzhou.common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 记录应用日志（logcat 输出）到 filesDir/log/ 下，每个文件 maxLines 行，最多保留 maxFiles 个文件
 */
public class LogRecordServer {

    private static final String TAG = "LogRecordServer";

    public void startRecord(Context context, final int maxLines, final int maxFiles) {
        final File logDir = new File(context.getFilesDir(), "log");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(logDir, maxLines, maxFiles);
            }
        }, TAG);
        // Daemon, so this endless read does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    private void record(File logDir, int maxLines, int maxFiles) {
        Process process;
        try {
            // Stderr is merged so logcat's own error lines end up in the same files.
            process = new ProcessBuilder("logcat", "-v", "time").redirectErrorStream(true).start();
        } catch (IOException e) {
            Log.e(TAG, "logcat 无法启动，不记录日志: " + e.getMessage());
            return;
        }
        if (!logDir.exists() && !logDir.mkdirs()) {
            Log.e(TAG, "日志目录创建失败: " + logDir);
            process.destroy();
            return;
        }
        Log.i(TAG, "开始记录日志: " + logDir);
        Writer writer = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            int lines = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line opens the first file; after that a new file opens once maxLines
                // lines are written, e.g. with maxLines 1000 the 1001st line goes to the second
                // file.
                if (writer == null || lines >= maxLines) {
                    if (writer != null) {
                        writer.close();
                    }
                    writer = new FileWriter(newLogFile(logDir));
                    lines = 0;
                    // Runs after the new file exists, so the current file is counted among the
                    // maxFiles kept.
                    removeOldFiles(logDir, maxFiles);
                }
                writer.write(line);
                writer.write('\n');
                // Flushed per line so the file holds every line read so far.
                writer.flush();
                lines++;
            }
        } catch (IOException e) {
            Log.e(TAG, "日志记录中断: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
            process.destroy();
        }
    }

    private File newLogFile(File logDir) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(logDir, "log_" + name + ".txt");
        // Files started in the same millisecond get a counter suffix, e.g. log_X.txt then
        // log_X_1.txt.
        for (int i = 1; file.exists(); i++) {
            file = new File(logDir, "log_" + name + "_" + i + ".txt");
        }
        return file;
    }

    private void removeOldFiles(File logDir, int maxFiles) {
        File[] files = logDir.listFiles();
        if (files == null || files.length <= maxFiles) {
            return;
        }
        // 文件名按时间命名，按名排序即按时间排序
        Arrays.sort(files);
        for (int i = 0; i < files.length - maxFiles; i++) {
            Log.d(TAG, "删除旧日志: " + files[i].getName() + " " + files[i].delete());
        }
    }
}
