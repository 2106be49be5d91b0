// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): one file's details.
package com.aliyun.pds.sdk.model;

public class FileInfoResp {
    public String fileId;
    public String parentFileId;
    public String driveId;
    public String name;
    public String type;
    public String category;
    public String thumbnail;
    public String createdAt;
    public String updatedAt;
}
