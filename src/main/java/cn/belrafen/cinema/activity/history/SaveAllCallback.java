/*
 * Last step of a refresh that returned records. After the save, it shows the content view and
 * replaces the adapter list with the fetched records. The success flag is not read, so they are
 * shown whether or not the local save worked.
 */
package cn.belrafen.cinema.activity.history;

import org.litepal.crud.callback.SaveCallback;

class SaveAllCallback implements SaveCallback {

    final DeleteAllThenSaveCallback owner;

    SaveAllCallback(DeleteAllThenSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(boolean success) {
        owner.observer.activity.stateView.showContent();
        owner.observer.activity.adapter.setNewData(owner.entity.content);
    }
}
