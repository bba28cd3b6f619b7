package link.qingzhou.common.hardware;

/**
 * Handles data read from a reader's serial port; buffer holds the data and size tells how much of
 * it the caller counts as read.
 */
public interface IComReaderProcessor {
    void process(byte[] buffer, int size);
}
