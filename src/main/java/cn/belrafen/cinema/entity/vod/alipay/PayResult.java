package cn.belrafen.cinema.entity.vod.alipay;

import java.util.Map;

/**
 * What Alipay's payV2 answers, read from its map. resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
