// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): a report of slow work on the main thread (file, note, cause).
package com.ali.telescope.internal.plugins.mainthreadblock;

import android.util.Log;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtil;

public class MainThreadBlockEvent implements IReportRawByteBean {
    private final long time;
    private final String path;
    private final String desc;
    private Throwable throwable;

    public MainThreadBlockEvent(long time, String path, String desc) {
        this.time = time;
        this.path = path == null ? "" : path;
        this.desc = desc == null ? "" : desc;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public byte[] getBody() {
        // Each string prefixed by its byte length: path, note, stack trace of the cause.
        byte[] p = path.getBytes();
        byte[] d = desc.getBytes();
        byte[] s = (throwable == null ? "" : Log.getStackTraceString(throwable)).getBytes();
        return ByteUtil.concat(ByteUtil.toBytes(p.length), p, ByteUtil.toBytes(d.length), d,
                ByteUtil.toBytes(s.length), s);
    }

    @Override
    public short getType() {
        return ProtocolConstants.EVENT_MAIN_THREAD_BLOCK;
    }

    @Override
    public long getTime() {
        return time;
    }
}
