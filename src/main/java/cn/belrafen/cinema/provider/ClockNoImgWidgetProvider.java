/*
 * Shows the widget without a picture: four buttons that each reopen the app's splash screen at a
 * given section. Each button's PendingIntent broadcasts back to this provider with its own action,
 * and onReceive maps that action to a SHORT_CUT_INDEX extra (5, 6, 7 or 8) and starts
 * SplashActivity in a new task. An ACTION_APPWIDGET_UPDATE broadcast rebuilds the views through
 * updateWidget unless AppWidgetNoImageCheckUtil throttles it. onEnabled and onDisabled clear that
 * util's tag and store APP_WIDGET_IS_OPEN.
 */
package cn.belrafen.cinema.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.splash.SplashActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.utils.AppWidgetNoImageCheckUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 没图的小部件
 */
public class ClockNoImgWidgetProvider extends AppWidgetProvider {

    public static String TAG = "-------------ClockNoImgWidgetProvider-----";

    /**
     * The _no_img suffix keeps these actions distinct from the four used by ClockWidgetProvider;
     * onReceive switches on the same constants, so getIntent and onReceive must stay in step.
     */
    final String actionCollect = "actionCollect_no_img";
    final String actionHistory = "actionHistory_no_img";
    final String actionScan = "actionScan_no_img";
    final String actionDownload = "actionDownload_no_img";



    /**
     * Maps a shortcut index to one of the action constants and wraps it in a broadcast aimed at
     * this class. Every call uses request code 0, so the action alone keeps the four
     * PendingIntents apart, and FLAG_UPDATE_CURRENT reuses a matching one. An index outside 5–8
     * leaves the action unset.
     */
    private PendingIntent getIntent(Context context, int index){
        PkLog.d(TAG,"setIntent：" + index);
        Intent intent = new Intent(context, ClockNoImgWidgetProvider.class);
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
     * Builds a new layout on each call, taking the package name from the application singleton
     * rather than from the given context. Index 6 is favorites, 5 history, 7 scan and 8 download,
     * the same SHORT_CUT_INDEX values that onReceive sends.
     */
    public   RemoteViews buildView(Context context) {
        RemoteViews mRemoteViews = new RemoteViews(PumpkinApplication.getInstance().getBaseContext().getPackageName(), R.layout.layout_widget_noimg);

        //给item 设置点击监听
        mRemoteViews.setOnClickPendingIntent(R.id.widget_noimg_fav, getIntent(context,6));
        mRemoteViews.setOnClickPendingIntent(R.id.widget_noimg_history, getIntent(context, 5));
        mRemoteViews.setOnClickPendingIntent(R.id.widget_noimg_scan, getIntent(context, 7));
        mRemoteViews.setOnClickPendingIntent(R.id.widget_noimg_download, getIntent(context, 8));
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
        AppWidgetNoImageCheckUtil.clearTag();
        // APP_WIDGET_IS_OPEN is the same key that ClockWidgetProvider writes, so it reflects
        // whichever provider was last enabled or disabled.
        SPUtils.getInstance().saveBoolean("APP_WIDGET_IS_OPEN",false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.i(TAG, "小部件启用");
        AppWidgetNoImageCheckUtil.clearTag();
        SPUtils.getInstance().saveBoolean("APP_WIDGET_IS_OPEN",true);
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.i(TAG, "没图小部件提供程序接收到广播:" + intent.getAction());
        // String.valueOf turns a null action into the text "null", which matches no case, so a
        // broadcast without an action is ignored instead of throwing.
        switch (String.valueOf(intent.getAction())){
            //收藏
            case actionCollect:
                Intent intent_collect = new Intent(context, SplashActivity.class);
                intent_collect.putExtra("SHORT_CUT_INDEX", 6);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context here belongs to a receiver,
                // not an activity.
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
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                // refresh at most once per day
                if (AppWidgetNoImageCheckUtil.checkTag("ClockNoImgWidgetProvider", 86400000L)) {
                    return;
                }
                updateWidget(context);
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.i(TAG, "小部件更新");
    }

    /**
     * Looks up every placed instance of this provider. updateAppWidget with a ComponentName
     * applies the view to all of them at once, so each pass of the loop sets the same view, and
     * with no instances nothing is updated.
     */
    public void updateWidget(Context context) {

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName mComponentName = new ComponentName(context, ClockNoImgWidgetProvider.class);
        int[] appWids = mAppWidgetManager.getAppWidgetIds(mComponentName);

        for (int i = 0; i < appWids.length; i++) {
            mAppWidgetManager.updateAppWidget(mComponentName, buildView(context));
        }

    }
}
