/*
 * Wraps PrevuePlayUrl entries in a content list, on top of what BaseEntity carries.
 */
package cn.belrafen.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 预告片的播放地址列表
 */

public class PrevuePlayUrlEntity extends BaseEntity {

    public List<PrevuePlayUrl> content;
}
