/*
 * Carries a token with start and end time strings, held in public fields with no accessors.
 */
package cn.belrafen.cinema.entity.mqtt;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * mqtt实体类
 */
public class MQTTContent extends BaseEntity
{
    public String end_time;
    public String start_time;
    public String token;
}
