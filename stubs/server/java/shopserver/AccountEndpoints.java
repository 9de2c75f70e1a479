// Stands in for the shop's server (which cannot be had): log in, register, reset password.
package shopserver;

import com.google.gson.JsonObject;

final class AccountEndpoints {
    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on(ShopServer.API + "login.shtml", request -> login(state, request));
        server.on(ShopServer.API + "register.shtml", request -> register(state, request));
        server.on(ShopServer.API + "resetpsw.shtml", request -> resetPassword(state, request));
    }

    /** u_name (login name or e-mail) + u_pwd: the User, with a new PHPSESSID. */
    private static Reply login(ShopState state, Request request) {
        String name = request.param("u_name", "").trim();
        String pwd = request.param("u_pwd", "");
        JsonObject user = state.findUser(name);
        if (user == null) user = state.findUserByEmail(name);
        if (user == null || !user.get("pwd").getAsString().equals(pwd)) return Reply.fail("用户名或密码错误");
        user.addProperty("last_login", ShopState.now());
        String session = state.startSession(user);
        JsonObject data = ShopState.userData(user);
        data.addProperty("PHPSESSID", session);
        return Reply.ok("登录成功", data).cookie("PHPSESSID", session);
    }

    /** u_name, u_email, u_pwd1, u_pwd2 (verify is the app's own picture code): the new User. */
    private static Reply register(ShopState state, Request request) {
        String name = request.param("u_name", "").trim(), email = request.param("u_email", "").trim();
        String pwd = request.param("u_pwd1", "");
        if (name.isEmpty() || email.isEmpty() || pwd.isEmpty()) return Reply.fail("请填写完整的注册信息");
        if (!pwd.equals(request.param("u_pwd2"))) return Reply.fail("两次输入的密码不一致");
        if (state.findUser(name) != null) return Reply.fail("用户名已被注册");
        if (state.findUserByEmail(email) != null) return Reply.fail("邮箱已被注册");
        return Reply.ok("注册成功", ShopState.userData(state.addUser(name, email, pwd)));
    }

    /** u_regemail: status 0 when an account has that address. */
    private static Reply resetPassword(ShopState state, Request request) {
        String email = request.param("u_regemail", "").trim();
        if (state.findUserByEmail(email) == null) return Reply.fail("该邮箱尚未注册");
        return Reply.ok("重置密码的邮件已发送到 " + email, null);
    }
}
