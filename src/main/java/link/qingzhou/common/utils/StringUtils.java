/*
 * Small string helpers: a null-or-empty test, escaping text for a single-quoted JavaScript
 * literal, byte-to-hex conversion and reading a whole file as UTF-8. Null input gives "" from
 * escape and byteHexToSting, and getStringFromFile returns null when reading fails.
 */
package link.qingzhou.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class StringUtils {

    private static final String TAG = "StringUtils";

    /**
     * Lookup table indexed by a 4-bit value, giving uppercase hex digits.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 转义后可放在 js 单引号字符串中：javascript:callJs('type','<escaped>')
     */
    public static String escape(String str) {
        // Null maps to an empty string, so callers can embed the result directly.
        if (str == null) {
            return "";
        }
        // Sixteen extra characters of capacity leave room for a few escapes before the builder has
        // to grow.
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 end a line inside a JavaScript string literal, so they are
                // escaped just like \n and \r.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 字节数组转大写16进制字符串，无分隔符
     */
    public static String byteHexToSting(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask removes sign extension: byte 0xFF is -1, shifting right by 4 still gives
            // -1, and masking gives 15, so the output is "FF".
            sb.append(HEX[(b >> 4) & 0x0F]);
            sb.append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String getStringFromFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop fills it until it is full or
            // the stream ends early. Only the off bytes actually read are decoded, so a file
            // reported as 10 bytes that delivers 6 gives a 6-byte string.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "读取文件失败: " + file + ", " + e.getMessage());
            // Returns null on failure, so callers must check the result.
            return null;
        }
    }
}
