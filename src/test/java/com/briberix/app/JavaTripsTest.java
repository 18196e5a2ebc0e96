/*
 * The Java app's use-car jobs from its start, against the back-end stand-in: JP-12 quick-use a car, JP-13 apply for a
 * scheduled trip, JE-06 the administrator approves or rejects it, JP-14 the in-progress list, JP-15 re-submit a
 * rejected application, JP-17 drive the trip (AMap navigation stand-in, GPS upload), JE-11 the administrator's route
 * view, JE-21/JP-39 the live car monitor; then the checks and refusals these rest on.
 */
package com.briberix.app;

import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AmapNaviPage;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseApplyDetailActivity2;
import com.briberix.app.activities.EnterpriseUseCarExamineActivity;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.PersonalApplyCarActivity2;
import com.briberix.app.activities.PersonalApplyDetailActivity2;
import com.briberix.app.activities.PersonalCarMonitorActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.PersonalNavigationActivity;
import com.briberix.app.activities.PersonalNewThingsActivity;
import com.briberix.app.activities.PersonalViewTravelRouteActivity;
import com.briberix.app.util.Base64;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Seed;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric tests of the use-car flows, run on the real employee and administrator screens.
 * employee() registers and binds an account through the endpoints and then edits its Store record
 * under the store's lock to add approval, a licence and a car. apply, decide, startTrip and upload
 * post as the employee's or the administrator's phone would, through signed(), so the screen under
 * test opens on an application already in a known state. Tests log in through the screens, act on
 * the screens, and then read Store state through application() and lastApplication(). start grants
 * the splash permissions for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaTripsTest {
    static final String PHONE = "13800000009";
    static final String PASSWORD = "abc123";
    /**
     * The plate that the apply, detail and monitor screens are expected to show.
     */
    static final String PLATE = "浙B12345";
    AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
        app.grant(JavaStartTest.PERMISSIONS);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * An employee of the seed company whom the company approved, with a driving licence and an approved car (what
     * the employee's and the company's screens make).
     */
    static Store.User employee(AppDriver app, String phone) {
        JavaRegisterLoginTest.personalAccount(app, phone, PASSWORD, true);
        synchronized (app.backend.store()) {
            Store.User u = app.backend.store().user(phone);
            // joinState 1 lets car_use through; qualificationRefusals shows that 0 gives the
            // under-review toast and 3 with no company gives the enterprise-code prompt.
            u.joinState = 1;
            // A non-empty licence image skips the prompt to complete driving information.
            u.driverLicenseImg = "licence.png";
            Store.Car car = new Store.Car();
            car.owner = u;
            // 9000 plus the user id gives each employee's car a different id.
            car.id = 9000 + u.id;
            car.plateNumber = PLATE;
            car.carBrand = "大众";
            // State 1 makes the car selectable; with 0 the apply screen offers none (see
            // applyScreenChecks).
            car.state = 1;
            u.cars.add(car);
            return u;
        }
    }

    /** A request signed as the user's phone signs it (BaseRequest: initAccount + putCid(pa)); the JSON reply. */
    static JsonObject signed(AppDriver app, Store.User u, String path, String pa, String... nameValues) {
        return signed(app, u.id, u.key, path, pa, nameValues);
    }

    /**
     * Builds the full parameter list: the three signing pairs first, then the caller's pairs. Two
     * pairs of caller input give an array of 10.
     */
    static JsonObject signed(AppDriver app, long account, String key, String path, String pa, String... nameValues) {
        String ts = String.valueOf(System.currentTimeMillis());
        String[] all = new String[nameValues.length + 6];
        System.arraycopy(nameValues, 0, all, 6, nameValues.length);
        all[0] = "timeStamp";
        all[1] = ts;
        all[2] = "account";
        all[3] = String.valueOf(account);
        all[4] = "cid";
        // The signed text is "android1" + timestamp + account + pa, where pa is the concatenated
        // values that the endpoint checks, for example "121" for handle 12 with opt 1.
        all[5] = Base64.base64Encode("android1" + ts + account + pa, key, "UTF-8");
        return app.post(path, all);
    }

    /** The employee's phone applies for a trip from near 月湖公园 to 天一广场 (ApplyUseCar.do as the app sends it); its id. */
    static long apply(AppDriver app, Store.User u, int fast, String reason) {
        // Name and value pairs in the order the app sends them; the values sit at the odd indexes.
        String[] v = {"time", String.valueOf(System.currentTimeMillis()), "carId", String.valueOf(u.cars.get(0).id),
                "starAddr", "偃月街附近", "startLon", "121.544", "startLat", "29.8683", "endAddr", "天一广场",
                "endLon", "121.5564", "endLat", "29.8697", "expectKm", "1.2", "expectCost", "3.6", "roundTrip", "0",
                "UseReason", reason, "historyId", "0"};
        StringBuilder pa = new StringBuilder();
        // pa joins every value of v in order, from time through to historyId.
        for (int i = 1; i < v.length; i += 2) pa.append(v[i]);
        String[] all = new String[v.length + 2];
        // fast goes in front, after pa has been built, so it is sent but is not part of the signed
        // text.
        all[0] = "fast";
        all[1] = String.valueOf(fast);
        System.arraycopy(v, 0, all, 2, v.length);
        JsonObject reply = signed(app, u, "/User/Apply/ApplyUseCar.do", pa.toString(), all);
        return reply.getAsJsonObject("returnObject").get("id").getAsLong();
    }

    /** The seed administrator decides the application from another phone (opt 1 agrees, 0 refuses). */
    static void decide(AppDriver app, long id, int opt) {
        // The administrator logs in by request; the reply gives the account id and the key used
        // for signing.
        JsonObject admin = app.post("/Enterprise/Account/phoneLogin.do", "phone", Seed.ADMIN_PHONE, "password", Seed.ADMIN_PASSWORD)
                .getAsJsonObject("returnObject");
        long handle;
        synchronized (app.backend.store()) {
            java.util.List<Store.Handle> handles = app.backend.store().application(id).handles;
            // The last handle is the pending decision, and the decision is posted with its id, not
            // the application's.
            handle = handles.get(handles.size() - 1).id;
        }
        // The empty string forces string joining: handle 12 with opt 1 signs "121", whereas 12 + 1
        // would give 13. A refusal sends a reason, and an agreement sends none.
        signed(app, admin.get("adminId").getAsLong(), admin.get("cid").getAsString(), "/Enterprise/Manage/optUseCar.do",
                handle + "" + opt, "id", String.valueOf(handle), "opt", String.valueOf(opt), "params", opt == 1 ? "" : "不批");
    }

    Store.Application application(long id) {
        synchronized (app.backend.store()) {
            return app.backend.store().application(id);
        }
    }

    void personalLogin(String phone) {
        app.launch(LoginNewActivity.class);
        app.click("bt_personal");
        app.type("et_phone", phone).type("et_password", PASSWORD).click("bt_login");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        // Runs the clock for another 500 ms after the main screen appears.
        app.run(500);
    }

    void adminLogin() {
        app.launch(LoginNewActivity.class);
        app.click("bt_company");
        app.type("et_phone", Seed.ADMIN_PHONE).type("et_password", Seed.ADMIN_PASSWORD).click("bt_login");
        app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
        app.run(500);
    }

    /** Row n of the recycler list with that id, laid out as the user sees it. */
    View row(String listId, int n) {
        RecyclerView list = (RecyclerView) app.view(listId);
        // getChildAt only sees rows that have been laid out, so this waits for both the item count
        // and the attached child n.
        app.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > n && list.getChildAt(n) != null);
        return list.getChildAt(n);
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    void tapText(String text) {
        // Taps the view that shows this text, used here for dialog buttons.
        RunApp.tapText(app, text);
    }

    @Test
    public void administratorApprovesOrRejects() { // JE-06
        Store.User u = employee(app, PHONE);
        // Two applications are made; the second is the newest and is listed first.
        long first = apply(app, u, 0, "拜访客户");
        long second = apply(app, u, 0, "送文件");
        adminLogin();
        // item2 opens the administrator's approval list.
        app.click("item2");
        assertTrue(app.top() instanceof EnterpriseUseCarExamineActivity);
        View top = row("view_recycler", 0); // the list is shown newest first
        assertTrue(text(top, R.id.start).contains("偃月街附近"));
        top.performClick();
        app.idle();
        assertTrue(app.top() instanceof EnterpriseApplyDetailActivity2);
        app.until(() -> "送文件".equals(app.text("tv_reason")));
        assertEquals("李四", app.text("tv_name"));
        assertEquals(PLATE, app.text("tv_car"));
        app.click("refuse");
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getInputEditText().setText("路线不合理");
        tapText("确定");
        app.until(() -> "已驳回该用车申请".equals(app.toast()));
        assertTrue(app.top() instanceof EnterpriseUseCarExamineActivity);
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        // Only the first application is still pending once the list reloads.
        app.until(() -> list.getAdapter().getItemCount() == 1); // reloaded when shown again
        row("view_recycler", 0).performClick();
        app.idle();
        app.until(() -> "拜访客户".equals(app.text("tv_reason")));
        app.click("agree");
        tapText("确定");
        app.until(() -> "审批成功".equals(app.toast()));
        // The agreed application ends with handleStatus 4 and the refused one with 3; a new
        // application starts at 2 (see applyForAScheduledTrip).
        assertEquals(4, application(first).handleStatus);
        assertEquals(3, application(second).handleStatus);
        // The refusal note is kept on the application's first handle.
        assertEquals("路线不合理", application(second).handles.get(0).note);

        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> app.top() instanceof PersonalNewThingsActivity);
        // The employee's list shows the same two decisions, newest first.
        assertEquals("驳回审批", text(row("view_recycler", 0), R.id.tv_status));
        assertEquals("通过审批", text(row("view_recycler", 1), R.id.tv_status));
    }

    @Test
    public void driveTheTrip() { // JP-17
        Store.User u = employee(app, PHONE);
        long id = apply(app, u, 0, "拜访客户");
        // Approved from the administrator's side, so the row's bt_go starts the trip.
        decide(app, id, 1);
        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> app.top() instanceof PersonalNewThingsActivity);
        row("view_recycler", 0).findViewById(R.id.bt_go).performClick(); // 通过审批: go
        app.idle();
        assertTrue(app.top() instanceof PersonalNavigationActivity);
        app.until(() -> "开始行程".equals(app.text("title")));
        AmapNaviPage navi = AmapNaviPage.getInstance();
        // The navigator's request count is noted before the tap, so a larger count proves a new
        // route was requested.
        int asked = navi.getRequests().size();
        app.click("btn_right");
        app.until(() -> navi.getRequests().size() > asked && navi.isGuiding()); // 用车成功: navigating to the destination
        // Starting the trip sets the application's status to 2.
        assertEquals(2, application(id).status);
        app.until(() -> "行程中".equals(app.text("title")));
        int started = navi.getRequests().size();
        app.click("btn_right"); // navigate to the destination
        app.until(() -> navi.getRequests().size() > started && navi.isGuiding());
        // The second route ends at the destination's latitude.
        assertEquals(29.8697, navi.getCurrentRequest().getEnd().getCoordinate().latitude, 1e-6);

        AppDriver.moveTo(29.8690, 121.5500); // driving: a point uploaded every 6 s
        app.until(() -> application(id).gotoTrip.points.size() >= 1);
        AppDriver.moveTo(29.8697, 121.5564);
        // At least three uploaded points, so the last one is from after the move to the
        // destination.
        app.until(() -> application(id).gotoTrip.points.size() >= 3);
        Store.Point last = application(id).gotoTrip.points.get(application(id).gotoTrip.points.size() - 1);
        assertEquals(29.8697, last.longitude, 1e-6); // as the app sends it: the latitude in longitude

        app.top().onBackPressed(); // meanwhile home offers to continue the trip
        app.top().onBackPressed();
        app.until(() -> app.top() instanceof PersonalMainViewActivity2 && app.view("trip_time").getVisibility() == View.VISIBLE);
        int again = navi.getRequests().size();
        // fast_use on home reopens navigation for the running trip.
        app.click("fast_use");
        assertTrue(app.top() instanceof PersonalNavigationActivity);
        app.until(() -> navi.getRequests().size() > again && navi.isGuiding());

        navi.exitRouteActivity(); // arrived: the driver leaves the navigation page
        // Leaving navigation sets status 3, and the left button offers the return-trip choice.
        app.until(() -> application(id).status == 3 && app.view("btn_left").getVisibility() == View.VISIBLE);
        app.click("btn_left").click("ui_alert_right"); // 取消返程
        app.until(() -> "行程结束".equals(app.text("title")));
        Store.Application a = application(id);
        // Declining the return trip ends the trip with status 5.
        assertEquals(5, a.status);
        assertTrue(a.gotoTrip.actualKm > 1);
        // Both texts truncate toward zero: 1.8 km would read "1km", and an amount of 5.4 would
        // read "¥5".
        assertEquals((int) a.gotoTrip.actualKm + "km", app.text("drive_fee"));
        assertEquals("¥" + (int) a.gotoTrip.actualAmount, app.text("drive_time"));
        MapView map = (MapView) app.view("map");
        app.until(() -> map.getMap().getMapScreenMarkers().size() >= 4); // start and end pins of both lines

        app.click("btn_left");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        app.run(1000);
        // After the trip ends, home no longer shows the trip time.
        assertEquals(View.GONE, app.view("trip_time").getVisibility());
    }

    /** Picks a place in the map picker by searching it, as JP-10 does. */
    void pickPlace(String name) {
        app.type("et_search", name);
        android.widget.ListView tips = (android.widget.ListView) app.view("search_lv");
        // Waits for search tips before taking the first one.
        app.until(() -> tips.getAdapter() != null && tips.getAdapter().getCount() > 0);
        // The picker is remembered so the wait below can tell when it has closed.
        Activity picker = app.top();
        tips.getAdapter().getView(0, null, tips).findViewById(R.id.search_item_ll).performClick();
        app.until(() -> app.top() != picker);
    }

    @Test
    public void quickUseACar() { // JP-12
        Store.User u = employee(app, PHONE);
        personalLogin(PHONE);
        app.click("destination");
        pickPlace("天一广场");
        // The quick-use button works only once the destination's estimate is shown.
        app.until(() -> app.view("fast_use").isEnabled() && app.text("estimate_fee").endsWith("元"));
        app.click("fast_use");
        app.until(() -> app.top() instanceof PersonalApplyCarActivity2);
        assertEquals(PLATE, app.text("apply_car_type_tv")); // the last used / first usable car
        app.type("apply_car_reason_et", "紧急送货").click("apply_car_submit_btn");
        app.until(() -> app.top() instanceof PersonalNavigationActivity);
        app.until(() -> "开始行程".equals(app.text("title")));
        // The navigation screen's id extra names the new application; 0 would be read if it were
        // missing.
        Store.Application a = application(app.top().getIntent().getLongExtra("id", 0));
        assertTrue(a.fast);
        assertEquals(4, a.handleStatus); // quick use needs no approval
        assertEquals("天一广场", a.endAddr);
        assertEquals("紧急送货", a.reason);
    }

    @Test
    public void applyForAScheduledTrip() { // JP-13
        employee(app, PHONE);
        personalLogin(PHONE);
        app.click("car_use");
        // This employee has no applications yet; the wait ends once tv_show_msg is visible.
        app.until(() -> app.top() instanceof PersonalNewThingsActivity && app.view("tv_show_msg").getVisibility() == View.VISIBLE);
        app.click("add");
        assertTrue(app.top() instanceof PersonalApplyCarActivity2);
        assertEquals("提交申请", app.text("title"));
        app.click("apply_car_date_rl");
        tapText("确定"); // the earliest slot offered
        app.click("apply_car_type_rl");
        // The first car in the picker is the approved car.
        row("view_recycler", 0).performClick();
        app.idle();
        app.until(() -> app.top() instanceof PersonalApplyCarActivity2 && PLATE.equals(app.text("apply_car_type_tv")));
        app.click("ll_end");
        pickPlace("天一广场");
        app.until(() -> app.text("estimate_fee").startsWith("¥"));
        app.type("apply_car_reason_et", "拜访客户").click("apply_car_submit_btn");
        app.until(() -> "您的用车申请已经提交，请耐心等候审批".equals(app.toast()) && app.top() instanceof PersonalNewThingsActivity);
        assertEquals("等待审批", text(row("view_recycler", 0), R.id.tv_status));
        Store.Application a = application(lastApplication());
        assertFalse(a.fast);
        // A scheduled application starts waiting for approval with handleStatus 2.
        assertEquals(2, a.handleStatus);
        // Its time is within the last minute, because the earliest slot was taken.
        assertTrue(a.time > System.currentTimeMillis() - 60000);
    }

    /**
     * Scans ids 1 to 999 and keeps the highest that exists; it gives 0 when there are none. Ids of
     * 1000 or more are not seen.
     */
    long lastApplication() {
        synchronized (app.backend.store()) {
            long id = 0;
            for (long i = 1; i < 1000; i++) if (app.backend.store().application(i) != null) id = i;
            return id;
        }
    }

    @Test
    public void inProgressApplications() { // JP-14
        Store.User u = employee(app, PHONE);
        long waiting = apply(app, u, 0, "等待");
        long refused = apply(app, u, 0, "驳回");
        // Only the second application is refused; the first stays pending.
        decide(app, refused, 0);
        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> app.top() instanceof PersonalNewThingsActivity);
        assertEquals("驳回审批", text(row("view_recycler", 0), R.id.tv_status)); // newest first
        assertEquals("等待审批", text(row("view_recycler", 1), R.id.tv_status));

        // rl_trip on the pending row opens the same navigation screen in preview mode, without its
        // navigation bar.
        row("view_recycler", 1).findViewById(R.id.rl_trip).performClick(); // the route preview
        app.idle();
        assertTrue(app.top() instanceof PersonalNavigationActivity);
        app.until(() -> "线路预览".equals(app.text("title")));
        assertEquals(View.GONE, app.view("rl_nav").getVisibility());
        app.top().onBackPressed();
        app.idle();

        // On a refused row, bt_go opens the detail screen to re-submit.
        row("view_recycler", 0).findViewById(R.id.bt_go).performClick(); // rejected: re-submit
        app.idle();
        assertTrue(app.top() instanceof PersonalApplyDetailActivity2);
        app.top().onBackPressed();
        app.idle();

        // On a pending row, bt_go cancels after the confirmation dialog.
        row("view_recycler", 1).findViewById(R.id.bt_go).performClick(); // waiting: cancel
        tapText("确定");
        app.until(() -> "操作成功".equals(app.toast()));
        assertTrue(application(waiting).cancelled);
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        // The cancelled application drops out of the list.
        app.until(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void resubmitARejectedApplication() throws Exception { // JP-15
        Store.User u = employee(app, PHONE);
        long old = apply(app, u, 0, "送文件");
        decide(app, old, 0);
        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> app.top() instanceof PersonalNewThingsActivity);
        row("view_recycler", 0).findViewById(R.id.bt_go).performClick();
        app.idle();
        assertTrue(app.top() instanceof PersonalApplyDetailActivity2);
        // The detail screen is filled from the refused application; the end point arriving shows
        // loading is done.
        app.until(() -> "天一广场".equals(app.text("end")));
        assertEquals(PLATE, app.text("apply_car_type_tv"));
        assertEquals("偃月街附近", app.text("start"));
        app.click("ll_end");
        pickPlace("鼓楼");
        app.until(() -> app.text("end").contains("鼓楼"));
        app.type("apply_car_reason_et", "送文件到鼓楼").click("bt_sure");
        app.until(() -> "您的用车申请已经提交，请耐心等候审批".equals(app.toast()) && app.top() instanceof PersonalNewThingsActivity);
        // Re-submitting cancels the old application on the server.
        app.until(() -> application(old).cancelled);
        Store.Application again = application(lastApplication());
        assertEquals("送文件到鼓楼", again.reason);
        assertEquals(2, again.handleStatus);
        // The new application keeps the old one's car.
        assertEquals(u.cars.get(0).id, again.carId);
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        for (int pulls = 0; !(list.getAdapter().getItemCount() == 1 && "等待审批".equals(text(row("view_recycler", 0), R.id.tv_status))); pulls++) {
            assertTrue("the old application is still listed", pulls < 20);
            app.pull("swipe_refresh_widget"); // the list may have reloaded before the cancel landed: pull again
            app.run(1000);
        }
    }

    @Test
    public void administratorViewsTheRoute() { // JE-11
        Store.User u = employee(app, PHONE);
        apply(app, u, 0, "拜访客户");
        adminLogin();
        app.click("item2");
        row("view_recycler", 0).performClick();
        app.idle();
        app.until(() -> "拜访客户".equals(app.text("tv_reason")));
        app.click("ll_trip");
        assertTrue(app.top() instanceof PersonalViewTravelRouteActivity);
        // Only the planned route is shown before the trip is driven.
        app.until(() -> app.view("expected_trip_ll").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, app.view("goto_trip_ll").getVisibility()); // not driven yet
        java.util.List<Marker> pins = ((MapView) app.view("map")).getMap().getMapScreenMarkers();
        // Two pins: the first at the start's latitude, the second at the destination's longitude.
        assertEquals(2, pins.size());
        assertEquals(29.8683, pins.get(0).getPosition().latitude, 1e-6); // start
        assertEquals(121.5564, pins.get(1).getPosition().longitude, 1e-6); // destination
    }

    /** The employee's phone starts the approved trip (opt 1) as PersonalNavigationActivity does. */
    static void startTrip(AppDriver app, Store.User u, long id) {
        long handle;
        synchronized (app.backend.store()) {
            Store.Application a = app.backend.store().application(id);
            // Starts the trip through the application's last handle, the one the approval decided.
            handle = a.handles.get(a.handles.size() - 1).id;
        }
        signed(app, u, "/User/Apply/optUseCar.do", handle + "1", "id", String.valueOf(handle), "opt", "1", "params", "");
    }

    /** The phone uploads where it is (UploadLocationReq as the app fills it: the latitude in longitude). */
    static void upload(AppDriver app, Store.User u, long id, double lat, double lon) {
        long trip;
        synchronized (app.backend.store()) {
            trip = app.backend.store().application(id).gotoTrip.id;
        }
        // The signed text joins the car, the trip, both coordinates and the accuracy: car 9005,
        // trip 3, lat 29.87 and lon 121.55 give "9005329.87121.5510.0".
        long car = u.cars.get(0).id;
        signed(app, u, "/User/Apply/uploadLocation.do", car + "" + trip + lat + lon + "10.0", "carId", String.valueOf(car),
                "tripId", String.valueOf(trip), "longitude", String.valueOf(lat), "latitude", String.valueOf(lon), "accuracy", "10.0");
    }

    @Test
    public void liveCarMonitor() { // JE-21, JP-39
        Store.User u = employee(app, PHONE);
        // A second employee, so the monitor shows two cars.
        Store.User other = employee(app, "13800000010");
        synchronized (app.backend.store()) {
            // Both employees got PLATE from employee(), so the second car is renamed to tell them
            // apart.
            other.cars.get(0).plateNumber = "浙B67890";
        }
        // Both are quick-use applications (fast 1).
        long trip = apply(app, u, 1, "送货");
        long otherTrip = apply(app, other, 1, "接人");
        // Each trip is started before its upload, since upload reads the application's gotoTrip
        // id.
        startTrip(app, u, trip);
        startTrip(app, other, otherTrip);
        upload(app, u, trip, 29.8700, 121.5500);
        upload(app, other, otherTrip, 29.8736, 121.5470);
        adminLogin();
        // item7 opens the live car monitor.
        app.click("item7");
        assertTrue(app.top() instanceof PersonalCarMonitorActivity);
        MapView map = (MapView) app.view("map");
        app.until(() -> map.getMap().getMapScreenMarkers().size() == 2);
        // Marker 0 is the first employee's car, at its first uploaded point.
        Marker first = map.getMap().getMapScreenMarkers().get(0);
        assertEquals(29.8700, first.getPosition().latitude, 1e-6);
        assertEquals(121.5500, first.getPosition().longitude, 1e-6);

        upload(app, u, trip, 29.8697, 121.5564); // the car moves on: polled every 5 s
        app.until(() -> Math.abs(first.getPosition().latitude - 29.8697) < 1e-6);
        // Tapping marker 0 shows that car's plate, driver, phone and state.
        app.tapMarker("map", 0);
        app.until(() -> app.text("platenumber_tv").equals("车牌：" + PLATE));
        assertEquals("姓名：李四", app.text("name_tv"));
        assertEquals("电话：" + PHONE, app.text("phone_tv"));
        assertEquals("状态：在线", app.text("state_tv"));

        // The down arrow moves the camera to the other car, and the up arrow back to the first.
        app.click("car_monitor_down_iv");
        assertEquals(29.8736, map.getMap().getCameraPosition().target.latitude, 1e-6);
        app.click("car_monitor_up_iv");
        assertEquals(29.8697, map.getMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void qualificationRefusals() { // JP-12/JP-13: who may apply
        Store.User u = employee(app, PHONE);
        synchronized (app.backend.store()) {
            // A join still under review refuses car use with a toast.
            u.joinState = 0;
        }
        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> "您的企业绑定申请正在审核中，审核通过后才能申请用车".equals(app.toast()));
        synchronized (app.backend.store()) {
            u.joinState = 1;
            // An empty licence image brings up the driving-information prompt, and confirming it
            // opens the upload screen.
            u.driverLicenseImg = "";
        }
        app.click("car_use");
        app.until(() -> app.tree().contains("完善驾驶信息"));
        tapText("确定");
        assertTrue(app.top() instanceof com.briberix.app.activities.UploadDriverActivity);
        app.top().onBackPressed();
        app.idle();
        synchronized (app.backend.store()) { // removed from the company by an administrator
            // With no company, car_use prompts for an enterprise code and the main screen stays on
            // top.
            u.company = null;
            u.joinState = 3;
        }
        app.click("car_use");
        app.until(() -> app.tree().contains("请输入企业码"));
        assertTrue(app.top() instanceof PersonalMainViewActivity2);
    }

    @Test
    public void applyScreenChecks() { // JP-13/JP-12: the apply screen's checks, in their order
        Store.User u = employee(app, PHONE);
        synchronized (app.backend.store()) {
            u.cars.get(0).state = 0; // waiting for review: the screen offers no car
        }
        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> app.top() instanceof PersonalNewThingsActivity);
        app.click("add");
        app.click("apply_car_submit_btn");
        // Checks run in this order: time first, then car, destination and reason.
        assertEquals("请选择用车时间", app.toast());
        app.click("apply_car_date_rl");
        tapText("确定");
        app.click("apply_car_submit_btn");
        assertEquals("请选择使用车辆", app.toast());
        synchronized (app.backend.store()) {
            // The car is approved again before the picker opens, so it is listed.
            u.cars.get(0).state = 1;
        }
        app.click("apply_car_type_rl");
        row("view_recycler", 0).performClick();
        app.idle();
        app.click("apply_car_submit_btn");
        assertEquals("请选择目的地", app.toast());
        app.click("ll_end");
        pickPlace("天一广场");
        app.click("apply_car_submit_btn");
        assertEquals("请输入用车理由", app.toast());
        // No check passed to the end, so no application exists.
        assertEquals(0, lastApplication());
    }

    @Test
    public void tripRules() { // what the stand-in refuses: the order of a trip, who decides, what may be cancelled
        Store.User u = employee(app, PHONE);
        long id = apply(app, u, 0, "拜访客户");
        // The only handle while the application is still undecided.
        long handle = application(id).handles.get(0).id;
        // The employee cannot start a trip before it is approved.
        JsonObject early = signed(app, u, "/User/Apply/optUseCar.do", handle + "1", "id", String.valueOf(handle), "opt", "1", "params", "");
        assertEquals("用车申请尚未通过审批", early.getAsJsonObject("returnObject").get("msg").getAsString());
        JsonObject admin = app.post("/Enterprise/Account/phoneLogin.do", "phone", Seed.ADMIN_PHONE, "password", Seed.ADMIN_PASSWORD)
                .getAsJsonObject("returnObject");
        long adminId = admin.get("adminId").getAsLong();
        String key = admin.get("cid").getAsString();
        // A reason of one space counts as empty.
        JsonObject noReason = signed(app, adminId, key, "/Enterprise/Manage/optUseCar.do", handle + "0", "id", String.valueOf(handle), "opt", "0", "params", " ");
        assertEquals("拒绝理由不能为空", noReason.getAsJsonObject("returnObject").get("msg").getAsString());
        // This approval succeeds; the repeat below gets the already-decided reply.
        signed(app, adminId, key, "/Enterprise/Manage/optUseCar.do", handle + "1", "id", String.valueOf(handle), "opt", "1", "params", "");
        JsonObject twice = signed(app, adminId, key, "/Enterprise/Manage/optUseCar.do", handle + "1", "id", String.valueOf(handle), "opt", "1", "params", "");
        assertEquals("该用车申请已审批", twice.getAsJsonObject("returnObject").get("msg").getAsString());

        // The signed text is empty while carId is sent, so the request does not match its
        // signature.
        JsonObject notYet = signed(app, u, "/User/Apply/uploadLocation.do", "", "carId", "1");
        assertEquals(1003, notYet.get("resultCode").getAsInt()); // a request not signed as sent
        startTrip(app, u, id);
        // A started trip cannot be cancelled.
        JsonObject cancel = signed(app, u, "/User/Apply/CancelRecord.do", String.valueOf(id), "id", String.valueOf(id));
        assertEquals("行程已开始，不能取消", cancel.getAsJsonObject("returnObject").get("msg").getAsString());
        // The employee's opt 0 is refused while the trip runs, and the status stays 2.
        JsonObject back = signed(app, u, "/User/Apply/optUseCar.do", handle + "0", "id", String.valueOf(handle), "opt", "0", "params", "");
        assertEquals("行程当前状态不能进行此操作", back.getAsJsonObject("returnObject").get("msg").getAsString());
        assertEquals(2, application(id).status);
    }
}
