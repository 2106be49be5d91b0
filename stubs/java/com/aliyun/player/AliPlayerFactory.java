// Stand-in for the Aliyun player SDK's AliPlayerFactory (not served here): makes the stand-in
// AliPlayer and holds the process-wide URL-conversion callback that every player asks at prepare.
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {

    public enum SupportFeatureType {
        FeatureDolbyAudio
    }

    private static IPlayer.ConvertURLCallback convertURLCallback;

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }

    /** The stand-in player decodes no audio, so it supports no optional feature. */
    public static boolean isFeatureSupport(SupportFeatureType type) {
        return false;
    }

    public static void setConvertURLCallback(IPlayer.ConvertURLCallback callback) {
        convertURLCallback = callback;
    }

    static IPlayer.ConvertURLCallback getConvertURLCallback() {
        return convertURLCallback;
    }
}
