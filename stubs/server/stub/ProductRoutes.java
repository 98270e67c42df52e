/*
 * Part of the server stand-in: the product screens' routes. Categories (the search screen's local
 * table is filled from them), keyword search of products (searchType 1) and shops (2), commodity
 * lists by page (pi from 0, 10 a page, optionally of one category and its sub-categories), the
 * product page with its like state, likes and comments, price comparison (the offers of a product),
 * the hot list and the brand page. Seed tables: categories, products, shops, offers, brands,
 * product_comments; likes are added by the like route.
 */
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProductRoutes {
    static final int PAGE_SIZE = 10;
    static final String API = "http://127.0.0.1:" + StubServer.API_PORT + "/";
    static final String IMAGES = API + "images/product_";

    private ProductRoutes() {
    }

    static void register(StubServer s) {
        s.route("/category/list.do", r -> categories(s));
        s.route("/product/search.do", r -> search(s, r));
        s.route("/product/commodities.do", r -> commodities(s, r, s.store.rows("products")));
        s.route("/product/default.do", r -> commodities(s, r, s.store.rows("products")));
        s.route("/product/detail.do", r -> detail(s, r));
        s.route("/product/page.do", r -> likeState(s, r));
        s.route("/collect/add.do", r -> like(s, r, true));
        s.route("/collect/remove.do", r -> like(s, r, false));
        s.route("/comment/productList.do", r -> comments(s, r));
        s.route("/comment/product.do", r -> addComment(s, r));
        s.route("/compare/rate.do", r -> compare(s, r, "compareList"));
        s.route("/compare/auction.do", r -> compare(s, r, "auctionList"));
        s.route("/product/topRank.do", r -> topRank(s, r));
        s.route("/brand/page.do", r -> brand(s, r));
    }

    private static StubServer.Response categories(StubServer s) {
        List<Map<String, Object>> datas = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("categories")) {
            datas.add(new LinkedHashMap<>(row));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("datas", datas);
        return StubServer.Response.json(answer);
    }

    /** True when the category is the one asked for or lies under it. */
    private static boolean inCategory(StubServer s, String category, String wanted) {
        for (int depth = 0; category != null && depth < 10; depth++) {
            if (category.equals(wanted)) return true;
            Map<String, String> row = s.store.first("categories", "subscribeId", category);
            category = row == null ? null : row.get("parentId");
        }
        return false;
    }

    private static StubServer.Response search(StubServer s, StubServer.Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        if ("2".equals(r.param("searchType"))) {
            return shops(s, r, keyword);
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("products")) {
            if (!keyword.isEmpty() && row.get("proName").contains(keyword)) found.add(row);
        }
        return page(r, found);
    }

    private static StubServer.Response commodities(StubServer s, StubServer.Request r, List<Map<String, String>> all) {
        String category = r.param("subscribeId");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : all) {
            if (category == null || category.equals("-1") || category.equals("0")
                    || inCategory(s, row.get("subscribeId"), category)) found.add(row);
        }
        return page(r, found);
    }

    /** One page (pi from 0) of the commodity list shape. */
    private static StubServer.Response page(StubServer.Request r, List<Map<String, String>> found) {
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, String> row : Store.page(found, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("cid", row.get("cid"));
            product.put("proprice", row.get("proprice"));
            product.put("price", row.get("price"));
            product.put("playable", "1".equals(row.get("playable")));
            product.put("proName", row.get("proName"));
            product.put("proDescribe", row.get("proDescribe"));
            product.put("fromName", row.get("fromName"));
            product.put("infoRelated", row.get("infoRelated"));
            products.add(product);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("totalcount", found.size());
        answer.put("pagesize", PAGE_SIZE);
        answer.put("smallImage", IMAGES);
        answer.put("propage", API + "product/detail.do");
        answer.put("product", products);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response shops(StubServer s, StubServer.Request r, String keyword) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("shops")) {
            if (!keyword.isEmpty() && row.get("shopName").contains(keyword)) found.add(row);
        }
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, String> row : Store.page(found, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
            Map<String, Object> shop = new LinkedHashMap<>(row);
            shop.put("sameCity", Integer.parseInt(row.get("sameCity")));
            shop.put("shopType", Integer.parseInt(row.get("shopType")));
            shops.add(shop);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("pagesize", PAGE_SIZE);
        answer.put("totalCount", found.size());
        answer.put("shopLogo", API + "images/shop_");
        answer.put("shopHome", API + "shop/home.do?shopId=");
        answer.put("shops", shops);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response detail(StubServer s, StubServer.Request r) {
        Map<String, String> row = s.store.first("products", "cid", r.param("cid"));
        if (row == null) return StubServer.Response.notFound();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("proPrice", row.get("proprice"));
        answer.put("proName", row.get("proName"));
        answer.put("mercURL", API + "brand/page.do?mercId=" + row.get("mercId"));
        Map<String, String> brand = s.store.first("brands", "mercId", row.get("mercId"));
        answer.put("mercLogo", brand == null ? "" : brand.get("mercLogo"));
        answer.put("buyProURL", API + "offer/" + row.get("cid"));
        answer.put("proDescribe", row.get("proDescribe"));
        answer.put("activityType", 1);
        answer.put("bigImage", IMAGES + row.get("cid") + ".jpg");
        if ("1".equals(row.get("playable"))) answer.put("videoUrl", API + "video/" + row.get("cid") + ".mp4");
        Map<String, String> shop = s.store.first("shops", "shopId", row.get("shopId"));
        if (shop != null) {
            answer.put("shopHome", API + "shop/home.do?shopId=" + shop.get("shopId"));
            answer.put("shopId", shop.get("shopId"));
            answer.put("shopLogo", shop.get("picPath"));
            answer.put("consultURL", API + "shop/consult.do?shopId=" + shop.get("shopId"));
        }
        answer.put("rateURL", API + "compare/rate.do?cid=" + row.get("cid"));
        answer.put("proSource", 1);
        return StubServer.Response.json(answer);
    }

    private static boolean liked(StubServer s, String oid, String cid) {
        for (Map<String, String> row : s.store.find("likes", "cid", cid)) {
            if (row.get("oid").equals(oid)) return true;
        }
        return false;
    }

    private static StubServer.Response likeState(StubServer s, StubServer.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isLike", liked(s, r.param("oid"), r.param("cid")));
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response like(StubServer s, StubServer.Request r, boolean add) {
        String oid = r.param("oid"), cid = r.param("cid");
        synchronized (s.store) {
            if (add && !liked(s, oid, cid)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("oid", oid);
                row.put("cid", cid);
                s.store.add("likes", row);
            } else if (!add) {
                List<Map<String, String>> keep = new ArrayList<>();
                for (Map<String, String> row : s.store.find("likes", "cid", cid)) {
                    if (!row.get("oid").equals(oid)) keep.add(row);
                }
                s.store.remove("likes", "cid", cid);
                for (Map<String, String> row : keep) s.store.add("likes", row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "true");
        answer.put("likenum", String.valueOf(s.store.find("likes", "cid", cid).size()));
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response comments(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, String> row : s.store.find("product_comments", "cid", r.param("cid"))) {
            Map<String, Object> comment = new LinkedHashMap<>(row);
            comment.put("is_subject", Integer.parseInt(row.get("is_subject")));
            comments.add(comment);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalcount", comments.size());
        answer.put("comment", comments);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response addComment(StubServer s, StubServer.Request r) {
        Map<String, String> row = new LinkedHashMap<>();
        synchronized (s.store) {
            row.put("cid", r.param("cid"));
            row.put("subjectid", String.valueOf(s.store.rows("product_comments").size() + 1));
            row.put("commentid", "0");
            row.put("is_subject", "1");
            row.put("userid", r.param("oid"));
            row.put("username", "用户" + r.param("oid"));
            row.put("comment_to", "");
            row.put("icon_src", "");
            row.put("time", "");
            row.put("msg1", r.param("msg"));
            row.put("msg2", "");
            s.store.add("product_comments", row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "true");
        return StubServer.Response.json(answer);
    }

    /** The offers of a product (POST, empty body); resultCode 0, or returnCount 0 when none. */
    private static StubServer.Response compare(StubServer s, StubServer.Request r, String key) {
        List<Map<String, Object>> offers = new ArrayList<>();
        for (Map<String, String> row : s.store.find("offers", "cid", r.param("cid"))) {
            Map<String, Object> offer = new LinkedHashMap<>(row);
            offer.remove("cid");
            offer.put("pic", IMAGES + row.get("cid") + ".jpg");
            offer.put("salesVolume", Integer.parseInt(row.get("salesVolume")));
            offers.add(offer);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resultCode", 0);
        answer.put("returnCount", offers.size());
        answer.put(key, offers);
        return StubServer.Response.json(answer);
    }

    /** The hot list: index 1 by sales, 2 by likes, 3 the newest; ten products. */
    private static StubServer.Response topRank(StubServer s, StubServer.Request r) {
        List<Map<String, String>> all = s.store.rows("products");
        int index = r.intParam("index", 1);
        String column = index == 2 ? "likes" : index == 3 ? "cid" : "sales";
        all.sort(Comparator.comparingLong((Map<String, String> row) -> Long.parseLong(row.get(column))).reversed());
        List<Map<String, Object>> products = new ArrayList<>();
        List<String> cids = new ArrayList<>();
        for (Map<String, String> row : all.subList(0, Math.min(PAGE_SIZE, all.size()))) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("proName", row.get("proName"));
            product.put("protDescribe", row.get("proDescribe"));
            product.put("proPrice", row.get("proprice"));
            product.put("rank", String.valueOf(products.size() + 1));
            product.put("playable", "1".equals(row.get("playable")));
            product.put("cid", row.get("cid"));
            products.add(product);
            cids.add(row.get("cid"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("proimage", IMAGES);
        answer.put("propage", API + "product/detail.do");
        answer.put("product", products);
        answer.put("cids", cids);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response brand(StubServer s, StubServer.Request r) {
        Map<String, String> row = s.store.first("brands", "mercId", r.param("mercId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", row != null);
        if (row != null) answer.putAll(row);
        return StubServer.Response.json(answer);
    }
}
