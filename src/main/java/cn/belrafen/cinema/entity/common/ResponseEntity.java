/*
 * BaseEntity subclass exposing one public, mutable content field with no accessors.
 */
package cn.belrafen.cinema.entity.common;

import com.belrafen.vcinemalibrary.base.BaseEntity;

//content返回的文本是一个String
public class ResponseEntity extends BaseEntity
{
    public String content;
}
