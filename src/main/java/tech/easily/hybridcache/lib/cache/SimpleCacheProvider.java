/*
 * Stores one file per URL in a directory, named by a hash of the URL, and evicts by file
 * modification time. get opens the file and refreshes its time, so trimToSize removes the least
 * recently read or written entries first. put writes through a temporary file and a rename, then
 * trims the whole directory back under maxSize.
 */
package tech.easily.hybridcache.lib.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 简单的磁盘缓存：每个 URL 一个文件（文件名为 URL 的 MD5），总大小超过 maxSize 时删除最旧的文件
 */
public class SimpleCacheProvider {

    private static final String TAG = "SimpleCacheProvider";

    private final File dir;
    private final long maxSize;

    private SimpleCacheProvider(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    public static SimpleCacheProvider open(Context context, File dir, long maxSize) throws IOException {
        // An existing directory is reused; open fails only when the directory is missing and
        // cannot be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建缓存目录：" + dir);
        }
        Log.i(TAG, "open cache: " + dir + ", maxSize: " + maxSize);
        return new SimpleCacheProvider(dir, maxSize);
    }

    /**
     * 读取缓存，没有时返回 null
     */
    public InputStream get(String url) {
        File file = new File(dir, key(url));
        if (!file.isFile()) {
            return null;
        }
        try {
            // The time is refreshed only after the stream has opened; the caller owns the returned
            // stream and must close it.
            InputStream in = new FileInputStream(file);
            file.setLastModified(System.currentTimeMillis());
            return in;
        } catch (IOException e) {
            Log.e(TAG, "read cache failed: " + url + ", " + e.getMessage());
            return null;
        }
    }

    /**
     * Only put is synchronized, so two writers never share one .tmp file, but get can run
     * alongside it.
     */
    public synchronized void put(String url, byte[] data) throws IOException {
        File file = new File(dir, key(url));
        // Writing to a side file and then renaming keeps readers from opening a half-written entry
        // under the real name.
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("写入缓存失败：" + file);
        }
        trimToSize();
    }

    private void trimToSize() {
        // The total counts every file in the directory, leftover .tmp files included.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Deletion runs oldest first until the total fits; the entry just written is the newest,
        // but if it alone exceeds maxSize it is deleted too.
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            // The length is read before deleting, since a deleted file reports 0; a failed delete
            // leaves the total unchanged and the loop moves on.
            long length = f.length();
            if (f.isFile() && f.delete()) {
                size -= length;
                Log.d(TAG, "remove cache: " + f.getName());
            }
        }
    }

    /**
     * Hex-encodes the MD5 digest into 32 lower-case characters; if MD5 is unavailable, the decimal
     * hashCode, which may be negative, is used instead.
     */
    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
