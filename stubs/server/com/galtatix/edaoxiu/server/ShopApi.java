/* Part of the server stand-in (see StubServer): The shop. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Goods, categories and brands (tables goods, goods_categories, shop_brands, shop_ads), the cart
 * (cart), favourites (goods_collect), shop orders and their payment. A shop order is a record of
 * "shop_orders" as OrderApi lists it (its state in "type": WAITPAY, then WAITSEND once paid); the
 * delivery address comes from "addresses", the invoice header from "invoices", the coupon from
 * "coupons".
 */
class ShopApi implements StubServer.Endpoints {

    /** Goods per page of the shop home. */
    static final int HOME_PAGE = 6;
    /** Goods per page of the goods lists. */
    static final int PAGE = 10;

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double money(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /**
     * The price a user pays, by user type as the app shows it: types 2 to 5 the market price,
     * type 9 the cost price (the cart's member price), everyone else the shop price.
     */
    static double price(JsonObject goods, JsonObject user) {
        int type = user == null ? 1 : user.get("type").getAsInt();
        if (type >= 2 && type <= 5) {
            return money(goods, "market_price");
        }
        if (type == 9) {
            return money(goods, "cost_price");
        }
        return money(goods, "shop_price");
    }

    /** A goods row with the fields the shop lists read. */
    static Map<String, Object> listRow(JsonObject g) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("goods_id", s(g, "id"));
        r.put("goods_name", s(g, "goods_name"));
        r.put("comment_count", s(g, "comment_count"));
        r.put("shop_price", s(g, "shop_price"));
        r.put("market_price", s(g, "market_price"));
        r.put("cost_price", s(g, "cost_price"));
        r.put("goods_remark", s(g, "goods_remark"));
        r.put("original_img", s(g, "original_img"));
        r.put("sales_sum", s(g, "sales_sum"));
        return r;
    }

    /** One page of rows: code 1, or code 0 with an empty list past the end. */
    static Map<String, Object> pageAnswer(List<Map<String, Object>> rows) {
        if (rows.isEmpty()) {
            Map<String, Object> m = StubServer.fail(0, "暂无更多数据");
            m.put("data", rows);
            return m;
        }
        return StubServer.ok("获取成功", rows);
    }

