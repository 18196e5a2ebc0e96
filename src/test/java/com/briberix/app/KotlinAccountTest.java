/*
 * JK-03 (log in by SMS code, first-login password), JK-04 (log in by password), JK-05 (user agreement), JK-18
 * (profile), JK-19 (account security), JK-31 (system settings, about, log out) and JK-36 (forced re-login) of the
 * Kotlin app, through its real screens against the back-end stand-in.
 */
package com.briberix.app;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.briberix.app.ui.MainActivity;
import com.briberix.app.ui.MainFragment;
import com.briberix.app.ui.mine.AboutFragment;
import com.briberix.app.ui.mine.AccountSafeFragment;
import com.briberix.app.ui.mine.ChangePhoneFragment;
import com.briberix.app.ui.mine.InfoChangeFragment;
import com.briberix.app.ui.mine.InfoFragment;
import com.briberix.app.ui.mine.LoginByPassFragment;
import com.briberix.app.ui.mine.LoginFragment;
import com.briberix.app.ui.mine.LoginTypePhoneFragment;
import com.briberix.app.ui.mine.ModifyPasswdFragment;
import com.briberix.app.ui.mine.PasswdValidateFragment;
import com.briberix.app.ui.mine.PrivacyFragment;
import com.briberix.app.ui.mine.ReplenishPasswdFragment;
import com.briberix.app.ui.mine.SettingSysytemFragment;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import androidx.fragment.app.Fragment;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KotlinAccountTest {
    /**
     * Eleven digits; on screen it is masked by keeping the first three and last four digits, so it
     * shows as 138****2222.
     */
    static final String PHONE = "13811112222";
    /**
     * A fresh driver per test (see start); its backend field is the server the app talks to, read
     * here for SMS codes and stored users.
     */
    AppDriver app;
    /**
     * Set by each test's launch or by loggedIn; top() and mineText(int) read it, so neither may be
     * called before a launch.
     */
    MainActivity main;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    // ---------------------------------------------------------------- JK-03

    @Test
    public void smsLoginWithAWrongThenTheRightCodeAndAFirstPassword() {
        main = app.launch(MainActivity.class);
        app.click("tv_login");
        assertTrue(top() instanceof LoginTypePhoneFragment);
        // Ten digits keep bt_next disabled; the eleven-digit PHONE on the next step enables it.
        app.type("et_phone", "1381111222");
        assertFalse(app.view("bt_next").isEnabled());
        app.type("et_phone", PHONE);
        assertTrue(app.view("bt_next").isEnabled());
        app.click("bt_next");
        assertTrue(top() instanceof LoginFragment);
        // The code exists on the server only after the app has requested it, so the test waits for
        // it before reading the countdown and the masked-number hint.
        app.until(() -> app.backend.smsCode(PHONE) != null);
        // The right of the top bar counts down, e.g. "60s", which matches one or more digits
        // followed by s.
        assertTrue(app.text("topbar_right").matches("\\d+s"));
        assertEquals("我们已发送短信验证码到138****2222，请妥善保存", app.text("tv_top"));

        String code = app.backend.smsCode(PHONE);
        // Types a code that surely differs from the real one: if the server issued 000000, 111111
        // is typed, otherwise 000000.
        app.type("et_code", code.equals("000000") ? "111111" : "000000").click("bt_sure");
        app.until(() -> "验证码错误或已过期".equals(app.toast()));
        // A rejected code must leave the login flag unset.
        assertFalse(prefs().getBoolean("login", false));

        app.type("et_code", code).click("bt_sure");
        app.until(() -> top() instanceof ReplenishPasswdFragment);
        // After the right code the prefs carry the same token the server holds, the login flag and
        // the raw, unmasked number.
        Store.KotlinUser u = user(PHONE);
        assertTrue(prefs().getBoolean("login", false));
        assertEquals(u.loginToken, prefs().getString("login_token", ""));
        assertEquals(PHONE, prefs().getString("phone_number", ""));
        dismissAgreement();   // a new user: the Mine tab asks for the agreement (JK-05)

        // Five characters keep bt_sure disabled; six (abc123) enable it and the password is saved
        // on the server.
        app.type("et_passwd", "12345");
        assertFalse(app.view("bt_sure").isEnabled());
        app.type("et_passwd", "abc123").click("bt_sure");
        app.until(() -> top() instanceof MainFragment);
        assertEquals("abc123", user(PHONE).password);
        assertEquals(View.GONE, app.view("ll_login_hint").getVisibility());
        assertEquals("138****2222", mineText(R.id.tv_phone));
        assertEquals("新用户", mineText(R.id.tv_name));
    }

    @Test
    public void firstLoginMaySkipThePassword() {
        main = app.launch(MainActivity.class);
        app.click("tv_login").type("et_phone", PHONE).click("bt_next");
        app.until(() -> app.backend.smsCode(PHONE) != null);
        app.type("et_code", app.backend.smsCode(PHONE)).click("bt_sure");
        app.until(() -> top() instanceof ReplenishPasswdFragment);
        dismissAgreement();
        app.click("topbar_right");
        assertTrue(top() instanceof MainFragment);
        assertEquals("", user(PHONE).password);
        assertTrue(prefs().getBoolean("login", false));
    }

    // ---------------------------------------------------------------- JK-04

    @Test
    public void passwordLoginNeedsBothFieldsAndTheRightPassword() {
        // The account exists only on the server; prefs are untouched, so the app starts logged
        // out.
        account(PHONE, "abc123", true);
        main = app.launch(MainActivity.class);
        // On the phone-number screen the top bar's right button switches to password login.
        app.click("tv_login").click("topbar_right");
        assertTrue(top() instanceof LoginByPassFragment);
        // Both fields empty, then only the phone filled, give the same prompt without reaching the
        // server.
        app.click("bt_login");
        assertEquals("请先输入手机号码及密码", app.toast());
        app.type("et_phone", PHONE).click("bt_login");
        assertEquals("请先输入手机号码及密码", app.toast());
        app.type("et_passwd", "wrong1").click("bt_login");
        app.until(() -> "手机号码或密码错误".equals(app.toast()));
        assertFalse(prefs().getBoolean("login", false));

        app.type("et_passwd", "abc123").click("bt_login");
        app.until(() -> top() instanceof MainFragment);
        // Checked among all toasts shown, since later replies may have replaced the latest one.
        assertTrue(toasted("登录成功"));
        assertEquals(user(PHONE).loginToken, prefs().getString("login_token", ""));
        // The Mine tab fills in from a later reply, hence the wait.
        app.until(() -> "138****2222".equals(mineText(R.id.tv_phone)));
        assertEquals(View.GONE, app.view("ll_login_hint").getVisibility());
    }

    // ---------------------------------------------------------------- JK-05

    @Test
    public void agreementIsAskedUntilAgreedAndClosingItClosesTheApp() {
        // Not agreed, so the agreement dialog comes up after launch.
        loggedIn(PHONE, null, false);
        app.until(() -> dialogShowing() && app.view("bt_agree") != null);
        // Closing the dialog without agreeing finishes the activity.
        app.click("ivClose");
        assertTrue(main.isFinishing());

        // The closed dialog stays the latest until a new one appears; keeping it lets the wait
        // tell the relaunch's dialog from it.
        Dialog closed = ShadowDialog.getLatestDialog();
        loggedIn(PHONE, null, false);
        app.until(() -> ShadowDialog.getLatestDialog() != closed && dialogShowing());
        app.click("bt_agree");
        // Agreeing sets isAgree to 1 on the server, which is what keeps the dialog away on the
        // next launch.
        app.until(() -> user(PHONE).isAgree == 1);
        app.until(() -> toasted("已同意用户协议"));
        assertFalse(dialogShowing());

        MainActivity again = app.launch(MainActivity.class);
        app.until(() -> "138****2222".equals(mineText(again, R.id.tv_phone)));
        assertFalse(dialogShowing());
    }

    // ---------------------------------------------------------------- JK-18

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the gallery and the crop screen decode the picture
    public void profileNameShortNumberAndAvatar() throws Exception {
        // Agreed and without a password, so no dialog interrupts the profile screens.
        loggedIn(PHONE, null, true);
        openMine();
        app.click("rl_info");
        assertTrue(top() instanceof InfoFragment);
        assertEquals("138****2222", right("stv_phone"));
        assertEquals("未设置", right("stv_name"));

        app.click("stv_name");
        assertTrue(top() instanceof InfoChangeFragment);
        // Saving an empty field only toasts and stays on the editor.
        app.click("topbar_right");
        assertEquals("修改内容不可为空", app.toast());
        app.type("et_info", "张三").click("topbar_right");
        app.until(() -> top() instanceof MainFragment);
        // Saving goes back to the main screen, and the Mine tab shows the new name once it
        // refreshes.
        assertEquals("张三", user(PHONE).realName);
        app.until(() -> "张三".equals(mineText(R.id.tv_name)));

        app.click("rl_info");
        app.click("stv_short_number");
        app.type("et_info", "6601").click("topbar_right");
        app.until(() -> top() instanceof MainFragment);
        assertEquals("6601", user(PHONE).shortPhone);

        // the avatar: picked in PictureSelector's gallery from the phone's pictures, cropped, uploaded
        MediaStoreImages.install();
        MediaStoreImages.addPicture("avatar", 0x3366CC);
        // The avatar row opens the gallery activity rather than a fragment, so app.top() is used
        // here, not top().
        app.click("rl_info").click("rlAvatar");
        app.until(() -> app.top() instanceof PictureSelectorActivity);
        assertTrue(app.answerPrompt(true));   // the gallery asks to read the phone's pictures
        app.until(() -> ((ViewGroup) app.view("picture_recycler")).getChildCount() == 2);   // the camera tile, the picture
        app.click("btnCheck").run(1000);   // the gallery takes taps closer together as one
        app.click("picture_tv_ok");
        app.until(() -> app.top() instanceof UCropActivity);
        app.click("menu_crop");
        app.until(() -> !user(PHONE).userHead.isEmpty());
        // userHead is the upload URL prefix plus the key; the key is the cropped file's local
        // path, so the uploaded bytes are compared with that file's.
        String key = user(PHONE).userHead.substring("http://uploads.example/".length());
        assertTrue(key.contains("IMG_CROP_"));
        assertArrayEquals(Files.readAllBytes(new File(key).toPath()), app.backend.store().file(key));
        app.until(() -> toasted("头像修改成功"));
    }

    // ---------------------------------------------------------------- JK-19

    @Test
    public void changePasswordAndPhoneWithTheOldPassword() {
        // Agreed, with the password abc123 set before launch.
        loggedIn(PHONE, "abc123", true);
        openSettings();
        app.click("stv_account_safe");
        assertTrue(top() instanceof AccountSafeFragment);
        assertTrue(findText(app.view("stv_change_password"), "修改密码") != null);
        app.click("stv_change_password");
        assertTrue(top() instanceof ModifyPasswdFragment);
        // A five-character new password keeps bt_sure disabled whatever the old one; with new456
        // the server rejects the wrong old password.
        app.type("et_now_passwd", "wrong1").type("et_new_passwd", "12345");
        assertFalse(app.view("bt_sure").isEnabled());
        app.type("et_new_passwd", "new456").click("bt_sure");
        app.until(() -> "原密码错误".equals(app.toast()));
        app.type("et_now_passwd", "abc123").click("bt_sure");
        app.until(() -> top() instanceof MainFragment);
        assertEquals("new456", user(PHONE).password);

        String newPhone = "13933334444";
        // Saving returned to the main screen, so the path to account security is taken again.
        app.click("stv_setting_system").click("stv_account_safe").click("stv_change_phone");
        assertTrue(top() instanceof ChangePhoneFragment);
        assertEquals("138****2222", right("stv_phone"));
        app.click("bt_submit");
        assertTrue(top() instanceof PasswdValidateFragment);
        // The check uses the current password, which is now new456, so abc123 is refused.
        app.type("et_passwd", "abc123").click("bt_next");
        app.until(() -> "密码错误".equals(app.toast()));
        app.type("et_passwd", "new456").click("bt_next");
        app.until(() -> top() instanceof LoginTypePhoneFragment);
        // The phone-number screen is reused, with its label changed for the new number.
        assertEquals("新的手机", app.text("tv_phone"));
        app.type("et_phone", newPhone).click("bt_next");
        app.until(() -> app.backend.smsCode(newPhone) != null);
        app.type("et_code", app.backend.smsCode(newPhone)).click("bt_sure");
        // The user moves to the new number: a lookup by the old one returns null.
        app.until(() -> user(newPhone) != null);
        assertNull(user(PHONE));
        app.until(() -> "139****4444".equals(mineText(R.id.tv_phone)));
    }

    @Test
    public void withoutAPasswordBothRowsAskForOne() {
        // No password, so the password row reads as completing one and the change-phone row leads
        // to setting one first.
        loggedIn(PHONE, null, true);
        openSettings();
        app.click("stv_account_safe");
        assertTrue(findText(app.view("stv_change_password"), "完善密码") != null);
        app.click("stv_change_phone");
        assertTrue(top() instanceof ReplenishPasswdFragment);
        assertEquals("", app.text("topbar_right"));   // no skipping here
        // Back to account security before trying the other row.
        app.click("topbar_left");
        app.click("stv_change_password");
        assertTrue(top() instanceof ReplenishPasswdFragment);
        app.type("et_passwd", "abc123").click("bt_sure");
        app.until(() -> top() instanceof MainFragment);
        assertEquals("abc123", user(PHONE).password);
    }

    // ---------------------------------------------------------------- JK-31

    @Test
    public void settingsAboutPrivacyClearCacheAndLogOut() throws Exception {
        // Logged in without a password; the about and clear-cache rows show their values on the
        // right.
        loggedIn(PHONE, null, true);
        openSettings();
        assertEquals("版本3.1.7", right("stv_about"));
        assertFalse(right("stv_clear_cache").isEmpty());
        // Clearing asks for confirmation in a dialog; afterwards the row reads 0.0M.
        app.click("stv_clear_cache");
        clickText("确定");
        assertEquals("您的缓存已清空", app.toast());
        assertEquals("0.0M", right("stv_clear_cache"));

        app.click("stv_about");
        assertTrue(top() instanceof AboutFragment);
        assertEquals("版本3.1.7", app.text("tv_version"));
        app.click("topbar_left");
        app.click("stv_privacy");
        assertTrue(top() instanceof PrivacyFragment);
        app.click("topbar_left");
        assertTrue(top() instanceof SettingSysytemFragment);

        // Kept to show after logout that the server no longer accepts the old token.
        String token = user(PHONE).loginToken;
        app.click("bt_logout");
        clickText("确定");
        app.until(() -> top() instanceof MainFragment);
        // Logout empties the token on the server and removes the three prefs keys, not just sets
        // them false.
        assertEquals("", user(PHONE).loginToken);
        assertFalse(prefs().contains("login"));
        assertFalse(prefs().contains("login_token"));
        assertFalse(prefs().contains("phone_number"));
        assertEquals("未登录", mineText(R.id.tv_name));
        app.click("stv_setting_system");
        // Logged out, the settings screen hides the logout button.
        assertEquals(View.GONE, app.view("bt_logout").getVisibility());
        app.click("topbar_left");
        // Posting ChangeTabEvent(0) switches to the first tab, where the login hint is; idle lets
        // the event be handled before the check.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.briberix.app.event.ChangeTabEvent(0));
        app.idle();
        assertEquals(View.VISIBLE, app.view("ll_login_hint").getVisibility());
        // The old token is refused with Code 401.
        assertEquals(401, app.post("/api/User/GetUserInfo", "LoginToken", token).get("Code").getAsInt());
    }

    // ---------------------------------------------------------------- JK-36

    @Test
    public void aTokenNoLongerValidAsksToLogInAgain() {
        // loggedIn stores this login's token in prefs before account() logs the same user in
        // again.
        loggedIn(PHONE, null, true);
        account(PHONE, null, true);   // the same user logs in on another phone: this phone's token is void
        openMine();
        app.click("rl_info").click("stv_name");
        app.type("et_info", "张三").click("topbar_right");
        // Waits for the dialog text to appear in the view tree; the name save is refused, so
        // realName stays empty.
        app.until(() -> app.tree().contains("账户异常"));
        assertEquals("登录已失效，请重新登录", app.toast());
        // Confirming the dialog leads to the SMS login screen.
        clickText("确定");
        assertTrue(top() instanceof LoginTypePhoneFragment);
        assertEquals("", user(PHONE).realName);
    }

    // ---------------------------------------------------------------- helpers

    /** An account made on the server by an earlier SMS login (and SetPass); the token it was given. */
    String account(String phone, String password, boolean agreed) {
        // Requests a code, logs in with it by NameLogin, and reads the token from
        // Data.CurrentUser.LoginToken; SetPass then runs with an empty NowPass since no password
        // exists yet.
        app.post("/api/Base/GetValidateCode", "mobile", phone);
        JsonObject r = app.post("/api/User/NameLogin", "UserName", phone, "ValidateCode", app.backend.smsCode(phone));
        String token = r.getAsJsonObject("Data").getAsJsonObject("CurrentUser").get("LoginToken").getAsString();
        if (password != null) app.post("/api/User/SetPass", "LoginToken", token, "NowPass", "", "NewPass", password);
        if (agreed) app.post("/api/User/AgreeDeal", "LoginToken", token);
        return token;
    }

    /** The app as the user left it after logging in earlier (what LoginFragment stores), at its main screen. */
    void loggedIn(String phone, String password, boolean agreed) {
        String token = account(phone, password, agreed);
        // Written with commit, which is synchronous, before launch, so MainActivity starts already
        // logged in; the keys are the same ones checked after an SMS login.
        prefs().edit().putBoolean("login", true).putString("login_token", token).putString("phone_number", phone).commit();
        main = app.launch(MainActivity.class);
        // Done once the Mine tab shows anything but the logged-out label.
        app.until(() -> !"未登录".equals(mineText(R.id.tv_name)));
    }

    void openMine() {
        clickText("我的");
    }

    void openSettings() {
        openMine();
        app.click("stv_setting_system");
        assertTrue(top() instanceof SettingSysytemFragment);
    }

    Store.KotlinUser user(String phone) {
        // Reads while holding the store's own monitor, so the lookup does not interleave with code
        // that synchronizes on the same store.
        synchronized (app.backend.store()) {
            return app.backend.store().kotlinUser(phone);
        }
    }

    static SharedPreferences prefs() {
        // The prefs file the assertions and loggedIn work with; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("briberix_kotlin", 0);
    }

    /** The screen on top: the last shown fragment in the main activity's container. */
    Fragment top() {
        Fragment top = null;
        // Keeps the last fragment in the manager's list that is added and not hidden; null when
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) top = f;
        return top;
    }

    String mineText(int id) {
        return mineText(main, id);
    }

    static String mineText(MainActivity m, int id) {
        // get() throws if no MainFragment is added, and requireView() throws if the Mine tab has
        // no view yet.
        MainFragment home = (MainFragment) m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).findFirst().get();
        return ((TextView) home.findChildFragment(com.briberix.app.ui.mine.MineFragment.class).requireView().findViewById(id)).getText().toString();
    }

    /** Whether a toast with the text was shown (replies of other screens may toast after it). */
    static boolean toasted(String text) {
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Only toasts with a custom view holding tv_prompt are matched; plain toasts are
            // skipped.
            View v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_prompt);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        }
        return false;
    }

    String right(String id) {
        // The value shown on the right of a SuperTextView row.
        return ((SuperTextView) app.view(id)).getRightString();
    }

    boolean dialogShowing() {
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    void dismissAgreement() {
        // The agreement dialog opens after the login finishes, so the test waits for it before
        // tapping agree.
        app.until(this::dialogShowing);
        app.click("bt_agree");
    }

    /** Taps the text in the dialog showing, else on the screen. */
    void clickText(String text) {
        // Searches the showing dialog if there is one, otherwise the activity's window.
        View root = dialogShowing() ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : main.getWindow().getDecorView();
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on\n" + app.tree());
        // performClick returns false when the text itself has no click listener; the tap then goes
        // to its parent.
        if (!v.performClick()) ((View) v.getParent()).performClick();
        app.idle();
    }

    static View findText(View v, String text) {
        // Subtrees that are not visible are skipped, so text on hidden screens never matches; the
        // search is depth-first and returns the first match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
