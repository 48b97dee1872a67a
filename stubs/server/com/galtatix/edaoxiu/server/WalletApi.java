/* Part of the server stand-in (see StubServer): Wallet, coupons and invoices. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Money lives in users.user_money; every change of it is written to account_log (the records).
 * Tables of this area: recharge_tiers, recharges, account_log, user_banks, withdrawals, coupons
 * (each held by one user, shared with the order and shop areas), coupon_codes (exchange codes),
 * invoice_headers, invoices. The invoice state of a
 * finished order (status 4, paid) is orders.is_invoicing: 0 none, 1 applied, 2 issued.
 */
class WalletApi implements StubServer.Endpoints {


    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean mine(JsonObject record, JsonObject user) {
        return num(record, "user_id") == user.get("id").getAsInt();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal amount(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String time(long seconds, String pattern) {
        return StubServer.format(pattern).format(new Date(seconds * 1000L));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Changes the user's balance by delta and writes the record. */
    static void move(StubServer s, JsonObject user, BigDecimal delta, String desc) {
        BigDecimal now = new BigDecimal(str(user, "user_money").isEmpty() ? "0" : str(user, "user_money"));
        user.addProperty("user_money", money(now.add(delta)));
        JsonObject log = new JsonObject();
        log.addProperty("user_id", user.get("id").getAsInt());
        log.addProperty("user_money", money(delta));
        log.addProperty("change_time", StubServer.now());
        log.addProperty("desc", desc);
        s.insert("account_log", log);
    }

    /** State of a coupon: 1 used, 2 expired, else 0 usable. */
    static int couponState(JsonObject coupon) {
        if (coupon.get("use_time").getAsLong() != 0) {
            return 1;
        }
        return coupon.get("use_end_time").getAsLong() < StubServer.now() ? 2 : 0;
    }

    static int usableCoupons(StubServer s, JsonObject user) {
        int n = 0;
        for (JsonObject coupon : s.rows("coupons")) {
            if (mine(coupon, user) && couponState(coupon) == 0) {
                n++;
            }
        }
        return n;
    }

    /** The name of a region id, from the shared regions table. */
    static String region(StubServer s, int id) {
        JsonObject r = id == 0 ? null : s.find("regions", "id", id);
        return r == null ? "" : str(r, "areaname");
    }

    static boolean finished(JsonObject order) {
        return num(order, "status") == 4 && num(order, "pay_status") == 1;
    }

    static Map<String, Object> invoiceRow(JsonObject order, String id, int state) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("order_sn", str(order, "order_sn"));
        r.put("cate_name", str(order, "cate_name"));
        r.put("brand_name", str(order, "brand_name"));
        r.put("attr_name", str(order, "attr_name"));
        r.put("add_time", time(order.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm"));
        r.put("finish_time", order.has("finish_time") ? time(order.get("finish_time").getAsLong(), "yyyy-MM-dd HH:mm") : "");
        r.put("type", str(order, "type"));
        r.put("is_invoicing", String.valueOf(state));
        r.put("total", str(order, "total"));
        return r;
    }

    @Override
    public void register(final StubServer s) {
        // User/wallet: balance, points and the number of usable coupons.
        s.on("User", "wallet", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            Map<String, Object> data = new HashMap<>();
            data.put("user_money", str(c.user, "user_money"));
            data.put("pay_points", c.user.has("pay_points") ? str(c.user, "pay_points") : "0");
            data.put("coupon", String.valueOf(usableCoupons(s, c.user)));
            return StubServer.ok("获取成功", data);
        });

        // User/account {date: yyyy-MM}: that month's balance changes, income and expense.
        s.on("User", "account", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            Date month;
            try {
                SimpleDateFormat f = StubServer.format("yyyy-MM");
                f.setLenient(false);
                month = f.parse(c.str("date") == null ? "" : c.str("date"));
            } catch (ParseException e) {
                return StubServer.fail(0, "日期格式不正确");
            }
            Calendar cal = Calendar.getInstance(StubServer.ZONE);
            cal.setTime(month);
            long from = cal.getTimeInMillis() / 1000L;
            cal.add(Calendar.MONTH, 1);
            long to = cal.getTimeInMillis() / 1000L;
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : s.rows("account_log")) {
                long t = log.get("change_time").getAsLong();
                if (mine(log, c.user) && t >= from && t < to) {
                    logs.add(log);
                }
            }
            logs.sort(Comparator.comparingLong((JsonObject l) -> l.get("change_time").getAsLong()).reversed());
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal expend = BigDecimal.ZERO;
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject log : logs) {
                BigDecimal v = new BigDecimal(str(log, "user_money"));
                if (v.signum() > 0) {
                    income = income.add(v);
                } else {
                    expend = expend.add(v.negate());
                }
                Map<String, Object> r = new HashMap<>();
                r.put("user_money", str(log, "user_money"));
                r.put("change_time", time(log.get("change_time").getAsLong(), "yyyy-MM-dd HH:mm"));
                r.put("desc", str(log, "desc"));
                list.add(r);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("income", money(income));
            data.put("expend", money(expend));
            data.put("list", list);
            return StubServer.ok(list.isEmpty() ? "本月暂无交易记录" : "获取成功", data);
        });

        // User/recharge: the amounts on offer.
        s.on("User", "recharge", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject t : s.rows("recharge_tiers")) {
                Map<String, Object> r = new HashMap<>();
                r.put("name", str(t, "name"));
                r.put("pay_price", str(t, "pay_price"));
                r.put("send_price", str(t, "send_price"));
                list.add(r);
            }
            return StubServer.ok("获取成功", list);
        });

