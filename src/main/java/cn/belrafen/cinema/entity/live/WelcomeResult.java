/*
 * Response with a single add_status flag, false until something sets it.
 */
package cn.belrafen.cinema.entity.live;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 点击进入时的欢迎弹出框信息
 */
public class WelcomeResult extends BaseEntity {

    public boolean add_status = false;
}
