package cn.belrafen.cinema.entity.scan;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * platform is sent beside content, not inside it.
 */
public class ScanLoginRequest extends BaseEntity {

    public int platform;//本次登录属于哪个 平台 标示符：0 PC端  1 tv端  2 app手机端
    public ScanLoginEntity content;


}
