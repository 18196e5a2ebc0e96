/* Back-end stand-in (replaces the app's servers): the Kotlin app's trip endpoints (api/Scenario,
 * api/AddedService, api/Travel, api/Base/PushMessage) and the AMap track service the trip detail reads
 * (v1/track/terminal/trsearch: the track points kept from each upload). Replies {"Code", "Msg", "Data"} as
 * KotlinApi (the track service: {"data", "errcode", "errmsg"}); a request whose LoginToken is unknown gets
 * Code 401. Each handler runs with the store's monitor held. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class KotlinTripApi {

    /** The track service's id for this server's trips (the app hands it back as sid). */
    static final String TRACK_SERVICE_ID = "1";

    private final Store store;

    KotlinTripApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/api/Scenario/GetScenarioAndTravelTypeList", p -> withUser(p, this::scenarios));
        routes.put("/api/AddedService/GetCompanyProjectList", p -> withUser(p, this::projects));
        routes.put("/api/Travel/Apply", p -> withUser(p, this::apply));
        routes.put("/api/Travel/GetUnTravelListByPage", p -> withUser(p, this::unTravelList));
        routes.put("/api/Travel/ModifyUnTravelInfoState", p -> withUser(p, (u, q) -> applyState(u, q, 1, 3, "行程已开始")));
        routes.put("/api/Travel/ReturnTravelApplyInfo", p -> withUser(p, (u, q) -> applyState(u, q, 1, 4, "已退回")));
        routes.put("/api/Travel/UploadDynamicPosition", p -> withUser(p, this::livePosition));
        routes.put("/api/Travel/FinishDynamicPosition", p -> withUser(p, (u, q) -> {
            store.livePositions.remove(u.id);
            return KotlinApi.reply(KotlinApi.OK, "行程已结束", null);
        }));
        routes.put("/api/Base/PushMessage", p -> withUser(p, this::pushMessage));
        routes.put("/api/Travel/UploadTravelInfo", p -> withUser(p, this::upload));
        routes.put("/api/Travel/GetTravelInfoListByPage", p -> withUser(p, this::tripList));
        routes.put("/api/Travel/GetTravelInfo", p -> withUser(p, (u, q) -> {
            Store.KotlinTrip t = trip(u, Http.longParam(q, "TravelId", 0));
            return t == null ? KotlinApi.fail("行程不存在") : KotlinApi.ok(Http.obj("TravelInfo", tripJson(t)));
        }));
        routes.put("/api/Travel/DelTravelInfo", p -> withUser(p, (u, q) -> {
            Store.KotlinTrip t = trip(u, Http.longParam(q, "TravelId", 0));
            if (t == null) {
                return KotlinApi.fail("行程不存在");
            }
            store.kotlinTrips.remove(t);
            return KotlinApi.reply(KotlinApi.OK, "删除成功", null);
        }));
        routes.put("/v1/track/terminal/trsearch", this::trackSearch);
    }

    private JsonObject withUser(Map<String, String> p, BiFunction<Store.KotlinUser, Map<String, String>, JsonObject> handler) {
        return KotlinAccountApi.withUser(store, p, handler);
    }

    // ---------------------------------------------------------------- scenes, projects

    /** api/Scenario/GetScenarioAndTravelTypeList: the scenes of the user's company, its settings, the last car used. */
    private JsonObject scenarios(Store.KotlinUser u, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (Store.Scenario s : store.scenarios) {
            if (s.companyId != u.companyId) {
                continue;
            }
            JsonArray types = new JsonArray();
            for (Store.TravelType t : s.types) {
                types.add(Http.obj("ScenarioId", s.id, "TravelTypeId", t.id, "TravelTypeName", t.name,
                        "IsTravelAudit", t.isTravelAudit, "TravelFlowId", 0, "TravelFlowName", "",
                        "IsSettlement_Audit", 0, "SettlementFlowId", 0, "SettlementFlowName", ""));
            }
            list.add(Http.obj("ScenarioId", s.id, "CompanyId", s.companyId, "ScenarioName", s.name, "IsEnable", 1,
                    "TravelTypeList", types));
        }
        Store.KotlinCompany c = store.kotlinDefaultCompany(u);
        JsonArray services = new JsonArray();   // [0] live position upload, [1] projects
        services.add(Http.obj("CompanyId", u.companyId, "State", 1, "Enable", c == null ? 0 : c.uploadPosition, "IsNecessary", 0));
        services.add(Http.obj("CompanyId", u.companyId, "State", 1, "Enable", c == null ? 0 : c.projectOpen,
                "IsNecessary", c == null ? 0 : c.projectNecessary));
        long carId = 0;
        String plate = "";
        for (Store.KotlinTrip t : store.kotlinTrips) {   // the car of the user's last trip
            if (t.user == u && Http.longParam(t.fields, "UserCarId", 0) != 0) {
                carId = Http.longParam(t.fields, "UserCarId", 0);
                plate = Http.param(t.fields, "UserPlateNumber");
            }
        }
        return KotlinApi.ok(Http.obj(
                "LastUseCar", Http.obj("UserCarId", carId, "UserPlateNumber", plate),
                "AuditInfo", Http.obj("IsAddCar", c == null ? 0 : c.isAddCar, "IsCarAudit", c == null ? 0 : c.isCarAudit),
                "ScenarioList", list,
                "AddedService", services));
    }

    /** api/AddedService/GetCompanyProjectList: the projects of the user's company. */
    private JsonObject projects(Store.KotlinUser u, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (Store.Project pr : store.projects) {
            if (pr.companyId == u.companyId && u.companyId != 0) {
                list.add(Http.obj("ProjectId", pr.id, "ProjectName", pr.name, "State", 1));
            }
        }
        return KotlinApi.ok(Http.obj("Projectlist", list));
    }

    // ---------------------------------------------------------------- applications

    /** api/Travel/Apply (JSON TravelApplyReq): kept waiting for the company's approval. */
    private JsonObject apply(Store.KotlinUser u, Map<String, String> p) {
        if (u.companyId == 0) {
            return KotlinApi.fail("您还未加入企业，无需申请");
        }
        Store.TravelApply a = new Store.TravelApply();
        a.id = store.nextId();
        a.user = u;
        a.companyId = u.companyId;
        a.fields = new LinkedHashMap<>(p);
        a.fields.remove("LoginToken");
        a.applyTime = KotlinMineApi.now();
        store.travelApplies.add(a);
        return KotlinApi.reply(KotlinApi.OK, "申请已提交，请等待审批", null);
    }

    /** api/Travel/GetUnTravelListByPage: the user's approved applications not started yet, oldest first. */
    private JsonObject unTravelList(Store.KotlinUser u, Map<String, String> p) {
        List<Store.TravelApply> mine = new ArrayList<>();
        for (Store.TravelApply a : store.travelApplies) {
            if (a.user == u && a.state == 1) {
                mine.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (Store.TravelApply a : page(mine, p)) {
            Map<String, String> f = a.fields;
            JsonElement points = JsonParser.parseString(f.getOrDefault("Points", "[]"));
            list.add(Http.obj("TravelApplyId", a.id, "CompanyId", a.companyId, "RealName", u.realName, "UserName", u.phone,
                    "CompanyName", companyName(u), "ScenarioName", f.get("ScenarioName"), "TravelTypeName", f.get("TravelTypeName"),
                    "ScenarioId", Http.longParam(f, "ScenarioId", 0), "TravelTypeId", Http.longParam(f, "TravelTypeId", 0),
                    "StartAddress", f.get("StartAddress"), "StartLatitude", Http.doubleParam(f, "StartLatitude"),
                    "StartLongitude", Http.doubleParam(f, "StartLongitude"), "EndAddress", f.get("EndAddress"),
                    "EndLatitude", Http.doubleParam(f, "EndLatitude"), "EndLongitude", Http.doubleParam(f, "EndLongitude"),
                    "UserCarId", Http.longParam(f, "UserCarId", 0), "UserPlateNumber", Http.param(f, "UserPlateNumber"),
                    "PlanTime", Http.param(f, "PlanTime"), "ApplyTime", a.applyTime, "TravelImg", "",
                    "PointsList", points.isJsonArray() ? points : new JsonArray(),
                    "ReferKM", Http.doubleParam(f, "ReferKM"), "ReferTravelTime", Http.param(f, "ReferTravelTime"),
                    "ReferArriveTime", Http.param(f, "ReferArriveTime"), "Reason", Http.param(f, "Reason"),
                    "Driver", a.driver, "ProjectName", Http.param(f, "ProjectName"), "State", a.state,
                    "DriverPhone", a.driverPhone));
        }
        return KotlinApi.ok(Http.obj("UnTravelList", list, "AreaPoints", new JsonArray()));
    }

    /** Moves one of the user's applications from state {@code from} to {@code to}. */
    private JsonObject applyState(Store.KotlinUser u, Map<String, String> p, int from, int to, String msg) {
        long id = Http.longParam(p, "TravelApplyId", 0);
        for (Store.TravelApply a : store.travelApplies) {
            if (a.id == id && a.user == u) {
                if (a.state != from) {
                    return KotlinApi.fail("该申请当前不可操作");
                }
                a.state = to;
                return KotlinApi.reply(KotlinApi.OK, msg, null);
            }
        }
        return KotlinApi.fail("申请不存在");
    }

    private String companyName(Store.KotlinUser u) {
        Store.KotlinCompany c = store.kotlinDefaultCompany(u);
        return c == null ? "" : c.name;
    }

    // ---------------------------------------------------------------- on the way

    /** api/Travel/UploadDynamicPosition: where the user on a trip is now. */
    private JsonObject livePosition(Store.KotlinUser u, Map<String, String> p) {
        Store.LivePosition l = new Store.LivePosition();
        l.user = u;
        l.lat = Http.doubleParam(p, "Latitude");
        l.lon = Http.doubleParam(p, "Longitude");
        l.address = Http.param(p, "Address");
        l.plateNumber = Http.param(p, "UserPlateNumber");
        l.travelTypeName = Http.param(p, "TravelTypeName");
        l.time = KotlinMineApi.now();
        store.livePositions.put(u.id, l);
        return KotlinApi.reply(KotlinApi.OK, "位置已上传", null);
    }

    /** api/Base/PushMessage: a message to the user's company (a trip started). */
    private JsonObject pushMessage(Store.KotlinUser u, Map<String, String> p) {
        if (u.companyId == 0) {
            return KotlinApi.fail("您还未加入企业");
        }
        Store.CompanyMessage m = new Store.CompanyMessage();
        m.user = u;
        m.companyId = u.companyId;
        m.text = Http.param(p, "Message");
        store.companyMessages.add(m);
        return KotlinApi.reply(KotlinApi.OK, "已通知公司", null);
    }

    // ---------------------------------------------------------------- trips

    /** api/Travel/UploadTravelInfo (JSON TravelInfoReq): keeps the trip and its track; an UploadNO already kept
     * gives the trip kept then. An application it was started from is done. */
    private JsonObject upload(Store.KotlinUser u, Map<String, String> p) {
        String no = Http.param(p, "UploadNO");
        for (Store.KotlinTrip t : store.kotlinTrips) {
            if (t.user == u && !no.isEmpty() && no.equals(t.fields.get("UploadNO"))) {
                return KotlinApi.reply(KotlinApi.OK, "上传成功", Http.obj("TravelId", t.id));
            }
        }
        JsonElement records = JsonParser.parseString(p.getOrDefault("Records", "[]"));
        Store.KotlinTrip t = new Store.KotlinTrip();
        t.id = store.nextId();
        t.user = u;
        t.fields = new LinkedHashMap<>(p);
        t.fields.remove("LoginToken");
        t.fields.remove("Records");
        for (JsonElement r : records.getAsJsonArray()) {
            String[] lonLat = r.getAsJsonObject().get("location").getAsString().split(",");
            t.track.add(new double[]{Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])});
        }
        store.kotlinTrips.add(t);
        long applyId = Http.longParam(p, "TravelApplyId", 0);
        for (Store.TravelApply a : store.travelApplies) {
            if (a.id == applyId && a.user == u) {
                a.state = 5;
            }
        }
        return KotlinApi.reply(KotlinApi.OK, "上传成功", Http.obj("TravelId", t.id));
    }

    private Store.KotlinTrip trip(Store.KotlinUser u, long id) {
        for (Store.KotlinTrip t : store.kotlinTrips) {
            if (t.id == id && t.user == u) {
                return t;
            }
        }
        return null;
    }

    /** api/Travel/GetTravelInfoListByPage: the user's trips, newest first, the page grouped by date. */
    private JsonObject tripList(Store.KotlinUser u, Map<String, String> p) {
        List<Store.KotlinTrip> mine = new ArrayList<>();
        for (Store.KotlinTrip t : store.kotlinTrips) {
            if (t.user == u) {
                mine.add(t);
            }
        }
        mine.sort((a, b) -> Http.param(b.fields, "StartTime").compareTo(Http.param(a.fields, "StartTime")));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Store.KotlinTrip t : page(mine, p)) {
            String date = Http.param(t.fields, "StartTime").split("T")[0];
            groups.computeIfAbsent(date, d -> new JsonArray()).add(tripJson(t));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            list.add(Http.obj("GroupDate", g.getKey(), "InfoList", g.getValue()));
        }
        return KotlinApi.ok(Http.obj("PageSize", Http.longParam(p, "PageSize", 10), "TravelInfoList", list));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = (int) Math.max(1, Http.longParam(p, "PageSize", 10));
        int from = (int) Math.max(0, (Http.longParam(p, "PageIndex", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private JsonObject tripJson(Store.KotlinTrip t) {
        Map<String, String> f = t.fields;
        JsonElement points = JsonParser.parseString(f.getOrDefault("Points", "").isEmpty() ? "[]" : f.get("Points"));
        JsonArray planned = new JsonArray();   // the planned route: from the planned start by the waypoints to the end
        planned.add(Http.obj("Address", f.get("OriStartAddress"), "Latitude", Http.doubleParam(f, "OriStartLatitude"), "Longitude", Http.doubleParam(f, "OriStartLongitude")));
        if (points.isJsonArray()) {
            planned.addAll(points.getAsJsonArray());
        }
        planned.add(Http.obj("Address", f.get("OriEndAddress"), "Latitude", Http.doubleParam(f, "OriEndLatitude"), "Longitude", Http.doubleParam(f, "OriEndLongitude")));
        return Http.obj("TravelId", t.id, "RealName", t.user.realName, "ScenarioName", f.get("ScenarioName"),
                "TravelTypeName", f.get("TravelTypeName"), "StartAddress", f.get("StartAddress"),
                "StartLatitude", Http.doubleParam(f, "StartLatitude"), "StartLongitude", Http.doubleParam(f, "StartLongitude"),
                "EndAddress", f.get("EndAddress"), "EndLatitude", Http.doubleParam(f, "EndLatitude"),
                "EndLongitude", Http.doubleParam(f, "EndLongitude"), "UserPlateNumber", Http.param(f, "UserPlateNumber"),
                "StartTime", Http.param(f, "StartTime"), "EndTime", Http.param(f, "EndTime"), "TravelImg", "",
                "AvgSpeed", Http.doubleParam(f, "AvgSpeed"), "ActualKM", Http.doubleParam(f, "ActualKM"),
                "SportTime", Http.param(f, "SportTime"), "TotalTime", Http.param(f, "TotalTime"),
                "PointsList", points.isJsonArray() ? points : new JsonArray(), "RefRecordList", planned,
                "ServiceId", TRACK_SERVICE_ID, "TerminalId", String.valueOf(t.user.id), "TripId", t.id,
                "IsFast", Http.longParam(f, "IsFast", 0), "IsOneKey", Http.longParam(f, "IsOneKey", 0),
                "BackTime", f.get("BackTime"), "BackAddress", f.get("BackAddress"),
                "BackLatitude", Http.doubleParam(f, "BackLatitude"), "BackLongitude", Http.doubleParam(f, "BackLongitude"),
                "OriStartAddress", f.get("OriStartAddress"), "OriStartLatitude", Http.doubleParam(f, "OriStartLatitude"),
                "OriStartLongitude", Http.doubleParam(f, "OriStartLongitude"), "OriEndAddress", f.get("OriEndAddress"),
                "OriEndLatitude", Http.doubleParam(f, "OriEndLatitude"), "OriEndLongitude", Http.doubleParam(f, "OriEndLongitude"));
    }

    // ---------------------------------------------------------------- the track service

    /** GET v1/track/terminal/trsearch?sid&tid&trid&page&pagesize: a page of the trip's track points ("lon,lat"). */
    private JsonObject trackSearch(Map<String, String> p) {
        // The request's key parameter is never read, so a call with no key or any key is answered;
        // the AMap track service rejects a call without a valid key. Only a trid naming one of the
        // kept trips is matched, and a request without trid gets TRACK_NOT_EXIST here, while the
        // AMap service accepts starttime and endtime in place of a trid.
        Store.KotlinTrip trip = null;
        for (Store.KotlinTrip t : store.kotlinTrips) {
            if (t.id == Http.longParam(p, "trid", 0) && String.valueOf(t.user.id).equals(p.get("tid"))
                    && TRACK_SERVICE_ID.equals(p.get("sid"))) {
                trip = t;
            }
        }
        JsonObject reply = new JsonObject();
        if (trip == null) {
            reply.addProperty("errcode", 20009);
            reply.addProperty("errmsg", "TRACK_NOT_EXIST");
            return reply;
        }
        int size = (int) Math.max(1, Http.longParam(p, "pagesize", 999));
        int from = (int) Math.max(0, (Http.longParam(p, "page", 1) - 1) * size);
        JsonArray points = new JsonArray();
        double metres = 0;
        for (int i = 0; i < trip.track.size(); i++) {
            double[] pt = trip.track.get(i);
            if (i > 0) {
                metres += distance(trip.track.get(i - 1), pt);
            }
            if (i >= from && i < from + size) {
                points.add(Http.obj("location", pt[0] + "," + pt[1]));
            }
        }
        JsonArray tracks = new JsonArray();
        tracks.add(Http.obj("trid", trip.id, "counts", trip.track.size(), "distance", Math.round(metres), "points", points));
        reply.add("data", Http.obj("counts", 1, "tracks", tracks));
        reply.addProperty("errcode", 10000);
        reply.addProperty("errmsg", "OK");
        return reply;
    }

    /** Great-circle distance in metres between two {lon, lat} points. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
