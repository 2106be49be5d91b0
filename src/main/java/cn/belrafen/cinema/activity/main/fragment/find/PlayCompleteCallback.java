/*
 * Records the count and scroll position from a finished video on the fragment. With
 * finishTouchEvent set it clears haveNextVideo and schedules a delayed snap check; without it, it
 * sets haveNextVideo.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListAdapter;

class PlayCompleteCallback implements BaseFindListAdapter.PlayCompleteListener {
    final FindListContentFragmentNew fragment;

    PlayCompleteCallback(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void playComplete(int count, int scrollPosition) {
        fragment.maxPage = count;
        fragment.currentScreen = scrollPosition;
        if (fragment.finishTouchEvent){
            fragment.haveNextVideo = false;
            fragment.delaySnapCheck();
        }else {
            fragment.haveNextVideo = true;
        }
    }
}
