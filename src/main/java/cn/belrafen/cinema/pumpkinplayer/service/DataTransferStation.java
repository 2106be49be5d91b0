/*
 * Keeps the state of one video playback session in a lazily created singleton. That state is the
 * detail entity (taken from a server response, from cached data or converted from a shake result),
 * the current season and episode in two parallel forms (player-side PumpkinSeason/PumpkinSeries
 * and server-side entities), the play-URL result with a quality-name-to-resolution map, and the
 * recommendation list. Setters convert what they receive: setting a server-side season or episode
 * also derives the player-side object, and setShakeMovieEntity builds the shake menu list and then
 * replaces movieDetail. Queries such as isMovie and isSeries fall back to the cached data when no
 * detail is set. release drops the singleton so the next getInstance starts empty.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.text.TextUtils;

import cn.welrafen.entity.MovieSeasonList;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;
import cn.welrafen.utils.PlayUrlEntityUtils;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.ShakeMovieEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.utils.PlayUrlUtils;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用来传递数据信息的中转站
 */
public class DataTransferStation {

    /**
     * Joins the player activity's simple name with this class's name, so log lines from here
     * appear under the player's tag.
     */
    private static final String TAG = HorizontalActivityNewPlayer.class.getSimpleName() + "-" + DataTransferStation.class.getSimpleName();


    private MovieDetailEntity movieDetail;//影片详情的实体类
    private boolean isRecommended;//是否已经推荐过了
    private RecommendMovieList recommendMovieList;//推荐列表
    private MovieUrlResult movieUrlResult;
    private static DataTransferStation instance;
    private PumpkinSeries nowPlaySeries;//当前播放的选集
    private PumpkinSeason nowPlaySeason;//当前季
    /**
     * Set only by setMovieDetail when it is given a PumpkinCacheData; getPumpkinDataInterface,
     * isMovie and isSeries fall back to it.
     */
    private PumpkinCacheData pumpkinCacheData;//缓存之后的数据
    /**
     * Maps each media_name in the URL list to its media_resolution; setMovieUrlResult rebuilds it
     * and getResolutionByName reads it.
     */
    HashMap<String, String> mediaNameSolution = new HashMap<>();
    /**
     * Read by isSmallVideoData only while movieDetail is null.
     */
    private boolean isSmallVideo;//当前影片是小视频还是长视频

    /**
     * Server-side episode and season; their getters refresh fields of these stored objects in
     * place before returning them.
     */
    private MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries;
    private MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason;
    //目录展示用的季列表
    private List<MovieSeasonList> movieSeasonListForMenu = new ArrayList<>();
    /**
     * Filled by setShakeMovieEntity, separately from the normal menu list above.
     */
    private List<MovieSeasonList> shakeMovieSeasonListForMenu = new ArrayList<>();

    private ShakeMovieEntity shakeMovieEntity;


    /**
     * Lazy creation with no locking: the first call creates the instance, and after release the
     * next call creates a new, empty one.
     */
    public static DataTransferStation getInstance() {
        if (instance == null) {
            instance = new DataTransferStation();
        }
        return instance;
    }

    /**
     * Builds a minimal detail from cached data with only id, name, type, data source and
     * season-show flag copied; all other fields keep the values the constructor gives them.
     */
    private MovieDetailEntity getMovieDetailEntity(PumpkinCacheData pumpkinCacheData) {
        MovieDetailEntity result = new MovieDetailEntity();
        result.movie_id = pumpkinCacheData.getMovieId();
        result.movie_name = pumpkinCacheData.getMovieName();
        result.movie_type = pumpkinCacheData.getMovieType();
        result.setPumpkinDataSource(pumpkinCacheData.getPumpkinDataSource());
        result.movie_season_is_show = pumpkinCacheData.getMovie_season_is_show();
        return result;
    }

    /**
     * 数据适配（摇一摇影片信息 ---> 影片详情）
     */
    private MovieDetailEntity transEntity(ShakeMovieEntity shakeMovieEntity) {
        MovieDetailEntity mine = new MovieDetailEntity();

        ShakeMovieEntity.ContentBean contentBean = shakeMovieEntity.getContent();
        mine.movie_name = contentBean.getMovie_name();
        mine.movie_type = contentBean.getMovie_type();
        mine.movie_id = Integer.valueOf(contentBean.getMovie_id());
        mine.movie_season_is_show = contentBean.getMovie_season_is_show();

        return mine;
    }

