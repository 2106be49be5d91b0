/*
 * Shows the cached-video list in a RecyclerView using two row kinds. Items whose state is not 4
 * appear as in-progress downloads, with a progress bar, sizes, speed and a downloading/paused
 * badge. State-4 items appear as finished caches, with a sized cover image, cache size, expiry
 * reminder and an unwatched tag. The adapter owns its list: updateData replaces it and refreshes
 * every row, while addAll only appends. Row and delete-button clicks go to the listener given to
 * setOnItemClickListener, together with the position captured at bind time. A DiffUtil callback
 * matches items by request id plus state, then compares their toString output.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 影视资料适配器
 */
public class CacheMoviesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = CacheMoviesAdapter.class.getName();
    /**
     * View-type ids passed from getItemViewType to onCreateViewHolder; the value decides which row
     * layout and holder class get inflated.
     */
    private static final int TYPE_DOWNLOADING = 0;
    private static final int TYPE_CACHE_COMPLETE = 1;
    private static final int TYPE_AI_DOWNLOAD_INTRODUCE = 2;

    /**
     * Bytes per megabyte. Sizes are divided by it with integer division, so 5,767,168 bytes (5.5
     * MB) shows as 5.
     */
    private int MB = 1024 * 1024;

    /**
     * Every callback gets the adapter position as it was when the row was last bound; the two
     * non-delete callbacks and onCacheDelete also get the bound item.
     */
    public interface onSwipeListener {
        void onCacheDelete(VideoDownloadInfo videoDownloadInfo, int pos);

        void onCacheItemView(VideoDownloadInfo videoDownloadInfo, int pos);

        void onDownloadingDelete(int pos);

        void onDownloadingItemView(VideoDownloadInfo videoDownloadInfo, int pos);
    }

    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInfalter;

    /**
     * Created empty and never reassigned, so it is not null. updateData and addAll change its
     * contents in place.
     */
    private List<VideoDownloadInfo> mDataList = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; every click handler checks for null and
     * does nothing in that case.
     */
    CacheMoviesAdapter.onSwipeListener mOnSwipeListener;
    /**
     * Used for string resources, drawables, dp conversion and as the Glide request owner.
     */
    private Context mContext;

    /**
     * Returns the live internal list, not a copy. Changes made through it alter what the adapter
     * binds, but nothing notifies the RecyclerView.
     */
    public List<VideoDownloadInfo> getDataList() {
        return mDataList;
    }

    public CacheMoviesAdapter(Context context) {
        this.mContext = context;
        mInfalter = LayoutInflater.from(context);
    }

    /**
     * 正在缓存中的ViewHolder
     */
    private class DownloadingSwipeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_downloading;
        FrameLayout fl_downloading_cache;
        ImageView img_choice;
        TextView txt_downloading_num;//代表要缓存多影视多少集
        TextView txt_movie_name;
        ProgressBar progressBar;
        TextView txt_filesize, txt_speed;
        ImageView img_arrow;
        TextView tv_delete;
        TextView tv_ai_download_title;

        /**
         * Resolves the row's child views once per inflated row. The swipe menu and state label are
         * not cached here and are looked up again on every bind.
         */
        DownloadingSwipeViewHolder(View itemView) {
            super(itemView);
            ll_downloading = (LinearLayout) itemView.findViewById(R.id.ll_downloading);
            fl_downloading_cache = (FrameLayout) itemView.findViewById(R.id.fl_downloading_cache);
            img_choice = (ImageView) itemView.findViewById(R.id.img_choice);
            txt_downloading_num = (TextView) itemView.findViewById(R.id.txt_downloading_num);
            txt_movie_name = (TextView) itemView.findViewById(R.id.txt_movie_name);
            progressBar = itemView.findViewById(R.id.progressBar);
            txt_filesize = itemView.findViewById(R.id.txt_filesize);
            txt_speed = itemView.findViewById(R.id.txt_speed);
            img_arrow = itemView.findViewById(R.id.img_arrow);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_ai_download_title = itemView.findViewById(R.id.tv_ai_download_title);
        }
    }

    /**
     * 电影已经缓存完成时的ViewHolder
     */
    private class CacheSwipeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_movie_cache;//item整体容器
        ImageView cb_delete;//删除选择框
        FrameLayout fl_bg;//整体背景图片+图片（和加载p图覆盖）
        ImageView movie_image;//电影图片海报
        TextView img_movie_tag;//未观看标记
        TextView txt_cache_movie_name;//电影名字
        TextView txt_cache_size;//电影缓存时的大小
        TextView txt_vip_reminder;//到期/过期提示
        TextView tv_cache_delete;//     点击删除的view
        ImageView past_movie_image; //过期图标,
        TextView tv_ai_download_title;  //ai下载标题

        /**
         * Caches the finished-row child views once per inflated row so that binding only sets
         * their content.
         */
        CacheSwipeViewHolder(View itemView) {
            super(itemView);
            ll_movie_cache = (LinearLayout) itemView.findViewById(R.id.ll_movie_cache);
            cb_delete = (ImageView) itemView.findViewById(R.id.cb_delete);
            fl_bg = (FrameLayout) itemView.findViewById(R.id.fl_bg);
            movie_image = (ImageView) itemView.findViewById(R.id.movie_image);
            img_movie_tag = (TextView) itemView.findViewById(R.id.img_movie_tag);
            txt_cache_movie_name = (TextView) itemView.findViewById(R.id.txt_cache_movie_name);
            txt_cache_size = (TextView) itemView.findViewById(R.id.txt_cache_size);
            txt_vip_reminder = (TextView) itemView.findViewById(R.id.txt_vip_reminder);
            tv_cache_delete = (TextView) itemView.findViewById(R.id.tv_cache_delete);
            past_movie_image = (ImageView) itemView.findViewById(R.id.past_movie_image);
            tv_ai_download_title = itemView.findViewById(R.id.tv_ai_download_title);
        }
    }

    /**
     * 获得集合数量
     */
    @Override
    public int getItemCount() {
        // An empty list yields 0 rows.
        if (mDataList != null && mDataList.size() != 0) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * 优先判定该item类型
     */
    @Override
    public int getItemViewType(int position) {
        // An item in range with state other than 4 is a downloading row. Any other case gives
        // TYPE_CACHE_COMPLETE: state 4, an out-of-range position or an empty list. For example,
        // state 1 gives 0 and state 4 gives 1.
        if (mDataList != null && mDataList.size() > 0) {
            if (mDataList.size() > position) {
                // 但该item 的download_state==4时认为是可以播放状态
                if (mDataList.get(position).state != 4) {
                    return TYPE_DOWNLOADING;
                }
            }
            // 已缓存完成
            return TYPE_CACHE_COMPLETE;
        }
        //mDataList为空时也返回已缓存完成类型
        return TYPE_CACHE_COMPLETE;
    }

    /**
     * 返回有效的集合长度
     */
    public int getListRealSize() {
        // Returns the same count as getItemCount.
        if (mDataList != null && mDataList.size() != 0) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Downloading rows use their own layout; every other type value uses the finished-row
        // layout and holder.
        switch (viewType) {
            case TYPE_DOWNLOADING: //正在下载中的
                holder = new DownloadingSwipeViewHolder(mInfalter.inflate(R.layout.item_movie_cache_downloading, parent, false));
                break;
            case TYPE_CACHE_COMPLETE: //下载完成的
                holder = new CacheSwipeViewHolder(mInfalter.inflate(R.layout.item_movie_cache_finished, parent, false));
                break;
            case TYPE_AI_DOWNLOAD_INTRODUCE:
                holder = new CacheSwipeViewHolder(mInfalter.inflate(R.layout.item_movie_cache_finished, parent, false));
                break;
            default: //其余类型都用已缓存完成的viewholder
                holder = new CacheSwipeViewHolder(mInfalter.inflate(R.layout.item_movie_cache_finished, parent, false));
        }
        return holder;
    }


    /**
     * 绑定条目数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the current data instead of read from the holder. If the
        // holder's class does not match that type, the instanceof guards below leave the row
        // unbound.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_DOWNLOADING: //缓存中的
                if (holder instanceof DownloadingSwipeViewHolder) {
                    final VideoDownloadInfo videoDownloadInfo = mDataList.get(position);
                    DownloadingSwipeViewHolder downloadingSwipeViewHolder = ((DownloadingSwipeViewHolder) holder);
                    // The swipe menu is fetched on each bind because the holder does not cache it.
                    // Left swiping reveals the delete button.
                    SwipeMenuView mSwipeMenuView = downloadingSwipeViewHolder.itemView.findViewById(R.id.download_swipe_menu_view);
                    mSwipeMenuView.setLeftSwipe(true);
                    TextView txt_downloading_state = downloadingSwipeViewHolder.itemView.findViewById(R.id.tv_downloading_state);
                    // The thumbnail frame is 90 dp high, converted to pixels by DipUtil, and 3/2
                    // as wide. If that gives 180 px, the width is 180 / 2 * 3 = 270. Because the
                    // halving comes first, an odd 181 also gives 270.
                    int dp80 = DipUtil.dip2px(mContext, 90);
                    int dp120 = dp80 / 2 * 3;//宽为高的3/2
                    LinearLayout.LayoutParams fl_downloading_cache_params
                            = new LinearLayout.LayoutParams(dp120, dp80);
                    downloadingSwipeViewHolder.fl_downloading_cache.setLayoutParams(fl_downloading_cache_params);

                    // 2 表示电视剧
                    if (videoDownloadInfo.is_type == 2) {
                        // The episode label resource is filled with teleplayIndex, and the result
                        // is prefixed with the show name and season name.
                        String name = videoDownloadInfo.name + videoDownloadInfo.season_name + mContext.getResources().getString(R.string.cache_teleplay_episode_number, "" + videoDownloadInfo.teleplayIndex);//名字+季名+第几集
                        PkLog.i("CCCC", "videoDownloadInfo.movie_season_is_show:" + videoDownloadInfo.movie_season_is_show);
                        // When movie_season_is_show is 0, the label is rebuilt without the season
                        // name.
                        if (videoDownloadInfo.movie_season_is_show == 0) {
                            name = videoDownloadInfo.name + mContext.getResources().getString(R.string.cache_teleplay_episode_number, "" + videoDownloadInfo.teleplayIndex);//不显示季名时：名字+第几集
                        }
                        downloadingSwipeViewHolder.txt_movie_name.setText(name);
                    } else {
                        // String concatenation turns a null name into the text "null" instead of
                        // throwing.
                        downloadingSwipeViewHolder.txt_movie_name.setText("" + videoDownloadInfo.name);
                    }
                    // Visibility is set in both branches because holders are recycled and may
                    // carry the previous item's setting.
                    if (videoDownloadInfo.isShowAiDownloadTitle()) {
                        downloadingSwipeViewHolder.tv_ai_download_title.setVisibility(View.VISIBLE);
                    } else {
                        downloadingSwipeViewHolder.tv_ai_download_title.setVisibility(View.GONE);
                    }

                    //缓存中的
                    downloadingSwipeViewHolder.txt_downloading_num.setText("" + videoDownloadInfo.isNotFinishNum);
                    // Shows downloaded and total sizes in whole megabytes. In the state-1 branch
                    // below, this view gets the speed text and txt_speed gets these sizes.
                    downloadingSwipeViewHolder.txt_filesize.setText(mContext.getResources().getString(R.string.cache_download_size, "" + videoDownloadInfo.getDownloadSize() / MB, "" + videoDownloadInfo.getFileSize() / MB)); //正在缓存状态下的下方的进度
                    //正在下载状态下的进度条
                    if (videoDownloadInfo.state == 1) {
                        downloadingSwipeViewHolder.progressBar.setVisibility(View.VISIBLE);
                        downloadingSwipeViewHolder.txt_speed.setVisibility(View.VISIBLE);
                        // Progress is reset to 0 first, so a recycled holder does not keep the
                        // previous item's percentage when the size is unknown.
                        int progress = 0;
                        downloadingSwipeViewHolder.progressBar.setProgress(progress);
                        // The bar is only updated when the file size is known and non-zero.
                        // Otherwise it shows zero progress.
                        if (videoDownloadInfo.file_size != 0) {
                            long total = videoDownloadInfo.getFileSize();//总大小
                            long current = videoDownloadInfo.getDownloadSize();//已下载大小
                            if (total != 0) {
                                // The multiplication happens in long before the division, so small
                                // ratios do not truncate to 0 too early. For example, 30 MB of 120
                                // MB gives 30*100/120 = 25.
                                progress = (int) (current * 100 / total);
                                downloadingSwipeViewHolder.progressBar.setProgress(progress);
                                downloadingSwipeViewHolder.progressBar.setMax(100);
                            }
                        }
                        downloadingSwipeViewHolder.txt_speed.setText(mContext.getResources().getString(R.string.cache_download_size, "" + videoDownloadInfo.getDownloadSize() / MB, "" + videoDownloadInfo.getFileSize() / MB)); //正在缓存状态下的下方的进度
                        downloadingSwipeViewHolder.txt_filesize.setText(videoDownloadInfo.speedStr); //动态网络速度
                        // The badge text and its top icon are set on every bind so that a recycled
                        // row switches cleanly between downloading and paused.
                        txt_downloading_state.setText("下载中");
                        Drawable icon_download_film = ContextCompat.getDrawable(mContext, R.drawable.ic_download_film);
                        txt_downloading_state.setCompoundDrawablesWithIntrinsicBounds(null, icon_download_film, null, null);
                    } else {
                        // Any state other than 1 is shown as paused. INVISIBLE keeps the bar and
                        // speed text's space, so the row layout does not shift.
                        downloadingSwipeViewHolder.progressBar.setVisibility(View.INVISIBLE);
                        downloadingSwipeViewHolder.txt_speed.setVisibility(View.INVISIBLE);
                        //暂停中没有速度
                        txt_downloading_state.setText("暂停中");
                        Drawable pause_icon = ContextCompat.getDrawable(mContext, R.drawable.cache_pause_icon);
                        txt_downloading_state.setCompoundDrawablesWithIntrinsicBounds(null, pause_icon, null, null);
                    }
                    // Edit mode shows the selection checkbox and shrinks the delete button to 0×0
                    // through layout params. Outside edit mode the button gets back an 80 dp width
                    // and full height.
                    if (videoDownloadInfo.isRedact) { //当编辑状态的时候
                        downloadingSwipeViewHolder.img_choice.setVisibility(View.VISIBLE);
                        downloadingSwipeViewHolder.img_arrow.setVisibility(View.GONE);
                        LinearLayout.LayoutParams tv_delete_params = new LinearLayout.LayoutParams(0, 0);
                        downloadingSwipeViewHolder.tv_delete.setLayoutParams(tv_delete_params);
                        // isDelete decides only which checkbox image is drawn; this code does not
                        // change it.
                        if (videoDownloadInfo.isDelete) { //编辑状态用户新择了某一项
                            downloadingSwipeViewHolder.img_choice.setImageResource(R.drawable.checkbox_select);
                        } else {
                            downloadingSwipeViewHolder.img_choice.setImageResource(R.drawable.checkbox_normal);
                        }
                    } else { //当非编辑状态的时候
                        downloadingSwipeViewHolder.img_choice.setVisibility(View.GONE);
                        downloadingSwipeViewHolder.img_arrow.setVisibility(View.VISIBLE);
                        int dp80_1 = DipUtil.dip2px(mContext, 80);
                        LinearLayout.LayoutParams tv_delete_params = new LinearLayout.LayoutParams(dp80_1, LinearLayout.LayoutParams.MATCH_PARENT);
                        downloadingSwipeViewHolder.tv_delete.setLayoutParams(tv_delete_params);
                        downloadingSwipeViewHolder.tv_delete.setVisibility(View.VISIBLE);
                        // A new listener is attached on each non-edit bind. It reports the
                        // position captured by this bind.
                        downloadingSwipeViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnSwipeListener != null) {
                                    mOnSwipeListener.onDownloadingDelete(position);
                                }
                            }
                        });
                    }
                    // The row click passes both the bound item and its position, in edit and
                    // non-edit mode alike.
                    downloadingSwipeViewHolder.ll_downloading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSwipeListener != null) {
                                mOnSwipeListener.onDownloadingItemView(videoDownloadInfo, position);
                            }
                        }
                    });
                }
                break;
            case TYPE_CACHE_COMPLETE: {
                //已经缓存好的item
                if (holder instanceof CacheSwipeViewHolder) {
                    // Binds a finished item, whose state is 4 or which is the fallback type.
                    final VideoDownloadInfo videoDownloadInfo = mDataList.get(position);
                    CacheSwipeViewHolder cacheSwipeViewHolder = ((CacheSwipeViewHolder) holder);
                    //左滑需要实现的功能
                    SwipeMenuView mSwipeMenuView = cacheSwipeViewHolder.itemView.findViewById(R.id.download_swipe_menu_view);
                    mSwipeMenuView.setLeftSwipe(true);

                    // The cover is 2/5 of the screen width, or 2/5 of the height when the screen
                    // is wider than tall, so it follows the shorter side. For example, 1080 px
                    // wide in portrait gives 432; 2340×1080 in landscape also gives 432.
                    int dp280 = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 2 / 5;//宽为屏幕宽的2/5
                    if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                        dp280 = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;//横屏时取屏幕高的2/5
                    }
                    // For a 432 px width the height is 432*9/16 = 243, a 16:9 frame.
                    int dp280_16x9 = dp280 * 9 / 16;//高为宽的9/16
                    LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(dp280, dp280_16x9);
                    cacheSwipeViewHolder.fl_bg.setLayoutParams(coverLp);
                    // With no URL, nothing is loaded, and the ImageView shows the placeholder.
                    if (videoDownloadInfo.movieImageUrl != null) {
                        PkLog.i("========", "宽:" + dp280 + "高:" + dp280_16x9);
                        // Fills the <width> and <height> tokens in the cover URL with the frame's
                        // pixel size, for example 432 and 243.
                        String urlImage = videoDownloadInfo.movieImageUrl.replace("<width>", String.valueOf(dp280)).replace("<height>", String.valueOf(dp280_16x9));
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.shape_placeholder_black);
                        options.error(R.drawable.shape_placeholder_black);
                        options.priority(Priority.HIGH);
                        PkLog.i("========", "url:" + urlImage);
                        PkLog.i("=====", "url" + urlImage);
                        // Glide loads the cover at HIGH priority with a cross-fade. The black
                        // placeholder shape is shown while loading and on error.
                        Glide.with(mContext).load(urlImage).apply(options)
                                .placeholder(R.drawable.shape_placeholder_black)
                                .error(R.drawable.shape_placeholder_black)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(cacheSwipeViewHolder.movie_image);
                    } else {
                        // Clearing cancels any Glide load still pending for this recycled
                        // ImageView, so an earlier item's cover cannot arrive after the
                        // placeholder is set.
                        Glide.with(mContext).clear(cacheSwipeViewHolder.movie_image);
                        cacheSwipeViewHolder.movie_image.setImageResource(R.drawable.shape_placeholder_black);
                    }
                    // The reminder and expiry icon are hidden first. Each branch below shows them
                    // again only when there is an expiry to report.
                    cacheSwipeViewHolder.txt_vip_reminder.setVisibility(View.GONE);
                    cacheSwipeViewHolder.past_movie_image.setVisibility(View.GONE);
                    // Set both ways for the same recycling reason as in the downloading branch.
                    if (videoDownloadInfo.isShowAiDownloadTitle()) {
                        cacheSwipeViewHolder.tv_ai_download_title.setVisibility(View.VISIBLE);
                    } else {
                        cacheSwipeViewHolder.tv_ai_download_title.setVisibility(View.GONE);
                    }

                    // 2 表示电视剧
                    if (videoDownloadInfo.is_type == 2) {
                        // For a series, the size text shows the count of downloaded episodes and
                        // their combined size in megabytes.
                        int downloadedTeleplayEpisode = videoDownloadInfo.isDownloadTeleplayNum;
                        long downloadedTeleplaySize = videoDownloadInfo.isDownloadTeleplaySize;
                        String txtCache = mContext.getResources().getString(R.string.cache_teleplay_count, downloadedTeleplayEpisode + "", downloadedTeleplaySize / MB + "");
                        cacheSwipeViewHolder.txt_cache_size.setText(txtCache);
                        //根据电视剧id获取缓存完成队列
                        final List<VideoDownloadInfo> teleplayCacheList = PumpkinGlobal.getInstance().mloadOperator.getFinishedList(videoDownloadInfo.video_id);
                        // When no finished episodes are returned, the expiry icon and reminder
                        // stay hidden.
                        if (teleplayCacheList != null && teleplayCacheList.size() > 0) {
                            // itemTime counts episodes with a non-zero time that is already
                            // earlier than now. Null entries and zero times are not counted. For
                            // example, three episodes with two past times and one zero give 2,
                            // which is not 3, so the series is not marked expired.
                            int itemTime = 0;
                            for (int i = 0; i < teleplayCacheList.size(); i++) {
                                VideoDownloadInfo videoDownloadInfo1 = teleplayCacheList.get(i);
                                if (videoDownloadInfo1 != null) {
                                    // 缓存完成下载时间
                                    try {
                                        long downloadCompletedTime = videoDownloadInfo1.movie_download_complete_time;
                                        if (downloadCompletedTime != 0) {
                                            if (downloadCompletedTime < System.currentTimeMillis()) {
                                                itemTime++;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Only when every returned episode is counted are the expiry icon and
                            // expired text shown. A series that has not expired gets no end-time
                            // reminder, unlike a single movie.
                            if (itemTime == teleplayCacheList.size()) {
                                //整个电视剧已过期
                                cacheSwipeViewHolder.past_movie_image.setVisibility(View.VISIBLE);
                                cacheSwipeViewHolder.txt_vip_reminder.setVisibility(View.VISIBLE);
                                cacheSwipeViewHolder.txt_vip_reminder.setText(R.string.cache_movie_past_tip);
                            } else {
                                //未过期
                                cacheSwipeViewHolder.past_movie_image.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // For a single video, a time of 0 leaves the reminder hidden. A past time
                        // shows the expired text and icon. A future time shows the end time
                        // formatted as yyyy-MM-dd HH:mm.
                        try {
                            // 缓存完成下载时间
                            long downloadCompletedTime = videoDownloadInfo.movie_download_complete_time;
                            PkLog.e(TAG, "downloadCompletedTime:" + downloadCompletedTime);
                            if (downloadCompletedTime != 0) {
                                cacheSwipeViewHolder.txt_vip_reminder.setVisibility(View.VISIBLE);
                                // 已过期
                                if (downloadCompletedTime < System.currentTimeMillis()) {
                                    cacheSwipeViewHolder.past_movie_image.setVisibility(View.VISIBLE);
                                    cacheSwipeViewHolder.txt_vip_reminder.setText(R.string.cache_movie_past_tip);
                                } else {
                                    cacheSwipeViewHolder.past_movie_image.setVisibility(View.GONE);
                                    cacheSwipeViewHolder.txt_vip_reminder.setText(mContext.getResources().getString(R.string.cache_movie_end_time_tip, DateTools.longToString(downloadCompletedTime, "yyyy-MM-dd HH:mm")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The size is truncated to whole megabytes with an "M" suffix; 0 bytes
                        // shows "0M".
                        long file_size = videoDownloadInfo.file_size;
                        cacheSwipeViewHolder.txt_cache_size.setText(file_size / MB + "M");
                    }
                    cacheSwipeViewHolder.txt_cache_movie_name.setText("" + videoDownloadInfo.name);
                    // The watch state is looked up by video_id on each bind. False means
                    // unwatched, which shows the tag.
                    boolean play_state = PumpkinGlobal.getInstance().mloadOperator.getWatchState(videoDownloadInfo.video_id); //treu已经播放过了
                    if (!play_state) {//false没有播放
                        cacheSwipeViewHolder.img_movie_tag.setVisibility(View.VISIBLE);
                    } else {//true已播放过
                        cacheSwipeViewHolder.img_movie_tag.setVisibility(View.GONE);
                    }
                    //电视剧设置背景
                    if (videoDownloadInfo.is_type == 2) {
                        cacheSwipeViewHolder.fl_bg.setBackgroundResource(R.drawable.downloading_file);
                    } else {
                        cacheSwipeViewHolder.fl_bg.setBackgroundColor(mContext.getResources().getColor(R.color.transparency));
                    }
                    // Same edit-mode handling as the downloading row: checkbox shown and delete
                    // button collapsed to 0×0, or else restored to 80 dp wide and given a fresh
                    // click listener.
                    if (videoDownloadInfo.isRedact) {//当编辑状态的时候
                        cacheSwipeViewHolder.cb_delete.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams tv_cache_deleteParams = new LinearLayout.LayoutParams(0, 0);
                        cacheSwipeViewHolder.tv_cache_delete.setLayoutParams(tv_cache_deleteParams);
                        if (videoDownloadInfo.isDelete) {//编辑状态用户新择了某一项
                            cacheSwipeViewHolder.cb_delete.setImageResource(R.drawable.checkbox_select);
                        } else {
                            cacheSwipeViewHolder.cb_delete.setImageResource(R.drawable.checkbox_normal);
                        }
                    } else {//当非编辑状态的时候
                        cacheSwipeViewHolder.cb_delete.setVisibility(View.GONE);
                        int dp80 = DipUtil.dip2px(mContext, 80);
                        LinearLayout.LayoutParams tv_cache_deleteParams = new LinearLayout.LayoutParams(dp80, LinearLayout.LayoutParams.MATCH_PARENT);
                        cacheSwipeViewHolder.tv_cache_delete.setLayoutParams(tv_cache_deleteParams);
                        cacheSwipeViewHolder.tv_cache_delete.setVisibility(View.VISIBLE);
                        cacheSwipeViewHolder.tv_cache_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnSwipeListener != null) {
                                    mOnSwipeListener.onCacheDelete(videoDownloadInfo, position);
                                }
                            }
                        });
                    }
                    // Reports the bound item and position on a row click, whether or not the row
                    // is in edit mode.
                    cacheSwipeViewHolder.ll_movie_cache.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSwipeListener != null) {
                                mOnSwipeListener.onCacheItemView(videoDownloadInfo, position);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Rows bound earlier call the new one too, because their
     * handlers read the field when clicked.
     */
    public void setOnItemClickListener(CacheMoviesAdapter.onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not affect it. A null argument throws after the list has already been cleared.
     */
    public void updateData(List<VideoDownloadInfo> newDataList) {
        mDataList.clear();
        mDataList.addAll(newDataList);
        notifyDataSetChanged();
    }

    /**
     * Appends the items to the adapter's own list; the caller refreshes the rows afterwards.
     */
    public void addAll(List<VideoDownloadInfo> list) {
        mDataList.addAll(list);
    }

    //DiffUtil相关处理
    public class VideoDownloadDiffCallback extends DiffUtil.Callback {
        /**
         * Both lists are kept as given, not copied. The diff reads them when DiffUtil calls back.
         */
        private List<VideoDownloadInfo> oldList;
        private List<VideoDownloadInfo> newList;

        public VideoDownloadDiffCallback(List<VideoDownloadInfo> oldList, List<VideoDownloadInfo> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty.
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        /**
         * areItemsTheSame判断前后是不是同一项，如果是同一项再进行内容的比较，如果不是同一项，数据部分相同也没有任何用处
         */

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items match only when both the request id and the state are equal. A download that
            // moves to state 4 is therefore reported as a removal plus an insertion, not as a
            // change.
            boolean is_same_item = oldList.get(oldItemPosition).getResuestId().equals(newList.get(newItemPosition).getResuestId())//各个item代表的唯一id相等
                    &&
                    (oldList.get(oldItemPosition).state == newList.get(newItemPosition).state);//两条item状态需要一致
            PkLog.d("list_debug", "---是否是同一项--->" + is_same_item);
            return is_same_item;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents compare through toString, so only the fields that
            // VideoDownloadInfo.toString includes decide whether a matched row counts as changed.
            boolean is_same_content = oldList.get(oldItemPosition).toString().equals(newList.get(newItemPosition).toString());
            PkLog.d("list_debug", "---内容是否相同--->" + is_same_content);
            return is_same_content;
        }
    }

}
