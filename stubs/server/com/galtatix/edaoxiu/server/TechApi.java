/* Part of the server stand-in (see StubServer): Technician service and print orders. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service orders live in the shared table "orders" with the customer's status codes (0 waiting for
 * a technician, 1 taken, 2 cancelled by the customer, 3 cancelled by the technician, 4 finished;
 * is_generate 0 not generated, 1 generated and waiting for payment, 2 waiting for confirmation).
 * The technician's list (technician_order_list_2) answers them in its own codes: 1 taken, 2
 * finished, -1 cancelled; the detail answers the stored codes. Print orders live in "print_orders"
 * (status 0 waiting for a shop, 1 taken and waiting to be printed, 2/3 cancelled, 4 printed), the
 * cancel reasons in "cancel_causes".
 */
class TechApi implements StubServer.Endpoints {


    static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long when(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean technician(JsonObject user) {
        int type = num(user, "type");
        return type == 2 || type == 4 || type == 5;
    }

    static boolean printShop(JsonObject user) {
        return num(user, "type") == 8;
    }

    /** A failure that still carries an empty list, for the screens that walk data at once. */
    static Map<String, Object> emptyList(Map<String, Object> answer) {
        answer.put("data", new ArrayList<Object>());
        return answer;
    }

    /** Status in the codes of the technician's list. */
    static int listStatus(int status) {
        switch (status) {
            case 4:
                return 2;
            case 2:
            case 3:
                return -1;
            default:
                return status;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static Double parseMoney(String s) {
        try {
            double v = Double.parseDouble(s == null || s.isEmpty() ? "0" : s);
            return v < 0 ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The customer's contact: the order's own, else the ordering user's. */
    private static String[] customer(StubServer s, JsonObject o) {
        JsonObject u = s.find("users", "id", num(o, "user_id"));
        String name = str(o, "customer_name", u == null ? "" : str(u, "true_name", ""));
        String mobile = str(o, "customer_mobile", u == null ? "" : str(u, "mobile", ""));
        return new String[]{name, mobile};
    }

    /** A service order of this technician, or null. */
    private static JsonObject own(StubServer s, StubServer.Call c) {
        JsonObject o = s.find("orders", "id", c.num("id", -1));
        return o != null && num(o, "technician_id") == num(c.user, "id") ? o : null;
    }

    private static boolean waiting(JsonObject o, String filter) {
        boolean pending = num(o, "status") == 1 && num(o, "is_generate") == 0;
        int type = num(o, "type");
        if ("WAITREPAIR".equals(filter)) {
            return pending && (type == 1 || type == 4);
        }
        if ("WAITINSTALL".equals(filter)) {
            return pending && type == 2;
        }
        return true;
    }

    private static List<JsonObject> mine(StubServer s, JsonObject user, String filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.rows("orders")) {
            if (num(o, "technician_id") == num(user, "id") && num(o, "status") != 0 && waiting(o, filter)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> when(o, "add_time")).reversed());
        return list;
    }

    private static Map<String, Object> row(StubServer s, JsonObject o, int status) {
        String[] who = customer(s, o);
        Map<String, Object> r = new HashMap<>();
        r.put("id", String.valueOf(num(o, "id")));
        r.put("cate_name", str(o, "cate_name", ""));
        r.put("brand_name", str(o, "brand_name", ""));
        r.put("attr_name", str(o, "attr_name", ""));
        r.put("type", String.valueOf(num(o, "type")));
        r.put("status", String.valueOf(status));
        r.put("order_sn", str(o, "order_sn", ""));
        r.put("add_time", StubServer.time(when(o, "add_time")));
        r.put("process_time", StubServer.time(when(o, "process_time")));
        r.put("address", str(o, "address", ""));
        r.put("customer_name", who[0]);
        r.put("customer_mobile", who[1]);
        r.put("is_generate", String.valueOf(num(o, "is_generate")));
        r.put("s_time", String.valueOf(when(o, "s_time")));
        r.put("charge", str(o, "charge", "0.00"));
        r.put("supplies_expenses", str(o, "supplies_expenses", "0.00"));
        r.put("increment_fees", str(o, "increment_fees", "0"));
        r.put("repair_fees", str(o, "repair_fees", "0.00"));
        return r;
    }

    private static Map<String, Object> printRow(JsonObject p) {
        Map<String, Object> r = new HashMap<>();
        for (String key : new String[]{"service_order_no", "address", "customer_name", "customer_mobile", "cate_name",
                "brand_name", "attr_name", "print_address", "total", "file_page", "count"}) {
            r.put(key, str(p, key, ""));
        }
        r.put("id", String.valueOf(num(p, "id")));
        r.put("status", String.valueOf(num(p, "status")));
        r.put("is_delivery", String.valueOf(num(p, "is_delivery")));
        r.put("add_time", StubServer.time(when(p, "add_time")));
        r.put("update_time", StubServer.time(when(p, "update_time")));
        return r;
    }

    /** A print order this shop may see: its own, or one that no shop has taken yet. */
    private static JsonObject visiblePrint(StubServer s, StubServer.Call c) {
        JsonObject p = s.find("print_orders", "id", c.num("id", -1));
        if (p == null) {
            return null;
        }
        int shop = num(p, "shop_id");
        return shop == num(c.user, "id") || (shop == 0 && num(p, "status") == 0) ? p : null;
    }

    @Override
    public void register(final StubServer s) {
        // Order/technician_order_list_num: how many taken orders wait for repair / for install.
        s.on("Order", "technician_order_list_num", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!technician(c.user)) {
                return StubServer.fail(0, "您还不是技术员");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("wait_repair_n", mine(s, c.user, "WAITREPAIR").size());
            data.put("wait_install_n", mine(s, c.user, "WAITINSTALL").size());
            return StubServer.ok("获取成功", data);
        });
        // Order/technician_order_list_2 {type?}: the technician's orders, all or WAITREPAIR / WAITINSTALL.
        s.on("Order", "technician_order_list_2", c -> {
            if (c.user == null) {
                return emptyList(StubServer.notLoggedIn());
            }
            if (!technician(c.user)) {
                return emptyList(StubServer.fail(0, "您还不是技术员"));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : mine(s, c.user, c.str("type"))) {
                rows.add(row(s, o, listStatus(num(o, "status"))));
            }
            return StubServer.ok(rows.isEmpty() ? "暂无订单" : "获取成功", rows);
        });
        // Order/technician_orderinfo_2 {id}: one order of the technician, in the stored codes.
        s.on("Order", "technician_orderinfo_2", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c);
            if (o == null) {
                return StubServer.fail(0, "订单不存在");
            }
            Map<String, Object> d = row(s, o, num(o, "status"));
            d.put("e_code", str(o, "e_code", ""));
            d.put("remark", str(o, "remark", ""));
            d.put("pay_status", String.valueOf(num(o, "pay_status")));
            d.put("question", str(o, "question", ""));
            d.put("req", str(o, "req", ""));
            d.put("technician_e_code", str(o, "technician_e_code", ""));
            d.put("result", str(o, "result", ""));
            d.put("question_pic", str(o, "question_pic", ""));
            d.put("result_pic", str(o, "result_pic", ""));
            d.put("technician_name", str(c.user, "true_name", ""));
            return StubServer.ok("获取成功", d);
        });
        // Order/technician_new_order_list: the orders that no technician has taken yet (accept screen).
        s.on("Order", "technician_new_order_list", c -> {
            if (c.user == null) {
                return emptyList(StubServer.notLoggedIn());
            }
            if (!technician(c.user)) {
                return emptyList(StubServer.fail(0, "您还不是技术员"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.rows("orders")) {
                if (num(o, "technician_id") == 0 && num(o, "status") == 0) {
                    list.add(o);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject o) -> when(o, "add_time")).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : list) {
                Map<String, Object> r = row(s, o, num(o, "status"));
                r.put("e_code", str(o, "e_code", ""));
                r.put("question_pic", str(o, "question_pic", ""));
                r.put("remark", str(o, "remark", ""));
                r.put("question", str(o, "question", ""));
                r.put("req", str(o, "req", ""));
                rows.add(r);
            }
            return StubServer.ok(rows.isEmpty() ? "暂无新订单" : "获取成功", rows);
        });
        // Order/technician_accept_order {id}: the technician takes a new order.
        s.on("Order", "technician_accept_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!technician(c.user)) {
                return StubServer.fail(0, "您还不是技术员");
            }
            JsonObject o = s.find("orders", "id", c.num("id", -1));
            if (o == null || num(o, "status") != 0 || num(o, "technician_id") != 0) {
                return StubServer.fail(0, "该订单已被接取或已取消");
            }
            o.addProperty("technician_id", num(c.user, "id"));
            o.addProperty("status", 1);
            o.addProperty("process_time", StubServer.now());
            return StubServer.ok("接单成功", null);
        });
        // Order/technician_add_time {id, s_time "yyyy-MM-dd[ HH:mm]"}: the visit time of a taken order.
        s.on("Order", "technician_add_time", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c);
            if (o == null || num(o, "status") != 1 || num(o, "is_generate") != 0) {
                return StubServer.fail(0, "该订单不能设置上门时间");
            }
            String text = c.str("s_time");
            long at;
            try {
                at = StubServer.format(text != null && text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd")
                        .parse(text == null ? "" : text).getTime() / 1000L;
            } catch (ParseException e) {
                return StubServer.fail(0, "请选择上门时间");
            }
            long today = StubServer.format("yyyy-MM-dd").parse(StubServer.date(StubServer.now())).getTime() / 1000L;
            if (at < today) {
                return StubServer.fail(0, "上门时间不能早于今天");
            }
            o.addProperty("s_time", at);
            return StubServer.ok("上门时间已设置", null);
        });
        // Order/order_affirm {id, e_code, result, result_pic, supplies_expenses, repair_fees}: the
        // technician generates the order; it then waits for the customer's payment.
        s.on("Order", "order_affirm", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c);
            if (o == null || num(o, "status") != 1 || num(o, "is_generate") != 0) {
                return StubServer.fail(0, "该订单不能生成");
            }
            if (when(o, "s_time") == 0) {
                return StubServer.fail(0, "请先设置上门时间");
            }
            String eCode = c.str("e_code");
            String result = c.str("result");
            List<String> pics = new ArrayList<>();
            for (String p : (c.str("result_pic") == null ? "" : c.str("result_pic")).split(",")) {
                if (!p.trim().isEmpty()) {
                    pics.add(p.trim());
                }
            }
            Double supplies = parseMoney(c.str("supplies_expenses"));
            Double repair = parseMoney(c.str("repair_fees"));
            if (eCode == null || eCode.trim().isEmpty()) {
                return StubServer.fail(0, "机身码不能为空");
            }
            if (pics.size() < 2) {
                return StubServer.fail(0, "请至少上传两张完成图片");
            }
            if (result == null || result.trim().isEmpty()) {
                return StubServer.fail(0, "请输入检测和处理结果");
            }
            if (supplies == null || repair == null) {
                return StubServer.fail(0, "费用格式不正确");
            }
            Double charge = parseMoney(str(o, "charge", "0"));
            o.addProperty("technician_e_code", eCode.trim());
            o.addProperty("result", result);
            o.addProperty("result_pic", String.join(",", pics));
            o.addProperty("supplies_expenses", money(supplies));
            o.addProperty("repair_fees", money(repair));
            o.addProperty("total", money((charge == null ? 0 : charge) + supplies + repair));
            o.addProperty("is_generate", 1);
            o.addProperty("process_time", StubServer.now());
            return StubServer.ok("订单已生成，等待用户支付", null);
        });
        // Order/order_cancel_cause: the reasons a technician may give.
        s.on("Order", "order_cancel_cause", c -> {
            if (c.user == null) {
                return emptyList(StubServer.notLoggedIn());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : s.rows("cancel_causes")) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", String.valueOf(num(r, "id")));
                m.put("desc", str(r, "desc", ""));
                rows.add(m);
            }
            return StubServer.ok("获取成功", rows);
        });
        // Order/technician_cancel_order {id, cid "1,3", cancel_remark}: code 0 asks for the remark.
        s.on("Order", "technician_cancel_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject o = own(s, c);
            if (o == null) {
                return StubServer.fail(2, "订单不存在");
            }
            if (num(o, "status") != 1 || num(o, "is_generate") != 0) {
                return StubServer.fail(2, num(o, "status") == 2 || num(o, "status") == 3 ? "订单已取消" : "该订单不能取消");
            }
            List<String> ids = new ArrayList<>();
            for (String id : (c.str("cid") == null ? "" : c.str("cid")).split(",")) {
                if (!id.trim().isEmpty()) {
                    if (s.find("cancel_causes", "id", id.trim()) == null) {
                        return StubServer.fail(2, "取消原因不存在");
                    }
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                return StubServer.fail(2, "请选择取消原因");
            }
            String remark = c.str("cancel_remark");
            if (remark == null || remark.trim().isEmpty()) {
                return StubServer.fail(0, "请填写详细取消原因");
            }
            o.addProperty("status", 3);
            o.addProperty("cancel_cid", String.join(",", ids));
            o.addProperty("cancel_remark", remark.trim());
            o.addProperty("process_time", StubServer.now());
            return StubServer.ok("订单已取消", null);
        });
        // Order/order_center_print {status?}: without status the print orders no shop has taken;
        // with a status this shop's orders in that status.
        s.on("Order", "order_center_print", c -> {
            if (c.user == null) {
                return emptyList(StubServer.notLoggedIn());
            }
            if (!printShop(c.user)) {
                return emptyList(StubServer.fail(0, "您还不是打印店"));
            }
            String status = c.str("status");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.rows("print_orders")) {
                boolean open = num(p, "shop_id") == 0 && num(p, "status") == 0;
                boolean ours = status != null && num(p, "shop_id") == num(c.user, "id")
                        && String.valueOf(num(p, "status")).equals(status);
                if (status == null ? open : ours) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject p) -> when(p, "add_time")).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject p : list) {
                rows.add(printRow(p));
            }
            return StubServer.ok(rows.isEmpty() ? "暂无订单" : "获取成功", rows);
        });
        // Order/order_center_print_info {id}: one print order.
        s.on("Order", "order_center_print_info", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject p = printShop(c.user) ? visiblePrint(s, c) : null;
            if (p == null) {
                return StubServer.fail(0, "订单不存在");
            }
            return StubServer.ok("获取成功", printRow(p));
        });
        // Order/technician_receiving_order {id}: the print shop takes a print order.
        s.on("Order", "technician_receiving_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!printShop(c.user)) {
                return StubServer.fail(0, "您还不是打印店");
            }
            JsonObject p = s.find("print_orders", "id", c.num("id", -1));
            if (p == null || num(p, "status") != 0 || num(p, "shop_id") != 0) {
                return StubServer.fail(0, "该订单已被接取");
            }
            p.addProperty("shop_id", num(c.user, "id"));
            p.addProperty("status", 1);
            p.addProperty("receive_time", StubServer.now());
            return StubServer.ok("接单成功", null);
        });
        // Order/order_print_affirm {id}: the shop has printed a taken order.
        s.on("Order", "order_print_affirm", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject p = s.find("print_orders", "id", c.num("id", -1));
            if (p == null || num(p, "shop_id") != num(c.user, "id") || num(p, "status") != 1) {
                return StubServer.fail(0, "该订单不能确认打印");
            }
            p.addProperty("status", 4);
            p.addProperty("finish_time", StubServer.now());
            return StubServer.ok("打印完成", null);
        });
    }
}
