/*
 * Stores per-movie skip state as a LitePal-backed row identified by movie_id, with two click flags
 * and two ignore counts.
 */
package cn.belrafen.cinema.entity.videodetail;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CacheSkipInfoTvEntity extends LitePalSupport implements Serializable {

    /**
     * {
     * movie_id: 4717,
     * is_click_skip_start: 0,
     * is_click_skip_end: 0,
     * ignore_tip_count_start: 3,
     * ignore_tip_count_end: 3
     * }
     */

    public int is_click_skip_start = -1;
    /**
     * Both click flags start at -1, a value outside the 0 shown in the sample record.
     */
    public int is_click_skip_end = -1;
    public int ignore_tip_count_start = 0;
    public int ignore_tip_count_end = 0;

    /**
     * 影片id
     */
    public int movie_id;
}
