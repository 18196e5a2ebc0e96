/*
 * JK-13 (trip result), JK-14 (share), JK-15 (uploaded trips) and JK-16 (local trips) of the Kotlin app, through its
 * real screens against the back-end stand-in; trips are recorded by driving the phone.
 */
package com.briberix.app;

import android.view.View;

import com.briberix.app.mvp.model.ObjectBox;
import com.briberix.app.mvp.model.bean.RecordBean;
import com.briberix.app.ui.MainActivity;
import com.briberix.app.ui.trip.RecordPathFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KotlinHistoryTest {
    static final String PHONE = "13822224444";
    AppDriver app;
    MainActivity main;

    @Before
    public void start() {
        app = new AppDriver();
        InstalledWeChat.install();
    }

    @After
    public void stop() {
        app.stop();
    }

    // ---------------------------------------------------------------- JK-13

    @Test
    public void aFinishedTripIsUploadedAndShownWithItsTrackAndPlannedRoute() {
        loggedIn();
        app.click("bt_go");
        app.type("et_end", "宁波站");
        app.until(() -> app.tree().contains("search_item_address \"宁波站\""));
        app.click("search_item_ll");
        app.until(() -> app.tree().contains("\"步行\""));
        RunApp.tapText(app, "步行");
        app.click("bt_go");
        drive(29.8760, 121.5530);
        app.until(() -> KotlinAccountTest.toasted("上传成功"));
        RecordPathFragment result = find(RecordPathFragment.class);
        app.until(() -> result.getMpolyline() != null);
        Store.KotlinTrip trip;
        synchronized (app.backend.store()) {
            trip = app.backend.store().kotlinTrips.get(0);
            assertEquals("宁波站", trip.fields.get("OriEndAddress"));
        }
        assertEquals(trip.track.size(), result.getMpolyline().getPoints().size());   // the track service's points
        assertEquals(0, ObjectBox.INSTANCE.get().boxFor(RecordBean.class).count());   // uploaded: no longer kept here
        assertEquals(View.VISIBLE, app.view("tl_type").getVisibility());
        assertEquals("默认场景  步行  " + trip.fields.get("StartTime").replace("T", " "), app.text("tv_total_des"));
        RunApp.tapText(app, "预计路线");
        assertEquals(2, result.getMpolyline().getPoints().size());   // planned start → 宁波站
    }

    // ---------------------------------------------------------------- JK-13 (local), JK-14

    @Test
    public void aTripRecordedLoggedOutIsKeptHereAndSharedByPhotoAndMap() {
        app.grant(android.Manifest.permission.CAMERA);
        loggedOut();
        oneKeyTrip(29.8720, 121.5470);
        assertEquals(1, ObjectBox.INSTANCE.get().boxFor(RecordBean.class).count());
        assertEquals(View.GONE, app.view("tl_type").getVisibility());   // the local detail: the recorded route only
        assertEquals(View.GONE, app.view("tv_upload").getVisibility());
        String km = app.text("tv_distance");
        app.click("bt_share");
        RunApp.tapText(app, "拍照分享");
        cameraTakes();
        app.until(() -> app.tree().contains("tv_distance \"里程" + km));
        assertEquals("起点:海曙区偃月街月湖公园", app.text("tv_start"));
        app.run(600);
        assertEquals(1, weChatShares());   // the card
        app.click("topbar_right");
        assertEquals("图片已保存到相册", app.toast());
        main.onBackPressed();
        app.idle();
        app.click("bt_share");
        RunApp.tapText(app, "行程分享");
        app.run(300);
        assertEquals(2, weChatShares());   // the map screenshot
    }

    // ---------------------------------------------------------------- JK-15

    @Test
    public void uploadedTripsAreGroupedByDatePagedOpenedAndDeleted() {
        String token = loggedIn();
        for (int day = 1; day <= 6; day++) uploaded(token, day, "[{\"location\":\"121.544,29.8683\"},{\"location\":\"121.547,29.872\"}]");
        history();
        RecyclerView list = (RecyclerView) app.view("rv_records");
        app.until(() -> list.getAdapter().getItemCount() >= 10);   // 5 trips under their dates, newest first
        assertTrue(app.tree().contains("tv_group_time \"2026-01-06\""));
        scrollToEnd();
        app.until(() -> list.getAdapter().getItemCount() >= 12);   // and the next page's
        RunApp.item(app, "rv_records", 1);
        app.until(() -> find(RecordPathFragment.class) != null && find(RecordPathFragment.class).getMpolyline() != null);
        assertEquals("2026-01-06 09:00:00", app.text("tv_start_time"));
        app.click("bt_close");
        app.idle();
        app.click("iv_delete");
        RunApp.tapText(app, "确定");
        app.until(() -> KotlinAccountTest.toasted("删除成功"));
        synchronized (app.backend.store()) {
            assertEquals(5, app.backend.store().kotlinTrips.size());
        }
    }

    @Test
    public void aTripWithNoTrackPointsSaysSoAndCloses() {
        uploaded(loggedIn(), 1, "[]");
        history();
        app.until(() -> app.tree().contains("tv_scene \"默认场景\""));
        RunApp.item(app, "rv_records", 1);
        app.until(() -> KotlinAccountTest.toasted("无行程记录"));
        app.run(500);
        assertEquals(null, find(RecordPathFragment.class));
    }

    // ---------------------------------------------------------------- JK-16

    @Test
    public void localTripsArePagedByThreeDeletedAndUploadedOnceLoggedIn() {
        loggedOut();
        for (int i = 0; i < 4; i++) {
            oneKeyTrip(i % 2 == 0 ? 29.8720 : 29.8683, i % 2 == 0 ? 121.5470 : 121.5440);
            app.click("bt_close");
            app.idle();
        }
        history();
        assertEquals("未登录", app.text("empty_view_title"));
        RunApp.tapText(app, "未上传");
        app.until(() -> localRows() == 3);   // the first page
        app.click("bt_upload");
        assertEquals("请登录后再上传", app.toast());
        app.click("iv_delete");
        RunApp.tapText(app, "确定");
        assertEquals(2, localRows());
        scrollToEnd();
        app.until(() -> localRows() == 3);   // the next page goes on after the rows left
        assertEquals(3, ObjectBox.INSTANCE.get().boxFor(RecordBean.class).count());

        loggedIn();
        history();
        RunApp.tapText(app, "未上传");
        app.until(() -> localRows() == 3);
        app.click("bt_upload");
        app.until(() -> KotlinAccountTest.toasted("上传成功"));
        assertEquals(2, localRows());
        assertEquals(2, ObjectBox.INSTANCE.get().boxFor(RecordBean.class).count());
        synchronized (app.backend.store()) {
            assertEquals(1, app.backend.store().kotlinTrips.size());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A user who logged in earlier (and agreed), in no company; at the main screen. The token. */
    String loggedIn() {
        app.post("/api/Base/GetValidateCode", "mobile", PHONE);
        JsonObject r = app.post("/api/User/NameLogin", "UserName", PHONE, "ValidateCode", app.backend.smsCode(PHONE));
        String token = r.getAsJsonObject("Data").getAsJsonObject("CurrentUser").get("LoginToken").getAsString();
        app.post("/api/User/AgreeDeal", "LoginToken", token);
        KotlinAccountTest.prefs().edit().putBoolean("login", true).putString("login_token", token).putString("phone_number", PHONE)
                .putBoolean("is_first_trip", false).commit();
        main = app.launch(MainActivity.class);
        app.run(300);
        return token;
    }

    /** A trip this account uploaded earlier (on 2026-01-DAY), with those track points, as the app uploads it. */
    void uploaded(String token, int day, String records) {
        app.post("/api/Travel/UploadTravelInfo", "LoginToken", token, "UploadNO", token + day, "ScenarioName", "默认场景",
                "StartAddress", "月湖公园", "EndAddress", "鼓楼", "TravelTypeName", "驾车", "StartTime", "2026-01-0" + day + "T09:00:00",
                "ActualKM", "3.5", "Records", records);
    }

    void loggedOut() {
        KotlinAccountTest.prefs().edit().putBoolean("is_first_trip", false).commit();
        main = app.launch(MainActivity.class);
        app.run(300);
    }

    /** 出行 → 一键行程 (logged out), drive there, end by the slide: the trip result. */
    void oneKeyTrip(double lat, double lon) {
        app.click("bt_go");
        app.run(500);
        app.click("bt_direct_go");
        drive(lat, lon);
    }

    /** After the countdown the phone drives there at 60 km/h; the trip is ended by the slide. */
    void drive(double lat, double lon) {
        app.run(4000);
        RunApp.drive(app, lat + "," + lon + ",60");
        app.click("iv_close");
        RunApp.slide(app, "slideView");
        app.run(1500);
    }

    /** 我的 → 历史行程. */
    void history() {
        RunApp.tapText(app, "我的");
        app.click("stv_history_distance");
        app.run(1000);
    }

    /** The finger scrolls the list to its end (where the next page loads). */
    void scrollToEnd() {
        RecyclerView rv = (RecyclerView) app.view("rv_records");
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        app.idle();
    }

    int localRows() {
        return ((RecyclerView) app.view("rv_records")).getAdapter().getItemCount() - 1;   // less the load-more row
    }

    /** The camera app answers the picture request (the picture itself is left out: this test's graphics decode none;
     * RunApp's camera step shows it on the card). */
    void cameraTakes() {
        for (android.content.Intent asked : app.outside) {
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                org.robolectric.Shadows.shadowOf(app.top()).receiveResult(asked, android.app.Activity.RESULT_OK, null);
                app.idle();
                return;
            }
        }
        throw new AssertionError("the app asked for no picture");
    }

    /** The pictures handed to WeChat. */
    int weChatShares() {
        int n = 0;
        for (android.content.Intent i : app.outside) if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) n++;
        return n;
    }

    /** The fragment of that class shown at any depth, or null. */
    <T extends Fragment> T find(Class<T> cls) {
        return find(main.getSupportFragmentManager(), cls);
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && !f.isHidden()) return cls.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
