/*
 * Holds one TextToSpeech engine behind a singleton. init must run before speakAdd, which otherwise
 * only logs and drops the text. The engine is switched to the China Chinese locale when its
 * asynchronous initialization reports success.
 */
package link.qingzhou.common.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class TtsUtils {

    private static final String TAG = "TtsUtils";

    private static TtsUtils instance;

    private TextToSpeech textToSpeech;

    public static synchronized TtsUtils get() {
        if (instance == null) {
            instance = new TtsUtils();
        }
        return instance;
    }

    public void init(Context context) {
        // Engine creation is asynchronous, so speakAdd can queue text before onInit has run and
        // the language is set.
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The setLanguage result is only logged; a missing language pack does not stop
                    // speakAdd.
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    Log.i(TAG, "TTS 初始化成功, setLanguage: " + result);
                } else {
                    Log.e(TAG, "TTS 初始化失败: " + status);
                }
            }
        });
    }

    /**
     * 加入播报队列，不打断正在播报的内容
     */
    public void speakAdd(String text) {
        if (textToSpeech == null) {
            Log.e(TAG, "TTS 未初始化: " + text);
            return;
        }
        // The utterance id is the current time in milliseconds.
        int result = textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
        Log.d(TAG, "speakAdd: " + text + ", result: " + result);
    }
}
