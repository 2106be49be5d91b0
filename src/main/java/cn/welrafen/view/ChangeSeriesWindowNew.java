/*
 * Shows a full-screen popup that slides in from the right, with a horizontal strip of seasons
 * above a 5-column episode grid for the current season. setSeasonData copies the seasons and the
 * current choice into the ChooseSeriesMenuDataUtils singleton, fills the season adapter and then
 * calls setGridViewForData, which keeps one SeriesGridView per season id in gridViewCache and
 * attaches only the current one to gridParent. Tapping a season shows its cached grid, or asks the
 * listener through onClickSeason when none exists. show() reloads the data from the singleton,
 * plays the slide-in animation and starts an 8-second ChangeSeriesWindowNewDismissTimer, which
 * each season tap restarts. dismiss() plays the slide-out animation and really closes the window
 * 400 ms later through finishDismiss.
 */
package cn.welrafen.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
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

public class ChangeSeriesWindowNew extends PopupWindow{

    private Activity activity;

    private static final String logTag = "HorizontalActivity - " + ChangeSeriesWindowNew.class.getSimpleName();

    private LayoutInflater inflater;
    private View contentView;
    private RecyclerView seasonRecyclerView;
    /**
     * The grid now attached to gridParent, set at the end of setGridViewForData; getSeriesGridView
     * creates a detached one when it is still null.
     */
    private SeriesGridView currentGridView;
    private LinearLayoutManager layoutManager;
    private SeasonAdapter seasonAdapter;
    private WeakHandler handler;
    private RelativeLayout gridParent;
    private TextView chooseSeriesText;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    private LinearLayout seasonLayout;
    /**
     * Set only by setSeasonData; setGridViewForData reads it when it builds a new grid, so
     * setSeasonData has to run before a season is shown for the first time.
     */
    private List<MovieSeasonList> seasonList;
    private LinearLayout seasonContainer;

    /**
     * True from the start of the slide-out until finishDismiss runs, so repeated dismiss calls
     * during the 400 ms delay do not restart the animation.
     */
    private boolean dismissing;
    private CountDownTimer autoCloseTimer;

    /**
     * Resting translationX of the content: the end value of the show animation and the start value
     * of the hide animation.
     */
    private int translationStart = 0;

    // 已创建的各季选集视图缓存
    List<SeriesGridView> gridViewCache = new ArrayList<>();


    /**
     * Used here only to post the delayed finishDismiss; handleMessage does nothing, so any message
     * sent to it is dropped.
     */
    private class WeakHandler extends Handler{
        private WeakReference<ChangeSeriesWindowNew> activityRef;
        private WeakHandler(ChangeSeriesWindowNew activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Builds and wires the whole window at once; the Activity is kept for creating grid views and
     * reading the screen width.
     */
    public ChangeSeriesWindowNew(Activity context){
        super();
        handler = new WeakHandler(this);
        init(context);
    }

    /**
     * 选择类型回掉
     */
    public interface OnClickSeasonListener {
        /**
         * Called from the season strip with the tapped season id, only when gridViewCache holds no
         * grid for that id.
         */
        void onClickSeason(int pumpkinSeson);

        void onSelected(PumpkinSeries series, PumpkinSeason season);

        void onItemClick(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onDataError(PumpkinSeries series, PumpkinSeason pumpkinSeason);
    }

    OnClickSeasonListener seasonListener;

    public void setOnClickSeasonListener(OnClickSeasonListener clickSeasonListener) {
        this.seasonListener = clickSeasonListener;
    }

    /**
     * Hides the navigation bar, looks up the child views and wires the season adapter; it runs
     * after contentView is inflated in init.
     */
    private void initViews(final Activity context) {

        // Sets the flag on the host activity's decor view; FullScreenUiListener gets later
        // visibility changes on that view.
        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        context.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullScreenUiListener(this,context));

        seasonRecyclerView = (RecyclerView) contentView.findViewById(R.id.season_recyclerview);
        gridParent = (RelativeLayout) contentView.findViewById(R.id.rl_choose_series_parent);
        chooseSeriesText = (TextView) contentView.findViewById(R.id.txt_choose_series);
        seasonLayout = (LinearLayout) contentView.findViewById(R.id.ll_season);

        seasonAdapter = new SeasonAdapter(context);
        seasonRecyclerView.setHasFixedSize(true);
        seasonRecyclerView.setNestedScrollingEnabled(false);
        seasonRecyclerView.setAdapter(seasonAdapter);
        layoutManager = new LinearLayoutManager(context);
        // The season strip scrolls sideways and shows one item per season.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        seasonRecyclerView.setLayoutManager(layoutManager);

        // A tap on the root content runs the animated dismiss; child views with their own click
        // listeners handle their taps first.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        seasonAdapter.setOnItemClickListener(new SeasonAdapter.OnSeasonItemListener() {
            @Override
            public void onItemView(int pumpkinSeason) {
                // Any season tap counts as activity and restarts the full 8-second countdown.
                restartAutoCloseTimer();
                boolean isExist = false;
                // Scans the whole cache by season id; only whether a match exists is used.
                if ( gridViewCache.size() > 0 ) {
                    for (int i =0 ; i < gridViewCache.size(); i++) {
                        if ( pumpkinSeason == gridViewCache.get(i).getSeasonId() ) {
                            isExist = true;
                        }
                    }
                }
                // With no cached grid the id goes to the listener, and nothing happens when no
                // listener is set. A cached grid is swapped in by setGridViewForData(id, null,
                // -1); the null list skips the selection branch, so the grid keeps its earlier
                // selection.
                if ( !isExist ) {
                    if ( seasonListener != null ) {
                        seasonListener.onClickSeason(pumpkinSeason);
                    }
                }else {
                    setGridViewForData(pumpkinSeason,null,-1);
                }
            }
        });
    }


