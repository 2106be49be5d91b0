/*
 * Holds the state that a cast needs: the film's detail, from either a server MovieDetailEntity or
 * a local PumpkinCacheData, plus its URL result, recommendations, and the current season and
 * episode in two forms. setMovieDetail sorts its argument into one of the two detail fields by
 * runtime type. isMovie, isSeries and getPumpkinDataInterface then read whichever is present.
 * setNowServicePlaySeason also builds the matching PumpkinSeason, and getNowServicePlaySeries
 * copies the current PumpkinSeries values into the server episode on every read. Nothing is
 * synchronized, so one thread should own each instance.
 */
package cn.belrafen.cinema.projectscreen.entity;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.pumpkinplayer.service.PumpkinCacheData;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

/**
 * 投屏的时候需要的数据
 */
public class ProjectScreenData {

    private static final String TAG = "project_screen_tag";

    private MovieDetailEntity movieDetail;
    private MovieUrlResult movieUrlResult;
    private RecommendMovieList recommendMovieList;

    /**
     * Local form of the current season and episode, read by the getters alongside the server-side
     * pair below.
     */
    private PumpkinSeason nowPlaySeason;
    private PumpkinSeries nowPlaySeries;

    private MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason;
    private MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries;

    private PumpkinCacheData pumpkinCacheData;

    public MovieDetailEntity getMovieDetail() {
        return movieDetail;
    }

    public MovieUrlResult getMovieUrlResult() {
        return movieUrlResult;
    }

    public PumpkinSeason getNowPlaySeason() {
        return nowPlaySeason;
    }

    public PumpkinSeries getNowPlaySeries() {
        return nowPlaySeries;
    }

    public MovieDetailEntity.MovieSeasonEntity getNowServicePlaySeason() {
        return nowServicePlaySeason;
    }

    /**
     * The stored server episode is changed in place on each call, so the nowPlaySeries values
     * always override what setNowServicePlaySeries stored. For example, a stored movie_number of 3
     * reads back as 5 when the local episode's getsNo() is 5.
     */
    public MovieDetailEntity.MovieSeriesEntity getNowServicePlaySeries() {

        if (nowPlaySeries != null && nowServicePlaySeries != null) {
            nowServicePlaySeries.movie_id = nowPlaySeries.getsId();
            nowServicePlaySeries.movie_number_str = nowPlaySeries.getName();
            nowServicePlaySeries.movie_number = nowPlaySeries.getsNo();
        }
        return nowServicePlaySeries;
    }

    public PumpkinCacheData getPumpkinCacheData() {
        return pumpkinCacheData;
    }

    /**
     * The cache is checked first, so when both sources carry the same id the cache wins. With a
     * cache id of 5 and a detail movie_id of 7, asking for 7 returns the detail and asking for 9
     * returns null.
     */
    public PumpkinDataInterface getPumpkinDataInterface(int movieId) {
        if (pumpkinCacheData != null && movieId  == pumpkinCacheData.getMovieId()) {
            return pumpkinCacheData;
        }

        if (movieDetail != null && movieId == movieDetail.movie_id) {
            return  movieDetail;
        }

        return null;
    }

    public RecommendMovieList getRecommendMovieList() {
        return recommendMovieList;
    }

    /**
     * The server detail decides when it is set, with movie_type 1 meaning a movie. Only without it
     * does the cache flag decide. When neither source is set, both this method and isSeries return
     * false.
     */
    public boolean isMovie() {
        if (movieDetail == null) {
            if (pumpkinCacheData != null) {
                return  !pumpkinCacheData.isSeries();
            }
            return false;
        }
        return movieDetail.movie_type == 1;
    }

    /**
     * Only movie_type 2 counts as a series, so a detail with any type other than 1 or 2 makes both
     * isMovie and isSeries false.
     */
    public boolean isSeries() {
        if (movieDetail == null) {
            if (pumpkinCacheData != null) {
                return pumpkinCacheData.isSeries();
            }
            return false;
        }
        PkLog.d(TAG, " isSeries = " + movieDetail.movie_type);
        return movieDetail.movie_type == 2;
    }

