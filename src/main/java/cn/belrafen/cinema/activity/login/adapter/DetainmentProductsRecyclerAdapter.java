/*
 * Binds one category from a HomeEntity into horizontal RecyclerView cards: movie posters, serial
 * banners, watch history with progress, favorites or reservations. The constructor copies the
 * entity's content, history and favorite lists into fields. getItemCount and getItemViewType both
 * branch on homeEntity.category_type, so every row in one adapter gets the same view type.
 * onCreateViewHolder inflates a serial layout or a shared movie layout. onBindViewHolder sizes
 * each card from the shorter screen side, puts pixel sizes into the image URL template, loads it
 * with Glide using the shared requestOptions, and draws the optional tinted badge and score.
 */
package cn.belrafen.cinema.activity.login.adapter;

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
import cn.belrafen.cinema.entity.upcoming.UpComing;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

/**
 * The view type depends only on the entity's category_type and never on the position, so all cards
 * in one list use a single holder class and layout.
 */
public class DetainmentProductsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "HomeProductsRecyclerAdapter";
    /**
     * View-type ids returned by getItemViewType. onCreateViewHolder builds a SerialViewHolder only
     * for TYPE_SERIAL, and a MovieViewHolder for the other four.
     */
    private static final int TYPE_MOVIE = 0;
    private static final int TYPE_SERIAL = 1;
    private static final int TYPE_HISTORY = 2;
    private static final int TYPE_FAVORITE = 3;
    private static final int TYPE_RESERVATION = 4;
    /**
     * Source entity. A null value makes getItemCount return 0, which keeps the binding code, which
     * reads category_type without a null check, from running.
     */
    HomeEntity homeEntity;
    Context context;
    /**
     * Glide options shared by every image load in this adapter; the constructor sets picdefault as
     * both the placeholder and the error image.
     */
    private RequestOptions requestOptions;
    /**
     * Content rows for the serial, movie and reservation categories; null when the constructor got
     * a null entity.
     */
    private List<HomeEntity.HomeDetailEntity> homeDetailList;

    /**
     * Declared but never assigned in the constructor, so it stays null here; the reservation
     * branch reads homeDetailList instead.
     */
    private List<UpComing> upComingList;
    private List<History> historyList;
    private List<Favorite> favoriteList;

    /**
     * Takes references to the entity's lists. Later binds read these fields, not homeEntity, for
     * their data.
     */
    public DetainmentProductsRecyclerAdapter(Context context, HomeEntity homeEntity) {
        super();
        this.homeEntity = homeEntity;
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.picdefault);
        requestOptions.error(R.drawable.picdefault);
        // With a null entity all list fields stay null, and getItemCount reports zero rows.
        if (homeEntity != null) {
            this.homeDetailList = homeEntity.contents;
            this.historyList = homeEntity.historyList;
            this.favoriteList = homeEntity.favoriteList;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list that matches the category, with a missing list counted
        // as 0. Category 5 (reservation) falls to the last branch and counts homeDetailList, which
        // is also the list the reservation bind reads.
        if (homeEntity == null) {
            return 0;
        }
        // category types: 3 and 2 serial, 10 history, 20 favorite
        if (homeEntity.category_type == 3 || homeEntity.category_type == 2) {
            return homeDetailList != null ? homeDetailList.size() : 0;
        } else if (homeEntity.category_type == 10) {
            return historyList != null ? historyList.size() : 0;
        } else if (homeEntity.category_type == 20) {
            return favoriteList != null ? favoriteList.size() : 0;
        } else {
            // Any category not named above, including plain movies and reservations, uses the
            // content list.
            return homeDetailList != null ? homeDetailList.size() : 0;
        }
    }

    /**
     * RecyclerView only asks for types at positions below getItemCount, so homeEntity is not null
     * here. Category 5 gets TYPE_RESERVATION, and any unlisted category gets TYPE_MOVIE.
     */
    @Override
    public int getItemViewType(int position) {
        // category types: 3 and 2 serial, 5 reservation, 10 history, 20 favorite
        if (homeEntity.category_type == 3 || homeEntity.category_type == 2) {
            return TYPE_SERIAL;
        } else if (homeEntity.category_type == 5) {
            return TYPE_RESERVATION;
        } else if (homeEntity.category_type == 10) {
            return TYPE_HISTORY;
        } else if (homeEntity.category_type == 20) {
            return TYPE_FAVORITE;
        } else {
            return TYPE_MOVIE;
        }
    }

    /**
     * Recomputes the view type and runs the branch for it. Each branch also checks the holder
     * class, so a holder of the wrong kind is left untouched rather than cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_MOVIE:
                if (holder instanceof MovieViewHolder) {
                    // Leaves the row unbound when the list is missing or the position is out of
                    // range, so a stale index after a data change cannot throw.
                    if (homeDetailList == null || position < 0 || position >= homeDetailList.size()) {
                        return;
                    }
                    //获取对应的视频实体对象
                    HomeEntity.HomeDetailEntity homeDetailEntity = homeDetailList.get(position);

                    int viewSpaceS = 1 * 4;

                    float space = context.getResources().getDimension(R.dimen.space_14);
                    int itemSpace = (int) (ScreenUtils.getScreenWidth(context) - (space * viewSpaceS)) * 20 / 69;

                    int width_org = 24;
                    int height_org = 119;

                    // Card width is 24/71 of the shorter screen side after taking off four
                    // space_14 gaps, so the size stays the same in both orientations. Example: a
                    // 1080x1920 screen with space_14 at 42 px gives (1080 - 168) * 24 / 71 =
                    // 308.28, cast to 308.
                    int width = (int) ((
                            (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) <
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) ?
                                    ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) :
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) -
                                    (space * viewSpaceS)
                    ) * width_org / 71);
                    // The poster height keeps a 119:82 ratio, computed in integer division, plus 1
                    // px. Example: 308 * 119 / 82 = 446, so the height is 447.
                    int height = width * height_org / 82 + 1;

                    // The card is exactly the computed width and wraps its content in height, so
                    // the title and badges below the image can add height.
                    RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(
                            width,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    // Every card gets a right margin, and only the first also gets a left margin,
                    // so each gap in the row, and the space before the first card, is one space_7.
                    itemParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        itemParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(itemParams);

                    // Only the image frame gets the fixed poster height; the outer card keeps
                    // WRAP_CONTENT.
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(imgParams);

                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);

                    ((MovieViewHolder) holder).mTextView.setText(homeDetailEntity.movie_name);
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    // An empty or null URL falls back to the default image.
                    if (homeDetailEntity.movie_image_url != null && !"".equals(homeDetailEntity.movie_image_url)) {
                        // Puts the computed pixel size into the "<width>" and "<height>" tokens of
                        // the URL template before loading.
                        String url = homeDetailEntity.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        Glide.with(context).load(url).apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade()
                                        .crossFade()).into(((MovieViewHolder) holder).mImageView);
                    } else {
                        // Clearing the Glide request first stops an earlier load, started for a
                        // recycled view, from replacing the default image later.
                        Glide.with(context).clear(((MovieViewHolder) holder).mImageView);
                        ((MovieViewHolder) holder).mImageView.setImageResource(R.drawable.picdefault);
                    }

                    //绘制小浣熊种子片标识
                    try {
                        // Badge background for the flag text. It is loaded fresh for each bind.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
                        drawable = DrawableCompat.wrap(drawable);
                        // Mutating the wrapped drawable keeps the tint on this view only, so other
                        // users of the same drawable resource are not recolored.
                        drawable = drawable.mutate();
                        // icon_color is hex digits without the leading '#'. Color.parseColor
                        // throws on a malformed value; the catch below then hides the badge
                        // instead of failing the bind.
                        if (!TextUtils.isEmpty(homeDetailEntity.icon_color)) {
                            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + homeDetailEntity.icon_color)));
                        }
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawable);

                        // The badge shows only when there is description text. Without it the
                        // badge is hidden, even though its background was already set.
                        if (TextUtils.isEmpty(homeDetailEntity.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(homeDetailEntity.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    // 处理评分
                    if (!TextUtils.isEmpty(homeDetailEntity.movie_score)) {
                        ((MovieViewHolder) holder).movieScoreFlag.setText(homeDetailEntity.movie_score);
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.GONE);
                    }
                }

                break;
            // Serial cards are fixed-size banner images with no title, progress or badge.
            case TYPE_SERIAL:
                if (holder instanceof SerialViewHolder) {
                    if (homeDetailList == null || position < 0 || position >= homeDetailList.size()) {
                        return;
                    }
                    //获取对应的视频实体对象
                    HomeEntity.HomeDetailEntity homeDetailEntity = homeDetailList.get(position);

                    // Only two space_14 gaps are taken off for serial banners, against four for
                    // movie cards.
                    int viewSpaceM = 1 * 2;

                    float space = context.getResources().getDimension(R.dimen.space_14);
                    int itemSpace = (int) (ScreenUtils.getScreenWidth(context) - (space * viewSpaceM)) * 25 / 42;

                    int width_org = 25;
                    int height_org = 29;

                    // Width is 25/42 of the shorter screen side less two gaps. The cast here
                    // applies before the multiply, so the rest is integer math. Example: 1080 px
                    // with space_14 at 42 px gives (1080 - 84) * 25 / 42 = 592.
                    int width = 0;
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) <
                            ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        width = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) -
                                (space * viewSpaceM)
                        ) * width_org / 42;
                    } else {
                        width = (int) (ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) -
                                (space * viewSpaceM)
                        ) * width_org / 42;
                    }
                    // Height keeps a 29:57 ratio to the width, using integer division; 592 becomes
                    // 301.
                    int height = width * height_org / 57;

                    // RelativeLayout params are set directly on the image, so the banner's size
                    // and margins live on the image inside its parent and not on the item root.
                    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
                            width,
                            height
                    );
                    itemParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        itemParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((SerialViewHolder) holder).imgSerial.setLayoutParams(itemParams);

                    // Only a null URL falls back here; an empty string is still passed to Glide,
                    // and Glide then shows the error image.
                    if (homeDetailEntity.category_image_url != null) {
                        String url = homeDetailEntity.category_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        // Sets the serial default image on the shared requestOptions before this
                        // load uses it.
                        requestOptions.placeholder(R.drawable.serial_default);
                        requestOptions.error(R.drawable.serial_default);
                        Glide.with(context).load(url).apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(((SerialViewHolder) holder).imgSerial);
                    } else {
                        // Clears any pending load on the recycled view before showing the serial
                        // default image.
                        Glide.with(context).clear(((SerialViewHolder) holder).imgSerial);
                        ((SerialViewHolder) holder).imgSerial.setImageResource(R.drawable.serial_default);
                    }

                    ((SerialViewHolder) holder).imgSerial.setOnClickListener(new SerialClickListener(this ,homeDetailEntity));
                }

                break;
            // History uses the movie card layout, with the progress bar shown and a season label
            // for series.
            case TYPE_HISTORY:
                if (holder instanceof MovieViewHolder) {
                    // Reads historyList directly without the bounds and null-list guard used by
                    // the content branches; only a null element is skipped.
                    History history = historyList.get(position);
                    if (history == null) return;
                    int viewSpaceS = 1 * 4;

                    float space = context.getResources().getDimension(R.dimen.space_14);
                    int itemSpace = (int) (ScreenUtils.getScreenWidth(context) - (space * viewSpaceS)) * 20 / 69;

                    int width_org = 24;
                    int height_org = 119;

                    int width = (int) ((
                            (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) <
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) ?
                                    ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) :
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) -
                                    (space * viewSpaceS)
                    ) * width_org / 71);
                    // Same poster size and layout as the movie branch.
                    int height = width * height_org / 82 + 1;

                    RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(
                            width,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    itemParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        itemParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(itemParams);

                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(imgParams);

                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.VISIBLE);

                    // play_length is divided by 1000 before the float cast and compared with
                    // movie_duration. A value of -1, or a point at or past the end, shows a full
                    // 100/100 bar.
                    if (history.play_length != -1 && history.play_length / 1000 < history.movie_duration) {
                        // Fraction watched. Example: 600000 / 1000 = 600 of 5400 gives about
                        // 0.111.
                        float push = (float) (history.play_length / 1000) / history.movie_duration;
                        // Above 3% the bar uses the real scale, with max set to the duration and
                        // progress to seconds watched, so 600 of 5400. At 3% or less, or when the
                        // duration is not positive, it shows a fixed 3/100 sliver so the bar is
                        // never empty.
                        if (history.movie_duration > 0 && push > 0.03) {
                            ((MovieViewHolder) holder).mPbHomeHistory.setMax((int) history.movie_duration);
                            ((MovieViewHolder) holder).mPbHomeHistory.setProgress((int) (history.play_length / 1000));
                        } else {
                            ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                            ((MovieViewHolder) holder).mPbHomeHistory.setProgress(3);
                        }
                    } else {
                        ((MovieViewHolder) holder).mPbHomeHistory.setMax(100);
                        ((MovieViewHolder) holder).mPbHomeHistory.setProgress(100);
                    }
                    // Debug log of the title being bound.
                    PkLog.i("IIII", "adapter history.movie_name:" + history.movie_name);
                    ((MovieViewHolder) holder).mTextView.setText(history.movie_name);
                    // movie type 2 is a teleplay
                    if (history.movie_type == 2) {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.VISIBLE);
                        // Series label. By default it joins the season string and the episode
                        // string.
                        String season = history.movie_season_index_str + history.movie_season_series_index_str;
                        String serie = history.movie_season_series_index_str;
                        // When movie_season_is_show is 0, only the episode string is shown,
                        // without the season.
                        if (history.movie_season_is_show == 0) {
                            season = serie;
                        }
                        ((MovieViewHolder) holder).txtReminder.setText(season);
                    } else {
                        ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);
                    }
                    // Logs the raw template URL, or 0 when it is null.
                    PkLog.i("CCCC", "history.movie_image_url:" + (history.movie_image_url == null ? 0 : history.movie_image_url));
                    // Same URL token substitution and fallback as the movie branch.
                    if (history.movie_image_url != null && !"".equals(history.movie_image_url)) {
                        String url = history.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        PkLog.i(LOG_TAG, "url:" + url);
                        Glide.with(context).load(url).apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(((MovieViewHolder) holder).mImageView);
                    } else {
                        Glide.with(context).clear(((MovieViewHolder) holder).mImageView);
                        ((MovieViewHolder) holder).mImageView.setImageResource(R.drawable.picdefault);
                    }

                    //绘制小浣熊种子片标识
                    try {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
                        drawable = DrawableCompat.wrap(drawable);
                        drawable = drawable.mutate();
                        if (!TextUtils.isEmpty(history.icon_color)) {
                            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + history.icon_color)));
                        }
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawable);

                        if (TextUtils.isEmpty(history.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(history.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    // 处理评分
                    if (!TextUtils.isEmpty(history.movie_score)) {
                        ((MovieViewHolder) holder).movieScoreFlag.setText(history.movie_score);
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.GONE);
                    }
                }
                break;
            // Favorites reuse the plain movie card: no progress bar and no season label.
            case TYPE_FAVORITE:
                if (holder instanceof MovieViewHolder) {
                    // Reads favoriteList without a bounds or null check; getItemCount sized the
                    // list from this same list for category 20.
                    Favorite favorite = favoriteList.get(position);
                    int viewSpaceS = 1 * 4;

                    float space = context.getResources().getDimension(R.dimen.space_14);
                    int itemSpace = (int) (ScreenUtils.getScreenWidth(context) - (space * viewSpaceS)) * 20 / 69;

                    int width_org = 24;
                    int height_org = 119;

                    int width = (int) ((
                            (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) <
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) ?
                                    ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) :
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) -
                                    (space * viewSpaceS)
                    ) * width_org / 71);
                    // Same 119:82 poster height, plus 1 px, as the other movie-style branches.
                    int height = width * height_org / 82 + 1;

                    RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(
                            width,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    itemParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        itemParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(itemParams);

                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(imgParams);

                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);

                    ((MovieViewHolder) holder).mTextView.setText(favorite.movie_name);
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    // Same template substitution and default-image fallback as the movie branch.
                    if (favorite.movie_image_url != null && !"".equals(favorite.movie_image_url)) {
                        String url = favorite.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        Glide.with(context).load(url).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(((MovieViewHolder) holder).mImageView);
                    } else {
                        Glide.with(context).clear(((MovieViewHolder) holder).mImageView);
                        ((MovieViewHolder) holder).mImageView.setImageResource(R.drawable.picdefault);
                    }

                    //绘制小浣熊种子片标识
                    try {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
                        drawable = DrawableCompat.wrap(drawable);
                        drawable = drawable.mutate();
                        if (!TextUtils.isEmpty(favorite.icon_color)) {
                            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + favorite.icon_color)));
                        }
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawable);

                        if (TextUtils.isEmpty(favorite.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(favorite.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    // 处理评分
                    if (!TextUtils.isEmpty(favorite.movie_score)) {
                        ((MovieViewHolder) holder).movieScoreFlag.setText(favorite.movie_score);
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.GONE);
                    }
                }

                break;
            // Reservations use the movie card but swap the order button for a date button showing
            // movie_reservation_date_desc.
            case TYPE_RESERVATION:
                if (holder instanceof MovieViewHolder) {
                    //获取对应的视频实体对象
                    HomeEntity.HomeDetailEntity homeDetailEntity = homeDetailList.get(position);

                    // Rows come from homeDetailList, the same list getItemCount counted for
                    // category 5, with no position guard.
                    int viewSpaceS = 1 * 4;

                    float space = context.getResources().getDimension(R.dimen.space_14);
                    int itemSpace = (int) (ScreenUtils.getScreenWidth(context) - (space * viewSpaceS)) * 20 / 69;

                    int width_org = 24;
                    int height_org = 119;

                    int width = (int) ((
                            (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) <
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) ?
                                    ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) :
                                    ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) -
                                    (space * viewSpaceS)
                    ) * width_org / 71);
                    int height = width * height_org / 82 + 1;

                    RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(
                            width,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    itemParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    if (position == 0) {
                        itemParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_7);
                    }
                    ((MovieViewHolder) holder).ll_home_moview.setLayoutParams(itemParams);

                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
                    ((MovieViewHolder) holder).fl_content.setLayoutParams(imgParams);

                    ((MovieViewHolder) holder).mPbHomeHistory.setVisibility(View.GONE);

                    ((MovieViewHolder) holder).mTextView.setText(homeDetailEntity.movie_name);
                    ((MovieViewHolder) holder).txtReminder.setVisibility(View.GONE);

                    ((MovieViewHolder) holder).order_button.setVisibility(View.GONE);
                    ((MovieViewHolder) holder).onlinetime_button.setVisibility(View.VISIBLE);
                    ((MovieViewHolder) holder).onlinetime_button.setText(homeDetailEntity.movie_reservation_date_desc);
                    // Poster loading, badge and score are the same as in the movie branch.
                    if (homeDetailEntity.movie_image_url != null && !"".equals(homeDetailEntity.movie_image_url)) {
                        String url = homeDetailEntity.movie_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                        Glide.with(context).load(url).apply(requestOptions)
                                .transition(new DrawableTransitionOptions().crossFade()
                                        .crossFade()).into(((MovieViewHolder) holder).mImageView);
                    } else {
                        Glide.with(context).clear(((MovieViewHolder) holder).mImageView);
                        ((MovieViewHolder) holder).mImageView.setImageResource(R.drawable.picdefault);
                    }

                    //绘制小浣熊种子片标识
                    try {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
                        drawable = DrawableCompat.wrap(drawable);
                        drawable = drawable.mutate();
                        if (!TextUtils.isEmpty(homeDetailEntity.icon_color)) {
                            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + homeDetailEntity.icon_color)));
                        }
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setBackground(drawable);

                        if (TextUtils.isEmpty(homeDetailEntity.need_seed_desc_str)) {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                        } else {
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setText(String.valueOf(homeDetailEntity.need_seed_desc_str));
                            ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ((MovieViewHolder) holder).tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    }

                    // 处理评分
                    if (!TextUtils.isEmpty(homeDetailEntity.movie_score)) {
                        ((MovieViewHolder) holder).movieScoreFlag.setText(homeDetailEntity.movie_score);
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.VISIBLE);
                    } else {
                        ((MovieViewHolder) holder).movieScoreFlag.setVisibility(View.GONE);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Only TYPE_SERIAL gets its own layout. Every other type, including history, favorite and
     * reservation, inflates the shared movie item, which has the progress bar, season label and
     * buttons those branches toggle.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SERIAL:
                // Inflates with attachToRoot false, as RecyclerView requires; RecyclerView adds
                // the view to the parent itself.
                View viewSerial = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_serial, parent, false);
                return new SerialViewHolder(viewSerial);
            default:
                View viewMovie = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_item, parent, false);
                return new MovieViewHolder(viewMovie);
        }
    }

    /**
     * Holds the views of the shared movie card. Each bind branch shows or hides the progress bar,
     * season label, badge, score and buttons it needs.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_home_moview;
        public RelativeLayout fl_content;
        public ImageView mImageView;
        public TextView mTextView;
        public TextView txtReminder;

        public ProgressBar mPbHomeHistory;

        TextView movieScoreFlag;

        //订购相关按钮
        //即将上线按钮
        public Button order_button;
        //即将上线的播出时间
        public Button onlinetime_button;
        //小浣熊种子片标识
        public TextView tv_pumpkin_vod_flag;

        /**
         * Looks up every child once per holder so binds do not search the view tree again. The ids
         * must exist in item_home_product_item.
         */
        public MovieViewHolder(View itemView) {
            super(itemView);
            ll_home_moview = itemView.findViewById(R.id.ll_home_moview);
            fl_content = itemView.findViewById(R.id.fl_content);
            mTextView = itemView.findViewById(R.id.textView);
            txtReminder = itemView.findViewById(R.id.txt_teleplay_reminder);
            mImageView = itemView.findViewById(R.id.imageView);
            mPbHomeHistory = itemView.findViewById(R.id.pb_home_history);
            order_button = itemView.findViewById(R.id.order_button);
            onlinetime_button = itemView.findViewById(R.id.onlinetime_button);

            tv_pumpkin_vod_flag = itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            movieScoreFlag = itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
        }
    }

    /**
     * Banner holder for serial categories. Only imgSerial is set during binding.
     */
    public class SerialViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSerial;
        TextView movieScoreFlag;

        /**
         * The ids are looked up in item_home_serial; the serial bind branch never touches
         * movieScoreFlag.
         */
        public SerialViewHolder(View itemView) {
            super(itemView);
            imgSerial = itemView.findViewById(R.id.img_serial1);
            movieScoreFlag = itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
        }
    }

}
