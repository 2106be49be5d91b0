package cn.belrafen.cinema.activity.main.fragment.find.adapter;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.view.snaphelper.FindListCustomSnapHelper;
import cn.welrafen.view.ScrollViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Holds the shared playing state, category name and bound pager for the list adapters.
 */
public abstract class BaseFindListAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

  protected ScrollViewPager viewPager;
  //当前页面播放的item下标
  protected int playPosition = -1;

  protected String playTrailerId = "";
  //当前界面的分类名字
  protected String categoryName = "";

  public BaseFindListAdapter(int layoutResId, @Nullable List<T> data) {
    super(layoutResId, data);
  }

  public BaseFindListAdapter(@Nullable List<T> data) {
    super(data);
  }

  public BaseFindListAdapter(int layoutResId) {
    super(layoutResId);
  }

  //绑定滑动控制
  public void bindTouchControlViewPager(ScrollViewPager viewPager) {
    // Stays null until this is called.
    this.viewPager = viewPager;
  }

  //来源
  public abstract String getViewSource();


  /**
   * 重置播放器界面
   */
  public abstract void resetPlayerUI(int position, boolean show);


  /**
   * 重置iconView本地的图片
   */
  public abstract void resetImageViewPlayBtn(int position);

  /**
   * 获取当前正在播放的Item的id
   */
  public String getPlayTrailerId() {
    // Never returns null; a null id is reported as an empty string.
    return null == playTrailerId ? "" : playTrailerId;
  }


  /**
   * 获取当前正在播放的item下标
   */
  public int getNowPlayPosition() {
    return playPosition;
  }

  /**
   * 设置当前正在播放的item下标
   */
  public void setNowPlayPosition(int position) {
    this.playPosition = position;
  }


  /**
   * 获取当前分类的名字
   */
  public String getCategoryName() {
    // Never returns null, even after setCategoryName(null).
    return null == categoryName ? "" : categoryName;
  }

  /**
   * 外部设置当前分类的名字
   */
  public void setCategoryName(String name) {
    this.categoryName = name;
  }

  /** The item at the top of the list, whose player the list keeps. */
  protected int topPosition = 0;

  public int getTopPosition() {
    return topPosition;
  }

  public void setTopPosition(int topPosition) {
    this.topPosition = topPosition;
  }

  /** The snap helper of the list, which pages to an item. */
  protected FindListCustomSnapHelper findListCustomSnapHelper;

  public FindListCustomSnapHelper getFindListCustomSnapHelper() {
    return findListCustomSnapHelper;
  }

  public void setFindListCustomSnapHelper(FindListCustomSnapHelper findListCustomSnapHelper) {
    this.findListCustomSnapHelper = findListCustomSnapHelper;
  }

  /** Told when an item's video has played to its end (the item's position and the played screen). */
  public interface PlayCompleteListener {
    void playComplete(int count, int scrollPosition);
  }

  protected PlayCompleteListener playCompleteListener;

  public PlayCompleteListener getPlayCompleteListener() {
    return playCompleteListener;
  }

  public void setPlayCompleteListener(PlayCompleteListener playCompleteListener) {
    this.playCompleteListener = playCompleteListener;
  }

}
