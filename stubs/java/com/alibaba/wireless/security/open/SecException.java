// Stand-in for Alibaba SecurityGuard / JAQ (com.alibaba.wireless.security): a security call that failed.
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
