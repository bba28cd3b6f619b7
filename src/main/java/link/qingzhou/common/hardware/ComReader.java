/*
 * Opens a serial device at a given path and baud rate, then runs a background thread that reads it
 * in chunks and passes each non-empty read to an IComReaderProcessor. Callers get an instance from
 * create, call init with a path, rate and processor, and later call close. init opens the port and
 * starts the thread in one step. The volatile isStop flag is the state shared between close and
 * the reading thread. If opening fails, the exception is only printed and the streams and thread
 * stay unset.
 */
package link.qingzhou.common.hardware;

import android.util.Log;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import link.qingzhou.common.utils.StringUtils;

/**
 * COM口通信
 */
public class ComReader {
    private String TAG = ComReader.class.getSimpleName();
    private SerialPort mSerialPort;
    private String path = "/dev/ttyS3";
    private int baudRate = 9600; //波特率
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;
    private IComReaderProcessor comReaderProcessor = null;
    /**
     * Volatile so that the read thread sees the value written by close without locking.
     */
    private volatile boolean isStop = false;
    public static ComReader create() {
        return new ComReader();
    }
    public void init(String path, int rate, IComReaderProcessor comReaderProcessor) {
        this.path = path;
        this.baudRate = rate;
        this.comReaderProcessor = comReaderProcessor;
        initSerialPort();
    }

    private void initSerialPort() {
        try {
            mSerialPort = new SerialPort(new File(path), baudRate, 1, 8, 0, 0, 0);
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();
            /* Create a receiving thread */
            mReadThread = new ReadThread("com reader thread");
            // Reset before start, so that an instance closed earlier and passed through init again
            // gets a thread that actually loops.
            isStop =false;
            mReadThread.start();
            Log.d(TAG, path + " 串口初始化成功");
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void close(){

        // The flag is set first, so the loop exits at its next check even if the interrupt is
        // swallowed inside the loop's catch.
        isStop =true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
        }

        if(mInputStream != null){
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(mOutputStream != null){
            try {
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private class ReadThread extends Thread {
        public ReadThread(String name){
            super(name);
        }

        @Override
        public void run() {
            super.run();

            Log.i(TAG, "start run");

            while (!isStop && !isInterrupted()) {
                try {
                    if (mInputStream == null)
                        return;
                    // A new 256-byte array is used for each read, so a processor may keep the
                    // array. Bytes past size stay zero, and the processor gets the whole array
                    // plus size.
                    byte[] buffer = new byte[256];
                    int size = mInputStream.read(buffer);
                    if (size > 0) {

                        // Converts the whole buffer, not just the first size bytes; the result is
                        // used only for logging.
                        String hexStr = StringUtils.byteHexToSting(buffer);
                        Log.e(TAG,"hexStr: " + hexStr);
                        Log.d(TAG, "size:" + size);
                        //交给消息处理器
                        if (comReaderProcessor != null) {
                            comReaderProcessor.process(buffer,size);
                        }
                    } else {
                        // When read returns 0 or -1, the thread waits 50 ms instead of spinning.
                        Thread.sleep(50);
                    }
                } catch (Throwable e) {
                    // Any error is logged and the loop continues, including an
                    // InterruptedException from the sleep, which clears the interrupt status.
                    // After such an interrupt, only isStop ends the loop.
                    e.printStackTrace();
                    Log.e(TAG, "tempPool read temp exception");
                }
            }
            Log.e(TAG, "thread quit except!!!");
        }
    }
}
