/*
 * Lists the finished downloads of one teleplay, chosen by the TELEPLAY_ID extra and titled with
 * SEASON_NAME, and lets the user select and delete them. onCreate reads the extras, then initView
 * wires the views and a TeleplayAdapter wrapped in an LRecyclerViewAdapter, and puts the list into
 * its refreshing state. Rows are filled when TeleplayHandler handles MSG_REFRESH_LIST: it loads
 * records from mloadOperator, sorts them with EpisodeOrderComparator and appends them. Edit mode
 * is shared across onClick, each item's isRedact and isDelete flags, and selectedList. Deleting
 * removes saved files and records before the storage bar is recomputed.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.moviecache.adapter.TeleplayAdapter;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeleplayCacheSwipActivity extends PumpkinBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView rightButton;
    private RelativeLayout contentLayout;
    LRecyclerView recyclerView;
    private LinearLayout redactLayout;
    TextView allChoiceView;
    TextView deleteView;
    private RelativeLayout memoryInfoLayout;
    private ProgressBar memoryProgressBar;
    private TextView memoryRemindView;
    private View emptyView = null;
    private ImageView noNetImage;
    private TextView noNetFillView;

    /**
     * True while the list is in edit mode; the right button flips it, and a partial delete resets
     * it to false.
     */
    boolean redacting = false;
    /**
     * True once select-all has put every item into selectedList; it decides whether delete asks
     * for confirmation or deletes selectedList at once.
     */
    boolean allChoiceSelected = false;

    /**
     * Stays 0 when the TELEPLAY_ID extra is absent; passed to mloadOperator.getFinishedList to
     * pick which records are listed.
     */
    private int teleplayId = 0;
    private String seasonName = "";
    private List<VideoDownloadInfo> finishedList = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    /**
     * Items marked for deletion, which the select-all branch of onClick keeps in step with each
     * item's isDelete flag.
     */
    ArrayList<VideoDownloadInfo> selectedList = new ArrayList<>();
    TeleplayAdapter adapter = null;
    LRecyclerViewAdapter lRecyclerAdapter = null;

    /**
     * what codes understood by TeleplayHandler. Each case first removes any further queued
     * messages with its own code, so repeated posts collapse into a single run.
     */
    private static final int MSG_REFRESH_LIST = 82000;//刷新列表
    private static final int MSG_DELETE_ALL = 82001;//删除全部

    /**
     * When true, TeleplayHandler clears the adapter before adding the reloaded items, then resets
     * this flag and ends the recycler view's refresh.
     */
    boolean refreshing = false;

    /**
     * Must run before initView, which puts seasonName into the title bar.
     */
    private void readIntentExtras() {
        teleplayId = getIntent().getIntExtra("TELEPLAY_ID", 0);
        seasonName = getIntent().getStringExtra("SEASON_NAME");
    }

    /**
     * 显示内存信息
     */
    final void updateStorageInfo() {
        ArrayList<StorageBean> storageList = StorageUtils.getStorageData(this);
        List<StorageBean> usbList = new ArrayList<>();
        if (storageList != null && storageList.size() > 0) {
            for (StorageBean bean : storageList) {
                if (bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")) {
                    usbList.add(bean);
                }
            }
            storageList.removeAll(usbList);
            for (StorageBean bean : storageList) {
                bean.getRemovable();
            }
        }
        long totalSize = 0;
        long avaiableSize = 0;
        // Only the chosen save location is measured: moviePathType 0 uses movieSavePath, and any
        // other value uses movieSDSavePath.
        if (LoginUserManager.getInstance().moviePathType == 0) {
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
            avaiableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
        } else {//sd
            totalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
            avaiableSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
        }
        long usedMemory = totalSize - avaiableSize;
        // Percentage used, computed in float and truncated: a total of 64 GB with 8 GB available
        // gives 56 / 64 * 100 = 87.5, shown as 87.
        int progress = (int) (usedMemory * 1.0f / totalSize * 100);
        // Up to 90 percent keeps the normal bar drawable; above that, for example at 95, the bar
        // switches to play_seekbar_background.
        if (progress <= 90) {
            memoryProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.memory_show_progress_bg));
        } else {
            memoryProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar_background));
        }
        memoryProgressBar.setProgress(progress);
        // The reminder string receives used space first and available space second, each formatted
        // by fmtSpace.
        memoryRemindView.setText(getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(usedMemory), StorageUtils.fmtSpace(avaiableSize)));
    }

    /**
     * 获取下载完成item
     */
    private void loadFinishedList() {
        // Replaces finishedList with the list returned by the download operator rather than
        // filling the old one, then orders it with EpisodeOrderComparator, which is given this
        // activity.
        finishedList = PumpkinGlobal.getInstance().mloadOperator.getFinishedList(teleplayId);
        Collections.sort(finishedList, new EpisodeOrderComparator(this));
    }

    /**
     * 刷新列表
     */
    final void refreshAdapter() {
        // Notifies the wrapping LRecyclerViewAdapter, not the inner TeleplayAdapter, so every
        // change goes through the adapter the recycler view actually holds.
        lRecyclerAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // Must be found before CacheViewReceiver is registered below, because that receiver
        // toggles this view.
        cacheViewStub = findViewById(R.id.cache_view_stub);
        backButton = (ImageView) findViewById(R.id.left_button);
        titleView = (TextView) findViewById(R.id.top_title_content);
        rightButton = (TextView) findViewById(R.id.txt_right);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        recyclerView = (LRecyclerView) findViewById(R.id.movieListview);
        redactLayout = (LinearLayout) findViewById(R.id.ll_redact);
        allChoiceView = (TextView) findViewById(R.id.txt_allchoice);
        deleteView = (TextView) findViewById(R.id.txt_delete);
        memoryInfoLayout = (RelativeLayout) findViewById(R.id.rl_show_memory);
        memoryProgressBar = (ProgressBar) findViewById(R.id.memory_progressBar);
        memoryRemindView = (TextView) findViewById(R.id.txt_memory_remind);
        emptyView = findViewById(R.id.empty_view);
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        noNetFillView = (TextView) findViewById(R.id.no_net_fillView);

        backButton.setVisibility(View.VISIBLE);
        titleView.setText(seasonName + "");//这里设置电视剧的名字
        rightButton.setText(R.string.redact);
        rightButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        allChoiceView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        updateStorageInfo();

        // The adapter starts on the still-empty initial finishedList; rows arrive later through
        // addItems when TeleplayHandler handles MSG_REFRESH_LIST.
        adapter = new TeleplayAdapter(this);
        adapter.setDataList(finishedList);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setOnRefreshListener(new TeleplayRefreshListener(this));
        adapter.setOnItemClickListener(new TeleplayItemListener(this));

        //首次请求数据刷新列表
        recyclerView.setRefreshing(true);

        // Registered with LocalBroadcastManager, so it receives only in-process broadcasts;
        // onDestroy unregisters it.
        cacheReceiver = new CacheViewReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHOW_CACHE_VIEW");
        intentFilter.addAction("HIDE_CACHE_VIEW");
        LocalBroadcastManager.getInstance(this).registerReceiver(cacheReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_button:
                this.finish();
                break;
            case R.id.txt_right:
                // Entering edit mode marks every item isRedact and swaps the memory bar for the
                // edit bar. Leaving it also clears every isDelete flag and selectedList, so no
                // selection carries over into the next edit.
                if (!redacting) {
                    redacting = true;
                    for (VideoDownloadInfo download : adapter.getDataList()) {
                        download.isRedact = true;
                    }
                    rightButton.setText(R.string.cancel);
                    memoryInfoLayout.setVisibility(View.GONE);
                    redactLayout.setVisibility(View.VISIBLE);
                } else {
                    redacting = false;
                    allChoiceSelected = false;
                    for (VideoDownloadInfo download : adapter.getDataList()) {
                        download.isRedact = false;
                        download.isDelete = false;
                    }
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    allChoiceView.setText(R.string.all_choice);
                    deleteView.setTextColor(getResources().getColor(R.color.color_444444));
                    rightButton.setText(R.string.redact);
                    memoryInfoLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);
                }
                refreshAdapter();
                break;
            case R.id.txt_allchoice:
                // Select-all rebuilds selectedList from empty, so an item picked earlier is not
                // added twice. The else branch unmarks every item and empties the list again.
                if (!allChoiceSelected) {
                    allChoiceSelected = true;
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    for (VideoDownloadInfo download : adapter.getDataList()) {
                        download.isDelete = true;
                        selectedList.add(download);
                    }
                    allChoiceView.setText(R.string.cancel_all_choice);
                    deleteView.setTextColor(getResources().getColor(R.color.color_f42c2c));
                } else {
                    allChoiceSelected = false;
                    for (VideoDownloadInfo download : adapter.getDataList()) {
                        download.isDelete = false;
                        selectedList.remove(download);
                    }
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    allChoiceView.setText(R.string.all_choice);
                    deleteView.setTextColor(getResources().getColor(R.color.color_333333));
                }
                refreshAdapter();
                VCLogGlobal.getInstance().setActionLog("M16");
                break;
            case R.id.txt_delete:
                VCLogGlobal.getInstance().setActionLog("M15");
                // With everything selected, deletion goes through a ConfirmDialog whose answer is
                // handled by TeleplayConfirmClickListener; this branch itself deletes nothing.
                if (allChoiceSelected) {//全选的情况，显示dialog
                    ConfirmDialog dialog = new ConfirmDialog(TeleplayCacheSwipActivity.this, R.string.case_delete_all_reminder, R.string.continue_operate, R.string.cancel);
                    dialog.show();
                    dialog.setClicklistener(new TeleplayConfirmClickListener(this, dialog));
                } else {
                    // Each selected item loses its saved file if it exists, then its record keyed
                    // by download_url, then its row. An empty selectedList deletes nothing but
                    // still leaves edit mode below.
                    for (VideoDownloadInfo download : selectedList) {
                        final File file = download.saveFile;
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        //删除记录
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(download.download_url);
                        // Removing from the adapter list inside this loop is possible because the
                        // loop iterates selectedList, which is a different list.
                        adapter.getDataList().remove(download);
                    }
                    //删除完成之后，重置所有状态值，然后刷新页面
                    redacting = false;
                    allChoiceSelected = false;
                    for (VideoDownloadInfo download : adapter.getDataList()) {
                        download.isRedact = false;
                        download.isDelete = false;
                    }
                    if (selectedList != null && selectedList.size() > 0) {
                        selectedList.clear();
                    }
                    allChoiceView.setText(R.string.all_choice);
                    deleteView.setTextColor(getResources().getColor(R.color.color_444444));
                    rightButton.setText(R.string.redact);
                    memoryInfoLayout.setVisibility(View.VISIBLE);
                    redactLayout.setVisibility(View.GONE);

                    //计算并显示剩余容量
                    updateStorageInfo();
                    refreshAdapter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Holds the activity through a weak reference and drops every message once the activity is
     * gone or finishing.
     */
    class TeleplayHandler extends Handler {
        private WeakReference<TeleplayCacheSwipActivity> activityRef;

        TeleplayHandler(TeleplayCacheSwipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            final TeleplayCacheSwipActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_REFRESH_LIST://更新列表
                        handler.removeMessages(MSG_REFRESH_LIST);
                        // Must run before addItems, because it replaces finishedList with the
                        // freshly sorted records that are then appended.
                        loadFinishedList();
                        // Clearing first makes a refresh replace the rows; without it, the
                        // reloaded items would be appended after the existing ones.
                        if (activity.refreshing) {
                            activity.adapter.clear();
                        }
                        activity.addItems(finishedList);
                        if (activity.refreshing) {
                            activity.refreshing = false;
                            activity.recyclerView.refreshComplete();
                        }
                        // finishedList is emptied only after its items have been handed to
                        // adapter.addAll.
                        finishedList.clear();
                        RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                        activity.refreshAdapter();
                        break;
                    case MSG_DELETE_ALL://删除所有item后，刷新页面
                        handler.removeMessages(MSG_DELETE_ALL);
                        // Deletes the saved file and record of every row still in the adapter,
                        // then empties the list, recounts storage and closes the screen.
                        for (VideoDownloadInfo download : adapter.getDataList()) {
                            final File file = download.saveFile;
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            //删除记录
                            PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(download.download_url);
                        }
                        adapter.getDataList().clear();
                        activity.refreshAdapter();

                        //计算并显示剩余容量
                        updateStorageInfo();
                        finish();
                        break;
                }
            }
        }
    }


    /**
     * Created along with the instance, so it exists before onCreate and can receive
     * MSG_REFRESH_LIST or MSG_DELETE_ALL as soon as anything posts them.
     */
    TeleplayHandler handler = new TeleplayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_swip);
        readIntentExtras();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache before the activity is torn down.
        Glide.get(this).clearMemory();
        super.onDestroy();
        // Matches the registration made in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cacheReceiver);
    }

    private class CacheViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // SHOW_CACHE_VIEW hides the stub, and the only other registered action,
            // HIDE_CACHE_VIEW, makes it visible.
            if (intent.getAction().equals("SHOW_CACHE_VIEW")) {
                cacheViewStub.setVisibility(View.GONE);
            } else {
                cacheViewStub.setVisibility(View.VISIBLE);
            }
        }
    }

    private CacheViewReceiver cacheReceiver;
    private View cacheViewStub;

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume sends SHOW_CACHE_VIEW, which this activity's own receiver handles by hiding
        // cacheViewStub.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SHOW_CACHE_VIEW"));
    }

    /**
     * Appends rather than replaces; TeleplayHandler clears the adapter first when a refresh needs
     * the rows replaced.
     */
    private void addItems(List<VideoDownloadInfo> models) {
        adapter.addAll(models);
    }

}
