/*
 * When the adapter reports a finished video, stores the reported count in maxPage and the scroll
 * position in currentScreen. If finishTouchEvent is set, it clears haveNextVideo and asks the
 * fragment for a delayed snap check; otherwise it only sets haveNextVideo.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListAdapter;

final class NewPlayCompleteCallback implements BaseFindListAdapter.PlayCompleteListener {
    final FindListContentFragmentNew fragment;

    NewPlayCompleteCallback(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public final void playComplete(int count, int scrollPosition) {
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
