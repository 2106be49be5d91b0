// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): the access token of the drive.
package com.aliyun.pds.sdk;

public class SDToken {
    public final String accessToken;

    public SDToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
