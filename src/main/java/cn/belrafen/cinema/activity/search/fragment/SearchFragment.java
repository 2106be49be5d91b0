/*
 * Runs the movie search page: a three-column result grid with a condition header, a floating
 * condition title and a pop-out condition window, all driven by a search box that an
 * ISearchContract provider owns. Keyword searches, condition choices, history and suggestion
 * clicks and event-bus refreshes each build a JSON body in buildSearchJson and send it through
 * fetchFilterResult to the presenter. The presenter's callbacks, the ISearchView methods, then
 * update the grid, its footers and paging. pageIndex and isFiltering are shared across these
 * steps: every fresh request resets pageIndex to 0, and the result callback reads both to decide
 * between replacing and appending data and whether to fall back to the third-party and wish views.
 * Editor listeners exist only after setEditorLayoutProvider runs; until then getEditText is null
 * and getSearchText returns an empty string.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.search.ISearchContract;
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.adapter.NewSearchHistoryAdapter;
import cn.belrafen.cinema.activity.search.adapter.ScreenConditionMovieListAdapter;
import cn.belrafen.cinema.activity.search.adapter.SearchWordsAdapter;
import cn.belrafen.cinema.activity.search.mode.SearchCallback;
import cn.belrafen.cinema.activity.search.presenter.ISearchPresenter;
import cn.belrafen.cinema.activity.search.presenter.SearchFragmentPresenter;
import cn.belrafen.cinema.activity.search.view.ISearchView;
import cn.belrafen.cinema.activity.search.widget.MovieScreenView;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.PostSearchWishEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.search.WordsSearchEntity;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;
import cn.belrafen.cinema.view.MovieScreenTitleView;
import cn.belrafen.cinema.view.SearchResultReportView;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemGridColumn_3_BorderDecoration;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment2 implements View.OnClickListener,
        ISearchView {

    static final String TAG = "SearchFragment";

    /** 是否是搜索请求 */
    private boolean isFiltering;
    /** 通过点击给搜索框设置文字时忽略下一次文字变化 */
    private boolean suppressNextTextChange;
    /** 点击筛选标题View 展开筛选View */
    private boolean screenWindowTapped;
    /**
     * Mirrors the editor's focus state from the focus listener. The text watcher reads it so that
     * emptying the box reopens the history view only while the box is focused.
     */
    private boolean editorFocused;

    private Button youkuPlayButton;
    private ImageView wishHeartImage;
    private LinearLayout wishMovieLayout;
    private RelativeLayout serviceParentLayout;
    private TextView suggestSearchText;
    private RecyclerView recyclerView;

    ISearchContract searchContract;

    ScreenConditionMovieListAdapter movieListAdapter;

    MovieScreenView screenView;

    /** 悬浮的标题View */
    private MovieScreenTitleView screenTitleView;

    SearchResultReportView reportView;

    private AppBarLayout appBarLayout;
    private SmartRefreshLayout refreshLayout;
    private ImageView notSupportMovieImage;
    private LinearLayout noResultLayout;
    private TextView wishSubmitText;
    private RecyclerView resultRecycler;

    MovieScreenView screenWindowView;

    private View suggestView;
    private LinearLayout notSupportMovieLayout;
    private TextView reportText;
    private View noResultView;
    private TextView cannotOnlineText;
    private TextView resultStatusText;
    private TextView notSupportMovieText;
    private TextView pinTitle;

    /**
     * Zero-based page of the current request. Every fresh request here sets it to 0, and a failed
     * later page steps it back by one. getFilterResultSuccess compares it with total_page to
     * detect the last page.
     */
    int pageIndex;

    boolean isDragging;

    /**
     * Stops a second wish submission for the same keyword once the server has accepted one.
     * fetchFilterResult clears it for each new search.
     */
    private boolean wishSubmitted;
    /**
     * True while a wish request is in flight, so repeated taps are ignored. Every early exit in
     * submitWish clears it, and so does every reply in wishMovieHttpSuccess.
     */
    private boolean wishSubmitting;
    /**
     * Set by the clear button just before setText(""), so the watcher skips the one change that
     * call causes.
     */
    private boolean ignoreTextChange;
    private boolean clearedByButton;

    // 是否从搜索框搜索
    boolean searchInProgress = false;

    /** item的间距 */
    private int gridSpacing = 14;

    /** 搜索框上方推荐热词 */
    String hintWord = "";

    /** 是否请求到数据 */
    private boolean hasResult = false;

    /**
     * Built with this fragment as its view, so every presenter reply comes back through the
     * ISearchView methods below.
     */
    private ISearchPresenter presenter = new SearchFragmentPresenter(this);

    /**
     * Last absolute top of the adapter's header layout. onRecyclerViewScrolling treats any
     * difference from it as real movement.
     */
    int lastHeaderOffset = 0;

    /**
     * Upper bound for the floating title's alpha. The title is never drawn fully opaque.
     */
    float maxHeaderAlpha = 0.9f;

    long lastSearchTime = 0L;

    /** Set when the submitted keyword is the hint word; sent with a result click. */
    boolean pendingFlagU;

    private View.OnKeyListener onKeyListener = new SearchKeyListener2(this);

    private void scrollToTop() {
        resultRecycler.scrollTo(0, 0);
    }

    /**
     * Passing true makes searchByEditTextChanged block condition movies on the contract before it
     * requests page 0 again.
     */
    private void hideExpandLayoutAndSearch() {
        searchByEditTextChanged(true);
    }

    /**
     * 点击希望上映 提交方法
     */
    private void submitWish() {
        // Checks run in this order: no connection, a request already in flight, then an earlier
        // success. Only after all three pass is wishSubmitting set. The empty-text exit and the
        // invalid-network exit after that point both clear it again, so a later tap can retry.
        if (getActivity() != null && !NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
            return;
        }
        if (wishSubmitting) {
            return;
        }

        if (wishSubmitted) {
            ToastUtil.showToast(R.string.already_submit, 3000);
            return;
        }
        wishSubmitting = true;
        if (getActivity() != null && NetworkUtil.isNetworkValidate(getActivity())) {
            WishListEntity wishListEntity = new WishListEntity();
            String searchContent = getSearchText().trim();
            PkLog.i(TAG, "clearEditText.getText().toString().trim():" + searchContent);
            if (TextUtils.isEmpty(searchContent) || searchContent.length() <= 0) {
                wishSubmitting = false;
                return;
            }
            wishListEntity.movie_name = searchContent;
            wishListEntity.user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;
            wishListEntity.app_version = AppUtil.getVersion(getActivity());
            wishListEntity.channel = LoginUserManager.getInstance().channel;
            wishListEntity.platform = PumpkinParameters.platform;
            wishListEntity.user_id = UserInfoGlobal.getInstance().getUserId();
            // The request body itself is built in submitWishMovie from the same trimmed keyword.
            submitWishMovie(searchContent);
        } else {
            wishSubmitting = false;
            ToastUtil.showToast(R.string.text_abnormal_network, 2000);
        }
    }

    /**
     * 给列表添加筛选的headerView，已添加则移除
     */
    private void addScreenHeaderView() {
        // The first call creates the inline condition header and inserts it at header index 0; a
        // second call removes it. It must run after initView has found screenTitleView and
        // screenWindowView and after initAdapter has created movieListAdapter, because
        // initScreenTabs and addHeaderView use them.
        if (screenView == null) {
            screenView = new MovieScreenView(getContext());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            screenView.setLayoutParams(params);
            screenView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_1c1c1c));
            initScreenTabs();
            movieListAdapter.addHeaderView(screenView, 0);
        } else {
            movieListAdapter.removeHeaderView(screenView);
        }
    }

    private void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * 获取筛选条件
     */
    final void requestScreenCondition() {
        presenter.getScreenConditionByHttp();
    }

    private void searchWords() {
        // The text is trimmed before the lookup. A SEARCH_TYPE_STATUS of 1 sends the type
        // "white_list_type"; any other stored value sends an empty type.
        String applyKeyword = getSearchText().trim();
        int searchType = SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS");
        presenter.getSearchWord(applyKeyword, (searchType == 1 ? "white_list_type" : ""));
    }

    /**
     * 监听 editText
     */
    private void initEditorListeners() {
        EditText editText = getEditText();
        // Every listener in this method is attached only when the provider's editor is a
        // ClearEditText; any other editor gets none of them.
        if (editText instanceof ClearEditText) {
            ((ClearEditText) editText).setOnRightDrawableClickListener(() -> { // 点击清除key
                // The action log records the old text, so it has to be written before setText("")
                // empties the box.
                VCLogGlobal.getInstance().setActionLog("Q8|" + getSearchText().trim());
                // Raised before setText so the watcher ignores the change this call causes; the
                // history view is shown directly below instead.
                ignoreTextChange = true;
                editText.setText("");
                clearedByButton = true;
                searchContract.showOrHideHistoryExpandView(true);
                editText.requestFocus();
                SoftInputUtil.showSoftInput(editText);
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                    editorFocused = b;
                    if (editorFocused) {
                        searchContract.button().setVisibility(View.VISIBLE);
                        searchContract.showOrHideHistoryExpandView(true);
                        VCLogGlobal.getInstance().setActionLog("C17");
                        PkLog.d(TAG, "VCLogGlobal C17");
                        // Fetches the conditions on focus only while the inline header has no data
                        // yet. screenView must already exist here, which addScreenHeaderView in
                        // initView ensures.
                        if (!screenView.isAlreadyInit()) {
                            requestScreenCondition();
                        }
                    }
                }
            });

            editText.addTextChangedListener(new SearchTextWatcher());
            editText.setOnKeyListener(onKeyListener);
        }
    }

    /**
     * 初始化 点击监听、加载更多和列表滚动监听
     */
    private void setListeners() {

        wishMovieLayout.setOnClickListener(this);
        screenTitleView.setOnClickListener(this);

        // Pull-to-refresh is switched off; the layout is used only for load-more. Load-more is
        // also off while the list does not fill the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshLoadMoreListener(new SearchLoadMoreListener(this));
        resultRecycler.addOnScrollListener(new SearchScrollListener2(this));

    }

    /**
     * 设置列表的布局和分割线
     */
    private void initRecyclerView() {
        // Three columns; the span lookup lets some positions take a different span than the plain
        // grid cells.
        GridLayoutManager gridLayoutManager = new VerticalGridLayoutManager(this, getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new FirstItemFullSpanLookup(this));
        resultRecycler.setLayoutManager(gridLayoutManager);
        resultRecycler.addItemDecoration(new RecyclerItemGridColumn_3_BorderDecoration(getActivity(), gridSpacing, ContextCompat.getColor(getActivity(), R.color.transparent)));
    }

    /**
     * 给悬浮的View设置默认数据，并请求服务端筛选条件
     */
    private void initScreenTabs() {
        // The title shows the placeholder until the user picks conditions. Both condition views
        // get their own listener, so a selection made in either one is handled.
        List<String> list = new ArrayList<>();
        list.add("筛选条件");
        screenTitleView.setData(list);

        requestScreenCondition();
        screenView.setOnTabSelectChangedListener(new MovieScreenSelectListener(this));
        screenWindowView.setOnTabSelectChangedListener(new SearchScreenSelectListener(this));
    }

    private void initAdapter() {

        movieListAdapter = new ScreenConditionMovieListAdapter(R.layout.item_screen_result, gridSpacing);

        // The adapter is bound to the list before setAdapter, and the three footers are added in
        // this order, so they appear below the grid as report view, no-result view, then
        // suggestion view.
        movieListAdapter.bindToRecyclerView(resultRecycler);

        resultRecycler.setAdapter(movieListAdapter);

        movieListAdapter.setOnItemClickListener(new SearchMovieItemClickListener(this));
        movieListAdapter.addFooterView(reportView);
        movieListAdapter.addFooterView(noResultView);
        movieListAdapter.addFooterView(suggestView);
    }

    /**
     * 重置筛选TabView的标题
     */
    private void resetScreenTitle() {
        List<String> list = new ArrayList<>();
        list.add("筛选条件");
        screenTitleView.setData(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getMessage()) {
            case "refresh_search":
                if (getEditText() != null) {
                    getEditText().setText("");
                }
                pageIndex = 0;
                if (searchContract != null) {
                    searchContract.blockGetMoviesWithCondition();
                }
                fetchFilterResult(buildSearchJson("", String.valueOf(pageIndex), String.valueOf(30), null), false);
                break;
        }
    }

    public void cancelClicked() {
        // Closes the keyboard, logs C18 and re-requests page 0, blocking condition movies and
        // using the box's current text.
        hideSoftInput();
        VCLogGlobal.getInstance().setActionLog("C18");
        PkLog.d(TAG, "VCLogGlobal C18");
        hideExpandLayoutAndSearch();
    }

    @Override
    public void getFilterResultSuccess(SearchCallback<ScreenDataResponseBody> screenSearchMovie) {
        // A state of 0 is handled as success. State 1 and every other value are failures: both
        // step a later page back, finish load-more and close the progress dialog, and only the
        // final branch also shows a network toast.
        if (screenSearchMovie.state == 0) {

            ScreenDataResponseBody searchMovieList = screenSearchMovie.t;
            notSupportMovieLayout.setVisibility(View.GONE);
            youkuPlayButton.setVisibility(View.GONE);
            cannotOnlineText.setVisibility(View.GONE);
            // Only keyword searches block the contract's condition movies; condition and refresh
            // requests leave them as they are.
            if (isFiltering) {
                searchContract.blockGetMoviesWithCondition();
            }

            // A missing body, missing content or empty data list all count as no results.
            if (searchMovieList == null || searchMovieList.getContent() == null || searchMovieList.getContent().getData().size() == 0) {

                // An empty first page clears the grid. For a keyword search it starts the wish and
                // third-party lookups and resets both condition views and the title. For other
                // requests it hides the wish layout and shows the suggestion text instead.
                if (pageIndex == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    movieListAdapter.getData().clear();
                    movieListAdapter.notifyDataSetChanged();
                    if (isFiltering) {
                        askForMovie(getSearchText());
                        suggestSearchText.setVisibility(View.GONE);
                        screenView.resetSelectData();
                        screenWindowView.resetSelectData();
                        resetScreenTitle();

                    }
                    else {
                        wishMovieLayout.setVisibility(View.GONE);
                        suggestSearchText.setVisibility(View.VISIBLE);
                    }

                } else {
                    // An empty later page keeps the grid as it is. The report footer shows only
                    // when the box holds a real keyword, meaning neither empty nor the hint
                    // reminder string.
                    String text = getEditText() == null ? "" : getEditText().getText().toString();
                    if (!text.equals("") && !text.equals(getResources().getString(R.string.search_hint_reminder))) {
                        reportView.showReportView();
                        if (movieListAdapter.getData().size() > 0) {
                            reportText.setText("不是我搜索的结果");
                        }
                    }
                }
                // Every empty outcome ends with load-more finished and disabled and the
                // no-more-data flag set, so no further pages are asked for.
                scrollToTop();
                finishLoadMore();
                setLoadMoreEnabled(false);
                refreshLayout.setNoMoreData(true);
            } else {

                hasResult = true;
                int totalPage = searchMovieList.getContent().getTotal_page();
                // For example, pageIndex 0 with total_page 1 gives 0 + 1 >= 1, the last page;
                // pageIndex 0 with total_page 3 is not.
                boolean isLastPage = (pageIndex + 1 >= totalPage);

                if (isLastPage && !getSearchText().equals("") && !getSearchText().equals(getResources().getString(R.string.search_hint_reminder))) {
                    reportView.showReportView();
                }

                refreshLayout.setNoMoreData(isLastPage);

                if (pageIndex == 0) {
                    scrollToTop();
                    // A keyword search with 15 or fewer results on its first page hides the inline
                    // condition header. Any other first page shows it.
                    if (isFiltering && searchMovieList.getContent().getData().size() <= 15) {
                        screenView.setVisibility(View.GONE);
                    } else {
                        screenView.setVisibility(View.VISIBLE);
                    }

                    // The first page replaces the adapter's data; later pages are appended below
                    // with addData after the fling is stopped.
                    movieListAdapter.setNewData(searchMovieList.getContent().getData());
                    noResultLayout.setVisibility(View.GONE);
                    resultStatusText.setText(getResources().getString(R.string.screen_movie_no_result));

                    if (isFiltering) {
                        screenView.resetSelectData();
                        screenWindowView.resetSelectData();
                        resetScreenTitle();
                    }

                    // The list is back at the top, so the floating title and any open condition
                    // window are hidden to match.
                    screenTitleView.setVisibility(View.GONE);
                    resultRecycler.scrollToPosition(0);

                    if (screenWindowView != null && screenWindowView.getVisibility() == View.VISIBLE) {
                        screenWindowView.setVisibility(View.GONE);
                    }

                } else {
                    resultRecycler.stopScroll();
                    movieListAdapter.addData(searchMovieList.getContent().getData());
                    finishLoadMore();
                }

                wishMovieLayout.setVisibility(View.GONE);

                // With 1 to 6 items load-more stays off. With 7 or more it is on and the report
                // footer is hidden at once; for example 5 items disable it and 30 items enable it.
                if (movieListAdapter.getData().size() > 0 && movieListAdapter.getData().size() < 7) {
                    setLoadMoreEnabled(false);
                } else {
                    setLoadMoreEnabled(true);
                    reportView.setVisibility(View.GONE);
                }

                String text = getSearchText();
                if (!text.equals("") && !text.equals(getResources().getString(R.string.search_hint_reminder))) {
                    // ShowViewRunnable gets isLastPage from above and runs 500 ms later;
                    // reportText is set right away, before that runnable runs.
                    new Handler().postDelayed(new ShowViewRunnable(this, isLastPage), 500);
                    reportText.setText("不是我搜索的结果");
                }
            }
            dismissProgressDialog();
        } else if (screenSearchMovie.state == 1) {
            // A failed later page is counted back, so the next load-more asks for it again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            finishLoadMore();
            refreshLayout.finishLoadMore();
            dismissProgressDialog();
        } else {
            // Any state other than 0 or 1 is treated as a network failure and steps the page back
            // in the same way as state 1.
            if (pageIndex > 0) {
                pageIndex--;
            }
            finishLoadMore();
            dismissProgressDialog();
            ToastUtil.showToast(R.string.net_error_check_net, 0);
        }
    }

    /**
     * 根据条件 展示筛选条件
     * @param listResponse
     */
    @Override
    public void getScreenConditionByHttpSuccess(SearchCallback<ScreenConditionListResult> listResponse) {
        // Only state 0 changes the views; for any other state both condition views keep their
        // current data.
        if (listResponse.state == 0) {

            ScreenConditionListResult screenConditionListResult = listResponse.t;
            if (screenConditionListResult == null || screenConditionListResult.getContent() == null) {
                return;
            }

            //去掉空的筛选分类
            for (int i = 0; i < screenConditionListResult.getContent().size(); i++) {
                List<ScreenConditionListResult.ContentBean.FiltrateCatgObjBean> filtrate_catg_obj = screenConditionListResult.getContent().get(i).getFiltrate_catg_obj();
                if (filtrate_catg_obj == null || filtrate_catg_obj.size() == 0) {
                    screenConditionListResult.getContent().remove(i);
                    i--;
                }
            }

            //设置子类ScreenId
            for (int i = 0; i < screenConditionListResult.getContent().size(); i++) {
                List<ScreenConditionListResult.ContentBean.FiltrateCatgObjBean> filtrate_catg_obj = screenConditionListResult.getContent().get(i).getFiltrate_catg_obj();
                if (filtrate_catg_obj != null && filtrate_catg_obj.size() != 0) {
                    for (int j = 0; j < filtrate_catg_obj.size(); j++) {
                        if (filtrate_catg_obj.get(j) != null) {
                            filtrate_catg_obj.get(j).setFiltrate_catg_type(screenConditionListResult.getContent().get(i).getFiltrate_catg_type());
                            filtrate_catg_obj.get(j).setScreenId(j);
                        }
                    }
                }
            }

            // Both the inline header and the pop-out window receive the same result object.
            screenView.setData(screenConditionListResult);
            screenWindowView.setData(screenConditionListResult);

        }
    }

    /** 按搜索词重新请求搜索 */
    public void getSearchData(String searchText, String searchEntranceStr) {
        // The box UI is reset first, the history row is saved in the background, and then page 0
        // is requested as a keyword search with a page size of 30.
        PkLog.d(TAG, "getSearchData " + searchText + "  " + searchEntranceStr);
        if (searchContract != null) {
            searchContract.button().setVisibility(View.VISIBLE);
            searchContract.showOrHideHistoryExpandView(false);
            searchContract.backToSearch();
        }
        // 添加搜索历史记录
        addSearchHistoryToDB(searchEntranceStr, searchText);
        // 重置页码
        pageIndex = 0;
        //请求搜索结果
        searchInProgress = true;
        fetchFilterResult(buildSearchJson(searchText, String.valueOf(pageIndex), String.valueOf(30), null), true);
    }

    /**
     * 获取展示推荐词
     */
    public void getSearchRecommend() {
        if (presenter != null) {
            presenter.getSearchRecommend();
        }

    }

    @Override
    public void getSearchRecommendSuccess(SearchCallback<SearchRecommandEntity> responseInfo) {
        // State 0 puts the recommended name into hintWord and the box hint, but only when the name
        // is not empty. State 2 shows the retry view only while no page has returned data.
        if (responseInfo.state == 0) {
            SearchRecommandEntity info = responseInfo.t;
            if (!info.getContent().getMovie_name().equals("")) {
                hintWord = info.getContent().getMovie_name();
                if (getEditText() != null) {
                    getEditText().setHint(info.getContent().getMovie_name());
                }
            }
            if (stateView != null) {
                stateView.showContent();
            }
        } else if (responseInfo.state == 2) {
            if (!hasResult) {
                if (stateView != null) {
                    stateView.showRetry();
                }
            }
        }
    }

    @Override
    public void getSearchThirdPartResult(SearchCallback<SearchThirdResult> responseInfo) {
        // The fragment's own result is used when its desc is not empty; otherwise the third-party
        // result is used. For example, an empty own desc with a non-empty third-party desc takes
        // both the image and the text from the third-party result and shows the play button.
        if (responseInfo.isSuccessful()) {
            SearchThirdResult.SearchThirdContent searchThirdContent = responseInfo.t.content;
            SearchThirdResult.PumpkinSearchResult pumpkinSearchResult = searchThirdContent.pumpkin_movie;
            SearchThirdResult.YouKuSearchResult youKuSearchResult = searchThirdContent.youku_movie;

            boolean pumpkinInvalid = pumpkinSearchResult == null || TextUtils.isEmpty(pumpkinSearchResult.desc);
            boolean youkuInvalid = youKuSearchResult == null || TextUtils.isEmpty(youKuSearchResult.desc);

            // With no usable description from either source, the wish layout is offered and the
            // not-supported block stays hidden.
            if (pumpkinInvalid && youkuInvalid) {
                //不显示
                screenView.setVisibility(View.VISIBLE);
                resultStatusText.setText(getResources().getString(R.string.screen_movie_no_result));
                wishMovieLayout.setVisibility(View.VISIBLE);

                notSupportMovieLayout.setVisibility(View.GONE);
                cannotOnlineText.setVisibility(View.GONE);
                youkuPlayButton.setVisibility(View.GONE);

            }
            else {

                String iconUrl = pumpkinInvalid ? youKuSearchResult.movie_image : pumpkinSearchResult.movie_image;
                String desc = pumpkinInvalid ? youKuSearchResult.desc : pumpkinSearchResult.desc;

                // The play button depends only on the third-party result, even when the text and
                // image come from the fragment's own result.
                if (youkuInvalid) {
                    youkuPlayButton.setVisibility(View.GONE);
                }
                else {
                    youkuPlayButton.setVisibility(View.VISIBLE);
                    youkuPlayButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VCLogGlobal.getInstance().setActionLog("Q35");
                            startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("WEB_H5", youKuSearchResult.play_url));
                        }
                    });
                }

                screenView.setVisibility(View.GONE);
                resultStatusText.setText("查到以下内容");
                wishMovieLayout.setVisibility(View.GONE);

                notSupportMovieLayout.setVisibility(View.VISIBLE);

                notSupportMovieImage.setVisibility(View.GONE);
                notSupportMovieText.setText(desc);
                // The image is requested at 840 by 474 and uses the same placeholder for loading
                // and error; with no URL the image view stays hidden.
                if (!TextUtils.isEmpty(iconUrl)) {
                    notSupportMovieImage.setVisibility(View.VISIBLE);

                    GlideUtils.loadImageViewLoadingCenterCrop(
                            getActivity(),
                            GlideUtils.getHandleWHUrl(iconUrl, 840, 474),
                            notSupportMovieImage,
                            R.drawable.serial_default,
                            R.drawable.serial_default);
                }
                else {
                    notSupportMovieImage.setVisibility(View.GONE);
                    cannotOnlineText.setVisibility(View.GONE);
                }

            }
        }
        else {

            // A failed lookup falls back to the wish layout.
            wishMovieLayout.setVisibility(View.VISIBLE);

            notSupportMovieLayout.setVisibility(View.GONE);
            cannotOnlineText.setVisibility(View.GONE);
        }
    }

    /**
     * 展示搜索推荐词
     * @param useData
     */
    @Override
    public void getSearchWords(SearchCallback<WordsSearchResult> useData) {
        if (useData.state == 0) {
            WordsSearchResult data = useData.t;
            // The reply is dropped when the box has been emptied by the time it arrives, so stale
            // suggestions do not reappear.
            if (!getSearchText().equals("")) {
                searchContract.updateHotWordList(data);
            }
            if (stateView.getVisibility() == View.VISIBLE) {
                stateView.showContent();
            }
        }
    }

    @Override
    protected View getStateViewRetryView() {
        return serviceParentLayout;
    }

    /**
     * 隐藏软键盘
     * */
    public void hideSoftInput() {
        // Hiding the keyboard needs a window token from a focused view; with nothing focused the
        // call is skipped.
        if (getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        SoftInputUtil.hideSoftInput(getActivity(), getActivity().getCurrentFocus().getWindowToken());
    }

    /**
     * 点击历史记录处理方法
     * @param adapter
     * @param position
     */
    public void historyItemClicked(NewSearchHistoryAdapter adapter, int position) {

        // The position is checked against the data size; a position past the end does nothing.
        if (adapter == null) {
            return;
        }

        List<SearchHistory> list = adapter.getData();
        if (position < list.size()) {
            // Raised before setText so the watcher skips the change and no suggestion lookup
            // starts; the cursor is then moved to the end of the history text.
            suppressNextTextChange = true;
            hideSoftInput();
            String searchTxt = list.get(position).searchText;
            EditText et = getEditText();
            if (et != null) {
                et.setText(searchTxt);
                et.setSelection(searchTxt.length());
            }
            getSearchData(searchTxt, list.get(position).searchType);
            VCLogGlobal.getInstance().setActionLog("Q11|" + searchTxt);
            PkLog.d(TAG, "VCLogGlobal Q11");
        }
    }

    @Override
    protected void initData() {
        // The first load asks for page 0 with an empty keyword as a non-search request.
        pageIndex = 0;
        fetchFilterResult(buildSearchJson("", String.valueOf(pageIndex), String.valueOf(30), null), false);

    }

    @Override
    public void initView(View view) {
        // The suggestion and no-result layouts are inflated without a parent because they become
        // adapter footers later in this method.
        suggestView = LayoutInflater.from(getContext()).inflate(R.layout.include_search_suggest, null, false);
        notSupportMovieLayout = suggestView.findViewById(R.id.layout_search_not_support_movie);
        notSupportMovieText = suggestView.findViewById(R.id.tv_search_not_support_movie);
        cannotOnlineText = suggestView.findViewById(R.id.tv_can_not_online);
        notSupportMovieImage = suggestView.findViewById(R.id.img_search_not_support_movie);
        wishMovieLayout = suggestView.findViewById(R.id.layout_wish_movie);
        youkuPlayButton = suggestView.findViewById(R.id.btn_search_goto_youku_play);
        suggestSearchText = suggestView.findViewById(R.id.tv_suggest_search);
        wishSubmitText = suggestView.findViewById(R.id.tv_submit);
        serviceParentLayout = view.findViewById(R.id.layout_service_parent);

        screenWindowView = view.findViewById(R.id.movie_screen_view_window);
        screenTitleView = view.findViewById(R.id.movie_screen_title_view);
        wishHeartImage = suggestView.findViewById(R.id.img_heart);

        noResultView = LayoutInflater.from(getContext()).inflate(R.layout.include_search_no_result_layout, null, false);

        resultStatusText = noResultView.findViewById(R.id.tv_search_result_status);
        noResultLayout = noResultView.findViewById(R.id.layout_screen_no_result);
        resultRecycler = view.findViewById(R.id.rv_screen_result);
        refreshLayout = view.findViewById(R.id.frg_search_smart_refresh_layout);
        refreshLayout.setEnableNestedScroll(false);
        reportView = new SearchResultReportView(getContext());
        // The report footer is fixed at 60 dp high and starts hidden.
        reportView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtil.dp2px(getContext(), 60.0F)));
        reportView.setVisibility(View.GONE);
        reportText = reportView.findViewById(R.id.tv_search_result);
        // The order matters: listeners need the views found above, initAdapter needs the three
        // footers, and addScreenHeaderView needs the adapter.
        setListeners();

        initRecyclerView();

        initAdapter();
        addScreenHeaderView();
    }

    @Override
    protected void loadConfFailed(boolean isFailed, String errorMsg) {
        super.loadConfFailed(isFailed, errorMsg);
        // Shows the retry view only when the configuration load has failed.
        if (isFailed) {
            stateView.showRetry();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_wish_movie:

                submitWish();
                break;

            case R.id.movie_screen_title_view:
                // Marks the tap so the scroll callback triggered next does not bring the floating
                // title back, then swaps the title for the full condition window.
                screenWindowTapped = true;
                screenTitleView.setVisibility(View.GONE);
                screenWindowView.setVisibility(View.VISIBLE);
                VCLogGlobal.getInstance().setActionLog("C16");

                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 列表滚动时 控制悬浮的筛选标题View的显示和透明度
     */
    public void onRecyclerViewScrolling() {

        LinearLayout headerView = movieListAdapter.getHeaderLayout();

        // The header layout's top goes negative as it scrolls away, so its absolute value is the
        // distance scrolled past it.
        int offset = Math.abs(headerView.getTop());

        // Any movement closes the condition window, drops focus from the box and hides the
        // keyboard.
        if (lastHeaderOffset != offset) {

            screenWindowView.setVisibility(View.GONE);

            if (getEditText() != null) {
                getEditText().clearFocus();
            }

            hideSoftInput();

            lastHeaderOffset = offset;
        }

        // When the inline header is hidden there is nothing for the floating title to stand in
        // for, so the alpha logic is skipped.
        if (screenView != null && screenView.getVisibility() == View.GONE) {
            return;
        }

        /** 刚点击筛选标题View时忽略此次滚动*/
        if (screenWindowTapped) {
            screenWindowTapped = false;
            return;
        }

        // Alpha follows how far the header has scrolled. For a 400 px header: offset 100 is under
        // half, so the title is hidden; offset 300 gives 0.75; offset 380 gives 0.95, which is
        // capped to 0.9. While the condition window is open the title is left unchanged.
        if (offset == 0) {
            screenTitleView.setAlpha(0);
            screenTitleView.updateTextAlpha(0);
        } else {

            float maxHeight = headerView.getHeight();

            if (offset < maxHeight / 2) {
                screenTitleView.setVisibility(View.GONE);
                screenTitleView.updateTextAlpha(0);
            }
            else if (offset > maxHeight / 2 && offset < maxHeight) {
                float alpha = Math.abs((float) offset / maxHeight * 1.0f);

                if (alpha > maxHeaderAlpha) {
                    alpha = maxHeaderAlpha;
                }

                PkLog.d(TAG, "else if setAlpha " + alpha);
                if (screenWindowView != null && screenWindowView.getVisibility() == View.VISIBLE) {
                    return;
                }
                screenTitleView.setAlpha(alpha);
                screenTitleView.updateTextAlpha(alpha);
                screenTitleView.setVisibility(View.VISIBLE);

            }
            else {
                PkLog.d(TAG, "else setAlpha " + maxHeaderAlpha);
                if (screenWindowView != null && screenWindowView.getVisibility() == View.VISIBLE) {
                    PkLog.d(TAG, "else setAlpha VISIBLE" + maxHeaderAlpha);
                    return;
                }
                screenTitleView.setAlpha(maxHeaderAlpha);
                screenTitleView.updateTextAlpha(maxHeaderAlpha);
                screenTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load, every resume asks for a fresh recommended word.
        if (isLoad) {
            //已加载过数据时，获取推荐词
            getSearchRecommend();
        }
    }

    /**
     * 处理搜索推荐词点击事件
     * @param baseQuickAdapter
     * @param view
     * @param i
     */
    public void processSearchWordItemClick(SearchWordsAdapter baseQuickAdapter, @org.jetbrains.annotations.Nullable View view, int i) {
        // The item text is read from the bound row view. If that view cannot be found, the search
        // runs with an empty string.
        if (baseQuickAdapter == null || baseQuickAdapter.getData().size() < i) {
            return;
        }
        suppressNextTextChange = true;
        TextView search_text = (TextView) baseQuickAdapter.getViewByPosition(i, R.id.textView);
        String searchText = "";

        if (search_text != null) {
            searchText = search_text.getText().toString().trim();
        }

        if (getEditText() != null) {
            getEditText().setText(searchText);
            // The cursor is moved to the end only for text shorter than 7 characters.
            if (searchText.length() < 7) {
                getEditText().setSelection(getSearchText().trim().length());
            }
        }
        // The entrance type must be read before the list is cleared below, since clearing removes
        // the entry at i.
        String searchEntrance = ((WordsSearchEntity) baseQuickAdapter.getData().get(i)).type_str;
        baseQuickAdapter.getData().clear();
        baseQuickAdapter.notifyDataSetChanged();
        PkLog.d(TAG, "layout_search_words GONE1");
        // 隐藏软键盘
        hideSoftInput();
        // 请求搜索
        getSearchData(searchText, searchEntrance);
        VCLogGlobal.getInstance().setActionLog("Q10|" + searchText);
        PkLog.d(TAG, "VCLogGlobal Q10");
    }

    @Override
    protected void retry() {
        // Retries the first page, the condition list and the contract's own data together.
        reloadInitData();
        requestScreenCondition();
        if (searchContract != null) {
            searchContract.retryData();
        }
    }

    /** 设置搜索框的提供者，并监听搜索框 */
    public void setEditorLayoutProvider(ISearchContract provider) {
        // Until this runs, getEditText returns null and every text read in this class sees an
        // empty string.
        this.searchContract = provider;
        initEditorListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isLoad is read before super runs, so the check uses its value from before this
        // visibility change.
        boolean isLoad = this.isLoad;

        super.setUserVisibleHint(isVisibleToUser);
        if (isInit && isLoad && isVisibleToUser) {
            getSearchRecommend();
        }
    }

    @Override
    public void wishMovieHttpSuccess(SearchCallback<PostSearchWishResultEntity> getWishMovie) {
        // The in-flight flag is cleared for every reply. Only an add_status of true marks the wish
        // as submitted and restyles it; a rejection leaves wishSubmitted false, so the user can
        // try again.
        if (getWishMovie.state == 0) {
            PostSearchWishResultEntity entity = getWishMovie.t;
            wishSubmitting = false;
            if (entity.getContent().isAdd_status()) {
                wishSubmitted = true;
                wishSubmitText.setText(getResources().getString(R.string.want_watch_movie_pre));
                wishSubmitText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                wishHeartImage.setImageResource(R.drawable.wish_list_pre);
                ToastUtil.showToast(R.string.already_submit, 3000);
            } else {
                ToastUtil.showToast(R.string.submit_fail, 2000);
            }
        } else {
            wishSubmitting = false;
        }
    }

    private void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    private void searchByEditTextChanged(boolean hideExpandLayout) {

        PkLog.d(TAG, "searchByEditTextChanged , hideExpandLayout = " + hideExpandLayout);
        if (searchContract != null) {
            if (hideExpandLayout) {
                searchContract.blockGetMoviesWithCondition();
            }
        }
        this.pageIndex = 0;
        if (wishMovieLayout != null && wishMovieLayout.getVisibility() == View.VISIBLE) {
            //如果当前推荐想看页面处于显示状态，清空搜索词，按筛选条件检索
            fetchFilterResult(buildSearchJson("", String.valueOf(pageIndex), String.valueOf(30), screenView.getScreenSingleConditionArray()), false);

        } else {
            fetchFilterResult(buildSearchJson(getSearchText().trim(), String.valueOf(pageIndex), String.valueOf(30), null), true);

        }
    }

    /**
     * 提交 希望上映的影片
     * @param searchText
     */
    private void submitWishMovie(String searchText) {
        PostSearchWishEntity postSearchWishEntity = new PostSearchWishEntity();
        postSearchWishEntity.setUser_id(UserInfoGlobal.getInstance().getUserId());
        postSearchWishEntity.setApp_version(AppUtil.getVersion(getContext()));
        postSearchWishEntity.setChannel(LoginUserManager.getInstance().channel);
        postSearchWishEntity.setPlatform(PumpkinParameters.platform);
        // The wish source is fixed at 1, and the movie name goes through
        // StringUtils.setEncoderText before it is sent.
        postSearchWishEntity.setWish_source(1);
        postSearchWishEntity.setDevice_id(UserInfoGlobal.getInstance().getmDeviceId());
        postSearchWishEntity.setWish_movie_name(StringUtils.setEncoderText(searchText));
        //想看
        presenter.wishMovieHttp(postSearchWishEntity);
    }

    String getSearchText() {
        // Returns the untrimmed text; callers trim it where needed.
        return getEditText() == null ? "" : getEditText().getText().toString();
    }

    /**
     * 应用筛选选择
     *
     * @param postParams
     */
    void applyScreenConditions(SparseArray<? extends MovieScreenData.ScreenSingleCondition> postParams, List<String> selectItems) {

        // 去掉筛选项中与ScreenId为0的条件同名的项
        for (int i = 0; i < postParams.size(); i++) {
            MovieScreenData.ScreenSingleCondition condition = postParams.get(postParams.keyAt(i));
            if (condition.getScreenId() == 0) {
                for (int j = 0; j < selectItems.size(); j++) {
                    if (!TextUtils.isEmpty(condition.getScreenText()) && condition.getScreenText().equals(selectItems.get(j))) {
                        selectItems.remove(j);
                    }
                }
            }
        }

        StringBuilder actionLog = new StringBuilder("C15");
        for (int i = 0; i < selectItems.size(); i++) {
            actionLog.append("|").append(selectItems.get(i));

        }
        VCLogGlobal.getInstance().setActionLog(actionLog.toString());
        PkLog.d(TAG, "VCLogGlobal " + actionLog.toString());

        // newItems is the caller's list itself, so the placeholder is added to that same list when
        // nothing is left.
        List<String> newItems = selectItems;
        if (newItems.size() == 0) {
            newItems.add("筛选条件");
        }

        screenTitleView.setData(newItems);

        pageIndex = 0;

        // With the wish layout showing, the box is cleared and the request goes through
        // searchByEditTextChanged, which uses the inline header's conditions rather than
        // postParams.
        if (wishMovieLayout != null && wishMovieLayout.getVisibility() == View.VISIBLE) {
            if (getEditText() != null) {
                getEditText().setText("");
            }
            hideExpandLayoutAndSearch();
        } else {
            searchInProgress = true;
            fetchFilterResult(buildSearchJson(getSearchText().trim(), String.valueOf(pageIndex), String.valueOf(30), postParams), false);
        }
    }

    /**
     * 组装搜索和筛选请求的参数
     * @param applyKeyword
     * @param pageNum
     * @param pageSize
     * @param params
     * @return
     */
    final JSONObject buildSearchJson(String applyKeyword, String pageNum, String pageSize, SparseArray<? extends MovieScreenData.ScreenSingleCondition> params) {
        // Builds the request body and, as a side effect, gives the report footer the keyword. For
        // example, keyword "x", page 0, size 30 and one condition with parent "p" and type "s"
        // give search_key "x", page_num "0", page_size "30" and p "s". Paging values are strings,
        // and a second condition with the same parent type overwrites the first.
        if (reportView != null) {
            reportView.setSearchText(applyKeyword);
        }
        JSONObject elements = new JSONObject();
        try {
            elements.put("search_key", applyKeyword);
            elements.put("page_num", pageNum);
            elements.put("page_size", pageSize);
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    MovieScreenData.ScreenSingleCondition condition = params.get(params.keyAt(i));
                    String parentType = condition.getParentType();
                    String screenType = condition.getScreenType();
                    PkLog.d(TAG, "SparseArray json " + parentType + ":" + screenType);
                    elements.put(parentType, screenType);
                }
            }

        } catch (Exception e) {
            PkLog.d(TAG, "组装json 异常" + e);
        }
        PkLog.d(TAG, "JSON = " + elements.toString());
        return elements;
    }

    /**
     * 获取筛选视频
     * @param jsonBody
     */
    void fetchFilterResult(JSONObject jsonBody, boolean isFilter) {
        // Resets the report footer, shows the inline header, records the request kind and restores
        // the wish block to its unsubmitted look, so no state from the previous search remains.
        if (reportView != null) {
            reportView.resetState();
            reportView.setVisibility(View.GONE);
        }
        if (screenView != null) {
            screenView.setVisibility(View.VISIBLE);
        }
        // 是否是搜索请求
        isFiltering = isFilter;
        suggestSearchText.setVisibility(View.GONE);
        wishHeartImage.setImageResource(R.drawable.wish_list_nor);
        wishSubmitText.setText(getResources().getString(R.string.want_watch_movie));
        wishSubmitText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_efefef));
        reportText.setText("筛选影视");

        wishSubmitted = false;
        wishSubmitting = false;

        // Only first pages show the progress dialog; later pages rely on the load-more footer.
        // getFilterResultSuccess closes the dialog on every outcome.
        if (pageIndex == 0) {
            showProgressDialog(getActivity());
        }

        presenter.getFilterResult(jsonBody);
    }

    // 添加搜索历史记录
    @SuppressLint("CheckResult")
    private void addSearchHistoryToDB(String searchEntranceStr, String searchStr) {
        PkLog.d(TAG, "addSearchHistoryToDB START");
        SearchHistory history = new SearchHistory();

        history.searchText = searchStr.trim();

        // A null or "search_null" entrance is stored as an empty type.
        if (searchEntranceStr != null && !searchEntranceStr.equals("search_null")) {
            history.searchType = searchEntranceStr;
        } else {
            history.searchType = "";
        }

        // saveOrUpdate runs on the io scheduler, matching an existing row by its trimmed text; the
        // history list is reloaded on the main thread only when it returns true. Errors are only
        // printed.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                emitter.onNext(history.saveOrUpdate("searchText = ? ", history.searchText));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // 更新搜索历史记录
                            searchContract.reloadSearchHistory();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void askForMovie(String searchText) {
        // The keyword is URL-encoded once and sent to both lookups. Only the third-party reply is
        // used, in getSearchThirdPartResult; askForMovieSuccess is empty.
        String applyKeyword = StringUtils.UrlEncoder(searchText);
        presenter.askForMovie(applyKeyword);
        presenter.searchWithThirdPart(applyKeyword);

    }

    EditText getEditText() {
        return searchContract == null ? null : searchContract.editor();
    }

    @Override
    public void addSearchHistoryToDBSuccess() {

    }

    @Override
    public void askForMovieSuccess(SearchCallback<WishMovieResult> responseInfo) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void getLivingNowDataSuccess(SearchCallback<ChannelOnlineListEntity> entity) {

    }

    @Override
    protected boolean isNeedLoadConf() {
        return true;
    }

    public void setStick() {
    }

    /**
     * 改变输入框内容 请求搜索推荐词
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The guards are checked in order, and each one is reset as it is consumed: first the
            // static ClearEditText flag, then suppressNextTextChange, then ignoreTextChange. A
            // single change consumes only the first flag that is set.
            if (ClearEditText.setTextIsNotUse) {
                ClearEditText.setTextIsNotUse = false;
                return;
            }
            PkLog.d(TAG, s.toString() + " start = " + start + " before = " + before + " count = " + count);
            /*** 通过点击给搜索框设置数据时不走这里*/
            if (suppressNextTextChange) {
                suppressNextTextChange = false;
                return;
            }
            if (ignoreTextChange) {
                ignoreTextChange = false;
                return;
            }
            EditText editText = getEditText();

            if (editText != null) {
                // Places the cursor after the inserted text; for example, typing "b" after "a"
                // gives start 1 and count 1, so the cursor lands at 2.
                editText.setSelection(start + count);
                // Emptied text never starts a lookup; it only reopens the history view while the
                // box has focus.
                if (s.toString().equals("")) {
                    if (editorFocused) {
                        searchContract.showOrHideHistoryExpandView(true);
                    }
                    return;
                }
            }

            if (screenView != null) {
                screenView.setVisibility(View.VISIBLE);
            }
            // Non-empty text shows the inline header and asks for suggestions, or shows a
            // no-network toast when the network check fails.
            if (getActivity() != null && NetworkUtil.isNetworkValidate(getActivity())) {
                searchWords();
            } else {
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
