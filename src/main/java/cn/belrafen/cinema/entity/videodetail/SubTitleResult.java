/*
 * Wraps a list of subtitle URL entries as the response content.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class SubTitleResult extends BaseEntity {
    public List<MovieUrlResult.SubtitleUrlListDTO> content;

}
