/*
 * Network observer for a comment-share request from FindListContentFragmentNew; both its success
 * and failure handlers are empty, so the response changes nothing in the fragment.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.network.ObserverCallback;

class CommentShareObserver extends ObserverCallback<CommentShareResult> {
    final FindListContentFragmentNew fragment;

    CommentShareObserver(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(CommentShareResult comment_share_result) {

    }

    @Override
    public void onFailed(String message) {

    }
}