    /**
     * When no detail is set, returns a new empty entity so callers need no null check; changes
     * made to that object are not kept here.
     */
    public MovieDetailEntity getMovieDetail() {
        if (movieDetail == null) {
            return new MovieDetailEntity();
        }
        return movieDetail;
    }


    /**
     * 获取展示目录的数据
     */
    public List<MovieSeasonList> getMovieSeasonListForMenu() {
        // Returns the shared list itself, so callers see later rebuilds done in place by
        // setMovieDetailForMenu.
        if (movieSeasonListForMenu == null) {
            return new ArrayList<>();
        }
        return movieSeasonListForMenu;
    }


    public MovieUrlResult getMovieUrlResult() {
        return movieUrlResult;
    }

    public PumpkinSeason getNowPlaySeason() {
        return nowPlaySeason;
    }

    /**
     * Like getMovieDetail, returns a throwaway empty PumpkinSeries when none is set.
     */
    public PumpkinSeries getNowPlaySeries() {
        if (nowPlaySeries == null) {
            PkLog.d("nihao", "nowPlaySeries == null");
            return new PumpkinSeries();
        } else {
            PkLog.d("nihao", "nowPlaySeries is not null" + "------>getNowPlaySeries" + " seriesId:" + nowPlaySeries.getsId() + "----" + "seriesIdname---》" + nowPlaySeries.getName() + "---seriesNum--->" + nowPlaySeries.getName());
            return nowPlaySeries;
        }
    }


    /**
     * Looks up the season whose movie_id equals nowPlaySeason.getsEid() (0 when no season is set)
     * and copies its numbers and name into the stored nowServicePlaySeason. The loop does not
     * break, so with duplicate ids the last match wins. Example: sEid 42 and list ids [41, 42]
     * copies from index 1. With no match the stored entity is returned unchanged.
     */
    public synchronized MovieDetailEntity.MovieSeasonEntity getNowServicePlaySeason() {

        int seasonId = 0;
        if (nowPlaySeason != null) {
            seasonId = nowPlaySeason.getsEid();
        }
        if (movieDetail != null) {
            if (movieDetail.movie_season_list != null && movieDetail.movie_season_list.size() > 0) {
                for (int i = 0; i < movieDetail.movie_season_list.size(); i++) {
                    if (movieDetail.movie_season_list.get(i).movie_id == seasonId) {
                        PkLog.d("nihao", "找到了对应的季");
                        nowServicePlaySeason.movie_season_now_number = movieDetail.movie_season_list.get(i).movie_season_now_number;
                        nowServicePlaySeason.movie_id = movieDetail.movie_season_list.get(i).movie_id;
                        nowServicePlaySeason.movie_total_number = movieDetail.movie_season_list.get(i).movie_total_number;
                        nowServicePlaySeason.movie_update_number = movieDetail.movie_season_list.get(i).movie_update_number;
                        nowServicePlaySeason.movie_name = movieDetail.movie_season_list.get(i).movie_name;
                    }
                }
            }
        }

        return nowServicePlaySeason;
    }


    /**
     * Reads the current episode number and the episode list from ChooseSeriesMenuDataUtils. It
     * writes the sId of the episode whose sNo matches into movie_id, and sets movie_number to
     * seriesNo even when nothing matches. Example: seriesNo 3 with sNo [1, 2, 3] and sId [901,
     * 902, 903] gives movie_id 903 and movie_number 3. A null stored entity is returned unchanged.
     */
    public synchronized MovieDetailEntity.MovieSeriesEntity getNowServicePlaySeries() {
        List<PumpkinSeries> seriesList = ChooseSeriesMenuDataUtils.getInstance().getSeriesList();
        int seriesNo = ChooseSeriesMenuDataUtils.getInstance().getSeriesNo();
        if (nowServicePlaySeries != null) {
            for (int i = 0; i < seriesList.size(); i++) {
                if (seriesNo == seriesList.get(i).getsNo()) {
                    nowServicePlaySeries.movie_id = seriesList.get(i).getsId();
                }
            }
            nowServicePlaySeries.movie_number = seriesNo;
        }

        return nowServicePlaySeries;
    }


    public PumpkinCacheData getPumpkinCacheData() {
        return pumpkinCacheData;
    }


    /**
     * Checks the cached data before the detail. After setMovieDetail receives cached data, both
     * carry the same id and the cached object is returned; when neither id matches, the result is
     * null.
     */
    public PumpkinDataInterface getPumpkinDataInterface(int movieId) {
        if (pumpkinCacheData != null && movieId == pumpkinCacheData.getMovieId()) {
            return pumpkinCacheData;
        } else if (movieDetail != null && movieId == movieDetail.movie_id) {
            return movieDetail;
        }
        return null;
    }

