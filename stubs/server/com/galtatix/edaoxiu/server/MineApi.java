/* Part of the server stand-in (see StubServer): The mine tab, account and messages. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Account (nickname, mobile, feedback, upgrades to technician or enterprise), the user's addresses
 * and devices (tables "addresses" and "user_equipment", which the ordering area lists and adds to),
 * and the messages (table "messages": user_id, kind "sys" or "order", title, message, send_time,
 * status 0 unread / 1 read, order_sn, order_type).
 */
class MineApi implements StubServer.Endpoints {


    /** Users who have confirmed the code sent to their present number (User/check_validate_code). */
    private final Set<Integer> confirmed = new HashSet<>();


    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int uid(JsonObject user) {
        return user.get("id").getAsInt();
    }

    /** The record of the table with that id that belongs to the user, or null. */
    static JsonObject own(StubServer s, String table, String id, JsonObject user) {
        JsonObject o = id == null ? null : s.find(table, "id", id);
        return o != null && o.has("user_id") && o.get("user_id").getAsInt() == uid(user) ? o : null;
    }

    /** The user's messages of one kind, newest first. */
    static List<JsonObject> messages(StubServer s, JsonObject user, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.rows("messages")) {
            if (m.get("user_id").getAsInt() == uid(user) && m.get("kind").getAsString().equals(kind)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("send_time").getAsLong()).reversed());
        return list;
    }

    /** Latest title and time of a kind with its unread count; an empty title when there is none. */
    static Map<String, Object> summary(StubServer s, JsonObject user, String kind) {
        List<JsonObject> list = messages(s, user, kind);
        int unread = 0;
        for (JsonObject m : list) {
            if (m.get("status").getAsInt() == 0) {
                unread++;
            }
        }
        Map<String, Object> r = new HashMap<>();
        r.put("title", list.isEmpty() ? "" : list.get(0).get("title").getAsString());
        r.put("send_time", list.isEmpty() ? "" : StubServer.time(list.get(0).get("send_time").getAsLong()));
        r.put("count", String.valueOf(unread));
        return r;
    }

    static List<Map<String, Object>> messageRows(List<JsonObject> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : list) {
            Map<String, Object> r = new HashMap<>();
            r.put("message_id", m.get("id").getAsString());
            r.put("title", m.get("title").getAsString());
            r.put("message", m.get("message").getAsString());
            r.put("send_time", StubServer.time(m.get("send_time").getAsLong()));
            r.put("status", m.get("status").getAsString());
            r.put("order_sn", m.get("order_sn").getAsString());
            r.put("order_type", m.get("order_type").getAsString());
            rows.add(r);
        }
        return rows;
    }

    /** Sets the region id and its name from the "regions" table. */
    static void region(StubServer s, JsonObject record, String key, int id) {
        record.addProperty(key, id);
        JsonObject r = s.find("regions", "id", id);
        record.addProperty(key + "_name", r == null ? "" : r.get("areaname").getAsString());
    }

    /** True when all three ids are regions of the "regions" table. */
    static boolean regions(StubServer s, int province, int city, int district) {
        return s.find("regions", "id", province) != null && s.find("regions", "id", city) != null
                && s.find("regions", "id", district) != null;
    }

    @Override
    public void register(final StubServer s) {
        // User/editNickname {nickname}
        s.on("User", "editNickname", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            String nickname = c.str("nickname");
            if (empty(nickname)) {
                return StubServer.fail(0, "昵称不能为空");
            }
            c.user.addProperty("nickname", nickname.trim());
            return StubServer.ok("修改成功", null);
        });
        // User/check_validate_code {code, sid}: the code sent to the account's present number.
        s.on("User", "check_validate_code", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            if (!s.checkSms(c.str("sid"), c.user.get("mobile").getAsString(), c.str("code"))) {
                return StubServer.fail(0, "验证码错误");
            }
            confirmed.add(uid(c.user));
            return StubServer.ok("验证成功", null);
        });
        // User/editMobile {mobile, code, sid}: after check_validate_code, the code sent to the new number.
        s.on("User", "editMobile", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            String mobile = c.str("mobile");
            if (!confirmed.contains(uid(c.user))) {
                return StubServer.fail(0, "请先验证原手机号");
            }
            if (mobile == null || !StubServer.MOBILE.matcher(mobile).matches()) {
                return StubServer.fail(0, "手机号格式不正确");
            }
            JsonObject other = s.find("users", "mobile", mobile);
            if (other != null) {
                return StubServer.fail(0, other == c.user ? "新手机号不能与原手机号相同" : "该手机号已被注册");
            }
            if (!s.checkSms(c.str("sid"), mobile, c.str("code"))) {
                return StubServer.fail(0, "验证码错误");
            }
            c.user.addProperty("mobile", mobile);
            confirmed.remove(uid(c.user));
            return StubServer.ok("修改成功", null);
        });
        // User/opinion {content}
        s.on("User", "opinion", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            String content = c.str("content");
            if (empty(content)) {
                return StubServer.fail(0, "请输入反馈内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid(c.user));
            o.addProperty("content", content);
            o.addProperty("add_time", StubServer.now());
            s.insert("opinions", o);
            return StubServer.ok("提交成功", null);
        });
        // User/delMyAddress {id}
        s.on("User", "delMyAddress", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject a = own(s, "addresses", c.str("id"), c.user);
            if (a == null) {
                return StubServer.fail(0, "地址不存在");
            }
            s.delete("addresses", a);
            return StubServer.ok("删除成功", null);
        });
        // User/editMyAddress {id, consignee, mobile, province, city, district, address, is_default}
        s.on("User", "editMyAddress", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject a = own(s, "addresses", c.str("id"), c.user);
            if (a == null) {
                return StubServer.fail(0, "地址不存在");
            }
            if (empty(c.str("consignee")) || empty(c.str("address"))) {
                return StubServer.fail(0, "请填写完整的地址信息");
            }
            if (c.str("mobile") == null || !StubServer.MOBILE.matcher(c.str("mobile")).matches()) {
                return StubServer.fail(0, "手机号格式不正确");
            }
            if (!regions(s, c.num("province", 0), c.num("city", 0), c.num("district", 0))) {
                return StubServer.fail(0, "请选择省市区");
            }
            int isDefault = c.num("is_default", 0) == 1 ? 1 : 0;
            if (isDefault == 1) {
                for (JsonObject other : s.rows("addresses")) {
                    if (other.get("user_id").getAsInt() == uid(c.user)) {
                        other.addProperty("is_default", 0);
                    }
                }
            }
            a.addProperty("consignee", c.str("consignee"));
            a.addProperty("mobile", c.str("mobile"));
            region(s, a, "province", c.num("province", 0));
            region(s, a, "city", c.num("city", 0));
            region(s, a, "district", c.num("district", 0));
            a.addProperty("address", c.str("address"));
            a.addProperty("is_default", isDefault);
            return StubServer.ok("修改成功", null);
        });
        // Equipment/delUserEquipment {id}
        s.on("Equipment", "delUserEquipment", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject e = own(s, "user_equipment", c.str("id"), c.user);
            if (e == null) {
                return StubServer.fail(0, "设备不存在");
            }
            s.delete("user_equipment", e);
            return StubServer.ok("删除成功", null);
        });
        // User/upgradeTechnician {true_name, id_card_no, id_card_positive, id_card_negative, province, city, district}:
        // an ordinary user (1) becomes a technician (2), an enterprise (3) an enterprise with technician (5).
        s.on("User", "upgradeTechnician", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            int type = c.user.get("type").getAsInt();
            if (type != 1 && type != 3) {
                return StubServer.fail(0, "当前账号不能升级为维修工程师");
            }
            if (empty(c.str("true_name"))) {
                return StubServer.fail(0, "请输入姓名");
            }
            if (c.str("id_card_no") == null || !Pattern.matches("^\\d{17}[\\dXx]$", c.str("id_card_no"))) {
                return StubServer.fail(0, "身份证号码不正确");
            }
            if (empty(c.str("id_card_positive")) || empty(c.str("id_card_negative"))) {
                return StubServer.fail(0, "请上传身份证照片");
            }
            if (!regions(s, c.num("province", 0), c.num("city", 0), c.num("district", 0))) {
                return StubServer.fail(0, "请选择所在省市区");
            }
            c.user.addProperty("true_name", c.str("true_name"));
            c.user.addProperty("id_card_no", c.str("id_card_no"));
            c.user.addProperty("id_card_positive", c.str("id_card_positive"));
            c.user.addProperty("id_card_negative", c.str("id_card_negative"));
            c.user.addProperty("province_id", c.num("province", 0));
            c.user.addProperty("city_id", c.num("city", 0));
            c.user.addProperty("district_id", c.num("district", 0));
            c.user.addProperty("type", type == 1 ? 2 : 5);
            return StubServer.ok("升级成功", null);
        });
        // User/upgradeCompany {enterprise_name, bussiness_no, business_license, province_id, city_id,
        // district_id, address, cashier_card_num, cashier_bank, cashier_bank_branch, principal, phone}:
        // an ordinary user (1) becomes an enterprise (3), a technician (4) an enterprise with technician
        // (5); the enterprise's details are its record of "companies" (by user_id), and its own id
        // becomes its company_id, as for a registered enterprise.
        s.on("User", "upgradeCompany", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            int type = c.user.get("type").getAsInt();
            if (type != 1 && type != 4) {
                return StubServer.fail(0, "当前账号不能升级为维修企业");
            }
            for (String key : new String[]{"enterprise_name", "bussiness_no", "business_license", "address",
                    "cashier_card_num", "cashier_bank", "cashier_bank_branch", "principal"}) {
                if (empty(c.str(key))) {
                    return StubServer.fail(0, "请填写完整的企业信息");
                }
            }
            if (!regions(s, c.num("province_id", 0), c.num("city_id", 0), c.num("district_id", 0))) {
                return StubServer.fail(0, "请选择所在省市区");
            }
            if (c.str("phone") == null || !StubServer.MOBILE.matcher(c.str("phone")).matches()) {
                return StubServer.fail(0, "联系电话格式不正确");
            }
            JsonObject old = s.find("companies", "user_id", uid(c.user));
            if (old != null) {
                s.delete("companies", old);
            }
            JsonObject co = new JsonObject();
            co.addProperty("user_id", uid(c.user));
            co.addProperty("enterprise_name", c.str("enterprise_name"));
            co.addProperty("bussiness_no", c.str("bussiness_no"));
            co.addProperty("business_license", c.str("business_license"));
            co.addProperty("province_id", c.num("province_id", 0));
            co.addProperty("city_id", c.num("city_id", 0));
            co.addProperty("district_id", c.num("district_id", 0));
            for (String key : new String[]{"address", "cashier_card_num", "cashier_bank", "cashier_bank_branch",
                    "principal", "phone"}) {
                co.addProperty(key, c.str(key));
            }
            co.addProperty("background", "");
            s.insert("companies", co);
            c.user.addProperty("company_id", uid(c.user));
            c.user.addProperty("type", type == 1 ? 3 : 5);
            return StubServer.ok("升级成功", null);
        });
        // Message/index: the latest system and order message with the unread counts.
        s.on("Message", "index", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            Map<String, Object> data = new HashMap<>();
            data.put("sys", summary(s, c.user, "sys"));
            data.put("order", summary(s, c.user, "order"));
            return StubServer.ok("获取成功", data);
        });
        // Message/orderMessage and Message/systemMessage: the user's messages of that kind, newest first.
        s.on("Message", "orderMessage", c -> c.user == null ? StubServer.notLoggedIn()
                : StubServer.ok("获取成功", messageRows(messages(s, c.user, "order"))));
        s.on("Message", "systemMessage", c -> c.user == null ? StubServer.notLoggedIn()
                : StubServer.ok("获取成功", messageRows(messages(s, c.user, "sys"))));
        // Message/messageStatus {message_id}: marks the user's message read.
        s.on("Message", "messageStatus", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject m = own(s, "messages", c.str("message_id"), c.user);
            if (m == null) {
                return StubServer.fail(0, "消息不存在");
            }
            m.addProperty("status", 1);
            return StubServer.ok("操作成功", null);
        });
    }
}
