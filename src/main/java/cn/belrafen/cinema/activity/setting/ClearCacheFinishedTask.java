package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * Runs 3 s after "clear cache": replaces the long "clearing" toast with the finished one.
 */
class ClearCacheFinishedTask implements Runnable {
    final SettingActivity activity;

    ClearCacheFinishedTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.cancelToast();
        ToastUtil.showToastNotLimit(R.string.clear_cache_finished, 2000);
    }
}
