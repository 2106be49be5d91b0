/*
 * Copies a checkbox change into one preview entity's selected flag. It then reports the full
 * selected list and a check (B64) or uncheck (B65) log code to the adapter's checkListener.
 */
package cn.welrafen.view;

import android.widget.CompoundButton;

import cn.welrafen.entity.ScreenShotEntity;

class PreviewCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ImagePreviewAdapter adapter;
    final int position;

    PreviewCheckChangeListener(ImagePreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ((ScreenShotEntity) adapter.screenShots.get(position)).setSelected(b);
        // Without a checkListener, the entity still changes but nothing is notified.
        if (adapter.checkListener != null) {
            adapter.checkListener.dataChange(adapter.getSelectedEntries());
            adapter.checkListener.sendLog(b ? "B64" : "B65", "");
        }
    }
}
