// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): the activity a tapped vendor-channel notification opens.
// No notification is pushed here, so it never brings one; subclasses handle their own intent.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
