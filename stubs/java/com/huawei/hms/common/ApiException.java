// Stand-in for Huawei HMS Push (com.huawei.hms / com.huawei.hmf): an HMS call that failed.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
