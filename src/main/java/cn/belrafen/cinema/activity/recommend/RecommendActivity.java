/*
 * Shows a full-screen recommendation page built from a serialized movie list passed in the
 * launching Intent, and sends taps on it to the player, the detail page or the favorites store.
 * onCreate binds the views in initView before inflateData fills them, then may lay a close-screen
 * reminder over the page whose answers reveal a black mask. With exactly one movie a single-movie
 * panel with poster, favorite and detail buttons is shown; with several, a horizontal list where
 * the first tap on an item selects it and a second tap on the selected item plays it. mEntity
 * holds the selected movie and is what the list panel's favorite button toggles through
 * inflateRecommendCollectData, which updates local LitePal rows and calls MovieStatusManager.
 */
package cn.belrafen.cinema.activity.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.recommend.adapter.RecommendAdapter;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntityForRecommend;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.pumpkin_log.index.CloseTimeLogManager;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.MovieStatusManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CloseScreenRemindView;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemHorizontalDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.litepal.LitePal;

/**
 * 推荐页面
 */
public class RecommendActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private static final String TAG="RecommendActivity";
    /**
     * Null when the launching Intent has no "RECOMMEND_MOVIE_DETAIL" extra; inflateData then
     * returns early and the page keeps its layout defaults.
     */
    private RecommendMovieList mRecommendMovieList;//Intent携带的推荐影片数据

    /**
     * Starts as the first list item and is replaced on every list tap, so the list panel's
     * favorite button and play actions act on the most recently tapped item.
     */
    private MovieDetailEntityForRecommend mEntity;//电影实体 和 剧集父类实体

    /**
     * Hidden again only by tapping it; the reminder's closeNow and timerFinish callbacks make it
     * visible.
     */
    private View view_player_screen_off;//黑屏遮罩层

    private ImageView mRecommendBg;//推荐背景
    private ImageView mBackLeftArrow;//返回箭头

    private RecyclerView mRecommendRV;//RecyclerView　推荐

    private RelativeLayout mLayoutRecommendMore;//容纳推荐List的布局

    //推荐部分控件
    private TextView mTxtRecommendMoreName;//片名
    private TextView mTxtRecommendMoreIntroduction;//简介
    private ImageView mIconRecommendCollect;//收藏图标
    private TextView mTxtRecommendCollect;//收藏
    private LinearLayout mLayoutRecommendCollect;//收藏容器

    private RecommendAdapter mAdapter;//适配器
    private List<MovieDetailEntityForRecommend> mMovieDetailEntityList;//列表数据

    //影片详情单片部分控件
    private LinearLayout mLayoutSingleRecommend;//单片－空白占位 主背景
    private ImageView mMoviePoster;//单片－电影海报图片
    private TextView mMovieName;//单片－电影名
    private TextView mMovieBrief;//单片－影片简介
    private LinearLayout mMovieCollect;//单片－影片收藏
    private LinearLayout mMovieDetail;//单片－影片详情
    private ImageView mMovieCollectImg;//单片－影片收藏图片

    /**
     * Assigned only in the one-item branch of inflateData; the poster, single-favorite and detail
     * clicks read it, and those views sit inside the single-movie panel.
     */
    private MovieDetailEntityForRecommend mSigleEntity;//电影实体实体

    private int mImageWidth, mImageHeight;//根据屏幕获取海报图宽高
    /**
     * Set before the reminder is added so the reminder is inserted at most once for this activity
     * instance.
     */
    private boolean isScreenRemindShowed = false;
    /**
     * Read from the "recommend_movie_id" extra with 0 when absent; used only as the id passed to
     * the close-screen reminder logs.
     */
    private int movieId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the page is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recommend);
        // movieId is read here, ahead of the reminder setup below, because all of the reminder's
        // log calls pass it.
        movieId = getIntent().getIntExtra("recommend_movie_id",0);
        PkLog.e(TAG,"onCreate");
        mRecommendMovieList = (RecommendMovieList) getIntent().getSerializableExtra("RECOMMEND_MOVIE_DETAIL");
        // initView must run before inflateData: inflateData writes to the views and registers the
        // adapter on the RecyclerView that initView looks up.
        initView();
        inflateData();
        PkLog.d("nihao_zmq_lock", "------>RecommendActivity  onCreate");
        // The reminder is shown only when the stored "PLAYER_CLOSE_REMIND_MODEL" preference equals
        // 1; any other value, including an unset one read back as something else, skips it.
        if (SPUtils.getInstance().getInt("PLAYER_CLOSE_REMIND_MODEL") == 1 && !isScreenRemindShowed){
            isScreenRemindShowed = true;
                    PkLog.d("nihao_zmq_lock", "------>RecommendActivity  add screen cover");
                    CloseTimeLogManager.INSTANCE.closeViewShow(String.valueOf(movieId));
                    CloseScreenRemindView closeScreenRemindView = new CloseScreenRemindView(this);
                    // closeNow and timerFinish both log and then reveal the black mask; haveSee
                    // only logs and leaves the page visible.
                    closeScreenRemindView.setCloseScreenRemindListener(new CloseScreenRemindView.CloseScreenRemindListener() {
                        @Override
                        public void closeNow() {
                            CloseTimeLogManager.INSTANCE.clickCloseNow(String.valueOf(movieId));
                            view_player_screen_off.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void haveSee() {
                            CloseTimeLogManager.INSTANCE.clickHaveSee(String.valueOf(movieId));

                        }

                        @Override
                        public void timerFinish() {
                            CloseTimeLogManager.INSTANCE.closeScreenDismiss(String.valueOf(movieId));
                            view_player_screen_off.setVisibility(View.VISIBLE);

                        }
                    });
                // The reminder is attached to the window content root rather than to the activity
                // layout, so it covers the recommend views and the mask alike.
                insertCoverView(closeScreenRemindView);

        }

    }

    /**
     * Lays view over the whole page (the close-screen reminder hides itself when answered).
     */
    private void insertCoverView(View view) {
        ViewGroup content = findViewById(android.R.id.content);
        // MATCH_PARENT in both directions makes the added view fill the content area; it is added
        // last, so it draws above the existing children.
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 填充数据
     */
    private void inflateData() {
        // Each early return below leaves both panels at their initView state: the single panel
        // GONE and the list panel as defined in the layout.
        if (mRecommendMovieList == null) {
            return;
        }
        mMovieDetailEntityList = mRecommendMovieList.content;
        if (mMovieDetailEntityList == null || mMovieDetailEntityList.size() == 0) {
            return;
        }
        mEntity = mMovieDetailEntityList.get(0);
        if (mEntity == null) {
            return;
        }
        // Marking the first item makes it the selected one, so the adapter can draw it as playable
        // and a tap on it starts playback instead of selecting it.
        mEntity.isShowPlayIcon = true;//设置当前为播放
        // The width becomes the larger of the two screen sides, so the result is the same in
        // portrait and landscape. Example: a 1080 x 1920 screen gives width 1920 and height 1920 *
        // 2 / 3 = 1280.
        mImageWidth = ScreenUtils.getScreenHeight(this);//根据屏幕获取海报图宽高
        if (ScreenUtils.getScreenHeight(this) < ScreenUtils.getScreenWidth(this)){
            mImageWidth = ScreenUtils.getScreenWidth(this);
        }
        mImageHeight = mImageWidth * 2 / 3;
        PkLog.e(TAG, "mMovieDetailEntityList.size():" + mMovieDetailEntityList.size());
        if(mMovieDetailEntityList.size()==1){//显示影片详情
            mLayoutSingleRecommend.setVisibility(View.VISIBLE);
            mLayoutRecommendMore.setVisibility(View.GONE);
            mSigleEntity =  mMovieDetailEntityList.get(0);
            if(mSigleEntity==null){
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                return;
            }
            String imageUrl = mEntity.stage_photo;
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // The URL's <width> and <height> placeholders get half the target size; with the 1920
            // x 1280 example they become 960 and 640, while Glide below still scales the result to
            // 1920 x 1280.
            imageUrl = imageUrl.replace("<width>", String.valueOf(mImageWidth/2)).replace("<height>", String.valueOf(mImageHeight/2)); // 图片起始宽高
            PkLog.i(TAG, "imageUrl:" + imageUrl);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pic_big_default);
            options.error(R.drawable.pic_big_default);
            options.override(mImageWidth, mImageHeight);
            options.priority(Priority.HIGH);
            // The background is loaded through the global context held by PumpkinGlobal, while the
            // poster further down uses this activity.
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(imageUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(options)
                    .into(mRecommendBg);
            mMovieName.setText(mSigleEntity.movie_name);
            mMovieBrief.setText(mSigleEntity.movie_desc);
            // Only collect_status values 0 and 1 change the icon; any other value leaves whatever
            // image the view already shows.
            if(0==mSigleEntity.collect_status){//未收藏
                mMovieCollectImg.setImageResource(R.drawable.icon_video_detail_collect);
            }
            if(1==mSigleEntity.collect_status){//已收藏
                mMovieCollectImg.setImageResource(R.drawable.icon_video_detail_collect_success);
            }
            RequestOptions optionsMoivePoster = new RequestOptions();
            optionsMoivePoster.placeholder(R.drawable.pic_big_default);
            optionsMoivePoster.error(R.drawable.pic_big_default);
            // The poster reuses the background URL with the placeholder sizes already substituted,
            // but is scaled to the two dimension resources instead of the screen-derived size.
            optionsMoivePoster.override((int) getResources().getDimension(R.dimen.base_dimen_383), (int) getResources().getDimension(R.dimen.base_dimen_256));
            Glide.with(this)
                    .load(imageUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(optionsMoivePoster)
                    .into(mMoviePoster);
        }else{
            mLayoutSingleRecommend.setVisibility(View.GONE);
            mLayoutRecommendMore.setVisibility(View.VISIBLE);
            if (mEntity == null) {
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                return;
            }
            // On first load of the list panel the URL is used as-is, without the <width>/<height>
            // substitution applied in the click handlers.
            String imageUrl = mEntity.stage_photo;
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            PkLog.i(TAG, "imageUrl:" + imageUrl);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pic_big_default);
            options.error(R.drawable.pic_big_default);
            options.override((int) getResources().getDimension(R.dimen.base_dimen_383), (int) getResources().getDimension(R.dimen.base_dimen_256));
            options.priority(Priority.HIGH);
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(imageUrl)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mRecommendBg);
            mTxtRecommendMoreName.setText(mEntity.movie_name);//设置名称
            mTxtRecommendMoreIntroduction.setText(mEntity.movie_desc);//设置介绍

            if(0==mEntity.collect_status){//未收藏
                mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect);
            }
            if(1==mEntity.collect_status){//已收藏
                mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect_success);
            }
            //接下来创建RecycleView
            mAdapter = new RecommendAdapter(this,mMovieDetailEntityList);
            mRecommendRV.setAdapter(mAdapter);
            // A tap on an item whose isShowPlayIcon is false only selects it; a tap on the
            // selected item plays it. Example with three items and item 0 selected: tapping item 2
            // selects it and refreshes the list, tapping item 2 again launches the player and
            // closes this page.
            mAdapter.setItemClickListener(new RecommendAdapter.OnItemClickListener() {
                @Override
                public void onMovieItemClick(View view, int position) {
                    // mEntity is replaced before the null check, so a null item also clears the
                    // selection the favorite button would use.
                    mEntity = mMovieDetailEntityList.get(position);//将当前点击的加入进行播放
                    if (mEntity == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    PkLog.e(TAG, "准备播放 （推荐影片的）movie_id:" + mEntity.movie_id);//单片播放则跳转到播放页面
                    if (mEntity.isShowPlayIcon) {//判断当前是否为点击播放
                        if (NetworkUtil.isNetworkAvailable(RecommendActivity.this)) {
                            // The movie's own movie_type is passed here, whereas the series path
                            // below passes 0 in that slot.
                            InitParams initParams = new InitParams(mEntity.movie_id, 0, 0, mEntity.movie_type, 0, 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", "-18");
                            bundle.putString("FROM_PAGE_CODE", "X34");
                            bundle.putSerializable("PLAYER_PARAMS",initParams );
                            bundle.putString("PLAYER_DESC",mEntity.play_desc);
                            // finish() after the jump removes this page, so Back from the player
                            // does not return to the recommendations.
                            IntentUtil.INSTANCE.jumpPlayerWithBundle(RecommendActivity.this,bundle);
                            finish();
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        // The action log is written whether or not the network check let the jump
                        // happen.
                        VCLogGlobal.getInstance().setActionLog("RE9", mEntity.movie_id+"");
                    } else {//改变当前选择状态
                        if (TextUtils.isEmpty(mEntity.stage_photo)) {
                            return;
                        }
                        String imageUrl = mEntity.stage_photo;
                        imageUrl = imageUrl.replace("<width>", String.valueOf(mImageWidth/2)).replace("<height>", String.valueOf(mImageHeight/2)); // 图片起始宽高
                        PkLog.i(TAG, "imageUrl:" + imageUrl);
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.pic_big_default);
                        options.error(R.drawable.pic_big_default);
                        options.override(mImageWidth, mImageHeight);
                        options.priority(Priority.HIGH);
                        Glide.with(PumpkinGlobal.getInstance().mContext)
                                .load(imageUrl)
                                .apply(options)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(mRecommendBg);
                        mTxtRecommendMoreName.setText(mEntity.movie_name);//设置名称
                        mTxtRecommendMoreIntroduction.setText(mEntity.movie_desc);//设置介绍

                        if(0==mEntity.collect_status){//未收藏
                            mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect);
                        }
                        if(1==mEntity.collect_status){//已收藏
                            mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect_success);
                        }
                        // Exactly one item, the tapped position, keeps isShowPlayIcon true;
                        // notifyDataSetChanged then redraws every row so the old selection loses
                        // its play icon.
                        for (int i = 0; i < mMovieDetailEntityList.size(); i++) {
                            if (i == position) {
                                mMovieDetailEntityList.get(i).isShowPlayIcon = true;
                            } else {
                                mMovieDetailEntityList.get(i).isShowPlayIcon = false;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onTeleplayItemClick(MovieDetailEntityForRecommend movieDetailEntity, MovieDetailEntityForRecommend.MovieSeasonEntity movieSeasonEntity, int position) {
                    // mEntity follows the list position, while the checks and texts below read the
                    // movieDetailEntity the adapter passed in.
                    mEntity = mMovieDetailEntityList.get(position);//将当前点击的加入进行播放
                    if (movieDetailEntity == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    PkLog.e(TAG, "mEntity.isShowPlayIcon------->:" + mEntity.isShowPlayIcon);
                    if (movieDetailEntity.isShowPlayIcon) {//判断当前是否为点击播放
                        // A selected series with no season returns before the network check and
                        // before logging.
                        if(movieSeasonEntity==null){
                            return;
                        }
                        if (NetworkUtil.isNetworkAvailable(RecommendActivity.this)) {
                            InitParams initParams = new InitParams(mEntity.movie_id, 0, 0, 0, 0, 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", "-18");
                            bundle.putString("FROM_PAGE_CODE", "X34");
                            bundle.putSerializable("PLAYER_PARAMS",initParams );
                            bundle.putString("PLAYER_DESC",mEntity.play_desc);

                            IntentUtil.INSTANCE.jumpPlayerWithBundle(RecommendActivity.this,bundle);
                            finish();
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        // The log uses the season's movie_id, while the player is started with the
                        // series' own movie_id.
                        VCLogGlobal.getInstance().setActionLog("RE9", movieSeasonEntity.movie_id+"");
                    } else {//改变当前选择状态
                        // Unlike the movie-item path, the image comes from mEntity but the name,
                        // description and favorite icon come from movieDetailEntity.
                        String imageUrl = mEntity.stage_photo;
                        if (TextUtils.isEmpty(imageUrl)) {
                            return;
                        }
                        imageUrl = imageUrl.replace("<width>", String.valueOf(mImageWidth/2)).replace("<height>", String.valueOf(mImageHeight/2)); // 图片起始宽高
                        PkLog.i(TAG, "imageUrl:" + imageUrl);
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.pic_big_default);
                        options.error(R.drawable.pic_big_default);
                        options.override(mImageWidth, mImageHeight);
                        options.priority(Priority.HIGH);
                        Glide.with(PumpkinGlobal.getInstance().mContext)
                                .load(imageUrl)
                                .apply(options)
                                .transition(new DrawableTransitionOptions().crossFade())
                                .into(mRecommendBg);
                        mTxtRecommendMoreName.setText(movieDetailEntity.movie_name);//设置名称
                        mTxtRecommendMoreIntroduction.setText(movieDetailEntity.movie_desc);//设置介绍
                        if(0==movieDetailEntity.collect_status){//未收藏
                            mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect);
                        }
                        if(1==movieDetailEntity.collect_status){//已收藏
                            mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect_success);
                        }
                        for (int i = 0; i < mMovieDetailEntityList.size(); i++) {
                            if (i == position) {
                                mMovieDetailEntityList.get(i).isShowPlayIcon = true;
                            } else {
                                mMovieDetailEntityList.get(i).isShowPlayIcon = false;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * 点击收藏
     *
     * @param recommendCollect 要收藏或取消收藏的影片
     */
    private void inflateRecommendCollectData(MovieDetailEntityForRecommend recommendCollect) {
        // Expects the entity whose state is to be flipped; on null only a toast is shown and
        // nothing is stored.
        if (recommendCollect == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        // Sets a global flag in PumpkinGlobal, read elsewhere, that a favorite was clicked.
        PumpkinGlobal.getInstance().isClickCollect = true;
        PkLog.e(TAG, "on click isCollect:" + mEntity.collect_status + "+++++" + mEntity.movie_name);
        Favorite collect;
        try {
            // Status 0 switches to favorited; every other value is treated as favorited and
            // switches to 0. Icons and toast are updated before the local store and remote calls,
            // so a caught exception can leave the UI and the flag changed without the stored row.
            if (recommendCollect.collect_status == 0) {
                // Both the single-panel and list-panel icons are set, whichever panel is visible.
                mMovieCollectImg.setImageResource(R.drawable.icon_video_detail_collect_success);
                mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect_success);
                ToastUtil.showToast(getResources().getString((R.string.video_detail_collect_tip)), 2000);
                recommendCollect.collect_status = 1;
                collect = DataUtils.getFavorite( recommendCollect);
                // saveOrUpdate with the movie_id condition updates the matching Favorite row if
                // one exists and inserts one otherwise, so repeated favoriting keeps a single row
                // per movie.
                collect.saveOrUpdate("movie_id = ?", String.valueOf(collect.movie_id));
                VCLogGlobal.getInstance().setActionLog("RE10",recommendCollect.movie_id+"");
                // The remote call's callback ignores its Boolean result, so a failed server update
                // is not reflected back in collect_status or the icons.
                MovieStatusManager.INSTANCE.collectMovie(String.valueOf(recommendCollect.movie_id),new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
            } else {
                mMovieCollectImg.setImageResource(R.drawable.icon_video_detail_collect);
                mIconRecommendCollect.setImageResource(R.drawable.icon_video_detail_collect);
                ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                recommendCollect.collect_status = 0;
                // This local shadows the movieId field; the field, used for reminder logs, is left
                // unchanged.
                int movieId = recommendCollect.movie_id;
                // The local row is removed synchronously, so a read right after this no longer
                // finds it.
                LitePal.deleteAll(Favorite.class, "movie_id = ?", String.valueOf(movieId));
                VCLogGlobal.getInstance().setActionLog("RE11",recommendCollect.movie_id+"");
                // As with collectMovie, the result passed to this callback is not used.
                MovieStatusManager.INSTANCE.deleteCollectMovie(String.valueOf(recommendCollect.movie_id),new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the store or remote calls is only printed; the caller gets no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mRecommendBg = findViewById(R.id.recommend_bg);
        mBackLeftArrow = findViewById(R.id.recommend_left_arrow);
        mBackLeftArrow.setOnClickListener(this);

        mLayoutRecommendMore = findViewById(R.id.layout_recommend_more);
        mRecommendRV = findViewById(R.id.rv_recommend);
        // A horizontal LinearLayoutManager makes the recommendations scroll sideways in one row.
        mRecommendRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//左右滑动

        // The decoration adds a transparent gap of 20 between items.
        RecyclerItemHorizontalDecoration DividerItemDecoration = new RecyclerItemHorizontalDecoration(this,
                20, ContextCompat.getColor(this, R.color.transparent));//20：代表Item间距  可根据自己需求修改
        mRecommendRV.addItemDecoration(DividerItemDecoration);//给RecyclerView添加分割线

        mTxtRecommendMoreName = findViewById(R.id.txt_recommend_more_name);//电影名称
        mTxtRecommendMoreIntroduction = findViewById(R.id.txt_recommend_more_introduction);//电影简介

        mIconRecommendCollect = findViewById(R.id.icon_recommend_collect);//收藏图标
        mTxtRecommendCollect = findViewById(R.id.txt_recommend_collect);
        mLayoutRecommendCollect = findViewById(R.id.layout_recommend_collect);//容纳收藏的布局
        mLayoutRecommendCollect.setOnClickListener(this);

        mLayoutSingleRecommend = findViewById(R.id.layout_single_recommend);
        mLayoutSingleRecommend.setBackgroundResource(R.drawable.recommend_dialog_bg);//占位背景图
        // The single panel starts hidden; inflateData shows it only when the list has exactly one
        // movie.
        mLayoutSingleRecommend.setVisibility(View.GONE);
        mMoviePoster = findViewById(R.id.movie_poster);//影片海报图片
        mMoviePoster.setOnClickListener(this);
        mMovieName = findViewById(R.id.movie_name);//电影名
        mMovieBrief = findViewById(R.id.movie_brief);//影片简介
        mMovieCollect = findViewById(R.id.movie_collect);//影片收藏
        mMovieCollect.setOnClickListener(this);

        mMovieDetail = findViewById(R.id.movie_detail);//影片详情
        mMovieDetail.setOnClickListener(this);

        mMovieCollectImg = findViewById(R.id.img_movie_collect);
        view_player_screen_off = findViewById(R.id.view_player_screen_off);//黑屏遮罩层
        // The mask gets a click listener so a tap on the black screen hides it again in onClick.
        view_player_screen_off.setOnClickListener(this);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs the same RE14 action as the back-arrow tap in onClick.
        VCLogGlobal.getInstance().setActionLog("RE14");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_left_arrow://返回箭头
                VCLogGlobal.getInstance().setActionLog("RE14");
                finish();
                break;
            case R.id.layout_recommend_collect:// 收藏
                // The network check guards only the favorite toggle; without a connection nothing
                // changes and a toast is shown.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    inflateRecommendCollectData(mEntity);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.movie_poster://单片播放按钮
                // A movie_type of 2 is handled as a series: the first season with at least one
                // episode launches the player with that season's id. Seasons with a null or empty
                // episode list are skipped.
                int movieType = mSigleEntity.movie_type;
                // Example: seasons [episodes null, episodes empty, three episodes] skip the first
                // two and start the player for the third, logging the movie_id of its first
                // episode.
                if(2==movieType){
                    List<MovieDetailEntityForRecommend.MovieSeasonEntity> mMovieSeasonEntityList;//剧集实体列表
                    mMovieSeasonEntityList = mSigleEntity.movie_season_list;
                    // The break below leaves this loop, not the switch. Without a network each
                    // non-empty season shows the toast again, so several toasts can appear.
                    for(int i = 0; i<mMovieSeasonEntityList.size();i++){
                        MovieDetailEntityForRecommend.MovieSeasonEntity movieSeasonEntity = mMovieSeasonEntityList.get(i);
                        List<MovieDetailEntityForRecommend.MovieSeriesEntity> mMovieSeriesEntityList = movieSeasonEntity.movie_series_list;//剧集的系列下面的剧集列表
                        if(mMovieSeriesEntityList==null||mMovieSeriesEntityList.size()<=0){
                            continue;
                        }
                        if (NetworkUtil.isNetworkAvailable(RecommendActivity.this)) {
                            // Passes the series id from mEntity with the chosen season's id; in
                            // the one-item case mEntity and mSigleEntity are the same list
                            // element.
                            InitParams initParams = new InitParams(mEntity.movie_id, movieSeasonEntity.movie_id, 0, 0, 0, 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", "-18");
                            bundle.putString("FROM_PAGE_CODE", "X34");
                            bundle.putSerializable("PLAYER_PARAMS",initParams );
                            bundle.putString("PLAYER_DESC",mEntity.play_desc);
                            IntentUtil.INSTANCE.jumpPlayerWithBundle(RecommendActivity.this,bundle);
                            VCLogGlobal.getInstance().setActionLog("RE9", movieSeasonEntity.movie_series_list.get(0).movie_id+"");
                            finish();
                            break;
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                    }
                }else{//如果是非电视剧
                    // Non-series movies go straight to the player with only the movie id set.
                    if (NetworkUtil.isNetworkAvailable(RecommendActivity.this)) {
                        InitParams initParams = new InitParams(mEntity.movie_id, 0, 0, 0, 0, 0);
                        Bundle bundle = new Bundle();
                        bundle.putString("CATEGORY_ID", "-18");
                        bundle.putString("FROM_PAGE_CODE", "X34");
                        bundle.putSerializable("PLAYER_PARAMS",initParams );
                        bundle.putString("PLAYER_DESC",mEntity.play_desc);
                        IntentUtil.INSTANCE.jumpPlayerWithBundle(RecommendActivity.this,bundle);
                        VCLogGlobal.getInstance().setActionLog("RE9", mSigleEntity.movie_id+"");
                        finish();
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
                break;
            case R.id.movie_collect://单片收藏按钮
                // This network check uses the global context from PumpkinGlobal rather than the
                // activity.
                if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
                    inflateRecommendCollectData(mSigleEntity);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.movie_detail://详情按钮
                // The detail page is opened with the single movie's id, type and prevue_status,
                // and this page is then finished.
                IntentUtil.INSTANCE.jumpMovieDetailAndCommentActivity(this,
                        String.valueOf(mSigleEntity.movie_id),
                        String.valueOf(mSigleEntity.movie_type),
                        "-18",
                        "",
                        "X34",
                        mSigleEntity.prevue_status);
                VCLogGlobal.getInstance().setActionLog("RE5",mSigleEntity.movie_id+"");
                finish();
                break;
            case R.id.view_player_screen_off://点击取消黑屏
                // Logs the reopen with the same movieId used by the reminder callbacks, then hides
                // the mask.
                CloseTimeLogManager.INSTANCE.clickOpenScreen(String.valueOf(movieId));
                view_player_screen_off.setVisibility(View.GONE);
                break;
        }
    }
}
