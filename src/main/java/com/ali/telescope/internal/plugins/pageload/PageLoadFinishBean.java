/*
 * Report bean for a page-load-finished event. It carries the load time, the page name and hash,
 * and the memory and CPU snapshots current at construction. When the shared holders have no
 * snapshot yet, a fresh one is filled with -1 readings and stamped with the event time. getBody
 * rebuilds the byte body on every call.
 */
package com.ali.telescope.internal.plugins.pageload;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.plugins.cpu.CpuSnapshot;
import com.ali.telescope.internal.plugins.memory.MemorySnapshot;
import com.ali.telescope.internal.plugins.memory.MemorySnapshotHolder;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtil;
import com.ali.telescope.util.stats.StatsHolder;

/**
 * 页面加载完毕事件（load）
 */
public class PageLoadFinishBean implements IReportRawByteBean {
    private long time;
    private String pageName;
    private String pageHashCode;
    private MemorySnapshot memoryInfo;
    private CpuSnapshot cpuInfo;
    private long loadTime;

    /**
     * pageInterval is stored as loadTime. A null name or hash becomes an empty string, so getBody
     * can call getBytes on both without a null check.
     */
    public PageLoadFinishBean(long time, String pageName, String pageHashCode, long pageInterval) {
        this.time = time;
        this.loadTime = pageInterval;
        this.pageName = pageName == null ? "" : pageName;
        this.pageHashCode = pageHashCode == null ? "" : pageHashCode;
        // The holder's snapshot object itself is kept, not copied, so its values are the ones
        // present when getBody runs.
        MemorySnapshot snapshot = MemorySnapshotHolder.getMemorySnapshot();
        if (snapshot != null) {
            memoryInfo = snapshot;
        } else {
            memoryInfo = new MemorySnapshot();
            memoryInfo.time = time;
            memoryInfo.dalvikPss = -1;
            memoryInfo.nativePss = -1;
            memoryInfo.totalPss = -1;
        }
        CpuSnapshot cpuSnapshot = StatsHolder.getCpuSnapshot();
        if (cpuSnapshot != null) {
            cpuInfo = cpuSnapshot;
        } else {
            cpuInfo = new CpuSnapshot();
            cpuInfo.time = time;
            cpuInfo.userTime = -1;
            cpuInfo.systemTime = -1;
        }
    }

    @Override
    public byte[] getBody() {
        // The body order is load time, name length, name, hash length, hash, then total, native
        // and dalvik PSS and user and system CPU time. Each string is preceded by its byte count
        // in the default charset, so a reader can split the variable-length fields.
        byte[] loadTimeBytes = ByteUtil.toBytes(loadTime);
        byte[] pageNameLen = ByteUtil.toBytes(pageName.getBytes().length);
        byte[] pageNameBytes = pageName.getBytes();
        byte[] pageHashCodeLen = ByteUtil.toBytes(pageHashCode.getBytes().length);
        byte[] pageHashCodeBytes = pageHashCode.getBytes();
        byte[] totalPss = ByteUtil.toBytes(memoryInfo.totalPss);
        byte[] nativePss = ByteUtil.toBytes(memoryInfo.nativePss);
        byte[] dalvikPss = ByteUtil.toBytes(memoryInfo.dalvikPss);
        byte[] userTime = ByteUtil.toBytes(cpuInfo.userTime);
        byte[] systemTime = ByteUtil.toBytes(cpuInfo.systemTime);
        return ByteUtil.concat(
                loadTimeBytes,
                pageNameLen,
                pageNameBytes,
                pageHashCodeLen,
                pageHashCodeBytes,
                totalPss,
                nativePss,
                dalvikPss,
                userTime,
                systemTime);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return ProtocolConstants.EVENT_ACTIVITY_PAGE_LOAD_FINISH;
    }
}
