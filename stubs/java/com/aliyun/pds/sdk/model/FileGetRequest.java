// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): asks for one file's details.
package com.aliyun.pds.sdk.model;

public class FileGetRequest {
    public String fileId;
    public String driveId;
}
