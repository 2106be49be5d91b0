/*
 * A full-screen popup that lists cloud playback rate entries in a vertical RecyclerView, slides in
 * and out with translation animators, and reports choices through OnActionListener. init builds
 * the content view, the touch and dismiss hooks and the list, and picks horizontal or vertical
 * animators from the activity's orientation. show starts the enter animation and, 600 ms later,
 * attaches the click that closes the window and calls postShow; with autoDismiss it also starts a
 * three-second timer. dismiss plays the exit animation and delays the real PopupWindow dismissal
 * by 400 ms so the slide can finish.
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
import cn.belrafen.cinema.entity.player.CloudPlayRateBaseEntity;
import cn.belrafen.cinema.entity.player.CloudPlayRateEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RateListPopupWindowForCloudDisk extends PopupWindow {

    private static final String TAG = "PlaySpeedPopupWindow";

    private ObjectAnimator enterAnimator;
    private ObjectAnimator restoreAnimator;
    private ObjectAnimator exitAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * End value of the enter animation and start value of the exit animation, along X or Y
     * depending on orientation; init sets it to 0, so the panel settles at its untranslated
     * position.
     */
    private int rightTranslateX;

    /**
     * Posts the delayed steps of show and dismiss on the thread that built the window.
     */
    private WindowHandler handler;
    private LayoutInflater inflater;
    private PumpkinBaseActivity activity;
    private RecyclerView recyclerView;

    private ListAdapter listAdapter;

    /**
     * When true, show starts the three-second dismiss countdown.
     */
    private boolean autoDismiss = true;
    /**
     * Chooses what closes the window after show: a click on the window's decor view when true, or
     * only a click on dismissView when false.
     */
    private boolean clickOutsideDismiss = true;

    private View contentView;
    private View dismissView;

    /**
     * Starts empty, so item clicks before setData fail the size check and do nothing.
     */
    private List<CloudPlayRateEntity> rates = new ArrayList<>();

    private OnActionListener actionListener;
    /**
     * Only one countdown is kept; startDismissTimer cancels the previous one before making
     * another.
     */
    private CountDownTimer dismissTimer;

    /**
     * Keeps the defaults, so the window auto-dismisses and closes on a click anywhere.
     */
    public RateListPopupWindowForCloudDisk(PumpkinBaseActivity activity) {
        handler = new WindowHandler(this);
        init(activity);
    }

    /**
     * The handler must exist before init, and both flags must be set before show reads them.
     */
    public RateListPopupWindowForCloudDisk(PumpkinBaseActivity activity, boolean isAutoDissimss, boolean clickOutsideDismiss) {
        handler = new WindowHandler(this);
        autoDismiss = isAutoDissimss;
        this.clickOutsideDismiss = clickOutsideDismiss;
        init(activity);
    }

    /**
     * Holds the window through a WeakReference; messages are not processed, so the class serves
     * only for postDelayed.
     */
    private class WindowHandler extends Handler {

        private WeakReference<RateListPopupWindowForCloudDisk> windowRef;

        private WindowHandler(RateListPopupWindowForCloudDisk window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    private void init(PumpkinBaseActivity activity) {
        rightTranslateX = 0;

        PkLog.i(TAG, "dev rightTranslateX = "+rightTranslateX + " *** width "+AppUtil.getScreenRealWidth(activity)+" &&& height "+AppUtil.getScreenRealHeight(activity)+" ^^^ "+AppUtil.getStatusBarHeight(activity));
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        // Inflated without a parent, so the window's own MATCH_PARENT width and height set below
        // decide its size.
        contentView = inflater.inflate(R.layout.view_speed_cloud_disk_popup_window, null);
        dismissView = contentView.findViewById(R.id.v_dismiss);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Disabling clipping lets the window extend past the screen edges instead of being clamped
        // to them.
        setClippingEnabled(false);

        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the window's bounds starts the animated dismiss and consumes the
                // event; other touches pass on.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        update();
        // Fires when the underlying PopupWindow really closes, which through the override is 400
        // ms after dismiss() is called.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (actionListener != null) {
                    actionListener.dismiss();
                }
            }
        });

        initRecyclerView();

        // Orientation is read only here, and the animators are built once, so they keep the axis
        // of the orientation at construction.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            prepareHorizontalAnimators();
        else
            prepareVerticalAnimators();
    }

    /********横屏动画*************/
    private void prepareHorizontalAnimators() {
        //开始动画
        if (enterAnimator == null) {
            // Slides along X from the distance AppUtil.getScreenWidth returns to rightTranslateX,
            // which is 0, over 400 ms, matching the delay dismiss uses.
            enterAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationX", AppUtil.getScreenWidth(activity), rightTranslateX);
            enterAnimator.setDuration(400);
        }

        //恢复动画
        if (restoreAnimator == null) {
            restoreAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationX", rightTranslateX, 0);
            restoreAnimator.setDuration(400);
        }

        //结束动画
        if (exitAnimator == null) {
            exitAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationX", rightTranslateX, AppUtil.getScreenWidth(activity));
            exitAnimator.setDuration(400);
        }

        //隐藏动画
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationX", 0, rightTranslateX);
            hideAnimator.setDuration(400);
        }
    }

    /********竖屏动画*************/
    private void prepareVerticalAnimators() {
        //开始动画
        if (enterAnimator == null) {
            // Same scheme as the landscape set but along Y, starting from the screen height.
            enterAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationY", AppUtil.getScreenHeight(activity), rightTranslateX);
            enterAnimator.setDuration(400);
        }

        //恢复动画
        if (restoreAnimator == null) {
            restoreAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationY", rightTranslateX, 0);
            restoreAnimator.setDuration(400);
        }

        //结束动画
        if (exitAnimator == null) {
            exitAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationY", rightTranslateX, AppUtil.getScreenHeight(activity));
            exitAnimator.setDuration(400);
        }

        //隐藏动画
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(contentView,
                    "translationY", 0, rightTranslateX);
            hideAnimator.setDuration(400);
        }
    }

    private void initRecyclerView() {
        recyclerView = contentView.findViewById(R.id.rv_play_speed);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new ListAdapter(R.layout.item_cloud_disk_rate_textview);
        recyclerView.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(recyclerView);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check skips positions past the rates list; a pick calls chooseRate
                // first, then marks the row selected, then starts the animated dismiss.
                if (actionListener != null && rates.size() > position) {
                    actionListener.chooseRate((CloudPlayRateBaseEntity) rates.get(position));
                    updateSelection(position);
                    dismiss();
                }
            }
        });
    }

    /**
     * 更新选中状态
     *
     * @param position
     */
    private void updateSelection(int position) {
        // Example: with three rates and position 1, index 1 ends selected and indexes 0 and 2
        // cleared; the full notify lets convert recolor both the old and the new row.
        if (position >= rates.size())
            return;

        for (int i = 0; i < rates.size(); i++) {
            if (i == position)
                rates.get(i).setSelect(true);
            else
                rates.get(i).setSelect(false);
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // The exit animator is built in init, so it exists here; the 400 ms delay equals the
        // animators' duration, so the window disappears as the slide ends.
        exitAnimator.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RateListPopupWindowForCloudDisk.super.dismiss();
            }
        }, 400);

    }


    public void setData(List<CloudPlayRateEntity> data) {
        // Null or empty input is ignored and the previous list kept; otherwise the field and the
        // adapter get the same list, so selection flags set on its entities show in the rows.
        if (data == null || data.size() == 0)
            return;
        rates = data;
        listAdapter.setNewData(data);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        actionListener = onActionListener;
    }

    public void show(View v) {
        // A second call while showing does nothing, so no extra animation, click handler or timer
        // is started.
        if (isShowing())
            return;
        enterAnimator.start();
        showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        // After 600 ms the close click is attached and postShow runs, whether or not the window is
        // still showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clickOutsideDismiss) {
                    // When reflection fails this is null and no decor click is attached.
                    View decorView = (View) findDecorView();
                    if (null != decorView) {
                        decorView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });
                    }
                } else {
                    dismissView.setOnClickListener(view -> {
                        dismiss();
                    });
                }

                if (actionListener != null) {
                    actionListener.postShow();
                }
            }
        }, 600);

        // The countdown starts at once, alongside the 600 ms delayed step, so with autoDismiss the
        // window closes about three seconds after show.
        if (autoDismiss)
            startDismissTimer();

    }

    // PopupWindow keeps its decor view in a private field, so it is read by reflection
    private Object findDecorView() {
        try {
            Field mDecorViewField = this.getClass().getSuperclass().getDeclaredField("mDecorView");
            mDecorViewField.setAccessible(true);
            return mDecorViewField.get(this);
        } catch (Exception e) {
            PkLog.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    private void startDismissTimer() {
        PkLog.d(TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        if (null != dismissTimer) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        // Counts 3000 ms with 1000 ms ticks; the ticks do nothing, and only the finish triggers
        // the animated dismiss.
        dismissTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    /**
     * Binds each rate's resolution name and switches text color and row background by its selected
     * flag.
     */
    public class ListAdapter extends BaseQuickAdapter<CloudPlayRateEntity, BaseViewHolder> {
        public ListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CloudPlayRateEntity item) {
            helper.setText(R.id.tv_play_speed, String.valueOf(item.getResolutionName()));
            helper.setTextColor(R.id.tv_play_speed, Color.parseColor(item.isSelected() ? "#F42C2C" : "#EFEFEF"));
            helper.itemView.setBackgroundResource(item.isSelected() ? R.drawable.cloud_disk_player_select_bg : R.drawable.bg_cloud_disk_play_speed_item);
        }

    }

    /**
     * chooseRate runs on an item click, dismiss when the window actually closes, and postShow in
     * the step delayed 600 ms after show.
     */
    public interface OnActionListener {
        void chooseRate(CloudPlayRateBaseEntity entity);

        void dismiss();

        void postShow();
    }

}
