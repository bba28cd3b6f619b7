/*
 * Treats a chunk whose array is exactly four bytes long as a card number sent low byte first, and
 * posts it on EventBus tagged "ttyS1". The 100 ms timing check resets currentIndex, but
 * currentIndex is then set to buffer.length, so the array length alone decides whether a chunk is
 * decoded; the size argument is not used.
 */
package link.qingzhou.common.hardware;

import android.util.Log;

import link.qingzhou.common.eventbus.EventRfidCodeReaded;
import link.qingzhou.common.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class QingJuRfidReaderProcessor implements IComReaderProcessor {
    private static final String TAG = QingJuRfidReaderProcessor.class.getSimpleName();
    long lastTs = 0;
    int currentIndex = 0;
    byte[] data = new byte[30];
    @Override
    public void process(byte[] buffer, int size) {

        long t = System.currentTimeMillis();
        if(t - lastTs > 100){
            //超过100ms视为新的一帧
            currentIndex = 0;
        }
        data = buffer;
         currentIndex = buffer.length;

         if( currentIndex == 4 ) {
             // The bytes are reversed so that buffer[3] is most significant. For example, bytes 78
             // 56 34 12 give "12345678", which is 305419896.
             long code = Long.parseLong(StringUtils.byteHexToSting(new byte[]{ buffer[3], buffer[2],buffer[1], buffer[0]} ).substring(0, 8),16);
             Log.d(TAG, "code: " + code);
             EventBus.getDefault().post(new EventRfidCodeReaded(String.valueOf(code), "ttyS1"));
         }
        lastTs = System.currentTimeMillis();
    }

}
