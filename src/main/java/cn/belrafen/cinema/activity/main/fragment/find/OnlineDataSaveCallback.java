/*
 * When an async LitePal save started by CategoryContentUpdater finishes, logs how many items that
 * updater's entity holds; the success flag is not read.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.crud.callback.SaveCallback;

class OnlineDataSaveCallback implements SaveCallback {
    final CategoryContentUpdater updater;

    OnlineDataSaveCallback(CategoryContentUpdater updater){
        this.updater = updater;
    }
    @Override
    public void onFinish(boolean success) {
        PkLog.d(FindListFragment2.TAG,"showOnlineData saveAllAsync onFinish " + updater.entity.content.size());
    }
}
