/*
 * Flat reply to a follow action: a code, message text and a total count.
 */
package cn.belrafen.cinema.entity.attention;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class AttentionEntity extends BaseEntity {

    public int code;
    public String message;
    public int total;
}
