/* Back-end stand-in (replaces the app's servers): the Java app's use-car applications, their approval,
 * the trips driven on them with their GPS points, and the live car monitor (User/Apply/..., Enterprise/Manage/...).
 * Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"} reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class JavaTripApi {

    private final Store store;

    JavaTripApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/User/Apply/queryVehicleQualifications.do", this::queryQualifications);
        routes.put("/User/Apply/ApplyUseCar.do", this::applyUseCar);
        routes.put("/User/Apply/CancelRecord.do", this::cancelRecord);
        routes.put("/User/Apply/getApplyUseCarDetail.do", this::userDetail);
        routes.put("/User/Apply/optUseCar.do", this::driveTrip);
        routes.put("/User/Apply/uploadLocation.do", this::uploadLocation);
        routes.put("/User/Apply/getRouteDetail.do", this::userRoute);
        routes.put("/Enterprise/Manage/getEnterpriseUseCarApply.do", this::pendingApplications);
        routes.put("/Enterprise/Manage/getApplyUseCarDetail.do", this::adminDetail);
        routes.put("/Enterprise/Manage/optUseCar.do", this::decide);
        routes.put("/Enterprise/Manage/getRouteDetail.do", this::adminRoute);
        routes.put("/Enterprise/Manage/RealTimeMonitoring.do", this::monitor);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String seconds(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    // ---------------------------------------------------------------- the employee applies

    /** Why this user may not apply for a car now, or null when he may (the messages the home screen tells apart). */
    private String qualificationError(Store.User u) {
        if (u.joinState == 3) {
            return "您已被管理员移除企业，如需再次使用，请重新绑定企业邀请码，管理员审核之后可再次使用";
        } else if (u.company == null) {
            return "请绑定企业后才能申请用车";
        } else if (u.joinState == 2) {
            return "您的信息审核不通过，请重新核对后，再次绑定企业号";
        } else if (u.joinState != 1) {
            return "您的企业绑定申请正在审核中，审核通过后才能申请用车";
        } else if (u.driverLicenseImg.isEmpty()) {
            return "您未填写驾照信息，请先填写";
        }
        return null;
    }

    /** queryVehicleQualifications.do, signed (pa ""). */
    private JsonObject queryQualifications(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        String error = qualificationError(u);
        return error == null ? Http.ok("可以用车") : Http.fail(error);
    }

    /**
     * ApplyUseCar.do {fast, time, carId, starAddr, startLon, startLat, endAddr, endLon, endLat, expectKm, expectCost,
     * roundTrip, UseReason, historyId}, signed over them in that order. A quick-use (fast=1) application needs no
     * approval; any other waits for the approval of the company's administrator.
     */
    private JsonObject applyUseCar(Map<String, String> p) {
        String[] signedNames = {"time", "carId", "starAddr", "startLon", "startLat", "endAddr", "endLon", "endLat",
                "expectKm", "expectCost", "roundTrip", "UseReason", "historyId"};
        StringBuilder pa = new StringBuilder();
        for (String name : signedNames) {
            pa.append(Http.param(p, name));
        }
        Store.User u = store.signedUser(p, pa.toString());
        if (u == null) {
            return Http.expired();
        }
        String error = qualificationError(u);
        Store.Car car = car(u, Http.longParam(p, "carId", 0));
        if (error == null && car == null) {
            error = "请选择使用车辆";
        } else if (error == null && !car.usable()) {
            error = "该车辆未通过审核，不能用车";
        }
        if (error == null && Http.doubleParam(p, "endLat") == 0) {
            error = "请选择目的地";
        }
        if (error == null && Http.param(p, "UseReason").trim().isEmpty()) {
            error = "请输入用车理由";
        }
        if (error != null) {
            return Http.fail(error);
        }
        Store.Application a = new Store.Application();
        a.id = store.nextId();
        a.user = u;
        a.carId = car.id;
        a.plateNumber = car.plateNumber;
        a.fast = Http.longParam(p, "fast", 0) == 1;
        a.applyTime = System.currentTimeMillis();
        a.time = Http.longParam(p, "time", a.applyTime);
        a.startAddr = Http.param(p, "starAddr");
        a.startLon = Http.doubleParam(p, "startLon");
        a.startLat = Http.doubleParam(p, "startLat");
        a.endAddr = Http.param(p, "endAddr");
        a.endLon = Http.doubleParam(p, "endLon");
        a.endLat = Http.doubleParam(p, "endLat");
        a.referKm = (float) Http.doubleParam(p, "expectKm");
        a.referAmount = (float) Http.doubleParam(p, "expectCost");
        a.roundTrip = (int) Http.longParam(p, "roundTrip", 0);
        a.reason = Http.param(p, "UseReason").trim();
        store.applications.put(a.id, a);
        u.lastCar = car;
        if (a.fast) {
            Store.Handle h = addHandle(a, "速用", null);
            h.state = 1;
            h.finishTime = a.applyTime;
            approved(a);
        } else {
            a.flow = store.flowFor(u.department, 0);
            nextStep(a);
        }
        return Http.ok(Http.obj("msg", "申请成功", "id", a.id));
    }

    private Store.Car car(Store.User u, long id) {
        for (Store.Car c : u.cars) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The administrator of the company (the one who set it up). */
    private Store.Admin companyAdmin(Store.Company c) {
        for (Store.Admin a : store.admins.values()) {
            if (a.company == c && a.isadmin == 1) {
                return a;
            }
        }
        return null;
    }

    /** The application goes to its next approval step: the flow's next step, or the company's administrator. */
    private void nextStep(Store.Application a) {
        if (a.flow == null || a.flow.steps.isEmpty()) {
            addHandle(a, "管理员审批", companyAdmin(a.user.company));
        } else {
            Store.Step step = a.flow.steps.get(a.handles.size());
            addHandle(a, step.name, step.approver).proxy = step.proxy;
        }
        store.messageAdmins(a.user.company, a.user.department, a.user.name + "提交了用车申请，请及时审批");
    }

    private Store.Handle addHandle(Store.Application a, String stepName, Store.Admin approver) {
        Store.Handle h = new Store.Handle();
        h.id = store.nextId();
        h.application = a;
        h.stepName = stepName;
        h.approver = approver;
        h.createTime = System.currentTimeMillis();
        a.handles.add(h);
        return h;
    }

    private static Store.Handle lastHandle(Store.Application a) {
        return a.handles.get(a.handles.size() - 1);
    }

    private static void approved(Store.Application a) {
        a.handleStatus = 4;
        a.status = 1;
    }

    /** The user's own application with this record id that he has not cancelled, or null. */
    private Store.Application own(Store.User u, long id) {
        Store.Application a = store.applications.get(id);
        return a != null && a.user == u && !a.cancelled ? a : null;
    }

    /** CancelRecord.do {id}, signed over id: cancels a waiting application or deletes a decided one not yet driven. */
    private JsonObject cancelRecord(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "id"));
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = own(u, Http.longParam(p, "id", 0));
        if (a == null) {
            return Http.fail("用车申请不存在");
        } else if (a.status >= 2) {
            return Http.fail("行程已开始，不能取消");
        }
        a.cancelled = true;
        return Http.ok("操作成功");
    }

    /**
     * The employee's trips not finished, as the home page's newStrokes: the trip being driven first, then the newest.
     * handlestatus 2 waiting, 3 rejected, 4 approved, 5 outbound, 6 arrived (return not started), 7 return leg.
     */
    static JsonArray newStrokes(Store store, Store.User u) {
        List<Store.Application> ordered = new ArrayList<>();
        int driven = 0;
        for (Store.Application a : store.applications.values()) {
            if (a.user == u && !a.cancelled && a.status != 5) {
                ordered.add(a.status >= 2 ? 0 : driven, a);
                driven += a.status >= 2 ? 1 : 0;
            }
        }
        JsonArray list = new JsonArray();
        for (Store.Application a : ordered) {
            int handleStatus = a.handleStatus == 4 && a.status >= 2 ? a.status + 3 : a.handleStatus;
            list.add(Http.obj("id", lastHandle(a).id, "recordid", a.id, "platenumber", a.plateNumber,
                    "startaddr", a.startAddr, "endaddr", a.endAddr, "handlestatus", handleStatus,
                    "applytime", time(a.time), "isFast", a.fast ? "快速" : "",
                    "goToReferKm", a.referKm + "km", "goToReferAmount", "¥" + a.referAmount));
        }
        return list;
    }

    // ---------------------------------------------------------------- details and routes

    /** The detail both sides read (GetApplyUseCarDetailRes of user and enterprise). */
    private JsonObject detail(Store.Application a) {
        JsonArray actions = new JsonArray();
        for (Store.Handle h : a.handles) {
            actions.add(Http.obj("id", h.id, "stepid", a.handles.indexOf(h) + 1, "stepname", h.stepName,
                    "flowstatus", h.state, "flownote", h.note,
                    "createtime", seconds(h.createTime), "finishtime", h.finishTime == 0 ? "" : seconds(h.finishTime),
                    "adminname", h.approver == null ? "" : h.approver.name,
                    "stepadmin", h.approver == null ? "" : h.approver.name, "proxyname", h.proxy == null ? "" : h.proxy.name,
                    "adminmobilephone", h.approver == null ? "" : h.approver.phone,
                    "userid", String.valueOf(a.user.id), "realname", a.user.name, "mobilephone", a.user.phone));
        }
        Store.Trip go = a.gotoTrip;
        Store.Trip back = a.returnTrip;
        return Http.obj("msg", "成功", "id", a.id, "status", a.status, "handleStatus", a.handleStatus,
                "handleId", lastHandle(a).id, "userId", a.user.id, "realname", a.user.name,
                "carid", a.carId, "platenumber", a.plateNumber, "roundtrip", a.roundTrip,
                "time", time(a.time), "applytime", time(a.applyTime), "applyreason", a.reason,
                "startAddr", a.startAddr, "endAddr", a.endAddr, "startLat", a.startLat, "startLon", a.startLon,
                "endLat", a.endLat, "endLon", a.endLon,
                "gotoreferkm", a.referKm, "gotoreferamount", a.referAmount,
                "gototrip", go == null ? 0 : go.id, "gotoactualkm", go == null ? 0 : go.actualKm,
                "gotoactualamount", go == null ? 0 : go.actualAmount,
                "returntrip", back == null ? 0 : back.id, "returnactualkm", back == null ? 0 : back.actualKm,
                "returnactualamount", back == null ? 0 : back.actualAmount,
                "flowAction", actions);
    }

    /** The route: the expected one (a straight line from start to destination) and the points of both legs. */
    private JsonObject route(Store.Application a) {
        JsonArray expected = new JsonArray();
        // as the app reads points: the latitude in longitude (see Store.Point)
        expected.add(Http.obj("longitude", a.startLat, "latitude", a.startLon, "createtime", seconds(a.time)));
        expected.add(Http.obj("longitude", a.endLat, "latitude", a.endLon, "createtime", seconds(a.time)));
        return Http.obj("msg", "成功", "exerciseTrip", expected, "gotoTrip", points(a.gotoTrip),
                "returnTrip", points(a.returnTrip));
    }

    private static JsonArray points(Store.Trip t) {
        JsonArray list = new JsonArray();
        if (t != null) {
            for (Store.Point pt : t.points) {
                list.add(Http.obj("longitude", pt.longitude, "latitude", pt.latitude, "createtime", seconds(pt.time)));
            }
        }
        return list;
    }

    /** getApplyUseCarDetail.do {id}, signed over id: the user's own application. */
    private JsonObject userDetail(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "id"));
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = own(u, Http.longParam(p, "id", 0));
        return a == null ? Http.fail("用车申请不存在") : Http.ok(detail(a));
    }

    /** getRouteDetail.do {id}, signed over id. */
    private JsonObject userRoute(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "id"));
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = own(u, Http.longParam(p, "id", 0));
        return a == null ? Http.fail("用车申请不存在") : Http.ok(route(a));
    }

    // ---------------------------------------------------------------- the employee drives

    /**
     * optUseCar.do {id (the handle id), opt, params}, signed over id + opt: moves the trip on. opt 1 starts the
     * outbound leg, ends it on arrival, starts the return leg, ends the return leg; opt 0 on arrival declines the
     * return leg and ends the trip.
     */
    private JsonObject driveTrip(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "id") + Http.param(p, "opt"));
        if (u == null) {
            return Http.expired();
        }
        Store.Application a = byHandle(Http.longParam(p, "id", 0));
        if (a == null || a.user != u || a.cancelled) {
            return Http.fail("用车申请不存在");
        } else if (a.handleStatus != 4) {
            return Http.fail("用车申请尚未通过审批");
        }
        long opt = Http.longParam(p, "opt", -1);
        long now = System.currentTimeMillis();
        if (a.status == 1 && opt == 1) {
            a.gotoTrip = newTrip(now);
            a.status = 2;
            return Http.ok("用车成功");
        } else if (a.status == 2 && opt == 1) {
            endTrip(a, a.gotoTrip, now);
            a.status = 3;
            return Http.ok("已到达目的地");
        } else if (a.status == 3 && opt == 1) {
            a.returnTrip = newTrip(now);
            a.status = 4;
            return Http.ok("回程开始成功");
        } else if (a.status == 3 && opt == 0 || a.status == 4 && opt == 1) {
            if (a.status == 4) {
                endTrip(a, a.returnTrip, now);
            }
            a.status = 5;
            return Http.ok("行程结束");
        }
        return Http.fail("行程当前状态不能进行此操作");
    }

    private Store.Application byHandle(long handleId) {
        for (Store.Application a : store.applications.values()) {
            for (Store.Handle h : a.handles) {
                if (h.id == handleId) {
                    return a;
                }
            }
        }
        return null;
    }

    private Store.Trip newTrip(long now) {
        Store.Trip t = new Store.Trip();
        t.id = store.nextId();
        t.startTime = now;
        return t;
    }

    /** Ends a leg: its distance along the uploaded points, its fee by the company's price for the car. */
    private void endTrip(Store.Application a, Store.Trip t, long now) {
        t.endTime = now;
        double km = 0;
        for (int i = 1; i < t.points.size(); i++) {
            Store.Point p0 = t.points.get(i - 1);
            Store.Point p1 = t.points.get(i);
            km += kilometres(p0.longitude, p0.latitude, p1.longitude, p1.latitude);
        }
        t.actualKm = (float) km;
        Store.Car car = car(a.user, a.carId);
        Store.PriceTemplate price = car == null || a.user.company == null ? null : a.user.company.priceFor(car.capacityIndex);
        t.actualAmount = price == null ? 0 : Math.round(km * price.unitPrice * 100) / 100f;
    }

    /** Great-circle distance in km between two points given as latitude, longitude. */
    static double kilometres(double lat0, double lon0, double lat1, double lon1) {
        double dLat = Math.toRadians(lat1 - lat0);
        double dLon = Math.toRadians(lon1 - lon0);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat0)) * Math.cos(Math.toRadians(lat1)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * uploadLocation.do {carId, tripId, longitude, latitude, accuracy}, signed over them: a GPS point of the leg
     * being driven on the application that trip belongs to (the app sends the outbound trip's id on both legs).
     */
    private JsonObject uploadLocation(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "carId") + Http.param(p, "tripId") + Http.param(p, "longitude")
                + Http.param(p, "latitude") + Http.param(p, "accuracy"));
        if (u == null) {
            return Http.expired();
        }
        long tripId = Http.longParam(p, "tripId", 0);
        for (Store.Application a : store.applications.values()) {
            Store.Trip leg = a.status == 2 ? a.gotoTrip : a.status == 4 ? a.returnTrip : null;
            boolean owns = a.gotoTrip != null && a.gotoTrip.id == tripId || a.returnTrip != null && a.returnTrip.id == tripId;
            if (a.user == u && owns && leg != null) {
                Store.Point pt = new Store.Point();
                pt.longitude = Http.doubleParam(p, "longitude");
                pt.latitude = Http.doubleParam(p, "latitude");
                pt.accuracy = (float) Http.doubleParam(p, "accuracy");
                pt.time = System.currentTimeMillis();
                leg.points.add(pt);
                return Http.ok("上传成功");
            }
        }
        return Http.fail("行程未开始");
    }

    // ---------------------------------------------------------------- the administrator

    /** The company's application with this record id, or null. */
    private Store.Application ofCompany(Store.Admin admin, long id) {
        Store.Application a = store.applications.get(id);
        return a != null && a.user.company == admin.company ? a : null;
    }

    /** getEnterpriseUseCarApply.do, signed (pa ""): the applications waiting for this administrator, oldest first. */
    private JsonObject pendingApplications(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, "", Store.Admin.USE_CAR_REVIEW);
        if (admin == null) {
            return Http.expired();
        }
        JsonArray list = new JsonArray();
        for (Store.Application a : store.applications.values()) {
            Store.Handle h = lastHandle(a);
            if (!a.cancelled && a.handleStatus == 2 && h.state == 0 && (h.approver == admin || h.proxy == admin)) {
                Store.Car car = car(a.user, a.carId);
                list.add(Http.obj("id", h.id, "recordid", a.id, "platenumber", a.plateNumber, "realname", a.user.name,
                        "startaddr", a.startAddr, "endaddr", a.endAddr, "applytime", time(a.applyTime),
                        "handlestatus", a.handleStatus, "carstate", car == null ? 0 : car.state));
            }
        }
        return Http.ok(Http.obj("msg", "成功", "list", list));
    }

    /** Manage/getApplyUseCarDetail.do {id}, signed over id. */
    private JsonObject adminDetail(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, Http.param(p, "id"), Store.Admin.USE_CAR_REVIEW);
        if (admin == null) {
            return Http.expired();
        }
        Store.Application a = ofCompany(admin, Http.longParam(p, "id", 0));
        return a == null ? Http.fail("用车申请不存在") : Http.ok(detail(a));
    }

    /** Manage/getRouteDetail.do {id}, signed over id. */
    private JsonObject adminRoute(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, Http.param(p, "id"),
                Store.Admin.USE_CAR_REVIEW | Store.Admin.CLAIM_REVIEW);
        if (admin == null) {
            return Http.expired();
        }
        Store.Application a = ofCompany(admin, Http.longParam(p, "id", 0));
        return a == null ? Http.fail("用车申请不存在") : Http.ok(route(a));
    }

    /** Manage/optUseCar.do {id (the handle id), opt, params}, signed over id + opt: 1 agrees, 0 refuses (params the reason). */
    private JsonObject decide(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, Http.param(p, "id") + Http.param(p, "opt"), Store.Admin.USE_CAR_REVIEW);
        if (admin == null) {
            return Http.expired();
        }
        Store.Application a = byHandle(Http.longParam(p, "id", 0));
        Store.Handle h = a == null ? null : lastHandle(a);
        if (a == null || a.cancelled || h.id != Http.longParam(p, "id", 0) || h.approver != admin && h.proxy != admin) {
            return Http.fail("用车申请不存在");
        } else if (h.state != 0) {
            return Http.fail("该用车申请已审批");
        }
        long opt = Http.longParam(p, "opt", -1);
        String reason = Http.param(p, "params").trim();
        if (opt == 0 && reason.isEmpty()) {
            return Http.fail("拒绝理由不能为空");
        }
        h.finishTime = System.currentTimeMillis();
        String trip = a.startAddr + "到" + a.endAddr + "的用车申请";
        if (opt == 1 && a.flow != null && a.handles.size() < a.flow.steps.size()) {
            h.state = 1;
            nextStep(a);
            store.logOperation(admin, "同意了" + a.user.name + trip);
            return Http.ok("审批成功");
        } else if (opt == 1) {
            h.state = 1;
            approved(a);
            store.message(a.user, "complete", "您" + trip + "已通过审批", h.id, a.id);
            store.logOperation(admin, "通过了" + a.user.name + trip);
            return Http.ok("审批成功");
        }
        h.state = 2;
        h.note = reason;
        a.handleStatus = 3;
        store.message(a.user, "adopt", "您" + trip + "已被驳回：" + reason, h.id, a.id);
        store.logOperation(admin, "驳回了" + a.user.name + trip);
        return Http.ok("已驳回该用车申请");
    }

    /**
     * RealTimeMonitoring.do, signed (pa ""): each car of the company at its last uploaded point, state 0 (online)
     * while a leg is being driven, else 1.
     */
    private JsonObject monitor(Map<String, String> p) {
        Store.Admin admin = store.signedAdmin(p, "", Store.Admin.CAR_MONITOR);
        if (admin == null) {
            return Http.expired();
        }
        Map<Long, JsonObject> byCar = new java.util.LinkedHashMap<>();
        for (Store.Application a : store.applications.values()) {
            Store.Trip leg = a.returnTrip != null && !a.returnTrip.points.isEmpty() ? a.returnTrip : a.gotoTrip;
            if (a.user.company != admin.company || leg == null || leg.points.isEmpty()) {
                continue;
            }
            Store.Point last = leg.points.get(leg.points.size() - 1);
            byCar.put(a.carId, Http.obj("carId", a.carId, "PlateNumber", a.plateNumber, "userId", a.user.id,
                    "userName", a.user.name, "phone", a.user.phone, "longitude", last.longitude,
                    "latitude", last.latitude, "angle", 0, "state", a.status == 2 || a.status == 4 ? 0 : 1));
        }
        JsonArray list = new JsonArray();
        byCar.values().forEach(list::add);
        return Http.ok(Http.obj("msg", "成功", "list", list));
    }
}
