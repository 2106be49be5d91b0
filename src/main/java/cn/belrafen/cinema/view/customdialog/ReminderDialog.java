/*
 * Builds the movie detail page's bottom download sheet, where the user picks a resolution and a
 * target device and starts caching a single movie or episodes of a collection; device id "0" uses
 * local storage, and any other id is an AR device queried over the network. The instance
 * showAdmissibilityDialog must run first, because it stores the activity, handler, callback and
 * movie in fields and inflates the views that the sync, refresh and badge methods later touch. A
 * download request goes from a tap through startDownload, which checks the network, the
 * isProcessing flag, free space and any recorded AR status. It then hands the choice to
 * DialogInterface.OnRateClick and closes the sheet 3 seconds later. Status shown in the sheet
 * comes from the local download operator or from AR device requests, and is cached in
 * downloadState and downloadStatusMap for startDownload to read. A separate static chooser for the
 * older detail page keeps its state in static fields shared by every caller.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.moviedetail.adapter.MovieDetailCategotyDownloadListAdapter;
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
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 详情页的清晰度，下载/缓存 ，等的弹框
 */
public class ReminderDialog {

    /**
     * AR下载状态
     */
    private ImageView arDownloadStatusView;
    /**
     * 点击触发回调
     */
    private DialogInterface dialogInterface;
    /**
     * 是否是合集
     */
    private boolean isMovieCategory;
    /**
     * 当前选中的清晰度
     */
    private MovieDetailEntity.MovieDownloadRate selectedRate;
    /**
     * 影片详情
     */
    private MovieDetailEntity movieDetail;
    /**
     * 已选设备
     */
    private ARDeviceEntity arDevice = new ARDeviceEntity();
    /**
     * 影片名称
     */
    private TextView movieNameText;
    /**
     * 影片名称背景
     */
    private View movieNameBg;
    /**
     * 悬浮框
     */
    private Dialog popupDialog = null;
    /**
     * 剩余空间
     */
    private TextView cacheRemainText;
    /**
     * 加载Loading动画
     */
    private AVLoadingIndicatorView loadingProgress;
    /**
     * 当前下载任务的下载状态
     */
    private DownloadStateView downloadStateView;
    /**
     * 通知消息角标提示
     */
    private TextView cacheCountText;
    /**
     * activity
     */
    private MovieDetailAndCommentActivity activity;
    /**
     * 用于刷新UI
     */
    private Handler handler;

    /**
     * Guards repeat taps: startDownload sets it once a request goes ahead and rejects a later
     * single-movie tap while it is true; resolveMoviePathType clears it each time the sheet is
     * built.
     */
    private boolean isProcessing = false;

    /**
     * 集合清晰度列表
     */
    private List<MovieDetailEntity.MovieDownloadEntity> downloadRateList;
    /**
     * 集合列表
     */
    private MovieDetailCategotyDownloadListAdapter downloadListAdapter;
    /**
     * 集合列表滚动布局
     */
    private NestedScrollView downloadListScroll;
    /**
     * LinearLayoutManager
     */
    private LinearLayoutManager layoutManager;
    /**
     * 选中的index
     */
    private int selectedPosition = -1;

    /**
     * AR中 没有下载的影片数量
     */
    private int notDownloadCount = 0;
    /**
     * Resolution key of the current choice (for example "DOWNLOAD_HD" in collection mode), passed
     * to the adapter and to OnRateClick.
     */
    private String selectedResolution = "";

    /**
     * 已选清晰度
     */
    private TextView definitionSelectedText;


    /**
     * AR download status per movie id, filled from the per-movie AR query in
     * syncMovieListDownloadStatus and read by startDownload for a tapped collection row.
     */
    private Map<String, String> downloadStatusMap = new HashMap<>();
    /**
     * Last AR status seen: "IN_PROGRESS" or "FINISH" blocks a new AR download in startDownload,
     * and "" means nothing recorded for the device.
     */
    private String downloadState;

    /**
     * Count behind the cache badge; updateBadgeView overwrites it and addBadgeNumber increments
     * it.
     */
    int badgeNumber = 0;

    /**
     * Collection-row status that refreshArDownloadIcon turns into an icon: 3 shows completed, 2
     * shows started, any other value hides it.
     */
    private int downloadStatus;

    /**
     * All four callbacks have empty default bodies, so an implementer overrides only the forms its
     * page uses; the instance sheet calls the six-argument OnRateClick and the one-argument
     * OnAffirmClick.
     */
    public interface DialogInterface {
        /**
         * 回调已选择的碟的内容
         *
         * @param rateEntity
         * @param arDevice
         */
        default void OnRateClick(MovieDetailEntity.MovieDownloadRate rateEntity, ARDeviceEntity arDevice, ReminderDialog reminderDialog, boolean isCategory, MovieDetailCollectionDownloadEntity.ContentBean contentEntity, String selectedResolution) {
        }

