/*
 * Shows favorited movies as swipeable rows in a RecyclerView, one Favorite from mDataList per row.
 * onCreateViewHolder inflates the row layout and the ViewHolder caches its child views.
 * onBindViewHolder sizes the cover frame from the screen, fills in title, area, cover, flag and
 * score, and attaches tap handlers. Those handlers report the bound position to the
 * onSwipeListener given through setOnItemClickListener. Without a listener, taps on delete and on
 * the row body do nothing.
 */
package cn.belrafen.cinema.activity.collect.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieCollectAdapter extends ListBaseAdapter<Favorite> {
       SwipeMenuView swipeMenuView = null;
        private static final String TAG = MovieCollectAdapter.class.getName();
        private LayoutInflater mLayoutInflater;
        private List<Integer> checkboxUserIdList = new ArrayList<>();
        private ViewHolder oldClickHolder;

        public MovieCollectAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            swipeMenuView = new SwipeMenuView(context);

        }

        /**
         * Empties only the backing list and calls no notify method, so the RecyclerView keeps
         * showing the old rows until the caller notifies it.
         */
        public void cleanData() {
            mDataList.clear();
        }

        @Override
        public int getItemCount() {
            // The count is read straight from mDataList, so it drops to zero right after
            // cleanData.
            return mDataList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Favorite movie = mDataList.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            ((SwipeMenuView) viewHolder.itemView).setLeftSwipe(true);
            // The cover is two fifths of the shorter screen side. A 1080x2340 portrait screen
            // gives 1080*2/5 = 432; in landscape the height is used, so the cover keeps about the
            // same size.
            int fl_width = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 2 / 5;
            if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {  //横屏
                fl_width = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;
            }
            // A 16:9 frame with integer division truncating: 432*9/16 = 243.
            int fl_height = fl_width * 9 / 16;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fl_width, fl_height);
            viewHolder.fl_img.setLayoutParams(params);
            viewHolder.movieName.setText(movie.movie_name);
            // A null field turns into the text "null" when concatenated, so the label is hidden
            // only when both country and year are null. INVISIBLE keeps its space in the layout,
            // unlike GONE.
            String areaStr = movie.movie_country + "/" + movie.movie_year;
            if (!areaStr.equals("null/null")) {
                viewHolder.area.setText(areaStr);
                viewHolder.area.setVisibility(View.VISIBLE);
            } else {
                viewHolder.area.setVisibility(View.INVISIBLE);
            }
            // Reminder and watch-time views share the row layout but are never shown for
            // favorites.
            viewHolder.txtReminder.setVisibility(View.GONE);
            viewHolder.viewTime.setVisibility(View.GONE);
            String url = null;
            // The cover, the VOD flag and the score are only filled in when a cover URL is present;
            // otherwise the cover falls back to the placeholder and both flags are hidden.
            if ( movie.movie_cover_image_url != null){
                PkLog.i(TAG, "宽:" + fl_width + "高:" + fl_height);
                PkLog.i(TAG, "movie.movie_image_url:" + movie.movie_cover_image_url);
                // The URL carries <width> and <height> markers, which are replaced with the frame
                // size in pixels, for example 432 and 243.
                url = movie.movie_cover_image_url.replace("<width>", String.valueOf(fl_width)).replace("<height>", String.valueOf(fl_height));
                PkLog.i(TAG, "url:" + url.toString());
                RequestOptions options = new RequestOptions();
                // The same background drawable serves while loading and when the load fails.
                options.placeholder(R.drawable.horizontal_movie_background);
                options.error(R.drawable.horizontal_movie_background);
                Glide.with(PumpkinGlobal.getInstance().mContext)
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(options)
                        .into(viewHolder.movieBg);
                try {
                    // mutate() gives this row its own drawable state, so tinting it does not
                    // recolor other views that use the same resource.
                    Drawable mDrawable = DrawableCompat.wrap(mContext.getResources()
                            .getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();
                    if (!TextUtils.isEmpty(movie.icon_color)) {
                        // Color.parseColor throws on a malformed hex value, and the catch below
                        // then hides the flag.
                        DrawableCompat.setTintList(mDrawable, ColorStateList.valueOf(Color.parseColor("#" + movie.icon_color)));
                    }
                    viewHolder.tv_pumpkin_vod_flag.setBackground(mDrawable);
                    // An empty description hides the flag even though its background has been set.
                    if (TextUtils.isEmpty(movie.need_seed_desc_str)) {
                        viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_pumpkin_vod_flag.setText(String.valueOf(movie.need_seed_desc_str));
                        viewHolder.tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(movie.movie_score)) {
                    viewHolder.tv_pumpkin_movie_score_flag.setText(movie.movie_score);
                    viewHolder.tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.tv_pumpkin_movie_score_flag.setVisibility(View.GONE);

                }
            } else {
                // Clearing the pending Glide request stops a slow load for an earlier row from
                // landing on this reused holder.
                Glide.with(PumpkinGlobal.getInstance().mContext).clear(viewHolder.movieBg);
                viewHolder.movieBg.setImageResource(R.drawable.horizontal_movie_background);
                viewHolder.tv_pumpkin_vod_flag.setVisibility(View.GONE);
                viewHolder.tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on every bind and captures the position of this
            // bind.
            viewHolder.txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSwipeListener != null) {
                        ((SwipeMenuView) viewHolder.itemView).quickClose();
                        mOnSwipeListener.onDelete(position);
                        viewHolder.setIsRecyclable(false);
                    }
                }
            });

            viewHolder.txt_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SwipeMenuView) holder.itemView).smoothClose();
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onIssueComment(position);
                    }
                }
            });

            viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener!=null){
                        ((SwipeMenuView) holder.itemView).quickClose();
                        mOnSwipeListener.onItemView(position);
                    }
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // attachToRoot is false so the RecyclerView attaches the view itself, while the parent
            // still supplies layout params.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_movie_historyandcollect, viewGroup, false));
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llContent;
            ImageView cb_delete;
            FrameLayout fl_img;
            ImageView movieBg;
            TextView txtReminder;
            TextView movieName;
            TextView area;
            TextView viewTime;
            TextView txt_delete;
            TextView txt_write_comment;
            TextView tv_pumpkin_vod_flag;
            TextView tv_pumpkin_movie_score_flag;

            public ViewHolder(View itemView) {
                super(itemView);
                llContent = itemView.findViewById(R.id.ll_content);
                cb_delete = itemView.findViewById(R.id.cb_delete);
                fl_img = itemView.findViewById(R.id.fl_img);
                movieBg = itemView.findViewById(R.id.movie_bg);
                txtReminder = itemView.findViewById(R.id.txt_teleplay_reminder);
                movieName = itemView.findViewById(R.id.movie_name);
                area = itemView.findViewById(R.id.area);
                viewTime = itemView.findViewById(R.id.view_time);
                txt_delete = itemView.findViewById(R.id.txt_delete);
                txt_write_comment = itemView.findViewById(R.id.txt_write_comment);
                tv_pumpkin_vod_flag = itemView.findViewById(R.id.tv_pumpkin_vod_flag);
                tv_pumpkin_movie_score_flag = itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
            }
        }

        private onSwipeListener mOnSwipeListener;

        /**
         * The listener handles all three callbacks; passing null turns off the delete and row-tap
         * actions.
         */
        public void setOnItemClickListener(onSwipeListener mOnDelListener) {
            this.mOnSwipeListener = mOnDelListener;
        }

        /**
         * Each callback gets the position captured when the row was last bound, which indexes
         * mDataList.
         */
        public interface onSwipeListener {
            void onDelete(int position);

            void onIssueComment(int position);

            void onItemView(int position);
        }


}
