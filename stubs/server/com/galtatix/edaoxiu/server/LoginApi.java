/* Part of the server stand-in (see StubServer): Login, registration and sign-in. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Accounts live in the table "users" (password "" = none set yet; qq_openid / wx_openid = the
 * bound QQ / WeChat account). Regions ("regions": id, pid, areaname; pid 0 = province), banks
 * ("banks": id, bank_type) and bank branches ("bank_branches": bank_id, province, city, district,
 * bank_name) are seed data.
 */
class LoginApi implements StubServer.Endpoints {


    /** Mobiles that logged in with an SMS code and have no password yet: they may set one. */
    private final Set<String> maySetPass = new HashSet<>();

    @Override
    public void register(final StubServer s) {
        // Login/login {user, pass}: the mobile's password must match.
        s.on("Login", "login", c -> {
            JsonObject u = s.find("users", "mobile", c.str("user"));
            if (u == null) {
                return StubServer.fail(0, "该手机号未注册");
            }
            String pass = str(u, "password");
            if (pass.isEmpty() || !pass.equals(c.str("pass"))) {
                return StubServer.fail(0, "密码错误");
            }
            return StubServer.ok("登录成功", profile(s, u));
        });

        // Login/codeLogin {mobile, code, sid}: a right SMS code logs in; an unknown number gets a
        // new customer account without a password (is_exists_pass 0), which may then set one.
        s.on("Login", "codeLogin", c -> {
            String mobile = c.str("mobile");
            if (!s.checkSms(c.str("sid"), mobile, c.str("code"))) {
                return StubServer.fail(0, "验证码错误");
            }
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                u = newUser(s, mobile, "", mobile, 1);
                s.insert("users", u);
            }
            if (str(u, "password").isEmpty()) {
                maySetPass.add(mobile);
            }
            return StubServer.ok("登录成功", profile(s, u));
        });

