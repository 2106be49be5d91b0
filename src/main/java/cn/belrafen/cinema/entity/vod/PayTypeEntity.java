package cn.belrafen.cinema.entity.vod;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import java.util.List;

/**
 * The payment types offered for a movie.
 */
public class PayTypeEntity extends BaseEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One payment type, e.g. "ALIPAY" or "WXPAY".
     */
    public static class ContentBean {

        private String pay_type;

        public String getPay_type() {
            return pay_type;
        }
    }
}
