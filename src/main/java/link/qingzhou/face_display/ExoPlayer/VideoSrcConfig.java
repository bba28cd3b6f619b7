package link.qingzhou.face_display.ExoPlayer;

/**
 * A video source: its url, the cached file's path once found, and the MD5 key that names the
 * cached file.
 */
public class VideoSrcConfig {
    public String url;
    public String localUrl;
    public String nameMd5;
}
