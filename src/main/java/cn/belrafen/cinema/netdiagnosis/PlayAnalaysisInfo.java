/*
 * Entity with an empty nested content type, built on BaseEntity.
 */
package cn.belrafen.cinema.netdiagnosis;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PlayAnalaysisInfo extends BaseEntity {

    public ContentBean content;

    public static class ContentBean {
    }
}
