/*
 * Runs the movie search screen: a text box whose edits trigger suggestion lookups, a hot-search
 * tab pager shown while the box is empty, result grids grouped by movie or by country, a wish-list
 * request for titles that are not found, and a search history kept with LitePal. initView wires up
 * the views and listeners. Most presenter callbacks on the SearchView interface only store the
 * reply and send a code to messageHandler. MessageHandler.handleMessage then switches which panels
 * are visible and fills the adapters, so nearly all UI changes happen in one switch. Flags such as
 * isEntry, skipSearch, isSubmit and clickTime, together with shared lists like historyList and
 * wordsSearchEntities, carry state between the text watcher, the click handlers and that switch.
 */
package cn.belrafen.cinema.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.search.adapter.EntryAdapter;
import cn.belrafen.cinema.activity.search.adapter.HotSearchAdapter;
import cn.belrafen.cinema.activity.search.adapter.SearchMoviesAdapter;
import cn.belrafen.cinema.activity.search.presenter.SearchPresenter;
import cn.belrafen.cinema.activity.search.presenter.SearchPresenterImpl;
import cn.belrafen.cinema.activity.search.view.SearchView;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.HotSearch;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.entity.search.WordsSearchEntity;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;
import cn.belrafen.cinema.view.SearchHistoryView;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.litepal.LitePal;

/**
 * Implements the presenter callbacks and the click, tab, scroll and adapter item listeners itself,
 * so the presenter and every adapter call back into this one instance.
 */
