/*
 * Lays out episode cards for one season: each card's size is derived from the shorter screen side,
 * its still comes from a URL template filled with that size, and its label joins the episode
 * number with the formatted duration. Download state for each episode is looked up in
 * PumpkinGlobal's mloadOperator by the movie and season ids from setMovieIdAndSeasonId, so those
 * ids must be set before rows are bound. The last bound row in download state 1 is remembered in
 * currentDownloadStateView, so notifyItemDownloadProgress can update it without rebinding, while
 * onDownloadStateChanged drops that reference and rebinds everything to find it again.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.download.DownloadStateView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TeleplayEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //上下文
    private Context mContext;
    private List<MovieDetailEntity.MovieSeriesEntity> mList = new ArrayList<>();
    private LayoutInflater mInfalter;
    private OnRecyclerItemListener mOnRecyclerItemListener;

    /**
     * Both stay 0 until setMovieIdAndSeasonId is called and are used, as strings, only in the
     * download-state lookup.
     */
    private int movieId;
    private int seasonId;

    public void setMovieIdAndSeasonId(int movieid,int seasonid){
        this.movieId = movieid;
        this.seasonId = seasonid;
    }

    public TeleplayEpisodeAdapter(Context context) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(context);
    }

    /**
     * The old size is recorded first so the inserted range starts after existing rows: 3 rows plus
     * 2 new gives notifyItemRangeInserted(3, 2). An empty collection leaves the list unchanged,
     * addAll returns false and nothing is notified.
     */
    public void addAll(Collection<MovieDetailEntity.MovieSeriesEntity> data) {
        int startIndex = mList.size();
        if (mList.addAll(data)) {
            notifyItemRangeInserted(startIndex, data.size());
        }
    }
    /**
     * Returns the live list; edits through it need a notify call to show.
     */
    public List<MovieDetailEntity.MovieSeriesEntity> getDataList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnRecyclerItemListener {
        void onItemView(MovieDetailEntity.MovieSeriesEntity movieDetailEntity, int position);
    }


    /**
     * Progress goes straight to the tracked view with no rebind; when no bound row is in state 1
     * the call does nothing.
     */
    public void notifyItemDownloadProgress(float progress) {
        if (currentDownloadStateView != null) {
            currentDownloadStateView.setProgress(progress);
        }
    }

    /**
     * Holder view of the last bound row whose download state was 1; cleared in onBindViewHolder
     * and onDownloadStateChanged.
     */
    private DownloadStateView currentDownloadStateView = null;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        final TeleplayEpisodeViewHolder teleplayEpisodeViewHolder = (TeleplayEpisodeViewHolder) holder;
        final MovieDetailEntity.MovieSeriesEntity movieDetailEntity = mList.get(pos);


        //宽高比例
        int h = (int) mContext.getResources().getDimension(R.dimen.space_14) * 3;//view外的宽度
        int w = ScreenUtils.getScreenWidth(mContext);
        //横屏的时候
        if (ScreenUtils.getScreenWidth(mContext) > ScreenUtils.getScreenHeight(mContext)) {
            w = ScreenUtils.getScreenHeight(mContext);
        } else {
            //竖屏的时候
            w = ScreenUtils.getScreenWidth(mContext);

        }
        // Example: shorter side 1080 and h 126 give w = 954 * 4 / 9 = 424 after integer division,
        // then h = 424 * 11 / 20 = 233, a card of about 20:11.
        w = (w - h) * 4 / 9;
        h = w * 11/ 20;


        LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(w, h);
        // Only the last card gets a right margin of one space_14, leaving room after the final
        // item.
        if (pos == mList.size() - 1) {
            paramsChild.rightMargin = (int) mContext.getResources().getDimension(R.dimen.space_14);
        }
        teleplayEpisodeViewHolder.mFlContent.setLayoutParams(paramsChild);

        //设置背景图
        if (movieDetailEntity.movie_image_url!=null && !"".equals(movieDetailEntity.movie_image_url)
                && movieDetailEntity.movie_image_url.contains("<width>")){
            // Uses the card's own w and h so the requested image matches its pixel size.
            String url = movieDetailEntity.movie_image_url.replace("<width>", String.valueOf(w)).replace("<height>", String.valueOf(h));
            // The background drawable serves as both the placeholder while loading and the error
            // image on failure.
            BaseRequestOptions<RequestOptions> baseRequestOptions = new RequestOptions();
            baseRequestOptions.placeholder(R.drawable.horizontal_movie_background);
            baseRequestOptions.error(R.drawable.horizontal_movie_background);
            // Requests go through PumpkinGlobal's context rather than the adapter's mContext.
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(baseRequestOptions)
                    .into(teleplayEpisodeViewHolder.mTeleplayEpisodeImage);
        }else {
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(R.drawable.horizontal_movie_background)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(teleplayEpisodeViewHolder.mTeleplayEpisodeImage);
        }



        // With a number string the label reads "<number> <duration>", otherwise the duration
        // alone.
        if (!TextUtils.isEmpty(movieDetailEntity.movie_number_str)){
            teleplayEpisodeViewHolder.mTxtName.setText(movieDetailEntity.movie_number_str
                    +" "+TimeUtil.formatTimeToString(movieDetailEntity.movie_duration));
        }else {
            teleplayEpisodeViewHolder.mTxtName.setText(TimeUtil.formatTimeToString(movieDetailEntity.movie_duration));
        }

        teleplayEpisodeViewHolder.mFlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerItemListener!=null){
                    // pos is the adapter position captured when the row was bound.
                    mOnRecyclerItemListener.onItemView(movieDetailEntity,pos);
                }
            }
        });

        // A recycled holder may still be the tracked view from an earlier episode; clearing it
        // first keeps progress updates off a row that now shows a different episode, and the check
        // below re-tracks it only if this episode is in state 1.
        if (currentDownloadStateView == teleplayEpisodeViewHolder.downloadStateView) {
            currentDownloadStateView = null;
        }
        VideoDownloadInfo videoDownloadInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(String.valueOf(movieId), String.valueOf(seasonId), String.valueOf(movieDetailEntity.movie_id));
        if (videoDownloadInfo != null) {
            if (videoDownloadInfo.state == 1) {
                currentDownloadStateView = teleplayEpisodeViewHolder.downloadStateView;
            }
            teleplayEpisodeViewHolder.downloadStateView.setStateForOutSize(videoDownloadInfo.state);
            // The percent is divided by 100 so, for example, 45 becomes 0.45 for the view.
            teleplayEpisodeViewHolder.downloadStateView.setProgress(videoDownloadInfo.getDownloadPercent() / 100.0f);

        } else {
            // Episodes with no download record are given internal state 1.
            teleplayEpisodeViewHolder.downloadStateView.setStateInternal(1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeleplayEpisodeViewHolder(mInfalter.inflate(R.layout.video_detail_teleplay_episode_item, parent, false));
    }

    public void setOnItemClickListener(OnRecyclerItemListener onItemClickListener) {
        mOnRecyclerItemListener = onItemClickListener;
    }

    private class TeleplayEpisodeViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mFlContent;
        ImageView mTeleplayEpisodeImage;
        TextView mTxtName;
        DownloadStateView downloadStateView;

        public TeleplayEpisodeViewHolder(View itemView) {
            super(itemView);

            mFlContent = itemView.findViewById(R.id.fl_content);
            mTeleplayEpisodeImage = itemView.findViewById(R.id.teleplay_episode_image);
            mTxtName = itemView.findViewById(R.id.txt_name);
            downloadStateView = itemView.findViewById(R.id.video_detail_teleplay_episode_item_download_state_view);
        }
    }


    /**
     * Clearing before a full rebind lets onBindViewHolder choose the tracked view again from fresh
     * download states.
     */
    public void onDownloadStateChanged() {
        //当有下载状态改变的时候要恢复原先显示的下载暂停/下载状态
        currentDownloadStateView = null;
        notifyDataSetChanged();
    }

}
