// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): where plugins send their reports.
package com.ali.telescope.base.report;

public interface IBeanReport {
    void send(IReportRawByteBean bean);
}
