/* Part of the server stand-in (see StubServer): the Find and Near tabs. */
package com.galtatix.edaoxiu.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FindApi implements StubServer.Endpoints {

    static final int PAGE = 10;

    /** A page answer: code 1 with rows, or code 0 with an empty list past the end. */
    static Map<String, Object> pageAnswer(List<Map<String, Object>> rows) {
        if (rows.isEmpty()) {
            Map<String, Object> m = StubServer.fail(0, "暂无更多数据");
            m.put("data", rows);
            return m;
        }
        return StubServer.ok("获取成功", rows);
    }

    @Override
    public void register(final StubServer s) {
        // Index/discover {type, p}: the articles of that type, newest first.
        s.on("Index", "discover", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : s.rows("articles")) {
                if (a.get("type").getAsString().equals(c.str("type"))) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject a) -> a.get("publish_time").getAsLong()).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject a : StubServer.page(list, c.num("p", 1), PAGE)) {
                Map<String, Object> r = new HashMap<>();
                r.put("thumb", a.get("thumb").getAsString());
                r.put("title", a.get("title").getAsString());
                r.put("publish_time", a.get("publish_time").getAsString());
                r.put("click", a.get("click").getAsString());
                r.put("content", a.get("content").getAsString());
                rows.add(r);
            }
            return pageAnswer(rows);
        });
        // Index/allOrder {p}: the repair and install orders that no technician has taken yet.
        s.on("Index", "allOrder", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.rows("orders")) {
                if (o.get("technician_id").getAsInt() == 0 && o.get("status").getAsInt() == 0) {
                    list.add(o);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : StubServer.page(list, c.num("p", 1), PAGE)) {
                Map<String, Object> r = new HashMap<>();
                r.put("cate_name", o.get("cate_name").getAsString());
                r.put("brand_name", o.get("brand_name").getAsString());
                r.put("attr_name", o.get("attr_name").getAsString());
                r.put("addressinfo", o.get("address").getAsString());
                r.put("type", o.get("type").getAsString());
                rows.add(r);
            }
            return pageAnswer(rows);
        });
        // Index/allTechnician {city, p}: the technicians, of that city unless it is 0.
        s.on("Index", "allTechnician", c -> {
            int city = c.num("city", 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonObject u : s.rows("users")) {
                int type = u.get("type").getAsInt();
                boolean technician = type == 2 || type == 4 || type == 5;
                if (technician && (city == 0 || u.get("city_id").getAsInt() == city)) {
                    Map<String, Object> r = new HashMap<>();
                    r.put("head_pic", u.get("head_pic").getAsString());
                    r.put("true_name", u.get("true_name").getAsString());
                    r.put("rank", u.get("rank").getAsString());
                    r.put("reg_time", StubServer.date(u.get("reg_time").getAsLong()));
                    all.add(r);
                }
            }
            return pageAnswer(StubServer.page(all, c.num("p", 1), PAGE));
        });
    }
}
