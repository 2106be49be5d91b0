/*
 * Bottom-anchored dialog that lists a series' episodes as numbered squares in a six-column grid.
 * In cache mode it adds a row of download resolution buttons, an unfinished-task badge and a
 * storage usage panel. The constructor only stores its inputs; onCreate then calls init, which
 * counts finished and undownloadable episodes, builds the resolution row, picks the storage path,
 * fills the memory bar and sizes the window. Episode, resolution, download-all, confirm and close
 * taps go to separate listener classes that receive this dialog or its adapter, so fields such as
 * selectedResolution and clickListener are shared with them.
 */
package cn.belrafen.cinema.view.customdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity.MovieSeriesEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * teleplay episode dialog
 */

public class TeleplayEpisodeDialog extends Dialog
{
    private static final String TAG = "TeleplayEpisodeDialog";
    //context
    Context context;
    //dialog title resid
    private int titleResId;
    /**
     * Subtracted from the screen height in init. Because the window's gravity is BOTTOM, this
     * reduction shows as space above the dialog, not below it.
     */
    private int bottomMargin;

    /**
     * episode list
     */
    List<MovieSeriesEntity> seriesList;
    /**
     * Null until setClicklistener is called.
     */
    ClickListenerInterface clickListener;
    /**
     * is cache mode
     */
    boolean cacheMode;
    /**
     * Assigned in init before updateMemoryBar runs; updateMemoryBar writes to this bar and
     * memoryRemindText, so it needs these lookups done first.
     */
    private ProgressBar memoryProgressBar;
    private TextView memoryRemindText;