        // User/getRechargePay {account, pay_code, pay_name}: opens an unpaid recharge order and
        // answers what the pay app needs. Only the pay app's notice would credit the balance, and
        // none comes here, so the order stays unpaid.
        s.on("User", "getRechargePay", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            BigDecimal account = amount(c.str("account"));
            if (account == null || account.signum() <= 0) {
                return StubServer.fail(0, "请输入正确的充值金额");
            }
            String code = c.str("pay_code");
            if (!"alipayApp".equals(code) && !"weixinApp".equals(code)) {
                return StubServer.fail(0, "不支持的支付方式");
            }
            String sn = "CZ" + time(StubServer.now(), "yyyyMMddHHmmss") + (s.rows("recharges").size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("user_id", c.user.get("id").getAsInt());
            order.addProperty("order_sn", sn);
            order.addProperty("account", money(account));
            order.addProperty("pay_code", code);
            order.addProperty("pay_name", c.str("pay_name"));
            order.addProperty("pay_status", 0);
            order.addProperty("add_time", StubServer.now());
            s.insert("recharges", order);
            if ("alipayApp".equals(code)) {
                // The pay service expects a signed order string, with the trade fields such as
                // out_trade_no, total_amount and subject carried inside biz_content. This stub
                // returns an unsigned string with a fixed app_id and those fields at the top
                // level, so the Alipay SDK cannot open a real payment from it.
                return StubServer.ok("获取成功", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + sn
                        + "&total_amount=" + money(account) + "&subject=" + "余额充值");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "wx_stand_in");
            data.put("partnerid", "stand_in");
            data.put("prepayid", "wx" + sn);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", StubServer.now());
            // WeChat Pay's app call needs a sign computed with the merchant key over appid,
            // partnerid, prepayid, package, noncestr and timestamp. Here the sign is an MD5 of the
            // order number and amount only, and appid and partnerid are fixed values, so the
            // WeChat SDK would not accept this request.
            data.put("sign", StubServer.md5(sn + money(account)));
            return StubServer.ok("获取成功", data);
        });

