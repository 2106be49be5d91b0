/*
 * Handles the result of a live play-URL request for LiveActivity. On full success it stores the
 * live id, adds the welcome entry and requests recommended bullets. It then takes the media entry
 * flagged as the default rate; if one exists it builds a PumpkinDataSource and starts playback
 * through LiveActivity.callStartPlayback, otherwise it shows the no-content notice and resets the
 * live view. The two-argument success, the failure and the network-error paths also end in that
 * notice and a reset.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.welrafen.service.ChipRateManager;
import cn.welrafen.vd.PumpkinDataSource;
import cn.belrafen.cinema.entity.LivePlayUrlEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManager;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.LinkedHashMap;
import java.util.List;

class LivePlayUrlCallback extends ObserverCallback<LivePlayUrlEntity>{

    /**
     * Used only to log the locally stored default rate.
     */
    final ChipRateManager chipRateManager;
    final LiveActivity activity;

    LivePlayUrlCallback(LiveActivity this_,ChipRateManager chipRateManager){
        this.activity = this_;
       this. chipRateManager = chipRateManager;
    }
        @Override
    public void onSuccess(LivePlayUrlEntity data) {

        activity.movieId = data.getContent().getLive_id();
        PlayRecordManager.getInstance().setLiveId(activity.movieId);

        activity.addWelcome();
        activity. presenter.getRecommendBulelts(activity.movieId);

        PkLog. d("nihao","---本地存储清晰度--->" + chipRateManager.getDefaultChipRate());
        List<LivePlayUrlEntity.ContentBean.MediaUrlListBean> media_url_list = data.getContent().getMedia_url_list();
        //遍历列表，获取当前应该播放的rate
        LinkedHashMap<String, String> finalRateMap = new LinkedHashMap<>();
        if (media_url_list != null && media_url_list.size() > 0) {

            // The loop breaks at the first entry whose default_rate is 1, so the map ends up with
            // zero or one entry.
            for (int i = 0; i < media_url_list.size(); i++) {
                if (media_url_list.get(i).getDefault_rate() == 1) {
                    //同样的media_name码率可能不一样，用文件大小 media_size 来区分
                    finalRateMap.put(String.valueOf(media_url_list.get(i).getMedia_name() + "_" + media_url_list.get(i).getMedia_size()), media_url_list.get(i).getMedia_url());
                    break;
                }
            }
        }
        if (finalRateMap.size() == 0) {
            activity. liveView.setNoContentRemind("",View.VISIBLE);


            activity.resetLiveView();
        } else {
            // The previous stream is released and the notice hidden before the new source is
            // built.
            activity. liveView.release();
            activity. liveView.setNoContentRemind("",View.GONE);
            PumpkinDataSource pumpkinDataSource = new PumpkinDataSource(finalRateMap, data.getContent().getLive_name());

            try {
                // start_position comes in as a string; if parsing fails, the error is collected
                // and playStartTime keeps its previous value, which is still used as the seek
                // target below.
                activity.playStartTime = Long.parseLong(data.getContent().getStart_position());
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
            }
            pumpkinDataSource.liveId = activity.movieId;
            // The start offset goes to the view as seekToInAdvance before callStartPlayback runs.
            activity. liveView.seekToInAdvance = activity.playStartTime;

            LiveActivity.callStartPlayback(activity, pumpkinDataSource);
        }
    }

    @Override
    public void onSuccess(LivePlayUrlEntity data, boolean single) {

        // This variant records only the live id, then shows the empty notice and resets, whatever
        // media list the payload holds.
        activity.movieId = data.getContent().getLive_id();



            activity. liveView.setNoContentRemind("",View.VISIBLE);

        activity.resetLiveView();
    }

    @Override
    public void onFailed(String message) {

        activity.liveView.setNoContentRemind("当前频道暂无内容，请切换其他频道试试~",View.VISIBLE);

        activity.resetLiveView();
    }

    @Override
    public void onNetError(String message) {
        // The base class handling runs first, then the same notice and reset as onFailed.
        super.onNetError(message);

        activity.liveView.setNoContentRemind("当前频道暂无内容，请切换其他频道试试~",View.VISIBLE);

        activity.resetLiveView();
    }
}
