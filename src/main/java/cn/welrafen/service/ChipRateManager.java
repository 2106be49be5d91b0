/*
 * Reads and writes the user's default resolution and default picture quality through the SPUtils
 * key-value store, each under its own key. Saving a quality also sets a static flag when a value
 * was already stored. Other code can read that flag as a sign that the default has changed.
 */
package cn.welrafen.service;

import android.text.TextUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

public class ChipRateManager {

    private static final String TAG = "HorizontalActivity - " + ChipRateManager.class.getSimpleName();


    /**
     * 默认的分辨率
     */
    public static final String DEFAULT_CHIP_RESOLUTION = "default_chip_resolution";

    /**
     * 默认的画质
     */
    public static final String DEFAULT_CHIP_RATE = "default_chip_rate";

    /**
     * 默认帧率是否发生过改变
     */
    public static boolean chipRateHappenChanged = false;


    /**
     * 获取用户默认的帧率
     * @return 返回保存的默认帧率
     */
    public String getDefaultChipRate() {
        // Reads the store twice: once for the log and once for the return value.
        PkLog.d(TAG,"外部正在获取默认分辨率 "+SPUtils.getInstance().getString(DEFAULT_CHIP_RATE));
        return SPUtils.getInstance().getString(DEFAULT_CHIP_RATE);
    }


    /**
     * 获取默认的分辨率
     */
    public String getDefaultResolution(){
        return SPUtils.getInstance().getString(DEFAULT_CHIP_RESOLUTION);
    }


    /**
     * Overwrites the stored resolution. Unlike updateDefaultChipRate, it sets no change flag.
     */
    public void updataDefaultResolution(String resolution){
        SPUtils.getInstance().saveString(DEFAULT_CHIP_RESOLUTION, resolution);
    }



    /**
     * 更新配置的默认帧率，之前已有值时标记为发生过改变
     */
    public void updateDefaultChipRate(String content){

        PkLog.d(TAG,"准备保存默认分辨率 "+content);
        // Must be read before the save below; if read after it, it would always see the new value.
        String defaultChipRate = getDefaultChipRate();
        SPUtils.getInstance().saveString(DEFAULT_CHIP_RATE, content);
        // The first save into an empty store leaves the flag false. Any later save sets it true,
        // even when content equals the old value, and nothing here resets it.
        if (!TextUtils.isEmpty(defaultChipRate)) {
            chipRateHappenChanged = true;
        }
    }


}
