/*
 * Holds screen-casting state in a lazily created singleton: the cast parameters, whether local or
 * cloud casting is running, and the chosen bitrate index. instancePumpkinSeriesList builds an
 * episode list on a background thread and posts it, with a default index, to a main-thread handler
 * that passes it to the last registered callback. When no movie detail is loaded, the list comes
 * from downloaded records alone; otherwise it comes from the detail's season list, with cached
 * episodes flagged. Parameters must be set through setProjectScreenParams before that method runs,
 * since its worker reads them without a null check. release drops the singleton so the next
 * getInstance builds a new one.
 */
package cn.belrafen.cinema.pumpkincling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.projectscreen.entity.ProjectScreenData;
import cn.belrafen.cinema.projectscreen.entity.ProjectScreenParams;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ProjectScreenManager {


    private static final String TAG = HorizontalActivityNewPlayer.class.getSimpleName() + " - " + ProjectScreenManager.class.getSimpleName();


    private boolean projectScreenDoing;
    private boolean cloudScreenDoing;
    /**
     * Stays -1 until setProjectScreenChipRateIndex stores a value; getCurrentChipRateIndex returns
     * it as is.
     */
    private int chipRateIndex = -1;

    private ProjectScreenData projectScreenData;

    /**
     * Created on the first getInstance call and cleared by release.
     */
    private static ProjectScreenManager instance;


    /**
     * projectScreenData is always null at this point, so every new instance, including one built
     * after release, starts with a fresh ProjectScreenData.
     */
    private ProjectScreenManager() {
        if (projectScreenData == null) {
            projectScreenData = new ProjectScreenData();
        }
    }

    /**
     * 单例
     */
    public static ProjectScreenManager getInstance() {
        if (instance == null) {
            instance = new ProjectScreenManager();
        }
        return instance;
    }



    /**
     * 在主线程回调分集数据及默认选中的集数
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what -99 are handled; obj is cast to the PumpkinSeries list and
            // arg1 is the default index, as packed by instancePumpkinSeriesList.
            if (msg.what == -99 && pumpkinSeriesCallback != null) {
                pumpkinSeriesCallback.onSeriesDataCallback((List<PumpkinSeries>) msg.obj, msg.arg1);
            }
            super.handleMessage(msg);
        }
    };


    private ProjectScreenParams projectScreenParams;

    public ProjectScreenParams getProjectScreenParams() {
        return projectScreenParams;
    }

    public void setProjectScreenParams(ProjectScreenParams projectScreenParams) {
        // A null argument is ignored and the previous params stay in place, so this setter cannot
        // clear them.
        if (projectScreenParams == null) {
            return;
        }
        PkLog.d(TAG, "setProjectScreenParams " + (projectScreenData == null));
        this.projectScreenParams = projectScreenParams;
    }


    /**
     * 获取当前的投屏播放参数对象
     */
    public InitParams getProjectScreenInitParams() {
        return projectScreenParams != null ? projectScreenParams.getInitParams() : null;
    }

    /**
     * 获取投屏Dlna设备
     */
    public LelinkServiceInfo getClingDevice() {
        return projectScreenParams != null ? projectScreenParams.getClingDevice() : null;
    }


    /**
     * 获取当前码率索引
     */
    public int getCurrentChipRateIndex() {
        return chipRateIndex;
    }

    /**
     * 是否正在投屏
     */
    public boolean isProjectScreenDoing() {
        return projectScreenDoing;
    }

    /**
     * 设置是否正在投屏
     */
    public void setProjectScreenDoing(boolean projectScreenDoing) {
        this.projectScreenDoing = projectScreenDoing;
        // Also copies the flag into the static PumpkinStaticManager field; the two stay in step
        // only when changes go through this setter.
        PumpkinStaticManager.isProjectScreenDoing = projectScreenDoing;
    }

    /**
     * 云端投屏
     */
    public boolean isCloudScreenDoing() {
        return cloudScreenDoing;
    }

    /**
     * 云端投屏
     */
    public void setCloudScreenDoing(boolean cloudScreenDoing) {
        this.cloudScreenDoing = cloudScreenDoing;
    }

    /**
     * 判断当前播放的影片是不是相同影片
     */
    public boolean isSameMovie(InitParams initParams) {
        // Returns false when either side is missing.
        if (getProjectScreenInitParams() == null || initParams == null) {
            return false;
        }
        boolean isSameMovie = false;
        // Different movie types never match. For type 1 only movie ids are compared; any other
        // type must also share the season id, e.g. movie id 7 with season 1 against movie id 7
        // with season 2 gives false.
        if (getProjectScreenInitParams().getMovieType() == initParams.getMovieType()) {
            if (getProjectScreenInitParams().getMovieType() == 1) {
                isSameMovie = getProjectScreenInitParams().getMovieId() == initParams.getMovieId();

            } else {
                isSameMovie = getProjectScreenInitParams().getMovieId() == initParams.getMovieId() &&
                        getProjectScreenInitParams().getMovieSeasonId() == initParams.getMovieSeasonId();

            }
        }
        return isSameMovie;

    }


    /**
     * Only drops the static reference; an instance callers still hold keeps its state, and the
     * next getInstance creates a new one with fresh data.
     */
    public void release() {
        instance = null;
    }


    /**
     * Replaced by each instancePumpkinSeriesList call, so a result still pending from an earlier
     * call is delivered to the newer callback.
     */
    private PumpkinSeriesCallback pumpkinSeriesCallback;

    public void setProjectScreenChipRateIndex(int chipRateIndex) {
        this.chipRateIndex = chipRateIndex;
    }


    /**
     * A null callback returns before any work starts; otherwise the list is built off the main
     * thread and delivered through the handler.
     */
    public void instancePumpkinSeriesList(PumpkinSeriesCallback callback) {
        if (callback == null) {
            return;
        }
        this.pumpkinSeriesCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PumpkinSeries> pumpkinSeriesList = new ArrayList<>();
                // Without movie detail, the episode list comes only from download records in the
                // LitePal database.
                if (projectScreenData.getMovieDetail() == null) {
                    /*数据库查询*/
                    List<VideoDownloadInfo> downloadInfoList = LitePal.findAll(VideoDownloadInfo.class);
                    PkLog.d(TAG, "当前一共有 " + (downloadInfoList != null ? downloadInfoList.size() : 0) + " 个缓存文件");
                    // Only movie type 2 is handled here; for any other type no message is posted
                    // and the callback is never invoked.
                    if (projectScreenParams.getInitParams().getMovieType() == 2) {
                        //首先确定下当前的影片存在 还是不存在
                        int defaultSeriesIndex = 0;
                        if (downloadInfoList != null && downloadInfoList.size() > 0) {
                            // Takes the first record of the current movie, uses its tvsetsnumber
                            // as the episode count, then leaves the loop through the break after
                            // the episode loop.
                            for (int i = 0; i < downloadInfoList.size(); i++) {
                                if (downloadInfoList.get(i).video_id == projectScreenParams.getInitParams().getMovieId()) {
                                    /*是分集*/
                                    //去匹配是哪个集数 不匹配这个集数
                                    int tvTotalSet = downloadInfoList.get(i).tvsetsnumber;
                                    // Adds one PumpkinSeries for each episode number j+1; when no
                                    // valid cached record matches, only its number is set.
                                    for (int j = 0; j < tvTotalSet; j++) {
                                        PumpkinSeries series = new PumpkinSeries();
                                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                            PkLog.d(TAG,"VideoDownloadInfo === " + downloadInfo.video_id + " xxx " + downloadInfo.teleplay_episode_id + " xxx " + downloadInfo.name + " ### number == " + downloadInfo.teleplayIndex);
                                            // state 4: 已下载完成
                                            if (downloadInfo.teleplayIndex == j + 1 &&
                                                    downloadInfo.video_id == projectScreenParams.getInitParams().getMovieId() &&
                                                    downloadInfo.season_id == projectScreenParams.getInitParams().getMovieSeasonId() &&
                                                    downloadInfo.state == 4) {
                                                File saveFile = downloadInfo.saveFile;
                                                // A record counts as cached only if its file exists,
                                                // its length equals the recorded size, and
                                                // movie_download_complete_time is later than now.
                                                if (saveFile != null && saveFile.exists() && downloadInfo.saveFile.length() == downloadInfo.getFileSize()) {
                                                    if (downloadInfo.movie_download_complete_time > System.currentTimeMillis()) {
                                                        // An episode id already present in the list is not
                                                        // filled again, which leaves this slot holding only
                                                        // its number.
                                                        if (!containsSeries(pumpkinSeriesList, downloadInfo.teleplay_episode_id)) {
                                                            series.setsId(downloadInfo.teleplay_episode_id);
                                                            series.setName(downloadInfo.name);
                                                            series.setCache(true);
                                                            PkLog.d(TAG, "准备setSeriesId " + downloadInfo.teleplay_episode_id + " 被查找的 seriesId " + projectScreenParams.getInitParams().getMovieSeriesId());
                                                            // When this is the playing episode, j becomes the
                                                            // default index and the record scan stops; otherwise
                                                            // scanning continues and a later matching record
                                                            // overwrites these fields.
                                                            if (projectScreenParams.getInitParams().getMovieSeriesId() == downloadInfo.teleplay_episode_id) {
                                                                //默认选中的是几集
                                                                defaultSeriesIndex = j;
                                                                PkLog.d(TAG, "默认选中的集数 == " + defaultSeriesIndex + "1");
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Episode numbers start at 1, e.g. tvsetsnumber 3 yields
                                        // sNo 1, 2 and 3 at list indexes 0 to 2.
                                        series.setsNo(j + 1);
                                        pumpkinSeriesList.add(series);
                                    }
                                    break;
                                }
                            }
                        }
                        // Posted even when no record matched, giving an empty list and index 0.
                        handler.obtainMessage(-99, defaultSeriesIndex, 0, pumpkinSeriesList).sendToTarget();

                    }
                } else {
                    // With detail loaded, the season matching the now-playing season supplies the
                    // episodes, and download records only mark which of them are cached.
                    List<VideoDownloadInfo> downloadInfoList = LitePal.findAll(VideoDownloadInfo.class);
                    List<MovieDetailEntity.MovieSeasonEntity> seasonList = projectScreenData.getMovieDetail().movie_season_list;
                    PkLog.d(TAG, " === projectScreenData.getNowPlaySeason() == " + String.valueOf(projectScreenData.getNowPlaySeason() == null));
                    int defaultSeriesIndex = 0;
                    if (seasonList != null && seasonList.size() > 0) {
                        for (int i = 0; i < seasonList.size(); i++) {
                            // Season entries are matched by movie_id against getsEid of the season
                            // now playing.
                            if (seasonList.get(i).movie_id == projectScreenData.getNowPlaySeason().getsEid()) {
                                //季ID相同
                                List<MovieDetailEntity.MovieSeriesEntity> seriesList = seasonList.get(i).movie_series_list;
                                if (seriesList != null && seriesList.size() > 0) {
                                    for (int j = 0; j < seriesList.size(); j++) {
                                        PumpkinSeries series = new PumpkinSeries(seriesList.get(j).movie_id, seriesList.get(j).movie_number, seriesList.get(j).movie_number_str);
                                        for (VideoDownloadInfo downloadInfo : downloadInfoList) {
                                            if (downloadInfo.video_id == projectScreenParams.getInitParams().getMovieId() &&
                                                    downloadInfo.season_id == projectScreenParams.getInitParams().getMovieSeasonId() && seriesList.get(j).movie_id == downloadInfo.teleplay_episode_id
                                                    && downloadInfo.state == 4) {
                                                File saveFile = downloadInfo.saveFile;
                                                if (saveFile != null && saveFile.exists() && downloadInfo.saveFile.length() == downloadInfo.getFileSize()) {
                                                    // The break stops at the first valid cached record,
                                                    // so each episode is flagged once; the default index
                                                    // is set only when that record is the playing
                                                    // episode.
                                                    if (downloadInfo.movie_download_complete_time > System.currentTimeMillis()) {
                                                        //过期的就去除 返回的都是没有过期的
                                                        series.setCache(true);
                                                        if (projectScreenParams.getInitParams().getMovieSeriesId() == downloadInfo.teleplay_episode_id) {
                                                            defaultSeriesIndex = j;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        pumpkinSeriesList.add(series);
                                    }
                                    // Returns straight after posting so the fallback message below
                                    // is not sent a second time.
                                    handler.obtainMessage(-99, defaultSeriesIndex, 0, pumpkinSeriesList).sendToTarget();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when no season matches or every matching season has an empty episode
                    // list: posts an empty list with index 0.
                    handler.obtainMessage(-99, defaultSeriesIndex, 0, pumpkinSeriesList).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Linear search by episode id; a null or empty list gives false.
     */
    private boolean containsSeries(List<PumpkinSeries> pumpkinSeriesList, int seriesId) {
        if (pumpkinSeriesList != null && pumpkinSeriesList.size() != 0) {
            for (int i = 0; i < pumpkinSeriesList.size(); i++) {
                if (pumpkinSeriesList.get(i).getsId() == seriesId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分集数据回调
     */
    public interface PumpkinSeriesCallback {

        /**
         * defaultSeriesIndex is a position in seriesList, and stays 0 when the playing episode is
         * not among the valid cached ones.
         */
        void onSeriesDataCallback(List<PumpkinSeries> seriesList, int defaultSeriesIndex);

    }


    /**
     * Returns the object created in the constructor; this class never replaces it, so callers fill
     * it in place, e.g. the movie detail that instancePumpkinSeriesList reads.
     */
    public ProjectScreenData getProjectScreenData() {
        return projectScreenData;
    }


}
