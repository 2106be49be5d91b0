/*
 * Static helpers shared across the app that copy fields between its movie, download, comment and
 * favorite entities, parse JSON messages into request objects, format times, and keep download log
 * statistics. The favorite and detail builders each create a new object per call and copy a chosen
 * subset of fields, leaving the rest at their defaults. The download log methods share state
 * through the login user singleton and the global object's downloadLogCollect field. They rely on
 * a call order: getStartDownloadLogData runs first, then getIsKillEndDownloadLogData may write a
 * snapshot, and getEndDownloadLogData finishes the record. The isStartDownload flag pairs each
 * start with its end.
 */
package cn.belrafen.cinema.utils;

import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.commentdetail.CommentDetailHeadEntity;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.home.HomeDailyRecommendEntity;
import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.entity.projectionscreen.ProjectionScreenRequest;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.entity.scan.ScanLoginEntity;
import cn.belrafen.cinema.entity.scan.ScanLoginRequest;
import cn.belrafen.cinema.entity.search.TopMovieDetailResult;
import cn.belrafen.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntityForRecommend;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.vclog.logCollect.DownloadLogCollect;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Has no instance state, so every member is used statically and the only mutable fields are the
 * shared date formatter and the singletons it reaches.
 */
public class DataUtils {
    private static final String TAG = "DataUtils";
    /**
     * Created lazily and reused by formatUTC, which re-applies its pattern on each call; all
     * access goes through that synchronized method, because SimpleDateFormat keeps mutable parse
     * and format state.
     */
    private static SimpleDateFormat dateFormat = null;

    /**
     * Builds a minimal favorite from a category entry, copying only id, type and the cover image
     * (not the horizontal picture that getFavorite uses); name, director and the other text fields
     * stay at their defaults.
     */
    public static Favorite getSplendidPreviewFavorite(RenewCategoryDetail renewCategoryDetail) {
        Favorite favorite = new Favorite();
        favorite.movie_id = renewCategoryDetail.movie_id;
        favorite.movie_image_url = renewCategoryDetail.movie_cover_image_url;
        favorite.movie_type = renewCategoryDetail.movie_type;
        return favorite;
    }

    /**
     * Copies the full descriptive set from a category entry, taking movie_horizontal_pic_str as
     * the image, so a favorite made here shows a different picture than one from
     * getSplendidPreviewFavorite for the same entry.
     */
    public static Favorite getFavorite(RenewCategoryDetail renewCategoryDetail) {
        Favorite favorite = new Favorite();
        favorite.movie_id = renewCategoryDetail.movie_id;
        favorite.movie_name = renewCategoryDetail.movie_name;
        favorite.movie_image_url = renewCategoryDetail.movie_horizontal_pic_str;
        favorite.movie_title = renewCategoryDetail.movie_title;
        favorite.movie_director = renewCategoryDetail.movie_director;
        favorite.movie_actor = renewCategoryDetail.movie_actor;
        favorite.movie_country = renewCategoryDetail.movie_country;
        favorite.movie_year = renewCategoryDetail.movie_year;
        favorite.movie_desc = renewCategoryDetail.movie_desc;
        favorite.movie_duration = renewCategoryDetail.movie_duration;
        favorite.movie_type = renewCategoryDetail.movie_type;
        return favorite;
    }

    /**
     * Like the other minimal builders, it carries only id, image and type from a ranked-list
     * entry, read through its getters.
     */
    public static Favorite getTopMovieFavorite(TopMovieDetailResult.ContentEntity contentEntity) {
        Favorite favorite = new Favorite();
        favorite.movie_id = contentEntity.getMovie_id();
        favorite.movie_image_url = contentEntity.getMovie_image_url();
        favorite.movie_type = contentEntity.getMovie_type();
        return favorite;
    }

    /**
     * Full favorite from a ranked-list entry; unlike the category version it sets no title or
     * duration, because those are not read from this entity.
     */
    public static Favorite getFavorite(TopMovieDetailResult.ContentEntity contentEntity) {
        Favorite favorite = new Favorite();
        favorite.movie_id = contentEntity.getMovie_id();
        favorite.movie_name = contentEntity.getMovie_name();
        favorite.movie_image_url = contentEntity.getMovie_image_url();
        favorite.movie_director = contentEntity.getMovie_director();
        favorite.movie_actor = contentEntity.getMovie_actor();
        favorite.movie_country = contentEntity.getMovie_country();
        favorite.movie_year = contentEntity.getMovie_year();
        favorite.movie_desc = contentEntity.getMovie_desc();
        favorite.movie_type = contentEntity.getMovie_type();
        return favorite;
    }

    /**
     * Comment rows carry only the movie id, picture and type, so the favorite built here has no
     * name or description.
     */
    public static Favorite getCommentFavorite(MyMovieCommentBean.ContentBean contentBean) {
        Favorite favorite = new Favorite();
        favorite.movie_id = contentBean.getMovieId();
        favorite.movie_image_url = contentBean.getMoviePicStr();
        favorite.movie_type = contentBean.getMovieType();
        return favorite;
    }

