/*
 * Shows a full-screen, animated popup that lists cloud-disk play files and reports the user's
 * choice to an OnActionListener. init inflates the layout, builds the RecyclerView adapter and
 * picks horizontal or vertical slide animators from the screen orientation, so it must finish
 * before show or dismiss uses them. show plays the enter slide, places the window and, 600 ms
 * later, wires a click-to-dismiss and calls postShow. dismiss plays the exit slide and closes the
 * window 400 ms later, which fires actionListener.dismiss. Paging runs through SmartRefreshLayout
 * load-more, nextMarker and setLoadMoreDataStatus, while selectedPosition links setData,
 * selectItem, isHaveNext and the scroll done in show.
 */
package cn.belrafen.cinema.view.popup_window;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayList;
import cn.belrafen.cinema.pumpkin_log.index.CloudDetailLogManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 云盘文件列表弹窗
 */

public class FileListPopupWindowForCloudDisk extends PopupWindow {

    private final static String TAG = "PlaySpeedPopupWindow";

    private LayoutInflater inflater;
    private View contentView;
    private RecyclerView recyclerView;
    private ListAdapter adapter;
    private View dismissView;
    private PumpkinBaseActivity activity;

    /**
     * Created with no Looper argument, so delayed runnables run on the thread that built the
     * popup; here it only serves postDelayed for the delayed close and the delayed listener setup.
     */
    private WindowHandler handler = new WindowHandler(this);
    private CountDownTimer autoDismissTimer;// 自动消失的倒计时器
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;

    private ObjectAnimator returnAnimator;
    private ObjectAnimator resetAnimator;
    /**
     * init sets this to 0, so the enter animators run from the screen edge to 0 and the exit
     * animators run from 0 back to the edge.
     */
    private int offset;

    private boolean autoDismiss = true;//为true时，不点击消失定时消失
    private boolean clickOutsideDismiss = true;//为true时，点击外部消失，为false时 点击遮罩视图消失

    private SmartRefreshLayout refreshLayout;
    /**
     * Paging token passed unchanged to requestNextPagedata; the caller replaces it through
     * setNextMarker after each page.
     */
    private String nextMarker;

    /**
     * -1 means no item is selected, so setData clears every select flag and isHaveNext reports
     * true for any non-empty list.
     */
    private int selectedPosition = -1;

    public class ListAdapter extends BaseQuickAdapter<CloudDiskPlayList.ContentBean.ItemsBean, BaseViewHolder> {

