/*
 * Test helper: the WeChat app on the phone, as far as the real WeChat SDK reaches it. Its package carries
 * WeChat's signing certificate (the SDK checks it before sending anything); its content provider takes the
 * mini-program launches the SDK asks for and keeps them. Shares the SDK sends to WeChat's activity show in
 * AppDriver.outside.
 */
package com.briberix.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class InstalledWeChat extends ContentProvider {

    /** The mini programs WeChat was asked to open: {app id, mini program id, path, type, ext data}. */
    public static final List<String[]> LAUNCHED = new ArrayList<>();

    public static void install() {
        LAUNCHED.clear();
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.signatures = new Signature[]{new Signature(certificate())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        Robolectric.setupContentProvider(InstalledWeChat.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** WeChat's signing certificate, as the SDK knows it. */
    private static String certificate() {
        try {
            java.lang.reflect.Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            f.setAccessible(true);
            return (String) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("/launchWXMiniprogram".equals(uri.getPath())) {
            LAUNCHED.add(selectionArgs);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
