/*
 * A full-screen popup that lists playback speeds in a vertical RecyclerView, shows the selected
 * speed in red, and slides in and out horizontally using translationX animators. Setup runs in a
 * fixed order: the layout is inflated, then the adapter is built, then the speeds are loaded, and
 * only then are the animators created, because each step needs the previous one. show() starts the
 * slide-in and a 3-second countdown. dismiss() plays the slide-out and closes the window 400 ms
 * later. Other classes in the package use the package-level static methods to change the selection
 * or to close the window without animation.
 */
package cn.belrafen.cinema.view.popup_window;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.PlaySpeedEntity;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视频播放速度选择弹窗
 */

public class PlaySpeedPopupWindow extends PopupWindow {

    /**
     * Log tag used by every PkLog call in this class.
     */
    private static final String TAG = "PlaySpeedPopupWindow";
    /**
     * Package-visible so helper classes can reach it; it stays null until setOnActionListener is
     * called.
     */
    OnActionListener actionListener;
    /** WeakHandler */
    private WeakHandler handler = new WeakHandler(this);

    /** 布局 */
    private View contentView;
    private LayoutInflater inflater;
    BaseProjectScreenActivity activity;

    /** 播放速度列表 */
    private RecyclerView recyclerView;

    /** 数据源 */
    private SameAccountDeviceListAdapter speedAdapter;
    List<PlaySpeedEntity> speedList = new ArrayList<>();

    /**
     * Resting horizontal offset of the content. initWindow sets it to 0, so the slide-in ends at
     * the left edge.
     */
    private int rightTranslateX;
    /**
     * At most one timer runs at a time, because restartCountDown cancels any previous timer before
     * it starts a new one.
     */
    private CountDownTimer countDownTimer;
    private ObjectAnimator showAnimator;
    private ObjectAnimator alignLeftAnimator;
    private ObjectAnimator dismissAnimator;
    private ObjectAnimator alignRightAnimator;

    /**
     * All setup is done in initWindow, which runs before any other method can use the fields.
     */
    public PlaySpeedPopupWindow(BaseProjectScreenActivity activity) {
        initWindow(activity);
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {

        // Each null check builds an animator only once, so the start and end values are captured
        // at creation time. A later change to rightTranslateX has no effect on them. Every
        // animator lasts 400 ms.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                    AppUtil.getScreenWidth(activity), rightTranslateX);
            showAnimator.setDuration(400);
        }

        if (alignLeftAnimator == null) {
            alignLeftAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                    rightTranslateX, 0);
            alignLeftAnimator.setDuration(400);
        }

