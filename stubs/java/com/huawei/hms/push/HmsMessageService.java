// Stand-in for Huawei HMS Push (com.huawei.hms / com.huawei.hmf): the service HMS delivers new tokens and messages to.
// Nothing is delivered here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
