// Stand-in for the serial helper library (tp.xmaihh.serialport.SerialHelper): open() opens the port through the
// SerialPort stand-in and reads it on a daemon thread, handing each read's bytes to onDataReceived.
package tp.xmaihh.serialport;

import android.util.Log;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import tp.xmaihh.serialport.bean.ComBean;

/**
 * open starts a daemon thread that reads up to 512 bytes at a time, passes each nonempty read to
 * onDataReceived, and closes the port at end of stream or on a read error.
 */
public abstract class SerialHelper {
    private static final String TAG = "SerialHelper";
    private final String port;
    private final int baudRate;

    public SerialHelper(String port, int baudRate) {
        this.port = port;
        this.baudRate = baudRate;
    }

    public void open() throws SecurityException, IOException {
        Log.d(TAG, "open: " + port + ", " + baudRate);
        final SerialPort serialPort = new SerialPort(new File(port), baudRate, 1, 8, 0, 0, 0);
        Thread readThread = new Thread("serial-helper " + port) {
            @Override
            public void run() {
                InputStream in = serialPort.getInputStream();
                byte[] buffer = new byte[512];
                try {
                    int size;
                    while ((size = in.read(buffer)) >= 0) {
                        if (size > 0) {
                            onDataReceived(new ComBean(buffer, size));
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "read: " + e);
                }
                serialPort.close();
            }
        };
        readThread.setDaemon(true);
        readThread.start();
    }

    protected abstract void onDataReceived(ComBean bean);
}
