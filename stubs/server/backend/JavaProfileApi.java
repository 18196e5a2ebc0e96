/* Back-end stand-in (replaces the app's servers): the personal side's profile endpoints (User/Personal/...):
 * messages, name, short number, avatar, phone, leaving the company, the phone book, the switch to the
 * enterprise side. Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"}
 * reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class JavaProfileApi {

    static final int MESSAGE_PAGE_SIZE = 10;

    private final Store store;

    JavaProfileApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/User/Personal/getMessages.do", this::getMessages);
        routes.put("/User/Personal/modifyHeadImg.do", this::modifyHeadImg);
        routes.put("/User/Personal/modifyUserName.do", this::modifyUserName);
        routes.put("/User/Personal/modifyShortPhone.do", this::modifyShortPhone);
        routes.put("/User/Personal/modifyPhone.do", this::modifyPhone);
        routes.put("/User/Personal/unBindEnterprise.do", this::unBindEnterprise);
        routes.put("/User/Personal/getEmployeeList.do", this::getEmployeeList);
        routes.put("/User/Personal/getEmployeeDetails.do", this::getEmployeeDetails);
        routes.put("/User/Personal/SwitchAccount.do", this::switchAccount);
    }

    /** getMessages.do, signed over page, {page} (from 1, 10 a page): the user's messages, newest first; read now. */
    private JsonObject getMessages(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "page"));
        if (u == null) {
            return Http.expired();
        }
        int page = (int) Math.max(1, Http.longParam(p, "page", 1));
        JsonArray list = new JsonArray();
        int skip = (page - 1) * MESSAGE_PAGE_SIZE;
        for (int i = store.messages.size() - 1; i >= 0 && list.size() < MESSAGE_PAGE_SIZE; i--) {
            Store.Message m = store.messages.get(i);
            if (m.user != u || skip-- > 0) {
                continue;
            }
            m.read = true;
            list.add(Http.obj("id", m.id, "msginfo", m.text, "userid", String.valueOf(u.id), "createtime", m.createTime));
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", page, "list", list));
    }

    // ---------------------------------------------------------------- the user's own info

    /** modifyHeadImg.do, signed over headImg, {headImg}: the key of an uploaded picture becomes the avatar. */
    private JsonObject modifyHeadImg(Map<String, String> p) {
        String img = Http.param(p, "headImg");
        Store.User u = store.signedUser(p, img);
        if (u == null) {
            return Http.expired();
        } else if (store.file(img) == null) {
            return Http.fail("头像未上传");
        }
        u.headImg = img;
        return Http.ok("修改成功");
    }

    /** modifyUserName.do, signed over userName, {userName}. */
    private JsonObject modifyUserName(Map<String, String> p) {
        String name = Http.param(p, "userName");
        Store.User u = store.signedUser(p, name);
        if (u == null) {
            return Http.expired();
        } else if (name.trim().isEmpty()) {
            return Http.fail("姓名不能为空");
        }
        u.name = name.trim();
        return Http.ok("修改成功");
    }

    /** modifyShortPhone.do, signed over shortPhone, {shortPhone}. */
    private JsonObject modifyShortPhone(Map<String, String> p) {
        String shortPhone = Http.param(p, "shortPhone");
        Store.User u = store.signedUser(p, shortPhone);
        if (u == null) {
            return Http.expired();
        } else if (!shortPhone.trim().matches("\\d{3,8}")) {
            return Http.fail("短号格式不正确");
        }
        u.shortPhone = shortPhone.trim();
        return Http.ok("修改成功");
    }

    /**
     * modifyPhone.do, signed over newPhone + validationCode, {newPhone, validationCode} (the code sent to the new
     * number): the account's phone becomes the new number and its session ends (the app logs in again).
     */
    private JsonObject modifyPhone(Map<String, String> p) {
        String phone = Http.param(p, "newPhone").trim();
        String code = Http.param(p, "validationCode");
        Store.User u = store.signedUser(p, Http.param(p, "newPhone") + code);
        if (u == null) {
            return Http.expired();
        }
        String error = UserApi.phoneError(phone);
        if (error == null && store.user(phone) != null) {
            error = "该手机号已注册";
        }
        if (error == null && !store.takeSmsCode(phone, code.trim())) {
            error = "验证码错误";
        }
        if (error != null) {
            return Http.fail(error);
        }
        u.phone = phone;
        u.key = "";
        return Http.ok("修改成功");
    }

    // ---------------------------------------------------------------- company

    /** unBindEnterprise.do, signed (pa ""): the user leaves their company and department. */
    private JsonObject unBindEnterprise(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        } else if (u.company == null) {
            return Http.fail("您还未加入企业");
        }
        u.company = null;
        u.department = null;
        u.joinState = 0;
        return Http.ok("已退出企业");
    }

    /** The user's colleagues: the company's approved members, the user too. */
    private java.util.List<Store.User> colleagues(Store.User u) {
        java.util.List<Store.User> list = new java.util.ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (u.company != null && other.company == u.company && other.joinState == 1) {
                list.add(other);
            }
        }
        return list;
    }

    /** A colleague's avatar URL, null when none (the phone book then draws the name's initials). */
    private String avatar(Store.User e) {
        return e.headImg.isEmpty() ? null : store.fileUrl(e.headImg);
    }

    /** getEmployeeList.do, signed (pa ""): the phone book of the user's company. */
    private JsonObject getEmployeeList(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        JsonArray list = new JsonArray();
        for (Store.User e : colleagues(u)) {
            list.add(Http.obj("id", e.id, "realname", e.name, "mobilephone", e.phone, "headimg", avatar(e),
                    "departmentname", e.department == null ? "" : e.department.name));
        }
        return Http.ok(Http.obj("msg", "成功", "list", list));
    }

    /** getEmployeeDetails.do, signed over userId, {userId}: a colleague's details and cars. */
    private JsonObject getEmployeeDetails(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "userId"));
        if (u == null) {
            return Http.expired();
        }
        Store.User e = store.users.get(Http.longParam(p, "userId", -1));
        if (e == null || !colleagues(u).contains(e)) {
            return Http.fail("员工不存在");
        }
        JsonArray cars = new JsonArray();
        for (Store.Car c : e.cars) {
            cars.add(Http.obj("id", c.id, "platenumber", c.plateNumber, "carbrand", c.carBrand));
        }
        return Http.ok(Http.obj("msg", "成功", "id", e.id, "realname", e.name, "headimg", avatar(e),
                "createtime", e.createTime, "departmentname", e.department == null ? "" : e.department.name,
                "mobilephone", e.phone, "shortPhone", e.shortPhone, "cars", cars));
    }

    /**
     * SwitchAccount.do (S host), signed (pa ""): the enterprise account with the user's phone logs in (a fresh
     * key, as cid and tid) and answers as the enterprise login does.
     */
    private JsonObject switchAccount(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        Store.Admin a = store.admin(u.phone);
        if (a == null) {
            return Http.fail("您还没有企业账号，请先注册企业");
        }
        a.key = store.newKey();
        a.pushToken = u.pushToken;
        Store.Company c = a.company;
        return Http.ok(Http.obj(
                "msg", c.auditFailure ? c.auditMsg : "切换成功",
                "adminId", a.id,
                "cid", a.key,
                "tid", a.key,
                "isadmin", a.isadmin,
                "departmentid", a.department == null ? 0 : a.department.id,
                "headImg", store.fileUrl(a.headImg),
                "nickName", a.name,
                "mobliePhone", a.phone,
                "businesslicense", !c.licenceImg.isEmpty(),
                "auditFailure", c.auditFailure));
    }
}
