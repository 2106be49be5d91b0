/*
 * Wraps one MQTTContent in a public field, which is null until assigned.
 */
package cn.belrafen.cinema.entity.mqtt;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * mqtt消息推送实体类
 */
public class MQTTResult extends BaseEntity
{
    public MQTTContent content;
}
