// Stands in for EasyPhotos' Setting: the picker's global options that the app reads.
package com.huantansheng.easyphotos.setting;

public class Setting {

    /** Whether the picker offers the camera, which then also needs the camera permission. */
    public static boolean isShowCamera = false;
}
