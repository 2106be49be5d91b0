/*
 * Deletes the four home-page cache keys kept in SPUtils storage: the saved home list, banner,
 * category and recommendation data. It runs on a new thread started by SettingActivity.clearCache.
 */
package cn.belrafen.cinema.activity.setting;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class ClearDataTask implements Runnable {
    final SettingActivity activity;

    ClearDataTask(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        // 清空首页缓存
        SPUtils.getInstance().deleteData("HOME_LISTVIEW_DATE");  // 首页Object数据
        SPUtils.getInstance().deleteData("HOME_BANNER_DATA_KEY"); // banner
        SPUtils.getInstance().deleteData("CLASSIFY_MOVIE_DATA"); // 分类
        SPUtils.getInstance().deleteData("SPLENDID_MOVIE_DATA"); // 精彩推荐
    }
}
