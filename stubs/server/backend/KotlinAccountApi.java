/* Back-end stand-in (replaces the app's servers): the Kotlin app's account endpoints (api/User/...,
 * api/Base/GetValidateCode, api/Base/GetQiniuToken). Replies {"Code", "Msg", "Data"} as KotlinApi; a request
 * whose LoginToken is unknown or logged out gets Code 401. Each handler runs with the store's monitor held. */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.BiFunction;

final class KotlinAccountApi {

    static final int TOKEN_INVALID = 401;
    static final String TOKEN_INVALID_MSG = "登录已失效，请重新登录";

    private final Store store;
    private final FileApi files;

    KotlinAccountApi(Store store, FileApi files) {
        this.store = store;
        this.files = files;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/api/Base/GetValidateCode", this::getValidateCode);
        routes.put("/api/User/NameLogin", this::nameLogin);
        routes.put("/api/User/PassLogin", this::passLogin);
        routes.put("/api/User/GetUserInfo", p -> withUser(p, (u, q) -> KotlinApi.ok(Http.obj("UserInfo", userJson(u)))));
        routes.put("/api/User/SetPass", p -> withUser(p, this::setPass));
        routes.put("/api/User/ValidatePass", p -> withUser(p, this::validatePass));
        routes.put("/api/User/ModifyUserName", p -> withUser(p, this::modifyUserName));
        routes.put("/api/User/ModifyRealName", p -> withUser(p, (u, q) -> {
            u.realName = q.getOrDefault("RealName", "");
            return KotlinApi.reply(KotlinApi.OK, "修改成功", null);
        }));
        routes.put("/api/User/ModifyShortPhone", p -> withUser(p, (u, q) -> {
            u.shortPhone = q.getOrDefault("ShortPhone", "");
            return KotlinApi.reply(KotlinApi.OK, "修改成功", null);
        }));
        routes.put("/api/User/ModifyUserHead", p -> withUser(p, (u, q) -> {
            u.userHead = q.getOrDefault("UserHead", "");
            return KotlinApi.reply(KotlinApi.OK, "头像修改成功", null);
        }));
        routes.put("/api/User/AgreeDeal", p -> withUser(p, (u, q) -> {
            u.isAgree = 1;
            return KotlinApi.reply(KotlinApi.OK, "已同意用户协议", null);
        }));
        routes.put("/api/User/UserLogout", p -> withUser(p, (u, q) -> {
            u.loginToken = "";
            return KotlinApi.reply(KotlinApi.OK, "已退出登录", null);
        }));
        routes.put("/api/Base/GetQiniuToken", p -> KotlinApi.ok(Http.obj("QiniuToken", files.newUploadToken())));
    }

    /** Runs the handler for the user whose LoginToken the request carries; Code 401 when there is none. */
    private JsonObject withUser(Map<String, String> p, BiFunction<Store.KotlinUser, Map<String, String>, JsonObject> handler) {
        return withUser(store, p, handler);
    }

