/*
 * Shows a horizontal strip of movie or episode cards, each sized from the screen's shorter side,
 * with a cover image, title and duration, a highlight for the selected index, and a local download
 * state. Download info is read from the PumpkinGlobal download operator on every bind. Type-2
 * items are keyed by the movieId and seasonId given through setMovieIdAndSeasonId plus the item's
 * own id, and other items by their own id alone. As in the download list, the one view in state 1
 * is kept so notifyItemDownloadProgress can update it between binds, and onDownloadStateChanged
 * resets it and redraws. Card clicks pass the item and its bind-time position to the listener.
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
import cn.belrafen.cinema.entity.MovieDetailCollectionEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.download.DownloadStateView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MovieDetailCategotyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<MovieDetailCollectionEntity.ContentBean.MovieGroupListBean> mList = new ArrayList<>();
    private OnRecyclerItemListener mOnRecyclerItemListener;
    private int selectIndex = 0;
    /**
     * The status view of the bound row in state 1. It receives progress pushes and is released
     * when its holder is rebound.
     */
    private DownloadStateView currentDownloadStateView = null;
    /**
     * The parent keys used only for type-2 items; both stay null until setMovieIdAndSeasonId is
     * called.
     */
    private String movieId,seasonId;



    public MovieDetailCategotyListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
    }

    public List<MovieDetailCollectionEntity.ContentBean.MovieGroupListBean> getDataList() {
        return mList;
    }

    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void notifyItemDownloadProgress(float progress) {
        if (currentDownloadStateView != null) {
            currentDownloadStateView.setProgress(progress);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TeleplayEpisodeViewHolder viewHolder = (TeleplayEpisodeViewHolder) holder;
        final MovieDetailCollectionEntity.ContentBean.MovieGroupListBean seriesEntity = mList.get(position);

        // 获取具体布局的数据
        int margin = (int) mContext.getResources().getDimension(R.dimen.space_14) * 3;
        // The base is the shorter screen side, so cards keep the same size in portrait and
        // landscape. The margin above is space_14 truncated to int, then tripled.
        int width=ScreenUtils.getScreenWidth(mContext);
        if (ScreenUtils.getScreenWidth(mContext) > ScreenUtils.getScreenHeight(mContext)) {
            width = ScreenUtils.getScreenHeight(mContext);
        }

        // Cards take 4/9 of the remaining width at a 20:11 aspect, using integer math. Example: a
        // width of 1080 and a space_14 of 42 px give a margin of 126, an itemWidth of
        // (1080-126)*4/9 = 424 and an itemHeight of 424*11/20 = 233.
        int itemWidth = (width - margin) * 4 / 9;
        int itemHeight = itemWidth * 11 / 20;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Only the last card gets a right margin, which leaves end padding after the strip.
        if (position == (mList.size() - 1)) {
            lp.rightMargin = (int) mContext.getResources().getDimension(R.dimen.space_14);
        }
        viewHolder.mFlContent.setLayoutParams(lp);

        // The title is as wide as the card, so long names wrap under it.
        LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpv.topMargin = ScreenUtils.dip2px(mContext, 10);
        viewHolder.mTxtName.setLayoutParams(lpv);
        if(seriesEntity.getMovie_type() == 2){
            viewHolder.iv_movie_category_play_icon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_movie_category_play_icon.setVisibility(View.GONE);
        }
        //加载图片
        if (seriesEntity.getMovie_image_url() != null && !"".equals(seriesEntity.getMovie_image_url()) &&
           seriesEntity.getMovie_image_url().contains("<width>"))
        {

            // Cover URLs carry <width> and <height> placeholders, which are filled with the card's
            // pixel size. URLs that are null, empty or lack <width> fall back to the background
            // drawable.
            String url = seriesEntity.getMovie_image_url().replace("<width>", String.valueOf(itemWidth))
                    .replace("<height>", String.valueOf(itemHeight));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.horizontal_movie_background).error(R.drawable.horizontal_movie_background);

            Glide.with(mContext)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(options)
                    .into(viewHolder.mTeleplayEpisodeImage);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.horizontal_movie_background)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(viewHolder.mTeleplayEpisodeImage);
        }

        // When the name is empty the text is not set at all. The duration is appended only when it
        // is positive.
        if (!TextUtils.isEmpty(seriesEntity.getMovie_name())) {
            String videoInfo = seriesEntity.getMovie_name();
            if (seriesEntity.getMovie_duration() > 0) {
                videoInfo = videoInfo + " " + TimeUtil.formatTimeToString(seriesEntity.getMovie_duration());
            }
            viewHolder.mTxtName.setText(videoInfo);
        }
        // The row at selectIndex gets the highlight colour; setSelect redraws all rows to move it.
        if (selectIndex == position) {
            viewHolder.mTxtName.setTextColor(mContext.getResources().getColor(R.color.color_f42c2c));
        } else {
            viewHolder.mTxtName.setTextColor(mContext.getResources().getColor(R.color.color_efefef));
        }

        //点量专属内容显示标示处理
        if (TextUtils.isEmpty(seriesEntity.getMovie_icon())) {
            // The label image is shown only when movie_icon is non-empty, with the ondemand
            // drawable as placeholder and error image.
            viewHolder.vodIcon.setVisibility(View.GONE);
        } else {
            viewHolder.vodIcon.setVisibility(View.VISIBLE);
            GlideUtil.INSTANCE.loadUrl(viewHolder.vodIcon, seriesEntity.getMovie_icon(),
                    R.drawable.icon_home_label_ondemand, R.drawable.icon_home_label_ondemand);
        }

        // The listener receives the position captured at this bind, not one looked up at click
        // time.
        viewHolder.mFlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRecyclerItemListener!=null){
                    mOnRecyclerItemListener.onItemView(seriesEntity, position);
                }
            }
        });


        // Type-2 items are looked up by the parent movieId and seasonId plus their own id, so
        // setMovieIdAndSeasonId must be called before such items are bound.
        VideoDownloadInfo info;
        //本地
        if (seriesEntity.getMovie_type() == 2){
            info = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(movieId, seasonId, String.valueOf(seriesEntity.getMovie_id())); //去本地读下载信息
        }else{
            info = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(String.valueOf(seriesEntity.getMovie_id()), "0", "0"); //去本地读下载信息
        }
        // If this recycled holder owned the live-progress reference, release it before deciding
        // again below.
        if (currentDownloadStateView == viewHolder.downloadStateView) {
            currentDownloadStateView = null;
        }
        // A record shows its state through setStateForOutSize and a progress fraction of
        // percent/100, and state 1 also makes this view the live-progress target. With no record,
        // internal state 1 is shown.
        if (null != info) {
            if(info.state == 1){
                currentDownloadStateView = viewHolder.downloadStateView;
            }
            viewHolder.downloadStateView.setStateForOutSize(info.state);
            viewHolder.downloadStateView.setProgress(info.getDownloadPercent() / 100f);
        } else {
            viewHolder.downloadStateView.setStateInternal(1);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TeleplayEpisodeViewHolder(mInfalter.inflate(R.layout.video_detail_category_list_item, viewGroup, false));
    }

    /**
     * Clears the live-progress target and rebinds every row, so a target is picked again from
     * fresh local states.
     */
    public void onDownloadStateChanged() {
        currentDownloadStateView = null;
        notifyDataSetChanged();
    }

    /**
     * Unlike the download list, this replaces the data and redraws immediately.
     */
    public void setData(Collection<MovieDetailCollectionEntity.ContentBean.MovieGroupListBean> collection) {
        mList.clear();
        mList.addAll(collection);
        notifyDataSetChanged();
    }

    public void setMovieIdAndSeasonId(String movieId, String seasonId) {
        this.movieId = movieId;
        this.seasonId = seasonId;
    }

    public void setOnItemClickListener(OnRecyclerItemListener onItemClickListener) {
        mOnRecyclerItemListener = onItemClickListener;
    }

    /**
     * Moves the highlight and rebinds every row, which also re-reads each row's download state.
     */
    public void setSelect(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public interface OnRecyclerItemListener {
        void onItemView(MovieDetailCollectionEntity.ContentBean.MovieGroupListBean contentBean, int position);
    }

    private class TeleplayEpisodeViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mFlContent;
        ImageView mTeleplayEpisodeImage;
        ImageView vodIcon;
        TextView mTxtName;
        ImageView iv_movie_category_play_icon;
        DownloadStateView downloadStateView;

        public TeleplayEpisodeViewHolder(View view) {
            super(view);
            mFlContent = view.findViewById(R.id.fl_content);
            mTeleplayEpisodeImage = view.findViewById(R.id.teleplay_episode_image);
            mTxtName = view.findViewById(R.id.txt_name);
            vodIcon = view.findViewById(R.id.tv_pumpkin_vod_flag);
            iv_movie_category_play_icon = view.findViewById(R.id.iv_movie_category_play_icon);
            downloadStateView = view.findViewById(R.id.video_detail_category_list_item_download_state_view);
        }
    }
}
