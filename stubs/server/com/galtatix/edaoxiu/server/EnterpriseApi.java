/* Part of the server stand-in (see StubServer): Enterprise management and team. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enterprise is a user of type 3 or 5; its details are the record of table "companies" with its
 * user_id. Its team are the technicians (type 2 or 4) whose company_id is the enterprise's id;
 * their skills are the rows of table "skills" (user_id, name). The enterprise's service orders are
 * the orders whose technician is in its team.
 */
class EnterpriseApi implements StubServer.Endpoints {

    static boolean isEnterprise(JsonObject u) {
        int type = u.get("type").getAsInt();
        return type == 3 || type == 5;
    }

    static boolean isTechnician(JsonObject u) {
        int type = u.get("type").getAsInt();
        return type == 2 || type == 4;
    }

    static String text(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static double money(JsonObject o, String key) {
        try {
            return Double.parseDouble(text(o, key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String time(JsonObject o, String key) {
        long t = (long) money(o, key);
        return StubServer.time(t);
    }

    /** The technicians of the enterprise's team (the enterprise itself not counted). */
    static List<JsonObject> members(StubServer s, JsonObject company) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : s.rows("users")) {
            if (u.get("id").getAsInt() != company.get("id").getAsInt() && isTechnician(u)
                    && text(u, "company_id", "0").equals(company.get("id").getAsString())) {
                list.add(u);
            }
        }
        return list;
    }

    /** The orders whose technician belongs to the enterprise, newest first. */
    static List<JsonObject> orders(StubServer s, JsonObject company) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.rows("orders")) {
            JsonObject tech = s.find("users", "id", text(o, "technician_id", "0"));
            if (tech != null && text(tech, "company_id", "0").equals(company.get("id").getAsString())) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> (long) money(o, "add_time")).reversed());
        return list;
    }

