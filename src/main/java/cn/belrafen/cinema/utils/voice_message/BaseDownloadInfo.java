/*
 * Holds one download's URL, file name, path, progress and total size as mutable fields. The string
 * getters return an empty string instead of null, so callers need no null checks.
 */
package cn.belrafen.cinema.utils.voice_message;

public class BaseDownloadInfo {

    private String url;
    private String fileName;
    private String filePath;

    private long progress;    //下载进度
    private long total;    //文件总大小


    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    /**
     * Progress and total are stored as given; nothing here checks their range or relation.
     */
    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
