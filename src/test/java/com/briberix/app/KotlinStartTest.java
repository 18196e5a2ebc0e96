/*
 * JK-01 (start: permissions, first-run guide, campaign) and JK-02 (main screen: tabs, back twice, tab event, deep
 * link) of the Kotlin app, through its real screens against the back-end stand-in.
 */
package com.briberix.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briberix.app.event.ChangeTabEvent;
import com.briberix.app.ui.MainActivity;
import com.briberix.app.ui.MainFragment;
import com.briberix.app.ui.SplashActivity;
import com.briberix.app.ui.mine.AboutFragment;
import com.briberix.app.ui.mine.MineFragment;
import com.briberix.app.ui.mine.WebviewFragment;
import com.briberix.app.ui.trip.TripFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import java.time.Duration;
import backend.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs under Robolectric with AppDriver.PromptedPermissions installed as a shadow. The
 * tests answer the splash screen's permission request themselves through app.answerPrompt, with
 * true to grant and false to refuse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class KotlinStartTest {
    AppDriver app;

    @Before
    public void start() {
        // A new driver is built before every test and stopped after it, so each test launches its
        // own activities from nothing.
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The first run: the permission prompt, then the guide pages, whose last page enters the main screen. */
    private MainActivity firstRun() {
        app.launch(SplashActivity.class);
        // The assertion fails unless answerPrompt returns true for the grant. After it, the splash
        // image stays hidden and the guide banner shows, and the enter button stays hidden while
        // the first page is up.
        assertTrue(app.answerPrompt(true));
        assertEquals(View.GONE, app.view("iv_full").getVisibility());
        assertEquals(View.VISIBLE, app.view("banner_guide_foreground").getVisibility());
        assertEquals(View.GONE, app.view("btn_guide_enter").getVisibility());
        // Three swipes move the banner to its last guide page. Only there is btn_guide_enter
        // clicked, which leaves the splash for MainActivity, the activity returned from the top of
        // the driver's stack.
        app.swipe("banner_guide_foreground").swipe("banner_guide_foreground").swipe("banner_guide_foreground");
        app.click("btn_guide_enter");
        return (MainActivity) app.top();
    }

    @Test
    public void firstRunGuideThenLaterRunShowsTheRunningCampaign() {
        assertTrue(shown(firstRun()) instanceof MainFragment);

        // A second launch after the first run shows the splash with its skip countdown instead of
        // the guide. The wait ends once the label starts at 5, and idling the main looper one more
        // second must bring it to 4s.
        app.launch(SplashActivity.class);
        app.until(() -> app.view("layout_splash").getVisibility() == View.VISIBLE && app.text("bt_skip").startsWith("跳过5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过4s", app.text("bt_skip"));
        // Tapping the splash picture opens the campaign. MainActivity receives the campaign page's
        // URL, with its path percent-encoded, and the campaign name as extras, and it shows a
        // WebviewFragment.
        app.click("iv_splash");
        MainActivity main = (MainActivity) app.top();
        assertTrue(main.getIntent().getStringExtra("url").endsWith("/files/seed%2Fcampaign.html"));
        assertEquals(Seed.CAMPAIGN_NAME, main.getIntent().getStringExtra("title"));
        assertTrue(shown(main) instanceof WebviewFragment);
    }

    @Test
    public void campaignOutsideItsDatesGoesStraightToTheMainScreen() {
        firstRun();
        // The campaign's window is moved to a range that has already ended. The later run then
        // finishes the splash without showing it and lands on MainFragment.
        app.backend.campaignWindow("2020-01-01T00:00:00", "2020-02-01T00:00:00");
        SplashActivity splash = app.launch(SplashActivity.class);
        app.until(splash::isFinishing);
        MainActivity main = (MainActivity) app.top();
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void refusedPermissionsShowTheDialogThenTheAppCloses() {
        SplashActivity splash = app.launch(SplashActivity.class);
        // Refusing raises a QMUIDialog. Clicking its confirm label and idling lets the click's
        // work run before the check that the splash is finishing.
        app.answerPrompt(false);
        QMUIDialog dialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(app.tree().contains("权限申请未通过"));
        clickText(dialog.getWindow().getDecorView(), "确定");
        app.idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenTabsAndBackTwiceCloses() {
        // MainActivity is launched directly, so there is no splash, prompt or guide. The trip tab
        // shows first, with the map and the login hint, and the apply icon is gone.
        MainActivity main = app.launch(MainActivity.class);
        MainFragment home = (MainFragment) shown(main);
        TripFragment trip = home.findChildFragment(TripFragment.class);
        MineFragment mine = home.findChildFragment(MineFragment.class);
        assertFalse(trip.isHidden());
        assertEquals(View.VISIBLE, app.view("mapView").getVisibility());
        assertEquals(View.VISIBLE, app.view("ll_login_hint").getVisibility());
        assertEquals(View.GONE, app.view("iv_apply").getVisibility());

        // Clicking the label in the bottom bar hides the trip tab and shows the mine tab, which
        // reads as not logged in.
        clickText(app.view("bottomBar"), "我的");
        app.idle();
        assertTrue(trip.isHidden());
        assertFalse(mine.isHidden());
        assertEquals("未登录", ((TextView) mine.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.stv_setting_system).getVisibility());

        // ChangeTabEvent(0) posted on the default EventBus switches back to the first tab, the
        // trip tab.
        EventBus.getDefault().post(new ChangeTabEvent(0));
        app.idle();
        assertFalse(trip.isHidden());
        assertTrue(mine.isHidden());

        // The first back press only shows the exit toast and leaves the activity running. The
        // second back press finishes it.
        main.onBackPressed();
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void intentWithDataOpensAbout() {
        // The activity is built with a Robolectric controller rather than app.launch so the test
        // can call newIntent on it. It is added to app.stack beside the activities the driver
        // launched.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        app.stack.add(controller);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("briberix://about")));
        app.idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AboutFragment));
    }

    /** The screen (fragment) the activity shows in its container. */
    private static Fragment shown(MainActivity main) {
        // Returns the fragment in fl_container, or null if the container holds none.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static void clickText(View root, String text) {
        View v = findText(root, text);
        // A missing label fails the test with the text it looked for. When performClick returns
        // false, meaning the view itself has no click listener, the click goes to its parent, as
        // for labels inside clickable tab items.
        if (v == null) throw new AssertionError("no \"" + text + "\"");
        if (!v.performClick()) ((View) v.getParent()).performClick();
    }

    private static View findText(View v, String text) {
        // Depth-first, in child order, the first match wins. contentEquals compares the characters
        // of any CharSequence, so styled text still matches, and null is returned when no view in
        // the tree carries the text.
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