    static int orderCount(StubServer s, JsonObject technician) {
        int n = 0;
        for (JsonObject o : s.rows("orders")) {
            if (text(o, "technician_id", "0").equals(technician.get("id").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** The fees the order has so far: charge plus what the technician added. */
    static String total(JsonObject o) {
        if (o.has("total")) {
            return text(o, "total", "0.00");
        }
        double t = money(o, "charge") + money(o, "supplies_expenses") + money(o, "repair_fees") + money(o, "increment_fees");
        return String.format("%.2f", t);
    }

    /** A stored picture list as the app loads it: names without an address get the server's. */
    static String pictures(StubServer s, String list) {
        List<String> out = new ArrayList<>();
        for (String p : list.split(",")) {
            if (!p.isEmpty()) {
                out.add(p.startsWith("http") ? p : s.url() + p);
            }
        }
        return String.join(",", out);
    }

    static String customerName(StubServer s, JsonObject o) {
        JsonObject u = s.find("users", "id", text(o, "user_id", "0"));
        return text(o, "customer_name", u == null ? "" : text(u, "true_name", text(u, "nickname", "")));
    }

    static String customerMobile(StubServer s, JsonObject o) {
        JsonObject u = s.find("users", "id", text(o, "user_id", "0"));
        return text(o, "customer_mobile", u == null ? "" : text(u, "mobile", ""));
    }

    static String technicianName(StubServer s, JsonObject o) {
        JsonObject t = s.find("users", "id", text(o, "technician_id", "0"));
        return t == null ? "" : text(t, "true_name", text(t, "nickname", ""));
    }

    @Override
    public void register(final StubServer s) {
        // User/company: the team's member count and order count.
        s.on("User", "company", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!isEnterprise(c.user)) {
                return StubServer.fail(0, "您还不是企业用户");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("u_count", String.valueOf(members(s, c.user).size()));
            data.put("o_count", String.valueOf(orders(s, c.user).size()));
            return StubServer.ok("获取成功", data);
        });
        // User/companyinfo: the enterprise's details.
        s.on("User", "companyinfo", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject co = s.find("companies", "user_id", c.user.get("id").getAsString());
            if (!isEnterprise(c.user) || co == null) {
                return StubServer.fail(0, "暂无企业信息");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("name", text(co, "enterprise_name", ""));
            for (String key : new String[]{"address", "bussiness_no", "principal", "phone", "cashier_bank",
                    "cashier_bank_branch", "cashier_card_num", "background"}) {
                data.put(key, text(co, key, ""));
            }
            return StubServer.ok("获取成功", data);
        });
        // User/company_bg {bg}: saves the address of an uploaded picture as the background.
        s.on("User", "company_bg", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject co = s.find("companies", "user_id", c.user.get("id").getAsString());
            if (!isEnterprise(c.user) || co == null) {
                return StubServer.fail(0, "您还不是企业用户");
            }
            String bg = c.str("bg");
            if (bg == null || !bg.startsWith("http")) {
                return StubServer.fail(0, "请先上传背景图片");
            }
            co.addProperty("background", bg);
            return StubServer.ok("保存成功", null);
        });
        // User/teamMembers: the team with rank, order count and skills.
        s.on("User", "teamMembers", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!isEnterprise(c.user)) {
                return StubServer.fail(0, "您还不是企业用户");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject u : members(s, c.user)) {
                Map<String, Object> r = new HashMap<>();
                r.put("user_id", u.get("id").getAsString());
                r.put("nickname", text(u, "nickname", ""));
                r.put("head_pic", text(u, "head_pic", ""));
                r.put("rank", text(u, "rank", "0"));
                r.put("o_count", String.valueOf(orderCount(s, u)));
                List<Map<String, Object>> labels = new ArrayList<>();
                for (JsonObject k : s.rows("skills")) {
                    if (k.get("user_id").getAsInt() == u.get("id").getAsInt()) {
                        Map<String, Object> l = new HashMap<>();
                        l.put("name", k.get("name").getAsString());
                        labels.add(l);
                    }
                }
                r.put("label", labels);
                rows.add(r);
            }
            return StubServer.ok("获取成功", rows);
        });
        // User/removeTeamMember {ids}: the listed members (comma-separated) leave the team.
        s.on("User", "removeTeamMember", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            List<JsonObject> team = members(s, c.user);
            int removed = 0;
            for (String id : String.valueOf(c.str("ids")).split(",")) {
                for (JsonObject u : team) {
                    if (u.get("id").getAsString().equals(id.trim())) {
                        u.addProperty("company_id", 0);
                        removed++;
                    }
                }
            }
            return removed == 0 ? StubServer.fail(0, "该成员不在团队中") : StubServer.ok("删除成功", null);
        });
        // User/addTeamMember {mobile, code, sid}: the technician with that number joins the team.
        s.on("User", "addTeamMember", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!isEnterprise(c.user)) {
                return StubServer.fail(0, "您还不是企业用户");
            }
            String mobile = c.str("mobile");
            if (!s.checkSms(c.str("sid"), mobile, c.str("code"))) {
                return StubServer.fail(0, "验证码错误");
            }
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                return StubServer.fail(0, "该用户不存在");
            }
            if (!isTechnician(u)) {
                return StubServer.fail(0, "该用户不是工程师");
            }
            if (!text(u, "company_id", "0").equals("0")) {
                return StubServer.fail(0, "该工程师已加入企业");
            }
            u.addProperty("company_id", c.user.get("id").getAsInt());
            return StubServer.ok("添加成功", null);
        });
        // Order/company_order_list: the service orders of the enterprise's team, newest first.
        s.on("Order", "company_order_list", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!isEnterprise(c.user)) {
                return StubServer.fail(0, "您还不是企业用户");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : orders(s, c.user)) {
                Map<String, Object> r = new HashMap<>();
                for (String key : new String[]{"id", "order_sn", "cate_name", "brand_name", "attr_name", "address",
                        "is_generate", "status"}) {
                    r.put(key, text(o, key, ""));
                }
                r.put("total", total(o));
                r.put("customer_name", customerName(s, o));
                r.put("customer_mobile", customerMobile(s, o));
                r.put("technician_name", technicianName(s, o));
                r.put("add_time", time(o, "add_time"));
                r.put("update_time", time(o, o.has("update_time") ? "update_time"
                        : money(o, "process_time") > 0 ? "process_time" : "add_time"));
                rows.add(r);
            }
            if (rows.isEmpty()) {
                Map<String, Object> m = StubServer.fail(0, "暂无服务单");
                m.put("data", rows);
                return m;
            }
            return StubServer.ok("获取成功", rows);
        });
        // Order/technician_orderinfo {id}: one order, for its technician, the technician's
        // enterprise or its customer.
        s.on("Order", "technician_orderinfo", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = s.find("orders", "id", c.num("id", 0));
            if (o == null) {
                return StubServer.fail(0, "订单不存在");
            }
            JsonObject tech = s.find("users", "id", text(o, "technician_id", "0"));
            String me = c.user.get("id").getAsString();
            boolean mine = me.equals(text(o, "technician_id", "")) || me.equals(text(o, "user_id", ""))
                    || (isEnterprise(c.user) && tech != null && me.equals(text(tech, "company_id", "")));
            if (!mine) {
                return StubServer.fail(0, "无权查看该订单");
            }
            Map<String, Object> data = new HashMap<>();
            for (String key : new String[]{"order_sn", "cate_name", "brand_name", "attr_name", "e_code", "remark",
                    "address", "type", "question", "req", "is_generate", "status", "pay_status", "technician_e_code",
                    "result"}) {
                data.put(key, text(o, key, ""));
            }
            for (String key : new String[]{"charge", "increment_fees", "supplies_expenses", "repair_fees"}) {
                data.put(key, text(o, key, "0"));
            }
            data.put("add_time", time(o, "add_time"));
            data.put("process_time", time(o, "process_time"));
            data.put("s_time", text(o, "s_time", "0"));
            data.put("customer_name", customerName(s, o));
            data.put("customer_mobile", customerMobile(s, o));
            data.put("technician_name", technicianName(s, o));
            data.put("question_pic", pictures(s, text(o, "question_pic", "")));
            data.put("result_pic", pictures(s, text(o, "result_pic", "")));
            return StubServer.ok("获取成功", data);
        });
    }
}