    /**
     * Has no effect when the window is not showing or a dismiss is pending. The 400 ms delay
     * matches the hide animator's duration, so the window is removed only after it has slid off
     * screen.
     */
    @Override
    public void dismiss() {
        if ( !isShowing())
            return;

        if ( dismissing ) return;

        dismissing = true;
        hideAnimator.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishDismiss();
            }
        }, 400);
    }


    /**
     * Returns the current grid, or creates a blank one on first use; that new grid is neither
     * added to gridParent nor stored in gridViewCache.
     */
    public SeriesGridView getSeriesGridView() {
        if (currentGridView == null)
            currentGridView = new SeriesGridView(activity);

        return currentGridView;
    }

    /**
     * The window fills the parent, and clipping is disabled so it can extend past the screen
     * edges. Views are set up before the animations, which need contentView, and the grid cache
     * starts empty on each call.
     */
    public void init(Activity context) {

        this.activity = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_change_series_new, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.play_menu_bg));
        // Applies the size and flag changes made above.
        update();

        initViews(context);
        initAnimations(context);

        gridViewCache.clear();
    }

    /**
     * Picks the grid for seasonId and attaches it as the only child of gridParent. A cached grid
     * is reused. With a series list, a new grid is built, or a reused grid gets defaultSelect.
     * With a null list, a cached grid is only attached. Example: cache holds season 12; (12, list,
     * 3) reuses it and selects 3; (15, list, 2) builds, caches and selects 2 on a new grid.
     */
    public void setGridViewForData(int seasonId,List<PumpkinSeries> seriesList,int defaultSelect){

        SeriesGridView gridView = null;
        // When more than one cached grid has the id, the last one found wins.
        if ( gridViewCache.size() > 0 ) {
            for (int i =0 ; i < gridViewCache.size(); i++) {
                if ( seasonId == gridViewCache.get(i).getSeasonId() ) {
                    gridView = gridViewCache.get(i);
                }
            }
        }
        if ( gridView == null ) {
            PkLog.d("nihao", "没找到缓存的view" + "  nowSeasonId:" + seasonId);
        }else {
            PkLog.d("nihao", "找到缓存的view" + "     nowSeasonId:" + seasonId);
        }

        // Without a series list nothing is built and the selection is left unchanged.
        if ( seriesList != null ) {
            if (gridView == null) {
                //拼装一个季数据 pumpkinSeason
                PumpkinSeason pumpkinSeason = new PumpkinSeason();
                for (int i = 0; i < seasonList.size(); i++) {
                    if ( seasonId == seasonList.get(i).getSeasonId() ) {
                        pumpkinSeason.setName(seasonList.get(i).getSeasonName());
                        pumpkinSeason.setsEid(seasonList.get(i).getSeasonId());
                        pumpkinSeason.setsEno(seasonList.get(i).getsEno());
                        pumpkinSeason.setSeriesCount(seasonList.get(i).getSeriesCount());
                    }
                }

                //新的
                gridView = new SeriesGridView(activity);
                gridView.setSeasonId(seasonId);
                gridView.setNumColumns(5);
                gridView.setPumpkinSeason(pumpkinSeason);
                gridViewCache.add(gridView);
                // Fixed width of 290 dp, full parent height.
                gridView.setLayoutParams(new ViewGroup.LayoutParams(AppUtil.dp2px(activity, 290), ViewGroup.LayoutParams.MATCH_PARENT));
                gridView.loadSeriesData(seriesList);
                // On a new grid, only a positive defaultSelect is applied; the reused-grid branch
                // below applies it as given.
                if ( defaultSelect > 0 ) {
                    gridView.setDefaultSelect(defaultSelect);
                }
                // The forwarder gets the season id, so selections from this grid are tied to the
                // season it was built for.
                gridView.setOnSelectListener(new SeriesSelectForwarder(this, seasonId));
            }else {
                //旧的
                gridView.setDefaultSelect(defaultSelect);
            }
        }
        //设置布局
        if ( gridParent != null ){
            // Older grids are detached but stay in gridViewCache for reuse.
            gridParent.removeAllViews();
            gridParent.addView(gridView);
        }
        currentGridView = gridView;
    }

    /**
     * The values are also stored in the ChooseSeriesMenuDataUtils singleton, so a later show() can
     * rebuild the same view.
     */
    public void setSeasonData(List<MovieSeasonList> seasonList,int seasonId,List<PumpkinSeries> seriesList,int seriesNo){

        this.seasonList = seasonList;
        ChooseSeriesMenuDataUtils.getInstance().setSeasonList(seasonList);
        ChooseSeriesMenuDataUtils.getInstance().setNowSeasonId(seasonId);
        ChooseSeriesMenuDataUtils.getInstance().setSeriesList(seriesList );
        ChooseSeriesMenuDataUtils.getInstance().setSeriesNo(seriesNo);
        //判断显不显示筛选按钮
        if ( seasonList.size() > 1 ){
            seasonLayout.setVisibility(View.VISIBLE);
            chooseSeriesText.setVisibility(View.GONE);
        }else{
            seasonLayout.setVisibility(View.GONE);
            chooseSeriesText.setVisibility(View.VISIBLE);
        }

        //设置季的切换列表
        seasonAdapter.setData(seasonList,seasonId );

        // Index of the current season in the list; it stays 0 when the id is not found.
        int seasonClickPosition = 0;
        for (int i = 0; i < seasonList.size(); i++) {
            if ( seasonId == seasonList.get(i).getSeasonId() ) {
                seasonClickPosition = i;
            }
        }
        //设置选到对应季
        if ( seasonRecyclerView != null && seasonClickPosition > 0 && seasonClickPosition < seasonAdapter.getData().size() ) {
            // Only positions above 0 need a scroll, since position 0 is already at the start of
            // the strip.
            seasonRecyclerView.scrollToPosition(seasonClickPosition );
        }

        //设置季的集列表
        setGridViewForData(seasonId,seriesList,seriesNo);
    }

    /**
     * 显示
     * @param parent
     */
    public void show(View parent){

        // Calling show on a window that is already open does nothing, and the timer is not
        // restarted.
        if ( isShowing() ) return;
        List<MovieSeasonList> seasonList = ChooseSeriesMenuDataUtils.getInstance().getSeasonList();
        int seasonId = ChooseSeriesMenuDataUtils.getInstance().getNowSeasonId();
        List<PumpkinSeries> seriesList = ChooseSeriesMenuDataUtils.getInstance().getSeriesList();
        int seriesNo = ChooseSeriesMenuDataUtils.getInstance().getSeriesNo();

        // The view is rebuilt only when all four stored values are set: non-empty lists and
        // positive ids. Otherwise the window opens with its previous content.
        if ( seasonList.size() > 0
                && seasonId > 0
                && seriesList.size() > 0
                && seriesNo > 0
                ) {
            setSeasonData(seasonList,seasonId,seriesList,seriesNo);
        }

        if ( showAnimator != null ) {
            // Starts just before showAtLocation so the content begins off screen at translationX
            // equal to the screen width.
            showAnimator.start();
        }
        // Anchored to the right edge of the parent's window.
        this.showAtLocation(parent, Gravity.RIGHT, 0, 0);



        restartAutoCloseTimer();
    }

    private void initAnimations(Activity activity){

        // Screen width is read once here, so both animators keep the width seen at creation.
        PkLog.d(logTag, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + translationStart);
        showAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                (float)AppUtil.getScreenWidth(activity), translationStart);
        showAnimator.setDuration(400);

        hideAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                (float)translationStart, AppUtil.getScreenWidth(activity));
        hideAnimator.setDuration(400);
    }

    /**
     * 重新倒计时
     */
    private void restartAutoCloseTimer() {

        PkLog.d(logTag, "重新倒计时 关闭选集窗口。。。");

        // Cancels the old countdown first so only one timer is ever running.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        // 8 * 1000 = 8000 ms in total, with a tick every 1000 ms.
        autoCloseTimer = new ChangeSeriesWindowNewDismissTimer(this, 8 * 1000, 1000);
        autoCloseTimer.start();
    }

    /**
     * Calls PopupWindow's own dismiss, skipping the animated override, then clears dismissing so
     * the next show and dismiss cycle works.
     */
    final void finishDismiss() {
        super.dismiss();
        dismissing = false;
    }


}
