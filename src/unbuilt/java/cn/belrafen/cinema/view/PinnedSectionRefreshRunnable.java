/*
 * Runnable that calls refreshPinnedSection on the given list when it runs, so the refresh can be
 * queued instead of run immediately.
 */
package cn.belrafen.cinema.view;

class PinnedSectionRefreshRunnable  implements Runnable {

   PinnedSectionRefreshRunnable(PinnedSectionListView listView) {
        this.listView=listView;
    }

    final PinnedSectionListView listView;

    @Override
    public void run() {
        listView.refreshPinnedSection();
    }
}
