// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): what to upload, and where: the local file, its name and
// type, the drive and folder (the share fields are accepted and not used).
package com.aliyun.pds.sdk.upload;

public class UploadRequestInfo {
    String filePath;
    long fileSize;
    String fileName;
    String checkNameMode;
    String parentId;
    String driveId;
    String mimeType;

    public long getFileSize() {
        return fileSize;
    }

    public static class Builder {
        private final UploadRequestInfo info = new UploadRequestInfo();

        public Builder fileName(String name) {
            info.fileName = name;
            return this;
        }

        public Builder checkNameMode(String mode) {
            info.checkNameMode = mode;
            return this;
        }

        public Builder filePath(String path) {
            info.filePath = path;
            return this;
        }

        public Builder parentId(String parentId) {
            info.parentId = parentId;
            return this;
        }

        public Builder driveId(String driveId) {
            info.driveId = driveId;
            return this;
        }

        public Builder fileSize(long size) {
            info.fileSize = size;
            return this;
        }

        public Builder mimeType(String mimeType) {
            info.mimeType = mimeType;
            return this;
        }

        public Builder shareId(String shareId) {
            return this;
        }

        public Builder shareToken(String shareToken) {
            return this;
        }

        public Builder sharePwd(String sharePwd) {
            return this;
        }

        public UploadRequestInfo build() {
            return info;
        }
    }
}
