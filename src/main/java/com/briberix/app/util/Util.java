/*
 * Static helpers that share no state apart from one constant. They open the dialer, turn formatted
 * dates into epoch timestamps, and measure and format the distance between coordinates. They also
 * crop bitmaps or draw text onto them, colour keyword matches in text, and show or hide the soft
 * keyboard. getDistance feeds both distance formatters; the other methods stand alone and act only
 * on what they are given.
 */
package com.briberix.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 杂项工具：拨号、时间戳、两点距离、图片处理、关键字高亮、键盘。
 */
public class Util {

    /**
     * Sphere radius in metres. getDistance scales the central angle in radians by it, so every
     * distance here is in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0; // 米

    /**
     * 打开拨号界面（不需要 CALL_PHONE 权限）。
     */
    public static void sendCall(Context context, String phone) {
        // A null context or an empty number returns silently instead of starting a dialer with a
        // bare tel: URI.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 按 sdf 解析 date，返回时间戳字符串：isMillis 为 true 时是 13 位毫秒，否则是 10 位秒。
     * 解析失败返回 "0"。
     */
    public static String getTimeStamp(String date, SimpleDateFormat sdf, boolean isMillis) {
        try {
            // A null date or sdf surfaces as NullPointerException, which is caught below together
            // with ParseException.
            Date d = sdf.parse(date);
            long time = d.getTime();
            // Example: a parsed time of 5123 ms gives "5123" when isMillis is true, otherwise
            // integer division gives "5".
            return String.valueOf(isMillis ? time : time / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /**
     * 两个经纬度之间的球面距离（米）。
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle between the points.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Example: two points on the same meridian one degree of latitude apart give a = 0.01745
        // rad and b = 0, so s = a and the result is about 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 距离文字：不足 1000 米显示 "N米"，否则 "X.X公里"。
     */
    public static String getDistanceString(double lon1, double lat1, double lon2, double lat2) {
        double distance = getDistance(lon1, lat1, lon2, lat2);
        // Below 1000 m the distance is truncated, not rounded, so 999.9 gives "999米". Larger
        // values go through the one-decimal format, so 1234.5 gives "1.2公里".
        if (distance < 1000) {
            return (int) distance + "米";
        }
        return new DecimalFormat("0.0").format(distance / 1000) + "公里";
    }

    /**
     * 距离（公里，保留两位小数）。
     */
    public static float getDistanceString1(double lon1, double lat1, double lon2, double lat2) {
        double km = getDistance(lon1, lat1, lon2, lat2) / 1000;
        // Rounds to two decimals by scaling: 3.14159 km becomes round(314.159) = 314, then 3.14.
        return Math.round(km * 100) / 100f;
    }

    /**
     * 裁成圆形（头像）。recycleSource 为 true 时回收原图。
     */
    public static Bitmap makeRoundBitmap(Bitmap bitmap, Context context, boolean recycleSource) {
        if (bitmap == null) {
            return null;
        }
        // The output is a square as wide as the shorter side, and the source is centre-cropped to
        // it. For example, 300x200 gives size 200, left = 50 and top = 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, size, size);
        // Clears to fully transparent so the corners outside the oval stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // The oval is drawn first as a mask. SRC_IN then keeps bitmap pixels only where the oval
        // already has alpha, which is what makes the crop round.
        canvas.drawOval(rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        // The source is recycled only when the caller gives it up and it is a different object
        // from the result, so the returned bitmap stays valid.
        if (recycleSource && bitmap != output) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * prefix + total，total 用 normalColorRes 着色，其中出现的 key 用 highlightColorRes 着色。
     */
    public static SpannableStringBuilder getHighlightString(Context context, String total, String prefix, String key,
                                                            int normalColorRes, int highlightColorRes) {
        String pre = prefix == null ? "" : prefix;
        String text = total == null ? "" : total;
        // The coloured range starts after the prefix, so the prefix keeps its default colour and
        // every match offset found in text is shifted by start.
        SpannableStringBuilder builder = new SpannableStringBuilder(pre + text);
        int start = pre.length();
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, normalColorRes)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(key)) {
            int highlightColor = ContextCompat.getColor(context, highlightColorRes);
            // Matches are searched in text alone, so a key that occurs in the prefix, or across
            // the prefix boundary, is never highlighted.
            int index = text.indexOf(key);
            while (index >= 0) {
                builder.setSpan(new ForegroundColorSpan(highlightColor), start + index, start + index + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the whole match, so matches never overlap: key "aa" in
                // "aaa" highlights only the first two characters.
                index = text.indexOf(key, index + key.length());
            }
        }
        return builder;
    }

    /**
     * 在背景图 bgRes 上居中画白色文字（文字头像）。背景无法解码成位图时用透明底。
     */
    public static Bitmap drawTextToBitmap(Context context, int bgRes, String text, int textPx) {
        // decodeResource returns null when the resource cannot be decoded, and a decoded bitmap is
        // immutable. Hence the mutable ARGB_8888 copy, or the blank fallback below, before drawing
        // on a Canvas.
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), bgRes);
        Bitmap bitmap;
        if (background != null) {
            bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            // The fallback square is three text sizes wide; for example, textPx 40 gives 120x120.
            // max(1, …) keeps createBitmap from getting a zero or negative size.
            int size = Math.max(1, textPx * 3);
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textPx);
        paint.setTextAlign(Paint.Align.CENTER);
        String s = text == null ? "" : text;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = bitmap.getWidth() / 2f;
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // just enough to centre the glyphs vertically on the bitmap.
        float y = bitmap.getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(s, x, y, paint);
        return bitmap;
    }

    public static boolean isContainChineseCharacter(String str) {
        // A new Pattern is compiled on every call. The result is true when any single character of
        // str lies in the pattern's range, and false for null.
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 去掉数字和英文字母。
     */
    public static String replaceNumOrEnglish(String str) {
        // Only ASCII digits and Latin letters are removed; null stays null.
        return str == null ? null : str.replaceAll("[0-9a-zA-Z]", "");
    }

    /**
     * 状态栏高度（像素）。
     */
    public static int getStatusHeight(Activity activity) {
        // Looks up the platform's own status_bar_height dimension by name. When it is absent the
        // identifier is 0, and the method returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideSoftKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view, the decor view supplies the window token that
        // hideSoftInputFromWindow needs.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so that the keyboard attaches to this view.
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
