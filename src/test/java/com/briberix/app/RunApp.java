/*
 * Starts one of the two programs (not a test: Surefire's default run skips this name). See README.md:
 *   mvn -q test -Dtest=RunApp -Dapp=java|kotlin [-Dsteps="type:et_phone=13800000000;click:bt_login;wait:2000"]
 * It starts the back-end stand-in, points the app at it, launches the chosen launcher activity, answers its
 * permission prompt as a user does (grants; -Dgrant=false refuses), runs the steps (README.md) printing each toast
 * as it shows, then prints the screen's view tree, and saves target/screenshots/run-app.png (-Dshot=NAME for another name).
 */
package com.briberix.app;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppDriver.PromptedPermissions.class)
public class RunApp {

    /** Taps row n of the list or grid with that id: its own click listener, else the list's item click. */
    static void item(AppDriver app, String id, int n) {
        if (app.view(id) instanceof androidx.recyclerview.widget.RecyclerView) { // the Kotlin app's lists: tap the row
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) app.view(id);
            rv.scrollToPosition(n);
            rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(rv.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(rv.getHeight(), android.view.View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new AssertionError("no row " + n + " in " + id + ":\n" + app.tree());
            h.itemView.performClick();
            app.idle();
            return;
        }
        if (!(app.view(id) instanceof android.widget.AdapterView)) { // the Java app's (support) RecyclerView: its n-th row shown
            android.view.View row = ((android.view.ViewGroup) app.view(id)).getChildAt(n);
            if (row == null) throw new AssertionError("no row " + n + " in " + id + ":\n" + app.tree());
            clickable(row).performClick();
            app.idle();
            return;
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) app.view(id);
        android.view.View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) row = list.getAdapter().getView(n, null, list);
        android.view.View tap = clickable(row);
        if (tap == null || !tap.performClick()) list.performItemClick(row, n, list.getItemIdAtPosition(n));
        app.idle();
    }

