/*
 * Counts how often the user has cancelled the update prompt for one version code, using two
 * integer keys in SPUtils. onUserCancelUpdate writes the version and the count, getCount reads the
 * count only while the stored version matches, and clearVersionValues sets both keys back to zero.
 */
package cn.belrafen.cinema.utils.update;

import com.belrafen.vcinemalibrary.utils.SPUtils;

public class UpdateSharedUtil {


    /**
     * 获取已经按下取消更新的次数
     *
     */
    private static int getUpdateTimes() {
        return SPUtils.getInstance().getInt("APP_UPDATE_TIMES", 0);
    }

    /**
     * 获取已经弹出更新框的版本号
     *
     */
    private static int getUpdateVersion() {
        return SPUtils.getInstance().getInt("APP_UPDADE_VERSION");
    }

    /**
     * 保存按下取消次数
     *
     */
    private static void saveUpdateTimes(int times) {
        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", times);
    }


    /**
     * 清空保存的信息
     */
    public static void clearVersionValues() {
        SPUtils.getInstance().saveInt("APP_UPDADE_VERSION", 0);
        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
    }

    /**
     * 根据更新的版本号返回已经按下取消更新的次数
     */
    public static int getCount(int versionCode) {
        // A different version code means the stored count belongs to another version, so it is not
        // reported.
        if (versionCode == getUpdateVersion()) {
            return getUpdateTimes();
        }
        return 0;
    }

    /**
     * 每次按下取消按钮就保存更新弹屏的版本号和更新的次数
     */
    public static void onUserCancelUpdate(int versionCode) {
        //如果更新的版本号跟保存的更新版本号相同,就表示用户点击过此更新版本
        if (versionCode == getUpdateVersion()) {
            //因为点击取消,所以次数+1
            saveUpdateTimes(getUpdateTimes() + 1);
        } else {
            //更新版本号
            SPUtils.getInstance().saveInt("APP_UPDADE_VERSION", versionCode);
            // Example: version 5 is new, so a cancel stores 5 with count 0 and getCount(5) returns
            // 0; a second cancel makes it 1.
            saveUpdateTimes(0);
        }
    }
}
