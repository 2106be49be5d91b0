/*
 * Handles callbacks from the Alibaba push SDK. When a notification arrives, onNotification raises
 * the app-wide unread message count held by UnReadMessageNumObservable by one and passes the new
 * value to its observers. The message, click, open, in-app and removal callbacks only log what
 * they receive. showNotification builds a system notification whose tap opens AliPushPopupActivity
 * with the push extras as JSON. It sets the notification number and launcher badge from the given
 * unread count and takes its priority from an optional extras entry.
 */
package cn.belrafen.cinema.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.alipush.AliPushPopupActivity;
import cn.belrafen.cinema.utils.notification_badge.NotificationBadgeManager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

public class AliPushMsgReceiver extends MessageReceiver {
    public static final String TAG = "AliPushMsgReceiver";
    private boolean enabled=false;

    /**
     * Posts one notification per call. When the extras map has entries, the shared Gson instance
     * serializes it into the intent's "extraMap" string extra, so the popup activity receives the
     * extras as one JSON string.
     */
    private void showNotification(Context context, String title, String summary, Map<String, String> extraMap, int unreadMsgNum) {
        //跳转到指定页面
        int priority = -10;
        Intent intent = new Intent(context, AliPushPopupActivity.class);
        if (null != extraMap && !extraMap.isEmpty()) {
            String extraMapStr = GsonInstance.getGson().toJson(extraMap);
            intent.putExtra("extraMap", extraMapStr);
            //优先级
            if (extraMap.containsKey("_ALIYUN_NOTIFICATION_PRIORITY_")) {
                String priorityStr = extraMap.get("_ALIYUN_NOTIFICATION_PRIORITY_");
                if (!TextUtils.isEmpty(priorityStr)) {
                    try {
                        // Example: "1" gives priority 1. "high" throws NumberFormatException,
                        // which is caught and logged, and priority stays -10.
                        priority = Integer.parseInt(priorityStr);
                    } catch (Exception e) {
                        PkLog.d(TAG, "onNotificationReceivedInApp: "+e.getMessage());
                    }
                }
            }
        }

        // On API 31 and higher, a PendingIntent must declare its mutability, and FLAG_IMMUTABLE
        // does so.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 1000, intent, PendingIntent.FLAG_IMMUTABLE);
        // On API 26 and higher, the notification is shown only if a channel with id "101" exists.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context,"101")
                        .setSmallIcon(R.drawable.ic_launcher_default)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentTitle(title)
                        .setContentText(summary)
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setContentIntent(pendingIntent)
                        .setNumber(unreadMsgNum)
                        .setAutoCancel(true);
        // The fallback is -10, so this check passes for every value except a parsed priority below
        // -10. For example, "-20" skips setPriority and leaves the builder at its default
        // priority.
        if (priority >= -10) {
            builder.setPriority(priority);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        }
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // Casting the current milliseconds to int keeps the low 32 bits. Each post normally gets
        // its own id, so it is added beside earlier notifications rather than replacing them. Two
        // posts in the same millisecond would share an id.
        int id = (int)System.currentTimeMillis();
        managerCompat.notify(id, builder.build());
        NotificationBadgeManager.INSTANCE.sendNotificationMsgCount(context, unreadMsgNum);
    }


    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        PkLog.e("ali_push_tag",
                "onMessage, messageId: " + cPushMessage.getMessageId() +
                        ", title: " + cPushMessage.getTitle() +
                        ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        PkLog.e("ali_push_tag",
                "Receive notification, title: " + title + ", summary: " + summary
                        + ", extraMap: " + extraMap
        );
        // Read-modify-write on the shared singleton: a count of 3 becomes 4. The 4 is stored
        // before observers are notified with it, so anything that reads the count back during
        // notification already sees 4.
        int nowUnReadMessageNum = UnReadMessageNumObservable.Companion.getINSTANCE().getUnReadMsgNum() + 1;
        UnReadMessageNumObservable.Companion.getINSTANCE().setUnReadMsgNum(nowUnReadMessageNum);
        UnReadMessageNumObservable.Companion.getINSTANCE().notifyAllObservers(nowUnReadMessageNum);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        PkLog.e("ali_push_tag",
                "onNotificationClickedWithNoAction, title: " + title +
                        ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PkLog.e("ali_push_tag",
                "onNotificationOpened, title: " + title + ", summary: " + summary +
                        ", extraMap:" + extraMap);
        PkLog.e("ali_push_tag", "准备跳转到 AliPushPopupActivity");
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.d(TAG, "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + GsonInstance.getGson().toJson(extraMap)
                + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }


    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        PkLog.e("ali_push_tag", "onNotificationRemoved");
    }


}
