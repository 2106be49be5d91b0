/*
 * Loads the RECOMMEND_PAGE category list behind a progress dialog and turns each category into a
 * content fragment inside a ViewPager tied to a scrollable TabLayout. Category data reaches
 * showCategoryData in one of two ways. showOnlineData passes it straight in and also clears the
 * stored RenewCategoryType rows. showLocalDbData reads the stored rows asynchronously and hands
 * them to a callback. The fragments list and categoryEntity are shared state: tab selection reads
 * categoryEntity to log the chosen category, while onHiddenChanged and setStick search fragments
 * for visible pages. initView must have run before showCategoryData, which uses tabLayout and
 * viewPager.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.content.Intent;
import android.graphics.Typeface;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrafen.view.ScrollViewPager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.FindListContentFragmentPagerAdapter;
import cn.belrafen.cinema.entity.renew.RenewCategoryType;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * One page per category of the RECOMMEND_PAGE list, each a FindListContentFragmentNew with a matching
 * tab; tab text is 20 bold when selected and 14 normal otherwise.
 */
public class FindListFragment2 extends BaseFragment2 implements TabLayout.OnTabSelectedListener {
  static final String TAG = FindListFragment2.class.getSimpleName();

  /**
   * 控件
   */
  private TabLayout tabLayout;
  private ScrollViewPager viewPager;

  /**
   * Rebuilt on every successful showCategoryData, so it always wraps the current fragments list.
   */
  private FindListContentFragmentPagerAdapter pagerAdapter;
  /**
   * Scratch holder overwritten on each tab event and in setupTabs; it only ever wraps the last tab
   * touched.
   */
  private TabHolder tabHolder;
  private RelativeLayout listParentLayout;

  //内容
  private RenewCategoryTypeEntity categoryEntity;


  /**
   *   api 分类的 fragment
   */
  private List<FindListContentFragmentNew> fragments = new ArrayList<>();

