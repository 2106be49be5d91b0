package cn.welrafen.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.reflect.Field;

import cn.belrafen.cinema.R;
import cn.welrafen.vd.PumpkinDataSource;

/**
 * Clarity picker of the full-screen covers and the project-screen view: slides in from the right
 * with the data source's streams, and closes by itself 3 s after showing.
 */
public class SelectChipRateWindow extends PopupWindow {
    private static final String TAG = "SelectChipRateWindowTag";
    private static final long SLIDE_MS = 400L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final boolean isProjectScreen;
    private View view;
    private ChipRateAdapter adapter;
    private ImageView notSupportHdrBg;
    private ImageView notSupportHdrEntry;
    private ObjectAnimator slideIn;
    private ObjectAnimator slideOut;
    private ChipRateDismissTimer dismissTimer;
    private boolean dismissing;
    private OnChangeChipRateSelectListener changeSelectListener;

    /**
     * Stream picks reach onChanged; a listener that only needs the index overrides
     * onChipRateSelected instead.
     */
    public interface OnChangeChipRateSelectListener {
        default void onChanged(int position, String chipRate) {
            onChipRateSelected(position);
        }

        default void onClickNotSupportHdr() {
        }

        default void onChipRateSelected(int position) {
        }
    }

    public SelectChipRateWindow(Activity activity) {
        this(activity, false);
    }

    public SelectChipRateWindow(Activity activity, boolean isProjectScreen) {
        this.activity = activity;
        this.isProjectScreen = isProjectScreen;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_select_chip_rate, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchInterceptor(new OutsideTouchDismissListener(this));
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SelectChipRateUiListener(this, activity));

        ListView listView = view.findViewById(R.id.listView);
        adapter = new ChipRateAdapter();
        adapter.setContext(activity);
        listView.setAdapter(adapter);
        notSupportHdrBg = view.findViewById(R.id.iv_not_support_hdr_bg);
        notSupportHdrEntry = view.findViewById(R.id.iv_not_support_hdr);
        notSupportHdrEntry.setOnClickListener(v -> {
            if (changeSelectListener != null) {
                changeSelectListener.onClickNotSupportHdr();
            }
            notSupportHdrBg.setVisibility(View.VISIBLE);
            restartDismissTimer();
        });
        view.findViewById(R.id.AddMovieListActivity_iv_back).setOnClickListener(v -> dismiss());
        // The HDR notice does not apply to a projected screen.
        if (isProjectScreen) {
            notSupportHdrEntry.setVisibility(View.GONE);
        }
        int screenWidth = AppUtil.getScreenWidth(activity);
        slideIn = ObjectAnimator.ofFloat(view, "translationX", screenWidth, 0);
        slideIn.setDuration(SLIDE_MS);
        slideOut = ObjectAnimator.ofFloat(view, "translationX", 0, screenWidth);
        slideOut.setDuration(SLIDE_MS);
    }

    public void setData(PumpkinDataSource dataSource) {
        adapter.setData(dataSource);
        adapter.notifyDataSetChanged();
    }

    public void setOnChangeChipRateSelectListener(OnChangeChipRateSelectListener listener) {
        changeSelectListener = listener;
        adapter.setOnChangeChipRateSelectListener(listener);
    }

    public void setShowHdrNotSupportRemind(boolean isShow) {
        notSupportHdrEntry.setVisibility(isShow && !isProjectScreen ? View.VISIBLE : View.GONE);
    }

    public void setNotSupportRemindBgUrl(String url) {
        Glide.with(activity).load(url).into(notSupportHdrBg);
    }

    /**
     * Marks the stream whose name (the key without its "_" suffix) is name as the chosen one.
     */
    public void updataChooseItemByName(String name) {
        PumpkinDataSource dataSource = adapter.getSource();
        if (dataSource == null || name == null) return;
        for (int i = 0; i < dataSource.urlsMap.size(); i++) {
            String key = dataSource.getKeyFromDataSource(i);
            String title = key.contains("_") ? key.substring(0, key.lastIndexOf('_')) : key;
            if (name.equals(key) || name.equals(title)) {
                dataSource.currentUrlIndex = i;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void show(View parent) {
        if (isShowing()) return;
        slideIn.start();
        showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
        // Taps on the background close the window only after the slide-in has ended.
        handler.postDelayed(new ChipRateViewClickBinder(this), 600L);
        restartDismissTimer();
    }

    private void restartDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        dismissTimer = new ChipRateDismissTimer(this, 3000L, 1000L);
        dismissTimer.start();
    }

    /**
     * Slides out first; the window is removed when the slide has ended.
     */
    @Override
    public void dismiss() {
        if (!isShowing() || dismissing) return;
        dismissing = true;
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        slideOut.start();
        handler.postDelayed(new ChipRateWindowRunnable(this), SLIDE_MS);
    }

    final void finishDismiss() {
        super.dismiss();
        dismissing = false;
    }

    /**
     * PopupWindow's background view (its private mDecorView), or null when it cannot be read.
     */
    final Object reflectDecorView() {
        try {
            Field decorView = PopupWindow.class.getDeclaredField("mDecorView");
            decorView.setAccessible(true);
            return decorView.get(this);
        } catch (Exception e) {
            PkLog.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }
}
