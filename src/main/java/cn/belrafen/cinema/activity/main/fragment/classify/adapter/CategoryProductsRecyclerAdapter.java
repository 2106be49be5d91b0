/*
 * Fills a category screen's RecyclerView from one CategoryEntity, whose category_type picks both
 * the backing list and the row layout: types 2 and 3 show wide serial banners from contents, 10
 * shows watch history with a progress bar, 20 shows favorites, and any other type shows poster
 * cards from contents. getItemCount and getItemViewType run the same type test, so a row's view
 * type and the list it reads stay in step. Card and banner sizes are worked out on each bind from
 * the screen's shorter side and written into the image URL's size tokens before Glide loads it.
 * Taps go to the OnCinemavideoListener set through setGoToVideoPlayerListener, and the append
 * methods grow the entity's own lists and notify only the inserted range.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryEntity;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.listener.OnCinemavideoListener;
import cn.belrafen.cinema.utils.Config;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.Collection;
import java.util.List;

public class CategoryProductsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    CategoryEntity categoryEntity;
    /**
     * These three fields hold the entity's own list objects, not copies, so the append methods
     * also grow the lists inside categoryEntity.
     */
    List<CategoryEntity.HomeDetailEntity> homeDetailList;
    String source;
    OnCinemavideoListener goToVideoPlayerListener;
    private List<History> historyList;
    private List<Favorite> favoriteList;

    private static final String logTag = "HomeProductsRecyclerAdapter";

    /**
     * Built once with picdefault as placeholder and error image, then shared by every load in this
     * adapter; serial binds change both drawables to serial_default in place, and the same object
     * is applied to every later load.
     */
    private RequestOptions requestOptions;
    /**
     * Only VIEW_TYPE_SERIAL gets its own layout in onCreateViewHolder; history and favorite rows
     * reuse the movie card holder and layout.
     */
    private static final int VIEW_TYPE_MOVIE = 0;
    private static final int VIEW_TYPE_SERIAL = 1;
    private static final int VIEW_TYPE_HISTORY = 2;
    private static final int VIEW_TYPE_FAVORITE = 3;

    /**
     * The old size is read before the append so the notified range starts at the first new item,
     * e.g. 5 existing plus 3 new gives notifyItemRangeInserted(5, 3). An empty collection makes
     * addAll return false, so nothing is notified; the list must be non-null.
     */
    public void addHomeDetailEntityAll(Collection<CategoryEntity.HomeDetailEntity> entityCollection) {
        int startPosition = homeDetailList.size();
        if (homeDetailList.addAll(entityCollection)) {
            notifyItemRangeInserted(startPosition, entityCollection.size());
        }
    }

    /**
     * Same append-and-notify steps as above, applied to the history list for type 10 screens.
     */
    public void addHistoryAll(Collection<History> historyCollection) {
        int startPosition = historyList.size();
        if (historyList.addAll(historyCollection)) {
            notifyItemRangeInserted(startPosition, historyCollection.size());
        }
    }

    /**
     * Same append-and-notify steps, applied to the favorite list for type 20 screens.
     */
    public void addFavoriteAll(Collection<Favorite> favoriteCollection) {
        int startPosition = favoriteList.size();
        if (favoriteList.addAll(favoriteCollection)) {
            notifyItemRangeInserted(startPosition, favoriteCollection.size());
        }
    }

    //构造方法
    public CategoryProductsRecyclerAdapter(Context context, CategoryEntity categoryEntity, String source) {
        // categoryEntity must be non-null once the adapter is attached, because getItemCount and
        // getItemViewType read its category_type without a check.
        this.categoryEntity = categoryEntity;
        this.context = context;
        this.source = source;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.picdefault);
        requestOptions.error(R.drawable.picdefault);
        // With a null entity the three lists stay null, and getItemCount would then fall back to 0
        // for whichever list it picks.
        if (categoryEntity != null) {
            homeDetailList = categoryEntity.contents;
            historyList = categoryEntity.historyList;
            favoriteList = categoryEntity.favoriteList;
        }
    }

    /**
     * The count comes from the same list the bind reads for that type: contents for types 2, 3 and
     * any unlisted type, history for 10, favorites for 20. A null list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        //判断是favor分类还是普通电影列表的分类
        if (categoryEntity.category_type == 3
                || categoryEntity.category_type == 2) {
            if (homeDetailList != null)
                return homeDetailList.size();
        } else if (categoryEntity.category_type == 10) {
            if (historyList != null) {
                return historyList.size();
            }
        } else if (categoryEntity.category_type == 20) {
            if (favoriteList != null) {
                return favoriteList.size();
            }
        } else {
            if (homeDetailList != null) {
                return homeDetailList.size();
            }
        }

        return 0;
    }

    /**
     * The position is ignored, so every row of one adapter has the same view type, chosen only by
     * the entity's category_type.
     */
    @Override
    public int getItemViewType(int position) {
        //判断是否为电视剧的type 为3 ,为电视剧和动漫显示选集内容，为一般的电影是显示电影内容
        if (categoryEntity.category_type == 3
                || categoryEntity.category_type == 2) {
            return VIEW_TYPE_SERIAL;
        } else if (categoryEntity.category_type == 10) {
            return VIEW_TYPE_HISTORY;
        } else if (categoryEntity.category_type == 20) {
            return VIEW_TYPE_FAVORITE;
        } else
            return VIEW_TYPE_MOVIE;
    }

    /**
     * Each case first checks the holder's class with instanceof, so a holder of the other kind
     * binds nothing rather than failing on a cast.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_MOVIE:
                if (holder instanceof MovieViewHolder) {
                    // Guards against a missing list or an index outside it, leaving the row
                    // unbound in that case.
                    if (homeDetailList == null || position < 0 || position >= homeDetailList.size()) {
                        return;
                    }

                    final CategoryEntity.HomeDetailEntity entity = homeDetailList.get(position);

                    // x is four times space_14, the horizontal gutter taken off the screen side
                    // before the card width is derived.
                    float x = context.getResources().getDimension(R.dimen.space_14) * 4;
                    int I = (int) (ScreenUtils.getScreenWidth(context) - x) * 20 / 69;
                    // The shorter screen side is used so that cards keep one size in portrait and
                    // landscape.
                    float havescreenwith = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)
                            ? ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)
                            : ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext);
                    //截屏里 列表截屏的宽度和高度
                    int MoviewWidth = (int) ((havescreenwith - x) * 24f / 71f);
                    // Height keeps a 119:82 ratio plus one pixel. Worked example, if space_14 is
                    // 42 px on a 1080 px short side: x = 168, width = (1080 - 168) * 24 / 71 =
                    // 308.28, cut to 308; height = 308 * 119 / 82 = 446 by integer division, then
                    // 447.
                    int MoviewHeight = (MoviewWidth * 119 / 82);
                    MoviewHeight = MoviewHeight + 1;
                    // A fresh LayoutParams on every bind resets leftMargin to 0, so a recycled
                    // holder that once sat at position 0 loses its extra left margin. Only the
                    // first card gets it, which pads the start of the row.
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MoviewWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(layoutParams);

                    // The image frame gets the exact computed size, while the card itself only
                    // fixes its width and wraps its height.
                    LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(MoviewWidth, MoviewHeight);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(imageLayoutParam);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);

                    ((MovieViewHolder) holder).mTextView.setText(entity.movie_name);
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);
                    // A null or empty URL skips the load, so the recycled image view keeps its
                    // previous picture.
                    String url = entity.movie_image_url;
                    if (url != null && !"".equals(url)) {

                        String finalWidth = String.valueOf(MoviewWidth);
                        String finalHeight = String.valueOf(MoviewHeight);
                        // The URL carries literal <width> and <height> tokens, which are replaced
                        // with the computed pixel size, e.g. 308 and 447 from the example above.
                        url = url.replace("<width>", finalWidth).replace("<height>", finalHeight);

                        Glide.with(context)
                                .load(url)
                                .apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new MovieClickListener(position, holder, entity));
                    //判断是否为种子的电影
                    try {
                        // The flag is shown with need_seed_desc_str only when
                        // seed_movie_status_int is 1; any exception while reading these fields
                        // hides the flag instead of failing the bind.
                        if (entity.seed_movie_status_int==1){
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                        }else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        }

                    }catch (Exception e){
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                    //判断有无评分情况下隐藏与展示
                    if (!TextUtils.isEmpty(entity.movie_score)){
                        ((MovieViewHolder) holder).scoreFlag.setText(entity.movie_score);
                        ((MovieViewHolder) holder).scoreFlag.setVisibility(View.VISIBLE);
                    }else {
                        ((MovieViewHolder) holder).scoreFlag.setVisibility(View.GONE);
                    }
                }
                break;
            case VIEW_TYPE_SERIAL:
                if (holder instanceof SerialViewHolder) {
                    if (homeDetailList == null || position < 0 || position >= homeDetailList.size()) {
                        return;
                    }

                    final CategoryEntity.HomeDetailEntity entity = homeDetailList.get(position);

                    // Serial banners take off only two gutters (y = 2 × space_14) and use 25/42 of
                    // the remaining short side, as int math after the cast.
                    float y = context.getResources().getDimension(R.dimen.space_14) * 2;
                    int I = (int) (ScreenUtils.getScreenWidth(context) - y) * 25 / 42;
                    int havescreenwith;
                    //known:这个宽度不精确，必须精确为屏幕短边.
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)){
                        havescreenwith = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - y) * 25 / 42;
                    }else {
                        havescreenwith = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - y) * 25 / 42;
                    }

                    int MoviewWidth = havescreenwith;
                    int MoviewHeight = (MoviewWidth * 32 / 57);
                    // As with the cards, a new LayoutParams on each bind clears any left margin
                    // left over from position 0.
                    RelativeLayout.LayoutParams RLlayoutParams = new RelativeLayout.LayoutParams(MoviewWidth, MoviewHeight);
                    RLlayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);

                    if (position == 0) {
                        RLlayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    //自适应的宽高
                    ((SerialViewHolder) holder).imgSerial.setLayoutParams(RLlayoutParams);
                    // A null category_image_url skips the size tokens and is passed to Glide as is.
                    String url = entity.category_image_url;

                    String finalWidth = String.valueOf(MoviewWidth);
                    String finalHeight = String.valueOf(MoviewHeight);
                    if (url != null) {
                        url = url.replace("<width>", finalWidth).replace("<height>", finalHeight);
                    }

                    // This changes the shared requestOptions, so movie, history and favorite loads
                    // that run after any serial bind also use serial_default as their placeholder
                    // and error image.
                    requestOptions.placeholder(R.drawable.serial_default);
                    requestOptions.error(R.drawable.serial_default);
                    Glide.with(context)
                            .load(url)
                            .apply(requestOptions)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(((SerialViewHolder) holder).imgSerial);
                    //接口回调
                    ((SerialViewHolder) holder).imgSerial.setOnClickListener(new SerialClickListener(entity));
                }
                break;
            case VIEW_TYPE_HISTORY:
                if (holder instanceof MovieViewHolder) {
                    // The index is not range-checked here, since getItemCount returns
                    // historyList.size() for this type; a null entry leaves the row unbound.
                    final History history = historyList.get(position);
                    if (null == history) {
                        return;
                    }


                    // Card sizing follows the same steps and numbers as the movie case, so
                    // history, favorite and movie cards line up.
                    float x = context.getResources().getDimension(R.dimen.space_14) * 4;
                    int I = (int) (ScreenUtils.getScreenWidth(context) - x) * 20 / 69;
                    float havescreenwith = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)
                            ? ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)
                            : ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext);
                    //截屏里 列表截屏的宽度和高度
                    int MoviewWidth = (int) ((havescreenwith - x) * 24f / 71f);
                    int MoviewHeight = (MoviewWidth * 119 / 82);
                    MoviewHeight = MoviewHeight + 1;
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MoviewWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(MoviewWidth, MoviewHeight);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(imageLayoutParam);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.VISIBLE);

                    // play_length / 1000 is compared against movie_duration. A value of -1, or a
                    // watched part at least as long as the duration, fills the bar. Otherwise the
                    // real ratio is shown if it is above 3%, else a minimum of 3 out of 100.
                    // Example: 600000 and 1200 give 0.5, so max 1200 and progress 600; 20000 and
                    // 1200 give 0.0167, so 3 of 100.
                    if (history.play_length == -1) {
                        ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                        ((MovieViewHolder) holder).mPbHomeHistory.setProgress(100);
                    } else if ((history.play_length / 1000) >= history.movie_duration) {
                        ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                        ((MovieViewHolder) holder).mPbHomeHistory.setProgress(100);
                    } else {
                        float val = ((float) (history.play_length / 1000)) / (float) (history.movie_duration);
                        // A duration of 0 already lands in the full-bar branch unless play_length
                        // is negative, so the movie_duration > 0 test mainly keeps the max
                        // positive.
                        if (history.movie_duration > 0 && val > 0.03) {
                            ((MovieViewHolder) holder).mPbHomeHistory.setMax((int) history.movie_duration);
                            ((MovieViewHolder) holder).mPbHomeHistory.setProgress((int) (history.play_length / 1000));
                        } else {
                            ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                            ((MovieViewHolder) holder).mPbHomeHistory.setProgress(3);
                        }
                    }

                    PkLog.i("IIII", "adapter history.movie_name:" + history.movie_name);
                    ((MovieViewHolder) holder).mTextView.setText(history.movie_name);

                    // For movie_type 2 the reminder shows the season string followed by the
                    // episode string, or only the episode string when movie_season_is_show is 0.
                    if (history.movie_type == 2) {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.VISIBLE);
                        String reminderText = history.movie_season_index_str + history.movie_season_series_index_str;
                        if (history.movie_season_is_show == 0) {
                            reminderText = history.movie_season_series_index_str;
                        }
                        ((MovieViewHolder) holder).txtReminder.setText(reminderText);
                    } else {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);
                    }

                    PkLog.i("CCCC", "history.movie_image_url:" + (history.movie_image_url == null ? 0 : history.movie_image_url));
                    String url = history.movie_image_url;
                    // Same token substitution as the movie case, and the same skip on a null or
                    // empty URL, which leaves the old image in place.
                    if (url != null && !"".equals(url)) {

                        String finalWidth = String.valueOf(MoviewWidth);
                        String finalHeight = String.valueOf(MoviewHeight);
                        url = history.movie_image_url.replace("<width>", finalWidth).replace("<height>", finalHeight);

                        PkLog.i(logTag, "url:" + url);
                        Glide.with(context)
                                .load(url)
                                .apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new HistoryClickListener(position, history));
                }
                break;
            case VIEW_TYPE_FAVORITE:
                if (holder instanceof MovieViewHolder) {
                    // Unlike the history case, the favorite entry is used without a null check.
                    final Favorite favorite = favoriteList.get(position);
                    float x = context.getResources().getDimension(R.dimen.space_14) * 4;
                    int I = (int) (ScreenUtils.getScreenWidth(context) - x) * 20 / 69;
                    float havescreenwith = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)
                            ? ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)
                            : ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext);
                    //截屏里 列表截屏的宽度和高度
                    int MoviewWidth = (int) ((havescreenwith - x) * 24f / 71f);
                    int MoviewHeight = (MoviewWidth * 119 / 82);
                    MoviewHeight = MoviewHeight + 1;
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MoviewWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(MoviewWidth, MoviewHeight);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(imageLayoutParam);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);

                    ((MovieViewHolder) holder).mTextView.setText(favorite.movie_name);

                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    String url = favorite.movie_image_url;
                    // Loads the favorite's poster with the card's computed size written into its
                    // size tokens; a null or empty URL loads nothing.
                    if (url != null && !"".equals(url)) {
                        String finalWidth = String.valueOf(MoviewWidth);
                        String finalHeight = String.valueOf(MoviewHeight);
                        url = favorite.movie_image_url.replace("<width>", finalWidth).replace("<height>", finalHeight);
                        Glide.with(context)
                                .load(url)
                                .apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    }
                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new FavoriteClickListener(favorite));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The literal 1 matches VIEW_TYPE_SERIAL; every other view type, including history and
     * favorite, gets a movie card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_serial, parent, false);
                return new SerialViewHolder(view);
            default:
                view =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_home_product_item, parent, false);
                return new MovieViewHolder(view);
        }
    }

    /**
     * Holds the card views shared by movie, history and favorite rows; which ones are visible is
     * set on each bind.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_home_moview;
        public RelativeLayout fl_content;
        public TextView mTextView;
        public TextView txtReminder;
        public ImageView mImageView;
        public ProgressBar mPbHomeHistory;
        public TextView tv_pumpkin_vod_flag;
        TextView scoreFlag;

        public MovieViewHolder(View itemView) {
            super(itemView);
            ll_home_moview = (LinearLayout) itemView.findViewById(R.id.ll_home_moview);
            fl_content = (RelativeLayout) itemView.findViewById(R.id.fl_content);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            txtReminder = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            mPbHomeHistory = (ProgressBar) itemView.findViewById(R.id.pb_home_history);
            tv_pumpkin_vod_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            // The title view is hidden at creation, and binds in this adapter only set its text
            // and never make it visible.
            mTextView.setVisibility(View.GONE);
            scoreFlag= (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
        }
    }

    public class SerialViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSerial;
        TextView scoreFlag;
        public SerialViewHolder(View itemView) {
            super(itemView);
            imgSerial = (ImageView) itemView.findViewById(R.id.img_serial1);
            scoreFlag= (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
        }
    }

    /**
     * Opens the serial's detail page by its series_code with the SERIES type. When no listener is
     * set, the tap is only logged.
     */
    private class SerialClickListener implements View.OnClickListener{

        private CategoryEntity.HomeDetailEntity entity;

        public SerialClickListener(CategoryEntity.HomeDetailEntity entity) {
            super();
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (goToVideoPlayerListener != null) {
                PkLog.e("category4", homeDetailList.get(0).series_code);
                goToVideoPlayerListener.jumpToVideoDetailActivity(entity.series_code, Config.INSTANCE.getSERIES());
            }else{
                PkLog.e("category5", homeDetailList.get(0).series_code);
            }
        }
    }

    /**
     * Passes the tapped ImageView, the bound position and the history entry to the listener, which
     * decides what to open.
     */
    private class HistoryClickListener implements View.OnClickListener{

        private History history;
        private int position;

        public HistoryClickListener(int position, History history) {
            super();
            this.history = history;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (goToVideoPlayerListener != null && null != history) {
                goToVideoPlayerListener.historyitemClick((ImageView) v, position, history);
            }
        }
    }

    /**
     * A non-empty series_code opens the series detail page; otherwise movie_code opens the movie
     * detail page.
     */
    private class FavoriteClickListener implements View.OnClickListener{

        private Favorite favorite;

        public FavoriteClickListener(Favorite favorite) {
            super();
            this.favorite = favorite;
        }

        @Override
        public void onClick(View v) {
            if (goToVideoPlayerListener != null) {
                PkLog.e("category2", favorite.series_code);
                if (favorite.series_code != null && !"".equals(favorite.series_code)) {
                    goToVideoPlayerListener.jumpToVideoDetailActivity(favorite.series_code, Config.INSTANCE.getSERIES());
                } else {
                    goToVideoPlayerListener.jumpToVideoDetailActivity(favorite.movie_code, Config.INSTANCE.getMOVIE());
                }
            }
        }
    }

    /**
     * The choice runs in order: no movie_code but a series_code starts playback through
     * startMovieActivity; else a non-empty key does the same; else the movie detail page opens by
     * movie_code. The holder and source are handed on so the listener has the tapped card and the
     * screen it came from.
     */
    private class MovieClickListener implements View.OnClickListener{

        private int position;
        private CategoryEntity.HomeDetailEntity entity;
        private RecyclerView.ViewHolder holder;

        public MovieClickListener(int position, RecyclerView.ViewHolder holder, CategoryEntity.HomeDetailEntity entity) {
            super();
            this.position = position;
            this.holder = holder;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (goToVideoPlayerListener != null) {
                if (TextUtils.isEmpty(entity.movie_code) && !TextUtils.isEmpty(entity.series_code)) {
                    PkLog.e("category6", homeDetailList.get(0).series_code);
                    //根据播放类型进行调用详情的分发
                    goToVideoPlayerListener.startMovieActivity(holder, entity, source);
                } else if (null != entity && !TextUtils.isEmpty(entity.key)) {
                    goToVideoPlayerListener.startMovieActivity(holder, entity, source);
                } else {
                    PkLog.e("category8", homeDetailList.get(0).movie_code);
                    goToVideoPlayerListener.jumpToVideoDetailActivity(entity.movie_code, Config.INSTANCE.getMOVIE());
                }
            }
        }
    }
    /**
     * Until this is set, each click listener checks for null and does nothing beyond an occasional
     * log.
     */
    public void setGoToVideoPlayerListener(OnCinemavideoListener goToVideoPlayerListener) {
        this.goToVideoPlayerListener = goToVideoPlayerListener;
    }
}
