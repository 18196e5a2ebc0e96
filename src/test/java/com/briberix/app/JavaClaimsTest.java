/*
 * The Java app's reimbursement jobs from its start, against the back-end stand-in: JP-18 claim a finished trip,
 * JP-20 the employee's approval-status tab, JP-21 a claim's detail, JP-19 a trip's route, JE-07 the administrator's
 * batch review, JE-08 one claim in detail, JE-09 rejecting with a reason, JE-10 the administrator's status tab; then
 * the checks and refusals these rest on. The finished trip is driven through the trip endpoints as the phone sends them.
 */
package com.briberix.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.OtherFeeActivity;
import com.briberix.app.activities.PersonalApplyExpenseActivity2;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.PersonalReimbursementListActivity;
import com.briberix.app.activities.EnterpriseReimbursementDetailActivity2;
import com.briberix.app.activities.EnterpriseSubmitExamineActivity2;
import com.briberix.app.activities.PersonalApplyExpenseDetailActivity;
import com.briberix.app.activities.PersonalViewTravelRouteActivity;
import com.briberix.app.activities.RefuseActivity;
import com.briberix.app.fragmentitem.EntStatusFragment;
import com.briberix.app.fragmentitem.PersonalStatusFragment;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
 * Runs the app's reimbursement screens under Robolectric against a back end whose Store the test
 * reads directly, with a new AppDriver and an employee on PHONE for every test. Each test first
 * builds its data through the trip and claim endpoints, signed the way the phones sign them
 * (finishedTrip, claimByPhone, adminDecides). It then logs in through LoginNewActivity and drives
 * the screens by view id and shown text. Claims are read back from the Store while holding its
 * monitor. A status tab is found by walking the fragment tree for a fragment whose status argument
 * matches, and a row is the nth laid-out child of a recycler list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaClaimsTest {
    /**
     * Phone number of the test employee; start() registers it and personalLogin() types it to sign
     * in.
     */
    static final String PHONE = "13800000019";
    AppDriver app;
    /**
     * Store record for that employee, kept so tests can set joinState and take its first car for
     * location uploads.
     */
    Store.User employee;

    @Before
    public void start() {
        app = new AppDriver();
        // Grants the same permissions JavaStartTest uses, so screens that ask for them go on
        // without a prompt.
        app.grant(JavaStartTest.PERMISSIONS);
        employee = JavaTripsTest.employee(app, PHONE);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * A quick-use trip driven to its end by the employee's phone along the given points (latitude, longitude), as
     * the trip endpoints take them (the app sends the latitude as longitude); its record id.
     */
    long finishedTrip(String reason, double[]... points) {
        // The application's newest handle is the one the phone acts on; the store is locked while
        // it is read.
        long id = JavaTripsTest.apply(app, employee, 1, reason);
        String handle;
        synchronized (app.backend.store()) {
            Store.Application a = app.backend.store().application(id);
            handle = String.valueOf(a.handles.get(a.handles.size() - 1).id);
        }
        // The fourth argument of signed is the parameter values joined in field order, here the
        // handle followed by "1" and the empty params; the trip and decision calls below follow
        // the same pattern.
        JavaTripsTest.signed(app, employee, "/User/Apply/optUseCar.do", handle + "1", "id", handle, "opt", "1", "params", "");
        String trip, car = String.valueOf(employee.cars.get(0).id);
        synchronized (app.backend.store()) {
            // Reads the driven trip's id after the first call, because each upload below must name
            // it.
            trip = String.valueOf(app.backend.store().application(id).gotoTrip.id);
        }
        for (double[] pt : points) {
            String lat = String.valueOf(pt[0]), lon = String.valueOf(pt[1]);
            // Accuracy is fixed at 10, and the signed string is car, trip, the two coordinates and
            // accuracy in the order the fields are sent.
            JavaTripsTest.signed(app, employee, "/User/Apply/uploadLocation.do", car + trip + lat + lon + "10",
                    "carId", car, "tripId", trip, "longitude", lat, "latitude", lon, "accuracy", "10");
        }
        // Ends the trip with opt 1 and then opt 0 on the same handle; the tests rely on the trip
        // being claimable afterwards.
        JavaTripsTest.signed(app, employee, "/User/Apply/optUseCar.do", handle + "1", "id", handle, "opt", "1", "params", "");
        JavaTripsTest.signed(app, employee, "/User/Apply/optUseCar.do", handle + "0", "id", handle, "opt", "0", "params", "");
        return id;
    }

    /** Straight to 天一广场 (about the 1.2 km the application expected). */
    long directTrip(String reason) {
        // Only a start and an end point; JP-18 adds a detour point instead so the driven distance
        // exceeds the expected one.
        return finishedTrip(reason, new double[]{29.8683, 121.544}, new double[]{29.8697, 121.5564});
    }

    Store.Claim claim(long record) {
        // Locks the store while it looks up the claim made for that application record.
        synchronized (app.backend.store()) {
            return app.backend.store().claim(record);
        }
    }

    /** The employee's phone claims the trip (ApplyReimbursement.do as the claim form sends it). */
    void claimByPhone(long record, int actual, float stop) {
        // Signed with an empty value string. GotoAmount is fixed at the reference fee 3.6, so with
        // actual 0 a claim totals 3.6 plus stop; for example, stop 2 gives the ¥5.6 the tests
        // expect.
        JavaTripsTest.signed(app, employee, "/User/Personal/ApplyReimbursement.do", "", "id", String.valueOf(record),
                "GotoAmount", "3.6", "GotoOtherAmount", "0", "GotoStopAmount", String.valueOf(stop), "GotoRoadAmount", "0",
                "GotoSubmit", String.valueOf(actual), "fieldServiceSummary", "送了文件");
    }

    /** The seed administrator decides claims on another phone (optReimbursement.do as the review screens send it). */
    JsonObject adminDecides(String claimIds, int opt, String reason) {
        // Logs in again on every call and signs with the returned adminId and cid; the signed
        // string is claimIds followed by opt, without the reason.
        JsonObject login = app.post("/Enterprise/Account/phoneLogin.do", "phone", Seed.ADMIN_PHONE,
                "password", Seed.ADMIN_PASSWORD).getAsJsonObject("returnObject");
        return JavaTripsTest.signed(app, login.get("adminId").getAsLong(), login.get("cid").getAsString(),
                "/Enterprise/Manage/optReimbursement.do", claimIds + opt, "id", claimIds, "opt", String.valueOf(opt), "params", reason);
    }

    /** The page (a fragment of a status tab) listing this state. */
    View page(int status) {
        // The loop goes by index because child fragments are appended to the same list, which
        // gives a breadth-first walk; a for-each loop would stop with
        // ConcurrentModificationException.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) app.top()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            all.addAll(f.getChildFragmentManager().getFragments());
            // The first matching fragment of either status type wins. The employee tabs use 2, 0
            // and 3 for waiting, approved and rejected; the administrator's tabs use 1, 2 and 3.
            if ((f instanceof PersonalStatusFragment || f instanceof EntStatusFragment) && f.getArguments().getInt("status") == status) {
                return f.getView();
            }
        }
        // Fails with the view tree so the message shows what was on screen.
        throw new AssertionError("no page " + status + "\n" + app.tree());
    }

    /** Row n of the recycler list in that page, laid out. */
    View row(View page, int n) {
        RecyclerView list = page.findViewById(R.id.view_recycler);
        // getChildAt counts laid-out children, not adapter positions, so the wait covers both the
        // data arriving and the row being attached.
        app.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > n && list.getChildAt(n) != null);
        return list.getChildAt(n);
    }

    void personalLogin() {
        app.launch(LoginNewActivity.class);
        app.click("bt_personal");
        app.type("et_phone", PHONE).type("et_password", JavaTripsTest.PASSWORD).click("bt_login");
        // Waits for the employee main screen, then runs the app 500 more before returning.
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

    /** Row n of the shown recycler list with that id, laid out as the user sees it. */
    View row(String listId, int n) {
        // Finds the list by its id on the top screen instead of inside a tab page; the wait is the
        // same as for a page's rows.
        RecyclerView list = (RecyclerView) app.view(listId);
        app.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > n && list.getChildAt(n) != null);
        return list.getChildAt(n);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void tapText(String text) {
        RunApp.tapText(app, text);
    }

    void pickRange(String firstDay, String lastDay) {
        // Opens only page 0's picker, which in the employee tabs is the approved list.
        page(0).findViewById(R.id.ll_date).performClick();
        app.idle();
        // Taps the first and last day by their shown numbers, then confirms.
        tapText(firstDay);
        tapText(lastDay);
        tapText("确定");
    }

    @Test
    public void claimFinishedTrip() { // JP-18
        // The middle point is a detour, so the driven distance is longer than the expected one.
        long record = finishedTrip("拜访客户", new double[]{29.8683, 121.544}, new double[]{29.8800, 121.5500},
                new double[]{29.8697, 121.5564});
        personalLogin();
        app.click("car_reimburse");
        assertTrue(app.top() instanceof PersonalReimbursementListActivity);
        View trip = row("view_recycler", 1); // row 0 is the day, expanded
        assertEquals("天一广场", text(trip, R.id.end));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.tv_isover).getVisibility()); // 3.2 km driven, 1.2 expected
        // After iv_experct is tapped, row 1 is fetched again instead of reusing trip.
        trip.findViewById(R.id.iv_experct).performClick();
        app.idle();
        row("view_recycler", 1).performClick();
        app.until(() -> app.top() instanceof PersonalApplyExpenseActivity2);
        // The expected fee arrives asynchronously, so the test waits for it before reading the
        // total.
        app.until(() -> "¥3.6".equals(app.text("tv_expect_fee")));
        assertEquals("合计:  ¥3.6", app.text("tv_total"));
        app.click("ll_ohterfee");
        assertTrue(app.top() instanceof OtherFeeActivity);
        app.type("et_stop", "5").type("et_road", "10").type("et_other", "2.5").type("et_reason", "洗车").click("sure");
        assertTrue(app.top() instanceof PersonalApplyExpenseActivity2);
        // 3.6 plus stop 5, road 10 and other 2.5 gives 21.1.
        assertEquals("合计:  ¥21.1", app.text("tv_total"));
        app.click("sure");
        assertEquals("请填写外勤小结", app.toast());
        // Counting toasts proves the second, identical message is a new toast and not the first
        // one still showing.
        int shown = app.toasts().size();
        app.type("et_report", "   ").click("sure");                  // spaces are no summary
        assertEquals(shown + 1, app.toasts().size());
        assertEquals("请填写外勤小结", app.toast());
        app.type("et_report", "拜访了客户").click("sure");
        app.until(() -> "报销成功，请耐心等待审核".equals(app.toast()));
        assertTrue(app.top() instanceof PersonalReimbursementListActivity);

        Store.Claim c = claim(record);
        assertEquals(1, c.state);
        assertEquals(0, c.submit); // the reference fee
        // 5 + 10 + 2.5 = 17.5, checked only as a sum.
        assertEquals(17.5f, c.stopAmount + c.roadAmount + c.otherAmount, 0.001);
        assertEquals("洗车", c.otherHint);
        assertEquals("拜访了客户", c.summary);
        app.until(() -> app.view("tv_show_msg").getVisibility() == View.VISIBLE); // nothing left to claim
    }

    @Test
    public void employeeStatusTab() { // JP-20
        // Three applications, claimed and then decided through the endpoints, one for each status
        // tab.
        long waiting = directTrip("送文件"), approved = directTrip("拜访客户"), rejected = directTrip("开会");
        claimByPhone(waiting, 0, 2);
        // actual 1 makes this claim use the driven fee; only its status is checked here.
        claimByPhone(approved, 1, 0);
        claimByPhone(rejected, 0, 0);
        adminDecides(String.valueOf(claim(approved).id), 1, "");
        adminDecides(String.valueOf(claim(rejected).id), 0, "行驶线路不合理");
        personalLogin();
        tapText("审批状态");
        // row is kept for the delete step at the end of the test.
        View row = row(page(2), 1);
        assertEquals("等待审批", text(row, R.id.tv_status));
        assertEquals("¥5.6", text(page(2), R.id.tv_total)); // the reference fee 3.6 and parking 2
        // The waiting page hides the date filter that the approved page shows.
        assertEquals(View.GONE, page(2).findViewById(R.id.ll_date).getVisibility());
        assertEquals("通过审批", text(row(page(0), 1), R.id.tv_status));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.ll_date).getVisibility());
        assertEquals("审批驳回", text(row(page(3), 1), R.id.tv_status));

        tapText("已通过");
        // Picking a single day and confirming must be refused with a toast asking for a range.
        page(0).findViewById(R.id.ll_date).performClick();
        app.idle();
        tapText("15");
        tapText("确定");
        assertEquals("请选择审批的时间范围", app.toast());
        java.util.Calendar noon = java.util.Calendar.getInstance(); // approved at noon on the 15th
        noon.set(java.util.Calendar.DAY_OF_MONTH, 15);
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        // Moves the approval time to noon on this month's 15th, so the date filter below has a
        // fixed day to test against.
        synchronized (app.backend.store()) {
            claim(approved).decideTime = noon.getTimeInMillis();
        }
        pickRange("1", "14");                                       // ends the day before: nothing
        app.until(() -> page(0).findViewById(R.id.tv_show_msg).getVisibility() == View.VISIBLE);
        pickRange("14", "15");                                      // the last day counts whole
        app.until(() -> page(0).findViewById(R.id.tv_show_msg).getVisibility() == View.GONE);
        assertEquals("通过审批", text(row(page(0), 1), R.id.tv_status));

        // Back to the waiting tab, where the earlier row belongs; deleting and confirming empties
        // the page and marks the claim deleted in the store.
        tapText("待审批");
        row.findViewById(R.id.tv_delete).performClick();
        app.idle();
        tapText("确定");
        app.until(() -> page(2).findViewById(R.id.tv_show_msg).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", app.toast());
        assertTrue(claim(waiting).deleted);
    }

    @Test
    public void claimDetailAndRoute() { // JP-21, JP-19
        // Claimed with parking 2 and then refused, so the detail shows the refusal reason and a
        // ¥5.6 total.
        long record = directTrip("送文件");
        claimByPhone(record, 0, 2);
        adminDecides(String.valueOf(claim(record).id), 0, "行驶线路不合理");
        personalLogin();
        tapText("审批状态");
        tapText("已驳回");
        row(page(3), 1).performClick();
        app.idle();
        assertTrue(app.top() instanceof PersonalApplyExpenseDetailActivity);
        app.until(() -> "合计:  ¥5.6".equals(app.text("tv_total")));
        assertEquals("表单号：" + claim(record).id, app.text("tv_id"));
        assertEquals("行驶线路不合理", app.text("tv_refuse_reason"));
        assertEquals("送了文件", app.text("tv_report"));
        assertEquals("¥2.0", app.text("tv_total_ohterfee"));
        // Only the date part of the claim time is checked, which is today's date.
        assertTrue(app.text("tv_time").startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        app.click("ll_ohterfee");
        assertEquals(View.VISIBLE, app.view("rl_other").getVisibility());
        assertEquals("¥2.0", app.text("tv_ohter_stop"));

        app.click("rl_trip");
        assertTrue(app.top() instanceof PersonalViewTravelRouteActivity);
        MapView map = (MapView) app.view("map");
        app.until(() -> map.getMap().getMapScreenMarkers().size() == 4); // start and end of the expected and the driven route
        assertEquals(View.VISIBLE, app.view("goto_trip_ll").getVisibility());
        assertEquals(View.VISIBLE, app.view("expected_trip_ll").getVisibility());
    }

    @Test
    public void administratorApprovesInBatch() { // JE-07
        // Two waiting claims: one at 3.6 + 2 = 5.6 and one at the driven fee.
        long first = directTrip("送文件"), second = directTrip("拜访客户");
        claimByPhone(first, 0, 2);
        claimByPhone(second, 1, 0);
        adminLogin();
        app.click("item4");
        assertTrue(app.top() instanceof EnterpriseSubmitExamineActivity2);
        // Waiting for row 2 ensures both claims' rows are laid out before anything is tapped.
        row("view_recycler", 2);
        // Agreeing with nothing selected gives the empty-selection toast.
        app.click("tv_agree");
        assertEquals("审批不能为空，请重新选择", app.toast());
        ((android.widget.CheckBox) app.view("cb_all")).setChecked(true);
        app.idle();
        // The driven amount depends on the uploaded points, so the expected text is built with the
        // app's own add over 5.6 and that amount.
        String actual = String.valueOf(claim(second).application.gotoTrip.actualAmount);
        assertEquals("合计：¥" + PersonalApplyExpenseActivity2.add(5.6f, Float.parseFloat(actual)), app.text("tv_total_amount"));
        // Refusal works on one claim only, so it is turned away while all are checked.
        app.click("tv_refuse");
        assertEquals("拒绝审批不支持批量操作，请单选拒绝", app.toast());
        app.click("tv_agree");
        tapText("确定");
        app.until(() -> "审批成功".equals(app.toast()));
        // Both claims leave the waiting list, which then shows its empty message.
        app.until(() -> app.view("tv_show_msg").getVisibility() == View.VISIBLE);
        assertEquals(2, claim(first).state);
        assertEquals(2, claim(second).state);

        // On the employee side, the approved tab shows the same sum as its total.
        personalLogin();
        tapText("审批状态");
        assertEquals("通过审批", text(row(page(0), 1), R.id.tv_status));
        assertEquals("¥" + PersonalApplyExpenseActivity2.add(5.6f, Float.parseFloat(actual)), text(page(0), R.id.tv_total));
    }

    @Test
    public void administratorDecidesOneInDetail() { // JE-08, JE-09
        long refused = directTrip("送文件"), agreed = directTrip("拜访客户");
        claimByPhone(refused, 0, 2);
        claimByPhone(agreed, 1, 0);
        adminLogin();
        app.click("item4");
        View top = row("view_recycler", 1); // newest first
        assertEquals("拜访客户", text(top, R.id.tv_reason));
        top.performClick();
        app.idle();
        assertTrue(app.top() instanceof EnterpriseReimbursementDetailActivity2);
        app.until(() -> "拜访客户".equals(app.text("tv_reason")));
        assertEquals("表单号：" + claim(agreed).id, app.text("tv_id"));
        // Approving from the detail screen returns to the review list.
        app.click("agree");
        tapText("确定");
        app.until(() -> "审批成功".equals(app.toast()));
        assertTrue(app.top() instanceof EnterpriseSubmitExamineActivity2);
        app.until(() -> "送文件".equals(text(row("view_recycler", 1), R.id.tv_reason))); // the list reloads
        row("view_recycler", 1).performClick();
        app.idle();
        app.until(() -> "送文件".equals(app.text("tv_reason")));
        app.click("refuse");
        assertTrue(app.top() instanceof RefuseActivity);
        // With rb4 chosen and et_reason empty, the refusal is rejected after confirming.
        app.click("rb4").click("refuse");
        tapText("确定");
        assertEquals("拒绝理由不能为空", app.toast());
        app.type("et_reason", "请附停车票据").click("refuse");
        tapText("确定");
        app.until(() -> app.top() instanceof EnterpriseSubmitExamineActivity2);
        assertEquals("驳回成功", app.toast());
        // State 2 after approval and 3 after refusal, with the typed reason stored as the refusal.
        assertEquals(2, claim(agreed).state);
        assertEquals(3, claim(refused).state);
        assertEquals("请附停车票据", claim(refused).refusal);

        personalLogin();
        tapText("审批状态");
        assertEquals("审批驳回", text(row(page(3), 1), R.id.tv_status));
        assertEquals("通过审批", text(row(page(0), 1), R.id.tv_status));
    }

    @Test
    public void administratorStatusTab() { // JE-10
        long waiting = directTrip("送文件"), approved = directTrip("拜访客户"), rejected = directTrip("开会");
        claimByPhone(waiting, 0, 2);
        // Parking 1.015 gives a sum of 4.615, which tests how the total is shown.
        claimByPhone(approved, 0, 1.015f);
        claimByPhone(rejected, 0, 0);
        adminDecides(String.valueOf(claim(approved).id), 1, "");
        adminDecides(String.valueOf(claim(rejected).id), 0, "行驶线路不合理");
        adminLogin();
        tapText("审批状态");
        assertEquals("送文件", text(row(page(1), 1), R.id.tv_reason));
        assertEquals("¥5.6", text(page(1), R.id.tv_total));
        assertEquals("开会", text(row(page(3), 1), R.id.tv_reason));
        // The administrator's approved page (2) shows the date filter.
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.ll_date).getVisibility());
        tapText("已通过");
        assertEquals("¥4.62", text(row(page(2), 1), R.id.tv_fee)); // 3.6 + 1.015, half up
        assertEquals("¥4.62", text(page(2), R.id.tv_total));
        row(page(2), 1).performClick();
        app.idle();
        assertTrue(app.top() instanceof EnterpriseReimbursementDetailActivity2);
        app.until(() -> "拜访客户".equals(app.text("tv_reason")));
        assertEquals(View.GONE, app.view("agree").getVisibility()); // read only
    }

    @Test
    public void claimChecks() { // an employee the company has not approved can't claim; a decided claim is not decided again
        long record = directTrip("送文件");
        personalLogin();
        // Set after login, so only the claim step meets the unapproved account.
        synchronized (app.backend.store()) {
            employee.joinState = 0;
        }
        // Opens the claim form directly with the record id as an intent extra, without going
        // through the list.
        app.launch(new android.content.Intent(app.top(), PersonalApplyExpenseActivity2.class).putExtra("id", record));
        app.until(() -> "¥3.6".equals(app.text("tv_expect_fee")));
        app.type("et_report", "拜访了客户").click("sure");
        app.until(() -> "您的账号未审核，不能申请报销".equals(app.toast()));
        // Besides the toast, a dialog explains why; the claim stays in state 0.
        assertEquals("对不起，您还未通过审核，无法申请报销,请耐心等待审核通过", app.text("md_content"));
        assertEquals(0, claim(record).state);

        synchronized (app.backend.store()) {
            // Restored so the phone claim below goes through.
            employee.joinState = 1;
        }
        claimByPhone(record, 0, 0);
        String id = String.valueOf(claim(record).id);
        // A blank reason counts as empty and leaves the claim undecided, which is why the approval
        // on the next line still succeeds with resultCode 1000.
        assertEquals("拒绝理由不能为空", adminDecides(id, 0, " ").getAsJsonObject("returnObject").get("msg").getAsString());
        assertEquals(1000, adminDecides(id, 1, "").get("resultCode").getAsInt());
        // A second decision on an approved claim is refused by the server, and the state stays 2.
        assertEquals("报销申请不存在或已审核", adminDecides(id, 0, "晚了").getAsJsonObject("returnObject").get("msg").getAsString());
        assertEquals(2, claim(record).state);
        // Claiming again in the app now fails with the server's message, even though the account
        // is approved.
        app.launch(new android.content.Intent(app.top(), PersonalApplyExpenseActivity2.class).putExtra("id", record));
        app.until(() -> "¥3.6".equals(app.text("tv_expect_fee")));
        app.type("et_report", "再报一次").click("sure");
        app.until(() -> "该报销已通过审核".equals(app.toast())); // the server's reason, not the unreviewed account's
    }
}
