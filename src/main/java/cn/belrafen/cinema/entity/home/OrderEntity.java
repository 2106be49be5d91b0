/*
 * Wraps a result code and a description inside a content object; OrderContent is an inner,
 * non-static class.
 */
package cn.belrafen.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 预约结果的 bean
 */
public class OrderEntity extends BaseEntity{
    public OrderContent content;

    public class OrderContent extends BaseEntity {
        public String result_desc;
        public String result_code;
    }
}