    static List<JsonObject> onSale(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : s.rows("goods")) {
            if (g.get("is_on_sale").getAsInt() == 1) {
                list.add(g);
            }
        }
        return list;
    }

    /** True when the category is cat or lies below it. */
    static boolean inCategory(StubServer s, int category, int cat) {
        while (category != 0) {
            if (category == cat) {
                return true;
            }
            JsonObject c = s.find("goods_categories", "id", category);
            category = c == null ? 0 : c.get("parent_id").getAsInt();
        }
        return false;
    }

    /** The spec item of a goods with that id, with its group name, or null. */
    static String[] specItem(JsonObject goods, String itemId) {
        for (JsonElement group : goods.getAsJsonArray("spec")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                if (s(item.getAsJsonObject(), "item_id").equals(itemId)) {
                    return new String[]{s(group.getAsJsonObject(), "spec_name"), s(item.getAsJsonObject(), "item")};
                }
            }
        }
        return null;
    }

    static String escapeHtml(String html) {
        return html.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The shop coupon (app_type 2, as the coupon list sends those to the cart) of the user, unused
     * (use_time 0) and valid now, that a goods total of that much may use; or null.
     */
    static JsonObject usableCoupon(StubServer s, JsonObject user, String id, double total) {
        JsonObject c = s.find("coupons", "id", id);
        if (c == null || c.get("user_id").getAsInt() != user.get("id").getAsInt() || !s(c, "app_type").equals("2")
                || c.get("use_time").getAsLong() != 0 || money(c, "condition") > total
                || c.get("use_start_time").getAsLong() > StubServer.now() || c.get("use_end_time").getAsLong() < StubServer.now()) {
            return null;
        }
        return c;
    }

    @Override
    public void register(final StubServer s) {
        // Shop/shop_index: the banner ads, the brands and the first page of goods, newest first.
        s.on("Shop", "shop_index", c -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            List<JsonObject> adRows = s.rows("shop_ads");
            adRows.sort(Comparator.comparingInt((JsonObject a) -> a.get("sort").getAsInt()));
            for (JsonObject a : adRows) {
                Map<String, Object> r = new HashMap<>();
                r.put("ad_code", s(a, "ad_code"));
                ads.add(r);
            }
            List<Map<String, Object>> brands = new ArrayList<>();
            for (JsonObject b : s.rows("shop_brands")) {
                Map<String, Object> r = new HashMap<>();
                r.put("id", s(b, "id"));
                r.put("name", s(b, "name"));
                r.put("logo", s(b, "logo"));
                brands.add(r);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("ad", ads);
            data.put("brand", brands);
            data.put("goods", homeGoods(s, 1));
            return StubServer.ok("获取成功", data);
        });
        // Shop/ajax_goods_index {p}: page p of the shop home goods.
        s.on("Shop", "ajax_goods_index", c -> {
            List<Map<String, Object>> goods = homeGoods(s, c.num("p", 1));
            Map<String, Object> data = new HashMap<>();
            data.put("goods", goods);
            Map<String, Object> m = goods.isEmpty() ? StubServer.fail(0, "暂无更多数据") : StubServer.ok("获取成功", null);
            m.put("data", data);
            return m;
        });
        // Shop/shop_goods_cate: the category tree, three levels.
        s.on("Shop", "shop_goods_cate", c -> {
            List<Map<String, Object>> tree = new ArrayList<>();
            for (JsonObject top : children(s, 0)) {
                Map<String, Object> t = node(top);
                List<Map<String, Object>> tmenu = new ArrayList<>();
                for (JsonObject second : children(s, top.get("id").getAsInt())) {
                    Map<String, Object> m = node(second);
                    List<Map<String, Object>> sub = new ArrayList<>();
                    for (JsonObject third : children(s, second.get("id").getAsInt())) {
                        sub.add(node(third));
                    }
                    m.put("sub_menu", sub);
                    tmenu.add(m);
                }
                t.put("tmenu", tmenu);
                tree.add(t);
            }
            return StubServer.ok("获取成功", tree);
        });
        // Shop/goods_list {cat_id | brand_id | keyword, field, ord, p}: the goods on sale that match,
        // sorted by the field (price cheapest first, sales most first, unless ord says), 10 a page.
        s.on("Shop", "goods_list", c -> {
            String catId = c.str("cat_id");
            String brandId = c.str("brand_id");
            String keyword = c.str("keyword");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : onSale(s)) {
                if (catId != null && !inCategory(s, g.get("cat_id").getAsInt(), c.num("cat_id", -1))) {
                    continue;
                }
                if (brandId != null && g.get("brand_id").getAsInt() != c.num("brand_id", -1)) {
                    continue;
                }
                if (keyword != null && !s(g, "goods_name").contains(keyword.trim())) {
                    continue;
                }
                list.add(g);
            }
            String field = c.str("field");
            if ("shop_price".equals(field) || "sales_sum".equals(field)) {
                boolean asc = c.str("ord") != null ? "asc".equals(c.str("ord")) : "shop_price".equals(field);
                Comparator<JsonObject> by = Comparator.comparingDouble((JsonObject g) -> money(g, field));
                list.sort(asc ? by : by.reversed());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject g : StubServer.page(list, c.num("p", 1), PAGE)) {
                rows.add(listRow(g));
            }
            return pageAnswer(rows);
        });
        // Shop/goods_info {goods_id}: the goods, its pictures, its spec groups and its description.
        s.on("Shop", "goods_info", c -> {
            JsonObject g = s.find("goods", "id", c.str("goods_id"));
            if (g == null) {
                return StubServer.fail(0, "商品不存在");
            }
            Map<String, Object> goods = new HashMap<>();
            for (String key : new String[]{"goods_name", "goods_remark", "give_integral", "comment_count", "sales_sum",
                    "shop_price", "market_price", "cost_price", "original_img", "goods_sn", "store_count"}) {
                goods.put(key, s(g, key));
            }
            goods.put("goods_content", escapeHtml(s(g, "goods_content")));
            List<Map<String, Object>> images = new ArrayList<>();
            for (JsonElement url : g.getAsJsonArray("images")) {
                Map<String, Object> r = new HashMap<>();
                r.put("image_url", url.getAsString());
                images.add(r);
            }
            List<Map<String, Object>> filterSpec = new ArrayList<>();
            for (JsonElement group : g.getAsJsonArray("spec")) {
                List<Map<String, Object>> spec = new ArrayList<>();
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("spec_name", s(group.getAsJsonObject(), "spec_name"));
                    r.put("item", s(item.getAsJsonObject(), "item"));
                    r.put("item_id", s(item.getAsJsonObject(), "item_id"));
                    r.put("src", "");
                    spec.add(r);
                }
                Map<String, Object> f = new HashMap<>();
                f.put("spec", spec);
                filterSpec.add(f);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("goods", goods);
            data.put("goods_images_list", images);
            data.put("filter_spec", filterSpec);
            return StubServer.ok("获取成功", data);
        });
        // Shop/add_to_cart {goods_id, goods_num, goods_spec:[item_id]}: puts that many of that spec in
        // the caller's cart (added to a row of the same goods and spec), within the stock.
        s.on("Shop", "add_to_cart", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject g = s.find("goods", "id", c.str("goods_id"));
            int num = c.num("goods_num", 0);
            if (g == null) {
                return StubServer.fail(0, "商品不存在");
            }
            if (num <= 0) {
                return StubServer.fail(0, "购买数量不正确");
            }
            String itemId = "";
            String keyName = "";
            JsonArray spec = c.p.has("goods_spec") && c.p.get("goods_spec").isJsonArray() ? c.p.getAsJsonArray("goods_spec") : new JsonArray();
            if (spec.size() > 0 && !spec.get(0).isJsonNull()) {
                itemId = spec.get(0).getAsString();
                String[] item = specItem(g, itemId);
                if (item == null) {
                    return StubServer.fail(0, "商品规格不存在");
                }
                keyName = item[0] + ":" + item[1];
            } else if (g.getAsJsonArray("spec").size() > 0) {
                return StubServer.fail(0, "请选择商品规格");
            }
            int userId = c.user.get("id").getAsInt();
            JsonObject row = null;
            for (JsonObject r : s.rows("cart")) {
                if (r.get("user_id").getAsInt() == userId && s(r, "goods_id").equals(s(g, "id")) && s(r, "spec_item_id").equals(itemId)) {
                    row = r;
                }
            }
            int total = num + (row == null ? 0 : row.get("goods_num").getAsInt());
            if (total > g.get("store_count").getAsInt()) {
                return StubServer.fail(0, "库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("goods_id", g.get("id").getAsInt());
                row.addProperty("goods_num", total);
                row.addProperty("spec_item_id", itemId);
                row.addProperty("spec_key_name", keyName);
                row.addProperty("add_time", StubServer.now());
                s.insert("cart", row);
            } else {
                row.addProperty("goods_num", total);
            }
            return StubServer.ok("加入购物车成功", null);
        });
        // Shop/cart: the caller's cart rows, grouped by supplier.
        s.on("Shop", "cart", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (JsonObject r : s.rows("cart")) {
                if (r.get("user_id").getAsInt() != c.user.get("id").getAsInt()) {
                    continue;
                }
                JsonObject g = s.find("goods", "id", r.get("goods_id").getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", s(r, "id"));
                row.put("goods_id", s(g, "id"));
                row.put("goods_name", s(g, "goods_name"));
                row.put("market_price", s(g, "market_price"));
                row.put("goods_price", s(g, "shop_price"));
                row.put("member_goods_price", s(g, "cost_price"));
                row.put("spec_key_name", s(r, "spec_key_name"));
                row.put("supplier_id", s(g, "supplier_id"));
                row.put("suppliers_name", s(g, "suppliers_name"));
                row.put("original_img", s(g, "original_img"));
                row.put("store_count", s(g, "store_count"));
                row.put("goods_num", s(r, "goods_num"));
                Map<String, Object> group = groups.get(s(g, "supplier_id"));
                if (group == null) {
                    group = new LinkedHashMap<>();
                    group.put("supplier_id", s(g, "supplier_id"));
                    group.put("suppliers_name", s(g, "suppliers_name"));
                    group.put("goods", new ArrayList<Map<String, Object>>());
                    groups.put(s(g, "supplier_id"), group);
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> rows = (List<Map<String, Object>>) group.get("goods");
                rows.add(row);
            }
            return StubServer.ok("获取成功", new ArrayList<>(groups.values()));
        });
        // Shop/del_cart_goods {ids:"1,2"}: removes those rows of the caller's cart.
        s.on("Shop", "del_cart_goods", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            int removed = 0;
            for (String id : (c.str("ids") == null ? "" : c.str("ids")).split(",")) {
                JsonObject r = s.find("cart", "id", id.trim());
                if (r != null && r.get("user_id").getAsInt() == c.user.get("id").getAsInt()) {
                    s.delete("cart", r);
                    removed++;
                }
            }
            return removed > 0 ? StubServer.ok("删除成功", null) : StubServer.fail(0, "购物车中没有该商品");
        });
        // Shop/goods_collect {goods_id}: the caller collects the goods.
        s.on("Shop", "goods_collect", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject g = s.find("goods", "id", c.str("goods_id"));
            if (g == null) {
                return StubServer.fail(0, "商品不存在");
            }
            if (collected(s, c.user, s(g, "id")) != null) {
                return StubServer.fail(0, "您已收藏过该商品");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", c.user.get("id").getAsInt());
            row.addProperty("goods_id", g.get("id").getAsInt());
            row.addProperty("add_time", StubServer.now());
            s.insert("goods_collect", row);
            return StubServer.ok("收藏成功", null);
        });
        // User/my_collect: the caller's favourite goods, last collected first.
        s.on("User", "my_collect", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : s.rows("goods_collect")) {
                if (r.get("user_id").getAsInt() == c.user.get("id").getAsInt()) {
                    mine.add(r);
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject r) -> r.get("add_time").getAsLong()).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : mine) {
                JsonObject g = s.find("goods", "id", r.get("goods_id").getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goods_id", s(g, "id"));
                row.put("goods_name", s(g, "goods_name"));
                row.put("original_img", s(g, "original_img"));
                row.put("shop_price", s(g, "shop_price"));
                row.put("market_price", s(g, "market_price"));
                row.put("cost_price", s(g, "cost_price"));
                rows.add(row);
            }
            return StubServer.ok("获取成功", rows);
        });
        // User/cancel_collect {goods_id}: the caller no longer collects the goods.
        s.on("User", "cancel_collect", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject r = collected(s, c.user, c.str("goods_id"));
            if (r == null) {
                return StubServer.fail(0, "您未收藏该商品");
            }
            s.delete("goods_collect", r);
            return StubServer.ok("取消收藏成功", null);
        });
        // Order/selectShopCoupon {total_fee}: the caller's unused shop coupons that this total may use.
        s.on("Order", "selectShopCoupon", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            double total;
            try {
                total = Double.parseDouble(c.str("total_fee"));
            } catch (RuntimeException e) {
                return StubServer.fail(0, "订单金额不正确");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject coupon : s.rows("coupons")) {
                if (usableCoupon(s, c.user, s(coupon, "id"), total) != null) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", s(coupon, "id"));
                    r.put("name", s(coupon, "name"));
                    r.put("money", s(coupon, "money"));
                    r.put("use_start_time", StubServer.date(coupon.get("use_start_time").getAsLong()));
                    r.put("use_end_time", StubServer.date(coupon.get("use_end_time").getAsLong()));
                    rows.add(r);
                }
            }
            return StubServer.ok(rows.isEmpty() ? "暂无可用优惠券" : "获取成功", rows);
        });
        // Shop/submit_order {address_id, cart_ids:[{id, goods_num}], coupon_id, invoice_id}: makes one
        // order of those cart rows at the caller's prices, less the coupon; the rows leave the cart.
        s.on("Shop", "submit_order", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            int userId = c.user.get("id").getAsInt();
            JsonObject address = c.str("address_id") == null ? null : s.find("addresses", "id", c.str("address_id"));
            if (address == null || address.get("user_id").getAsInt() != userId) {
                return StubServer.fail(0, "请选择收货地址");
            }
            if (!c.p.has("cart_ids") || !c.p.get("cart_ids").isJsonArray() || c.p.getAsJsonArray("cart_ids").size() == 0) {
                return StubServer.fail(0, "请选择商品");
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonArray goodsList = new JsonArray();
            double goodsPrice = 0;
            for (JsonElement e : c.p.getAsJsonArray("cart_ids")) {
                JsonObject wanted = e.getAsJsonObject();
                JsonObject r = s.find("cart", "id", s(wanted, "id"));
                if (r == null || r.get("user_id").getAsInt() != userId) {
                    return StubServer.fail(0, "购物车中没有该商品");
                }
                JsonObject g = s.find("goods", "id", r.get("goods_id").getAsInt());
                int num = wanted.has("goods_num") ? wanted.get("goods_num").getAsInt() : r.get("goods_num").getAsInt();
                if (num <= 0 || num > g.get("store_count").getAsInt()) {
                    return StubServer.fail(0, s(g, "goods_name") + "库存不足");
                }
                double unit = price(g, c.user);
                goodsPrice += unit * num;
                JsonObject item = new JsonObject();
                item.addProperty("goods_id", g.get("id").getAsInt());
                item.addProperty("goods_name", s(g, "goods_name"));
                item.addProperty("original_img", s(g, "original_img"));
                item.addProperty("goods_num", String.valueOf(num));
                item.addProperty("goods_price", StubServer.fmt(unit));
                item.addProperty("market_price", s(g, "market_price"));
                item.addProperty("spec_key_name", s(r, "spec_key_name"));
                goodsList.add(item);
                rows.add(r);
            }
            double couponPrice = 0;
            String couponTitle = "";
            JsonObject coupon = null;
            if (c.num("coupon_id", 0) != 0) {
                coupon = usableCoupon(s, c.user, c.str("coupon_id"), goodsPrice);
                if (coupon == null) {
                    return StubServer.fail(0, "优惠券不可用");
                }
                couponPrice = money(coupon, "money");
                couponTitle = s(coupon, "name");
            }
            String invoiceTitle = "";
            if (c.num("invoice_id", 0) != 0) {
                JsonObject invoice = s.find("invoices", "id", c.str("invoice_id"));
                if (invoice == null || invoice.get("user_id").getAsInt() != userId) {
                    return StubServer.fail(0, "发票信息不存在");
                }
                invoiceTitle = s(invoice, "title");
            }
            JsonObject order = new JsonObject();
            long now = StubServer.now();
            order.addProperty("order_sn", "SC" + StubServer.format("yyyyMMddHHmmss").format(new Date()) + (s.rows("shop_orders").size() + 1));
            order.addProperty("user_id", userId);
            order.addProperty("address_id", address.get("id").getAsInt());
            order.addProperty("consignee", s(address, "consignee"));
            order.addProperty("mobile", s(address, "mobile"));
            order.addProperty("address", s(address, "province_name") + s(address, "city_name") + s(address, "district_name") + s(address, "address"));
            order.add("goods_list", goodsList);
            order.addProperty("goods_price", StubServer.fmt(goodsPrice));
            order.addProperty("coupon_id", coupon == null ? 0 : coupon.get("id").getAsInt());
            order.addProperty("coupon_title", couponTitle);
            order.addProperty("coupon_price", StubServer.fmt(couponPrice));
            order.addProperty("invoice_id", c.num("invoice_id", 0));
            order.addProperty("invoice_title", invoiceTitle);
            order.addProperty("shipping_name", "");
            order.addProperty("shipping_price", "0.00");
            order.addProperty("order_amount", StubServer.fmt(Math.max(0, goodsPrice - couponPrice)));
            order.addProperty("user_note", "");
            order.addProperty("add_time", now);
            order.addProperty("type", "WAITPAY");
            int id = s.insert("shop_orders", order);
            for (JsonObject r : rows) {
                s.delete("cart", r);
            }
            if (coupon != null) {
                coupon.addProperty("use_time", now);
                coupon.addProperty("order_id", id);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("order_ids", String.valueOf(id));
            return StubServer.ok("提交订单成功", data);
        });
        // Shop/order_pay {id, pay_code}: pays an unpaid order of the caller. The balance pays at once;
        // Alipay and WeChat get what their app needs and the order stays unpaid until they report.
        s.on("Shop", "order_pay", c -> {
            if (c.user == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject order = s.find("shop_orders", "id", c.str("id"));
            if (order == null || order.get("user_id").getAsInt() != c.user.get("id").getAsInt()) {
                return StubServer.fail(0, "订单不存在");
            }
            if (!"WAITPAY".equals(s(order, "type"))) {
                return StubServer.fail(0, "该订单不是待支付订单");
            }
            double amount = money(order, "order_amount");
            String payCode = c.str("pay_code");
            if ("balance".equals(payCode)) {
                double balance = money(c.user, "user_money");
                if (balance < amount) {
                    return StubServer.fail(0, "余额不足");
                }
                c.user.addProperty("user_money", StubServer.fmt(balance - amount));
                order.addProperty("pay_code", "balance");
                order.addProperty("pay_time", StubServer.now());
                order.addProperty("type", "WAITSEND");
                return StubServer.ok("支付成功", null);
            }
            if ("alipay".equals(payCode)) {
                order.addProperty("pay_code", "alipay");
                // The order string here has a fixed app_id, and its sign is only StubServer.md5
                // over order_sn plus the amount. A real Alipay app payment needs an order string
                // signed with the merchant's RSA private key, and Alipay checks that signature
                // before it takes the payment, so a string like this one will not complete a real
                // payment.
                String orderInfo = "app_id=edaoxiu&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + "{\"out_trade_no\":\"" + s(order, "order_sn") + "\",\"total_amount\":\"" + StubServer.fmt(amount)
                        + "\",\"subject\":\"商城订单\"}&sign=" + StubServer.md5(s(order, "order_sn") + StubServer.fmt(amount));
                return StubServer.ok("获取成功", orderInfo);
            }
            if ("weixin".equals(payCode)) {
                order.addProperty("pay_code", "weixin");
                Map<String, Object> data = new LinkedHashMap<>();
                long now = StubServer.now();
                // appid, partnerid and package are fixed here, prepayid is just "wx" plus the
                // order number, and sign is StubServer.md5 over prepayid and the timestamp only.
                // In WeChat Pay, the prepay id comes from WeChat's own order API, and the app's
                // payment request must be signed with the merchant key over all of these fields. A
                // real WeChat payment will therefore refuse this data.
                data.put("appid", "wx_edaoxiu");
                data.put("partnerid", "1900000000");
                data.put("prepayid", "wx" + s(order, "order_sn"));
                data.put("package", "Sign=WXPay");
                data.put("noncestr", StubServer.md5(s(order, "order_sn") + now).substring(0, 16));
                data.put("timestamp", now);
                data.put("sign", StubServer.md5("wx" + s(order, "order_sn") + now).toUpperCase(Locale.US));
                return StubServer.ok("获取成功", data);
            }
            return StubServer.fail(0, "请选择支付方式");
        });
    }

    static JsonObject collected(StubServer s, JsonObject user, String goodsId) {
        for (JsonObject r : s.rows("goods_collect")) {
            if (r.get("user_id").getAsInt() == user.get("id").getAsInt() && s(r, "goods_id").equals(goodsId)) {
                return r;
            }
        }
        return null;
    }

    static List<Map<String, Object>> homeGoods(StubServer s, int p) {
        List<JsonObject> list = onSale(s);
        list.sort(Comparator.comparingInt((JsonObject g) -> g.get("id").getAsInt()).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject g : StubServer.page(list, p, HOME_PAGE)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("goods_id", s(g, "id"));
            r.put("goods_name", s(g, "goods_name"));
            r.put("original_img", s(g, "original_img"));
            r.put("shop_price", s(g, "shop_price"));
            r.put("market_price", s(g, "market_price"));
            r.put("cost_price", s(g, "cost_price"));
            rows.add(r);
        }
        return rows;
    }

    static List<JsonObject> children(StubServer s, int parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cat : s.rows("goods_categories")) {
            if (cat.get("parent_id").getAsInt() == parent) {
                list.add(cat);
            }
        }
        return list;
    }

    static Map<String, Object> node(JsonObject cat) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s(cat, "id"));
        m.put("mobile_name", s(cat, "mobile_name"));
        return m;
    }
}
