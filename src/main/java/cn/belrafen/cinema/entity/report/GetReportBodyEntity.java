/*
 * Details of one report: the reporting user's id, a list of reason strings and free-text detail.
 */
package cn.belrafen.cinema.entity.report;

import java.io.Serializable;
import java.util.List;

public class GetReportBodyEntity implements Serializable {

    public int user_id;//用户id
    public List<String> inform_type;//举报原因
    public String infrom_content;//举报内容的的详细信息
}
