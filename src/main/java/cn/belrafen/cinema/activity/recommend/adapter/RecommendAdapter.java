/*
 * Binds a list of recommended titles into RecyclerView rows and forwards poster taps to an
 * OnItemClickListener. Each row shows a poster, an optional play icon, a tinted flag image and a
 * score label. onCreateViewHolder inflates the row and RecommendHolder caches its views;
 * onBindViewHolder fills them from the list entry at the given position and sets a new click
 * listener on each bind. The list is held by reference, so the caller changes it and notifies the
 * adapter itself. The listener is read when a tap happens, so it can be set at any time before
 * one.
 */
package cn.belrafen.cinema.activity.recommend.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntityForRecommend;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import java.util.List;

/**
 * 推荐栏目的列表
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {

    private Context mContext;
    private List<MovieDetailEntityForRecommend> mMovieDetailEntityList;
    /**
     * Fixed poster size passed to GlideUtils.getHandleWHUrl when building each image URL; only the
     * constructor assigns these two fields.
     */
    private int imageWidth;
    private int imageHeight;
    private OnItemClickListener mItemClickListener;


    public RecommendAdapter(Context context, List<MovieDetailEntityForRecommend> movieDetailEntityList) {
        this.mContext = context;
        this.mMovieDetailEntityList = movieDetailEntityList;
        imageWidth = 328;
        imageHeight = 476;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView has nothing to bind.
        return mMovieDetailEntityList == null ? 0 : mMovieDetailEntityList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, final int position) {
        if (mMovieDetailEntityList == null) {
            return;
        }

        // A null entry skips every view update, so a recycled row keeps what its previous binding
        // left; the click listener below is still set but does nothing for it.
        final MovieDetailEntityForRecommend movieDetailEntity = this.mMovieDetailEntityList.get(position);
        if (movieDetailEntity != null) {
            //在这里判断推荐栏目列表是否显示播放按钮
            if(movieDetailEntity.isShowPlayIcon){
                // Visibility is set in both branches because holders are recycled; setting only
                // VISIBLE would leave the icon on rows reused for entries without it.
                holder.imgRecommendPlay.setVisibility(View.VISIBLE);
            }else{
                holder.imgRecommendPlay.setVisibility(View.GONE);
            }

            String url = movieDetailEntity.movie_image_url;
            // The raw URL and the fixed 328x476 size go to GlideUtils, and the returned URL is
            // what gets loaded, with picdefault passed for both drawable arguments.
            url = GlideUtils.getHandleWHUrl(url, imageWidth, imageHeight);

            GlideUtils.loadImageViewLoadingFitCenter(mContext, url, holder.posterRecommend,
                    R.drawable.picdefault, R.drawable.picdefault);

            try {
                Drawable originDrawable = mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
                // mutate() gives this row its own drawable state, so tinting it does not alter the
                // shared resource drawable that other rows load.
                final Drawable drawable = DrawableCompat.wrap(originDrawable).mutate();
                if (!TextUtils.isEmpty(movieDetailEntity.icon_color)) {
                    // icon_color is stored without the leading '#', e.g. "FF8800" becomes
                    // "#FF8800"; a malformed value makes Color.parseColor throw, and the catch
                    // below then hides the flag.
                    DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + movieDetailEntity.icon_color)));
                }
                holder.tv_pumpkin_vod_flag.setBackground(drawable);
                // need_seed_desc_str only decides visibility here; the view is an ImageView, so
                // only its tinted background appears.
                if (TextUtils.isEmpty(movieDetailEntity.need_seed_desc_str)) {
                    holder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                } else {
                    holder.tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure while loading or tinting the background hides the flag instead of
                // letting the bind crash.
                holder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
            }

            // A null or empty score hides the label rather than showing blank text.
            if(!TextUtils.isEmpty(movieDetailEntity.movie_score)) {
                holder.tv_pumpkin_movie_score_flag.setText(movieDetailEntity.movie_score);
                holder.tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
            }else {
                holder.tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
            }
        }

        // position and movieDetailEntity are captured as finals, so a tap reports the position
        // from this bind, not a later one if items move without a rebind.
        holder.posterRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movieDetailEntity != null) {
                    // 2 marks a teleplay
                    if (movieDetailEntity.movie_type == 2) {
                        MovieDetailEntityForRecommend.MovieSeasonEntity movieSeasonEntity = null;

                        // A teleplay passes its first season when the list has one; with a null or
                        // empty season list the callback receives null for the season.
                        if (movieDetailEntity.movie_season_list != null && movieDetailEntity.movie_season_list.size() > 0) {
                            movieSeasonEntity = movieDetailEntity.movie_season_list.get(0);
                        }
                        if (mItemClickListener != null) {
                            mItemClickListener.onTeleplayItemClick(movieDetailEntity, movieSeasonEntity, position);
                        }

                    } else {
                        if (mItemClickListener != null) {
                            // Every other movie_type goes here with the tapped view and position,
                            // not the entity.
                            mItemClickListener.onMovieItemClick(v, position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public RecommendAdapter.RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own params while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false);
        return new RecommendHolder(view);
    }

    /**
     * Looks up the four views once per created row so binding does not call findViewById again.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {

        ImageView posterRecommend;
        ImageView imgRecommendPlay;
        ImageView tv_pumpkin_vod_flag;
        TextView tv_pumpkin_movie_score_flag;

        public RecommendHolder(View itemView) {
            super(itemView);

            posterRecommend = (ImageView) itemView.findViewById(R.id.poster_recommend);
            imgRecommendPlay = (ImageView) itemView.findViewById(R.id.img_recommend_play);
            tv_pumpkin_vod_flag = (ImageView) itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            tv_pumpkin_movie_score_flag = (TextView) itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);

        }
    }


    //item点击事件接口回调
    public interface OnItemClickListener {
        /**
         * Called for taps on entries whose movie_type is not 2.
         */
        void onMovieItemClick(View view, int position);

        /**
         * Called for teleplay taps with the entity, its first season or null, and the bound
         * position.
         */
        void onTeleplayItemClick(MovieDetailEntityForRecommend movieDetailEntity, MovieDetailEntityForRecommend.MovieSeasonEntity movieSeasonEntityForMovie
                , int position);

    }
}
