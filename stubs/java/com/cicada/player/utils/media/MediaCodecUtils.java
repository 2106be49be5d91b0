// Stand-in for the Aliyun (Cicada) player SDK's MediaCodecUtils (not served here): asks the
// device's codec list whether it has a Dolby audio (AC-3 / E-AC-3) decoder.
package com.cicada.player.utils.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class MediaCodecUtils {

    private MediaCodecUtils() {
    }

    public static boolean isDolbyAudioSupport() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("audio/ac3") || type.equalsIgnoreCase("audio/eac3")) {
                    return true;
                }
            }
        }
        return false;
    }
}
