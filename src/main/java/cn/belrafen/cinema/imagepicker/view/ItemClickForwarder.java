/*
 * Passes ListView item clicks from the folder popup to the listener stored on the window, reading
 * the field at click time so a listener set after construction still receives them.
 */
package cn.belrafen.cinema.imagepicker.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final FolderPopUpWindow folderWindow;

    ItemClickForwarder (FolderPopUpWindow fw) {
        this.folderWindow = fw;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, the click is dropped.
        if (folderWindow.itemClickListener != null) {
            folderWindow.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