    /**
     * list1 is stored by reference as downloadRates, and init reverses it in place in cache mode,
     * so the caller's list changes order as well.
     */
    public TeleplayEpisodeDialog(Context context, int titleResId, int bottomMagrin,List<MovieSeriesEntity> list, boolean cacheMode,List<MovieDetailEntity.MovieDownloadRate> list1) {
        super(context,R.style.dialog_activity_style);
        this.context = context;
        this.titleResId = titleResId;
        bottomMargin = bottomMagrin;
        seriesList = list;
        this.cacheMode = cacheMode;
        downloadRates = list1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @SuppressLint("ResourceAsColor")
    public void init()
    {
        setOnKeyListener(new TeleplayEpisodeKeyListener(this));
        View view = LayoutInflater.from(context).inflate(R.layout.popul_teleplay_layout, null);
        setContentView(view);
        LinearLayout llClose = (LinearLayout) view.findViewById(R.id.ll_close);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        LinearLayout resolutionContainer = (LinearLayout) view.findViewById(R.id.ll_rate);
        RecyclerView seriesRecyclerView = (RecyclerView) view.findViewById(R.id.teleplay_episode_recyclerview);
        // Six columns, matching the item size set in onBindViewHolder (screen width divided by 6).
        seriesRecyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        /**
         * episode select adapter
         */
        EpisodeAdapter seriesAdapter = new EpisodeAdapter(context,seriesList,cacheMode);
        // The adapter keeps its own references to seriesList and cacheMode as passed here, but
        // reads showDownloadState from this dialog each time it binds.
        seriesRecyclerView.setAdapter(seriesAdapter);
        seriesAdapter.notifyDataSetChanged();
        LinearLayout llMemoryContainer = (LinearLayout) view.findViewById(R.id.ll_memory);
        LinearLayout llConfirm = (LinearLayout) view.findViewById(R.id.ll_cache_movie);
        TextView memory = (TextView) view.findViewById(R.id.txt_memory);
        cacheCountText = (TextView) view.findViewById(R.id.txt_cache_counts);
        memoryProgressBar = (ProgressBar) view.findViewById(R.id.download_memory_progressBar);
        memoryRemindText = (TextView) view.findViewById(R.id.txt_download_memory_remind);
        final TextView download_all = (TextView) view.findViewById(R.id.download_all);
        // State 3 adds to finishedCount and state 0 adds to undownloadableCount; other states are
        // not counted. For example, states [3, 0, 1] give 1 and 1, a sum of 2 against a size of 3,
        // so allDownloadable stays true. These counters are fields that init never resets, so
        // calling init again adds to them.
        for (int i = 0; i < seriesList.size(); i++) {
            if (seriesList.get(i).movie_download_state == 3) {
                finishedCount++;
            } else if (seriesList.get(i).movie_download_state == 0) {
                undownloadableCount++;
            }
        }
        // A list made only of finished and undownloadable entries, in any mix of states 0 and 3,
        // clears allDownloadable. An empty list matches the test (0 == 0).
        if ((finishedCount + undownloadableCount) == seriesList.size()) {
            // allDownloadable is only ever cleared here; init never sets it back to true.
            allDownloadable = false;
            download_all.setTextColor(context.getResources().getColor(R.color.color_313131));
        }

        // Unfinished tasks from the global download operator. In cache mode, their count feeds the
        // badge.
        List<VideoDownloadInfo> videoDownloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
        if (cacheMode) {
            if (downloadRates != null && downloadRates.size() > 0) {
                // Reversing puts the last rate of the supplied list first, and that rate becomes
                // the default selectedResolution, drawn in red. For example, [A, B, C] becomes [C,
                // B, A] with C preselected. Each button's tag is its index in this reversed order.
                Collections.reverse(downloadRates);
                selectedResolution = downloadRates.get(0).media_resolution;
                for (int i = 0; i < downloadRates.size(); i++) {
                    TextView resolutionButton = new TextView(context);
                    resolutionButton.setTag(i);
                    // Each button gets its own listener, built with the container that holds every
                    // resolution button as a child.
                    resolutionButton.setOnClickListener(new ResolutionClickListener(this,resolutionContainer));
                    resolutionButton.setTextColor(context.getResources().getColor(R.color.color_9f9f9f));
                    resolutionButton.setGravity(Gravity.CENTER);
                    resolutionButton.setTextSize(14);
                    resolutionButton.setText(downloadRates.get(i).media_name);
                    if (i == 0) {
                        resolutionButton.setTextColor(context.getResources().getColor(R.color.color_f42c2c));
                        // With more than one rate, the A20 log carries the default resolution;
                        // with a single rate, it is logged without a value.
                        if (downloadRates.size() > 1)
                            VCLogGlobal.getInstance().setActionLog("A20", downloadRates.get(0).media_resolution);
                        else
                            VCLogGlobal.getInstance().setActionLog("A20");
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The first button has no left margin; each later one gets 15 dp converted to
                    // pixels.
                    if (i == 0) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = DipUtil.dip2px(context, 15);
                    }
                    resolutionContainer.addView(resolutionButton, layoutParams);
                }
            }
            llMemoryContainer.setVisibility(View.VISIBLE);
            // The badge shows how many tasks are unfinished and is hidden when that list is null
            // or empty.
            if (videoDownloadInfoList != null && videoDownloadInfoList.size() > 0) {
                int size = videoDownloadInfoList.size();
                cacheCountText.setText(size + "");
                cacheCountText.setVisibility(View.VISIBLE);
            } else {
                cacheCountText.setVisibility(View.GONE);
            }
        } else {
            // Outside cache mode, the resolution row and the memory panel are hidden, but the
            // storage figures below are still computed and written into them.
            resolutionContainer.setVisibility(View.GONE);
            llMemoryContainer.setVisibility(View.GONE);
        }

        ArrayList<StorageBean> storageList = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);
        PkLog.i("HHHH", "  storageData:" + storageList.size());
        String movieSDSavePath = "";
        if (storageList != null && storageList.size() > 0) {
            for (StorageBean bean : storageList) {
                // Paths containing "usb" in any letter case are left out of the search for a
                // removable save path.
                if (bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")) {//USB device, skipped
                } else {
                    // A mounted removable volume with a nonzero total size becomes
                    // movieSDSavePath. If several qualify, the last one in the list wins.
                    if (bean.getRemovable() && bean.getMounted().equals(Environment.MEDIA_MOUNTED)) {
                        if (StorageUtils.getTotalSize(bean.getPath()) > 0) {
                            movieSDSavePath = bean.getPath();
                            PkLog.i("HHHH", "  movieSDSavePath:" + movieSDSavePath);
                        }
                    }
                    // Mounted non-removable volumes are only logged; their path is not stored.
                    if (!bean.getRemovable() && bean.getMounted().equals(Environment.MEDIA_MOUNTED)) {
                        if (StorageUtils.getTotalSize(bean.getPath()) > 0) {
                            PkLog.i("HHHH", "movieSavePath:" + bean.getPath());
                        }
                    }
                }
            }
        }
        // With no qualifying removable volume, the global SD path is cleared and moviePathType is
        // forced to 0, so the internal movieSavePath is used below. When a volume was found,
        // neither global value is changed here, and the local path is not copied into
        // PumpkinGlobal.
        if(movieSDSavePath==null || "".equals(movieSDSavePath)){
            PumpkinGlobal.getInstance().movieSDSavePath = "";
            LoginUserManager.getInstance().moviePathType = 0;
        }
        // A moviePathType of 0 selects movieSavePath; any other value selects movieSDSavePath.
        long remainMemorySize = StorageUtils.getAvailableSize(LoginUserManager.getInstance().moviePathType == 0 ? PumpkinGlobal.getInstance().movieSavePath : PumpkinGlobal.getInstance().movieSDSavePath);
        memory.setText(context.getResources().getString(R.string.available_memory, StorageUtils.fmtSpace(remainMemorySize)));
        // updateMemoryBar makes the same path choice from moviePathType, so it has to run after
        // the reset above.
        updateMemoryBar();

        titleText.setText(context.getString(titleResId));
        llConfirm.setOnClickListener(new EpisodeConfirmClickListener(this));
        llClose.setOnClickListener(new EpisodeCloseClickListener(this));
        download_all.setOnClickListener(new DownloadAllClickListener(this,download_all,seriesAdapter));

        // Height is the screen height minus the status bar, bottomMargin and 10 px. For example,
        // 1920 - 60 - 300 - 10 gives 1550 px. When the AppUtil device check below matches, the
        // smart bar height is also subtracted.
        int statusHeight = ScreenUtils.getStatusHeight(context);
        int dialogHeight = ScreenUtils.getScreenHeight(context) - statusHeight - bottomMargin - 10;
        if(AppUtil.isMeizuM351()){
            int navHeight = DeviceUtils.getSmartBarHeight(context);
            dialogHeight = dialogHeight - navHeight;
        }
        //获取对话框当前的参数值
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width, anchored to the bottom edge, with the computed height.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = dialogHeight;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clicklistener){
        this.clickListener = clicklistener;
    }

