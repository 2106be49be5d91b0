package cn.belrafen.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to signing in on a TV by a scanned code.
 */
public class LoginByQrCodeResult extends BaseEntity {
    /** The reply text. */
    public String content;
}
