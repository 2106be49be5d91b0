/*
 * Declares an entity that adds nothing to the BaseEntity it extends.
 */
package cn.belrafen.cinema.moviedownload.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DownloadInfo extends BaseEntity {

}
