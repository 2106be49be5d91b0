/*
 * Resolves what the player should play and reports it to an AbstractGetPlaySourceCallback. The
 * source is a complete local download when one qualifies, and otherwise detail, DRM or plain URL,
 * shake or trailer data. asyncInit stores initParams, activity and listener. checkIsCacheFilm then
 * scans downloads on a worker thread and posts a code to the main-thread handler, which either
 * builds cache data or calls getMovieDetail; that picks a season and episode, calls
 * getMoviePlayUrl, and ends in handle. Results and the current season and episode live in
 * DataTransferStation, mirrored into ProjectScreenManager data for projection requests. All
 * requests share these instance fields, so asyncInit must run before calls that read initParams,
 * and each entry point replaces the listener that handle reports to.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welrafen.entity.BasePumpkinData;
import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.ChipRateManager;
import cn.welrafen.utils.PlayUrlEntityUtils;
import cn.welrafen.vd.PumpkinDataSource;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.PlayTokenEntity;
import cn.belrafen.cinema.entity.ShakeMovieEntity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrl;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlBean;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrl;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlInfo;
import cn.belrafen.cinema.entity.user.UserSeedIntEntity;
import cn.belrafen.cinema.entity.videodetail.DemandMovieType;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.entity.videodetail.SubTitleResult;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.utils.TimerUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.utils.thumbnail.PreviewCallBack;
import cn.belrafen.cinema.utils.thumbnail.PreviewImageController;

import com.google.gson.Gson;
import com.taobao.accs.utl.UtilityImpl;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PackageVerifier;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SDCardHelper;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 数据处理管理类
 */
@SuppressWarnings("unchecked")
public class DataManager {

	private static final String TAG = "PlayerActionLogger_tag";
	/**
	 * Error codes handed to fail() as errorFlag. In this class 0 comes from an empty detail
	 * response, 2 from a trailer request network error, 3 from a missing or unusable URL response,
	 * 4 from a failed preview or shake URL request, 6 from handle when no URL list is stored, and
	 * 7 from a title with no seasons or a failed trailer request.
	 */
	public static final int ERROR_GET_MOVIE_DETAIL_DATA_IS_NULL = 0;// 错误_获取详情数据为空
	public static final int ERROR_GET_MOVIE_DETAIL_DATA_IS_EXCEPTION = 1;// 错误_获取详情数据异常
	public static final int ERROR_NET_ERROR = 2;
	public static final int ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL = 3;// 错误_获取播放链接地址为空
	public static final int ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION = 4;// 错误_获取播放链接地址数据异常
	public static final int ERROR_HANDLE_SAFETY_CHAIN_URL = 5;
	public static final int ERROR_GET_MOVIE_PLAY_URL_DATA_ARRAY_IS_NULL = 6;// 错误_获取播放链接地址,数据数组为空
	public static final int ERROR_GET_MOVIE_PLAY_URL_VOD_IS_NULL = 7;// 错误_获取播放链接地址,VOD类型播放地址为空

	public static final int ERROR_GET_MOVIE_PLAY_URL_SEASON_DATA_ARRAY_IS_NULL = 7;//错误_获取播放链接地址,季数据数组为空


	/**
	 * DRM content id chosen by getMovieDrmPlayUrl: the entry whose media_name equals the saved
	 * default rate, else the first entry; reset to empty for each DRM response.
	 */
	private String content_id;
	/**
	 * Play token from get_play_token; cleared with content_id on each DRM response and set again
	 * only when the token request succeeds.
	 */
	private String token;
	/**
	 * Set by downLoadSubTitle from the rate entry with default_rate 1; left unchanged when no
	 * entry has it.
	 */
	private boolean showSubtitle = false;


	/**
	 * Reset to true at the start of each URL fetch, then overwritten with the flag the preview
	 * controller passes to processPreview once handle or a cache hit starts thumbnail loading.
	 */
	public boolean isProcessThumb = true;

	/**
	 * Held softly, so the collector may clear it when memory is short; getInstance then builds a
	 * fresh manager whose initParams, listener and callbacks are unset. release also drops it.
	 */
	private static SoftReference<DataManager> instance;
	/**
	 * Set only by asyncInit and read by most paths (shake check, movie type, season and series
	 * ids), so those paths need asyncInit to have run on this instance; several branches write
	 * chosen ids back into it.
	 */
	private InitParams initParams;
	/**
	 * Shared callback target: asyncInit and each URL, preview and trailer entry point overwrite
	 * it, and handle, the handler and getCacheMoviePlayUrl report through this field rather than a
	 * parameter, so the most recent caller receives those results.
	 */
	private AbstractGetPlaySourceCallback listener;
	/**
	 * Kept so the main-thread handler can pass it to getMovieDetail when no downloaded file is
	 * usable.
	 */
	private Activity activity;


	/**
	 * Receives the recommendation list once playback passes the end-credits dot; may be null,
	 * which publishRecommendData checks.
	 */
	private OnProgressServiceListener onProgressServiceListener;
	private PreviewImageController previewImageController;
	private boolean fromHistoryRecommendFlag = true;// 历史推荐标识
	/**
	 * Target of the -99 message posted by createPumpkinSeriesList; set by
	 * instancePumpkinSeriesList.
	 */
	private PumpkinSeriesCallback pumpkinSeriesCallback;
	/**
	 * Holds the saved default rate used to choose preview and trailer indexes, read with
	 * getDefaultChipRate and written with updateDefaultChipRate.
	 */
	private ChipRateManager chipRateManager;

	/**
	 * Synchronized so two threads cannot each build a manager while the soft reference is empty; a
	 * null reference and a cleared one are treated the same way.
	 */
	public static synchronized DataManager getInstance() {
		DataManager manager = instance == null ? null : instance.get();
		if (manager == null) {
			manager = new DataManager();
			instance = new SoftReference<>(manager);
		}
		return manager;
	}

	/**
	 * Takes the shared preview controller and a new ChipRateManager; no request state exists until
	 * asyncInit or an entry point runs.
	 */
	private DataManager() {
		previewImageController = PreviewImageController.getInstance();
		chipRateManager = new ChipRateManager();
	}

	/**
	 * Static helpers over the list of paid types attached to a title; none of them touch manager
	 * state.
	 */
	public static class Util {

		/**
		 * 是否支持付费标准 【 计时 】
		 */
		public static boolean support(List<DemandMovieType> demandMovieTypes) {
			// Example: types "r", null, "S" give true, since the comparison upper-cases and null
			// entries are skipped; "R" then "X" gives false at the second entry; a null or empty
			// list gives false.
			if (hasTypeData(demandMovieTypes)) {
				for (int i = 0; i < demandMovieTypes.size(); i++) {
					String goods_paid_type = demandMovieTypes.get(i).getGoods_paid_type();
					if (goods_paid_type != null && !goods_paid_type.toUpperCase().equals("R") && !goods_paid_type.toUpperCase().equals("S")) {
						return false;
					}
				}
			} else {
				return false;
			}
			return true;
		}

		/**
		 * 获取指定付费类型的类型类
		 */
		public static DemandMovieType getType(List<DemandMovieType> demandMovieTypes, String goods_paid_type) {
			// Matches exactly and case-sensitively, unlike support, and returns the first match.
			// targetType is only returned when hasThis is set, because after a full loop with no
			// match it still holds the last entry.
			DemandMovieType targetType = null;
			boolean hasThis = false;
			for (int i = 0; i < demandMovieTypes.size(); i++) {
				targetType = demandMovieTypes.get(i);
				String goods_paid_type2 = targetType.getGoods_paid_type();
				if (goods_paid_type2 != null && goods_paid_type2.equals(goods_paid_type)) {
					hasThis = true;
					break;
				}
			}
			if (hasThis) {
				return targetType;
			}
			return null;
		}

		/**
		 * 判断影片是否是只支持包月观看，包年等 【 非计时 】
		 */
		public static boolean isOnlySupportPayVod(List<DemandMovieType> demandMovieTypes) {
			// One entry: true only when it is exactly "R". Several entries: true when none is "S",
			// so "R" plus "X" gives true. An empty list takes the several-entries branch and
			// returns true; null gives false.
			if (demandMovieTypes != null) {
				if (demandMovieTypes.size() == 1) {
					String goods_paid_type = demandMovieTypes.get(0).getGoods_paid_type();
					return goods_paid_type != null && demandMovieTypes.get(0).getGoods_paid_type().equals("R");
				} else {
					boolean hase_S_P_type = false;// 是否存在计时类型
					for (int i = 0; i < demandMovieTypes.size(); i++) {
						String goods_paid_type2 = demandMovieTypes.get(i).getGoods_paid_type();
						if (goods_paid_type2.equals("S")) {
							hase_S_P_type = true;
							break;
						}
					}
					return !hase_S_P_type;
				}
			} else {
				return false;
			}
		}

		/**
		 * 判断视频是否存在，付费类型数据
		 */
		public static boolean hasTypeData(List<DemandMovieType> demandMovieTypes) {
			return demandMovieTypes != null && demandMovieTypes.size() != 0;
		}
	}

	/**
	 * 播放详情页面_初始化数据打包
	 */
	public static class VideoDataContent {
		/**
		 * Compared by identity with class literals in getPreviewPlayUrl and getTrailerPlayUrl to
		 * decide how obj is cast; a class not listed there produces no callback.
		 */
		private Class cla;
		/**
		 * Entity the trailer source is attached to. getMovieDetail leaves it null with cla
		 * MovieDetailEntity, and that path takes the detail from DataTransferStation instead.
		 */
		private Object obj;

		public Class getCla() {
			return cla;
		}

		public Object getObj() {
			return obj;
		}

		public void setCla(Class cla) {
			this.cla = cla;
		}

		public void setObj(Object obj) {
			this.obj = obj;
		}
	}

	/**
	 * 异步初始化需要播放的源数据
	 */
	public void asyncInit(final InitParams initParams, Activity activity, final AbstractGetPlaySourceCallback listener) {
		// A null listener throws at once, but a null initParams or movie id 0 only logs and
		// returns, so the caller hears nothing in those cases.
		if (listener == null) throw new NullPointerException();
		if (initParams == null) {
			PkLog.d(TAG, "asyncInit方法 不能接受一个空的 initParams");
			return;
		} else {
			if (initParams.getMovieId() == 0) {
				PkLog.d(TAG, "asyncInit方法 不能接受一个空的 movieId");
				return;
			}
		}
		PkLog.d(TAG, "初始化数据 参数 %%% " + initParams.toString());
		// 投屏的影片跟正在播放的影片是同一部影片，直接加载就可以了
		if (ProjectScreenManager.getInstance().isProjectScreenDoing() && ProjectScreenManager.getInstance().isSameMovie(initParams)) {
			// Projection of this same title is already running, so only projectScreening is
			// called; the fields below keep their earlier values and no lookup starts.
			listener.projectScreening();
			return;
		}

		// Stored before checkIsCacheFilm because its worker thread and the handler read
		// initParams, activity and listener from these fields.
		this.activity = activity;
		this.listener = listener;
		this.initParams = initParams;
		this.checkIsCacheFilm(initParams, false);
	}

	/**
	 * 获取影片的播放链接地址
	 */
	public void getMoviePlayUrl(int movieId, final Activity activity, final AbstractGetPlaySourceCallback listener, boolean actionFromProjectScreen) {

		// drm_status comes from the last detail response via getMovieDetail and is cleared by the
		// plain path and by shake, so after a DRM fallback later calls take the plain route until
		// a new detail sets it again.
		if (isDrm_status()) {
			getMovieDrmPlayUrl(movieId, activity, listener, actionFromProjectScreen, false);
		} else {

			getMoviePlayUrl(movieId, activity, listener, actionFromProjectScreen, false);
		}
	}

