/*
 * Runs the widget with a picture: four shortcut buttons plus a daily recommendation image that
 * opens the recommended movie. Button taps come back to onReceive as broadcasts and launch
 * SplashActivity with a SHORT_CUT_INDEX. An ACTION_APPWIDGET_UPDATE broadcast that
 * AppWidgetCheckUtil does not throttle creates a MovieImgHandler and a HomePresenterImpl, with
 * this provider as its HomeView, and then requests daily and prevue data. The presenter's
 * callbacks post GET_BANNER_DATA or GET_BANNER_DATA_FAILED to the handler. The handler picks the
 * category, loads the image through Glide and calls updateWidget, which builds each view with
 * buildView.
 */
package cn.belrafen.cinema.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.home.presenter.HomePresenter;
import cn.belrafen.cinema.activity.main.fragment.home.presenter.HomePresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.home.view.HomeView;
import cn.belrafen.cinema.activity.splash.SplashActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.belrafen.cinema.entity.home.HomeDailyRecommendEntity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.JumpItemEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.utils.AppWidgetCheckUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有图的小部件
 */
public class ClockWidgetProvider extends AppWidgetProvider implements HomeView {
    private String TAG = "-------------ClockWidgetProvider-----";

    /**
     * Replaced by getDailyAndPrevueData and read by MovieImgHandler; it starts empty, so the
     * handler's size check works before any data arrives.
     */
    private List<HomeDailyAndPrevueEntity> homeDailyAndPrevueEntityList = new ArrayList<>();
    private MovieImgHandler mHandler;
    private HomePresenter presenter;


    /**
     * Message codes for MovieImgHandler: the first follows the arrival of data, the second a
     * network or presenter error.
     */
    private final int GET_BANNER_DATA = 10;
    private final int GET_BANNER_DATA_FAILED = 11;

    final String actionCollect = "actionCollect";
    final String actionHistory = "actionHistory";
    final String actionScan = "actionScan";
    final String actionDownload = "actionDownload";



