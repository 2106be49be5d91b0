// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): what to upload. Only the local file and its size matter
// here (the other fields are for the PDS server, which cannot be reached).
package com.aliyun.pds.sdk.upload;

public class UploadRequestInfo {
    String filePath;
    long fileSize;

    public long getFileSize() {
        return fileSize;
    }

    public static class Builder {
        private final UploadRequestInfo info = new UploadRequestInfo();

        public Builder fileName(String name) {
            return this;
        }

        public Builder checkNameMode(String mode) {
            return this;
        }

        public Builder filePath(String path) {
            info.filePath = path;
            return this;
        }

        public Builder parentId(String parentId) {
            return this;
        }

        public Builder driveId(String driveId) {
            return this;
        }

        public Builder fileSize(long size) {
            info.fileSize = size;
            return this;
        }

        public Builder mimeType(String mimeType) {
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
