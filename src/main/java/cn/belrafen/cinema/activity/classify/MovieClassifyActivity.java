/*
 * Shows a three-column grid of movies for one category and pages through it 30 at a time. When
 * fromPageCode is "X8" the search presenter fetches rows by categoryName; otherwise the classify
 * presenter fetches them by categoryId. Presenter callbacks store the returned page in movieList
 * and post a message code, and MovieClassifyHandler then adds or replaces adapter rows and resets
 * the pull-to-refresh header or the load-more footer. pageIndex, isRefreshing and isPendingRefresh
 * are shared by the listeners, the callbacks and the handler: a refresh sets pageIndex to 0, load
 * more increments it before requesting, and loadError steps it back.
 */
package cn.belrafen.cinema.activity.classify;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.classify.presenter.MovieClassifyPresenter;
import cn.belrafen.cinema.activity.classify.presenter.MovieClassifyPresenterImpl;
import cn.belrafen.cinema.activity.classify.view.MovieClassifyView;
import cn.belrafen.cinema.activity.search.presenter.SearchPresenter;
import cn.belrafen.cinema.activity.search.presenter.SearchPresenterImpl;
import cn.belrafen.cinema.activity.search.view.SearchView;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.SearchAllEntity;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.HeaderSpanSizeLookup;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类影片列表页面
 */

public class MovieClassifyActivity extends PumpkinBaseActivity implements MovieClassifyView, SearchView {
    private final String TAG = MovieClassifyActivity.class.getName();

    /**
     * Page size for both presenters and for the footer counts below; RetryClickListener repeats it
     * as a literal 30, so the two must stay equal.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Codes posted by the presenter callbacks; each handler case first removes queued copies of
     * its own code, so a burst of identical posts is handled once against the latest movieList.
     */
    private static final int MSG_REFRESH_DATA = 5000;
    private static final int MSG_MORE_DATA = 5001;
    private static final int MSG_RESULT_NULL = 5002;
    private static final int MSG_LOAD_ERROR = 5003;
    private static final int MSG_EMPTY = 5004;
    private static final int MSG_AUTO_REFRESH = 5005;
    /**
     * Same object as this, set in onCreate; the adapter uses it for Glide and ScreenUtils, and
     * onDestroy uses it for Glide.get.
     */
    MovieClassifyActivity context;
    MovieClassifyPresenter classifyPresenter;
    SearchPresenter searchPresenter;
    LRecyclerView recyclerView = null;
    private View emptyView = null;
    private Button  refreshButton;
    private ImageView rightImage, leftButton;
    private TextView rightText;
    private TextView titleText;
    /**
     * Sort order sent to the classify presenter. The dialog sets 1 or 2, and highlightSelected
     * also knows 3 and 4; the intent default of 0 highlights no option.
     */
    int categoryType = 0;
    /**
     * Zero-based page of the latest request; callbacks treat 0 as a replace and any higher value
     * as an append.
     */
    int pageIndex = 0;
    /**
     * This count is static, so it is shared by every instance of this activity and keeps its value
     * after one is destroyed. The handler resets it to 0 when a refresh returns.
     */
    static int loadedMovieCount;
    /**
     * Holds the page just received until the handler consumes it. Callbacks swap in the
     * presenter's list rather than copying it, and the handler empties it after use.
     */
    private List<Favorite> movieList = new ArrayList<>();
    MovieAdapter movieAdapter = null;

    String categoryId;
    String categoryPageType;
    String categoryName;
    boolean isClickButtonAll;
    boolean isFromSplash;
    String fromPageCode; // 来源页面标识

    private String toPageCode; // 即将跳转的页面标识

    private String outsideId;
    String categoryOutsideId;
    /**为1时按白名单类型请求列表*/
    int searchType;



    /**用于控制刷新时,页面上不会出现重复的数据, 必须重置*/
    boolean isRefreshing = false; // true:正在刷新    false:没有刷新

    /**刷新过程中触发了加载更多时置为TRUE, 数据返回后重新设置列表数据并再次触发刷新*/
    boolean isPendingRefresh = false;
    /**
     * Posts to the looper of the thread that constructs the activity; the weak reference lets
     * handleMessage drop messages once the activity is gone or finishing.
     */
    MovieClassifyHandler handler = new MovieClassifyHandler(this);
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;

