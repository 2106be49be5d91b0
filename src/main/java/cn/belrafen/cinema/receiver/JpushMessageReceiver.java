/*
 * Deprecated JPush receiver that branches on the intent action. Registration logs the device's
 * registration ID, and custom messages are ignored. Received and opened notifications hand the
 * alert text to a NotificationBarEvent, and an opened one also passes the extra data.
 */
package cn.belrafen.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.belrafen.cinema.application.PumpkinApplication;

import com.belrafen.vcinemalibrary.utils.PkLog;

@Deprecated
public class JpushMessageReceiver extends BroadcastReceiver
{
    private static final String logTag = "JpushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // A new event helper is made for every broadcast, even for actions that never use it.
        NotificationBarEvent messageReceiveEvent = new NotificationBarEvent();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction()))
        {
            //JPush生成的唯一标识ID,可以用于精确定向推送(点推送)
            PkLog.d(logTag, "======>registrationID:" + JPushInterface.getRegistrationID(context));
        }
        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()))
        {
            //自定义消息不做处理
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()))
        {
            //收到了通知推送(带消息类容)
            messageReceiveEvent.receivingNotification(context, bundle.getString("cn.jpush.android.ALERT"));
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()))
        {
            //用户点击通知栏时调用
            messageReceiveEvent.openNotification(PumpkinApplication.getInstance().getBaseContext(), bundle.getString("cn.jpush.android.ALERT"), bundle.getString("cn.jpush.android.EXTRA"));
        }
    }


}
