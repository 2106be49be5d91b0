/*
 * Handles the server's reply to a want-to-watch submission for the October1SearchFragment,
 * clearing isSubmitting on failure, network error and success alike.
 */
package cn.belrafen.cinema.activity.search.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

class SubmitResultObserver extends ObserverCallback<ResponseEntity> {
    final October1SearchFragment october1SearchFragment;

    SubmitResultObserver(October1SearchFragment fragment) {
        this.october1SearchFragment = fragment;
    }

    @Override
    public void onFailed(String errorMsg) {
        this.october1SearchFragment.isSubmitting = false;
    }

    @Override
    public void onNetError(String errorMsg) {
        super.onNetError(errorMsg);
        this.october1SearchFragment.isSubmitting = false;
    }

    @Override
    public void onSuccess(ResponseEntity data) {
        this.october1SearchFragment.isSubmitting = false;
        // A non-null reply marks the movie as wanted and switches the text, its color and the
        // heart image to the selected state; a null reply only shows a failure toast and leaves
        // isWanted as it was.
        if (data != null) {
            this.october1SearchFragment.isWanted = true;
            this.october1SearchFragment.submitText.setText(this.october1SearchFragment.getResources().getString(R.string.want_watch_movie_pre));
            this.october1SearchFragment.submitText.setTextColor(this.october1SearchFragment.getResources().getColor(R.color.color_f42c2c));
            this.october1SearchFragment.heartImageView.setImageResource(R.drawable.wish_list_pre);
            return;
        }
        ToastUtil.showToast(R.string.submit_fail, 2000);
    }
}
