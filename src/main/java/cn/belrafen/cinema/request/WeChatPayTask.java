package cn.belrafen.cinema.request;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseWebViewActivity;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.request.BackendHost;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app payment started from the web pay pages (PayWebActivity, WebViewActivity).
 *
 * execute(outTradeNo, totalFee, notifyUrl[, extra]):
 * <ol>
 * <li>in the background, places a WeChat unified order (trade_type APP) for the merchant order
 * number, amount and server notify url; the optional 4th value travels as attach and comes back
 * unchanged to the notify url;</li>
 * <li>on the main thread, closes the page's progress dialog and, with the prepay id, signs a
 * {@link PayReq} and hands it to the WeChat app. The pay result comes back through
 * WXPayEntryActivity. If WeChat is missing, too old, or the order fails, a toast says so.</li>
 * </ol>
 * The amount is in fen (an integer); a value with a decimal point is taken as yuan and converted.
 */
public class WeChatPayTask extends AsyncTask<String, Void, PayReq> {

    private static final String TAG = "WeChatPayTask";

    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    static final String API_KEY = "YOUR_WECHAT_API_KEY";
    static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    private static final String DEFAULT_BODY = "会员充值";
    /** lowest WeChat API level that supports payment */
    private static final int PAY_SUPPORTED_SDK_INT = 570425345;

    private final WeakReference<BaseWebViewActivity> activityRef;
    private final IWXAPI api;
    /** Set when the order cannot be placed; shown on the main thread. */
    private String errorMessage;

    public WeChatPayTask(BaseWebViewActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
    }

    @Override
    protected PayReq doInBackground(String... params) {
        if (params == null || params.length < 3 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            errorMessage = "订单信息有误";
            return null;
        }
        try {
            Map<String, String> order = new TreeMap<>();
            order.put("appid", APP_ID);
            order.put("mch_id", MCH_ID);
            order.put("nonce_str", nonce());
            order.put("body", DEFAULT_BODY);
            order.put("out_trade_no", params[0]);
            order.put("total_fee", toFen(params[1]));
            order.put("spbill_create_ip", "127.0.0.1");
            order.put("notify_url", params[2] == null ? "" : params[2]);
            order.put("trade_type", "APP");
            if (params.length > 3 && !TextUtils.isEmpty(params[3])) {
                order.put("attach", params[3]);
            }
            order.put("sign", sign(order));

            String response = post(BackendHost.of(UNIFIED_ORDER_URL, "wxpay"), toXml(order));
            Map<String, String> result = parseXml(response);
            PkLog.d(TAG, "unifiedorder: " + result);
            String prepayId = result.get("prepay_id");
            if (!"SUCCESS".equals(result.get("return_code")) || !"SUCCESS".equals(result.get("result_code"))
                    || TextUtils.isEmpty(prepayId)) {
                String msg = result.get("err_code_des");
                if (TextUtils.isEmpty(msg)) msg = result.get("return_msg");
                errorMessage = TextUtils.isEmpty(msg) ? "微信支付下单失败" : msg;
                return null;
            }

            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = MCH_ID;
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonce();
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> signParams = new TreeMap<>();
            signParams.put("appid", req.appId);
            signParams.put("partnerid", req.partnerId);
            signParams.put("prepayid", req.prepayId);
            signParams.put("package", req.packageValue);
            signParams.put("noncestr", req.nonceStr);
            signParams.put("timestamp", req.timeStamp);
            req.sign = sign(signParams);
            return req;
        } catch (Exception e) {
            PkLog.e(TAG, "unifiedorder failed: " + e);
            errorMessage = "微信支付下单失败";
            return null;
        }
    }

    @Override
    protected void onPostExecute(PayReq req) {
        BaseWebViewActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.dismissProgressDialog();
        if (req == null) {
            ToastUtil.showToast(errorMessage == null ? "微信支付下单失败" : errorMessage, 2000);
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(activity.getString(R.string.pay_wx_check_noins_failed), 2000);
            return;
        }
        if (api.getWXAppSupportAPI() < PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showToast(activity.getString(R.string.pay_wx_check_failed), 2000);
            return;
        }
        api.sendReq(req);
    }

    /** "1" stays 1 fen; "0.01" (yuan) becomes 1 fen. */
    static String toFen(String amount) {
        String value = amount.trim();
        if (value.contains(".")) {
            return new BigDecimal(value).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        return new BigDecimal(value).toPlainString();
    }

    /** WeChat v2 MD5 signature: sorted non-empty key=value pairs, "&key=" API key, upper-case hex. */
    static String sign(Map<String, String> sortedParams) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(sortedParams).entrySet()) {
            if ("sign".equals(e.getKey()) || TextUtils.isEmpty(e.getValue())) continue;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static String nonce() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    static Map<String, String> parseXml(String xml) throws Exception {
        Map<String, String> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new java.io.StringReader(xml));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                String name = parser.getName();
                map.put(name, parser.nextText());
            }
            event = parser.next();
        }
        return map;
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
