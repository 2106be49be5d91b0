/*
 * Shows a bottom-anchored dialog with a six-column grid of a movie's episodes, where the user
 * picks a resolution and a target device and then starts episode downloads through a
 * caller-supplied listener. The episode entities are shared between the dialog and its adapter,
 * and binding writes download state back into them. When the selected device id is "0", each cell
 * shows state from the local download operator and the free space of local storage. For any other
 * device, two asynchronous API calls fill in per-episode server status and that device's free
 * space, and the adapter switches to manage mode. Views and the adapter exist only after onCreate
 * has run init, so the public update methods need the dialog to have been created first.
 */
package cn.belrafen.cinema.view.customdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.ARDeviceEntity;
import cn.belrafen.cinema.entity.ARInfoEntity;
import cn.belrafen.cinema.entity.EpisodeDownloadInfoItemEntity;
import cn.belrafen.cinema.entity.MovieDetailCollectionDownloadEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.download.DownloadStateView;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.belrafen.basic.view.screen.ScreenUtilsLibrary;
import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A Dialog subclass, so onCreate runs when the dialog is first created. That is where init builds
 * every view, so fields such as adapter, badgeView and cacheRemainView stay null until then.
 */
public class DownloadEpisodeDialog extends Dialog {

    private static final String TAG = "TeleplayEpisodeDialog";

    /**
     * Held as the concrete activity type because binding and clicks read its loading flag, and
     * addBadgeNumber writes its notDownloadNum.
     */
    private MovieDetailAndCommentActivity activity;
    private DownloadEpisodeAdapter adapter;

    private int videoHeight;

    /**
     * The same list object is passed to the adapter in init. Episode entries are mutated in place
     * by refreshStorageInfo and onBindViewHolder, so both sides always see the same states.
     */
    private List<MovieDetailEntity.MovieSeriesEntity> seriesList;

    private ClickListenerInterface clickListener;

    private TextView cacheRemainView;
    private AVLoadingIndicatorView loadingView;

    /**
     * Implemented by the caller. Item clicks, the "my caches" click and any download-all action
     * are delegated here. The dialog only updates its own display.
     */
    public interface ClickListenerInterface {
        void doOnItemClick(MovieDetailEntity.MovieSeriesEntity movie, String resolution, TextView downloadButton, ARDeviceEntity selectedDevice, int movieID, int seasonID, MovieDetailCollectionDownloadEntity.ContentBean content, String currentResolution);

        void doDownloadAllVideo(List<MovieDetailEntity.MovieSeriesEntity> seriesList, String resolution, TextView downloadButton, ARDeviceEntity selectedDevice);

        void doConfirm(ARDeviceEntity selectedDevice);
    }

    /**
     * Offered resolutions. It must not be null, because init calls isEmpty on it. When it is
     * empty, the resolution and device pickers stay hidden and unwired.
     */
    private List<MovieDetailEntity.MovieDownloadRate> downloadRates;
    /**
     * Stores media_resolution keys, not display names. selectedResolution and currentResolution
     * are always set together in init and applyResolution.
     */
    private String selectedResolution = "";
    private String currentResolution = "";
    /**
     * Starts as a default entity until the device picker returns one. refreshStorageInfo branches
     * on its device id.
     */
    private ARDeviceEntity selectedDevice = new ARDeviceEntity();

    /**
     * Only stores the arguments. Layout and adapter setup wait for onCreate, so notDownloadNumber
     * is first shown on the badge at the end of init.
     */
    public DownloadEpisodeDialog(MovieDetailAndCommentActivity context, int videoHeight, List<MovieDetailEntity.MovieSeriesEntity> list, List<MovieDetailEntity.MovieDownloadRate> downloadRateList, int mMovieId, int mSeasonId, int notDownNumber,MovieDetailCollectionDownloadEntity collectionDownloadEntity) {
        super(context, R.style.dialog_activity_style);
        this.notDownloadCount = notDownNumber;
        this.activity = context;
        this.videoHeight = videoHeight;
        this.seriesList = list;
        downloadRates = downloadRateList;
        this.movieId = mMovieId;
        this.seasonId = mSeasonId;
        this.collectionDownloadEntity = collectionDownloadEntity;
    }

    private boolean unusedFlag;

    private boolean unusedFlag2 = true;
    private int movieId = 0;
    private int seasonId = 0;
    private boolean canDownloadAll = true;
    private MovieDetailCollectionDownloadEntity collectionDownloadEntity;

