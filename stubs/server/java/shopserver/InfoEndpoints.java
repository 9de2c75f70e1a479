// Stands in for the shop's server (which cannot be had): a member's account overview (myinfo: cart, parcel,
// purchase-order and forwarding counts, the balance of MoneyEndpoints, announcements).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class InfoEndpoints {
    /** The per-user counters and announcements, seeded from shop-info.json. */
    private static final class Infos {
        final Map<String, JsonObject> byUser;

        Infos() {
            byUser = ShopState.seed("shop-info.json", new TypeToken<Map<String, JsonObject>>() { }.getType());
        }
    }

    private static final String[] DAIGOU = {"o_count1_dsh", "o_count2_clz", "o_count3_ydg", "o_count4_ydh", "o_count5_yrk"};
    private static final String[] GJZY = {"t_count0_dsh", "t_count1_ztz", "t_count2_dyh", "t_count3_yrk", "t_count4_jyz", "t_count5_yfh"};
    private static final String[] PACKAGES = {"clz_pg_count", "yqr_pg_count", "wx_pg_count", "yfh_count", "wcl_count", "parcelcount"};

    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on(ShopServer.API + "myinfo.shtml", request -> myInfo(state, request));
    }

    /** auth: UserInfo; buycartcount is the number of lines in the user's cart, o_count0_all the sum of the order states. */
    private static Reply myInfo(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        String loginName = user.get("login_name").getAsString();
        JsonObject seed = state.part(Infos.class, s -> new Infos()).byUser.get(loginName);
        if (seed == null) seed = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("buycartcount", String.valueOf(CartEndpoints.lines(state, loginName).size()));
        info.add("packageInfo", counts(seed, "packageInfo", PACKAGES));
        JsonObject daigou = counts(seed, "daigou", DAIGOU);
        int all = 0;
        for (String key : DAIGOU) all += daigou.get(key).getAsInt();
        daigou.addProperty("o_count0_all", String.valueOf(all));
        info.add("daigou", daigou);
        info.add("gjzy", counts(seed, "gjzy", GJZY));
        info.add("finance", MoneyEndpoints.balance(state, user));
        info.add("announceList", seed.has("announceList") ? seed.get("announceList").deepCopy() : new JsonArray());
        return Reply.ok("获取成功", info);
    }

    /** The seeded counters of one group, "0" for any the seed leaves out. */
    private static JsonObject counts(JsonObject seed, String group, String[] keys) {
        JsonObject seeded = seed.has(group) ? seed.getAsJsonObject(group) : new JsonObject();
        JsonObject counts = new JsonObject();
        for (String key : keys) {
            JsonElement value = seeded.get(key);
            counts.addProperty(key, value == null ? "0" : value.getAsString());
        }
        return counts;
    }
}