public class SearchActivity2 extends PumpkinBaseActivity implements View.OnClickListener, SearchView, OnTabSelectListener, NestedScrollView.OnScrollChangeListener,
        EntryAdapter.onEntryItemClickListener, SearchMoviesAdapter.onSearchItemClickListener {

    private final  static String TAG = "SearchActivity2";

    /**
     * Message codes dispatched in MessageHandler.handleMessage. Each case first removes any copies
     * of its own code still in the queue, so several sends made before the handler runs are
     * handled once. The MSG_HOT_MOVIES case does nothing beyond that removal.
     */
    private final static int MSG_HOT_MOVIES = 1100;//热门影片

    /**
     * Sent by both getNewMovieSearchSuccess and getSearchMovies, but the case reads only
     * searchResult.
     */
    private final static int MSG_SEARCH_RESULT = 1101;

    private final static int MSG_RECOMMEND = 1102;//推荐影片

    /**
     * Posted 500 ms after each text change. SearchTextWatcher.onTextChanged shows how queued
     * copies are dropped.
     */
    private final static int MSG_SEARCH_WORDS_DELAY = 1103;//搜索

    private final static int MSG_WISH_SUCCESS = 1104;//想看影片

    private final static int MSG_SHOW_HOT = 1105;//打开热门搜索

    private final static int MSG_SHOW_ENTRY = 1106;//打开搜索词条

    /**
     * Carries the tapped suggestion title in obj and its type under the "type" key of the data
     * bundle.
     */
    private final static int MSG_ENTRY_CLICK = 1107;//词条点击后改变搜索框内容

    /**
     * Sent once hot-search groups arrive. The case builds one tab and one HotFragment per group.
     */
    private final static int MSG_HOT_TABS = 1108;


    private RecyclerView entryRecyclerView;

    ClearEditText searchEdit;//搜索输入框
    //    搜索历史
    SearchHistoryView searchHistoryView;

    private LinearLayout nothingLayout;
    private ImageView heartImage;
    private TextView submitMovieText, cancelButton, bottomTitleText;
    private TextView clearHistoryText;
    TextView reminderText;

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    LinearLayout historyLayout;
    private RecyclerView searchRecyclerView, relatedRecyclerView, countrySearchRecyclerView;

    /**
     * Page code of the caller, read from the launching intent and attached to the Q8 and Q0 action
     * logs. It is null when the extra is absent.
     */
    private String fromPageCode;

    /**
     * Created in onCreate before initView, because initView already calls it.
     */
    private SearchPresenter presenter;

    private MoviesResult searchMoviesResult;

    NestedScrollView scrollView;

    /**
     * History rows in display order. refreshSearchHistory fills it by reversing historyList.
     */
    List<SearchHistory> searchHistories = new ArrayList<>();

    /**
     * Rows as returned by LitePal.findAll. MSG_ENTRY_CLICK deletes matching rows from it.
     * MSG_SEARCH_RESULT appends the new row, saves every row in it, then clears it before
     * refreshSearchHistory reloads it.
     */
    List<SearchHistory> historyList = new ArrayList<>();

    private int index;

    private MoviesResult hotMoviesResult;

    /**
     * Last result from getNewMovieSearchSuccess and the only source MSG_SEARCH_RESULT renders.
     * That callback resets it to null first, so a null reply leaves it null rather than stale.
     */
    private SearchResult searchResult;

    /**
     * Tab titles and HotFragments built in MSG_HOT_TABS. This list and hotList stay index-aligned
     * and are handed to HotFragmentAdapter as they are.
     */
    private List<String> tabList = new ArrayList<>();

    private List hotList = new ArrayList();

    /**
     * Filled by getEntryData when it receives a non-empty list.
     */
    private List<String> entryTitles = new ArrayList<>();//存储自动提示词条列表

    /**
     * Hot-search groups from getHotSearchData. Each group's title becomes a tab, and its
     * title_value list is passed to that tab's fragment.
     */
    private List<HotSearch> titles = new ArrayList<>();

    /**
     * Current query. It holds the filtered input during suggestion lookups and the tapped title
     * after a suggestion click. It is cleared whenever the box or the suggestion reply is empty.
     */
    private String searchKey;

    /**
     * Text stored as the new history row when MSG_SEARCH_RESULT runs. In this code it is set only
     * from a suggestion click.
     */
    private String lastSearchText;//记录最后一次搜索词条，存入搜索历史

    private EntryAdapter entryAdapter = null;

    /**
     * Suggestion rows from getNewMovieSearchWordsSuccess. MSG_SHOW_ENTRY loads them into
     * entryAdapter, so a row's position also indexes this list in onEntryItemViewClick.
     */
    private List<WordsSearchEntity> wordsSearchEntities;//自动补全的返回值

    private List<Favorite> favorites = new ArrayList<>();

    private HotSearchAdapter tabAdapter = null;//热门搜索适配器

    private List<Favorite> movieFavorites = new ArrayList<>();

    /**
     * Main result grid, used for movie results and for the guess-you-like list.
     */
    private SearchMoviesAdapter searchMoviesAdapter = null;

    /**
     * Grid below the country groups, showing movies that came with a country result.
     */
    private SearchMoviesAdapter relatedMoviesAdapter = null;

    private CountryMovieAdapter countryAdapter;

    /**
     * List shown by MSG_RECOMMEND. It is filled by getRecommendMovies or by a search_null result.
     */
    private List<Favorite> guessMovies = new ArrayList<>();

    private LayoutInflater inflater;

    int counter = 0;

    long lastActionTime = 0, previousActionTime = 0;

    /**
     * isSubmit becomes true after a wish request succeeds and blocks another request until the
     * text changes. isEntry is true from a suggestion tap until its MSG_ENTRY_CLICK runs, so the
     * setText the tap causes does not start a suggestion lookup.
     */
    private boolean isSubmit = false, isEntry = false;

    /**
     * Controls the already-submitted toast: 0 allows one toast, and 1 suppresses further toasts
     * until the next text change resets it.
     */
    private int clickTime = 0;

    /**
     * When true, the next text change skips the suggestion lookup. The watcher clears it after
     * every change made while the network check passes.
     */
    boolean skipSearch = false;

    /**
     * Created during field initialization, so it binds to the Looper of the thread constructing
     * the activity, and the UI work of every presenter callback runs there.
     */
    MessageHandler messageHandler = new MessageHandler(this);


    /**
     * Passes on the InputMethodManager result, or false when the service is unavailable. The view
     * must be non-null because its window token is read.
     */
    public static Boolean hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Must run after setContentView and after presenter is set, since it looks up every view and
     * starts the hot-search request. Nested scrolling is turned off on the three result lists.
     */
    private void initView() {

        historyLayout = findViewById(R.id.layout_search_history);//显示历史搜索记录
        inflater = LayoutInflater.from(this);
        searchHistoryView = findViewById(R.id.view_search_history);//搜索历史列表
        searchHistoryView.setIsLimitLine(true);
        clearHistoryText = findViewById(R.id.clear_search_history);

        // Read before any log call that uses it. Q8 and Q0 carry it.
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");

        searchEdit = findViewById(R.id.search_edit);
        cancelButton = findViewById(R.id.cancel_btn);
        nothingLayout = findViewById(R.id.ll_search_nothing);
        heartImage = findViewById(R.id.img_heart);
        submitMovieText = findViewById(R.id.txt_submit_moview);
        reminderText = findViewById(R.id.txt_reminder);
        entryRecyclerView = findViewById(R.id.recyclerview_entry);
        searchRecyclerView = findViewById(R.id.recyclerview_search);
        relatedRecyclerView = findViewById(R.id.recyclerview_related);
        countrySearchRecyclerView = findViewById(R.id.recyclerview_country_search);
        searchRecyclerView.setNestedScrollingEnabled(false);
        relatedRecyclerView.setNestedScrollingEnabled(false);
        countrySearchRecyclerView.setNestedScrollingEnabled(false);
        bottomTitleText = findViewById(R.id.text_titlebottom_name);
        tabLayout = findViewById(R.id.tablayout_search);
        scrollView = findViewById(R.id.nestedScrollView);

        // Suggestion list with one row per suggestion. Tapped rows call back onEntryItemViewClick.
        LinearLayoutManager entryManager = new LinearLayoutManager(this);
        entryRecyclerView.setLayoutManager(entryManager);
        entryAdapter = new EntryAdapter(this);
        entryRecyclerView.setAdapter(entryAdapter);
        entryAdapter.notifyDataSetChanged();
        entryAdapter.setOnItemClickListener(this);

        // Both movie grids use three columns. The country list is vertical with a wrap-content
        // manager, and each country row builds its own inner grid in
        // CountryMovieAdapter.onBindViewHolder.
        GridLayoutManager searchHistoryManager = new GridLayoutManager(this, 3);
        GridLayoutManager relatedManager = new GridLayoutManager(this, 3);
        WrapContentLinearLayoutManager countryManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(searchHistoryManager);
        relatedRecyclerView.setLayoutManager(relatedManager);
        countrySearchRecyclerView.setLayoutManager(countryManager);

        searchMoviesAdapter = new SearchMoviesAdapter(this);
        relatedMoviesAdapter = new SearchMoviesAdapter(this);
        countryAdapter = new CountryMovieAdapter(this);
        searchRecyclerView.setAdapter(searchMoviesAdapter);
        relatedRecyclerView.setAdapter(relatedMoviesAdapter);
        countrySearchRecyclerView.setAdapter(countryAdapter);
        searchMoviesAdapter.notifyDataSetChanged();
        relatedMoviesAdapter.notifyDataSetChanged();
        countryAdapter.notifyDataSetChanged();
        // Only the two top-level movie adapters get the item listener here. The inner adapters of
        // country rows get it when they are bound.
        searchMoviesAdapter.setOnItemClickListener(this);
        relatedMoviesAdapter.setOnItemClickListener(this);

        scrollView.setFillViewport(true);
        scrollView.setOnScrollChangeListener(this);

        // Starts the hot-search request. Its reply reaches getHotSearchData, which sends
        // MSG_HOT_TABS. That message can only be handled after onCreate returns, so viewPager,
        // found just below, is already set when the tabs are built.
        presenter.getHotSearchData();
        viewPager = findViewById(R.id.vp_search);

        cancelButton.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        // Text edits drive the suggestion lookups through SearchTextWatcher.
        searchEdit.addTextChangedListener(new SearchTextWatcher());
        submitMovieText.setOnClickListener(this);
        heartImage.setOnClickListener(this);
        searchEdit.setOnKeyListener(new SearchEnterKeyListener(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
    }

    //判断点击位置是否在输入框区域之外
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText can keep the keyboard; for null or any other focused view the method
        // returns false. The field's window bounds are compared with the touch point using strict
        // inequalities. Example: a field at window position (40, 100) sized 600 by 80 spans x 40
        // to 640 and y 100 to 180. A touch at (300, 150) returns false, a touch at (300, 400)
        // returns true, and a touch exactly at x = 40 also counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom){
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    //监听触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only the start of each gesture. It always calls super, so the touch still reaches
        // its view either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus may return null. isShouldHideInput returns false for null, so
            // hideInputMethod never receives it.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInputMethod(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void getEntryData(EntrySearchEntity response) {
        // A null or empty reply clears searchKey and returns to the hot-search panel. A non-empty
        // reply stores the titles in entryTitles and asks for the suggestion panel.
        if (response != null && response.content != null && response.content.size() > 0) {
            entryTitles = response.content;
            messageHandler.sendEmptyMessage(MSG_SHOW_ENTRY);
        } else {
            searchKey = "";
            messageHandler.sendEmptyMessage(MSG_SHOW_HOT);
        }
    }

    @Override
    public void getHotMoviesData(MoviesResult moviesResult) {

        // A null reply is ignored and leaves hotMoviesResult as it was.
        if (moviesResult != null) {
            hotMoviesResult = moviesResult;
            messageHandler.sendEmptyMessage(MSG_HOT_MOVIES);
        }
    }

    @Override
    public void getHotSearchData(HotSearchEntity entity) {
        // A null entity leaves titles unchanged and sends nothing, so no tabs are built.
        if (entity != null){
            titles = entity.content;
            messageHandler.sendEmptyMessage(MSG_HOT_TABS);
        }
    }

    @Override
    public void getNewMovieSearchSuccess(SearchResult searchResult) {

        // Clearing first means a null reply also drops the previous result, and then no message is
        // sent.
        if (this.searchResult != null) {
            this.searchResult = null;
        }
        if (searchResult != null) {
            this.searchResult = searchResult;
            messageHandler.sendEmptyMessage(MSG_SEARCH_RESULT);
        }

    }

    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult response) {

        // Follows the same rule as getEntryData: an empty reply falls back to the hot panel
        // instead of showing an empty suggestion list.
        if (response != null && response.content != null && response.content.size() > 0) {
            wordsSearchEntities = response.content;
            messageHandler.sendEmptyMessage(MSG_SHOW_ENTRY);
        } else {
            searchKey = "";
            messageHandler.sendEmptyMessage(MSG_SHOW_HOT);
        }

    }

    @Override
    public void getSearchAllMovieSuccess(SearchAllResult searchResult) {

    }


    //    查询改变后的电影数据
    @Override
    public void getSearchMovies(MoviesResult response) {

        if (response != null) {
            searchMoviesResult = response;
            messageHandler.sendEmptyMessage(MSG_SEARCH_RESULT);
        }
    }

    @Override
    public void getRecommendMovies(MoviesResult recommendMovies){

        // guessMovies is replaced by the reply's content list even when that list is empty.
        // MSG_RECOMMEND shows nothing unless the list has items.
        if (recommendMovies != null){
            guessMovies = recommendMovies.content;
            messageHandler.sendEmptyMessage(MSG_RECOMMEND);
        }

    }


    //    搜索提交后改变数据
    @Override
    public void submitWishMovieSuccess(ResponseEntity response) {

        // A non-null reply marks the wish as sent, and the UI change happens in MSG_WISH_SUCCESS.
        // A null reply shows a failure toast at once and leaves isSubmit false.
        if (response != null) {
            isSubmit = true;
            messageHandler.sendEmptyMessage(MSG_WISH_SUCCESS);

        } else {

            ToastUtil.showToast(R.string.submit_fail, 2000);
        }
    }


    @Override
    public void loadingError() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // One handler for every click listener set in initView. Ids not listed here fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Hides the keyboard, logs Q8, then finishes after 300 ms. A posted Runnable runs
                // directly instead of through handleMessage, so the finishing check there does not
                // apply to it.
                hideSoftInput(v);
                VCLogGlobal.getInstance().setActionLog("Q8", fromPageCode);
                messageHandler.postDelayed(new FinishActivityRunnable(this), 300);

                break;

            case R.id.clear_search_history:

                // Logs Q12 and shows a confirmation dialog. What happens on confirm is left to
                // ClearHistoryDialogListener.
                VCLogGlobal.getInstance().setActionLog("Q12");
                ConfirmDialog clearHistoryDialog = new ConfirmDialog(this, R.string.clear_search_history_tip, R.string.affirm, R.string.cancel);
                clearHistoryDialog.show();
                clearHistoryDialog.setClicklistener(new ClearHistoryDialogListener(this,clearHistoryDialog));
                break;

            // The label, the heart image and txt_submit all send the same wish request.
            case R.id.txt_submit_moview:
            case R.id.txt_submit:
            case R.id.img_heart:
                PkLog.i(TAG, "isSubmit:" + isSubmit);
                // Before a successful submit, a request is built only when the network check
                // passes and the trimmed text is non-empty. An empty box returns silently.
                if (isSubmit == false) {

                    if (NetworkUtil.isNetworkValidate(this)) {
                        WishListEntity wishRequest = new WishListEntity();
                        PkLog.i(TAG, "clearEditText.getText().toString().trim():" + searchEdit.getText().toString().trim());
                        if (searchEdit.getText().toString().trim() != null && searchEdit.getText().toString().trim().length() > 0 ) {
                            wishRequest.movie_name = (searchEdit.getText().toString().trim());
                        } else {
                            return;
                        }

                        // The request carries the trimmed box text as the movie name, plus user,
                        // app version, channel and platform details. Its reply arrives in
                        // submitWishMovieSuccess.
                        wishRequest.user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                        wishRequest.app_version = AppUtil.getVersion(this);
                        wishRequest.channel = LoginUserManager.getInstance().channel;
                        wishRequest.platform = PumpkinParameters.platform;
                        wishRequest.user_id = UserInfoGlobal.getInstance().getUserId();
                        presenter.submitWishMovieSuccess(wishRequest);
                    } else {
                        ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                    }
                } else {
                    // After a successful submit, repeat taps show the already-submitted toast
                    // once. clickTime stays 1 until SearchTextWatcher resets it on the next edit.
                    if (clickTime == 0) {
                        clickTime = 1;
                        ToastUtil.showToast(R.string.already_submit, 4000);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and presenter before initView
        // calls getHotSearchData.
        setContentView(R.layout.layout_search_with_history);

        presenter = new SearchPresenterImpl(this);

        initView();
        // Runs after initView because it needs inflater, historyLayout and searchHistoryView.
        refreshSearchHistory();//刷新搜索记录。
    }


    @Override
    protected void onDestroy() {
        // Logs Q0 with the caller's page code and drops Glide's in-memory image cache before the
        // activity goes away.
        VCLogGlobal.getInstance().setActionLog("Q0", fromPageCode);
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onEntryItemViewClick(String entryTitle, int position) {
        // Set before setText so that the text change it causes does not queue a suggestion lookup.
        // MSG_ENTRY_CLICK clears it again.
        isEntry = true;
        searchEdit.setText(entryTitle.toString().trim());
        // Titles shorter than 7 trimmed characters get the cursor placed at their end here, so 6
        // characters puts it at 6. The watcher also moves the cursor to start plus count on every
        // change.
        if(entryTitle.toString().trim().length() < 7){
            searchEdit.setSelection(searchEdit.getText().toString().trim().length());
        }
        Message msg = messageHandler.obtainMessage();
        msg.what = MSG_ENTRY_CLICK;
        msg.obj = entryTitle;
        Bundle bundle = new Bundle();
        // The type comes from wordsSearchEntities at the same position. The positions match
        // because MSG_SHOW_ENTRY filled entryAdapter from that list.
        bundle.putString("type", wordsSearchEntities.get(position).type_str);
        msg.setData(bundle);
        // The search itself runs in MSG_ENTRY_CLICK, which hides the suggestions, prunes history
        // rows with this title and calls the presenter.
        messageHandler.sendMessage(msg);
        VCLogGlobal.getInstance().setActionLog("Q10", entryTitle.toString().trim());
    }

    @Override
    public void onSearchItemViewClick(Favorite favorite,int index, int type, int pageType) {
        PkLog.i(TAG, "type:" + type);
        // Opens the detail screen for the tapped movie. Type 0 sends category "0", and any other
        // type sends "-7".
        Intent moviePlayIntent = new Intent(this, MovieDetailAndCommentActivity.class);
        moviePlayIntent.putExtra("MOVIE_ID", favorite.movie_id);
        moviePlayIntent.putExtra("MOVIE_TYPE",favorite.movie_type);
        if (type == 0) {
            moviePlayIntent.putExtra("CATEGORY_ID", "0");

        } else {
            moviePlayIntent.putExtra("CATEGORY_ID", "-7");

        }

        // pageType 2 marks a tap from a country group: it adds the country page type and logs Q18
        // with the movie id. Other taps log Q4 with the id and the movie's index.
        if (pageType == 2) {
            PkLog.d(TAG, "----->Q18");
            moviePlayIntent.putExtra("CATEGORY_PAGE_TYPE", "country");
            VCLogGlobal.getInstance().setActionLog("Q18", favorite.movie_id + "");
        } else {
            PkLog.d(TAG, "----->Q4");
            VCLogGlobal.getInstance().setActionLog("Q4", favorite.movie_id + "", favorite.movie_index);
        }

        moviePlayIntent.putExtra("MOVIE_POSITION", favorite.movie_index);
        moviePlayIntent.putExtra("FROM_PAGE_CODE", "X8");
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NO_ANIMATION alone, so the
        // detail screen opens without a transition.
        moviePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(moviePlayIntent);

    }
    /**
     * 刷新搜索记录
     */
    final void refreshSearchHistory() {

        // Loads every stored row. searchHistories is rebuilt only when rows come back, so with an
        // empty table the list and the labels already on screen are left as they were.
        historyList = LitePal.findAll(SearchHistory.class);
        if (historyList != null && historyList.size() > 0) {
            searchHistories.clear();
            for (int i = 0; i < historyList.size(); i++) {
                // Inserting each row at index 0 reverses the loaded order: rows a, b, c become c,
                // b, a.
                searchHistories.add(0, historyList.get(i));
            }
        }
        if (searchHistories != null && searchHistories.size() > 0) {
            // Recreates all labels from scratch. Each label is inflated against searchHistoryView
            // for its layout params but attached by addView. Its click listener keeps the label
            // text and the stored search type.
            historyLayout.setVisibility(View.VISIBLE);
            searchHistoryView.removeAllViews();
            for (int i = 0; i < searchHistories.size(); i++) {
                TextView mSearchTxt = (TextView) inflater.inflate(R.layout.search_label_tv, searchHistoryView, false);
                mSearchTxt.setText(searchHistories.get(i).searchText);
                String clickText = mSearchTxt.getText().toString();
                String type = searchHistories.get(i).searchType;

                mSearchTxt.setOnClickListener(new HistoryItemClickListener(SearchActivity2.this, clickText, type));
                searchHistoryView.addView(mSearchTxt);
            }
        }
    }
    /*-------------------------------自动补全文字监听回调---------------*/
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        /**
         * Runs on every edit, including those made by setText. It resets the wish button to its
         * unsent look and clears isSubmit and clickTime. It then queues MSG_SEARCH_WORDS_DELAY for
         * 500 ms unless isEntry or skipSearch is set.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            PkLog.d(TAG, String.valueOf(s.toString() + " start = " + start + " before = " + before + " count = " + count));
            // Puts the cursor after the inserted text: start 3 with count 2 puts it at 5.
            searchEdit.setSelection(start + count);
            isSubmit = false;
            clickTime = 0;
            heartImage.setImageResource(R.drawable.wish_list_nor);
            submitMovieText.setText(getString(R.string.want_watch_movie));
            submitMovieText.setTextColor(getResources().getColor(R.color.color_dbdbdb));
            if (NetworkUtil.isNetworkValidate(SearchActivity2.this)) {
                //如果是词条点击了，则不发送搜索网络请求
                if (!isEntry) {
                    if (!skipSearch) {
                        // Each edit queues its own message, and the first one to run removes the
                        // others still waiting. Edits at 0, 100 and 200 ms queue messages for 500,
                        // 600 and 700 ms. The one at 500 reads the full text and drops the other
                        // two, while an edit at 550 queues a new lookup for 1050 ms.
                        messageHandler.sendEmptyMessageDelayed(MSG_SEARCH_WORDS_DELAY, 500);
                    }
                }
                skipSearch = false;

            } else {

                // Without network no lookup is queued, and skipSearch keeps its value.
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /*********
     * 自定义 Handler
     *************/
    class MessageHandler extends Handler {

        /**
         * Read at the start of every message. When the activity is gone or finishing, the message
         * is dropped.
         */
        private WeakReference<SearchActivity2> mActivity;

        public MessageHandler(SearchActivity2 activity) {

            mActivity = new WeakReference<>(activity);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            // Each case below changes panel visibility and adapter contents using the activity's
            // fields directly.
            SearchActivity2 activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {


                case MSG_HOT_TABS:
                    messageHandler.removeMessages(MSG_HOT_TABS);
                    // Appends one tab title and one HotFragment per hot-search group. Each
                    // fragment receives its group's title_value list as "list" and its index as
                    // "hotPosition". A new pager adapter is then installed and the tab strip is
                    // bound to it.
                    for (int i = 0; i < titles.size(); i++) {
                        tabList.add(titles.get(i).title);
                        Fragment fragment = new HotFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list",(ArrayList) titles.get(i).title_value);
                        bundle.putInt("hotPosition", i);
                        fragment.setArguments(bundle);
                        hotList.add(fragment);
                    }
                    // The adapter holds hotList and tabList themselves, so its page count is
                    // tabList's size at the moment it is asked.
                    HotFragmentAdapter hotFragmentAdapter = new HotFragmentAdapter(getSupportFragmentManager(), hotList, tabList);
                    viewPager.setAdapter(hotFragmentAdapter);
                    tabLayout.setViewPager(viewPager);
                    break;

                //猜你喜欢
                case MSG_RECOMMEND:

                    messageHandler.removeMessages(MSG_RECOMMEND);
                    // Does nothing when guessMovies is null or empty. Otherwise the grid is
                    // emptied and refilled with guessMovies under the guess-you-like header, and
                    // nothingLayout is shown. Several views are set twice and the last setting
                    // wins, leaving scrollView and relatedRecyclerView hidden.
                    if (guessMovies != null && guessMovies.size() > 0) {

                        if (searchMoviesAdapter.getDataList() != null && searchMoviesAdapter.getDataList().size() > 0) {
                            searchMoviesAdapter.getDataList().clear();
                            searchMoviesAdapter.notifyDataSetChanged();
                        }
                        reminderText.setVisibility(View.VISIBLE);
                        entryRecyclerView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        searchRecyclerView.setVisibility(View.VISIBLE);
                        countrySearchRecyclerView.setVisibility(View.GONE);
                        relatedRecyclerView.setVisibility(View.VISIBLE);
                        nothingLayout.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        relatedRecyclerView.setVisibility(View.GONE);
                        bottomTitleText.setVisibility(View.GONE);
                        reminderText.setText(activity.getResources().getString(R.string.guess_you_like));

                        searchMoviesAdapter.addAll(guessMovies, 1);
                        searchMoviesAdapter.notifyDataSetChanged();
                    }
                    break;

                //请求搜索词条
                case MSG_SEARCH_WORDS_DELAY:

                    messageHandler.removeMessages(MSG_SEARCH_WORDS_DELAY);

                    // Reads the box when the message runs, not when it was queued, and filters the
                    // text with StringUtils.stringFilter. An empty result clears searchKey and
                    // shows the hot panel. Otherwise the text becomes searchKey and is sent for
                    // suggestions, which return in getNewMovieSearchWordsSuccess.
                    String wordsData = StringUtils.stringFilter(searchEdit.getText().toString().trim()).toString().trim();
                    if (wordsData == null || wordsData.equals("")) {

                        searchKey = "";
                        messageHandler.sendEmptyMessage(MSG_SHOW_HOT);
                    } else {

                        searchKey = wordsData;
                        presenter.getNewMovieSearchWords(wordsData);
                    }
                    break;

                case MSG_SHOW_HOT:

                    // Hot panel: hides every result and suggestion view and shows only scrollView.
                    // The reminder text is updated but stays hidden.
                    messageHandler.removeMessages(MSG_SHOW_HOT);
                    reminderText.setText(activity.getResources().getString(R.string.hot_search));
                    reminderText.setVisibility(View.GONE);
                    nothingLayout.setVisibility(View.GONE);
                    entryRecyclerView.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.GONE);
                    countrySearchRecyclerView.setVisibility(View.GONE);
                    relatedRecyclerView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    break;

                case MSG_SHOW_ENTRY:
                    messageHandler.removeMessages(MSG_SHOW_ENTRY);
                    scrollView.setVisibility(View.GONE);
                    reminderText.setVisibility(View.GONE);
                    entryRecyclerView.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    countrySearchRecyclerView.setVisibility(View.VISIBLE);
                    relatedRecyclerView.setVisibility(View.VISIBLE);

                    // Clears the old suggestions before deciding what to show.
                    if (entryAdapter.getDataList() != null) {

                        entryAdapter.getDataList().clear();
                        entryAdapter.notifyDataSetChanged();
                    }
                    // If the box was emptied while the lookup was running, the reply is discarded
                    // and the hot panel is shown instead of stale suggestions.
                    String searchString = searchEdit.getText().toString().trim();
                    if (searchString == null || searchString.equals("")) {

                        searchKey = "";
                        messageHandler.sendEmptyMessage(MSG_SHOW_HOT);
                    } else {
                        entryAdapter.addAll(wordsSearchEntities);
                        entryAdapter.notifyDataSetChanged();
                        // Scrolls back to the first row so the new list starts at its top.
                        entryRecyclerView.scrollToPosition(0);
                    }
                    break;

                case MSG_WISH_SUCCESS:

                    messageHandler.removeMessages(MSG_WISH_SUCCESS);
                    // Switches the wish label, its color and the heart to their submitted look.
                    // SearchTextWatcher switches them back on the next edit.
                    submitMovieText.setText(activity.getResources().getString(R.string.want_watch_movie_pre));
                    submitMovieText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                    heartImage.setImageResource(R.drawable.wish_list_pre);
                    break;

                case MSG_ENTRY_CLICK:
                    messageHandler.removeMessages(MSG_ENTRY_CLICK);
                    if (entryAdapter.getDataList() != null) {

                        entryAdapter.getDataList().clear();
                        entryAdapter.notifyDataSetChanged();
                    }
                    // Clears isEntry so later typing queues lookups again, and hides the
                    // suggestion list.
                    isEntry = false;
                    entryRecyclerView.setVisibility(View.GONE);
                    Bundle data = msg.getData();
                    String type = data.getString("type");
                    // searchKey and lastSearchText become the tapped title, so MSG_SEARCH_RESULT
                    // will store this title in history.
                    searchKey = (String) msg.obj;
                    PkLog.i(TAG, "searchKey:" + searchKey);
                    PkLog.i(TAG, "searchtype:" + type);
                    lastSearchText = searchKey;
                    if (historyList != null) {
                        // Deletes rows with the same text from the database and from historyList.
                        // Walking backwards keeps the indexes still to visit valid after each
                        // remove. With rows a, b, a the loop removes index 2, then index 0,
                        // leaving b; the row added later makes this title appear once.
                        for (int i = historyList.size() - 1; i >= 0; i--) {

                            if (searchKey.equals(historyList.get(i).searchText)) {

                                historyList.get(i).delete();
                                historyList.remove(i);
                            }
                        }
                    }
                    // Starts the search itself. Its reply arrives in getNewMovieSearchSuccess,
                    // which sends MSG_SEARCH_RESULT.
                    presenter.getNewMovieSearch(searchKey, type);
                    break;

                case MSG_SEARCH_RESULT:

                    messageHandler.removeMessages(MSG_SEARCH_RESULT);
                    // A null searchResult skips rendering and history and only runs the network
                    // check.
                    if (searchResult != null) {

                        // Empties all four adapters first so new results never append to an
                        // earlier search.
                        if (searchMoviesAdapter.getDataList() != null && searchMoviesAdapter.getDataList().size() > 0) {
                            searchMoviesAdapter.getDataList().clear();
                            searchMoviesAdapter.notifyDataSetChanged();
                        }

                        if (relatedMoviesAdapter.getDataList() != null && relatedMoviesAdapter.getDataList().size() > 0) {
                            relatedMoviesAdapter.getDataList().clear();
                            relatedMoviesAdapter.notifyDataSetChanged();
                        }

                        if (countryAdapter.getDataList() != null && countryAdapter.getDataList().size() > 0) {
                            countryAdapter.getDataList().clear();
                            countryAdapter.notifyDataSetChanged();
                        }

                        if (entryAdapter.getDataList() != null && entryAdapter.getDataList().size() > 0) {
                            entryAdapter.getDataList().clear();
                            entryAdapter.notifyDataSetChanged();
                        }
                        reminderText.setVisibility(View.VISIBLE);
                        entryRecyclerView.setVisibility(View.GONE);
                        nothingLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        relatedRecyclerView.setVisibility(View.GONE);

                        // The country and movie lists are read null-safely because either entity
                        // may be missing. type_str then picks the layout.
                        SearchResult.ContentBean searchBean = searchResult.content;
                        SearchResult.ContentBean.CountryTypeEntityBean countryTypeEntity = searchBean.country_type_entity;
                        List<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> countryMovieList = countryTypeEntity == null ? null : countryTypeEntity.country_movie_list;
                        SearchResult.ContentBean.MovieTypeEntityBean movieTypeEntity = searchBean.movie_type_entity;
                        List<Favorite> movieTypeList = movieTypeEntity == null ? null : movieTypeEntity.movie_type_list;

                        // A blank type prefers country groups. When countries exist, they fill the
                        // country list, and any movies go into the related grid below with its
                        // title. With no countries but some movies, those go into the main grid.
                        if (!StringUtils.isNotBlank(searchBean.type_str)) {
                            PkLog.d(TAG, "------->1");
                            if (countryTypeEntity != null) {
                                PkLog.d(TAG, "------->2");
                                if (countryMovieList != null && countryMovieList.size() != 0) {
                                    PkLog.d(TAG, "------->3");
                                    countrySearchRecyclerView.setVisibility(View.VISIBLE);
                                    searchRecyclerView.setVisibility(View.GONE);
                                    bottomTitleText.setVisibility(View.VISIBLE);
                                    relatedRecyclerView.setVisibility(View.VISIBLE);
                                    reminderText.setVisibility(View.GONE);
                                    countryAdapter.addAll(countryMovieList, 0);

                                    if (movieTypeList != null && movieTypeList.size() != 0) {

                                        relatedMoviesAdapter.addAll(movieTypeList, 0);
                                        relatedMoviesAdapter.notifyDataSetChanged();
                                        bottomTitleText.setVisibility(View.VISIBLE);
                                        relatedMoviesAdapter.setType(1);

                                    } else {

                                        bottomTitleText.setVisibility(View.GONE);
                                        relatedRecyclerView.setVisibility(View.GONE);
                                    }
                                } else {//国家数据为空

                                    if (movieTypeList != null && movieTypeList.size() != 0) {

                                        countrySearchRecyclerView.setVisibility(View.GONE);
                                        searchRecyclerView.setVisibility(View.VISIBLE);
                                        bottomTitleText.setVisibility(View.GONE);
                                        searchMoviesAdapter.addAll(movieTypeList, 0);
                                        relatedMoviesAdapter.setType(1);

                                    } else {//电影数据为空

                                        NetworkUtil.isNetworkValidate(activity);
                                    }
                                }
                            } else {

                                // Without a country entity, a non-empty movie list fills the main
                                // grid. An empty list only runs the network check.
                                PkLog.d(TAG, "------->4");
                                if (movieTypeEntity != null) {
                                    PkLog.d(TAG, "------->5");
                                    if (movieTypeList != null && movieTypeList.size() != 0) {
                                        PkLog.d(TAG, "------->6");
                                        bottomTitleText.setVisibility(View.GONE);
                                        countrySearchRecyclerView.setVisibility(View.GONE);
                                        searchRecyclerView.setVisibility(View.VISIBLE);
                                        relatedMoviesAdapter.setType(1);
                                        searchMoviesAdapter.addAll(movieTypeList, 0);
                                    } else {

                                        if (NetworkUtil.isNetworkValidate(activity)) {

                                            PkLog.d(TAG, "------->7");

                                        }
                                    }
                                }
                            }
                        } else if (searchBean.type_str.equals("movie")) {

                            // A movie type fills the main grid from the movie list and hides the
                            // country list and the related title.
                            PkLog.d(TAG, "------->8");

                            if (movieTypeEntity != null) {
                                PkLog.d(TAG, "------->9");
                                if (movieTypeList != null && movieTypeList.size() != 0) {
                                    PkLog.d(TAG, "------->10");
                                    bottomTitleText.setVisibility(View.GONE);
                                    countrySearchRecyclerView.setVisibility(View.GONE);
                                    searchRecyclerView.setVisibility(View.VISIBLE);
                                    searchMoviesAdapter.addAll(movieTypeList, 0);
                                    relatedMoviesAdapter.setType(1);
                                } else {

                                    if (NetworkUtil.isNetworkValidate(activity)) {

                                        PkLog.d(TAG, "------->11");
                                    }
                                }
                            }


                        } else if (searchBean.type_str.equals("country")) {

                            // A country type shows the country groups and, when present, related
                            // movies below them. With no country groups, nothing is added.
                            PkLog.d(TAG, "------->12");

                            if (countryMovieList != null && countryMovieList.size() > 0) {
                                PkLog.d(TAG, "------->13");
                                countrySearchRecyclerView.setVisibility(View.VISIBLE);
                                searchRecyclerView.setVisibility(View.GONE);
                                bottomTitleText.setVisibility(View.VISIBLE);
                                relatedRecyclerView.setVisibility(View.VISIBLE);
                                reminderText.setVisibility(View.GONE);
                                countryAdapter.addAll(countryMovieList, 0);

                                if (movieTypeList != null && movieTypeList.size() != 0) {

                                    relatedMoviesAdapter.addAll(movieTypeList, 0);
                                    relatedMoviesAdapter.notifyDataSetChanged();
                                    bottomTitleText.setVisibility(View.VISIBLE);
                                    relatedMoviesAdapter.setType(1);
                                } else {

                                    bottomTitleText.setVisibility(View.GONE);
                                    relatedRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                if ((movieTypeList == null || movieTypeList.size() == 0) && NetworkUtil.isNetworkValidate(activity)) {

                                    PkLog.d(TAG, "------->14");

                                }
                            }
                        } else if (searchBean.type_str.equals("search_null")) {

                            // A search_null result that has a movie list reuses it as the
                            // guess-you-like list and shows it 500 ms later through MSG_RECOMMEND.
                            if (movieTypeEntity != null && movieTypeList != null) {

//                                    加载猜你喜欢的电影信息
                                reminderText.setVisibility(View.GONE);
                                guessMovies = movieTypeList;

                                messageHandler.sendEmptyMessageDelayed(MSG_RECOMMEND, 500);
                            }
                        }

                        // Every rendered result adds a history row for lastSearchText. search_null
                        // is stored as an empty type, and any other type_str is stored as given.
                        SearchHistory history = new SearchHistory();
                        history.searchText = lastSearchText;

                        if("search_null".equals(searchBean.type_str)){

                            history.searchType = "";

                        }else {

                            history.searchType = searchBean.type_str;
                        }

                        // When there is no loaded row list, the method stops here. Nothing is
                        // saved, and the header text and adapters are not refreshed.
                        if (historyList == null) {
                            return;
                        }
                        // Saves the new row together with the rows left after MSG_ENTRY_CLICK
                        // pruned duplicates. The list is then cleared so that refreshSearchHistory
                        // rebuilds it from the database.
                        historyList.add(history);
                        for (SearchHistory row : historyList) {
                            row.save();
                        }

                        if (historyList != null) {
                            historyList.clear();
                        }

                        refreshSearchHistory();

                        // Sets the header to the search-result text and refreshes the main and
                        // country adapters after their addAll calls.
                        reminderText.setText(activity.getResources().getString(R.string.search_result));
                        searchMoviesAdapter.notifyDataSetChanged();
                        countryAdapter.notifyDataSetChanged();

                        PkLog.i(TAG, "searchAdapter:" + searchMoviesAdapter);

                    } else {

                        NetworkUtil.isNetworkValidate(activity);
                    }
                    break;

                case MSG_HOT_MOVIES:

                    // No UI change for hot movies; the case only drops queued copies.
                    messageHandler.removeMessages(MSG_HOT_MOVIES);
                    break;
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Holds the tab name view found in an inflated tab item.
     */
    class TabViewHolder {
        TextView tabNameText;

        public TabViewHolder(View itemView) {
            tabNameText = (TextView) itemView.findViewById(R.id.tv_tab_name);
        }
    }

    /**
     * Outer list of country groups. Each row shows a country name, an inner three-column movie
     * grid and a more link.
     */
    class CountryMovieAdapter extends RecyclerView.Adapter {

        private List<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> countries = new ArrayList<>();
        Context context;
        private LayoutInflater inflater;

        public CountryMovieAdapter(Context context) {

            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Appends and reports only the new range: with 2 rows and 3 added, it notifies an insert
         * of 3 items at position 2. The notify is skipped when addAll reports no change, as with
         * an empty collection.
         */
        public void addAll(Collection<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> collection, int pageType) {

            int positionStart = countries.size();
            if (countries.addAll(collection)) {
                notifyItemRangeInserted(positionStart, collection.size());
            }
        }

        /**
         * Empties the backing list without notifying the RecyclerView.
         */
        public void clearAll() {

            countries.clear();
        }

        /**
         * Returns the live backing list. Callers clear it and then call notifyDataSetChanged
         * themselves.
         */
        public List<SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean> getDataList() {
            return countries;
        }

        @Override
        public int getItemCount() {
            return countries == null ? 0 : countries.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Each bind creates a fresh three-column layout manager and a SearchMoviesAdapter of
            // type 2 for that country's movies. The adapter's click listener is this activity, so
            // taps reach onSearchItemViewClick.
            CountryViewHolder countryHolder = (CountryViewHolder) holder;
            SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean countryBean = countries.get(position);
            GridLayoutManager countryManager = new GridLayoutManager(context, 3);
            countryHolder.movieRecyclerView.setLayoutManager(countryManager);
            countryHolder.movieRecyclerView.setHasFixedSize(true);
            SearchMoviesAdapter moviesAdapter = new SearchMoviesAdapter(context);
            moviesAdapter.setType(2);
            moviesAdapter.addAll(countryBean.movie_list, 0);
            moviesAdapter.setOnItemClickListener(SearchActivity2.this);
            countryHolder.movieRecyclerView.setAdapter(moviesAdapter);
            countryHolder.movieRecyclerView.setNestedScrollingEnabled(false);
            countryHolder.countryNameText.setText(countryBean.country_name_str);
            // The more link shows only for 6 or more movies: 5 hides it and 6 shows it. Its
            // listener receives this adapter and the bound country.
            if (countryBean.movie_list.size() < 6) {

                countryHolder.moreText.setVisibility(View.GONE);
            } else {

                countryHolder.moreText.setVisibility(View.VISIBLE);
            }
            countryHolder.moreText.setOnClickListener(new CountryClickListener(this, countryBean));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates the row against parent for its layout params without attaching it.
            // RecyclerView attaches it itself.
            return new CountryViewHolder(inflater.inflate(R.layout.item_search_country_out, parent, false));
        }


        /**
         * Finds the country name, the more link and the inner movie list in
         * item_search_country_out.
         */
        private class CountryViewHolder extends RecyclerView.ViewHolder {

            TextView moreText;
            TextView countryNameText;
            RecyclerView movieRecyclerView;

            public CountryViewHolder(View itemView) {
                super(itemView);

                countryNameText = (TextView) itemView.findViewById(R.id.text_titletop_name);
                moreText = (TextView) itemView.findViewById(R.id.txt_more);
                movieRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_search);
            }
        }
    }

    /**
     * Pages over two parallel lists filled in MSG_HOT_TABS: position i shows fragments[i] titled
     * titles[i]. Both are the activity's own list objects, and the count comes from titles, so
     * fragments must hold at least as many entries.
     */
    public class HotFragmentAdapter extends FragmentPagerAdapter {

        private List<PumpkinBaseFragment> fragments;
        private List<String> titles;

        public HotFragmentAdapter(FragmentManager fragmentManager, List<PumpkinBaseFragment> fragments, List<String> titles) {

            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
