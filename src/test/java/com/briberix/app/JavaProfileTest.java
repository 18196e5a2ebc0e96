/*
 * The Java app's personal profile jobs from its start (LoginNewActivity → personal login → the Mine tab,
 * PersonalInfoFragment2), against the back-end stand-in: JP-26 the Mine tab, JP-29 messages, JP-30 personal info,
 * JP-31 phone change, JP-32 driving-licence info, JP-33 company membership, JP-22 the phone book, JP-27 the switch to
 * the enterprise side, JP-28 log out, JP-34 about us, JP-35 feedback, JP-37 pushes; then the checks and refusals
 * these screens rest on.
 */
package com.briberix.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.briberix.app.activities.AboutUsActivity;
import com.briberix.app.activities.DepartmentSelectActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseAddLicenseActivity;
import com.briberix.app.activities.EnterpriseApplyDetailActivity2;
import com.briberix.app.activities.EnterpriseResubmitInfoActivity;
import com.briberix.app.activities.FeedBackActivity;
import com.briberix.app.activities.GeTuiPushDialogActivity;
import com.briberix.app.activities.ImageGridActivity;
import com.briberix.app.activities.InfoCompanyActivity;
import com.briberix.app.activities.InfoDriverActivity;
import com.briberix.app.activities.InfoPersonActivity;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.PersonalApplyDetailActivity2;
import com.briberix.app.activities.PersonalApplyExpenseActivity2;
import com.briberix.app.activities.PersonalCarDetailActivity;
import com.briberix.app.activities.PersonalMailListActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.PersonalMessageActivity;
import com.briberix.app.activities.PersonalModifyActivity;
import com.briberix.app.activities.PersonalNavigationActivity;
import com.briberix.app.activities.PersonalPhoneModifyActivity;
import com.briberix.app.activities.PersonalUserDetailActivity;
import com.briberix.app.activities.SeePhotoActivity;
import com.briberix.app.activities.SplashActivity;
import com.briberix.app.activities.UserProtocolActivity;
import com.briberix.app.util.Base64;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Seed;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test drives the personal side in an emulated Android runtime, checking both what the
 * screens show and what the server records hold afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaProfileTest {
    /**
     * The account under test, and a second number used as a colleague or as a phone number that is
     * already taken.
     */
    static final String PHONE = "13800000021";
    static final String COLLEAGUE = "13800000022";
    AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
        app.grant(JavaStartTest.PERMISSIONS); // granted at the app's first start
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Reads the user record while holding the store's monitor, as every store read in this class
     * does.
     */
    Store.User serverUser(String phone) {
        synchronized (app.backend.store()) {
            return app.backend.store().user(phone);
        }
    }

    /** A form POST signed as the account (id, cid key) over pa, as that account's phone sends it. */
    static JsonObject signed(AppDriver app, JsonObject account, String idName, String path, String pa, String... nameValues) {
        // idName picks the id field of the login reply: "adminId" for an administrator, "userId"
        // for a person. The timestamp goes both into the form and into the signed text.
        String id = account.get(idName).getAsString(), ts = String.valueOf(System.currentTimeMillis());
        // The six signing entries come first and the caller's pairs follow. For example, four
        // name-values give an array of ten.
        String[] p = new String[nameValues.length + 6];
        // The cid value is Base64.base64Encode of "android1" followed by the timestamp, the id and
        // pa, under the account's cid key. For example, decideJoin for user 5 with opt 1 signs
        // over pa "51".
        System.arraycopy(new String[]{"timeStamp", ts, "account", id, "cid",
                Base64.base64Encode("android1" + ts + id + pa, account.get("cid").getAsString(), "UTF-8")}, 0, p, 0, 6);
        System.arraycopy(nameValues, 0, p, 6, nameValues.length);
        return app.post(path, p);
    }

    /** The seed administrator, logged in on another phone. */
    static JsonObject admin(AppDriver app) {
        // The admin logs in through the enterprise login request, and only its returnObject is
        // kept, since it holds the adminId and cid that signed needs.
        return app.post("/Enterprise/Account/phoneLogin.do", "phone", Seed.ADMIN_PHONE, "password", Seed.ADMIN_PASSWORD)
                .getAsJsonObject("returnObject");
    }

    /** The seed administrator decides the person's request to join (opt 1 approve, 2 refuse) as the review screen does. */
    static void decideJoin(AppDriver app, String phone, int opt) {
        long id;
        synchronized (app.backend.store()) {
            // Only the user's id is needed, so it is copied out under the lock before the request
            // is sent.
            id = app.backend.store().user(phone).id;
        }
        // The signed text is the user id followed directly by the option. Both go again as form
        // fields.
        JsonObject r = signed(app, admin(app), "adminId", "/Enterprise/Manage/optEmployee.do", id + "" + opt,
                "userId", String.valueOf(id), "opt", String.valueOf(opt));
        // A result code other than 1000 fails with the whole reply as the message.
        assertEquals(r.toString(), 1000, r.get("resultCode").getAsInt());
    }

    /** An employee of the seed company: registered, joined its first department, approved by the administrator. */
    void employee(String phone) {
        JavaRegisterLoginTest.personalAccount(app, phone, "abc123", true);
        // Approval (opt 1) makes the person an employee, and it also produces the join message and
        // push that later tests expect.
        decideJoin(app, phone, 1);
    }

    /** Starts the app (it registers for push), logs in on the personal side and opens the Mine tab. */
    void loginToMine(String phone, String password) {
        // Starting from the splash makes the app register for push before login, as the push tests
        // need.
        app.launch(SplashActivity.class);
        app.until(() -> app.top() instanceof LoginNewActivity);
        app.click("bt_personal");
        app.type("et_phone", phone).type("et_password", password).click("bt_login");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        RunApp.tapText(app, "我的");
        // The phone shown on the Mine tab means the profile reply has arrived.
        app.until(() -> phone.equals(app.text("tel")));
    }

    /**
     * Only valid right after a MaterialDialog was shown; other dialog types fail the cast.
     */
    MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The unread dot of the Mine tab's message entry (-1 a dot, 0 hidden). */
    int badge() {
        // The top activity must be the personal main view. Its Mine fragment is found among the
        // fragment manager's fragments.
        for (android.support.v4.app.Fragment f : ((PersonalMainViewActivity2) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.briberix.app.fragmentitem.PersonalInfoFragment2) {
                try {
                    // The badge sits in a private field, read by reflection. A missing field
                    // becomes an assertion failure.
                    java.lang.reflect.Field field = f.getClass().getDeclaredField("qView");
                    field.setAccessible(true);
                    return ((q.rorbin.badgeview.Badge) field.get(f)).getBadgeNumber();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Picks the newest picture in the picker (cell 0 is the camera). */
    void pickPicture() {
        assertTrue(app.top() instanceof ImageGridActivity);
        GridView grid = (GridView) app.view("gridview");
        app.until(() -> grid.getAdapter().getCount() > 1);
        // When position 1 has not been laid out as a child, the adapter's view for it is clicked
        // instead.
        View cell = grid.getChildAt(1) != null ? grid.getChildAt(1) : grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        app.idle();
    }

    File picture(String name, int rgb) throws Exception {
        // Installing the image store and granting read permission before adding lets the picker
        // list the new picture.
        MediaStoreImages.install();
        app.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return MediaStoreImages.addPicture(name, rgb);
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void mineTabShowsProfileAndOpensEntries() { // JP-26
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        assertEquals("李四", app.text("name"));
        app.until(() -> badge() == -1); // the message that the company took them in
        // Each pair is a view id on the Mine tab and the activity its tap must open.
        Object[][] entries = {{"rl_person", InfoPersonActivity.class}, {"rl_driver", InfoDriverActivity.class},
                {"rl_company", InfoCompanyActivity.class}, {"rl_about", AboutUsActivity.class},
                {"rl_feedback", FeedBackActivity.class}, {"top_news", PersonalMessageActivity.class}};
        for (Object[] e : entries) {
            app.click((String) e[0]);
            assertEquals(e[1], app.top().getClass());
            // Finishing the opened screen and idling brings back the main view before the next
            // entry is tapped.
            app.top().finish();
            app.idle();
            assertTrue(app.top() instanceof PersonalMainViewActivity2);
        }
    }

    /** The texts of the rows the message list shows, top first. */
    static java.util.List<String> rows(RecyclerView list) {
        // A holder is created and bound for every position, so rows the list has not laid out are
        // read as well.
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            texts.add(((android.widget.TextView) h.itemView.findViewById(R.id.message_item_content_tv)).getText().toString());
        }
        return texts;
    }

    @Test
    public void messagesOfWhatHappenedNewestFirst() throws Exception { // JP-29, JP-26's dot
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.until(() -> badge() == -1); // the dot comes with its own reply
        app.click("top_news");
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        // Right after joining there is one message, the company's acceptance.
        app.until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).contains(Seed.COMPANY_NAME));

        long id = serverUser(PHONE).id; // the administrator removes the employee while the list is open
        // Option -1 removes the employee, so the signed text is the id followed by "-1".
        signed(app, admin(app), "adminId", "/Enterprise/Manage/optEmployee.do", id + "-1", "userId", String.valueOf(id), "opt", "-1");
        // The pull-to-refresh brings in the removal message, which goes on top and pushes the join
        // down to the second row.
        app.pull("swipe_refresh_widget");
        app.until(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(rows(list).get(1).contains(Seed.COMPANY_NAME)); // the join, now second
        app.click("back");
        // Leaving the message list after reading hides the dot.
        app.until(() -> badge() == 0); // all read
    }

    @Test
    public void personalInfoNameShortNumberAvatar() throws Exception { // JP-30
        // The avatar picture is added before login, so it is the newest in the picker.
        picture("avatar", 0xCC3333);
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_person");
        app.until(() -> "李四".equals(app.text("tv_name")));
        // A short number never set shows its placeholder text.
        assertEquals("未添加", app.text("tv_short"));
        app.click("rl_name");
        assertTrue(app.top() instanceof PersonalModifyActivity);
        app.type("et_modify", "王五").click("sure");
        app.until(() -> app.top() instanceof InfoPersonActivity && "王五".equals(app.text("tv_name")));
        app.click("rl_short").type("et_modify", "6601").click("sure");
        app.until(() -> app.top() instanceof InfoPersonActivity && "6601".equals(app.text("tv_short")));
        // Tapping the head area on the info screen opens the picker for the avatar.
        app.click("rl_person");
        pickPicture();
        // The upload finishes after the pick, so the test waits for the server's image path to
        // become non-empty.
        app.until(() -> !serverUser(PHONE).headImg.isEmpty());
        String key = serverUser(PHONE).headImg; // the cropped picture, uploaded under its path
        // The server's key is a device file path, and the stored bytes must equal the file at that
        // path.
        assertArrayEquals(Files.readAllBytes(new File(key).toPath()), app.backend.store().file(key));
        app.top().finish();
        app.until(() -> "王五".equals(app.text("name"))); // the Mine tab again
    }

    @Test
    public void modifyChecksEmptyFieldsAndRefusedShortNumber() {
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_person");
        // A name of only spaces is refused by a dialog, not by a request.
        app.click("rl_name").type("et_modify", "  ").click("sure");
        assertEquals("没有输入用户名称，请重新填写", dialog().getContentView().getText().toString());
        dialog().dismiss();
        // The name editor is closed so the short-number editor can be opened from the info screen.
        app.top().finish();
        app.idle();
        app.click("rl_short").type("et_modify", "").click("sure");
        assertEquals("没有输入短号，请重新填写", dialog().getContentView().getText().toString());
        dialog().dismiss();
        // This short number passes the empty check but is refused by the server, so the editor
        // stays open.
        app.type("et_modify", "66-01").click("sure");
        app.until(() -> "修改短号失败".equals(app.toast()));
        assertTrue(app.top() instanceof PersonalModifyActivity);
        // Neither refusal changed the server: the name keeps its registered value and the short
        // number stays empty.
        assertEquals("李四", serverUser(PHONE).name);
        assertEquals("", serverUser(PHONE).shortPhone);
    }

    @Test
    public void changePhoneBySmsThenLogInWithIt() { // JP-31
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_person");
        app.until(() -> PHONE.equals(app.text("tv_phone")));
        app.click("rl_phone");
        assertTrue(app.top() instanceof PersonalPhoneModifyActivity);
        // The phone field starts with the current number.
        assertEquals(PHONE, app.text("phone_et"));
        app.type("phone_et", "13800000029").click("verificate");
        // The test waits until the backend has recorded a code for the new number before typing it
        // in.
        app.until(() -> app.backend.smsCode("13800000029") != null);
        app.type("verificate_et", app.backend.smsCode("13800000029")).click("save");
        // Saving a new phone logs the account out and returns to the login screen, with the
        // account id reset to 0.
        app.until(() -> app.top() instanceof LoginNewActivity);
        assertEquals("帐号已修改，请重新登录", app.toast());
        assertEquals(0, CustomApplication.getInstance().getAccountId());
        // The password is unchanged, so the new number logs in with it.
        loginToMine("13800000029", "abc123");
    }

    @Test
    public void changePhoneChecksAndRefusals() {
        // The colleague is registered only so that its number is already taken.
        JavaRegisterLoginTest.personalAccount(app, COLLEAGUE, "abc123", false);
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_person");
        app.until(() -> PHONE.equals(app.text("tv_phone")));
        // Each refusal is checked in order: empty phone when asking for a code, empty phone when
        // saving, then a missing code.
        app.click("rl_phone").type("phone_et", "").click("verificate");
        assertEquals("手机号码不能为空", app.toast());
        app.click("save");
        assertEquals("手机号不能为空", app.toast());
        app.type("phone_et", COLLEAGUE).click("save");
        assertEquals("验证码不能为空", app.toast());
        // A code is sent even to a taken number. The refusal comes only when saving.
        app.click("verificate");
        app.until(() -> app.backend.smsCode(COLLEAGUE) != null);
        app.type("verificate_et", app.backend.smsCode(COLLEAGUE)).click("save");
        app.until(() -> "该手机号已注册".equals(app.toast()));
        // A free number with a wrong code is refused by the server, and the phone on record stays
        // the old one.
        app.type("phone_et", "13800000029").type("verificate_et", "000000").click("save");
        app.until(() -> "验证码错误".equals(app.toast()));
        assertEquals(PHONE, serverUser(PHONE).phone);
        assertTrue(app.top() instanceof PersonalPhoneModifyActivity);
    }

    @Test
    public void drivingLicenceShownAndReplaced() throws Exception { // JP-32
        File first = picture("licence1", 0x3366CC);
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_driver");
        app.until(() -> app.view("rl_pic").hasOnClickListeners());   // the licence info has arrived
        assertEquals("未上传", app.text("tv_pic"));
        app.click("rl_pic");
        assertEquals("驾驶证未上传，无法查看", app.toast());
        app.type("et_id", "33020319920515321").click("save");   // 17 characters: nothing is sent
        // After the pick, the 17-character id is refused and no image reaches the server.
        pickPicture();
        assertEquals("身份证位数不正确，请重新填写", app.toast());
        assertEquals("", serverUser(PHONE).driverLicenseImg);
        // An 18-character id passes. Today's date is formatted the way the start date is shown.
        String id = "330203199205153216", today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        app.type("et_id", id).click("rl_start");
        RunApp.tapText(app, "确定");                              // today
        app.click("rl_end");
        RunApp.tapText(app, "确定");                              // five years on
        app.click("save");
        // With a valid id and both dates chosen, the pick uploads the picture and the screen shows
        // it as uploaded.
        pickPicture();
        app.until(() -> "已上传".equals(app.text("tv_pic")));
        assertEquals("修改驾驶证成功", app.toast());
        assertArrayEquals(Files.readAllBytes(first.toPath()), app.backend.store().file(serverUser(PHONE).driverLicenseImg));
        app.click("rl_pic");
        assertTrue(app.top() instanceof SeePhotoActivity);
        app.top().finish();
        app.idle();
        app.top().finish();                                       // reopened from 我的: what was saved
        app.run(1000);                                            // 我的 reloads the user info it hands on
        app.click("rl_driver");
        app.until(() -> id.equals(app.text("et_id")));
        assertEquals(today, app.text("tv_start"));
        // The end date keeps today's month and day, with five added to the four-digit year.
        assertEquals((Integer.parseInt(today.substring(0, 4)) + 5) + today.substring(4), app.text("tv_end"));

        // The second picture is added last, so it becomes the newest cell in the picker.
        File second = picture("licence2", 0x33CC66);
        // Saving again with unchanged fields opens the picker once more, and the new pick replaces
        // the server's licence path.
        app.click("save");
        pickPicture();
        app.until(() -> second.getAbsolutePath().equals(serverUser(PHONE).driverLicenseImg));
        assertArrayEquals(Files.readAllBytes(second.toPath()), app.backend.store().file(second.getAbsolutePath()));
    }

    @Test
    public void leaveCompanyThenJoinAgainWithCode() { // JP-33
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_company");
        app.until(() -> Seed.COMPANY_NAME.equals(app.text("tv_name")));
        assertEquals(Seed.DEPARTMENTS[0], app.text("tv_part"));
        assertEquals(Seed.ENTERPRISE_CODE, app.text("tv_code"));
        // Unbinding asks for confirmation. After the positive button, the server drops the
        // company.
        app.click("unbind").click("md_buttonDefaultPositive");
        app.until(() -> "未绑定".equals(app.text("tv_name")));
        assertEquals("已退出企业", app.toast());
        assertNull(serverUser(PHONE).company);

        // While unbound, the same button opens a code dialog. The enterprise code leads to the
        // department list.
        app.click("unbind").type("input", Seed.ENTERPRISE_CODE).click("md_buttonDefaultPositive");
        app.until(() -> app.top() instanceof DepartmentSelectActivity);
        android.widget.ListView list = (android.widget.ListView) app.view("list");
        // Position 1 picks the seed company's second department.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        app.click("add");
        app.until(() -> app.top() instanceof InfoCompanyActivity && Seed.COMPANY_NAME.equals(app.text("tv_name")));
        assertEquals(Seed.DEPARTMENTS[1], app.text("tv_part"));
        // Rejoining resets the join state to 0, so the administrator must approve again.
        assertEquals(0, serverUser(PHONE).joinState); // waits for the administrator again
    }

    @Test
    public void phoneBookToColleagueAndCall() { // JP-22
        employee(COLLEAGUE);
        // The colleague's name, short number and car are set up with direct signed requests. For
        // each, the signed text is the new value, and an empty string for the car.
        JsonObject colleague = app.post("/User/Personal/phoneLogin.do", "phone", COLLEAGUE, "password", "abc123").getAsJsonObject("returnObject");
        signed(app, colleague, "userId", "/User/Personal/modifyUserName.do", "张三", "userName", "张三");
        signed(app, colleague, "userId", "/User/Personal/modifyShortPhone.do", "6602", "shortPhone", "6602");
        signed(app, colleague, "userId", "/User/Car/addCarInfo.do", "", "carId", "0", "LicensePlate", "car.png",
                "UserName", "张三", "PlateNumber", "浙B12345", "vehicleCapacityIndex", "1");
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        RunApp.tapText(app, "首页");
        app.click("phone_book");
        assertTrue(app.top() instanceof PersonalMailListActivity);
        RecyclerView list = (RecyclerView) app.view("recycler_view");
        // The list holds a letter header before each person, so the colleague's row is at position
        // 3.
        app.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4); // L 李四, Z 张三
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(3));
        list.getAdapter().bindViewHolder(row, 3);
        row.itemView.findViewById(R.id.rlyt_item).performClick();
        app.idle();
        assertTrue(app.top() instanceof PersonalUserDetailActivity);
        app.until(() -> COLLEAGUE.equals(app.text("tv_phone")));
        assertEquals("张三", app.text("tv_user_name"));
        assertEquals("6602", app.text("tv_short_phone"));
        LinearLayout cars = (LinearLayout) app.view("llyt_user_cars");
        assertEquals(1, cars.getChildCount());
        assertTrue(((android.widget.TextView) cars.getChildAt(0).findViewById(R.id.tv_car_info)).getText().toString().startsWith("浙B12345"));

        app.view("rl_phone").performClick();
        // The phone row starts a dial intent for the colleague's number rather than a call.
        Intent call = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + COLLEAGUE, call.getDataString());
        app.view("rl_short_phone").performClick();
        assertEquals("tel:6602", shadowOf(app.top()).getNextStartedActivity().getDataString());
        // Tapping the car row opens that car's detail screen.
        cars.getChildAt(0).performClick();
        app.idle();
        assertTrue(app.top() instanceof PersonalCarDetailActivity);
    }

    @Test
    public void switchToEnterpriseSide() { // JP-27
        JavaRegisterLoginTest.personalAccount(app, Seed.ADMIN_PHONE, "abc123", true); // the administrator is also staff
        loginToMine(Seed.ADMIN_PHONE, "abc123");
        // The switch asks for confirmation, then signs in on the company side with the
        // administrator account for the same phone.
        app.click("top_switch").click("md_buttonDefaultPositive");
        app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
        synchronized (app.backend.store()) {
            assertEquals(app.backend.store().admin(Seed.ADMIN_PHONE).id, CustomApplication.getInstance().getAccountId());
        }
        assertTrue(CustomApplication.getInstance().isCompany());
    }

    @Test
    public void switchRoutesByTheCompanysLicenceAndAudit() {
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        loginToMine(PHONE, "abc123");
        app.click("top_switch").click("md_buttonDefaultPositive");
        // A phone with no company account is refused by toast and stays on the personal side.
        app.until(() -> "您还没有企业账号，请先注册企业".equals(app.toast()));

        app.post("/Enterprise/Account/getValidationCode.do", "phone", PHONE); // a company registered, no licence yet
        app.post("/Enterprise/Account/register.do", "phone", PHONE, "validationCode", app.backend.smsCode(PHONE),
                "password", "ent123", "companyName", "新建科技有限公司", "adminName", "李四");
        // Once a company exists without a licence, the switch leads to the licence upload.
        app.click("top_switch").click("md_buttonDefaultPositive");
        app.until(() -> app.top() instanceof EnterpriseAddLicenseActivity);
        assertEquals("请先绑定营业执照", app.toast());
        // Logging out clears this session before the next account logs in.
        CustomApplication.getInstance().logout();

        JavaRegisterLoginTest.personalAccount(app, Seed.ADMIN_PHONE, "abc123", true);
        // With the company's audit failed, the switch shows the error toast and a dialog whose
        // confirmation opens the resubmit form.
        app.backend.failCompanyAudit(Seed.ADMIN_PHONE);
        loginToMine(Seed.ADMIN_PHONE, "abc123");
        app.click("top_switch").click("md_buttonDefaultPositive");
        app.until(() -> "您的企业信息填写错误，请先修改企业信息".equals(app.toast()));
        app.click("md_buttonDefaultPositive");
        app.until(() -> app.top() instanceof EnterpriseResubmitInfoActivity);
        // The resubmit form is started with the admin's id as its userId extra.
        synchronized (app.backend.store()) {
            assertEquals(app.backend.store().admin(Seed.ADMIN_PHONE).id, app.top().getIntent().getLongExtra("userId", 0));
        }
    }

    @Test
    public void logOutToAccountChoice() { // JP-28
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("bt_exit").click("md_buttonDefaultPositive");
        app.until(() -> app.top() instanceof LoginNewActivity);
        assertEquals(0, CustomApplication.getInstance().getAccountId());
        // With no session left, the splash routes to the login screen after its delay.
        SplashActivity splash = app.launch(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUs() { // JP-34
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_about");
        assertEquals("版本号 1.0", app.text("version_tv"));
        app.view("phone_tv").performClick();
        // The dial number is taken from the phone text the screen shows.
        assertEquals("tel:" + app.text("phone_tv"), shadowOf(app.top()).getNextStartedActivity().getDataString());
        app.click("youdao_info_tv");
        assertTrue(app.top() instanceof UserProtocolActivity);
    }

    @Test
    public void feedbackNeedsTextThenThanks() { // JP-35
        employee(PHONE);
        loginToMine(PHONE, "abc123");
        app.click("rl_feedback");
        // Saving empty feedback is refused and the screen stays. Saving text thanks the user and
        // returns to the main view.
        app.click("save");
        assertEquals("请输入您的建议", app.toast());
        assertTrue(app.top() instanceof FeedBackActivity);
        app.type("apply_car_reason_et", "希望增加夜间用车提醒").click("save");
        assertEquals("您的建议已经提交，感谢您的支持", app.toast());
        assertTrue(app.top() instanceof PersonalMainViewActivity2);
    }

    @Test
    public void pushOfWhatHappenedOpensItsDialog() { // JP-37
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        loginToMine(PHONE, "abc123"); // registers this phone's push id
        // Approving the join is what produces the single push checked next.
        decideJoin(app, PHONE, 1);
        assertEquals(1, app.push().size());
        assertTrue(app.top() instanceof GeTuiPushDialogActivity);
        assertTrue(app.text("ui_alert_message").contains(Seed.COMPANY_NAME));
        app.click("ui_alert_right");
        assertTrue(app.top() instanceof PersonalMainViewActivity2);
        // A second delivery call finds nothing, since the push was handed over once.
        assertEquals(0, app.push().size()); // delivered once
    }

    @Test
    public void pushTypesOpenTheirScreens() {
        JavaRegisterLoginTest.personalAccount(app, PHONE, "abc123", true);
        loginToMine(PHONE, "abc123");
        // The client id registered at startup is where the pushes below are addressed.
        String clientId = com.igexin.sdk.PushManager.getInstance().getClientid(app.top());
        // Each row is a push type, the label its dialog's right button must show, and the screen
        // that button opens.
        Object[][] types = {{"complete", "去用车", PersonalNavigationActivity.class}, {"adopt", "去修改", PersonalApplyDetailActivity2.class},
                {"ReimbursementAdopt", "去查看", PersonalApplyExpenseActivity2.class}, {"examine", "去审批", EnterpriseApplyDetailActivity2.class}};
        for (Object[] t : types) {
            synchronized (app.backend.store()) {
                // The last argument reaches the opened screen as its id extra, which is checked as
                // 8.
                app.backend.store().push(clientId, (String) t[0], "消息", 7, 8);
            }
            app.push();
            assertEquals(t[1], app.text("ui_alert_right"));
            app.click("ui_alert_right");
            assertEquals(t[2], app.top().getClass());
            assertEquals(8, app.top().getIntent().getLongExtra("id", 0));
            app.top().finish();
            app.idle();
        }
        synchronized (app.backend.store()) {
            // A "usercar" push has a dialog whose right button opens nothing.
            app.backend.store().push(clientId, "usercar", "消息", 0, 0);
        }
        app.push();
        Activity dialog = app.top();
        app.click("ui_alert_right"); // only closes the dialog
        assertTrue(dialog instanceof GeTuiPushDialogActivity && !dialog.isFinishing());
    }
}
