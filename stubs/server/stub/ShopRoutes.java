/*
 * Part of the server stand-in: shops and coupons. The shop list by sort (searchType 1 综合 by
 * rank, 2 销量 by sales, 3 特卖 by discount) and page; a shop's home page (header and its products
 * by category and page) and its categories; coupons near a place by scope (1 within 1 km, 2 within
 * 3 km, 3 the whole city), nearest first; a coupon's detail with its shop's other deals and
 * branches; the like status. Seed tables: shops, products, categories, coupons, coupon_shops.
 */
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ShopRoutes {
    static final int PAGE_SIZE = 4;
    static final String API = "http://127.0.0.1:" + StubServer.API_PORT + "/";

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        s.route("/shop/list.do", r -> shopList(s, r));
        s.route("/shop/home.do", r -> shopHome(s, r));
        s.route("/category/shops.do", r -> shopCategories(s, r));
        s.route("/coupon/list.do", r -> couponList(s, r));
        s.route("/coupon/route.do", r -> couponDetail(s, r));
        s.route("/coupon/others.do", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", true);
            answer.put("isLike", false);
            return StubServer.Response.json(answer);
        });
    }

    private static int number(Map<String, String> row, String column) {
        return Integer.parseInt(row.get(column));
    }

    private static StubServer.Response shopList(StubServer s, StubServer.Request r) {
        List<Map<String, String>> all = s.store.rows("shops");
        int sort = r.intParam("searchType", 1);
        Comparator<Map<String, String>> order = sort == 2 ? Comparator.comparing((Map<String, String> row) -> -number(row, "sales"))
                : sort == 3 ? Comparator.comparing((Map<String, String> row) -> -number(row, "discount"))
                : Comparator.comparing((Map<String, String> row) -> number(row, "rank"));
        all.sort(order);
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, String> row : Store.page(all, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
            Map<String, Object> shop = new LinkedHashMap<>();
            for (String key : new String[] {"picPath", "shopId", "shopName", "shopCredit", "sameCity", "shopType"}) {
                shop.put(key, row.get(key));
            }
            shops.add(shop);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("pagesize", String.valueOf(PAGE_SIZE));
        answer.put("totalCount", String.valueOf(all.size()));
        answer.put("shopLogo", API + "images/shop_");
        answer.put("shopHome", API + "shop/home.do?shopId=");
        answer.put("shops", shops);
        return StubServer.Response.json(answer);
    }

    /** The shop's products in the category (-1 or none for all). */
    private static List<Map<String, String>> products(StubServer s, String shopId, String category) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : s.store.find("products", "shopId", shopId)) {
            if (category == null || category.equals("-1") || category.equals("null") || category.equals(row.get("subscribeId"))) {
                found.add(row);
            }
        }
        return found;
    }

    private static StubServer.Response shopHome(StubServer s, StubServer.Request r) {
        Map<String, String> shop = s.store.first("shops", "shopId", r.param("shopId"));
        if (shop == null) return StubServer.Response.json(java.util.Collections.singletonMap("result", false));
        List<Map<String, String>> found = products(s, shop.get("shopId"), r.param("categoryId"));
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, String> row : Store.page(found, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("proprice", row.get("proprice"));
            product.put("playable", "1".equals(row.get("playable")));
            product.put("cid", row.get("cid"));
            products.add(product);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("pagesize", String.valueOf(PAGE_SIZE));
        answer.put("totalcount", String.valueOf(found.size()));
        for (String key : new String[] {"serviceScore", "itemScore", "deliveryScore", "itemScorePercent",
                "serviceScorePercent", "deliveryScorePercent", "picPath", "shopAddress", "shopId", "shopName",
                "goodComtNum", "shopCredit", "collectNum", "storeDesc", "shopType"}) {
            answer.put(key, shop.get(key));
        }
        answer.put("smallImage", API + "images/product_");
        answer.put("propage", API + "product/detail.do");
        answer.put("isLike", false);
        answer.put("consultURL", API + "shop/consult.do?shopId=" + shop.get("shopId"));
        answer.put("shopShareURL", API + "shop/share.do?shopId=" + shop.get("shopId"));
        answer.put("product", products);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response shopCategories(StubServer s, StubServer.Request r) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, String> row : products(s, r.param("shopId"), null)) ids.add(row.get("subscribeId"));
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String id : ids) {
            Map<String, String> row = s.store.first("categories", "subscribeId", id);
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("categoryId", id);
            category.put("categoryName", row == null ? id : row.get("name"));
            categories.add(category);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", !categories.isEmpty());
        answer.put("categorys", categories);
        return StubServer.Response.json(answer);
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> coupon(Map<String, String> row) {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("salesPrice", row.get("salesPrice"));
        coupon.put("price", row.get("price"));
        coupon.put("shopId", row.get("shopId"));
        coupon.put("deal_desc", row.get("deal_desc"));
        coupon.put("smallImage", row.get("smallImage"));
        coupon.put("deal_title", row.get("deal_title"));
        coupon.put("mercType", row.get("mercType"));
        return coupon;
    }

    private static StubServer.Response couponList(StubServer s, StubServer.Request r) {
        double lat = Double.parseDouble(r.param("latitude")), lng = Double.parseDouble(r.param("longitude"));
        int scope = r.intParam("scopeType", 1);
        double limit = scope == 1 ? 1000 : scope == 2 ? 3000 : Double.MAX_VALUE;
        List<Object[]> near = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("coupons")) {
            double m = metres(lat, lng, Double.parseDouble(row.get("latitude")), Double.parseDouble(row.get("longitude")));
            if (m <= limit) near.add(new Object[] {m, row});
        }
        near.sort(Comparator.comparing(o -> (Double) o[0]));
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Object[] o : Store.page(near, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> coupon = coupon((Map<String, String>) o[1]);
            double m = (Double) o[0];
            coupon.put("distance", m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000));
            coupons.add(coupon);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("totalcount", String.valueOf(near.size()));
        answer.put("pagesize", String.valueOf(PAGE_SIZE));
        answer.put("datas1", coupons);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response couponDetail(StubServer s, StubServer.Request r) {
        List<Map<String, String>> deals = s.store.find("coupons", "shopId", r.param("shopId"));
        List<Map<String, String>> branches = s.store.find("coupon_shops", "shopId", r.param("shopId"));
        if (deals.isEmpty() || branches.isEmpty()) {
            return StubServer.Response.json(java.util.Collections.singletonMap("result", false));
        }
        Map<String, String> deal = deals.get(0), shop = branches.get(0);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("buylink", deal.get("buylink"));
        answer.put("shopName", shop.get("shopName"));
        answer.put("shopAddr", shop.get("shopAddr"));
        answer.put("shopTel", shop.get("shopTel"));
        answer.put("smallImage", deal.get("smallImage"));
        answer.put("deal_title", deal.get("deal_title"));
        answer.put("endDate", deal.get("endDate"));
        answer.put("deal_desc", deal.get("deal_desc"));
        answer.put("deal_id", deal.get("id"));
        answer.put("id", deal.get("id"));
        answer.put("mercType", deal.get("mercType"));
        answer.put("mapURL", shop.get("mapURL"));
        answer.put("dealLogo", deal.get("dealLogo"));
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, String> row : deals.subList(1, deals.size())) others.add(coupon(row));
        answer.put("datas1", others);
        answer.put("datas2", new ArrayList<>());
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, String> row : branches) {
            Map<String, Object> branch = new LinkedHashMap<>();
            branch.put("shopName", row.get("shopName"));
            branch.put("shopAddr", row.get("shopAddr"));
            branch.put("shopTel", row.get("shopTel"));
            shops.add(branch);
        }
        answer.put("shops", shops);
        return StubServer.Response.json(answer);
    }
}
