/*
 * Wraps one ConfigEntity as the content of a BaseEntity response.
 */
package cn.belrafen.cinema.entity.config;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * description：app 请求后台的配置接口的返回
 */
public class ConfigResult extends BaseEntity {
    public ConfigEntity content;
}
