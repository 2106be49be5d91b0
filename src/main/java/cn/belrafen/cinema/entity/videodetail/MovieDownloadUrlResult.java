/*
 * Response wrapper holding a MovieDownloadUrlEntity in content.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MovieDownloadUrlResult extends BaseEntity {

    public MovieDownloadUrlEntity content;

}
