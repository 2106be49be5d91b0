package cn.belrafen.cinema.entity.renew;

/**
 *  分页数据
 */

public class RenewExtendedContentEntity {

    /**
     * total_page : 5
     * last_page : false
     * total_size : 25
     * page_number : 1
     * page_size : 6
     * first_page : true
     */

    public int total_page;
    /**
     * In the sample, 25 items at page_size 6 give ceil(25/6) = 5 pages, and page_number 1 is the
     * first_page.
     */
    public boolean last_page;
    public int total_size;
    public int page_number;
    public int page_size;
    public boolean first_page;
}
