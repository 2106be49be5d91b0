/*
 * Binds watch-history records to swipeable list rows. Each row shows a 16:9 poster sized from the
 * shorter screen side, the title, country and year, an episode label, a resume time or completed
 * label, optional tinted flag and score badges, and a progress bar. Taps on the swipe-menu buttons
 * and on the row body are passed by position to the one onSwipeListener set through
 * setOnItemClickListener. Rows are inflated from a single layout, and their child views are looked
 * up once in HistoryViewHolder.
 */
package cn.belrafen.cinema.activity.history.adapter;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

public class MovieHistoryAdapter extends ListBaseAdapter<History> {
    /**
     * The single receiver for row, delete and comment taps. While it is null, delete and row taps
     * only close the swipe menu, and comment taps do nothing.
     */
    onSwipeListener swipeListener;
    /**
     * Built from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater inflater;

    private static final String TAG = "MovieHistoryAdapter";

    public MovieHistoryAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the backing list without sending any change notification, so the caller must refresh
     * the RecyclerView afterwards.
     */
    public void cleanData(){
        mDataList.clear();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click listeners below capture this bind-time position, so they report the index the
        // row had when it was last bound.
        final History movie = mDataList.get(position);
        //设置左滑菜单；
        HistoryViewHolder historyViewHolder = (HistoryViewHolder)holder;
        ((SwipeMenuView)historyViewHolder.itemView).setLeftSwipe(true);

        // The poster width is two fifths of the screen width, or of the height when the screen is
        // wider than tall. For example, 1080x1920 gives 432 px, and 1920x1080 also gives 1080*2/5
        // = 432 px.
        int imageWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)*2/5;
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) >
                ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            imageWidth = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)*2/5;
        }
        // Integer math makes the height 16:9 and rounds it down. For example, 432*9/16 = 243.
        int imageHeight = imageWidth*9/16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        historyViewHolder.imageContainer.setLayoutParams(layoutParams);

        historyViewHolder.movieName.setText(movie.movie_name);//显示标题
        // Java concatenation turns a null field into the text "null", so the label is hidden only
        // when both country and year are null.
        String movie_area_year = movie.movie_country + "/" + movie.movie_year;
        if (!movie_area_year.equals("null/null")) {
            historyViewHolder.area.setText(movie_area_year);
            historyViewHolder.area.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps its height and alignment without the
            // label.
            historyViewHolder.area.setVisibility(View.INVISIBLE);
        }
        // 需要选择提醒内容
        if (movie.movie_type == 2) {
            // Only records of type 2 with a positive season index get the episode label. A
            // movie_season_is_show of 0 drops the season part and shows just the episode part.
            if (movie.movie_season_index > 0) {
                historyViewHolder.teleplayReminder.setVisibility(View.VISIBLE);
                String text = movie.movie_season_index_str + movie.movie_season_series_index_str;
                if (movie.movie_season_is_show == 0) {
                    text = movie.movie_season_series_index_str;
                }
                historyViewHolder.teleplayReminder.setText(text);
            } else {
                // 如果没有选集数, 好像是不显示在海报上
                historyViewHolder.teleplayReminder.setVisibility(View.GONE);
            }
        } else {
            historyViewHolder.teleplayReminder.setVisibility(View.GONE);
        }
        // A play_length of -1 is treated as finished playback. Any other value is formatted with
        // TimeUtil.formatTimeToColon into the resume-time string.
        if (movie.play_length != -1) {
            PkLog.i("VideoFragment", "movie.playLength:" + movie.play_length);
            historyViewHolder.viewTime.setText(PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.playlength_prefix_with_suffix, TimeUtil.formatTimeToColon(movie.play_length)));
            historyViewHolder.viewTime.setVisibility(View.VISIBLE);
        } else {
            historyViewHolder.viewTime.setText(R.string.play_completed);
        }
        if (movie.movie_cover_image_url != null) {

            // The cover URL carries <width> and <height> placeholders, which are filled with the
            // poster size computed above, e.g. 432 and 243.
            String url = movie.movie_cover_image_url.replace("<width>", String.valueOf(imageWidth)).replace("<height>", String.valueOf(imageHeight));
            RequestOptions mOptions = new RequestOptions();
            mOptions.placeholder(R.drawable.horizontal_movie_background);
            mOptions.error(R.drawable.horizontal_movie_background);
            mOptions.priority(Priority.HIGH);
            Glide.with(PumpkinGlobal.getInstance().mContext).load(url).apply(mOptions).transition(DrawableTransitionOptions.withCrossFade()).into(historyViewHolder.backgroundImage);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an old
            // poster cannot replace the placeholder set next.
            Glide.with(PumpkinGlobal.getInstance().mContext).clear(historyViewHolder.backgroundImage);
            historyViewHolder.backgroundImage.setImageResource(R.drawable.horizontal_movie_background);
        }

        try {
            // mutate() gives this row its own drawable state, so tinting one row does not recolor
            // the shared badge background in other rows.
            Drawable wrappedDrawable = DrawableCompat.wrap(mContext.getResources().getDrawable(
                    R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();
            if (!TextUtils.isEmpty(movie.icon_color)) {
                // icon_color is stored without the leading '#'. A malformed value makes
                // Color.parseColor throw, which the catch below turns into a hidden badge.
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#" + movie.icon_color));
                DrawableCompat.setTintList(wrappedDrawable, colorStateList);
            }

            historyViewHolder.vodFlagText.setBackground(wrappedDrawable);

            if (TextUtils.isEmpty(movie.need_seed_desc_str)) {
                historyViewHolder.vodFlagText.setVisibility(View.GONE);
            } else {
                historyViewHolder.vodFlagText.setText(String.valueOf(movie.need_seed_desc_str));
                historyViewHolder.vodFlagText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while building the badge is logged, and the flag is hidden rather than
            // shown half-styled.
            PkLog.d(TAG, String.valueOf(e));
            historyViewHolder.vodFlagText.setVisibility(View.GONE);
        }

        // 有评分, 显示评分的, 角标
        if (!TextUtils.isEmpty(movie.movie_score)) {
            historyViewHolder.movieScoreFlagText.setText(movie.movie_score);
            historyViewHolder.movieScoreFlagText.setVisibility(View.VISIBLE);
        } else {
            historyViewHolder.movieScoreFlagText.setVisibility(View.GONE);
        }

        // 进度条显示
        historyViewHolder.progressBar.setVisibility(View.VISIBLE);
        // play_length is divided by 1000 before it is compared with movie_duration, so the two are
        // treated as milliseconds and seconds. For example, 600000 ms out of 1200 s gives max 1200
        // and progress 600.
        if (movie.play_length != -1 && (movie.play_length / 1000L < movie.movie_duration)) {
            float percent = (movie.play_length / 1000L)
                    / (float) movie.movie_duration;
            // Progress at or below 3% shows a fixed 3 of 100 so a sliver stays visible. For
            // example, 30000 ms out of 1200 s gives 0.025, so the bar shows 3.
            if ((movie.movie_duration > 0) && (percent > 0.03)) {
                historyViewHolder.progressBar.setMax((int) movie.movie_duration);
                historyViewHolder.progressBar.setProgress((int) (movie.play_length / 1000L));
            } else {
                historyViewHolder.progressBar.setMax(100);
                historyViewHolder.progressBar.setProgress(3);
            }
        } else {
            // Finished playback, or a position at or past the duration, shows a full bar.
            historyViewHolder.progressBar.setMax(100);
            historyViewHolder.progressBar.setProgress(100);
        }

        // Reports the delete first and then snaps the swipe menu shut, so a recycled row never
        // opens already swiped.
        historyViewHolder.deleteText.setOnClickListener(v -> {
            if (swipeListener != null) {
                swipeListener.onDelete(position);
            }
            ((SwipeMenuView)holder.itemView).quickClose();
        });

        // Unlike the delete and row taps, the comment tap leaves the swipe menu open.
        historyViewHolder.writeCommentText.setOnClickListener(v -> {
            if (swipeListener != null) {
                swipeListener.onIssueComment(position);
            }
        });

        historyViewHolder.contentLayout.setOnClickListener(v ->  {
            //历史记录item事件传递
            if (swipeListener != null){
                swipeListener.onItemView(position);
            }
            ((SwipeMenuView)holder.itemView).quickClose();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a SwipeMenuView, because onBindViewHolder casts itemView to it.
        // attachToRoot is false because the RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_movie_historyandcollect,parent,false);
        return new HistoryViewHolder(view);
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnItemClickListener(onSwipeListener listener) {
        this.swipeListener = listener;
    }

    /**
     * Every callback receives the bind-time adapter position of the tapped row.
     */
    public interface onSwipeListener {
        void onItemView(int position);
        void onDelete(int position);
        void onIssueComment(int position);
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView vodFlagText;
        TextView movieScoreFlagText;
        LinearLayout contentLayout;
        ImageView deleteCheckBox;
        FrameLayout imageContainer;
        ImageView backgroundImage;
        TextView movieName;
        TextView teleplayReminder;
        TextView area;
        TextView viewTime;
        TextView deleteText;
        TextView writeCommentText;
        ProgressBar progressBar;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_movie_historyandcollect; a missing one leaves its field
            // null, and binding then fails when it uses that field.
            this.contentLayout = itemView.findViewById(R.id.ll_content);
            this.deleteCheckBox = itemView.findViewById(R.id.cb_delete);
            this.imageContainer = itemView.findViewById(R.id.fl_img);
            this.backgroundImage = itemView.findViewById(R.id.movie_bg);
            this.teleplayReminder = itemView.findViewById(R.id.txt_teleplay_reminder);
            this.movieName = itemView.findViewById(R.id.movie_name);
            this.area = itemView.findViewById(R.id.area);
            this.viewTime = itemView.findViewById(R.id.view_time);
            this.deleteText = itemView.findViewById(R.id.txt_delete);
            this.writeCommentText = itemView.findViewById(R.id.txt_write_comment);
            this.progressBar = itemView.findViewById(R.id.pb_home_history);
            this.vodFlagText = itemView.findViewById(R.id.tv_pumpkin_vod_flag);
            this.movieScoreFlagText = itemView.findViewById(R.id.tv_pumpkin_movie_score_flag);
        }
    }
}
