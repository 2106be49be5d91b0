/*
 * Clicks the play view of the item at maxPage + 1 when that index is inside the adapter data and
 * its view is bound, and otherwise does nothing.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;

import cn.belrafen.cinema.R;

class PlayNextClickTask implements Runnable {
    final FindListContentFragmentNew fragment;

    PlayNextClickTask(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // E.g. maxPage 2 with 4 items clicks position 3; with 3 items the check fails.
        if (fragment.maxPage +1 < fragment.findListAdapter.getData().size()){
            View view = fragment.findListAdapter.getViewByPosition(fragment.maxPage +1, R.id.img_short_play);
            if (view != null){
                view.performClick();
            }
        }
    }
}
