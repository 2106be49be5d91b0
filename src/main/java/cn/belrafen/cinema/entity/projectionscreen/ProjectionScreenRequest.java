/*
 * Request wrapper that carries a single DeviceEntity as its content.
 */
package cn.belrafen.cinema.entity.projectionscreen;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 *      上传请求web服务器
 */

public class ProjectionScreenRequest extends BaseEntity {

    public DeviceEntity content;

}
