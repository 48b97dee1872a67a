/* Part of the server stand-in (see StubServer): Lease and consumables. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lease choices (tables lease_sheets, lease_months), the machines to lease (lease_goods, each
 * pointing at its goods record, with the monthly sheets it copes with and the lease lengths it is
 * let for) and the custom consumables requests (custom_orders).
 */
class LeaseApi implements StubServer.Endpoints {

    static List<String> numbers(StubServer s, String table) {
        List<String> list = new ArrayList<>();
        for (JsonObject r : s.rows(table)) {
            list.add(r.get("number").getAsString());
        }
        return list;
    }

    /** A filter value as sent, or null when the app sent none (it writes a missing one as null). */
    static String given(StubServer.Call c, String key) {
        String v = c.str(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    @Override
    public void register(final StubServer s) {
        // Equipment/lease_num: the monthly sheet counts to choose from.
        s.on("Equipment", "lease_num", c -> StubServer.ok("获取成功", numbers(s, "lease_sheets")));
        // Equipment/lease_time: the lease lengths (months) to choose from.
        s.on("Equipment", "lease_time", c -> StubServer.ok("获取成功", numbers(s, "lease_months")));
        // Equipment/lease_goods {cat_id, duration, n_month, p}: the machines of that kind (1 printer,
        // 2 copier, 3 projector) let for that many months and coping with that many sheets a month,
        // 10 a page.
        s.on("Equipment", "lease_goods", c -> {
            String duration = given(c, "duration");
            String sheets = given(c, "n_month");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : s.rows("lease_goods")) {
                if (l.get("cat_id").getAsInt() != c.num("cat_id", -1)) {
                    continue;
                }
                boolean lets = duration == null;
                for (JsonElement d : l.getAsJsonArray("durations")) {
                    lets |= d.getAsString().equals(duration);
                }
                if (!lets || sheets != null && l.get("max_sheets").getAsInt() < c.num("n_month", 0)) {
                    continue;
                }
                list.add(s.find("goods", "id", l.get("goods_id").getAsInt()));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject g : StubServer.page(list, c.num("p", 1), ShopApi.PAGE)) {
                rows.add(ShopApi.listRow(g));
            }
            return ShopApi.pageAnswer(rows);
        });
        // Custom/iwtc {cat_id, customer_name, customer_mobile, remark, number, money}: the caller asks
        // for consumables made to order; the request is kept for the staff.
        s.on("Custom", "iwtc", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject cat = s.find("goods_categories", "id", c.str("cat_id"));
            if (cat == null) {
                return StubServer.fail(0, "请选择耗材类型");
            }
            String name = c.str("customer_name");
            String mobile = c.str("customer_mobile");
            if (name == null || name.trim().isEmpty()) {
                return StubServer.fail(0, "请输入联系人姓名");
            }
            if (mobile == null || !StubServer.MOBILE.matcher(mobile).matches()) {
                return StubServer.fail(0, "手机号格式不正确");
            }
            if (c.num("number", 0) <= 0) {
                return StubServer.fail(0, "请输入订制数量");
            }
            double money;
            try {
                money = Double.parseDouble(c.str("money"));
            } catch (RuntimeException e) {
                return StubServer.fail(0, "预算金额不正确");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", c.user.get("id").getAsInt());
            row.addProperty("cat_id", cat.get("id").getAsInt());
            row.addProperty("cat_name", cat.get("mobile_name").getAsString());
            row.addProperty("customer_name", name);
            row.addProperty("customer_mobile", mobile);
            row.addProperty("remark", c.str("remark") == null ? "" : c.str("remark"));
            row.addProperty("number", c.num("number", 0));
            row.addProperty("money", StubServer.fmt(money));
            row.addProperty("add_time", StubServer.now());
            row.addProperty("status", 0);
            s.insert("custom_orders", row);
            return StubServer.ok("提交成功，我们会尽快与您联系", null);
        });
    }
}
