// Stand-in for Umeng U-Verify (com.umeng.umverify, carrier one-tap sign-in): answers of the environment check and token requests,
// as the JSON UMTokenRet.fromJson reads.
package com.umeng.umverify;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
