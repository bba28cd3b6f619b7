/*
 * Callback that camera views use to report success or failure, together with a message and the
 * config.
 */
package link.qingzhou.face_display;

/**
 * Status is STATUE_OK (0) or STATUS_ERR (1); the message is empty on success.
 */
public interface CameraStatusCB {
    int STATUE_OK = 0;
    int STATUS_ERR = 1;
    void onStatusChanged(int status, String msg, HkCameraConfig hkCameraConfig);
}
