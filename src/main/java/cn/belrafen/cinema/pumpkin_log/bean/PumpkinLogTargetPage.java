/*
 * Carries four of PumpkinLogPage's fields with setters only; PumpkinLogBaseBean types target_page
 * as PumpkinLogPage, so an instance of this class cannot be placed there.
 */
package cn.belrafen.cinema.pumpkin_log.bean;

//目标页面
public class PumpkinLogTargetPage {
    private String page_id;
    private String movie_id;
    private String short_video_id;
    private String page_is_can_scroll;
    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_is_can_scroll(String page_is_can_scroll) {
        this.page_is_can_scroll = page_is_can_scroll;
    }

    public void setShort_video_id(String short_video_id) {
        this.short_video_id = short_video_id;
    }
}
