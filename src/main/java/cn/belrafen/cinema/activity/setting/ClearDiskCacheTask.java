/*
 * Clears Glide's disk cache for the activity; SettingActivity.clearCache runs it on its own
 * thread, because Glide requires disk clearing off the main thread.
 */
package cn.belrafen.cinema.activity.setting;

import com.bumptech.glide.Glide;

class ClearDiskCacheTask implements Runnable {
          final SettingActivity activity;

          ClearDiskCacheTask(SettingActivity settingActivity) {
                        this.activity = settingActivity;
          }

          @Override
          public void run() {
                        Glide.get(activity).clearDiskCache();
          }
}
