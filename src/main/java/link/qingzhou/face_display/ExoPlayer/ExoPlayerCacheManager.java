/*
 * Keeps a process-wide list of video files found in the app's external cache "video" folder, and
 * matches requested sources against them by the MD5 of their URL. init must run first with a
 * Context, because it sets the cache root and fills the list that getCachedVideo searches.
 */
package link.qingzhou.face_display.ExoPlayer;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import link.qingzhou.common.utils.MD5;

public class ExoPlayerCacheManager {
    private static ExoPlayerCacheManager manager;
    List<VideoSrcConfig> cacheList = new ArrayList<>();
    String cacheRoot;
    Context mContext;
    /**
     * 1024 * 1024 * 1024 bytes, which is 1 GiB (1073741824) and still fits in an int.
     */
    final int maxCache = 1 * 1024 * 1024 * 1024;

    public static ExoPlayerCacheManager getInstance() {
        if (manager == null) {
            manager = new ExoPlayerCacheManager();
        }
        return manager;
    }


    public void init(Context context) {
        mContext = context;
        cacheRoot = mContext.getExternalCacheDir().getAbsolutePath() + "/video";
        File cacheDir = new File(cacheRoot);
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        for (File file : cacheDir.listFiles()) {
            VideoSrcConfig config = new VideoSrcConfig();
            config.localUrl = file.getAbsolutePath();
            // The cache key is the file name up to its first dot, so a file named abc.mp4 is
            // listed under abc.
            config.nameMd5 = file.getName().substring(0, file.getName().indexOf("."));
            cacheList.add(config);
        }
    }

    /**
     * Returns the sources whose URL hash names a cached file. It writes that file's path and hash
     * into the source objects themselves, so the caller sees the change in its own list.
     */
    List<VideoSrcConfig> getCachedVideo(List<VideoSrcConfig> sources) {
        List<VideoSrcConfig> cached = new ArrayList<>();
        for (VideoSrcConfig config : sources) {
            String md5 = MD5.md5(config.url);
            for (VideoSrcConfig cache : cacheList) {
                if (md5.equals(cache.nameMd5)) {
                    config.localUrl = cache.localUrl;
                    config.nameMd5 = cache.nameMd5;
                    cached.add(config);
                }
            }
            if (config.localUrl != null) {
            }
        }
        return cached;
    }

    void freshCache() {

    }

    public interface Callback {
        void onCacheChanged();
    }
}
