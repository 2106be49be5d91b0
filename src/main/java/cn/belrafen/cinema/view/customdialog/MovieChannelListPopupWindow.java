/*
 * Full-screen popup that slides in a 200 dp channel list at the right edge, with load-more paging
 * and an auto-hide timer. show queues handler message 1 for 8 seconds later;
 * ChannelListTouchListener removes it on press and queues it again on release, and dismiss removes
 * it, so the popup hides itself after 8 seconds without a touch. Tapping the transparent area
 * beside the list dismisses the popup. Building the popup puts the activity into immersive mode
 * and ChannelListUiVisibilityListener keeps it there.
 */
package cn.belrafen.cinema.view.customdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.videoplay.adapter.MovieChannelAdapter;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.utils.ResolutionUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 影片频道列表 popupWindow
 */
public class MovieChannelListPopupWindow extends PopupWindow {

  /**
   * The touch listener uses its own 8000 literal, so changing this constant alone changes only the
   * first delay after show.
   */
  private static final int HIDE_DELAY_MILLIS = 8000;

  /**
   * Holds the popup weakly, so a pending hide message does not keep a discarded popup reachable.
   */
  ChannelListHandler handler = new ChannelListHandler(this);

  private Context context;
  private RecyclerView recyclerView;
  private MovieChannelAdapter adapter;
  private SmartRefreshLayout refreshLayout;
  private OnLoadMoreListener loadMoreListener;

  public MovieChannelListPopupWindow(@NonNull Context context,
      OnLoadMoreListener loadMoreListener) {
    this.context = context;
    this.loadMoreListener = loadMoreListener;
    // context must be an Activity, since setupSystemUi casts it during construction.
    initViews();
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initViews() {
    setupSystemUi();

    recyclerView = new RecyclerView(context);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new MovieChannelAdapter();
    recyclerView.setAdapter(adapter);

    refreshLayout = new SmartRefreshLayout(context);
    LinearLayout.LayoutParams refreshLayoutParams =
        new LinearLayout.LayoutParams(ResolutionUtil.dp2px(context, 200.0F), LinearLayout.LayoutParams.MATCH_PARENT);
    refreshLayout.setLayoutParams(refreshLayoutParams);
    refreshLayout.addView(recyclerView);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(true);
    // Load-more stays on until finishLoadMore reports that there are no more pages.
    refreshLayout.setOnLoadMoreListener(loadMoreListener);
    int bg = ContextCompat.getColor(context, R.color.color_5a222222);
    refreshLayout.setBackgroundColor(bg);

    recyclerView.setOnTouchListener(new ChannelListTouchListener(this));

    // 一层 linearLayout
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setGravity(Gravity.RIGHT);
    linearLayout.addView(refreshLayout);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    linearLayout.setLayoutParams(layoutParams);
    linearLayout.setBackgroundColor(Color.TRANSPARENT);
    // The list sits on top of this layer, so only taps outside the list reach this click listener.
    linearLayout.setOnClickListener(view -> {
      dismiss();
    });

    setContentView(linearLayout);
    setOutsideTouchable(true);
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // The real screen width, with clipping turned off, lets the popup extend across the whole
    // physical screen; not being focusable leaves key input with the activity.
    setWidth(AppUtil.getScreenRealWidth(context));
    setHeight(dm.heightPixels);
    setAnimationStyle(R.style.RighttoLeftAnimation);
    setClippingEnabled(false);
    setFocusable(false);

    update();
  }

  // 刷新
  private void refreshAdapter() {
    recyclerView.getAdapter().notifyDataSetChanged();
  }

  /**
   * Removes every queued hide message, however many show calls and touch releases have queued.
   */
  final void cancelHideTimer() {
    handler.removeMessages(1);
  }

  @Override
  public void dismiss() {
    cancelHideTimer();
    super.dismiss();
  }

  /**
   * hasMore false turns load-more off, so the list stops asking for further pages.
   */
  public void finishLoadMore(boolean hasMore) {
    refreshLayout.finishLoadMore();
    refreshLayout.setEnableLoadMore(hasMore);
  }

  public MovieChannelAdapter getInnerAdapter() {
    return adapter;
  }

  /**
   * 设置频道列表数据
   *
   * @param channels channels
   */
  public void setChannelData(List<ChannelOnlineListEntity.ContentBean> channels) {
    // Hands the list to the adapter, then forces a full redraw of every row.
    adapter.addAll(channels);
    refreshAdapter();
  }

  /**
   * 频道监听
   *
   * @param listener listener
   */
  public void setOnChannelSelectedListener(MovieChannelAdapter.OnChannelSelectedListener listener) {
    adapter.setOnChannelSelectedListener(listener);
  }

  /**
   * 显示弹框
   *
   * @param parent parent
   */
  public void show(View parent) {
    // Anchored at the top-left with no gravity, so the full-screen content covers the window; the
    // hide message is queued only after the popup is showing.
    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    handler.sendEmptyMessageDelayed(1, HIDE_DELAY_MILLIS);
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
  }

  public void updateChannelId(String id) {
    adapter.updateChannelId(id);
  }

  /**
   * 设置沉浸式显示
   */
  private void setupSystemUi() {
    Activity activity = (Activity) context;
    // Hides navigation at once; the listener then reapplies the full immersive flags each time
    // system UI visibility changes, replacing any listener the decor view had.
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
        new ChannelListUiVisibilityListener(this, activity));
  }

  static class ChannelListHandler extends Handler {
    private final WeakReference<MovieChannelListPopupWindow> windowRef;

    public ChannelListHandler(MovieChannelListPopupWindow window) {
      windowRef = new WeakReference<>(window);
    }

    @Override
    public void handleMessage(Message msg) {
      // 1 is the hide message; a popup that has already been collected is skipped.
      if (msg.what == 1) {
        MovieChannelListPopupWindow popup = windowRef.get();

        if (popup != null) {
          popup.dismiss();
        }
      }
    }
  }
}