    /** The view a finger on the row reaches: the row, else its first descendant with a click listener. */
    static android.view.View clickable(android.view.View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The first view with that text that lies on the screen (not on a page of a pager scrolled away), or null. */
    static android.view.View onScreen(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = onScreen(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tapText(AppDriver app, String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : app.top().getWindow().getDecorView();
        android.view.View v = onScreen(root, text);
        if (v == null) v = KotlinAccountTest.findText(root, text);
        if (v == null && app.tapKey(root, text)) return;
        if (v instanceof android.widget.TextView && v.getParent() instanceof android.widget.AdapterView) { // a list row
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int n = list.getPositionForView(v);
            list.performItemClick(v, n, list.getItemIdAtPosition(n));
            app.idle();
            return;
        }
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + app.tree());
        while (!v.performClick() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent(); // the tab or row around it
        app.idle();
    }

    /** Prints the toasts shown since the first `from`; returns how many were shown in all. */
    static int printToasts(AppDriver app, int from) {
        java.util.List<String> texts = app.toasts();
        for (String t : texts.subList(from, texts.size())) System.out.println("[RunApp] toast: " + t);
        return texts.size();
    }

    /**
     * Moves the phone's reported position (amap.lat/amap.lon, with amap.speed while moving) in a straight line to
     * LAT,LON at KMH km/h, one fix every 2 s of the app's clock, as a drive or walk would; it stands still at the end.
     */
    static void drive(AppDriver app, String what) {
        String[] a = what.split(",");
        double lat0 = Double.parseDouble(System.getProperty("amap.lat", String.valueOf(com.amap.api.location.DevicePosition.DEFAULT_LAT)));
        double lon0 = Double.parseDouble(System.getProperty("amap.lon", String.valueOf(com.amap.api.location.DevicePosition.DEFAULT_LON)));
        double lat1 = Double.parseDouble(a[0]), lon1 = Double.parseDouble(a[1]);
        double speed = (a.length > 2 ? Double.parseDouble(a[2]) : 30) / 3.6;
        float[] metres = new float[2];
        android.location.Location.distanceBetween(lat0, lon0, lat1, lon1, metres);
        int steps = Math.max(1, (int) Math.ceil(metres[0] / (speed * 2)));
        System.setProperty("amap.speed", String.valueOf(speed));
        System.setProperty("amap.bearing", String.valueOf(metres[1] < 0 ? metres[1] + 360 : metres[1]));
        for (int i = 1; i <= steps; i++) {
            System.setProperty("amap.lat", String.valueOf(lat0 + (lat1 - lat0) * i / steps));
            System.setProperty("amap.lon", String.valueOf(lon0 + (lon1 - lon0) * i / steps));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            app.idle();
        }
        System.setProperty("amap.speed", "0");
    }

    /** A finger put down at the view's start, dragged to its end and lifted. */
    static void slide(AppDriver app, String id) {
        android.view.View v = app.view(id);
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 2, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_MOVE, v.getWidth() - 2, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, v.getWidth() - 2, y, 0));
        app.idle();
    }

    /** The camera app answers the last picture request: it writes a small JPEG where it was asked, and returns. */
    static void camera(AppDriver app) throws java.io.IOException {
        for (int i = app.outside.size() - 1; i >= 0; i--) {
            android.content.Intent asked = app.outside.get(i);
            if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) continue;
            java.io.File f = new java.io.File(android.net.Uri.parse(asked.getStringExtra("uri")).getPath());
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 320; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, y < 120 ? 0x87CEEB : 0x6B8E23);
            f.getParentFile().mkdirs();
            javax.imageio.ImageIO.write(img, "jpg", f);
            org.robolectric.Shadows.shadowOf(app.top()).receiveResult(asked, android.app.Activity.RESULT_OK, null);
            app.idle();
            return;
        }
        throw new AssertionError("the app asked for no picture");
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        try {
            boolean grant = !"false".equals(System.getProperty("grant"));
            if (grant) { // asked later by the screens that need them
                app.grant(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            String launcher = "kotlin".equals(System.getProperty("app")) ? "com.briberix.app.ui.SplashActivity"
                    : "com.briberix.app.activities.SplashActivity";
            boolean photos = false;
            InstalledWeChat.install(); // the phone has WeChat (mini programs, shares)
            app.launch(Class.forName(launcher).asSubclass(android.app.Activity.class));
            app.answerPrompt(grant);
            app.run(1500);
            int toasts = printToasts(app, 0), sent = 0;
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                int colon = step.indexOf(':') < 0 ? step.length() : step.indexOf(':');
                String verb = step.substring(0, colon), what = step.substring(Math.min(step.length(), colon + 1));
                System.out.println("[RunApp] " + step);
                switch (verb) {
                    case "type":
                        app.type(what.substring(0, what.indexOf('=')), what.substring(what.indexOf('=') + 1));
                        break;
                    case "click": // a row (SuperTextView) that shows a switch and does nothing itself: its switch
                        android.view.View sw = KotlinMineTest.find(app.view(what), android.widget.Switch.class);
                        if (sw != null && sw.isShown() && !app.view(what).hasOnClickListeners()) {
                            sw.performClick();
                            app.idle();
                        } else app.click(what);
                        break;
                    case "swipe":
                        app.swipe(what);
                        break;
                    case "wait":
                        app.run(Long.parseLong(what));
                        break;
                    case "sms": // types the SMS code the stand-in sent to a phone: sms:et_code=13800000000
                        app.type(what.substring(0, what.indexOf('=')), app.backend.smsCode(what.substring(what.indexOf('=') + 1)));
                        break;
                    case "item": // taps row N of a list or grid: item:list=1
                        item(app, what.substring(0, what.indexOf('=')), Integer.parseInt(what.substring(what.indexOf('=') + 1)));
                        break;
                    case "back":
                        app.top().onBackPressed();
                        break;
                    case "photo": // a real small PNG in the phone's picture library (for the image picker): photo:licence
                        if (!photos) MediaStoreImages.install();
                        photos = true;
                        MediaStoreImages.addPicture(what, 0x4A90E2);
                        break;
                    case "approve": // the operator approves the company audit of this administrator: approve:13700000001
                        app.backend.approveCompany(what);
                        break;
                    case "fail": // the operator fails it: fail:13900000000
                        app.backend.failCompanyAudit(what);
                        break;
                    case "text": // taps the shown view with that text (tabs without ids): text:我的
                        tapText(app, what);
                        break;
                    case "shot": // a screenshot now: shot:NAME saves target/screenshots/NAME.png
                        app.run(300);
                        System.out.println("[RunApp] screenshot " + app.screenshot(what).getAbsolutePath());
                        break;
                    case "elsewhere": // the Kotlin-app user logs in on another phone (this phone's token is void): elsewhere:13800000000
                        app.post("/api/Base/GetValidateCode", "mobile", what);
                        app.post("/api/User/NameLogin", "UserName", what, "ValidateCode", app.backend.smsCode(what));
                        break;
                    case "goto": // the phone is driven to this place (the simulated position): goto:29.8753,121.5564
                        AppDriver.moveTo(Double.parseDouble(what.split(",")[0]), Double.parseDouble(what.split(",")[1]));
                        break;
                    case "navexit": // the driver leaves AMap's navigation page
                        com.amap.api.navi.AmapNaviPage.getInstance().exitRouteActivity();
                        break;
                    case "marker": // taps marker N of the map with that id: marker:map=0
                        app.tapMarker(what.substring(0, what.indexOf('=')), Integer.parseInt(what.substring(what.indexOf('=') + 1)));
                        break;
                    case "push": // the phone receives what the server pushed to it (GeTui): push
                        System.out.println("[RunApp] pushed: " + app.push());
                        break;
                    case "join": // a company takes the Kotlin-app user in as staff: join:13800000000=123456 (its invite code)
                        app.backend.joinKotlinCompany(what.substring(0, what.indexOf('=')), what.substring(what.indexOf('=') + 1));
                        break;
                    case "carok": // the company approves the car: carok:浙B12345
                        app.backend.auditKotlinCar(what, null);
                        break;
                    case "carno": // the company refuses it with a reason: carno:浙B12345=行驶证不清晰
                        app.backend.auditKotlinCar(what.substring(0, what.indexOf('=')), what.substring(what.indexOf('=') + 1));
                        break;
                    case "income": // the company pays trip income: income:13800000000=88.5
                        app.backend.payTripIncome(what.substring(0, what.indexOf('=')), Float.parseFloat(what.substring(what.indexOf('=') + 1)));
                        break;
                    case "points": // the operator grants points: points:13800000000=800
                        app.backend.grantPoints(what.substring(0, what.indexOf('=')), Long.parseLong(what.substring(what.indexOf('=') + 1)));
                        break;
                    case "coupons": // the operator gives the user one coupon of each kind: coupons:13800000000
                        app.backend.giveCoupons(what);
                        break;
                    case "redeem": // a partner shop takes the user's first unused coupon: redeem:13800000000
                        app.backend.redeemCoupon(what);
                        break;
                    case "launch": // the user closes the app and starts it again from its icon
                        while (!app.top().isFinishing()) app.top().finish();
                        app.run(1000);
                        app.launch(Class.forName(launcher).asSubclass(android.app.Activity.class));
                        app.run(1500);
                        break;
                    case "drive": // the phone moves in a straight line to LAT,LON at KMH (default 30): drive:29.8760,121.5530
                        drive(app, what);
                        break;
                    case "slide": // a finger slides the view from its start to its end (slide to confirm): slide:slideView
                        slide(app, what);
                        break;
                    case "camera": // the camera app takes the picture the app asked it for
                        camera(app);
                        break;
                    case "approvetrip": // the user's company approves the oldest waiting trip application: approvetrip:PHONE[,DRIVER_PHONE]
                        app.backend.approveTravel(what.split(",")[0], what.contains(",") ? what.split(",")[1] : null);
                        break;
                    case "liveposition": // the user's company asks for its staff's live positions on trips: liveposition:PHONE
                        synchronized (app.backend.store()) {
                            app.backend.store().kotlinDefaultCompany(app.backend.store().kotlinUser(what)).uploadPosition = 1;
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step " + step);
                }
                app.run(500);
                toasts = printToasts(app, toasts);
                for (; sent < app.outside.size(); sent++) System.out.println("[RunApp] asked another app: " + app.outside.get(sent).toUri(0));
            }
            for (String[] m : InstalledWeChat.LAUNCHED) System.out.println("[RunApp] WeChat opened mini program " + String.join(" ", m));
            for (; sent < app.outside.size(); sent++) System.out.println("[RunApp] asked another app: " + app.outside.get(sent).toUri(0));
            for (Object r : com.amap.api.navi.AmapNaviPage.getInstance().getRequests()) System.out.println("[RunApp] navigation asked: " + r);
            System.out.println(app.tree());
            System.out.println("[RunApp] screenshot " + app.screenshot(System.getProperty("shot", "run-app")).getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
