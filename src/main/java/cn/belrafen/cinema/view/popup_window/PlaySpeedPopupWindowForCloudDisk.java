package cn.belrafen.cinema.view.popup_window;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import cn.belrafen.cinema.entity.PlaySpeedEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The play speeds of the cloud disk and list players, in a full-screen window whose panel slides
 * in from the right (landscape) or the bottom (portrait). A tap on a speed selects it, tells the
 * listener and closes the window. With autoDismiss it closes by itself after 3 s; with
 * clickOutsideDismiss a tap anywhere closes it, otherwise only the dismiss area does.
 */
public class PlaySpeedPopupWindowForCloudDisk extends PopupWindow {

    private static final long ANIM_MS = 400;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean autoDismiss;
    private final boolean clickOutsideDismiss;
    private final View contentView;
    private final View dismissView;
    private final List<PlaySpeedEntity> speeds = new ArrayList<>();
    private final SpeedAdapter speedAdapter;
    private final ObjectAnimator enterAnimator;
    private final ObjectAnimator exitAnimator;
    private OnActionListener actionListener;
    private CountDownTimer dismissTimer;

    public PlaySpeedPopupWindowForCloudDisk(PumpkinBaseActivity activity, boolean isAutoDismiss, boolean isClickOutsideDismiss) {
        autoDismiss = isAutoDismiss;
        clickOutsideDismiss = isClickOutsideDismiss;
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_speed_cloud_disk_popup_window, null);
        dismissView = contentView.findViewById(R.id.v_dismiss);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
        setOnDismissListener(() -> {
            if (dismissTimer != null) {
                dismissTimer.cancel();
            }
            if (actionListener != null) {
                actionListener.dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_play_speed);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        speedAdapter = new SpeedAdapter();
        recyclerView.setAdapter(speedAdapter);
        speedAdapter.bindToRecyclerView(recyclerView);
        speedAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < speeds.size()) {
                select(speeds.get(position).getSpeed());
                if (actionListener != null) {
                    actionListener.choosePlaySpeed(speeds.get(position).getSpeed());
                }
                dismiss();
            }
        });
        speeds.add(new PlaySpeedEntity("2.0", 2.0f));
        speeds.add(new PlaySpeedEntity("1.75", 1.75f));
        speeds.add(new PlaySpeedEntity("1.5", 1.5f));
        speeds.add(new PlaySpeedEntity("1.25", 1.25f));
        speeds.add(new PlaySpeedEntity("1.0", 1.0f).setSelected(true));
        speeds.add(new PlaySpeedEntity("0.75", 0.75f));
        speedAdapter.setNewData(speeds);

        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        String property = landscape ? "translationX" : "translationY";
        float offScreen = landscape ? activity.getResources().getDisplayMetrics().widthPixels
                : activity.getResources().getDisplayMetrics().heightPixels;
        enterAnimator = ObjectAnimator.ofFloat(contentView, property, offScreen, 0).setDuration(ANIM_MS);
        exitAnimator = ObjectAnimator.ofFloat(contentView, property, 0, offScreen).setDuration(ANIM_MS);
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    /**
     * The speeds, fastest first; the chosen one is selected.
     */
    public List<PlaySpeedEntity> getData() {
        return speeds;
    }

    /**
     * Marks speed as the chosen one.
     */
    public void setNumer(float speed) {
        select(speed);
    }

    private void select(float speed) {
        for (PlaySpeedEntity entity : speeds) {
            entity.setSelected(entity.getSpeed() == speed);
        }
        speedAdapter.notifyDataSetChanged();
    }

    public void show(View parent) {
        if (isShowing()) {
            return;
        }
        enterAnimator.start();
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        handler.postDelayed(() -> {
            View target = clickOutsideDismiss ? contentView : dismissView;
            if (target != null) {
                target.setOnClickListener(v -> dismiss());
            }
            if (actionListener != null) {
                actionListener.postShow();
            }
        }, ANIM_MS + 200);
        if (autoDismiss) {
            if (dismissTimer != null) {
                dismissTimer.cancel();
            }
            dismissTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            }.start();
        }
    }

    /**
     * Slides the panel out, then closes the window.
     */
    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        exitAnimator.start();
        handler.postDelayed(PlaySpeedPopupWindowForCloudDisk.super::dismiss, ANIM_MS);
    }

    private class SpeedAdapter extends BaseQuickAdapter<PlaySpeedEntity, BaseViewHolder> {

        SpeedAdapter() {
            super(R.layout.item_cloud_disk_rate_textview);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaySpeedEntity item) {
            helper.setText(R.id.tv_play_speed, item.getContent());
            helper.setTextColor(R.id.tv_play_speed, Color.parseColor(item.isSelected() ? "#F42C2C" : "#EFEFEF"));
            helper.itemView.setBackgroundResource(item.isSelected() ? R.drawable.cloud_disk_player_select_bg
                    : R.drawable.bg_cloud_disk_play_speed_item);
        }
    }

    public interface OnActionListener {
        void choosePlaySpeed(float speed);

        void postShow();

        /**
         * The window has closed.
         */
        void dismiss();
    }
}
