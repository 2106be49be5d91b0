// Stand-in for the Volcengine (bytedance) speech SDK's SpeechEngineGenerator (not served here):
// gives out the stand-in SpeechEngine, which reports the speech service as not available.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public final class SpeechEngineGenerator {

    private SpeechEngineGenerator() {
    }

    public static boolean PrepareEnvironment(Context context, Application application) {
        return true;
    }

    public static SpeechEngine getInstance() {
        return new SpeechEngine();
    }
}
