/*
 * Shows hot-search movie titles as a three-column grid of poster cards. initView takes the first
 * title list from the fragment arguments, and setHotSearchMovie can replace it later; both pass
 * through showHotTitles into HotAdapter, which sizes each card from the screen and loads its
 * poster. Paged results from a movie-classify presenter arrive in getMovieClassifyData, which
 * turns each result into a message code for HotHandler. The handler then ends a running refresh or
 * sets the list footer state.
 */
package cn.belrafen.cinema.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.classify.presenter.MovieClassifyPresenter;
import cn.belrafen.cinema.activity.classify.view.MovieClassifyView;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.search.HotSearch;
import cn.belrafen.cinema.entity.search.HotTitleValue;
import cn.belrafen.cinema.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MovieClassifyView, so loading results reach it through getMovieClassifyData and
 * loadError; loadError does nothing here.
 */
@Deprecated
public class HotFragment extends PumpkinBaseFragment implements MovieClassifyView {
    /**
     * The host activity, captured in onCreate; the adapter and Glide use it, so it must be set
     * before onCreateView builds the list.
     */
    Activity activity;

    private final String logTag = HotFragment.class.getName();
    /**
     * Message codes passed from getMovieClassifyData to HotHandler; each handled code first drops
     * any queued duplicates of itself.
     */
    private static final int MSG_INIT_DATA = 5000;
    private static final int MSG_LOAD_MORE = 5001;
    private static final int MSG_LOAD_ERROR = 5002;
    private static final int MSG_NET_ERROR = 5003;
    private static final int MSG_LOAD_END = 5004;
    private static final int MSG_CLEAR = 5005;

    private View rootView = null;

    private MovieClassifyPresenter presenter;

    private ImageView placeholderImage;
    private TextView titleText;
    private TextView descText;
    private Button actionButton;

    private String pageTitle;
    private String pageName;
    private String pageUrl;
    private String pageType;
    private String accessCode;

    private RecyclerView recyclerView;

    private LRecyclerViewAdapter wrapperAdapter;

    private HotAdapter adapter;

    private boolean isRefreshing;
    private boolean isLoadingMore;

    private HotHandler handler;

    /**
     * Page size used when the end-of-list footer is shown: page n is counted as (n + 1) * 30
     * items.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Static, so it is shared by every HotFragment instance and grows with each title list shown;
     * nothing in this class resets it.
     */
    private static int totalCount = 0;

    private int requestCount = 0;

    /**
     * Zero-based page index; 0 selects the first-page path (MSG_INIT_DATA), any other value the
     * load-more path (MSG_LOAD_MORE).
     */
    private int pageNumber = 0;

    /**
     * Latest movie list from getMovieClassifyData; starts as an empty list.
     */
    private List<Favorite> favorites;


    @Override
    public void loadError() {

    }

    public HotFragment() {
        favorites = new ArrayList<>();
        wrapperAdapter = null;
        isRefreshing = false;
        isLoadingMore = false;

        pageNumber = 0;
        requestCount = 0;
    }

