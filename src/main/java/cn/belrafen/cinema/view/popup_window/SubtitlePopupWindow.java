/*
 * Full-screen popup that lists subtitle tracks and slides in from the right. The constructor
 * stores the mode and a copy of the tracks, then initPopup builds the window, list, adapter, data
 * and animators in that order. show plays the slide-in, starts the post-show task and starts the
 * auto-dismiss countdown. dismiss plays the slide-out and closes the window 400 ms later through
 * the handler. The list, the adapter's data and the selection flags are one shared state.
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
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择字幕的PopWindow
 */
public class SubtitlePopupWindow extends PopupWindow {
    private static final String LOG_TAG = "PlaySpeedPopupWindow";
    PumpkinBaseActivity activity;
    private LayoutInflater inflater;
    private View contentView;
    private RecyclerView recyclerView;
    /**
     * After refreshSubtitleData the adapter holds this same list, so in-place changes show after
     * notifyDataSetChanged. In mode 1, index 0 is the close-subtitles entry.
     */
    List<MovieUrlResult.SubtitleUrlListDTO> subtitleList = new ArrayList<>();
    private SameAccountDeviceListAdapter adapter;
    /**
     * Set to 0 in initPopup and never changed, so the slide-in ends at translation 0.
     */
    private int rightTranslateX;
    private ObjectAnimator showAnimator;
    private ObjectAnimator moveInAnimator;
    private ObjectAnimator dismissAnimator;
    private ObjectAnimator moveBackAnimator;
    OnActionListener actionListener;
    /**
     * Only one countdown runs at a time, because restartAutoDismissTimer cancels the old one
     * before starting another.
     */
    private CountDownTimer autoDismissTimer;

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 1 显示，(要显示 “关闭字幕”选项) 2不显示
     */
    private int mode = 0;

    /**
     * @param activity
     * @param subtitleUrlList
     * @param mode            是否显示 (1 显示，(要显示 “关闭字幕”选项) 2不显示)
     */
    public SubtitlePopupWindow(PumpkinBaseActivity activity, List<MovieUrlResult.SubtitleUrlListDTO> subtitleUrlList, int mode) {
        // mode must be set before initPopup, because refreshSubtitleData reads it to decide on the
        // close entry.
        this.mode = mode;

        // The list is copied, but its entries are the caller's objects, so selection flags set
        // here change them too. A null list throws from addAll.
        subtitleList.clear();
        subtitleList.addAll(subtitleUrlList);
        initPopup(activity);
    }

    /**
     * Built with no looper argument, so it posts to the looper of the constructing thread, where
     * the delayed show and dismiss tasks run.
     */
    private WindowHandler handler = new WindowHandler(this);

    private class WindowHandler extends Handler {

        private WeakReference<SubtitlePopupWindow> windowRef;

        private WindowHandler(SubtitlePopupWindow windowRef) {
            this.windowRef = new WeakReference<>(windowRef);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * 重新倒3秒计时 将自动关闭切换字幕的窗口
     */
    private void restartAutoDismissTimer() {
        PkLog.d(LOG_TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
        // Runs 3000 ms in total with a tick every 1000 ms. start returns the timer itself, which
        // is kept for later cancelling.
        autoDismissTimer = new SubtitleAutoDismissTimer(this, 3000, 1000).start();
    }

    private void initAnimators() {
        if (null == showAnimator) {
            // Slides from off-screen at the screen width to rightTranslateX, which is 0, in 400
            // ms.
            showAnimator = ObjectAnimator.ofFloat(contentView, "translationX", AppUtil.getScreenWidth(activity), rightTranslateX);
            showAnimator.setDuration(400);
        }

        if (null == moveInAnimator) {
            moveInAnimator = ObjectAnimator.ofFloat(contentView, "translationX", rightTranslateX, 0f);
            moveInAnimator.setDuration(400);
        }

        if (null == dismissAnimator) {
            // The reverse of showAnimator; its 400 ms matches the delay in dismiss.
            dismissAnimator = ObjectAnimator.ofFloat(contentView, "translationX", rightTranslateX, AppUtil.getScreenWidth(activity));
            dismissAnimator.setDuration(400);
        }

        if (null == moveBackAnimator) {
            moveBackAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0, rightTranslateX);
            moveBackAnimator.setDuration(400);
        }
    }

    private void refreshSubtitleData() {
        // In mode 1, an unselected entry named close subtitles goes to the head. Each call adds
        // another such entry, and initPopup calls this once.
        if (mode == 1) {
            MovieUrlResult.SubtitleUrlListDTO subtitleUrlListDTO = new MovieUrlResult.SubtitleUrlListDTO();
            subtitleUrlListDTO.setSelected(false);
            subtitleUrlListDTO.setDefaultStatus(0);
            subtitleUrlListDTO.setSubtitleName("关闭字幕");
            subtitleList.add(0, subtitleUrlListDTO);
        }

        // Marks default tracks selected but does not clear others. In mode 1, tracks A (default 0)
        // and B (default 1) become close, A, B with only B selected.
        for (MovieUrlResult.SubtitleUrlListDTO e : subtitleList) {
            if (e.getDefaultStatus() == 1) {
                e.setSelected(true);
            }
        }
        adapter.setNewData(subtitleList);
    }

    private void initViews() {
        // Setting this listener replaces any listener already on the activity's decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SubtitleSystemUiListener(this));

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_play_speed);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SameAccountDeviceListAdapter(R.layout.item_speed_textview1);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new SubtitleItemClickListener(this));

    }

