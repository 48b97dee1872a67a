/* Part of the server stand-in (see StubServer): Repair and install ordering, devices and addresses. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: categories (device types, with the quick-order flags repair/install), brands (cat_id),
 * attrs (the styles of a brand, with testing_costs and install_costs), models (attr_id), faults
 * (cat_id), requirements (cat_id, costs), user_equipment (the devices a user saved), addresses
 * (the users' address books). Orders go into the shared orders table: type 1 repair, 2 install.
 */
class OrderingApi implements StubServer.Endpoints {


    /** A list answer that carries an empty list where the caller has to be logged in first. */
    static Map<String, Object> notLoggedInList() {
        Map<String, Object> m = StubServer.notLoggedIn();
        m.put("data", new ArrayList<Object>());
        return m;
    }

    static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static boolean shown(JsonObject o) {
        return text(o, "is_delete").equals("0");
    }

    static float money(String s) {
        try {
            return s == null || s.isEmpty() ? 0f : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The name of a region (table regions, kept by the region pickers' area), or "". */
    static String region(StubServer s, int id) {
        JsonObject r = s.find("regions", "id", id);
        if (r == null) {
            return "";
        }
        return r.has("areaname") ? text(r, "areaname") : text(r, "name");
    }

    /** The records of the table whose id is one of the comma-separated ids, all of that category. */
    static List<JsonObject> pick(StubServer s, String table, String ids, String catId) {
        List<JsonObject> list = new ArrayList<>();
        if (ids == null || ids.trim().isEmpty()) {
            return list;
        }
        for (String id : ids.split(",")) {
            JsonObject o = id.trim().isEmpty() ? null : s.find(table, "id", id.trim());
            if (o == null || !text(o, "cat_id").equals(catId)) {
                return null;
            }
            list.add(o);
        }
        return list;
    }

    static String join(List<JsonObject> list, String key) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : list) {
            sb.append(sb.length() == 0 ? "" : ",").append(text(o, key));
        }
        return sb.toString();
    }

    /**
     * True when the user has an open order (status 0 matching or 1 in service) of that type for the
     * same device: the saved device (eid) or the same category, brand and style.
     */
    static boolean unfinished(StubServer s, JsonObject user, int type, JsonObject attr, int eid) {
        String cate = text(s.find("categories", "id", text(attr, "cat_id")), "mobile_name");
        String brand = text(s.find("brands", "id", text(attr, "brand_id")), "name");
        for (JsonObject o : s.rows("orders")) {
            if (!text(o, "user_id").equals(text(user, "id")) || !text(o, "type").equals(String.valueOf(type))
                    || !(text(o, "status").equals("0") || text(o, "status").equals("1"))) {
                continue;
            }
            if (eid != 0 && text(o, "eid").equals(String.valueOf(eid))) {
                return true;
            }
            if (text(o, "cate_name").equals(cate) && text(o, "brand_name").equals(brand)
                    && text(o, "attr_name").equals(text(attr, "name"))) {
                return true;
            }
        }
        return false;
    }

    /** A device row as Equipment/userEquipment answers it, with the names and prices joined in. */
    static Map<String, Object> device(StubServer s, JsonObject e) {
        JsonObject cat = s.find("categories", "id", text(e, "category_id"));
        JsonObject brand = s.find("brands", "id", text(e, "brand_id"));
        JsonObject attr = s.find("attrs", "id", text(e, "attr_id"));
        Map<String, Object> r = new HashMap<>();
        r.put("id", text(e, "id"));
        r.put("category_id", text(e, "category_id"));
        r.put("brand_id", text(e, "brand_id"));
        r.put("attr_id", text(e, "attr_id"));
        r.put("cg_time", text(e, "cg_time"));
        r.put("e_code", text(e, "e_code"));
        r.put("testing_costs", text(attr, "testing_costs"));
        r.put("install_costs", text(attr, "install_costs"));
        r.put("cate_name", text(cat, "mobile_name"));
        r.put("brand_name", text(brand, "name"));
        r.put("attr_name", text(attr, "name"));
        r.put("model", text(e, "model"));
        r.put("remark", text(e, "remark"));
        r.put("invoice", text(e, "invoice"));
        return r;
    }

    /** The style of that category and brand, or null. */
    static JsonObject attr(StubServer s, String catId, String brandId, String attrId) {
        JsonObject a = s.find("attrs", "id", attrId);
        if (a == null || !shown(a) || !text(a, "cat_id").equals(catId) || !text(a, "brand_id").equals(brandId)) {
            return null;
        }
        return a;
    }

    /** A new order of the user in the shared orders table; returns its record. */
    static JsonObject order(StubServer s, JsonObject user, int type, JsonObject attr, String address, String customer,
                            String mobile, String remark, float charge) {
        long now = StubServer.now();
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", "");
        o.addProperty("user_id", user.get("id").getAsInt());
        o.addProperty("technician_id", 0);
        o.addProperty("type", type);
        o.addProperty("cate_name", text(s.find("categories", "id", text(attr, "cat_id")), "mobile_name"));
        o.addProperty("brand_name", text(s.find("brands", "id", text(attr, "brand_id")), "name"));
        o.addProperty("attr_name", text(attr, "name"));
        o.addProperty("address", address);
        o.addProperty("status", 0);
        o.addProperty("is_generate", 0);
        o.addProperty("pay_status", 0);
        o.addProperty("comment_status", 0);
        o.addProperty("add_time", now);
        o.addProperty("s_time", 0);
        o.addProperty("process_time", 0);
        o.addProperty("question", "");
        o.addProperty("req", "");
        o.addProperty("remark", remark == null ? "" : remark);
        o.addProperty("e_code", "");
        o.addProperty("charge", String.format("%.2f", charge));
        o.addProperty("category_id", attr.get("cat_id").getAsInt());
        o.addProperty("brand_id", attr.get("brand_id").getAsInt());
        o.addProperty("attr_id", attr.get("id").getAsInt());
        o.addProperty("eid", 0);
        o.addProperty("customer_name", customer == null || customer.isEmpty() ? text(user, "true_name") : customer);
        o.addProperty("customer_mobile", mobile == null || mobile.isEmpty() ? text(user, "mobile") : mobile);
        int id = s.insert("orders", o);
        o.addProperty("order_sn", (type == 1 ? "WX" : "AZ") + StubServer.format("yyyyMMdd").format(new Date(now * 1000L))
                + String.format("%05d", id));
        return o;
    }

    /** The region and street of a quick order, as one address text; null when a level is missing. */
    static String quickAddress(StubServer s, StubServer.Call c) {
        int province = c.num("province", 0);
        int city = c.num("city", 0);
        int district = c.num("district", 0);
        String street = c.str("address");
        if (province == 0 || city == 0 || district == 0 || street == null || street.trim().isEmpty()) {
            return null;
        }
        return region(s, province) + region(s, city) + region(s, district) + street;
    }

    @Override
    public void register(final StubServer s) {
        // Equipment/selectCate: every device category (the app keeps those shown and not deleted).
        s.on("Equipment", "selectCate", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : s.rows("categories")) {
                Map<String, Object> r = new HashMap<>();
                r.put("id", text(o, "id"));
                r.put("mobile_name", text(o, "mobile_name"));
                r.put("is_show", text(o, "is_show"));
                r.put("is_delete", text(o, "is_delete"));
                rows.add(r);
            }
            return StubServer.ok("获取成功", rows);
        });
        // Equipment/repairTo and installTo: the categories offered in the quick order's two tabs.
        for (final String action : new String[]{"repairTo", "installTo"}) {
            s.on("Equipment", action, c -> {
                String flag = action.equals("repairTo") ? "repair" : "install";
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject o : s.rows("categories")) {
                    if (shown(o) && text(o, "is_show").equals("1") && text(o, flag).equals("1")) {
                        Map<String, Object> r = new HashMap<>();
                        r.put("cat_id", text(o, "id"));
                        r.put("mobile_name", text(o, "mobile_name"));
                        r.put("image", text(o, "image"));
                        rows.add(r);
                    }
                }
                return StubServer.ok("获取成功", rows);
            });
        }
        // Equipment/selectBrand {cat_id}: the brands of the category.
        s.on("Equipment", "selectBrand", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : s.rows("brands")) {
                if (text(o, "cat_id").equals(c.str("cat_id"))) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("id", text(o, "id"));
                    r.put("name", text(o, "name"));
                    r.put("is_delete", text(o, "is_delete"));
                    rows.add(r);
                }
            }
            return StubServer.ok("获取成功", rows);
        });
        // Equipment/selectAttr {cat_id, brand_id, [type]}: the styles of the brand; type 1 keeps
        // those that can be repaired (a testing cost), type 2 those that can be installed.
        s.on("Equipment", "selectAttr", c -> {
            String type = c.str("type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : s.rows("attrs")) {
                if (!text(o, "cat_id").equals(c.str("cat_id")) || !text(o, "brand_id").equals(c.str("brand_id"))) {
                    continue;
                }
                if ("1".equals(type) && money(text(o, "testing_costs")) <= 0
                        || "2".equals(type) && money(text(o, "install_costs")) <= 0) {
                    continue;
                }
                Map<String, Object> r = new HashMap<>();
                r.put("attr_id", text(o, "id"));
                r.put("name", text(o, "name"));
                r.put("is_delete", text(o, "is_delete"));
                r.put("testing_costs", text(o, "testing_costs"));
                r.put("install_costs", text(o, "install_costs"));
                rows.add(r);
            }
            return StubServer.ok("获取成功", rows);
        });
        // Equipment/selectModel {attr_id}: the models of the style.
        s.on("Equipment", "selectModel", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : s.rows("models")) {
                if (text(o, "attr_id").equals(String.valueOf(c.num("attr_id", 0)))) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("id", text(o, "id"));
                    r.put("name", text(o, "name"));
                    rows.add(r);
                }
            }
            return StubServer.ok(rows.isEmpty() ? "暂无型号" : "获取成功", rows);
        });
        // Equipment/faq {cat_id}: the fault questions of the category.
        s.on("Equipment", "faq", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : s.rows("faults")) {
                if (text(o, "cat_id").equals(c.str("cat_id"))) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("id", text(o, "id"));
                    r.put("question", text(o, "question"));
                    rows.add(r);
                }
            }
            return StubServer.ok("获取成功", rows);
        });
        // Equipment/req {cat_id}: the install requirements of the category with their costs.
        s.on("Equipment", "req", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : s.rows("requirements")) {
                if (text(o, "cat_id").equals(c.str("cat_id"))) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("id", text(o, "id"));
                    r.put("requirement", text(o, "requirement"));
                    r.put("costs", text(o, "costs"));
                    rows.add(r);
                }
            }
            return StubServer.ok("获取成功", rows);
        });
        // Equipment/userEquipment: the devices the caller saved.
        s.on("Equipment", "userEquipment", c -> {
            if (c.user == null) {
                return notLoggedInList();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject e : s.rows("user_equipment")) {
                if (text(e, "user_id").equals(text(c.user, "id"))) {
                    rows.add(device(s, e));
                }
            }
            return StubServer.ok(rows.isEmpty() ? "暂无设备" : "获取成功", rows);
        });
        // Equipment/addUserEquipment {category_id, brand_id, attr_id, model, cg_time, e_code, remark, invoice}:
        // updates the caller's device with that body code (the device edit saves through it), else adds one.
        s.on("Equipment", "addUserEquipment", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject a = attr(s, String.valueOf(c.num("category_id", 0)), String.valueOf(c.num("brand_id", 0)),
                    String.valueOf(c.num("attr_id", 0)));
            if (a == null) {
                return StubServer.fail(0, "请选择设备类型");
            }
            String code = c.str("e_code");
            if (code == null || code.trim().isEmpty()) {
                return StubServer.fail(0, "请输入机身码");
            }
            String invoice = c.str("invoice");
            JsonObject e = null;
            for (JsonObject o : s.rows("user_equipment")) {
                if (text(o, "user_id").equals(text(c.user, "id")) && text(o, "e_code").equals(code.trim())) {
                    e = o;
                }
            }
            boolean add = e == null;
            if (add) {
                e = new JsonObject();
            }
            e.addProperty("user_id", c.user.get("id").getAsInt());
            e.addProperty("category_id", a.get("cat_id").getAsInt());
            e.addProperty("brand_id", a.get("brand_id").getAsInt());
            e.addProperty("attr_id", a.get("id").getAsInt());
            e.addProperty("model", c.str("model") == null ? "" : c.str("model"));
            e.addProperty("cg_time", c.num("cg_time", 0));
            e.addProperty("e_code", code.trim());
            e.addProperty("remark", c.str("remark") == null ? "" : c.str("remark"));
            e.addProperty("invoice", invoice == null || invoice.equals("null") ? "" : invoice);
            if (add) {
                s.insert("user_equipment", e);
            }
            return StubServer.ok(add ? "添加成功" : "修改成功", null);
        });
        // User/myAddress: the caller's address book.
        s.on("User", "myAddress", c -> {
            if (c.user == null) {
                return notLoggedInList();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject a : s.rows("addresses")) {
                if (text(a, "user_id").equals(text(c.user, "id"))) {
                    Map<String, Object> r = new HashMap<>();
                    for (String key : new String[]{"id", "consignee", "province", "province_name", "city", "city_name",
                            "district", "district_name", "mobile", "address", "is_default"}) {
                        r.put(key, text(a, key));
                    }
                    rows.add(r);
                }
            }
            return StubServer.ok(rows.isEmpty() ? "暂无地址" : "获取成功", rows);
        });
        // User/addMyAddress {consignee, mobile, province, city, district, address, is_default}:
        // a new default address takes the flag from the others; the first address is the default.
        s.on("User", "addMyAddress", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            String consignee = c.str("consignee");
            String mobile = c.str("mobile");
            String street = c.str("address");
            int province = c.num("province", 0);
            int city = c.num("city", 0);
            int district = c.num("district", 0);
            if (consignee == null || consignee.trim().isEmpty()) {
                return StubServer.fail(0, "请输入收货人");
            }
            if (mobile == null || !StubServer.MOBILE.matcher(mobile).matches()) {
                return StubServer.fail(0, "手机号格式不正确");
            }
            if (province == 0 || city == 0 || district == 0) {
                return StubServer.fail(0, "请选择省市区");
            }
            if (street == null || street.trim().isEmpty()) {
                return StubServer.fail(0, "请输入详细地址");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : s.rows("addresses")) {
                if (text(a, "user_id").equals(text(c.user, "id"))) {
                    mine.add(a);
                }
            }
            int isDefault = mine.isEmpty() ? 1 : (c.num("is_default", 0) == 1 ? 1 : 0);
            if (isDefault == 1) {
                for (JsonObject a : mine) {
                    a.addProperty("is_default", 0);
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("user_id", c.user.get("id").getAsInt());
            a.addProperty("consignee", consignee.trim());
            a.addProperty("mobile", mobile);
            a.addProperty("province", province);
            a.addProperty("province_name", region(s, province));
            a.addProperty("city", city);
            a.addProperty("city_name", region(s, city));
            a.addProperty("district", district);
            a.addProperty("district_name", region(s, district));
            a.addProperty("address", street.trim());
            a.addProperty("is_default", isDefault);
            s.insert("addresses", a);
            return StubServer.ok("添加成功", null);
        });
        // Order/do_install_order {eid, req_id, remark, customer_name, customer_mobile, address_id}:
        // an install order for a saved device at a saved address; the requirements' costs are added
        // to the style's install cost.
        s.on("Order", "do_install_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject e = s.find("user_equipment", "id", c.num("eid", 0));
            if (e == null || !text(e, "user_id").equals(text(c.user, "id"))) {
                return StubServer.fail(-2, "请选择办公设备");
            }
            JsonObject addr = s.find("addresses", "id", c.num("address_id", 0));
            if (addr == null || !text(addr, "user_id").equals(text(c.user, "id"))) {
                return StubServer.fail(-2, "请选择安装地址");
            }
            JsonObject a = s.find("attrs", "id", text(e, "attr_id"));
            List<JsonObject> reqs = pick(s, "requirements", c.str("req_id"), text(e, "category_id"));
            if (reqs == null || reqs.isEmpty()) {
                return StubServer.fail(-2, "请选择安装需求");
            }
            if (money(text(a, "install_costs")) <= 0) {
                return StubServer.fail(-2, "该设备暂不支持安装");
            }
            if (unfinished(s, c.user, 2, a, e.get("id").getAsInt())) {
                return StubServer.fail(0, "您还有未完成的订单");
            }
            float charge = money(text(a, "install_costs"));
            for (JsonObject r : reqs) {
                charge += money(text(r, "costs"));
            }
            JsonObject o = order(s, c.user, 2, a, text(addr, "province_name") + text(addr, "city_name")
                            + text(addr, "district_name") + text(addr, "address"), c.str("customer_name"),
                    c.str("customer_mobile"), c.str("remark"), charge);
            o.addProperty("req", join(reqs, "requirement"));
            o.addProperty("req_id", c.str("req_id"));
            o.addProperty("eid", e.get("id").getAsInt());
            o.addProperty("e_code", text(e, "e_code"));
            o.addProperty("address_id", addr.get("id").getAsInt());
            return StubServer.ok("下单成功", null);
        });
        // Order/maintain_order {category_id, brand_id, attr_id, [eid], question_id, remark,
        // question_pic, [customer_name, customer_mobile], province, city, district, address,
        // [address_id]}: the quick repair order, and the repair order of a saved device.
        s.on("Order", "maintain_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject a = attr(s, String.valueOf(c.num("category_id", 0)), String.valueOf(c.num("brand_id", 0)),
                    String.valueOf(c.num("attr_id", 0)));
            if (a == null || money(text(a, "testing_costs")) <= 0) {
                return StubServer.fail(-2, "请选择办公设备");
            }
            JsonObject e = null;
            if (c.num("eid", 0) != 0) {
                e = s.find("user_equipment", "id", c.num("eid", 0));
                if (e == null || !text(e, "user_id").equals(text(c.user, "id")) || !text(e, "attr_id").equals(text(a, "id"))) {
                    return StubServer.fail(-2, "请选择办公设备");
                }
            }
            List<JsonObject> faults = pick(s, "faults", c.str("question_id"), text(a, "cat_id"));
            if (faults == null || faults.isEmpty()) {
                return StubServer.fail(-2, "请选择故障问题");
            }
            // An address from the address book (address_id) is written as it is kept there.
            JsonObject addr = c.num("address_id", 0) == 0 ? null : s.find("addresses", "id", c.num("address_id", 0));
            if (addr != null && !text(addr, "user_id").equals(text(c.user, "id"))) {
                return StubServer.fail(-2, "请选择维修地址");
            }
            String address = addr != null ? text(addr, "province_name") + text(addr, "city_name")
                    + text(addr, "district_name") + text(addr, "address") : quickAddress(s, c);
            if (address == null) {
                return StubServer.fail(-2, "请填写维修地址");
            }
            if (unfinished(s, c.user, 1, a, e == null ? 0 : e.get("id").getAsInt())) {
                return StubServer.fail(0, "您还有未完成的订单");
            }
            StringBuilder pics = new StringBuilder();
            for (String pic : (c.str("question_pic") == null ? "" : c.str("question_pic")).split(",")) {
                if (!pic.trim().isEmpty()) {
                    pics.append(pics.length() == 0 ? "" : ",").append(pic.trim());
                }
            }
            JsonObject o = order(s, c.user, 1, a, address, c.str("customer_name"), c.str("customer_mobile"),
                    c.str("remark"), money(text(a, "testing_costs")));
            o.addProperty("question", join(faults, "question"));
            o.addProperty("question_id", c.str("question_id"));
            o.addProperty("question_pic", pics.toString());
            o.addProperty("eid", e == null ? 0 : e.get("id").getAsInt());
            o.addProperty("e_code", e == null ? "" : text(e, "e_code"));
            o.addProperty("province", c.num("province", 0));
            o.addProperty("city", c.num("city", 0));
            o.addProperty("district", c.num("district", 0));
            o.addProperty("address_id", addr == null ? 0 : addr.get("id").getAsInt());
            return StubServer.ok("下单成功", null);
        });
        // Order/install_order {category_id, brand_id, attr_id, req_id, remark, [customer_name,
        // customer_mobile], province, city, district, address}: the quick install order.
        s.on("Order", "install_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject a = attr(s, String.valueOf(c.num("category_id", 0)), String.valueOf(c.num("brand_id", 0)),
                    String.valueOf(c.num("attr_id", 0)));
            if (a == null || money(text(a, "install_costs")) <= 0) {
                return StubServer.fail(-2, "请选择办公设备");
            }
            List<JsonObject> reqs = pick(s, "requirements", c.str("req_id"), text(a, "cat_id"));
            if (reqs == null || reqs.isEmpty()) {
                return StubServer.fail(-2, "请选择安装需求");
            }
            String address = quickAddress(s, c);
            if (address == null) {
                return StubServer.fail(-2, "请填写安装地址");
            }
            if (unfinished(s, c.user, 2, a, 0)) {
                return StubServer.fail(0, "您还有未完成的订单");
            }
            float charge = money(text(a, "install_costs"));
            for (JsonObject r : reqs) {
                charge += money(text(r, "costs"));
            }
            JsonObject o = order(s, c.user, 2, a, address, c.str("customer_name"), c.str("customer_mobile"),
                    c.str("remark"), charge);
            o.addProperty("req", join(reqs, "requirement"));
            o.addProperty("req_id", c.str("req_id"));
            o.addProperty("province", c.num("province", 0));
            o.addProperty("city", c.num("city", 0));
            o.addProperty("district", c.num("district", 0));
            return StubServer.ok("下单成功", null);
        });
    }
}