    private void notifyAdapter() {
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts a presenter result into one message: a null result means a failed load, null or empty
     * content means no more data, and otherwise the page index chooses between first page and load
     * more.
     */
    @Override
    public void getMovieClassifyData(MoviesResult result) {
        if (result == null) {
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        } else if (result.content == null || result.content.size() <= 0) {
            handler.sendEmptyMessage(MSG_LOAD_END);
        } else {
            List<Favorite> newFavorites = result.content;
            if (pageNumber == 0) {
                if (favorites != null) {
                    favorites.clear();
                }
                favorites = newFavorites;
                handler.sendEmptyMessage(MSG_INIT_DATA);
            } else if (newFavorites != null && newFavorites.size() > 0) {
                favorites = newFavorites;
                handler.sendEmptyMessage(MSG_LOAD_MORE);
            }
        }
    }


    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
     * fragment alive; once it has been collected, messages are ignored.
     */
    private class HotHandler extends Handler {

        private WeakReference<HotFragment> fragmentRef;

        HotHandler(HotFragment hotFragment) {
            fragmentRef = new WeakReference<>(hotFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HotFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_INIT_DATA:
                    handler.removeMessages(MSG_INIT_DATA);
                    break;

                case MSG_NET_ERROR:
                    handler.removeMessages(MSG_NET_ERROR);
                    if (favorites == null || favorites.size() == 0) {
                        PkLog.i(logTag, "How TO DO!!!");
                    }

                    // During a refresh a network error ends the refresh, redraws the list, shows
                    // the check-network toast with duration 3000 and returns.
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.notifyAdapter();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                        return;
                    }
                    PkLog.i(logTag, "How TO DO!!!");
                    break;

                case MSG_LOAD_ERROR:
                    handler.removeMessages(MSG_LOAD_ERROR);
                    // A failed load either ends a running refresh or, when not refreshing, sets
                    // the footer back to its Normal state.
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.notifyAdapter();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    }
                    break;
                case MSG_LOAD_END:
                    handler.removeMessages(MSG_LOAD_END);
                    if (fragment.isRefreshing) {
                        fragment.isRefreshing = false;
                        fragment.notifyAdapter();
                    } else {
                        // The footer is marked TheEnd with an item count of (pageNumber + 1) *
                        // PAGE_SIZE, e.g. 30 on page 0 and 60 on page 1.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView,
                                (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    }
                    break;

                case MSG_CLEAR:
                    handler.removeMessages(MSG_CLEAR);
                    // Empties the adapter's data through the ListBaseAdapter clear method.
                    fragment.adapter.clear();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void retry() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_hot without attaching it to the container, then sets up the grid
        // before returning it.
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Created here, before any result can arrive, because getMovieClassifyData posts to it.
        handler = new HotHandler(this);


        // When handled, this MSG_INIT_DATA only removes queued copies of itself; it loads no data.
        handler.sendEmptyMessage(MSG_INIT_DATA);
    }

    /**
     * Position index read from the arguments in initView.
     */
    int hotPosition;

    /**
     * Requires arguments holding a "list" ArrayList of HotTitleValue and an int "hotPosition";
     * with no arguments, or no list, the calls below throw a NullPointerException.
     */
    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Nested scrolling is turned off, so the grid does not pass its scrolls to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HotAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Three columns, matching the divisor used for the card width in onBindViewHolder.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(manager);

        Bundle bundle = getArguments();
        ArrayList<HotTitleValue> valueList = bundle.getParcelableArrayList("list");
        hotPosition = bundle.getInt("hotPosition");
        showHotTitles(valueList);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Replaces the grid's titles with those of a new hot-search result.
     */
    public void setHotSearchMovie(HotSearch hotSearch) {
        showHotTitles(hotSearch.title_value);
    }

    /**
     * Hands the list to the adapter and adds its size to the shared total; a null list throws
     * here.
     */
    private void showHotTitles(List<HotTitleValue> title_values) {
        adapter.setDataList(title_values);
        totalCount += title_values.size();
    }


    /**
     * Grid adapter over HotTitleValue items; each card's layout and poster size are computed at
     * bind time from the current screen size.
     */
    class HotAdapter extends ListBaseAdapter<HotTitleValue> {
        private LayoutInflater inflater;
        public HotAdapter(Context mContext) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Empties the data list but sends no change notification.
         */
        public void cleanData() {
            mDataList.clear();
        }
        @Override
        public int getItemCount() {
            return mDataList.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HotTitleValue hotTitleValue = mDataList.get(position);
            HotViewHolder viewHolder = (HotViewHolder)holder;
            // Every bind sets new wrap-content item params with left margin space_14 and right
            // margin space_1.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int)getResources().getDimension(R.dimen.space_14);
            lp.rightMargin = (int)getResources().getDimension(R.dimen.space_1);
            viewHolder.itemLayout.setLayoutParams(lp);
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            // Uses the shorter screen side, so the card size is the same in portrait and
            // landscape.
            screenWidth = screenWidth > ScreenUtils.getScreenHeight(activity) ? ScreenUtils.getScreenHeight(activity) : screenWidth;
            // Total horizontal margin for a row: four space_14 gaps plus two space_1 gaps.
            int margin = (int)getResources().getDimension(R.dimen.space_14) * 4 + (int)(2 * getResources().getDimension(R.dimen.space_1));
            // Cards keep an 82:119 width-to-height ratio. Example: if the short side were 1080 px
            // and the margin 60 px, width is (1080 - 60) / 3 = 340 and height 340 * 119 / 82 =
            // 493.
            int itemWidth = (screenWidth - margin) / 3;
            int itemHeight = itemWidth * 119 / 82;
            LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            frameLayoutParams.topMargin = (int)getResources().getDimension(R.dimen.space_17);
            viewHolder.contentFrame.setLayoutParams(frameLayoutParams);

            viewHolder.titleText.setText(hotTitleValue.movie_name);
            // The teleplay reminder is always hidden in this list.
            viewHolder.reminderText.setVisibility(View.GONE);

            String image = hotTitleValue.movie_image_url;

            // The poster URL's <width> and <height> placeholders are filled with the card's pixel
            // size; with no URL the image load is skipped.
            if (image != null) {
                image = image.replace("<width>", String.valueOf(itemWidth))
                        .replace("<height>", String.valueOf(itemHeight));
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.picdefault);
                options.error(R.drawable.picdefault);

                // Glide shows picdefault while loading and on failure, and cross-fades to the
                // poster.
                Glide.with((Activity) activity).load(image).transition(new DrawableTransitionOptions().crossFade())
                        .apply(options).into(viewHolder.posterImage);
            }
            // A new click listener for the current item is set on every bind.
            viewHolder.itemLayout.setOnClickListener(new HotItemClickListener(this, hotTitleValue));

            //VOD角标
            try {
                // mutate() gives this bind its own drawable state, so tinting one flag does not
                // change others that share the resource.
                Drawable wrapDrawable = DrawableCompat.wrap(mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();
                if (!TextUtils.isEmpty(hotTitleValue.icon_color)) {
                    // icon_color is a hex color without the leading #; a value Color.parseColor
                    // rejects throws, and the catch below hides the flag.
                    DrawableCompat.setTintList(wrapDrawable, ColorStateList.valueOf(Color.parseColor("#" + hotTitleValue.icon_color)));
                }
                viewHolder.vodFlagText.setBackground(wrapDrawable);

                // The flag is shown only when need_seed_desc_str is non-empty.
                if (TextUtils.isEmpty(hotTitleValue.need_seed_desc_str)) {
                    viewHolder.vodFlagText.setVisibility(View.GONE);
                } else {
                    viewHolder.vodFlagText.setText(String.valueOf(hotTitleValue.need_seed_desc_str));
                    viewHolder.vodFlagText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                viewHolder.vodFlagText.setVisibility(View.GONE);
            }

            //电影详情评分
            if (!TextUtils.isEmpty(hotTitleValue.movie_score)) {
                // Shown only for a non-empty score and hidden otherwise, so a recycled card never
                // keeps an older score.
                viewHolder.scoreText.setText(hotTitleValue.movie_score);
                viewHolder.scoreText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.scoreText.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every card is inflated from item_rank; the view type argument is ignored.
            View view = inflater.inflate(R.layout.item_rank, viewGroup, false);
            HotViewHolder viewHolder = new HotViewHolder(view);
            return viewHolder;
        }
        /**
         * Keeps the card's views from item_rank so binding does not look them up again.
         */
        private class HotViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout itemLayout;
            private FrameLayout contentFrame;
            private ImageView posterImage;
            private TextView titleText;
            private TextView reminderText;
            private TextView vodFlagText;
            TextView scoreText;

            public HotViewHolder(View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
                contentFrame = (FrameLayout) itemView.findViewById(R.id.fl_content);
                posterImage = (ImageView) itemView.findViewById(R.id.movie_bg);
                titleText = (TextView) itemView.findViewById(R.id.movie_name);
                reminderText = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
                vodFlagText = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
                scoreText = (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
            }
        }
    }
}