    /**
     * Same index-to-action mapping as the picture-less provider, but with this class's own action
     * strings. Every PendingIntent uses request code 0, so only the action tells them apart.
     */
    private PendingIntent getIntent(Context context, int index){
        PkLog.d(TAG,"setIntent：" + index);
        Intent intent = new Intent(context, ClockWidgetProvider.class);
        switch (index){
            //收藏
            case 6:
                intent.setAction(actionCollect);
                break;
            //历史
            case 5:
                intent.setAction(actionHistory);
                break;
            //扫码观影
            case 7:
                intent.setAction(actionScan);
                break;
            //下载
            case 8:
                intent.setAction(actionDownload);
                break;
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A non-null bm shows the recommendation picture with one play icon; null shows widget_bg with
     * the other. The picture's click target depends on homeDailyAndPrevueEntity, which
     * MovieImgHandler sets before it calls updateWidget. Until that field is set, the picture
     * opens the plain splash screen.
     */
    public  RemoteViews buildView(Context context,Bitmap bm) {
        RemoteViews mRemoteViews = new RemoteViews(PumpkinApplication.getInstance().getBaseContext().getPackageName(), R.layout.layout_widget);


        //给item 设置点击监听
        mRemoteViews.setOnClickPendingIntent(R.id.widget_fav, getIntent(context,6));
        mRemoteViews.setOnClickPendingIntent(R.id.widget_history, getIntent(context, 5));
        mRemoteViews.setOnClickPendingIntent(R.id.widget_scan, getIntent(context, 7));
        mRemoteViews.setOnClickPendingIntent(R.id.widget_download, getIntent(context, 8));

        if (bm != null) {
            PkLog.d(TAG, "设置每日推荐图片");
            mRemoteViews.setImageViewBitmap(R.id.widget_movieimg, bm);
            Bitmap bit = BitmapFactory.decodeResource(PumpkinApplication.getInstance().getResources(), R.drawable.short_video_wifi_icon);
            mRemoteViews.setImageViewBitmap(R.id.iv_play_icon, bit);
        } else {
            PkLog.d(TAG, "设置默认图片");
            mRemoteViews.setImageViewResource(R.id.widget_movieimg, R.drawable.widget_bg);
            Bitmap bit = BitmapFactory.decodeResource(PumpkinApplication.getInstance().getResources(), R.drawable.play_short_icon_no_color);
            mRemoteViews.setImageViewBitmap(R.id.iv_play_icon, bit);
        }
        //点击图片
        if(homeDailyAndPrevueEntity!=null){
            if(homeDailyAndPrevueEntity.catg_list!=null&&homeDailyAndPrevueEntity.catg_list.size()>0){
                // Index 4, together with the first movie's id and type and the category id, lets
                // the splash screen go straight to that movie.
                Intent intenplay = new Intent(context, SplashActivity.class);
                intenplay.putExtra("MOVIE_ID", homeDailyAndPrevueEntity.catg_list.get(0).movie_id);
                intenplay.putExtra("MOVIE_TYPE", homeDailyAndPrevueEntity.catg_list.get(0).movie_type);
                intenplay.putExtra("CATEGORY_ID", homeDailyAndPrevueEntity.catg_id);
                intenplay.putExtra("SHORT_CUT_INDEX", 4);
                // A timestamp action makes this Intent unequal to earlier ones, because extras are
                // not part of intent matching. Without it, request code 0 would resolve to the
                // same PendingIntent as the plain splash launches below.
                intenplay.setAction(String.valueOf(System.currentTimeMillis()));
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intenplay, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.widget_movieimg, pendingIntent);
            }
            else{
                // With an empty or missing movie list, the picture only opens the splash screen.
                Intent intenplay = new Intent(context, SplashActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intenplay, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.widget_movieimg, pendingIntent);
            }
        }
        else{
            Intent intenplay = new Intent(context, SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intenplay, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.widget_movieimg, pendingIntent);
        }

        return mRemoteViews;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.i(TAG, appWidgetId + " 小部件选项更新");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int it : appWidgetIds) {
            Log.i(TAG, "$it 小部件被删除" + it);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.i(TAG, "小部件禁用");
        AppWidgetCheckUtil.clearTag();
        SPUtils.getInstance().saveBoolean("APP_WIDGET_IS_OPEN",false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.i(TAG, "小部件启用");
        AppWidgetCheckUtil.clearTag();
        SPUtils.getInstance().saveBoolean("APP_WIDGET_IS_OPEN",true);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.i(TAG, "小部件提供程序接收到广播:" + intent.getAction());
        // String.valueOf turns a null action into "null", which matches no case, so the switch
        // cannot throw on a missing action.
        switch (String.valueOf(intent.getAction())){
            //收藏
            case actionCollect:
                Intent intent_collect = new Intent(context, SplashActivity.class);
                intent_collect.putExtra("SHORT_CUT_INDEX", 6);
                intent_collect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_collect);
                break;
            //历史
            case actionHistory:
                Intent intent_history = new Intent(context, SplashActivity.class);
                intent_history.putExtra("SHORT_CUT_INDEX", 5);
                intent_history.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_history);
                break;
            //扫码观影
            case actionScan:
                Intent intent_scan = new Intent(context, SplashActivity.class);
                intent_scan.putExtra("SHORT_CUT_INDEX", 7);
                intent_scan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_scan);
                break;
            //下载
            case actionDownload:
                Intent intent_download = new Intent(context, SplashActivity.class);
                intent_download.putExtra("SHORT_CUT_INDEX", 8);
                intent_download.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_download);
                break;
        case android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                // refresh at most once per day
                if (AppWidgetCheckUtil.checkTag("ClockWidgetProvider", 86400000L)) {
                    Log.i(TAG, "小部件提供程序接收到广播 return");
                    return;
                }
                Log.i(TAG, "小部件提供程序接收到广播 继续");
                // The handler must exist before the presenter is asked for data, because every
                // callback posts to mHandler. Each is created only when its field is still null,
                // and reused otherwise.
                if (mHandler == null) {
                    mHandler = new MovieImgHandler(context);
                }
                if (presenter == null) {
                    // Passing this as the HomeView means results come back through
                    // getDailyAndPrevueData, onNetError or getError.
                    presenter = new HomePresenterImpl(this);
                }
                presenter.getDailyAndPrevueData();
            break;
        }
    }






    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.i(TAG, "小部件更新");
    }

    /**
     * Builds a separate RemoteViews for each id and pushes it to that instance; with an empty
     * array nothing changes.
     */
    public void updateWidget(Context context, int[] appWidgetIds, AppWidgetManager mAppWidgetManager,Bitmap bm) {
        PkLog.d(TAG, "lenth:" + appWidgetIds.length);
        for (int i = 0; i < appWidgetIds.length; i++) {
            mAppWidgetManager.updateAppWidget(appWidgetIds[i], buildView(context,bm));
        }

    }


    /**
     * This and the other empty callbacks do nothing for the widget; only daily data and the two
     * error callbacks lead to a redraw.
     */
    @Override
    public void getBannerDate(BannerResult data) {

    }

    @Override
    public void onNetError(String msg) {
        // Sends the failure through the handler, which redraws with the default picture.
        mHandler.sendEmptyMessage(GET_BANNER_DATA_FAILED);
    }

    public void getUpcomingMovies(HomeResult data) {

    }

    @Override
    public void getDailyAndPrevueData(List<HomeDailyAndPrevueEntity> result) {
        // A null list sends no message, so the widget keeps its current look.
        if (null != result) {
            homeDailyAndPrevueEntityList = result;
            mHandler.sendEmptyMessage(GET_BANNER_DATA);
        }
    }

    @Override
    public void getHomeData(List<HomeEntity> data) {

    }

    @Override
    public void getTeenagersHomeData(HomeResult data) {

    }

    @Override
    public void getError() {
        mHandler.sendEmptyMessage(GET_BANNER_DATA_FAILED);
    }


    @Override
    public void getCollectMovies(FavoriteEntity data) {

    }

    @Override
    public void getHistoryMovies(HistoryEntity data) {

    }

    @Override
    public void getAddOrDelReservationMovies(OrderEntity data) {

    }

    @Override
    public void getWelfareSuccess(List<JumpItemEntity> jumpItemEntity) {

    }

    @Override
    public void getVipListUserInfoSuccess(List<JumpItemEntity> jumpItemEntity) {

    }

    /**
     * Filled by MovieImgHandler from the type "6" category. buildView also reads
     * homeDailyAndPrevueEntity to set the picture's click target.
     */
    private List<HomeDailyRecommendEntity> homeDailyRecommendEntityList;
    private HomeDailyAndPrevueEntity homeDailyAndPrevueEntity;
    /**
     * Handles messages on the looper of the thread that created it, the thread running onReceive.
     * The widget ids are read once in the constructor, so instances placed later are missing from
     * the array it updates.
     */
    private class MovieImgHandler extends Handler {
        Context context;
        AppWidgetManager appWidgetManager;
        int[]appWidgetIds;
        MovieImgHandler(Context context){
            this.context = context;
            appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName provider = new ComponentName(context,ClockWidgetProvider.class);
            appWidgetIds = appWidgetManager.getAppWidgetIds(provider);

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_BANNER_DATA:
                    // Drops any further queued success messages, so a burst of callbacks leads to
                    // a single redraw.
                    mHandler.removeMessages(GET_BANNER_DATA);

                    if (null == homeDailyAndPrevueEntityList || homeDailyAndPrevueEntityList.size() == 0) {
                        return;
                    }
                    // The loop does not stop at a match, so with several type "6" entries the last
                    // one wins. With none, both fields keep whatever an earlier message set.
                    for (int i = 0; i < homeDailyAndPrevueEntityList.size(); i++) {
                        // "6" is the daily recommendation category type
                        if (String.valueOf(homeDailyAndPrevueEntityList.get(i).catg_type).equals("6")) {
                            homeDailyRecommendEntityList = homeDailyAndPrevueEntityList.get(i).catg_list;
                            homeDailyAndPrevueEntity = homeDailyAndPrevueEntityList.get(i);
                        }
                    }
                    if (null != homeDailyRecommendEntityList && homeDailyRecommendEntityList.size() > 0) {
                        // 开始组装数据
                        String path = homeDailyRecommendEntityList.get(0).movie_horizontal_pic;

                        // 获取屏幕宽度，以16:9计算图片高度
                        int widthInt = ScreenUtils.getScreenWidth(context);
                        // Integer division truncates: a 1080-pixel-wide screen gives 1080 * 9 / 16
                        // = 607.
                        int heightInt = widthInt * 9 / 16;

                        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
                        String newPath;
                        if (!TextUtils.isEmpty(path)) {
                            // The picture URL carries <width> and <height> placeholders, which are
                            // filled here with the screen width and the derived height.
                            newPath = path.replace("<width>", String.valueOf(widthInt));
                            newPath = newPath.replace("<height>", String.valueOf(heightInt));

                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.widget_bg);
                            options.error(R.drawable.widget_bg);

                            // Only onResourceReady updates the widget, so a failed load leaves the
                            // current views in place. The update arrives in Glide's callback,
                            // after handleMessage has returned.
                            Glide.with(context).asBitmap().load(newPath).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    updateWidget(context, appWidgetIds, appWidgetManager, resource);
                                }
                            });
                        } else {
                            // An empty picture path, like an empty recommendation list below,
                            // still redraws the widget, using the default image.
                            updateWidget(context, appWidgetIds, appWidgetManager, null);
                        }
                    } else {
                        updateWidget(context, appWidgetIds, appWidgetManager, null);
                    }


                    break;
                case GET_BANNER_DATA_FAILED:
                    // A failure redraws with the default picture and with the click target from
                    // the last successful data, if there was any.
                    updateWidget(context, appWidgetIds, appWidgetManager, null);
                    break;
            }
        }
    }

}
