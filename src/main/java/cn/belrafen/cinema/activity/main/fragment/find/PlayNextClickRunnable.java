/*
 * Starts the item after maxPage by clicking its play view, but only when that position exists in
 * the adapter data and its view is bound; otherwise does nothing.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;

import cn.belrafen.cinema.R;

class PlayNextClickRunnable implements Runnable {
    final FindListContentFragmentNew fragment;

    PlayNextClickRunnable(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // E.g. maxPage 4 with 6 items clicks position 5; with 5 items, 5 < 5 fails and nothing
        // happens.
        if (fragment.maxPage +1 < fragment.findListAdapter.getData().size()){
            View view = fragment.findListAdapter.getViewByPosition(fragment.maxPage +1, R.id.img_short_play);
            if (view != null){
                view.performClick();
            }
        }
    }
}