        // User/user_bank: the user's cards.
        s.on("User", "user_bank", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject card : s.rows("user_banks")) {
                if (mine(card, c.user)) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("id", str(card, "id"));
                    r.put("card_no", str(card, "card_no"));
                    r.put("bank_name", str(card, "bank_name"));
                    r.put("logo", str(card, "logo"));
                    r.put("cardtype", str(card, "cardtype"));
                    list.add(r);
                }
            }
            return StubServer.ok(list.isEmpty() ? "暂无银行卡" : "获取成功", list);
        });

        // User/user_bank_add {username, mobile, card_no, id_card_no, bank_name[, code, sid, logo,
        // bank_type, bank_tel]}: a code, when sent, must be the one texted to that mobile.
        s.on("User", "user_bank_add", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            String cardNo = c.str("card_no");
            if (blank(c.str("username")) || blank(c.str("mobile")) || blank(cardNo) || blank(c.str("id_card_no"))
                    || blank(c.str("bank_name"))) {
                return StubServer.fail(0, "请确定所填信息完整");
            }
            if (!StubServer.MOBILE.matcher(c.str("mobile")).matches()) {
                return StubServer.fail(0, "手机号格式不正确");
            }
            if (!cardNo.matches("\\d{12,19}")) {
                return StubServer.fail(0, "银行卡号格式不正确");
            }
            if (c.p.has("code") && !s.checkSms(c.str("sid"), c.str("mobile"), c.str("code"))) {
                return StubServer.fail(0, "验证码错误");
            }
            for (JsonObject card : s.rows("user_banks")) {
                if (mine(card, c.user) && str(card, "card_no").equals(cardNo)) {
                    return StubServer.fail(0, "该银行卡已添加");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("user_id", c.user.get("id").getAsInt());
            card.addProperty("username", c.str("username"));
            card.addProperty("mobile", c.str("mobile"));
            card.addProperty("card_no", cardNo);
            card.addProperty("id_card_no", c.str("id_card_no"));
            card.addProperty("bank_name", c.str("bank_name"));
            card.addProperty("logo", blank(c.str("logo")) ? "" : c.str("logo"));
            card.addProperty("cardtype", blank(c.str("bank_type")) ? "储蓄卡" : c.str("bank_type"));
            card.addProperty("bank_tel", blank(c.str("bank_tel")) ? "" : c.str("bank_tel"));
            card.addProperty("add_time", StubServer.now());
            s.insert("user_banks", card);
            return StubServer.ok("添加成功", null);
        });

        // User/user_bank_del {id}
        s.on("User", "user_bank_del", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject card = s.find("user_banks", "id", c.num("id", 0));
            if (card == null || !mine(card, c.user)) {
                return StubServer.fail(0, "银行卡不存在");
            }
            s.delete("user_banks", card);
            return StubServer.ok("删除成功", null);
        });

        // User/destoon_finance_cash {money, user_bank_id}: takes the amount off the balance at
        // once and files the withdrawal to that card.
        s.on("User", "destoon_finance_cash", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            BigDecimal sum = amount(c.str("money"));
            if (sum == null || sum.signum() <= 0) {
                return StubServer.fail(0, "请输入正确的提现金额");
            }
            JsonObject card = s.find("user_banks", "id", c.num("user_bank_id", 0));
            if (card == null || !mine(card, c.user)) {
                return StubServer.fail(0, "请选择银行卡");
            }
            if (sum.compareTo(new BigDecimal(str(c.user, "user_money"))) > 0) {
                return StubServer.fail(0, "余额不足");
            }
            String no = str(card, "card_no");
            move(s, c.user, sum.negate(), "提现到" + str(card, "bank_name") + "(尾号" + no.substring(no.length() - 4) + ")");
            JsonObject w = new JsonObject();
            w.addProperty("user_id", c.user.get("id").getAsInt());
            w.addProperty("user_bank_id", card.get("id").getAsInt());
            w.addProperty("money", money(sum));
            w.addProperty("status", 0);
            w.addProperty("add_time", StubServer.now());
            s.insert("withdrawals", w);
            return StubServer.ok("提现申请已提交", null);
        });

        // User/invoice: the user's invoice headers.
        s.on("User", "invoice", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject h : s.rows("invoice_headers")) {
                if (mine(h, c.user)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "title", "duty_no", "contacts", "phone", "email", "province",
                            "city", "district", "address", "is_default", "user_id", "province_name", "city_name",
                            "district_name"}) {
                        r.put(key, str(h, key));
                    }
                    list.add(r);
                }
            }
            return StubServer.ok(list.isEmpty() ? "暂无发票信息" : "获取成功", list);
        });

        // User/invoiceAdd {title, duty_no, contacts, phone, email, province, city, district,
        // address, is_default}
        s.on("User", "invoiceAdd", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (blank(c.str("title")) || blank(c.str("contacts")) || blank(c.str("phone")) || blank(c.str("address"))) {
                return StubServer.fail(0, "请确定所填信息完整");
            }
            int isDefault = c.num("is_default", 0) == 1 ? 1 : 0;
            if (isDefault == 1) {
                for (JsonObject h : s.rows("invoice_headers")) {
                    if (mine(h, c.user)) {
                        h.addProperty("is_default", 0);
                    }
                }
            }
            JsonObject h = new JsonObject();
            h.addProperty("user_id", c.user.get("id").getAsInt());
            for (String key : new String[]{"title", "duty_no", "contacts", "phone", "email", "address"}) {
                h.addProperty(key, c.str(key) == null ? "" : c.str(key));
            }
            for (String key : new String[]{"province", "city", "district"}) {
                h.addProperty(key, c.num(key, 0));
                h.addProperty(key + "_name", region(s, c.num(key, 0)));
            }
            h.addProperty("is_default", isDefault);
            s.insert("invoice_headers", h);
            return StubServer.ok("添加成功", null);
        });

        // Order/invoicing_order {type}: 0 the finished orders with no invoice yet; 1 those with an
        // invoice, applied for or issued (the row id is then the invoice's).
        s.on("Order", "invoicing_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            if (c.num("type", 0) == 0) {
                for (JsonObject o : s.rows("orders")) {
                    if (mine(o, c.user) && finished(o) && num(o, "is_invoicing") == 0) {
                        list.add(invoiceRow(o, str(o, "id"), 0));
                    }
                }
            } else {
                for (JsonObject inv : s.rows("invoices")) {
                    JsonObject o = s.find("orders", "order_sn", str(inv, "order_sn"));
                    if (mine(inv, c.user) && o != null) {
                        list.add(invoiceRow(o, str(inv, "id"), num(inv, "status")));
                    }
                }
            }
            return StubServer.ok(list.isEmpty() ? "暂无订单" : "获取成功", list);
        });

        // User/invoicing {invoice_id, order_sn (comma-joined), invoice_type 1 electronic / 2
        // paper}: applies for one invoice per order with that header.
        s.on("User", "invoicing", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject header = s.find("invoice_headers", "id", c.num("invoice_id", 0));
            if (header == null || !mine(header, c.user)) {
                return StubServer.fail(0, "请选择发票信息");
            }
            int type = c.num("invoice_type", 0);
            if (type != 1 && type != 2) {
                return StubServer.fail(0, "请选择发票类型");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (String sn : (c.str("order_sn") == null ? "" : c.str("order_sn")).split(",")) {
                JsonObject o = s.find("orders", "order_sn", sn.trim());
                if (o == null || !mine(o, c.user) || !finished(o)) {
                    return StubServer.fail(0, "订单不存在或未完成");
                }
                if (num(o, "is_invoicing") != 0) {
                    return StubServer.fail(0, "订单" + sn.trim() + "已申请过发票");
                }
                orders.add(o);
            }
            for (JsonObject o : orders) {
                o.addProperty("is_invoicing", 1);
                JsonObject inv = new JsonObject();
                inv.addProperty("user_id", c.user.get("id").getAsInt());
                inv.addProperty("order_sn", str(o, "order_sn"));
                inv.addProperty("header_id", header.get("id").getAsInt());
                inv.addProperty("invoice_type", type);
                inv.addProperty("status", 1);
                inv.addProperty("add_time", StubServer.now());
                s.insert("invoices", inv);
            }
            return StubServer.ok("申请成功，发票开具中", null);
        });

        // User/invoiceDel {id}: removes an issued invoice from the user's list.
        s.on("User", "invoiceDel", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject inv = s.find("invoices", "id", c.num("id", 0));
            if (inv == null || !mine(inv, c.user)) {
                return StubServer.fail(0, "发票不存在");
            }
            if (num(inv, "status") != 2) {
                return StubServer.fail(0, "发票开具中，不能删除");
            }
            s.delete("invoices", inv);
            return StubServer.ok("删除成功", null);
        });

        // User/my_coupon {type}: 0 usable, 1 used, 2 expired.
        s.on("User", "my_coupon", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            int type = c.num("type", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject coupon : s.rows("coupons")) {
                if (mine(coupon, c.user) && couponState(coupon) == type) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("id", str(coupon, "id"));
                    r.put("name", str(coupon, "name"));
                    r.put("money", str(coupon, "money"));
                    r.put("use_start_time", time(coupon.get("use_start_time").getAsLong(), "yyyy-MM-dd"));
                    r.put("use_end_time", time(coupon.get("use_end_time").getAsLong(), "yyyy-MM-dd"));
                    r.put("app_type", str(coupon, "app_type"));
                    r.put("remark", str(coupon, "remark"));
                    list.add(r);
                }
            }
            return StubServer.ok(list.isEmpty() ? "暂无优惠券" : "获取成功", list);
        });

        // User/exchange_coupon {code}: gives the user the coupon of that exchange code, once.
        s.on("User", "exchange_coupon", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            String code = c.str("code") == null ? "" : c.str("code").trim();
            if (code.isEmpty()) {
                return StubServer.fail(0, "请输入兑换码");
            }
            JsonObject template = s.find("coupon_codes", "code", code);
            if (template == null) {
                return StubServer.fail(0, "兑换码不存在");
            }
            if (template.get("use_end_time").getAsLong() < StubServer.now()) {
                return StubServer.fail(0, "兑换码已过期");
            }
            for (JsonObject held : s.rows("coupons")) {
                if (mine(held, c.user) && num(held, "code_id") == template.get("id").getAsInt()) {
                    return StubServer.fail(0, "您已兑换过该优惠券");
                }
            }
            JsonObject held = template.deepCopy();
            held.remove("id");
            held.remove("code");
            held.addProperty("user_id", c.user.get("id").getAsInt());
            held.addProperty("code_id", template.get("id").getAsInt());
            held.addProperty("use_time", 0);
            s.insert("coupons", held);
            return StubServer.ok("兑换成功", null);
        });
    }
}
