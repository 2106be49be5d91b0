/*
 * Stores, per movie, how the viewer answered the TV prompt to skip the opening, and turns that
 * record into a display state for the skip button. Each save method finds the last LitePal row of
 * CacheSkipInfoTvEntity whose movie_id matches, or creates one if there is none. It then sets the
 * click state and the ignore count, and saves or updates by the same movie_id condition.
 * stateLogicControlAction reads that row back and maps it to STATE_SHOW, STATE_AUTO_SKIP or
 * STATE_SHOW_NO, and isOpenSkipTitle tells whether a state means skipping at once. Every lookup
 * and write is asynchronous, so results arrive only through the listeners.
 */
package cn.belrafen.cinema.view.player.tip.formal.util;

import cn.belrafen.cinema.entity.videodetail.CacheSkipInfoTvEntity;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.SaveCallback;

/**
 * 缓存播放器跳过片头提示的逻辑的工具类
 */

public class CachePlayerSkipTitleUtil {
    /**
     * Private, so instances come only from getInstance.
     */
    private CachePlayerSkipTitleUtil() {
    }

    /**
     * Shared instance, created on the first getInstance call and then reused.
     */
    private static CachePlayerSkipTitleUtil instance;

    /**
     * 点击跳过
     */
    public static final int CLICK_STATE_SKIP = 0;

    /**
     * 点击过，但不需要跳过
     */
    public static final int CLICK_STATE_NO_SKIP = 1;

    /**
     * 忽略三次
     */
    public static final int CLICK_STATE_IGNORE = -1;
    /**
     * Display states passed to OnSkipIsShowListener; they are separate from the click states, so
     * STATE_SHOW_NO is 2 while CLICK_STATE_NO_SKIP is 1.
     */
    public static final int STATE_SHOW = 1; //正常的显示
    public static final int STATE_AUTO_SKIP = 0;//直接跳过
    public static final int STATE_SHOW_NO = 2;//都不显示

    public static CachePlayerSkipTitleUtil getInstance() {
        if (instance == null) {
            instance = new CachePlayerSkipTitleUtil();
        }
        return instance;
    }

