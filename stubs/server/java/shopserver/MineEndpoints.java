// Stands in for the shop's server (which cannot be had): a member's password, profile and avatar, and the
// shipping fee estimate (tariff seeded from shop-tariff.json).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class MineEndpoints {
    private static final String[] PROFILE = {"true_name", "sex", "country", "state", "city", "address", "zip", "tel"};

    /** {step (grams a rate counts by), rates: [{zones: [zone_id...], express|shipping: {first, next}}]}. */
    private static final class Tariff {
        final JsonObject table = ShopState.seed("shop-tariff.json", JsonObject.class);
    }

    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on(ShopServer.API + "updatepwd.shtml", request -> updatePassword(state, request));
        server.on(ShopServer.API + "modifybaseinfo.shtml", request -> modifyInfo(state, request));
        server.on(ShopServer.API + "uploadheaderImg.shtml", request -> uploadHead(state, request));
        server.on(ShopServer.API + "shippingfee.shtml", request -> shippingFee(state, request));
    }

    /** auth + o_pw (the typed old password) + n_pw: the User with the new password token. */
    private static Reply updatePassword(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        if (!user.get("pwd").getAsString().equals(request.param("o_pw"))) return Reply.fail("旧密码错误");
        String pwd = request.param("n_pw", "");
        if (pwd.isEmpty()) return Reply.fail("请输入新密码");
        state.setPassword(user, pwd);
        return Reply.ok("密码修改成功", ShopState.userData(user));
    }

    /** auth + true_name, sex, country, state, city, address, zip, tel: the changed User. */
    private static Reply modifyInfo(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        for (String field : PROFILE) {
            String value = request.param(field);
            if (value != null) user.addProperty(field, value.trim());
        }
        return Reply.ok("资料修改成功", ShopState.userData(user));
    }

    /** multipart file of the PHPSESSID session's user: {data: {file: url}}; the URL becomes head_img. */
    private static Reply uploadHead(ShopState state, Request request) {
        JsonObject user = state.sessionUser(request);
        if (user == null) return Reply.fail("请先登录");
        if (request.file == null || request.file.bytes.length == 0) return Reply.fail("请选择图片");
        String url = state.storeUpload(request.file);
        user.addProperty("head_img", url);
        JsonObject data = new JsonObject();
        data.addProperty("file", url);
        return Reply.ok("上传成功", data);
    }

    /**
     * weight and v_weight in grams, zone_id, shipping_type (1 express, 2 sea): the larger weight counted in
     * steps, the first at "first", each further one at "next"; the fee in info and data.
     */
    private static Reply shippingFee(ShopState state, Request request) {
        JsonObject table = state.part(Tariff.class, s -> new Tariff()).table;
        float weight = Float.parseFloat(request.param("weight", "0"));
        float volumeWeight = Float.parseFloat(request.param("v_weight", "0"));
        if (weight <= 0) return Reply.fail("请输入重量");
        JsonObject rate = rateOf(table, request.param("zone_id", ""), "2".equals(request.param("shipping_type")) ? "shipping" : "express");
        if (rate == null) return Reply.fail("暂不支持寄往该目的地");
        float chargeable = Math.max(weight, volumeWeight);
        int steps = (int) Math.ceil(chargeable / table.get("step").getAsInt());
        float fee = rate.get("first").getAsFloat() + (steps - 1) * rate.get("next").getAsFloat();
        String weightText = chargeable == (int) chargeable ? String.valueOf((int) chargeable) : String.valueOf(chargeable);
        JsonObject data = new JsonObject();
        data.addProperty("fee", String.format(Locale.US, "%.2f", fee));
        data.addProperty("weight", weightText);
        return Reply.ok("预估运费：￥" + data.get("fee").getAsString() + "（计费重量 " + weightText + "g）", data);
    }

    private static JsonObject rateOf(JsonObject table, String zoneId, String type) {
        for (JsonElement rate : table.getAsJsonArray("rates")) {
            for (JsonElement zone : rate.getAsJsonObject().getAsJsonArray("zones")) {
                if (zone.getAsString().equals(zoneId)) return rate.getAsJsonObject().getAsJsonObject(type);
            }
        }
        return null;
    }
}