    /**
     * Same three fields as the user comment overload, but read from public fields of the home
     * comment entity.
     */
    public static Favorite getCommentFavorite(HomeMovieCommentEntity homeMovieCommentEntity) {
        Favorite favorite = new Favorite();
        favorite.movie_id = homeMovieCommentEntity.movieId;
        favorite.movie_image_url = homeMovieCommentEntity.moviePicStr;
        favorite.movie_type = homeMovieCommentEntity.movieType;
        return favorite;
    }

    /**
     * getMovie() must return a non-null movie, or this throws; movie_type is not set here, so it
     * keeps Favorite's default value.
     */
    public static Favorite getCommentDetailFavorite(NewCommentDetailBean newCommentDetailBean) {
        Favorite favorite = new Favorite();
        favorite.movie_id = newCommentDetailBean.getMovie().getMovie_id();
        favorite.movie_image_url = newCommentDetailBean.getMovie().getMovie_poster();
        return favorite;
    }

    /**
     * Reads id, picture and type from the comment detail header, giving the same three-field
     * favorite as the other comment builders.
     */
    public static Favorite getCommentDetailFavorite(CommentDetailHeadEntity commentDetailHeadEntity) {
        Favorite favorite = new Favorite();
        favorite.movie_id = commentDetailHeadEntity.movieId;
        favorite.movie_image_url = commentDetailHeadEntity.moviePicStr;
        favorite.movie_type = commentDetailHeadEntity.movieType;
        return favorite;
    }

