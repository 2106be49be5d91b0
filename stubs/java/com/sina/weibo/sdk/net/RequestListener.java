// Stands in for the Weibo SDK's RequestListener: gets the response text of an AsyncWeiboRunner request,
// or the failure, on the main thread.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
