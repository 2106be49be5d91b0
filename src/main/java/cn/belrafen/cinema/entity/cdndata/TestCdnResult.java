/*
 * Response wrapper whose content holds the CDN speed-test configuration.
 */
package cn.belrafen.cinema.entity.cdndata;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class TestCdnResult extends BaseEntity {
    public TestCdnEntity content;
}
