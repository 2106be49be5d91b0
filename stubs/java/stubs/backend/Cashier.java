/*
 * Stand-in for the VIP cashier (its H5 pay page and the order service behind it), the WeChat pay
 * server's unified order, and the lab's play-speed products and orders. No payment can be taken
 * here: every order created stays unpaid ("未支付") in the user's "orders" in backend/data.json,
 * where the transaction records list it; a seed order with too few seeds is refused. The products
 * are the "vip_products" and "lab_products" of data.json. Also the address of the H5 chat page.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Raw;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.BackendServer.ROOT;
import static stubs.backend.Content.s;
import static stubs.backend.Content.i;

final class Cashier {
    static final String UNPAID = "未支付";
    static final String NOT_ENOUGH_SEEDS = "20601";

    private Cashier() {
    }

    static void register(BackendServer s) {
        s.route("GET", ROOT, "h5/pay.html", Auth.NONE, Cashier::payPage);
        s.route("GET", ROOT, "h5/intl_pay.html", Auth.NONE, Cashier::intlPayPage);
        s.route("POST", ROOT, "h5/pay/create_order", Auth.NONE, Cashier::createVipOrder);
        s.route("GET", ROOT, "h5/orders.html", Auth.NONE, Cashier::ordersPage);
        s.route("GET", ROOT, "h5/pay/orders", Auth.NONE, Cashier::userOrders);
        s.route("POST", ROOT, "wxpay/pay/unifiedorder", Auth.NONE, Cashier::unifiedOrder);
        s.route("GET", MAIN, "order/get_playback_speed_product_list/{platform}/{channel}", Auth.TOKEN, Cashier::labProducts);
        s.route("POST", MAIN, "order/create_playback_speed_orders", Auth.TOKEN, Cashier::createLabOrder);
        s.route("GET", MAIN, "conf/get_playback_speed_pay_success_url", Auth.TOKEN, Cashier::labPaySuccess);
        s.route("POST", MAIN, "user/notify_url_aph", Auth.TOKEN, Cashier::chatPage);
    }

    /** The cashier page: the VIP products, each with its Alipay, WeChat and JD Pay buttons. */
    private static Object payPage(Call c) {
        StringBuilder items = new StringBuilder();
        for (JsonElement e : c.store().data.getAsJsonArray("vip_products")) {
            JsonObject p = e.getAsJsonObject();
            String code = s(p, "code");
            items.append("<li>").append(s(p, "name")).append(" ¥").append(s(p, "price"));
            for (String[] pay : new String[][]{{"ALIPAY", "支付宝"}, {"WXPAY", "微信支付"}, {"JDPAY", "京东支付"}}) {
                items.append(" <button onclick=\"buy('").append(code).append("','").append(pay[0]).append("')\">")
                        .append(pay[1]).append("</button>");
            }
            items.append("</li>\n");
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>开通会员</title></head><body>\n"
                + "<h1>开通会员</h1>\n<ul>\n" + items + "</ul>\n<script>\n"
                + "function buy(code, type) {\n"
                + "  var body = 'user_id=' + jsObj.getUserId() + '&product_code=' + code + '&pay_type=' + type;\n"
                + "  fetch('pay/create_order', {method: 'POST', headers: {'Content-Type': 'application/x-www-form-urlencoded'}, body: body})\n"
                + "    .then(function (r) { return r.json(); })\n"
                + "    .then(function (o) {\n"
                + "      if (o.error_code !== '0') { alert(o.error_info); return; }\n"
                + "      var c = o.content;\n"
                + "      if (type === 'ALIPAY') jsObj.aliPayTask(c.order_info);\n"
                + "      else if (type === 'WXPAY') jsObj.wxpay(c.order_number, c.notify_url, c.price, c.product_name);\n"
                + "      else jsObj.jdPay(c.order_number, c.sign_data);\n"
                + "    });\n"
                + "}\n</script>\n</body></html>\n";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The overseas cashier (user_id in its address): the VIP products, each with its Alipay and
     * WeChat buttons, which order and hand the order to the app's international bridge.
     */
    private static Object intlPayPage(Call c) {
        StringBuilder items = new StringBuilder();
        for (JsonElement e : c.store().data.getAsJsonArray("vip_products")) {
            JsonObject p = e.getAsJsonObject();
            items.append("<li>").append(s(p, "name")).append(" ¥").append(s(p, "price"));
            for (String[] pay : new String[][]{{"ALIPAY", "支付宝"}, {"WXPAY", "微信支付"}}) {
                items.append(" <button onclick=\"buy('").append(s(p, "code")).append("','").append(pay[0]).append("')\">")
                        .append(pay[1]).append("</button>");
            }
            items.append("</li>\n");
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>海外会员</title></head><body>\n"
                + "<h1>海外会员</h1>\n<ul>\n" + items + "</ul>\n<script>\n"
                + "function buy(code, type) {\n"
                + "  var user = new URLSearchParams(location.search).get('user_id');\n"
                + "  fetch('pay/create_order', {method: 'POST', headers: {'Content-Type': 'application/x-www-form-urlencoded'},\n"
                + "      body: 'user_id=' + user + '&product_code=' + code + '&pay_type=' + type})\n"
                + "    .then(function (r) { return r.json(); })\n"
                + "    .then(function (o) {\n"
                + "      if (o.error_code !== '0') { alert(o.error_info); return; }\n"
                + "      var c = o.content;\n"
                + "      if (type === 'ALIPAY') jsObj.aliPayTask(c.order_info);\n"
                + "      else jsObj.wxpayOpenSdk(JSON.stringify({app_id: '', nonce_str: c.order_number, package_value: 'Sign=WXPay',\n"
                + "          partner_id: '', prepay_id: '', sign: c.sign_data, time_stamp: Math.floor(Date.now() / 1000)}));\n"
                + "    });\n"
                + "}\n</script>\n</body></html>\n";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The transaction records page: its script lists the signed-in user's orders. */
    private static Object ordersPage(Call c) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>交易记录</title></head><body>\n"
                + "<h1>交易记录</h1>\n<ul id=\"orders\"></ul>\n<script>\n"
                + "fetch('pay/orders?user_id=' + jsObj.getUserId())\n"
                + "  .then(function (r) { return r.json(); })\n"
                + "  .then(function (o) {\n"
                + "    o.content.forEach(function (order) {\n"
                + "      var li = document.createElement('li');\n"
                + "      li.textContent = order.create_date_str + ' ' + order.product_desc_str + ' ¥' + order.price + ' ' + order.order_desc_str;\n"
                + "      document.getElementById('orders').appendChild(li);\n"
                + "    });\n"
                + "  });\n"
                + "</script>\n</body></html>\n";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The user's orders for the records page, newest first. */
    private static Object userOrders(Call c) throws ApiError {
        JsonObject user = c.store().user(BackendServer.toIntOr(c.query("user_id"), 0));
        if (user == null) {
            throw new ApiError(BackendServer.SESSION_FAIL, "not logged in");
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(user, "orders")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("order_number", s(r, "number"));
                o.addProperty("product_desc_str", s(r, "product"));
                o.addProperty("price", s(r, "price"));
                o.addProperty("order_desc_str", s(r, "status"));
                o.addProperty("create_date_str", s(r, "date"));
                rows.add(0, o);
            }
        }
        return rows;
    }

    /** The page's order for a product and a way to pay; the order waits unpaid. */
    private static Object createVipOrder(Call c) throws ApiError {
        Map<String, String> form = c.form();
        JsonObject user = c.store().user(BackendServer.toIntOr(form.get("user_id"), 0));
        if (user == null) {
            throw new ApiError(BackendServer.SESSION_FAIL, "not logged in");
        }
        String payType = form.getOrDefault("pay_type", "");
        if (!payType.equals("ALIPAY") && !payType.equals("WXPAY") && !payType.equals("JDPAY")) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no such way to pay: " + payType);
        }
        JsonObject product = find(c.store().data.getAsJsonArray("vip_products"), "code", form.getOrDefault("product_code", ""));
        if (product == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no such product");
        }
        JsonObject order = newOrder(c, user, s(product, "name"), s(product, "price"), payType);
        JsonObject content = new JsonObject();
        content.addProperty("order_number", s(order, "number"));
        content.addProperty("price", s(order, "price"));
        content.addProperty("product_name", s(order, "product"));
        content.addProperty("notify_url", c.base() + "h5/pay/notify");
        content.addProperty("order_info", "out_trade_no=" + s(order, "number") + "&total_amount=" + s(order, "price")
                + "&subject=" + s(order, "product"));
        content.addProperty("sign_data", Integer.toHexString((s(order, "number") + s(order, "price")).hashCode()));
        return content;
    }

    /** An unpaid order in the user's orders, numbered after every order the stand-in holds. */
    private static JsonObject newOrder(Call c, JsonObject user, String product, String price, String payType) {
        synchronized (c.store()) {
            int id = 0;
            for (JsonObject u : c.store().users()) {
                for (JsonElement e : Store.array(u, "orders")) {
                    id = Math.max(id, i(e.getAsJsonObject(), "id"));
                }
            }
            id++;
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("number", "PO" + BackendServer.now().replaceAll("\\D", "").substring(0, 8) + String.format("%06d", id));
            order.addProperty("product", product);
            order.addProperty("price", price);
            order.addProperty("status", UNPAID);
            order.addProperty("pay_type", payType);
            order.addProperty("date", BackendServer.now());
            if (!user.has("orders")) {
                user.add("orders", new JsonArray());
            }
            user.getAsJsonArray("orders").add(order);
            return order;
        }
    }

    /**
     * WeChat's unified order for an order of this cashier: the amount must be the order's, in fen.
     * The prepay id is kept with the order, which stays unpaid.
     */
    private static Object unifiedOrder(Call c) {
        Map<String, String> in = new java.util.HashMap<>();
        Matcher m = Pattern.compile("<(\\w+)><!\\[CDATA\\[(.*?)]]></\\1>").matcher(c.body());
        while (m.find()) {
            in.put(m.group(1), m.group(2));
        }
        String error = null;
        JsonObject order = null;
        synchronized (c.store()) {
            for (JsonObject u : c.store().users()) {
                JsonObject o = find(Store.array(u, "orders"), "number", in.getOrDefault("out_trade_no", ""));
                order = o == null ? order : o;
            }
            if (order == null) {
                error = "订单不存在";
            } else if (!in.getOrDefault("total_fee", "").equals(new java.math.BigDecimal(s(order, "price")).movePointRight(2).setScale(0).toPlainString())) {
                error = "订单金额不符";
            } else {
                order.addProperty("prepay_id", "wx" + s(order, "number"));
            }
        }
        StringBuilder xml = new StringBuilder("<xml><return_code><![CDATA[SUCCESS]]></return_code>");
        if (error == null) {
            xml.append("<result_code><![CDATA[SUCCESS]]></result_code><prepay_id><![CDATA[").append(s(order, "prepay_id"))
                    .append("]]></prepay_id>");
        } else {
            xml.append("<result_code><![CDATA[FAIL]]></result_code><err_code_des><![CDATA[").append(error).append("]]></err_code_des>");
        }
        return new Raw("text/xml; charset=utf-8", xml.append("</xml>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The lab products of a goods key: one paid in money ("R") and one in seeds. */
    private static Object labProducts(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("lab_products")) {
            if (s(e.getAsJsonObject(), "goods_key").equals(c.query("goods_key"))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /**
     * A lab order. Paid in seeds, it takes the seeds at once (refused when the user has too few);
     * paid in money, it waits unpaid and carries what the pay SDK is handed: Alipay's order string
     * or WeChat's pay parameters.
     */
    private static Object createLabOrder(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject user = c.store().user(c.userId());
        JsonObject product = find(c.store().data.getAsJsonArray("lab_products"), "product_code", s(body, "product_code"));
        if (product == null || !s(product, "goods_key").equals(s(body, "goods_key"))) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no such product");
        }
        String payType = s(body, "pay_type");
        JsonObject content = new JsonObject();
        content.addProperty("product_code", s(product, "product_code"));
        content.addProperty("pay_type", payType);
        if (payType.equals("SEED")) {
            synchronized (c.store()) {
                int seeds = i(user, "seeds");
                if (seeds < i(product, "seed_price")) {
                    throw new ApiError(NOT_ENOUGH_SEEDS, "南瓜籽余额不足");
                }
                user.addProperty("seeds", seeds - i(product, "seed_price"));
                JsonObject record = new JsonObject();
                record.addProperty("id", "sd" + System.nanoTime());
                record.addProperty("date", BackendServer.now());
                record.addProperty("title", "解锁" + s(product, "name"));
                record.addProperty("type", "EXCHANGE_LAB");
                record.addProperty("num", -i(product, "seed_price"));
                if (!user.has("seed_records")) {
                    user.add("seed_records", new JsonArray());
                }
                user.getAsJsonArray("seed_records").add(record);
            }
            content.addProperty("is_success", true);
            return content;
        }
        if (!payType.equals("ALIPAY") && !payType.equals("WXPAY")) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no such way to pay: " + payType);
        }
        String price = new java.math.BigDecimal(i(product, "product_price")).setScale(2).toPlainString();
        JsonObject order = newOrder(c, user, s(product, "name"), price, payType);
        content.addProperty("order_no", s(order, "number"));
        content.addProperty("product_price", price);
        content.addProperty("is_success", false);
        content.addProperty("notify_url", c.base() + "h5/pay/notify");
        if (payType.equals("ALIPAY")) {
            content.addProperty("order_url", "out_trade_no=" + s(order, "number") + "&total_amount=" + price + "&subject=" + s(order, "product"));
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("app_id", "wx_cinema_stand_in");
            wx.addProperty("partner_id", "cinema");
            wx.addProperty("prepay_id", "wx" + s(order, "number"));
            wx.addProperty("nonce_str", Integer.toHexString(s(order, "number").hashCode()));
            wx.addProperty("package_value", "Sign=WXPay");
            wx.addProperty("time_stamp", System.currentTimeMillis() / 1000);
            wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
            content.addProperty("order_url", wx.toString());
        }
        return content;
    }

    /** The page shown once a lab purchase is paid. */
    private static Object labPaySuccess(Call c) {
        JsonObject content = new JsonObject();
        content.addProperty("pay_success_url", c.base() + "h5/pay_success.html?lab_type=" + c.query("lab_type"));
        return content;
    }

    /** The H5 chat page with a contact who is a user here. */
    private static Object chatPage(Call c) throws ApiError {
        c.userId();
        int contact = BackendServer.toIntOr(c.query("contact_user_id"), 0);
        if (c.store().user(contact) == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no such user: " + c.query("contact_user_id"));
        }
        JsonObject content = new JsonObject();
        content.addProperty("chat_url", c.base() + "h5/chat.html?contact_user_id=" + contact);
        return content;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
