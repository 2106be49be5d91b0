/*
 * SaveCallback for the async save started by CategoryContentUpdater2; it takes no action when the
 * save finishes.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import org.litepal.crud.callback.SaveCallback;

class SaveFinishCallback implements SaveCallback {
    final CategoryContentUpdater2 updater;

    SaveFinishCallback(CategoryContentUpdater2 updater){
        this.updater = updater;
    }
    @Override
    public void onFinish(boolean success) {

    }
}
