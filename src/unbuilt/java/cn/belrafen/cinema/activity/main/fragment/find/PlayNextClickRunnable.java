package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;

import cn.belrafen.cinema.R;

class PlayNextClickRunnable implements Runnable {
    final FindListContentFragment fragment;

    PlayNextClickRunnable(FindListContentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Plays the item after pendingLoadCount by clicking its play control; skipped at the last
        // item or when that row has no view.
        if (fragment.pendingLoadCount +1 < fragment.findListAdapter.getData().size()){
            View view = fragment.findListAdapter.getViewByPosition(fragment.pendingLoadCount +1, R.id.img_short_play);
            if (view != null){
                view.performClick();
            }
        }
    }
}