    /**
     * Null throws, and an argument of any other implementing type is ignored. Setting one source
     * never clears the other, so an earlier MovieDetailEntity still takes precedence over a newly
     * set cache in isMovie and isSeries.
     */
    public void setMovieDetail(PumpkinDataInterface movieDetail) {
        if (movieDetail == null) {
            throw  new NullPointerException("setMovieDetail方法 不能接受空的 MovieDetailResult 对象");
        }
        if (movieDetail instanceof MovieDetailEntity) {
            PkLog.d(TAG, "=== setNowServicePlaySeries === MovieDetailEntity");
            this.movieDetail = (MovieDetailEntity) movieDetail;
        } else if (movieDetail instanceof PumpkinCacheData) {
            PkLog.d(TAG, "=== setNowServicePlaySeries === PumpkinCacheData");
            this.pumpkinCacheData = (PumpkinCacheData) movieDetail;
        }
    }

    public void setMovieUrlResult(MovieUrlResult movieUrlResult) {
        this.movieUrlResult = movieUrlResult;
    }

    public void setNowPlaySeason(PumpkinSeason nowPlaySeason) {
        this.nowPlaySeason = nowPlaySeason;
    }

    public void setNowPlaySeries(PumpkinSeries nowPlaySeries) {
        // getName() runs before the assignment, so a null argument throws a NullPointerException
        // here instead of clearing the field.
        PkLog.d("zmq", " === setNowPlaySeries === name : " + nowPlaySeries.getName());
        this.nowPlaySeries = nowPlaySeries;
    }

    /**
     * The local season is rebuilt only when both the season and its episode list are non-null, and
     * its episode count is the list's size. Otherwise the earlier nowPlaySeason is kept, even
     * after a null season is stored.
     */
    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason) {
        this.nowServicePlaySeason = nowServicePlaySeason;
        if (nowServicePlaySeason != null) {
            List<MovieDetailEntity.MovieSeriesEntity> movieSeriesEntities = nowServicePlaySeason.movie_series_list;
            if (movieSeriesEntities != null) {
                setNowPlaySeason(new PumpkinSeason(nowServicePlaySeason.movie_id,
                        nowServicePlaySeason.movie_season_now_number,
                        nowServicePlaySeason.movie_season_now_number_str,
                        movieSeriesEntities.size()));
            }
        }
    }

    /**
     * Only the raw entity is stored; getNowServicePlaySeries later copies the local episode's id,
     * name and number into it.
     */
    public void setNowServicePlaySeries(MovieDetailEntity.MovieSeriesEntity nowServicePlaySeries) {

        this.nowServicePlaySeries = nowServicePlaySeries;
    }

    public void setRecommendMovieList(RecommendMovieList recommendMovieList) {
        this.recommendMovieList = recommendMovieList;
    }

    /**
     * Works like the single-argument overload, except that a null episode list falls back to the
     * given count. A season with no list plus a count of 12 yields a PumpkinSeason of 12 episodes.
     * A null season still leaves the earlier local season in place.
     */
    public void setNowServicePlaySeason(MovieDetailEntity.MovieSeasonEntity nowServicePlaySeason, int movieSeriesEntitiesSize) {
        this.nowServicePlaySeason = nowServicePlaySeason;
        if (nowServicePlaySeason != null) {
            List<MovieDetailEntity.MovieSeriesEntity> movieSeriesEntities = nowServicePlaySeason.movie_series_list;
            if (movieSeriesEntities != null) {
                setNowPlaySeason(new PumpkinSeason(nowServicePlaySeason.movie_id,
                        nowServicePlaySeason.movie_season_now_number,
                        nowServicePlaySeason.movie_season_now_number_str,
                        movieSeriesEntities.size()));
            } else {
                setNowPlaySeason(new PumpkinSeason(nowServicePlaySeason.movie_id,
                        nowServicePlaySeason.movie_season_now_number,
                        nowServicePlaySeason.movie_season_now_number_str,
                        movieSeriesEntitiesSize));
            }
        }
    }
}
