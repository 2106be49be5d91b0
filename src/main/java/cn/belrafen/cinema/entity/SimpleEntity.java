/*
 * Generic response model whose one public content field holds a payload of whatever type T the
 * caller picks.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/*
 *    通用简单实体
 */
public class SimpleEntity<T> extends BaseEntity {
    public T content;

    public SimpleEntity(T content) {
        this.content = content;
    }
}
