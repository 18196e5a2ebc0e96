/*
 * The constructor inflates and fills every view at once, so setdoRightTextColor and
 * setClicklistener may be called before show; onCreate then only sizes the window. Clicks go
 * through the listener field as it is at click time, so replacing it, or setting it to null, takes
 * effect on the next tap.
 */
package com.briberix.app.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briberix.app.R;

/**
 * 两个按钮的提示框：标题、内容、左按钮、右按钮。
 * 点击按钮调用 ClickListenerInterface.doLeft / doRight（由调用者决定是否 dismiss）；
 * 没有设置监听时点击按钮直接关闭。
 * style 0：普通；style 2：右按钮为警示红色（退出登录、退出企业等）。
 */
public class UIAlertView extends Dialog {

    public static final int STYLE_NORMAL = 0;
    /**
     * Any style value other than 2, including 0, gives the right button the normal colour.
     */
    public static final int STYLE_WARNING = 2;

    private static final int COLOR_RIGHT_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_RIGHT_WARNING = Color.parseColor("#F43530");

    private final String title;
    private final String message;
    private final String leftText;
    private final String rightText;
    private final int style;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvLeft;
    private TextView tvRight;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    public UIAlertView(Context context, String title, String message, String leftText, String rightText, int style) {
        super(context);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.style = style;
        // Must run before setContentView in initView, since a window feature can no longer be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    private void initView() {
        setContentView(R.layout.ui_alert_view);
        tvTitle = findViewById(R.id.ui_alert_title);
        tvMessage = findViewById(R.id.ui_alert_message);
        tvLeft = findViewById(R.id.ui_alert_left);
        tvRight = findViewById(R.id.ui_alert_right);

        tvTitle.setText(title);
        // A null or empty title hides the title row, leaving only the message.
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvRight.setTextColor(style == STYLE_WARNING ? COLOR_RIGHT_WARNING : COLOR_RIGHT_NORMAL);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doLeft();
                } else {
                    dismiss();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doRight();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // 宽度为屏幕的 80%
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a 1080 px wide screen the dialog is 864 px wide; only the width is changed, and
            // the height stays as the layout makes it.
            lp.width = (int) (dm.widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    /**
     * Passing null makes both buttons simply close the dialog again.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Replaces the colour picked from style; it lasts until this is called again, since nothing
     * else sets it after initView.
     */
    public void setdoRightTextColor(int color) {
        tvRight.setTextColor(color);
    }
}