  @Override
  protected boolean isNeedLoadConf() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_find_list;
  }

  @Override
  protected void initData() {
    // Starts with an empty list so the hide and stick handlers return early until categories
    // arrive.
    fragments = new ArrayList<>();
    loadCategories();
  }

  /**
   * 加载分类
   */
  private void loadCategories(){
    showProgressDialog(getContext());
    RequestManager.get_category_by_type_find_list("RECOMMEND_PAGE", new CategoryRequestCallback(this));
  }

  @Override
  public void initView(View view) {
    tabLayout = view.findViewById(R.id.tab_FindFragment_title);
    tabLayout.addOnTabSelectedListener(this);
    viewPager = view.findViewById(R.id.viewPager);
    listParentLayout = view.findViewById(R.id.layout_find_list_parent);
  }

  @Override
  protected View getStateViewRetryView() {
    return listParentLayout;
  }

  /**
   * 获取tabLayout，外部使用
   */
  public TabLayout getTabLayout() {
    return tabLayout;
  }

  @Override
  protected void retry() {
    // With no attached activity the network check is skipped and loading is retried anyway.
    if (getActivity() != null){
      if (!NetworkUtils.isNetworkConnected(getActivity())){
        stateView.showRetry();
        // Without a connection the retry view stays up and the request is not sent, so retry only
        // reloads once the device is online.
        ToastUtil.showToast(R.string.net_error_check_net, 2000);
        return;
      }
    }
    loadCategories();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void loadConfFailed(boolean show_retry_view, String error) {
    super.loadConfFailed(show_retry_view, error);
    // The retry view appears only when the base class asks for it; otherwise only the base
    // handling runs.
    if (show_retry_view)stateView.showRetry();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    //隐藏
    if (hidden){
      PkLog.d(TAG, "stopLoad");
      // Nothing to stop before categories have been shown or when the list came back empty.
      if (fragments == null || fragments.size() == 0){
        PkLog.d(TAG, "stopLoad findListContentFragments == null || findListContentFragments.size() == 0 ");
        return;
      }
      //寻找当前屏幕显示的界面
      for (int i = 0; i < fragments.size(); i++) {
        PkLog.d(TAG, "stopLoad for... " + fragments.get(i).getUserVisibleHint());
        // Unlike setStick, this does not return after the first match, so every fragment that
        // reports a visible hint has its video stopped.
        if (fragments.get(i).getUserVisibleHint()){
          fragments.get(i).stopVideo();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    //友盟图片关闭
    UMShareUtils.closeDialog();


  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Tabs without a custom view are ignored; setupTabs assigns one to each tab it can find.
    if (tab.getCustomView() != null) {
      tabHolder = new TabHolder(tab.getCustomView());
      tabHolder.tabNameView.setSelected(true);
      tabHolder.tabNameView.setTextSize(20);
      tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

      //日志上报
      if (null == categoryEntity) return;
      if (null == categoryEntity.content) return;
      if (categoryEntity.content.size() == 0) return;
      int position = tab.getPosition();
      if (position >= categoryEntity.content.size()) return;
      RenewCategoryType tempCategory = categoryEntity.content.get(position);
      if (tempCategory == null) return;
      VCLogGlobal.getInstance().setActionLog("F14|" + tempCategory.category_id);
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    if (tab.getCustomView() != null) {
      // Restores the unselected style used in setupTabs: 14 size, normal weight.
      tabHolder = new TabHolder(tab.getCustomView());
      tabHolder.tabNameView.setSelected(false);
      tabHolder.tabNameView.setTextSize(14);
      tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
  }

  //纪录tabLayout当前的各个tab
  class TabHolder {

    TextView tabNameView;

    public TabHolder(View viewItem) {
      tabNameView = viewItem.findViewById(R.id.tv_tab_name);
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  public void setStick() {
    if (fragments == null || fragments.size() == 0){
      PkLog.d(TAG, "stopLoad findListContentFragments == null || findListContentFragments.size() == 0 ");
      return;
    }
    // The F13 action is logged before the search, even if no fragment turns out to be visible.
    VCLogGlobal.getInstance().setActionLog("F13");
    //寻找当前屏幕显示的界面
    for (int i = 0; i < fragments.size(); i++) {
      PkLog.d(TAG, "stopLoad for... " + fragments.get(i).getUserVisibleHint());
      if (fragments.get(i).getUserVisibleHint()){
        // Only the first fragment with a visible hint is stuck to the top; the loop stops there.
        fragments.get(i).setStick();
        return;
      }
    }
  }

  final void showOnlineData(RenewCategoryTypeEntity config) {
    PkLog.d(TAG, "showOnlineData");
    // The delete runs asynchronously and its listener gets config, but the screen is filled right
    // away without waiting for the delete.
    LitePal.deleteAllAsync(RenewCategoryType.class).listen(new CategoryContentUpdater(this, config));
    showCategoryData(config);
  }

  final void showLocalDbData() {
    PkLog.d(TAG, "showLocalDbData");
    // The stored rows are delivered to CategoryTypeLoadCallback once the async query finishes.
    LitePal.findAllAsync(RenewCategoryType.class).listen(new CategoryTypeLoadCallback(this));
  }

  /**
   * 展示界面和配置
   */
  final void showCategoryData(RenewCategoryTypeEntity config) {
    // A null or empty list shows the retry view and leaves the previous categoryEntity, fragments
    // and adapter untouched.
    if (config == null || config.content == null || config.content.size() == 0) {
      stateView.showRetry();
      if (getActivity() != null) {
        NetworkUtils.isNetworkConnected(getActivity());
      }
      return;
    }
    stateView.showContent();
    //保存配置
    categoryEntity = config;

    //内容
    String[] tabNames = new String[config.content.size()];
    //fragments 初始化，是发生在判断 config == null 之后
    fragments.clear();
    //填入 viewPager 内容
    for (int i = 0; i < config.content.size(); i++) {
      // Each category gets a fresh fragment bound to the same viewPager, so tab i, page i and
      // content[i] stay at the same index.
      FindListContentFragmentNew contentFragment = new FindListContentFragmentNew();
      contentFragment.setType(config.content.get(i))
          .bindTouchControlViewPager(viewPager);
      fragments.add(contentFragment);
      tabNames[i] = config.content.get(i).category_name;
    }
    pagerAdapter = new FindListContentFragmentPagerAdapter(getChildFragmentManager(), fragments, tabNames);
    // The offscreen limit is then set to the page count (for example 5 with 5 categories), so
    // every page stays alive and no page is rebuilt while swiping.
    viewPager.setAdapter(pagerAdapter);
    //设置使用缓存的个数
    viewPager.setOffscreenPageLimit(config.content.size());
    //显示第一个
    viewPager.setCurrentItem(0);
    //绑定tabLayout
    tabLayout.setupWithViewPager(viewPager);
    //处理tabLayout
    setupTabs(tabNames);
  }

  private void setupTabs(String[] tabNames) {
    // Scrollable mode lets many category tabs overflow horizontally instead of being squeezed into
    // the width.
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    //添加tabItems
    tabHolder = null;
    for (int i = 0; i < tabNames.length; i++) {
      // A name without a matching tab is skipped instead of failing.
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab == null) continue;
      tab.setCustomView(R.layout.classify_tablayout_item);
      if (tab.getCustomView() != null) {
        tabHolder = new TabHolder(tab.getCustomView());
        tabHolder.tabNameView.setText(tabNames[i]);
        // Tab 0 is styled here directly. When setupWithViewPager selects it, its custom view is
        // not set yet, so onTabSelected skips it.
        if (i == 0) {
          tabHolder.tabNameView.setSelected(true);
          tabHolder.tabNameView.setTextSize(20);
          tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
          tabHolder.tabNameView.setSelected(false);
          tabHolder.tabNameView.setTextSize(14);
          tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
      }
    }
  }

}
