/* Back-end stand-in (replaces the app's servers): the personal-side endpoints (User/...).
 * Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"} reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class UserApi {

    static final int CAR_PAGE_SIZE = 10;

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/User/Personal/getValidationCode.do", this::getValidationCode);
        routes.put("/User/Personal/phoneRegister.do", this::phoneRegister);
        routes.put("/User/Personal/phoneLogin.do", this::phoneLogin);
        routes.put("/User/Personal/ForgotPassword.do", this::forgotPassword);
        routes.put("/User/Personal/bindEnterprise.do", this::bindEnterprise);
        routes.put("/User/Personal/bindDepartment.do", this::bindDepartment);
        routes.put("/User/Personal/getHomePage.do", this::getHomePage);
        routes.put("/User/Car/getCarList.do", this::getCarList);
    }

    // ---------------------------------------------------------------- shared checks

    /** The message for an unusable phone number, or null when it is fine. */
    static String phoneError(String phone) {
        if (phone.isEmpty()) {
            return "手机号不能为空";
        } else if (!phone.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        return null;
    }

    static String passwordError(String password) {
        if (password.trim().length() < 6) {
            return "密码不能少于6位";
        }
        return null;
    }

    private JsonObject userInfo(Store.User u) {
        return Http.obj(
                "msg", "成功",
                "userId", u.id,
                "cid", u.key,
                "headImg", store.fileUrl(u.headImg),
                "nickName", u.name,
                "mobliePhone", u.phone,
                "isBindCompany", u.company != null,
                "departmentid", u.department == null ? 0 : u.department.id,
                "otheraccount", store.admin(u.phone) != null);
    }

    // ---------------------------------------------------------------- account

    /** getValidationCode.do {phone}: makes the SMS code the phone receives. */
    private JsonObject getValidationCode(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        String error = phoneError(phone);
        if (error != null) {
            return Http.fail(error);
        }
        store.newSmsCode(phone);
        return Http.ok("验证码已发送");
    }

    /** phoneRegister.do {phone, validationCode, password, name}. */
    private JsonObject phoneRegister(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        String password = Http.param(p, "password");
        String name = Http.param(p, "name").trim();
        String error = phoneError(phone);
        if (error == null && store.user(phone) != null) {
            error = "该手机号已注册";
        }
        if (error == null) {
            error = passwordError(password);
        }
        if (error == null && name.isEmpty()) {
            error = "姓名不能为空";
        }
        if (error == null && !store.takeSmsCode(phone, Http.param(p, "validationCode").trim())) {
            error = "验证码错误";
        }
        if (error != null) {
            return Http.fail(error);
        }
        Store.User u = store.addUser(phone, password, name);
        u.key = store.newKey();
        return Http.ok(userInfo(u));
    }

    /** phoneLogin.do {phone, password, pushToken}: hands out a fresh cid key. */
    private JsonObject phoneLogin(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        Store.User u = store.user(phone);
        if (u == null) {
            return Http.fail("该手机号未注册");
        } else if (!u.password.equals(Http.param(p, "password"))) {
            return Http.fail("密码错误");
        }
        u.key = store.newKey();
        u.pushToken = Http.param(p, "pushToken");
        return Http.ok(userInfo(u));
    }

    /** ForgotPassword.do {phone, newPassword, validationCode}. */
    private JsonObject forgotPassword(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        String password = Http.param(p, "newPassword");
        Store.User u = store.user(phone);
        String error = phoneError(phone);
        if (error == null && u == null) {
            error = "该手机号未注册";
        }
        if (error == null) {
            error = passwordError(password);
        }
        if (error == null && !store.takeSmsCode(phone, Http.param(p, "validationCode").trim())) {
            error = "验证码错误";
        }
        if (error != null) {
            return Http.fail(error);
        }
        u.password = password;
        return Http.ok("密码修改成功");
    }

    // ---------------------------------------------------------------- company membership

    /** bindEnterprise.do, signed (pa ""), {enterpriseCode}: joins the company; replies CompanyName + DepartmentList. */
    private JsonObject bindEnterprise(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        Store.Company c = store.companyByCode(Http.param(p, "enterpriseCode").trim());
        if (c == null || c.state != 1) {
            return Http.fail("企业码不存在");
        }
        if (u.company != c) {
            u.company = c;
            u.department = null;
            u.joinState = 0;
        }
        JsonArray departments = new JsonArray();
        for (Store.Department d : c.departments) {
            departments.add(department(d));
        }
        return Http.ok(Http.obj("msg", "绑定成功", "CompanyName", c.name, "DepartmentList", departments));
    }

    /** The JSON of one department (DepartmentData and the enterprise department lists read these names). */
    static JsonObject department(Store.Department d) {
        return Http.obj("id", d.id, "departmentid", d.id, "departmentname", d.name, "flowinfos", new JsonArray());
    }

    /** bindDepartment.do, signed (pa ""), {departmentId}: asks to join that department; the company approves later. */
    private JsonObject bindDepartment(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        if (u.company == null) {
            return Http.fail("请先绑定企业");
        }
        long id = Http.longParam(p, "departmentId", -1);
        if (id < 0) {
            return Http.fail("请选择部门");
        }
        Store.Department d = store.department(u.company, id);
        if (d == null) {
            return Http.fail("部门不存在");
        }
        u.department = d;
        u.joinState = 0;
        store.messageAdmins(u.company, d, u.name + "申请加入" + d.name + "，请审核");
        return Http.ok("申请已提交，请耐心等候审批");
    }

    // ---------------------------------------------------------------- home and cars

    /** getHomePage.do, signed (pa ""): the home menu with its pending flags, banners, new trips, default price. */
    private JsonObject getHomePage(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        JsonArray functions = new JsonArray();
        for (int i = 0; i < Seed.HOME_FUNCTIONS.length; i++) {
            Object[] f = Seed.HOME_FUNCTIONS[i];
            functions.add(Http.obj("id", i + 1, "functiontype", f[0], "functionname", f[1], "functionimg", "",
                    "untreated", false));
        }
        return Http.ok(Http.obj(
                "msg", "成功",
                "functions", functions,
                "banners", new JsonArray(),
                "newStrokes", JavaTripApi.newStrokes(store, u),
                "defaultprice", defaultPrice(u.company),
                "carcount", u.cars.size(),
                "haveNew", store.unread(u),
                "newMsg", ""));
    }

    /** Whether the company prices every car by its default template row, and that row's unit price. */
    private static JsonObject defaultPrice(Store.Company c) {
        Store.PriceTemplate t = c == null ? null : c.priceFor(Store.PriceTemplate.DEFAULT_INDEX);
        return Http.obj("isdefault", c != null && c.defaultPricing() ? 1 : 0, "unitprice", t == null ? 0 : t.unitPrice);
    }

    /** User/Car/getCarList.do, signed (pa ""), {page} (from 1, 10 a page): the user's cars. */
    private JsonObject getCarList(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        int page = (int) Math.max(1, Http.longParam(p, "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * CAR_PAGE_SIZE; i < Math.min(u.cars.size(), page * CAR_PAGE_SIZE); i++) {
            Store.Car car = u.cars.get(i);
            list.add(Http.obj("id", car.id, "platenumber", car.plateNumber, "carbrand", car.carBrand, "state", car.state));
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", page, "list", list));
    }
}
