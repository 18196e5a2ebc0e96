/* Back-end stand-in (replaces the app's servers): the enterprise side's business management
 * (Enterprise/Manage/...): departments, administrator accounts, departments'
 * approval flows, the company's price template rows.
 * Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"} reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class EnterpriseManageApi {

    private final Store store;

    EnterpriseManageApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/Enterprise/Manage/addDepartment.do", this::addDepartment);
        routes.put("/Enterprise/Manage/editDepartment.do", this::editDepartment);
        routes.put("/Enterprise/Manage/delDepartment.do", this::delDepartment);
        routes.put("/Enterprise/Manage/getAdminAcountList.do", this::getAdminAcountList);
        routes.put("/Enterprise/Manage/addAdminAcount.do", this::addAdminAcount);
        routes.put("/Enterprise/Manage/getFlowDetail.do", this::getFlowDetail);
        routes.put("/Enterprise/Manage/editFlow.do", this::editFlow);
        routes.put("/Enterprise/Manage/RemoveAdmin.do", this::removeAdmin);
        routes.put("/Enterprise/Manage/getPriceTemplate.do", this::getPriceTemplate);
        routes.put("/Enterprise/Manage/editPriceTemplate.do", this::editPriceTemplate);
        routes.put("/Enterprise/Manage/deletePriceTemplate.do", this::deletePriceTemplate);
    }

    /** The flows' ids of a department as the lists read them: [0] its use-car flow, [1] its reimbursement flow; 0 = none. */
    JsonArray flowinfos(Store.Department d) {
        JsonArray list = new JsonArray();
        for (int type = 0; type < 2; type++) {
            Store.Flow f = store.flow(d, type);
            list.add(Http.obj("id", f == null ? 0 : f.id, "type", type));
        }
        return list;
    }

    // ---------------------------------------------------------------- departments

    private String nameError(Store.Company c, String name) {
        if (name.isEmpty()) {
            return "部门名称不能为空";
        }
        for (Store.Department d : c.departments) {
            if (d.name.equals(name)) {
                return "部门名称已存在";
            }
        }
        return null;
    }

    /** addDepartment.do, signed over name, {name}. */
    private JsonObject addDepartment(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "name"), Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        String name = Http.param(p, "name").trim();
        String error = nameError(a.company, name);
        if (error != null) {
            return Http.fail(error);
        }
        store.addDepartment(a.company, name);
        store.logOperation(a, "添加了部门" + name);
        return Http.ok("添加成功");
    }

    /** editDepartment.do, signed over id + name, {id, name}: renames; 默认 keeps its name. */
    private JsonObject editDepartment(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "id") + Http.param(p, "name"), Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        Store.Department d = store.department(a.company, Http.longParam(p, "id", -1));
        String name = Http.param(p, "name").trim();
        String error = d == null ? "部门不存在" : d.name.equals(Store.DEFAULT_DEPARTMENT) ? "默认部门不能修改" : null;
        if (error == null && !name.equals(d.name)) {
            error = nameError(a.company, name);
        }
        if (error != null) {
            return Http.fail(error);
        }
        store.logOperation(a, "将部门" + d.name + "改名为" + name);
        d.name = name;
        return Http.ok("修改成功");
    }

    /** delDepartment.do, signed over id, {id}: its members go to 默认, its flows go; 默认 stays. */
    private JsonObject delDepartment(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "id"), Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        Store.Department d = store.department(a.company, Http.longParam(p, "id", -1));
        if (d == null) {
            return Http.fail("部门不存在");
        } else if (d.name.equals(Store.DEFAULT_DEPARTMENT)) {
            return Http.fail("默认部门不能删除");
        }
        Store.Department fallback = null;
        for (Store.Department other : a.company.departments) {
            fallback = other.name.equals(Store.DEFAULT_DEPARTMENT) ? other : fallback;
        }
        for (Store.User u : store.users.values()) {
            u.department = u.department == d ? fallback : u.department;
        }
        for (Store.Admin admin : store.admins.values()) {
            admin.department = admin.department == d ? fallback : admin.department;
        }
        store.flows.values().removeIf(f -> f.department == d);
        a.company.departments.remove(d);
        store.logOperation(a, "删除了部门" + d.name);
        return Http.ok("删除成功");
    }

    // ---------------------------------------------------------------- administrator accounts

    /** getAdminAcountList.do, signed (pa ""): the company's administrators. */
    private JsonObject getAdminAcountList(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "", Store.Admin.BUSINESS_MANAGEMENT);
        if (a == null) {
            return Http.expired();
        }
        JsonArray list = new JsonArray();
        for (Store.Admin admin : store.admins.values()) {
            if (admin.company == a.company) {
                list.add(Http.obj("id", admin.id, "username", admin.name, "headimg", store.fileUrl(admin.headImg),
                        "mobilephone", admin.phone));
            }
        }
        return Http.ok(Http.obj("msg", "成功", "list", list));
    }

    /** addAdminAcount.do, signed over phone + pwd + realName + maskCode, {headImg, phone, pwd, realName, maskCode}. */
    private JsonObject addAdminAcount(Map<String, String> p) {
        String phone = Http.param(p, "phone").trim();
        String pwd = Http.param(p, "pwd");
        String name = Http.param(p, "realName").trim();
        Store.Admin a = store.signedAdmin(p, Http.param(p, "phone") + pwd + Http.param(p, "realName") + Http.param(p, "maskCode"),
                Store.Admin.BUSINESS_MANAGEMENT);
        if (a == null) {
            return Http.expired();
        }
        String error = UserApi.phoneError(phone);
        if (error == null && store.admin(phone) != null) {
            error = "该手机号已注册";
        }
        if (error == null) {
            error = UserApi.passwordError(pwd);
        }
        if (error == null && name.isEmpty()) {
            error = "姓名不能为空";
        }
        if (error != null) {
            return Http.fail(error);
        }
        Store.Admin added = store.addAdmin(a.company, phone, pwd, name);
        added.headImg = Http.param(p, "headImg");
        added.maskCode = Http.longParam(p, "maskCode", 0);
        store.logOperation(a, "添加了管理员" + name);
        return Http.ok("添加成功");
    }

    /** RemoveAdmin.do, signed over adminId, {adminId}: not oneself, nor an approver of a flow. */
    private JsonObject removeAdmin(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "adminId"),
                Store.Admin.BUSINESS_MANAGEMENT | Store.Admin.DEPARTMENT_SETTINGS);
        if (a == null) {
            return Http.expired();
        }
        Store.Admin removed = store.admins.get(Http.longParam(p, "adminId", -1));
        if (removed == null || removed.company != a.company) {
            return Http.fail("管理员不存在");
        } else if (removed == a) {
            return Http.fail("不能删除自己");
        }
        for (Store.Flow f : store.flows.values()) {
            for (Store.Step s : f.steps) {
                if (s.approver == removed || s.proxy == removed) {
                    return Http.fail("该管理员在" + f.department.name + "的审批流程中，请先修改流程");
                }
            }
        }
        store.admins.remove(removed.id);
        store.logOperation(a, "删除了管理员" + removed.name);
        return Http.ok("删除成功");
    }

    // ---------------------------------------------------------------- approval flows

    /** getFlowDetail.do, signed over flowId, {flowId}: the flow and its steps in order. */
    private JsonObject getFlowDetail(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "flowId"), Store.Admin.BUSINESS_MANAGEMENT);
        if (a == null) {
            return Http.expired();
        }
        Store.Flow f = store.flows.get(Http.longParam(p, "flowId", -1));
        if (f == null || f.department.company != a.company) {
            return Http.fail("流程不存在");
        }
        JsonArray steps = new JsonArray();
        for (int i = 0; i < f.steps.size(); i++) {
            Store.Step s = f.steps.get(i);
            steps.add(Http.obj("id", i + 1, "stepname", s.name, "adminname", s.approver.name,
                    "proxyname", s.proxy == null ? "" : s.proxy.name));
        }
        return Http.ok(Http.obj("msg", "成功", "step", steps,
                "info", Http.obj("id", f.id, "flowname", f.name, "departmentid", f.department.id)));
    }

    /**
     * editFlow.do, signed over flowId + type + flowName + departmentId, {flowId, type, flowName, departmentId,
     * stepBudle}: stepBudle is the URL-encoded JSON {"list":[{stepName, stepAdmin, stepProxyAdmin}]} (admin ids,
     * proxy 0 = none). flowId 0 sets the department's flow of that type.
     */
    private JsonObject editFlow(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "flowId") + Http.param(p, "type") + Http.param(p, "flowName")
                + Http.param(p, "departmentId"), Store.Admin.BUSINESS_MANAGEMENT);
        if (a == null) {
            return Http.expired();
        }
        Store.Flow f = store.flows.get(Http.longParam(p, "flowId", 0));
        Store.Department d = f != null ? f.department : store.department(a.company, Http.longParam(p, "departmentId", -1));
        int type = (int) Http.longParam(p, "type", -1);
        if (d == null || d.company != a.company) {
            return Http.fail("部门不存在");
        } else if (type != 0 && type != 1) {
            return Http.fail("流程类型错误");
        }
        Store.Flow edited = new Store.Flow();
        JsonElement bundle = JsonParser.parseString(URLDecoder.decode(Http.param(p, "stepBudle"), StandardCharsets.UTF_8));
        for (JsonElement e : bundle.getAsJsonObject().getAsJsonArray("list")) {
            JsonObject s = e.getAsJsonObject();
            Store.Step step = new Store.Step();
            step.name = s.get("stepName").getAsString().trim();
            step.approver = companyAdmin(a.company, s.get("stepAdmin").getAsLong());
            step.proxy = companyAdmin(a.company, s.get("stepProxyAdmin").getAsLong());
            if (step.name.isEmpty()) {
                return Http.fail("请填写步骤名称");
            } else if (step.approver == null) {
                return Http.fail("请选择审批人");
            }
            edited.steps.add(step);
        }
        if (edited.steps.isEmpty()) {
            return Http.fail("请添加审批步骤");
        }
        if (f == null) {
            f = store.flow(d, type);
        }
        if (f == null) {
            f = new Store.Flow();
            f.id = store.nextId();
            f.department = d;
            f.type = type;
            store.flows.put(f.id, f);
        }
        f.name = Http.param(p, "flowName");
        f.steps.clear();
        f.steps.addAll(edited.steps);
        store.logOperation(a, "修改了" + d.name + (type == 0 ? "的用车审批流程" : "的报销审批流程"));
        return Http.ok("保存成功");
    }

    // ---------------------------------------------------------------- price templates

    /** getPriceTemplate.do, signed (pa ""): the company's rows, one per displacement, the default one last. */
    private JsonObject getPriceTemplate(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "", Store.Admin.BUSINESS_MANAGEMENT);
        if (a == null) {
            return Http.expired();
        }
        JsonArray list = new JsonArray();
        for (int index = 0; index <= Store.PriceTemplate.DEFAULT_INDEX; index++) {
            for (Store.PriceTemplate t : a.company.priceTemplates) {
                if (t.indexCapacity == index) {
                    list.add(Http.obj("id", t.id, "indexcapacity", t.indexCapacity, "unitprice", t.unitPrice,
                            "startprice", t.startPrice, "endprice", t.endPrice, "companyid", a.company.id));
                }
            }
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", 1, "list", list));
    }

    /**
     * editPriceTemplate.do, signed over id + startPrice + endPrice + indexCapacity + unitPrice (as sent): id 0 adds a
     * row for a displacement that has none, else that row takes the displacement and the unit price.
     */
    private JsonObject editPriceTemplate(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "id") + Http.param(p, "startPrice") + Http.param(p, "endPrice")
                + Http.param(p, "indexCapacity") + Http.param(p, "unitPrice"), Store.Admin.BUSINESS_MANAGEMENT);
        if (a == null) {
            return Http.expired();
        }
        long id = Http.longParam(p, "id", 0);
        int index = (int) Http.longParam(p, "indexCapacity", -1);
        double price = Http.doubleParam(p, "unitPrice");
        Store.PriceTemplate t = template(a.company, id);
        if (id != 0 && t == null) {
            return Http.fail("模板不存在");
        } else if (index < 0 || index > Store.PriceTemplate.DEFAULT_INDEX
                || (index == Store.PriceTemplate.DEFAULT_INDEX) != (t != null && t.indexCapacity == Store.PriceTemplate.DEFAULT_INDEX)) {
            return Http.fail("请选择排量");
        } else if (price <= 0) {
            return Http.fail("请填写单价");
        }
        for (Store.PriceTemplate other : a.company.priceTemplates) {
            if (other != t && other.indexCapacity == index) {
                return Http.fail("该排量已有单价");
            }
        }
        if (t == null) {
            t = store.addPriceTemplate(a.company, index, (float) price);
        }
        t.indexCapacity = index;
        t.unitPrice = (float) price;
        t.startPrice = (float) Http.doubleParam(p, "startPrice");
        t.endPrice = (float) Http.doubleParam(p, "endPrice");
        store.logOperation(a, "将计价模板的单价设为" + t.unitPrice + "元/公里");
        return Http.ok("保存成功");
    }

    /** deletePriceTemplate.do, signed over id, {id}: the default row stays. */
    private JsonObject deletePriceTemplate(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "id"), Store.Admin.BUSINESS_MANAGEMENT);
        if (a == null) {
            return Http.expired();
        }
        Store.PriceTemplate t = template(a.company, Http.longParam(p, "id", -1));
        if (t == null) {
            return Http.fail("模板不存在");
        } else if (t.indexCapacity == Store.PriceTemplate.DEFAULT_INDEX) {
            return Http.fail("默认模板不能删除");
        }
        a.company.priceTemplates.remove(t);
        store.logOperation(a, "删除了一条计价模板");
        return Http.ok("删除成功");
    }

    private static Store.PriceTemplate template(Store.Company c, long id) {
        for (Store.PriceTemplate t : c.priceTemplates) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private Store.Admin companyAdmin(Store.Company c, long id) {
        Store.Admin admin = store.admins.get(id);
        return admin != null && admin.company == c ? admin : null;
    }
}