    public RecommendMovieList getRecommendMovieList() {
        return recommendMovieList;
    }

    /**
     * 根据清晰度名返回分辨率
     */
    public String getResolutionByName(String name) {
        // The map is checked by key, not by value, so a name stored with a null resolution returns
        // null instead of falling back to PlayUrlUtils.
        String result = "";
        if (mediaNameSolution.containsKey(name)) {
            PkLog.d("zmq_debug_rate", "containsKey  :" + name);
            result = mediaNameSolution.get(name);
            PkLog.d("mediaNameSolution", "getResolutionByName    containsKey  :    " + name + "    value:   " + result);
        } else {
            result = PlayUrlUtils.getInstance().getMediaResolutionByName(name);
            PkLog.d("zmq_debug_rate", "not   containsKey  :" + result + "    name  : " + name);
            PkLog.d("mediaNameSolution", "result  :    " + result);
        }
        return result;
    }

    /**
     * 摇一摇获取影片信息
     */
    public ShakeMovieEntity getShakeMovieEntity() {
        return shakeMovieEntity;
    }

    /**
     * ======摇一摇选集=========
     */
    public List<MovieSeasonList> getShakeMovieSeasonListForMenu() {

        if (shakeMovieSeasonListForMenu == null) {
            return new ArrayList<>();
        }
        return shakeMovieSeasonListForMenu;
    }

