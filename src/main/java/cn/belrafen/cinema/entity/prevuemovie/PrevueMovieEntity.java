/*
 * Wraps a list of PrevueMovie items in the content field, on top of what BaseEntity carries.
 */
package cn.belrafen.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 精彩预告中的影片列表（包含了增加预约接口的返回值）
 */

public class PrevueMovieEntity extends BaseEntity {

    public List<PrevueMovie> content;
}