    /**
     * doDownloadAllVideo has an empty default body, so an implementation needs only doConfirm and
     * doOnItemClick.
     */
    public interface ClickListenerInterface {

        public void doConfirm();

        public void doOnItemClick( MovieSeriesEntity entity, String selectedResolution, TextView item);

        public default void doDownloadAllVideo(List<MovieSeriesEntity> seriesList, String selectedResolution, TextView item) {
        }

    }

    /**
     * Binds one numbered square per episode. It holds its own list and cacheMode, and reads the
     * outer dialog's showDownloadState on every bind.
     */
    class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * The outer dialog is kept as a field so that code given the adapter can reach the
         * dialog's shared fields.
         */
        final TeleplayEpisodeDialog dialog = TeleplayEpisodeDialog.this;

        private Context context;
        private LayoutInflater inflater;
        List<MovieSeriesEntity> seriesList;
        boolean cacheMode;

        public EpisodeAdapter(Context context, List<MovieSeriesEntity> seriesList,boolean cacheMode) {
            this.context = context;
            this.seriesList = seriesList;
            this.cacheMode = cacheMode;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {

            // A null list yields zero items instead of failing.
            return seriesList == null ? 0 : seriesList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new EpisodeViewHolder(inflater.inflate(R.layout.dialog_teleplay_episode_item,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
            final MovieSeriesEntity info = seriesList.get(position);
            //集数
            viewHolder.numberText.setText((position + 1) + "");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Width and height are both the screen width divided by 6, for example 180 px on a
            // 1080 px screen, so six squares fill a grid row.
            lp.width = lp.height = ScreenUtils.getScreenWidth(TeleplayEpisodeDialog.this.context)/6;
            lp.gravity = Gravity.CENTER;
            viewHolder.numberContainer.setLayoutParams(lp);
            // The episode flagged isPlay is drawn in red with the selected background; every other
            // episode is grey with the normal background.
            if (info.isPlay) {
                viewHolder.numberText.setTextColor(TeleplayEpisodeDialog.this.context.getResources().getColor(R.color.color_f42c2c));
                viewHolder.numberContainer.setBackgroundResource(R.drawable.teleplay_text_select_bg);
            } else {
                viewHolder.numberText.setTextColor(TeleplayEpisodeDialog.this.context.getResources().getColor(R.color.color_cccccc));
                viewHolder.numberContainer.setBackgroundResource(R.drawable.teleplay_text_normal_bg);
            }
            // Icon by state: 0 shows can't-cache; 1 hides the icon unless the download URL list is
            // null or empty, in which case it shows can't-cache; 2 shows the started icon; 3 shows
            // the finished icon. Any other state leaves the icon as the recycled view last had it.
            if (cacheMode) {
                if (info.movie_download_state == 0) {
                    viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_canot_cache);
                    viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                } else if (info.movie_download_state == 1) {
                    if (info.movie_download_url_list == null || info.movie_download_url_list.size() == 0) {
                        viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_canot_cache);
                        viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.loadStatusIcon.setVisibility(View.GONE);
                    }
                } else if (info.movie_download_state == 2) {
                    viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_cache_start);
                    viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                } else if (info.movie_download_state == 3) {
                    viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_cache_finish);
                    viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.loadStatusIcon.setVisibility(View.GONE);
            }

            /**
             * hide vip icon
             */
            viewHolder.vipIcon.setVisibility(View.GONE);

            // The same state mapping is applied whenever showDownloadState is set, even outside
            // cache mode, so it can show icons that the branch above hid.
            if (TeleplayEpisodeDialog.this.showDownloadState) {
                if (info.movie_download_state == 0) {
                    viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_canot_cache);
                    viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                } else if (info.movie_download_state == 1) {
                    if (info.movie_download_url_list == null || info.movie_download_url_list.size() == 0) {
                        viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_canot_cache);
                        viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.loadStatusIcon.setVisibility(View.GONE);
                    }
                } else if (info.movie_download_state == 2) {
                    viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_cache_start);
                    viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                } else if (info.movie_download_state == 3) {
                    viewHolder.loadStatusIcon.setImageResource(R.drawable.icon_cache_finish);
                    viewHolder.loadStatusIcon.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is created on each bind, carrying the current entity and position.
            viewHolder.numberContainer.setOnClickListener(new EpisodeItemClickListener(this,info,position));
        }

        /**
         * Looks up the item's views once per inflated layout, so binding does no findViewById
         * calls.
         */
        private class EpisodeViewHolder extends RecyclerView.ViewHolder {
            TextView numberText;
            FrameLayout numberContainer;
            ImageView loadStatusIcon;
            ImageView vipIcon;
            View rightView;

            public EpisodeViewHolder(View itemView) {
                super(itemView);
                numberContainer = (FrameLayout) itemView.findViewById(R.id.fl_teleplay_num);
                numberText = (TextView) itemView.findViewById(R.id.text_teleplay_num);
                loadStatusIcon = (ImageView) itemView.findViewById(R.id.img_is_load);
                vipIcon = (ImageView) itemView.findViewById(R.id.img_vip);
                rightView = (View) itemView.findViewById(R.id.rightView);
            }
        }

    }

    /**
     * In cache mode this list is reversed in place by init, so index 0 is the default choice and
     * button tags index into the reversed order.
     */
    List<MovieDetailEntity.MovieDownloadRate> downloadRates;
    /**
     * Stays empty unless cache mode has at least one rate, in which case init sets it to the first
     * rate after reversal.
     */
    String selectedResolution = "";
    boolean resolutionEnabled = true;
    boolean allDownloadable = true;
    /**
     * Set by the download-all scan when an episode is still in state 0.
     */
    boolean hasLoadedAll;
    boolean downloadStarted;
    // when set, the episode items show their download state icons
    boolean showDownloadState;
    /**
     * Filled by the counting loop in init and never reset there.
     */
    int finishedCount = 0;
    int undownloadableCount = 0;

    /**
     * Assigned in init; kept as a field rather than a local, so it stays reachable after init
     * returns.
     */
    TextView cacheCountText;
    /**
     * Returns true when the chosen download volume is at least 98% used. Used space is total minus
     * available, on movieSavePath when moviePathType is 0 and on movieSDSavePath otherwise. For
     * example, 64000 MB total with 1000 MB free gives 63000 / 64000 = 98.4%, truncated to 98, so
     * the result is true.
     */
    final boolean isMemoryNearlyFull(){
        ArrayList<StorageBean> storageList = StorageUtils.getStorageData(this.context);
        List<StorageBean> totalData = new ArrayList<>();
        if (storageList != null && storageList.size() > 0) {
            for(StorageBean bean:storageList){
                if(bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")){//USB设备,移除
                    totalData.add(bean);
                    continue;
                }
            }
            storageList.removeAll(totalData);
            for (StorageBean bean : storageList) {
                if(bean.getRemovable()){

                }
            }
        }
        long totalSize ;
        long remainSize ;
        if(LoginUserManager.getInstance().moviePathType==0){
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
            remainSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
        }else{
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
            remainSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
        }
        long useSize = totalSize - remainSize;
        // Float division followed by the int cast truncates toward zero, so 97.9% becomes 97 and
        // does not reach the threshold.
        int memPercent = (int) (useSize * 1.0f / (totalSize * 1.0f) * 100);
        if (memPercent >= 98) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same used/free calculation and path choice as isMemoryNearlyFull, then sets the
     * bar's drawable and progress and the reminder text. It needs the views that init assigns
     * before it is called.
     */
    private void updateMemoryBar() {
        ArrayList<StorageBean> storageList = StorageUtils.getStorageData(this.context);
        List<StorageBean> totalData = new ArrayList<>();
        if (storageList != null && storageList.size() > 0) {
            for(StorageBean bean:storageList){
                if(bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")){//USB设备,移除
                    totalData.add(bean);
                    continue;
                }
            }
            storageList.removeAll(totalData);
            for (StorageBean bean : storageList) {
                if(bean.getRemovable()){

                }
            }
        }
        long totalSize ;
        long remainSize ;
        if(LoginUserManager.getInstance().moviePathType==0){
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
            remainSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
        }else{
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
            remainSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
        }
        long useSize = totalSize - remainSize;
        int memPercent = (int) (useSize * 1.0f / (totalSize * 1.0f) * 100);
        // Up to 90 keeps the normal progress drawable; above 90, the alternate one is used. For
        // example, 90.9% truncates to 90 and stays normal, while 91% switches.
        if (memPercent <= 90) {
            memoryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.memory_show_progress_bg));
        } else {
            memoryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.play_seekbar_background));
        }
        memoryProgressBar.setProgress(memPercent);

        // memory_reminder is formatted with the used size first and the free size second.
        String useMemory = context.getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(useSize),StorageUtils.fmtSpace(remainSize));
        memoryRemindText.setText(useMemory);
    }
}
