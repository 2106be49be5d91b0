package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 * Shows the words suggested for the typed text; with none the word list is emptied and hidden.
 */
class SearchWordsCallback extends ObserverCallback<WordsSearchResult> {
    final October1SearchFragment fragment;

    SearchWordsCallback(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WordsSearchResult result) {
        if (result == null || result.content == null || result.content.isEmpty()) {
            fragment.hotWordsAdapter.getData().clear();
            fragment.hotWordsAdapter.notifyDataSetChanged();
            fragment.searchWordsLayout.setVisibility(View.GONE);
            return;
        }
        fragment.hotWordsAdapter.setNewData(result.content);
        fragment.searchWordsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(String error) {
        fragment.searchWordsLayout.setVisibility(View.GONE);
    }
}