        public ListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CloudDiskPlayList.ContentBean.ItemsBean item) {
            helper.setText(R.id.tv_play_speed, String.valueOf(item.getName()));
            // Both colour and background depend on the item's select flag, which selectItem and
            // setData keep in step with selectedPosition.
            helper.setTextColor(R.id.tv_play_speed, Color.parseColor(item.isSelect() ? "#F42C2C" : "#EFEFEF"));
            helper.itemView.setBackgroundResource(item.isSelect() ? R.drawable.cloud_disk_player_select_bg : R.drawable.bg_cloud_disk_play_speed_item);
        }
    }

    /**
     * postShow fires 600 ms after show; choosePlayFile gets isVideoChange false from item clicks
     * here; dismiss fires only after the window has actually closed.
     */
    public interface OnActionListener {
        void postShow();

        void choosePlayFile(CloudDiskPlayList.ContentBean.ItemsBean itemsBean, int selectedPosition, boolean isVideoChange);

        void dismiss();

        void requestNextPagedata(String nextMarker);
    }

    private OnActionListener actionListener;

    public FileListPopupWindowForCloudDisk(PumpkinBaseActivity mContext) {
        init(mContext);
    }

    public FileListPopupWindowForCloudDisk(PumpkinBaseActivity mContext, boolean isAutoDismiss, boolean isClickOtherDismiss) {
        this.autoDismiss = isAutoDismiss;
        this.clickOutsideDismiss = isClickOtherDismiss;
        init(mContext);
    }

    /**
     * Marker and selection are stored before init, so the first setData already highlights
     * currentPosition and show scrolls to it.
     */
    public FileListPopupWindowForCloudDisk(PumpkinBaseActivity mContext, String nextMarker, int currentPosition, boolean isAutoDismiss, boolean isClickOtherDismiss) {
        this.autoDismiss = isAutoDismiss;
        this.clickOutsideDismiss = isClickOtherDismiss;
        this.nextMarker = nextMarker;
        selectedPosition = currentPosition;
        init(mContext);
    }

    /**
     * Reads PopupWindow's private mDecorView field by reflection; getSuperclass reaches
     * PopupWindow only because this class extends it directly. On any failure it logs and returns
     * null, and show then adds no outside-click handler.
     */
    private Object findDecorView() {
        Object mDecorView = null;
        try {
            Field declaredField = getClass().getSuperclass().getDeclaredField("mDecorView");
            declaredField.setAccessible(true);
            mDecorView = declaredField.get(this);
        } catch (Exception e) {
            PkLog.e(TAG, e.getLocalizedMessage());
        }
        return mDecorView;
    }

    /**
     * 启动自消定时
     */
    private void startAutoDismissTimer() {
        PkLog.d(TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
        // Lasts 3000 ms with an unused 1000 ms tick; the timer is cancelled and rebuilt first, so
        // only one countdown is pending when the method is called again.
        autoDismissTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    private void setHorizontalAnim() {
        // Landscape slides along X from the right screen edge; with offset 0, for example, enter
        // runs from screen width to 0.
        enterAnimator = ObjectAnimator.ofFloat(contentView, "translationX", AppUtil.getScreenWidth(activity), offset);
        enterAnimator.setDuration(400);

        resetAnimator = ObjectAnimator.ofFloat(contentView, "translationX", offset, 0);
        resetAnimator.setDuration(400);

        exitAnimator = ObjectAnimator.ofFloat(contentView, "translationX", offset, AppUtil.getScreenWidth(activity));
        exitAnimator.setDuration(400);

        returnAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0, offset);
        returnAnimator.setDuration(400);
    }

    private void setVerticalAnim() {
        // Portrait slides along Y from the bottom screen edge, using the same 400 ms duration as
        // dismiss's close delay.
        enterAnimator = ObjectAnimator.ofFloat(contentView, "translationY", AppUtil.getScreenHeight(activity), offset);
        enterAnimator.setDuration(400);

        resetAnimator = ObjectAnimator.ofFloat(contentView, "translationY", offset, 0);
        resetAnimator.setDuration(400);

        exitAnimator = ObjectAnimator.ofFloat(contentView, "translationY", offset, AppUtil.getScreenHeight(activity));
        exitAnimator.setDuration(400);

        returnAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0, offset);
        returnAnimator.setDuration(400);
    }

    private void initViews() {
        recyclerView = contentView.findViewById(R.id.rv_play_speed);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ListAdapter(R.layout.item_cloud_disk_file_textview);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The range check skips clicks past the end of the list. The listener gets the
                // item and index before selectItem moves the highlight, and then the popup closes.
                if (actionListener != null && playList.size() > position) {
                    actionListener.choosePlayFile(playList.get(position), position, false);//设置选中视频
                    selectItem(position);
                    CloudDetailLogManager.INSTANCE.clickCloseChooseFile();
                    dismiss();
                }
            }
        });
        refreshLayout = contentView.findViewById(R.id.refresh_layout_file_list);
        //禁用下拉刷新
        refreshLayout.setEnableRefresh(false);
        // Load-more stays off until setLoadMoreDataStatus(true); each load-more gesture asks the
        // listener for the page after nextMarker.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(layout -> requestNextMarker());
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    List<CloudDiskPlayList.ContentBean.ItemsBean> playList;

    private void selectItem(int position) {
        // Indexes at or past the end are ignored; otherwise exactly the chosen item ends up
        // flagged and the whole list is redrawn.
        if (position >= playList.size()) return;
        selectedPosition = position;
        for (int i = 0; i < playList.size(); i++) {
            if (i == position) {
                playList.get(i).setSelect(true);
            } else {
                playList.get(i).setSelect(false);
            }
        }
        //刷新列表
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves only the highlight forward by one (e.g. 2 becomes 3 in a five-item list) and does not
     * call choosePlayFile.
     */
    public void clickNext() {
        if (isHaveNext()) {
            selectItem(selectedPosition + 1);
        }
    }

    /**
     * 消失
     */
    @Override
    public void dismiss() {
        // The window stays open for 400 ms, as long as the exit animation, so the slide-out is
        // visible before super.dismiss removes it and triggers the OnDismissListener.
        exitAnimator.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //执行消失方法
                FileListPopupWindowForCloudDisk.super.dismiss();
            }
        }, 400);
    }

    public void init(PumpkinBaseActivity mContext) {
        offset = 0;
        activity = mContext;
        inflater = LayoutInflater.from(mContext);
        contentView = inflater.inflate(R.layout.file_list_cloud_disk_popup_window, null);
        dismissView = contentView.findViewById(R.id.v_dismiss);
        contentView.findViewById(R.id.iv_feed_back_close).setOnClickListener(view -> onCloseClicked(view));
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Clipping is off so the window may extend past the screen bounds, as show does in
        // portrait with its negative y offset.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        // setOutsideTouchable(true) lets ACTION_OUTSIDE reach this interceptor, which consumes it
        // and starts the animated dismiss.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Applies the size, clipping and touch settings set above to the window.
        update();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (actionListener != null) {
                    actionListener.dismiss();
                }
            }
        });
        // Views must exist and animators must be built before show or dismiss, which start
        // enterAnimator and exitAnimator without null checks.
        initViews();
        resetAnim();//初始化进入退出动画
    }

    public boolean isHaveNext() {
        // True while the selection sits before the last index: with five items, position 3 gives
        // true and position 4 gives false.
        if (playList != null && selectedPosition < playList.size() - 1) {
            return true;
        }
        return false;
    }

    public void requestNextMarker() {
        if (actionListener != null) {
            actionListener.requestNextPagedata(nextMarker);
        }
    }

    /**
     * Can be called again after a rotation to rebuild all four animators on the new axis with the
     * current screen size.
     */
    public void resetAnim() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setHorizontalAnim();
        } else {
            setVerticalAnim();
        }
    }

    /**
     * Stores the index only; item flags change on the next setData or updateData.
     */
    public void setCurrentPostion(int currentPostion) {
        selectedPosition = currentPostion;
    }

    public void setData(List<CloudDiskPlayList.ContentBean.ItemsBean> data) {
        // Flags are written into the caller's items, and the same list is kept as playList, so
        // both sides see the selection.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(i == selectedPosition);
        }
        playList = data;
        adapter.setNewData(data);
    }

    public void setLoadMoreDataStatus(boolean isHaveMoreData) {
        //通知SmartRefreshLayout加载完成
        refreshLayout.finishLoadMore();
        //没有更多数据
        refreshLayout.setNoMoreData(!isHaveMoreData);
        //是否允许load more
        refreshLayout.setEnableLoadMore(isHaveMoreData);
    }

    public void setNextMarker(String nextMarker) {
        this.nextMarker = nextMarker;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    public void show(View parent) {
        // A second show while visible is ignored, so animations and timers are not started twice.
        if (isShowing()) {
            return;
        }
        enterAnimator.start();
        if (ScreenUtils.isScreenLandscape(activity)) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            // In portrait the window is shifted up by the current navigation bar height; in
            // landscape it sits at the origin.
            int additionBottomSpace = activity != null ? ScreenUtils.getNavigationBarCurrentHeight(activity) : 0;
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, -additionBottomSpace);
        }
        // 延时设置点击消失监听
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clickOutsideDismiss) {
                    final View decorView = (View) findDecorView();
                    if (decorView != null) {
                        decorView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                } else {
                    dismissView.setOnClickListener(view -> dismissFromClick(view));
                }

                if (actionListener != null) {
                    actionListener.postShow();
                }
            }

            private void dismissFromClick(View view) {
                dismiss();
            }
        }, 600);
        //是否开启自动消失定时器
        if (autoDismiss) {
            startAutoDismissTimer();
        }
        // Brings the selected row into view every time the popup opens.
        recyclerView.scrollToPosition(selectedPosition);
    }

    public void updateData() {
        // Reapplies select flags to the current list from selectedPosition, for example after
        // setCurrentPostion.
        if (playList != null) {
            setData(playList);
        }
    }

    /**
     * Holds the popup only through a weak reference and handles no messages; it serves as the
     * target for posted runnables.
     */
    private class WindowHandler extends Handler {

        private WeakReference<FileListPopupWindowForCloudDisk> windowRef;

        private WindowHandler(FileListPopupWindowForCloudDisk window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
