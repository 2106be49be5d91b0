/*
 * Wraps the speed-package control settings: one ContentBean holding an open-status flag and two
 * message strings. getContent() returns null when no content was set, so callers must check it
 * first. Inside, the two message getters never return null, while open_status simply reads false
 * when absent.
 */
package cn.belrafen.cinema.entity.playspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 描述：控制加速包的实体类
 */

public class PlaySpeedControlEntity extends BaseEntity
{

    private ContentBean content;

    public ContentBean getContent()
    {
        return content;
    }

    public void setContent(ContentBean content)
    {
        this.content = content;
    }

    public static class ContentBean
    {
        /**
         * live_broad_cast_success_desc : 直播前提示
         * product_pay_success_desc : 支付成功，请刷新页面
         */

        private boolean open_status;
        private String live_broad_cast_success_desc;
        private String product_pay_success_desc;

        /**
         * Both message getters return "" instead of null, so the text can be shown directly
         * without a check.
         */
        public String getLive_broad_cast_success_desc()
        {
            return live_broad_cast_success_desc == null ? "" : live_broad_cast_success_desc;
        }

        public String getProduct_pay_success_desc()
        {
            return product_pay_success_desc == null ? "" : product_pay_success_desc;
        }

        /**
         * open_status is a primitive boolean, so an absent value reads as false, which cannot be
         * told apart from an explicit false.
         */
        public boolean isOpen_status()
        {
            return open_status;
        }

        public void setLive_broad_cast_success_desc(String live_broad_cast_success_desc)
        {
            this.live_broad_cast_success_desc = live_broad_cast_success_desc;
        }

        public void setOpen_status(boolean open_status)
        {
            this.open_status = open_status;
        }

        public void setProduct_pay_success_desc(String product_pay_success_desc)
        {
            this.product_pay_success_desc = product_pay_success_desc;
        }
    }
}
