// Stand-in for the serial port library's port (android_serialport_api.SerialPort): opens the device path as a file
// for reading and writing (a FIFO or pty works; line settings are only logged). The streams go through one
// FileChannel, so close() or interrupting a reading thread ends a blocked read.
package android_serialport_api;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

public class SerialPort {
    private static final String TAG = "SerialPort";
    private final FileChannel channel;

    public SerialPort(File device, int baudrate, int stopBits, int dataBits, int parity, int flowCon, int flags)
            throws SecurityException, IOException {
        Log.d(TAG, "open: " + device + ", baudrate " + baudrate + ", stopBits " + stopBits + ", dataBits " + dataBits
                + ", parity " + parity + ", flowCon " + flowCon + ", flags " + flags);
        channel = FileChannel.open(device.toPath(), StandardOpenOption.READ, StandardOpenOption.WRITE);
    }

    public InputStream getInputStream() {
        return Channels.newInputStream(channel);
    }

    public OutputStream getOutputStream() {
        return Channels.newOutputStream(channel);
    }

    public void close() {
        Log.d(TAG, "close");
        try {
            channel.close();
        } catch (IOException e) {
            Log.e(TAG, "close: " + e);
        }
    }
}
