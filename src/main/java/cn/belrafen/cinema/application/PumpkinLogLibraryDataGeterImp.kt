/*
 * Supplies the logging library's common fields: VIP state, memory sizes, local IP, operator name,
 * terminal category and the low-RAM flag. Each value is read fresh per call. IP and operator are
 * only looked up once the splash flag is stored as false, and are empty strings before that.
 */
package cn.belrafen.cinema.application

import cn.belrafen.cinema.utils.singleton.LoginUserManager

import com.belrafen.pumpkin_log.LoggerCommonDataGetter
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DeviceUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SDCardHelper
import com.belrafen.vcinemalibrary.utils.SPUtils

class PumpkinLogLibraryDataGeterImp :LoggerCommonDataGetter.DataProvider {
    override fun getUserState(): Int? {
        return LoginUserManager.getInstance().userInfo.user_vip_state
    }

    override fun getFreeMemory(): String? {

        // Reports the occupied size from SDCardHelper as the free-memory field, as a string.
        return SDCardHelper.getOccupyMemorySize(BaseApplication.getContext()).toString()
    }

    override fun getTotalMemory(): String? {
        return SDCardHelper.getTotalMemorySize(BaseApplication.getContext()).toString()
    }

    override fun getBoxNumber(): String? {
        // No box number for this terminal, so an empty string is sent.
        return ""
    }

    override fun getIp(): String? {
        // The splash flag defaults to true, so on a fresh install this gives "". If the address
        // call returns null, the concatenation yields the text "null".
        return if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            "" + NetworkUtil.getLocalIPV4Address()
        } else {
            ""
        }
    }

    override fun getIspName(): String? {
        return if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            DeviceUtils.getOperatorName(BaseApplication.getContext())
        } else {
            ""
        }
    }

    override fun getTerminal_category(): String? {
        return "3"
    }

    override fun isLowRamDeviceValue(): String? {
        return  AppUtil.isLowRamDeviceValue(BaseApplication.getContext())
    }
}
