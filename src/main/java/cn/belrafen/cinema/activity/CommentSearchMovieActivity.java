/*
 * Lets the user search movies by keyword and pick one, then acts on the choice according to the
 * launch extras. A search starts from the initial keyword or an Enter release in the edit box.
 * searchMovie posts a message to SearchHandler, which builds a page-0, size-30 request map and
 * passes it to search. search replaces the DataAdapter rows or shows the empty layout. Tapping a
 * row opens the comment editor when type is empty, or goes through selectMovie when type is "1".
 * selectMovie either returns MOVIE_ID to the caller or creates a live channel, depending on
 * mIsFromPrivateLive read in initView.
 */
package cn.belrafen.cinema.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.search.view.SearchView;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.movie.MoviePayHelper;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短评选择电影页面
 */
public class CommentSearchMovieActivity extends PumpkinBaseActivity implements View.OnClickListener, SearchView {
    private static final String TAG = CommentSearchMovieActivity.class.getSimpleName();

    /**
     * Search box; its current text is read on each key event and sent as the search key.
     */
    ClearEditText clearEditText;

    private TextView cancelBtn;

    LRecyclerView searchResultRecycler;

    LinearLayout mEmptyLayout;

    private final long mLasttime = 0;

    long mCurrentTime = 0;

    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity;
     * every search request passes through its handleMessage.
     */
    private final SearchHandler mHandler = new SearchHandler(this);

    /**
     * Message what-code for search requests; the handler also uses it to purge queued searches.
     */
    private static final int GO_SEACH_MOVIE = 1107;

    /**
     * Initial keyword from the "key_word" extra, default empty; it fills the box and is searched
     * at once in initView.
     */
    String default_key_word = "";

    /**
     * Launch mode from the "type" extra, default empty: "1" enables the ZY action logs and the
     * selection flow, empty sends a tapped row to the comment editor, and any other value makes
     * row taps do nothing.
     */
    String type;

    /**
     * Always 0, so every request asks only for the first page (page_num "0").
     */
    private final int page = 0;

    /**
     * Holds the result rows; it is wrapped by mLRecyclerViewAdapter, which is what the list
     * actually displays.
     */
    DataAdapter mDataAdapter = null;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Set from the FROM_PRIVATE_LIVE extra; selectMovie uses it to choose between returning the id
     * and creating a channel.
     */
    private boolean mIsFromPrivateLive;

