/*
 * Shows movie categories in two linked forms: scrollable tabs over a ViewPager, with one
 * CatagoryFragment page per category, and a two-column grid filled through CatagoryApapter.
 * initData asks ClassifyPresenterImpl for the category list, and the presenter reports back
 * through addClassifyData or loadingError. Those callbacks cache the result in SPUtils, rebuild
 * the parallel name and entity lists, and post messages to FragmentHandler, which fills the grid
 * and builds the tabs. When the first load fails, the cached list is shown instead. Tapping a grid
 * item selects the matching tab, and tab changes restyle the tab titles and record action logs.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.classify.adapter.CatagoryApapter;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity_New;
import cn.belrafen.cinema.activity.main.fragment.classify.presenter.ClassifyPresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.classify.view.ClassifyView;
import cn.belrafen.cinema.activity.search.SearchActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.google.android.material.tabs.TabLayout;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own tab listener, presenter view, grid item listener and drawer listener. The
 * static instance and activity fields are shared by every instance of the class.
 */
public class CatagoryOutFragment extends PumpkinBaseFragment implements TabLayout.OnTabSelectedListener,ClassifyView
        , CatagoryApapter.onItemClickListener, DrawerLayout.DrawerListener {

    /**
     * Index-aligned with categoryNames, buttonNames and categoryEntities, because setupFragments
     * reads all four with the same index i, so they must have equal lengths.
     */
    private List<PumpkinBaseFragment> fragments = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    private List<String> buttonNames = new ArrayList<>();
    private RecyclerView recyclerView = null;
    /**
     * Created in onCreate, which Android runs before onCreateView, so initData can already call
     * it.
     */
    ClassifyPresenterImpl presenter;
    /**
     * 初始页
     */
    private int page = 0;
    /**
     * 是否是刷新状态
     */
    private boolean refreshing = false;
    /**
     * 是否替换数据模式
     */
    private boolean replaceMode = false;

    /**
     * Scratch holder that is overwritten each time a tab's custom view is styled.
     */
    private CatagoryOutFragment.TabViewHolder tabViewHolder;

    /**
     * Replaced wholesale by either the presenter result or the cached list; the MSG_DATA_APPENDED
     * case clears it.
     */
    private ArrayList<ClassifyEntity_New> categoryEntities = new ArrayList<>();
    private final static String TAG = CatagoryOutFragment.class.getName();
    private CatagoryApapter adapter = null;

    /**
     * Written only in onTabSelected; read for action logging and by onHiddenChanged to reselect
     * the tab.
     */
    private int selectedPosition = 0;//当前选中的栏目
    /**
     * Set around the programmatic selection in onItemView so that onTabSelected skips its C13 log;
     * onTabSelected then resets it.
     */
    private boolean ignoreTabLog;

    private ImageView drawerButton;
    private ImageView searchButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CatagoryOutFragment.TabAdapter tabAdapter;
    /**
     * FragmentHandler message codes. MSG_IDLE and MSG_EMPTY only drop pending copies of
     * themselves.
     */
    private static final int MSG_DATA_LOADED = 2000;
    private static final int MSG_DATA_APPENDED = 2001;
    private static final int MSG_IDLE = 2002;
    private static final int MSG_LOAD_ERROR = 2003;
    private static final int MSG_EMPTY = 2004;
    /**
     * The error footer receives (page + 1) * PAGE_SIZE, which is 20 on page 0.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 当前Item条数
     */
    private static int itemCount;
    /**
     * Holds this fragment only through a weak reference and is created per instance during field
     * initialization.
     */
    private CatagoryOutFragment.FragmentHandler handler = new CatagoryOutFragment.FragmentHandler(this);
    /**
     * Lazily created by getInstance and overwritten by each onCreateView, so it points to the
     * instance that last built its view.
     */
    private static CatagoryOutFragment instance;
    /**
     * Static so FragmentHandler and other instances can read it; onDestroy clears it only while it
     * still refers to this fragment's activity.
     */
    static MainActivity activity;


    /**
     * Double-checked creation under the class lock; later calls return whatever instance is
     * currently stored.
     */
    public static CatagoryOutFragment getInstance(){
        if (instance == null) {
            synchronized (CatagoryOutFragment.class) {
                if (instance == null) {
                    instance = new CatagoryOutFragment();
                    return instance;
                }
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        // The layout is inflated directly in onCreateView instead of through this id.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ClassifyPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        PkLog.d(TAG, "onCreateView");
        // instance and activity are set before initView because initView builds the adapter with
        // activity, and initData checks the network with it.
        View view = inflater.inflate(R.layout.fragment_catagory_out, container, false);
        instance = this;
        activity = (MainActivity) getActivity();
        // initView must run before initData, since setupFragments, reached from the data
        // callbacks, uses the adapter and recyclerView that initView creates.
        initView(view);
        initData();
        return view;
    }

    /**
     * 加载本地缓存的栏目数据
     */
    private void loadCachedData(){
        // Reads the object that addClassifyData saves under the same key; it is null when nothing
        // has been saved.
        ClassifyEntityResult_New cache = (ClassifyEntityResult_New) SPUtils.getInstance().readObject("CLASSIFY_MOVIE_DATA");
        if (cache == null || cache.equals("")) {
            return;
        }
        // Takes the cached list and rebuilds both name lists from it in the same order, keeping
        // all lists index-aligned.
        categoryEntities = (ArrayList<ClassifyEntity_New>) cache.content;
        categoryNames = new ArrayList<>();
        buttonNames = new ArrayList<>();
        for (int i = 0; i < cache.content.size(); i++) {
            categoryNames.add(cache.content.get(i).category_name);
            buttonNames.add(cache.content.get(i).category_view_button_name);
        }

        setupFragments();
        // Posted rather than applied directly, so the grid and tabs are filled by the handler
        // exactly as for fresh data.
        handler.sendEmptyMessage(MSG_DATA_LOADED);
    }

    /**
     * Builds one CatagoryFragment per category name from the entity at the same index, then
     * attaches the grid adapter with two columns. The adapter's rows are added later by the
     * MSG_DATA_LOADED case.
     */
    private void setupFragments(){
        fragments = new ArrayList<>();
        for (int i = 0; i < categoryNames.size(); i++) {
            CatagoryFragment catagoryFragment = new CatagoryFragment();
            catagoryFragment.setName(buttonNames.get(i));
            catagoryFragment.setCategory(categoryEntities.get(i).category_id, categoryEntities
                            .get(i).category_index,
                    categoryEntities.get(i).category_name,
                    categoryEntities.get(i).category_view_button_id,
                    categoryEntities.get(i).category_view_button_name,
                    categoryEntities.get(i).category_view_button_show);
            fragments.add(catagoryFragment);
        }

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滚动
        // getChildFragmentManager needs an attached fragment; when it is not added, the tabs are
        // left as they were.
        if (isAdded()) {
            tabAdapter = new TabAdapter(getChildFragmentManager(), fragments, categoryNames);
            viewPager.setAdapter(tabAdapter);
            // setupWithViewPager creates one tab per adapter page, so getTabAt(i) normally exists
            // for every category index.
            tabLayout.setupWithViewPager(viewPager);

            tabViewHolder = null;
            // Tab 0 starts selected with bold 20sp text and the others with normal 14sp text, the
            // same styles that onTabSelected and onTabUnselected apply.
            for (int i = 0; i < categoryNames.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.classify_tablayout_item);

                    if (tab.getCustomView() != null) {
                        tabViewHolder = new CatagoryOutFragment.TabViewHolder(tab.getCustomView());
                        //每一个新的tab都得赋值
                        tabViewHolder.titleView.setText(categoryNames.get(i));
                        //设置第一个为被选中
                        if (i == 0) {
                            tabViewHolder.titleView.setSelected(true);
                            tabViewHolder.titleView.setTextSize(20);
                            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            tabViewHolder.titleView.setSelected(false);
                            tabViewHolder.titleView.setTextSize(14);
                            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            }

            // A saved category id is turned into a tab index. setJpushPosition searches the
            // adapter rows, which is why setupTabs runs only after those rows are filled. For
            // example, an id matching the third row stores 2, then tab 2 and page 2 are selected.
            // Position 0 needs no change because tab 0 is already current.
            String data = SPUtils.getInstance().getString("JPUSH_CATAGORY_DATA");
            if (data != null && StringUtils.isNotBlank(data)) {
                setJpushPosition(data);
                int position = SPUtils.getInstance().getInt("JPUSH_CATAGORY_TAB_POSITION");
                if (position != 0) {
                    tabLayout.getTabAt(position).select();
                    viewPager.setCurrentItem(position);
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        // Binds the views; the adapter is built with the static activity that onCreateView has
        // just set.
        tabLayout = (TabLayout) view.findViewById(R.id.tab_FindFragment_title);
        viewPager = (ViewPager) view.findViewById(R.id.vp_FindFragment_pager);
        drawerButton = (ImageView) view.findViewById(R.id.iv_drawerlayout);
        searchButton = (ImageView) view.findViewById(R.id.iv_search);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        adapter = new CatagoryApapter(activity);

        tabLayout.setOnTabSelectedListener(this);

        // clickListener handles only the search id; any other view, including the drawer button,
        // reaches the default branch, which only logs.
        drawerButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_search:
                    // Opens SearchActivity and records action C_11.
                    Intent intent = new Intent(activity, SearchActivity.class);
                    startActivity(intent);
                    VCLogGlobal.getInstance().setActionLog(VCLogGlobal.C_11);
                    break;
                default:
                    PkLog.i(TAG, "CatagoryFragment clickListener default:");
                    break;
            }

        }
    };

    /**
     * 加载失败后点击底部重试
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Passed to the error footer; it reissues the full category request.
            presenter.loadClassifyList();
        }
    };

    @Override
    protected void retry() {

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Records action C12 each time the drawer opens.
        VCLogGlobal.getInstance().setActionLog("C12");
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab has no custom view until setupTabs has styled it, so restyling and logging are
        // skipped for such tabs.
        if (tab.getCustomView() != null) {
            tabViewHolder = new CatagoryOutFragment.TabViewHolder(tab.getCustomView());
            tabViewHolder.titleView.setSelected(true);
            tabViewHolder.titleView.setTextSize(20);
            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            selectedPosition = tab.getPosition();

            if (!ignoreTabLog) {
                // Logs the category id at the selected index, relying on categoryEntities matching
                // the tab order.
                VCLogGlobal.getInstance().setActionLog("C13", categoryEntities.get(selectedPosition).category_id);
            }
            // Cleared after each selection, so the suppression from onItemView covers only one
            // selection.
            ignoreTabLog = false;
        } else {
            PkLog.i(TAG, "tab.getCustomView() == null");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            tabViewHolder = new CatagoryOutFragment.TabViewHolder(tab.getCustomView());
            tabViewHolder.titleView.setSelected(false);
            tabViewHolder.titleView.setTextSize(14);
            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            PkLog.i(TAG, "tab.getCustomView() == null");
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemView(int position) {
        // Logs C14 with the category of the tab active before the switch, then selects tab
        // position without a C13 log. For example, tapping grid item 3 while tab 0 is active logs
        // entity 0's id and then selects tab 3.
        VCLogGlobal.getInstance().setActionLog("C14", categoryEntities.get(selectedPosition).category_id);
        ignoreTabLog = true;
        if (tabLayout != null && tabLayout.getTabCount() != 0) {
            tabLayout.getTabAt(position).select();
        }
        // If the tab was already selected, TabLayout calls onTabReselected instead of
        // onTabSelected, so the flag is reset here as well.
        ignoreTabLog = false;
    }

    /**
     * Pages come from the fragments list and titles from the names list; getCount uses the titles
     * size, so the fragments list must be at least as long.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        private List<PumpkinBaseFragment> fragments;
        private List<String> titles;

        public TabAdapter(FragmentManager fm, List<PumpkinBaseFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside titles; for example, position 5 with 3 titles
            // returns title 2.
            return titles.get(position % titles.size());
        }
    }

    /**
     * Wraps the tv_tab_name text of the classify_tablayout_item custom tab view.
     */
    class TabViewHolder {
        TextView titleView;

        public TabViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_tab_name);
        }
    }



    /**
     * Bound to the looper of the thread that creates the fragment; it applies presenter results to
     * the views.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<CatagoryOutFragment> fragmentRef;

        FragmentHandler(CatagoryOutFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CatagoryOutFragment fragment = fragmentRef.get();
            // Returns early when the activity is gone or finishing, which drops messages that
            // arrive after onDestroy.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // 数据加载
                case MSG_DATA_LOADED: {
                    // Removing queued duplicates means a burst of the same message is handled only
                    // once.
                    handler.removeMessages(MSG_DATA_LOADED);
                    // During a refresh, the grid's old rows are dropped before the new list is
                    // applied, and the count restarts at 0.
                    if (fragment.refreshing) {
                        fragment.adapter.cleanData();
                        itemCount = 0;
                    }

                    if (categoryEntities != null && categoryEntities.size() > 0) {
                        // replaceMode swaps the adapter list for the new one; otherwise the rows
                        // are appended. refreshing stays true after this case, since only the
                        // APPENDED and LOAD_ERROR cases clear it.
                        if (replaceMode) {
                            fragment.adapter.clear();
                            adapter.setDataList(categoryEntities);
                        } else {
                            fragment.appendData((ArrayList<ClassifyEntity_New>) categoryEntities);
                        }
                        // 设置适配器 和 Tab
                        setupTabs();
                    }
                    break;
                }
                //数据添加
                case MSG_DATA_APPENDED: {
                    // Appends the current list, clears it, then ends the refresh.
                    handler.removeMessages(MSG_DATA_APPENDED);

                    if (fragment.refreshing) {
                        fragment.adapter.clear();
                        itemCount = 0;
                    }

                    if (categoryEntities != null && categoryEntities.size() > 0) {
                        fragment.appendData((ArrayList<ClassifyEntity_New>) categoryEntities);
                    }
                    categoryEntities.clear();
                    //数据刷新完成
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                    }
                    break;
                }
                case MSG_IDLE: {
                    handler.removeMessages(MSG_IDLE);
                    break;
                }
                case MSG_LOAD_ERROR: {
                    handler.removeMessages(MSG_LOAD_ERROR);

                    // On a failed refresh of page 0, the flag is cleared and the cached list is
                    // loaded, which posts MSG_DATA_LOADED in turn.
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        if (page == 0) {
                            loadCachedData();
                        }
                    } else {
                        // With no rows to show, the cache is tried on page 0, the footer is reset
                        // to Normal, and no retry footer is shown.
                        if (adapter.getDataList() == null || adapter.getDataList().size() <= 0) {
                            if (page == 0) {
                                loadCachedData();
                            }
                            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                            return;
                        }
                        // Rows are already shown, so the footer switches to a network error state
                        // that calls retryListener when tapped.
                        RecyclerViewStateUtils.setFooterViewState(activity, fragment.recyclerView,
                                (page + 1) * PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.retryListener);
                    }
                }
                break;

                case MSG_EMPTY: {
                    handler.removeMessages(MSG_EMPTY);

                }
                break;
                default:
                    break;
            }
        }
    }
    /**
     * itemCount is static, so the running total is shared by all instances.
     */
    private void appendData(ArrayList<ClassifyEntity_New> result) {
        adapter.addAll(result);
        itemCount += result.size();
    }

    /**
     * 加载失败
     */
    @Override
    public void loadingError() {
        // Steps back one page so that a retry reloads the same page; page 0 stays at 0.
        if (page > 0) {
            page--;
        }

        handler.sendEmptyMessage(MSG_LOAD_ERROR);
    }


    /**
     * On Fragment Initializing and Loaded for the First Time
     * 请求全部的栏目
     */
    @Override
    public void initData() {
        // Starts a fresh load: refreshing makes the first MSG_DATA_LOADED clear the grid, and page
        // 0 lets a failure fall back to the cache.
        itemCount = 0;
        refreshing = true;
        page = 0;
        // Without a network, it goes straight to the error path, which for this refresh on page 0
        // shows the cached list.
        if (NetworkUtil.isNetworkValidate(activity)) {
            presenter.loadClassifyList();
        } else {
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }

    @Override
    public void addClassifyData(ClassifyEntityResult_New entity) {
        // A null result is treated as a load error, and an empty list only posts MSG_EMPTY. A
        // non-empty list is cached, becomes the new entity list with rebuilt name lists, and posts
        // MSG_DATA_LOADED.
        if (entity != null) {
            PkLog.i(TAG, "addClassifyData:" + (entity.content == null ? 10 : entity.content.size()));

            if (entity.content == null || entity.content.size() <= 0) {
                handler.sendEmptyMessage(MSG_EMPTY);
                return;
            }

            ArrayList<ClassifyEntity_New> result = (ArrayList<ClassifyEntity_New>) entity.content;

            //存入缓存
            try {
                // A failure to save is printed and ignored, and the fresh data is still shown.
                SPUtils.getInstance().saveObject("CLASSIFY_MOVIE_DATA", entity);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The old list is cleared before its reference is replaced by the new result.
            if (categoryEntities != null) {
                categoryEntities.clear();
            }

            categoryEntities = result;
            categoryNames  = new ArrayList();;
            buttonNames = new ArrayList<>();

            for (int i = 0; i < categoryEntities.size(); i++) {
                String buttonName = categoryEntities.get(i).category_view_button_name;
                String categoryName = categoryEntities.get(i).category_name;
                buttonNames.add(buttonName);
                categoryNames.add(categoryName);
            }

            setupFragments();
            handler.sendEmptyMessage(MSG_DATA_LOADED);
        } else {
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PkLog.d(TAG, "onResume");
        // Checks the network and discards the result.
        NetworkUtil.isNetworkAvailable(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        PkLog.d(TAG, "onStop");
    }

    /**
     * Saves the adapter index of each row whose category_id equals the given id, so with
     * duplicates the last match wins. When nothing matches, nothing is saved and any earlier
     * position stays stored.
     */
    public void setJpushPosition(String categoryId) {
        List<ClassifyEntity_New> categoryDialogEntities = adapter.getDataList();
        if (StringUtils.isNotBlank(categoryId)) {
            for (int i = 0; i < categoryDialogEntities.size(); i++) {
                if (categoryDialogEntities.get(i).category_id.equals(categoryId)) {
                    SPUtils.getInstance().saveInt("JPUSH_CATAGORY_TAB_POSITION", i);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both keys, so a saved category position is applied only during this fragment's
        // lifetime.
        SPUtils.getInstance().deleteData("JPUSH_CATAGORY_TAB_POSITION");
        SPUtils.getInstance().deleteData("JPUSH_CATAGORY_DATA");
        if (activity == getActivity()) {
            activity = null;
        }
    }

    /**
     * 置顶
     */
    public void setStick() {
        // Forwards setStick to the page of the selected tab, doing nothing when there are no pages
        // or no tab is selected (position -1).
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        if (tabLayout == null || tabLayout.getSelectedTabPosition() == -1) {
            return;
        }
        // The cast holds because setupFragments fills fragments only with CatagoryFragment
        // instances.
        CatagoryFragment catagoryFragment = (CatagoryFragment) fragments.get
                (tabLayout.getSelectedTabPosition());
        PkLog.d(TAG, "setStick " + tabLayout.getSelectedTabPosition());
        catagoryFragment.setStick();
    }

    /**
     * 显示或者隐藏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        PkLog.d(TAG, "onHiddenChanged");
        // When the fragment becomes visible again, the stored tab is selected; if it is already
        // current, only onTabReselected runs.
        if (!hidden) {
            if (tabLayout.getTabAt(selectedPosition) != null) {
                tabLayout.getTabAt(selectedPosition).select();
            }
        }
    }

}
