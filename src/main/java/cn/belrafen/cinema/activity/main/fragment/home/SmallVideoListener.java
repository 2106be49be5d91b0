/*
 * Reacts to the homepage small video's lifecycle. First render swaps the cover for the video and
 * applies the page's mute state. Error and completion both swap back, mark the video complete and
 * reset resumePosition, which VideoProgressListener otherwise keeps updated. A tap opens the movie
 * detail screen for page.dailyRecommend after network and data checks.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.Intent;
import android.view.View;

import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Handles small-video playback state and click actions.
 */
class SmallVideoListener implements BaseVideoView.HomeSmallVideoListener {

    final FragmentHomePage page;

    SmallVideoListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onFirstRender() {
        PkLog.d("nihao_test", "--- onFirstRender ---");
        page.smallViewLayout.setVisibility(View.VISIBLE);
        page.videoInfoLayout.setVisibility(View.GONE);
        page.voiceCheckBox.setVisibility(View.VISIBLE);
        page.dailyImage.setVisibility(View.GONE);
        // Volume is set on the shared PumpkinMediaManager instance: 0 on both channels when muted,
        // 50 otherwise.
        if (page.isMuted) {
            PumpkinMediaManager.instance().setVoice(0.0F, 0.0F);
        } else {
            PumpkinMediaManager.instance().setVoice(50.0F, 50.0F);
        }
    }

    @Override
    public void onError() {
        page.smallViewLayout.setVisibility(View.GONE);
        page.videoInfoLayout.setVisibility(View.VISIBLE);
        page.voiceCheckBox.setVisibility(View.GONE);
        page.dailyImage.setVisibility(View.VISIBLE);
        // Resetting resumePosition to 0 makes the next playback start from the beginning rather
        // than from the last reported progress.
        page.isSmallVideoComplete = true;
        page.resumePosition = 0L;
    }

    @Override
    public void onComplete() {
        page.smallViewLayout.setVisibility(View.GONE);
        page.videoInfoLayout.setVisibility(View.VISIBLE);
        page.voiceCheckBox.setVisibility(View.GONE);
        page.dailyImage.setVisibility(View.VISIBLE);
        page.isSmallVideoComplete = true;
        // onComplete and onError leave the page in the same state, so either outcome shows the
        // static cover again.
        page.resumePosition = 0L;
    }

    @Override
    public void onClick() {
        // Without a network a 2000 ms toast is shown; a null dailyRecommend shows a wrong-data
        // toast and stops before any extra is built.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (page.dailyRecommend == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (page.dailyRecommend != null) {
            VCLogGlobal.getInstance().setActionLog("H78", String.valueOf(page.dailyRecommend.movie_id));
        }
        Intent intent = new Intent(page.getActivity(), MovieDetailAndCommentActivity.class);
        // MOVIE_POSITION is always 0, and the category id comes from page.dailyAndPrevueEntity,
        // which must be non-null here.
        intent.putExtra("MOVIE_ID", Integer.valueOf(page.dailyRecommend.movie_id));
        intent.putExtra("MOVIE_TYPE", page.dailyRecommend.movie_type);
        intent.putExtra("CATEGORY_ID", page.dailyAndPrevueEntity.category_id);
        intent.putExtra("MOVIE_POSITION", 0);
        intent.putExtra("FROM_PAGE_CODE", "X3");
        page.startActivity(intent);
    }
}
