/* Back-end stand-in (replaces the app's servers): reimbursement claims for finished trips,
 * the employee's side (User/Personal/...) and the administrator's review (Enterprise/Manage/...).
 * Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"} reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JavaClaimApi {

    /** The handlestatus the employee's lists show, by Claim.state: 1 can be claimed, 2 waiting, 0 approved, 3 rejected. */
    static final int[] PERSONAL_STATE = {1, 2, 0, 3};

    private final Store store;

    JavaClaimApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/User/Personal/getReimbursementList.do", this::userList);
        routes.put("/User/Personal/getReimbursementApply.do", this::claimForm);
        routes.put("/User/Personal/ApplyReimbursement.do", this::apply);
        routes.put("/User/Personal/DeleteReimbursement.do", this::delete);
        routes.put("/User/Personal/getReimbursementDetail.do", this::userDetail);
        routes.put("/Enterprise/Manage/getEnterpriseReimbursementApply.do", this::adminList);
        routes.put("/Enterprise/Manage/getReimbursementDetail.do", this::adminDetail);
        routes.put("/Enterprise/Manage/optReimbursement.do", this::decide);
    }

    /** The user's own finished trip with this record id, or null. */
    private Store.Application finishedTrip(Store.User u, long id) {
        Store.Application a = store.applications.get(id);
        return a != null && a.user == u && !a.cancelled && a.status == 5 ? a : null;
    }

    /** Whether the administrator reviews this employee's claims: his company's, a department admin only his department's. */
    private static boolean reviews(Store.Admin admin, Store.User u) {
        return u.company == admin.company && (admin.isadmin != 2 || u.department == admin.department);
    }

    /** Whether the administrator decides the claim's waiting step (without a flow: the company's administrator). */
    static boolean decides(Store.Admin admin, Store.Claim c) {
        return c.state == 1 && (c.flow == null ? c.application.user.company == admin.company && admin.isadmin == 1
                : c.flow.steps.get(c.step).decidedBy(admin));
    }

    /** The day a row is listed under and filtered by: the decision, the claim, or (not claimed yet) the trip's end. */
    private static long when(Store.Claim c) {
        return c.state >= 2 ? c.decideTime : c.state == 1 ? c.applyTime : c.application.gotoTrip.endTime;
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** The claim of a finished trip, made (not claimed yet) on first sight. */
    private Store.Claim claim(Store.Application a) {
        return store.claims.computeIfAbsent(a.id, id -> {
            Store.Claim c = new Store.Claim();
            c.id = store.nextId();
            c.application = a;
            return c;
        });
    }

    /** The claims of finished trips in this list state, newest first. */
    private List<Store.Claim> claims(Map<String, String> p, java.util.function.Predicate<Store.Claim> pick) {
        for (Store.Application a : store.applications.values()) {
            if (!a.cancelled && a.status == 5) {
                claim(a);
            }
        }
        long begin = Http.longParam(p, "begindate", 0);
        long end = Http.longParam(p, "enddate", 0);
        List<Store.Claim> list = new ArrayList<>();
        for (Store.Claim c : store.claims.values()) {
            if (!c.deleted && pick.test(c) && (begin == 0 && end == 0 || when(c) >= begin && when(c) <= end)) {
                list.add(c);
            }
        }
        list.sort((x, y) -> Long.compare(when(y), when(x)));
        return list;
    }

    /** The day groups of the lists, each with its rows under the given name. */
    private static JsonObject groups(List<Store.Claim> claims, String rowsName, boolean admin) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Store.Claim c : claims) {
            days.computeIfAbsent(day(when(c)), d -> new JsonArray()).add(row(c, admin));
        }
        JsonArray list = new JsonArray();
        days.forEach((d, rows) -> list.add(Http.obj("groupDate", d, rowsName, rows)));
        return Http.obj("msg", "成功", "PageNum", 1, "list", list);
    }

    private static JsonObject row(Store.Claim c, boolean admin) {
        Store.Application a = c.application;
        Store.Trip go = a.gotoTrip;
        return Http.obj("id", c.id, "recordid", a.id, "userid", a.user.id, "carid", a.carId,
                "platenumber", a.plateNumber, "realname", a.user.name, "startaddr", a.startAddr, "endaddr", a.endAddr,
                "applytime", JavaTripApi.time(a.time), "createtime", JavaTripApi.seconds(when(c)),
                "ApplyReason", a.reason, "adminid", c.decidedBy == null ? 0 : c.decidedBy.id,
                "goToReferKm", a.referKm, "goToReferAmount", a.referAmount,
                "goToActualKm", go.actualKm, "goToActualAmount", go.actualAmount,
                "GoToOtherAmount", c.otherAmount, "GoToRoadAmount", c.roadAmount, "GoToStopAmount", c.stopAmount,
                "GoToSumbit", c.submit, "handlestatus", admin ? c.state : PERSONAL_STATE[c.state]);
    }

    /** The claim's detail both sides read (GetReimbursementDetailRes); its one step is the company's review. */
    private JsonObject detail(Store.Claim c) {
        Store.Application a = c.application;
        Store.Trip go = a.gotoTrip;
        int carState = 0;
        for (Store.Car car : a.user.cars) {
            carState = car.id == a.carId ? car.state : carState;
        }
        JsonArray actions = new JsonArray();
        actions.add(Http.obj("id", c.id, "stepid", 1, "stepname", "报销审批", "flowstatus", c.state == 1 ? 0 : c.state - 1,
                "flownote", c.refusal, "createtime", JavaTripApi.seconds(c.applyTime),
                "finishtime", c.decideTime == 0 ? "" : JavaTripApi.seconds(c.decideTime),
                "adminname", c.decidedBy == null ? "" : c.decidedBy.name,
                "userid", String.valueOf(a.user.id), "realname", a.user.name, "mobilephone", a.user.phone));
        return Http.obj("msg", "成功", "id", c.id, "status", c.state, "handleStatus", c.state, "handleId", c.id,
                "userId", a.user.id, "carid", a.carId, "carstate", carState, "realname", a.user.name,
                "platenumber", a.plateNumber, "time", JavaTripApi.time(a.time), "applyreason", a.reason,
                "startAddr", a.startAddr, "endAddr", a.endAddr, "isfast", a.fast ? "快速" : "普通", "roundtrip", a.roundTrip,
                "gotostarttime", JavaTripApi.time(go.startTime), "gotoendtime", JavaTripApi.time(go.endTime),
                "gotoreferkm", a.referKm, "gotoreferamount", a.referAmount,
                "gotoactualkm", go.actualKm, "gotoactualamount", go.actualAmount, "gotosumbit", c.submit,
                "gotootheramount", c.otherAmount, "gotoroadamount", c.roadAmount, "gotostopamount", c.stopAmount,
                "gotootherhint", c.otherHint, "fieldservicesummary", c.summary, "wpeoutrefusal", c.refusal,
                "handlestatus", PERSONAL_STATE[c.state], "flowAction", actions);
    }

    // ---------------------------------------------------------------- the employee

    /**
     * getReimbursementList.do {state, begindate, enddate}, signed (pa ""): state 1 the finished trips not claimed
     * yet, 2 the claims waiting for review, 0 the approved, 3 the rejected; dates in ms, 0 and 0 for all.
     */
    private JsonObject userList(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        int state = (int) Http.longParam(p, "state", 1);
        return Http.ok(groups(claims(p, c -> c.application.user == u && PERSONAL_STATE[c.state] == state),
                "viewExpenseUsers", false));
    }

    /** getReimbursementApply.do {id}, signed over id: the finished trip the claim form shows. */
    private JsonObject claimForm(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "id"));
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = finishedTrip(u, Http.longParam(p, "id", 0));
        if (a == null) {
            return Http.fail("行程不存在或未结束");
        }
        return Http.ok(detail(claim(a)));
    }

    /**
     * ApplyReimbursement.do {id (the record), GotoOtherAmount, GotoStopAmount, GotoRoadAmount, GotoOtherHint,
     * GotoSubmit, fieldServiceSummary, ...}, signed (pa ""): claims the trip's costs (again, after a rejection).
     */
    private JsonObject apply(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = finishedTrip(u, Http.longParam(p, "id", 0));
        Store.Claim c = a == null ? null : claim(a);
        if (u.company == null || u.joinState != 1) {
            return Http.fail("对不起，您还未通过审核，无法申请报销");
        } else if (c == null || c.deleted) {
            return Http.fail("行程不存在或未结束");
        } else if (c.state == 2) {
            return Http.fail("该报销已通过审核");
        } else if (Http.param(p, "fieldServiceSummary").isEmpty()) {
            return Http.fail("请填写外勤小结");
        }
        c.otherAmount = (float) Http.doubleParam(p, "GotoOtherAmount");
        c.stopAmount = (float) Http.doubleParam(p, "GotoStopAmount");
        c.roadAmount = (float) Http.doubleParam(p, "GotoRoadAmount");
        c.otherHint = Http.param(p, "GotoOtherHint");
        c.submit = Http.longParam(p, "GotoSubmit", 0) == 1 ? 1 : 0;
        c.summary = Http.param(p, "fieldServiceSummary");
        c.state = 1;
        c.applyTime = System.currentTimeMillis();
        c.decidedBy = null;
        c.decideTime = 0;
        c.refusal = "";
        c.flow = store.flowFor(u.department, 1);
        c.flow = c.flow == null || c.flow.steps.isEmpty() ? null : c.flow;
        c.step = 0;
        store.messageAdmins(u.company, u.department, u.name + "提交了报销申请，请及时审批");
        return Http.ok(Http.obj("msg", "申请成功", "id", c.id));
    }

    /** DeleteReimbursement.do {id (the record)}, signed (pa ""): takes a trip or a claim not approved off the lists. */
    private JsonObject delete(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = finishedTrip(u, Http.longParam(p, "id", 0));
        Store.Claim c = a == null ? null : claim(a);
        if (c == null || c.deleted) {
            return Http.fail("报销记录不存在");
        } else if (c.state == 2) {
            return Http.fail("已通过审核的报销不能删除");
        }
        c.deleted = true;
        return Http.ok("删除成功");
    }

    /** getReimbursementDetail.do {id (the record)}, signed over id: the employee's own claim. */
    private JsonObject userDetail(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "id"));
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = finishedTrip(u, Http.longParam(p, "id", 0));
        Store.Claim c = a == null ? null : store.claims.get(a.id);
        return c == null || c.deleted || c.state == 0 ? Http.fail("报销记录不存在") : Http.ok(detail(c));
    }

    // ---------------------------------------------------------------- the administrator

    /** getEnterpriseReimbursementApply.do {state, begindate, enddate}, signed (pa ""): 1 waiting, 2 approved, 3 rejected. */
    private JsonObject adminList(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, "", Store.Admin.CLAIM_REVIEW);
        if (admin == null) {
            return Http.expired();
        }
        int state = (int) Http.longParam(p, "state", 1);
        return Http.ok(groups(claims(p, c -> state > 0 && c.state == state
                && (state == 1 ? decides(admin, c) : reviews(admin, c.application.user))),
                "viewExpenseAdmins", true));
    }

    /** getReimbursementDetail.do {id (the record)}, signed over id. */
    private JsonObject adminDetail(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, Http.param(p, "id"), Store.Admin.CLAIM_REVIEW);
        if (admin == null) {
            return Http.expired();
        }
        Store.Claim c = store.claims.get(Http.longParam(p, "id", 0));
        return c == null || c.deleted || c.state == 0 || !reviews(admin, c.application.user) && !decides(admin, c)
                ? Http.fail("报销记录不存在") : Http.ok(detail(c));
    }

    /**
     * optReimbursement.do {id (claim ids joined by ","), opt, params}, signed over id + opt: opt 1 approves them
     * all, opt 0 rejects one with the reason in params.
     */
    private JsonObject decide(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, Http.param(p, "id") + Http.param(p, "opt"), Store.Admin.CLAIM_REVIEW);
        if (admin == null) {
            return Http.expired();
        }
        int opt = (int) Http.longParam(p, "opt", -1);
        String reason = Http.param(p, "params").trim();
        List<Store.Claim> picked = new ArrayList<>();
        for (String id : Http.param(p, "id").split(",")) {
            Store.Claim found = null;
            for (Store.Claim c : store.claims.values()) {
                found = id.trim().equals(String.valueOf(c.id)) ? c : found;
            }
            if (found == null || found.deleted || !decides(admin, found)) {
                return Http.fail("报销申请不存在或已审核");
            }
            picked.add(found);
        }
        if (opt != 0 && opt != 1) {
            return Http.fail("操作类型错误");
        } else if (opt == 0 && reason.isEmpty()) {
            return Http.fail("拒绝理由不能为空");
        }
        for (Store.Claim c : picked) {
            Store.User u = c.application.user;
            c.step += opt;
            c.state = opt == 0 ? 3 : c.flow != null && c.step < c.flow.steps.size() ? 1 : 2;
            c.refusal = reason;
            c.decidedBy = admin;
            c.decideTime = System.currentTimeMillis();
            store.logOperation(admin, (opt == 1 ? "通过了" : "驳回了") + u.name + "的报销申请");
            if (c.state == 2) {
                store.message(u, "Reimbursement", "您的报销申请已通过审批", c.id, c.application.id);
            } else if (c.state == 3) {
                store.message(u, "ReimbursementAdopt", "您的报销申请被驳回：" + reason, c.id, c.application.id);
            }
        }
        return Http.ok(opt == 1 ? "审批成功" : "驳回成功");
    }
}
