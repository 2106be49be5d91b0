/*
 * Shows a hot-recommendation list until the user searches, then switches to a three-column grid of
 * paged search and filter results; exactly one of the two refresh layouts is visible at a time.
 * Typing in the editor from the ISearchContract fetches word suggestions, and Enter, a history tap
 * or a suggestion tap runs a full search. Each search goes getSearchData or tabItemSelect, then
 * createScreenDataRequestJson, then getMoviesWithScreenCondition, then the presenter, and the
 * answer comes back through the ISearchView callbacks, mainly getFilterResultSuccess. When the
 * first page of a user search comes back empty, a third-party lookup runs and its result or a
 * wish-submission footer replaces the empty grid. Editor listeners are attached only in
 * setEditorLayoutProvider, so that call must happen before typing can trigger anything. The fields
 * page, searchFromUser, isSubmit and isSubmitting carry state from each request to its callback.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.action.SearchActionEntity;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.search.ISearchContract;
import cn.belrafen.cinema.activity.search.PushUserActionLogListener;
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.adapter.NewSearchHistoryAdapter;
import cn.belrafen.cinema.activity.search.adapter.ScreenRecommendConditionMovieListAdapter;
import cn.belrafen.cinema.activity.search.adapter.SearchRecommendAdapter;
import cn.belrafen.cinema.activity.search.adapter.SearchWordsRecommendAdapter;
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity;
import cn.belrafen.cinema.activity.search.mode.SearchCallback;
import cn.belrafen.cinema.activity.search.presenter.ISearchPresenter;
import cn.belrafen.cinema.activity.search.presenter.SearchFragmentPresenter;
import cn.belrafen.cinema.activity.search.view.ISearchView;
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
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;
import cn.belrafen.cinema.view.SearchLoadingView;
import cn.belrafen.cinema.view.SearchResultReportView;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemGridColumn_3_BorderDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.EnvChangeUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ISearchView so the presenter built in the field initializer can report results back
 * here. As an OnClickListener it is registered only on the wish-movie footer.
 */
public class SearchFragmentHotRecommend extends BaseFragment2 implements View.OnClickListener, ISearchView {
    private static final String TAG = SearchFragmentHotRecommend.class.getSimpleName();

    /**
     * Set to true by getSearchData and tabItemSelect and not set back to false anywhere in this
     * class. Its negation is passed to the movie detail screen when a result is tapped.
     */
    private boolean isHaveSearchAction = false;//判断筛选中是否有搜索词,判断搜索来源
    /**
     * The same width goes to the grid item decoration and to the result adapter, so cell spacing
     * and item sizing agree.
     */
    private int dividerWidth = 14;//分割线宽度
    /**
     * Filled from the recommended keyword in getSearchRecommendSuccess, which also puts it in the
     * editor hint. The Enter handler compares the typed text against it to set isInitSearchResult.
     */
    private String cacheSearchKeyWord = "";
    private GridLayoutManager layoutManager;
    private LinearLayoutManager recommendLayoutManager;
    private ISearchContract mSeachContract;

    private LinearLayout layout_screen_no_result;

    private RecyclerView rv_screen_result;
    private RecyclerView rv_screen_recommend;

    private SmartRefreshLayout refresh_layout;
    private SmartRefreshLayout refresh_layout_recommend;
    private LinearLayout layout_search_not_support_movie;
    private TextView tv_search_not_support_movie;
    private TextView tv_can_not_online;
    private ImageView img_search_not_support_movie;
    private View suggestFooterView;
    private LinearLayout layout_wish_movie;
    private TextView tv_submit;
    private View noResultFooter;
    private RelativeLayout layout_service_parent;
    private SearchLoadingView searchLoadingView;
    /**
     * Becomes true once any filter request returns data. After that, a failed recommend-keyword
     * request no longer switches the state view to retry.
     */
    private boolean mIsLoadSuccess = false;
    /**
     * 找优酷播放
     */
    private Button btn_goto_youku;
    /**
     * Built with this fragment as its view, so every presenter result lands in one of the
     * ISearchView methods below.
     */
    private ISearchPresenter mPresenter = new SearchFragmentPresenter(this);

    private ImageView img_heart;
    private TextView tv_suggest_search;

    private SearchResultReportView searchResultReportView;


    /**
     * 重新搜索编辑控件焦点的状态
     **/
    private boolean editSearchHasFocus;


    /**
     * 搜索结果状态文本
     */
    private TextView tv_search_result_status;
    /**
     * Hides the keyboard on any scroll. initView adds it to both lists, but it always takes
     * rv_screen_result's window token.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            hideSoftInput(rv_screen_result);
        }
    };

    /**
     * 用户行为日志回调
     */
    private PushUserActionLogListener pushUserActionLogListener;
    /**
     * Zero-based page index of the result grid. New searches reset it to 0 and load-more
     * increments it. Page 0 shows the progress dialog and replaces the grid data; any later page
     * appends to it.
     */
    private int page;
    private ScreenRecommendConditionMovieListAdapter screenConditionMovieListAdapter;
    private SearchRecommendAdapter searchRecommendAdapter;
    /**
     * Keeps a wish request from being sent twice. It is set just before sending and cleared on
     * every path that does not send, and in the wish callback.
     */
    private boolean isSubmitting;
    /**
     * Records that the wish for the current keyword was accepted, so a repeat tap only shows a
     * toast. getMoviesWithScreenCondition clears it for every new request.
     */
    private boolean isSubmit;
    /**
     * True only for searches from getSearchData. When the first page comes back empty, this flag
     * decides between running the third-party lookup and showing the suggestion text.
     */
    private boolean searchFromUser;
    /**
     * One-shot flag. The next onTextChanged consumes it, so putting a history or suggestion text
     * into the editor does not also request word suggestions.
     */
    private boolean clickWordsItemOrClickHistoryItem;
    /**
     * One-shot flag set by the clear button, so that clearing the editor skips the text watcher in
     * the same way.
     */
    private boolean textChangedManual;
    private TextView tv_search_result;
    /**
     * Time of the last accepted Enter key, used for the 2000 ms debounce.
     */
    private long mLastTime = 0;
    private boolean clickScreenTitle;
    /**
     * True when the submitted text equals cacheSearchKeyWord. It is forwarded to the detail screen
     * when a result is opened.
     */
    private boolean isInitSearchResult;
    /**
     * onKey receives both the key-down and the key-up event and does not check which. The 2000 ms
     * window therefore also swallows the second event of a single press. For example, down at
     * 10000 is accepted and up at 10080 (80 ms later) only hides the keyboard.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            long currentTimeMillis = System.currentTimeMillis();
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (pushUserActionLogListener != null) {
                    // The click log is pushed before the debounce check, so it is logged even for
                    // presses that are dropped.
                    pushUserActionLogListener.pushLog(createUserActionBean(1, "", "search_edit_click_search", ""));
                }
                if ((currentTimeMillis - mLastTime) < 2000) {
                    hideSoftInput();
                    return false;
                }
                mLastTime = currentTimeMillis;
                EditText editText = getEditor();
                String searchStr = "";
                // Only a ClearEditText supplies the text. Any other editor leaves searchStr empty,
                // which ends in the "must not be empty" toast below.
                if (editText instanceof ClearEditText) {
                    ClearEditText clearEditText = (ClearEditText) editText;
                    searchStr = clearEditText.getContentText();
                }

                /**
                 *  判断是否搜索的是同一个内容
                 */
                if (searchStr.equals(cacheSearchKeyWord)) {
                    isInitSearchResult = true;
                    VCLogGlobal.getInstance().setActionLog("Q23|" + searchStr);

                } else {
                    isInitSearchResult = false;
                }
                //检测环境
                EnvChangeUtil.setCurEnvState(searchStr);
                EnvChangeUtil.setCurLogState(searchStr);
                EnvChangeUtil.setHostDevBranchNum(searchStr);
                EnvChangeUtil.showNowHostDevBranchNum(searchStr);


