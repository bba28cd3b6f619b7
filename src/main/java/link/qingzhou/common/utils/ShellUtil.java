package link.qingzhou.common.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class ShellUtil {
    private static final String TAG = "ShellUtil";

    /**
     * Runs the command in a shell, "su" when isRoot, else "sh", by writing it to the shell's
     * input. The result holds the exit code (-1 when the shell could not run), standard output
     * and standard error.
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        Log.d(TAG, "execCommand: " + command + ", root: " + isRoot);
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            OutputStream os = process.getOutputStream();
            os.write((command + "\nexit\n").getBytes());
            os.flush();
            os.close();

            // Standard error is read on its own thread, so a full pipe on either side cannot
            // block the shell.
            final StringBuilder errorMsg = new StringBuilder();
            final InputStream errorStream = process.getErrorStream();
            Thread errorReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLines(errorStream, errorMsg);
                }
            });
            errorReader.start();
            StringBuilder successMsg = new StringBuilder();
            readLines(process.getInputStream(), successMsg);
            errorReader.join();

            int result = process.waitFor();
            return new CommandResult(result, successMsg.toString(), errorMsg.toString());
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "execCommand fail: " + command, e);
            return new CommandResult(-1, null, e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Appends the stream's lines to msg, separated by "\n".
     */
    private static void readLines(InputStream in, StringBuilder msg) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (msg.length() > 0) {
                    msg.append('\n');
                }
                msg.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "read fail", e);
        }
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