    private TextView badgeView;

    /**
     * Kept in step with activity.notDownloadNum by addBadgeNumber, so the count survives after
     * this dialog is gone.
     */
    private int notDownloadCount = 0;

    /**
     * 点击选择清晰度的弹出效果
     *
     * @param resolutionText
     */
    private void showDefinitionDialog(TextView resolutionText, View view) {
        // The singleton picker is opened with the current key so it can mark it. The callback is
        // registered right after opening, replacing any listener left over from a previous use.
        DownloadDefinitionCustomDialog.INSTANCE.showCustomDialog(activity, "清晰度", downloadRates, currentResolution);
        DownloadDefinitionCustomDialog.INSTANCE.setDialogInterface(downloadRate -> {
            applyResolution(resolutionText, downloadRate);
        });
    }

    /**
     * Each episode's availability depends on the resolution (isSupportResolution), so the whole
     * grid is rebound. The label shows the rate's media_name, while the stored key is its
     * media_resolution.
     */
    private void applyResolution(TextView resolutionText, MovieDetailEntity.MovieDownloadRate downloadRate) {
        selectedResolution = downloadRate.media_resolution;
        adapter.setCurrentResolution(selectedResolution);
        adapter.notifyDataSetChanged();
        resolutionText.setText(downloadRate.media_name);
        currentResolution = downloadRate.media_resolution;
    }

    private void showDeviceDialog(TextView deviceText, View view) {
        // The current device id is passed so the picker can mark it. The lambda parameter shadows
        // the field of the same name, and the field is only replaced inside applyDevice.
        DownloadDeviceCustomDialog.INSTANCE.showCustomDialog(activity, "我的设备", selectedDevice.getDevice_id());
        DownloadDeviceCustomDialog.INSTANCE.setDialogInterface(selectedDevice -> {
            applyDevice(deviceText, selectedDevice);
        });
    }

    private void applyDevice(TextView deviceText, ARDeviceEntity device) {
        deviceText.setText(device.getDevice_name());
        selectedDevice = device;

        // Switching devices changes both the free-space text and which status source the grid
        // uses, so both are reloaded.
        refreshStorageInfo();
    }

    private void refreshStorageInfo() {
        // Device id "0" is handled as the phone itself. Manage mode is turned off so cells show
        // local download progress instead of server status icons.
        if (selectedDevice.getDevice_id().equals("0")) {
            adapter.manageMode = false;
            adapter.notifyDataSetChanged();
            // The size comes from the internal movie path when moviePathType is 0 and from the SD
            // path otherwise. init forces type 0 when no usable removable storage is found.
            String mspace = "<font color='#9f9f9f'>剩余</font><font color='#f42c2c'>" +
                    StorageUtils.fmtSpace(StorageUtils.getAvailableSize(LoginUserManager.getInstance().moviePathType == 0 ?
                            PumpkinGlobal.getInstance().movieSavePath :
                            PumpkinGlobal.getInstance().movieSDSavePath)) +
                    "</font><font color='#9f9f9f'>可用</font>";
            cacheRemainView.setText(Html.fromHtml(mspace));
        } else {
            // Two requests run in parallel. The spinner is hidden only by the episode-list
            // callback, so a failed episode request leaves it visible.
            loadingView.setVisibility(View.VISIBLE);
            HttpUtilForRetrofitKt.getApiServiceInstance().ar_device_detail(selectedDevice.getDevice_id())
                    .enqueue(new BaseRetrofitCallBack<ARInfoEntity>() {
                @Override
                public void onSuccess(@NonNull Call<ARInfoEntity> call, @NonNull Response<ARInfoEntity> response, ARInfoEntity arInfoEntity) {
                    // A null body leaves the previous free-space text unchanged.
                    if (arInfoEntity == null) {
                        return;
                    }
                    String mspace = "<font color='#9f9f9f'>剩余</font><font color='#f42c2c'>" +
                            StorageUtils.fmtSpace(arInfoEntity.getAvailable_size()) +
                            "</font><font color='#9f9f9f'>可用</font>";
                    cacheRemainView.setText(Html.fromHtml(mspace));
                }

            });

            HttpUtilForRetrofitKt.getApiServiceInstance().ar_download_info_this_movie(selectedDevice.getDevice_id(), String.valueOf(movieId), seasonId)
                    .enqueue(new BaseRetrofitCallBack<List<EpisodeDownloadInfoItemEntity>>() {
                @Override
                public void onSuccess(@NonNull Call<List<EpisodeDownloadInfoItemEntity>> call, @NonNull Response<List<EpisodeDownloadInfoItemEntity>> response, List<EpisodeDownloadInfoItemEntity> listEntity) {
                    loadingView.setVisibility(View.GONE);
                    // Clears every status first, so statuses from a previously selected device do
                    // not carry over to episodes the server does not list.
                    for (MovieDetailEntity.MovieSeriesEntity series : seriesList) {
                        series.download_status = "";
                    }
                    if (listEntity.size() > 0) {
                        // A single forward walk that expects the server list in the same order as
                        // seriesList. For local ids [11,12,13] and server entries [12], 11 is
                        // skipped and cleared, 12 takes the server status, and 13 keeps the "" set
                        // above. A server id with no later match consumes the rest of the local
                        // list, so the server entries after it match nothing.
                        int index = 0;

                        for (int j = 0; j < listEntity.size(); j++) {
                            String entityMovieID = listEntity.get(j).getMovie_id();
                            while (index < seriesList.size()) {
                                MovieDetailEntity.MovieSeriesEntity localSeries = seriesList.get(index);
                                if (String.valueOf(localSeries.movie_id).equals(entityMovieID)) {
                                    localSeries.download_status = listEntity.get(j).getDownload_status();
                                    index++;
                                    break;
                                } else {
                                    localSeries.download_status = "";
                                    index++;
                                }
                            }


                        }
                    } else {
                        for (MovieDetailEntity.MovieSeriesEntity series : seriesList) {
                            series.download_status = "";
                        }
                    }


                    // Manage mode is turned on only after statuses are written, so the rebind
                    // shows server icons rather than local progress.
                    adapter.manageMode = true;
                    adapter.notifyDataSetChanged();
                }

            });
        }
    }