                hideSoftInput();

                VCLogGlobal.getInstance().setActionLog("Q9|" + searchStr);
                PkLog.d(TAG, "VCLogGlobal Q9");
                // The network check comes before the empty check, so with no network even empty
                // input shows the no-network toast. The listener returns false on every path, so
                // the key event also goes on to default handling.
                if (getActivity() != null && NetworkUtil.isNetworkValidate(getActivity())) {
                    if (!TextUtils.isEmpty(searchStr)) {
                        getSearchData(searchStr, "");
                    } else {
                        ToastUtil.showToast(R.string.search_notnull, 2000);
                    }
                } else {
                    ToastUtil.showToast(R.string.text_no_network, 2000);
                }
            }
            return false;
        }
    };

    @SuppressLint("CheckResult")
    private void addSearchHistoryToDB(String type_str, String s) {
        PkLog.d(TAG, "addSearchHistoryToDB START");
        // 添加历史记录
        final SearchHistory history = new SearchHistory();
        history.searchText = s.trim();
        if (type_str == null || type_str.equals("search_null")) {
            history.searchType = "";
        } else {
            history.searchType = type_str;
        }

        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            emitter.onNext(history.saveOrUpdate("searchText = ? ", history.searchText));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (aBoolean) {
                mSeachContract.reloadSearchHistory();
            }
        }, Throwable::printStackTrace);
    }


    /**
     * 唯一一个请求数据的JSON
     */
    private Map<String, Object> createScreenDataRequestJson(String param, String pageNum, String pageSize, SparseArray<? extends MovieScreenData.ScreenSingleCondition> screenJsonArray) {
        if (searchResultReportView != null) {
            searchResultReportView.setSearchText(param);
        }
        final Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("search_key", param);
        jsonObject.put("page_num", pageNum);
        jsonObject.put("page_size", pageSize);
        if (screenJsonArray != null) {
            for (int i = 0; i < screenJsonArray.size(); i++) {
                int key = screenJsonArray.keyAt(i);
                MovieScreenData.ScreenSingleCondition singleCondition = screenJsonArray.get(key);
                String screenParentType = singleCondition.getParentType();
                String screenType = singleCondition.getScreenType();
                jsonObject.put(screenParentType, screenType);
                PkLog.d(TAG, "SparseArray json " + screenParentType + ":" + screenType);
            }
        }
        PkLog.d(TAG, "JSON = " + jsonObject);
        return jsonObject;
    }


    /**
     * 是否允许上拉加载更多
     */
    private void enableLoadMore(boolean isYesOrNot) {
        refresh_layout.setEnableLoadMore(isYesOrNot);
    }

    /**
     * 结束加载更多
     */
    private void finishLoadMore() {
        refresh_layout.finishLoadMore();
    }

    /**
     * Null until setEditorLayoutProvider supplies a contract, so callers must check for null.
     */
    private EditText getEditor() {
        return mSeachContract == null
                ? null : mSeachContract.editor();
    }


    /**
     * Returns "" when there is no editor. The text is not trimmed here, and callers trim it where
     * needed.
     */
    private String getEditorInputText() {
        return getEditor() == null ? "" : getEditor().getText().toString();
    }

    /**
     * 获取电影列表数据
     *
     * @param jsonObject
     * @param b          是否根据用户的想法搜索
     */
    private void getMoviesWithScreenCondition(Map<String, Object> jsonObject, boolean b) {
        if (searchResultReportView != null) {
            searchResultReportView.resetState();
            searchResultReportView.setVisibility(View.GONE);
        }
        searchFromUser = b;
        tv_suggest_search.setVisibility(View.GONE);
        img_heart.setImageResource(R.drawable.wish_list_nor);
        tv_submit.setText(getResources().getString(R.string.want_watch_movie));
        tv_submit.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_efefef));
        tv_search_result.setText("筛选影视");
        isSubmit = false;
        isSubmitting = false;
        if (page == 0) {
            showProgressDialog(getActivity());
        }

        mPresenter.getFilterResult(new JSONObject(jsonObject));

    }

    /**
     * With false it only switches back to the recommend list that is already loaded, with no
     * network call. With true it fetches the list again.
     */
    private void getRecommendData(boolean isRequestSearchWords) {
        if (!isRequestSearchWords) {
            setIsShowRecommend(true);
        } else {
            getRecommendData();
        }
    }

    /**
     * Shows the loading view and requests the hot list. On success the adapter data is replaced
     * only when the content is non-empty; otherwise the current list and visibility stay as they
     * are. The list is one page, so load-more is marked finished, and an exposure log is pushed
     * one second later. Failure and network error only stop the loading view.
     */
    private void getRecommendData() {
        searchLoadingView.setVisibility(View.VISIBLE);
        searchLoadingView.start();
        RequestManager.get_search_recommend_hot(new ObserverCallback<SearchRecommendEntity>() {
            @Override
            public void onSuccess(SearchRecommendEntity searchRecommendEntity) {
                PkLog.d("nihao_search", "onSuccess");
                searchLoadingView.stop();
                searchLoadingView.setVisibility(View.GONE);
                if (searchRecommendEntity != null && searchRecommendEntity.getContent() != null
                        && searchRecommendEntity.getContent().size() > 0 && searchRecommendAdapter != null) {
                    searchRecommendAdapter.setNewData(searchRecommendEntity.getContent());
                    setIsShowRecommend(true);
                }
                refresh_layout_recommend.setNoMoreData(true);
                refresh_layout_recommend.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pushUserActionLogListener != null) {
                            pushUserActionLogListener.pushLog(createUserActionBean(0, "", "", "2"));
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailed(String message) {
                searchLoadingView.stop();
                searchLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                searchLoadingView.stop();
                searchLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the trimmed editor text to the presenter. The answer arrives in the overload
     * getSearchWords(SearchCallback).
     */
    private void getSearchWords() {
        String searchText = getEditorInputText().trim();
        SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS");
        mPresenter.getSearchWord(searchText, "");
    }

    /**
     * Nothing is attached unless the editor is a ClearEditText.
     */
    private void initEditorListener() {
        final EditText editor = getEditor();
        if (editor instanceof ClearEditText) {
            ClearEditText clearEditText = (ClearEditText) editor;

            // textChangedManual is set before setText("") so the watcher ignores this change. Only
            // when the keyboard is not showing does it switch back to the already-loaded recommend
            // list (the second argument is false, so there is no request). The keyboard is then
            // shown either way.
            clearEditText.setOnRightDrawableClickListener(() -> {
                //清空搜索框
                if (pushUserActionLogListener != null) {
                    pushUserActionLogListener.pushLog(createUserActionBean(1, "", "search_click_clear_word", "2"));
                }
                VCLogGlobal.getInstance().setActionLog("Q8|" + getEditorInputText().trim());
                textChangedManual = true;
                editor.setText("");
                mSeachContract.showOrHideHistoryExpandView(true);
                editor.requestFocus();
                if (!SoftInputUtil.isShowedSoftInput(this)) {
                    //如果未弹出软键盘，清空搜索然后弹出键盘时，不请求数据，只显示推荐
                    searchByKeywordFromEditor(true, false);
                }
                SoftInputUtil.showSoftInput(editor);
            });

            // Stores the focus state. On gaining focus it logs the click, sets the contract's
            // cancel state and shows the history expand view; losing focus only updates the flag.
            editor.setOnFocusChangeListener((View s, boolean b) -> {
                editSearchHasFocus = b;
                if (b) {
                    if (pushUserActionLogListener != null) {
                        pushUserActionLogListener.pushLog(createUserActionBean(1, "", "search_click_edit", "2"));
                    }
                    mSeachContract.setCancelStatus(true);
                    mSeachContract.showOrHideHistoryExpandView(true);
                    VCLogGlobal.getInstance().setActionLog("C17");
                    PkLog.d(TAG, "VCLogGlobal C17");
                }
            });
            // The text watcher and the Enter handler are added on every call, so each
            // setEditorLayoutProvider call adds another set.
            editor.addTextChangedListener(new EditChangedListener());
            editor.setOnKeyListener(onKeyListener);
        }
    }

    /**
     * Both refresh layouts have pull-to-refresh and over-scroll turned off, and they allow
     * load-more only when the content fills the screen. Only the result layout actually loads more
     * pages.
     */
    private void initListener() {
        layout_wish_movie.setOnClickListener(this);

        //禁用下拉刷新

        refresh_layout.setEnableRefresh(false);
        //内容不满一页时禁用上拉加载
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false);
        refresh_layout.setEnableOverScrollDrag(false);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments page and then requests it with the current keyword and a null filter
                // array, so only keyword, page and size are sent. searchFromUser is false, so an
                // empty later page shows the report view rather than the third-party lookup.
                page = page + 1;
                getMoviesWithScreenCondition(createScreenDataRequestJson(getEditorInputText().trim(), String.valueOf(page), String.valueOf(30), null), false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });


        //禁用下拉刷新

        refresh_layout_recommend.setEnableRefresh(false);
        //内容不满一页时禁用上拉加载
        refresh_layout_recommend.setEnableLoadMoreWhenContentNotFull(false);
        refresh_layout_recommend.setEnableOverScrollDrag(false);

        refresh_layout_recommend.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });


        // Every scroll-state change on the result grid clears editor focus and hides the keyboard.
        // Only idle and dragging push logs, with types 3 and 2.
        rv_screen_result.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                EditText editText = getEditor();
                if (editText != null) {
                    editText.clearFocus();
                }
                hideSoftInput();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pushUserActionLogListener != null) {
                        pushUserActionLogListener.pushLog(createUserActionBean(3, "", "scroll_stop", ""));
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (pushUserActionLogListener != null) {
                        pushUserActionLogListener.pushLog(createUserActionBean(2, "", "scroll_start", ""));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onRecyclerViewScrolling();
            }
        });


        // The recommend list only logs start and stop; the keyboard is handled by
        // onScrollListener.
        rv_screen_recommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pushUserActionLogListener != null) {
                        pushUserActionLogListener.pushLog(createUserActionBean(3, "", "scroll_stop", ""));
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (pushUserActionLogListener != null) {
                        pushUserActionLogListener.pushLog(createUserActionBean(2, "", "scroll_start", ""));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


    }

    private void initRecyclerViews() {
        // A three-column grid. The span lookup below decides which positions take a full row.
        layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions before headNumber span the full row; every data position takes one of
                // the 3 columns.
                if (position - headNumber < 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_screen_result.setLayoutManager(layoutManager);
        rv_screen_result.addItemDecoration(new RecyclerItemGridColumn_3_BorderDecoration(getActivity(), dividerWidth, ContextCompat.getColor(getActivity(), R.color.transparent)));

        recommendLayoutManager = new LinearLayoutManager(getActivity());
        rv_screen_recommend.setLayoutManager(recommendLayoutManager);

    }

    private void initScreenResultAdapter() {
        // The adapter also gets dividerWidth so item sizing matches the border decoration.
        screenConditionMovieListAdapter = new ScreenRecommendConditionMovieListAdapter(R.layout.item_screen_recommend_result, dividerWidth);
        screenConditionMovieListAdapter.bindToRecyclerView(rv_screen_result);
        rv_screen_result.setAdapter(screenConditionMovieListAdapter);

        // NoFastClickUtils throttles repeated taps. position indexes getData() directly.
        screenConditionMovieListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NoFastClickUtils.noFastClick()) return;

                ScreenDataResponseBody.ContentBean.DataBean data = screenConditionMovieListAdapter.getData().get(position);
                if (pushUserActionLogListener != null) {
                    pushUserActionLogListener.pushLog(createUserActionBean(1, String.valueOf(data.getMovie_id()), "search_click_movie", ""));
                }
                // Category "1" is sent in the action log for ordinary movies and "2" for entries
                // whose movie category is TRAILER.
                String movieCategory = "1";//判断是预告片还是电影

                if (TextUtils.equals(data.getMovie_category(), "TRAILER")) {

                    movieCategory = "2";
                }


                VCLogGlobal.getInstance().setActionLog("ZR36|" + movieCategory + "|" + data.getMovie_id());

                IntentUtil.INSTANCE.jumpToMovieDetailAndCommentActivity(getActivity(), String.valueOf(data.getMovie_id()), null, "0", data.getMovie_index(), null, data.getPrevue_status(), "X8", !isHaveSearchAction, isInitSearchResult);

            }
        });


        // The footers appear below the grid in this order: report view, no-result block, then the
        // suggestion and wish block. getFilterResultSuccess and getSearchThirdPartResult toggle
        // their children.
        screenConditionMovieListAdapter.addFooterView(searchResultReportView);
        screenConditionMovieListAdapter.addFooterView(noResultFooter);
        screenConditionMovieListAdapter.addFooterView(suggestFooterView);


        searchRecommendAdapter = new SearchRecommendAdapter(R.layout.item_search_recommend_layout);
        searchRecommendAdapter.bindToRecyclerView(rv_screen_recommend);
        rv_screen_recommend.setAdapter(searchRecommendAdapter);

        // Both handlers check the network before the fast-click throttle and show a toast when
        // offline. jumpDetail uses isCLickPic to choose the log code and the category id passed to
        // the detail screen: "-93" for the image and "-92" for the name.
        searchRecommendAdapter.setSearchRecommendListener(new SearchRecommendAdapter.SearchRecommendListener() {
            @Override
            public void jumpDetail(SearchRecommendEntity.ContentBean item, boolean isCLickPic) {

                if (getActivity() != null && !NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    return;
                }
                hideSoftInput();
                if (!NoFastClickUtils.noFastClick()) return;
                String categoryId;
                if (isCLickPic) {
                    if (pushUserActionLogListener != null) {
                        pushUserActionLogListener.pushLog(createUserActionBean(1, String.valueOf(item.getMovie_id()), "search_click_image", ""));
                    }
                    VCLogGlobal.getInstance().setActionLog("ZR31", String.valueOf(item.getMovie_id()));
                    categoryId = "-93";
                } else {


                    if (pushUserActionLogListener != null) {
                        pushUserActionLogListener.pushLog(createUserActionBean(1, String.valueOf(item.getMovie_id()), "search_click_name", ""));
                    }
                    VCLogGlobal.getInstance().setActionLog("ZR32", String.valueOf(item.getMovie_id()));
                    categoryId = "-92";
                }


                IntentUtil.INSTANCE.jumpToMovieDetailAndCommentActivity(getActivity(), String.valueOf(item.getMovie_id()), null, categoryId, null, null, item.getPrevue_status(), null, false, false);

            }

            // Opens the player directly. The InitParams carry the movie id, and the bundle adds a
            // fixed category "-94" and page code "X34".
            @Override
            public void play(SearchRecommendEntity.ContentBean item) {

                if (getActivity() != null && !NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    return;
                }

                if (!NoFastClickUtils.noFastClick()) return;
                if (pushUserActionLogListener != null) {
                    pushUserActionLogListener.pushLog(createUserActionBean(1, String.valueOf(item.getMovie_id()), "search_click_play", ""));
                }
                hideSoftInput();
                VCLogGlobal.getInstance().setActionLog("ZR33", String.valueOf(item.getMovie_id()));
                InitParams params = new InitParams(item.getMovie_id(), 0, 0, -1, 0, 0);
                Bundle bundle = new Bundle();
                bundle.putString("CATEGORY_ID", "-94");
                bundle.putString("FROM_PAGE_CODE", "X34");
                bundle.putSerializable("PLAYER_PARAMS", params);
                IntentUtil.INSTANCE.jumpPlayerWithBundle(getActivity(), bundle);

            }


        });


        /*推荐列表头部*/

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_search_recommend_layout, null);

        // This one header is why recommendHeadNum is 1: getActionRecommendLogData subtracts it to
        // turn adapter positions into data indices.
        searchRecommendAdapter.addHeaderView(header);

    }


    private void scrollAppbarLayoutToTop() {
        rv_screen_result.scrollTo(0, 0);
    }

    /**
     * Defaults to hiding the expand layout, then goes through the overload that refetches the
     * recommend list from the network.
     */
    private void searchByKeywordFromEditor() {
        searchByKeywordFromEditor(true);
    }

    /**
     * When a contract exists and hideExpandLayout is true, it blocks the contract's filter
     * requests first. It always fetches the hot list again.
     */
    private void searchByKeywordFromEditor(boolean hideExpandLayout) {
        PkLog.d(TAG, "searchByEditTextChanged , hideExpandLayout = " + hideExpandLayout);
        if (mSeachContract != null && hideExpandLayout) {
            mSeachContract.blockGetMoviesWithCondition();
        }

        getRecommendData();
    }

    //搜索第三方资源
    private void searchWithThirdPart(String search) {
        //编码
        String s = StringUtils.UrlEncoder(search);
        mPresenter.askForMovie(s);
        mPresenter.searchWithThirdPart(s);
    }

    /**
     * Set in onPause and not cleared here, so after the first pause every onResume pushes the
     * page-view log.
     */
    private boolean isPaused = false;


    /**
     * Does nothing until initView has bound both layouts. true shows the recommend list and false
     * shows the result grid, never both.
     */
    private void setIsShowRecommend(boolean isShow) {
        if (refresh_layout != null && refresh_layout_recommend != null) {
            if (isShow) {
                refresh_layout.setVisibility(View.GONE);
                refresh_layout_recommend.setVisibility(View.VISIBLE);


            } else {
                refresh_layout.setVisibility(View.VISIBLE);
                refresh_layout_recommend.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 当前已经选中的tab标签,需要管理来源自己选的，还是系统自动纠正的
     */
    private void tabItemSelect(SparseArray<? extends MovieScreenData.ScreenSingleCondition> screenJsonArray, List<String> selectItem) {

        for (int i = 0; i < screenJsonArray.size(); i++) {
            int key = screenJsonArray.keyAt(i);
            MovieScreenData.ScreenSingleCondition singleCondition = screenJsonArray.get(key);
            if (singleCondition.getScreenId() == 0) {//说明此标题隐藏了，需要从selectItem找到对应的名字字段，然后删除
                for (int j = 0; j < selectItem.size(); j++) {
                    if (!TextUtils.isEmpty(singleCondition.getScreenText())) {
                        if (singleCondition.getScreenText().equals(selectItem.get(j))) {
                            selectItem.remove(j);
                        }
                    }
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder("C15");

        for (int i = 0; i < selectItem.size(); i++) {
            stringBuilder.append("|").append(selectItem.get(i));
        }
        VCLogGlobal.getInstance().setActionLog(stringBuilder.toString());
        PkLog.d(TAG, "VCLogGlobal " + stringBuilder.toString());


        if (selectItem.size() == 0) {
            selectItem.add("筛选条件");

        }
        page = 0;
        if (layout_wish_movie != null && layout_wish_movie.getVisibility() == View.VISIBLE) {
            if (getEditor() != null) {
                getEditor().setText("");
            }

            searchByKeywordFromEditor();
        } else {
            isHaveSearchAction = true;
            getMoviesWithScreenCondition(createScreenDataRequestJson(getEditorInputText().trim(), String.valueOf(page), String.valueOf(30), screenJsonArray), false);
        }


    }

    /**
     * 提交想看的影片的按钮
     */
    private void wishMovie() {
        if (getActivity() != null && !NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
            return;
        }
        if (isSubmitting) {
            return;
        }
        if (isSubmit) {
            ToastUtil.showToast(R.string.already_submit, 3000);
            return;
        }
        String search = mSeachContract != null ? mSeachContract.editor().getText().toString().trim() : "";
        VCLogGlobal.getInstance().setActionLog("ZR37|" + search);
        isSubmitting = true;
        if (getActivity() != null && NetworkUtil.isNetworkValidate(getActivity())) {
            WishListEntity wishListEntity = new WishListEntity();
            String _s = getEditorInputText().trim();
            PkLog.i(TAG, "clearEditText.getText().toString().trim():" + _s);
            // Only a non-empty trimmed keyword is submitted. Empty input returns quietly with the
            // in-flight flag cleared.
            if (!TextUtils.isEmpty(_s) && _s.length() > 0) {
                wishListEntity.movie_name = _s;
                wishListEntity.user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                wishListEntity.app_version = AppUtil.getVersion(getActivity());
                wishListEntity.channel = LoginUserManager.getInstance().channel;
                wishListEntity.platform = PumpkinParameters.platform;
                wishListEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                wishMovieHttp(_s);
            } else {
                isSubmitting = false;
            }

        } else {
            isSubmitting = false;
            ToastUtil.showToast(R.string.text_abnormal_network, 2000);
        }
    }

    /**
     * Builds the request with user, device, app and channel data, wish source 1, and the keyword
     * after StringUtils.setEncoderText. The reply comes back through wishMovieHttpSuccess.
     */
    private void wishMovieHttp(String _s) {
        PostSearchWishEntity postSearchWishEntity = new PostSearchWishEntity();
        postSearchWishEntity.setUser_id(UserInfoGlobal.getInstance().getUserId());
        postSearchWishEntity.setApp_version(AppUtil.getVersion(getContext()));
        postSearchWishEntity.setChannel(LoginUserManager.getInstance().channel);
        postSearchWishEntity.setPlatform(PumpkinParameters.platform);
        postSearchWishEntity.setWish_source(1);
        postSearchWishEntity.setDevice_id(UserInfoGlobal.getInstance().getmDeviceId());
        postSearchWishEntity.setWish_movie_name(StringUtils.setEncoderText(_s));
        mPresenter.wishMovieHttp(postSearchWishEntity);
    }

    /**
     * Delivered on the main thread, because onCreate registers the fragment with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void Event(MessageEvent event) {
        String message = event.getMessage();
        switch (message) {
            // "refresh_search" clears the editor, resets page and blocks the contract's filter
            // requests, then loads the first page with an empty keyword and no filters as a
            // non-user search. The empty setText passes through EditChangedListener, which returns
            // on empty text, so no suggestion request follows. Other messages are ignored.
            case "refresh_search":
                if (getEditor() != null) {
                    getEditor().setText("");
                }
                page = 0;
                if (mSeachContract != null) {
                    mSeachContract.blockGetMoviesWithCondition();
                }
                getMoviesWithScreenCondition(createScreenDataRequestJson("", String.valueOf(page), String.valueOf(30), null), false);
                break;
            default:
                break;
        }
    }


    /**
     * Hides the keyboard, logs, and refetches the recommend list. The result grid is hidden once
     * that request succeeds with data.
     */
    public void cancelClicked() {
        hideSoftInput();
        VCLogGlobal.getInstance().setActionLog("C18");
        PkLog.d(TAG, "VCLogGlobal C18");
        searchByKeywordFromEditor();
    }


    /**
     * 获取当前页面展示的信息
     * {
     * <p>
     * "movie_id": 92642,
     * "movie_index": 2
     * <p>
     * }
     */
    public List<SearchActionEntity.ContentBean.SearchListBean> getActionLogData() {
        int firstPosition = -1;
        int lastPosition = -1;
        int firstPositionc = -1;
        int lastPositionc = -1;


        List<SearchActionEntity.ContentBean.SearchListBean> searchListBeans = new ArrayList<>();

        // Any exception is swallowed and the entries collected so far are returned, so callers
        // always get a list, possibly empty.
        try {
            firstPosition = layoutManager.findFirstVisibleItemPosition();
            lastPosition = layoutManager.findLastVisibleItemPosition();
            firstPositionc = layoutManager.findFirstCompletelyVisibleItemPosition();
            lastPositionc = layoutManager.findLastCompletelyVisibleItemPosition();


            if (screenConditionMovieListAdapter.getData() != null && screenConditionMovieListAdapter.getData().size() > 0) {


                //此处需要减去头部数量
                if (firstPosition >= 0 && firstPosition < lastPosition) {
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        if (i - headNumber < 0 || (i - headNumber >= screenConditionMovieListAdapter.getData().size())) {
                            continue;
                        }

                        SearchActionEntity.ContentBean.SearchListBean searchListBean = new SearchActionEntity.ContentBean.SearchListBean();
                        searchListBean.setMovie_id(String.valueOf(screenConditionMovieListAdapter.getData().get(i - headNumber).getMovie_id()));
                        searchListBean.setMovie_index(String.valueOf(screenConditionMovieListAdapter.getData().get(i - headNumber).getMovie_index()));
                        searchListBean.setMovie_image_url(screenConditionMovieListAdapter.getData().get(i - headNumber).getMovie_image_url());
                        searchListBeans.add(searchListBean);

                    }
                }
            }

            PkLog.d("nihao_position_search", "firstPosition： " + firstPosition + "   lastPosition  ： " + lastPosition + "  firstPositionc   ： " + firstPositionc + "    lastPositionc  ：     " + lastPositionc);

        } catch (Exception e) {

        }
        return searchListBeans;
    }


    /**
     * The same collection for the recommend list, offset by its one header. Example: first 0 and
     * last 3 skip position 0 (the header) and log data indices 0 to 2.
     */
    public List<SearchActionEntity.ContentBean.MovieHotSearchBean> getActionRecommendLogData() {
        int firstPosition = -1;
        int lastPosition = -1;
        int firstPositionc = -1;
        int lastPositionc = -1;


        List<SearchActionEntity.ContentBean.MovieHotSearchBean> searchListBeans = new ArrayList<>();

        try {
            firstPosition = recommendLayoutManager.findFirstVisibleItemPosition();
            lastPosition = recommendLayoutManager.findLastVisibleItemPosition();
            firstPositionc = recommendLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastPositionc = recommendLayoutManager.findLastCompletelyVisibleItemPosition();


            if (searchRecommendAdapter.getData() != null && searchRecommendAdapter.getData().size() > 0) {


                //此处需要减去头部数量
                if (firstPosition >= 0 && firstPosition < lastPosition) {
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        if (i - recommendHeadNum < 0 || (i - recommendHeadNum >= searchRecommendAdapter.getData().size())) {
                            continue;
                        }

                        SearchActionEntity.ContentBean.MovieHotSearchBean searchListBean = new SearchActionEntity.ContentBean.MovieHotSearchBean();
                        searchListBean.setMovie_id(String.valueOf(searchRecommendAdapter.getData().get(i - recommendHeadNum).getMovie_id()));
                        searchListBean.setMovie_name(String.valueOf(searchRecommendAdapter.getData().get(i - recommendHeadNum).getMovie_name()));
                        searchListBean.setTop_image_url(searchRecommendAdapter.getData().get(i - recommendHeadNum).getMovie_image_url());
                        searchListBeans.add(searchListBean);

                    }
                }
            }

            PkLog.d("nihao_position_search", "firstPosition： " + firstPosition + "   lastPosition  ： " + lastPosition + "  firstPositionc   ： " + firstPositionc + "    lastPositionc  ：     " + lastPositionc);

        } catch (Exception e) {

        }
        return searchListBeans;
    }

    /**
     * 搜索的真正布局结果，后台统一返回JSONOBJECT,统一
     */
    @Override
    public void getFilterResultSuccess(SearchCallback<ScreenDataResponseBody> callback) {

        setIsShowRecommend(false);

        switch (callback.state) {
            case 0:
                ScreenDataResponseBody screenDataResponseBody = callback.t;
                layout_search_not_support_movie.setVisibility(View.GONE);
                btn_goto_youku.setVisibility(View.GONE);
                tv_can_not_online.setVisibility(View.GONE);

                // After a user search returns, the contract's filter requests are blocked.
                if (searchFromUser == true) {
                    mSeachContract.blockGetMoviesWithCondition();
                }
                // An empty or missing page. On page 0 the grid is cleared and the no-result block
                // shown; a user search then starts the third-party lookup, while other searches
                // hide the wish footer and show the suggestion text. On a later page it shows the
                // report view only if the editor holds real text that is not the hint string.
                if (screenDataResponseBody == null || screenDataResponseBody.getContent() == null || screenDataResponseBody.getContent().getData().size() == 0) {
                    //筛选没有搜索到数据

                    if (page == 0) {
                        layout_screen_no_result.setVisibility(View.VISIBLE);
                        screenConditionMovieListAdapter.getData().clear();
                        screenConditionMovieListAdapter.notifyDataSetChanged();
                        if (searchFromUser == true) {
                            searchWithThirdPart(getEditorInputText());
                            tv_suggest_search.setVisibility(View.GONE);
                        } else {
                            layout_wish_movie.setVisibility(View.GONE);
                            tv_suggest_search.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String s;
                        if (getEditor() == null) {
                            s = "";
                        } else {
                            s = getEditor().getText().toString();
                        }
                        if (!s.equals("") && !s.equals(getResources().getString(R.string.search_hint_reminder))) {
                            searchResultReportView.showReportView();
                            if (screenConditionMovieListAdapter.getData().size() > 0) {
                                tv_search_result.setText("不是我搜索的结果：");
                            }
                        }
                    }
                    // Every empty result ends load-more and marks no more data, so the list stops
                    // asking for pages.
                    scrollAppbarLayoutToTop();
                    finishLoadMore();
                    enableLoadMore(false);
                    refresh_layout.setNoMoreData(true);

                } else {

                    //筛选有数据

                    mIsLoadSuccess = true;

                    screenDataResponseBody.getContent().getTotal_page();
                    // isNextPage drives both the no-more-data mark and whether the report view is
                    // shown.
                    boolean isNextPage = screenDataResponseBody.getContent().isNext_page();
                    if (!isNextPage) {
                        String s = getEditorInputText();
                        if (!s.equals(""))
                            if (!s.equals(getResources().getString(R.string.search_hint_reminder))) {
                                searchResultReportView.showReportView();
                            }
                    }
                    refresh_layout.setNoMoreData(!isNextPage);
                    // Page 0 replaces the data and scrolls to the top. Later pages stop any fling
                    // before appending, then finish the load-more spinner.
                    if (page == 0) {
                        scrollAppbarLayoutToTop();
                        screenConditionMovieListAdapter.setNewData(screenDataResponseBody.getContent().getData());
                        layout_screen_no_result.setVisibility(View.GONE);

                        tv_search_result_status.setText(getResources().getString(R.string.screen_movie_no_result));


                        rv_screen_result.scrollToPosition(0);

                    } else {
                        rv_screen_result.stopScroll();
                        screenConditionMovieListAdapter.addData(screenDataResponseBody.getContent().getData());

                        finishLoadMore();

                    }

                    layout_wish_movie.setVisibility(View.GONE);
                    // Load-more is turned off when the grid holds 1 to 6 items and on otherwise.
                    // For example, a first page of 5 turns it off, while 30 turns it on and hides
                    // the report view.
                    if (screenConditionMovieListAdapter.getData().size() > 0 && screenConditionMovieListAdapter.getData().size() < 7) {
                        enableLoadMore(false);
                    } else {
                        enableLoadMore(true);
                        searchResultReportView.setVisibility(View.GONE);
                    }
                    // With a real keyword, the report view is shown 500 ms later if this was the
                    // last page. This delayed show happens even when the line above just hid it,
                    // for example on a final page of 30 items.
                    String s = getEditorInputText();
                    if (!s.equals("") && !s.equals(getResources().getString(R.string.search_hint_reminder))) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isNextPage) {
                                    searchResultReportView.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 500);
                        tv_search_result.setText("不是我搜索的结果：");
                    }
                }

                dismissProgressDialog();

                break;

            case 1:
                finishLoadMore();
                refresh_layout.finishLoadMore();
                dismissProgressDialog();
                break;
            default:
                dismissProgressDialog();
                ToastUtil.showToast(R.string.net_error_check_net, 0);
                break;
        }
        refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pushUserActionLogListener != null) {
                    pushUserActionLogListener.pushLog(createUserActionBean(0, "", ""));
                }
            }
        }, 2000);

    }

    /**
     * False before the views are bound.
     */
    public boolean getRecommendIsShow() {
        return refresh_layout_recommend != null && refresh_layout_recommend.getVisibility() == View.VISIBLE;

    }

    /**
     * type_str is only logged here. The contract is told to show the cancel state, hide the
     * history expand view and go back to search. Then the first page is requested as a user
     * search, which is what allows the third-party lookup on an empty result.
     */
    public void getSearchData(String searchText, String type_str) {
        PkLog.d(TAG, "getSearchData " + searchText + "  " + type_str);
        if (mSeachContract != null) {


            mSeachContract.setCancelStatus(true);
            mSeachContract.showOrHideHistoryExpandView(false);
            mSeachContract.backToSearch();
        }
        page = 0;
        isHaveSearchAction = true;
        getMoviesWithScreenCondition(createScreenDataRequestJson(searchText, String.valueOf(page), String.valueOf(30), null), true);
    }


    public void getSearchRecommend() {

    }

    @Override
    public void getSearchRecommendSuccess(SearchCallback<SearchRecommandEntity> callback) {
        switch (callback.state) {
            case 0:
                //第一次请求数据
                SearchRecommandEntity searchRecommandEntity = callback.t;
                if (!searchRecommandEntity.getContent().getMovie_name().equals("")) {
                    cacheSearchKeyWord = searchRecommandEntity.getContent().getMovie_name();
                    if (getEditor() != null) {
                        getEditor().setHint(searchRecommandEntity.getContent().getMovie_name());
                    }
                }
                if (stateView != null) {
                    stateView.showContent();
                }
                break;
            case 2:
                //第一次请求失败

                if (!mIsLoadSuccess) {
                    if (stateView != null)
                        stateView.showRetry();
                }

                //显示重新加载空界面
                break;
            default:
                break;

        }
    }

    @Override
    public void getSearchWords(SearchCallback<WordsSearchResult> callback) {
        if (callback.state == 0) {
            WordsSearchResult result = callback.t;
            if (!getEditorInputText().equals("")) {

                mSeachContract.updateHotWordList(result);

            } else {

                mSeachContract.blockGetMoviesWithCondition();
            }
            if (stateView.getVisibility() == View.VISIBLE) {
                stateView.showContent();
            }
        }
    }

    @Override
    public void addSearchHistoryToDBSuccess() {

    }

    @Override
    public void getScreenConditionByHttpSuccess(SearchCallback<ScreenConditionListResult> callback) {

    }

    @Override
    public void getLivingNowDataSuccess(SearchCallback<ChannelOnlineListEntity> callback) {

    }

    @Override
    public void getSearchThirdPartResult(SearchCallback<SearchThirdResult> callback) {
        if (callback.isSuccessful()) {
            SearchThirdResult searchThirdResult = callback.t;
            SearchThirdResult.SearchThirdContent content = searchThirdResult.content;
            SearchThirdResult.PumpkinSearchResult pumpkin_movie = content.pumpkin_movie;
            SearchThirdResult.YouKuSearchResult youku_movie = content.youku_movie;
            boolean isNoPumpkin = pumpkin_movie == null || TextUtils.isEmpty(pumpkin_movie.desc);
            boolean isNoYouku = youku_movie == null || TextUtils.isEmpty(youku_movie.desc);
            if (isNoPumpkin && isNoYouku) {
                tv_search_result_status.setText(getResources().getString(R.string.screen_movie_no_result));
                layout_wish_movie.setVisibility(View.VISIBLE);
                layout_search_not_support_movie.setVisibility(View.GONE);
                tv_can_not_online.setVisibility(View.GONE);
                btn_goto_youku.setVisibility(View.GONE);

            } else {
                String imgUrl = isNoPumpkin ? youku_movie.movie_image : pumpkin_movie.movie_image;
                String desc = isNoPumpkin ? youku_movie.desc : pumpkin_movie.desc;
                if (!isNoYouku) {
                    btn_goto_youku.setVisibility(View.VISIBLE);
                    btn_goto_youku.setOnClickListener(view -> {
                        VCLogGlobal.getInstance().setActionLog("Q35");
                        IntentUtil.INSTANCE.jumpToWebViewActivity(getContext(), youku_movie.play_url, null, null, null);
                    });
                } else {
                    btn_goto_youku.setVisibility(View.GONE);
                }
                tv_search_result_status.setText("查到以下内容");
                layout_wish_movie.setVisibility(View.GONE);

                layout_search_not_support_movie.setVisibility(View.VISIBLE);
                img_search_not_support_movie.setVisibility(View.GONE);
                tv_search_not_support_movie.setText(desc);

                // The image view stays hidden without a URL. With a URL it loads a version sized
                // 840 by 474, with a placeholder.
                if (!TextUtils.isEmpty(imgUrl)) {
                    img_search_not_support_movie.setVisibility(View.VISIBLE);

                    GlideUtils.loadImageViewLoadingCenterCrop(getActivity(), GlideUtils.getHandleWHUrl(imgUrl, 840, 474), img_search_not_support_movie, R.drawable.serial_default, R.drawable.serial_default);
                } else {

                    img_search_not_support_movie.setVisibility(View.GONE);
                    tv_can_not_online.setVisibility(View.GONE);
                }


            }

        } else {
            layout_wish_movie.setVisibility(View.VISIBLE);
            layout_search_not_support_movie.setVisibility(View.GONE);
            tv_can_not_online.setVisibility(View.GONE);

        }
    }

    @Override
    protected View getStateViewRetryView() {
        return layout_service_parent;
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    public void hideSoftInput() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            SoftInputUtil.hideSoftInput(getActivity(), getActivity().getCurrentFocus().getWindowToken());
        }
    }

    public void hideSoftInput(View view) {
        if (getActivity() != null) {
            SoftInputUtil.hideSoftInput(getActivity(), view.getWindowToken());
        }
    }

    /**
     * Positions beyond the history size are ignored. The one-shot flag is set before setText so
     * the watcher skips the change, and the cursor is moved to the end of the inserted text before
     * the search starts.
     */
    public void historyItemClicked(NewSearchHistoryAdapter adapter, int position) {
        if (adapter == null) {
            return;
        }

        List<SearchHistory> history = adapter.getData();
        //搜索某个历史的某个具体的历史条目
        if (position < history.size()) {
            //点击历史记录的时候，不需要再次请求互斥
            clickWordsItemOrClickHistoryItem = true;

            hideSoftInput();

            String searchText = history.get(position).searchText;
            EditText editText = getEditor();
            if (editText != null) {
                editText.setText(searchText);
                editText.setSelection(searchText.length());
            }

            getSearchData(searchText, history.get(position).searchType);
            VCLogGlobal.getInstance().setActionLog("Q11|" + searchText);
            PkLog.d(TAG, "VCLogGlobal Q11");
        }
    }

    /**
     * The first load fetches the hot recommendation list from the network.
     */
    @Override
    protected void initData() {
        //请求数据
        getRecommendData();

    }


    /**
     * The footer views are inflated with no parent and their children looked up before
     * initScreenResultAdapter adds them as footers. initListener needs the refresh layouts and the
     * wish layout bound first, so this order must be kept.
     */
    @Override
    public void initView(View view) {

        suggestFooterView = LayoutInflater.from(getContext()).inflate(R.layout.include_search_suggest, null, false);

        layout_search_not_support_movie = suggestFooterView.findViewById(R.id.layout_search_not_support_movie);
        tv_search_not_support_movie = suggestFooterView.findViewById(R.id.tv_search_not_support_movie);
        tv_can_not_online = suggestFooterView.findViewById(R.id.tv_can_not_online);
        img_search_not_support_movie = suggestFooterView.findViewById(R.id.img_search_not_support_movie);
        layout_wish_movie = suggestFooterView.findViewById(R.id.layout_wish_movie);
        btn_goto_youku = suggestFooterView.findViewById(R.id.btn_search_goto_youku_play);
        tv_suggest_search = suggestFooterView.findViewById(R.id.tv_suggest_search);
        tv_submit = suggestFooterView.findViewById(R.id.tv_submit);
        searchLoadingView = view.findViewById(R.id.search_fragment_loading_view);
        layout_service_parent = view.findViewById(R.id.layout_service_parent);
        img_heart = suggestFooterView.findViewById(R.id.img_heart);
        noResultFooter = LayoutInflater.from(getContext()).inflate(R.layout.include_search_no_result_for_recommend_search_layout, null, false);
        tv_search_result_status = noResultFooter.findViewById(R.id.tv_search_result_status);
        layout_screen_no_result = noResultFooter.findViewById(R.id.layout_screen_no_result);
        rv_screen_result = view.findViewById(R.id.rv_screen_result);

        rv_screen_recommend = view.findViewById(R.id.rv_screen_recommend);
        refresh_layout = view.findViewById(R.id.frg_search_result_refresh_layout);

        refresh_layout_recommend = view.findViewById(R.id.frg_search_recommend_refresh_layout);
        refresh_layout.setEnableNestedScroll(false);
        refresh_layout_recommend.setEnableNestedScroll(false);


        searchResultReportView = new SearchResultReportView(getContext());
        // The report view is created in code and given a fixed height of 100 dp.
        searchResultReportView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtil.dp2px(getContext(), 100.0F)));
        searchResultReportView.setVisibility(View.GONE);
        tv_search_result = searchResultReportView.findViewById(R.id.tv_search_result);

        initListener();
        initRecyclerViews();
        initScreenResultAdapter();
        rv_screen_result.addOnScrollListener(onScrollListener);
        rv_screen_recommend.addOnScrollListener(onScrollListener);
    }

    /**
     * The result grid has no headers, so with 0 every position takes one column in the span lookup
     * and needs no offset in the action log.
     */
    private int headNumber = 0; //头部数量
    /**
     * Matches the single header that initScreenResultAdapter adds to the recommend adapter.
     */
    private int recommendHeadNum = 1; //推荐页头部数量

    /**
     * Like the one-argument overload, but isRequestSearchWords chooses between refetching the list
     * and only switching back to it.
     */
    private void searchByKeywordFromEditor(boolean b, boolean isRequestSearchWords) {
        PkLog.d(TAG, "searchByEditTextChanged , hideExpandLayout = " + b);
        if (mSeachContract != null && b) {
            mSeachContract.blockGetMoviesWithCondition();
        }

        getRecommendData(isRequestSearchWords);
    }

    /**
     * Only a network error switches the state view to retry, after the base handling.
     */
    @Override
    protected void loadConfFailed(boolean isNetError, String errorMsg) {
        super.loadConfFailed(isNetError, errorMsg);
        if (isNetError) {
            stateView.showRetry();
        }
    }

    /**
     * Only the wish footer registers this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_wish_movie:
                wishMovie();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_hot_recommend;
    }

    @Override
    protected boolean isNeedLoadConf() {
        return true;
    }

    /**
     * 检索内容changed 后回掉此函数
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ClearEditText.setTextIsNotUse) {
                ClearEditText.setTextIsNotUse = false;
                return;
            }
            PkLog.d(TAG, s.toString() + " start = " + start + " before = " + before + " count = " + count);
            if (clickWordsItemOrClickHistoryItem) {
                clickWordsItemOrClickHistoryItem = false;
                return;
            }
            if (textChangedManual) {
                textChangedManual = false;
                return;
            }

            EditText edt = getEditor();
            if (edt != null) {
                edt.setSelection(start + count);
                if (s.toString().equals("")) {
                    return;
                }
            }

            if (getActivity() != null && NetworkUtil.isNetworkValidate(getActivity())) {
                getSearchWords();
            } else {
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * The row text is read from the visible row view, and an unbound row gives "". The cursor is
     * placed only for text shorter than 7 characters, for example at 6 for a 6-character word.
     * type_str is read before the list is cleared, because clearing empties getData().
     */
    public void processSearchWordItemClick(SearchWordsRecommendAdapter adapter, @Nullable View view, int position) {
        if (adapter == null || adapter.getData().size() < position) {
            return;
        }


        //已经点击历史记录就不需要再次互斥搜索结果
        clickWordsItemOrClickHistoryItem = true;
        TextView searchTextView = (TextView) adapter.getViewByPosition(position, R.id.textView);
        String s = "";
        if (searchTextView != null) {
            s = searchTextView.getText().toString().trim();
        }
        if (getEditor() != null) {
            getEditor().setText(s);
            // 输入文字少于7个时才设置光标位置
            if (s.length() < 7) {
                getEditor().setSelection(getEditorInputText().trim().length());
            }
        }

        String type_str = adapter.getData().get(position).type_str;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        PkLog.d(TAG, "layout_search_words GONE1");
        hideSoftInput();
        getSearchData(s, type_str);
        VCLogGlobal.getInstance().setActionLog("Q10|" + s);
        PkLog.d(TAG, "VCLogGlobal Q10");

    }

    /**
     * Registration is guarded because EventBus rejects registering the same subscriber twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before super.onDestroy so no event reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onRecyclerViewScrolling() {
    }

    public void setStick() {
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * When the fragment was paused before, it pushes a log of type 0 with page "2" on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoad) {
            getSearchRecommend();
        }


        if (isPaused) {
            if (pushUserActionLogListener != null) {
                if (pushUserActionLogListener != null) {
                    pushUserActionLogListener.pushLog(createUserActionBean(0, "", "", "2"));
                }
            }
        }
    }

    /**
     * Reloads this fragment's initial data, then asks the contract to retry its own requests.
     */
    @Override
    protected void retry() {
        reloadInitData();
        if (mSeachContract != null) {
            mSeachContract.retryData();
        }

    }

    /**
     * Must be called before the editor can drive searches. Each call attaches another set of
     * editor listeners.
     */
    public void setEditorLayoutProvider(ISearchContract provider) {
        mSeachContract = provider;
        initEditorListener();
    }

    public void setUserActionListener(PushUserActionLogListener pushUserActionLogListener) {
        this.pushUserActionLogListener = pushUserActionLogListener;
    }

    /**
     * isLoad is read before super runs, so the check compares the visibility from before this
     * change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean currentVisibleState = isLoad;
        super.setUserVisibleHint(isVisibleToUser);
        if (isInit) {
            if (currentVisibleState && isVisibleToUser) {// 切换回来刷新的时候条件比较复杂，单独加一个判断处理
                getSearchRecommend();
            }
        }
    }


    /*提交想看的影片接口*/

    @Override
    public void wishMovieHttpSuccess(SearchCallback<PostSearchWishResultEntity> searchCallback) {
        if (searchCallback.state == 0) {
            PostSearchWishResultEntity wishResultEntity = searchCallback.t;
            isSubmitting = false;
            if (wishResultEntity.getContent().isAdd_status()) {
                isSubmit = true;
                tv_submit.setText(getResources().getString(R.string.want_watch_movie_pre));
                tv_submit.setTextColor(getResources().getColor(R.color.color_f42c2c));
                img_heart.setImageResource(R.drawable.wish_list_pre);
                ToastUtil.showToast(R.string.already_submit, 3000);
            } else {
                ToastUtil.showToast(R.string.submit_fail, 2000);
            }
        } else {
            isSubmitting = false;
        }
    }

    @Override
    public void askForMovieSuccess(SearchCallback<WishMovieResult> callback) {

    }
}