        // Login/code_login_set_pass {mobile, pass, invite_code?}: only right after a code login of
        // an account without a password.
        s.on("Login", "code_login_set_pass", c -> {
            String mobile = c.str("mobile");
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null || !maySetPass.contains(mobile)) {
                return StubServer.fail(0, "请先用验证码登录");
            }
            String pass = c.str("pass");
            if (pass == null || pass.length() < 6) {
                return StubServer.fail(0, "密码不能少于6位");
            }
            String leader = null;
            if (c.str("invite_code") != null) {
                leader = inviter(s, c.str("invite_code"));
                if (leader == null) {
                    return StubServer.fail(0, "邀请码不存在");
                }
            }
            u.addProperty("password", pass);
            if (leader != null) {
                u.addProperty("first_leader", leader);
            }
            maySetPass.remove(mobile);
            return StubServer.ok("设置成功", null);
        });

        // Login/forget_set_pass {mobile, code, password, sid}: a right SMS code sets a new password.
        s.on("Login", "forget_set_pass", c -> {
            String mobile = c.str("mobile");
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                return StubServer.fail(0, "该手机号未注册");
            }
            String pass = c.str("password");
            if (pass == null || pass.length() < 6) {
                return StubServer.fail(0, "密码不能少于6位");
            }
            if (!s.checkSms(c.str("sid"), mobile, c.str("code"))) {
                return StubServer.fail(0, "验证码错误");
            }
            u.addProperty("password", pass);
            return StubServer.ok("密码修改成功", null);
        });

        // User/check_user_mobile {mobile}: code 1 when the number is free, code 0 when it is taken.
        s.on("User", "check_user_mobile", c -> {
            String mobile = c.str("mobile");
            if (mobile == null || !StubServer.MOBILE.matcher(mobile).matches()) {
                return StubServer.fail(2, "手机号格式不正确");
            }
            if (c.user != null && mobile.equals(c.user.get("mobile").getAsString())) {
                // a logged-in caller confirming the account's own number
                return StubServer.fail(0, "操作成功");
            }
            if (s.find("users", "mobile", mobile) != null) {
                return StubServer.fail(0, "该手机号已注册");
            }
            return StubServer.ok("该手机号可以注册", null);
        });

        // User/regTechnician: a new repair technician (type 2).
        s.on("User", "regTechnician", c -> {
            String error = checkNew(s, c, "invitation_code");
            if (error == null && (blank(c.str("true_name")) || blank(c.str("id_card_no")))) {
                error = "请填写姓名和身份证号";
            }
            if (error == null && !Pattern.matches("^\\d{17}[\\dXx]$", c.str("id_card_no"))) {
                error = "身份证号格式不正确";
            }
            if (error == null && (!uploaded(s, c.str("id_card_positive")) || !uploaded(s, c.str("id_card_negative")))) {
                error = "请上传身份证正反面";
            }
            String region = error == null ? regionName(s, c) : null;
            if (error == null && region == null) {
                error = "请选择所在省市区";
            }
            if (error == null && !s.checkSms(c.str("sid"), c.str("mobile"), c.str("code"))) {
                error = "验证码错误";
            }
            if (error != null) {
                return StubServer.fail(0, error);
            }
            JsonObject u = newUser(s, c.str("mobile"), c.str("pass"), c.str("true_name"), 2);
            u.addProperty("true_name", c.str("true_name"));
            u.addProperty("id_card_no", c.str("id_card_no"));
            u.addProperty("id_card_positive", c.str("id_card_positive"));
            u.addProperty("id_card_negative", c.str("id_card_negative"));
            setRegion(u, c, region);
            setLeader(s, u, c.str("invitation_code"));
            s.insert("users", u);
            return StubServer.ok("注册成功", null);
        });

        // User/regEnterprise: a new repair company (type 3, its own company).
        s.on("User", "regEnterprise", c -> {
            String error = checkNew(s, c, "invitation_code");
            if (error == null && (blank(c.str("enterprise_name")) || blank(c.str("bussiness_no")))) {
                error = "请填写企业名称和营业执照号";
            }
            String region = error == null ? regionName(s, c) : null;
            if (error == null && region == null) {
                error = "请选择所在省市区";
            }
            if (error == null && blank(c.str("address"))) {
                error = "请输入详细地址";
            }
            if (error == null && !Pattern.matches("^\\d{12,19}$", String.valueOf(c.str("cashier_card_num")))) {
                error = "银行帐号格式不正确";
            }
            if (error == null && !branchExists(s, c.num("province", 0), c.num("city", 0), c.num("district", 0),
                    c.str("cashier_bank"), c.str("cashier_bank_branch"))) {
                error = "请选择开户银行和支行";
            }
            if (error == null && !uploaded(s, c.str("business_license"))) {
                error = "请上传营业执照";
            }
            if (error == null && !s.checkSms(c.str("sid"), c.str("mobile"), c.str("code"))) {
                error = "验证码错误";
            }
            if (error != null) {
                return StubServer.fail(0, error);
            }
            JsonObject u = newUser(s, c.str("mobile"), c.str("pass"), c.str("enterprise_name"), 3);
            u.addProperty("true_name", String.valueOf(c.str("principal")));
            for (String key : new String[]{"enterprise_name", "bussiness_no", "business_license", "cashier_card_num",
                    "cashier_bank", "cashier_bank_branch", "principal", "phone"}) {
                u.addProperty(key, c.str(key) == null ? "" : c.str(key));
            }
            setRegion(u, c, region);
            u.addProperty("address", region + c.str("address"));
            setLeader(s, u, c.str("invitation_code"));
            int id = s.insert("users", u);
            u.addProperty("company_id", id);
            // the enterprise's details, where User/companyinfo reads them
            JsonObject co = new JsonObject();
            co.addProperty("user_id", id);
            co.addProperty("province_id", c.num("province", 0));
            co.addProperty("city_id", c.num("city", 0));
            co.addProperty("district_id", c.num("district", 0));
            for (String key : new String[]{"enterprise_name", "bussiness_no", "business_license", "address",
                    "cashier_card_num", "cashier_bank", "cashier_bank_branch", "principal", "phone"}) {
                co.addProperty(key, c.str(key) == null ? "" : c.str(key));
            }
            co.addProperty("background", "");
            s.insert("companies", co);
            return StubServer.ok("注册成功", null);
        });

        // Login/qq_login and Login/weixin_login {openid}: code 1 logs the bound account in, code 2
        // when no account is bound to that id.
        s.on("Login", "qq_login", c -> openLogin(s, "qq_openid", c.str("openid")));
        s.on("Login", "weixin_login", c -> openLogin(s, "wx_openid", c.str("openid")));

        // Login/bindmobile {mobile, openid, nickname, head_pic?, type 1 WeChat / 2 QQ, and for a
        // new number: pass, code, sid, invite_code}: binds the id to the number's account (a new
        // one when a code comes with it) and logs it in.
        s.on("Login", "bindmobile", c -> {
            String key = c.num("type", 0) == 1 ? "wx_openid" : c.num("type", 0) == 2 ? "qq_openid" : null;
            String openid = c.str("openid");
            String mobile = c.str("mobile");
            if (key == null || blank(openid) || "null".equals(openid)) {
                return StubServer.fail(0, "授权信息有误");
            }
            if (s.find("users", key, openid) != null) {
                return StubServer.fail(0, "该账号已绑定手机号");
            }
            JsonObject u = s.find("users", "mobile", mobile);
            if (c.str("code") != null) {
                if (u != null) {
                    return StubServer.fail(0, "该手机号已注册");
                }
                if (!s.checkSms(c.str("sid"), mobile, c.str("code"))) {
                    return StubServer.fail(0, "验证码错误");
                }
                String pass = c.str("pass");
                if (pass == null || pass.length() < 6) {
                    return StubServer.fail(0, "密码不能少于6位");
                }
                String invite = c.str("invite_code");
                if (!blank(invite) && inviter(s, invite) == null) {
                    return StubServer.fail(0, "邀请码不存在");
                }
                u = newUser(s, mobile, pass, blank(c.str("nickname")) ? mobile : c.str("nickname"), 1);
                if (!blank(c.str("head_pic"))) {
                    u.addProperty("head_pic", c.str("head_pic"));
                }
                setLeader(s, u, invite);
                u.addProperty(key, openid);
                s.insert("users", u);
            } else {
                if (u == null) {
                    return StubServer.fail(0, "该手机号未注册");
                }
                if (!blank(str(u, key))) {
                    return StubServer.fail(0, "该手机号已绑定其他账号");
                }
                u.addProperty(key, openid);
                if (str(u, "head_pic").isEmpty() && !blank(c.str("head_pic"))) {
                    u.addProperty("head_pic", c.str("head_pic"));
                }
            }
            return StubServer.ok("绑定成功", profile(s, u));
        });

        // Index/getProvince: the provinces.
        s.on("Index", "getProvince", c -> StubServer.ok("获取成功", regions(s, 0)));
        // Index/getArea {pid}: the cities of a province, or the areas of a city.
        s.on("Index", "getArea", c -> StubServer.ok("获取成功", regions(s, c.num("pid", -1))));

        // Index/bank_type: the banks.
        s.on("Index", "bank_type", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject b : s.rows("banks")) {
                Map<String, Object> r = new HashMap<>();
                r.put("id", b.get("id").getAsString());
                r.put("bank_type", b.get("bank_type").getAsString());
                rows.add(r);
            }
            return StubServer.ok("获取成功", rows);
        });

        // Index/bank_branch {provance, city, district, bank_type}: region and bank by name.
        s.on("Index", "bank_branch", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject b : s.rows("bank_branches")) {
                JsonObject bank = s.find("banks", "id", b.get("bank_id").getAsString());
                if (name(s, b.get("province").getAsInt()).equals(c.str("provance"))
                        && name(s, b.get("city").getAsInt()).equals(c.str("city"))
                        && name(s, b.get("district").getAsInt()).equals(c.str("district"))
                        && bank != null && bank.get("bank_type").getAsString().equals(c.str("bank_type"))) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("bank_name", b.get("bank_name").getAsString());
                    rows.add(r);
                }
            }
            return rows.isEmpty() ? withData(StubServer.fail(0, "该地区暂无此银行的支行"), rows) : StubServer.ok("获取成功", rows);
        });
    }

    // ---- helpers -------------------------------------------------------------------------

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> withData(Map<String, Object> answer, Object data) {
        answer.put("data", data);
        return answer;
    }

    /** The profile a login answers, with a new session's token. */
    private static Map<String, Object> profile(StubServer s, JsonObject u) {
        Map<String, Object> d = new HashMap<>();
        d.put("user_id", u.get("id").getAsString());
        for (String key : new String[]{"head_pic", "email", "user_money", "mobile", "nickname", "true_name",
                "id_card_no", "first_leader", "type", "address"}) {
            d.put(key, str(u, key));
        }
        d.put("is_exists_pass", str(u, "password").isEmpty() ? 0 : 1);
        d.put("token", s.login(u));
        return d;
    }

    /** A new account with every field the seed users have. */
    private static JsonObject newUser(StubServer s, String mobile, String pass, String nickname, int type) {
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("password", pass);
        u.addProperty("nickname", nickname);
        u.addProperty("true_name", "");
        u.addProperty("head_pic", "");
        u.addProperty("email", "");
        u.addProperty("type", type);
        u.addProperty("user_money", "0.00");
        u.addProperty("rank", "0");
        u.addProperty("reg_time", StubServer.now());
        u.addProperty("city_id", 0);
        u.addProperty("id_card_no", "");
        u.addProperty("first_leader", "0");
        u.addProperty("address", "");
        u.addProperty("company_id", 0);
        return u;
    }

    /** The user id of the inviter whose code (user id or mobile) this is, or null. */
    private static String inviter(StubServer s, String code) {
        JsonObject u = s.find("users", "mobile", code.trim());
        if (u == null) {
            u = s.find("users", "id", code.trim());
        }
        return u == null ? null : u.get("id").getAsString();
    }

    private static void setLeader(StubServer s, JsonObject u, String invite) {
        String leader = blank(invite) ? null : inviter(s, invite);
        if (leader != null) {
            u.addProperty("first_leader", leader);
        }
    }

    /** The first checks of a registration: a free number, a password, a known inviter. */
    private static String checkNew(StubServer s, StubServer.Call c, String inviteKey) {
        String mobile = c.str("mobile");
        if (mobile == null || !StubServer.MOBILE.matcher(mobile).matches()) {
            return "手机号格式不正确";
        }
        if (s.find("users", "mobile", mobile) != null) {
            return "该手机号已注册";
        }
        if (c.str("pass") == null || c.str("pass").length() < 6) {
            return "密码不能少于6位";
        }
        String invite = c.str(inviteKey);
        if (!blank(invite) && inviter(s, invite) == null) {
            return "邀请码不存在";
        }
        return null;
    }

    private static boolean uploaded(StubServer s, String url) {
        return !blank(url) && url.startsWith(s.url() + "file/") && s.file(url) != null;
    }

    private static List<Map<String, Object>> regions(StubServer s, int pid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject r : s.rows("regions")) {
            if (r.get("pid").getAsInt() == pid) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", r.get("id").getAsString());
                m.put("areaname", r.get("areaname").getAsString());
                rows.add(m);
            }
        }
        return rows;
    }

    private static String name(StubServer s, int id) {
        JsonObject r = s.find("regions", "id", id);
        return r == null ? "" : r.get("areaname").getAsString();
    }

    private static boolean childOf(StubServer s, int id, int pid) {
        JsonObject r = s.find("regions", "id", id);
        return r != null && r.get("pid").getAsInt() == pid;
    }

    /** "province city district" of the call's ids when they nest, else null. */
    private static String regionName(StubServer s, StubServer.Call c) {
        int p = c.num("province", 0);
        int ci = c.num("city", 0);
        int d = c.num("district", 0);
        if (!childOf(s, p, 0) || !childOf(s, ci, p) || !childOf(s, d, ci)) {
            return null;
        }
        return name(s, p) + name(s, ci) + name(s, d);
    }

    private static void setRegion(JsonObject u, StubServer.Call c, String region) {
        u.addProperty("province", c.num("province", 0));
        u.addProperty("city", c.num("city", 0));
        u.addProperty("district", c.num("district", 0));
        u.addProperty("city_id", c.num("city", 0));
        u.addProperty("address", region);
    }

    private static boolean branchExists(StubServer s, int province, int city, int district, String bankType, String branch) {
        JsonObject bank = s.find("banks", "bank_type", bankType);
        if (bank == null || blank(branch)) {
            return false;
        }
        for (JsonObject b : s.rows("bank_branches")) {
            if (b.get("bank_id").getAsInt() == bank.get("id").getAsInt() && b.get("province").getAsInt() == province
                    && b.get("city").getAsInt() == city && b.get("district").getAsInt() == district
                    && b.get("bank_name").getAsString().equals(branch)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> openLogin(StubServer s, String key, String openid) {
        JsonObject u = blank(openid) ? null : s.find("users", key, openid);
        if (u == null) {
            return StubServer.fail(2, "未绑定手机号");
        }
        return StubServer.ok("登录成功", profile(s, u));
    }
}
