/*
 * Binds downloaded TV-episode records from the base class's mDataList into RecyclerView rows.
 * onCreateViewHolder inflates the row layout and TeleplayViewHolder caches its views;
 * onBindViewHolder sizes the cover, loads the artwork, decides whether to show a season header,
 * writes the expiry reminder, the length and size text and the edit-mode controls. Taps are
 * wrapped in TeleplayDeleteClickListener and TeleplayItemClickListener, which read
 * onItemClickListener (set through setOnItemClickListener) and call it only when it is non-null.
 * Positions handed to callbacks are the ones current when the row was last bound.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

public class TeleplayAdapter extends ListBaseAdapter<VideoDownloadInfo>{

    private static final String TAG ="TeleplayAdapter";
    /**
     * Bytes per megabyte, used to turn file_size into whole megabytes in the size label.
     */
    private int mM =1024*1024;
    /**
     * Same context as the base class's mContext; used for screen measurement and Glide requests.
     */
    private Context mC;
    private LayoutInflater mInflater;
    /**
     * Package-private so the click listener classes in this package can read it at tap time; may
     * stay null, in which case taps are ignored.
     */
    OnTeleplayItemListener onItemClickListener;

    public TeleplayAdapter(Context context) {
        mContext = context;
        mC = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cache_item_teleplay_layout,parent,false);
        return new TeleplayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoDownloadInfo videoDownloadInfo = mDataList.get(position);
        TeleplayViewHolder teleplayViewHolder = (TeleplayViewHolder) holder;
        teleplayViewHolder.swipeMenuView.setLeftSwipe(true);
        //margin值
        int space = (int) mContext.getResources().getDimension(R.dimen.space_14)*3;
        int screenWidth ;
        // Use the shorter screen side so the cover size stays the same in portrait and landscape;
        // e.g. a 1080-pixel short side with a 42-pixel space gives 1080 - 126 = 954.
        if (ScreenUtils.getScreenWidth(mC) > ScreenUtils.getScreenHeight(mC)){
            screenWidth = ScreenUtils.getScreenHeight(mC)-space;
        } else {
            screenWidth = ScreenUtils.getScreenWidth(mC)-space;
        }
        //宽
        int width = screenWidth*4/9;
        //高度
        int height = width*11/20;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
        teleplayViewHolder.coverLayout.setLayoutParams(layoutParams);
        if (videoDownloadInfo.teleplay_episode_image_url != null) {
            String url = videoDownloadInfo.teleplay_episode_image_url;
            // The image URL carries placeholders that are filled with the computed pixel size, so
            // the server can return an image that matches the cover.
            url = url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.horizontal_movie_background);
            options.error(R.drawable.horizontal_movie_background);
            options.priority(Priority.HIGH);
            Glide.with(mC).load(url).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(teleplayViewHolder.movieImage);
        } else {
            // Clearing cancels any request still pending for this recycled view, so an image from
            // a previous row cannot arrive after the default artwork is set.
            Glide.with(mC).clear(teleplayViewHolder.movieImage);
            teleplayViewHolder.movieImage.setImageResource(R.drawable.horizontal_movie_background);
        }
        teleplayViewHolder.seasonText.setText(videoDownloadInfo.season_name);
        PkLog.i( "CCCC","videoDownloadInfo.movie_season_is_show:" + videoDownloadInfo.movie_season_is_show);
        // The header is shown only on the first row or where season_number differs from the row
        // above, so it assumes the list is grouped by season; e.g. seasons 1, 1, 2 show headers at
        // positions 0 and 2.
        if (videoDownloadInfo.movie_season_is_show==1){
            if (position == 0){
                teleplayViewHolder.seasonText.setVisibility(View.VISIBLE);
            }else {
                int season_number = videoDownloadInfo.season_number;
                VideoDownloadInfo videoDownloadInfo2 = mDataList.get(position-1);
                if (season_number == videoDownloadInfo2.season_number){
                    teleplayViewHolder.seasonText.setVisibility(View.GONE);
                }else {
                    teleplayViewHolder.seasonText.setVisibility(View.VISIBLE);
                }
            }
        }else {
            teleplayViewHolder.seasonText.setVisibility(View.GONE);
        }
        // The episode index is turned into a String because the format resource receives it as
        // text.
        teleplayViewHolder.movieNameText.setText(mContext.getResources().getString(R.string.cache_teleplay_episode_number,videoDownloadInfo.teleplayIndex+""));
        try {
            long downloadCompletedTime = videoDownloadInfo.movie_download_complete_time;
            PkLog.e( "TeleplayAdapter","teleplayAdapter---downloadCompletedTime:" + downloadCompletedTime);
            // A zero completion time hides the paster image and clears the reminder text.
            if (downloadCompletedTime != 0L) {
                // An expiry already in the past shows the paster image with the expired tip; a
                // future one shows the end time formatted to the minute.
                if (downloadCompletedTime < System.currentTimeMillis()) {
                    teleplayViewHolder.teleplayPasterImage.setVisibility(View.VISIBLE);
                    teleplayViewHolder.vipReminderText.setText(R.string.cache_movie_past_tip);
                } else {
                    teleplayViewHolder.teleplayPasterImage.setVisibility(View.GONE);
                    teleplayViewHolder.vipReminderText.setText(mContext.getResources().getString(R.string.cache_movie_end_time_tip, DateTools.longToString(downloadCompletedTime,"yyyy-MM-dd HH:mm")));
                }
            } else {
                teleplayViewHolder.teleplayPasterImage.setVisibility(View.GONE);
                teleplayViewHolder.vipReminderText.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Length is formatted by TimeUtil; size is floored to whole megabytes, e.g. 5,767,168
        // bytes shows as 5M.
        teleplayViewHolder.cacheSizeText.setText(TimeUtil.formatTimeToString(videoDownloadInfo.movielength)+" | "+videoDownloadInfo.file_size/mM+"M");
        // A has_saw value of 0 shows the tag; any other value hides it.
        if (videoDownloadInfo.has_saw == 0){
            teleplayViewHolder.movieTagText.setVisibility(View.VISIBLE);
        }else {
            teleplayViewHolder.movieTagText.setVisibility(View.GONE);
        }
        // In edit mode the checkbox replaces the swipe delete button, which is collapsed to 0 by 0
        // so it takes no space, and the checkbox image follows isDelete.
        if (videoDownloadInfo.isRedact){
            teleplayViewHolder.deleteCheckBox.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0,0);
            teleplayViewHolder.deleteText.setLayoutParams(deleteParams);
            if (videoDownloadInfo.isDelete){
                teleplayViewHolder.deleteCheckBox.setImageResource(R.drawable.checkbox_select);
            }else {
                teleplayViewHolder.deleteCheckBox.setImageResource(R.drawable.checkbox_normal);
            }
        }else {
            teleplayViewHolder.deleteCheckBox.setVisibility(View.GONE);
            // Outside edit mode the delete button is restored to 80dp wide and full height and
            // gets a new listener carrying this row's position.
            int width1 = DipUtil.dip2px(mContext,80.0F);
            LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(width1,LinearLayout.LayoutParams.MATCH_PARENT);
            teleplayViewHolder.deleteText.setLayoutParams(deleteParams);
            teleplayViewHolder.deleteText.setVisibility(View.VISIBLE);
            teleplayViewHolder.deleteText.setOnClickListener(new TeleplayDeleteClickListener(this,position));
        }
        // The listener is rebuilt on every bind so it carries the current record and position.
        teleplayViewHolder.movieCacheLayout.setOnClickListener(new TeleplayItemClickListener(this,videoDownloadInfo,position));
    }

    public void setOnItemClickListener(OnTeleplayItemListener listener){
        onItemClickListener=listener;
    }
    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById.
     */
    private class TeleplayViewHolder extends RecyclerView.ViewHolder{

        TextView seasonText,movieNameText,
                cacheSizeText,deleteText,movieTagText,vipReminderText;
        SwipeMenuView swipeMenuView;
        LinearLayout movieCacheLayout;
        ImageView deleteCheckBox,movieImage,teleplayPasterImage;
        FrameLayout coverLayout;

        TeleplayViewHolder(View itemView) {
            super(itemView);
            seasonText  =itemView.findViewById(R.id.txt_season);
            swipeMenuView = itemView.findViewById(R.id.swipmenuview);
            movieCacheLayout = itemView.findViewById(R.id.ll_movie_cache);
            deleteCheckBox = itemView.findViewById(R.id.cb_delete);
            coverLayout = itemView.findViewById(R.id.fl_bg);
            movieImage = itemView.findViewById(R.id.movie_image);
            movieTagText = itemView.findViewById(R.id.img_movie_tag);
            movieNameText = itemView.findViewById(R.id.txt_cache_movie_name);
            cacheSizeText = itemView.findViewById(R.id.txt_cache_size);
            deleteText = itemView.findViewById(R.id.tv_cache_delete);
            vipReminderText = itemView.findViewById(R.id.txt_vip_reminder);
            teleplayPasterImage = itemView.findViewById(R.id.teleplay_paster_movie_image);
        }
    }
    /**
     * 回调接口
     */
    public interface OnTeleplayItemListener {
        /**
         * 删除点击
         * @param position
         */
        void onDeleteClick(int position);

        /**
         * item点击
         * @param videoDownloadInfo
         * @param position
         */
        void onItemViewClick(VideoDownloadInfo videoDownloadInfo, int position);
    }
}
