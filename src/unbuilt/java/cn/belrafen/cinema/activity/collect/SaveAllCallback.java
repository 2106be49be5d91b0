/*
 * Final step of a first-page reload. After saving, it shows the content view and replaces the
 * adapter's rows with the fetched list, whatever the save result.
 */
package cn.belrafen.cinema.activity.collect;

import org.litepal.crud.callback.SaveCallback;

class SaveAllCallback implements SaveCallback {
    final DeleteAndSaveCallback parent;

    SaveAllCallback(DeleteAndSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish(boolean success) {
        parent.parent.activity.stateView.showContent();
        parent.parent.activity.adapter.setNewData(parent.entity.content);
    }
}
