/*
 * JK-06 (home map), JK-07 (plan) and JK-08 (apply) of the Kotlin app, through its real screens against the
 * back-end stand-in.
 */
package com.briberix.app;

import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.briberix.app.mvp.model.ObjectBox;
import com.briberix.app.mvp.model.bean.RecordBean;
import com.briberix.app.ui.MainActivity;
import com.briberix.app.ui.MainFragment;
import com.briberix.app.ui.mine.HistoryTripFragment;
import com.briberix.app.ui.mine.WebviewFragment;
import com.briberix.app.ui.trip.ApplyFragment;
import com.briberix.app.ui.trip.MapSearchFragment;
import com.briberix.app.ui.trip.MapSettingFragment;
import com.briberix.app.ui.trip.RecordFragment;
import com.briberix.app.ui.trip.RecordPathFragment;
import com.briberix.app.ui.trip.ShareFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import androidx.fragment.app.Fragment;
import backend.Seed;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests log in through the driver's API posts and put values into SharedPreferences through
 * KotlinAccountTest.prefs() to skip first-run steps. main holds the launched MainActivity, whose
 * fragment manager top() inspects.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinTripTest {
    /**
     * The number every login in this class uses. Backend lookups such as kotlinUser, approveTravel
     * and smsCode are keyed by it.
     */
    static final String PHONE = "13822223333";
    AppDriver app;
    MainActivity main;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    // ---------------------------------------------------------------- JK-06

    @Test
    public void homeMapCentreAddressAndTheFirstTimeHint() {
        main = app.launch(MainActivity.class);
        assertEquals(View.VISIBLE, app.view("ll_login_hint").getVisibility());
        // With the first-trip hint still pending, bt_go leads to bt_open, which opens a
        // WebviewFragment. After going back, the second bt_go opens the search screen.
        app.click("bt_go");
        app.click("bt_open");
        assertTrue(top() instanceof WebviewFragment);
        main.onBackPressed();
        app.idle();
        app.click("bt_go");
        assertTrue(top() instanceof MapSearchFragment);
        assertEquals("偃月街月湖公园", app.text("et_start"));   // the reverse-geocoded centre of the map
    }

    @Test
    public void noTripBeforeThePhoneIsLocatedSomewhereKnown() {
        System.setProperty("amap.lat", "30.0");   // at sea: no address is known for the fix or the map's centre
        System.setProperty("amap.lon", "123.5");
        // Clearing is_first_trip skips the hint, so bt_go goes straight to the location check.
        // That check fails here: the toast asks to locate first, and no search screen opens.
        KotlinAccountTest.prefs().edit().putBoolean("is_first_trip", false).commit();
        main = app.launch(MainActivity.class);
        app.click("bt_go");
        assertEquals("未定位成功，请先定位到当前位置", app.toast());
        assertFalse(top() instanceof MapSearchFragment);
    }

    // ---------------------------------------------------------------- JK-07, JK-08

    @Test
    public void planARouteWithTheCompanysScenesAndWaypoints() {
        loggedIn(true);
        app.click("bt_go");
        assertTrue(top() instanceof MapSearchFragment);
        // The company's two scenes load asynchronously. With 驾车 first among the types, the time
        // row has two tabs and the project row is visible.
        app.until(() -> tabs("tl_scene").getTabCount() == 2);
        assertEquals("日常办公", tabs("tl_scene").getTabAt(0).getText());
        assertEquals("驾车", tabs("tl_type").getTabAt(0).getText());
        assertEquals(2, tabs("tl_time").getTabCount());   // 驾车 needs approval: 现在 / 预约
        assertEquals(View.VISIBLE, app.view("tv_pre_project").getVisibility());
        // After four taps on iv_add, the latest toast is the waypoint-limit one.
        for (int i = 0; i < 4; i++) app.click("iv_add");
        assertEquals("途经点已达上限", app.toast());
    }

    @Test
    public void applyNeedsAProjectACarForDrivingAndAReason() {
        // Logging in without launching lets the store be changed before the app first reads the
        // user's company. Setting projectNecessary to 1 makes a project required for every apply.
        login(true);
        synchronized (app.backend.store()) {   // the company asks every trip to name a project
            app.backend.store().kotlinDefaultCompany(app.backend.store().kotlinUser(PHONE)).projectNecessary = 1;
        }
        main = app.launch(MainActivity.class);
        app.click("bt_go");
        app.until(() -> tabs("tl_scene").getTabCount() == 2);
        destination("宁波站");
        // The distance label gains km once a route to the chosen destination has been planned.
        app.until(() -> app.text("tv_reality").contains("km"));
        // Submitting is checked in order: a project first, then a car while driving, and then a
        // reason in the confirm dialog.
        app.click("bt_go");
        assertEquals("您还未选择项目", app.toast());
        app.click("tv_pre_project");
        app.until(() -> app.tree().contains("园区建设项目"));
        RunApp.item(app, "recyclerView", 0);
        app.until(() -> "园区建设项目".equals(app.text("tv_pre_project")));
        app.click("bt_go");
        assertEquals("驾车出行方式必须选择车辆", app.toast());
        // Switching to the second scene changes the travel type, so bt_go now asks for
        // confirmation. Confirming with an empty reason is refused with a toast.
        tabs("tl_scene").getTabAt(1).select();   // 客户拜访: 出租车 needs approval too
        app.idle();
        app.click("bt_go");
        RunApp.tapText(app, "确定");
        assertEquals("请填入出行理由", app.toast());
        // The reason goes into the QMUI dialog's edit field. After confirming, the driver runs 500
        // ms and then waits for the submitted toast.
        app.type("qmui_dialog_edit_input", "拜访客户");
        RunApp.tapText(app, "确定");
        app.run(500);
        app.until(() -> KotlinAccountTest.toasted("申请已提交，请等待审批"));
        synchronized (app.backend.store()) {
            // The first stored application starts at state 0 and carries the chosen type, reason,
            // destination and project.
            Store.TravelApply a = app.backend.store().travelApplies.get(0);
            assertEquals(0, a.state);
            assertEquals("出租车", a.fields.get("TravelTypeName"));
            assertEquals("拜访客户", a.fields.get("Reason"));
            assertEquals("宁波站", a.fields.get("EndAddress"));
            assertEquals("园区建设项目", a.fields.get("ProjectName"));
        }
    }

    // ---------------------------------------------------------------- JK-12

    @Test
    public void approvedApplicationsAreReturnedOrStarted() {
        String token = login(true);
        for (String end : new String[]{"宁波站", "天一广场"}) {
            app.post("/api/Travel/Apply", "LoginToken", token, "StartAddress", "偃月街月湖公园", "StartLatitude", "29.8683",
                    "StartLongitude", "121.544", "EndAddress", end, "EndLatitude", "29.8628", "EndLongitude", "121.5462",
                    "ScenarioName", "客户拜访", "TravelTypeName", "出租车", "Reason", "拜访客户");
            app.backend.approveTravel(PHONE, "13900000000");
        }
        main = app.launch(MainActivity.class);
        app.until(() -> shadowOf(((ImageView) app.view("iv_apply")).getDrawable()).getCreatedFromResId() == R.mipmap.ic_apply_ready);
        app.click("iv_apply");
        assertTrue(top() instanceof ApplyFragment);
        app.until(() -> app.tree().contains("宁波站"));
        app.click("call");
        // app.outside collects the intents the app sends out. The call button must dial the
        // approver passed to approveTravel.
        assertEquals("tel:13900000000", app.outside.get(app.outside.size() - 1).getData().toString());
        app.click("modify");   // 退回: the first leaves the list
        app.until(() -> !app.tree().contains("宁波站") && app.tree().contains("天一广场"));
        // Starting the remaining application and confirming opens RecordFragment. After the
        // countdown, the first application has state 4 and the second state 3, and a company
        // message names the destination.
        app.click("start");
        RunApp.tapText(app, "确定");   // 马上出发？
        assertTrue(top() instanceof RecordFragment);
        app.run(3500);   // the countdown
        synchronized (app.backend.store()) {
            List<Store.TravelApply> all = app.backend.store().travelApplies;
            assertEquals(4, all.get(0).state);   // returned
            assertEquals(3, all.get(1).state);   // started
            assertTrue(app.backend.store().companyMessages.get(0).text.contains("出发前往天一广场"));
        }
        // The recording is stored locally in ObjectBox, keyed to the started application's
        // destination.
        assertEquals("天一广场", ObjectBox.INSTANCE.get().boxFor(RecordBean.class).getAll().get(0).oriEndAddress);
    }

    // ---------------------------------------------------------------- JK-09

    @Test
    public void anonymousOneKeyTripRecordsTheDriveWithItsStopAndReturnLeg() {
        // These flags skip both the first-trip hint and the guide for a user who is not logged in.
        // bt_direct_go then records a trip with no plan.
        KotlinAccountTest.prefs().edit().putBoolean("is_first_trip", false).putBoolean("need_guide", false).commit();
        main = app.launch(MainActivity.class);
        app.click("bt_go");
        app.click("bt_direct_go");
        assertTrue(top() instanceof RecordFragment);
        app.run(3500);   // the countdown; standing still, the trip pauses itself
        assertEquals("暂停记录", app.toast());
        // RunApp.drive moves the reported position to the given point. The return leg is marked
        // there, so backLat below equals the first point's latitude.
        RunApp.drive(app, "29.8720,121.5480");   // moving again resumes it (a stop point)
        assertTrue(KotlinAccountTest.toasted("开始记录"));
        app.click("iv_back");
        RunApp.tapText(app, "确定");   // 开始返程并标记返程点
        RunApp.drive(app, "29.8683,121.5440");
        // Closing and sliding the slideView ends the trip. The stored record has one stop point,
        // isLogin 0, a distance above 1.0, and is_recording cleared.
        app.click("iv_close");
        RunApp.slide(app, "slideView");
        app.until(() -> top() instanceof RecordPathFragment);
        RecordBean r = ObjectBox.INSTANCE.get().boxFor(RecordBean.class).getAll().get(0);
        assertTrue(r.distance > 1.0);
        assertEquals(0, r.isLogin);
        assertEquals(1, r.stopPoints.size());
        assertEquals(29.8720, r.backLat, 1e-4);
        assertFalse(KotlinAccountTest.prefs().getBoolean("is_recording", true));
    }

    @Test
    public void aPausedTripResumesFromTheHomeMapAndTooShortLeavesNoRecord() {
        login(true);
        synchronized (app.backend.store()) {   // the company asks for its staff's live positions
            app.backend.store().kotlinDefaultCompany(app.backend.store().kotlinUser(PHONE)).uploadPosition = 1;
        }
        // Turning auto_pause off keeps the standing-still check from pausing this trip.
        KotlinAccountTest.prefs().edit().putBoolean("auto_pause", false).commit();
        main = app.launch(MainActivity.class);
        app.click("bt_go");
        app.until(() -> tabs("tl_scene").getTabCount() == 2);
        destination("宁波站");
        // Selecting the second type starts recording directly on bt_go, with no approval dialog.
        tabs("tl_type").getTabAt(1).select();   // 步行: no approval
        app.idle();
        app.click("bt_go");
        app.run(3500);
        RunApp.drive(app, "29.8690,121.5445");   // about 90 m
        app.until(() -> app.backend.store().livePositions.size() == 1);   // first upload 5 s after the start
        // Pausing through bt_close returns to MainFragment, where bt_go shows the paused label.
        // iv_apply is refused while a trip is in progress, and bt_go reopens the recording.
        app.click("bt_close");
        RunApp.tapText(app, "确定");   // 暂停行程
        assertTrue(top() instanceof MainFragment);
        assertEquals("行程暂停中", app.text("bt_go"));
        app.click("iv_apply");
        assertEquals("您当前有正在进行中的行程，请先结束该行程", app.toast());
        app.click("bt_go");
        assertTrue(top() instanceof RecordFragment);
        app.run(3500);   // the trip so far is loaded again
        // The paused trip is kept as its single record in ObjectBox.
        assertEquals(1, ObjectBox.INSTANCE.get().boxFor(RecordBean.class).count());
        // Ending now leaves a trip too short to keep. The "no record" toast shows, the record is
        // deleted, and the live positions are cleared.
        app.click("iv_close");
        RunApp.slide(app, "slideView");
        assertTrue(KotlinAccountTest.toasted("本次行程无记录"));
        app.until(() -> top() instanceof MainFragment);
        assertEquals(0, ObjectBox.INSTANCE.get().boxFor(RecordBean.class).count());
        assertTrue(app.backend.store().livePositions.isEmpty());   // FinishDynamicPosition
    }

    // ---------------------------------------------------------------- JK-10, JK-11

    @Test
    public void navigationIsHandedThePlannedDestinationOrOneChosenInTheSettings() {
        loggedIn(true);
        app.click("bt_go");
        app.until(() -> tabs("tl_scene").getTabCount() == 2);
        destination("宁波站");
        tabs("tl_type").getTabAt(1).select();   // 步行
        app.idle();
        app.click("bt_go");
        app.run(3500);
        // bt_navigation hands AmapNaviPage the planned destination, and lastNavigation reads the
        // latest request.
        app.click("bt_navigation");
        assertEquals("宁波站", lastNavigation().getEnd().getName());
        // Picking another place through the settings' card_nav search sends a new navigation
        // request to it and returns to RecordFragment.
        app.click("iv_setting");
        app.click("card_nav");
        app.type("et_search", "天一广场");
        app.until(() -> app.tree().contains("search_item_address \"天一广场\""));
        app.click("search_item_ll");
        assertEquals("天一广场", lastNavigation().getEnd().getName());
        assertTrue(top() instanceof RecordFragment);
        app.run(1200);
    }

    @Test
    public void inTripSettingsAreHandedBackToTheRecording() {
        KotlinAccountTest.prefs().edit().putBoolean("is_first_trip", false).commit();
        main = app.launch(MainActivity.class);
        app.click("bt_go");
        app.click("bt_direct_go");
        // In the settings, tb_auto turns auto_pause off. Back on the recording, iv_pause resumes
        // it, and after 5 s the latest toast is still the resume one, with bt_status checked.
        app.run(3500);   // paused by itself: standing still
        app.click("iv_setting");
        assertTrue(top() instanceof MapSettingFragment);
        app.click("tb_voice");
        app.click("tb_auto");
        app.click("topbar_left");
        assertTrue(top() instanceof RecordFragment);
        assertFalse(KotlinAccountTest.prefs().getBoolean("auto_pause", true));
        app.click("iv_pause");   // recording again; standing still no longer pauses it
        app.run(5000);
        assertEquals("开始记录", app.toast());
        assertTrue(((android.widget.CompoundButton) app.view("bt_status")).isChecked());
    }

    // ---------------------------------------------------------------- helpers

    static AmapNaviParams lastNavigation() {
        List<AmapNaviParams> all = AmapNaviPage.getInstance().getRequests();
        // Takes the last request made. An empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    /** A user who logged in earlier (and agreed), in the seed company or in none; at the main screen. The token. */
    String loggedIn(boolean inCompany) {
        String token = login(inCompany);
        main = app.launch(MainActivity.class);
        app.run(300);
        return token;
    }

    /** A user who logged in earlier (and agreed), in the seed company or in none; the app not started yet. */
    String login(boolean inCompany) {
        app.post("/api/Base/GetValidateCode", "mobile", PHONE);
        // Logging in fetches the code from the backend by the phone number and reads the token at
        // Data.CurrentUser.LoginToken. It then agrees to the deal and optionally joins the seed
        // company by its enterprise code.
        JsonObject r = app.post("/api/User/NameLogin", "UserName", PHONE, "ValidateCode", app.backend.smsCode(PHONE));
        String token = r.getAsJsonObject("Data").getAsJsonObject("CurrentUser").get("LoginToken").getAsString();
        app.post("/api/User/AgreeDeal", "LoginToken", token);
        if (inCompany) app.backend.joinKotlinCompany(PHONE, Seed.ENTERPRISE_CODE);
        // company_id is 0 for a user in no company. The preferences mimic an app that is already
        // logged in with the first-trip hint done.
        long company = inCompany ? app.backend.store().kotlinUser(PHONE).companyId : 0;
        KotlinAccountTest.prefs().edit().putBoolean("login", true).putString("login_token", token).putString("phone_number", PHONE)
                .putLong("company_id", company).putBoolean("is_first_trip", false).commit();
        return token;
    }

    /** Types the destination and picks the first input tip. */
    void destination(String name) {
        app.type("et_end", name);
        // Waits for the input tip with exactly this address, then runs 500 ms so the choice takes
        // effect.
        app.until(() -> app.tree().contains("search_item_address \"" + name + "\""));
        app.click("search_item_ll");
        app.run(500);
    }

    TabLayout tabs(String id) {
        return (TabLayout) app.view(id);
    }

    Fragment top() {
        Fragment top = null;
        // Returns the last fragment in main's top-level list that is added and not hidden, or null
        // if there is none. Child fragments such as TripFragment are not in this list, so the home
        // screen reads as MainFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) top = f;
        return top;
    }
}
