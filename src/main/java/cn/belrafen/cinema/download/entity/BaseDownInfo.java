/*
 * Holds one download task's URL, file name, total size, state code and progress as plain
 * serializable fields with getters and setters; nothing here links progress to total, so callers
 * keep them consistent.
 */
package cn.belrafen.cinema.download.entity;

import java.io.Serializable;

/**
 * 下载任务基本信息
 */

public class BaseDownInfo implements Serializable {
    private String fileName;
    private String url;
    private long totalSize;
    private int downloadState;
    private long progress;
    public static final long TOTAL_ERROR = -1;

    public BaseDownInfo() {
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Reads the downloadState field; the accessor name differs from the field name.
     */
    public int getState() {
        return downloadState;
    }

    public long getTotal() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.downloadState = state;
    }

    public void setTotal(long total) {
        this.totalSize = total;
    }

    /**
     * Sets only the URL; the file name stays null and size, state and progress stay 0 until the
     * setters run.
     */
    public BaseDownInfo(String url) {
        this.url = url;
    }
}
