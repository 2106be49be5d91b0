/*
 * Full-screen popup that slides an image, loaded from a URL through GlideUtil, in from the right
 * edge and closes itself again. The constructor inflates the layout, hides the navigation bar and
 * builds both 400 ms translationX animators. show plays the slide-in and displays the window.
 * After 600 ms it makes a click on the decor view dismiss it, and it starts a 3 s countdown that
 * also dismisses. Touches outside dismiss too. dismiss plays the slide-out and calls finishDismiss
 * only after 400 ms, which performs the real PopupWindow dismissal and clears the dismissing flag.
 */
package cn.belrafen.cinema.utils.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;

import cn.belrafen.base.util_lib.glide.GlideUtil;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class HdrPermissionWindow extends PopupWindow {

    private static final String TAG = "HorizontalActivity - " + HdrPermissionWindow.class.getSimpleName();

    private Activity activity;
    private LayoutInflater inflater;

    private View contentView;

    /**
     * Final translationX of the content when shown; the animations run between the screen width
     * and this value.
     */
    private int offset = 0;

    private RelativeLayout rightLayout;
    private ImageView imageView;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private CountDownTimer autoDismissTimer;

    private WeakHandler handler;

    /**
     * True from the start of the hide animation until finishDismiss runs, so overlapping dismiss
     * calls return early.
     */
    private boolean dismissing;

    public HdrPermissionWindow(Activity activity) {
        handler = new WeakHandler(this);
        init(activity);
    }

    @Override
    public void dismiss() {
        // isShowing stays true during the hide animation because the real dismissal is delayed, so
        // the dismissing flag is what stops a second tap from restarting it.
        if (!isShowing()) {
            return;
        }

        if (dismissing) {
            return;
        }

        //防止快速点击两次重复退出
        dismissing = true;

        hideAnimator.start();

        // 400 ms matches the hide animator's duration, so the window is removed only after it has
        // slid off screen.
        handler.postDelayed(new FinishDismissRunnable(this), 400);
    }

    public void init(Activity act) {
        activity = act;
        inflater = LayoutInflater.from(act);

        // contentView must exist before setupWindow and initAnimations run, since both use it.
        contentView = inflater.inflate(R.layout.hdr_permission_vertical, null);

        imageView = (ImageView) contentView.findViewById(R.id.iv_hdr_permission_vertical);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setClippingEnabled(false);
        // Outside-touchable is required for DismissTouchListener to receive ACTION_OUTSIDE.
        setOutsideTouchable(true);
        setTouchInterceptor(new DismissTouchListener(this));

        update();

        setupWindow(act);

        initAnimations(act);
    }

    public void loadData(String imageUrl) {
        GlideUtil.INSTANCE.loadUrl(imageView, imageUrl);
    }

    public void show(View parent) {
        if (isShowing()) {
            return;
        }

        if (showAnimator != null) {
            showAnimator.start();
        }

        showAtLocation(parent, Gravity.CENTER_VERTICAL | Gravity.NO_GRAVITY, 0, 0);

        // Delayed past the 400 ms slide-in before the click-to-dismiss listener is attached.
        handler.postDelayed(new ClickAttachRunnable(this), 600);

        // Each show restarts the 3 s countdown.
        startAutoDismiss();
    }

    private void setupWindow(Activity activity) {
        //设置沉浸式
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveUiListener(this, activity));

        rightLayout = (RelativeLayout) contentView.findViewById(R.id.layout_right);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // The right-hand panel takes one third of the real screen width, for example 720 px on a
        // 2160 px-wide screen.
        params.width = AppUtil.getScreenRealWidth(activity) / 3;
        rightLayout.setLayoutParams(params);
    }

    private void initAnimations(Activity activity) {
        PkLog.d(TAG, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + offset);
        // Slides from x equal to the screen width, fully off the right edge, to offset;
        // hideAnimator covers the same range in reverse.
        showAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                new float[]{AppUtil.getScreenWidth(activity), offset});
        showAnimator.setDuration(400);

        hideAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                new float[]{offset, AppUtil.getScreenWidth(activity)});
        hideAnimator.setDuration(400);
    }

    /**
     * Holds the window only weakly and handles no messages; it only posts the delayed runnables.
     */
    private class WeakHandler extends Handler {
        private WeakReference<HdrPermissionWindow> windowRef;

        private WeakHandler(HdrPermissionWindow window) {
            windowRef = new WeakReference<HdrPermissionWindow>(window);

        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    final void finishDismiss() {
        // Calls PopupWindow.dismiss directly, bypassing the animated override above.
        super.dismiss();
        dismissing = false;
    }

    private void startAutoDismiss() {

        PkLog.d(TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        // Cancelling the previous timer stops an earlier countdown from closing a window that was
        // shown again.
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
        autoDismissTimer = new AutoDismissTimer(this, 3000, 1000).start();
    }

    final Object getDecorView2() {
        try {
            // 反射获取mDecorView
            Field field = getClass().getSuperclass().getDeclaredField("mDecorView");
            field.setAccessible(true);
            return field.get(this);
        } catch (Exception e) {
            PkLog.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }
}
