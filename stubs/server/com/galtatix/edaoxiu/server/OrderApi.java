/* Part of the server stand-in (see StubServer): Customer orders. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The customer's repair / install orders (shared table "orders") and goods orders (table
 * "shop_orders", written by the shop's order and pay actions too).
 * <p>
 * An order of "orders": type 1 repair / 2 install; status 0 matching, 1 taken (is_generate 1 once
 * the technician has put in the fees), 2 cancelled by the customer, 3 cancelled by the technician,
 * 4 done (pay_status, comment_status). Fees: charge (inspection or install fee), supplies_expenses
 * (parts; for an install order the add-on fee, answered as increment_fees too), repair_fees; the
 * total is their sum less the coupon taken at payment. user_del 1 hides the order from its customer.
 * <p>
 * A record of "shop_orders": id, order_sn, user_id, type (WAITPAY, WAITSEND, WAITRECEIVE,
 * WAITCCOMMENT, FINISH, CANCEL, CANCELLED), consignee, mobile, address, coupon_title,
 * invoice_title, user_note, add_time (seconds), shipping_name, goods_price, coupon_price,
 * shipping_price, order_amount, goods_list [{original_img, goods_name, spec_key_name,
 * goods_price, market_price, goods_num}].
 */
class OrderApi implements StubServer.Endpoints {


    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    static double money(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** The amount the customer pays for the fees put in: charge + parts + repair. */
    static double total(JsonObject o) {
        return money(o, "charge") + money(o, "supplies_expenses") + money(o, "repair_fees");
    }

    static boolean waitPay(JsonObject o) {
        return num(o, "status") == 1 && num(o, "is_generate") == 1 && num(o, "pay_status") == 0;
    }

    static boolean waitComment(JsonObject o) {
        return num(o, "status") == 4 && num(o, "pay_status") == 1 && num(o, "comment_status") == 0;
    }

    /** The caller's own order by id (not deleted by the caller), or null. */
    private static JsonObject own(StubServer s, StubServer.Call c, String table) {
        JsonObject o = s.find(table, "id", c.num("id", 0));
        return o == null || num(o, "user_id") != c.user.get("id").getAsInt() || num(o, "user_del") == 1 ? null : o;
    }

    private static List<JsonObject> mine(StubServer s, StubServer.Call c, String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.rows(table)) {
            if (num(o, "user_id") == c.user.get("id").getAsInt() && num(o, "user_del") == 0) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
        return list;
    }

    /** The fields of an order that the order lists and the detail read. */
    private static Map<String, Object> row(StubServer s, JsonObject o) {
        Map<String, Object> r = new HashMap<>();
        for (String k : new String[]{"id", "eid", "cate_name", "brand_name", "attr_name", "status", "is_generate",
                "pay_status", "comment_status", "technician_id", "type", "charge", "address", "e_code", "remark",
                "question", "question_pic", "req", "result", "result_pic", "technician_e_code"}) {
            r.put(k, str(o, k));
        }
        r.put("service_order_no", str(o, "order_sn"));
        r.put("service_type", str(o, "type"));
        r.put("add_time", StubServer.time(o.get("add_time").getAsLong()));
        r.put("process_time", StubServer.time(num(o, "process_time")));
        r.put("supplies_expenses", StubServer.fmt(money(o, "supplies_expenses")));
        r.put("repair_fees", StubServer.fmt(money(o, "repair_fees")));
        r.put("increment_fees", StubServer.fmt(money(o, "supplies_expenses")));
        r.put("total", StubServer.fmt(o.has("pay_money") ? money(o, "pay_money") : total(o)));
        JsonObject t = num(o, "technician_id") == 0 ? null : s.find("users", "id", num(o, "technician_id"));
        r.put("technician_name", t == null ? "" : str(t, "nickname"));
        r.put("technician_mobile", t == null ? "" : str(t, "mobile"));
        r.put("label", t == null ? "" : num(t, "type") == 2 ? "个人师傅" : "企业师傅");
        r.put("rank", t == null ? "" : str(t, "rank"));
        return r;
    }

    /**
     * A valid unused coupon of the caller for that order (app_type as the coupon list reads it:
     * 1 repair, 0 install), or null.
     */
    private static JsonObject coupon(StubServer s, StubServer.Call c, JsonObject order, String id) {
        JsonObject k = id == null ? null : s.find("coupons", "id", id);
        long now = StubServer.now();
        if (k == null || num(k, "user_id") != c.user.get("id").getAsInt() || num(k, "use_time") != 0
                || k.get("use_start_time").getAsLong() > now || k.get("use_end_time").getAsLong() < now
                || !str(k, "app_type").equals(num(order, "type") == 2 ? "0" : "1") || money(k, "condition") > total(order)) {
            return null;
        }
        return k;
    }

    @Override
    public void register(final StubServer s) {
        // Order/center: how many repair, install and goods orders the caller has.
        s.on("Order", "center", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            int[] n = new int[3];
            for (JsonObject o : mine(s, c, "orders")) {
                n[num(o, "type") == 2 ? 1 : 0]++;
            }
            n[2] = mine(s, c, "shop_orders").size();
            Map<String, Object> data = new HashMap<>();
            data.put("maintain_num", n[0]);
            data.put("fix_num", n[1]);
            data.put("shop_num", n[2]);
            return StubServer.ok("获取成功", data);
        });
        // Order/maintain_order_list {t, type}: the caller's orders of type t, all, WAITPAY or
        // WAITCOMMENT, newest first.
        s.on("Order", "maintain_order_list", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            if (c.user == null) {
                Map<String, Object> m = StubServer.notLoggedIn();
                m.put("data", rows);
                return m;
            }
            String type = c.str("type") == null ? "" : c.str("type").toUpperCase(Locale.US);
            for (JsonObject o : mine(s, c, "orders")) {
                if (num(o, "type") == c.num("t", 1) && (type.isEmpty() || type.equals("WAITPAY") && waitPay(o)
                        || type.equals("WAITCOMMENT") && waitComment(o))) {
                    rows.add(row(s, o));
                }
            }
            return StubServer.ok(rows.isEmpty() ? "暂无订单" : "获取成功", rows);
        });
        // Order/maintain_order_list_num {t}: the counts of orders to pay and to evaluate.
        s.on("Order", "maintain_order_list_num", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            int pay = 0;
            int comment = 0;
            for (JsonObject o : mine(s, c, "orders")) {
                if (num(o, "type") == c.num("t", 1)) {
                    pay += waitPay(o) ? 1 : 0;
                    comment += waitComment(o) ? 1 : 0;
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("wait_pay_n", String.valueOf(pay));
            data.put("wait_comment_n", String.valueOf(comment));
            return StubServer.ok("获取成功", data);
        });
        // Order/user_cancel_order {id}: cancels an order that no fees have been put in for yet.
        s.on("Order", "user_cancel_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c, "orders");
            if (o == null) {
                return StubServer.fail(0, "订单不存在");
            }
            if (!(num(o, "status") == 0 || num(o, "status") == 1 && num(o, "is_generate") == 0)) {
                return StubServer.fail(0, "该订单当前不能取消");
            }
            o.addProperty("status", 2);
            o.addProperty("process_time", StubServer.now());
            return StubServer.ok("订单已取消", null);
        });
        // Order/user_del_order {id}: hides a cancelled or finished order from its customer.
        s.on("Order", "user_del_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c, "orders");
            if (o == null) {
                return StubServer.fail(0, "订单不存在");
            }
            int status = num(o, "status");
            if (status != 2 && status != 3 && !(status == 4 && num(o, "pay_status") == 1)) {
                return StubServer.fail(0, "进行中的订单不能删除");
            }
            o.addProperty("user_del", 1);
            return StubServer.ok("删除成功", null);
        });
        // Order/again_order {id}: books the same device, address and request again as a new order.
        s.on("Order", "again_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c, "orders");
            if (o == null) {
                return StubServer.fail(0, "订单不存在");
            }
            if (num(o, "status") < 2) {
                return StubServer.fail(0, "该订单仍在进行中");
            }
            JsonObject n = new JsonObject();
            for (String k : new String[]{"user_id", "type", "eid", "cate_name", "brand_name", "attr_name", "address",
                    "question", "req", "remark", "e_code", "charge"}) {
                if (o.has(k)) {
                    n.add(k, o.get(k).deepCopy());
                }
            }
            for (String k : new String[]{"technician_id", "status", "is_generate", "pay_status", "comment_status",
                    "s_time", "process_time", "user_del"}) {
                n.addProperty(k, 0);
            }
            n.addProperty("add_time", StubServer.now());
            n.addProperty("question_pic", "");
            int id = s.insert("orders", n);
            n.addProperty("order_sn", (num(n, "type") == 2 ? "AZ" : "WX")
                    + StubServer.format("yyyyMMdd").format(new Date()) + String.format("%05d", id));
            return StubServer.ok("下单成功", null);
        });
        // Order/orderinfo {id} or {order_sn}: one of the caller's orders in full.
        s.on("Order", "orderinfo", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = c.str("order_sn") != null ? s.find("orders", "order_sn", c.str("order_sn"))
                    : s.find("orders", "id", c.num("id", 0));
            if (o == null || num(o, "user_id") != c.user.get("id").getAsInt()) {
                return StubServer.fail(0, "订单不存在");
            }
            return StubServer.ok("获取成功", row(s, o));
        });
        // Order/selectCoupon {order_sn (the order's id), type}: the caller's coupons usable on it.
        s.on("Order", "selectCoupon", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            JsonObject order = c.user == null ? null : s.find("orders", "id", c.num("order_sn", 0));
            if (order != null && num(order, "user_id") == c.user.get("id").getAsInt()) {
                for (JsonObject k : s.rows("coupons")) {
                    if (coupon(s, c, order, str(k, "id")) != null) {
                        Map<String, Object> r = new HashMap<>();
                        r.put("id", str(k, "id"));
                        r.put("name", str(k, "name"));
                        r.put("money", str(k, "money"));
                        r.put("use_start_time", StubServer.date(k.get("use_start_time").getAsLong()));
                        r.put("use_end_time", StubServer.date(k.get("use_end_time").getAsLong()));
                        rows.add(r);
                    }
                }
            }
            Map<String, Object> m = c.user == null ? StubServer.notLoggedIn()
                    : rows.isEmpty() ? StubServer.fail(0, "暂无可用优惠券") : StubServer.ok("获取成功", null);
            m.put("data", rows);
            return m;
        });
        // Order/service_order_pay {id, pay_code, coupon_id}: balance moves the money and marks the
        // order paid; alipay and weixin answer what their SDKs take, and the order stays unpaid
        // until their notice, which never comes here.
        s.on("Order", "service_order_pay", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c, "orders");
            if (o == null || !waitPay(o)) {
                return StubServer.fail(0, o == null ? "订单不存在" : "该订单无需支付");
            }
            JsonObject k = coupon(s, c, o, c.str("coupon_id"));
            if (c.str("coupon_id") != null && !c.str("coupon_id").equals("0") && k == null) {
                return StubServer.fail(0, "优惠券不可用");
            }
            double amount = Math.max(0, total(o) - (k == null ? 0 : money(k, "money")));
            String code = c.str("pay_code");
            if ("balance".equals(code)) {
                double balance = money(c.user, "user_money");
                if (balance < amount) {
                    return StubServer.fail(0, "余额不足，请先充值");
                }
                c.user.addProperty("user_money", StubServer.fmt(balance - amount));
                o.addProperty("pay_status", 1);
                o.addProperty("status", 4);
                o.addProperty("pay_code", "balance");
                o.addProperty("pay_money", StubServer.fmt(amount));
                o.addProperty("pay_time", StubServer.now());
                if (k != null) {
                    k.addProperty("use_time", StubServer.now());
                    o.addProperty("coupon_id", num(k, "id"));
                }
                return StubServer.ok("支付成功", null);
            }
            String sn = str(o, "order_sn");
            if ("alipay".equals(code)) {
                // Unlike a real Alipay app-pay order string, this one carries no sign or
                // biz_content: the trade number, amount and subject are plain parameters, so the
                // Alipay SDK can open with it but Alipay would not accept the payment.
                return StubServer.ok("获取成功", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + sn
                        + "&total_amount=" + StubServer.fmt(amount) + "&subject=" + sn);
            }
            if ("weixin".equals(code)) {
                Map<String, Object> data = new HashMap<>();
                String nonce = StubServer.md5(sn + StubServer.now()).substring(0, 16);
                // Unlike WeChat Pay, where prepayid comes from WeChat's own order call and sign is
                // computed over these request fields with the merchant key, this stub makes
                // prepayid from the order number and signs only the order number, nonce and
                // amount, so the WeChat SDK cannot complete a real payment with these fields.
                data.put("appid", "wxstandin");
                data.put("partnerid", "1000000000");
                data.put("prepayid", "wx" + sn);
                data.put("package", "Sign=WXPay");
                data.put("noncestr", nonce);
                data.put("timestamp", String.valueOf(StubServer.now()));
                data.put("sign", StubServer.md5(sn + nonce + StubServer.fmt(amount)).toUpperCase(Locale.US));
                return StubServer.ok("获取成功", data);
            }
            return StubServer.fail(0, "请选择支付方式");
        });
        // Order/complaints_content: the reasons a complaint can tick.
        s.on("Order", "complaints_content", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : s.rows("complaint_reasons")) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", str(r, "id"));
                m.put("content", str(r, "content"));
                rows.add(m);
            }
            return StubServer.ok("获取成功", rows);
        });
        // User/user_complaints {content_ids, order_id, technician_id, other_complaints}.
        s.on("User", "user_complaints", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = s.find("orders", "id", c.num("order_id", 0));
            if (o == null || num(o, "user_id") != c.user.get("id").getAsInt()) {
                return StubServer.fail(0, "订单不存在");
            }
            if (num(o, "status") != 3 && num(o, "status") != 4) {
                return StubServer.fail(0, "该订单当前不能投诉");
            }
            String ids = c.str("content_ids") == null ? "" : c.str("content_ids");
            String text = c.str("other_complaints") == null ? "" : c.str("other_complaints").trim();
            if (ids.isEmpty() && text.isEmpty()) {
                return StubServer.fail(0, "请选择或填写投诉内容");
            }
            JsonObject r = new JsonObject();
            r.addProperty("user_id", c.user.get("id").getAsInt());
            r.addProperty("order_id", num(o, "id"));
            r.addProperty("technician_id", num(o, "technician_id"));
            r.addProperty("content_ids", ids);
            r.addProperty("other_complaints", text);
            r.addProperty("add_time", StubServer.now());
            s.insert("order_complaints", r);
            return StubServer.ok("投诉成功，我们会尽快处理", null);
        });
        // User/user_comment {score1, score2, score3, comment, order_id, technician_id}.
        s.on("User", "user_comment", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = s.find("orders", "id", c.num("order_id", 0));
            if (o == null || num(o, "user_id") != c.user.get("id").getAsInt()) {
                return StubServer.fail(0, "订单不存在");
            }
            if (!waitComment(o)) {
                return StubServer.fail(0, "该订单当前不能评价");
            }
            int[] scores = {c.num("score1", 0), c.num("score2", 0), c.num("score3", 0)};
            for (int score : scores) {
                if (score < 1 || score > 5) {
                    return StubServer.fail(0, "请为每一项打分");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("user_id", c.user.get("id").getAsInt());
            r.addProperty("order_id", num(o, "id"));
            r.addProperty("technician_id", num(o, "technician_id"));
            r.addProperty("score1", scores[0]);
            r.addProperty("score2", scores[1]);
            r.addProperty("score3", scores[2]);
            r.addProperty("comment", c.str("comment") == null ? "" : c.str("comment"));
            r.addProperty("add_time", StubServer.now());
            s.insert("order_comments", r);
            o.addProperty("comment_status", 1);
            return StubServer.ok("评价成功", null);
        });
        // Order/shop_order_list {type}: the caller's goods orders, all or of one state, newest first.
        s.on("Order", "shop_order_list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            if (c.user == null) {
                Map<String, Object> m = StubServer.notLoggedIn();
                m.put("data", rows);
                return m;
            }
            String type = c.str("type") == null ? "" : c.str("type");
            for (JsonObject o : mine(s, c, "shop_orders")) {
                if (type.isEmpty() || type.equalsIgnoreCase(str(o, "type"))) {
                    JsonObject r = o.deepCopy();
                    r.addProperty("order_id", str(o, "id"));
                    rows.add(r);
                }
            }
            return StubServer.ok(rows.isEmpty() ? "暂无订单" : "获取成功", rows);
        });
        // Shop/cancel_order {id}: cancels an unpaid goods order.
        s.on("Shop", "cancel_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c, "shop_orders");
            if (o == null) {
                return StubServer.fail(0, "订单不存在");
            }
            if (!"WAITPAY".equals(str(o, "type"))) {
                return StubServer.fail(0, "该订单当前不能取消");
            }
            o.addProperty("type", "CANCEL");
            return StubServer.ok("订单已取消", null);
        });
        // Shop/delete_order {id}: removes a finished, cancelled or voided goods order.
        s.on("Shop", "delete_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c, "shop_orders");
            if (o == null) {
                return StubServer.fail(0, "订单不存在");
            }
            String type = str(o, "type");
            if (!(type.equals("WAITCCOMMENT") || type.equals("FINISH") || type.equals("CANCEL") || type.equals("CANCELLED"))) {
                return StubServer.fail(0, "进行中的订单不能删除");
            }
            s.delete("shop_orders", o);
            return StubServer.ok("删除成功", null);
        });
    }
}
