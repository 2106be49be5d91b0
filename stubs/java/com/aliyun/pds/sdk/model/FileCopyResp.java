// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): the copy made.
package com.aliyun.pds.sdk.model;

public class FileCopyResp {
    public String fileId;
    public String driveId;
}
