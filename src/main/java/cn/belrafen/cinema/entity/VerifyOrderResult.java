/*
 * Response model whose public content field exposes one string, speed_end_time, which callers read
 * directly because there are no getters.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 验证订单下发的内容
 */
public class VerifyOrderResult extends BaseEntity {

    public VerifyOrderContent content;

    public static class VerifyOrderContent {
        /**
         * 计时的过期时间；如果 speed_end_time 为 ‘’，则声明为权益订单，为‘yyy-MM-dd hh:mm:ss’, 则声明为计时订单
         */
        public String speed_end_time;
    }
}