        if (dismissAnimator == null) {
            dismissAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                    rightTranslateX, AppUtil.getScreenWidth(activity));
            dismissAnimator.setDuration(400);
        }

        if (alignRightAnimator == null) {
            alignRightAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                    0, rightTranslateX);
            alignRightAnimator.setDuration(400);
        }

    }

    /**
     * 初始化播放速度列表
     */
    private void loadSpeeds() {
        // Clearing first keeps repeat calls from adding the six entries twice.
        speedList.clear();

        speedList.add(new PlaySpeedEntity("2.0", 2.0f));
        speedList.add(new PlaySpeedEntity("1.75", 1.75f));
        speedList.add(new PlaySpeedEntity("1.5", 1.5f));
        speedList.add(new PlaySpeedEntity("1.25", 1.25f));
        // 1.0 is the default selection. The list indices 0–5 match the positions that setNumer
        // computes for 2.0 down to 0.75.
        speedList.add(new PlaySpeedEntity("1.0", 1.0f).setSelected(true));
        speedList.add(new PlaySpeedEntity("0.75", 0.75f));

        // This needs speedAdapter to exist already, so setupRecyclerView must run before this
        // method.
        speedAdapter.setNewData(speedList);
    }

    /**
     * 设置视图
     */
    private void setupRecyclerView() {

        // Hides the navigation bar, and registers a listener that is told whenever system UI
        // visibility changes.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new PlaySpeedUiVisibilityListener(this));

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_play_speed);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        speedAdapter = new SameAccountDeviceListAdapter(R.layout.item_speed_textview);
        recyclerView.setAdapter(speedAdapter);
        // Ties the adapter to this RecyclerView so that item clicks are delivered to
        // PlaySpeedItemClickListener.
        speedAdapter.bindToRecyclerView(recyclerView);
        speedAdapter.setOnItemClickListener(new PlaySpeedItemClickListener(this));

    }

    public class SameAccountDeviceListAdapter extends BaseQuickAdapter<PlaySpeedEntity, BaseViewHolder> {

        public SameAccountDeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaySpeedEntity item) {
            helper.setText(R.id.tv_play_speed, String.valueOf(item.getContent()));

            // The colour is worked out again on each bind, so notifyDataSetChanged in selectSpeed
            // is enough to move the red highlight.
            helper.setTextColor(R.id.tv_play_speed,
                    item.isSelected() ? Color.parseColor("#F42C2C") : Color.parseColor("#EFEFEF"));
        }
    }

    /**
     * Overrides dismiss so the window is not closed at once. The 400 ms delay equals the slide-out
     * duration. dismissAnimator must already exist, which the constructor ensures.
     */
    @Override
    public void dismiss() {
        dismissAnimator.start();
        handler.postDelayed(new PlaySpeedDelayRunnable(this), 400L);
    }

    /**
     * 初始化窗口
     */

    private void initWindow(BaseProjectScreenActivity activity) {

        // With 0 here, the show animator runs from the screen width to 0.
        rightTranslateX = 0;
        PkLog.i(TAG, "zhang rightTranslateX = " + rightTranslateX + " *** width " +
                AppUtil.getScreenRealWidth(activity) + " &&& height " + AppUtil.getScreenRealHeight
                (activity) + " ^^^ " + AppUtil.getStatusBarHeight(activity));

        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.play_speed_popup_window, null);
        setContentView(contentView);

        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);

        // 允许弹窗 经过父窗口区域
        setClippingEnabled(false);
        // 设置点击窗口外边窗口消失
        setOutsideTouchable(true);

        // Touch events are passed to PlaySpeedTouchListener before the window handles them.
        setTouchInterceptor(new PlaySpeedTouchListener(this));
        update();
        setOnDismissListener(new PlaySpeedDismissListener(this));
        // The order matters here: the adapter must exist before loadSpeeds, and the animators need
        // contentView and rightTranslateX to be set.
        setupRecyclerView();
        loadSpeeds();
        initAnimators();

    }

    /**
     * 重新计时
     */
    private void restartCountDown() {
        PkLog.d(TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer runs for 3000 ms in total and ticks every 1000 ms. PlaySpeedCountDownTimer
        // decides what happens when it finishes.
        countDownTimer = new PlaySpeedCountDownTimer(this, 3000L, 1000L).start();
    }

    /**
     * 显示窗口
     */
    public void show(View view) {
        // Returning early keeps repeated calls from restarting the animation and the countdown.
        if (isShowing()) {
            return;
        }

        showAnimator.start();
        // The window is placed at 0,0 with no gravity, and its content is full screen.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        // PlaySpeedShowRunnable runs 600 ms after showing, once the 400 ms slide-in has finished.
        handler.postDelayed(new PlaySpeedShowRunnable(this), 600L);
        restartCountDown();

    }

    /**
     * 选择播放速度
     */
    public void setNumer(float speed) {

        // Maps a speed to a list index using exact float equality. Any other value stays at 0, so
        // 3.0f highlights "2.0". Positions 6 and 7 (0.5 and 0.25) are beyond the six entries, so
        // selectSpeed ignores them and the selection does not change. For example, setNumer(1.25f)
        // gives position 3, which selects "1.25".
        int position = 0;
        if (speed == 2.0f) {
            position = 0;
        } else if (speed == 1.75f) {
            position = 1;
        } else if (speed == 1.5f) {
            position = 2;
        } else if (speed == 1.25f) {
            position = 3;
        } else if (speed == 1.0f) {
            position = 4;
        } else if (speed == 0.75f) {
            position = 5;
        } else if (speed == 0.5f) {
            position = 6;
        } else if (speed == 0.25f) {
            position = 7;
        }
        selectSpeed(position);
    }

    /**
     * 选择播放速度
     */
    private void selectSpeed(int position) {
        // An index past the end returns early, which leaves the current selection unchanged.
        if (position >= speedList.size()) {
            return;
        }

        // After this loop exactly one entry is selected.
        for (int i = 0; i < speedList.size(); i++) {
            if (i == position) {
                speedList.get(i).setSelected(true);
            } else {
                speedList.get(i).setSelected(false);
            }
        }

        speedAdapter.notifyDataSetChanged();

    }

    /**
     * 选中指定位置的播放速度
     */
    static void selectSpeedAt(PlaySpeedPopupWindow window, int position) {
        // This static method lets helper classes select an entry without selectSpeed being made
        // visible.
        window.selectSpeed(position);
    }

    /**
     * 直接关闭窗口，不执行动画
     */
    static void dismissWithoutAnimation(PlaySpeedPopupWindow window) {
        // Closes the window immediately, skipping the animation and the delayed runnable that
        // dismiss() uses.
        window.superDismiss();
    }

    /**
     * A static method cannot call super on an instance, so this private wrapper does it.
     */
    private void superDismiss() {
        super.dismiss();
    }

    /**
     * 获取DecorView
     */
    final Object getDecorView3() {
        // Reads the mDecorView field through reflection on the direct superclass. Any exception is
        // logged, and the method then returns null.
        Object result = null;
        Field field;
        try {
            field = this.getClass().getSuperclass().getDeclaredField("mDecorView");
            field.setAccessible(true);
            result = field.get(this);
        } catch (Exception e) {
            PkLog.e(TAG, e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * 设置回调
     */
    public void setOnActionListener(OnActionListener actionListener) {
        // Replaces any listener set earlier.
        this.actionListener = actionListener;
    }

    /**
     * 弱引用保护类
     */
    private class WeakHandler extends Handler {

        /**
         * The window is held through a WeakReference, but it is never read.
         */
        private WeakReference<PlaySpeedPopupWindow> windowWeakReference;

        private WeakHandler(PlaySpeedPopupWindow window) {
            windowWeakReference = new WeakReference<>(window);
        }

        /**
         * handleMessage does nothing, so the handler is only used to post delayed runnables.
         */
        @Override
        public void handleMessage(Message msg) {

        }

    }

    /**
     * 回调接口
     */
    public interface OnActionListener {

        /** 选择播放速度*/
        void choosePlaySpeed(float speed);

        /** 窗口显示后 */
        void postShow();

        /** 窗口关闭 */
        void dismiss();

    }

}
