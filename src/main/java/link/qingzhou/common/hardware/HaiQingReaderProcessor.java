/*
 * Converts each serial chunk to hex text. For replies that start with AA060101, it turns the
 * remaining hex into a card number and posts it on EventBus, tagged with the port label "ttyS3".
 * Replies that start with AA060104 are accepted but produce nothing, and anything else is logged.
 * bigToSmallNew reverses the order of two-character hex pairs, so low-byte-first card numbers read
 * high-byte-first.
 */
package link.qingzhou.common.hardware;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import link.qingzhou.common.eventbus.EventRfidCodeReaded;
import link.qingzhou.common.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理以 AA0601 / AA0604 开头的读卡器回执，AA060101 为读卡结果，其后为高低位反序的卡号
 */
public class HaiQingReaderProcessor implements IComReaderProcessor {
    private static final String TAG = HaiQingReaderProcessor.class.getSimpleName();
    @Override
    public void process(byte[] buffer, int size) {
        String result = StringUtils.byteHexToSting(buffer);
        // The size argument is ignored; the whole buffer is converted.
        if (result.startsWith("AA060101") || result.startsWith("AA060104")) {
            if (result.startsWith("AA060101")) {
                //卡号：高低位转换后按16进制解析
                final long code = Long.parseLong(bigToSmallNew(result.substring(8)),16);
                Log.d(TAG,"read card : " + code);
                EventBus.getDefault().post(new EventRfidCodeReaded(String.valueOf(code), "ttyS3"));
            }
        } else {
            //不可用
            Log.i(TAG, "result: " + result + "不可用");
        }
    }

    //16进制：高低位转化
    public String  bigToSmallNew(String str){
        // Null or empty input returns an empty string.
        if(TextUtils.isEmpty(str)){
            return "";
        }
        char[] chars = str.toCharArray();

        List<String> list = new ArrayList<>();
        for (int i = 0; i < str.length(); i+=2) {

            // An odd-length string pads its last lone character with a leading 0. For example,
            // "ABC" gives the pairs "AB" and "0C", which come out as "0CAB".
            if(str.length()-1 == i ){
                String v = "0"+chars[i];
                list.add(v);
                break;
            }

            String v = ""+ chars[i] + chars[i+1];
            list.add(v);
        }

        StringBuffer sb = new StringBuffer();
        for(int i = list.size()-1 ; i >= 0;i--){
            sb.append(list.get(i));
        }

        return sb.toString();
    }

}