    /**加载更多出现网络错误时, 底部重试的点击事件*/
    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_classify);
        context = this;
        // Both presenters are created before the extras are read, and readIntentExtras must run
        // before initView, because initView sets the title from categoryName and its automatic
        // first refresh sends categoryId and categoryType.
        classifyPresenter = new MovieClassifyPresenterImpl(this);
        searchPresenter = new SearchPresenterImpl(this);
        readIntentExtras();
        initView();
    }

    /**
     * 读取上一个页面传入的数据
     */
    private void readIntentExtras() {
        try {
            // Read from shared preferences rather than the intent; only the value 1 adds the
            // "white_list_type" filter, and any other value sends "".
            searchType = SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS");
            categoryId = getIntent().getStringExtra("CATEGORY_ID");
            categoryPageType = getIntent().getStringExtra("CATEGORY_PAGE_TYPE");
            categoryName = getIntent().getStringExtra("CATEGORY_NAME");
            outsideId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");
            toPageCode = getIntent().getStringExtra("TO_PAGE_CODE");
            fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE"); // 获取来源页面的code值
            categoryOutsideId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID"); // 获取外部标识
            PkLog.d(TAG, "CATEGORY_OUTSIDE_ID = " + categoryOutsideId);
            // Defaults to 0 when the extra is absent, which leaves every option in the sort dialog
            // uncoloured.
            categoryType = getIntent().getIntExtra("CATEGORY_TYPE", 0);
            isFromSplash = getIntent().getBooleanExtra("IS_FROM_SPLASH", false);
            isClickButtonAll = getIntent().getBooleanExtra("IS_CLICK_BUTTON_ALL", false);
        } catch (Exception e) {
            e.printStackTrace();
            PkLog.e(TAG, "cannot get the data from last activity");
            // Any failure while reading extras nulls categoryName, so the check below then rejects
            // the page unless fromPageCode is null or "X8".
            categoryName = null;
        }
        PkLog.d(TAG, "mCategoryId mCategoryzdName " + categoryId + " " + categoryName);
        // Only a non-null code other than "X8" is validated, because X8 lists are searched by name
        // and may come without an id. For example, fromPageCode "JPUSH" with a null categoryId
        // shows a two-second toast and finishes.
        if(null != fromPageCode && !fromPageCode.equals("X8")){
            //如果数据为NULL时,toast数据有误;
            if (null == categoryId || null == categoryName){
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                finish();
            }
        }
    }

    /**
     * 通知列表刷新
     */
    final void refreshAdapter() {
        // Notifies the wrapper that is attached to the RecyclerView, not movieAdapter, so every
        // row the wrapper exposes is rebound.
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void initView() {
        leftButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        rightText  = (TextView)findViewById(R.id.txt_right);
        rightImage = (ImageView)findViewById(R.id.img_right);


        leftButton.setVisibility(View.VISIBLE);
        // The same categoryName is also the search keyword when fromPageCode is "X8".
        titleText.setText(categoryName);
        recyclerView = (LRecyclerView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConditionDialog();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConditionDialog();
            }
        });



        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the refresh header and, as the automatic first load does, starts the
                // page-0 reload through the refresh listener below.
                recyclerView.setRefreshing(true);
            }
        });

        movieAdapter = new MovieAdapter(this);
        // movieAdapter holds only the movie rows; the LRecyclerViewAdapter wrapper is what the
        // list, the footer utilities and refreshAdapter work with.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(movieAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        // The span lookup is built from the wrapper and the grid's span count, so both must
        // describe the same adapter and the same 3 columns.
        glm.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) recyclerView.getAdapter(),glm.getSpanCount()));

        recyclerView.setLayoutManager(glm);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);


        // A refresh marks isRefreshing so the handler clears old rows before adding page 0 instead
        // of appending under them. In X8 mode the search request carries no sort, so categoryType
        // does not affect it.
        recyclerView.setOnRefreshListener(() -> {

            PkLog.e("MovieClassifyActivity ", "onRefresh");
                isRefreshing = true;
                isClickButtonAll = false; // 用户刷新当前页面时,置此刷新为FALSE;
                PkLog.e("MovieClassifyActivity ", "Refresh");
                pageIndex = 0;
                if(null != fromPageCode && fromPageCode.equals("X8")){
                    searchPresenter.getSearchAllMovie(categoryName, categoryPageType, pageIndex, PAGE_SIZE);
                }else{
                    classifyPresenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, categoryType, searchType == 1 ? "white_list_type" : "");
                }
        });

        recyclerView.setOnLoadMoreListener(() -> {

            PkLog.e("MovieClassifyActivity ", "onLoadMore");
            // Returning while the footer is already Loading keeps a second page request from going
            // out before the first one answers.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                PkLog.e("MovieClassifyActivity ", "the state is Loading, just wait..");
                return;
            }

            if (NetworkUtil.isNetworkValidate(MovieClassifyActivity.this)) {
                // A refresh is still in flight, so the flag tells the handler to reload page 0
                // again once the refresh page arrives, because this page may land on top of it.
                if (isRefreshing){
                    /**刷新尚未完成, 待数据返回后再次刷新*/
                    isPendingRefresh = true;
                }

                PkLog.e("MovieClassifyActivity ", "3");
                // The count is computed before pageIndex is incremented: at pageIndex 2 this
                // passes 90, and page 3 is then requested.
                RecyclerViewStateUtils.setFooterViewState(MovieClassifyActivity.this, recyclerView, PAGE_SIZE * (pageIndex + 1), LoadingFooter.State.Loading, null);

                pageIndex+=1;
                if(null != fromPageCode && fromPageCode.equals("X8")){
                    //请求大家在搜的分类列表数据;
                    searchPresenter.getSearchAllMovie(categoryName, categoryPageType, pageIndex, PAGE_SIZE);
                }else{
                    //分类列表请求
                    classifyPresenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, categoryType,searchType == 1 ? "white_list_type" : "");
                }
            } else {
                // With no network pageIndex is left unchanged, so the next scroll to the bottom
                // asks for the same page again.
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        });

        //进入页面时自动刷新;
        recyclerView.setRefreshing(true);


        lRecyclerViewAdapter.setOnItemClickListener(new MovieItemClickListener(this));


        lRecyclerViewAdapter.setOnItemLongClickListener((view, position) -> {
        });


        //add a OnScrollListener , this will only used as monitoring , if you don't need , not set .
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Glide requires clearMemory on the main thread, and it is called before super so the
        // context is still live.
        Glide.get(context).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void getMovieClassifyData(MoviesResult moviesResult) {
        if (null != moviesResult) {
            PkLog.e("MovieClassifyActivity ", "1");
            if (null != moviesResult.content && moviesResult.content.size() > 0) {
                PkLog.e("MovieClassifyActivity ", "2");
                /**请求服务器返回的数据*/
                final List<Favorite> movieHotListP = moviesResult.content;
                // Clearing the old list before swapping the reference keeps any pending handler
                // read from appending stale rows.
                if (pageIndex == 0) {
                    if (null != movieList) {
                        movieList.clear();
                    }
                    movieList = movieHotListP;
                    //将数据传递到Handler中
                    handler.sendEmptyMessage(MSG_REFRESH_DATA);
                    PkLog.e("MovieClassifyActivity ", "6");
                } else {
                    PkLog.e("MovieClassifyActivity ", "7");
                    if (null != movieHotListP && movieHotListP.size() > 0) {
                        movieList = movieHotListP;
                        handler.sendEmptyMessage(MSG_MORE_DATA);
                    }
                }
            } else {
                PkLog.e("MovieClassifyActivity ", "3");
                handler.sendEmptyMessage(MSG_EMPTY);
            }
        } else {
            PkLog.e("MovieClassifyActivity ", "4");
            handler.sendEmptyMessage(MSG_RESULT_NULL);
        }
    }

    /**大家在搜获取列表数据*/
    @Override
    public void getSearchAllMovieSuccess(SearchAllResult searchAllresult) {
        if (null != searchAllresult){
            SearchAllEntity searchAllMovieEntity = searchAllresult.content;
            if (null != searchAllMovieEntity){
                final List<Favorite> trueMovieList = searchAllMovieEntity.movie_list;
                if (pageIndex == 0) {
                    if (null != movieList) {
                        movieList.clear();
                    }
                    movieList = trueMovieList;
                    //向界面刷新列表的数据
                    handler.sendEmptyMessage(MSG_REFRESH_DATA);
                } else {
                    // On later pages a null or empty movie_list sends MSG_EMPTY, which marks the
                    // footer TheEnd.
                    if (null != trueMovieList && trueMovieList.size() > 0) {
                        movieList = trueMovieList;
                        handler.sendEmptyMessage(MSG_MORE_DATA);
                    } else {
                        handler.sendEmptyMessage(MSG_EMPTY);
                    }
                }
            } else {
                handler.sendEmptyMessage(MSG_EMPTY);
            }
        }else {
            handler.sendEmptyMessage(MSG_RESULT_NULL);
        }
    }

    @Override
    public void loadError() {
        PkLog.e("MovieClassifyActivity ", "5");
        // Undoes the increment made by load more or retry, so the next attempt asks for the same
        // page: a failed request for page 2 leaves pageIndex at 1.
        if (pageIndex > 0){
            pageIndex--;
        }
        // A load error while no rows are shown opens ClassifyErrorActivity and closes this page.
        if (movieAdapter.getItemCount() == 0) {
            Intent intent = new Intent(this, ClassifyErrorActivity.class);
            startActivity(intent);
            finish();
        }
        handler.sendEmptyMessage(MSG_LOAD_ERROR);
    }

    /**
     * 将加载的数据添加到列表Adapter当中去
     * @param hotList
     */
    private void appendMovies(List<Favorite> hotList) {
        // Adds the page after the existing rows; callers reach this only from the handler, after
        // any refresh clearing.
        movieAdapter.addAll(hotList);
        // Running total of rows added to the adapter. The handler sets it to 0 only when
        // isRefreshing is true.
        loadedMovieCount += hotList.size();
    }

    /**
     * 显示排序方式的对话框
     */
    final void showConditionDialog() {
        // Builds a full-width dialog anchored to the bottom; only the newest and popular options
        // get click handlers here, and the fourth option is hidden.
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_classify_condition_dialog, null);
        final TextView txt_newest = (TextView) view.findViewById(R.id.txt_newest);
        final TextView txt_popular = (TextView) view.findViewById(R.id.txt_popular);
        final TextView txt_grade = (TextView) view.findViewById(R.id.txt_grade);
        final TextView txt_diablo_index = (TextView) view.findViewById(R.id.txt_diablo_index);
        highlightSelected(txt_newest, txt_popular, txt_grade, txt_diablo_index);
        txt_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_newest.isSelected()) {
                    return;
                }
                // categoryType is set before highlightSelected so the tapped option turns red.
                // isRefreshing makes the handler replace the rows instead of appending, although
                // no refresh header is shown because setRefreshing is not called.
                categoryType = 1;
                isRefreshing = true;
                pageIndex = 0;
                highlightSelected(txt_newest, txt_popular, txt_grade, txt_diablo_index);
                dialog.dismiss();
                if(null != fromPageCode && fromPageCode.equals("X8")){
                    searchPresenter.getSearchAllMovie(categoryName, categoryPageType, pageIndex, PAGE_SIZE);
                }else{
                    classifyPresenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, categoryType, searchType == 1 ? "white_list_type" : "");
                }
            }
        });

        txt_popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_popular.isSelected()) {
                    return;
                }
                // Same sequence as the newest option with sort 2; in X8 mode only the highlight
                // changes, because the search call takes no sort.
                categoryType = 2;
                isRefreshing = true;
                pageIndex = 0;

                highlightSelected(txt_newest, txt_popular, txt_grade,txt_diablo_index);
                dialog.dismiss();
                if(null != fromPageCode && fromPageCode.equals("X8")){
                    searchPresenter.getSearchAllMovie(categoryName, categoryPageType, pageIndex, PAGE_SIZE);
                }else{
                    classifyPresenter.loadClassifyRankList(categoryId, pageIndex, PAGE_SIZE, categoryType, searchType == 1 ? "white_list_type" : "");
                }
            }
        });

        // Hidden, yet highlightSelected still colours it when categoryType is 4.
        txt_diablo_index.setVisibility(View.GONE);
        dialog.setContentView(view);
        // The window attributes are changed after setContentView and before show so the dialog
        // first appears with full width and bottom gravity.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * 高亮当前选中的排序方式
     * @param txt_newest
     * @param txt_popular
     * @param txt_grade
     */
    final void highlightSelected(final TextView txt_newest,
                                 final TextView txt_popular,
                                 final TextView txt_grade,final TextView txt_diablo) {
        // categoryType 1 to 4 picks the argument at that position to draw in color_f42c2c and
        // draws the other three in license_dark; any other value, such as the default 0, leaves
        // the layout colours untouched.
        if (categoryType == 1) {
            txt_newest.setTextColor(getResources().getColor(R.color.color_f42c2c));
            txt_popular.setTextColor(getResources().getColor(R.color.license_dark));
            txt_grade.setTextColor(getResources().getColor(R.color.license_dark));

            txt_diablo.setTextColor(getResources().getColor(R.color.license_dark));
        } else if (categoryType == 2){
            txt_newest.setTextColor(getResources().getColor(R.color.license_dark));
            txt_popular.setTextColor(getResources().getColor(R.color.color_f42c2c));
            txt_grade.setTextColor(getResources().getColor(R.color.license_dark));

            txt_diablo.setTextColor(getResources().getColor(R.color.license_dark));
        } else if(categoryType == 3){
            txt_newest.setTextColor(getResources().getColor(R.color.license_dark));
            txt_popular.setTextColor(getResources().getColor(R.color.license_dark));
            txt_grade.setTextColor(getResources().getColor(R.color.color_f42c2c));

            txt_diablo.setTextColor(getResources().getColor(R.color.license_dark));
        } else if ( categoryType == 4){
            txt_newest.setTextColor(getResources().getColor(R.color.license_dark));
            txt_popular.setTextColor(getResources().getColor(R.color.license_dark));
            txt_grade.setTextColor(getResources().getColor(R.color.license_dark));

            txt_diablo.setTextColor(getResources().getColor(R.color.color_f42c2c));
        }
    }

    /**
     * Inner class, so it reads resources and the context field from the activity; mDataList and
     * mContext come from ListBaseAdapter.
     */
    class MovieAdapter extends ListBaseAdapter<Favorite> {

        private LayoutInflater inflater;

        public MovieAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * 清除数据
         */
        public void cleanData(){
            // Empties the rows without notifying the list, which is why the handler calls
            // refreshAdapter in the same isRefreshing branch afterwards.
            mDataList.clear();
        }

        @Override
        public int getItemCount() {
            // Counts only movie rows, so loadError can use it to tell whether the page is still
            // blank.
            return mDataList.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Favorite movieHotBean = mDataList.get(position);
            MovieViewHolder movieViewHolder = (MovieViewHolder) holder;

            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int)getResources().getDimension(R.dimen.space_7);
            layoutParams.rightMargin = (int)getResources().getDimension(R.dimen.space_1);
            movieViewHolder.llItem.setLayoutParams(layoutParams);

            // Horizontal space taken by margins: four space_7 gaps plus two space_1 gaps,
            // subtracted before the width is split into 3 columns.
            int space = (int)getResources().getDimension(R.dimen.space_7)*4
                    + (int)(getResources().getDimension(R.dimen.space_1)*2);
            // The shorter screen side is used so the cells keep the same size in both
            // orientations. For example, with a 1080 shorter side, space_7 at 21 px and space_1 at
            // 3 px, space is 90, width is 990, layoutWidth is 330 and layoutHeight is 330*119/82 =
            // 478.
            int width = (ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context) ? ScreenUtils.getScreenHeight(context) : ScreenUtils.getScreenWidth(context)) - space;
            int layoutWidth = width / 3;
            int layoutHeight = (layoutWidth * 119) / 82;
            LinearLayout.LayoutParams fLayoutParams = new LinearLayout.LayoutParams(
                    layoutWidth, layoutHeight);
            fLayoutParams.topMargin = (int)getResources().getDimension(R.dimen.space_7);
            fLayoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.space_7);
            movieViewHolder.contentFrame.setLayoutParams(fLayoutParams);

            movieViewHolder.movieName.setText(movieHotBean.movie_name);
            movieViewHolder.teleplayReminder.setVisibility(View.GONE);
            String bgUrl = movieHotBean.movie_image_url;
            if (bgUrl != null) {
                // The poster URL carries "<width>" and "<height>" placeholders, which are filled
                // with the cell size in pixels (330 and 478 in the example above). A null URL
                // makes no request.
                bgUrl = bgUrl.replace("<width>", String.valueOf(layoutWidth)).replace("<height>", String.valueOf(layoutHeight));
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.picdefault);
                options.error(R.drawable.picdefault);
                Glide.with(context).load(bgUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(movieViewHolder.movieBg);
            }

            //添加南瓜籽标识
            try {
                Drawable vod_flag_bg = getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
                Drawable wrappedDrawable;

                // mutate gives this row its own drawable state, so tinting it does not recolour
                // the shared resource drawable in other rows.
                wrappedDrawable = DrawableCompat.wrap(vod_flag_bg).mutate();
                //如果接口中的颜色为空,就走默认颜色;
                if(!TextUtils.isEmpty(movieHotBean.icon_color)){
                    // icon_color arrives without the leading '#'; a value parseColor cannot read
                    // throws, and the catch below hides the flag.
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor("#" + movieHotBean.icon_color)));
                }
                movieViewHolder.vodFlag.setBackground(wrappedDrawable);
                /**接口返回有可能为NULL, 界面上显示为NULL字符串*/
                if (TextUtils.isEmpty( movieHotBean.need_seed_desc_str)){
                    movieViewHolder.vodFlag.setVisibility(View.GONE);
                }else{
                    movieViewHolder.vodFlag.setText(String.valueOf(movieHotBean.need_seed_desc_str));
                    movieViewHolder.vodFlag.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                movieViewHolder.vodFlag.setVisibility(View.GONE);
            }

            //添加观众评分标签
            if(!TextUtils.isEmpty(movieHotBean.movie_score)){
                movieViewHolder.movieScore.setText(movieHotBean.movie_score);
                movieViewHolder.movieScore.setVisibility(View.VISIBLE);
            }else{
                movieViewHolder.movieScore.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with parent and false uses the parent for layout params without
                // attaching the view, as RecyclerView requires.
                return new MovieViewHolder(inflater.inflate(R.layout.item_rank, parent, false));
        }

        private class MovieViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout llItem;
            private FrameLayout contentFrame;
            private ImageView movieBg;
            private TextView movieName, teleplayReminder,vodFlag, movieScore;

            public MovieViewHolder(View itemView) {
                super(itemView);
                llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
                contentFrame = (FrameLayout) itemView.findViewById(R.id.fl_content);
                movieBg = (ImageView) itemView.findViewById(R.id.movie_bg);
                movieName = (TextView) itemView.findViewById(R.id.movie_name);
                teleplayReminder = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
                vodFlag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);//南瓜籽标识
                movieScore = (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);//观众评分
            }
        }
    }

    /**
     * Besides the weak reference, as an inner class it also reads the activity's fields directly
     * (movieList, isPendingRefresh, handler, recyclerView).
     */
    class MovieClassifyHandler extends Handler {
        private WeakReference<MovieClassifyActivity> mActivity;

        MovieClassifyHandler(MovieClassifyActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MovieClassifyActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {

                case MSG_REFRESH_DATA:
                    //更新列表的数据

                    handler.removeMessages(MSG_REFRESH_DATA);
                    // Dropping the old rows and resetting the count first ensures that a refresh
                    // never leaves earlier rows above the new page 0.
                    if (activity.isRefreshing){
                        activity.movieAdapter.cleanData(); //清空rv中的数据;
                        loadedMovieCount = 0; //重置列表item的总个数;
                    }

                    if(movieList != null && movieList.size() > 0){
                        // When a load more fired during the refresh, the adapter's data is
                        // replaced by this page instead of appended to, and a further refresh is
                        // started below.
                        if (isPendingRefresh){
                            /**如果TRUE表示需要重新设置此刻的DATA, 之后会将此FLAG重置为FALSE*/
                            activity.movieAdapter.clear();
                            movieAdapter.setDataList(movieList);
                        }else{
                            activity.appendMovies(movieList);
                        }
                        // Because movieList is emptied after every use, the MSG_LOAD_ERROR branch
                        // usually finds it empty and attaches the empty view.
                        movieList.clear();
                    }

                    // A refresh ends by hiding the header and rebinding; a load more ends by
                    // putting the footer back to Normal so the next scroll can load again.
                    if (activity.isRefreshing){
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.refreshAdapter();
                    }else{
                        // set loadmore complete
                        RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    }

                    // The flag is reset before setRefreshing(true) so the refresh fired here does
                    // not loop. That refresh requests page 0 again.
                    if (isPendingRefresh){
                        isPendingRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                // This can run with isRefreshing set: a refresh sets pageIndex to 0, a load more
                // then raises it to 1, and the page-0 answer arrives while pageIndex is 1, so the
                // rows are cleared before it is added.
                case MSG_MORE_DATA:
                    //更新列表的数据
                    handler.removeMessages(MSG_MORE_DATA);
                    /**清空之前的数据*/
                    if (activity.isRefreshing){
                        activity.movieAdapter.clear();
                        loadedMovieCount = 0; //重置列表item的总个数;
                    }
                    if(movieList != null){
                        activity.appendMovies(movieList);
                        movieList.clear();
                    }

                    if (activity.isRefreshing){
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                    }
                    // set loadmore complete
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);

                    break;
                // A null response changes no rows and only ends the refresh header or the footer
                // spinner.
                case MSG_RESULT_NULL:

                    handler.removeMessages(MSG_RESULT_NULL);
                    if (activity.isRefreshing){
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.refreshAdapter();
                    }else{
                        // set loadmore complete
                        RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    }
                    break;
                // A failed refresh shows a toast; a failed load more shows a NetWorkError footer
                // with the retry listener. The count uses the pageIndex already stepped back by
                // loadError: a failed page 2 gives 60.
                case MSG_LOAD_ERROR:

                    handler.removeMessages(MSG_LOAD_ERROR);
                    if (movieList == null || movieList.size() == 0) {
                        recyclerView.setEmptyView(emptyView);
                    }

                    if (activity.isRefreshing){
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.refreshAdapter();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    }else{
                        RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, PAGE_SIZE * (pageIndex + 1), LoadingFooter.State.NetWorkError, activity.retryClickListener);
                    }
                    break;
                // An empty refresh clears every row; an empty later page marks the footer TheEnd.
                // A page opened with fromPageCode "JPUSH" is replaced by ClassifyErrorActivity in
                // either case.
                case MSG_EMPTY:

                    handler.removeMessages(MSG_EMPTY);
                    if (activity.isRefreshing){
                        activity.movieAdapter.cleanData(); //清空rv中的数据;
                        loadedMovieCount = 0; //重置列表item的总个数;
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                        activity.refreshAdapter();
                    }else{
                        RecyclerViewStateUtils.setFooterViewState(MovieClassifyActivity.this, recyclerView, PAGE_SIZE * (pageIndex + 1), LoadingFooter.State.TheEnd, null);
                    }
                    if (null != fromPageCode && fromPageCode.equals("JPUSH")){
                        Intent intent = new Intent(activity, ClassifyErrorActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    break;
                case MSG_AUTO_REFRESH:
                    handler.removeMessages(MSG_AUTO_REFRESH);
                    // Empties the adapter before firing the refresh listener. That listener then
                    // requests page 0.
                    activity.movieAdapter.clear();
                    recyclerView.setRefreshing(true);
                    break;
            }
        }
    }

    /**
     * The SearchView callbacks from here down have empty bodies; this page calls only
     * getSearchAllMovie on the search presenter, whose result arrives in getSearchAllMovieSuccess.
     */
    @Override
    public void getEntryData(EntrySearchEntity entrySearchEntity) {

    }

    @Override
    public void getHotMoviesData(MoviesResult moviesResult) {

    }

    @Override
    public void getHotSearchData(HotSearchEntity hotSearchEntity) {

    }

    @Override
    public void getNewMovieSearchSuccess(SearchResult newMovieSearchResult) {

    }

    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult wordsSearchResult) {

    }

    @Override
    public void getRecommendMovies(MoviesResult moviesResult) {

    }

    @Override
    public void getSearchMovies(MoviesResult moviesResult) {

    }

    @Override
    public void loadingError() {

    }

    @Override
    public void submitWishMovieSuccess(ResponseEntity responseEntity) {

    }
}
