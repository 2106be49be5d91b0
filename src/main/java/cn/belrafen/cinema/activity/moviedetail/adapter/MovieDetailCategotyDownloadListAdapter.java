/*
 * Lists the downloadable titles of a collection as RecyclerView rows and draws each row's download
 * state from one of two sources. When setArDevices has switched the adapter to an AR device, each
 * bind asks the server for that device's status of the title and shows a badge. Otherwise the
 * state comes from the local download operator in PumpkinGlobal, gated by whether the title offers
 * the resolution set through setSupportResolution and setCurrentResolution. The one row that is
 * downloading is remembered, so notifyItemDownloadProgress can move its bar without a rebind, and
 * onDownloadStateChanged drops it and redraws. A row click either shows a toast for a finished or
 * running download or hands the item to the registered listener.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.ARDeviceEntity;
import cn.belrafen.cinema.entity.EpisodeDownloadInfoItemEntity;
import cn.belrafen.cinema.entity.MovieDetailCollectionDownloadEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.download.DownloadStateView;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MovieDetailCategotyDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<MovieDetailCollectionDownloadEntity.ContentBean> mList = new ArrayList<>();
    private OnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * The one status view that gets live progress. It is set only when a bound row's local state
     * is 1, and it is cleared whenever its holder is rebound, so progress never lands on a
     * recycled row that now shows another title.
     */
    private DownloadStateView currentDownloadStateView = null;
    private String supportResolution = "";
    private boolean isArDevices;
    private ARDeviceEntity arDeviceEntity;
    private int selectIndex = 0;
    /**
     * The resolution checked by isSupportResolution on bind and on click. It starts empty, and
     * changing it does not redraw rows by itself.
     */
    private String currentResolution = "";

    public MovieDetailCategotyDownloadListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
    }

    /**
     * Reports only the appended range, so existing rows are not rebound. An empty collection
     * leaves the list unchanged and sends no notification. Example: 5 rows plus 3 new ones
     * notifies positions 5 to 7.
     */
    public void addAll(Collection<MovieDetailCollectionDownloadEntity.ContentBean> collection) {
        int oldsize = mList.size();
        if (mList.addAll(collection)) {
            notifyItemRangeInserted(oldsize, collection.size());
        }
    }

    public List<MovieDetailCollectionDownloadEntity.ContentBean> getDataList() {
        return mList;
    }

    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Pushes progress straight to the remembered view and does nothing when no bound row is in
     * state 1. It uses the same scale as bind, which passes the percent divided by 100, so 45
     * percent becomes 0.45.
     */
    public void notifyItemDownloadProgress(float progress) {
        if (currentDownloadStateView != null) {
            currentDownloadStateView.setProgress(progress);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MovieDetailViewHolder viewHolder = (MovieDetailViewHolder) holder;
        final MovieDetailCollectionDownloadEntity.ContentBean seriesEntity = mList.get(position);
        // If this recycled holder owned the live-progress reference, release it before this bind
        // decides whether it should own it again.
        if (currentDownloadStateView == viewHolder.dialog_reminder_download_status) {
            currentDownloadStateView = null;
        }
        PkLog.d("zmq_download","---local_status--->"+seriesEntity.getLocal_download_state());
        if(isArDevices){
            // In AR mode the local status view is hidden. The row's state comes from an
            // asynchronous request keyed by device id and movie id, so arDeviceEntity must be set
            // before binding in this mode.
            viewHolder.dialog_reminder_download_status.setVisibility(View.INVISIBLE);
            HttpUtilForRetrofitKt.getApiServiceInstance().ar_download_info_this_movie(arDeviceEntity.getDevice_id(),seriesEntity.getMovie_id(),0).enqueue(new BaseRetrofitCallBack<List<EpisodeDownloadInfoItemEntity>>() {
                @Override
                public void onSuccess(@NonNull Call<List<EpisodeDownloadInfoItemEntity>> call, @NonNull Response<List<EpisodeDownloadInfoItemEntity>> response, List<EpisodeDownloadInfoItemEntity> list) {
                    String status="";
                    // Only the first returned entry is used. A null or empty list leaves the
                    // status empty, which hides the badge.
                    if(list!=null && list.size()>0){
                        status=list.get(0).getDownload_status();
                        // The status is stored on the entity before the staleness check, so the
                        // click handler can use it even if this holder has moved on to another
                        // row.
                        seriesEntity.setArDownloadStatus(status);
                    }
                    // The response can arrive after the holder was recycled. The badge is drawn
                    // only if the holder is still bound to this same entity, compared by
                    // reference.
                    int boundPos = viewHolder.getAdapterPosition();
                    if (boundPos == RecyclerView.NO_POSITION || boundPos >= mList.size() || mList.get(boundPos) != seriesEntity) {
                        return;
                    }
                    if("FINISH".equalsIgnoreCase(status)){
                        viewHolder.imgIsLoad.setImageResource(R.drawable.icon_download_completed);
                        viewHolder.imgIsLoad.setVisibility(View.VISIBLE);
                    }else if("IN_PROGRESS".equalsIgnoreCase(status)){
                        viewHolder.imgIsLoad.setImageResource(R.drawable.icon_cache_start);
                        viewHolder.imgIsLoad.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.imgIsLoad.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // These grey styles are applied at once for every AR row, independent of the response.
            viewHolder.dialog_download_movie_name_bg.setBackgroundResource(R.drawable.bg_not_download_dialog_item_333333);
            viewHolder.dialog_download_movie_name.setTextColor(Color.parseColor("#9f9f9f"));
        }else {
            viewHolder.dialog_reminder_download_status.setVisibility(View.VISIBLE);
            viewHolder.imgIsLoad.setVisibility(View.INVISIBLE);
            // A row is offered for download only if setSupportResolution found a URL for the
            // resolution and the entity also passes the check against currentResolution. Any other
            // row falls to the grey disabled style.
            if (seriesEntity.isSupportDownload() && seriesEntity.isSupportResolution(currentResolution)) {
                viewHolder.dialog_download_movie_name_bg.setBackgroundResource(R.drawable.bg_download_dialog_item_14ffffff);
                viewHolder.dialog_reminder_download_status.setVisibility(View.GONE);

                viewHolder.dialog_download_movie_name.setTextColor(Color.parseColor("#ffffff"));

                VideoDownloadInfo info = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(String.valueOf(seriesEntity.getMovie_id()), "0", "0");
                // When there is no local record, a sentinel is used: -3 if the entity's local
                // state is 0, drawn as disabled, and -1 otherwise, which reaches the default
                // branch and hides the status view. When a record exists, its own state is used;
                // for example, state 1 makes this row the live-progress target.
                int status = info == null ? (seriesEntity.getLocal_download_state() == 0 ? -3 : -1) : info.state; //去本地读下载信息
                switch (status) {
                    case 0:
                        viewHolder.dialog_reminder_download_status.setVisibility(View.VISIBLE);
                        viewHolder.dialog_reminder_download_status.setStateInternal(2);
                        break;
                    case 1:
                        viewHolder.dialog_reminder_download_status.setVisibility(View.VISIBLE);
                        currentDownloadStateView = viewHolder.dialog_reminder_download_status;
                        viewHolder.dialog_reminder_download_status.setStateInternal(3);
                        // Seeds the bar from the stored percent, so the row is correct before any
                        // progress push arrives.
                        viewHolder.dialog_reminder_download_status.setProgress(info.getDownloadPercent() / 100f);
                        break;
                    case 2:
                    // States 2, 3 and 8 share one display code, and the click handler also treats
                    // them as running.
                    case 3:
                    case 8:
                        viewHolder.dialog_reminder_download_status.setVisibility(View.VISIBLE);
                        viewHolder.dialog_reminder_download_status.setStateInternal(4);
                        break;
                    case 4:
                        viewHolder.dialog_reminder_download_status.setVisibility(View.VISIBLE);
                        viewHolder.dialog_reminder_download_status.setStateInternal(5);
                        break;
                    case -3:
                        //不支持或不支持
                        viewHolder.dialog_download_movie_name_bg.setBackgroundResource(R.drawable.bg_not_download_dialog_item_333333);
                        viewHolder.dialog_download_movie_name.setTextColor(Color.parseColor("#9f9f9f"));
                        viewHolder.dialog_reminder_download_status.setVisibility(View.VISIBLE);
                        viewHolder.dialog_reminder_download_status.setStateInternal(7);
                        break;
                    default:
                        viewHolder.dialog_reminder_download_status.setVisibility(View.GONE);
                        viewHolder.dialog_download_movie_name.setTextColor(Color.parseColor("#ffffff"));
                        break;
                }
            } else {
                //不支持或不支持
                viewHolder.dialog_download_movie_name_bg.setBackgroundResource(R.drawable.bg_not_download_dialog_item_333333);
                viewHolder.dialog_download_movie_name.setTextColor(Color.parseColor("#9f9f9f"));
                viewHolder.dialog_reminder_download_status.setVisibility(View.VISIBLE);
                viewHolder.dialog_reminder_download_status.setStateInternal(7);
            }
        }


        viewHolder.dialog_download_movie_name.setText(seriesEntity.getMovie_name());

        // The handler reads the download state again at click time instead of relying on what was
        // drawn, because the state may have changed since bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // AR rows decide from the status cached on the entity by the bind request. Any
                // other value, including none stored yet, forwards the click with the position
                // captured at bind time.
                if(isArDevices){
                    if("FINISH".equalsIgnoreCase(seriesEntity.getArDownloadStatus())){
                        ToastUtil.showToast("已完成缓存");
                    }else if("IN_PROGRESS".equalsIgnoreCase(seriesEntity.getArDownloadStatus())){
                        ToastUtil.showToast("当前影片正在缓存中");
                    }else {
                        mOnRecyclerItemListener.onItemView(seriesEntity, position);
                    }
                }else if (mOnRecyclerItemListener != null
                        && seriesEntity.isSupportDownload() && seriesEntity.isSupportResolution(currentResolution)) {
                    //可下载
                    VideoDownloadInfo info = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(String.valueOf(seriesEntity.getMovie_id()), "0", "0");
                    // Local state 4 counts as finished, and states 0, 1, 2, 3 and 8 count as
                    // running. Both stop here with a toast; any other state, or no record, reaches
                    // the listener.
                    if (info != null) {
                        if (info.state == 4) {
                            ToastUtil.showToast("已完成缓存");
                            return;
                        } else {
                            if (info.state == 0
                                    || info.state == 8
                                    || info.state == 2
                                    || info.state == 3
                                    || info.state == 1) {
                                ToastUtil.showToast("当前影片正在缓存中");
                                return;
                            }
                        }
                    }
                    mOnRecyclerItemListener.onItemView(seriesEntity, position);
                } else {
                    //不可下载
                    ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                }

            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MovieDetailViewHolder(mInfalter.inflate(R.layout.video_detail_category_download_list_item, viewGroup, false));
    }

    /**
     * Clears the live-progress target and rebinds every row, so a target is chosen again from
     * fresh local states.
     */
    public void onDownloadStateChanged() {
        currentDownloadStateView = null;
        notifyDataSetChanged();
    }

    /**
     * Switches the data source for every row and redraws. In AR mode, each row bound afterwards
     * sends its own network request.
     */
    public void setArDevices(boolean arDevices,ARDeviceEntity arDeviceEntity) {
        isArDevices = arDevices;
        this.arDeviceEntity=arDeviceEntity;
        notifyDataSetChanged();
    }

    public void setCurrentResolution(String currentResolution) {
        this.currentResolution = currentResolution;
    }

    /**
     * Replaces the list without notifying RecyclerView. Rows refresh only on a later notify, such
     * as the one in setSupportResolution or onDownloadStateChanged.
     */
    public void setData(Collection<MovieDetailCollectionDownloadEntity.ContentBean> collection) {
        mList.clear();
        mList.addAll(collection);
    }

    public void setOnItemClickListener(OnRecyclerItemListener onItemClickListener) {
        mOnRecyclerItemListener = onItemClickListener;
    }

    public void setSelect(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Recomputes supportDownload for each item. It is true when any entry in the item's download
     * URL list has a media_resolution equal to the given value, and false for an empty list.
     * Example: entries at 720 and 1080 with resolution 1080 give true. Entries must be
     * MovieDetailEntity.MovieDownloadEntity for the cast to hold. All rows are redrawn afterwards.
     */
    public void setSupportResolution(String resolution) {
        this.supportResolution = resolution;
        for (int i = 0; i < mList.size(); i++) {
            MovieDetailCollectionDownloadEntity.ContentBean item = mList.get(i);
            boolean supportDownload = false;
            if (item.getMovie_download_url_list().size() > 0) {
                for (int j = 0; j < item.getMovie_download_url_list().size(); j++) {
                    if (((MovieDetailEntity.MovieDownloadEntity) item.getMovie_download_url_list().get(j)).media_resolution.equals(resolution)) {
                        supportDownload = true;
                    }
                }
            }
            item.setSupportDownload(supportDownload);
        }
        notifyDataSetChanged();
    }

    public interface OnRecyclerItemListener {
        void onItemView(MovieDetailCollectionDownloadEntity.ContentBean contentBean, int position);
    }

    /**
     * Holds the row's name background, name text, local status view and AR badge image, looked up
     * once per inflated row.
     */
    private class MovieDetailViewHolder extends RecyclerView.ViewHolder {
        View dialog_download_movie_name_bg;
        TextView dialog_download_movie_name;
        DownloadStateView dialog_reminder_download_status;
        ImageView imgIsLoad;

        public MovieDetailViewHolder(View view) {
            super(view);
            dialog_download_movie_name_bg = view.findViewById(R.id.dialog_download_movie_name_bg);
            dialog_download_movie_name = view.findViewById(R.id.dialog_download_movie_name);
            dialog_reminder_download_status = view.findViewById(R.id.dialog_reminder_download_status);
            imgIsLoad = (ImageView) itemView.findViewById(R.id.img_is_load);
        }
    }
}
