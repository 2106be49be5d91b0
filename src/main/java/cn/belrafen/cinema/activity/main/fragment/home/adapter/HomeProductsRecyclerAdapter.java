/*
 * Supplies the cards of one home-screen section to a RecyclerView. The section's HomeEntity, given
 * to the constructor, sets the view type through its category_type, the same type for every row.
 * The same value also picks the list that is counted: contents, history or favorites.
 * onCreateViewHolder inflates a serial layout for one type and a shared movie layout for all
 * others. onBindViewHolder sizes each card from fixed dp values or the screen size, fills the
 * image URL template with those pixel sizes, loads it with Glide, sets the seed-flag and score
 * badges, and hands clicks to listener objects built with this adapter and the row's entity. The
 * add*All methods append to the lists shared with the entity and report only the new range to
 * RecyclerView.
 */
package cn.belrafen.cinema.activity.main.fragment.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.listener.OnCinemavideoListener;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import cn.belrafen.base.util_lib.glide.GlideUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.Collection;
import java.util.List;

/**
 * 首页里面每一个推荐栏目内部的item列表适配器
 * <p/>
 */
public class HomeProductsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. Each is chosen from homeEntity.category_type,
     * not from the row, so one adapter produces a single type for all of its rows. Codes 11 to 13
     * and 8 equal the category_type values that select them, while codes 0 to 4 do not.
     */
    private static final int VIEW_TYPE_MOVIE = 0;                         // 电影 视图
    private static final int VIEW_TYPE_SERIAL = 1;                        // 电视剧 视图
    private static final int VIEW_TYPE_HISTORY = 2;                       // 历史记录 视图
    private static final int VIEW_TYPE_FAVORITE = 3;                      // 收藏 视图
    /**
     * Chosen for category_type 5: movie cards that also show the reserve button and the
     * release-date button.
     */
    private static final int VIEW_TYPE_CATEGORY_5 = 4;
    private static final int VIEW_TYPE_BIG_PICTURE_11 = 11;            // 大图：视频
    private static final int VIEW_TYPE_BIG_PICTURE_12 = 12;            // 大图：栏目
    private static final int VIEW_TYPE_BIG_PICTURE_13 = 13;            // 大图：栏目
    /**
     * Chosen for category_type 8: the same movie card as type 4, but with both buttons hidden.
     */
    private static final int VIEW_TYPE_CATEGORY_8 = 8;
    private static final String TAG = "HomeProductsRecyclerAdapter";
    /**
     * Taken by reference from homeEntity in the constructor, so the adapter and the entity share
     * one list object, and addHistoryAll grows both.
     */
    private List<History> historyList;                                    // 历史记录列表
    private List<Favorite> favoriteList;                                  // 收藏列表
    /**
     * Same list object as homeEntity.contents. It is counted for every category_type except 10 and
     * 20.
     */
    List<HomeEntity.HomeDetailEntity> homeDetailEntities;                 // 电影或电视剧列表
    /**
     * Used for resource and dimension lookups and for Glide requests. Screen sizes are read
     * through PumpkinGlobal's context instead.
     */
    Context context;
    String outCategoryId;
    /**
     * Receives reserve-button clicks from category 5 rows. While it is null, those clicks change
     * nothing.
     */
    OnCinemavideoListener goToVideoPlayerListener;

    /**
     * Supplies category_type, which decides the row count, the data list and the view type.
     * getItemCount and getItemViewType read it without a null check, so it must be non-null once
     * the adapter is attached.
     */
    HomeEntity homeEntity;
    /**
     * One options object shared by every Glide load in this adapter that applies it. The serial
     * case replaces its placeholder and error images with serial_default.
     */
    private RequestOptions requestOptions;

    /**
     * Keeps the section entity and builds the shared Glide options, with picdefault as both
     * placeholder and error image. The three lists are not copied: the fields point at the
     * entity's own list objects.
     */
    public HomeProductsRecyclerAdapter(Context context, HomeEntity homeEntity) {
        this.homeEntity = homeEntity;
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.picdefault);
        requestOptions.error(R.drawable.picdefault);

        // With a null entity the three list fields stay null, and the add*All methods need them to
        // be non-null.
        if (null != homeEntity) {
            homeDetailEntities = homeEntity.contents;
            historyList = homeEntity.historyList;
            favoriteList = homeEntity.favoriteList;
        }
    }


    /**
     * 收藏列表里面添加收藏
     *
     * @param favorite
     */
    public void addFavoriteAll(Collection<Favorite> favorite) {
        // The old size is the index that the first new favorite takes. For example, 5 favorites
        // plus 3 added reports rows 5 to 7 as inserted. An empty collection makes addAll return
        // false, so no notification is sent. These are the displayed rows only when category_type
        // is 20, as getItemCount shows.
        int oldPosition = favoriteList.size();
        if (favoriteList.addAll(favorite)) {
            notifyItemRangeInserted(oldPosition, favorite.size());
        }
    }

    /**
     * 历史记录里面，添加记录
     *
     * @param history
     */
    public void addHistoryAll(Collection<History> history) {
        // Same pattern as addFavoriteAll: the inserted range starts at the previous size, and
        // nothing is notified when addAll reports no change. History rows are counted only for
        // category_type 10.
        int oldPosition = historyList.size();
        if (historyList.addAll(history)) {
            notifyItemRangeInserted(oldPosition, history.size());
        }
    }


    /**
     * 添加更多电影数据
     *
     * @param movieEntityList 电影集
     */
    public void addHomeDetailEntityAll(Collection<HomeEntity.HomeDetailEntity> movieEntityList) {
        // Appends to the contents list. For example, 10 items plus 4 added notifies rows 10 to 13;
        // an empty collection notifies nothing.
        int oldPosition = homeDetailEntities.size();
        if (homeDetailEntities.addAll(movieEntityList)) {
            notifyItemRangeInserted(oldPosition, movieEntityList.size());
        }

    }

    /**
     * The row count is the size of one list, picked by category_type: 10 counts history, 20 counts
     * favorites, and every other value, 2 and 3 included, counts contents. A null list counts as
     * zero rows.
     */
    @Override
    public int getItemCount() {
        if (homeEntity.category_type == 3 || homeEntity.category_type == 2) {
            return null != homeDetailEntities ? homeDetailEntities.size() : 0;
        } else if (homeEntity.category_type == 10) {               // 历史记录 集合
            return null != historyList ? historyList.size() : 0;
        } else if (homeEntity.category_type == 20) {              // 收藏的集合
            return null != favoriteList ? favoriteList.size() : 0;
        }
        return (null != homeDetailEntities) ? homeDetailEntities.size() : 0;
    }

    /**
     * The result ignores position. category_type 2 or 3 maps to serial, 10 to history and 20 to
     * favorite; 5, 8, 11, 12 and 13 map to their own types, and any other value to the plain movie
     * card. onCreateViewHolder only tells serial apart from the rest.
     */
    @Override
    public int getItemViewType(int position) {
        if (homeEntity.category_type == 3 || homeEntity.category_type == 2) {
            return VIEW_TYPE_SERIAL;
        } else if (homeEntity.category_type == 10) {
            return VIEW_TYPE_HISTORY;
        } else if (homeEntity.category_type == 20) {
            return VIEW_TYPE_FAVORITE;
        } else if (homeEntity.category_type == 5) {
            return VIEW_TYPE_CATEGORY_5;
        } else {
            if (homeEntity.category_type == 11) {
                // 大图推荐 类型
                return VIEW_TYPE_BIG_PICTURE_11;
            } else if (homeEntity.category_type == 12) {
                // 大图推荐 类型
                return VIEW_TYPE_BIG_PICTURE_12;
            } else if (homeEntity.category_type == 13) {
                // 大图推荐 类型
                return VIEW_TYPE_BIG_PICTURE_13;
            }  else if (homeEntity.category_type == 8) {
                return VIEW_TYPE_CATEGORY_8;
            } else {
                return VIEW_TYPE_MOVIE;
            }
        }
    }

    /**
     * Works out the view type again and binds it in one switch case per type. Each case sets
     * layout params, text, badge visibility and a fresh click listener on every bind, because a
     * recycled holder still shows whatever it was last bound to.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final History history;
        int viewType = getItemViewType(position);


        switch (viewType) {
            /**
             * 电影 视图 绑定
             */
            case VIEW_TYPE_MOVIE:
                // Positions outside the contents list leave the row unbound rather than throwing.
                if (null == homeDetailEntities || position < 0 || position >= homeDetailEntities.size())
                    return;
                final HomeEntity.HomeDetailEntity entity = homeDetailEntities.get(position);
                // Type 0 rows get a MovieViewHolder from onCreateViewHolder, and this check guards
                // the casts below.
                if (holder instanceof MovieViewHolder) {
                    LinearLayout.LayoutParams llp_fl_content;

                    int localImageWidth = (int) (ScreenUtils.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.space_14) * 4)) * 20/69;
                    int ImageHeight = 0;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        ImageHeight = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext));
                    } else {
                        ImageHeight = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext));
                    }
                    // The card width is a fixed 113 dp converted to pixels, whatever the screen
                    // size or orientation. It is passed as the width of both the item and the
                    // image frame below.
                    ImageHeight = ResolutionUtil.dp2px(context, 113);

                    // The image frame height keeps a 119:82 ratio to that width, rounded down,
                    // plus one pixel. If dp2px gives 339 px: 339*119 = 40341, divided by 82 gives
                    // 491, plus 1 gives 492.
                    localImageWidth = ImageHeight*119/82 + 1 ;

                    // The item is as wide as the 113 dp value, and its height wraps the content
                    // under the image.
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ImageHeight, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Every card gets a space_7 right margin, and only the first card also gets a
                    // left one, so the row's start and the gaps between cards are the same width.
                    // The params are created anew on each bind, so a recycled holder that once sat
                    // at position 0 does not keep the left margin.
                    lp.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        lp.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);

                    // Width and height of the image frame: the 113 dp width and the derived height
                    // from above.
                    llp_fl_content = new LinearLayout.LayoutParams(ImageHeight, localImageWidth);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(llp_fl_content);

                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);        // 电影进度条 隐藏
                    ((MovieViewHolder) holder).mTextView.setText(entity.movie_name);          // 电影名称
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    // The URL is a template. Its <width> and <height> markers are filled with the
                    // card's pixel width and frame height, for example 339 and 492 from the
                    // numbers above. A null or empty URL is passed on unchanged.
                    String imageUrl = entity.movie_image_url;
                    if (!TextUtils.isEmpty(imageUrl)) {
                        imageUrl = imageUrl.replace("<width>", String.valueOf(ImageHeight)).replace("<height>", String.valueOf(localImageWidth));         // 设置高度
                    }
                    // 动图地址使用固定尺寸
                    String gifImageUrl = entity.movie_image_webp_url;
                    // The animated image is requested at a fixed 300 by 435, independent of the
                    // computed card size.
                    if (!TextUtils.isEmpty(gifImageUrl)) {
                        gifImageUrl = gifImageUrl.replace("<width>", String.valueOf(300)).replace("<height>", String.valueOf(435));
                    }
                    PkLog.d("gif_image_debug", entity.movie_name + "---normal image--->" + imageUrl + "\n---gif image--->" + gifImageUrl);
                    // 加载图片
                    if (TextUtils.isEmpty(imageUrl)) {
                        // With no static image, only the animated URL is loaded, with picdefault
                        // as placeholder and error image. This branch also runs when both URLs are
                        // empty.
                        GlideUtil.INSTANCE.loadGifUrl(((MovieViewHolder) holder).mImageView, gifImageUrl, "", R.drawable.picdefault, R.drawable.picdefault);
                    } else {
                        // With a static image present, GlideUtil is given both URLs, the static
                        // one first.
                        GlideUtil.INSTANCE.loadImgThenLoadGif(((MovieViewHolder) holder).mImageView, imageUrl, gifImageUrl, R.drawable.picdefault);
                    }

                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new MovieClickListener(this, position, holder, entity));

                    // If anything in the badge setup below throws, such as a malformed icon_color
                    // or a non-numeric need_seed_number_str, the flag is hidden instead of the
                    // bind failing.
                    try {

                        // The flag background is wrapped and mutated so that tinting it for this
                        // row does not change the drawable state shared with other views loaded
                        // from the same resource.
                        Drawable drawableBg = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();

                        // icon_color is expected without the leading '#', which is added before
                        // parsing. With no color, the background keeps its untinted look.
                        if (!TextUtils.isEmpty(entity.icon_color)) {
                            DrawableCompat.setTintList(drawableBg, ColorStateList.valueOf(Color.parseColor("#" + entity.icon_color)));
                        }

                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawableBg);


                        // Whenever need_seed_desc_str is non-empty, the flag ends up visible with
                        // that text, whether the seed number is positive, zero or missing. It is
                        // hidden when the description is empty or when anything in the try block
                        // throws. For example, a description with number "0" falls through to the
                        // last branch and is still shown.
                        if (!TextUtils.isEmpty(entity.need_seed_desc_str) && !TextUtils.isEmpty(entity.need_seed_number_str) && Integer.parseInt(entity.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                        } else if (TextUtils.isEmpty(entity.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    // The score badge shows movie_score as it is, and is hidden when movie_score
                    // is null or empty.
                    if (!TextUtils.isEmpty(entity.movie_score)) {
                        // 显示movie_score标签
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setText(entity.movie_score);
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.GONE);

                    }
                }
                break;

            /**
             * 电视剧 视图 绑定
             */
            case VIEW_TYPE_SERIAL:
                // Type 1 rows are inflated as SerialViewHolder, so this check matches. The bounds
                // check mirrors the movie case.
                if (holder instanceof SerialViewHolder) {
                    if (null == homeDetailEntities || position < 0 || position >= homeDetailEntities.size()) {
                        return;
                    }
                    final HomeEntity.HomeDetailEntity entityS = homeDetailEntities.get(position);
                    RelativeLayout.LayoutParams lps = null;
                    // 获取屏幕宽
                    int imgSerialWith = (int) (ScreenUtils.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.space_14) * 2)) * 25 / 42;
                    // In portrait, the image width is 25/42 of the screen width minus two space_14
                    // margins. In landscape it is 22/42 of the screen height minus the same
                    // margins, so the shorter side drives the size. For example, with a width of
                    // 1080 and space_14 at 42 px: (1080-84)*25 = 24900, divided by 42 gives 592.
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        imgSerialWith = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - (context.getResources().getDimension(R.dimen.space_14) * 2)) * 25 / 42;
                    } else {
                        imgSerialWith = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) - (context.getResources().getDimension(R.dimen.space_14) * 2)) * 22 / 42;
                    }
                    // 设置合适高度
                    int imgSerialHeight = imgSerialWith * 32 / 57;
                    // The height is 32/57 of the width; with 592 that is 18944/57 = 332. These
                    // params go on the image view itself, so the margins below surround the image.
                    lps = new RelativeLayout.LayoutParams(imgSerialWith, imgSerialHeight);

                    // Same margin rule as the movie card: space_7 on the right, plus the left side
                    // for the first row.
                    lps.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        lps.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }

                    ((SerialViewHolder) holder).imgSerial.setLayoutParams(lps);
                    // 获取图片路径
                    String imageUrl = entityS.category_image_url == null ? null : entityS.category_image_url.replace("<width>", String.valueOf(imgSerialWith)).replace("<height>", String.valueOf(imgSerialHeight));
                    // These calls change the shared requestOptions, so later loads through it also
                    // use serial_default. Because the view type is fixed by category_type, an
                    // adapter that reaches this case binds no other type while that value holds.
                    requestOptions.placeholder(R.drawable.serial_default);
                    requestOptions.error(R.drawable.serial_default);
                    // The cross-fade blends the placeholder into the loaded image. The URL is null
                    // when category_image_url is null.
                    Glide.with(context)
                            .load(imageUrl)
                            .apply(requestOptions)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(((SerialViewHolder) holder).imgSerial);


                    ((SerialViewHolder) holder).imgSerial.setOnClickListener(new SerialClickListener(this, entityS));
                    // Same badge rules as the movie card, except that the flag shows whenever
                    // need_seed_desc_str is non-empty, without reading a seed number.
                    try {
                        Drawable drawableBg = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();

                        if (!TextUtils.isEmpty(entityS.icon_color)) {
                            DrawableCompat.setTintList(drawableBg, ColorStateList.valueOf(Color.parseColor("#" + entityS.icon_color)));
                        }

                        ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawableBg);

                        if (TextUtils.isEmpty(entityS.need_seed_desc_str)) {
                            ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entityS.need_seed_desc_str));
                            ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ((SerialViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(entityS.movie_score)) {
                        // 显示movie_score标签
                        ((SerialViewHolder) holder).tvMovieScoreFlag.setText(entityS.movie_score);
                        ((SerialViewHolder) holder).tvMovieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((SerialViewHolder) holder).tvMovieScoreFlag.setVisibility(View.GONE);

                    }
                }
                break;

            /**
             * 历史记录 电影 视图 绑定
             */
            case VIEW_TYPE_HISTORY:
                // History rows use the movie layout. A null history entry leaves the holder as it
                // was.
                if (holder instanceof MovieViewHolder) {
                    history = historyList.get(position);
                    if (history == null) {
                        return;
                    }

                    LinearLayout.LayoutParams llp_fl_content;
                    // 按比例获取图片宽度，高度
                    int localImageWidth = (int) (ScreenUtils.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.space_14) * 4)) * 20/69;
                    int ImageHeight = 0;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        ImageHeight = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext));
                    } else {
                        ImageHeight = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext));
                    }
                    // Same sizing as the movie card: 113 dp wide, with a frame height of
                    // width*119/82 + 1.
                    ImageHeight = ResolutionUtil.dp2px(context, 113);
                    localImageWidth = ImageHeight*119/82 + 1 ;
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ImageHeight, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        lp.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
                    llp_fl_content = new LinearLayout.LayoutParams(ImageHeight, localImageWidth);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(llp_fl_content);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.VISIBLE);    // 显示 播放进度
                    // 判断是否在视频播放范围之内
                    if (history.play_length != -1l) {
                        // play_length is divided by 1000 before it is compared with
                        // movie_duration, so the two are kept in units a thousand apart. A
                        // play_length of -1, or any progress at or past the duration, draws a full
                        // bar of 100 out of 100.
                        long max = history.movie_duration;
                        long progress = history.play_length / 1000L;
                        if (progress < history.movie_duration) {
                            // Below 3% of the duration, or with a non-positive duration, the bar
                            // shows a fixed 3 out of 100, so some progress stays visible.
                            // Otherwise the max is the duration and the progress is the scaled
                            // play length. For example, a play_length of 90000 gives 90 of 6000,
                            // which is 1.5% and is shown as 3 of 100, while 1200000 gives 1200 of
                            // 6000, shown as exactly that.
                            float progressFloat = progress / ((float) history.movie_duration);
                            if (max <= 0l || progressFloat <= 0.03d) {
                                // 设置进度条百分比
                                ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                                ((MovieViewHolder) holder).mPbHomeHistory.setProgress(3);
                            } else {
                                // 设置进度条百分比
                                ((MovieViewHolder) holder).mPbHomeHistory.setMax((int) max);
                                ((MovieViewHolder) holder).mPbHomeHistory.setProgress((int) progress);
                            }
                        } else {                    // 已经播放完了
                            ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                            ((MovieViewHolder) holder).mPbHomeHistory.setProgress(100);
                        }
                    } else {
                        // 已经播放完了
                        ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                        ((MovieViewHolder) holder).mPbHomeHistory.setProgress(100);
                    }

                    // movie_type 2 entries show a reminder line built from the two index strings.
                    // Other entries hide it, so a recycled holder loses the text from an earlier
                    // row.
                    if (history.movie_type == 2) {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.VISIBLE);
                        // 展示剧集信息
                        if (TextUtils.isEmpty(history.movie_season_index_str)
                                || history.movie_season_index_str.contains("null")
                                || history.movie_season_index_str.contains("Null")
                                || history.movie_season_index_str.contains("NULL")) {
                            // Index strings that are empty or contain null, Null or NULL are
                            // cleared on the history object itself, so the change stays in the
                            // shared list for later binds.
                            history.movie_season_index_str = "";
                        }
                        if (TextUtils.isEmpty(history.movie_season_series_index_str)
                                || history.movie_season_series_index_str.contains("null")
                                || history.movie_season_series_index_str.contains("Null")
                                || history.movie_season_series_index_str.contains("NULL")) {
                            history.movie_season_series_index_str = "";
                        }

                        // The two strings are joined with no separator. With index strings "X" and
                        // "Y" the text is "XY", or only "Y" when movie_season_is_show is 0.
                        String reminder = history.movie_season_index_str + history.movie_season_series_index_str;
                        if (history.movie_season_is_show == 0) {
                            reminder = history.movie_season_series_index_str;

                        }
                        ((MovieViewHolder) holder).txtReminder.setText(reminder);
                    } else {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);
                    }

                    ((MovieViewHolder) holder).mTextView.setText(history.movie_name);            // 播放记录 电影名称

                    String imageUrl = history.movie_image_url;
                    // A non-empty URL is filled with the 113 dp width and the derived frame
                    // height, then loaded with the shared options.
                    if (null != imageUrl && !"".equals(imageUrl)) {
                        imageUrl = history.movie_image_url.replace("<width>", String.valueOf(ImageHeight)).replace("<height>", String.valueOf(localImageWidth));
                        // 加载图片
                        Glide.with(context)
                                .load(imageUrl)
                                .apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    } else {
                        // With no URL, any pending Glide request on the view is cleared first, so
                        // an earlier row's load cannot finish into this recycled view after the
                        // default image is set.
                        Glide.with(context).clear(((MovieViewHolder) holder).mImageView);
                        ((MovieViewHolder) holder).mImageView.setImageResource(R.drawable.picdefault);
                    }

                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new HistoryClickListener(this, history));

                    // Badge rules as for serial rows: the flag shows whenever need_seed_desc_str
                    // is non-empty.
                    try {
                        Drawable drawableBg = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();

                        if (!TextUtils.isEmpty(history.icon_color)) {
                            DrawableCompat.setTintList(drawableBg, ColorStateList.valueOf(Color.parseColor("#" + history.icon_color)));
                        }

                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawableBg);

                        if (TextUtils.isEmpty(history.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(history.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(history.movie_score)) {
                        // 显示movie_score标签
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setText(history.movie_score);
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.GONE);

                    }
                }

                break;

            /**
             * 收藏列表 电影 视图 绑定
             */
            case VIEW_TYPE_FAVORITE:
                if (holder instanceof MovieViewHolder) {
                    // Favorites use the movie layout, sized like the movie card, with the progress
                    // bar and the reminder hidden.
                    Favorite favorite = favoriteList.get(position);
                    LinearLayout.LayoutParams llp_fl_content;
                    // 按比例获取图片宽度，高度
                    int localImageWidth = (int) (ScreenUtils.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.space_14) * 4)) * 20/69;
                    int ImageHeight = 0;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        ImageHeight = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext));
                    } else {
                        ImageHeight = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext));
                    }
                    ImageHeight = ResolutionUtil.dp2px(context, 113);

                    localImageWidth = ImageHeight*119/82 + 1;

                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ImageHeight, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        lp.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
                    llp_fl_content = new LinearLayout.LayoutParams(ImageHeight, localImageWidth);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(llp_fl_content);
                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);        // 电影进度条 隐藏
                    ((MovieViewHolder) holder).mTextView.setText(favorite.movie_name);          // 电影名称
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    // 加载图片
                    String imageUrl = favorite.movie_image_url;
                    // Only a non-empty URL starts a Glide load with the shared options.
                    if (null != imageUrl && !"".equals(imageUrl)) {
                        imageUrl = imageUrl.replace("<width>", String.valueOf(ImageHeight)).replace("<height>", String.valueOf(localImageWidth));
                        Glide.with(context)
                                .load(imageUrl)
                                .apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    }

                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new FavoriteClickListener(this, favorite));
                    // Badge setup follows the serial rule: a non-empty description shows the flag,
                    // and any exception hides it.
                    try {
                        Drawable drawableBg = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();

                        if (!TextUtils.isEmpty(favorite.icon_color)) {
                            DrawableCompat.setTintList(drawableBg, ColorStateList.valueOf(Color.parseColor("#" + favorite.icon_color)));
                        }

                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawableBg);

                        if (TextUtils.isEmpty(favorite.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(favorite.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(favorite.movie_score)) {
                        // 显示movie_score标签
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setText(favorite.movie_score);
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.GONE);

                    }
                }
                break;

            case VIEW_TYPE_CATEGORY_5:
                if (holder instanceof MovieViewHolder) {
                    // Category 5 cards also show the reserve button and the release-date button,
                    // whose text is movie_reservation_date_desc. The same bounds guard applies.
                    if (null == homeDetailEntities || position < 0 || position >= homeDetailEntities.size())
                        return;
                    final HomeEntity.HomeDetailEntity entity21 = homeDetailEntities.get(position);
                    LinearLayout.LayoutParams llp_fl_content;
                    // 按比例获取图片宽度，高度
                    int localImageWidth = (int) (ScreenUtils.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.space_14) * 4)) * 20/69;
                    int ImageHeight = 0;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        ImageHeight = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext));
                    } else {
                        ImageHeight = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext));
                    }
                    ImageHeight = ResolutionUtil.dp2px(context, 113);
                    localImageWidth = ImageHeight*119/82 + 1;

                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ImageHeight, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        lp.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
                    llp_fl_content = new LinearLayout.LayoutParams(ImageHeight, localImageWidth);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(llp_fl_content);

                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);        // 电影进度条 隐藏
                    ((MovieViewHolder) holder).mTextView.setText(entity21.movie_name);          // 电影名称
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);
                    ((MovieViewHolder) holder).order_button.setVisibility(View.VISIBLE);
                    ((MovieViewHolder) holder).onlinetime_button.setVisibility(View.VISIBLE);
                    ((MovieViewHolder) holder).onlinetime_button.setText(entity21.movie_reservation_date_desc);
                    // Status 1 labels the button with R.string.ordered and status 0 with
                    // R.string.order. Any other value keeps whatever label the holder already had.
                    int movie_reservation_status = entity21.movie_reservation_status;
                    if (movie_reservation_status == 1) {
                        ((MovieViewHolder) holder).order_button.setText(context.getResources().getText(R.string.ordered));
                    } else if (movie_reservation_status == 0) {
                        ((MovieViewHolder) holder).order_button.setText(context.getResources().getText(R.string.order));
                    }

                    // 加载图片
                    String imageUrl = entity21.movie_image_url;
                    if (null != imageUrl && !"".equals(imageUrl)) {
                        imageUrl = imageUrl.replace("<width>", String.valueOf(ImageHeight)).replace("<height>", String.valueOf(localImageWidth));
                        Glide.with(context)
                                .load(imageUrl)
                                .apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    }

                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new ReservedMovieClickListener(this, position, holder, entity21));
                    // The reserve button flips the film's state and sends the new one (1 reserves,
                    // 0 cancels), as the app's other reserve buttons do.
                    ((MovieViewHolder) holder).order_button.setOnClickListener(v -> {
                        // Without a listener, a click does nothing and the status stays as it is.
                        // With one, the entity's status is changed before it is sent, and the row
                        // is rebound. For example, status 0 becomes 1, orderbuttonclick receives
                        // 1, and the rebind shows R.string.ordered.
                        if (goToVideoPlayerListener != null) {
                            entity21.movie_reservation_status = entity21.movie_reservation_status == 1 ? 0 : 1;
                            goToVideoPlayerListener.orderbuttonclick(entity21.movie_index, entity21.movie_id, entity21.movie_type, entity21.prevue_id, entity21.movie_reservation_status);
                            // The position is the one captured at bind time. Rebinding reads
                            // movie_reservation_status again, which picks the button label above.
                            notifyItemChanged(position);
                        }
                    });

                    // Badge setup follows the serial rule: a non-empty description shows the flag.
                    try {

                        Drawable drawableBg = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();

                        if (!TextUtils.isEmpty(entity21.icon_color)) {
                            DrawableCompat.setTintList(drawableBg, ColorStateList.valueOf(Color.parseColor("#" + entity21.icon_color)));
                        }

                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawableBg);

                        if (TextUtils.isEmpty(entity21.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entity21.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(entity21.movie_score)) {
                        // 显示movie_score标签
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setText(entity21.movie_score);
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.GONE);

                    }
                }
                break;

            case VIEW_TYPE_CATEGORY_8:
                if (holder instanceof MovieViewHolder) {
                    // Category 8 cards hide both buttons. The reservation label below is still
                    // written to the hidden order button.
                    if (null == homeDetailEntities || position < 0 || position >= homeDetailEntities.size())
                        return;
                    final HomeEntity.HomeDetailEntity entityCategory8 = homeDetailEntities.get(position);
                    LinearLayout.LayoutParams llp_fl_content;
                    // 按比例获取图片宽度，高度
                    int localImageWidth = (int) (ScreenUtils.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.space_14) * 4)) * 20/69;
                    int ImageHeight = 0;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        ImageHeight = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext));
                    } else {
                        ImageHeight = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext));
                    }
                    ImageHeight = ResolutionUtil.dp2px(context, 113);
                    localImageWidth = ImageHeight*119/82 + 1;

                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ImageHeight, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        lp.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
                    llp_fl_content = new LinearLayout.LayoutParams(ImageHeight, localImageWidth);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(llp_fl_content);

                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);        // 电影进度条 隐藏
                    ((MovieViewHolder) holder).mTextView.setText(entityCategory8.movie_name);          // 电影名称
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);
                    ((MovieViewHolder) holder).order_button.setVisibility(View.GONE);
                    ((MovieViewHolder) holder).onlinetime_button.setVisibility(View.GONE);
                    int movie_reservation_status = entityCategory8.movie_reservation_status;
                    if (movie_reservation_status == 1) {
                        ((MovieViewHolder) holder).order_button.setText(context.getResources().getText(R.string.ordered));
                    } else if (movie_reservation_status == 0) {
                        ((MovieViewHolder) holder).order_button.setText(context.getResources().getText(R.string.order));
                    }

                    // 加载图片
                    String imageUrl = entityCategory8.movie_image_url;
                    if (null != imageUrl && !"".equals(imageUrl)) {
                        imageUrl = imageUrl.replace("<width>", String.valueOf(ImageHeight)).replace("<height>", String.valueOf(localImageWidth));
                        Glide.with(context)
                                .load(imageUrl)
                                .apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    }

                    ((MovieViewHolder) holder).mImageView.setOnClickListener(new OrderMovieClickListener(this, position, holder, entityCategory8));

                    // Seed-flag logic is the same as the movie card, including the
                    // need_seed_number_str parse. In effect, a non-empty description is shown
                    // unless something throws.
                    try {

                        Drawable drawableBg = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();

                        if (!TextUtils.isEmpty(entityCategory8.icon_color)) {
                            DrawableCompat.setTintList(drawableBg, ColorStateList.valueOf(Color.parseColor("#" + entityCategory8.icon_color)));
                        }

                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawableBg);

                        if (!TextUtils.isEmpty(entityCategory8.need_seed_desc_str) && !TextUtils.isEmpty(entityCategory8.need_seed_number_str) && Integer.parseInt(entityCategory8.need_seed_number_str) > 0) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entityCategory8.need_seed_desc_str));
                        } else if (TextUtils.isEmpty(entityCategory8.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entityCategory8.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(entityCategory8.movie_score)) {
                        // 显示movie_score标签
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setText(entityCategory8.movie_score);
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.GONE);
                    }
                }
                break;

            //大图推荐： 跳转类型：视频
            case VIEW_TYPE_BIG_PICTURE_11:

                // bindBigPicture sizes the card, loads movie_image_url and sets the click
                // listener. The seed flag and score badge are then set here.
                bindBigPicture(holder, position, VIEW_TYPE_BIG_PICTURE_11);

                // The same entity is read again for the badges. The casts below match the
                // MovieViewHolder that onCreateViewHolder creates for every non-serial type.
                final HomeEntity.HomeDetailEntity entityBigPicture = homeDetailEntities.get(position);
                // Badge setup follows the serial rule: a non-empty description shows the flag, and
                // any exception hides it.
                try {

                    Drawable drawableBg = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();

                    if (!TextUtils.isEmpty(entityBigPicture.icon_color)) {
                        DrawableCompat.setTintList(drawableBg, ColorStateList.valueOf(Color.parseColor("#" + entityBigPicture.icon_color)));
                    }

                    ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawableBg);

                    if (TextUtils.isEmpty(entityBigPicture.need_seed_desc_str)) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    } else {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(entityBigPicture.need_seed_desc_str));
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(entityBigPicture.movie_score)) {
                    // 显示movie_score标签
                    ((MovieViewHolder) holder).tvMovieScoreFlag.setText(entityBigPicture.movie_score);
                    ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.VISIBLE);
                } else {
                    ((MovieViewHolder) holder).tvMovieScoreFlag.setVisibility(View.GONE);

                }
                break;
            //大图推荐： 跳转类型：栏目
            case VIEW_TYPE_BIG_PICTURE_12:
                // Types 12 and 13 use category_image_url, and their seed flag and score badge are
                // not updated here.
                bindBigPicture(holder, position, VIEW_TYPE_BIG_PICTURE_12);
                break;
            case VIEW_TYPE_BIG_PICTURE_13:
                bindBigPicture(holder, position, VIEW_TYPE_BIG_PICTURE_13);
                break;

        }
    }

    /**
     * Only the serial type gets item_home_serial and a SerialViewHolder. Every other code, unknown
     * ones included, gets item_home_product_item and a MovieViewHolder, which is what the casts in
     * onBindViewHolder rely on.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (VIEW_TYPE_SERIAL != i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_product_item, viewGroup, false);
            return new MovieViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_serial, viewGroup, false);
            return new SerialViewHolder(itemView);
        }
    }

    /**
     * 电影 ViewHolder
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {              // 电影 ViewHolder
        public ImageView mImageView;
        public TextView mTextView;
        public LinearLayout ll_home_moview;
        public RelativeLayout fl_content;
        public ProgressBar mPbHomeHistory;                  // 电影进度条
        public TextView txtReminder;                        // 电视剧 纪要
        /**
         * Made visible by the category 5 case and hidden by the category 8 case. Other cases leave
         * its visibility as inflated.
         */
        public Button order_button;
        /***** 显示时间button***/
        public Button onlinetime_button;
        // 显示南瓜子的text
        public TextView tv_pumpkin_vod_flag;
        /**
         * Score badge. Every case that binds the movie layout either shows movie_score in it or
         * hides it, except types 12 and 13.
         */
        TextView tvMovieScoreFlag;

        /**
         * Looks each view up by id once, so every later bind of this holder reuses the references
         * instead of searching the layout again.
         */
        public MovieViewHolder(View itemView) {
            super(itemView);
            ll_home_moview = (LinearLayout) itemView.findViewById(R.id.ll_home_moview);

            fl_content = (RelativeLayout) itemView.findViewById(R.id.fl_content);

            mTextView = (TextView) itemView.findViewById(R.id.textView);            // 电影名称

            txtReminder = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder); // 电视剧 纪要
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);         // 电影封面

            mPbHomeHistory = (ProgressBar) itemView.findViewById(R.id.pb_home_history);

            order_button = (Button) itemView.findViewById(R.id.order_button);
            /***** 显示时间的button***/
            onlinetime_button = (Button) itemView.findViewById(R.id.onlinetime_button);
            tv_pumpkin_vod_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            tvMovieScoreFlag = (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);

        }
    }

    /**
     * 电视剧 ViewHolder
     */
    public class SerialViewHolder extends RecyclerView.ViewHolder {             // 电视剧 ViewHolder
        /**
         * Image for serial rows. Its layout params are replaced on every bind with the computed
         * size and margins.
         */
        public ImageView imgSerial;
        TextView tvMovieScoreFlag;
        // 显示南瓜子的text
        public TextView tv_pumpkin_vod_flag;

        /**
         * Same one-time lookup as MovieViewHolder. The flag and score views use the same ids as in
         * the movie layout.
         */
        public SerialViewHolder(View itemView) {
            super(itemView);
            this.imgSerial = (ImageView) itemView.findViewById(R.id.img_serial1);
            tv_pumpkin_vod_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            tvMovieScoreFlag = (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);

        }
    }

    /**
     * Stored for the reserve-button lambda, which reads it at click time, so setting it after rows
     * are bound still takes effect.
     */
    public void setGoToVideoPlayerListener(OnCinemavideoListener goToVideoPlayerListener) {
        this.goToVideoPlayerListener = goToVideoPlayerListener;
    }

    public void setOutCategoryId(String outCategoryId) {
        this.outCategoryId = outCategoryId;
    }

    /**
     * Binds the movie layout for types 11, 12 and 13. It sets a fixed 173 dp wide card, an image
     * frame twice as tall, the name, and a click listener that also receives the view type; badges
     * are left to the caller. A holder of another class, or a position outside the contents list,
     * leaves the row unbound.
     */
    private void bindBigPicture(RecyclerView.ViewHolder holder, final int position, int viewType) {
        // Stays empty for any other viewType, and then no image is loaded.
        String bigPictureImageUrl = "";
        if (holder instanceof MovieViewHolder) {
            if (null == homeDetailEntities || position < 0 || position >= homeDetailEntities.size())
                return;

            final HomeEntity.HomeDetailEntity entity = homeDetailEntities.get(position);
            PkLog.d(TAG, "bigPictureJump " + entity.category_type);

            LinearLayout.LayoutParams llp_fl_content;

            float paddingWidth = context.getResources().getDimension(R.dimen.space_14);
            int localImageWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 7 / 18;
            int ImageHeight = 0;
            if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                ImageHeight = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 7 /18;
            } else {
                ImageHeight = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 7 /18;
            }
            // The card width is 173 dp in pixels, and the frame height is twice that. For example,
            // 519 px wide gives a 1038 px frame.
            ImageHeight = ResolutionUtil.dp2px(context, 173);
            localImageWidth = ImageHeight * 2;

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ImageHeight, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Same margin rule as the other cards: space_7 on the right, plus the left side for
            // position 0.
            lp.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
            if (position == 0) {
                lp.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
            }
            ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(lp);
            llp_fl_content = new LinearLayout.LayoutParams(ImageHeight, localImageWidth);
            ((MovieViewHolder) holder).fl_content.setLayoutParams(llp_fl_content);

            ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);        // 电影进度条 隐藏
            ((MovieViewHolder) holder).mTextView.setText(entity.movie_name);          // 电影名称
            ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

            // 加载图片
            if (viewType == VIEW_TYPE_BIG_PICTURE_12 || viewType == VIEW_TYPE_BIG_PICTURE_13) {
                // Types 12 and 13 show the category image, and type 11 the movie image.
                bigPictureImageUrl = entity.category_image_url;
            } else if (viewType == VIEW_TYPE_BIG_PICTURE_11) {
                bigPictureImageUrl = entity.movie_image_url;
            }
            // The template is filled with the width first, then the frame height, for example 519
            // and 1038.
            if (null != bigPictureImageUrl && !"".equals(bigPictureImageUrl)) {
                bigPictureImageUrl = bigPictureImageUrl.replace("<width>", String.valueOf(ImageHeight)).replace("<height>", String.valueOf(localImageWidth));
                Glide.with(context)
                        .load(bigPictureImageUrl)
                        .apply(requestOptions)
                        .transition(new DrawableTransitionOptions().crossFade().crossFade())
                        .into(((MovieViewHolder) holder).mImageView);
            }
            ((MovieViewHolder) holder).mImageView.setOnClickListener(new BigPictureClickListener(this, viewType, entity , position, holder));
        }
    }
}
