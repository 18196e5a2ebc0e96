/*
 * Starts one of the two programs (not a test: Surefire's default run skips this name). See README.md:
 *   mvn -q test -Dtest=RunApp -Dapp=java|kotlin [-Dsteps="type:et_phone=13800000000;click:bt_login;wait:2000"]
 * It starts the back-end stand-in, points the app at it, launches the chosen launcher activity, answers its
 * permission prompt as a user does (grants; -Dgrant=false refuses), runs the steps, then prints the screen's
 * view tree and saves target/screenshots/run-app.png. Steps: click:ID, type:ID=TEXT, sms:ID=PHONE, wait:MS,
 * swipe:ID (the pages in that view, one page on).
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

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        try {
            boolean grant = !"false".equals(System.getProperty("grant"));
            if (grant) { // asked later by the screens that need them
                app.grant(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
            }
            String launcher = "kotlin".equals(System.getProperty("app")) ? "com.briberix.app.ui.SplashActivity"
                    : "com.briberix.app.activities.SplashActivity";
            app.launch(Class.forName(launcher).asSubclass(android.app.Activity.class));
            app.answerPrompt(grant);
            app.run(1500);
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                String verb = step.substring(0, step.indexOf(':')), what = step.substring(step.indexOf(':') + 1);
                System.out.println("[RunApp] " + step);
                switch (verb) {
                    case "type":
                        app.type(what.substring(0, what.indexOf('=')), what.substring(what.indexOf('=') + 1));
                        break;
                    case "click":
                        app.click(what);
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
                    default:
                        throw new IllegalArgumentException("unknown step " + step);
                }
                app.run(500);
            }
            System.out.println(app.tree());
            System.out.println("[RunApp] screenshot " + app.screenshot("run-app").getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
