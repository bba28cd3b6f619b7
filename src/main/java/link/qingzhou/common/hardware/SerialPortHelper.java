/*
 * Keeps one shared instance, created by get on first call, which wraps a SerialHelper. init builds
 * a helper for the given path and rate, and its onDataReceived callback hands each received array
 * to a processor. init then opens the port and stores the processor.
 */
package link.qingzhou.common.hardware;

import android.util.Log;

import link.qingzhou.common.utils.StringUtils;

import tp.xmaihh.serialport.SerialHelper;
import tp.xmaihh.serialport.bean.ComBean;

public class SerialPortHelper {
    private String TAG = SerialPortHelper.class.getSimpleName();
    private SerialHelper serialHelper;
    private static SerialPortHelper instance;
    private IComReaderProcessor comReaderProcessor = null;
    public static SerialPortHelper get() {
        if (instance == null) {
            instance = new SerialPortHelper();
        }
        return instance;
    }

    public void init(String path, int rate, IComReaderProcessor comReaderProcessor) {
        Log.d(TAG, "初始化串口，device:" + path);
        Log.d(TAG, "初始化串口，rate:" + rate);

        serialHelper = new SerialHelper(path, rate) {
            @Override
            protected void onDataReceived(ComBean bean) {
                // The length passed on below is the length of this hex string, not
                // bean.bRec.length.
                String result = StringUtils.byteHexToSting(bean.bRec);
                int length = result.length();
                Log.d(TAG, "HEX:" + result);
                // The callback reads the init parameter captured by the anonymous class, not the
                // field. Reassigning the field later does not change where data goes.
                if (comReaderProcessor != null) {
                    comReaderProcessor.process(bean.bRec, length);
                }
            }
        };

        try {
            // A failed open is only logged; init still stores the processor and logs completion.
            serialHelper.open();
        } catch (Exception e) {
            Log.e(TAG, "init: fail", e);
        }

        this.comReaderProcessor = comReaderProcessor;

        Log.i(TAG, "init: 串口初始化完成");

    }

}
