// Stands in for the shop's server (which cannot be had): delivery addresses per user, the warehouse address
// and the list of countries (zones).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddressEndpoints {
    /** Address fields the app sends (contact is kept as user_name, the name the list gives back). */
    private static final String[] FIELDS = {"deliver_id", "country", "state", "city", "address", "zip", "phone"};

    private static final class AddressState {
        final Map<String, List<JsonObject>> addresses = new HashMap<>(); // login_name -> addresses
        final JsonObject warehouse;
        final JsonArray countries;
        int lastId;

        AddressState() {
            JsonObject seed = ShopState.seed("shop-addresses.json", JsonObject.class);
            warehouse = seed.getAsJsonObject("warehouse");
            for (Map.Entry<String, JsonElement> seeded : seed.getAsJsonObject("addresses").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement address : seeded.getValue().getAsJsonArray()) {
                    list.add(address.getAsJsonObject());
                    lastId = Math.max(lastId, address.getAsJsonObject().get("id").getAsInt());
                }
                addresses.put(seeded.getKey(), list);
            }
            countries = ShopState.seed("shop-countries.json", JsonArray.class);
        }
    }

    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on(ShopServer.API + "addresslist.shtml", r -> list(state, r));
        server.on(ShopServer.API + "addressaddorupdate.shtml", r -> save(state, r));
        server.on(ShopServer.API + "addressdel.shtml", r -> delete(state, r));
        server.on(ShopServer.API + "address2cangku.shtml", r -> warehouse(state, r));
        server.on(ShopServer.API + "loadzone.shtml", r -> Reply.ok("获取成功", part(state).countries));
    }

    /** The user's addresses (live list, empty when the user has none). */
    public static List<JsonObject> addresses(ShopState state, String loginName) {
        return part(state).addresses.computeIfAbsent(loginName, k -> new ArrayList<>());
    }

    private static AddressState part(ShopState state) {
        return state.part(AddressState.class, s -> new AddressState());
    }

    /** startIndex + onePageCount (0: pages of 30, startIndex the page): {totalCount, message}. */
    private static Reply list(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        return Reply.ok("获取成功", ListEndpoints.page(addresses(state, user.get("login_name").getAsString()), request));
    }

    /** id absent or 0: a new address; otherwise the user's address with that id (fields not sent are kept). */
    private static Reply save(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        List<JsonObject> list = addresses(state, user.get("login_name").getAsString());
        int id = Integer.parseInt(request.param("id", "0"));
        JsonObject address = id == 0 ? new JsonObject() : find(list, id);
        if (address == null) return Reply.fail("地址不存在");
        if (request.param("contact", "").trim().isEmpty()) return Reply.fail("请填写收货人");
        address.addProperty("user_name", request.param("contact").trim());
        for (String field : FIELDS) {
            if (id == 0 || request.param(field) != null) address.addProperty(field, request.param(field, ""));
        }
        if (id != 0) return Reply.ok("修改地址成功", address);
        address.addProperty("id", ++part(state).lastId);
        list.add(address);
        return Reply.ok("添加地址成功", address);
    }

    private static Reply delete(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        List<JsonObject> list = addresses(state, user.get("login_name").getAsString());
        JsonObject address = find(list, Integer.parseInt(request.param("id", "0")));
        if (address == null) return Reply.fail("地址不存在");
        list.remove(address);
        return Reply.ok("删除成功", null);
    }

    /** The warehouse the user's parcels go to; the receiver carries the user's id. */
    private static Reply warehouse(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        JsonObject data = part(state).warehouse.deepCopy();
        data.addProperty("shouhuoren", data.get("shouhuoren").getAsString() + user.get("id").getAsString());
        return Reply.ok("获取成功", data);
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject address : list) {
            if (address.get("id").getAsInt() == id) return address;
        }
        return null;
    }
}