        /**
         * 点击查看文件
         *
         * @param arDevice
         */
        default void OnAffirmClick(ARDeviceEntity arDevice) {
        }

        /** The older detail page's form: the chosen resolution's entry (its chooser's tap hands false). */
        default void OnRateClick(MovieDetailEntity.MovieDownloadEntity movieDownload, boolean hand) {
        }

        /** The older detail page's form of "view the files". */
        default void OnAffirmClick() {
        }
    }

    /** The older detail page's download chooser while it shows (AffirmClickListener and DismissRunnable close it). */
    static Dialog reminderDialog;
    /** The same chooser, closed by ReminderDismissRunnable a while after a resolution is picked. */
    static Dialog dialog;
    /** Whether a resolution was picked in the chooser now showing: only the first tap counts. */
    static boolean rateChosen;
    /** How many downloads the older page's chooser has started, shown beside its files button. */
    static int rateCount;

    /**
     * The older detail page's download chooser for a movie: one row per resolution (a tap starts
     * the download through RateClickListener), and a button that opens the cached files.
     */
    public static void showAdmissibilityDialog(Activity activity, final List<MovieDetailEntity.MovieDownloadEntity> rateList,
                                               final DialogInterface dialogInterface, Handler handler) {
        // Runs before anything is built so a chooser still on screen from an earlier call is
        // handled before the static fields are pointed at the new one.
        new DismissRunnable().run();
        // Reset for the new chooser so its first resolution tap is accepted.
        rateChosen = false;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(activity.getResources().getColor(R.color.black));
        int padding = ScreenUtils.dip2px(activity, 16);
        content.setPadding(padding, padding, padding, padding);
        LinearLayout rateLayout = new LinearLayout(activity);
        TextView countView = new TextView(activity);
        countView.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
        // The count is converted to text, and the view only appears once at least one download has
        // been started, e.g. rateCount 0 keeps it gone.
        countView.setText(rateCount + "");
        countView.setVisibility(rateCount > 0 ? View.VISIBLE : View.GONE);
        // One listener serves every resolution row; it gets the count view and row container so a
        // tap can update the count and the rows.
        RateClickListener rateClickListener = new RateClickListener(activity, countView, rateLayout, dialogInterface, rateList, handler);
        for (int i = 0; i < rateList.size(); i++) {
            TextView rate = new TextView(activity);
            rate.setText(rateList.get(i).media_resolution);
            rate.setTextColor(activity.getResources().getColor(R.color.color_efefef));
            rate.setPadding(0, 0, padding, padding);
            // The tag carries the row's index into rateList, which is how the shared listener
            // knows which resolution was tapped.
            rate.setTag(i);
            rate.setOnClickListener(rateClickListener);
            rateLayout.addView(rate);
        }
        LinearLayout filesRow = new LinearLayout(activity);
        TextView affirm = new TextView(activity);
        affirm.setText(R.string.movie_cache);
        affirm.setTextColor(activity.getResources().getColor(R.color.color_efefef));
        affirm.setPadding(0, 0, padding, 0);
        affirm.setOnClickListener(new AffirmClickListener(dialogInterface));
        filesRow.addView(affirm);
        filesRow.addView(countView);
        content.addView(rateLayout);
        content.addView(filesRow);
        // Both static fields refer to the same Dialog, so either closing path acts on this
        // chooser.
        reminderDialog = dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.show();
    }

    /** The older chooser's storage check: the save volume counts as full at 98% used. */
    static boolean isMemoryFull(Context context) {
        // Shares the instance sheet's check, so the save path is chosen by
        // LoginUserManager.moviePathType in both.
        return isStorageFull(context);
    }

    /**
     * 适配器list 创建清晰度列表
     * @param collectionDownloadEntity
     * @return
     */
    private List<MovieDetailEntity.MovieDownloadEntity> buildRateList(MovieDetailCollectionDownloadEntity collectionDownloadEntity) {
        // The list holds exactly two entries, HD first, so collection mode defaults to HD at index
        // 0 and never reaches the empty-list auto-close in showAdmissibilityDialog.
        List<MovieDetailEntity.MovieDownloadEntity> downloadRates = new ArrayList<>();
        MovieDetailEntity.MovieDownloadEntity heightRate = new MovieDetailEntity.MovieDownloadEntity();
        heightRate.media_resolution = "DOWNLOAD_HD";
        heightRate.media_name = "高清";
        downloadRates.add(heightRate);
        MovieDetailEntity.MovieDownloadEntity stdRate = new MovieDetailEntity.MovieDownloadEntity();
        stdRate.media_resolution = "DOWNLOAD_SD";
        stdRate.media_name = "标清";
        downloadRates.add(stdRate);
        return downloadRates;
    }

