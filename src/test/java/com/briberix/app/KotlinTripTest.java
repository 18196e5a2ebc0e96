/*
 * JK-06 (home map), JK-07 (plan) and JK-08 (apply) of the Kotlin app, through its real screens against the
 * back-end stand-in.
 */
package com.briberix.app;

import android.location.LocationManager;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class KotlinTripTest {
    static final String PHONE = "13822223333";
    AppDriver app;
    MainActivity main;

    @Before
    public void start() {
        for (String k : new String[]{"amap.lat", "amap.lon", "amap.speed", "amap.bearing"}) System.clearProperty(k);
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
        for (String k : new String[]{"amap.lat", "amap.lon", "amap.speed", "amap.bearing"}) System.clearProperty(k);
    }

    // ---------------------------------------------------------------- JK-06

    @Test
    public void homeMapCentreAddressAndTheFirstTimeHint() {
        main = app.launch(MainActivity.class);
        assertEquals(View.VISIBLE, app.view("ll_login_hint").getVisibility());
        app.click("bt_go");
        app.click("bt_open");
        assertTrue(top() instanceof WebviewFragment);
        main.onBackPressed();
        app.idle();
        app.click("bt_go");
        assertTrue(top() instanceof MapSearchFragment);
        assertEquals("偃月街月湖公园", app.text("et_start"));   // the reverse-geocoded centre of the map
    }

    // ---------------------------------------------------------------- JK-07, JK-08

    @Test
    public void planARouteWithTheCompanysScenesAndWaypoints() {
        loggedIn(true);
        app.click("bt_go");
        assertTrue(top() instanceof MapSearchFragment);
        app.until(() -> tabs("tl_scene").getTabCount() == 2);
        assertEquals("日常办公", tabs("tl_scene").getTabAt(0).getText());
        assertEquals("驾车", tabs("tl_type").getTabAt(0).getText());
        assertEquals(2, tabs("tl_time").getTabCount());   // 驾车 needs approval: 现在 / 预约
        assertEquals(View.VISIBLE, app.view("tv_pre_project").getVisibility());
        for (int i = 0; i < 4; i++) app.click("iv_add");
        assertEquals("途经点已达上限", app.toast());
    }

    @Test
    public void applyNeedsACarForDrivingAndAReason() {
        loggedIn(true);
        app.click("bt_go");
        app.until(() -> tabs("tl_scene").getTabCount() == 2);
        destination("宁波站");
        app.until(() -> app.text("tv_reality").contains("km"));
        app.click("bt_go");
        assertEquals("驾车出行方式必须选择车辆", app.toast());
        tabs("tl_scene").getTabAt(1).select();   // 客户拜访: 出租车 needs approval too
        app.idle();
        app.click("bt_go");
        RunApp.tapText(app, "确定");
        assertEquals("请填入出行理由", app.toast());
        app.type("qmui_dialog_edit_input", "拜访客户");
        RunApp.tapText(app, "确定");
        app.run(500);
        app.until(() -> KotlinAccountTest.toasted("申请已提交，请等待审批"));
        synchronized (app.backend.store()) {
            Store.TravelApply a = app.backend.store().travelApplies.get(0);
            assertEquals(0, a.state);
            assertEquals("出租车", a.fields.get("TravelTypeName"));
            assertEquals("拜访客户", a.fields.get("Reason"));
            assertEquals("宁波站", a.fields.get("EndAddress"));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A user who logged in earlier (and agreed), in the seed company or in none; at the main screen. The token. */
    String loggedIn(boolean inCompany) {
        app.post("/api/Base/GetValidateCode", "mobile", PHONE);
        JsonObject r = app.post("/api/User/NameLogin", "UserName", PHONE, "ValidateCode", app.backend.smsCode(PHONE));
        String token = r.getAsJsonObject("Data").getAsJsonObject("CurrentUser").get("LoginToken").getAsString();
        app.post("/api/User/AgreeDeal", "LoginToken", token);
        if (inCompany) app.backend.joinKotlinCompany(PHONE, Seed.ENTERPRISE_CODE);
        long company = inCompany ? app.backend.store().kotlinUser(PHONE).companyId : 0;
        KotlinAccountTest.prefs().edit().putBoolean("login", true).putString("login_token", token).putString("phone_number", PHONE)
                .putLong("company_id", company).putBoolean("is_first_trip", false).commit();
        main = app.launch(MainActivity.class);
        app.run(300);
        return token;
    }

    /** Types the destination and picks the first input tip. */
    void destination(String name) {
        app.type("et_end", name);
        app.until(() -> app.tree().contains("search_item_address \"" + name + "\""));
        app.click("search_item_ll");
        app.run(500);
    }

    TabLayout tabs(String id) {
        return (TabLayout) app.view(id);
    }

    Fragment top() {
        Fragment top = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) top = f;
        return top;
    }
}