    /**
     * Only the first URL entry's thumbnail is considered; an empty string comes back when any
     * level is missing or the thumbnail is empty.
     */
    public String getThumbUrl() {
        String thumbnailUrl = "";


        if (movieUrlResult != null) {
            if (movieUrlResult.content != null) {
                if (movieUrlResult.content.movie_url_list != null && movieUrlResult.content.movie_url_list.size() != 0) {
                    thumbnailUrl = movieUrlResult.content.movie_url_list.get(0).media_thumbnail;
                    if (!TextUtils.isEmpty(thumbnailUrl)) {
                        return thumbnailUrl;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }

        } else {
            return "";
        }


    }

    /**
     * 当前影片是否有推荐
     */
    public boolean hasRecommend() {
        // A recommendation counts as present when the URL result has at least one movie_url_dot
        // entry.
        if (movieUrlResult != null && movieUrlResult.content != null) {
            if (movieUrlResult.content.movie_url_dot != null && movieUrlResult.content.movie_url_dot.size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 当前影片是否有缩略图
     */
    public boolean hasThumb() {
        // Follows the same path as getThumbUrl and returns true exactly when getThumbUrl would
        // return a non-empty string.
        boolean result = false;
        String thumbnailUrl = "";
        if (movieUrlResult != null) {
            if (movieUrlResult.content != null) {
                if (movieUrlResult.content.movie_url_list != null && movieUrlResult.content.movie_url_list.size() != 0) {
                    thumbnailUrl = movieUrlResult.content.movie_url_list.get(0).media_thumbnail;
                    if (!TextUtils.isEmpty(thumbnailUrl)) {
                        result = true;
                    }
                }
            }

        }
        return result;
    }

    /**
     * With a detail, type 1 means movie; without one, the cached data's isSeries is negated, and
     * with neither the result is false. Type values other than 1 and 2 make both isMovie and
     * isSeries false.
     */
    public boolean isMovie() {
        if (movieDetail == null) {
            if (pumpkinCacheData == null) {
                return false;
            }
            return !pumpkinCacheData.isSeries();
        }
        return movieDetail.movie_type == 1 ? true : false;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public boolean isSeries() {
        if (movieDetail == null) {
            if (pumpkinCacheData == null) {
                return false;
            }
            return pumpkinCacheData.isSeries();
        }
        return movieDetail.movie_type == 2;
    }


    /**
     * With a detail, it is a small video unless seed_movie_status_int is 0 or exchange_status_int
     * is 1. Example: seed 1 and exchange 0 give true, while seed 0 gives false. Without a detail,
     * the flag from setSmallVideoData is returned.
     */
    public boolean isSmallVideoData() {
        boolean result = true;
        if (movieDetail == null) {
            result = isSmallVideo;
        } else {
            result = !(movieDetail.seed_movie_status_int == 0 || movieDetail.exchange_status_int == 1);
        }
        return result;

    }

    /**
     * Only the static reference, the recommended flag and the recommendation list are reset;
     * objects that still hold this instance keep its other fields.
     */
    public void release() {
        instance = null;
        isRecommended = false;
        recommendMovieList = null;
    }

    /**
     * A null argument throws. A MovieDetailEntity is stored directly, and cached data is stored
     * along with a minimal detail built from it. Any other implementation type leaves both fields
     * unchanged.
     */
    public void setMovieDetail(PumpkinDataInterface pumpkinDataInterface) {
        if (pumpkinDataInterface == null) {
            throw new NullPointerException("setMovieDetail方法 不能接受空的 PumpkinDataInterface 对象");
        } else if (pumpkinDataInterface instanceof MovieDetailEntity) {
            movieDetail = (MovieDetailEntity) pumpkinDataInterface;
        } else if (pumpkinDataInterface instanceof PumpkinCacheData) {
            PkLog.d(TAG, "setMovieDetail PumpkinCacheData ");
            pumpkinCacheData = (PumpkinCacheData) pumpkinDataInterface;
            movieDetail = getMovieDetailEntity(pumpkinCacheData);

        }
    }

    /**
     * Clears and refills the menu list in place, so references handed out earlier stay valid. Each
     * season gives its id, name, current number and episode count (the size of movie_series_list).
     * A null detail or an empty season list leaves the menu empty.
     */
    public void setMovieDetailForMenu(MovieDetailEntity movieDetail) {
        PkLog.d("nihao", "---setMovieDetailForMenu---");

        movieSeasonListForMenu.clear();
        if (movieDetail != null) {
            if (movieDetail.movie_season_list != null && movieDetail.movie_season_list.size() > 0) {
                for (int i = 0; i < movieDetail.movie_season_list.size(); i++) {
                    MovieSeasonList movieSeasonList = new MovieSeasonList();
                    movieSeasonList.setSeasonId(movieDetail.movie_season_list.get(i).movie_id);
                    movieSeasonList.setSeasonName(movieDetail.movie_season_list.get(i).movie_name);

                    movieSeasonList.setsEno(movieDetail.movie_season_list.get(i).movie_season_now_number);
                    movieSeasonList.setSeriesCount(movieDetail.movie_season_list.get(i).movie_series_list.size());
                    movieSeasonListForMenu.add(movieSeasonList);
                }
            }

        }
    }

    /**
     * The result is stored before parsing, so getters see it even if parsing fails. Each entry
     * with a non-empty media_url and video id registers a PlayUrlEntity keyed by media_url, and
     * every entry adds its name and resolution to the map. Any exception, such as null content,
     * ends the loop silently and keeps the entries added so far.
     */
    public void setMovieUrlResult(MovieUrlResult movieUrlResult) {
        this.movieUrlResult = movieUrlResult;
        mediaNameSolution.clear();
        try {
            for (int i = 0; i < movieUrlResult.content.movie_url_list.size(); i++) {
                MovieUrlResult.MovieChipRateEntity movieChipRateEntity = movieUrlResult.content.movie_url_list.get(i);
                if (!TextUtils.isEmpty(movieChipRateEntity.media_url) && !TextUtils.isEmpty(movieChipRateEntity.aliyun_secret_video_id)) {
                    PlayUrlEntityUtils.PlayUrlEntity playUrlEntity = new PlayUrlEntityUtils.PlayUrlEntity();
                    playUrlEntity.setAliyun_secret_video_id(movieChipRateEntity.aliyun_secret_video_id);
                    playUrlEntity.setTake_screenshots(movieChipRateEntity.take_screenshots);
                    playUrlEntity.setPlay_auth_key(movieChipRateEntity.play_auth_key);
                    playUrlEntity.setRegion(movieChipRateEntity.region);
                    PlayUrlEntityUtils.getInstance().setData(movieChipRateEntity.media_url, playUrlEntity);
                }

                String key = movieUrlResult.content.movie_url_list.get(i).media_name;
                String value = movieUrlResult.content.movie_url_list.get(i).media_resolution;
                mediaNameSolution.put(key, value);
                PkLog.d("mediaNameSolution", "key:    " + key + "    value:   " + value);
            }
        } catch (Exception e) {

        }
    }


    /**
     * The parameter holds a season despite its name; null is accepted and clears the current
     * season.
     */
    public void setNowPlaySeason(PumpkinSeason pumpkinSeries) {
        PkLog.d("zmq", "----setNowPlaySeason--->" + (pumpkinSeries == null));
        nowPlaySeason = pumpkinSeries;
    }

    public void setNowPlaySeries(PumpkinSeries nowPlaySeries) {
        this.nowPlaySeries = nowPlaySeries;
    }

    /**
     * Stores the server season and, when its episode list is non-null, derives the player-side
     * season from its id, current number, number string and episode count. A null episode list
     * leaves the previous nowPlaySeason unchanged.
     */
    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason) {
        PkLog.d("nihao", "------>setNowServicePlaySeason");
        this.nowServicePlaySeason = nowServicePlaySeason;
        if (nowServicePlaySeason != null) {
            List<MovieDetailEntity.MovieSeriesEntity> seriesList = nowServicePlaySeason.movie_series_list;
            if (seriesList != null) {
                setNowPlaySeason(new PumpkinSeason(nowServicePlaySeason.movie_id, nowServicePlaySeason.movie_season_now_number
                        , nowServicePlaySeason.movie_season_now_number_str, seriesList.size()));
            }
        }
    }


    /**
     * The argument must be non-null because toString is called on it. The same id, number and
     * number string are set both here and on ProjectScreenManager's projection data, so both
     * follow the same episode.
     */
    public void setNowServicePlaySeries(MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries) {
        PkLog.d("nihao", "------>setNowPlaySeries111");
        this.nowServicePlaySeries = nowServicePlaySeries;
        PkLog.d("nihao", " === setNowServicePlaySeries === " + nowServicePlaySeries.toString());
        setNowPlaySeries(new PumpkinSeries(nowServicePlaySeries.movie_id, nowServicePlaySeries.movie_number, nowServicePlaySeries.movie_number_str));
        ProjectScreenManager.getInstance().getProjectScreenData().setNowPlaySeries(new PumpkinSeries(nowServicePlaySeries.movie_id, nowServicePlaySeries.movie_number, nowServicePlaySeries.movie_number_str));
    }

    public void setRecommendMovieList(RecommendMovieList recommendMovieList) {
        this.recommendMovieList = recommendMovieList;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    /**
     * getContent must be non-null. Each season is parsed on its own: one that fails is reported to
     * ExceptionErrorCollectManager and skipped while the rest are still added. movieDetail is
     * replaced last by the converted minimal detail.
     */
    public void setShakeMovieEntity(ShakeMovieEntity shakeMovieEntity) {
        this.shakeMovieEntity = shakeMovieEntity;
        shakeMovieSeasonListForMenu.clear();
        if (shakeMovieEntity.getContent().getMovie_season_list() != null && shakeMovieEntity.getContent().getMovie_season_list().size() > 0) {
            PkLog.d("nihao", "---0---");
            for (int i = 0; i < shakeMovieEntity.getContent().getMovie_season_list().size(); i++) {
                try {
                    PkLog.d("nihao", "---1--->" + i);
                    MovieSeasonList movieSeasonList = new MovieSeasonList();
                    movieSeasonList.setSeasonId(Integer.valueOf(shakeMovieEntity.getContent().getMovie_season_list().get(i).getMovie_id()));
                    movieSeasonList.setSeasonName(shakeMovieEntity.getContent().getMovie_season_list().get(i).getMovie_name());

                    movieSeasonList.setsEno(Integer.valueOf(shakeMovieEntity.getContent().getMovie_season_list().get(i).getMovie_season_index()));
                    shakeMovieSeasonListForMenu.add(movieSeasonList);
                } catch (Exception e) {
                    PkLog.d("nihao", "---2---");
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                }
            }
        }
        PkLog.d("nihao", "---size--->" + shakeMovieSeasonListForMenu.size());


        this.movieDetail = transEntity(shakeMovieEntity);
    }

    public void setSmallVideoData(boolean smallVideo) {
        isSmallVideo = smallVideo;
    }


    /**
     * Same as the single-argument overload, except that a season with a null episode list still
     * gets a PumpkinSeason, using seriesCount. Example: a null list with seriesCount 12 gives a
     * count of 12.
     */
    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason, int seriesCount) {
        PkLog.d("nihao", "------>setNowServicePlaySeason111");
        this.nowServicePlaySeason = nowServicePlaySeason;
        if (nowServicePlaySeason != null) {
            List<MovieDetailEntity.MovieSeriesEntity> seriesList = nowServicePlaySeason.movie_series_list;
            if (seriesList != null) {
                setNowPlaySeason(new PumpkinSeason(nowServicePlaySeason.movie_id, nowServicePlaySeason.movie_season_now_number
                        , nowServicePlaySeason.movie_season_now_number_str, seriesList.size()));
            } else {
                setNowPlaySeason(new PumpkinSeason(nowServicePlaySeason.movie_id, nowServicePlaySeason.movie_season_now_number
                        , nowServicePlaySeason.movie_season_now_number_str, seriesCount));
            }
        }
    }
}