    public static final String FROM_PRIVATE_LIVE = "PRIVATE_LIVE_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_search_movie);
        // Must run after setContentView, because initView looks up views from that layout.
        initView();
    }

    /**
     * 参数
     *
     * @param search_key
     * @param page_num
     * @param page_size
     * @return
     */
    private Map<String, Object> createScreenDataRequestJson(String search_key, String page_num, String page_size) {
        // Puts the three values in as strings, e.g. ("drama", "0", "30") gives {search_key=drama,
        // page_num=0, page_size=30}.
        Map<String, Object> json = new HashMap<>();
        json.put("search_key", search_key);
        json.put("page_num", page_num);
        json.put("page_size", page_size);
        PkLog.d(TAG, "JSON = " + json);
        return json;
    }

    private void initView() {
        // Launch options are read before any listener is installed, because the listeners below
        // consult type and mIsFromPrivateLive.
        mIsFromPrivateLive = getIntent().getBooleanExtra(FROM_PRIVATE_LIVE, false);
        default_key_word = getIntent().getExtras().getString("key_word", "");
        type = getIntent().getExtras().getString("type", "");
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        clearEditText = (ClearEditText) findViewById(R.id.search_edit);
        // Tapping the box only records action log ZY6, and only in type "1" mode.
        clearEditText.setOnClickListener(v -> {
                    if (type.equals("1")) {
                        VCLogGlobal.getInstance().setActionLog("ZY6");
                    }
                }
        );
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        cancelBtn.setOnClickListener(this);
        clearEditText.setText(default_key_word);
        clearEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String searchKey = clearEditText.getText().toString();
                // With an empty box every key is passed through and no search can start.
                if (searchKey.equals("")) {
                    return false;
                }
                mCurrentTime = System.currentTimeMillis();
                /*判断是否是回车键抬起*/
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (type.equals("1")) {
                        VCLogGlobal.getInstance().setActionLog("ZY8");
                    }
                    searchMovie(searchKey);
                }
                // Always returns false so the key still reaches the edit text and typing works
                // normally.
                return false;
            }
        });
        //recycle
        searchResultRecycler = (LRecyclerView) findViewById(R.id.comment_search_movie_list);
        // Pull-to-refresh is off; the list changes only through searches.
        searchResultRecycler.setPullRefreshEnabled(false);

        mDataAdapter = new DataAdapter(this);
        // The wrapper must be built around the already-created DataAdapter, since searches update
        // mDataAdapter and rely on the wrapper to show it.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        searchResultRecycler.setAdapter(mLRecyclerViewAdapter);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        searchResultRecycler.setLayoutManager(linearLayoutManager);
        searchResultRecycler.setRefreshProgressStyle(0);
        //下拉刷新样式
        searchResultRecycler.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Unlike the key listener, this path has no empty check, so an empty default keyword still
        // sends a request with search_key "".
        searchMovie(default_key_word);
        clearEditText.setOnRightDrawableClickListener(new ClearEditText.OnRightDrawableClickListener() {
            @Override
            public void onRightDrawableClick() {
                // The clear icon only records action log ZY10 in type "1" mode.
                if (type.equals("1")) {
                    VCLogGlobal.getInstance().setActionLog("ZY10");
                }
            }
        });
    }

    private void search(Map<String, Object> jsonObject) {
        // The keyboard is hidden before the request so the result list is not covered.
        hideSoftInput(getCurrentFocus());
        RequestManager.get_filtrate_result(jsonObject, "", "", new ObserverCallback<ScreenDataResponseBody>() {
            @Override
            public void onSuccess(ScreenDataResponseBody body) {
                // A missing body or content is treated like no results: the empty layout shows and
                // the list hides.
                if (body == null || body.getContent() == null) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    searchResultRecycler.setVisibility(View.GONE);
                    return;
                }
                List<ScreenDataResponseBody.ContentBean.DataBean> list = body.getContent().getData();
                // A null or empty data list also switches to the empty layout.
                if (list == null || list.size() <= 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    searchResultRecycler.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    searchResultRecycler.setVisibility(View.VISIBLE);
                    if (mDataAdapter != null) {
                        // Rows are cleared before adding, so each search replaces the earlier
                        // results instead of appending to them.
                        mDataAdapter.clear();
                    }
                    mDataAdapter.addAll(list);
                    mDataAdapter.notifyDataSetChanged();
                    // Returns to the top so a new result set is shown from its first row.
                    searchResultRecycler.scrollToPosition(0);
                }
            }

            // Failures change nothing on screen; whatever the list or empty layout showed before
            // stays.
            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }


    /**
     * Searches are queued as handler messages rather than run directly, and handleMessage performs
     * the actual request.
     */
    void searchMovie(String key) {
        Message message = mHandler.obtainMessage();
        message.what = GO_SEACH_MOVIE;
        message.obj = key;
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        message.setData(bundle);
        mHandler.sendMessage(message);
    }


    /**
     * 根据movie_id创建房间
     */
    public void createChannel(int movie_id) {
        // Asks the server to create a channel for the movie. On success, with content and a
        // non-zero user id, it opens the private live screen for the returned channel_id. It
        // passes along this activity's LIVE_VIEW_SOURCE extra, then closes with RESULT_OK. A null
        // result, null content or user id 0 leaves the screen open and does nothing else.
        RequestManager.create_channel(movie_id, new ObserverCallback<ChoiceMovieResult>() {
            @Override
            public void onSuccess(ChoiceMovieResult detailResult) {
                if (detailResult == null || detailResult.content == null)
                    return;
                if (UserInfoGlobal.getInstance().getUserId() == 0)
                    return;

                IntentUtil.INSTANCE.jumpPrivateLiveActivity(CommentSearchMovieActivity.this, detailResult.content.channel_id, getIntent().getStringExtra("LIVE_VIEW_SOURCE"));
                //关闭当前界面
                Intent it = new Intent("finish");
                setResult(Activity.RESULT_OK, it);
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the cancel button is handled: it logs ZY9 in type "1" mode and closes the screen.
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            if (type.equals("1")) {
                VCLogGlobal.getInstance().setActionLog("ZY9");
            }
            finish();
        }
    }


    /**
     * All SearchView callbacks are empty; this screen gets its results straight from
     * RequestManager in search.
     */
    @Override
    public void getSearchAllMovieSuccess(SearchAllResult searchAllEntity) {

    }

    @Override
    public void getNewMovieSearchSuccess(SearchResult result) {

    }

    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult result) {

    }

    @Override
    public void getEntryData(EntrySearchEntity entryEntity) {

    }

    @Override
    public void getHotSearchData(HotSearchEntity hotSearchEntity) {

    }

    @Override
    public void getHotMoviesData(MoviesResult hotMoviesEntity) {

    }

    @Override
    public void getRecommendMovies(MoviesResult hotMoviesEntity) {

    }

    @Override
    public void getSearchMovies(MoviesResult entity) {

    }

    @Override
    public void submitWishMovieSuccess(ResponseEntity sumitWishEntity) {

    }

    @Override
    public void loadingError() {

    }


    /**
     * Looks up the activity through a weak reference and drops the message when it is gone or
     * finishing, so a search queued just before finish sends no request.
     */
    private class SearchHandler extends Handler {
        private final WeakReference<CommentSearchMovieActivity> weakReference;

        public SearchHandler(CommentSearchMovieActivity activity) {
            weakReference = new WeakReference<CommentSearchMovieActivity>(activity);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            CommentSearchMovieActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing())
                return;
            switch (msg.what) {
                case GO_SEACH_MOVIE:
                    // Removes any further search messages still in the queue, so only the message
                    // being handled issues a request.
                    mHandler.removeMessages(GO_SEACH_MOVIE);
                    msg.getData().getString("type");
                    String searchKey = (String) msg.obj;
                    // Builds the request with page 0 and a page size of 30, e.g. key "drama" gives
                    // page_num "0" and page_size "30".
                    search(createScreenDataRequestJson(searchKey, String.valueOf(page), String.valueOf(30)));
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Binds result rows from mDataList, inherited from ListBaseAdapter, and turns a row tap into
     * the action matching type.
     */
    class DataAdapter extends ListBaseAdapter<ScreenDataResponseBody.ContentBean.DataBean> {

        private final LayoutInflater mLayoutInflater;

        private final Context mContext;

        final CommentSearchMovieActivity activity = CommentSearchMovieActivity.this;

        ResolutionUtil resolutionUtil;

        int iv_height;
        int iv_width;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mContext = context;
            resolutionUtil = ResolutionUtil.getInstance(mContext);
            iv_width = ResolutionUtil.dp2px(mContext, 103);
            iv_height = ResolutionUtil.dp2px(mContext, 150);
        }

        /**
         * A null or empty list is ignored and the current rows stay; otherwise the rows are
         * replaced and the view refreshed.
         */
        public void addData(List<ScreenDataResponseBody.ContentBean.DataBean> dataBeans) {
            if (dataBeans == null || dataBeans.size() <= 0) {
                return;
            } else {
                mDataList.clear();
                mDataList.addAll(dataBeans);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when mDataList is null, so the list shows no rows.
            if (mDataList == null) {
                return 0;
            } else {
                return mDataList.size();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (mDataList == null) {
                return;
            }
            final ScreenDataResponseBody.ContentBean.DataBean entity = mDataList.get(position);
            // Binding continues only for an in-range position and a non-null entity.
            if (position < mDataList.size() &&
                    mDataList.size() > 0 && entity != null) {
                String url = entity.getMovie_image_url();
                if (!TextUtils.isEmpty(url)) {
                    // The image URL is a template: each "<width>" becomes 206 and each "<height>"
                    // becomes 300, twice the 103 by 150 dp sizes used in the constructor.
                    url = url.replace("<width>", String.valueOf(206));
                    url = url.replace("<height>", String.valueOf(300));
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.picdefault);
                    options.error(R.drawable.picdefault);
                    options.priority(Priority.HIGH);
                    // The default picture serves as both placeholder and error image, and loads
                    // run at high priority with a cross-fade.
                    Glide.with(PumpkinGlobal.getInstance().mContext).load(url).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.getMovieImageView());
                } else {
                    // Clearing cancels any Glide load still bound to this recycled view, so an
                    // earlier row's poster cannot appear before the default image is set.
                    Glide.with(PumpkinGlobal.getInstance().mContext).clear(viewHolder.getMovieImageView());
                    viewHolder.getMovieImageView().setImageResource(R.drawable.picdefault);
                }
                viewHolder.getMovieTitleView().setText(entity.getMovie_name());
                viewHolder.getCountryYearView().setText(entity.getMovie_country() + "·" + entity.getMovie_year());
                viewHolder.getDirectorView().setText(getResources().getString(R.string.video_detail_director, entity.getMovie_director()));
                viewHolder.getActorView().setText(getResources().getString(R.string.video_detail_actor, entity.getMovie_actor()));

                //角标
                try {
                    // mutate gives this row its own drawable copy, so tinting one badge does not
                    // recolor badges in other rows.
                    Drawable bubble = DrawableCompat.
                            wrap(getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();
                    if (!TextUtils.isEmpty(entity.getIcon_color())) {
                        // The color comes without a leading "#", e.g. "FF6600" becomes "#FF6600".
                        // An unparsable value makes parseColor throw, and the catch below then
                        // hides the badge.
                        DrawableCompat.setTintList(bubble, ColorStateList.valueOf(Color.parseColor("#" + entity.getIcon_color())));
                    }
                    viewHolder.getVodFlagView().setBackground(bubble);

                    // The badge shows only when there is description text; its background is set
                    // either way.
                    if (TextUtils.isEmpty(entity.getNeed_seed_desc_str())) {
                        viewHolder.getVodFlagView().setVisibility(View.GONE);
                    } else {
                        viewHolder.getVodFlagView().setText(String.valueOf(entity.getNeed_seed_desc_str()));
                        viewHolder.getVodFlagView().setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    viewHolder.getVodFlagView().setVisibility(View.GONE);
                }

                // The score label shows only when a score string is present.
                if (!TextUtils.isEmpty(entity.getMovie_score())) {
                    viewHolder.getMovieScoreFlagView().setText(entity.getMovie_score());
                    viewHolder.getMovieScoreFlagView().setVisibility(View.VISIBLE);

                } else {
                    viewHolder.getMovieScoreFlagView().setVisibility(View.GONE);
                }
                // The listener is set on every bind and captures this row's entity, so a recycled
                // view always acts on its current movie.
                viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty type logs XZ5, opens the comment editor for this movie, and closes
                        // the picker.
                        if (TextUtils.isEmpty(type)) {
                            VCLogGlobal.getInstance().setActionLog("XZ5");
                            IntentUtil.INSTANCE.jumpToIssueCommentActivity(CommentSearchMovieActivity.this, entity.getMovie_id(), true, null);
                            finish();
                        } else {
                            if (type.equals("1")) {
                                VCLogGlobal.getInstance().setActionLog("ZY11", entity.getMovie_id() + "");
                                // A movie with seed status 1 is selected at once when its exchange
                                // status is also 1. Otherwise MoviePayHelper must report it
                                // available before it is selected. Any other seed status selects
                                // it directly.
                                if (entity.getSeed_movie_status_int() == 1) {
                                    if (entity.getExchange_status_int() == 1) {
                                        selectMovie(entity.getMovie_id());
                                    } else {
                                        MoviePayHelper mPayHelper = new MoviePayHelper(CommentSearchMovieActivity.this, entity.getMovie_id()) {
                                            @Override
                                            public void getContentFailed() {

                                            }

                                            @Override
                                            public void movieIsAvailable(int currentTime) {
                                                selectMovie(entity.getMovie_id());
                                            }
                                        };
                                        mPayHelper.request();
                                    }
                                } else {
                                    selectMovie(entity.getMovie_id());
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout_* attributes are not
            // applied.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_comment_search_movie, null));
        }

        /**
         * Caches the row's views once at creation so binding does not repeat findViewById.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private final View itemView;
            private final TextView tv_comment_movie_title;
            private final TextView tv_country_year;
            private final TextView tv_director;
            private final TextView tv_actor;
            /**
             * 电影图片
             */
            private final ImageView iv_comment_movie;
            private final TextView tv_pumpkin_vod_flag;
            private final TextView tv_pumpkin_movie_score_flag;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tv_comment_movie_title = (TextView) itemView.findViewById(R.id.tv_comment_movie_title);
                tv_country_year = (TextView) itemView.findViewById(R.id.tv_country_year);
                tv_director = (TextView) itemView.findViewById(R.id.tv_director);
                tv_actor = (TextView) itemView.findViewById(R.id.tv_actor);
                iv_comment_movie = (ImageView) itemView.findViewById(R.id.iv_comment_movie);
                tv_pumpkin_vod_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
                tv_pumpkin_movie_score_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
            }

            public View getItemView() {
                return itemView;
            }

            public TextView getMovieTitleView() {
                return tv_comment_movie_title;
            }

            public TextView getCountryYearView() {
                return tv_country_year;
            }

            public TextView getDirectorView() {
                return tv_director;
            }

            public TextView getActorView() {
                return tv_actor;
            }

            public ImageView getMovieImageView() {
                return iv_comment_movie;
            }

            public TextView getVodFlagView() {
                return tv_pumpkin_vod_flag;
            }

            public TextView getMovieScoreFlagView() {
                return tv_pumpkin_movie_score_flag;
            }
        }

        /**
         * 选中电影
         *
         * @param id
         */
        void selectMovie(int id) {
            // When opened from private live, the chosen id goes back to the caller as the MOVIE_ID
            // extra with RESULT_OK. Otherwise a channel is created for the movie and createChannel
            // handles closing.
            if (mIsFromPrivateLive) {
                setResult(RESULT_OK, new Intent().putExtra("MOVIE_ID", id));
                finish();
            } else
                createChannel(id);
        }
    }

}
