/*
 * Lets the display set a camera config without knowing which view type it holds.
 */
package link.qingzhou.face_display;

/**
 * Implementations cast the Object to the config type they expect.
 */
public interface ICameraPreview {
    void setConfig(Object config);
}
