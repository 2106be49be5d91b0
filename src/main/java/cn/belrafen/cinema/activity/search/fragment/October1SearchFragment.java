/*
 * Runs a search screen that lists categories, suggests search words as the user types, shows
 * keyword search results and lets the user submit a wanted movie. initView finds the views and
 * wires listeners, and initData then builds the lists and starts the first category request. Text
 * changes go through SearchTextWatcher to loadSearchWords. getSearchData and
 * searchByEditTextChanged reset pageNum, build the request with buildSearchJson and pass it to
 * requestSearchResult. Listener and callback objects are built with this fragment, and they share
 * its flags and views.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.adapter.ScreenConditionMovieListAdapter;
import cn.belrafen.cinema.activity.search.adapter.SearchMoviesAdapter2;
import cn.belrafen.cinema.activity.search.adapter.SearchOctober1Adapter;
import cn.belrafen.cinema.activity.search.adapter.SearchWordsAdapter;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemGridColumn_3_BorderDecoration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Handles clicks on the cancel button, the wish-movie layout and the screen title. Most fields are
 * package-private, so the listener and callback objects that receive this fragment in the same
 * package can reach them.
 */
public class October1SearchFragment extends BaseFragment2 implements View.OnClickListener {

    // TAG
    final static String TAG = "October1SearchFragment";

    // the detail of the search service result
    SearchMoviesAdapter2 searchMoviesAdapter;
    private RecyclerView searchServiceRecycler;
    ImageView heartImageView;
    LinearLayout noResultLayout;
    RecyclerView searchWordsRecycler;
    SearchWordsAdapter hotWordsAdapter;
    ClearEditText searchEditText;
    LinearLayout searchWordsLayout;
    TextView cancelButton;
    SearchOctober1Adapter categoryAdapter;
    SmartRefreshLayout refreshLayout;
    SmartRefreshLayout categoryRefreshLayout;
    RecyclerView screenResultRecycler;
    ScreenConditionMovieListAdapter screenResultAdapter;
    LinearLayout searchServiceLayout;
    LinearLayout searchResultLayout;
    TextView submitText;
    LinearLayout wishMovieLayout;
    private RecyclerView categoryRecycler;
    /**
     * Both grid decorations and both movie adapters get this value, so the gaps drawn by the
     * decoration match what the adapters expect.
     */
    private int itemSpacing = 14;  //item 的间隔

    boolean hasScreenCondition;

    /**
     * Sent as page_num and shared by the category request and the search request. Every new search
     * resets it to 0, and requestSearchResult shows the progress dialog only while it is 0.
     */
    int pageNum;

    /**
     * Created in the field initializer with this fragment, before any view exists, and attached to
     * the edit text in initView.
     */
    private View.OnKeyListener keyListener = new SearchKeyListener(this);

    // 添加一个标志，点击了筛选条件按钮
    private boolean screenOpened;

    private boolean pendingFlag;
    /**
     * Set to the isKeywordSearch argument by requestSearchResult. searchByEditTextChanged sets it
     * back to false after sending its request.
     */
    private boolean keywordSearch;

    long lastClickTime = 0;
    long lastSearchTime = 0;

    /**
     * Cleared whenever a new search request starts.
     */
    boolean isLoadingMore;

    // 正在点击期望影片 提交请求
    boolean isSubmitting;

    // 期望影片已提交
    boolean isWanted;

    // 剔除EditText 文字改变之后 计算的一条无效请求 当此变量为false的时候 放行请求
    boolean skipNextSearch;

    /**
     * 按关键字请求搜索结果
     */
    final void getSearchData(String content, String sourceId) {
        // Starts a fresh keyword search. It sends no screen conditions and asks for page 0 with 30
        // items per page.
        PkLog.d(TAG, "getSearchData " + content + "  " + sourceId);
        cancelButton.setVisibility(View.VISIBLE);
        pageNum = 0;
        JSONObject searchJson = buildSearchJson(content, String.valueOf(pageNum), String.valueOf(30), null);
        requestSearchResult(searchJson, true);
    }

    // 隐藏软键盘
    final void hideSoftInput() {
        // The window token comes from the focused view, so without an activity or a focused view
        // there is nothing to hide.
        if(getActivity() == null || getActivity().getCurrentFocus() == null)
            return;
        SoftInputUtil.hideSoftInput(getActivity(), getActivity().getCurrentFocus().getWindowToken());
    }