    /**
     * 字幕列表的adapter
     */
    public class SameAccountDeviceListAdapter extends BaseQuickAdapter<MovieUrlResult.SubtitleUrlListDTO, BaseViewHolder> {

        public SameAccountDeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieUrlResult.SubtitleUrlListDTO item) {
            helper.setText(R.id.tv_play_speed, String.valueOf(item.getSubtitleName()));
            helper.setTextColor(R.id.tv_play_speed, Color.parseColor(item.isSelected() ? "#F42C2C" : "#EFEFEF"));
        }
    }

    @Override
    public void dismiss() {
        // The window stays until the slide-out ends, and closing at once would cut the animation
        // short. The dismiss listener fires only when super.dismiss runs, 400 ms later.
        dismissAnimator.start();
        handler.postDelayed(() -> SubtitlePopupWindow.super.dismiss(), 400);
    }

    /**
     * 设置选中
     */
    public void setNumer(float versionPrice) {
        // Maps a speed from 2.0 down to 0.25, in steps of 0.25, to index 0 to 7; for example, 1.25
        // gives 3. Any other value gives 0. These values are exact in binary, so == matches
        // literal inputs.
        int selected = 0;

        if (versionPrice == 2f) {
            selected = 0;
        } else if (versionPrice == 1.75f) {
            selected = 1;
        } else if (versionPrice == 1.5f) {
            selected = 2;
        } else if (versionPrice == 1.25f) {
            selected = 3;
        } else if (versionPrice == 1.0f) {
            selected = 4;
        } else if (versionPrice == 0.75f) {
            selected = 5;
        } else if (versionPrice == 0.5f) {
            selected = 6;
        } else if (versionPrice == 0.25f) {
            selected = 7;
        }


        // The index is into subtitleList, so with three entries, 1.0 gives index 4 and nothing
        // changes.
        selectSubtitle(selected);
    }

    /**
     * 选中对应字幕
     */
    void selectSubtitle(int selected) {
        // Indexes past the end are ignored. A negative index passes this check and clears every
        // selection.
        if (selected >= subtitleList.size()) {
            return;
        }

        for (int i = 0; i < subtitleList.size(); i++) {
            if (i == selected) {
                subtitleList.get(i).setSelected(true);
            } else {
                subtitleList.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    public void show(View anchor) {

        // A second call while the window is showing does not restart the animation or the
        // countdown.
        if (isShowing()) {
            return;
        }
        showAnimator.start();
        // With MATCH_PARENT size, no gravity and position 0, 0, the window covers the screen; the
        // anchor supplies the window token.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);

        handler.postDelayed(new SubtitleShowRunnable( this), 600);

        restartAutoDismissTimer();
    }

    private void initPopup(PumpkinBaseActivity context) {
        rightTranslateX = 0;
        PkLog.i(LOG_TAG, "zhang rightTranslateX = " + rightTranslateX + " *** width " + AppUtil.getScreenRealWidth(context) + " &&& height " + AppUtil.getScreenRealHeight(context) + " ^^^ " + AppUtil.getStatusBarHeight(context));
        this.activity = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout size is dropped, and the width and height
        // are set below.
        contentView = inflater.inflate(R.layout.play_speed_popup_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // allow the popup to extend beyond the screen bounds
        setClippingEnabled(false);

        // make the Popup background dismissable
        setOutsideTouchable(true);
        setTouchInterceptor(new SubtitleOutsideTouchListener( this));
        update();

        // set the dismiss listener
        setOnDismissListener(new SubtitleDismissListener( this));

        // initialize the view
        initViews();

        // Must follow initViews, which creates the adapter this fills.
        refreshSubtitleData();

        initAnimators();
    }

    /**
     * get the PopupWindow's DecorView by reflection
     *
     * @return the decor view of this popup window, or null
     */
    final Object getDecorView4() {
        // Reads PopupWindow's private mDecorView field through getSuperclass, which is PopupWindow
        // only for this exact class. Any failure is logged and returns null.
        try {
            Class<?> clazz = getClass().getSuperclass();
            Field field = null;
            field = clazz.getDeclaredField("mDecorView");
            field.setAccessible(true);
            return field.get(this);
        } catch (Exception e) {
            PkLog.e(LOG_TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * the callback for SubtitlePopupWindow Action
     */
    public interface OnActionListener {

        void chooseSubTitle(MovieUrlResult.SubtitleUrlListDTO subtitleUrlListDTO);

        void dismiss();

        void postShow();
    }

}
