/*
 * The Java app's home, places, cars and driving licence from its start (an employee of the seed company logged in on
 * PersonalMainViewActivity2; the seed administrator on EnteriseMainViewActivity2), against the back-end stand-in:
 * JP-09 personal home, JP-10 pick a place, JP-11 route estimate, JP-25 driving licence, JP-24 add or edit a car,
 * JP-23/JP-36 my cars, JE-12 the administrator's car review, JP-16 select a car; then the checks they rest on.
 */
package com.briberix.app;

import android.Manifest;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.briberix.app.activities.CarStatusListActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.GaoDeMapTestActivity2;
import com.briberix.app.activities.ImageGridActivity;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.UploadDriverActivity;
import com.briberix.app.util.Base64;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Seed;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each test gets a new AppDriver. Employees are registered and cars posted over HTTP from "another
 * phone", or set up by writing the store directly under its lock. Then the app is driven by view
 * id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaCarsTest {
    /**
     * The employee phone most tests use. Other phones are passed where a test needs one.
     */
    static final String PHONE = "13800000001";
    AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** An employee of the seed company (registered from another phone) logged in on this one: the personal home. */
    void employee(String phone) {
        // Registers the account only if the store does not have this phone yet, so callers may
        // register it first themselves.
        if (serverUser(phone) == null) JavaRegisterLoginTest.personalAccount(app, phone, "abc123", true);
        app.grant(JavaStartTest.PERMISSIONS);
        app.launch(LoginNewActivity.class);
        app.click("bt_personal");
        app.type("et_phone", phone).type("et_password", "abc123").click("bt_login");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        // The start field ends with 附近 once the current position has been turned into an address.
        // Waiting for it means the home has finished loading.
        app.until(() -> app.text("start").endsWith("附近"));
    }

    void admin() {
        app.launch(LoginNewActivity.class);
        app.click("bt_company");
        app.type("et_phone", Seed.ADMIN_PHONE).type("et_password", Seed.ADMIN_PASSWORD).click("bt_login");
        app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
    }

    /**
     * Returns null when no user with this phone is in the store. employee() relies on this.
     */
    Store.User serverUser(String phone) {
        synchronized (app.backend.store()) {
            return app.backend.store().user(phone);
        }
    }

    /** A signed request of that user as the app builds it (pa = what its Req class signs). */
    JsonObject signedPost(String phone, String path, String pa, String... nameValues) {
        Store.User u = serverUser(phone);
        String ts = String.valueOf(System.currentTimeMillis());
        String[] p = new String[nameValues.length + 6];
        p[0] = "timeStamp"; p[1] = ts; p[2] = "account"; p[3] = String.valueOf(u.id);
        p[4] = "cid"; p[5] = Base64.base64Encode("android1" + ts + u.id + pa, u.key, "UTF-8");
        System.arraycopy(nameValues, 0, p, 6, nameValues.length);
        return app.post(path, p);
    }

    /**
     * Reads a field declared on the object's own class only, not on a superclass. The result is
     * cast unchecked to whatever the caller assigns it to, and a missing field fails the test with
     * an AssertionError.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The first fragment of the personal main activity is the home whose private fields the tests
     * read.
     */
    Object home() {
        return ((PersonalMainViewActivity2) app.top()).getSupportFragmentManager().getFragments().get(0);
    }

    /** Types a keyword into the place search and taps the first tip. */
    void searchPlace(String keyword) {
        assertTrue(app.top() instanceof GaoDeMapTestActivity2);
        app.type("et_search", keyword);
        ListView tips = (ListView) app.view("search_lv");
        // The tips load asynchronously, so the list has no adapter at first. Only the first tip is
        // ever taken.
        app.until(() -> tips.getAdapter() != null && tips.getAdapter().getCount() > 0);
        RunApp.item(app, "search_lv", 0);
        app.until(() -> !(app.top() instanceof GaoDeMapTestActivity2));
    }

    @Test
    public void personalHome() { // JP-09
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        // The car is posted and set to state 1 before the login, so the home finds it when it
        // loads.
        long car = postCar(PHONE, "浙H12345");
        synchronized (app.backend.store()) {
            app.backend.store().car(car).state = 1;
        }
        employee(PHONE);
        assertEquals("偃月街月湖公园附近", app.text("start"));   // the position (amap.lat/lon) reverse-geocoded
        Object home = home();
        // until is used because the default car arrives after the home is shown.
        app.until(() -> "浙H12345".equals(field(home, "platenumber")));  // the default car
        assertEquals(car, (long) field(home, "selCarId"));
        assertTrue(CustomApplication.getInstance().isDefault()); // the seed company prices every car by its default row
        assertEquals(Seed.DEFAULT_UNIT_PRICE, CustomApplication.getInstance().unitprice, 0.001);
        List<?> badges = field(home, "badges");
        assertEquals(-1, ((q.rorbin.badgeview.Badge) badges.get(2)).getBadgeNumber()); // a dot on 我的车辆
        assertEquals(0, ((q.rorbin.badgeview.Badge) badges.get(0)).getBadgeNumber());
    }

    @Test
    public void pickDestinationAndEstimate() { // JP-10, JP-11
        employee(PHONE);
        app.click("destination");
        searchPlace("天一");
        assertEquals("天一广场", app.text("destination"));
        app.until(() -> app.text("estimate_fee").endsWith("元"));
        assertEquals(View.VISIBLE, app.view("estimate_layout").getVisibility());
        // expectKm is the route length the home computed for the estimate.
        float km = field(home(), "expectKm");
        assertTrue(km > 1 && km < 3);
        // The fee shown is km × the seed unit price to one decimal. For example, 2.34 km at 2.0
        // gives "4.7元".
        assertEquals(String.format("%.1f元", km * Seed.DEFAULT_UNIT_PRICE), app.text("estimate_fee"));
        assertTrue(app.view("fast_use").isEnabled());
    }

    @Test
    public void pickStartOnMapCityAndHistory() { // JP-10
        // Deleting the cached history file before the login means the only history entry
        // afterwards is the search made below.
        new java.io.File(UtilOffline.CACHE_PATH + "maphistory").delete(); // no search history yet
        employee(PHONE);
        app.click("destination");
        // Tapping a tip in the search list adds it to the history, which is checked below.
        searchPlace("鼓楼");                             // a tip tapped in the search list goes into the history
        app.click("start");
        app.click("map_piker_ll");
        app.swipe("map");                               // drag the map under the fixed start marker
        app.until(() -> app.text("address").endsWith("附近"));
        String picked = app.text("address");
        app.click("sure_btn");
        assertEquals(picked, app.text("start"));
        assertTrue((double) field(home(), "startLon") > 121.5431); // the map moved east under the marker

        app.click("destination");
        ListView history = (ListView) app.view("history_lv");
        assertEquals(2, history.getAdapter().getCount());   // 鼓楼 and the clear row
        // The footer row clears the history, after which the empty view is shown.
        app.click("history_footer");
        assertEquals(View.VISIBLE, app.view("history_empty_view_rl").getVisibility());
        app.click("map_piker_ll").click("poi_search_city_ll");
        app.type("et_search", "杭州");
        // The first city for 杭州 is picked, and the place search that follows runs in that city.
        RunApp.item(app, "lv_city", 0);
        assertEquals("杭州市", app.text("poi_search_city_tv"));
        searchPlace("西湖");
        assertEquals("西湖", app.text("destination"));
    }

    /** Puts a real PNG into the phone's picture library and picks it (cell 0 is the camera). */
    void pickPicture(String clickId) throws Exception {
        // Sets up a fake media store with one picture and grants read access, so ImageGridActivity
        // has something to list.
        MediaStoreImages.install();
        app.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreImages.addPicture("picture", 0x4A90E2);
        app.click(clickId);
        assertTrue(app.top() instanceof ImageGridActivity);
        GridView grid = (GridView) app.view("gridview");
        // More than one cell is needed, because cell 0 is the camera and cell 1 the picture.
        app.until(() -> grid.getAdapter().getCount() > 1);
        // When the grid has not laid out child 1, the adapter builds that cell's view directly so
        // it can still be clicked.
        View cell = grid.getChildAt(1) != null ? grid.getChildAt(1) : grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        app.idle();
    }

    /** From home: My cars, add, fill in every field with the displacement at row 2 and a picked photo, submit. */
    void addCar(String plate) throws Exception {
        app.click("car_info");
        // Either result means the car list finished loading: the empty text, or at least one row.
        app.until(() -> "没有车辆信息".equals(app.text("empty")) || ((ListView) app.view("list")).getCount() > 0);
        app.click("add");
        app.type("et_user_name", "张三").type("car_number_et", plate);
        app.click("rlyt_vehicle_capacity");
        RunApp.tapText(app, "1.6L-2.0L");
        pickPicture("rl_car_img");
        // Waits for the photo to be taken in, shown by tv_car_img no longer reading 请上传, or for
        // the screen's window to be gone.
        app.until(() -> !app.view("rl_car_img").getRootView().isAttachedToWindow() || !"请上传".equals(app.text("tv_car_img")));
        app.click("bt_submit");
        app.until(() -> app.top() instanceof com.briberix.app.activities.MyCarActivity);
    }

    @Test
    public void addCarAndMyCars() throws Exception { // JP-24, JP-23, JP-36
        employee(PHONE);
        addCar("b12345");
        // The car was added as "b12345" and is listed as 浙B12345. The plate is upper-cased, and
        // the 浙 province comes first because no other was picked.
        assertEquals("添加成功，请等待企业审核", app.toast());
        ListView list = (ListView) app.view("list");
        app.until(() -> list.getCount() == 1);
        assertEquals("浙B12345", app.text("tv_car_number"));
        assertEquals("未审核", app.text("tv_status"));
        Store.Car car = serverUser(PHONE).cars.get(0);
        // Displacement row 1.6L-2.0L is stored as capacityIndex 2.
        assertEquals(2, car.capacityIndex);
        assertNotNull(app.backend.store().file(car.licenceImg)); // the photo reached the file host

        RunApp.item(app, "list", 0);
        app.until(() -> "已上传".equals(app.text("tv_car_img")));
        assertEquals("浙B12345", app.text("tv_car_no"));
        assertEquals("1.6L-2.0L", app.text("tv_displacement"));
        app.click("rl_car_img");
        assertTrue(app.top() instanceof com.briberix.app.activities.SeePhotoActivity);
        // The picture is fetched from the file host, and the progress view hides once it has
        // arrived.
        app.until(() -> app.view("progress").getVisibility() == View.GONE); // the picture came from the file host
        app.click("back");
        app.click("btn_delete");
        RunApp.tapText(app, "确定");
        app.until(() -> "删除成功".equals(app.toast()));
        app.until(() -> list.getCount() == 0);
        assertTrue(serverUser(PHONE).cars.isEmpty());
    }

    /** A car the employee registered from another phone (a licence picture key as the upload left it). */
    long postCar(String phone, String plate) {
        // pa is empty here: none of these fields is signed. LicensePlate is a made-up picture key,
        // and index 1 is 1.0L-1.6L.
        JsonObject r = signedPost(phone, "/User/Car/addCarInfo.do", "", "carId", "0", "LicensePlate", "licence-" + plate,
                "UserName", "张三", "PlateNumber", plate, "vehicleCapacityIndex", "1");
        assertEquals(1, r.getAsJsonObject("returnObject").get("retCode").getAsInt());
        // Returns the id of the last car in the user's list, which is the one just posted.
        return serverUser(phone).cars.get(serverUser(phone).cars.size() - 1).id;
    }

    /** The review screen of the first car in the waiting tab of the administrator's car status list. */
    void openFirstWaitingCar(String plate) {
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        // Waits until the first row shows the expected plate, which proves both that the list
        // loaded and which car comes first.
        app.until(() -> list.getChildCount() > 0
                && plate.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.platenumber_tv)).getText()));
        RunApp.item(app, "view_recycler", 0);
        app.until(() -> plate.equals(app.text("tv_car_no")));
    }

    @Test
    public void administratorReviewsCars() { // JE-12
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        postCar(PHONE, "浙A11111");
        postCar(PHONE, "浙A22222");
        admin();
        app.click("item3");
        assertTrue(app.top() instanceof CarStatusListActivity);
        // Both cars are waiting. Once the first is approved, the second becomes the first waiting
        // row.
        openFirstWaitingCar("浙A11111");
        assertEquals("1.0L-1.6L", app.text("tv_displacement"));
        assertEquals("已上传", app.text("tv_car_img"));
        app.click("agree");
        RunApp.tapText(app, "确定");
        app.until(() -> app.top() instanceof CarStatusListActivity);
        assertEquals("审核通过", app.toast());
        openFirstWaitingCar("浙A22222");
        app.click("refuse");
        app.type("input", "行驶证照片不清晰");
        RunApp.tapText(app, "确定");
        app.until(() -> app.top() instanceof CarStatusListActivity);
        assertEquals("已驳回", app.toast());
        // The reason typed into the refusal dialog is stored on the second car.
        assertEquals("行驶证照片不清晰", serverUser(PHONE).cars.get(1).refusal);

        app.grant(JavaStartTest.PERMISSIONS);
        app.launch(LoginNewActivity.class);
        app.click("bt_personal");
        app.type("et_phone", PHONE).type("et_password", "abc123").click("bt_login");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        app.click("car_info");
        ListView cars = (ListView) app.view("list");
        app.until(() -> cars.getCount() == 2);
        // The employee's list keeps the order the cars were posted in: the approved one first, the
        // refused one second.
        assertEquals("已审核", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("审核失败", ((TextView) cars.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void carReviewScreenListsTheWaitingCars() { // JE-12 from the 单车审核 tile of EnterseHomeFragment
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        postCar(PHONE, "浙A11111");
        admin();
        // The review screen is started directly, without going through the main menu.
        app.launch(com.briberix.app.activities.EnterpriseCarExamineActivity.class);
        openFirstWaitingCar("浙A11111");
    }

    @Test
    public void addCarChecksDraftAndProvince() { // JP-24's checks, in the order the screen makes them
        employee(PHONE);
        app.click("car_info").click("add");
        app.click("bt_submit");
        assertEquals("请填写车主姓名", app.toast());
        app.type("et_user_name", "张三").click("bt_submit");
        assertEquals("请填写牌照", app.toast());
        app.type("car_number_et", "c1234");
        // Letters are upper-cased as they are typed.
        assertEquals("C1234", app.text("car_number_et"));      // forced to upper case
        app.click("bt_submit");
        assertEquals("请选择汽车排量", app.toast());
        app.click("rlyt_vehicle_capacity");
        RunApp.tapText(app, "2.0L-2.5L");
        app.click("bt_submit");
        assertEquals("请选择行驶证正面照", app.toast());
        app.click("provice_ll");
        RunApp.tapText(app, "沪");                              // a key of the province keyboard
        assertEquals("沪", app.text("provice_tv"));
        app.click("save");
        // The draft toast is read only after app.run(300) instead of straight away.
        app.run(300);
        assertEquals("已保存到草稿箱", app.toast());
        app.click("back");

        app.click("add");                                      // the draft comes back
        assertEquals("张三", app.text("et_user_name"));
        assertEquals("沪", app.text("provice_tv"));
        assertEquals("C1234", app.text("car_number_et"));
        assertEquals("2.0L-2.5L", app.text("tv_vehicle_capacity"));
        // The draft is kept only in the app. No car was sent to the server.
        assertTrue(serverUser(PHONE).cars.isEmpty());
    }

    @Test
    public void addCarRefusals() throws Exception { // the stand-in's answers: a malformed plate (retCode 0), a plate taken
        employee(PHONE);
        // A plate with no letter reaches the server and comes back with the general error.
        addCarExpectingToast("1234", "部分信息错误， 请检查后填写");
        app.click("back");
        // The same plate is registered from another phone first. Typing D54321 with the default 浙
        // then collides with it.
        postCar(PHONE, "浙D54321");
        addCarExpectingToast("D54321", "该车牌号已登记");
        assertEquals(1, serverUser(PHONE).cars.size());
    }

    /**
     * Opens the add screen only when it is not already on top. From the home it goes through My
     * cars first, and from My cars it only taps add. It then fills every field, submits, waits for
     * the given toast and checks that the add screen is still on top.
     */
    void addCarExpectingToast(String plate, String toast) throws Exception {
        if (!(app.top() instanceof com.briberix.app.activities.PersonalAddCarActivity2)) {
            if (app.top() instanceof PersonalMainViewActivity2) app.click("car_info");
            app.click("add");
        }
        app.type("et_user_name", "张三").type("car_number_et", plate);
        app.click("rlyt_vehicle_capacity");
        RunApp.tapText(app, "1.6L-2.0L");
        pickPicture("rl_car_img");
        app.click("bt_submit");
        app.until(() -> toast.equals(app.toast()));
        assertTrue(app.top() instanceof com.briberix.app.activities.PersonalAddCarActivity2);
    }

    @Test
    public void editApprovedCarWaitsForReviewAgain() { // JP-24 edit, JE-12 on a change
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        long id = postCar(PHONE, "浙E12345");
        synchronized (app.backend.store()) {
            app.backend.store().car(id).state = 1;             // approved by the administrator
        }
        employee(PHONE);
        app.click("car_info");
        ListView cars = (ListView) app.view("list");
        app.until(() -> cars.getCount() == 1);
        RunApp.item(app, "list", 0);
        app.until(() -> "浙E12345".equals(app.text("tv_car_no")));
        app.click("edit");
        assertEquals("编辑车辆信息", app.text("title"));
        assertEquals("E12345", app.text("car_number_et"));
        assertEquals("1.0L-1.6L", app.text("tv_vehicle_capacity"));
        // Only the plate changes. No new picture is chosen.
        app.type("car_number_et", "E54321").click("bt_submit");
        app.until(() -> "修改成功，请等待企业审核".equals(app.toast()));
        app.until(() -> cars.getCount() == 1 && "浙E54321".equals(app.text("tv_car_number")));
        // An approved car that is edited goes back to waiting, and its status reads 信息变更中.
        assertEquals("信息变更中", app.text("tv_status"));
        // The licence picture key posted with the car is left as it was.
        assertEquals("licence-浙E12345", serverUser(PHONE).cars.get(0).licenceImg); // the picture kept
    }

    /** The company's administrator has let the employee in (the join review of the enterprise side). */
    void joined(String phone) {
        synchronized (app.backend.store()) {
            // Sets the join state straight in the store rather than going through the enterprise
            // screens.
            app.backend.store().user(phone).joinState = 1;
        }
    }

    @Test
    public void uploadDrivingLicence() throws Exception { // JP-25
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        joined(PHONE);
        employee(PHONE);
        app.click("car_use");
        // A car request without a driving licence first shows a dialog asking for one. The test
        // waits until that dialog is the latest and is showing.
        app.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        RunApp.tapText(app, "确定");                           // 完善驾驶信息
        assertTrue(app.top() instanceof UploadDriverActivity);
        // Next stays disabled until a picture has been uploaded.
        assertTrue(!app.view("bt_next").isEnabled());
        pickPicture("iv_upload");
        app.until(() -> app.view("bt_next").isEnabled());       // the picture reached the file host
        app.click("bt_next");
        app.until(() -> "上传驾驶证成功".equals(app.toast()));
        assertTrue(app.top() instanceof PersonalMainViewActivity2);
        Store.User u = serverUser(PHONE);
        assertNotNull(app.backend.store().file(u.driverLicenseImg));
    }

    @Test
    public void selectCarForApplication() { // JP-16
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        joined(PHONE);
        postCar(PHONE, "浙F00000");                             // still waiting for the review: not offered
        // Posts 浙F11111 to 浙F11121. Together with 浙F00000 the user has 12 cars.
        for (int i = 1; i <= 11; i++) postCar(PHONE, "浙F" + (11110 + i));
        synchronized (app.backend.store()) {
            app.backend.store().user(PHONE).driverLicenseImg = "licence-" + PHONE;
            // Every car is set to state 1 except 浙F11112, which gets 4. The next line then puts
            // the first car, 浙F00000, back to 0.
            for (Store.Car c : app.backend.store().user(PHONE).cars) c.state = c.plateNumber.equals("浙F11112") ? 4 : 1;
            app.backend.store().user(PHONE).cars.get(0).state = 0;
        }
        employee(PHONE);
        app.click("destination");
        searchPlace("天一");
        app.until(() -> app.view("fast_use").isEnabled());
        app.click("fast_use");
        app.until(() -> app.top() instanceof com.briberix.app.activities.PersonalApplyCarActivity2);
        app.click("apply_car_type_rl");
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        // Eleven cars can be offered, and the first page holds 10 of them.
        app.until(() -> list.getAdapter().getItemCount() == 10);  // page 1
        assertEquals(View.GONE, app.view("add_car").getVisibility());
        // Scrolling past the end loads the second page, which holds the eleventh car.
        list.scrollBy(0, 5000);                                 // to the end of the list: page 2
        app.until(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        app.idle();
        // Row 1 is 浙F11112, the state 4 car. Picking it closes the list and fills in the
        // application.
        RunApp.item(app, "view_recycler", 1);
        assertTrue(app.top() instanceof com.briberix.app.activities.PersonalApplyCarActivity2);
        assertEquals("浙F11112", app.text("apply_car_type_tv"));
    }

    @Test
    public void selectCarWhenNoneMayBeUsed() { // JP-16: none approved → add a car
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        joined(PHONE);
        // The only car stays in its posted state and is never approved, so the list has nothing to
        // offer.
        postCar(PHONE, "浙G11111");
        synchronized (app.backend.store()) {
            app.backend.store().user(PHONE).driverLicenseImg = "licence-" + PHONE;
        }
        employee(PHONE);
        app.click("destination");
        searchPlace("天一");
        app.until(() -> app.view("fast_use").isEnabled());
        app.click("fast_use");
        app.until(() -> app.top() instanceof com.briberix.app.activities.PersonalApplyCarActivity2);
        app.click("apply_car_type_rl");
        app.until(() -> app.view("add_car").getVisibility() == View.VISIBLE
                && org.robolectric.util.ReflectionHelpers.getField(app.top(), "driverlicenseimg") != null);   // the user info has arrived
        // With no car to offer, add_car leads straight to the add-car screen.
        app.click("add_car");
        assertTrue(app.top() instanceof com.briberix.app.activities.PersonalAddCarActivity2);
    }
}