    final void loadCategoryList() {

        // 列表为空时才展示弹窗
        if (categoryAdapter.getData().size() == 0) {
            showProgressDialog(getActivity());
        }

        // A one-element array is sent to get_category as attributes. It holds each category field
        // name with a placeholder value.
        JSONArray attributes = new JSONArray();
        JSONObject attr = new JSONObject();
        attr.put("category_id", Integer.valueOf(0));
        attr.put("category_name", "string");
        attr.put("category_image_url", "string");
        attr.put("category_page_code", "string");
        attr.put("movie_update_count", Integer.valueOf(0));
        attr.put("movie_count", Integer.valueOf(0));
        attr.put("category_index", "0");
        attr.put("category_type", "0");
        attributes.add(attr);

        // Uses the shared pageNum with a page size of 30. ClassifyCallback receives this fragment
        // to handle the reply.
        RequestManager.get_category(pageNum, 30,
                attributes, new ClassifyCallback(this));
    }

    private void loadSearchWords() {

        // The current trimmed input is the keyword that suggestions are fetched for.
        String keywords = searchEditText.getText().toString().trim();

        int searchTypeStatus = SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS");
        String businessline = "";
        // A stored SEARCH_TYPE_STATUS of 1 selects the "white_list_type" business line. Any other
        // value sends an empty string.
        if (searchTypeStatus == 1) {
            businessline = "white_list_type";
        }

        // 搜索词接口
        RequestManager.get_new_movie_search_words(keywords,businessline, new SearchWordsCallback(this));

    }


    private void initListeners() {
        cancelButton.setOnClickListener(this);
        wishMovieLayout.setOnClickListener(this);
        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchEditText.setOnRightDrawableClickListener(new ClearButtonClickListener(this));

        // 刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshLoadMoreListener(new SearchRefreshListener(this));

        // The scroll listener is attached to the screen-result grid only, not to the
        // service-result grid.
        screenResultRecycler.addOnScrollListener(new SearchScrollListener(this));

        // 分类
        categoryRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        categoryRefreshLayout.setEnableOverScrollDrag(false);
        categoryRefreshLayout.setOnRefreshLoadMoreListener(new CategoryRefreshListener(this));

    }



    private void initCategoryList() {
        LinearLayoutManager categoryManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        categoryRecycler.setLayoutManager(categoryManager);

        // 分类分割线item
        ItemSpacingDecoration categoryDividerItemDecoration = new ItemSpacingDecoration(this, getActivity(), 10, ContextCompat.getColor(getActivity(), R.color.transparency));
        categoryRecycler.addItemDecoration(categoryDividerItemDecoration);

        categoryAdapter = new SearchOctober1Adapter(R.layout.item_search_category_october1);
        categoryRecycler.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new CategoryItemClickListener(this));

