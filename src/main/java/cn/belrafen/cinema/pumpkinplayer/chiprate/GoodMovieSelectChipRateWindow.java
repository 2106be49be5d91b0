/*
 * A full-screen popup that slides in from the right so the user can pick a playback bitrate from a
 * list, with a second panel reminding that HDR is not supported. Each constructor calls init,
 * which sizes and configures the window, then initView binds the list to a
 * GoodMovieChipRateAdapter and wires the buttons, and initAnim builds the slide animators. show
 * starts the slide-in and, 600 ms later, attaches tap-to-close listeners; dismiss plays the
 * slide-out and closes the window after 400 ms, guarded by dismissLock. A three-second timer,
 * restarted on show and on every panel switch, closes the window unless auto-dismiss was turned
 * off. The status field records which panel is visible, and that decides what the back button
 * does.
 */
package cn.belrafen.cinema.pumpkinplayer.chiprate;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class GoodMovieSelectChipRateWindow extends PopupWindow {
    private static final String TAG = "SelectChipRateWindowTag";
    private View v_dismiss,view;
    private ImageView iv_back, iv_not_support_hdr ,iv_not_support_hdr_bg;
    private ListView listView;
    private GoodMovieChipRateAdapter adapter;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * 清晰度选择的部分
     */
    private RelativeLayout layout_right;
    /** 设备不支持HDR提示部分 */
    private RelativeLayout layout_not_support_hdr_remind;

    /**
     * End offset of every slide-in and start of every slide-out; nothing here changes it, so
     * panels come to rest at their laid-out position.
     */
    private int translateX = 0;
    /**
     * After init this holds the larger of the real width and height, so the list keeps its
     * landscape size even if measured in portrait.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private boolean isProjectScreen = false;
    // 是否在3秒后自动关闭该窗口
    private boolean mIsAutoDismiss = true;
    //是否点击其他地方返回
    private boolean mIsClickOhterDismiss = true;
    private ObjectAnimator oIn;
    private ObjectAnimator oOut;
    private CountDownTimer timer;
    /**
     * Set while the exit animation runs so repeated dismiss calls (timer, outside touch, back
     * button) do not restart it or post a second close; cleared in superDismiss.
     */
    private boolean dismissLock;
    /**
     * Either NORMAL or NOT_SUPPORT_HDR; the reminder icon sets the latter and the back button
     * resets it.
     */
    private int status = 0;
    private final int NORMAL = 0;
    private final int NOT_SUPPORT_HDR = 1;
    private OnChangeChipRateSelectListener changeChipRateSelectListener;
    /**
     * Handed on to the adapter; this window itself calls only onClickNotSupportHdr, when the
     * reminder icon is tapped.
     */
    public interface OnChangeChipRateSelectListener{
        void onChanged(int position, PlayInfo.CurrentPlayInfo currentPlayInfo);
        void onClickNotSupportHdr();
    }
    /**
     * Used here only for postDelayed; the window is held through a weak reference.
     */
    private class ContentHandler extends Handler {
        private WeakReference<GoodMovieSelectChipRateWindow> weakReference;
        private ContentHandler(GoodMovieSelectChipRateWindow selectDefinitionWindow) {
            weakReference = new WeakReference<GoodMovieSelectChipRateWindow>(selectDefinitionWindow);
        }
        @Override
        public void handleMessage(Message msg) {

        }
    }
    private ContentHandler handler = new ContentHandler(GoodMovieSelectChipRateWindow.this);

    /**
     * Defaults: auto-dismiss on, tap-outside dismiss on, not projecting.
     */
    public GoodMovieSelectChipRateWindow(final Activity activity){
        init(activity);
    }

    /**
     * 投屏时隐藏不支持HDR的提示入口
     *
     * @param activity
     * @param isProjectScreen
     */
    public GoodMovieSelectChipRateWindow(final Activity activity, boolean isProjectScreen) {
        // Must be set before init, because initView reads it to hide the reminder icon.
        this.isProjectScreen = isProjectScreen;
        init(activity);
    }

    /**
     * Both flags are read later by show and handleShowTimer, so they are stored before init.
     */
    public GoodMovieSelectChipRateWindow(final Activity activity, boolean isAutoDissimss,boolean isClickOhterDismiss) {
        mIsAutoDismiss = isAutoDissimss;
        mIsClickOhterDismiss = isClickOhterDismiss;
        init(activity);
    }

    @Override
    public void dismiss() {
        if(!isShowing()){
            return;
        }
        if(dismissLock){
            return;
        }
        dismissLock = true;
        // The content slides out to the screen width, and the real dismissal waits ANIMATION_TIME
        // so the whole animation stays visible.
        oOut.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                superDismiss();
            }
        },ANIMATION_TIME);
    }



    public void setCurrentUrlIndex(int currentUrlIndex) {
        // The adapter is created in init, so after construction this check always passes.
        if(adapter != null){
            adapter.setCurrentUrlIndex(currentUrlIndex);
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(PlayInfo playInfo) {
        // A null playInfo keeps the old data but still refreshes the list.
        if(playInfo != null){
            adapter.setData(playInfo);
        }
        PkLog.d("nihao_adapter","notifyDataSetChanged   0");
        adapter.notifyDataSetChanged();
    }

    public void changeAutoTrack(){
        adapter.changeAutoTrack();
    }

    public void changeSingle(String definition){
        adapter.changeSingle(definition);
    }

    public void setOnChangeChipRateSelectListener(OnChangeChipRateSelectListener changeChipRateSelectListener){
        this.changeChipRateSelectListener = changeChipRateSelectListener;
        // Stored for the reminder icon's click handler and also forwarded to the adapter that
        // shows the rates.
        if(adapter != null){
            adapter.setOnChangeChipRateSelectListener(changeChipRateSelectListener);
        }
    }

    private void superDismiss() {
        super.dismiss();
        // Clearing the lock only after the real dismissal lets the window be shown and closed
        // again.
        dismissLock = false;
    }

    public void init(final Activity activity){
        // Example: a 1080 x 2340 portrait screen gives screenWidth 2340, so the list becomes 585
        // px wide.
        screenWidth = AppUtil.getScreenRealWidth(activity);
        screenHeight = AppUtil.getScreenRealHeight(activity);
        if(screenHeight > screenWidth){
            screenWidth = screenHeight;
        }
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Every later findViewById runs on this inflated view, so it must exist before initView.
        view = inflater.inflate(R.layout.layout_select_chip_rate, null);
        setContentView(view);

        v_dismiss = view.findViewById(R.id.v_dismiss);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Clipping off lets the full-screen window extend over system bar areas; an outside touch
        // closes it through the interceptor.
        this.setClippingEnabled(false);
        this.setOutsideTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Applies the size and touch settings set just above.
        this.update();


        initView(activity);
        initAnim(activity);
    }

    /**
     * Length of every slide animation and the delay before the real dismissal.
     */
    static final int ANIMATION_TIME = 400;

    private void initView(final Activity activity){
        // Hides the navigation bar now, and re-applies immersive flags whenever system UI
        // visibility changes: sticky immersive from KitKat on, low-profile before it.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOption = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LOW_PROFILE;
                activity.getWindow().getDecorView().setSystemUiVisibility(uiOption);
            }
        });
        layout_right = (RelativeLayout) view.findViewById(R.id.layout_right);
        listView = (ListView) view.findViewById(R.id.listView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // The list takes a quarter of the enlarged screen width.
        lp.width = screenWidth / 4;
        listView.setLayoutParams(lp);
        adapter = new GoodMovieChipRateAdapter();
        adapter.setContext(activity);
        listView.setAdapter(adapter);
        layout_not_support_hdr_remind = (RelativeLayout) view.findViewById(R.id.layout_not_support_hdr_remind);
        iv_not_support_hdr_bg = (ImageView) view.findViewById(R.id.iv_not_support_hdr_bg);
        iv_not_support_hdr = (ImageView) view.findViewById(R.id.iv_not_support_hdr);
        if(isProjectScreen){
            iv_not_support_hdr.setVisibility(View.GONE);
        }
        iv_not_support_hdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the reminder panel: notify the listener, restart the auto-close
                // countdown, then slide the panels.
                status = NOT_SUPPORT_HDR;
                if(changeChipRateSelectListener != null){
                    changeChipRateSelectListener.onClickNotSupportHdr();
                }
                handleShowTimer();
                initNotSupportHdr(activity);
            }
        });
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_not_support_hdr.getLayoutParams();
        // Puts the icon's right margin 135 dp short of the list width.
        lp1.rightMargin = screenWidth/4 - AppUtil.dp2px(activity,135);
        iv_not_support_hdr.setLayoutParams(lp1);

        iv_back = (ImageView) view.findViewById(R.id.AddMovieListActivity_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the reminder panel, back returns to the list; otherwise it closes the window.
                if(status == NOT_SUPPORT_HDR){
                    status = NORMAL;
                    handleShowTimer();
                    hideNotSupportHdr(activity);
                } else {
                    dismiss();
                }
            }
        });
    }

    private void initAnim(Activity activity){
        PkLog.d(TAG,"initAnim "+AppUtil.getScreenWidth(activity)+"， "+ translateX);
        // Slides from the edge reported by AppUtil.getScreenWidth, not the enlarged screenWidth,
        // back to translateX.
        oIn = ObjectAnimator.ofFloat(view,"translationX",new float[]{AppUtil.getScreenWidth(activity),translateX});
        oIn.setDuration(ANIMATION_TIME);
        oOut = ObjectAnimator.ofFloat(view,"translationX",new float[]{translateX,AppUtil.getScreenWidth(activity)});
        oOut.setDuration(ANIMATION_TIME);
    }

    /** 显示不支持HDR的提示 */
    private void initNotSupportHdr(Activity activity){
        // Fresh animators each call: the reminder slides in from the right while the rate list
        // slides out, both over 400 ms.
        layout_not_support_hdr_remind.setVisibility(View.VISIBLE);
        PkLog.d(TAG,"initAnim "+AppUtil.getScreenWidth(activity)+"， "+ translateX);
        ObjectAnimator oIn = ObjectAnimator.ofFloat(layout_not_support_hdr_remind,"translationX",new float[]{AppUtil.getScreenWidth(activity),translateX});
        oIn.setDuration(ANIMATION_TIME);
        ObjectAnimator oOut = ObjectAnimator.ofFloat(layout_right,"translationX",new float[]{translateX,AppUtil.getScreenWidth(activity)});
        oOut.setDuration(ANIMATION_TIME);
        oIn.start();
        oOut.start();
    }

    /** 隐藏 不支持HDR的提示 */
    private void hideNotSupportHdr(Activity activity){
        // The reminder is hidden at once, and the rate list slides back in from the right edge.
        layout_not_support_hdr_remind.setVisibility(View.GONE);
        PkLog.d(TAG,"initAnim "+AppUtil.getScreenWidth(activity)+"， "+ translateX);
        ObjectAnimator oIn = ObjectAnimator.ofFloat(layout_right,"translationX",new float[]{AppUtil.getScreenWidth(activity),translateX});
        oIn.setDuration(ANIMATION_TIME);
        ObjectAnimator oOut = ObjectAnimator.ofFloat(layout_not_support_hdr_remind,"translationX",new float[]{translateX,AppUtil.getScreenWidth(activity)});
        oOut.setDuration(ANIMATION_TIME);
        oIn.start();
        oOut.start();
    }

    public void show(final View view){
        // During the exit animation isShowing is still true, so a show call then is ignored until
        // the window really closes.
        if(isShowing()){
            return;
        }
        if(oIn != null){
            oIn.start();
        }
        // The passed view only supplies the window token; with offsets 0 the full-screen window
        // covers the display.
        this.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
        // Listeners are attached after 600 ms (400 + 200), when the slide-in has finished: either
        // a tap anywhere on the popup's decor view closes it, or only a tap on v_dismiss does.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mIsClickOhterDismiss){
                    View backgroundView = (View) getWindowBackgroundView();
                    if(backgroundView != null){
                        backgroundView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                }else{
                    v_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
            }
        },ANIMATION_TIME + 200);

        handleShowTimer();
    }

    // 启动三秒自动消失定时器
    private void handleShowTimer() {
        // With auto-dismiss off no countdown is started, so the window stays until closed by hand.
        if (!mIsAutoDismiss) {
            return;
        }
        PkLog.d(TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        // Cancelling and recreating the timer makes every interaction restart a full 3 s, not the
        // remainder.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        // 3000 ms total with 1000 ms ticks; ticks are ignored and only onFinish closes the window.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        timer.start();
    }

    private Object getWindowBackgroundView() {
        try {
            // Reads the superclass's private mDecorView field by reflection; any failure is logged
            // and null is returned.
            Field declaredField = this.getClass().getSuperclass().getDeclaredField("mDecorView");
            declaredField.setAccessible(true);
            return declaredField.get(this);
        } catch (Exception e) {
            PkLog.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    String notSupportRemindBgUrl = "";
    /** 不支持HDR的提醒图 */
    public void setNotSupportRemindBgUrl(String url){
        PkLog.d(TAG,"   setNotSupportRemindBgUrl   url    :   "+url);
        // The URL is kept and the image is loaded at once into the reminder background through
        // Glide.
        notSupportRemindBgUrl = url;
        Glide.with(activity).load(url).into(iv_not_support_hdr_bg);
    }

    public void setShowHdrNotSupportRemind(boolean isShow){
        PkLog.d(TAG,"   setShowHdrNotSupportRemind   :   "+isShow);
        // Can override the hiding done in initView when projecting, since it sets visibility
        // either way.
        if(iv_not_support_hdr != null){
            iv_not_support_hdr.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
