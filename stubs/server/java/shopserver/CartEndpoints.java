// Stands in for the shop's server (which cannot be had): each user's shopping cart (add, list, delete lines).
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CartEndpoints {
    /** The cart lines per login name (the CartBean JSON), seeded from shop-cart.json. */
    private static final class Carts {
        final Map<String, List<JsonObject>> lines;
        int nextId = 1;

        Carts(ShopState state) {
            lines = ShopState.seed("shop-cart.json", new TypeToken<Map<String, List<JsonObject>>>() { }.getType());
            for (List<JsonObject> cart : lines.values()) {
                for (JsonObject line : cart) nextId = Math.max(nextId, line.get("id").getAsInt() + 1);
            }
        }
    }

    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on(ShopServer.API + "addbuycar.shtml", request -> add(state, request));
        server.on(ShopServer.API + "buycarinfo.shtml", request -> list(state, request));
        server.on(ShopServer.API + "delbuycar.shtml", request -> delete(state, request));
    }

    /** The user's cart lines (live list, empty when the user has none). */
    public static List<JsonObject> lines(ShopState state, String loginName) {
        return state.part(Carts.class, Carts::new).lines.computeIfAbsent(loginName, k -> new ArrayList<>());
    }

    /** auth + productUrl, productPrice, productNum, productSendPrice, source, productName, productRemark, seller, image. */
    private static Reply add(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        Double price = number(request.param("productPrice"));
        Double fee = number(request.param("productSendPrice", "0"));
        Double num = number(request.param("productNum", "1"));
        if (price == null || price <= 0) return Reply.fail("商品价格有误");
        if (fee == null || fee < 0) return Reply.fail("运费有误");
        if (num == null || num < 1 || num != Math.floor(num)) return Reply.fail("商品数量有误");
        Carts carts = state.part(Carts.class, Carts::new);
        JsonObject line = new JsonObject();
        line.addProperty("id", String.valueOf(carts.nextId++));
        line.addProperty("seller", request.param("seller", ""));
        line.addProperty("productName", request.param("productName", ""));
        line.addProperty("productUrl", request.param("productUrl", ""));
        line.addProperty("image", request.param("image", ""));
        line.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
        line.addProperty("shipping_fee", String.format(Locale.ROOT, "%.2f", fee));
        line.addProperty("productNum", String.valueOf(num.intValue()));
        line.addProperty("productRemark", request.param("productRemark", ""));
        String loginName = user.get("login_name").getAsString();
        lines(state, loginName).add(line);
        return Reply.ok("添加成功", page(state, loginName));
    }

    /** auth: the user's cart as PageList {totalCount, message}. */
    private static Reply list(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        return Reply.ok("获取成功", page(state, user.get("login_name").getAsString()));
    }

    /** auth + ids (comma-separated): removes those lines, or none when one id is not in the user's cart. */
    private static Reply delete(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        List<JsonObject> cart = lines(state, user.get("login_name").getAsString());
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject line : cart) byId.put(line.get("id").getAsString(), line);
        List<JsonObject> doomed = new ArrayList<>();
        for (String id : request.param("ids", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject line = byId.get(id.trim());
            if (line == null) return Reply.fail("购物车中没有该商品：" + id.trim());
            doomed.add(line);
        }
        if (doomed.isEmpty()) return Reply.fail("请选择要删除的商品");
        cart.removeAll(doomed);
        return Reply.ok("删除成功", page(state, user.get("login_name").getAsString()));
    }

    private static Map<String, Object> page(ShopState state, String loginName) {
        List<JsonObject> cart = lines(state, loginName);
        Map<String, Object> page = new HashMap<>();
        page.put("totalCount", cart.size());
        page.put("message", cart);
        return page;
    }

    private static Double number(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
