/*
 * A full-screen popup for picking a season and an episode: a horizontal season row sits above a
 * per-season episode grid, and grids are cached by season id. Data arrives through setSeasonData,
 * or show restores it from the ChooseSeriesMenuDataUtils singleton. setSeasonData writes the
 * values into that singleton, fills the season adapter and puts the current season's grid into the
 * container. A tapped season reuses its cached grid or is passed to the listener through
 * onClickSeason. Picking an episode updates the singleton, notifies the listener, clears the other
 * grids and closes the window with a 400 ms slide-out; an optional 8-second countdown can also
 * close it.
 */
package cn.welrafen.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;
import cn.welrafen.entity.MovieSeasonList;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChangeSeriesWindowNewGoodMovie extends PopupWindow {
    private final static String logTag = "HorizontalActivity - " + ChangeSeriesWindowNewGoodMovie.class.getSimpleName();


    /**
     * Both animators move contentView's translationX between the screen width and translationEnd
     * over 400 ms. initAnimations builds them, so contentView must already be inflated when it
     * runs.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * When true, show and every season tap restart the 8-second auto-close countdown.
     */
    private boolean autoDismissEnabled = true;
    /**
     * Picks which view closes the window on a tap: the whole content view when true, only
     * dismissView when false.
     */
    private boolean dismissOnContentClick = true;
    private View dismissView;
    private View contentView;
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Set from the start of the hide animation until super.dismiss runs, so repeated dismiss calls
     * during those 400 ms do nothing.
     */
    private boolean dismissing;
    private LinearLayout seasonBar;
    private LinearLayout seasonContainer;
    private TextView chooseSeriesText;
    private RecyclerView seasonRecyclerView;
    /**
     * Resting x offset of the content after the slide-in; 0 leaves it flush with the window.
     */
    private int translationEnd = 0;
    private LinearLayoutManager seasonLayoutManager;
    private SeasonAdapter seasonAdapter;
    /**
     * The last list given to setSeasonData. setGridViewForData reads it when it builds a new grid,
     * so setSeasonData must have run before a grid is created from a non-null episode list.
     */
    private List<MovieSeasonList> seasonList;
    private RelativeLayout gridContainer;
    private CountDownTimer autoDismissTimer;
    private OnClickSeasonListener clickSeasonListener;
    /**
     * The grid most recently placed in gridContainer; getSeriesGridView creates one lazily if none
     * exists yet.
     */
    private SeriesGridViewGoodMovie currentGridView;
    /**
     * Cache of built grids, one per season id, searched by getSeasonId; init empties it.
     */
    List<SeriesGridViewGoodMovie> gridViews = new ArrayList<>();
    /**
     * Used only to post the delayed close from dismiss.
     */
    private DismissHandler dismissHandler=new DismissHandler(this);

    /**
     * Holds the window through a weak reference; handleMessage does nothing, so only the runnables
     * posted to it do any work.
     */
    private class DismissHandler extends Handler {
        private WeakReference<ChangeSeriesWindowNewGoodMovie> movieRef;

        private DismissHandler(ChangeSeriesWindowNewGoodMovie movie) {
            movieRef = new WeakReference<ChangeSeriesWindowNewGoodMovie>(movie);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
    public interface OnClickSeasonListener {
        void onClickSeason(int seasonId);

        void onSelected(PumpkinSeries series, PumpkinSeason season, boolean pausePlayer);

        void onItemClick(PumpkinSeries series, PumpkinSeason season);

        void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason season);

        void onClickSeasonForLog(int seasonId);

        void onDataError(PumpkinSeries series, PumpkinSeason season);
    }

    /**
     * Uses the field defaults: auto-close on, and a tap anywhere on the content closes the window.
     */
    public ChangeSeriesWindowNewGoodMovie(Activity activity) {
        init(activity);
    }

    public ChangeSeriesWindowNewGoodMovie(Activity activity, boolean autoDismissEnabled, boolean dismissOnContentClick) {
        this.autoDismissEnabled = autoDismissEnabled;
        this.dismissOnContentClick = dismissOnContentClick;
        init(activity);
    }

    /**
     * Cancels any running countdown before starting a new one, so at most one timer is live. After
     * 8000 ms it calls dismiss, which returns early if the window is already hidden. The 1000 ms
     * ticks have no effect.
     */
    private void restartAutoDismissTimer() {
        PkLog.d(logTag, "重新倒计时 关闭选集窗口。。。");
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
        autoDismissTimer = new CountDownTimer(8 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        autoDismissTimer.start();
    }

    /**
     * The start value is the full screen width, so the content begins just past the right edge.
     * With a 1920-pixel width and translationEnd 0, show animates 1920 to 0 and hide animates 0 to
     * 1920. The width is read only once, here.
     */
    private void initAnimations(Activity activity) {
        PkLog.d(logTag, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + translationEnd);
        showAnimator = ObjectAnimator.ofFloat(contentView, "translationX", AppUtil.getScreenWidth(activity), (float) translationEnd);
        showAnimator.setDuration(400);
        hideAnimator = ObjectAnimator.ofFloat(contentView, "translationX", (float) translationEnd, AppUtil.getScreenWidth(activity));
        hideAnimator.setDuration(400);
    }

    private void initViews(final Activity activity) {
        // Hides the navigation bar at once; the listener below applies one of two flag values,
        // chosen by API level, whenever the visibility changes.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Re-apply the full-screen flags whenever the system UI becomes visible again
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int vis) {
                int uiOption = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799;
                activity.getWindow().getDecorView().setSystemUiVisibility(uiOption);
            }
        });

        seasonRecyclerView = (RecyclerView) contentView.findViewById(R.id.season_recyclerview);
        gridContainer = (RelativeLayout) contentView.findViewById(R.id.rl_choose_series_parent);
        chooseSeriesText = (TextView) contentView.findViewById(R.id.txt_choose_series);
        seasonContainer = (LinearLayout) contentView.findViewById(R.id.ll_season);
        seasonAdapter = new SeasonAdapter(activity);
        // The season row neither scrolls nested nor resizes with its content, and the manager
        // below lays it out horizontally.
        seasonRecyclerView.setHasFixedSize(true);
        seasonRecyclerView.setNestedScrollingEnabled(false);
        seasonRecyclerView.setAdapter(seasonAdapter);
        seasonLayoutManager = new LinearLayoutManager(activity);
        seasonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seasonLayoutManager.setSmoothScrollbarEnabled(true);
        seasonLayoutManager.setAutoMeasureEnabled(true);
        seasonRecyclerView.setLayoutManager(seasonLayoutManager);
        // Only one of the two listeners is attached, so with dismissOnContentClick true, taps on
        // dismissView fall through to the content handler.
        if (dismissOnContentClick) {
            contentView.setOnClickListener(view -> onContentClick(view));
        } else {
            dismissView.setOnClickListener(view -> onDismissViewClick(view));
        }
        // Season taps go to onSeasonItemClick, which restarts the timer and chooses between cache
        // and listener.
        seasonAdapter.setOnItemClickListener(seasonId -> onSeasonItemClick(seasonId));
    }

    private void onContentClick(View view) {
        dismiss();
    }

    private void onDismissViewClick(View view) {
        dismiss();
    }

    /**
     * With auto-dismiss on, each season tap restarts the countdown. A season with a cached grid is shown at once;
     * otherwise the listener is asked via onClickSeason. The log callback fires either way.
     */
    private void onSeasonItemClick(int seasonId) {
        if (autoDismissEnabled) {
            restartAutoDismissTimer();
        }
        boolean isHadCache = false;
        // Every cached grid is checked, and any match sets the flag.
        if (gridViews.size() > 0) {
            for (int i = 0; i < gridViews.size(); i++) {
                if (seasonId == gridViews.get(i).getSeasonId()) {
                    isHadCache = true;
                }
            }
        }
        if (isHadCache == false) {
            if (clickSeasonListener != null) {
                clickSeasonListener.onClickSeason(seasonId);
            }
        } else {
            // A null list makes setGridViewForData skip building and selection. It only moves the
            // cached grid into the container and makes it current.
            setGridViewForData(seasonId, null, -1, false);
        }
        if (clickSeasonListener != null) {
            clickSeasonListener.onClickSeasonForLog(seasonId);
        }
    }

    /**
     * Closes the real popup and clears dismissing so that a later dismiss can run again.
     */
    private void dismissWindow() {
        super.dismiss();
        dismissing = false;
    }

    /**
     * Every close goes through here: content taps, dismissView taps, the timer and episode
     * selection. The real close is posted 400 ms later, matching hideAnimator's duration, so the
     * slide-out can finish first.
     */
    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        hideAnimator.start();
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWindow();
            }
        }, 400);
    }

    /**
     * Returns the adapter entry whose season id equals the adapter's getSeasonNumber, skipping
     * null entries. Returns null for an empty list or when nothing matches.
     */
    public MovieSeasonList getCurrSeason() {
        List<MovieSeasonList> seasonList = seasonAdapter.getData();
        if (seasonList != null && seasonList.size() > 0) {
            for (MovieSeasonList seasonList1 : seasonList) {
                if (seasonList1 == null) continue;
                if (seasonList1.getSeasonId() == seasonAdapter.getSeasonNumber()) {
                    return seasonList1;
                }
            }
        }
        return null;
    }

    public List<MovieSeasonList> getSeasonLists() {
        return seasonAdapter.getData();
    }

    /**
     * A grid created here is not added to gridViews or to the container.
     */
    public SeriesGridViewGoodMovie getSeriesGridView() {
        if (currentGridView == null) {
            currentGridView = new SeriesGridViewGoodMovie(activity);
        }
        return currentGridView;
    }

    /**
     * contentView and dismissView must exist before initViews and initAnimations, which both use
     * them. The size is MATCH_PARENT in both directions with clipping off, so the content can be
     * translated past the screen edge.
     */
    public void init(final Activity activity) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        contentView = layoutInflater.inflate(R.layout.layout_change_series_new, null);
        setContentView(contentView);
        dismissView = contentView.findViewById(R.id.v_dismiss);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);

        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.play_menu_bg));
        update();
        initViews(activity);
        initAnimations(activity);
        gridViews.clear();
    }

    /**
     * Finds the cached grid for nowSeasonId. When isFirst is true it also clears the selection in
     * every other cached grid. A non-null list either builds and caches a new grid or, when one is
     * cached, sets its default selection. Either way the result replaces whatever is in
     * gridContainer and becomes currentGridView.
     */
    public void setGridViewForData(int nowSeasonId, List<PumpkinSeries> list, int nowSeriesNo, boolean isFirst) {
        SeriesGridViewGoodMovie gridView = null;
        //防止多次创建，存储创建过的View
        if (gridViews.size() > 0) {
            for (int i = 0; i < gridViews.size(); i++) {
                if (gridViews.get(i).getSeasonId() == nowSeasonId) {
                    gridView = gridViews.get(i);
                } else {
                    if (isFirst) {
                        gridViews.get(i).clearSelect();
                    }
                }
            }
        }
        if (gridView == null) {
            PkLog.d("nihao", "没找到缓存的view  nowSeasonId:" + nowSeasonId);
        } else {
            PkLog.d("nihao", "找到缓存的view     nowSeasonId:" + nowSeasonId);
        }
        if (list != null) {
            if (gridView == null) {
                // Filled from the seasonList entry whose id matches; if several match, the last
                // one wins, and if none match, the bean keeps its defaults.
                PumpkinSeason bean = new PumpkinSeason();
                //遍历集合，得到当前季
                for (int i = 0; i < seasonList.size(); i++) {
                    if (nowSeasonId == seasonList.get(i).getSeasonId()) {
                        bean.setName(seasonList.get(i).getSeasonName());
                        bean.setsEid(seasonList.get(i).getSeasonId());
                        bean.setsEno(seasonList.get(i).getsEno());
                        bean.setIndexFromList(seasonList.get(i).getIndexFromList());
                        bean.setSeriesCount(seasonList.get(i).getSeriesCount());
                    }
                }
                gridView = new SeriesGridViewGoodMovie(activity);
                gridView.setSeasonId(nowSeasonId);
                // New grids have 5 columns and a fixed 290 dp width.
                gridView.setNumColumns(5);
                gridView.setPumpkinSeason(bean);
                gridViews.add(gridView);
                gridView.setLayoutParams(new ViewGroup.LayoutParams(AppUtil.dp2px(activity,290), ViewGroup.LayoutParams.MATCH_PARENT));
                gridView.loadSeriesData(list);
                // Only a positive episode number sets a selection on a new grid, so the -1 sent by
                // onSeasonItemClick leaves none. The cached branch below calls setDefaultSelect
                // without this check.
                if (nowSeriesNo > 0) {
                    gridView.setDefaultSelect(nowSeriesNo);
                }
                gridView.setOnSelectListener(new SeriesGridViewGoodMovie.OnSelectListener() {
                    @Override
                    public void onDataError(PumpkinSeries series, PumpkinSeason season) {
                        if (clickSeasonListener != null) {
                            clickSeasonListener.onDataError(series, season);
                        }
                    }

                    @Override
                    public void onItemClick(PumpkinSeries series, PumpkinSeason season) {
                        if (clickSeasonListener != null) {
                            clickSeasonListener.onItemClick(series, season);
                        }
                    }

                    @Override
                    public void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason season) {
                        if (clickSeasonListener != null) {
                            clickSeasonListener.onSelectNoCacheNoNetwork(series, season);
                        }
                    }

                    @Override
                    public void onSelected(List<PumpkinSeries> seriesList, final PumpkinSeries series, final PumpkinSeason season, boolean isPlaying) {
                        // Saves the chosen episode's list, number and season id in the singleton
                        // so the next show can restore them.
                        ChooseSeriesMenuDataUtils.getInstance().setSeriesList(seriesList);
                        ChooseSeriesMenuDataUtils.getInstance().setSeriesNo(series.getsNo());
                        ChooseSeriesMenuDataUtils.getInstance().setNowSeasonId(season.getsEid());
                        if (clickSeasonListener != null) {
                            clickSeasonListener.onSelected(series, season, isPlaying);
                        }
                        // Clears the selection in grids of other seasons, using the nowSeasonId
                        // captured when this grid was built, so only one grid shows a selected
                        // episode.
                        for (int i = 0; i < gridViews.size(); i++) {
                            if (nowSeasonId != gridViews.get(i).getSeasonId())
                                gridViews.get(i).clearSelect();
                        }
                        // Choosing an episode always closes the window through the animated
                        // dismiss.
                        ChangeSeriesWindowNewGoodMovie.this.dismiss();
                    }
                });
            } else {
                gridView.setDefaultSelect(nowSeriesNo);
            }
        }
        if (gridContainer != null) {
            gridContainer.removeAllViews();
            gridContainer.addView(gridView);
        }
        currentGridView = gridView;
    }

    public void setOnClickSeasonListener(OnClickSeasonListener
                                                 clickSeasonListener) {
        this.clickSeasonListener = clickSeasonListener;
    }

    public void setSeasonData(List<MovieSeasonList> list, int nowSeasonId, List<PumpkinSeries> list1, int nowSeriesNo) {
        seasonList = list;
        ChooseSeriesMenuDataUtils.getInstance().setSeasonList(seasonList);
        ChooseSeriesMenuDataUtils.getInstance().setNowSeasonId(nowSeasonId);
        ChooseSeriesMenuDataUtils.getInstance().setSeriesList(list1);
        ChooseSeriesMenuDataUtils.getInstance().setSeriesNo(nowSeriesNo);
        // The season row appears only with two or more seasons; with one or zero, the plain text
        // label is shown in its place.
        if (list.size() > 1) {
            seasonContainer.setVisibility(View.VISIBLE);
            chooseSeriesText.setVisibility(View.GONE);
        } else {
            seasonContainer.setVisibility(View.GONE);
            chooseSeriesText.setVisibility(View.VISIBLE);
        }
        seasonAdapter.setData(list, nowSeasonId);
        // Holds the index of the last matching season and stays 0 when none matches. For seasons
        // with ids 11, 12 and 13 and nowSeasonId 13, position is 2 and the row scrolls to index 2.
        // Position 0 needs no scroll.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSeasonId() == nowSeasonId) {
                position = i;
            }
        }
        if (seasonRecyclerView != null && position > 0 && position < seasonAdapter.getData().size()) {
            seasonRecyclerView.scrollToPosition(position);
        }
        // isFirst is true here, so grids of other seasons lose any stale selection.
        setGridViewForData(nowSeasonId, list1, nowSeriesNo, true);
    }

    /**
     * Does nothing if the window is already showing.
     */
    public void show(View view) {
        if (isShowing()) {
            return;
        }
        //如果节目，季id，选集三者都有，那么在点击按钮展示选集的时候，给它赋值
        List<MovieSeasonList> listSeason = ChooseSeriesMenuDataUtils.getInstance().getSeasonList();
        int nowSeasonId = ChooseSeriesMenuDataUtils.getInstance().getNowSeasonId();
        List<PumpkinSeries> listSeries = ChooseSeriesMenuDataUtils.getInstance().getSeriesList();
        int nowSeriesNo = ChooseSeriesMenuDataUtils.getInstance().getSeriesNo();
        // Data is restored only when all four stored values are present and positive. Otherwise
        // the window shows whatever was set up before.
        if (listSeason.size() > 0 && nowSeasonId > 0 && listSeries.size() > 0 && nowSeriesNo > 0) {
            setSeasonData(listSeason, nowSeasonId, listSeries, nowSeriesNo);
        }
        if (showAnimator != null) {
            showAnimator.start();
        }
        // Right gravity with zero offsets on a full-screen window. The slide-in started just above
        // supplies the visible motion, and the countdown begins only after the window is shown.
        showAtLocation(view, Gravity.RIGHT, 0, 0);
        if (autoDismissEnabled) {
            restartAutoDismissTimer();
        }
    }
}
