package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.utils.UMShareUtils;

/**
 * A successful share of the movie is recorded on the server.
 */
class ShareResultListener implements UMShareUtils.OnUMShareResultListener {
    final FindListTinyPlayActivity activity;

    ShareResultListener(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUMResult() {
        activity.addShareRecord();
    }
}
