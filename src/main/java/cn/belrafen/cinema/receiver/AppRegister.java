package cn.belrafen.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.utils.SPUtils;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String app_id = SPUtils.getInstance().getString("pumpkin://wx_app_id");
        WXAPIFactory.createWXAPI(context, null).registerApp(app_id);
    }
}
