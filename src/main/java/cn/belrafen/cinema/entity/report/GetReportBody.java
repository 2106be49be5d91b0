/*
 * Request body for a report: an id, a numeric type and the report's details.
 */
package cn.belrafen.cinema.entity.report;

import java.io.Serializable;

public class GetReportBody implements Serializable {

    public String _id;
    public int type;
    public GetReportBodyEntity inform_contents;
}
