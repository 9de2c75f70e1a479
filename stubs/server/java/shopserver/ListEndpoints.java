// Stands in for the shop's server (which cannot be had): each member's coupons, consultations and notices.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ListEndpoints {
    /** Rows per page when a list request sends onePageCount 0 (the app's pages of 30, utils/PageSizeUtil). */
    static final int DEFAULT_PAGE_SIZE = 30;

    /** Per login name, seeded from shop-lists.json. */
    private static final class Lists {
        Map<String, List<JsonObject>> coupons, consultations, notices;
    }

    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on(ShopServer.API + "yhqlist.shtml", r -> member(state, r, name -> Reply.ok("获取成功", coupons(state, name))));
        server.on(ShopServer.API + "yhqlq.shtml", r -> member(state, r, name -> claimCoupons(coupons(state, name))));
        server.on(ShopServer.API + "yhqdelete.shtml", r -> member(state, r, name ->
                remove(coupons(state, name), r, "该优惠券不存在")));
        server.on(ShopServer.API + "consultation.shtml", r -> member(state, r, name ->
                Reply.ok("获取成功", page(consultations(state, name), r))));
        server.on(ShopServer.API + "noticelist.shtml", r -> member(state, r, name ->
                Reply.ok("获取成功", page(notices(state, name), r))));
        server.on(ShopServer.API + "noticedoread.shtml", r -> member(state, r, name -> {
            JsonObject notice = find(notices(state, name), r);
            if (notice == null) return Reply.fail("该消息不存在");
            notice.addProperty("tag", "1");
            return Reply.ok("已标记为已读", null);
        }));
        server.on(ShopServer.API + "noticedel.shtml", r -> member(state, r, name ->
                remove(notices(state, name), r, "该消息不存在")));
    }

    /** The member's coupons: {id, xf_type, yh_type, yhje, min_spend, validate, isget ("1" = claimed), ...}. */
    public static List<JsonObject> coupons(ShopState state, String loginName) {
        return lists(state).coupons.computeIfAbsent(loginName, k -> new ArrayList<>());
    }

    /** The member's consultations: {id, title, content, reply_content, create_time}. */
    public static List<JsonObject> consultations(ShopState state, String loginName) {
        return lists(state).consultations.computeIfAbsent(loginName, k -> new ArrayList<>());
    }

    /** The member's notices: {id, title, tag ("0" = unread)}. */
    public static List<JsonObject> notices(ShopState state, String loginName) {
        return lists(state).notices.computeIfAbsent(loginName, k -> new ArrayList<>());
    }

    private static Lists lists(ShopState state) {
        return state.part(Lists.class, s -> ShopState.seed("shop-lists.json", Lists.class));
    }

    /** Runs the action for the member the request's u_name + u_password name; fails without one. */
    private static Reply member(ShopState state, Request request, Function<String, Reply> action) {
        JsonObject user = state.authenticate(request);
        return user == null ? Reply.fail("请重新登录") : action.apply(user.get("login_name").getAsString());
    }

    /** The request only names the member: every coupon not yet claimed ("isget" not "1") becomes claimed. */
    private static Reply claimCoupons(List<JsonObject> coupons) {
        int claimed = 0;
        for (JsonObject coupon : coupons) {
            if (!"1".equals(coupon.get("isget").getAsString())) {
                coupon.addProperty("isget", "1");
                coupon.addProperty("assign_date", ShopState.now());
                claimed++;
            }
        }
        return claimed == 0 ? Reply.fail("没有可领取的优惠券") : Reply.ok("成功领取" + claimed + "张优惠券", null);
    }

    private static JsonObject find(List<JsonObject> rows, Request request) {
        String id = request.param("id", "");
        for (JsonObject row : rows) {
            if (row.get("id").getAsString().equals(id)) return row;
        }
        return null;
    }

    private static Reply remove(List<JsonObject> rows, Request request, String missing) {
        JsonObject row = find(rows, request);
        if (row == null) return Reply.fail(missing);
        rows.remove(row);
        return Reply.ok("删除成功", null);
    }

    /**
     * {totalCount, message} of one page. onePageCount > 0: startIndex is an offset and onePageCount the size
     * (consultations); onePageCount <= 0: startIndex is a 1-based page of DEFAULT_PAGE_SIZE (notices, addresses,
     * money records).
     * order "id asc" / "id desc" sorts by id; otherwise the stored order.
     */
    static JsonObject page(List<JsonObject> rows, Request request) {
        int start = number(request.param("startIndex")), size = number(request.param("onePageCount"));
        if (size <= 0) {
            size = DEFAULT_PAGE_SIZE;
            start = (Math.max(start, 1) - 1) * size;
        }
        start = Math.max(start, 0);
        List<JsonObject> sorted = new ArrayList<>(rows);
        String order = request.param("order", "").trim();
        if (order.startsWith("id")) {
            Comparator<JsonObject> byId = Comparator.comparingLong(row -> row.get("id").getAsLong());
            sorted.sort(order.endsWith("desc") ? byId.reversed() : byId);
        }
        JsonArray message = new JsonArray();
        for (int i = start; i < Math.min(sorted.size(), start + size); i++) {
            message.add(sorted.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rows.size());
        data.add("message", message);
        return data;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
