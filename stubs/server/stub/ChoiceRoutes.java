/*
 * Part of the server stand-in: the choiceness screen's and the tag filter's routes. The ads
 * (seed table ads), the columns (seed table columns), the products of a column or of a label
 * (a category: products whose category is it or lies under it), 2 a page, pi from 0, and the
 * tag groups: each top category is a key "<products>_<name>" holding its sub-categories as labels.
 */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChoiceRoutes {
    static final int PAGE_SIZE = 2;

    private ChoiceRoutes() {
    }

    static void register(StubServer s) {
        s.route("/product/ads.do", r -> ads(s));
        s.route("/product/columns.do", r -> columns(s));
        s.route("/product/label.do", r -> products(s, r, r.param("labelId")));
        s.route("/product/tagFilter.do", r -> tags(s));
    }

    private static StubServer.Response ads(StubServer s) {
        List<Object> ads = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("ads")) {
            Map<String, Object> ad = new LinkedHashMap<>(row);
            ad.put("playable", "true".equals(row.get("playable")));
            ads.add(ad);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("adDatas", ads);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response columns(StubServer s) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("columnList", s.store.rows("columns"));
        return StubServer.Response.json(answer);
    }

    /** True when the category is the one asked for or lies under it. */
    private static boolean under(StubServer s, String category, String wanted) {
        for (int depth = 0; category != null && depth < 10; depth++) {
            if (category.equals(wanted)) return true;
            Map<String, String> row = s.store.first("categories", "subscribeId", category);
            category = row == null ? null : row.get("parentId");
        }
        return false;
    }

    static List<Map<String, String>> productsUnder(StubServer s, String category) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("products")) {
            if (under(s, row.get("subscribeId"), category)) found.add(row);
        }
        return found;
    }

    /** A page (pi from 0) of the products of a column (columnId) or label (labelId). */
    static StubServer.Response products(StubServer s, StubServer.Request r, String category) {
        List<Map<String, String>> all = productsUnder(s, category);
        List<Object> page = new ArrayList<>();
        for (Map<String, String> row : Store.page(all, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("cid", row.get("cid"));
            product.put("playable", "1".equals(row.get("playable")));
            product.put("proName", row.get("proName"));
            product.put("fromName", row.get("fromName"));
            product.put("infoRelated", row.get("infoRelated"));
            page.add(product);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("totalcount", all.size());
        answer.put("pagesize", PAGE_SIZE);
        answer.put("smallImage", "http://127.0.0.1:" + StubServer.API_PORT + "/images");
        answer.put("propage", "1");
        answer.put("product", page);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response tags(StubServer s) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        for (Map<String, String> top : s.store.find("categories", "parentId", "0")) {
            List<Object> labels = new ArrayList<>();
            for (Map<String, String> sub : s.store.find("categories", "parentId", top.get("subscribeId"))) {
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("labelId", sub.get("subscribeId"));
                label.put("labelName", sub.get("name"));
                labels.add(label);
            }
            answer.put(productsUnder(s, top.get("subscribeId")).size() + "_" + top.get("name"), labels);
        }
        return StubServer.Response.json(answer);
    }
}
