// Stands in for the Weibo SDK's WeiboException: the failure a RequestListener is given.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
