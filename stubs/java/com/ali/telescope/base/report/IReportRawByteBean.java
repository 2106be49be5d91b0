// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): a report encoded as raw bytes.
package com.ali.telescope.base.report;

public interface IReportRawByteBean {
    byte[] getBody();

    short getType();

    long getTime();
}