    /**
     * 保存电视跳过片头按钮提示的：点击不跳过的相关数据
     * 仅在点击不跳过的时候使用
     *
     * @param movieId  电影id
     * @param listener 结果回调，主要是成功还是失败
     */
    public void  saveClickNotSkipData(final int movieId, final OnSaveCallback listener) {
        // The movie id is a bound argument of the where clause, and findLastAsync gives null when
        // no row matches, which the callback handles.
        LitePal.where("movie_id = ?", String.valueOf(movieId)).findLastAsync(CacheSkipInfoTvEntity.class)
                .listen(new FindCallback<CacheSkipInfoTvEntity>() {
                    @Override
                    public void onFinish(CacheSkipInfoTvEntity entity) {

                        //如果数据为空，则新建一个
                        if (entity == null) {
                            entity = new CacheSkipInfoTvEntity();
                        }

                        // Set the id even on a found row, so that a newly created entity carries
                        // the key the save condition matches.
                        entity.movie_id = movieId;
                        //设置点击不跳过
                        entity.is_click_skip_start = CLICK_STATE_NO_SKIP;
                        //设置忽略次数为0
                        entity.ignore_tip_count_start = 0;

                        // saveOrUpdateAsync updates the rows matching movie_id if any exist and
                        // otherwise inserts this entity, so repeated calls rewrite a movie's
                        // record instead of adding rows; the listener hears the outcome only after
                        // the write finishes.
                        entity.saveOrUpdateAsync("movie_id = ?", String.valueOf(movieId)).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {

                                PkLog.d("nihao_skip", "点击不跳过是否成功：" + success);

                                if (listener != null) {
                                    listener.onResult(success);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 保存电视跳过片头按钮提示的：点击不跳过的相关数据
     * 仅在无视的时候使用
     *
     * @param movieId  电影id
     * @param listener 结果回调，主要是成功还是失败
     */
    public void saveClickCleanSkipData(final int movieId, final OnSaveCallback listener) {
        // Same flow as saveClickNotSkipData but stores CLICK_STATE_IGNORE with a count of 0, so
        // stateLogicControlAction gives STATE_SHOW until saveTvIgnoreCount raises the count to 3.
        LitePal.where("movie_id = ?", String.valueOf(movieId)).findLastAsync(CacheSkipInfoTvEntity.class)
                .listen(new FindCallback<CacheSkipInfoTvEntity>() {
                    @Override
                    public void onFinish(CacheSkipInfoTvEntity entity) {

                        //如果数据为空，则新建一个
                        if (entity == null) {
                            entity = new CacheSkipInfoTvEntity();
                        }

                        entity.movie_id = movieId;
                        //设置为忽略状态
                        entity.is_click_skip_start = CLICK_STATE_IGNORE;
                        //设置忽略次数为0
                        entity.ignore_tip_count_start = 0;


                        entity.saveOrUpdateAsync("movie_id = ?", String.valueOf(movieId)).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {

                                PkLog.d("nihao_skip", "点击不跳过是否成功：" + success);

                                if (listener != null) {
                                    listener.onResult(success);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 保存电视跳过片头按钮提示的：点击跳过的相关数据
     *
     * @param movieId  电影id
     * @param listener 结果回调，主要是成功还是失败
     */
    public void saveClickSkipData(final int movieId, final OnSaveCallback listener) {
        // Same flow, storing CLICK_STATE_SKIP; later reads then give STATE_AUTO_SKIP, and
        // saveTvIgnoreCount leaves this state as it is.
        LitePal.where("movie_id = ?", String.valueOf(movieId)).findLastAsync(CacheSkipInfoTvEntity.class)
                .listen(new FindCallback<CacheSkipInfoTvEntity>() {
                    @Override
                    public void onFinish(CacheSkipInfoTvEntity entity) {

                        //如果数据为空，则新建一个
                        if (entity == null) {
                            entity = new CacheSkipInfoTvEntity();
                        }

                        entity.movie_id = movieId;
                        //设置点击跳过
                        entity.is_click_skip_start = CLICK_STATE_SKIP;
                        //设置忽略次数为0
                        entity.ignore_tip_count_start = 0;

                        entity.saveOrUpdateAsync("movie_id = ?", String.valueOf(movieId)).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {

                                PkLog.d("nihao_skip", "点击跳过是否成功：" + success);

                                if (listener != null) {
                                    listener.onResult(success);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 保存电视跳过按键相关，忽略三次提示，自动显示不跳过按钮，的相关数据
     *
     * @param movieId 电影id
     */
    public void saveTvIgnoreCount(final int movieId) {
        // Takes no result listener; the outcome of the write is only logged.
        LitePal.where("movie_id = ?", String.valueOf(movieId)).findLastAsync(CacheSkipInfoTvEntity.class)
                .listen(new FindCallback<CacheSkipInfoTvEntity>() {
                    @Override
                    public void onFinish(CacheSkipInfoTvEntity entity) {

                        //如果数据为空，则新建一个
                        if (entity == null) {
                            entity = new CacheSkipInfoTvEntity();
                        }

                        entity.movie_id = movieId;

                        //如果点击了选择后，就不需要进入次逻辑了
                        PkLog.d("nihao_skip", "entity.is_click_skip_start: " + entity.is_click_skip_start);

                        // Only state 0, CLICK_STATE_SKIP, is kept as is; any other stored state,
                        // CLICK_STATE_NO_SKIP included, is counted and rewritten. For example,
                        // IGNORE with count 2 becomes count 3 and NO_SKIP, while NO_SKIP with
                        // count 0 becomes count 1 and IGNORE.
                        if (entity.is_click_skip_start != 0) {
                            entity.ignore_tip_count_start++;
                            //忽略次数累计 +1，如果超过3次了，直接置为点击不跳过
                            if (entity.ignore_tip_count_start >= 3) {
                                entity.is_click_skip_start = CLICK_STATE_NO_SKIP;
                            } else {
                                entity.is_click_skip_start = CLICK_STATE_IGNORE;
                            }
                        }


                        // The row is saved even when the state was skip, which writes back the
                        // unchanged values.
                        entity.saveOrUpdateAsync("movie_id = ?", String.valueOf(movieId))
                                .listen(new SaveCallback() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        PkLog.d("nihao_skip", "无视跳过提示是否成功：" + success);
                                    }
                                });
                    }
                });
    }

    /**
     * Reports whether the asynchronous save succeeded; the save methods accept null here and then
     * skip the call.
     */
    public interface OnSaveCallback {
        void onResult(boolean success);
    }

    /**
     * 根据数据库数据，决定跳过按钮的状态
     */
    public void stateLogicControlAction(int movieId, OnSkipIsShowListener listener) {

        // With no listener the result would go nowhere, so the query is not run.
        if (listener == null) {//直接返回没必要查询
            return;
        }

        LitePal.where("movie_id = ?", String.valueOf(movieId)).findLastAsync(CacheSkipInfoTvEntity.class)
                .listen(new FindCallback<CacheSkipInfoTvEntity>() {
                    @Override
                    public void onFinish(CacheSkipInfoTvEntity entity) {

                        if (entity != null) {
                            // SKIP maps to AUTO_SKIP and NO_SKIP to SHOW_NO; any other state gives
                            // SHOW_NO only once three ignores are counted. For example, IGNORE
                            // with count 3 gives SHOW_NO, and with count 2 it falls through to
                            // STATE_SHOW.
                            if (entity.is_click_skip_start == CLICK_STATE_SKIP) {//用户点击了跳过
                                listener.skipIsShow(STATE_AUTO_SKIP);
                                return;
                            } else if (entity.is_click_skip_start == CLICK_STATE_NO_SKIP) {//点击了不跳过的
                                listener.skipIsShow(STATE_SHOW_NO);
                                return;
                            } else {
                                if (entity.ignore_tip_count_start >= 3) {
                                    listener.skipIsShow(STATE_SHOW_NO);
                                    return;
                                }
                            }
                        }

                        // Reached when no row exists, or when the state is neither click state and
                        // the ignore count is below 3.
                        listener.skipIsShow(STATE_SHOW);
                    }
                });
    }

    /**
     * Receives one of STATE_SHOW, STATE_AUTO_SKIP or STATE_SHOW_NO.
     */
    public interface OnSkipIsShowListener {
        public void skipIsShow(int skipIsShow);
    }

    /**
     * True only for STATE_AUTO_SKIP (0); STATE_SHOW (1) and STATE_SHOW_NO (2) give false.
     */
    public boolean isOpenSkipTitle(int skipIsShow) {
        return (skipIsShow == STATE_AUTO_SKIP);//直接跳过
    }
}
