// Stand-in for the Volcengine (bytedance) speech SDK's SpeechEngine (not served here). Recognition
// runs on the vendor's speech service, which cannot be reached here: initEngine() fails with
// ERR_NOT_AVAILABLE, and the start directive reports the error event (1003) with a message
// to the listener, so the caller's error path runs. Stop and cancel find nothing to stop.
package com.bytedance.speech.speechengine;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class SpeechEngine {

    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    private static final int ERR_NOT_AVAILABLE = -1;
    private static final int DIRECTIVE_START_ENGINE = 1000;
    private static final int MESSAGE_ERROR = 1003;

    private SpeechListener listener;

    SpeechEngine() {
    }

    public void createEngine() {
    }

    public void setContext(Context context) {
    }

    public void setOptionString(String key, String value) {
    }

    public void setOptionBoolean(String key, boolean value) {
    }

    public int initEngine() {
        return ERR_NOT_AVAILABLE;
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public int sendDirective(int directive, String data) {
        if (directive == DIRECTIVE_START_ENGINE && listener != null) {
            byte[] message = "speech service not available".getBytes(StandardCharsets.UTF_8);
            listener.onSpeechMessage(MESSAGE_ERROR, message, message.length);
        }
        return ERR_NOT_AVAILABLE;
    }

    public void destroyEngine() {
        listener = null;
    }
}
