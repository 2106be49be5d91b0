/*
 * Handles the expression list response by wiring up the fragment's emoji grid: it attaches a
 * paging snap helper, creates a new expression adapter with the fragment's click listener, stores
 * the received emoji list in LiveUtils' static emojiList field, and sets the adapter on the
 * recycler view. A null result or a failure leaves the grid unchanged.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import cn.belrafen.cinema.activity.videoplay.adapter.LiveExpressionAdapter;
import cn.belrafen.cinema.entity.live.ExpressionListResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.view.pagerlayout.PagerGridSnapHelper;

class ExpressionListCallback extends ObserverCallback<ExpressionListResult> {
    ExpressionListCallback(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    final LiveChatFragment fragment;

    @Override
    public void onSuccess(ExpressionListResult result) {
        if (result != null) {

            new PagerGridSnapHelper().attachToRecyclerView(fragment.expressionRecyclerView);
            // 网络请求完成之后
            fragment.expressionAdapter = new LiveExpressionAdapter(fragment.getContext());
            fragment.expressionAdapter.setClickListener(fragment.expressionClickListener);

            LiveUtils.emojiList = result.content;
            fragment.expressionRecyclerView.setAdapter(fragment.expressionAdapter);
        }
    }

    @Override
    public void onFailed(String code) {

    }
}
