/*
 * Report bean for a page-open event, sent by PageLoadMonitor.openPage. The constructor captures
 * the page name and hash together with the memory and CPU snapshots current at that moment. When a
 * holder has none, it uses a fresh snapshot with -1 readings stamped with nowMs. getBody encodes
 * these fields anew on each call.
 */
package com.ali.telescope.internal.plugins.pageload;

import android.content.Context;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.plugins.cpu.CpuSnapshot;
import com.ali.telescope.internal.plugins.memory.MemorySnapshot;
import com.ali.telescope.internal.plugins.memory.MemorySnapshotHolder;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtil;
import com.ali.telescope.util.stats.StatsHolder;

public class PageOpenBean implements IReportRawByteBean {
    private long time;
    public String pageName;
    public String pageHash;
    public MemorySnapshot memRecord;
    public CpuSnapshot cpuInfo;

    public PageOpenBean(Context context, long nowMs, String pageName, String pageHash) {
        this.time = nowMs;

        // A null name or hash becomes an empty string, so getBody writes a zero length and no
        // bytes for it.
        this.pageName = pageName == null ? "" : pageName;
        this.pageHash = pageHash != null ? pageHash : "";
        // The holder's snapshot object is kept by reference; -1 in the fallback lets a reader tell
        // a missing reading from a real zero.
        MemorySnapshot snapshot = MemorySnapshotHolder.getMemorySnapshot();
        if (snapshot != null) {
            memRecord = snapshot;
        } else {
            memRecord = new MemorySnapshot();
            memRecord.time = nowMs;
            memRecord.dalvikPss = -1;
            memRecord.nativePss = -1;
            memRecord.totalPss = -1;
        }
        CpuSnapshot cpuSnapshot = StatsHolder.getCpuSnapshot();
        if (cpuSnapshot != null) {
            cpuInfo = cpuSnapshot;
        } else {
            cpuInfo = new CpuSnapshot();
            cpuInfo.time = nowMs;
            cpuInfo.userTime = -1;
            cpuInfo.systemTime = -1;
        }

    }

    /**
     * Same layout as PageLoadFinishBean without the leading load time: name length, name, hash
     * length, hash, total, native and dalvik PSS, user and system CPU time.
     */
    @Override
    public byte[] getBody() {
        // The length counts bytes in the default charset, so a name with non-ASCII characters
        // yields more bytes than characters.
        byte[] pageNameLen = ByteUtil.toBytes(pageName.getBytes().length);
        byte[] pageNameBytes = pageName.getBytes();
        byte[] pageHashLen = ByteUtil.toBytes(pageHash.getBytes().length);
        byte[] pageHashBytes = pageHash.getBytes();
        byte[] totalPss = ByteUtil.toBytes(memRecord.totalPss);
        byte[] nativePss = ByteUtil.toBytes(memRecord.nativePss);
        byte[] dalvikPss = ByteUtil.toBytes(memRecord.dalvikPss);
        byte[] userTime = ByteUtil.toBytes(cpuInfo.userTime);
        byte[] systemTime = ByteUtil.toBytes(cpuInfo.systemTime);

        return ByteUtil.concat(
                pageNameLen,
                pageNameBytes,
                pageHashLen,
                pageHashBytes,
                totalPss,
                nativePss,
                dalvikPss,
                userTime,
                systemTime
        );

    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return ProtocolConstants.EVENT_ACTIVITY_PAGE_OPEN;
    }
}
