/*
 * Wraps the wallet-visibility answer as a string in content, on top of the shared BaseEntity
 * fields.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 是否显示瓜壳（钱包）
 */
public class IsShowWalletEntity extends BaseEntity{

    /**
     * content : true
     */

    private String content;

    /**
     * Null comes back as "", so callers can call equals on the result without a null check.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
