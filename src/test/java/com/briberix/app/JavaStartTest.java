/*
 * JP-01 (start, permissions, route by session) and JP-02 (choose the account type, notification reminder) of the Java
 * app, through its real screens.
 */
package com.briberix.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.LoginSecondActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.SplashActivity;
import com.briberix.app.fragmentitem.LoginFragment;
import com.briberix.app.fragmentitem.RegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests of the splash screen and the account-choice screen. Each test builds a new
 * AppDriver and stops it afterwards. Tests that need the splash to move on either grant
 * PERMISSIONS first, or feed onRequestPermissionsResult by hand. They then advance the clock and
 * read the top activity or the splash's next started intent. The session that routing depends on
 * is set through CustomApplication (saveUserId, setCompany). The notification reminder is driven
 * by the shadow NotificationManager's enabled flag across a pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaStartTest {
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void grantedWithoutSessionOpensAccountChoice() {
        // With every permission already granted, the splash skips its request and routes straight
        // away.
        app.grant(PERMISSIONS);
        app.launch(SplashActivity.class);
        // run(1500) moves the clock past the splash delay and returns the activity then on top.
        assertTrue(app.run(1500) instanceof LoginNewActivity);
    }

    @Test
    public void storedSessionRoutesBySide() {
        app.grant(PERMISSIONS);
        // A stored user id with the company flag unset routes to the personal main screen.
        CustomApplication.getInstance().saveUserId(7);
        SplashActivity splash = app.launch(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(PersonalMainViewActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The same stored id with the company flag set routes to the enterprise main screen.
        CustomApplication.getInstance().setCompany(true);
        splash = app.launch(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(EnteriseMainViewActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionsAskedThenGrantOrRefusal() {
        SplashActivity splash = app.launch(SplashActivity.class);
        // Nothing was granted, so the splash asks for all four permissions at once.
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // 0 is PackageManager.PERMISSION_GRANTED, so this answer grants all four.
        int[] granted = {0, 0, 0, 0};
        splash.onRequestPermissionsResult(0, PERMISSIONS, granted);
        assertTrue(app.run(1500) instanceof LoginNewActivity);

        splash = app.launch(SplashActivity.class);
        // A single denial, here the second permission, is enough to show the explanation dialog.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button ends the splash instead of routing on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void accountChoiceOpensLoginForThatSide() {
        app.launch(LoginNewActivity.class);
        app.click("bt_company");
        LoginSecondActivity second = (LoginSecondActivity) app.top();
        // The extra defaults to true here, so false only comes from the company button setting it.
        assertFalse(second.getIntent().getBooleanExtra("isPersonal", true));
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof LoginFragment);
        app.click("rl_register");
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof RegisterFragment);
    }

    @Test
    public void notificationReminderWhenNotificationsAreOff() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, opening the choice screen shows the reminder dialog.
        shadowOf(nm).setNotificationsEnabled(false);
        app.launch(LoginNewActivity.class);
        android.app.Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        assertEquals("去设置", app.text("ui_alert_right"));

        shadowOf(nm).setNotificationsEnabled(true);
        // Pausing and resuming the bottom activity makes it check again; once notifications are
        // enabled, the reminder is dismissed.
        app.stack.get(0).pause().resume();
        assertFalse(reminder.isShowing());
    }
}
