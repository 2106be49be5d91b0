/*
 * Shared fields for entities: codes, error text, message and message type, device id and time.
 * LitePalSupport lets subclasses be stored through LitePal, and Serializable lets them be
 * serialized.
 */
package com.belrafen.vcinemalibrary.base;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * @des,实体类的基类
 */
public class BaseEntity extends LitePalSupport implements Serializable{


    public String code;

    public String international_code;//国际化方案产生的key

    public String error_code;

    public String error_info;//错误的提示信息

    public String msg_type;//消息类型

    public String message;

    public String device_id;//设备id


    public long timestamp;

    public String date;






}
