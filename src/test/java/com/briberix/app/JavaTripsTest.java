/*
 * The Java app's use-car jobs from its start, against the back-end stand-in: JP-12 quick-use a car, JP-13 apply for a
 * scheduled trip, JE-06 the administrator approves or rejects it, JP-14 the in-progress list, JP-15 re-submit a
 * rejected application, JP-17 drive the trip (AMap navigation stand-in, GPS upload), JE-11 the administrator's route
 * view, JE-21/JP-39 the live car monitor; then the checks and refusals these rest on.
 */
package com.briberix.app;

import android.support.v7.widget.RecyclerView;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaTripsTest {
    static final String PHONE = "13800000009";
    static final String PASSWORD = "abc123";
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

    /** An employee of the seed company whom the company approved, with an approved car (what issues 8 and 12 make). */
    static Store.User employee(AppDriver app, String phone) {
        JavaRegisterLoginTest.personalAccount(app, phone, PASSWORD, true);
        synchronized (app.backend.store()) {
            Store.User u = app.backend.store().user(phone);
            u.joinState = 1;
            Store.Car car = new Store.Car();
            car.id = 9000 + u.id;
            car.plateNumber = PLATE;
            car.carBrand = "大众";
            car.state = 1;
            u.cars.add(car);
            return u;
        }
    }

    /** A request signed as the user's phone signs it (BaseRequest: initAccount + putCid(pa)); the JSON reply. */
    static JsonObject signed(AppDriver app, Store.User u, String path, String pa, String... nameValues) {
        return signed(app, u.id, u.key, path, pa, nameValues);
    }

    static JsonObject signed(AppDriver app, long account, String key, String path, String pa, String... nameValues) {
        String ts = String.valueOf(System.currentTimeMillis());
        String[] all = new String[nameValues.length + 6];
        System.arraycopy(nameValues, 0, all, 6, nameValues.length);
        all[0] = "timeStamp";
        all[1] = ts;
        all[2] = "account";
        all[3] = String.valueOf(account);
        all[4] = "cid";
        all[5] = Base64.base64Encode("android1" + ts + account + pa, key, "UTF-8");
        return app.post(path, all);
    }

    /** The employee's phone applies for a trip from near 月湖公园 to 天一广场 (ApplyUseCar.do as the app sends it); its id. */
    static long apply(AppDriver app, Store.User u, int fast, String reason) {
        String[] v = {"time", String.valueOf(System.currentTimeMillis()), "carId", String.valueOf(u.cars.get(0).id),
                "starAddr", "偃月街附近", "startLon", "121.544", "startLat", "29.8683", "endAddr", "天一广场",
                "endLon", "121.5564", "endLat", "29.8697", "expectKm", "1.2", "expectCost", "3.6", "roundTrip", "0",
                "UseReason", reason, "historyId", "0"};
        StringBuilder pa = new StringBuilder();
        for (int i = 1; i < v.length; i += 2) pa.append(v[i]);
        String[] all = new String[v.length + 2];
        all[0] = "fast";
        all[1] = String.valueOf(fast);
        System.arraycopy(v, 0, all, 2, v.length);
        JsonObject reply = signed(app, u, "/User/Apply/ApplyUseCar.do", pa.toString(), all);
        return reply.getAsJsonObject("returnObject").get("id").getAsLong();
    }

    /** The seed administrator decides the application from another phone (opt 1 agrees, 0 refuses). */
    static void decide(AppDriver app, long id, int opt) {
        JsonObject admin = app.post("/Enterprise/Account/phoneLogin.do", "phone", Seed.ADMIN_PHONE, "password", Seed.ADMIN_PASSWORD)
                .getAsJsonObject("returnObject");
        long handle;
        synchronized (app.backend.store()) {
            java.util.List<Store.Handle> handles = app.backend.store().application(id).handles;
            handle = handles.get(handles.size() - 1).id;
        }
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
        app.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > n && list.getChildAt(n) != null);
        return list.getChildAt(n);
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    void tapText(String text) {
        RunApp.tapText(app, text);
    }

    @Test
    public void administratorApprovesOrRejects() { // JE-06
        Store.User u = employee(app, PHONE);
        long first = apply(app, u, 0, "拜访客户");
        long second = apply(app, u, 0, "送文件");
        adminLogin();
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
        app.until(() -> list.getAdapter().getItemCount() == 1); // reloaded when shown again
        row("view_recycler", 0).performClick();
        app.idle();
        app.until(() -> "拜访客户".equals(app.text("tv_reason")));
        app.click("agree");
        tapText("确定");
        app.until(() -> "审批成功".equals(app.toast()));
        assertEquals(4, application(first).handleStatus);
        assertEquals(3, application(second).handleStatus);
        assertEquals("路线不合理", application(second).handles.get(0).note);

        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> app.top() instanceof PersonalNewThingsActivity);
        assertEquals("驳回审批", text(row("view_recycler", 0), R.id.tv_status));
        assertEquals("通过审批", text(row("view_recycler", 1), R.id.tv_status));
    }

    @Test
    public void driveTheTrip() { // JP-17
        Store.User u = employee(app, PHONE);
        long id = apply(app, u, 0, "拜访客户");
        decide(app, id, 1);
        personalLogin(PHONE);
        app.click("car_use");
        app.until(() -> app.top() instanceof PersonalNewThingsActivity);
        row("view_recycler", 0).findViewById(R.id.bt_go).performClick(); // 通过审批: go
        app.idle();
        assertTrue(app.top() instanceof PersonalNavigationActivity);
        app.until(() -> "开始行程".equals(app.text("title")));
        AmapNaviPage navi = AmapNaviPage.getInstance();
        int asked = navi.getRequests().size();
        app.click("btn_right");
        app.until(() -> navi.getRequests().size() > asked && navi.isGuiding()); // 用车成功: navigating to the destination
        assertEquals(2, application(id).status);
        app.until(() -> "行程中".equals(app.text("title")));
        int started = navi.getRequests().size();
        app.click("btn_right"); // navigate to the destination
        app.until(() -> navi.getRequests().size() > started && navi.isGuiding());
        assertEquals(29.8697, navi.getCurrentRequest().getEnd().getCoordinate().latitude, 1e-6);

        AppDriver.moveTo(29.8690, 121.5500); // driving: a point uploaded every 6 s
        app.until(() -> application(id).gotoTrip.points.size() >= 1);
        AppDriver.moveTo(29.8697, 121.5564);
        app.until(() -> application(id).gotoTrip.points.size() >= 3);
        Store.Point last = application(id).gotoTrip.points.get(application(id).gotoTrip.points.size() - 1);
        assertEquals(29.8697, last.longitude, 1e-6); // as the app sends it: the latitude in longitude

        app.top().onBackPressed(); // meanwhile home offers to continue the trip
        app.top().onBackPressed();
        app.until(() -> app.top() instanceof PersonalMainViewActivity2 && app.view("trip_time").getVisibility() == View.VISIBLE);
        int again = navi.getRequests().size();
        app.click("fast_use");
        assertTrue(app.top() instanceof PersonalNavigationActivity);
        app.until(() -> navi.getRequests().size() > again && navi.isGuiding());

        navi.exitRouteActivity(); // arrived: the driver leaves the navigation page
        app.until(() -> application(id).status == 3 && app.view("btn_left").getVisibility() == View.VISIBLE);
        app.click("btn_left").click("ui_alert_right"); // 取消返程
        app.until(() -> "行程结束".equals(app.text("title")));
        Store.Application a = application(id);
        assertEquals(5, a.status);
        assertTrue(a.gotoTrip.actualKm > 1);
        assertEquals((int) a.gotoTrip.actualKm + "km", app.text("drive_fee"));
        assertEquals("¥" + (int) a.gotoTrip.actualAmount, app.text("drive_time"));
        MapView map = (MapView) app.view("map");
        app.until(() -> map.getMap().getMapScreenMarkers().size() >= 4); // start and end pins of both lines

        app.click("btn_left");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        app.run(1000);
        assertEquals(View.GONE, app.view("trip_time").getVisibility());
    }
}