    /**
     * Called by the owner when another episode is queued. It increments the count and pushes it to
     * both the activity and the badge.
     */
    public void addBadgeNumber() {
        this.notDownloadCount += 1;
        activity.notDownloadNum = notDownloadCount;
        updateBadgeView(notDownloadCount);
    }

    /**
     * Instance fields, so they accumulate across init calls. They are used only to decide
     * canDownloadAll.
     */
    int finishedCount = 0;
    int notStartedCount = 0;

    @SuppressLint("ResourceAsColor")
    public void init() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Back is consumed here after logging, so the dialog closes through dismiss and
                // the key does not reach other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    VCLogGlobal.getInstance().setActionLog("A10");
                    arg0.dismiss();
                    return true;
                }
                return false;
            }
        });

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_download_episode_layout, null);

        setContentView(view);

        badgeView = (TextView) view.findViewById(R.id.dialog_download_episode_cache_count_view);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_download_episode_list);
        // Six columns. The item decoration and the cell size in onCreateViewHolder both assume
        // this number.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DownloadEpisodeAdapter(activity, seriesList);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtilsLibraryKt.getDp(8);
                // Column index within the row. The first column gets no left inset and the last no
                // right inset, so inner gaps are 4 + 4 = 8 units, matching the 8-unit gaps used
                // for the cell size.
                int position = parent.getChildAdapterPosition(view) % 6;

                if (position != 0) {
                    outRect.left = ScreenUtilsLibraryKt.getDp(4);
                }
                if (position != 5) {
                    outRect.right = ScreenUtilsLibraryKt.getDp(4);
                }
            }
        });

        /**我的缓存点击事件，可以获得设备存储空间大小*/
        LinearLayout myCaches = (LinearLayout) view.findViewById(R.id.dialog_download_episode_my_caches_file);
        cacheRemainView = (TextView) view.findViewById(R.id.dialog_download_episode_cache_remain);
        loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.dialog_download_loading_progress);
        //已完成缓存的个数统计
        //未开始缓存的个数统计
        for (int seriesIndex = 0; seriesIndex < seriesList.size(); seriesIndex++) {
            if (seriesList.get(seriesIndex).movie_download_state == 3) {           //movie_download_state = 3--->已经缓存完成
                finishedCount++;
            } else if (seriesList.get(seriesIndex).movie_download_state == 0) {      //movie_download_state = 0--->未开始缓存
                notStartedCount++;
            }
        }
        //缓存所有选集组件可以点击的状态变量
        if (finishedCount == seriesList.size() || notStartedCount == seriesList.size()) {
            canDownloadAll = false;  //当已完成缓存数量 = 选集个数，或未开始缓存数量 = 选集个数时，组件不可点击
        }

        String moviePath = "";
        ArrayList<StorageBean> storageData = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);  //"我的缓存"处理
        if (storageData != null && storageData.size() > 0) {
            PkLog.i("HHHH", "  storageData:" + storageData.size());
            for (StorageBean bean : storageData) {
                // Paths containing "usb" in any letter case are skipped, so USB drives are never
                // chosen as the removable movie location.
                if (bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")) {
                    continue;
                }

                // The last mounted removable volume with a non-zero total size wins. Non-removable
                // volumes are only logged.
                if (bean.getRemovable()) {
                    if (bean.getMounted().equals(Environment.MEDIA_MOUNTED) && StorageUtils.getTotalSize(bean.getPath()) > 0) {
                        moviePath = bean.getPath();
                        PkLog.i("HHHH", "  movieSDSavePath:" + moviePath);
                    }
                } else {
                    if (bean.getMounted().equals(Environment.MEDIA_MOUNTED) && StorageUtils.getTotalSize(bean.getPath()) > 0) {
                        PkLog.i("HHHH", "movieSavePath:" + bean.getPath());
                    }
                }
            }
        }

        // With no usable removable volume, the SD path is cleared and the path type is set back to
        // 0, so later local space checks use the internal movie path.
        if (moviePath == null || "".equals(moviePath)) {
            PumpkinGlobal.getInstance().movieSDSavePath = "";
            LoginUserManager.getInstance().moviePathType = 0;
        }


        myCaches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen device is reported before dismissing. Without a listener, the click
                // still closes the dialog.
                if (clickListener != null) {
                    clickListener.doConfirm(selectedDevice);      //缓存位置选择结果 回调
                }
                dismiss();
            }
        });

        view.findViewById(R.id.teleplay_layout_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance().setActionLog("A18");
                dismiss();
            }
        });

        TextView tvDefinition = (TextView) view.findViewById(R.id.reminder_tv_download_definition);
        TextView tvDevice = (TextView) view.findViewById(R.id.teleplay_tv_download_device);

        //清晰度处理
        if (!downloadRates.isEmpty()) {
            findViewById(R.id.ll_download_definition_and_device).setVisibility(View.VISIBLE);
            List<MovieDetailEntity.MovieDownloadRate> resolutions = downloadRates;

            int defaultIndex = 0;
            // With more than one rate, the second is the default. For example, rates [A, B, C]
            // start on B, and a single rate [A] starts on A.
            if (resolutions.size() > 1) {
                defaultIndex = 1;
            }
            currentResolution = resolutions.get(defaultIndex).media_resolution;
            selectedResolution = resolutions.get(defaultIndex).media_resolution;
            adapter.setCurrentResolution(selectedResolution);
            tvDefinition.setText(resolutions.get(defaultIndex).media_name);

            // The device picker is wired only when rates exist, so without rates the device stays
            // at its default entity.
            findViewById(R.id.ll_download_definition).setOnClickListener(view1 -> showDefinitionDialog(tvDefinition, view1));
            findViewById(R.id.ll_download_device).setOnClickListener(view1 -> showDeviceDialog(tvDevice, view1));
        }

        int statusBar = ScreenUtils.getStatusHeight(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int naviBarHeight = 0;
        if (AppUtil.isMeizuM351()) {
            naviBarHeight = DeviceUtils.getSmartBarHeight(activity);
        }
        adapter.notifyDataSetChanged();

        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        wlp.width = dm.widthPixels;
        // The dialog spans the full display width and three fifths of the screen height,
        // bottom-aligned. A 2400-pixel-high screen gives 1440 pixels.
        wlp.height = ScreenUtils.getScreenHeight(activity) * 3 / 5;

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // Needs adapter and cacheRemainView, so it runs after they are set up above.
        refreshStorageInfo();

        // badgeView is assigned earlier in init, so the initial count can only be shown from here
        // on.
        updateBadgeView(notDownloadCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run here because every other method depends on the views it creates.
        init();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Rebinds everything after the download list changes. The adapter drops its tracked progress
     * view first.
     */
    public void syncDownloadListState() {
        adapter.onDownloadStateChanged();
    }

    /**
     * Updates only the cell last bound in the downloading state. Until such a cell exists, the
     * progress is ignored.
     */
    public void syncDownloadProgress(float progress) {
        adapter.notifyItemDownloadProgress(progress);
    }

    private class DownloadEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MovieDetailEntity.MovieSeriesEntity> seriesList;
        private LayoutInflater inflater;

        /**
         * true shows server status icons for a remote device. false shows local download state and
         * progress.
         */
        public boolean manageMode = false;
        /**
         * The status view of the most recently bound downloading episode, so progress updates can
         * skip a full rebind.
         */
        private DownloadStateView currentStateView = null;
        /**
         * Kept separate from the dialog's own field. setCurrentResolution is what makes
         * availability checks in binding and clicks use the chosen resolution.
         */
        private String currentResolution = "";

        public DownloadEpisodeAdapter(Context context, List<MovieDetailEntity.MovieSeriesEntity> list) {
            seriesList = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return seriesList == null ? 0 : seriesList.size();
        }

        public void notifyItemDownloadProgress(float progress) {
            if (currentStateView != null) {
                currentStateView.setProgress(progress);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
            final MovieDetailEntity.MovieSeriesEntity series = seriesList.get(position);

            //设置剧集数
            viewHolder.indexView.setText("" + (position + 1));
            PkLog.d("nihao_zmq_download", "---teleplayMovie.movie_download_state    --->" + series.movie_download_state);

            //缓存状态标志
            viewHolder.statusIcon.setVisibility(manageMode ? View.VISIBLE : View.INVISIBLE);
            //缓存动画显示
            viewHolder.statusView.setVisibility(manageMode ? View.INVISIBLE : View.VISIBLE);

            if (manageMode) {

                viewHolder.indexView.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                // In manage mode, cells use the server download_status. A value other than the
                // three listed leaves the icon untouched.
                switch (series.download_status) {
                    case "IN_PROGRESS":
                        viewHolder.statusIcon.setImageResource(R.drawable.icon_cache_start);
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        break;
                    case "FINISH":
                        viewHolder.statusIcon.setImageResource(R.drawable.icon_download_completed);
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        break;
                    case "":
                        viewHolder.statusIcon.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            } else {

                //不可下载
                if (series.movie_download_state == 0 || !series.isSupportResolution(currentResolution)) {
                    viewHolder.statusView.setStateInternal(7);   //设置不可下载的状态
                    viewHolder.statusView.setVisibility(View.VISIBLE);

                } else {

                    if (series.isPlay) {
                        viewHolder.indexView.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                    } else {
                        viewHolder.indexView.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    }
                    // The operator's task state is converted into the episode's
                    // movie_download_state. Task states 0→5, 1→2, 2, 3 and 8→4, and 4→3, while
                    // other task states keep the previous value.
                    VideoDownloadInfo videoDownloadTask = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(String.valueOf(movieId), String.valueOf(seasonId), String.valueOf(series.movie_id));
                    if (videoDownloadTask == null) {
                        series.movie_download_state = 1;            //没获得下载任务信息，设置为1,未开始下载，等待下载
                    } else {
                        switch (videoDownloadTask.getState()) {
                            case 0:
                                series.movie_download_state = 5;
                                break;
                            case 1:
                                series.movie_download_state = 2;     //下载状态
                                break;
                            case 2:
                            case 3:
                                series.movie_download_state = 4;      //暂停下载状态
                                break;
                            case 4:
                                series.movie_download_state = 3;    //下载完成状态
                                break;
                            case 8:
                                series.movie_download_state = 4;
                                break;
                        }
                    }


                    switch (series.movie_download_state) {
                        case 0:
                            viewHolder.statusView.setStateInternal(7);
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            // A waiting episode with no download URLs is shown as not downloadable
                            // instead of hidden.
                            if (series.movie_download_url_list == null || series.movie_download_url_list.size() ==0) {
                                    viewHolder.statusView.setStateInternal(7);
                                    viewHolder.statusView.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.statusView.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            // Remembered so syncDownloadProgress can update this cell directly.
                            // The task percent is turned into a fraction, so 45 becomes 0.45.
                            currentStateView = viewHolder.statusView;
                            viewHolder.statusView.setStateInternal(3);
                            viewHolder.statusView.setProgress(videoDownloadTask.getDownloadPercent() / 100f);
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            viewHolder.statusView.setStateInternal(5);    //设置已下完的状态
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            viewHolder.statusView.setStateInternal(4);
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            viewHolder.statusView.setStateInternal(2);
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while the activity is still loading detail content.
                    if (activity.isCategoryDetailContentLoading()) {
                        return;
                    }
                    if (series.movie_download_state == 0 || !series.isSupportResolution(currentResolution)) {
                        ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                        return;
                    }

                    if (clickListener != null) {
                        if (manageMode) {
                            // Server statuses block repeat requests only for in-progress or
                            // finished episodes. Empty or other statuses fall through and start a
                            // download.
                            switch (series.download_status) {
                                case "IN_PROGRESS":
                                    ToastUtil.showToast("当前影片正在缓存中");
                                    return;
                                case "FINISH":
                                    ToastUtil.showToast("已完成缓存");
                                    return;
                            }
                        } else {

                            if (series.movie_download_state == 3) {
                                ToastUtil.showToast("已完成缓存");
                                return;
                            }
                        }
                        MovieDetailCollectionDownloadEntity.ContentBean contentBean = null;
                        // 按位置取对应的内容信息
                        if (collectionDownloadEntity !=null && collectionDownloadEntity.getContent() != null  && collectionDownloadEntity.getContent().size()> position) {
                            contentBean = collectionDownloadEntity.getContent().get(position);
                        }
                        // Both the dialog's and the adapter's resolution are passed, and these are
                        // normally equal since they are always set together. No download button is
                        // passed for single items.
                        clickListener.doOnItemClick(series, DownloadEpisodeDialog.this.currentResolution, null, selectedDevice, movieId, seasonId, contentBean,currentResolution);
                        // In local mode, the next bind recomputes this value from the operator
                        // whenever it has no task or reports a mapped state, so 2 only holds until
                        // then.
                        series.movie_download_state = 2;  //点击后转状态为下载中
                    }
                    // Rebinds even when no listener is set.
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.dialog_download_episode_item, parent, false);
            // Cell height is one sixth of the screen width after two 14-unit margins and five
            // 8-unit gaps, so cells come out close to square. If getDp(14) is 42 and getDp(8) is
            // 24 on a 1080-pixel screen, that gives (1080 − 204) / 6 = 146.
            int width = (ScreenUtilsLibrary.getScreenWidth() - (ScreenUtilsLibraryKt.getDp(14) * 2 + ScreenUtilsLibraryKt.getDp(8) * 5)) / 6;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
            return new EpisodeViewHolder(view);
        }

        public void onDownloadStateChanged() {
            // Cleared before the rebind so progress cannot go to a recycled view. A downloading
            // item sets it again when bound.
            currentStateView = null;
            notifyDataSetChanged();
        }

        private class EpisodeViewHolder extends RecyclerView.ViewHolder {

            TextView indexView;
            DownloadStateView statusView;

            ImageView statusIcon;

            public EpisodeViewHolder(View itemView) {
                super(itemView);
                indexView = itemView.findViewById(R.id.dialog_download_episode_item_index);
                statusView = itemView.findViewById(R.id.dialog_download_episode_item_status);
                statusIcon = itemView.findViewById(R.id.dialog_download_episode_iv_ar_download_status);
            }
        }

        public void setCurrentResolution(String resolution) {
            currentResolution = resolution;
        }

        /**
         * Replaces the adapter's own list reference, which otherwise keeps pointing at the list
         * given at construction.
         */
        public void updateData(List<MovieDetailEntity.MovieSeriesEntity> list) {
            seriesList = list;
            notifyDataSetChanged();
        }
    }

    public void updateBadgeView(int count) {
        // Zero or negative counts hide the badge rather than showing "0". badgeView must already
        // exist, so this only works after init.
        if (count <= 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(count));
        }
    }

    /**
     * Before onCreate, adapter is null and only the fields change. init then builds the adapter
     * from the new list.
     */
    public void updateDownloadList(MovieDetailCollectionDownloadEntity collectionDownloadEntity, List<MovieDetailEntity.MovieSeriesEntity> seriesList) {
        this.collectionDownloadEntity = collectionDownloadEntity;
        this.seriesList = seriesList;
        // Only the adapter is refreshed. Storage info and server statuses are not reloaded for the
        // new list.
        if (adapter != null) {
            adapter.updateData(seriesList);
        }
    }
}
