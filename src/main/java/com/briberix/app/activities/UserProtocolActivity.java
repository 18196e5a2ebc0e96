/*
 * Shows the user agreement (assets/user_protocol.html) that registration asks the user to accept.
 * Opened from the registration form and from "about us"; back closes it.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserProtocolActivity extends BaseActivity {

    /**
     * The name is relative to the app's assets root and is passed to AssetManager.open. The
     * constant is package-private, so other classes in this package can open the same file.
     */
    static final String PROTOCOL_ASSET = "user_protocol.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the title, back and tv_protocol views; findViewById returns null
        // for a missing id, and the calls below would then throw.
        setContentView(R.layout.activity_user_protocol);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("用户协议");
        ((TextView) findViewById(R.id.title)).setText("用户协议");
        findViewById(R.id.back).setOnClickListener(v -> finish());

        TextView content = findViewById(R.id.tv_protocol);
        String html = readAsset(PROTOCOL_ASSET);
        // readAsset returns null on any read failure, so a missing or unreadable file shows the
        // fallback text instead of an empty screen.
        if (html == null) {
            content.setText("用户协议加载失败");
        } else if (Build.VERSION.SDK_INT >= 24) {
            content.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            content.setText(Html.fromHtml(html));
        }
    }

    /**
     * Reads the whole asset into memory and returns its text decoded as UTF-8, or null if opening
     * or reading throws IOException. try-with-resources closes the stream on both paths.
     */
    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream and never 0 for this non-empty buffer, so the loop
            // stops only at the end. For example, a 10000-byte file is read as chunks of 4096,
            // 4096 and 1808 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded only after all chunks are collected, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** This screen sends no requests. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }
}