	/**
	 * 获取影片的播放链接地址
	 */
	public void getMoviePlayUrl(int movieId, final Activity activity, final AbstractGetPlaySourceCallback listener, boolean actionFromProjectScreen, boolean onlyGetOnlineUrl) {

		// Each plain fetch resets the thumbnail flag and clears the DRM flag before requesting, so
		// a fallback from getMovieDrmPlayUrl leaves DRM off.
		isProcessThumb = true;
		setDrm_status(false, "getMoviePlayUrl");

		// Overwrites the shared activity and listener; handle later reports to this listener.
		this.activity = activity;
		this.listener = listener;

		//恢复用户的非缓存视频播放时的状态
		HorizontalActivityNewPlayer.isFromCache = false;
		//网络获取数据源
		String chipRate = SPUtils.getInstance().getString("default_chip_rate");

		PkLog.d("zmq_debug_rate", "本地默认清晰度  :" + chipRate);
		// The saved rate name from SPUtils is mapped to a resolution by
		// DataTransferStation.getResolutionByName and sent with the request.
		RequestManager.get_movie_url(DataTransferStation.getInstance().getResolutionByName(chipRate), movieId, new ObserverCallback<MovieUrlResult>(activity) {

			@Override
			public void onSuccess(MovieUrlResult movieUrlResult) {

				// A null response or content fails with ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL and
				// stores nothing, so DataTransferStation keeps any earlier URL result.
				if (movieUrlResult == null || movieUrlResult.content == null) {
					PkLog.d(TAG, "播放地址为 null ");
					listener.fail(movieId, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL);
					return;
				} else {
					// Order: speed status goes out on EventBus, subtitle downloads start, server
					// capability flags go to SPUtils and globals, and the result is stored in
					// DataTransferStation before any branch calls handle.
					EventBus.getDefault().post(new MessageEvent("GET_PLAY_SPEED_RESULT", movieUrlResult.content.playback_speed_status));

					//下载字幕
					downLoadSubTitle(movieUrlResult);

					//保存HDR是否支持的能力
					SPUtils.getInstance().saveBoolean("IS_SUPPORT_HDR_FROM_SERVER", movieUrlResult.content.supported_device);

					//是否支持免费观影
					SPUtils.getInstance().saveBoolean("IS_LIMIT_FREE", movieUrlResult.content.deluxe_free_state);

					//保存支持4k、hdr清晰度的能力 和HDR是否准备好了
					SPUtils.getInstance().saveBoolean("SUPPORT_4K_RESULT_FROM_SERVER", movieUrlResult.content.support_4K);
					SPUtils.getInstance().saveBoolean("SUPPORT_HDR_RESULT_FROM_SERVER", movieUrlResult.content.support_HDR);
					PumpkinAppGlobal.getInstance().isHaveHdr = movieUrlResult.content.deluxe_ready;
					//设置支持HDR的图标的开启状态
					PumpkinAppGlobal.getInstance().support_HDR_icon = movieUrlResult.content.support_HDR_icon;
					// handle reads the URL list back from DataTransferStation rather than from
					// this response, so this store must come before every handle call below.
					DataTransferStation.getInstance().setMovieUrlResult(movieUrlResult);
					PumpkinGlobal.getInstance().clientIp = movieUrlResult.content.p_client_ip;
					DateTools.verifyServerTime(String.valueOf(movieUrlResult.timestamp));
					// Projection branch: the result is also copied to projection data, and detail
					// and current episode fall back to the projection copies only while projection
					// runs and the local copy is null.
					if (actionFromProjectScreen) {

						ProjectScreenManager.getInstance().getProjectScreenData().setMovieUrlResult(movieUrlResult);
						InitParams projectScreenInitParam = ProjectScreenManager.getInstance().getProjectScreenParams().getInitParams();

						// onlyGetOnlineUrl skips detail and episode matching and goes straight to
						// handle.
						if (onlyGetOnlineUrl) {
							handle(movieId, true);
						} else {

							// 投屏中且本地数据为空时使用投屏数据
							MovieDetailEntity movieDetail = ProjectScreenManager.getInstance().isProjectScreenDoing() && DataTransferStation.getInstance().getMovieDetail() == null ?
									ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() : DataTransferStation.getInstance().getMovieDetail();

							PumpkinSeries nowPlaySeries =
									ProjectScreenManager.getInstance().isProjectScreenDoing() && DataTransferStation.getInstance().getNowPlaySeries() == null ?
											ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries() : DataTransferStation.getInstance().getNowPlaySeries();

							// All three branches end in handle(movieId, true) and differ only in
							// which projection init param receives the id; movieDetail and
							// nowPlaySeries are dereferenced directly, so both must be available
							// here.
							if (movieId == movieDetail.movie_id) {
								ProjectScreenManager.getInstance().getProjectScreenParams().getInitParams().setMovieId(movieDetail.movie_id);
								handle(movieId, true);
							} else if (movieId == nowPlaySeries.getsId()) {
								projectScreenInitParam.setMovieSeriesId(nowPlaySeries.getsId());
								handle(movieId, true);
							} else {
								handle(movieId, true);
							}
						}

					} else {
						if (onlyGetOnlineUrl) {
							handle(movieId, false);
						} else {
							// No detail is stored, so the error is recorded and
							// getMovieDetail(movieId, 0, 0) fetches one, which leads to a fresh
							// URL request for the title or episode it picks.
							if (DataTransferStation.getInstance().getMovieDetail() == null) {
								ExceptionErrorCollectManager.getInstance().collectError(new Exception("DataTransferStation.getInstance().getMovieDetail() == null, recall methord getMovieDetail "));
								getMovieDetail(movieId, 0, 0, activity, listener);
							} else {
								// A match on the detail's movie id records it as the movie id, a
								// match on the current episode records it as the series id, and
								// any other id is played as given; each case calls handle(movieId,
								// false).
								if (movieId == DataTransferStation.getInstance().getMovieDetail().movie_id) {
									initParams.setMovieId(DataTransferStation.getInstance().getMovieDetail().movie_id);
									handle(movieId, false);
								} else if (movieId == DataTransferStation.getInstance().getNowPlaySeries().getsId()) {
									initParams.setMovieSeriesId(DataTransferStation.getInstance().getNowPlaySeries().getsId());
									handle(movieId, false);
								} else {
									handle(movieId, false);
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailed(String errorMsg) {
				// Both failure kinds go through handleGetMoviePlayUrlError, which may still play
				// from a previously stored URL result.
				handleGetMoviePlayUrlError(movieId, actionFromProjectScreen, ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION);
			}

			@Override
			public void onNetError(String errorMsg) {
				super.onNetError(errorMsg);
				handleGetMoviePlayUrlError(movieId, actionFromProjectScreen, ERROR_NET_ERROR);
			}
		});
	}

	//下载字幕
	private void downLoadSubTitle(MovieUrlResult movieUrlResult) {


		//设置当前清晰度是否带字幕
		for(int i =0 ;i<movieUrlResult.content.movie_url_list.size();i++){

			// Only entries with default_rate 1 set showSubtitle: subtitle_status 0 turns it off,
			// any other value on. With several such entries the last decides; with none the flag
			// stays as it was.
			if(movieUrlResult.content.movie_url_list.get(i).default_rate!=1){
				continue;
			}
			if(movieUrlResult.content.movie_url_list.get(i).subtitle_status==0){
				setShowSubtitle(false);
			}else{
				setShowSubtitle(true);
			}
		}


		// Subtitle files sit directly under the app's external files directory, named by the last
		// URL path segment without its query; "a/b/zh.srt?k=1" gives "zh.srt", so two URLs ending
		// in the same name share one file.
		String path = UtilityImpl.getExternalFilesDir(BaseApplication.getContext()) +
				//SD卡路径
				File.separator;

		List<MovieUrlResult.SubtitleUrlListDTO> list = movieUrlResult.content.subtitleUrlList;
		if(list!=null&&!list.isEmpty()){
			List<MovieUrlResult.SubtitleUrlListDTO> subtitleUrlList = movieUrlResult.content.subtitleUrlList;
			for(int j =0;j<subtitleUrlList.size();j++){
				String url = subtitleUrlList.get(j).getSubtitleUrl();
				//文件地址有可能为空
				if(url.isEmpty()){
					continue;
				}
				String[] urlList = url.split("/");
				String originalFilePath = path + urlList[urlList.length - 1].split("\\?")[0];

				//下载文件
				int finalJ = j;
				// A file already on disk is not fetched again; finalJ captures the index for the
				// asynchronous download callback.
				if (!SDCardHelper.isFileExist(originalFilePath)) {

					// After a download, the default-subtitle callback fires only when that entry's
					// default status is 1, passing switch_subtitle and the whole list; failures
					// are only logged.
					PumpkinGlobal.getInstance().downloadFile(url, originalFilePath, new PumpkinGlobal.DownLoadCallBack() {
						@Override
						public void downloadSuccess(String path_str) {
							//默认字幕执行回调
							if (subtitleUrlList.get(finalJ).getDefaultStatus() == 1) {
								subTitleCallBack.onDefaultSubTitleLoadSuccess(movieUrlResult.content.switch_subtitle, subtitleUrlList);
							}
							Log.d("sssaa", "下载成功：" + path_str + urlList[urlList.length - 1].split("\\?")[0]);

						}

						@Override
						public void downloadFailed() {
							Log.d("sssaa", "下载失败：");

						}
					});
				} else {
					// An existing file triggers onDefaultSubTitleLoadSuccess for every such entry,
					// default or not, so the callback can run once per file on disk.
					// subTitleCallBack must be set before a response with subtitles arrives, since
					// it is called without a null check.
					subTitleCallBack.onDefaultSubTitleLoadSuccess(movieUrlResult.content.switch_subtitle, subtitleUrlList);
					File file1 = new File(originalFilePath);
					Log.d("sssaa", "已经存在的文件: " + file1.getName() + "：");
				}
			}
		}

	}


	/**
	 * 当获取播放链接地址发生错误
	 */
	private void handleGetMoviePlayUrlError(int movieId, boolean actionFromProjectScreen, int error_flag) {

		// Compares movieId with the stored detail's movie id and the current episode id, using
		// projection copies when actionFromProjectScreen is set.
		PkLog.d(TAG, "handleGetMoviePlayUrlError ### ");
		int movie_details_id = 0;
		int series_id = 0;

		// Each id stays 0 when its source is missing; in the projection case the detail id is also
		// 0 when the projection detail is null.
		if (DataTransferStation.getInstance().getMovieDetail() != null) {
			movie_details_id = !actionFromProjectScreen ? DataTransferStation.getInstance().getMovieDetail().movie_id : ProjectScreenManager.getInstance().getProjectScreenData()
					.getMovieDetail() == null ? 0 : ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_id;
		}

		if (DataTransferStation.getInstance().getNowPlaySeries() != null) {

			series_id = !actionFromProjectScreen ? DataTransferStation.getInstance().getNowPlaySeries().getsId() : ProjectScreenManager.getInstance().getProjectScreenData()
					.getNowPlaySeries().getsId();
		}

		// When movieId matches either id, both ids go into initParams before handle; otherwise
		// initParams is untouched. handle then uses whatever URL result DataTransferStation
		// already holds: none gives ERROR_GET_MOVIE_PLAY_URL_DATA_ARRAY_IS_NULL, an earlier one is
		// rebuilt into a source.
		boolean is_movie_detail = movieId == movie_details_id || movieId == series_id;


		if (!is_movie_detail) {

			handle(movieId, actionFromProjectScreen);

		} else {
			initParams.setMovieId(movie_details_id);
			initParams.setMovieSeriesId(series_id);
			PkLog.d(TAG, "movieId == movie_id || movieId == series_id");
			handle(movieId, actionFromProjectScreen);
		}

	}


	//判断播放地址列表是否为空或含有无效地址
	private boolean isEmptyPlayUrl(MovieUrlResult.MovieUrlEntity movieUrlEntity) {

		// True when the entity or its list is null or empty, or when any entry is null, has an
		// empty media_url or the literal text "null"; one bad entry marks the whole list. Example:
		// a valid URL plus "null" gives true.
		if (movieUrlEntity != null && movieUrlEntity.movie_url_list != null
				&& movieUrlEntity.movie_url_list.size() != 0) {
			for (int i = 0; i < movieUrlEntity.movie_url_list.size(); i++) {
				MovieUrlResult.MovieChipRateEntity entity = movieUrlEntity.movie_url_list.get(i);
				if (entity == null || TextUtils.isEmpty(entity.media_url) || entity.media_url.equals("null")) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Chooses between DRM and plain fetching in the four-argument getMoviePlayUrl; written from
	 * the detail and cleared by plain and shake fetches.
	 */
	private boolean drm_status;

	public void setDrm_status(boolean drm_status, String t) {
		this.drm_status = drm_status;
	}

	public boolean isDrm_status() {
		return drm_status;
	}

	/**
	 * Requests DRM URLs and then a play token, and passes the result to getUrlSuccess. A null
	 * response, an empty rate list, an error_code other than "0" or a failed token request each
	 * fall back to the plain getMoviePlayUrl with the same arguments. Request failures go to
	 * handleGetMoviePlayUrlError instead.
	 */
	public void getMovieDrmPlayUrl(final int movieId, final Activity activity, final AbstractGetPlaySourceCallback listener, final boolean actionFromProjectScreen, final boolean onlyGetOnlineUrl) {

		isProcessThumb = true;
		this.activity = activity;
		this.listener = listener;

		HorizontalActivityNewPlayer.isFromCache = false;

		RequestManager.get_movie_drm_url(movieId, 1, 1, 0, 1, new ObserverCallback<MovieUrlResult>(activity) {

			@Override
			public void onSuccess(MovieUrlResult movieUrlResult) {
				if (movieUrlResult == null || movieUrlResult.content == null) {
					getMoviePlayUrl(movieId, activity, listener, actionFromProjectScreen, onlyGetOnlineUrl);// 走普通播放
					return;
				}
				new Gson().toJson(movieUrlResult).toString();
				EventBus.getDefault().post(new MessageEvent("GET_PLAY_SPEED_RESULT", movieUrlResult.content.playback_speed_status));
				// Cleared for each response so a fallback or failure does not leave the previous
				// title's content id and token in place.
				setContent_id("");
				setToken("");


				String chipRate = SPUtils.getInstance().getString("default_chip_rate");


				List<MovieUrlResult.MovieChipRateEntity> movie_url_list = movieUrlResult.content.movie_url_list;
				if (movie_url_list != null && movie_url_list.size() > 0) {

					//下载字幕
					downLoadSubTitle(movieUrlResult);
					// content_id comes from the last entry whose media_name equals the saved rate;
					// when none matches, the first entry's id is used.
					for (int i = 0; i < movie_url_list.size(); i++) {

						if (TextUtils.equals(chipRate, movieUrlResult.content.movie_url_list.get(i).media_name)) {
							setContent_id(movieUrlResult.content.movie_url_list.get(i).content_id);

						}
					}
					if (getContent_id().equals("")) {
						setContent_id(movieUrlResult.content.movie_url_list.get(0).content_id);
					}

					if (movieUrlResult.error_code.equals("0")) {
						RequestManager.get_play_token(movieId, new ObserverCallback<PlayTokenEntity>() {

							@Override
							public void onSuccess(PlayTokenEntity playTokenEntity) {
								// Stored before getUrlSuccess runs, so the token is in place when
								// success is called from handle.
								setToken(playTokenEntity.getContent()
										.getToken());
								getUrlSuccess(movieId, movieUrlResult, actionFromProjectScreen, onlyGetOnlineUrl);
							}

							@Override
							public void onFailed(String errorMsg) {
								getMoviePlayUrl(movieId, activity, listener, actionFromProjectScreen, onlyGetOnlineUrl);
							}

						});
					} else {
						getMoviePlayUrl(movieId, activity, listener, actionFromProjectScreen, onlyGetOnlineUrl);// 走普通播放
					}

				} else {
					getMoviePlayUrl(movieId, activity, listener, actionFromProjectScreen, onlyGetOnlineUrl);// 走普通播放
				}


			}

			@Override
			public void onFailed(String errorMsg) {
				handleGetMoviePlayUrlError(movieId, actionFromProjectScreen, ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION);
			}

			@Override
			public void onNetError(String errorMsg) {
				super.onNetError(errorMsg);
				handleGetMoviePlayUrlError(movieId, actionFromProjectScreen, ERROR_NET_ERROR);
			}
		});
	}

	/**
	 * 处理获取到的播放地址
	 */
	private void getUrlSuccess(int movieId, MovieUrlResult movieUrlResult, boolean actionFromProjectScreen, boolean onlyGetOnlineUrl) {

		// Same handling as the plain success path with one extra check: isEmptyPlayUrl rejects a
		// list with any blank entry, failing with ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL.
		// Capability flags are not saved to SPUtils on this path.
		EventBus.getDefault().post(new MessageEvent("GET_PLAY_SPEED_RESULT", movieUrlResult.content.playback_speed_status));
		if (movieUrlResult == null || movieUrlResult.content == null || isEmptyPlayUrl(movieUrlResult.content)) {
			PkLog.d(TAG, "播放地址为 null ");
			listener.fail(movieId, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL);
		} else {
			// Stored before any handle call, which reads the list back from DataTransferStation.
			DataTransferStation.getInstance().setMovieUrlResult(movieUrlResult);
			PumpkinGlobal.getInstance().clientIp = movieUrlResult.content.p_client_ip;
			DateTools.verifyServerTime(String.valueOf(movieUrlResult.timestamp));
			if (actionFromProjectScreen) {
				ProjectScreenManager.getInstance().getProjectScreenData().setMovieUrlResult(movieUrlResult);

				InitParams projectScreenInitParam = ProjectScreenManager.getInstance().getProjectScreenParams()
						.getInitParams();

				if (onlyGetOnlineUrl) {
					handle(movieId, true);
				} else {

					// 投屏中且本地数据为空时使用投屏数据
					MovieDetailEntity movieDetail = ProjectScreenManager.getInstance().isProjectScreenDoing() && DataTransferStation.getInstance().getMovieDetail() == null ?
							ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() : DataTransferStation
							.getInstance().getMovieDetail();

					PumpkinSeries nowPlaySeries = ProjectScreenManager.getInstance().isProjectScreenDoing() && DataTransferStation.getInstance().getNowPlaySeries() == null ?
							ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries() : DataTransferStation
							.getInstance().getNowPlaySeries();

					// As in the plain path, every branch ends in handle(movieId, true) and only
					// the updated projection init param differs.
					if (movieId == movieDetail.movie_id) {
						ProjectScreenManager.getInstance().getProjectScreenParams()
								.getInitParams().setMovieId(movieDetail.movie_id);
						handle(movieId, true);
					} else if (movieId == nowPlaySeries.getsId()) {
						projectScreenInitParam.setMovieSeriesId(nowPlaySeries.getsId());
						handle(movieId, true);
					} else {
						// 既不是影片也不是集数,那么直接播放URL就行
						handle(movieId, true);
					}
				}
			} else {
				if (onlyGetOnlineUrl) {
					handle(movieId, false);
				} else {
					// A missing detail restarts through getMovieDetail(movieId, 0, 0), which
					// requests the detail and then a fresh URL.
					if (DataTransferStation.getInstance().getMovieDetail() == null) {
						ExceptionErrorCollectManager.getInstance().collectError(new Exception("DataTransferStation.getInstance().getMovieDetail() == null, recall methord getMovieDetail "));
						getMovieDetail(movieId, 0, 0, activity, listener);
					} else {
						if (movieId == DataTransferStation.getInstance().getMovieDetail().movie_id) {
							initParams.setMovieId(DataTransferStation.getInstance().getMovieDetail().movie_id);
							handle(movieId, false);
						} else if (movieId == DataTransferStation.getInstance().getNowPlaySeries().getsId()) {
							initParams.setMovieSeriesId(DataTransferStation.getInstance().getNowPlaySeries().getsId());
							handle(movieId, false);
						} else {
							handle(movieId, false);
						}
					}
				}
			}
		}
	}


	/**
	 * 获取预览播放链接地址
	 *
	 * @param trailerId            预览链接ID
	 * @param videoDataContent     预览视频所属的视频类型
	 */
	public void getPreviewPlayUrl(final String trailerId, final Activity activity, final VideoDataContent videoDataContent, final AbstractGetPlaySourceCallback AbstractGetPlaySourceCallbackCallback) {

		// Overwrites the shared activity and listener, though this result goes straight to the
		// parameter callback.
		this.activity = activity;
		this.listener = AbstractGetPlaySourceCallbackCallback;

		RequestManager.get_prevue_play_url(trailerId, "HORIZONTAL", new ObserverCallback<PrevuePlayUrlEntity>(activity) {

			@Override
			public void onSuccess(PrevuePlayUrlEntity prevuePlayUrlEntity) {
				// An empty response returns without success or fail, so the caller gets no answer.
				if (prevuePlayUrlEntity == null || prevuePlayUrlEntity.content == null || prevuePlayUrlEntity.content.size() == 0) {
					return;
				}
				DateTools.verifyServerTime(String.valueOf(prevuePlayUrlEntity.timestamp));
				List<PrevuePlayUrl> prevuePlayUrlList = prevuePlayUrlEntity.content;
				if (prevuePlayUrlList == null || prevuePlayUrlList.size() == 0) {
					return;
				}
				// Only the first trailer entry's rate list is used.
				List<PrevuePlayUrlBean> prevuePlayUrlBeanList = prevuePlayUrlList.get(0).prevue_play_url;

				String defaultChipRate = chipRateManager.getDefaultChipRate();//获取本地保存的默认清晰度
				PumpkinDataSource pumpkinDataSource = new PumpkinDataSource();
				LinkedHashMap stringObjectLinkedHashMap = new LinkedHashMap<>();

				// Index choice: with no saved rate, the last entry with default_rate 1 wins and
				// its name becomes the saved rate; with a saved rate, the last entry with that
				// name wins, and the final entry is chosen when none matches. Example: a saved
				// rate absent from three entries gives index 2.
				if (TextUtils.isEmpty(defaultChipRate)) {
					for (int i = 0; i < prevuePlayUrlBeanList.size(); i++) {
						if (prevuePlayUrlBeanList.get(i).default_rate == 1) {
							pumpkinDataSource.currentUrlIndex = i;
							chipRateManager.updateDefaultChipRate(prevuePlayUrlBeanList.get(i).media_name);
							PkLog.d(TAG, " 1 source.currentUrlIndex = " + pumpkinDataSource.currentUrlIndex);
						}
						// Keys are media_name + "_" + media_size in list order; LinkedHashMap
						// keeps that order, so currentUrlIndex matches the map position only while
						// keys are distinct, as a repeated key replaces an earlier value without
						// adding an entry.
						stringObjectLinkedHashMap.put(String.valueOf(prevuePlayUrlBeanList.get(i).media_name + "_" + prevuePlayUrlBeanList.get(i).media_size), prevuePlayUrlBeanList.get(i).media_url);
					}
				} else {
					boolean contains = false;
					for (int i = 0; i < prevuePlayUrlBeanList.size(); i++) {
						if (defaultChipRate.equals(prevuePlayUrlBeanList.get(i).media_name)) {
							pumpkinDataSource.currentUrlIndex = i;
							contains = true;
							PkLog.d(TAG, " 2 source.currentUrlIndex = " + pumpkinDataSource.currentUrlIndex);
						}
						stringObjectLinkedHashMap.put(String.valueOf(prevuePlayUrlBeanList.get(i).media_name + "_" + prevuePlayUrlBeanList.get(i).media_size), prevuePlayUrlBeanList.get(i).media_url);

					}
					//判断本地默认设置是否在返回数据中,如果不是增加默认选中标志
					if (!contains) {
						pumpkinDataSource.currentUrlIndex = prevuePlayUrlBeanList.size() - 1;
					}
				}


				pumpkinDataSource.setUrlMap(stringObjectLinkedHashMap);
				// Trailer sources carry idFlag -99 and the trailer id instead of a title id.
				pumpkinDataSource.idFlag = -99;
				pumpkinDataSource.trailerId = trailerId;
				// MovieDetailEntity uses the stored detail and BaseRenewVideoEntity the passed
				// object; a null target or any other class means no callback.
				if (videoDataContent.cla == MovieDetailEntity.class) {
					MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
					if (movieDetail != null) {
						pumpkinDataSource.title = movieDetail.movie_name;
						pumpkinDataSource.movieDuration = movieDetail.movie_duration;
						movieDetail.setPumpkinDataSource(pumpkinDataSource);
						AbstractGetPlaySourceCallbackCallback.success(movieDetail);
					}
				} else if (videoDataContent.cla == BaseRenewVideoEntity.class) {
					BaseRenewVideoEntity renewListResult = (BaseRenewVideoEntity) videoDataContent.obj;
					if (renewListResult != null) {
						pumpkinDataSource.title = renewListResult.getMovie_name();
						pumpkinDataSource.movieDuration = renewListResult.getMovieDuration();
						renewListResult.setPumpkinDataSource(pumpkinDataSource);
						AbstractGetPlaySourceCallbackCallback.success(renewListResult);
					}
				}
			}

			@Override
			public void onFailed(String errorMsg) {
				// Request failure reports ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION with movie id
				// 0.
				AbstractGetPlaySourceCallbackCallback.fail(0, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION);
			}
		});
	}


	/**
	 * 获取用户种子数后为影片详情配置播放源
	 */
	private void getUserSeedInt(PumpkinDataSource PumpkinDataSource, BaseRenewVideoEntity videoDataContent, Activity activity, AbstractGetPlaySourceCallback listener) {
		// Refreshes the user's seed count, then attaches the trailer source to the detail held in
		// DataTransferStation and reports it. A failed seed request does nothing, so the listener
		// is never called; a null seed response still proceeds.
		PkLog.d(TAG, "getUserSeedInt");
		RequestManager.get_user_seed(new ObserverCallback<UserSeedIntEntity>(activity) {
			@Override
			public void onSuccess(UserSeedIntEntity userSeedIntEntity) {
				if (userSeedIntEntity != null) {
					UserInfoGlobal.getInstance().setPumpkinSeedNum(userSeedIntEntity.getContent());
				}

				MovieDetailEntity movieDetail = DataTransferStation.getInstance().getMovieDetail();
				if (movieDetail != null) {
					if (listener != null) {
						PumpkinDataSource.title = movieDetail.movie_name;
						PumpkinDataSource.movieDuration = movieDetail.movie_duration;
						movieDetail.setPumpkinDataSource(PumpkinDataSource);
						listener.success(movieDetail);
					}
				}
			}

			@Override
			public void onFailed(String errorMsg) {

			}
		});

	}

	/**
	 * 获取预览页面数据
	 */
	public void getTrailerPlayUrl(final String previewMovieId, final Activity activity, final VideoDataContent videoDataContent, final AbstractGetPlaySourceCallback AbstractGetPlaySourceCallback) {

		// Overwrites the shared activity and listener like getPreviewPlayUrl; results go to the
		// parameter callback.
		this.activity = activity;
		this.listener = AbstractGetPlaySourceCallback;

		RequestManager.get_trailler_play_url(previewMovieId, "HORIZONTAL", new ObserverCallback<TraillerPlayUrlEntity>(previewMovieId) {
			@Override
			public void onSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity) {
				// An empty response returns without any callback.
				if (traillerPlayUrlEntity == null || traillerPlayUrlEntity.content == null || traillerPlayUrlEntity.content.size() == 0) {
					return;
				}
				DateTools.verifyServerTime(String.valueOf(traillerPlayUrlEntity.timestamp));
				List<TraillerPlayUrl> traillerPlayUrlList = traillerPlayUrlEntity.content;
				if (traillerPlayUrlList == null || traillerPlayUrlList.size() == 0) {
					ExceptionErrorCollectManager.getInstance().collectError(new Exception("traillerPlayUrlList == null || traillerPlayUrlList.size() == 0"));
					return;
				}
				List<TraillerPlayUrlInfo> traillerPlayUrls = traillerPlayUrlList.get(0).trailler_play_url;

				String defaultChipRate = chipRateManager.getDefaultChipRate();//获取本地保存的默认清晰度
				PumpkinDataSource pumpkinDataSource = new PumpkinDataSource();
				LinkedHashMap stringObjectLinkedHashMap = new LinkedHashMap<>();

				// Index selection follows getPreviewPlayUrl: the last default_rate 1 entry when no
				// rate is saved, otherwise the last name match, or the final entry.
				if (TextUtils.isEmpty(defaultChipRate)) {
					for (int i = 0; i < traillerPlayUrls.size(); i++) {
						if (traillerPlayUrls.get(i).default_rate == 1) {
							pumpkinDataSource.currentUrlIndex = i;

							chipRateManager.updateDefaultChipRate(traillerPlayUrls.get(i).media_name);
							PkLog.d(TAG, " 1 source.currentUrlIndex = " + pumpkinDataSource.currentUrlIndex);
						}
						stringObjectLinkedHashMap.put(String.valueOf(traillerPlayUrls.get(i).media_name + "_" + traillerPlayUrls.get(i).media_size), traillerPlayUrls.get(i).media_url);
					}
				} else {
					boolean contains = false;
					for (int i = 0; i < traillerPlayUrls.size(); i++) {
						if (defaultChipRate.equals(traillerPlayUrls.get(i).media_name)) {
							pumpkinDataSource.currentUrlIndex = i;
							PkLog.d(TAG, " 2 source.currentUrlIndex = " + pumpkinDataSource.currentUrlIndex);
							contains=true;
						}
						stringObjectLinkedHashMap.put(String.valueOf(traillerPlayUrls.get(i).media_name + "_" + traillerPlayUrls.get(i).media_size), traillerPlayUrls.get(i).media_url);

					}
					//判断本地默认设置是否在返回数据中,如果不是增加默认选中标志
					if (!contains) {

						pumpkinDataSource.currentUrlIndex = traillerPlayUrls.size() - 1;
					}
				}


				pumpkinDataSource.setUrlMap(stringObjectLinkedHashMap);
				pumpkinDataSource.idFlag = -99;
				pumpkinDataSource.trailerId = previewMovieId;
				// A MovieDetailEntity target, as sent by getMovieDetail's trailer branch,
				// refreshes the seed count through getUserSeedInt first; obj is null in that case,
				// which the cast allows.
				if (videoDataContent.cla == MovieDetailEntity.class) {
					getUserSeedInt(pumpkinDataSource, (BaseRenewVideoEntity) videoDataContent.obj, activity, AbstractGetPlaySourceCallback);
				} else if (videoDataContent.cla == BaseRenewVideoEntity.class) {
					BaseRenewVideoEntity videoTypeData = (BaseRenewVideoEntity) videoDataContent.obj;
					if (videoTypeData != null && AbstractGetPlaySourceCallback != null) {
						pumpkinDataSource.title = videoTypeData.getMovie_name();
						pumpkinDataSource.movieDuration = videoTypeData.getMovieDuration();
						videoTypeData.setPumpkinDataSource(pumpkinDataSource);
						AbstractGetPlaySourceCallback.success(videoTypeData);
					}
				} else if (videoDataContent.cla == RenewCategoryDetail.class) {

					RenewCategoryDetail renewCategoryDetail = (RenewCategoryDetail) videoDataContent.obj;
					if (renewCategoryDetail != null && AbstractGetPlaySourceCallback != null) {
						pumpkinDataSource.title = renewCategoryDetail.movie_name;
						pumpkinDataSource.movieDuration = renewCategoryDetail.movie_duration;
						renewCategoryDetail.setPumpkinDataSource(pumpkinDataSource);
						AbstractGetPlaySourceCallback.success(renewCategoryDetail);
					}

				}
			}

			@Override
			public void onFailed(String errorMsg) {
				// Request failure reports ERROR_GET_MOVIE_PLAY_URL_SEASON_DATA_ARRAY_IS_NULL and
				// network errors ERROR_NET_ERROR, both with movie id 0.
				AbstractGetPlaySourceCallback.fail(0, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_SEASON_DATA_ARRAY_IS_NULL);
			}

			@Override
			public void onNetError(String errorMsg) {
				super.onNetError(errorMsg);
				AbstractGetPlaySourceCallback.fail(0, null, DataManager.ERROR_NET_ERROR);
			}
		});

	}

	/**
	 * 获取最新的影片详细信息
	 */
	private void getMovieDetail(final int movieId, final int season_id, final int series_id, final Activity activity, final AbstractGetPlaySourceCallback AbstractGetPlaySourceCallback) {

		// Records the requested ids in PlayUrlUtils, sends shake titles to getPlayUrlByShake, and
		// otherwise requests the detail, stores it and picks which title or episode URL to fetch
		// next.
		PkLog.d(TAG, "getMovieDetail" + movieId);

		//记录播放初始数据
		PlayUrlUtils.MOVIE_ID = String.valueOf(movieId);
		PlayUrlUtils.SEASON_ID = String.valueOf(season_id);
		PlayUrlUtils.SERIES_ID = String.valueOf(series_id);

		if (initParams.isShakeMovie()) {

			// Zero season or series ids become empty strings for the shake request.
			getPlayUrlByShake(movieId, season_id == 0 ? "" : String.valueOf(season_id), series_id == 0 ? "" : String.valueOf(series_id), AbstractGetPlaySourceCallback, false, true);
		} else {

			RequestManager.get_movie(movieId, season_id, new ObserverCallback<MovieDetailResult>(activity) {
				@Override
				public void onSuccess(MovieDetailResult movieDetailResult) {
					// A null response, or null content with a listener present, reports
					// ERROR_GET_MOVIE_DETAIL_DATA_IS_NULL.
					if (movieDetailResult == null || movieDetailResult.content == null && AbstractGetPlaySourceCallback != null) {
						AbstractGetPlaySourceCallback.fail(movieId, null, DataManager.ERROR_GET_MOVIE_DETAIL_DATA_IS_NULL);
					} else {
						PkLog.d(TAG, "DataTransferStation.getInstance().setMovieDetail(movieDetailResult.content) ");
						// The detail is stored for the menu and as the current detail, and its
						// type goes into initParams, before any URL request, so later handle and
						// series code can read them.
						DataTransferStation.getInstance().setMovieDetailForMenu(movieDetailResult.content);
						DataTransferStation.getInstance().setMovieDetail(movieDetailResult.content);
						int type = movieDetailResult.content.getMovieType();
						initParams.setMovieType(type);// 设置影片类型
						int seed_movie_status_int = movieDetailResult.content.seed_movie_status_int;
						int exchange_status_int = movieDetailResult.content.exchange_status_int;
						// Playback path when seed_movie_status_int is 0 or exchange_status_int is
						// 1; any other combination takes the trailer branch. The DRM flag is taken
						// from the detail here and decides the route in getMoviePlayUrl.
						if (seed_movie_status_int == 0 || exchange_status_int == 1) {
							setDrm_status(movieDetailResult.content.drm_status, "getMovieDetail");
							// Type 1 fetches the title's own URL; other types need a season and
							// episode.
							if (type == 1) {
								getMoviePlayUrl(movieId, activity, AbstractGetPlaySourceCallback, false);
							} else {
								List<MovieDetailEntity.MovieSeasonEntity> movie_season_list = movieDetailResult.content.movie_season_list;
								if (movie_season_list != null && movie_season_list.size() > 0) {
									PkLog.d(TAG, "存在季");
									// No season requested: the local History row for this movie
									// decides. History of type 2 resumes its saved season and
									// episode, returning without a callback if either is not
									// found; otherwise the first episode of the first season
									// plays, and an empty episode list returns silently. Every
									// return here skips the recommendation fetch.
									if (season_id <= 0) {
										History history = null;
										List<History> historyList = LitePal.select()
												.where("movie_id = ?", String.valueOf(movieId))
												.find(History.class);
										if (historyList != null && historyList.size() > 0) {
											history = historyList.get(0);
										}
										if (history != null && history.movie_type == 2) {
											for (int i = 0; i < movie_season_list.size(); i++) {
												if (movie_season_list.get(i).movie_id == history.movie_season_id) {
													DataTransferStation.getInstance().setNowServicePlaySeason(movie_season_list.get(i));
													List<MovieDetailEntity.MovieSeriesEntity> movie_series_list = movie_season_list.get(i).movie_series_list;
													if (movie_series_list != null && movie_series_list.size() > 0) {
														for (int j = 0; j < movie_series_list.size(); j++) {
															if (movie_series_list.get(j).movie_id == history.movie_season_series_id) {
																MovieDetailEntity.MovieSeriesEntity movieSeriesEntity = movie_series_list.get(j);
																DataTransferStation.getInstance().setNowServicePlaySeries(movieSeriesEntity);
																getMoviePlayUrl(movieSeriesEntity.movie_id, activity, AbstractGetPlaySourceCallback, false);
																return;
															}
														}
													}
													return;
												}
											}
											return;
										} else {
											DataTransferStation.getInstance().setNowServicePlaySeason(movie_season_list.get(0));
											List<MovieDetailEntity.MovieSeriesEntity> movie_series_list = movie_season_list.get(0).movie_series_list;
											if (movie_series_list != null && movie_series_list.size() > 0) {
												MovieDetailEntity.MovieSeriesEntity movieSeriesEntity = movie_series_list.get(0);
												DataTransferStation.getInstance().setNowServicePlaySeries(movieSeriesEntity);
												getMoviePlayUrl(movieSeriesEntity.movie_id, activity, AbstractGetPlaySourceCallback, false);
											}
											return;
										}
									} else {
										// Requested season: every episode whose id equals
										// series_id is fetched, and the loop stops after the first
										// matching season that has episodes. No match means no
										// request and no callback.
										for (int i = 0; i < movie_season_list.size(); i++) {
											if (movie_season_list.get(i) != null
													&& movie_season_list.get(i).movie_id == season_id) {
												DataTransferStation.getInstance().setNowServicePlaySeason(movie_season_list.get(i));
												List<MovieDetailEntity.MovieSeriesEntity> movie_series_list = movie_season_list.get(i).movie_series_list;
												if (movie_series_list != null && movie_series_list.size() > 0) {
													PkLog.d(TAG, "存在集 ");
													for (int j = 0; j < movie_series_list.size(); j++) {
														final MovieDetailEntity.MovieSeriesEntity movieSeriesEntity = movie_series_list.get(j);
														PkLog.d(TAG, "对比集 " + movie_series_list.get(j).movie_id + "      seriesId   : " + series_id + "    movieSeriesEntity.movie_id    :    " + movieSeriesEntity.movie_id);
														if (movieSeriesEntity != null && movieSeriesEntity.movie_id == series_id) {
															DataTransferStation.getInstance().setNowServicePlaySeries(movieSeriesEntity);
															getMoviePlayUrl(movieSeriesEntity.movie_id, activity, AbstractGetPlaySourceCallback, false);
														}
													}
													break;
												}
											}
										}
									}
								} else {
									PkLog.d(TAG, "不存在季");
									// A non-type-1 title without seasons reports
									// ERROR_GET_MOVIE_PLAY_URL_SEASON_DATA_ARRAY_IS_NULL.
									AbstractGetPlaySourceCallback.fail(movieId, null, ERROR_GET_MOVIE_PLAY_URL_SEASON_DATA_ARRAY_IS_NULL);
								}
							}
						} else {
							// Trailer branch: only the class is set, obj stays null, and the
							// detail's trailer id drives getTrailerPlayUrl.
							VideoDataContent videoDataContent = new VideoDataContent();
							videoDataContent.setCla(MovieDetailEntity.class);
							getTrailerPlayUrl(movieDetailResult.content.trailler_id, activity, videoDataContent, AbstractGetPlaySourceCallback);
							return;
						}
						// Reached after type 1, an explicit season or no seasons; the end-of-play
						// list is fetched when seed status is 0 or vipStatus is 2.
						if (seed_movie_status_int == 0 || PumpkinGlobal.getInstance().vipStatus == 2) {
							getRecommendMovieData(movieId);
						}

					}
				}

				@Override
				public void onFailed(String errorMsg) {
					// If the detail request fails, the URL is fetched directly: the series id when
					// positive, else the movie id, using whatever DRM flag is already set.
					int seriesId = series_id;
					if (seriesId > 0) {
						getMoviePlayUrl(seriesId, activity, AbstractGetPlaySourceCallback, false);
					} else {
						getMoviePlayUrl(movieId, activity, AbstractGetPlaySourceCallback, false);
					}
				}

				@Override
				public void onNetError(String errorMsg) {
					super.onNetError(errorMsg);
					int seriesId = series_id;
					if (seriesId > 0) {
						getMoviePlayUrl(seriesId, activity, AbstractGetPlaySourceCallback, false);
					} else {
						getMoviePlayUrl(movieId, activity, AbstractGetPlaySourceCallback, false);
					}
				}
			});
		}
	}

	/**
	 * 获取播放结束推荐影片
	 */
	private void getRecommendMovieData(int movie_id) {
		// Stores the end-of-play list for publishRecommendData; a failure only logs.
		PkLog.d(TAG, "getRecommendMovieData() ");
		RequestManager.get_play_end_recommend_movies(movie_id, new ObserverCallback<RecommendMovieList>() {
			@Override
			public void onSuccess(RecommendMovieList recommendMovieList) {
				DataTransferStation.getInstance().setRecommendMovieList(recommendMovieList);


			}

			@Override
			public void onFailed(String errorMsg) {
				PkLog.e(TAG, "mRecommendMovieList onFailed:" + errorMsg);
			}
		});
	}

	/**
	 * 开始处理播放链接数据
	 */
	private void handle(int movieId, boolean actionFromProjectScreen) {

		// Builds the final source from the URL result stored in DataTransferStation, not from a
		// parameter, and reports to the listener field; PackageVerifier.verifyPackageName runs
		// first on every call.
		PackageVerifier.verifyPackageName();
		PkLog.d(TAG, " handle movieId = " + movieId + " " + actionFromProjectScreen);
		// A missing result or empty rate list reports ERROR_GET_MOVIE_PLAY_URL_DATA_ARRAY_IS_NULL;
		// content is read directly, so a stored result must carry content.
		if (DataTransferStation.getInstance().getMovieUrlResult() == null) {
			PkLog.d(TAG, " handle movieId = " + movieId + " DataTransferStation.getInstance().getMovieUrlResult() == null ");
			listener.fail(movieId, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_DATA_ARRAY_IS_NULL);
		} else {
			List<MovieUrlResult.MovieChipRateEntity> movie_url_list = DataTransferStation.getInstance().getMovieUrlResult().content.movie_url_list;
			if (movie_url_list == null || movie_url_list.size() <= 0) {
				listener.fail(movieId, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_DATA_ARRAY_IS_NULL);
			} else {

				// 逆序清晰度列表
				movie_url_list = new ArrayList<>(movie_url_list);
				// Copied before reversing so the stored result keeps server order; indexes in the
				// source refer to the reversed order. Example: A, B, C with B default becomes C,
				// B, A and currentUrlIndex 1.
				Collections.reverse(movie_url_list);

				// 创建播放源数据
				BasePumpkinData PumpkinDataSource = createPumpkinDataSource(movie_url_list, movieId, actionFromProjectScreen);
				// success gets the detail returned by createPumpkinDataSource, which has already
				// stored it.
				listener.success(PumpkinDataSource);

				// TimerUtil.timer receives 10 * 1000; when it fires, preview thumbnails load from
				// DataTransferStation's thumb URL and the callback's flag replaces isProcessThumb.
				TimerUtil.timer(10 * 1000, new TimerUtil.IRxNext() {
					@Override
					public void doNext(long number) {
						PreviewImageController.getInstance().startPreviewImage(DataTransferStation.getInstance().getThumbUrl(), new PreviewCallBack() {
							@Override
							public void processPreview(boolean isProcessThumb) {
								PkLog.d(TAG, String.valueOf("查看是否有缩略图 " + String.valueOf(isProcessThumb)));
								DataManager.this.isProcessThumb = isProcessThumb;
							}
						});
					}
				});

			}
		}
	}


	/**
	 * Last shake response, stored even when null; instancePumpkinSeriesList builds the shake
	 * episode list from it.
	 */
	private MovieUrlResult cacheMovieUrlResult;

	/**
	 * Returns silently unless initParams marks a shake movie. The listener is stored before that
	 * check, and a failed request calls listener.fail.
	 */
	public void getPlayUrlByShake(final int movieId, String season_id, String series_id, final AbstractGetPlaySourceCallback listener, boolean actionFromProjectScreen, boolean isShake) {

		this.listener = listener;
		if (!initParams.isShakeMovie()) {
			return;
		}
		// Clears the DRM flag, so later four-argument getMoviePlayUrl calls take the plain route.
		setDrm_status(false, "shake");
		PkLog.d("zmq", "---摇一摇 movie_id--->" + movieId + "---季--->" + season_id + "---集--->" + series_id);
		RequestManager.get_shake_movie_url(movieId, season_id, series_id, new ObserverCallback<MovieUrlResult>() {


			@Override
			public void onSuccess(MovieUrlResult movieUrlResult) {
				// Stored before the null check, so a null response also replaces the cached one.
				cacheMovieUrlResult = movieUrlResult;
				if (movieUrlResult == null || movieUrlResult.content == null) {
					PkLog.d(TAG, "播放地址为 null ");
					listener.fail(movieId, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_DATA_IS_NULL);
					return;
				} else {
					EventBus.getDefault().post(new MessageEvent("GET_PLAY_SPEED_RESULT", movieUrlResult.content.playback_speed_status));
					// The response's series id, when present, replaces the one recorded by
					// getMovieDetail.
					if (cacheMovieUrlResult.content.movie_serious_id != null) {

						//记录播放初始数据
						PlayUrlUtils.SERIES_ID = cacheMovieUrlResult.content.movie_serious_id;
					}

					//下载字幕
					downLoadSubTitle(movieUrlResult);
					//保存HDR是否支持的能力
					SPUtils.getInstance().saveBoolean("IS_SUPPORT_HDR_FROM_SERVER", movieUrlResult.content.supported_device);

					//是否支持免费观影
					SPUtils.getInstance().saveBoolean("IS_LIMIT_FREE", movieUrlResult.content.deluxe_free_state);

					//保存支持4k、hdr清晰度的能力 和HDR是否准备好了
					SPUtils.getInstance().saveBoolean("SUPPORT_4K_RESULT_FROM_SERVER", movieUrlResult.content.support_4K);
					SPUtils.getInstance().saveBoolean("SUPPORT_HDR_RESULT_FROM_SERVER", movieUrlResult.content.support_HDR);
					PumpkinAppGlobal.getInstance().isHaveHdr = movieUrlResult.content.deluxe_ready;
					//设置支持HDR的图标的开启状态
					PumpkinAppGlobal.getInstance().support_HDR_icon = movieUrlResult.content.support_HDR_icon;
					// Resume position: play_length and movie_duration are parsed as integers,
					// duration scaled by 1000. A position past the end or within 10000 of it
					// becomes 0. Example: duration "3600" gives 3600000; play_length 3595000
					// differs by 5000, so playback starts at 0. A parse failure is swallowed and
					// initParams keeps its old position.
					try {
						int playLenth = Integer.valueOf(movieUrlResult.content.play_length);
						int duration = Integer.valueOf(movieUrlResult.content.movie_duration) * 1000;

						if (playLenth > duration || Math.abs(duration - playLenth) < 10000) {
							playLenth = 0;
						}
						PkLog.d("nihao", "---result playLenth--->" + playLenth);

						//初始化播放器的播放初始进度
						initParams.setPlay_length(playLenth);

					} catch (Exception e) {
					}

					PkLog.d("nihao", "---type---");
					// For type 2 the recorded series id becomes the first URL entry's movie id,
					// overriding the value set above.
					if (initParams.getMovieType() == 2) {
						if (movieUrlResult.content.movie_url_list.size() > 0) {

							PlayUrlUtils.SERIES_ID = String.valueOf(movieUrlResult.content.movie_url_list.get(0).movie_id);
						}
					}
					// With a stored shake entity, the season whose id string equals the response's
					// season id (last match) is rebuilt as a MovieSeasonEntity with episodes from
					// movie_serious_list, then stored locally and for projection.
					ShakeMovieEntity shakeMovieEntity = DataTransferStation.getInstance().getShakeMovieEntity();
					if (shakeMovieEntity != null) {
						PkLog.d("zmq", "shakeMovieEntity != null  ：" + movieUrlResult.content.movie_season_id);
						PumpkinSeason pumpkinSeason = null;
						for (int i = 0; i < shakeMovieEntity.getContent().getMovie_season_list().size(); i++) {
							if (movieUrlResult.content.movie_season_id.equals(((ShakeMovieEntity.ContentBean.MovieSeasonListBean) shakeMovieEntity.getContent().getMovie_season_list().get(i)).getMovie_id())) {
								pumpkinSeason = new PumpkinSeason();
								pumpkinSeason.setsEid(Integer.valueOf(((ShakeMovieEntity.ContentBean.MovieSeasonListBean) shakeMovieEntity.getContent().getMovie_season_list().get(i)).getMovie_id()));
								pumpkinSeason.setsEno(Integer.valueOf(((ShakeMovieEntity.ContentBean.MovieSeasonListBean) shakeMovieEntity.getContent().getMovie_season_list().get(i)).getMovie_season_index()));
								pumpkinSeason.setName(((ShakeMovieEntity.ContentBean.MovieSeasonListBean) shakeMovieEntity.getContent().getMovie_season_list().get(i)).getMovie_season_now_number());
							}
						}
						if (pumpkinSeason != null) {
							PkLog.d("zmq", "pumpkinSeason != null");
							MovieDetailEntity.MovieSeasonEntity movieSeason = new MovieDetailEntity.MovieSeasonEntity();
							movieSeason.movie_id = pumpkinSeason.getsEid();
							movieSeason.movie_season_now_number = pumpkinSeason.getsEno();
							movieSeason.movie_season_now_number_str = pumpkinSeason.getName();
							List<MovieDetailEntity.MovieSeriesEntity> seasons = new ArrayList<>();
							for (int i = 0; i < movieUrlResult.content.movie_serious_list.size(); i++) {
								MovieDetailEntity.MovieSeriesEntity movieSeries = new MovieDetailEntity.MovieSeriesEntity();
								movieSeries.movie_id = Integer.valueOf(movieUrlResult.content.movie_serious_list.get(i).getMovie_id());
								movieSeries.movie_number = movieUrlResult.content.movie_serious_list.get(i).getMovie_serious_index();
								movieSeries.movie_number_str = movieUrlResult.content.movie_serious_list.get(i).getMovie_numer_desc();
								seasons.add(movieSeries);
							}
							movieSeason.movie_series_list = seasons;

							DataTransferStation.getInstance().setNowServicePlaySeason(movieSeason);
							ProjectScreenManager.getInstance().getProjectScreenData().setNowServicePlaySeason(movieSeason);
						}

					}
					// The episode whose id equals the first URL entry's movie id becomes the
					// current service episode, with a duration only when movie_duration is
					// non-empty; a parse error is logged and that episode is not stored.
					if (movieUrlResult.content.movie_serious_list != null) {
						PkLog.d("nihao", "开始循环：" + movieUrlResult.content.movie_serious_list.size() + "目标id：" + movieUrlResult.content.movie_url_list.get(0).movie_id);
						for (int i = 0; i < movieUrlResult.content.movie_serious_list.size(); i++) {
							PkLog.d("nihao", i + "的id：：" + movieUrlResult.content.movie_serious_list.get(i).getMovie_id());
							if (movieUrlResult.content.movie_url_list.get(0).movie_id == Integer.valueOf(movieUrlResult.content.movie_serious_list.get(i).getMovie_id())) {
								PkLog.d("nihao", "找到对应的集：" + movieUrlResult.content.movie_serious_list.get(i).getMovie_numer_desc());
								try {

									MovieDetailEntity.MovieSeriesEntity movieSeries = new MovieDetailEntity.MovieSeriesEntity();
									movieSeries.movie_id = movieUrlResult.content.movie_url_list.get(0).movie_id;
									movieSeries.movie_number = movieUrlResult.content.movie_serious_list.get(i).getMovie_serious_index();
									movieSeries.movie_number_str = movieUrlResult.content.movie_serious_list.get(i).getMovie_numer_desc();
									if (!movieUrlResult.content.movie_duration.equals("")) {
										movieSeries.movie_duration = Integer.valueOf(movieUrlResult.content.movie_duration);
									}
									DataTransferStation.getInstance().setNowServicePlaySeries(movieSeries);
								} catch (Exception e) {
									PkLog.d("nihao", "---shake getPlayUrlByShake Exception--->" + e.toString());
								}
							}
						}

					}

					// Stored before handle, which reads it back from DataTransferStation.
					DataTransferStation.getInstance().setMovieUrlResult(movieUrlResult);
					PumpkinGlobal.getInstance().clientIp = movieUrlResult.content.p_client_ip;
					DateTools.verifyServerTime(String.valueOf(movieUrlResult.timestamp));
					if (actionFromProjectScreen) {

						ProjectScreenManager.getInstance().getProjectScreenData().setMovieUrlResult(movieUrlResult);

						InitParams projectScreenInitParam = ProjectScreenManager.getInstance().getProjectScreenParams()
								.getInitParams();

						// 投屏中且本地数据为空时使用投屏数据
						MovieDetailEntity movieDetail2 = ProjectScreenManager.getInstance().isProjectScreenDoing() && DataTransferStation.getInstance().getMovieDetail() == null ?
								ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() : DataTransferStation
								.getInstance().getMovieDetail();

						PumpkinSeries nowPlaySeries = ProjectScreenManager.getInstance().isProjectScreenDoing() && DataTransferStation.getInstance().getNowPlaySeries() == null ?
								ProjectScreenManager.getInstance().getProjectScreenData().getNowPlaySeries() : DataTransferStation
								.getInstance().getNowPlaySeries();

						if (movieId == movieDetail2.movie_id) {
							ProjectScreenManager.getInstance().getProjectScreenParams()
									.getInitParams().setMovieId(movieDetail2.movie_id);
							handle(movieId, true);
						} else if (movieId == nowPlaySeries.getsId()) {
							projectScreenInitParam.setMovieSeriesId(nowPlaySeries.getsId());
							handle(movieId, true);
						} else {
							// 既不是影片也不是集数,那么直接播放URL就行
							handle(movieId, true);
						}


					} else {

						// Outside projection the stored detail's movie id is read directly, so a
						// detail must already be stored when a shake result arrives. All three
						// branches call handle and differ only in which initParams id is set.
						if (movieId == DataTransferStation.getInstance().getMovieDetail().movie_id) {
							initParams.setMovieId(DataTransferStation.getInstance().getMovieDetail().movie_id);
							handle(movieId, actionFromProjectScreen);
						} else if (movieId == DataTransferStation.getInstance().getNowPlaySeries().getsId()) {
							initParams.setMovieSeriesId(DataTransferStation.getInstance().getNowPlaySeries().getsId());
							handle(movieId, actionFromProjectScreen);
						} else {
							// 既不是影片也不是集数,那么直接播放URL就行
							handle(movieId, actionFromProjectScreen);
						}
					}

				}

			}

			@Override
			public void onFailed(String errorMsg) {
				// Request failure reports ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION to the
				// listener passed in.
				listener.fail(movieId, null, DataManager.ERROR_GET_MOVIE_PLAY_URL_DATA_IS_EXCEPTION);
			}

		});

	}

	/**
	 * 根据指定集数获取影片的播放链接地址
	 */
	public void getMoviePlayUrl(final PumpkinSeries series, Activity activity, AbstractGetPlaySourceCallback listener, boolean actionFromProjectScreen) {

		// 此视频就是缓存视频播放缓存地址
		if (series.isCache()) {

			// The cache branch does not use the listener or activity arguments:
			// getCacheMoviePlayUrl reports to the listener field left by an earlier call.
			PkLog.d(TAG, "series.isCache() 查看缓存地址 ");
			getCacheMoviePlayUrl(series, actionFromProjectScreen);
		} else {
			// Non-cached episodes become the current episode locally and for projection before the
			// fetch, so the success branches can match movieId against nowPlaySeries.
			DataTransferStation.getInstance().setNowPlaySeries(series);
			ProjectScreenManager.getInstance().getProjectScreenData().setNowPlaySeries(series);
			// Shake titles pass initParams' movie and season ids with the episode id, zeros as
			// empty strings; others fetch by episode id, where DRM or plain is chosen.
			if (initParams.isShakeMovie()) {
				getPlayUrlByShake(initParams.getMovieId(), initParams.getMovieSeasonId() == 0 ? "" : String.valueOf(initParams.getMovieSeasonId()), series.getsId() == 0 ? "" : String.valueOf(series.getsId()), listener, false, false);

			} else {

				getMoviePlayUrl(series.getsId(), activity, listener, actionFromProjectScreen);
			}
		}
	}

	/**
	 * 获取缓存数据
	 */
	private void getCacheMoviePlayUrl(final PumpkinSeries series, boolean actionFromProjectScreen) {

		// Runs the episode search only when the title itself appears in the download list.
		PkLog.d(TAG, "getCacheMoviePlayUrl --  actionFromProjectScreen " + actionFromProjectScreen);
		// 当前是缓存地址
		if (series != null && series.isCache()) {
			List<VideoDownloadInfo> downloadInfoList = PumpkinGlobal.getInstance().mloadOperator
					.getDownloadInfoList();
			if (downloadInfoList != null && downloadInfoList.size() > 0) {
				for (int i = 0; i < downloadInfoList.size(); i++) {
					if (downloadInfoList.get(i).video_id == initParams.getMovieId()) {
						for (VideoDownloadInfo downloadInfo : downloadInfoList) {

							PkLog.d(TAG, "VideoDownloadInfo === " + downloadInfo.video_id + " xxx " + downloadInfo.teleplay_episode_id + " xxx " +
									downloadInfo.name + " ### number == " + downloadInfo.teleplayIndex + "  seriesNo " + series.getsNo());

							// A download qualifies when its episode number equals series.getsNo(),
							// its movie and season ids match initParams, state is 4, the file
							// exists and is at least getFileSize() long, and
							// movie_download_complete_time is later than now. Each qualifying
							// download is stored and reported through the listener field; with
							// none, nothing is reported.
							if (downloadInfo.teleplayIndex == series.getsNo() && downloadInfo.video_id == initParams.getMovieId()
									&& downloadInfo.season_id == initParams.getMovieSeasonId()
									&& downloadInfo.state == 4
									&& downloadInfo.saveFile != null && downloadInfo.saveFile.exists() &&
									downloadInfo.saveFile.length() >= downloadInfo.getFileSize()
									&& downloadInfo.movie_download_complete_time > System.currentTimeMillis()) {
								PumpkinCacheData pumpkinCacheData = createCacheDataByDownloadInfo(downloadInfo);
								if (actionFromProjectScreen) {
									ProjectScreenManager.getInstance().getProjectScreenData().setMovieDetail(pumpkinCacheData);
								} else {
									DataTransferStation.getInstance().setMovieDetail(pumpkinCacheData);
								}
								listener.success(pumpkinCacheData);
								// Same delayed thumbnail check as in handle.
								TimerUtil.timer(10 * 1000, new TimerUtil.IRxNext() {
									@Override
									public void doNext(long number) {
										PreviewImageController.getInstance().startPreviewImage(DataTransferStation.getInstance().getThumbUrl(), new PreviewCallBack() {
											@Override
											public void processPreview(boolean isProcessThumb) {
												PkLog.d(TAG, String.valueOf("查看是否有缩略图 " + String.valueOf(isProcessThumb)));
												DataManager.this.isProcessThumb = isProcessThumb;
											}
										});
									}
								});
							}
						}
						// The outer scan stops at the first download of the title, after the inner
						// scan has covered the whole list.
						break;
					}
				}
			}
		}
	}


	/**
	 * 释放播放器需要销毁的数据
	 */
	public void release() {
		// Cancels preview downloads, clears DataTransferStation and drops the singleton reference
		// so the next getInstance starts fresh; objects still holding this instance keep using it.
		previewImageController.cancelDownloadPreviewImage();
		DataTransferStation.getInstance().release();
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 检查是否是缓存点播影片
	 */
	private void checkIsCacheFilm(final InitParams initParams, final boolean actionFromProjectScreen) {
		// Decides on a worker thread whether a usable download exists and posts the outcome to the
		// main-thread handler: what 3 carries the download to play, and any other code makes the
		// handler call getMovieDetail. The download list read and file checks stay off the main
		// thread.
		PkLog.d(TAG, "checkIsCacheFilm #### " + initParams.toString());
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Type -1 skips the download check and posts initParams' download state as the
				// message code.
				if (initParams.getMovieType() == -1) {

					HandlerActionObject handlerActionObject = new HandlerActionObject();
					handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
					handler.obtainMessage(initParams.getMovieDownloadState(), handlerActionObject).sendToTarget();

					return;
				}

				List<VideoDownloadInfo> downloadInfoList = PumpkinGlobal.getInstance().mloadOperator
						.getDownloadInfoList();

				// Type 1 examines only the first download with this movie id. If it has state 4, a
				// present full-size file and a completion time later than now, updateMovieSaw is
				// called and what 3 posted; otherwise what 2. No such download, or an empty list,
				// posts initParams' download state.
				if (initParams.getMovieType() == 1) {
					boolean exsit = false;
					int download_state = initParams.getMovieDownloadState();

					if (downloadInfoList != null && downloadInfoList.size() != 0) {
						for (VideoDownloadInfo downloadInfo : downloadInfoList) {

							// 检查播放缓存的视频id是否相同
							if (downloadInfo.video_id != initParams.getMovieId()) {
								continue;
							}

							exsit = true;

							if (downloadInfo.state == 4
									&& downloadInfo.saveFile != null
									&& downloadInfo.saveFile.exists()
									&& downloadInfo.saveFile.length() >= downloadInfo.getFileSize()
									&& downloadInfo.movie_download_complete_time > System.currentTimeMillis()) {
								HandlerActionObject handlerActionObject = new HandlerActionObject();
								handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
								handlerActionObject.videoDownloadInfo = downloadInfo;
								PumpkinGlobal.getInstance().mloadOperator.updateMovieSaw(downloadInfo.video_id);
								handler.obtainMessage(3, handlerActionObject)
										.sendToTarget();
							} else {
								// 查看本地有此数据,但是此数据已经不完整不可以播放
								HandlerActionObject handlerActionObject = new HandlerActionObject();
								handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
								handlerActionObject.videoDownloadInfo = downloadInfo;
								handler.obtainMessage(2, handlerActionObject)
										.sendToTarget();
							}

							break;
						}

						if (!exsit) {
							HandlerActionObject handlerActionObject = new HandlerActionObject();
							handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
							handler.obtainMessage(download_state, handlerActionObject).sendToTarget();
						}

					} else {
						HandlerActionObject handlerActionObject = new HandlerActionObject();
						handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
						handler.obtainMessage(download_state, handlerActionObject).sendToTarget();
					}
				} else {

					// Other types match on the episode id and skip all when initParams' series id
					// is 0; the first playable download calls updateTeleplaySaw and posts what 3,
					// otherwise what 1 goes out.
					if (downloadInfoList != null && downloadInfoList.size() != 0) {
						boolean exsit = false;
						for (VideoDownloadInfo downloadInfo : downloadInfoList) {

							// 查看本地是否有此视频
							if (downloadInfo.teleplay_episode_id != initParams.getMovieSeriesId()
									|| initParams.getMovieSeriesId() == 0) {
								continue;
							}

							PkLog.d(TAG, "for循环对比 id " + downloadInfo.teleplay_episode_id + "&& " + initParams.getMovieSeriesId());
							if (downloadInfo.state != 4) {
								continue;
							}
							// 检查播放缓存
							PkLog.d(TAG, " 对比缓存文件必要条件  " + String.valueOf(downloadInfo.saveFile != null) + String.valueOf(downloadInfo.saveFile != null && downloadInfo.saveFile.exists()) + String.valueOf(downloadInfo.saveFile != null && downloadInfo.saveFile.length() >= downloadInfo.getFileSize()) + String
									.valueOf(downloadInfo.movie_download_complete_time > System
											.currentTimeMillis()) + " 文件 ... ");
							if (downloadInfo.saveFile != null
									&& downloadInfo.saveFile.exists()
									&& downloadInfo.saveFile.length() >= downloadInfo.getFileSize()
									&& downloadInfo.movie_download_complete_time > System.currentTimeMillis()) {
								HandlerActionObject handlerActionObject = new HandlerActionObject();
								handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
								handlerActionObject.videoDownloadInfo = downloadInfo;
								PumpkinGlobal.getInstance().mloadOperator.updateTeleplaySaw(downloadInfo.teleplay_episode_id);
								handler.obtainMessage(3, handlerActionObject)
										.sendToTarget();
								exsit = true;
								break;
							}
						}

						if (!exsit) {
							PkLog.d(TAG, "没有找到 " + initParams.getMovieSeriesId() + " 文件 ... ");
							HandlerActionObject handlerActionObject = new HandlerActionObject();
							handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
							handler.obtainMessage(1, handlerActionObject).sendToTarget();
						}

					} else {
						HandlerActionObject handlerActionObject = new HandlerActionObject();
						handlerActionObject.actionFromProjectScreen = actionFromProjectScreen;
						handler.obtainMessage(1, handlerActionObject).sendToTarget();
					}
				}
			}
		}).start();
	}

	/**
	 * 处理缓存好了数据的handler
	 */
	public static class HandlerActionObject {
		VideoDownloadInfo videoDownloadInfo;// 缓存信息
		boolean actionFromProjectScreen;// 是否来自投屏

		@Override
		public String toString() {
			// Prints only a placeholder when no download is attached, leaving out
			// actionFromProjectScreen in that case.
			return videoDownloadInfo == null ? "videoDownloadInfo == null" : "HandlerActionObject{" +
					"actionFromProjectScreen=" + actionFromProjectScreen +
					", videoDownloadInfo=" + videoDownloadInfo.toString() +
					'}';
		}
	}

	/**
	 * Base for play-source callbacks: subclasses supply success and fail, projectScreening
	 * defaults to doing nothing, and flagCode is set only by the int constructor.
	 */
	public static abstract class AbstractGetPlaySourceCallback implements OnGetPlaySourceListener.OnInitListener {


		int flagCode;

		public AbstractGetPlaySourceCallback() {
		}

		public AbstractGetPlaySourceCallback(int flagCode) {
			this.flagCode = flagCode;
		}

		/**
		 * @see OnGetPlaySourceListener.OnInitListener#projectScreening()
		 */
		@Override
		public void projectScreening() {

		}

	}

	/**
	 * success receives the built source or cache data; fail receives the movie id (0 for preview
	 * and trailer requests), a reason this class always passes as null, and one of the ERROR_
	 * codes.
	 */
	private interface OnGetPlaySourceListener {

		void success(PumpkinDataInterface pumpkinDataInterface);

		void fail(int movieId, String reasoon, int errorFlag);

		public interface OnInitListener extends OnGetPlaySourceListener {
			/**
			 * 正在投屏
			 */
			void projectScreening();
		}
	}

	/**
	 * Main-looper handler: what -99 delivers an episode list with the selected index in arg1 to
	 * pumpkinSeriesCallback, dropped if unset. Every other code carries a HandlerActionObject; 3
	 * plays the attached download and any other code fetches the detail with initParams' ids and
	 * the activity and listener fields.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case -99:
					if (pumpkinSeriesCallback != null) {
						// 回调数据
						int seriesChoosedNo = msg.arg1;
						List<PumpkinSeries> pumpkinSeriesList = (List<PumpkinSeries>) msg.obj;
						pumpkinSeriesCallback.onSeriesDataCallback(pumpkinSeriesList, seriesChoosedNo);
					}
					break;
				default:
					HandlerActionObject handlerActionObject = (HandlerActionObject) msg.obj;
					switch (msg.what) {
						case 3:
							// 查看本地有视频是正常播放本地缓存
							VideoDownloadInfo videoDownloadInfo = handlerActionObject.videoDownloadInfo;
							// No attached download, as when a download state of 3 is posted
							// without one, so handle runs with id 0 and plays any stored URL
							// result.
							if (videoDownloadInfo == null) {
								PkLog.d(TAG, " ===== downloadInfo == null ======= " + (handlerActionObject.videoDownloadInfo != null ? handlerActionObject.videoDownloadInfo.video_id : 0));
								DataManager.this.handle(handlerActionObject.videoDownloadInfo != null ? handlerActionObject.videoDownloadInfo.video_id : 0, handlerActionObject.actionFromProjectScreen);
							} else {
								PkLog.d(TAG, " 查看 downloadInfo " + videoDownloadInfo.getChipRate() + "_" + videoDownloadInfo.getFileSize
										() + "  " + videoDownloadInfo.getFullDir());
								PumpkinCacheData pumpkinCacheData = createCacheDataByDownloadInfo(videoDownloadInfo);
								PkLog.d(TAG, " ====== setMovieDetail cacheData ====== ");
								// Stored as the current detail before success so later menu and
								// series code sees the cache data.
								DataTransferStation.getInstance().setMovieDetail(pumpkinCacheData);
								listener.success(pumpkinCacheData);
							}
							break;
						default:
							// 本地无可播放的缓存，去服务器端获取
							getMovieDetail(initParams.getMovieId(), initParams.getMovieSeasonId(),
									initParams.getMovieSeriesId(), activity, listener);
							break;
					}
					break;
			}
		}
	};

	/**
	 * Must be set before subtitle results arrive; both download paths call it without a null
	 * check.
	 */
	private SubTitleCallBack subTitleCallBack;

	//如果存在该集的缓存,创建缓存配置信息
	private PumpkinCacheData createCacheDataByDownloadInfo(VideoDownloadInfo videoDownloadInfo) {

		LinkedHashMap stringObjectLinkedHashMap = new LinkedHashMap<>();
		// Single-entry URL map: the key is rate + "_" + size in megabytes + "M" and the value is
		// the local file path. Example: size 209715200 gives 200, so the key ends "_200M".
		String key = videoDownloadInfo.getChipRate() + "_" + videoDownloadInfo.getFileSize() / 1024 / 1024 + "M";
		stringObjectLinkedHashMap.put(key, videoDownloadInfo.getFullDir());
		PumpkinDataSource pumpkinDataSource = new PumpkinDataSource(stringObjectLinkedHashMap);
		pumpkinDataSource.isCacheFilm = true;

		PumpkinCacheData pumpkinCacheData = new PumpkinCacheData();
		pumpkinCacheData.setMovieId(videoDownloadInfo.video_id);
		pumpkinCacheData.setMovieDuration(videoDownloadInfo.movielength);
		pumpkinCacheData.setMovieName(videoDownloadInfo.name);


		// is_type 1 uses the name and video id. Otherwise the title adds the season name when
		// movie_season_is_show is 1 plus the episode number, idFlag is the episode id, and a
		// season and episode built from the download are stored as current in DataTransferStation.
		if (videoDownloadInfo.is_type == 1) {
			pumpkinDataSource.title = videoDownloadInfo.name;
			pumpkinDataSource.idFlag = videoDownloadInfo.video_id;
			pumpkinDataSource.movieDuration = videoDownloadInfo.movielength;
		} else {

			pumpkinCacheData.setMovie_season_is_show(videoDownloadInfo.movie_season_is_show);
			if (videoDownloadInfo.movie_season_is_show == 1) {
				pumpkinDataSource.title = videoDownloadInfo.name + videoDownloadInfo
						.season_name + "第" + videoDownloadInfo.teleplayIndex + "集";
			} else {
				pumpkinDataSource.title = videoDownloadInfo.name + "第" + videoDownloadInfo.teleplayIndex + "集";
			}

			pumpkinDataSource.idFlag = videoDownloadInfo.teleplay_episode_id;
			pumpkinDataSource.movieDuration = videoDownloadInfo.movielength;


			//创建缓存剧季数
			MovieDetailEntity.MovieSeasonEntity movieSeasonEntity = new MovieDetailEntity.MovieSeasonEntity();
			movieSeasonEntity.movie_id = videoDownloadInfo.season_id;
			movieSeasonEntity.movie_season_now_number = videoDownloadInfo.season_number;
			String name = movieSeasonEntity.movie_season_now_number_str = videoDownloadInfo.season_name;
			movieSeasonEntity.movie_total_number = videoDownloadInfo.tvsetsnumber;
			movieSeasonEntity.movie_update_number = videoDownloadInfo.updateTvsetsnumber;
			movieSeasonEntity.movie_name = name;
			DataTransferStation.getInstance().setNowServicePlaySeason(movieSeasonEntity, videoDownloadInfo.tvsetsnumber);

			//创建缓存剧集数
			MovieDetailEntity.MovieSeriesEntity movieSeriesEntity = new MovieDetailEntity.MovieSeriesEntity();
			movieSeriesEntity.movie_id = videoDownloadInfo.teleplay_episode_id;
			movieSeriesEntity.movie_number = videoDownloadInfo.teleplayIndex;
			movieSeriesEntity.movie_number_str = "第" + videoDownloadInfo.teleplayIndex + "集";
			movieSeriesEntity.movie_duration = videoDownloadInfo.movielength;

			DataTransferStation.getInstance().setNowServicePlaySeries(movieSeriesEntity);
		}
		// The type is set on the cache data for every kind of download.
		pumpkinCacheData.setMovieType(videoDownloadInfo.is_type);
		pumpkinCacheData.setPumpkinDataSource(pumpkinDataSource);
		return pumpkinCacheData;
	}

	/**
	 * 点播影片类型的播放
	 */
	private BasePumpkinData createPumpkinDataSource(List<MovieUrlResult.MovieChipRateEntity> movieChipRateEntities, int pm_seasonIndex, boolean actionFromProjectScreen) {
		// Turns a rate list, already reversed by the caller, into a PumpkinDataSource, attaches it
		// to the current detail and returns that detail. currentUrlIndex, the secret video id,
		// play auth key and region come from the last entry with default_rate 1; without one,
		// currentUrlIndex keeps its starting value and the three strings stay empty.
		PkLog.d("nihao_debug", "取出本地偏好设置保存的默认清晰度：    " + chipRateManager.getDefaultChipRate());
		PumpkinDataSource mPumpkinDataSource = new PumpkinDataSource();
		LinkedHashMap stringObjectLinkedHashMap = new LinkedHashMap<>();

		String aliyunSecretVideoId = "";
		String playAuthKey = "";
		String region = "";

		for (int i = 0; i < movieChipRateEntities.size(); i++) {
			// 查看服务器给回的清晰度有没有默认
			if (movieChipRateEntities.get(i).default_rate == 1) {
				mPumpkinDataSource.currentUrlIndex = i;
				PkLog.d(TAG, " 1 source.currentUrlIndex = " + mPumpkinDataSource.currentUrlIndex);
				playAuthKey = movieChipRateEntities.get(i).play_auth_key;
				aliyunSecretVideoId = movieChipRateEntities.get(i).aliyun_secret_video_id;
				region = movieChipRateEntities.get(i).region;
			}
			String name_size = movieChipRateEntities.get(i).media_name + "_" + movieChipRateEntities.get(i).media_size;
			PkLog.d("nihao_play_url", "  name_size   :   " + name_size);
			stringObjectLinkedHashMap.put(name_size, movieChipRateEntities.get(i).media_url);

			// Each rate's icons are registered under the same name_size key used in the URL map.
			PlayUrlEntityUtils.PlayUrlIconEntity urlIconEntity = new PlayUrlEntityUtils.PlayUrlIconEntity();
			urlIconEntity.setDefault_icon(movieChipRateEntities.get(i).default_icon);
			urlIconEntity.setSelected_icon(movieChipRateEntities.get(i).selected_icon);

			PlayUrlEntityUtils.getInstance().setPlayIconData(name_size, urlIconEntity);
		}

		mPumpkinDataSource.setAliyun_secret_video_id(aliyunSecretVideoId);
		mPumpkinDataSource.setPlay_auth_key(playAuthKey);
		mPumpkinDataSource.setRegion(region);
		mPumpkinDataSource.setUrlMap(stringObjectLinkedHashMap);

		// 投屏操作时使用投屏数据
		MovieDetailEntity movieDetail = ProjectScreenManager.getInstance().isProjectScreenDoing() && actionFromProjectScreen ?
				ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() : DataTransferStation
				.getInstance().getMovieDetail();
		// The detail comes from projection data only when projection runs and this request came
		// from it, otherwise from DataTransferStation; either must be non-null. Season and episode
		// names default to empty when unset.
		String title = DataTransferStation.getInstance().getNowPlaySeason() == null ? "" : DataTransferStation.getInstance().getNowPlaySeason().getName();
		String nowPlaySeriesTitle = DataTransferStation.getInstance().getNowPlaySeries() == null ? "" : DataTransferStation.getInstance().getNowPlaySeries().getName();
		// Type 1 uses the bare name and movie id. Other types drop season or episode names that
		// are empty or contain "null", "Null" or "NULL", then join name, season name (only when
		// movie_season_is_show is 1) and episode name. Example: "Show", "S2", "E5" with the flag
		// set gives "ShowS2E5"; idFlag is the current episode id or 0.
		if (movieDetail.movie_type == 1) {
			mPumpkinDataSource.title = movieDetail.movie_name;
			mPumpkinDataSource.idFlag = movieDetail.movie_id;

		} else {

			if (TextUtils.isEmpty(title) || title.contains("null") || title.contains("Null") || title.contains("NULL")) {
				title = "";
			}

			if (TextUtils.isEmpty(nowPlaySeriesTitle) || nowPlaySeriesTitle.contains("null") || nowPlaySeriesTitle.contains("Null") || nowPlaySeriesTitle.contains("NULL")) {
				nowPlaySeriesTitle = "";
			}


			if (movieDetail.movie_season_is_show == 1) {
				mPumpkinDataSource.title = movieDetail.movie_name + title + nowPlaySeriesTitle;
			} else {
				mPumpkinDataSource.title = movieDetail.movie_name + nowPlaySeriesTitle;
			}
			mPumpkinDataSource.idFlag = DataTransferStation.getInstance().getNowPlaySeries() == null ? 0 : DataTransferStation.getInstance().getNowPlaySeries()
					.getsId();
		}

		PkLog.d("nihao", "----转换后的name-----》" + mPumpkinDataSource.title);
		mPumpkinDataSource.movieDuration = movieDetail.movie_duration;
		movieDetail.setPumpkinDataSource(mPumpkinDataSource);

		// The detail with its new source is stored in projection data in the projection case,
		// locally otherwise.
		if (actionFromProjectScreen) {
			PkLog.d(TAG, "actionFromProjectScreen = true");
			ProjectScreenManager.getInstance().getProjectScreenData().setMovieDetail(movieDetail);
		} else {
			PkLog.d(TAG, "actionFromProjectScreen = false");
			DataTransferStation.getInstance().setMovieDetail(movieDetail);
		}
		return movieDetail;
	}

	/**
	 * Episode number of the cached episode matching initParams' series id, written while building
	 * an offline episode list.
	 */
	private int cacheDefaultSelectSeriesNo = 0;

	/**
	 * 加工PumpkinSeries数据
	 */
	private void createPumpkinSeriesList(MovieDetailEntity movieDetailEntity) {
		// Builds the episode list on a worker thread and posts it as what -99 with the selected
		// index. A null detail builds an offline list from downloads, posted only for type 2; a
		// non-null detail builds from the stored detail's current season.
		PkLog.d(TAG, "createPumpkinSeriesList");
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PumpkinSeries> pumpkinSeriesList = new ArrayList<>();
				int seriesChoosedNo = 0;
				if (movieDetailEntity == null) {
					List<VideoDownloadInfo> downloadInfoList = PumpkinGlobal.getInstance().mloadOperator
							.getDownloadInfoList();// 查询本地数据

					PkLog.d(TAG, "当前一共有 " + (downloadInfoList == null ? 0 : downloadInfoList.size()) + " 个缓存文件");
					int movie_type = initParams.getMovieType();
					PkLog.d(TAG, "查看 电影类型 " + movie_type);
					if (movie_type == 2) {

						if (downloadInfoList != null && downloadInfoList.size() > 0) {
							for (int i = 0; i < downloadInfoList.size(); i++) {
								if (downloadInfoList.get(i).video_id == initParams.getMovieId()) {

									// 遍历查看当前
									int count = downloadInfoList.get(i).tvsetsnumber;

									PkLog.d(TAG, "查看 该电视剧线上总集数 " + count);

									// Offline list: one entry per episode number from 1 to
									// tvsetsnumber of the first download of this title. An entry
									// takes id, name and cache flag from a playable download with
									// that number whose id is not yet listed; others keep only the
									// number. Example: count 3 with episode 2 cached and selected
									// gives three entries, the second cached, selected index 1.
									for (int j = 0; j < count; j++) {
										int first_number = j + 1;
										PumpkinSeries pumpkinSeries = new PumpkinSeries();
										for (VideoDownloadInfo downloadInfo : downloadInfoList) {
											PkLog.d(TAG, "VideoDownloadInfo === " + downloadInfo.video_id +
													" xxx " + downloadInfo.teleplay_episode_id + " xxx " + downloadInfo.name + " ### number == " + downloadInfo.teleplayIndex);
											if (downloadInfo.teleplayIndex == first_number
													&& downloadInfo.video_id == initParams.getMovieId()
													&& downloadInfo.season_id == initParams.getMovieSeasonId()
													&& downloadInfo.state == 4
													&& downloadInfo.saveFile != null && downloadInfo.saveFile.exists() &&
													downloadInfo.saveFile.length() >= downloadInfo.getFileSize()
													&& downloadInfo.movie_download_complete_time > System.currentTimeMillis()) {
												if (!contains(pumpkinSeriesList, downloadInfo.teleplay_episode_id)) {
													pumpkinSeries.setsId(downloadInfo.teleplay_episode_id);
													pumpkinSeries.setName(downloadInfo.name);
													pumpkinSeries.setCache(true);
													PkLog.d(TAG, "准备setSeriesId " + downloadInfo.teleplay_episode_id + " 被查找的 seriesId " + initParams.getMovieSeriesId());
													if (initParams.getMovieSeriesId() == downloadInfo.teleplay_episode_id) {
														cacheDefaultSelectSeriesNo = downloadInfo.teleplayIndex;
														PkLog.d(TAG, "默认选中的集数 == " + cacheDefaultSelectSeriesNo);
														seriesChoosedNo = j;
														break;
													}
												}
											}
										}
										pumpkinSeries.setsNo(j + 1);
										pumpkinSeriesList.add(pumpkinSeries);
									}
									break;
								}
							}
						}
						handler.obtainMessage(-99, seriesChoosedNo, 0, pumpkinSeriesList).sendToTarget();
					}
				} else {
					// Online list: uses the detail in DataTransferStation and only the season
					// whose id equals the current play season's. Each episode is marked cached
					// when a playable download of it exists, and the selected index is its
					// position in that season. The download list is iterated directly, so it must
					// not be null here.
					List<VideoDownloadInfo> downloadInfoList = PumpkinGlobal.getInstance().mloadOperator
							.getDownloadInfoList();// 查询本地数据
					List<MovieDetailEntity.MovieSeasonEntity> movie_season_list = DataTransferStation.getInstance()
							.getMovieDetail().movie_season_list;
					if (movie_season_list != null && movie_season_list.size() > 0) {
						for (int i = 0; i < movie_season_list.size(); i++) {
							PumpkinSeason pumpkinSeason = DataTransferStation.getInstance().getNowPlaySeason();
							if (pumpkinSeason != null
									&& movie_season_list.get(i).movie_id == pumpkinSeason.getsEid()) {
								List<MovieDetailEntity.MovieSeriesEntity> movie_series_list = movie_season_list
										.get(i).movie_series_list;
								if (movie_series_list != null && movie_series_list.size() > 0) {
									for (int j = 0; j < movie_series_list.size(); j++) {
										PumpkinSeries pumpkinSeries = new PumpkinSeries(
												movie_series_list.get(j).movie_id,
												movie_series_list.get(j).movie_number,
												movie_series_list.get(j).movie_number_str);
										for (VideoDownloadInfo downloadInfo : downloadInfoList) {
											if (downloadInfo.video_id == initParams.getMovieId()
													&& downloadInfo.season_id == initParams.getMovieSeasonId()
													&& movie_series_list.get(j).movie_id == downloadInfo.teleplay_episode_id
													&& downloadInfo.state == 4
													&& downloadInfo.saveFile != null && downloadInfo.saveFile.exists() &&
													downloadInfo.saveFile.length() >= downloadInfo.getFileSize()
													&& downloadInfo.movie_download_complete_time > System.currentTimeMillis()) {
												pumpkinSeries.setCache(true);
												if (initParams.getMovieSeriesId() == downloadInfo.teleplay_episode_id) {
													seriesChoosedNo = j;
												}
												break;
											}
										}
										pumpkinSeriesList.add(pumpkinSeries);
									}

									break;
								}
							}
						}
					}
					handler.obtainMessage(-99, seriesChoosedNo, 0, pumpkinSeriesList).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * pumpkinSeriesList是否含有该集
	 */
	private boolean contains(List<PumpkinSeries> pumpkinSeriesList, int teleplay_episode_id) {

		// Linear scan by episode id; null and empty lists give false.
		if (pumpkinSeriesList == null || pumpkinSeriesList.size() == 0) {
			return false;
		} else {
			for (int i = 0; i < pumpkinSeriesList.size(); i++) {
				if (pumpkinSeriesList.get(i).getsId() == teleplay_episode_id) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 获取影片指定集数
	 */
	public void instancePumpkinSeriesList(final PumpkinSeriesCallback pumpkinSeriesCallback) {
		// Null callbacks are ignored. Shake titles answer synchronously from the cached shake
		// response, and only when it yields at least one episode; others go through the
		// asynchronous getMovieDetail and reach the stored callback through the handler.
		if (pumpkinSeriesCallback == null) {
			return;
		}
		this.pumpkinSeriesCallback = pumpkinSeriesCallback;

		List<PumpkinSeries> pumpkinSeriesList = new ArrayList<>();
		int seriesChoosedNo = 0;
		if (initParams.isShakeMovie()) {


			if (cacheMovieUrlResult != null) {

				List<MovieUrlResult.MovieSeriousList> movie_serious_list = cacheMovieUrlResult.content.movie_serious_list;

				if (movie_serious_list != null && movie_serious_list.size() > 0) {
					for (int i = 0; i < cacheMovieUrlResult.content.movie_serious_list.size(); i++) {
						MovieUrlResult.MovieSeriousList seriousList = cacheMovieUrlResult.content.movie_serious_list.get(i);
						PumpkinSeries mPumpkinSeries = new PumpkinSeries();
						// The selected index is the position whose id string equals initParams'
						// series id, and 0 when none does.
						if (String.valueOf(initParams.getMovieSeriesId()).equals(seriousList.getMovie_id())) {

							seriesChoosedNo = i;
						}
						mPumpkinSeries.setsId(Integer.valueOf(seriousList.getMovie_id()));
						mPumpkinSeries.setName(seriousList.getMovie_numer_desc());
						mPumpkinSeries.setsNo(seriousList.getMovie_serious_index());
						pumpkinSeriesList.add(mPumpkinSeries);
					}
				}

			}

			if (pumpkinSeriesList.size() > 0) {
				pumpkinSeriesCallback.onSeriesDataCallback(pumpkinSeriesList, seriesChoosedNo);
			}
		} else {
			getMovieDetail(activity, pumpkinSeriesCallback);
		}


	}

	public interface PumpkinSeriesCallback {
		/**
		 * PumpkinSeries数据就绪
		 *
		 * @param pumpkinSeriesList
		 * @param seriesChoosedNo   默认选择的集数，第1条则是0
		 */
		void onSeriesDataCallback(List<PumpkinSeries> pumpkinSeriesList, int seriesChoosedNo);
	}

	/**
	 * Refreshes the detail for the episode picker with initParams' ids; does nothing for shake
	 * titles or a null initParams. Success stores the detail, sets the matching season as current,
	 * rebuilds the source when a URL result exists and the current episode is not cached, then
	 * builds the list; failure builds the offline list. Empty content posts nothing. Results reach
	 * pumpkinSeriesCallback through the handler.
	 */
	private void getMovieDetail(final Activity activity, final PumpkinSeriesCallback pumpkinSeriesCallback2) {
		PkLog.d(TAG, "getMovieDetail2");
		if (null != initParams && !initParams.isShakeMovie()) {

			//记录播放初始数据
			PlayUrlUtils.MOVIE_ID = String.valueOf(initParams.getMovieId());
			PlayUrlUtils.SEASON_ID = String.valueOf(initParams.getMovieSeasonId());
			PlayUrlUtils.SERIES_ID = String.valueOf(initParams.getMovieSeriesId());
			RequestManager.get_movie(initParams.getMovieId(), initParams.getMovieSeasonId(), new ObserverCallback<MovieDetailResult>(activity) {
				@Override
				public void onSuccess(MovieDetailResult movieDetailResult) {
					if (movieDetailResult != null && movieDetailResult.content != null) {
						DataTransferStation.getInstance().setMovieDetailForMenu(movieDetailResult.content);
						List<MovieDetailEntity.MovieSeasonEntity> movie_season_list = movieDetailResult.content.movie_season_list;
						// movie_season_list is read directly, so the detail must carry a season
						// list.
						for (int i = 0; i < movie_season_list.size(); i++) {
							PkLog.d(TAG, "compare season_id " + initParams.getMovieSeasonId() + "  " + movie_season_list.get(i).movie_id);
							if (initParams.getMovieSeasonId() == movie_season_list.get(i).movie_id) {
								DataTransferStation.getInstance().setNowServicePlaySeason(movie_season_list.get(i));
								break;
							}
						}
						DataTransferStation.getInstance().setMovieDetail(movieDetailResult.content);
						PkLog.d(TAG, "DataTransferStation.getInstance().getMovieUrlResult() != null" + String.valueOf(DataTransferStation
								.getInstance().getMovieUrlResult() != null));
						// 如果已经获取了播放地址,并且已经选择了非缓存的播放剧集,重新创建播放源数据
						if (DataTransferStation.getInstance().getMovieUrlResult() != null && DataTransferStation.getInstance()
								.getNowPlaySeries() != null &&
								!DataTransferStation.getInstance().getNowPlaySeries().isCache()) {
							List<MovieUrlResult.MovieChipRateEntity> movieChipRateEntities = DataTransferStation
									.getInstance().getMovieUrlResult().content.movie_url_list;
							if (movieChipRateEntities != null && movieChipRateEntities.size() > 0) {
								// 逆序清晰度列表,与handle一致
								movieChipRateEntities = new ArrayList<>(movieChipRateEntities);
								Collections.reverse(movieChipRateEntities);
								// Uses the reversed list so indexes match those built in handle;
								// the returned detail replaces the one just stored.
								BasePumpkinData PumpkinDataSource = createPumpkinDataSource(movieChipRateEntities,
										DataTransferStation.getInstance().getNowPlaySeries().getsId(), false);
								DataTransferStation.getInstance().setMovieDetail(PumpkinDataSource);
							}
						}
						createPumpkinSeriesList(movieDetailResult.content);
					}
				}

				@Override
				public void onFailed(String errorMsg) {
					createPumpkinSeriesList(null);
				}

				@Override
				public void onNetError(String errorMsg) {
					super.onNetError(errorMsg);
					createPumpkinSeriesList(null);
				}
			});
		}

	}

	/**
	 * onSubTitleLoadSuccess reports one subtitle fetched by getSubTitle;
	 * onDefaultSubTitleLoadSuccess reports the whole list with switch_subtitle after
	 * downLoadSubTitle.
	 */
	public interface SubTitleCallBack {

		void onSubTitleLoadSuccess(MovieUrlResult.SubtitleUrlListDTO subtitleUrlListDTO);

		void onDefaultSubTitleLoadSuccess(int switch_subtitle,List<MovieUrlResult.SubtitleUrlListDTO> subtitleUrlListDTOList);

	}


	public boolean isShowSubtitle() {
		return showSubtitle;
	}

	public void setShowSubtitle(boolean showSubtitle) {
		this.showSubtitle = showSubtitle;
	}

	public SubTitleCallBack getSubTitleCallBack() {
		return subTitleCallBack;
	}

	public void setSubTitleCallBack(SubTitleCallBack subTitleCallBack) {
		this.subTitleCallBack = subTitleCallBack;
	}

	/**
	 * Requests subtitles for one language and downloads each returned entry whose type equals that
	 * language; failure is silent, and a success must carry a list since content.content is
	 * iterated directly.
	 */
	public void getSubTitle(String movieId, String language) {

		RequestManager.get_subtitle_url(language, movieId, new ObserverCallback<SubTitleResult>() {
			@Override
			public void onSuccess(SubTitleResult content) {

				for (MovieUrlResult.SubtitleUrlListDTO subtitleUrlListDTO : content.content) {


					if (language.equals(subtitleUrlListDTO.getSubtitleType())) {
						downLoadSingleSubTitle(subtitleUrlListDTO);

					}
				}


			}

			@Override
			public void onFailed(String errorMsg) {

			}
		});

	}

	private void downLoadSingleSubTitle(MovieUrlResult.SubtitleUrlListDTO subtitleUrlListDTO) {

		// Same file naming as downLoadSubTitle: an existing file reports at once, a new one after
		// download, and a failed download only logs.
		String path = UtilityImpl.getExternalFilesDir(BaseApplication.getContext()) + File.separator;
		String url = subtitleUrlListDTO.getSubtitleUrl();
		if (url.isEmpty()) {
			return;
		}
		String[] urlList = url.split("/");
		String filePath = path + urlList[urlList.length - 1].split("\\?")[0];

		if (!SDCardHelper.isFileExist(filePath)) {
			PumpkinGlobal.getInstance().downloadFile(url, filePath, new PumpkinGlobal.DownLoadCallBack() {
				@Override
				public void downloadSuccess(String path_str) {

					subTitleCallBack.onSubTitleLoadSuccess(subtitleUrlListDTO);

				}

				@Override
				public void downloadFailed() {
					Log.d("sssaa", "下载失败：");
				}
			});
		} else {

			subTitleCallBack.onSubTitleLoadSuccess(subtitleUrlListDTO);
			File file1 = new File(filePath);
			Log.d("sssaa", "已经存在的文件: " + file1.getName() + "：");
		}

	}


	/**
	 * 结束当前预览图的下载
	 */
	public void cancelDownload() {
		// Unlike release, leaves DataTransferStation and the singleton intact.
		if (previewImageController != null) {
			previewImageController.cancelDownloadPreviewImage();
		}
	}


	/* 传送投屏数据至投屏中心 */
	public void transferProjectScreenData() {
		// 1、缓存数据转为 PumpkinCacheData
		if (DataTransferStation.getInstance().getPumpkinCacheData() != null && DataTransferStation
				.getInstance().getPumpkinCacheData().getPumpkinDataSource() != null) {

			// Cache data is copied first and the detail second, so when both have a source the
			// detail wins.
			ProjectScreenManager.getInstance().getProjectScreenData().setMovieDetail(
					DataTransferStation.getInstance().getPumpkinCacheData());
		}
		// 2、本地有详情数据，即 当前视频不是缓存视频
		if (DataTransferStation.getInstance().getMovieDetail() != null && DataTransferStation
				.getInstance().getMovieDetail().getPumpkinDataSource() != null) {
			ProjectScreenManager.getInstance().getProjectScreenData().setMovieDetail(
					DataTransferStation.getInstance().getMovieDetail());
		}
		// 3、设置季
		if (DataTransferStation.getInstance().getNowServicePlaySeason() != null) {
			// A season without its episode list is passed with movie_total_number, the same
			// overload createCacheDataByDownloadInfo uses with tvsetsnumber.
			if (DataTransferStation.getInstance().getNowServicePlaySeason().movie_series_list != null) {
				ProjectScreenManager.getInstance().getProjectScreenData().setNowServicePlaySeason(
						DataTransferStation.getInstance().getNowServicePlaySeason());
			} else {
				ProjectScreenManager.getInstance().getProjectScreenData().setNowServicePlaySeason(
						DataTransferStation.getInstance().getNowServicePlaySeason(),
						DataTransferStation.getInstance().getNowServicePlaySeason().movie_total_number);
			}
		}
		// 4、设置集
		ProjectScreenManager.getInstance().getProjectScreenData().setNowServicePlaySeries(
				DataTransferStation.getInstance().getNowServicePlaySeries());

	}


	public String getContent_id() {
		// Never returns null: an unset id reads as empty, which getMovieDrmPlayUrl relies on when
		// checking for a match.
		return content_id == null ? "" : content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getToken() {
		// Null reads as empty, like getContent_id.
		return token == null ? "" : token;
	}

	public void setToken(String token) {
		this.token = token;
	}


	/**
	 * Null until asyncInit stores one on this instance.
	 */
	public InitParams getInitParams() {
		return initParams;
	}

	/**
	 * 播放进度监听，到达片尾字幕打点时推送推荐数据
	 * <p>
	 * 服务器的打点时间单位为秒，当前进度为毫秒
	 */
	public void listenerPlayProgress(long currentPosition, long max, int idFlag) {

		// Only one push per play: publishRecommendData sets isRecommended. This also returns when
		// no recommendation data is held.
		if (DataTransferStation.getInstance().isRecommended()) {
			return;
		}
		if (!DataTransferStation.getInstance().hasRecommend()) {
			return;
		}
		List<MovieUrlResult.MovieDotEntity> movie_url_dot = DataTransferStation.getInstance()
				.getMovieUrlResult().content.movie_url_dot;
		// Only the first dot named "end_subtitles_start_position" is checked. Position is in
		// milliseconds and dot time in seconds, so the position is divided by 1000 and must also
		// be below getMovieDuration() of the source for idFlag. Example: dot 5400, position
		// 5401000 and duration 5600 give 5401, which triggers the push.
		for (int i = 0; i < movie_url_dot.size(); i++) {
			String name = movie_url_dot.get(i).movie_url_dot_name;
			long progress = movie_url_dot.get(i).movie_url_dot_time;
			if (name != null && name.equals("end_subtitles_start_position")) {
				if (currentPosition / 1000 >= progress
						&& currentPosition / 1000 < DataTransferStation.getInstance().getPumpkinDataInterface(idFlag)
						.getMovieDuration()) {
					publishRecommendData();
				}
				break;
			}
		}
	}

	/**
	 * 播放到片尾字幕时推送推荐数据
	 */
	private void publishRecommendData() {
		PkLog.d(TAG, "publishRecommendData() ");
		RecommendMovieList recommendMovieList = DataTransferStation.getInstance().getRecommendMovieList();
		// An empty or missing list publishes nothing and leaves the recommended flag unset, so the
		// check repeats on later progress calls.
		if (recommendMovieList != null && recommendMovieList.content != null && recommendMovieList.content.size() > 0) {
			fromHistoryRecommendFlag = false;
			DataTransferStation.getInstance().setRecommended(true);
			PkLog.d(TAG, "publishRecommendData() confirm");
			if (onProgressServiceListener != null) {
				onProgressServiceListener.onPlayingRecommend(recommendMovieList);
			}
		}
	}

	public interface OnProgressServiceListener {
		void onPlayingRecommend(RecommendMovieList recommendMovieList);
	}

	/**
	 * Only one listener is kept; a later call replaces it.
	 */
	public void setOnProgressServiceListener(OnProgressServiceListener onProgressServiceListener) {
		this.onProgressServiceListener = onProgressServiceListener;
	}

}