        // This is called last because loadCategoryList reads categoryAdapter.getData(), so the
        // adapter must already be set.
        loadCategoryList();
    }

    private void initScreenResultList() {

        // A three-column grid, matching the three-column border decoration.
        GridLayoutManager movieListManager = new GridLayoutManager(getActivity(), 3);
        screenResultRecycler.setLayoutManager(movieListManager);

        RecyclerItemGridColumn_3_BorderDecoration decoration = new RecyclerItemGridColumn_3_BorderDecoration(getActivity(), itemSpacing, ContextCompat.getColor(getActivity(), R.color.transparent));

        screenResultRecycler.addItemDecoration(decoration);

        screenResultAdapter = new ScreenConditionMovieListAdapter(R.layout.item_screen_result, itemSpacing);
        screenResultAdapter.bindToRecyclerView(screenResultRecycler);
        screenResultRecycler.setAdapter(screenResultAdapter);
        screenResultAdapter.setOnItemClickListener(new MovieItemClickListener(this));

        // Marks the result list as having no more data from the start.
        refreshLayout.setNoMoreData(true);
    }

    private void initServiceList() {

        // Built the same way as the screen-result grid, but with SearchMoviesAdapter2 and its own
        // click listener.
        GridLayoutManager movieListManager = new GridLayoutManager(getActivity(), 3);
        searchServiceRecycler.setLayoutManager(movieListManager);

        RecyclerItemGridColumn_3_BorderDecoration decoration = new RecyclerItemGridColumn_3_BorderDecoration(getActivity(), itemSpacing, ContextCompat.getColor(getActivity(), R.color.transparent));

        searchServiceRecycler.addItemDecoration(decoration);

        searchMoviesAdapter = new SearchMoviesAdapter2(R.layout.item_search_result, itemSpacing);
        searchMoviesAdapter.bindToRecyclerView(searchServiceRecycler);
        searchServiceRecycler.setAdapter(searchMoviesAdapter);
        searchMoviesAdapter.setOnItemClickListener(new MovieItemClickListener2(this));

    }



    private void initSearchWordsList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        searchWordsRecycler.setLayoutManager(manager);

        hotWordsAdapter = new SearchWordsAdapter(R.layout.search_hot_item);
        hotWordsAdapter.bindToRecyclerView(searchWordsRecycler);
        searchWordsRecycler.setAdapter(hotWordsAdapter);

        // Only child-view clicks are handled for suggestion rows, through HotWordClickListener.
        hotWordsAdapter.setOnItemChildClickListener(new HotWordClickListener(this));

    }


    // 根据输入框内容重新搜索影片
    private void searchByEditTextChanged() {
        // Empties and hides the suggestion list, then searches from page 0. If the wish-movie
        // layout is showing, it sends an empty search_key as a non-keyword search. Otherwise it
        // sends the trimmed input as a keyword search. For example, with "abc" typed and the wish
        // layout visible, search_key is "".
        PkLog.d(TAG, "searchByEditTextChanged ");

        hotWordsAdapter.getData().clear();
        hotWordsAdapter.notifyDataSetChanged();
        searchWordsLayout.setVisibility(View.GONE);

        pageNum = 0;

        if (wishMovieLayout.getVisibility() == View.VISIBLE) {
            JSONObject searchJson = buildSearchJson("", String.valueOf(pageNum), String.valueOf(30), null);
            requestSearchResult(searchJson, false);
        } else {
            JSONObject searchJson = buildSearchJson(searchEditText.getText().toString().trim(), String.valueOf(pageNum), String.valueOf(30), null);
            requestSearchResult(searchJson, true);
        }
        keywordSearch = false;
    }

    // 提交期望影片
    private void submitWishMovie() {
        if (getActivity() != null && !NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
            return;
        }
        // A wish that was already submitted is not sent again.
        if (isWanted) {
            ToastUtil.showToast(R.string.already_submit, 3000);
            return;
        }
        if (isSubmitting) { // 正在提交中 不能再进
            return;
        }
        isSubmitting = true;
        if (getActivity() != null && NetworkUtil.isNetworkValidate(getActivity())) {
            WishListEntity wishListEntity = new WishListEntity();
            String editSearchText = searchEditText.getText().toString().trim();
            PkLog.i(TAG, "clearEditText.getText().toString().trim():" + editSearchText);
            // With empty text nothing is sent and isSubmitting is cleared again.
            if (!TextUtils.isEmpty(editSearchText) && editSearchText.length() > 0) {
                wishListEntity.movie_name = editSearchText;
                wishListEntity.user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                wishListEntity.app_version = AppUtil.getVersion(getActivity());
                wishListEntity.channel = LoginUserManager.getInstance().channel;

                wishListEntity.platform = PumpkinParameters.platform;

                wishListEntity.user_id = UserInfoGlobal.getInstance().getUserId();

                // isSubmitting stays true after this call. requestSearchResult clears it again
                // when a new search starts.
                submitWish(wishListEntity);
            } else {
                isSubmitting = false;
            }
        } else {
            isSubmitting = false;
            ToastUtil.showToast(R.string.text_abnormal_network, 2000);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_october1;
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void retry() {

    }

    /**
     * Needs initView to have run first, because every list built here uses views found there.
     * initCategoryList also sends the first category request.
     */
    @Override
    protected void initData() {

        initScreenResultList();
        initCategoryList();
        initServiceList();
        initSearchWordsList();
    }

    public void setStick() {

    }

    @Override
    public void initView(View view) {

        searchServiceLayout = view.findViewById(R.id.layout_search_service);
        searchWordsLayout = view.findViewById(R.id.layout_search_words);
        wishMovieLayout = view.findViewById(R.id.layout_wish_movie);
        searchResultLayout = view.findViewById(R.id.layout_search_result);

        cancelButton = view.findViewById(R.id.cancel_btn);
        submitText = view.findViewById(R.id.tv_submit);
        searchEditText = view.findViewById(R.id.edit_search);
        // The watcher also fires on programmatic setText calls, such as the empty text set by the
        // cancel button.
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        searchEditText.setOnKeyListener(keyListener);

        heartImageView = view.findViewById(R.id.img_heart);

        noResultLayout = view.findViewById(R.id.layout_screen_no_result);

        screenResultRecycler = view.findViewById(R.id.rv_screen_result);

        searchServiceRecycler = view.findViewById(R.id.rv_search_service);

        searchWordsRecycler = view.findViewById(R.id.rv_search_words);

        categoryRecycler = view.findViewById(R.id.rv_category_list);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        categoryRefreshLayout = view.findViewById(R.id.refresh_layout_category);

        // Called after every view is found, because initListeners uses the refresh layouts, the
        // recycler views and the edit text.
        this.initListeners();

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.movie_screen_title_view: // 点击筛选
                screenOpened = true;

                VCLogGlobal.getInstance().setActionLog("C16");

                break;


            // 点击取消按钮事件
            case R.id.cancel_btn:
                // The keyboard is hidden first, while the edit text still has focus, because
                // hideSoftInput needs the focused view. clearFocus comes last.
                hideSoftInput();
                VCLogGlobal.getInstance().setActionLog("C18");
                PkLog.d(TAG, "VCLogGlobal C18");

                searchWordsLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                // Clearing the text runs onTextChanged, which requests suggestions for an empty
                // keyword unless skipNextSearch is set.
                searchEditText.setText("");

                searchResultLayout.setVisibility(View.GONE);
                // Switches back from the search results to the category list.
                categoryRefreshLayout.setVisibility(View.VISIBLE);

                noResultLayout.setVisibility(View.GONE);



                searchEditText.clearFocus();



                break;


            // 点击我期望的影片
            case R.id.layout_wish_movie:
                submitWishMovie();

                break;
        }
    }


    /**
     * 拼接筛选任务json
     *
     * @param movieName
     * @param pageNum
     * @param pageCount
     * @param conditionArray
     */
    final JSONObject buildSearchJson(String movieName, String pageNum, String pageCount, SparseArray<? extends MovieScreenData.ScreenSingleCondition> conditionArray) {
        // The fixed fields go in first, with page_num and page_size as strings and search_type
        // always "white_list_type". Each condition then adds one parent-type key whose value is
        // its screen type, read in the SparseArray's index order. A later condition with the same
        // parent type replaces the earlier value. If an exception is thrown, it is only logged,
        // and the partly built object is still returned.
        JSONObject searchJson = new JSONObject();
        try {
            searchJson.put("search_key", movieName);
            searchJson.put("page_num", pageNum);
            searchJson.put("page_size", pageCount);
            searchJson.put("search_type", "white_list_type");

            if (conditionArray != null) {
                for (int i = 0; i < conditionArray.size(); i++) {
                    MovieScreenData.ScreenSingleCondition screenSingleCondition = conditionArray.get(conditionArray.keyAt(i));

                    String parentType = screenSingleCondition.getParentType();
                    String screenType = screenSingleCondition.getScreenType();

                    PkLog.d(TAG, "SparseArray json " + parentType + ":" + screenType);
                    searchJson.put(parentType, screenType);
                }
            }


        } catch (Exception e) {
            PkLog.d(TAG, "组装json " + "异常" + e);
        }

        PkLog.d(TAG, "JSON = " + searchJson.toString());
        return searchJson;
    }


    void requestSearchResult(JSONObject jsonObject, boolean isKeywordSearch) {
        // Before each request, the wish button is set back to its unselected icon, text and
        // colour, and the three flags are cleared. This lets each new search accept a new wish
        // submission.
        keywordSearch = isKeywordSearch;
        heartImageView.setImageResource(R.drawable.wish_list_nor);
        submitText.setText(getResources().getString(R.string.want_watch_movie));
        submitText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_efefef));

        isLoadingMore = false;
        isSubmitting = false;
        isWanted = false;

        if (pageNum == 0) {
            showProgressDialog(getActivity());
        }

        // ScreenDataObserver receives this fragment to handle the result.
        RequestManager.get_filtrate_result(jsonObject, new ScreenDataObserver(this));
    }



    private void submitWish(WishListEntity wishListEntity) {
        RequestManager.add_movie_wish(wishListEntity, new SubmitResultObserver(this));
    }


    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PkLog.d(TAG, String.valueOf(s.toString() + " start = " + start + " before = " + before + " count = " + count));

            // Keeps the cursor right after the changed text. For example, typing "b" after "a"
            // gives start 1 and count 1, so the cursor moves to 2.
            searchEditText.setSelection(start + count);

            // The flag suppresses exactly one suggestion request and then clears itself.
            if (skipNextSearch) {
                skipNextSearch = false;
                return;
            }

            // Suggestions are requested only when the network check passes. Otherwise a no-network
            // toast is shown.
            if (getActivity() != null && NetworkUtil.isNetworkValidate(getActivity())) {
                loadSearchWords();
            } else {
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
