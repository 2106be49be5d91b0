/*
 * Resolves play URLs for two cases: a server fallback when a pcdn link fails, and a casting link
 * picked from the server's clarity list. Both request methods end every path in exactly one
 * getPlayUrlSuccess call. On empty answers, failures or network errors they hand back the caller's
 * own URL, so callers need no error path. getScreenPlayUrl reads the static MOVIE_ID and
 * SERIES_ID, which must be set first. It stores the picked clarity name in chooseRate.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.PlayUrlBody;
import cn.belrafen.cinema.entity.PlayUrlResult;
import cn.belrafen.cinema.entity.ScreenPlayUrlEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

public class PlayUrlUtils {

    /**
     * Created on first getInstance call and shared by all callers.
     */
    private static PlayUrlUtils instance = null;

    public static PlayUrlUtils getInstance() {
        if (instance == null) {
            instance = new PlayUrlUtils();
        }
        return instance;
    }

    //选择码率大小
    public static String chooseRate = "";

    //最近一次投屏码率列表
    ScreenPlayUrlEntity screenPlayUrlEntity;

    /**
     * An empty MOVIE_ID makes getScreenPlayUrl return the original URL without a request.
     */
    public static String MOVIE_ID = "";
    public static String SERIES_ID = "";
    public static String SEASON_ID = "";


    /**
     * Whether a clarity name is a 4K or HDR stream (4K, HDR, 4K HDR and the HDR variants).
     */
    public static boolean is4KOrHdr(String chipRateName) {
        // The check is case-sensitive: "4K HDR" and "HDR10" give true, while "1080P" and "4k" give
        // false.
        return chipRateName != null && (chipRateName.contains("4K") || chipRateName.contains("HDR"));
    }

    /**
     * The resolution of the clarity with this name in the player's current play list, or "" when
     * the list holds no such name.
     */
    public String getMediaResolutionByName(String name) {
        // Scans the player's current play list; the first exact name match wins.
        PlayInfo playInfo = PlayerManager.Companion.get().getPlayInfo();
        if (playInfo != null && name != null) {
            for (PlayInfo.CurrentPlayInfo info : playInfo.getListPlayInfo()) {
                if (name.equals(info.getMedia_name())) {
                    return info.getMedia_resolution();
                }
            }
        }
        return "";
    }

    public interface GetPlayUrlCallBack {
        void getPlayUrlSuccess(String playUrl);
    }

    //pcdn模块获取的播放链接如果访问失败，那么直接调用服务器链接，获取播放地址
    public void getPcdnFailedPlayUrl(String url, GetPlayUrlCallBack callBack) {
        // The request carries the URL that failed so the server can answer with a replacement.
        PlayUrlBody body = new PlayUrlBody();
        body.setUri(url);
        RequestManager.getPcdnFailedPlayUrl(body, new ObserverCallback<PlayUrlResult>() {
            @Override
            public void onSuccess(PlayUrlResult playUrlResult) {
                PkLog.d("pumpkin_log_for_debug_user", "---getPcdnFailedPlayUrl success--->" + playUrlResult.getContent().getUrl());
                // An empty URL from the server falls back to the original: sending "" still plays
                // the input URL.
                if (!playUrlResult.getContent().getUrl().equals("")) {
                    callBack.getPlayUrlSuccess(playUrlResult.getContent().getUrl());
                } else {
                    callBack.getPlayUrlSuccess(url);
                }
            }

            @Override
            public void onFailed(String msg) {
                PkLog.d("pumpkin_log_for_debug_user", "---getPcdnFailedPlayUrl failed--->" + msg);
                callBack.getPlayUrlSuccess(url);
            }


            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                PkLog.d("pumpkin_log_for_debug_user", "---getPcdnFailedPlayUrl onNetError--->" + error);
                callBack.getPlayUrlSuccess(url);
            }
        });
    }



    public void getScreenPlayUrl(final String url, final GetPlayUrlCallBack callBack) {
        PkLog.d("nihao", "获取投屏url---MOVIE_ID--->" + MOVIE_ID + "---SERIES_ID--->" + SERIES_ID);
        //先判断片单id是单部还是多部的

        //如果单部电影id为空，那么直接采用原播放链接
        if (MOVIE_ID.equals("")) {
            callBack.getPlayUrlSuccess(url);
            return;
        }
        //获取本地清晰度
        String localRate = SPUtils.getInstance().getString("default_chip_rate");
        PkLog.d("pumpkin_log_for_debug_user", "本地清晰度--->" + localRate);
        //获取剧集还是多部电影
        String id = "";
        // A SERIES_ID of "" or "0" means a single movie. For example, MOVIE_ID "12" with SERIES_ID
        // "0" requests "12", and SERIES_ID "7" requests "7".
        if (SERIES_ID.equals("") || SERIES_ID.equals("0")) {
            id = MOVIE_ID;
        } else {
            id = SERIES_ID;
        }
        RequestManager.getScreenPlayUrl(id, new ObserverCallback<ScreenPlayUrlEntity>() {

            @Override
            public void onSuccess(ScreenPlayUrlEntity screenPlayUrlEntity) {
                PkLog.d("pumpkin_log_for_debug_user", "开始执行---->getScreenPlayUrl的onSuccess");
                // No clarities from the server means the original URL is used.
                if (screenPlayUrlEntity.getContent().size() == 0) {
                    callBack.getPlayUrlSuccess(url);
                } else {
                    //循环比对码率名字如果和本地名字相同，根据名字确定播放链接
                    boolean isFindLocalUrl = false;
                    for (int i = 0; i < screenPlayUrlEntity.getContent().size(); i++) {
                        if (localRate != null && !localRate.equals("")) {
                            // A match works either way round: localRate "1080P" matches media_name
                            // "1080P HDR", and also "1080". Entries with an empty media_url are
                            // skipped.
                            if ((localRate.contains(screenPlayUrlEntity.getContent().get(i).getMedia_name()) || screenPlayUrlEntity.getContent().get(i).getMedia_name().contains(localRate)) && !screenPlayUrlEntity.getContent().get(i).getMedia_url().equals("")) {
                                callBack.getPlayUrlSuccess(screenPlayUrlEntity.getContent().get(i).getMedia_url());
                                // chooseRate is set after the callback runs, so the callback still
                                // sees the previous value here.
                                chooseRate = screenPlayUrlEntity.getContent().get(i).getMedia_name();
                                isFindLocalUrl = true;
                                PkLog.d("pumpkin_log_for_debug_user", "找到本地对应码率--->" + chooseRate);
                                break;
                            }
                        }
                    }

                    //如果没有找到本地对应的，那么就根据系统默认码率的进行播放
                    if (!isFindLocalUrl) {
                        //循环查找系统默认码率，确定播放链接
                        boolean isFindDefaultUrl = false;
                        for (int i = 0; i < screenPlayUrlEntity.getContent().size(); i++) {
                            if (screenPlayUrlEntity.getContent().get(i).getMedia_url().equals("")) {
                                continue;
                            }
                            // Only an entry marked default_rate 1 with a non-empty URL qualifies;
                            // the first such entry is taken.
                            if (screenPlayUrlEntity.getContent().get(i).getDefault_rate() == 1) {
                                callBack.getPlayUrlSuccess(screenPlayUrlEntity.getContent().get(i).getMedia_url());
                                chooseRate = screenPlayUrlEntity.getContent().get(i).getMedia_name();
                                isFindDefaultUrl = true;
                                PkLog.d("pumpkin_log_for_debug_user", "找到系统默认码率--->" + chooseRate);
                                break;
                            }
                        }
                        //如果在有有系统默认的也没有找到，那么直接选择数组中第一个
                        if (!isFindDefaultUrl) {
                            // The last resort takes entry 0 without checking whether its URL is
                            // empty.
                            chooseRate = screenPlayUrlEntity.getContent().get(0).getMedia_name();
                            callBack.getPlayUrlSuccess(screenPlayUrlEntity.getContent().get(0).getMedia_url());
                            PkLog.d("pumpkin_log_for_debug_user", "找到第一个码率--->" + chooseRate);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                PkLog.d("pumpkin_log_for_debug_user", "---getScreenPlayUrl failed--->" + msg);
                // Failure and network error both fall back to the caller's URL.
                callBack.getPlayUrlSuccess(url);
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                PkLog.d("pumpkin_log_for_debug_user", "---getScreenPlayUrl onNetError--->" + error);
                callBack.getPlayUrlSuccess(url);
            }
        });
    }


















}
