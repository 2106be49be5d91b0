/*
 * Refreshes the pinned section whenever the adapter reports that its data changed or became
 * invalid, by calling refreshPinnedSection on the list in both cases.
 */
package cn.belrafen.cinema.view;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {

    PinnedSectionDataObserver(PinnedSectionListView pinnedSectionListView) {
        this.listView=pinnedSectionListView;
    }

    final PinnedSectionListView listView;
    @Override
    public void onChanged() {
        listView.refreshPinnedSection();
    }

    @Override
    public void onInvalidated() {
        listView.refreshPinnedSection();
    }

}
