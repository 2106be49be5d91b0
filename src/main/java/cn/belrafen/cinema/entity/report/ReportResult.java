/*
 * Response wrapper whose content holds a status record of a code, two message strings, a total and
 * a result.
 */
package cn.belrafen.cinema.entity.report;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ReportResult extends BaseEntity {

    /**
     * Resolves to the nested ReportResult.ReportEntity below, not the top-level ReportEntity in
     * this package.
     */
    public ReportEntity content;

    public static class ReportEntity {
        public int code;
        public String msg;
        public String message;
        public int total;
        public int result;
    }
}
