/*
 * A full-screen popup that lets the user pick one reason from a server-supplied list and report a
 * cloud-drive file. show() hides the navigation bar, slides the panel in, clears any earlier
 * choice and requests the reason list; the response goes through setData(List) into the adapter.
 * Tapping a row marks it as the only selected entry and copies its type and reason into fields
 * that the confirm button sends. The report also carries the file id and owner id, so
 * setData(String, String) should be called before confirm. Every close path in this class goes
 * through the overridden dismiss(), which restores the system UI, plays the slide-out, and removes
 * the window 400 ms later.
 */
package cn.belrafen.cinema.view.popup_window;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.entity.FeedBackEntity;
import cn.belrafen.cinema.entity.FeedBackResultEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkin_log.index.CloudDetailLogManager;
import cn.belrafen.cinema.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackPopupWindowForCloudDisk extends PopupWindow {

    private static final String TAG = "PlaySpeedPopupWindow";

    private PumpkinBaseActivity activity;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Animators that move rootView along one axis; resetAnim rebuilds all four, and in this class
     * only inAnim (in show) and outAnim (in dismiss) are started.
     */
    private ObjectAnimator inAnim, showAnim, outAnim, hideAnim;
    /**
     * Offset where the in-animation stops and the out-animation starts; init sets it to 0, so the
     * panel travels between the screen edge and its resting place.
     */
    private int rightTranslateX;
    private View dismissView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private WindowHandler handler;
    private CountDownTimer dismissTimer;
    private TextView confirmButton;
    private ImageView closeButton;
    private ListAdapter listAdapter;
    /**
     * fileId and reportedUserId come from setData(String, String); reportType and reportReason
     * hold the chosen row, are null until a row is chosen, and are reset on each show().
     */
    private String fileId;
    private String reportedUserId;
    private String reportType;
    private String reportReason;

    /**
     * Null until the first list response arrives; selectItemAt indexes it directly.
     */
    List<FeedBackEntity> feedbackList;

    private boolean autoDismiss = true;

    /**
     * Read in show() to decide whether the popup's own decor view or dismissView gets the
     * tap-to-close listener.
     */
    private boolean clickOutsideDismiss = true;

    private int currentPosition = 0;

    /**
     * Does nothing unless both a type and a reason are set, so pressing confirm before choosing a
     * row is silent. The body carries the fixed resource kind, file id, current user id as a
     * string, owner id and type; the reason is only logged. Success and failure both close the
     * window, and failure also runs the base callback's handling.
     */
    private void submitFeedback() {
        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportReason)){
            CloudDetailLogManager.INSTANCE.clickConfirmFeedBack(reportType, reportReason);
            HashMap<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("report_resource", "DRIVE_CLOUD");
            jsonMap.put("report_resource_id", fileId);
            jsonMap.put("report_user_id", String.valueOf(UserInfoGlobal.getInstance().getUserId()));
            jsonMap.put("reported_user_id", reportedUserId);
            jsonMap.put("report_type", reportType);
            HttpUtilForRetrofitKt.getApiServiceInstance().feedBack(jsonMap).enqueue(new BaseRetrofitCallBack<FeedBackResultEntity>() {
                @Override
                public void onSuccess(@NotNull Call<FeedBackResultEntity> call, @NotNull Response<FeedBackResultEntity> response, FeedBackResultEntity entity) {
                    ToastUtil.showToast("反馈成功");
                    FeedbackPopupWindowForCloudDisk.this.dismiss();
                }

                @Override
                public void onFailure(@NotNull Call<FeedBackResultEntity> call, @NotNull Throwable throwable) {
                    super.onFailure(call, throwable);
                    FeedbackPopupWindowForCloudDisk.this.dismiss();
                }
            });
        }
    }

    /**
     * Reads PopupWindow's private mDecorView by reflection; getSuperclass() reaches PopupWindow
     * only because this class extends it directly. Any exception, such as the field being absent,
     * is logged and null is returned.
     */
    private Object readDecorView() {
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mDecorView");
            field.setAccessible(true);
            return field.get(this);
        } catch (Exception e) {
            PkLog.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Each call cancels any running countdown and starts a new 3-second one, so repeated calls
     * keep pushing the close back; ticks do nothing and the finish calls dismiss().
     */
    private void startDismissTimer() {
        PkLog.d(TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        if (null != dismissTimer) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        dismissTimer = new CountDownTimer(3000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    /**
     * Hides the navigation bar and reapplies immersive flags whenever the system UI visibility
     * changes, for example when the user swipes the bar back in; dismiss() removes this listener
     * again.
     */
    private void hideSystemUi() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // IMMERSIVE_STICKY exists only from KitKat (API 19) on, so older releases fall
                // back to LOW_PROFILE.
                int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * 初始化
     */
    private void init(PumpkinBaseActivity activity) {
        // rootView must be inflated before initRecyclerView and resetAnim run, because both look
        // up or animate its views.
        handler = new WindowHandler(this);
        rightTranslateX = 0;

        PkLog.i(TAG, "zhang " + "rightTranslateX = " + rightTranslateX + " *** width " + AppUtil.getScreenRealWidth(activity) + " &&& height " +
                AppUtil.getScreenRealHeight(activity) + " ^^^ " + AppUtil.getStatusBarHeight(activity));

        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.feed_back_list_cloud_disk_popup_window, null);
        dismissView = rootView.findViewById(R.id.v_dismiss);

        confirmButton = (TextView) rootView.findViewById(R.id.tv_cloud_disk_file_feedback_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        closeButton = (ImageView) rootView.findViewById(R.id.iv_feed_back_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the content may extend over the full screen, including under the
        // system bars.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        // Because the window is outside-touchable, taps beyond it arrive as ACTION_OUTSIDE and
        // close it; all other touches return false and are handled normally.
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
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        initRecyclerView();
        resetAnim();
    }

    private void initHorizontalAnim() {
        // Horizontal variant: for a 1080-pixel-wide screen, inAnim runs translationX from 1080 to
        // 0 over 400 ms, and outAnim runs from 0 back to 1080.
        inAnim = ObjectAnimator.ofFloat(rootView, "translationX", AppUtil.getScreenWidth(activity), rightTranslateX);
        inAnim.setDuration(400);
        showAnim = ObjectAnimator.ofFloat(rootView, "translationX", rightTranslateX, 0);
        showAnim.setDuration(400);
        outAnim = ObjectAnimator.ofFloat(rootView, "translationX", rightTranslateX, AppUtil.getScreenWidth(activity));
        outAnim.setDuration(400);
        hideAnim = ObjectAnimator.ofFloat(rootView, "translationX", 0, rightTranslateX);
        hideAnim.setDuration(400);
    }

    private void loadFeedbackList() {
        // Only success is handled here; the returned list replaces the current one through
        // setData(List).
        HttpUtilForRetrofitKt.getApiServiceInstance().getCloudFeedbackList("DRIVE_CLOUD").enqueue(new BaseRetrofitCallBack<List<FeedBackEntity>>() {

            @Override
            public void onSuccess(@NotNull Call<List<FeedBackEntity>> call, @NotNull Response<List<FeedBackEntity>> response, List<FeedBackEntity> entity) {
                FeedbackPopupWindowForCloudDisk.this.setData(entity);
            }
        });
    }

    private void initVerticalAnim() {
        // Vertical variant used by resetAnim: on a 1920-pixel-tall screen, inAnim runs
        // translationY from 1920 to 0 (slide up from the bottom), and outAnim runs from 0 back to
        // 1920.
        inAnim = ObjectAnimator.ofFloat(rootView, "translationY", AppUtil.getScreenHeight(activity), rightTranslateX);
        inAnim.setDuration(400);
        showAnim = ObjectAnimator.ofFloat(rootView, "translationY", rightTranslateX, 0);
        showAnim.setDuration(400);
        outAnim = ObjectAnimator.ofFloat(rootView, "translationY", rightTranslateX, AppUtil.getScreenHeight(activity));
        outAnim.setDuration(400);
        hideAnim = ObjectAnimator.ofFloat(rootView, "translationY", 0, rightTranslateX);
        hideAnim.setDuration(400);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_play_speed);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        listAdapter = new ListAdapter(R.layout.item_cloud_disk_file_feed_back);
        recyclerView.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(recyclerView);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectItemAt(position);

            }
        });

        // Pull-to-refresh and load-more both start disabled; setLoadMoreDataStatus is the only
        // place in this class that can enable load-more.
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout_file_list);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    private void selectItemAt(int position) {

        // Positions past the end of the list are ignored; the list must already have been loaded.
        if (position >= feedbackList.size()) {
            return;
        }

        // Once any row is chosen, the confirm button switches to the enabled background.
        if (confirmButton != null && getContentView() != null) {
            confirmButton.setBackground(ContextCompat.getDrawable(getContentView().getContext(), R.drawable.login_btn_bg));
        }

        currentPosition = position;

        // Single-select: only the tapped entry is flagged and supplies reportType and
        // reportReason; notifyDataSetChanged rebinds every row so the checkboxes match the flags.
        for (int i = 0; i < feedbackList.size(); i++) {
            if (i == position) {
                feedbackList.get(i).set_select(true);
                reportType = feedbackList.get(i).getReport_type();
                reportReason = feedbackList.get(i).getReport_reason();

            } else {
                feedbackList.get(i).set_select(false);
            }
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Clears the immersive listener and shows the system bars again, logs the close, starts
        // the slide-out, then calls PopupWindow's dismiss after 400 ms to match the animation's
        // length, so the window is not removed mid-slide. The close log fires on every path,
        // including after a submit.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        CloudDetailLogManager.INSTANCE.clickCloseFeedBack();
        outAnim.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedbackPopupWindowForCloudDisk.super.dismiss();
            }
        }, 400);
    }

    public void resetAnim() {
        initVerticalAnim();
    }

    public void setCurrentPostion(int currentPostion) {
        currentPosition = currentPostion;
    }

    public void setData(String fileId, String fileUid) {

        this.fileId = fileId;
        this.reportedUserId = fileUid;

    }

    /**
     * Ends any pending load-more, then shows the no-more-data state and sets load-more
     * availability from the flag.
     */
    public void setLoadMoreDataStatus(boolean isHaveMoreData) {
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(!isHaveMoreData);
        refreshLayout.setEnableLoadMore(isHaveMoreData);
    }

    /**
     * hideSystemUi runs even when the window is already showing, and the method returns early in
     * that case. After 600 ms a tap-to-close listener is attached once the window exists. Each
     * show clears the previous choice and fetches a fresh list.
     */
    public void show(View container) {

        hideSystemUi();
        if (isShowing()) {
            return;
        }
        inAnim.start();
        showAtLocation(container, Gravity.NO_GRAVITY, 0, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clickOutsideDismiss) {
                    Object decorView = readDecorView();
                    if (decorView != null) {
                        ((View) decorView).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                } else {
                    dismissView.setOnClickListener(v -> onDismissClick(v));
                }
            }

            private void onDismissClick(View v) {
                dismiss();
            }
        }, 600);

        reportType = null;
        reportReason = null;
        loadFeedbackList();
    }

    /**
     * The same list object is shared with the adapter, so the flags that selectItemAt sets are
     * what the rows display.
     */
    public void setData(List<FeedBackEntity> playList) {
        this.feedbackList = playList;
        listAdapter.setNewData(feedbackList);
    }

    /**
     * The flags are assigned before init; the single-argument constructor keeps both defaults of
     * true.
     */
    public FeedbackPopupWindowForCloudDisk(PumpkinBaseActivity activity, boolean isAutoDissimss, boolean isClickOhterDismiss) {
        autoDismiss = isAutoDissimss;
        clickOutsideDismiss = isClickOhterDismiss;
        init(activity);
    }

    public FeedbackPopupWindowForCloudDisk(PumpkinBaseActivity activity) {
        init(activity);
    }

    public class ListAdapter extends BaseQuickAdapter<FeedBackEntity, BaseViewHolder> {

        public ListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedBackEntity item) {
            helper.setText(R.id.tv_cloud_file_feed_back, item.getReport_reason());
            CheckBox cb = helper.getView(R.id.cb_cloud_file_feed_back);
            if (item.is_select()) {
               reportType = item.getReport_type();
               reportReason = item.getReport_reason();
            }
            cb.setChecked(item.is_select());
        }
    }

    /**
     * Holds the popup only weakly; in this class it is used only for the delayed runnables in
     * show() and dismiss(), and handleMessage does nothing.
     */
    private class WindowHandler extends Handler {

        private WeakReference<FeedbackPopupWindowForCloudDisk> windowRef;

        private WindowHandler(FeedbackPopupWindowForCloudDisk window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {

        }

    }


}
