package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListAdapter;

class PlayCompleteCallback implements BaseFindListAdapter.PlayCompleteListener {
    final FindListContentFragment fragment;

    PlayCompleteCallback(FindListContentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void playComplete(int count, int scrollPosition) {
        fragment.pendingLoadCount = count;
        fragment.loadMode = scrollPosition;
        if (fragment.touchIdle){
            fragment.pendingRefreshAfterTouch = false;
            fragment.resumePlayAfterTouch();
        }else {
            fragment.pendingRefreshAfterTouch = true;
        }
    }
}