    /**
     * Scans mounted volumes, skipping any path containing "usb" in any case, and keeps the last
     * removable volume with a nonzero total size; when none is found moviePathType is forced to 0,
     * so later space checks use movieSavePath. It never sets moviePathType to another value.
     */
    private void resolveMoviePathType() {
        // Clearing here lets each newly built sheet accept a download tap again.
        isProcessing = false;
        String movieSDSavePath = "";
        ArrayList<StorageBean> storageBeans = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);
        if (storageBeans != null&&storageBeans.size()>0) {
            PkLog.i("HHHH","  storageData:"+storageBeans.size());
            for (StorageBean bean : storageBeans) {
                if (bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")){
                    continue;
                }
                // A later matching volume overwrites an earlier one, so with two removable cards
                // the last listed wins.
                if (bean.getRemovable() && bean.getMounted().equals("mounted") && StorageUtils.getTotalSize(bean.getPath()) > 0) {
                    movieSDSavePath = bean.getPath();
                    PkLog.i("HHHH","  movieSDSavePath:"+movieSDSavePath);
                }

                if (!bean.getRemovable() && bean.getMounted().equals("mounted") && StorageUtils.getTotalSize(bean.getPath()) > 0) {
                    PkLog.i("HHHH","movieSavePath:"+bean.getPath());
                }
            }
        }