    /** The handler's reply for the user whose LoginToken the request carries, or the invalid-token reply. */
    static JsonObject withUser(Store store, Map<String, String> p, BiFunction<Store.KotlinUser, Map<String, String>, JsonObject> handler) {
        Store.KotlinUser u = store.kotlinUserByToken(p.get("LoginToken"));
        if (u == null) {
            return KotlinApi.reply(TOKEN_INVALID, TOKEN_INVALID_MSG, null);
        }
        return handler.apply(u, p);
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** GET api/Base/GetValidateCode?mobile=: sends a new SMS code to the phone. */
    private JsonObject getValidateCode(Map<String, String> p) {
        String phone = p.get("mobile");
        if (!isPhone(phone)) {
            return KotlinApi.fail("手机号码格式不正确");
        }
        store.newSmsCode(phone);
        return KotlinApi.reply(KotlinApi.OK, "验证码已发送", null);
    }

    /** api/User/NameLogin (JSON UserName, ValidateCode, TuiToken): logs in, making the account on the first login. */
    private JsonObject nameLogin(Map<String, String> p) {
        String phone = p.get("UserName");
        if (!isPhone(phone)) {
            return KotlinApi.fail("手机号码格式不正确");
        } else if (!store.takeSmsCode(phone, p.get("ValidateCode"))) {
            return KotlinApi.fail("验证码错误或已过期");
        }
        Store.KotlinUser u = store.kotlinUser(phone);
        boolean first = u == null;
        if (first) {
            u = new Store.KotlinUser();
            u.id = store.nextId();
            u.phone = phone;
            store.kotlinUsers.put(u.id, u);
        }
        return loggedIn(u, p, first);
    }

    /** api/User/PassLogin (JSON UserName, UserPass, TuiToken). */
    private JsonObject passLogin(Map<String, String> p) {
        Store.KotlinUser u = store.kotlinUser(p.getOrDefault("UserName", ""));
        if (u == null || u.password.isEmpty() || !u.password.equals(p.get("UserPass"))) {
            return KotlinApi.fail("手机号码或密码错误");
        }
        return loggedIn(u, p, false);
    }

    private JsonObject loggedIn(Store.KotlinUser u, Map<String, String> p, boolean first) {
        u.loginToken = store.randomString(32);
        u.tuiToken = p.getOrDefault("TuiToken", "");
        JsonObject data = Http.obj("CurrentUser", userJson(u), "IsFirst", first, "Permission", null);
        return KotlinApi.reply(KotlinApi.OK, "登录成功", data);
    }

    /** api/User/SetPass (NowPass, NewPass): a user with a password must give it as NowPass. */
    private JsonObject setPass(Store.KotlinUser u, Map<String, String> p) {
        String now = p.getOrDefault("NowPass", "");
        String pass = p.getOrDefault("NewPass", "");
        if (!u.password.isEmpty() && !u.password.equals(now)) {
            return KotlinApi.fail("原密码错误");
        } else if (pass.length() < 6) {
            return KotlinApi.fail("密码至少6位");
        }
        u.password = pass;
        return KotlinApi.reply(KotlinApi.OK, "密码设置成功", null);
    }

    /** api/User/ValidatePass (UserPass). */
    private JsonObject validatePass(Store.KotlinUser u, Map<String, String> p) {
        if (u.password.isEmpty() || !u.password.equals(p.get("UserPass"))) {
            return KotlinApi.fail("密码错误");
        }
        return KotlinApi.reply(KotlinApi.OK, "验证成功", null);
    }

    /** api/User/ModifyUserName (UserName = the new phone, ValidateCode sent to it). */
    private JsonObject modifyUserName(Store.KotlinUser u, Map<String, String> p) {
        String phone = p.get("UserName");
        if (!isPhone(phone)) {
            return KotlinApi.fail("手机号码格式不正确");
        } else if (store.kotlinUser(phone) != null) {
            return KotlinApi.fail("该手机号已被使用");
        } else if (!store.takeSmsCode(phone, p.get("ValidateCode"))) {
            return KotlinApi.fail("验证码错误或已过期");
        }
        u.phone = phone;
        return KotlinApi.reply(KotlinApi.OK, "手机号修改成功", null);
    }

    /** The fields of mvp.model.bean.UserInfoBean. The password itself is never sent: only whether one is set. */
    private static JsonObject userJson(Store.KotlinUser u) {
        return Http.obj(
                "UserId", u.id,
                "UserHead", u.userHead,
                "UserName", u.phone,
                "UserPass", u.password.isEmpty() ? "" : "******",
                "CompanyId", u.companyId,
                "DepartmentId", 0,
                "RealName", u.realName,
                "ReceiveAddress", u.receiveAddress,
                "UserOpenId", "",
                "ShortPhone", u.shortPhone,
                "DriverLicense", "",
                "Balance", u.balance,
                "Integral", u.integral,
                "UserSort", 0,
                "IsSMS", u.isSMS,
                "PriceId", 0,
                "Price", 0,
                "LoginToken", u.loginToken,
                "TuiToken", u.tuiToken,
                "IsAgree", u.isAgree,
                "AlipayAccount", u.alipayAccount,
                "AlipayName", u.alipayName);
    }
}
