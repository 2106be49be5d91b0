// Stand-in for Huawei HMS Push (com.huawei.hms / com.huawei.hmf): turning push on and off. There are no HMS services here,
// so both tasks fail.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<>(false);
    }

    public Task<Void> turnOffPush() {
        return new Task<>(false);
    }
}
