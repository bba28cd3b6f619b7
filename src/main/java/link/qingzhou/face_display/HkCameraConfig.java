package link.qingzhou.face_display;

/**
 * One camera source sent by the page: a device reached by ip/port/user/password on channel chan
 * (streamType 0 main, 1 sub stream), or a stream url for HKUrlCameraView.
 */
public class HkCameraConfig {
    public String ip;
    public int port;
    public String user;
    public String password;
    public int chan;
    public int streamType;
    public String url;
    public boolean audioEnable;

    public String getUrl() {
        return url;
    }

    /**
     * For the log; the password is left out.
     */
    @Override
    public String toString() {
        return "HkCameraConfig{ip='" + ip + "', port=" + port + ", user='" + user + "', chan=" + chan
                + ", streamType=" + streamType + ", url='" + url + "', audioEnable=" + audioEnable + "}";
    }
}
