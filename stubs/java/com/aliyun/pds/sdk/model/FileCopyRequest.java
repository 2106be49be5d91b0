// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): asks for a file to be copied.
package com.aliyun.pds.sdk.model;

public class FileCopyRequest {
    public String driveId;
    public String fileId;
    public String toDriveId;
    public String toParentId;
    public String newName;
}
