// Stands in for AntiFakerAndroidChecker's native emulator check (com.snail.antifake.jni): the native
// probe cannot run here, so the device is reported as not an emulator.
package com.snail.antifake.jni;

import android.content.Context;

public class EmulatorDetectUtil {

    public static boolean isEmulator(Context context) {
        return false;
    }
}
