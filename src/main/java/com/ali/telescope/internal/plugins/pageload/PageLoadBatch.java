/*
 * Serializes a list of page records into one raw byte report of type EVENT_ACTIVITY_OPEN_PREF. The
 * body is built once in the constructor and getBody returns it. A 16-byte header holds the batch
 * time, the byte length of the record section and the record count. Each record follows as name
 * length, name bytes, load time, stay time and start time.
 */
package com.ali.telescope.internal.plugins.pageload;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtil;

import java.util.List;

/**
 * 页面打开性能监控报表
 */
public class PageLoadBatch implements IReportRawByteBean {
    public byte[] body;
    public long time;

    public PageLoadBatch(long time, List<PageRecord> pageRecords) {
        this.time = time;
        int listSize = pageRecords.size();
        // With an empty list, body stays null.
        if (listSize > 0) {
            try {
                int len = 0;
                for (PageRecord pageRecord : pageRecords) {
                    byte[] nameBytes = pageRecord.pageName.getBytes();
                    // Each record reserves 4 bytes for the name length, the name bytes, 4 each for
                    // load and stay time and 8 for start time; a 4-byte name gives 24.
                    len = len + 4 + nameBytes.length + 4 + 4 + 8;
                }
                // The 16 header bytes are the 8-byte time plus two 4-byte ints; one record named
                // Main makes a 16 + 24 = 40-byte array.
                byte[] newBody = new byte[16 + len];
                body = newBody;
                int offset = 0;
                offset += ByteUtil.write(newBody, ByteUtil.toBytes(time), offset);
                // len counts only the record bytes, not the 16-byte header.
                offset += ByteUtil.write(newBody, ByteUtil.toBytes(len), offset);
                offset += ByteUtil.write(newBody, ByteUtil.toBytes(listSize), offset);
                for (PageRecord pageRecord : pageRecords) {
                    byte[] textBytes = pageRecord.pageName.getBytes();
                    byte[] temp = ByteUtil.concat(
                            ByteUtil.toBytes(textBytes.length),
                            pageRecord.pageName.getBytes(),
                            ByteUtil.toBytes(pageRecord.loadTime),
                            ByteUtil.toBytes(pageRecord.stayTime),
                            ByteUtil.toBytes(pageRecord.startTime)
                    );

                    offset += ByteUtil.write(newBody, temp, offset);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return ProtocolConstants.EVENT_ACTIVITY_OPEN_PREF;
    }

}
