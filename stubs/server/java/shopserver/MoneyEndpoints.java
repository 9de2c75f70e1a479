// Stands in for the shop's server (which cannot be had): a member's balance, its records and refund requests.
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MoneyEndpoints {
    /** The record type of a refund (an expense type of the app's list). */
    private static final String REFUND_TYPE = "602";

    /** One member's balance and records (newest first), as seeded in shop-money.json. */
    private static final class Account {
        String money = "0.00";
        List<JsonObject> records = new ArrayList<>();
    }

    private static final class Accounts {
        final Map<String, Account> byUser;

        Accounts(ShopState state) {
            byUser = new HashMap<>(ShopState.seed("shop-money.json", new TypeToken<Map<String, Account>>() { }.getType()));
        }
    }

    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on(ShopServer.API + "finance.shtml", request -> finance(state, request));
        server.on(ShopServer.API + "financespend.shtml", request -> records(state, request));
        server.on(ShopServer.API + "financeyuetixian.shtml", request -> refund(state, request));
    }

    private static Account account(ShopState state, JsonObject user) {
        return state.part(Accounts.class, Accounts::new).byUser.computeIfAbsent(user.get("login_name").getAsString(), k -> new Account());
    }

    /** auth: Fiance {money}. */
    private static Reply finance(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        return Reply.ok(balance(state, user));
    }

    /** The user's Fiance {money}, as finance.shtml and myinfo answer it. */
    static JsonObject balance(ShopState state, JsonObject user) {
        JsonObject fiance = new JsonObject();
        fiance.addProperty("money", account(state, user).money);
        return fiance;
    }

    /** auth + startIndex (the page, from 1): PageList {totalCount, message} of InfoMoney, 30 a page. */
    private static Reply records(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        return Reply.ok(ListEndpoints.page(account(state, user).records, request));
    }

    /** auth + refundmoney, tkfs (way), tkzh (account), tkly (reason): takes the amount off the balance as a record. */
    private static Reply refund(ShopState state, Request request) {
        JsonObject user = state.authenticate(request);
        if (user == null) return Reply.fail("请先登录");
        Account account = account(state, user);
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("refundmoney", "")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return Reply.fail("退款金额不正确");
        }
        if (amount.signum() <= 0) return Reply.fail("退款金额不正确");
        BigDecimal balance = new BigDecimal(account.money);
        if (amount.compareTo(balance) > 0) return Reply.fail("退款金额超出账户余额（￥" + account.money + "）");
        account.money = balance.subtract(amount).toPlainString();
        JsonObject record = new JsonObject();
        record.addProperty("type_id", REFUND_TYPE);
        record.addProperty("money", amount.toPlainString());
        record.addProperty("create_time", ShopState.now());
        record.addProperty("discount", account.money);
        record.addProperty("remark", "退款提现（" + request.param("tkfs", "") + "：" + request.param("tkzh", "") + "）"
                + request.param("tkly", ""));
        account.records.add(0, record);
        return Reply.ok("退款申请已提交，将在3个工作日内处理", null);
    }
}
