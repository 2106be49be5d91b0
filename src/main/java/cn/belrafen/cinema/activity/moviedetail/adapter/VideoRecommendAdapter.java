/*
 * Shows a list of movies as fixed-size poster cards, each with a name, an optional tinted flag, an
 * optional score and an optional corner icon. Callers append items with addAll, which notifies
 * only the inserted range, and register one onRecyclerItemListener that receives poster clicks.
 * Each bind recomputes the card size from the screen's shorter side, so cards keep their size
 * across orientations. The list is owned by the adapter and getDataList hands out that same list.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = VideoRecommendAdapter.class.getName();

    private Context mContext;
    /**
     * Starts empty and is only grown through addAll; the null check in getItemCount never triggers
     * while this field is assigned here.
     */
    private List<Favorite> movies = new ArrayList<Favorite>();
    private LayoutInflater mInfalter;

    private onRecyclerItemListener mOnRecyclerItemListener;

    public VideoRecommendAdapter(Context context) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * ArrayList.addAll returns false for an empty collection, so an empty batch sends no
     * notification; otherwise the new items are reported as inserted after the old last index.
     */
    public void addAll(Collection<Favorite> data) {
        int currentSize = movies.size();
        boolean isAddData = movies.addAll(data);
        if (isAddData)
            notifyItemRangeInserted(currentSize, data.size());
    }

    /**
     * Returns the live backing list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<Favorite> getDataList() {
        return movies;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 :  movies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position is the one current at bind time and is captured by the click listener
        // below.
        final Favorite movie = movies.get(position);
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
        recommendViewHolder.likeness_movie_name.setText(movie.movie_name);
        int space = (int) mContext.getResources().getDimension(R.dimen.space_14);
        int edgeSpacing = space * 4;
        // Using the shorter screen side gives the same card width in portrait and landscape.
        int screenWidth = ScreenUtils.getScreenWidth(mContext) < ScreenUtils.getScreenHeight(mContext) ? ScreenUtils.getScreenWidth(mContext) :  ScreenUtils.getScreenHeight(mContext);
        // Three cards share the row after four gaps of space; e.g. a 1080 px side with a 14 px
        // space gives (1080 - 56) / 3 = 341 px per card.
        int width = (screenWidth - edgeSpacing) / 3;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) mContext.getResources().getDimension(R.dimen.space_14);
        lp.topMargin = ScreenUtilsLibraryKt.getDp(12);
        // Keeps the poster at a 119:82 height-to-width ratio; with width 341 this is 341 * 119 /
        // 82 = 494 px after integer division.
        int height = width * 119 / 82;
        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(width, height);
        recommendViewHolder.llHomeMoview.setLayoutParams(lp);
        recommendViewHolder.flContent.setLayoutParams(lpImage);
        recommendViewHolder.txtTeleplayReminder.setVisibility(View.GONE);
        // Clearing the image when there is no URL stops a recycled holder from showing the
        // previous movie's poster.
        if (movie.movie_image_url != null) {
            GlideUtil.INSTANCE.loadUrl(recommendViewHolder.mImageView,movie.movie_image_url);
        } else {
            recommendViewHolder.mImageView.setImageDrawable(null);
        }

        recommendViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing, and writes no action log, until a listener has been set.
                if (mOnRecyclerItemListener != null) {
                    VCLogGlobal.getInstance().setActionLog("RD21|" + movie.movie_id);
                    mOnRecyclerItemListener.onItemView(movie,position);
                }
            }
        });
        try {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
            // mutate gives this wrapped drawable its own state, so tinting one card does not
            // recolor other views that use the same resource.
            Drawable warpDrawable = DrawableCompat.wrap(drawable).mutate();
            // icon_color is expected without the leading hash; Color.parseColor throws on a
            // malformed value, which the catch below turns into a hidden flag.
            if (!TextUtils.isEmpty(movie.icon_color))
            {
                DrawableCompat.setTintList(warpDrawable, ColorStateList.valueOf(Color.parseColor("#"+movie.icon_color)));
            }
            recommendViewHolder.tv_pumpkin_vod_flag.setBackground(warpDrawable);

            // The flag's visibility follows need_seed_desc_str, not icon_color; an empty
            // description hides it even when a color is given.
            if (TextUtils.isEmpty(movie.need_seed_desc_str)) {
                recommendViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
            } else {
                recommendViewHolder.tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            recommendViewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
        }

        // Score text is only set when present; otherwise the view is hidden so a recycled holder
        // cannot show an old score.
        if (!TextUtils.isEmpty(movie.movie_score))
        {
            recommendViewHolder.tv_pumpkin_movie_score_flag.setText(movie.movie_score);
            recommendViewHolder.tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
        }
        else
        {
            recommendViewHolder.tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
        }

        // The corner icon is shown and loaded only for a non-null, non-empty movie_icon.
        if (movie.movie_icon != null && !movie.movie_icon.isEmpty())
        {
            recommendViewHolder.ivSearchNoResultLeftAndTop.setVisibility(View.VISIBLE);
            GlideUtil.INSTANCE.loadUrl(recommendViewHolder.ivSearchNoResultLeftAndTop,movie.movie_icon);
        }
        else
        {
            recommendViewHolder.ivSearchNoResultLeftAndTop.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout, so viewType is ignored and each holder is a
        // RecommendViewHolder, which onBindViewHolder relies on when it casts.
        return new RecommendViewHolder(mInfalter.inflate(R.layout.item_home_product_item, parent,false));
    }


    /**
     * Looks up the card's child views once per inflated layout so binds can reuse them.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llHomeMoview;
        TextView txtTeleplayReminder, likeness_movie_name;
        ImageView imageChoice;
        ImageView mImageView;

        TextView tv_pumpkin_vod_flag;
        TextView tv_pumpkin_movie_score_flag;
        RelativeLayout flContent;
        ImageView ivSearchNoResultLeftAndTop;

        public RecommendViewHolder (View itemView) {
            super(itemView);
            llHomeMoview = (LinearLayout) itemView.findViewById(R.id.ll_home_moview);
            flContent = (RelativeLayout) itemView.findViewById(R.id.fl_content);
            txtTeleplayReminder = (TextView) itemView.findViewById(R.id.txt_teleplay_reminder);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageChoice = (ImageView) itemView.findViewById(R.id.image_choice);
            ivSearchNoResultLeftAndTop = itemView.findViewById(R.id.view_left_top_icon);
            tv_pumpkin_vod_flag = itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            tv_pumpkin_movie_score_flag = itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
            likeness_movie_name = itemView.findViewById(R.id.view_likeness_movie_name);
        }
    }

    /**
     * Implemented by the host to react to a poster click with the bound movie and its bind-time
     * position.
     */
    public interface  onRecyclerItemListener{
        void onItemView(Favorite detailEntity,int position);
    }

    public void setOnItemClickListener(onRecyclerItemListener onItemClickListener) {
        this.mOnRecyclerItemListener = onItemClickListener;
    }
}
