/*
 * Shows download records as swipeable rows with a thumbnail, title, size, progress and status, and
 * hands delete and row taps to one listener. addAll replaces the data with a new list and redraws
 * every row. updateDataList diffs the current list against a new one by download id, state and
 * downloaded bytes, then refreshes only the rows that changed. updateDataList changes the list
 * that addAll created, so addAll must run first. Each bind picks the status icon from the record's
 * state and the current network, and switches between edit mode (checkbox) and normal mode (swipe
 * delete button).
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list stays null until addAll runs, and getItemCount reports 0 until then.
 */
public class DownloadMoviesAdapter extends RecyclerView.Adapter<DownloadMoviesAdapter.SwipeViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    private List<VideoDownloadInfo> videoDownloadInfos;
    onSwipeListener mOnSwipeListener;//自定义删除按钮的监听接口
    /**
     * Bytes per megabyte (1,048,576). Sizes are shown with integer division, so 5,500,000 bytes
     * displays as 5.
     */
    private int MB = 1024 * 1024;

    /**
     * The inflater is built once from the given context and reused for every row.
     */
    public DownloadMoviesAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and the RecyclerView attaches it itself.
        return new SwipeViewHolder(mInfalter.inflate(R.layout.item_swip_movie_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(final SwipeViewHolder holder, final int position) {
        final VideoDownloadInfo videoDownloadInfo = videoDownloadInfos.get(position);
        // The root of the row layout must be a SwipeMenuView, or this cast throws
        // ClassCastException.
        SwipeMenuView swipeMenuLayout = (SwipeMenuView) holder.itemView;
        swipeMenuLayout.setLeftSwipe(true);
        // The width is two fifths of the shorter screen side, so a 1080x2340 screen gives 432 in
        // either orientation, and the 16:9 height below is 432*9/16 = 243.
        int imageWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            imageWidth = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        }
        int imageHeight = imageWidth * 9 / 16;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        holder.fl_download.setLayoutParams(imageParams);
        if (videoDownloadInfo.movieImageUrl != null) {
            // The URL template's <width> and <height> are filled with the frame's pixel size. A
            // null URL clears the image and shows the placeholder.
            String movieImgUrl2 = videoDownloadInfo.movieImageUrl.replace("<width>", String.valueOf(imageWidth)).replace("<height>", String.valueOf(imageHeight));
            RequestOptions options2 = new RequestOptions();
            // The placeholder and error images are the same black shape, so a failed load looks
            // like an unloaded one.
            options2.placeholder(R.drawable.shape_placeholder_black);
            options2.error(R.drawable.shape_placeholder_black);
            options2.priority(Priority.HIGH);
            Glide.with(mContext).load(movieImgUrl2).transition(DrawableTransitionOptions.withCrossFade()).apply(options2).into(holder.movie_image);
        } else {
            // Clearing first cancels any pending Glide load left from the recycled row, which
            // would otherwise replace the placeholder when it finished.
            Glide.with(mContext).clear(holder.movie_image);
            holder.movie_image.setImageResource(R.drawable.shape_placeholder_black);
        }
        holder.txt_movie_name.setText(videoDownloadInfo.name);
        // The season name is prepended unless movie_season_is_show is 0. INVISIBLE rather than
        // GONE keeps the line's space for films.
        if (videoDownloadInfo.is_type == 2) {//电视剧
            holder.txt_season_and_series.setVisibility(View.VISIBLE);
            String showStr = videoDownloadInfo.season_name + mContext.getResources().getString(R.string.cache_teleplay_episode_number, videoDownloadInfo.teleplayIndex + "");
            if (videoDownloadInfo.movie_season_is_show == 0) {
                showStr = mContext.getResources().getString(R.string.cache_teleplay_episode_number, videoDownloadInfo.teleplayIndex + "");
            }
            holder.txt_season_and_series.setText(showStr);
        } else {
            holder.txt_season_and_series.setVisibility(View.INVISIBLE);
        }
        // The text shows downloaded and total megabytes, for example 314,572,800 of 1,258,291,200
        // bytes gives 300 and 1200.
        holder.txt_filesize.setText(mContext.getResources().getString(R.string.cache_download_size, videoDownloadInfo.download_size / MB + "", videoDownloadInfo.file_size / MB + ""));
        if (videoDownloadInfo.state == 1) {
            // Both views are tagged with the download URL on every bind, so a recycled view always
            // carries the URL of the record it now shows.
            holder.pb_download.setTag(videoDownloadInfo.download_url);
            holder.txt_speed.setVisibility(View.VISIBLE);
            holder.txt_speed.setTag(videoDownloadInfo.download_url);
            if (videoDownloadInfo.file_size != 0) {
                PkLog.d("nihao_zmq_debug_test", "---setProgress--->" + (int) videoDownloadInfo.getDownloadSize() + "---setMax--->" + (int) videoDownloadInfo.getFileSize());
                long downloadSize = videoDownloadInfo.getDownloadSize();
                long fileSize = videoDownloadInfo.getFileSize();
                int progress=0;
                if(fileSize!=0) {
                    // The product is computed in long, so large files don't overflow int. For
                    // example, 300 MB of 1200 MB gives 25 on a scale of 100.
                    progress = (int) ((downloadSize * 100) / (fileSize));
                    holder.pb_download.setProgress(progress);
                    holder.pb_download.setMax(100);
                }
                holder.txt_speed.setText(mContext.getResources().getString(R.string.cache_download_size, videoDownloadInfo.download_size / MB + "", videoDownloadInfo.file_size / MB + ""));
            }
            holder.txt_filesize.setText(videoDownloadInfo.speedStr);
            holder.pb_download.setVisibility(View.VISIBLE);
        } else {
            holder.pb_download.setVisibility(View.INVISIBLE);
            holder.txt_speed.setVisibility(View.INVISIBLE);
        }

        // State 1 is downloading and 0 is waiting. States 6 and 8 also show waiting, but only
        // while the network is available. Any other state, or no network, shows paused.
        if (videoDownloadInfo.state == 1) {
            holder.pb_download.setVisibility(View.VISIBLE);
            holder.img_download_icon.setImageResource(R.drawable.cache_download_icon);
            holder.txt_download_remind.setText(mContext.getResources().getString(R.string.cache_downloading));
        } else if (videoDownloadInfo.state == 0) {//等待下载
            holder.img_download_icon.setImageResource(R.drawable.cache_wait_icon);
            holder.txt_download_remind.setText(mContext.getResources().getString(R.string.cache_waiting));
            holder.pb_download.setVisibility(View.GONE);
        } else {
            // The network is checked only at bind time, so the icons change only when the rows are
            // rebound.
            if (NetworkUtil.isNetworkAvailable(PumpkinApplication.getInstance())) {
                if (videoDownloadInfo.state == 6 || videoDownloadInfo.state == 8) {
                    holder.img_download_icon.setImageResource(R.drawable.cache_wait_icon);
                    holder.txt_download_remind.setText(mContext.getResources().getString(R.string.cache_waiting));
                    holder.pb_download.setVisibility(View.GONE);
                } else {
                    holder.pb_download.setVisibility(View.GONE);
                    holder.img_download_icon.setImageResource(R.drawable.cache_pause_icon);
                    holder.txt_download_remind.setText(mContext.getResources().getString(R.string.cache_pause));
                }
            } else {
                holder.pb_download.setVisibility(View.GONE);
                holder.img_download_icon.setImageResource(R.drawable.cache_pause_icon);
                holder.txt_download_remind.setText(mContext.getResources().getString(R.string.cache_pause));
            }
        }

        // In edit mode the checkbox shows whether the record is marked by isDelete, and the delete
        // button is shrunk to 0x0.
        if (videoDownloadInfo.isRedact) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            holder.txt_delete.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            holder.txt_delete.setLayoutParams(params);
            if (videoDownloadInfo.isDelete == true) {
                holder.cb_delete.setImageResource(R.drawable.checkbox_select);
            } else {
                holder.cb_delete.setImageResource(R.drawable.checkbox_normal);
            }
            PkLog.i("BBBB", "videoDownloadInfo.isDelete is " + videoDownloadInfo.isDelete);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
            // The 80dp width is restored on every normal bind, because a recycled row may still
            // carry the 0x0 size set in edit mode.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DipUtil.dip2px(mContext, 80f), LinearLayout.LayoutParams.MATCH_PARENT);
            holder.txt_delete.setLayoutParams(params);
            holder.txt_delete.setVisibility(View.VISIBLE);
            /*设置滑动删除的按钮*/
            holder.txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read from the holder when the button is tapped.
                    int pos = holder.getAdapterPosition();
                    // NO_POSITION appears when the row was removed or is waiting for layout, and
                    // the tap is then ignored.
                    if (mOnSwipeListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnSwipeListener.onDelete(pos);
                    }
                }
            });


        }
        // The record is read from the list at tap time using the holder's current position, so a
        // tap follows later inserts and removals.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnSwipeListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnSwipeListener.onDownloadItemView(videoDownloadInfos.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoDownloadInfos == null ? 0 : videoDownloadInfos.size();
    }

    /**
     * The single listener receives both delete taps and row taps. Setting it again replaces the
     * old one.
     */
    public void setOnItemClickListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    /**
     * Views are looked up once per holder and reused on each bind. Note that txt_filesize points
     * at R.id.txt_movie_size.
     */
    public class SwipeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        ImageView cb_delete;
        FrameLayout fl_download;
        ImageView movie_image;
        LinearLayout ll_shade;
        ImageView img_download_icon;
        TextView txt_download_remind;
        TextView txt_movie_name;
        TextView txt_season_and_series;
        ProgressBar pb_download;
        TextView txt_delete;
        TextView txt_filesize;
        TextView txt_speed;

        SwipeViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            cb_delete = itemView.findViewById(R.id.cb_delete);
            fl_download = itemView.findViewById(R.id.fl_download);
            movie_image = itemView.findViewById(R.id.movie_image);
            ll_shade = itemView.findViewById(R.id.ll_shade);
            img_download_icon = itemView.findViewById(R.id.img_download_icon);
            txt_download_remind = itemView.findViewById(R.id.txt_download_remind);
            txt_movie_name = itemView.findViewById(R.id.txt_movie_name);
            txt_season_and_series = itemView.findViewById(R.id.txt_season_and_series);
            pb_download = itemView.findViewById(R.id.pb_download);
            txt_filesize = itemView.findViewById(R.id.txt_movie_size);
            txt_speed = itemView.findViewById(R.id.txt_speed);
            txt_delete = itemView.findViewById(R.id.txt_delete);
        }

    }

    /**
     * 刷新列表
     */
    public void addAll(List<VideoDownloadInfo> list) {
        // A copy: the page clears the list it hands in once it is handed over.
        videoDownloadInfos = new ArrayList<>(list);
        // Every row is rebound, with no item animations.
        notifyDataSetChanged();

    }

    /**
     * Returns the adapter's own list, not a copy. Edits made through it change what the rows show
     * without notifying the adapter.
     */
    public List<VideoDownloadInfo> getDataList() {
        return videoDownloadInfos;
    }

    public interface onSwipeListener {
        void onDelete(int pos);

        void onDownloadItemView(VideoDownloadInfo videoDownloadInfo, int position);
    }

    /**
     * Two records are the same item when their download ids are equal. Their contents count as
     * unchanged when state and downloaded bytes both match, so a change only in name, speed text
     * or edit flags causes no rebind.
     */
    private static class MyDiffCallback extends DiffUtil.Callback {
        private final List<VideoDownloadInfo> oldList;
        private final List<VideoDownloadInfo> newList;

        public MyDiffCallback(List<VideoDownloadInfo> oldData, List<VideoDownloadInfo> newData) {
            oldList = oldData;
            newList = newData;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // The download ids are compared with equals, so distinct objects with equal ids match.
            return oldList.get(oldItemPosition).getDownloadId().equals(newList.get(newItemPosition).getDownloadId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A record that moves from 40 MB to 41 MB with the same state counts as changed and is
            // rebound.
            return (oldList.get(oldItemPosition).getState() == newList.get(newItemPosition).getState()
                    && oldList.get(oldItemPosition).getDownloadSize() == newList.get(newItemPosition).getDownloadSize());
        }
    }

    public void updateDataList(List<VideoDownloadInfo> newDataList) {
        // The diff runs synchronously on the calling thread. It must be computed before clear,
        // because the callback reads the old list by reference.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(videoDownloadInfos, newDataList));
        videoDownloadInfos.clear();
        videoDownloadInfos.addAll(newDataList);
        // Updates are dispatched after the list holds the new data, so every rebind reads the new
        // records.
        diffResult.dispatchUpdatesTo(this);
    }
}