        // Only the missing case changes state; a found SD path leaves moviePathType as it was.
        if (null == movieSDSavePath || "".equals(movieSDSavePath)) {
            LoginUserManager.getInstance().moviePathType = 0;
        }
    }


    /**
     * 下载
     *
     * @param contentEntity
     * @param selectedResolution
     * @return
     */
    private boolean startDownload(final MovieDetailCollectionDownloadEntity.ContentBean contentEntity, String selectedResolution) {
        // Every refusal below returns false, and only the local-device branch can return true,
        // which is what tells the collection click to raise its badge.
        if (NetworkUtil.isConnectNetwork(activity)) {

            // TextUtils.equals compares without throwing on null, so this branch covers every
            // device id other than "0", the AR devices.
            if (!TextUtils.equals(arDevice.getDevice_id() , "0")){
                // Reduces to isProcessing || isMovieCategory: collection taps always continue,
                // while a single movie is refused once a request is already under way.
                if (isProcessing || (!isProcessing && isMovieCategory)){
                    if (isMovieCategory) {
                    } else {
                        return false;
                    }
                }
                // A collection row looks up its own movie's AR status; a single movie (null
                // content) keeps the downloadState left by syncMovieListDownloadStatus.
                if (contentEntity != null && contentEntity.getMovie_id()!=null) {
                    downloadState = downloadStatusMap.get(contentEntity.getMovie_id());
                }
                // An AR download already running or finished is reported and not re-sent; the
                // finished case also closes the sheet at once.
                if ("IN_PROGRESS".equals(downloadState)) {
                    ToastUtil.showToast("当前影片正在缓存中");
                    return false;
                } else if ("FINISH".equals(downloadState)){
                    ToastUtil.showToast("已完成缓存");
                    if (popupDialog!=null)popupDialog.dismiss();
                    return false;
                } else {
                    // Device space is checked asynchronously; the callback, not this method,
                    // decides whether OnRateClick fires.
                    HttpUtilForRetrofitKt.getApiServiceInstance().ar_device_detail(arDevice.getDevice_id())
                            .enqueue(new BaseRetrofitCallBack<ARInfoEntity>() {
                                @Override
                                public void onSuccess(@NonNull Call<ARInfoEntity> call, @NonNull Response<ARInfoEntity> response, ARInfoEntity data) {
                                    if (data!=null) {
                                        //判断空间是否充足
                                        isProcessing = true;
                                        // Used share of the device in percent, e.g. total 64 GB
                                        // with 1 GB available gives 98.4, truncated to 98, which
                                        // is refused below.
                                        float value = ((float) (data.getTotal_size() - data.getAvailable_size()) / (float) data.getTotal_size().longValue())*100;
                                        int remainPercent = (int) value;
                                        if (remainPercent >= 98) {
                                            ToastUtil.showToast("设备空间不足，请注意清理AR设备内存", 2000);
                                            return;
                                        }
                                        // Passes the live selection plus this dialog so the
                                        // receiver can call back, e.g. addBadgeNumber or
                                        // updateArDownloadStatus.
                                        if (dialogInterface != null)dialogInterface.OnRateClick(selectedRate, arDevice, ReminderDialog.this, isMovieCategory, contentEntity, selectedResolution);

                                        // The popupDialog field is read when the delay ends, so if
                                        // closeDialog already cleared it the runnable does
                                        // nothing.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (popupDialog != null)
                                                    popupDialog.dismiss();
                                            }
                                        }, 3000);
                                    }
                                }
                            });
                    // Returns before the request answers, so AR downloads never trigger the
                    // collection click's badge and row update.
                    return false;
                }

            }else {
                // Same repeat-tap rule as the AR branch: a single movie already processing is
                // refused.
                if ((isProcessing || (!isProcessing && isMovieCategory))) {
                    if (isMovieCategory) {
                    } else {
                        return false;
                    }
                }

                // Checked before isProcessing is set, so a full disk leaves the user free to tap
                // again after clearing space.
                if (isStorageFull(activity)) {
                    ToastUtil.showToast(R.string.memory_not_enough, 2000);
                    return false;
                }

                // Set before the callback so a second tap on the single-movie name is refused by
                // the check above.
                isProcessing = true;
                if (!arDevice.getDevice_id().equals("0") && !downloadState.equals("")) {
                    return false;
                }

                if (dialogInterface != null)
                    dialogInterface.OnRateClick(selectedRate, arDevice, ReminderDialog.this, isMovieCategory, contentEntity, selectedResolution);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupDialog != null)
                            popupDialog.dismiss();
                    }
                }, 3000);
                // The sheet stays up for 3 seconds, long enough for the collection caller to mark
                // the row started and raise the badge.
                return true;
            }
        } else {
            // Cancelling first replaces a toast already showing instead of queuing behind it.
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.text_no_network, 2000);
        }
        return false;
    }

    /**
     * 单片缓存/下载
     *
     * @param view
     */
    private void onDownloadClick(View view) {
        // No content entry is passed, so the single movie uses the downloadState recorded for the
        // device rather than a per-movie lookup.
        startDownload(null, selectedResolution);
    }

    /**
     * 选择的清晰度
     *
     * @param rateEntity
     */
    private void onRateSelected(MovieDetailEntity.MovieDownloadRate rateEntity) {
        // The chosen entry's display name replaces the label; its media_resolution becomes the key
        // used by the adapter and by startDownload.
        definitionSelectedText.setText(rateEntity.media_name);
        String resolution = rateEntity.media_resolution;
        // The entry object itself is kept, so a later collection row tap writes that row's URL,
        // size and id into it.
        this.selectedRate = rateEntity;
        this.selectedResolution = resolution;
        // The adapter exists only in collection mode; a single movie just updates the label and
        // fields.
        if (downloadListAdapter != null) {
            downloadListAdapter.setCurrentResolution(resolution);
            downloadListAdapter.notifyDataSetChanged();
            downloadListAdapter.setSupportResolution(selectedRate.media_resolution);
        }
    }

    /**
     * 清晰度列表弹窗
     *
     * @param activity
     * @param view
     */
    private void showDefinitionDialog(MovieDetailAndCommentActivity activity, View view) {
        // The current resolution is passed so the picker can mark it; the picker's INSTANCE is
        // shared by every caller.
        DownloadDefinitionCustomDialog.INSTANCE.showCustomDialog(activity, "清晰度", downloadRateList, selectedRate.media_resolution);
        // Set after showing, so the shared picker reports to whichever sheet opened it last.
        DownloadDefinitionCustomDialog.INSTANCE.setDialogInterface(item -> onRateSelected(item));
    }

    /**
     * 设备点击事件
     *
     * @param textView
     * @param arDevice
     */
    private void onDeviceSelected(TextView textView, ARDeviceEntity arDevice) {
        // Logs the device switch with its name before the label and state change.
        VCLogGlobal.getInstance().setActionLog("AR54|" + arDevice.getDevice_name());
        textView.setText(arDevice.getDevice_name());
        this.arDevice = arDevice;
        // Switching device changes which space figure and which status source apply, so the sheet
        // is refreshed at once.
        syncMovieListDownloadStatus();
    }

    /**
     * 选择设备弹窗
     *
     * @param activity
     * @param textView
     * @param view
     */
    private void showDeviceDialog(MovieDetailAndCommentActivity activity, TextView textView, View view) {
        DownloadDeviceCustomDialog.INSTANCE.showCustomDialog(activity, "我的设备", arDevice.getDevice_id());
        DownloadDeviceCustomDialog.INSTANCE.setDialogInterface(item -> onDeviceSelected(textView, item));
    }

    /**
     * 更新AR下载角标
     */
    private void refreshArDownloadIcon() {
        // A single movie shows the started icon no matter what downloadStatus holds.
        if (!isMovieCategory) {
            arDownloadStatusView.setImageResource(R.drawable.icon_cache_start);
            arDownloadStatusView.setVisibility(View.VISIBLE);
        } else {
            // No collection row has been tapped yet, so there is no row to mark.
            if (selectedPosition < 0) {
                return;
            }
            // findViewByPosition returns null for a row that is not laid out, such as one scrolled
            // off screen, and then nothing is changed.
            View view = layoutManager.findViewByPosition(selectedPosition);
            if (view != null) {
                View itemView = view.findViewById(R.id.img_is_load);
                if (itemView instanceof ImageView) {
                    switch (downloadStatus) {
                        case 3: {
                            ((ImageView) itemView).setImageResource(R.drawable.icon_download_completed);
                            ((ImageView) itemView).setVisibility(View.VISIBLE);
                            break;
                        }
                        case 2: {
                            ((ImageView) itemView).setImageResource(R.drawable.icon_cache_start);
                            ((ImageView) itemView).setVisibility(View.VISIBLE);
                            break;
                        }
                        default: {
                            ((ImageView) itemView).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collection mode redraws every row, while a single movie reads its task from the local
     * download operator.
     */
    private void refreshDownloadState() {
        if (isMovieCategory) {
            downloadListAdapter.notifyDataSetChanged();
        } else {
            VideoDownloadInfo downloadInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(String.valueOf(movieDetail.movie_id), "0", "0");
            // With no task recorded for this movie, the state view is hidden.
            if (downloadInfo == null) {
                downloadStateView.setVisibility(View.GONE);
                return;
            }
            int state = downloadInfo.state;
            // 下载任务状态映射为状态控件的显示状态
            switch (state) {
                case 0: {
                    downloadStateView.setStateInternal(2);
                    downloadStateView.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    downloadStateView.setStateInternal(3);
                    downloadStateView.setVisibility(View.VISIBLE);
                    break;
                }
                case 2:
                case 3:
                case 8: {
                    downloadStateView.setStateInternal(4);
                    downloadStateView.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    downloadStateView.setStateInternal(5);
                    downloadStateView.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    downloadStateView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Decides "full" from the save path chosen by moviePathType: used space divided by total,
     * truncated to a whole percent, full at 98 or more.
     */
    private static boolean isStorageFull(Context context) {
        ArrayList<StorageBean> storageBeans = StorageUtils.getStorageData(context);
        List<StorageBean> storageList = new ArrayList<>();
        if (storageBeans != null&&storageBeans.size()>0) {
            for (StorageBean bean : storageBeans) {
                // Volumes whose path contains "usb" in any case are collected and removed from the
                // scanned list.
                if (bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")) {
                    storageList.add(bean);
                }
            }
            storageBeans.removeAll(storageList);
            for (StorageBean bean : storageBeans) {
                if (bean.getRemovable()) {
                } else {
                }
            }
        }
        long totalSize = 0;
        long availableSize = 0;
        // moviePathType 0 means the internal save path; any other value means the SD save path.
        if (LoginUserManager.getInstance().moviePathType == 0) {
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
            availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
        } else {
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
            availableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
        }
        // Example: total 100 GB with 1.5 GB available gives 98.5, truncated to 98, so full; with
        // total 0 the float division is NaN, which casts to 0, so not full.
        float value = ((float) (totalSize - availableSize) / (float) totalSize) * 100;
        int remainPercent = (int) value;
        return remainPercent >= 98;
    }

    /**
     * Pre-increment, so the badge shows the new count, e.g. 2 becomes 3.
     */
    public void addBadgeNumber() {
        updateBadgeView(++badgeNumber);
    }

    /**
     * 关闭弹框
     */
    public void closeDialog() {
        // Clearing the field after dismissing makes isShowing false and stops updateBadgeView from
        // touching this sheet's views.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    /**
     * 是否正在显示弹出框
     *
     * @return
     */
    public boolean isShowing() {
        // The close button and the delayed closes dismiss without clearing the field, so this also
        // checks the dialog itself.
        return popupDialog != null && popupDialog.isShowing();
    }


    /**
     * 显示弹窗
     *
     * @param activity
     * @param movieDetail
     * @param rateList
     * @param downloadStatus
     * @param isMovieCategory
     * @param collectionDownloadEntity
     * @param notDownNumber
     * @param dialogInterface
     * @param handler
     */

    public void showAdmissibilityDialog(final MovieDetailAndCommentActivity activity, MovieDetailEntity movieDetail, List<MovieDetailEntity.MovieDownloadEntity> rateList, int downloadStatus, boolean isMovieCategory, MovieDetailCollectionDownloadEntity collectionDownloadEntity, int notDownNumber, final DialogInterface dialogInterface, Handler handler) {

        // These fields must be set before the listeners and sync calls below, which all read them.
        this.isMovieCategory = isMovieCategory;
        this.activity = activity;
        this.notDownloadCount = notDownNumber;
        this.dialogInterface = dialogInterface;
        this.handler = handler;
        this.movieDetail = movieDetail;
        this.downloadStatus = downloadStatus;
        // Every call makes a fresh dialog and field views, so later sync calls act on the newest
        // sheet.
        popupDialog = new Dialog(activity, R.style.dialog_style);
        // 设置点击外部框不可以取消
        popupDialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_reminder_layout, null);
        LinearLayout definitionSelectedLayout = (LinearLayout) contentView.findViewById(R.id.dialog_reminder_definition_selected_layout);
        definitionSelectedText = (TextView) contentView.findViewById(R.id.dialog_reminder_definition_selected_text);

        LinearLayout devicesSelectedLayout = (LinearLayout) contentView.findViewById(R.id.dialog_reminder_devices_selected_layout);
        final TextView textView = (TextView) contentView.findViewById(R.id.dialog_reminder_devices_selected_text);

        movieNameText = (TextView) contentView.findViewById(R.id.dialog_reminder_devices_movie_name);
        movieNameBg = contentView.findViewById(R.id.dialog_reminder_devices_movie_name_bg);
        cacheRemainText = (TextView) contentView.findViewById(R.id.dialog_reminder_cache_remain);
        loadingProgress = (AVLoadingIndicatorView) contentView.findViewById(R.id.dialog_reminder_loading_progress);
        downloadStateView = (DownloadStateView) contentView.findViewById(R.id.dialog_reminder_download_status);
        arDownloadStatusView = (ImageView) contentView.findViewById(R.id.dialog_reminder_ar_download_status);
        cacheCountText = contentView.findViewById(R.id.tv_cache_count);
        RecyclerView downloadList = contentView.findViewById(R.id.rv_download_list);
        downloadListScroll = contentView.findViewById(R.id.ns_download_list);

        // Collection mode shows the episode list and hides the single-movie name and local state
        // view.
        if (isMovieCategory) {
            downloadList.setVisibility(View.VISIBLE);

            movieNameText.setVisibility(View.GONE);
            movieNameBg.setVisibility(View.GONE);
            downloadStateView.setVisibility(View.GONE);
        } else {
            downloadList.setVisibility(View.GONE);
            movieNameText.setVisibility(View.VISIBLE);
            movieNameBg.setVisibility(View.VISIBLE);
            downloadStateView.setVisibility(View.VISIBLE);
        }
        LinearLayout fileLayout = (LinearLayout) contentView.findViewById(R.id.dialog_download_episode_my_caches_file);
        // Runs before the space display so the storage path choice and the isProcessing reset are
        // in place.
        resolveMoviePathType();

        if (isMovieCategory) {
            downloadListScroll.setVisibility(View.VISIBLE);

            // Collection mode ignores rateList and uses the fixed HD/SD pair, defaulting to the
            // first.
            downloadRateList = buildRateList(collectionDownloadEntity);
            selectedResolution = downloadRateList.get(0).media_resolution;

            definitionSelectedText.setText(downloadRateList.get(0).media_name);
            selectedRate = downloadRateList.get(0);

            downloadListAdapter = new MovieDetailCategotyDownloadListAdapter(activity);
            downloadListAdapter.setCurrentResolution(selectedResolution);

            downloadListAdapter.setOnItemClickListener(new MovieDetailCategotyDownloadListAdapter.OnRecyclerItemListener() {
                @Override
                public void onItemView(MovieDetailCollectionDownloadEntity.ContentBean contentEntity, int position) {
                    // Taps are ignored while the activity is still loading collection content.
                    if (activity.isCategoryDetailContentLoading()) {
                        return;
                    }

                    // Kept so refreshArDownloadIcon can find this row's icon after an AR download
                    // starts.
                    selectedPosition = position;
                    // Copies the tapped episode's entry that matches the chosen resolution into
                    // selectedRate; e.g. with "DOWNLOAD_SD" chosen, the SD entry's id, URL and
                    // size are copied, and with no match the fields keep the previous row's
                    // values.
                    for (int i = 0; i < contentEntity.getMovie_download_url_list().size(); i++) {
                        MovieDetailEntity.MovieDownloadRate downloadRate = contentEntity.getMovie_download_url_list().get(i);
                        if (selectedRate.media_resolution.equals(downloadRate.media_resolution)) {
                            selectedRate.movie_id = downloadRate.movie_id;
                            selectedRate.media_resolution = downloadRate.media_resolution;
                            selectedRate.media_name = downloadRate.media_name;
                            selectedRate.media_size = downloadRate.media_size;
                            selectedRate.media_url = downloadRate.media_url;
                            selectedRate.local_download_status = contentEntity.getLocal_download_state();
                        }
                    }

                    // True only on the local-device path, so this count, badge and row update
                    // never happen for AR downloads.
                    if (startDownload(contentEntity, selectedResolution)) {
                        notDownloadCount++;
                        activity.notDownloadNum = notDownloadCount;
                        updateBadgeView(notDownloadCount);
                        // Marks the row as state 2 at once, the same value refreshArDownloadIcon
                        // treats as started.
                        contentEntity.setLocal_download_state(2);
                        downloadListAdapter.notifyItemChanged(position);
                    }
                }
            });
            layoutManager = new LinearLayoutManager(activity);
            downloadList.setLayoutManager(layoutManager);
            downloadList.setAdapter(downloadListAdapter);
            downloadListAdapter.setData(collectionDownloadEntity.getContent());
            downloadListAdapter.setSupportResolution(selectedRate.media_resolution);
        } else {
            // A single movie uses the caller's list, whose size decides the auto-close below.
            this.downloadRateList = rateList;
            // An empty rateList leaves selectedRate null; the dialog then closes itself after 3 s.
            selectedRate = rateList.isEmpty() ? null : rateList.get(0);
            if (selectedRate != null) {
                definitionSelectedText.setText(selectedRate.media_name);
            }

            movieNameText.setText(movieDetail.movie_name);
            // Tapping the movie name is what starts a single-movie download.
            movieNameText.setOnClickListener((view) -> onDownloadClick(view));
        }


        // Dismisses without clearing popupDialog, so updateBadgeView still writes to this sheet's
        // views afterwards.
        contentView.findViewById(R.id.dialog_reminder_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null)
                    popupDialog.dismiss();
            }
        });

        definitionSelectedLayout.setOnClickListener((view) -> showDefinitionDialog(activity, view));

        devicesSelectedLayout.setOnClickListener((view) -> showDeviceDialog(activity, textView, view));

        // Closes the sheet first, then reports the currently chosen device so the receiver can
        // open that device's files.
        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null)
                    popupDialog.dismiss();
                dialogInterface.OnAffirmClick(arDevice);
            }
        });
        popupDialog.setContentView(contentView);

        // 设置宽度为全屏
        Window window = popupDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full screen width in pixels, e.g. 1080 on a 1080-wide display.
        wl.width = activity.getResources().getDisplayMetrics().widthPixels;
        // Three fifths of the screen height, integer math, e.g. 2340 gives 1404 pixels.
        wl.height = ScreenUtils.getScreenHeight(activity) * 3 / 5;
        wl.gravity = Gravity.BOTTOM; // 设置重力
        window.setAttributes(wl);

        popupDialog.show();

        //如果没有数据，3秒后自动消失
        if (downloadRateList.size() <= 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                        popupDialog = null;
                    }
                }
            }, 3000);
        }
        // Fills the free-space text and status icons for the current device, then shows the stored
        // count on the badge.
        syncMovieListDownloadStatus();
        updateBadgeView(notDownloadCount);
    }

    /**
     * Called when download states change: collection mode lets the adapter update its rows, and a
     * single movie re-reads its local task.
     */
    public void syncDownloadListState() {
        if (isMovieCategory) {
            downloadListAdapter.onDownloadStateChanged();
        } else {
            refreshDownloadState();
        }
    }

    /**
     * Turns a percent into a 0 to 1 fraction, e.g. 45 becomes 0.45.
     */
    public void syncDownloadProgress(VideoDownloadInfo downloadInfo) {
        if (isMovieCategory) {
            downloadListAdapter.notifyItemDownloadProgress(((float) downloadInfo.getDownloadPercent() / (float) 100));
        } else {
            // A single movie ignores progress reports for other videos.
            if (movieDetail.movie_id == downloadInfo.video_id) {
                downloadStateView.setProgress(((float) downloadInfo.getDownloadPercent() / (float) 100));
            }
        }
    }

    /**
     * 更新集合
     */
    public void syncMovieListDownloadStatus() {
        // Device "0" uses local storage, so AR icons are hidden and space comes from the device's
        // own save path.
        if (arDevice.getDevice_id().equals("0")) {
            arDownloadStatusView.setVisibility(View.INVISIBLE);
            downloadStateView.setVisibility(isMovieCategory ? View.GONE : View.VISIBLE);
            if (downloadListAdapter != null)
                downloadListAdapter.setArDevices(false, arDevice);
            if (isMovieCategory) {
                refreshArDownloadIcon();
            } else {
                refreshDownloadState();
            }
            // Same path choice as isStorageFull: moviePathType 0 uses movieSavePath, any other
            // value movieSDSavePath.
            String mMovieSavePath = "";
            if (LoginUserManager.getInstance().moviePathType == 0) {
                mMovieSavePath = PumpkinGlobal.getInstance().movieSavePath;
            } else {
                mMovieSavePath = PumpkinGlobal.getInstance().movieSDSavePath;
            }
            long usableSpace = StorageUtils.getAvailableSize(mMovieSavePath);
            String formatSpace = StorageUtils.fmtSpace(usableSpace);


            // Grey "剩余", the red formatted size, then grey "可用", rendered through Html.fromHtml.
            String remainContent = "<font color='#9f9f9f'>剩余</font><font color='#f42c2c'>" + formatSpace + "</font><font color='#9f9f9f'>可用</font>";
            cacheRemainText.setText(Html.fromHtml(remainContent));

        } else {
            arDownloadStatusView.setVisibility(View.VISIBLE);
            downloadStateView.setVisibility(View.GONE);
            // The AR device's free space arrives asynchronously; the text changes only when a
            // non-null answer comes.
            HttpUtilForRetrofitKt.getApiServiceInstance().ar_device_detail(arDevice.getDevice_id())
                    .enqueue(new BaseRetrofitCallBack<ARInfoEntity>() {
                        @Override
                        public void onSuccess(@NonNull Call<ARInfoEntity> call, @NonNull Response<ARInfoEntity> response, ARInfoEntity data) {
                            if (data!=null) {
                                String formatSpace = StorageUtils.fmtSpace(data.getAvailable_size());
                                String remainContent = "<font color='#9f9f9f'>剩余</font><font color='#f42c2c'>" + formatSpace + "</font><font color='#9f9f9f'>可用</font>";
                                cacheRemainText.setText(Html.fromHtml(remainContent));
                            }
                        }
                    });
            // Collection rows get their AR state through the adapter, while a single movie is
            // queried below.
            if (isMovieCategory) {
                if (downloadListAdapter != null) {
                    downloadListAdapter.setArDevices(true, arDevice);
                }
            } else {
                // The spinner shows until the per-movie AR answer arrives.
                loadingProgress.setVisibility(View.VISIBLE);
                HttpUtilForRetrofitKt.getApiServiceInstance().ar_download_info_this_movie(arDevice.getDevice_id(), String.valueOf(movieDetail.movie_id), 0)
                        .enqueue(new BaseRetrofitCallBack<List<EpisodeDownloadInfoItemEntity>>() {
                            @Override
                            public void onSuccess(@NonNull Call<List<EpisodeDownloadInfoItemEntity>> call
                                    , @NonNull Response<List<EpisodeDownloadInfoItemEntity>> response
                                    , List<EpisodeDownloadInfoItemEntity> data) {
                                loadingProgress.setVisibility(View.GONE);
                                // Reset before reading the answer, so an empty list leaves "" and
                                // startDownload lets a new AR download through.
                                downloadState = "";

                                // No AR record for this movie means nothing to mark, so the icon
                                // is hidden.
                                if (data.isEmpty()) {
                                    arDownloadStatusView.setVisibility(View.INVISIBLE);
                                    return;
                                }
                                for (EpisodeDownloadInfoItemEntity responseEntity : data) {
                                    //存储下载状态，供到时候提示
                                    downloadStatusMap.put(responseEntity.getMovie_id(), responseEntity.getDownload_status());
                                    // Overwritten per entry, so the last entry read decides
                                    // downloadState and the icon.
                                    downloadState = responseEntity.getDownload_status();
                                    // An empty status stops the loop, so later entries are neither
                                    // stored nor shown.
                                    if (TextUtils.isEmpty(downloadState)) return;

                                    switch (downloadState) {
                                        case "IN_PROGRESS":
                                            arDownloadStatusView.setImageResource(R.drawable.icon_cache_start);
                                            arDownloadStatusView.setVisibility(View.VISIBLE);

                                            break;
                                        case "FINISH":
                                            arDownloadStatusView.setImageResource(R.drawable.icon_download_completed);

                                            arDownloadStatusView.setVisibility(View.VISIBLE);

                                            break;
                                        case "":
                                            arDownloadStatusView.setVisibility(View.INVISIBLE);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * 更新AR下载图标
     */
    public void updateArDownloadStatus() {
        // 2 is the value refreshArDownloadIcon shows as started, so this marks the last tapped
        // row, or the single movie, as started.
        downloadStatus = 2;
        refreshArDownloadIcon();
    }

    public void updateBadgeView(int notDownloadCount) {
        // Stored even with no sheet open so addBadgeNumber keeps counting from the right value.
        badgeNumber = notDownloadCount;
        // The badge view belongs to the sheet, so it is only touched while a dialog is held; zero
        // or less hides it.
        if (popupDialog != null) {
            if (notDownloadCount <= 0) {
                cacheCountText.setVisibility(View.GONE);
            } else {
                cacheCountText.setVisibility(View.VISIBLE);
                cacheCountText.setText(String.valueOf(notDownloadCount));
            }
        }
    }

    /**
     * The adapter exists only after a collection-mode sheet was built; otherwise this does
     * nothing.
     */
    public void updateListData(MovieDetailCollectionDownloadEntity collectionDownloadEntity) {
        if (downloadListAdapter != null)
            downloadListAdapter.setData(collectionDownloadEntity.getContent());
    }
}
