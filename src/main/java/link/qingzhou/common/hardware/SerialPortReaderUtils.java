/*
 * Reads reader.json from /system/etc/<package name>/ and parses it into a list of ReaderConfig.
 * When readerType is "zc328", it starts a ComReader with a HaiQingReaderProcessor for each entry
 * of type "HR2609". Other reader types and other device types are only logged. A missing file logs
 * an error and returns before any port is opened.
 */
package link.qingzhou.common.hardware;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

import link.qingzhou.common.utils.StringUtils;

public class SerialPortReaderUtils {

    private static String TAG = SerialPortReaderUtils.class.getSimpleName();
    public static void initReader(Context context, String readerType){
        String configFileName = "/system/etc/" + context.getPackageName() +"/reader.json";
        //读取reader配置文件
        File configFile = new File(configFileName);
        if(!configFile.exists()){

            Log.e(TAG,"读卡器配置文件不存在: " + configFileName);
            return ;

        }

        String configFileContent = StringUtils.getStringFromFile(configFile);

        // Each JSON array element becomes one ReaderConfig through its setters.
        List<ReaderConfig> readerConfigs = JSON.parseArray(configFileContent ,ReaderConfig.class);

        for(ReaderConfig readerConfig : readerConfigs){
            //初始化设备信息
            switch( readerType ){
                case "zc328":
                    //zc328 串口通信

                    switch (readerConfig.type){

                        case "HR2609":
                            //HR2609
                            Log.d(TAG, "初始化读卡器： ZC328ComReader， " + JSON.toJSONString(readerConfig));
                            // Each matching entry gets its own ComReader, which is not stored
                            // here; only its read thread keeps it alive. bandRate is a long
                            // narrowed to int.
                            ComReader.create().init(readerConfig.device, (int)readerConfig.bandRate, new HaiQingReaderProcessor());
                            break;
                        default:
                            Log.e(TAG,"读卡器类型不支持！");
                            break;
                    }

                    break;
                default:
                    //暂不支持
                    Log.d(TAG,"硬件设备未适配");
                    break;
            }

        }

    }

    /**
     * Fastjson maps the JSON keys device, bandRate and type onto these properties.
     */
    public static class ReaderConfig{
        String device;

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public long getBandRate() {
            return bandRate;
        }

        public void setBandRate(long bandRate) {
            this.bandRate = bandRate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        long bandRate;
        String type;
    }
}