    /**
     * Formats a millisecond epoch value with the given pattern in the Chinese locale; the long is
     * boxed and passed to DateFormat.format(Object), which treats a Number as milliseconds, and
     * the device's default time zone applies because none is set.
     */
    public static synchronized String formatUTC(long l, String strPattern) {
        // A null or empty pattern falls back to date plus 24-hour time, so formatUTC(0, null)
        // yields the epoch as "yyyy-MM-dd HH:mm:ss" in the local zone.
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        // On first use the pattern is passed to the constructor; if that throws, the field stays
        // null and the next call tries construction again instead of applying a pattern.
        if (dateFormat == null) {
            try {
                dateFormat = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The shared instance keeps whatever pattern was last applied, so each call must set
            // its own pattern before formatting.
            dateFormat.applyPattern(strPattern);
        }
        // The literal "NULL" is returned only when no formatter could be built, so callers get a
        // string in every case.
        return dateFormat == null ? "NULL" : dateFormat.format(l);
    }

    /**
     * 发送支付状态到服务器
     */
    public static void sendPayFailed(String orderId, int status) {
        // Each call passes a new PayObserverCallback, so no callback state is shared between two
        // reports.
        RequestManager.save_client_pay_state(orderId, status, new PayObserverCallback());
    }

    /**
     * Rebuilds a detail entity from a stored download record, for display when only the local
     * record is available; a multi-episode record becomes one season whose episode list has the
     * downloaded episode in its slot and numbered placeholders everywhere else.
     */
    public static MovieDetailEntity getMovieDetailEntity(VideoDownloadInfo videoDownloadInfo) {

        PkLog.i("IIII", "mDetailEntity.movie_id13:" + videoDownloadInfo.video_id);
        MovieDetailEntity movieDetailEntity = new MovieDetailEntity();
        movieDetailEntity.movie_id = videoDownloadInfo.video_id;
        PkLog.i("IIII", "mDetailEntity.movie_id14:" + movieDetailEntity.movie_id);
        // type 1 is a single movie, other types are built as a season with episodes
        if (videoDownloadInfo.is_type == 1) {
            movieDetailEntity.movie_name = videoDownloadInfo.name;
            movieDetailEntity.movie_duration = videoDownloadInfo.movielength;
            // A record whose state is 4 maps to download state 3 and any other state to 2; the
            // same mapping is repeated for the episode in the season branch.
            if (videoDownloadInfo.getState() == 4) {
                movieDetailEntity.movie_download_state = 3;
            } else {
                movieDetailEntity.movie_download_state = 2;
            }
        } else {
            movieDetailEntity.movie_name = videoDownloadInfo.name;
            movieDetailEntity.movie_season_is_show = videoDownloadInfo.movie_season_is_show;
            // The season and the downloaded episode come from the entity's own factory getters and
            // are filled from the record's season fields and its teleplay index.
            MovieDetailEntity.MovieSeasonEntity movieSeasonEntity = movieDetailEntity.getMovieSeasonEntity();
            movieSeasonEntity.movie_id = videoDownloadInfo.season_id;
            movieSeasonEntity.movie_name = videoDownloadInfo.season_name;
            movieSeasonEntity.movie_total_number = videoDownloadInfo.tvsetsnumber;
            movieSeasonEntity.movie_update_number= videoDownloadInfo.updateTvsetsnumber;
            movieSeasonEntity.movie_season_now_number = videoDownloadInfo.season_number;
            MovieDetailEntity.MovieSeriesEntity movieSeriesEntity = movieSeasonEntity.getMovieSeriesEntity();
            movieSeriesEntity.movie_id = videoDownloadInfo.teleplay_episode_id;
            // The episode label is built from a string resource and the one-based teleplayIndex,
            // so index 3 fills the resource's placeholder with "3".
            movieSeriesEntity.movie_number_str = PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.cache_teleplay_episode_number, videoDownloadInfo.teleplayIndex + "");
            movieSeriesEntity.movie_number = videoDownloadInfo.teleplayIndex;
            movieSeriesEntity.movie_image_url = videoDownloadInfo.teleplay_episode_image_url;
            movieSeriesEntity.movie_duration = videoDownloadInfo.movielength;
            if (videoDownloadInfo.getState() == 4) {
                movieSeriesEntity.movie_download_state = 3;
            } else {
                movieSeriesEntity.movie_download_state = 2;
            }
            movieSeasonEntity.movie_series_list = new ArrayList<>();
            // The list length follows updateTvsetsnumber rather than tvsetsnumber; with
            // updateTvsetsnumber 3 and teleplayIndex 2, the list is placeholder 1, the real
            // episode 2, then placeholder 3.
            for (int i = 0; i < videoDownloadInfo.updateTvsetsnumber; i++) {
                // teleplayIndex is one-based while i is zero-based; if the index is 0 or larger
                // than updateTvsetsnumber, the real episode never lands in the list and every slot
                // is a placeholder.
                if (i == videoDownloadInfo.teleplayIndex - 1) {
                    movieSeasonEntity.movie_series_list.add(movieSeriesEntity);
                } else {
                    // Placeholders get movie_id 0 and only a number and label, with no image,
                    // duration or download state.
                    MovieDetailEntity.MovieSeriesEntity movieSeriesEntity1 = movieSeasonEntity.getMovieSeriesEntity();
                    movieSeriesEntity1.movie_id = 0;
                    movieSeriesEntity1.movie_number_str = PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.cache_teleplay_episode_number, i + 1 + "");
                    movieSeriesEntity1.movie_number = i + 1;
                    movieSeasonEntity.movie_series_list.add(movieSeriesEntity1);
                }
            }
            movieDetailEntity.movie_season_list = new ArrayList<>();
            movieDetailEntity.movie_season_list.add(movieSeasonEntity);
        }
        PkLog.i("DataUtils", "videoDownloadInfo.vipMovie:" + videoDownloadInfo.vipMovie);
        movieDetailEntity.movie_type = videoDownloadInfo.is_type;
        movieDetailEntity.movie_download_image_url = videoDownloadInfo.movieImageUrl;
        // String concatenation turns a null field into the text "null", so a record without a
        // director yields movie_director "null" rather than null; movie_name_english receives the
        // record's language field.
        movieDetailEntity.movie_name_english = videoDownloadInfo.language + "";
        movieDetailEntity.movie_year =videoDownloadInfo.year+"";
        movieDetailEntity.movie_director = videoDownloadInfo.director + "";
        movieDetailEntity.movie_actor = videoDownloadInfo.actor + "";
        movieDetailEntity.movie_country = videoDownloadInfo.area + "";
        movieDetailEntity.movie_desc = videoDownloadInfo.content + "";
        PkLog.i("DataUtils", "is_type is  " + videoDownloadInfo.is_type);
        movieDetailEntity.movie_dark = videoDownloadInfo.terrorismIndex;
        return movieDetailEntity;
    }

    /**
     * Copies the detail entity's descriptive fields, including movie_dark and the English name, so
     * this is the most complete favorite the class builds.
     */
    public static Favorite getFavorite(MovieDetailEntity entity) {
        Favorite favorite = new Favorite();
        favorite.movie_id = entity.movie_id;
        favorite.movie_name = entity.movie_name;
        favorite.movie_image_url = entity.movie_image_url;
        favorite.movie_name_english = entity.movie_name_english;
        favorite.movie_title = entity.movie_title;
        favorite.movie_director = entity.movie_director;
        favorite.movie_actor = entity.movie_actor;
        favorite.movie_dark = entity.movie_dark;
        favorite.movie_country = entity.movie_country;
        favorite.movie_year = entity.movie_year;
        favorite.movie_desc = entity.movie_desc;
        favorite.movie_duration = entity.movie_duration;
        favorite.movie_type = entity.movie_type;
        return favorite;
    }

    /**
     * Favorite for a recommended movie: id, name, poster, year, duration and type.
     */
    public static Favorite getFavorite(MovieDetailEntityForRecommend entity) {
        Favorite favorite = new Favorite();
        favorite.movie_id = entity.movie_id;
        favorite.movie_name = entity.movie_name;
        favorite.movie_image_url = entity.movie_image_url;
        favorite.movie_year = entity.movie_year;
        favorite.movie_duration = entity.movie_duration;
        // The type is read through getMovieType() while the other fields are read directly.
        favorite.movie_type = entity.getMovieType();
        return favorite;
    }

    /**
     * Builds a new download record for one movie or one episode; productMovieList must be
     * non-null, and for any type other than 1 so must seasonEntity, seriesEntity and
     * movieDetailEntity.movie_season_list.
     */
    public static VideoDownloadInfo getVideoDownloadInfo(MovieDetailEntity movieDetailEntity, MovieDetailEntity.MovieSeasonEntity seasonEntity,
                                                         MovieDetailEntity.MovieSeriesEntity seriesEntity, MovieDetailEntity.MovieDownloadEntity productMovieList,
                                                         List<MovieUrlResult.MovieDotEntity> movieDotEntityList) {
        VideoDownloadInfo downloadInfo = new VideoDownloadInfo();
        downloadInfo.video_id = movieDetailEntity.movie_id;
        // For type 1 the episode counters are zeroed and the duration comes from the movie itself;
        // the season and series arguments are not read, so they may be null.
        if (movieDetailEntity.movie_type == 1) {
            downloadInfo.teleplayIndex = 0;
            downloadInfo.tvsetsnumber = 0;
            downloadInfo.updateTvsetsnumber=0;
            downloadInfo.movielength = movieDetailEntity.movie_duration;
            PkLog.i("DataUtils", "movieDetailEntity.movie_duration is  " + movieDetailEntity.movie_duration);
        } else {
            // For series, ids, numbering, image, name and duration come from the chosen season and
            // episode, while the show flag comes from the parent entity.
            downloadInfo.season_id = seasonEntity.movie_id;
            downloadInfo.teleplay_episode_id = seriesEntity.movie_id;
            downloadInfo.teleplayIndex = seriesEntity.movie_number;
            PkLog.i("DataUtils", "seriesEntity.movie_number is  " + seriesEntity.movie_number);
            // Both episode counts take movie_update_number, so a stored record's tvsetsnumber
            // equals its updated count at the time of download.
            downloadInfo.tvsetsnumber = seasonEntity.movie_update_number;
            downloadInfo.updateTvsetsnumber = seasonEntity.movie_update_number;
            // season_counts is the size of the parent's season list, so a series with 3 loaded
            // seasons stores 3.
            downloadInfo.season_counts = movieDetailEntity.movie_season_list.size();
            downloadInfo.season_number = seasonEntity.movie_season_now_number;
            downloadInfo.teleplay_episode_image_url = seriesEntity.movie_image_url;
            downloadInfo.season_name = seasonEntity.movie_name;
            downloadInfo.movielength = seriesEntity.movie_duration;
            downloadInfo.movie_season_is_show = movieDetailEntity.movie_season_is_show;
            PkLog.i("DataUtils", "seriesEntity.movie_duration is  " + seriesEntity.movie_duration);
        }
        downloadInfo.name = movieDetailEntity.movie_name;
        // Every record built here gets vipMovie 1 and has_saw 0, whatever the entity says.
        downloadInfo.vipMovie = 1;
        downloadInfo.is_type = movieDetailEntity.movie_type;
        downloadInfo.movieImageUrl = movieDetailEntity.movie_download_image_url;
        // language takes movie_title, and getMovieDetailEntity later copies language into
        // movie_name_english, so the title moves to a different field on the way back.
        downloadInfo.language = movieDetailEntity.movie_title;
        downloadInfo.year = movieDetailEntity.movie_year;
        downloadInfo.director = movieDetailEntity.movie_director;
        downloadInfo.actor = movieDetailEntity.movie_actor;
        downloadInfo.area = movieDetailEntity.movie_country;
        downloadInfo.content = movieDetailEntity.movie_desc;
        downloadInfo.terrorismIndex = movieDetailEntity.movie_dark;
        // Any non-zero is_user_favorite counts as collected.
        downloadInfo.isCollect = movieDetailEntity.is_user_favorite != 0;
        downloadInfo.download_url = productMovieList.media_url;
        downloadInfo.extra_c = productMovieList.media_cid;
        downloadInfo.extra_k = productMovieList.media_ckey;
        downloadInfo.chipRate = productMovieList.media_resolution;
        PkLog.i("DataUtils", "downloadInfo.downloadUrl:" + downloadInfo.download_url);
        PkLog.i("DataUtils", "productMovieList.downloadCid:" + downloadInfo.extra_c + "   productMovieList.downloadCKey:" + downloadInfo.extra_k);
        downloadInfo.has_saw = 0;
        // The initial state depends on the network at creation time: 0 when Wi-Fi data is enabled,
        // 8 otherwise.
        if (NetworkUtil.isWifiDataEnable(PumpkinGlobal.getInstance().mContext)) {
            downloadInfo.state = 0;
        } else {
            downloadInfo.state = 8;
        }
        PkLog.i("DataUtils", "LoginUserManager.getInstance().moviePathType:" + LoginUserManager.getInstance().moviePathType);
        // The storage location type is taken from the logged-in user's current setting, so later
        // changes to that setting do not move existing records.
        downloadInfo.moviePathType = LoginUserManager.getInstance().moviePathType;
        // Only the two named dot points are used and any other name is ignored; if one name
        // appears twice, the later entry wins, and each dot must have a non-null name because
        // equals is called on it.
        if (movieDotEntityList != null && movieDotEntityList.size() > 0) {
            for (MovieUrlResult.MovieDotEntity dotEntity : movieDotEntityList) {
                if (dotEntity.movie_url_dot_name.equals("start_subtitles_end_position")) {
                    downloadInfo.movie_start_subtitles_end_position = dotEntity.movie_url_dot_time;
                } else if (dotEntity.movie_url_dot_name.equals("end_subtitles_start_position")) {
                    downloadInfo.movie_end_subtitles_start_position = dotEntity.movie_url_dot_time;
                }
            }
        }
        return downloadInfo;
    }

    /**
     * Scans every stored download record, loading them all through LitePal, and returns the one
     * for this movie id only when its state is 4 and its saved file exists on disk.
     */
    public static VideoDownloadInfo isCacheMovie(int videoMovieId) {
        List<VideoDownloadInfo> downloadInfoList = LitePal.findAll(VideoDownloadInfo.class);
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return null;
        } else {
            for (VideoDownloadInfo videoDownloadInfo : downloadInfoList) {
                if (videoDownloadInfo.video_id == videoMovieId) {
                    // A first match that is not in state 4, or whose file is null or missing,
                    // makes the method return null without checking later records.
                    if (videoDownloadInfo.state == 4) {
                        if (videoDownloadInfo.saveFile != null && videoDownloadInfo.saveFile.exists()) {
                            return videoDownloadInfo;
                        }
                    }
                    // only the first matching record is checked
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Looks for a finished, present-on-disk download of one episode, matching on both season id
     * and episode id.
     */
    public static VideoDownloadInfo isCacheTelePlay(int seasonId, int telePlayId) {
        List<VideoDownloadInfo> downloadInfoList = LitePal.findAll(VideoDownloadInfo.class);
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return null;
        } else {
            for (VideoDownloadInfo videoDownloadInfo : downloadInfoList) {
                if (videoDownloadInfo.season_id == seasonId && videoDownloadInfo.teleplay_episode_id == telePlayId) {
                    // In state 4 with a missing file the loop goes on to later records, so a
                    // duplicate entry for the same episode can still be returned.
                    if (videoDownloadInfo.state == 4) {
                        if (videoDownloadInfo.saveFile != null && videoDownloadInfo.saveFile.exists()) {
                            return videoDownloadInfo;
                        }
                    } else {
                        // A matching record in any state other than 4 ends the search with null.
                        return null;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Parses a projection message into a request with a nested device entity; a missing key or
     * malformed JSON is caught, and the request is returned with the fields set before the
     * failure.
     */
    public static ProjectionScreenRequest getProjectionScreenRequest(String result) {
        ProjectionScreenRequest request = new ProjectionScreenRequest();
        try {
            // If "content" is absent, msg_type and device_id are already filled but
            // request.content stays unset, so callers must check it before use.
            JSONObject allObj = new JSONObject(result);
            PkLog.i(TAG, "jsonObj:" + allObj);
            request.msg_type = allObj.getString("msg_type");
            request.device_id = allObj.getString("device_id");

            // getJSONObject throws JSONException for a missing or non-object value instead of
            // returning null, so control reaches the catch rather than the lines below.
            JSONObject screenObj = allObj.getJSONObject("content");
            PkLog.i(TAG, "screenObj:" + (screenObj == null ? 0 : screenObj));
            request.content = new DeviceEntity();
            request.content.device_id = screenObj.getString("device_id");
            request.content.device_name = screenObj.getString("device_name");
            // user_id must be an int or a numeric string; anything else throws and leaves the
            // later phone_device_id unset.
            request.content.user_id = screenObj.getInt("user_id");
            request.content.phone_device_id = screenObj.getString("phone_device_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Reads only the top-level msg_type; because every Exception is caught, a null input,
     * malformed JSON or a missing key all return an empty string, which callers can use to
     * dispatch before a full parse.
     */
    public static String getMQTTMessageType(String result) {
        String msg_type = "";
        try {
            JSONObject allObj = new JSONObject(result);
            msg_type = allObj.getString("msg_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg_type;
    }

    /**
     * Same parse as the projection request but into a scan login entity without a device name; it
     * catches every Exception, so a null input also yields a request with unset fields.
     */
    public static ScanLoginRequest getScanLoginRequest(String result) {
        ScanLoginRequest request = new ScanLoginRequest();
        try {
            JSONObject allObj = new JSONObject(result);
            request.msg_type = allObj.getString("msg_type");
            request.device_id = allObj.getString("device_id");

            JSONObject screenObj = allObj.getJSONObject("content");
            request.content = new ScanLoginEntity();
            request.content.device_id = screenObj.getString("device_id");
            request.content.user_id = screenObj.getInt("user_id");
            request.content.phone_device_id = screenObj.getString("phone_device_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static final String KEY_URL = "URL";
    public static final String URL_H5LOCATION = "file:///android_asset/location.html";
    /**
     * 获取定位开始标志
     */
    public static final int MSG_LOCATION_START = 0;
    /**
     * 定位完成的标志
     */
    public static final int MSG_LOCATION_FINISH = 1;

    /**
     * 停定完成的标志
     */
    public static final int MSG_LOCATION_STOP = 2;

    /**
     * Opens a download log record only when isStartDownload is true, then clears the flag, so a
     * second start before the matching end is ignored and the running record is kept.
     */
    public static void getStartDownloadLogData(String movieId, int startFileSize, String downloadUrl, File file) {
        if (LoginUserManager.getInstance().isStartDownload) {
            LoginUserManager.getInstance().isStartDownload = false;
            PumpkinGlobal.getInstance().downloadLogCollect = new DownloadLogCollect();
            LoginUserManager.getInstance().downloadUrl = downloadUrl;
            // elapsedRealtime is monotonic, so the duration worked out at the end is not affected
            // by changes to the wall clock.
            LoginUserManager.getInstance().startDownloadTime = SystemClock.elapsedRealtime();
            LoginUserManager.getInstance().startDownloadSize = startFileSize;
            PkLog.d(TAG, "LoginUserManager.getInstance().startDownloadSize:" + LoginUserManager.getInstance().startDownloadSize);
            // ChannelCategoryID is consumed once: a value other than 100 is copied into
            // downloadCategoryID and reset to 100, so with 7 the record gets 7 and the next
            // download gets -4.
            if (LoginUserManager.getInstance().ChannelCategoryID != 100) {
                LoginUserManager.getInstance().downloadCategoryID = LoginUserManager.getInstance().ChannelCategoryID;
                LoginUserManager.getInstance().ChannelCategoryID = 100;
            } else {
                LoginUserManager.getInstance().downloadCategoryID = -4;
            }
            PkLog.d(TAG, "LoginUserManager.getInstance().startDownloadSize:" + LoginUserManager.getInstance().startDownloadSize);
            // CdnDownloadRunnable runs on a new thread, so this method returns without waiting for
            // it.
            new Thread(new CdnDownloadRunnable(downloadUrl)).start();
            // Setting the end size equal to the start size means any end calculation done before a
            // real size is read yields a delta of zero.
            LoginUserManager.getInstance().endDownloadSize = startFileSize;
            // Mobile-only is checked first, so a device with both mobile and Wi-Fi data reports
            // "1" only when mobile is the only network type; Wi-Fi gives "0" and anything else
            // "2".
            if (NetworkUtil.isOnlyMobileType(PumpkinGlobal.getInstance().mContext)) {
                PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "1";
            } else if (NetworkUtil.isWifiDataEnable(PumpkinGlobal.getInstance().mContext)) {
                PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "0";
            } else {
                PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "2";
            }
            PumpkinGlobal.getInstance().downloadLogCollect.movieId_a_7 = movieId;
            PumpkinGlobal.getInstance().downloadLogCollect.movieUrl_a_8 = downloadUrl;
            PumpkinGlobal.getInstance().downloadLogCollect.downloadStartTime_a_9 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
            PumpkinGlobal.getInstance().downloadLogCollect.storagaPath_a_14 = "" + LoginUserManager.getInstance().moviePathType;
            PumpkinGlobal.getInstance().downloadLogCollect.downloadSource_a_6 = "0";
        }
    }

    /**
     * Stores the resolved address of the download host in J2 for the log; a null URL leaves J2
     * unchanged.
     */
    public static void setDownloadCDNJ2(String downloadUrl) {
        if (downloadUrl != null) {

            // Local files skip the lookup and record "localhost".
            if (downloadUrl.startsWith("file:")) {
                LoginUserManager.getInstance().J2 = "localhost";
            } else {
                try {
                    URL url = new URL(downloadUrl);
                    // InetAddress.getByName performs a blocking DNS lookup, so this must run off
                    // the main thread; on the main thread Android throws
                    // NetworkOnMainThreadException under its default strict mode.
                    InetAddress address = InetAddress.getByName(url.getHost());
                    PkLog.d(TAG, "address is " + address.toString());
                    LoginUserManager.getInstance().J2 = address.getHostAddress();

                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                    LoginUserManager.getInstance().J2 = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginUserManager.getInstance().J2 = "";
                    PkLog.d(TAG, "exception is happened");
                }
            }
            PkLog.d(TAG, "downloadUrl is " + downloadUrl + " cdn ip  is " + LoginUserManager.getInstance().J2);
        }

    }

    /**
     * Closes the record opened by getStartDownloadLogData: it runs only while isStartDownload is
     * false, sets it back to true, computes amount and speed, saves the record and deletes the
     * snapshot that getIsKillEndDownloadLogData may have stored.
     */
    public static void getEndDownloadLogData(File file, String endDownloadUrl) {
        if (!LoginUserManager.getInstance().isStartDownload) {
            LoginUserManager.getInstance().isStartDownload = true;
            LoginUserManager.getInstance().endDownloadTime = SystemClock.elapsedRealtime();
            PkLog.d(TAG, "LoginUserManager.getInstance().endDownloadSize:" + LoginUserManager.getInstance().endDownloadSize);
            // The end size used below is read back from the download operator for the URL stored
            // at start, and it replaces the value set there.
            LoginUserManager.getInstance().endDownloadSize = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfo(LoginUserManager.getInstance().downloadUrl);
            PkLog.d(TAG, "LoginUserManager.getInstance().endDownloadSize1:" + LoginUserManager.getInstance().endDownloadSize);
            // Both differences go through Math.abs, so a smaller end size still yields a positive
            // amount.
            long allDownloadSize = Math.abs(LoginUserManager.getInstance().endDownloadSize - LoginUserManager.getInstance().startDownloadSize);
            int allDownloadTime = (int) Math.abs(LoginUserManager.getInstance().endDownloadTime - LoginUserManager.getInstance().startDownloadTime);
            // Durations below one second are raised to 1000 ms, which caps speed for very short
            // downloads; 2,097,152 bytes over 500 ms is treated as 1000 ms and gives 2048 KB/s.
            if (allDownloadTime < 1000) {
                allDownloadTime = 1000;
            }
            // Speed is KB per second, bytes times 1000 divided by milliseconds divided by 1024;
            // 2,097,152 bytes over 4000 ms gives 512, and the amount field below becomes 2048.
            int averageSpeed = (int) Math.abs((double) allDownloadSize * 1000 / (double) allDownloadTime / 1024);
            if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
                if (LoginUserManager.getInstance().J2 == null) {
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "";
                } else {
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = LoginUserManager.getInstance().J2;
                }
                PumpkinGlobal.getInstance().downloadLogCollect.downloadEndTime_a_10 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
                // The status is "1" only when some bytes were transferred; a zero delta records
                // "0".
                if (allDownloadSize > 0) {
                    PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "1";
                } else {
                    PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "0";
                }
                PumpkinGlobal.getInstance().downloadLogCollect.downloadAverageSpeed_a_13 = String.valueOf(averageSpeed);
                PumpkinGlobal.getInstance().downloadLogCollect.downloadDataAmount_a_12 = String.valueOf(allDownloadSize / 1024);
                // When both a file and a URL are given, the storage field becomes the absolute
                // path and the URL joined by "|", replacing the location type stored at start.
                if (file != null && !TextUtils.isEmpty(endDownloadUrl)) {
                    PumpkinGlobal.getInstance().downloadLogCollect.storagaPath_a_14 = file.getAbsolutePath() + "|" + endDownloadUrl;
                }
                // The record is saved before the snapshot key is deleted, so a process that stops
                // between the two calls leaves both behind.
                PumpkinGlobal.getInstance().downloadLogCollect.save();
                SPUtils.getInstance().deleteData("DOWNLOAD_LOG_DATA");
            }
        }
    }

    /**
     * Writes an interim copy of the running record without ending it: isStartDownload stays false,
     * so a later getEndDownloadLogData still runs and finishes the same record.
     */
    public static void getIsKillEndDownloadLogData(int endFileSize) {
        if (!LoginUserManager.getInstance().isStartDownload) {
            LoginUserManager.getInstance().endDownloadTime = SystemClock.elapsedRealtime();
            // endFileSize is logged, then replaced by the size read back from the download
            // operator, which is the value the arithmetic uses.
            LoginUserManager.getInstance().endDownloadSize = endFileSize;
            PkLog.d(TAG, "LoginUserManager.getInstance().endDownloadSize2:" + LoginUserManager.getInstance().endDownloadSize);
            LoginUserManager.getInstance().endDownloadSize = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfo(LoginUserManager.getInstance().downloadUrl);
            PkLog.d(TAG, "LoginUserManager.getInstance().endDownloadSize:" + LoginUserManager.getInstance().endDownloadSize);
            // These differences are not passed through Math.abs, so a smaller end size gives
            // status "0" and a negative amount such as -2 for -2048 bytes, while speed stays
            // positive through the outer abs.
            long allDownloadSize = LoginUserManager.getInstance().endDownloadSize - LoginUserManager.getInstance().startDownloadSize;
            int allDownloadTime = (int) (LoginUserManager.getInstance().endDownloadTime - LoginUserManager.getInstance().startDownloadTime);
            if (allDownloadTime < 1000) {
                allDownloadTime = 1000;
            }
            int averageSpeed = (int) Math.abs((double) allDownloadSize * 1000 / (double) allDownloadTime / 1024);
            PkLog.i(TAG, "averageSpeed is " + averageSpeed + "LoginUserManager.getInstance().startDownloadSize:" + LoginUserManager.getInstance().startDownloadSize);
            PkLog.i(TAG, "LoginUserManager.getInstance().startDownloadTime:" + LoginUserManager.getInstance().startDownloadTime);
            PkLog.i(TAG, "allDownloadTime is " + allDownloadTime + "LoginUserManager.getInstance().endDownloadTime:" + LoginUserManager.getInstance().endDownloadTime);
            PkLog.i(TAG, "LoginUserManager.getInstance().downloadCategoryID is " + LoginUserManager.getInstance().downloadCategoryID);
            if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
                if (LoginUserManager.getInstance().J2 == null) {
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "";
                } else {
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = LoginUserManager.getInstance().J2;
                }
                PumpkinGlobal.getInstance().downloadLogCollect.downloadEndTime_a_10 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
                if (allDownloadSize > 0) {
                    PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "1";
                } else {
                    PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "0";
                }
                PumpkinGlobal.getInstance().downloadLogCollect.downloadAverageSpeed_a_13 = String.valueOf(averageSpeed);
                PumpkinGlobal.getInstance().downloadLogCollect.downloadDataAmount_a_12 = String.valueOf(allDownloadSize / 1024);
                // The record is stored in shared preferences under "DOWNLOAD_LOG_DATA" instead of
                // being saved; getEndDownloadLogData deletes that key after its own save.
                SPUtils.getInstance().saveObject("DOWNLOAD_LOG_DATA", PumpkinGlobal.getInstance().downloadLogCollect);
            }
        }
    }

    /**
     * Converts a splendid or normal detail comment into the API comment entity, with the movie and
     * author as new nested objects built through their setters.
     */
    public static MovieCommentEntity mapToNewMovieCommentBean(DetailCommentSplendidAndNormalEntity commentSplendidAndNormalEntity) {
        MovieCommentEntity object = new MovieCommentEntity();
        object.is_praise = commentSplendidAndNormalEntity.praise;
        object.share_count = commentSplendidAndNormalEntity.shareCount;
        object.images_url = commentSplendidAndNormalEntity.imagesUrl;
        object.response_count = commentSplendidAndNormalEntity.responseCount;
        object.comment_content = commentSplendidAndNormalEntity.commentContent;
        object.comment_color_privilege = commentSplendidAndNormalEntity.commentColorPrivilege;
        object.share_count = commentSplendidAndNormalEntity.shareCount;
        object.created_at = commentSplendidAndNormalEntity.createDateStr;
        object.comment_id = commentSplendidAndNormalEntity._id;
        NewCommentDetailBean.CommentMovie commentMovie = new NewCommentDetailBean.CommentMovie();
        commentMovie.setMovie_id(commentSplendidAndNormalEntity.movieId);
        commentMovie.setMovie_name(commentSplendidAndNormalEntity.movieName);
        commentMovie.setMovie_poster(commentSplendidAndNormalEntity.moviePosterUrl);

        NewCommentDetailBean.CommentUser commentUser = new NewCommentDetailBean.CommentUser();
        commentUser.setUser_id(commentSplendidAndNormalEntity.userId);
        commentUser.setUser_gender(commentSplendidAndNormalEntity.userGender);
        commentUser.setUser_level(commentSplendidAndNormalEntity.user_level_str);
        commentUser.setWidget_url(commentSplendidAndNormalEntity.widgetUrl);
        commentUser.setWidget_id(commentSplendidAndNormalEntity.widgetId);
        // The numeric status is turned into a string for user_status, so 1 becomes "1".
        commentUser.setUser_status(commentSplendidAndNormalEntity.status + "");
        commentUser.setUser_name(commentSplendidAndNormalEntity.userNameStr);
        object.user = commentUser;
        object.movie = commentMovie;
        return object;
    }

    /**
     * Replaces the shared record with a new one for a download that failed before starting: start
     * and end times are read one after the other, amounts and speed are "0", and the status is
     * "0".
     */
    public static void getErrorDownloadLogData(int movieId, String movieUrl) {
        PumpkinGlobal.getInstance().downloadLogCollect = new DownloadLogCollect();
        if (NetworkUtil.isOnlyMobileType(PumpkinGlobal.getInstance().mContext)) {
            PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "1";
        } else if (NetworkUtil.isWifiDataEnable(PumpkinGlobal.getInstance().mContext)) {
            PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "0";
        } else {
            PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "2";
        }
        PumpkinGlobal.getInstance().downloadLogCollect.downloadSource_a_6 = "0";
        PumpkinGlobal.getInstance().downloadLogCollect.movieId_a_7 = "" + movieId;
        PumpkinGlobal.getInstance().downloadLogCollect.movieUrl_a_8 = movieUrl;
        PumpkinGlobal.getInstance().downloadLogCollect.downloadStartTime_a_9 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        // Neither this method nor the lines below save the record or change isStartDownload; it
        // stays in the global field for later code to persist.
        PumpkinGlobal.getInstance().downloadLogCollect.downloadEndTime_a_10 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "0";
        PumpkinGlobal.getInstance().downloadLogCollect.downloadDataAmount_a_12 = String.valueOf(0);
        PumpkinGlobal.getInstance().downloadLogCollect.downloadAverageSpeed_a_13 = String.valueOf(0);
        PumpkinGlobal.getInstance().downloadLogCollect.storagaPath_a_14 = "";
        // The CDN address is resolved on a separate thread only when a URL is present.
        if (movieUrl != null) {
            new Thread(new CdnIpResolveRunnable(movieUrl)).start();
        }
    }

    /**
     * Daily recommendation entries give the same three-field favorite as the other minimal
     * builders: id, image and type.
     */
    public static Favorite getHomeDailyRecommendFavorite(HomeDailyRecommendEntity entity) {
        Favorite favorite = new Favorite();
        favorite.movie_id = entity.movie_id;
        favorite.movie_image_url = entity.movie_image_url;
        favorite.movie_type = entity.movie_type;
        return favorite;
    }
}
