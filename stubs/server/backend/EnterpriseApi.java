/* Back-end stand-in (replaces the app's servers): the enterprise-side endpoints (Enterprise/...).
 * Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"} reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class EnterpriseApi {

    static final String AUDIT_FAILED_MSG = "您的企业信息审核未通过，请修改后重新提交";

    private final Store store;
    private final FileApi files;

    EnterpriseApi(Store store, FileApi files) {
        this.store = store;
        this.files = files;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/Enterprise/Account/getValidationCode.do", this::getValidationCode);
        routes.put("/Enterprise/Account/register.do", this::registerCompany);
        routes.put("/Enterprise/Account/phoneLogin.do", this::phoneLogin);
        routes.put("/Enterprise/Account/ForgotPassword.do", this::forgotPassword);
        routes.put("/Enterprise/Account/getUploadToken.do", this::getUploadToken);
        routes.put("/Enterprise/Account/BindEnterpriseLicense.do", this::bindLicense);
        routes.put("/Enterprise/Account/ResubmitEnterpriseInfo.do", this::resubmitInfo);
        routes.put("/Enterprise/Manage/getDepartmentList.do", this::getDepartmentList);
    }

    // ---------------------------------------------------------------- account

    /** getValidationCode.do {phone}. */
    private JsonObject getValidationCode(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        String error = UserApi.phoneError(phone);
        if (error != null) {
            return Http.fail(error);
        }
        store.newSmsCode(phone);
        return Http.ok("验证码已发送");
    }

    /**
     * register.do {companyName, adminName, address, lon, lat, phone, validationCode, password, inviteCode}:
     * a new company (audit pending, no licence yet) and its administrator.
     */
    private JsonObject registerCompany(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        String password = Http.param(p, "password");
        String companyName = Http.param(p, "companyName").trim();
        String adminName = Http.param(p, "adminName").trim();
        String error = UserApi.phoneError(phone);
        if (error == null && store.admin(phone) != null) {
            error = "该手机号已注册";
        }
        if (error == null) {
            error = UserApi.passwordError(password);
        }
        if (error == null && companyName.isEmpty()) {
            error = "企业名称不能为空";
        }
        if (error == null && adminName.isEmpty()) {
            error = "姓名不能为空";
        }
        if (error == null && !store.takeSmsCode(phone, Http.param(p, "validationCode").trim())) {
            error = "验证码错误";
        }
        if (error != null) {
            return Http.fail(error);
        }
        Store.Company c = store.addCompany(store.newEnterpriseCode(), companyName);
        c.address = Http.param(p, "address");
        c.lon = Http.doubleParam(p, "lon");
        c.lat = Http.doubleParam(p, "lat");
        c.inviteCode = Http.param(p, "inviteCode");
        store.addDepartment(c, Store.DEFAULT_DEPARTMENT);
        Store.Admin a = store.addAdmin(c, phone, password, adminName);
        a.key = store.newKey();
        return Http.ok(Http.obj(
                "msg", "注册成功",
                "adminId", a.id,
                "cid", a.key,
                "headImg", store.fileUrl(a.headImg),
                "nickName", a.name,
                "mobliePhone", a.phone,
                "otheraccount", store.user(a.phone) != null));
    }

    /** phoneLogin.do {phone, password, pushToken}: hands out a fresh cid key (as cid and tid) and the company's state. */
    private JsonObject phoneLogin(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        Store.Admin a = store.admin(phone);
        if (a == null) {
            return Http.fail("该手机号未注册");
        } else if (!a.password.equals(Http.param(p, "password"))) {
            return Http.fail("密码错误");
        }
        a.key = store.newKey();
        a.pushToken = Http.param(p, "pushToken");
        Store.Company c = a.company;
        return Http.ok(Http.obj(
                "msg", c.auditFailure ? c.auditMsg : "登录成功",
                "adminId", a.id,
                "cid", a.key,
                "tid", a.key,
                "isadmin", a.isadmin,
                "departmentid", a.department == null ? 0 : a.department.id,
                "headImg", store.fileUrl(a.headImg),
                "nickName", a.name,
                "mobliePhone", a.phone,
                "businesslicense", !c.licenceImg.isEmpty(),
                "companystate", c.state,
                "auditFailure", c.auditFailure,
                "otheraccount", store.user(a.phone) != null));
    }

    /** ForgotPassword.do {phone, newPassword, validationCode}. */
    private JsonObject forgotPassword(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        String password = Http.param(p, "newPassword");
        Store.Admin a = store.admin(phone);
        String error = UserApi.phoneError(phone);
        if (error == null && a == null) {
            error = "该手机号未注册";
        }
        if (error == null) {
            error = UserApi.passwordError(password);
        }
        if (error == null && !store.takeSmsCode(phone, Http.param(p, "validationCode").trim())) {
            error = "验证码错误";
        }
        if (error != null) {
            return Http.fail(error);
        }
        a.password = password;
        return Http.ok("密码修改成功");
    }

    // ---------------------------------------------------------------- licence and audit

    /** getUploadToken.do, signed (pa ""): a token for one or more uploads to the file host. */
    private JsonObject getUploadToken(Map<String, String> p) {
        if (store.signedAdmin(p, "") == null) {
            return Http.expired();
        }
        return Http.ok(Http.obj("msg", "成功", "token", files.newUploadToken()));
    }

    /** BindEnterpriseLicense.do, signed over enterpriseLicenseImg, {enterpriseLicenseImg, IdentiNumber}: submits for audit. */
    private JsonObject bindLicense(Map<String, String> p) {
        String img = Http.param(p, "enterpriseLicenseImg").trim();
        Store.Admin a = store.signedAdmin(p, Http.param(p, "enterpriseLicenseImg"));
        if (a == null) {
            return Http.expired();
        }
        Store.Company c = a.company;
        if (img.isEmpty()) {
            return Http.fail("请上传营业执照");
        } else if (c.state == 1) {
            return Http.fail("企业已审核通过，无需重新提交");
        }
        c.licenceImg = img;
        c.identiNumber = Http.param(p, "IdentiNumber");
        c.state = 0;
        c.auditFailure = false;
        c.auditMsg = "";
        return Http.ok("提交成功，请耐心等候审核");
    }

    /** ResubmitEnterpriseInfo.do, signed (pa ""), {CompanyName, address, longitude, latitude, enterpriseLicenseImg}. */
    private JsonObject resubmitInfo(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "");
        if (a == null) {
            return Http.expired();
        }
        Store.Company c = a.company;
        String name = Http.param(p, "CompanyName").trim();
        String img = Http.param(p, "enterpriseLicenseImg").trim();
        if (c.state == 1) {
            return Http.fail("企业已审核通过，无需重新提交");
        } else if (name.isEmpty()) {
            return Http.fail("企业名称不能为空");
        } else if (img.isEmpty()) {
            return Http.fail("请上传营业执照");
        }
        c.name = name;
        c.address = Http.param(p, "address");
        c.lon = Http.doubleParam(p, "longitude");
        c.lat = Http.doubleParam(p, "latitude");
        c.licenceImg = img;
        c.state = 0;
        c.auditFailure = false;
        c.auditMsg = "";
        return Http.ok("提交成功，请耐心等候审核");
    }

    // ---------------------------------------------------------------- departments

    /** Manage/getDepartmentList.do, signed (pa ""), {type (optional)}: the company's departments and their flows' ids. */
    private JsonObject getDepartmentList(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "");
        if (a == null) {
            return Http.expired();
        }
        JsonArray list = new JsonArray();
        for (Store.Department d : a.company.departments) {
            JsonObject o = UserApi.department(d);
            o.add("flowinfos", new EnterpriseManageApi(store).flowinfos(d));
            list.add(o);
        }
        return Http.ok(Http.obj("msg", "成功", "list", list));
    }
}
