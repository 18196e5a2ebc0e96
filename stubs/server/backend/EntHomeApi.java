/* Back-end stand-in (replaces the app's servers): the enterprise home's endpoints: the
 * dashboard, join-request review, department administrators, unbind, move, a department's members, the
 * operation-record log, enterprise messages and the enterprise account's own profile.
 * Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"} reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the enterprise administrator's endpoints, each of which first authenticates the caller
 * through store.signedAdmin over the parameters that request signs (plus a permission flag for the
 * management ones) and answers Http.expired() when that fails. Scope rests on handles: a company
 * administrator (isadmin 1) reaches every employee of its company, a department administrator only
 * its own department. Handlers read and change the shared Store in place, record changes with
 * logOperation, notify employees with message, and cut long lists into pages of ten with page(). A
 * department administrator is a separate Admin record, tied to an employee only by company and
 * phone.
 */
final class EntHomeApi {

    /**
     * Entries per page for getMessages and getOptRecord; page n covers indexes (n-1)*10 up to but
     * not including n*10.
     */
    static final int PAGE_SIZE = 10;

    private final Store store;

    EntHomeApi(Store store) {
        this.store = store;
    }

    /**
     * Each path maps to one handler in the shared routes table; put keeps the last entry, so a
     * path registered again elsewhere would replace the handler set here.
     */
    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/Enterprise/Account/getHomePage.do", this::getHomePage);
        routes.put("/Enterprise/Account/getMessages.do", this::getMessages);
        routes.put("/Enterprise/Account/getUserInfo.do", this::getUserInfo);
        routes.put("/Enterprise/Account/SwitchAccount.do", this::switchAccount);
        routes.put("/Enterprise/Account/modifyHeadImg.do", this::modifyHeadImg);
        routes.put("/Enterprise/Account/modifyUserName.do", this::modifyUserName);
        routes.put("/Enterprise/Account/modifyShortPhone.do", this::modifyShortPhone);
        routes.put("/Enterprise/Account/modifyPhone.do", this::modifyPhone);
        routes.put("/Enterprise/Manage/getUserExamineList.do", this::getUserExamineList);
        routes.put("/Enterprise/Manage/getEmployeeDetails.do", this::getEmployeeDetails);
        routes.put("/Enterprise/Manage/optEmployee.do", this::optEmployee);
        routes.put("/Enterprise/Manage/SettingEmployeesAsAdmin.do", this::setAdmin);
        routes.put("/Enterprise/Manage/moveDepartment.do", this::moveDepartment);
        routes.put("/Enterprise/Manage/getEmployeeListByDeptId.do", this::getEmployeeListByDeptId);
        routes.put("/Enterprise/Manage/getOptRecord.do", this::getOptRecord);
    }

    /** True when the employee is the administrator's: in the company, and in the department of a department's one. */
    private static boolean handles(Store.Admin a, Store.User u) {
        // A null user gives false, so callers can pass a lookup miss straight in. Example: a
        // department administrator of department A asking about a user in department B of the same
        // company gets false; a company administrator (isadmin 1) gets true for both.
        return u != null && u.company == a.company && (a.isadmin == 1 || u.department == a.department);
    }

    /** The department administrator account made from this employee, or null. */
    private Store.Admin departmentAdmin(Store.User u) {
        // Scans every administrator and returns the first one with isadmin 2 in the employee's
        // company and the employee's phone; a company-level administrator with that phone does not
        // match, so the result is null.
        for (Store.Admin a : store.admins.values()) {
            if (a.isadmin == 2 && a.company == u.company && a.phone.equals(u.phone)) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- home and messages

    /**
     * getHomePage.do, signed (pa ""): the ten home functions (functiontype i+1 at index i) with untreated set where
     * something waits for this administrator (1 join requests, 2 cars to review, 3 use-car requests and 4 claims at its
     * step), and haveNew for unread messages.
     */
    private JsonObject getHomePage(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "");
        if (a == null) {
            return Http.expired();
        }
        // waiting[i] counts open items for function i+1; only indexes 0 to 3 are ever raised, so
        // functions 5 to 10 always report untreated false.
        int[] waiting = new int[10];
        for (Store.User u : store.users.values()) {
            if (!handles(a, u)) {
                continue;
            }
            // A join request is pending while joinState is 0 and a department is set; elsewhere in
            // this file 1 means member, 2 refused and 3 unbound.
            if (u.joinState == 0 && u.department != null) {
                waiting[0]++;
            }
            for (Store.Car c : u.cars) {
                if (c.state % 3 == 0) { // 0 new, 3 changed: waiting for review
                    waiting[1]++;
                }
            }
        }
        for (Store.Application ap : store.applications.values()) {
            // Only the latest handle step counts: the application waits for this administrator
            // when it is not cancelled, is in progress (handleStatus 2), and its last step is
            // undecided (state 0) and names this administrator as approver or proxy.
            Store.Handle h = ap.handles.isEmpty() ? null : ap.handles.get(ap.handles.size() - 1);
            if (!ap.cancelled && ap.handleStatus == 2 && h != null && h.state == 0 && (h.approver == a || h.proxy == a)) {
                waiting[2]++;
            }
        }
        for (Store.Claim c : store.claims.values()) {
            if (!c.deleted && JavaClaimApi.decides(a, c)) {
                waiting[3]++;
            }
        }
        String[] names = {"用户审核", "单车审核", "用车审批", "提交需求", "用车记录", "部门列表", "通讯录", "部门管理", "车辆监控", "切换账号"};
        JsonArray functions = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            functions.add(Http.obj("id", i + 1, "functiontype", i + 1, "functionname", names[i], "functionimg", "",
                    "untreated", waiting[i] > 0));
        }
        String newMsg = "";
        boolean haveNew = false;
        // Messages are scanned oldest to newest, so newMsg ends as the text of this
        // administrator's last message and haveNew turns true if any one of them is unread.
        for (Store.EntMessage m : store.entMessages) {
            if (m.admin == a) {
                newMsg = m.text;
                haveNew |= !m.read;
            }
        }
        return Http.ok(Http.obj("msg", "成功", "functions", functions, "banners", new JsonArray(), "haveNew", haveNew,
                "newMsg", newMsg));
    }

    /** Account/getMessages.do, signed over page, {page} (from 1): this administrator's messages, newest first; read now. */
    private JsonObject getMessages(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "page"));
        if (a == null) {
            return Http.expired();
        }
        List<Store.EntMessage> mine = new ArrayList<>();
        for (Store.EntMessage m : store.entMessages) {
            if (m.admin == a) {
                mine.add(0, m);
            }
        }
        JsonArray list = new JsonArray();
        // A page of 0 or below is raised to 1, and the reply's PageNum echoes that raised value.
        int page = (int) Math.max(1, Http.longParam(p, "page", 1));
        for (Store.EntMessage m : page(mine, page)) {
            // Only the messages on the returned page are marked read; unread ones on later pages
            // keep haveNew set on the home page.
            m.read = true;
            list.add(Http.obj("id", m.id, "userid", String.valueOf(a.id), "msginfo", m.text, "createtime", m.time));
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", page, "list", list));
    }

    /**
     * Both bounds are clamped to the list size, so a page past the end yields an empty list
     * instead of an exception. Example: 23 items, page 3 gives subList(20, 23); page 4 gives
     * subList(23, 23).
     */
    private static <T> List<T> page(List<T> all, int page) {
        return all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
    }

    /** Manage/getOptRecord.do, signed over page, {page} (from 1): the company's operation record, newest first. */
    private JsonObject getOptRecord(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "page"));
        if (a == null) {
            return Http.expired();
        }
        List<Store.OptRecord> records = new ArrayList<>();
        for (Store.OptRecord r : store.optRecords) {
            if (r.company == a.company) {
                // Inserting at index 0 reverses the store's order so the newest record comes
                // first; unlike getMessages, reading the log marks nothing.
                records.add(0, r);
            }
        }
        JsonArray list = new JsonArray();
        int page = (int) Math.max(1, Http.longParam(p, "page", 1));
        for (Store.OptRecord r : page(records, page)) {
            list.add(Http.obj("id", r.id, "username", r.adminName, "describeinfo", r.text, "createtime", r.time));
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", page, "list", list));
    }

    // ---------------------------------------------------------------- employees

    /** The employee's avatar URL; null for none (the screens hand it to Picasso, which refuses an empty one). */
    private String headUrl(Store.User u) {
        return u.headImg.isEmpty() ? null : store.fileUrl(u.headImg);
    }

    /** One employee as the member lists read it. */
    private JsonObject employee(Store.User u) {
        // type is always 0 in these list entries.
        return Http.obj("id", u.id, "realname", u.name, "mobilephone", u.phone, "headimg", headUrl(u),
                "departmentname", u.department == null ? "" : u.department.name, "type", 0);
    }

    /** Manage/getUserExamineList.do, signed (pa ""): the employees who asked to join and wait for approval. */
    private JsonObject getUserExamineList(Map<String, String> p) {
        // Needs the EMPLOYEE_REVIEW permission besides a valid signature; the pending test matches
        // getHomePage's first counter, so the home badge and this list count the same employees.
        Store.Admin a = store.signedAdmin(p, "", Store.Admin.EMPLOYEE_REVIEW);
        if (a == null) {
            return Http.expired();
        }
        JsonArray list = new JsonArray();
        for (Store.User u : store.users.values()) {
            if (handles(a, u) && u.joinState == 0 && u.department != null) {
                list.add(employee(u));
            }
        }
        return Http.ok(Http.obj("msg", "成功", "list", list));
    }

    /** Manage/getEmployeeListByDeptId.do, signed (pa ""), {deptid}: the department's approved members. */
    private JsonObject getEmployeeListByDeptId(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "", Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        // A missing deptid falls back to -1; the department is looked up within the
        // administrator's own company only.
        Store.Department d = store.department(a.company, Http.longParam(p, "deptid", -1));
        if (d == null) {
            return Http.fail("部门不存在");
        }
        JsonArray list = new JsonArray();
        for (Store.User u : store.users.values()) {
            // Only approved members (joinState 1) are listed, and handles still applies, so a
            // department administrator asking for another department gets an empty list rather
            // than an error.
            if (handles(a, u) && u.department == d && u.joinState == 1) {
                list.add(employee(u));
            }
        }
        return Http.ok(Http.obj("msg", "成功", "list", list));
    }

    /** The employee the request names (userId) if this administrator handles them, else null. */
    private Store.User employeeOf(Store.Admin a, Map<String, String> p, String name) {
        // A missing id is read as -1; an employee outside this administrator's scope is reported
        // exactly like one that does not exist.
        Store.User u = store.users.get(Http.longParam(p, name, -1));
        return handles(a, u) ? u : null;
    }

    /** Manage/getEmployeeDetails.do, signed over userId, {userId}. state 0 = waiting for approval, 1 = member. */
    private JsonObject getEmployeeDetails(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "userId"),
                Store.Admin.EMPLOYEE_REVIEW | Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        Store.User u = employeeOf(a, p, "userId");
        if (u == null) {
            return Http.fail("该员工不存在");
        }
        Store.Admin admin = departmentAdmin(u);
        JsonArray cars = new JsonArray();
        for (Store.Car c : u.cars) {
            cars.add(Http.obj("id", c.id, "platenumber", c.plateNumber, "carbrand", c.carBrand));
        }
        // Refused (2) and unbound (3) employees also report state 0, the same as waiting ones;
        // isadmin is 2 only when departmentAdmin finds an account for the employee.
        return Http.ok(Http.obj("msg", "成功",
                "id", u.id,
                "realname", u.name,
                "headimg", headUrl(u),
                "mobilephone", u.phone,
                "departmentid", u.department == null ? 0 : u.department.id,
                "departmentname", u.department == null ? "" : u.department.name,
                "createtime", u.createTime,
                "shortPhone", u.shortPhone.isEmpty() ? null : u.shortPhone,
                "driverlicenseimg", store.fileUrl(u.driverLicenseImg),
                "cars", cars,
                "state", u.joinState == 1 ? 1 : 0,
                "isadmin", admin == null ? 0 : 2,
                "adminId", admin == null ? 0 : admin.id));
    }

    /** Manage/optEmployee.do, signed over userId + opt, {userId, opt}: 1 approve, 2 refuse, -1 unbind from the company. */
    private JsonObject optEmployee(Map<String, String> p) {
        // The permission asked for depends on opt: unbinding (-1) needs DEPARTMENT_SETTINGS,
        // anything else EMPLOYEE_REVIEW; a missing opt reads as 0, asks for EMPLOYEE_REVIEW and is
        // then refused below as an unknown operation.
        Store.Admin a = store.signedAdmin(p, Http.param(p, "userId") + Http.param(p, "opt"),
                Http.longParam(p, "opt", 0) == -1 ? Store.Admin.DEPARTMENT_SETTINGS : Store.Admin.EMPLOYEE_REVIEW);
        if (a == null) {
            return Http.expired();
        }
        Store.User u = employeeOf(a, p, "userId");
        long opt = Http.longParam(p, "opt", 0);
        // Checks run in order: the employee must exist and be in scope, approve or refuse needs a
        // waiting request, unbind needs a member. Example: approving an employee already at
        // joinState 1 answers that the request was handled.
        if (u == null) {
            return Http.fail("该员工不存在");
        } else if ((opt == 1 || opt == 2) && u.joinState != 0) {
            return Http.fail("该员工的申请已处理");
        } else if (opt == -1 && u.joinState != 1) {
            return Http.fail("该员工不是企业成员");
        } else if (opt != 1 && opt != 2 && opt != -1) {
            return Http.fail("操作不存在");
        }
        // Read before any branch changes u.department; the approve and refuse texts embed it.
        String department = u.department == null ? "" : u.department.name;
        if (opt == 1) {
            u.joinState = 1;
            store.logOperation(a, "通过了" + u.name + "加入" + department + "的申请");
            store.message(u, "join", "您加入" + a.company.name + department + "的申请已通过", 0, 0);
        } else if (opt == 2) {
            u.joinState = 2;
            store.logOperation(a, "拒绝了" + u.name + "加入" + department + "的申请");
            store.message(u, "join", "您加入" + a.company.name + department + "的申请未通过", 0, 0);
        } else {
            // The employee's department administrator account, if there is one, is removed
            // together with the membership.
            store.admins.values().remove(departmentAdmin(u));
            // Clearing company and department means handles no longer matches this user for any
            // administrator, and joinState 3 marks the unbinding.
            u.company = null;
            u.department = null;
            u.joinState = 3;
            store.logOperation(a, "将" + u.name + "从企业解绑");
            store.message(u, "join", "您已被移出" + a.company.name, 0, 0);
        }
        return Http.ok("操作成功");
    }

    /** Manage/SettingEmployeesAsAdmin.do, signed over userId, {userId}: the member becomes an administrator of their department. */
    private JsonObject setAdmin(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "userId"), Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        Store.User u = employeeOf(a, p, "userId");
        if (u == null || u.joinState != 1) {
            return Http.fail("该员工不是企业成员");
        } else if (store.admin(u.phone) != null) {
            return Http.fail("该员工已是管理员");
        }
        // The new account copies the employee's phone, password and name, then gets isadmin 2 and
        // the employee's department, the fields handles and departmentAdmin later match on.
        Store.Admin admin = store.addAdmin(u.company, u.phone, u.password, u.name);
        admin.isadmin = 2;
        admin.department = u.department;
        admin.headImg = u.headImg;
        store.logOperation(a, "将" + u.name + "设为" + u.department.name + "的部门管理员");
        return Http.ok("设置部门管理员成功");
    }

    /** Manage/moveDepartment.do, signed (pa ""), {userid, odeptid, tdeptid}: moves the member to department tdeptid. */
    private JsonObject moveDepartment(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "", Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        Store.User u = employeeOf(a, p, "userid");
        // The target must be a department of the administrator's company; handles checks only the
        // member's current department, so a department administrator can move its member to any
        // department of the company.
        Store.Department to = store.department(a.company, Http.longParam(p, "tdeptid", -1));
        if (u == null || u.joinState != 1) {
            return Http.fail("该员工不是企业成员");
        } else if (to == null) {
            return Http.fail("部门不存在");
        } else if (u.department == to) {
            return Http.fail("该员工已在此部门");
        }
        // Logged before the move so the text can still name the old department.
        store.logOperation(a, "将" + u.name + "从" + (u.department == null ? "" : u.department.name) + "转移到" + to.name);
        u.department = to;
        return Http.ok("员工转移部门成功");
    }

    // ---------------------------------------------------------------- the enterprise account itself

    /** Account/getUserInfo.do, signed (pa ""): the administrator's profile and company. */
    private JsonObject getUserInfo(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "");
        if (a == null) {
            return Http.expired();
        }
        return Http.ok(Http.obj("msg", "成功",
                "companyname", a.company.name,
                "enterprisecode", a.company.code,
                "departmentname", a.department == null ? "" : a.department.name,
                "headImg", store.fileUrl(a.headImg),
                "userName", a.name,
                "mobilePhone", a.phone,
                "shortPhone", a.shortPhone,
                "registerTime", a.createTime));
    }

    /** Account/SwitchAccount.do, signed (pa ""): logs in the personal account of the same phone (a fresh cid key). */
    private JsonObject switchAccount(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "");
        if (a == null) {
            return Http.expired();
        }
        // The personal account is found by the administrator's phone; the key stored on the user
        // is overwritten, replacing any earlier one.
        Store.User u = store.user(a.phone);
        if (u == null) {
            return Http.fail("您还没有个人账号");
        }
        u.key = store.newKey();
        return Http.ok(Http.obj("msg", "切换成功", "userId", u.id, "cid", u.key, "headImg", store.fileUrl(u.headImg),
                "nickName", u.name, "mobliePhone", u.phone, "isBindCompany", u.company != null));
    }

    /** Account/modifyHeadImg.do, signed over headImg, {headImg}: the file key of an upload. */
    private JsonObject modifyHeadImg(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "headImg"));
        if (a == null) {
            return Http.expired();
        }
        String key = Http.param(p, "headImg");
        // The key must name a file already uploaded to the store; only the key is saved, and
        // readers turn it into a URL through fileUrl.
        if (store.file(key) == null) {
            return Http.fail("请先上传头像");
        }
        a.headImg = key;
        return Http.ok("修改头像成功");
    }

    /** Account/modifyUserName.do, signed over userName, {userName}. */
    private JsonObject modifyUserName(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "userName"));
        if (a == null) {
            return Http.expired();
        }
        // The name is trimmed before the empty check and saved trimmed, so blank input is refused
        // and padded input is stored without its spaces; the signature still covers the raw
        // parameter.
        String name = Http.param(p, "userName").trim();
        if (name.isEmpty()) {
            return Http.fail("姓名不能为空");
        }
        a.name = name;
        return Http.ok("修改成功");
    }

    /** Account/modifyShortPhone.do, signed over shortPhone, {shortPhone}. */
    private JsonObject modifyShortPhone(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "shortPhone"));
        if (a == null) {
            return Http.expired();
        }
        // Trimmed like the user name: blank input is refused and the stored short number carries
        // no surrounding spaces.
        String shortPhone = Http.param(p, "shortPhone").trim();
        if (shortPhone.isEmpty()) {
            return Http.fail("短号不能为空");
        }
        a.shortPhone = shortPhone;
        return Http.ok("修改成功");
    }

    /** Account/modifyPhone.do, signed over newPhone + validationCode, {newPhone, validationCode}: the code sent to the new phone. */
    private JsonObject modifyPhone(Map<String, String> p) {
        // The phone is trimmed for checking and storing, while the signature covers newPhone and
        // validationCode as they were sent.
        String phone = Http.param(p, "newPhone").trim();
        Store.Admin a = store.signedAdmin(p, Http.param(p, "newPhone") + Http.param(p, "validationCode"));
        if (a == null) {
            return Http.expired();
        }
        // Checks stop at the first error in this order: phone format, phone already used by an
        // administrator, then the SMS code, so takeSmsCode is not reached for a phone rejected
        // earlier.
        String error = UserApi.phoneError(phone);
        if (error == null && store.admin(phone) != null) {
            error = "该手机号已注册";
        }
        if (error == null && !store.takeSmsCode(phone, Http.param(p, "validationCode").trim())) {
            error = "验证码错误";
        }
        if (error != null) {
            return Http.fail(error);
        }
        // Only this administrator record takes the new phone; the employee record under the old
        // phone is left unchanged.
        a.phone = phone;
        return Http.ok("帐号已修改，请重新登录");
    }
}
