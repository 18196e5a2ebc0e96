/*
 * Shows one confirmation dialog for a push payload that arrives as a serialized TransmissionJson
 * extra under "getui_data", and picks the right-hand button label and what it does from the
 * payload's type string. Every branch builds its dialog the same way: it dismisses any dialog
 * already shown, creates a new one with the payload's msg, attaches left and right handlers, and
 * shows it. The left button always dismisses the dialog and finishes the activity. For "complete",
 * "adopt", "ReimbursementAdopt" and "examine", the right button opens another screen with ids from
 * getui.data and then finishes. For "usercar" and "Reimbursement" the right button only dismisses,
 * and for any other type it dismisses and finishes.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.briberix.app.R;
import com.briberix.app.data.TransmissionJson;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.views.UIAlertView;

public class GeTuiPushDialogActivity extends AppCompatActivity {

    /**
     * The one dialog reference every branch reuses; the handlers read this field when clicked, so
     * they act on whichever dialog was assigned last.
     */
    UIAlertView pushAlertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_getui_push_dialog);

        Intent intent = getIntent();
        // Declared final so the anonymous click handlers can capture it; the cast throws
        // ClassCastException if the extra holds some other Serializable type.
        final TransmissionJson getui = (TransmissionJson) intent.getSerializableExtra("getui_data");

        // With no payload, no dialog is built and the activity stays on its bare layout until back
        // is pressed.
        if (getui != null) {
            DebugFlag.logInfo("GeTuiPushDialogActivity", getui.type);
            // TextUtils.equals is null-safe and exact, so a null type, or a different letter case,
            // falls through to the final else branch; "Reimbursement" and "ReimbursementAdopt"
            // never match each other.
            if (TextUtils.equals(getui.type, "usercar")) {
                // Closes a dialog that may still be showing before the reference is replaced, so
                // it is not left on screen with nothing able to dismiss it.
                if (pushAlertView != null && pushAlertView.isShowing()) {
                    pushAlertView.dismiss();
                }
                // Concatenating with "" always yields a String, so a null msg is shown as the text
                // "null" rather than failing.
                pushAlertView = new UIAlertView(GeTuiPushDialogActivity.this, "温馨提示", "" + getui.msg, "取消", "确定", 0);
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                        // Finishing here keeps the otherwise empty activity from staying behind
                        // the closed dialog.
                        GeTuiPushDialogActivity.this.finish();
                    }

                    @Override
                    public void doRight() {
                        // Only dismisses, so the activity stays open on its layout until the user
                        // presses back.
                        pushAlertView.dismiss();
                    }

                });
                pushAlertView.show();

            } else if (TextUtils.equals(getui.type, "complete")) {
                if (pushAlertView != null && pushAlertView.isShowing()) {
                    pushAlertView.dismiss();
                }
                pushAlertView = new UIAlertView(GeTuiPushDialogActivity.this, "温馨提示", "" + getui.msg, "取消", "去用车", 0);
                // Only this branch recolours the right button with the theme colour.
                pushAlertView.setdoRightTextColor(ContextCompat.getColor(GeTuiPushDialogActivity.this, R.color.theme_main_color));
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                    @Override
                    public void doRight() {
                        // The target gets handlestatus fixed at 2, flowId from data.id and id from
                        // data.recordid, the same extras the "ReimbursementAdopt" branch sends to
                        // a different screen.
                        Intent intent = new Intent(GeTuiPushDialogActivity.this, PersonalNavigationActivity.class);
                        intent.putExtra("handlestatus", 2);
                        intent.putExtra("flowId", getui.data.id);
                        intent.putExtra("id", getui.data.recordid);
                        // The next screen is started before this one finishes, so it takes this
                        // activity's place in the task.
                        startActivity(intent);
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                });
                pushAlertView.show();

            } else if (TextUtils.equals(getui.type, "adopt")) {
                if (pushAlertView != null && pushAlertView.isShowing()) {
                    pushAlertView.dismiss();
                }
                pushAlertView = new UIAlertView(GeTuiPushDialogActivity.this, "温馨提示", "" + getui.msg, "取消", "去修改", 0);
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                    @Override
                    public void doRight() {
                        // Unlike the other navigating branches, only recordid is passed, with no
                        // flowId or handlestatus.
                        Intent intent = new Intent(GeTuiPushDialogActivity.this, PersonalApplyDetailActivity2.class);
                        intent.putExtra("id", getui.data.recordid);
                        startActivity(intent);
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                });
                pushAlertView.show();

            } else if (TextUtils.equals(getui.type, "ReimbursementAdopt")) {
                if (pushAlertView != null && pushAlertView.isShowing()) {
                    pushAlertView.dismiss();
                }
                pushAlertView = new UIAlertView(GeTuiPushDialogActivity.this, "温馨提示", "" + getui.msg, "取消", "去查看", 0);
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                    @Override
                    public void doRight() {
                        Intent intent = new Intent(GeTuiPushDialogActivity.this, PersonalApplyExpenseActivity2.class);
                        // Same three extras as the "complete" branch, including handlestatus 2,
                        // but aimed at the expense screen.
                        intent.putExtra("handlestatus", 2);
                        intent.putExtra("flowId", getui.data.id);
                        intent.putExtra("id", getui.data.recordid);
                        startActivity(intent);
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                });
                pushAlertView.show();

            } else if (TextUtils.equals(getui.type, "examine")) {
                if (pushAlertView != null && pushAlertView.isShowing()) {
                    pushAlertView.dismiss();
                }
                pushAlertView = new UIAlertView(GeTuiPushDialogActivity.this, "温馨提示", "" + getui.msg, "取消", "去审批", 0);
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                    @Override
                    public void doRight() {
                        // Sends flowId and id but no handlestatus.
                        Intent intent = new Intent(GeTuiPushDialogActivity.this, EnterpriseApplyDetailActivity2.class);
                        intent.putExtra("flowId", getui.data.id);
                        intent.putExtra("id", getui.data.recordid);
                        startActivity(intent);
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                });
                pushAlertView.show();

            } else if (TextUtils.equals(getui.type, "Reimbursement")) {
                if (pushAlertView != null && pushAlertView.isShowing()) {
                    pushAlertView.dismiss();
                }
                // Behaves like the "usercar" branch: the right button dismisses without finishing.
                pushAlertView = new UIAlertView(GeTuiPushDialogActivity.this, "温馨提示", "" + getui.msg, "取消", "确定", 0);
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                    @Override
                    public void doRight() {
                        pushAlertView.dismiss();
                    }

                });
                pushAlertView.show();

            } else {
                if (pushAlertView != null && pushAlertView.isShowing()) {
                    pushAlertView.dismiss();
                }
                pushAlertView = new UIAlertView(GeTuiPushDialogActivity.this, "温馨提示", "" + getui.msg, "取消", "确定", 0);
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                    @Override
                    public void doRight() {
                        pushAlertView.dismiss();
                        GeTuiPushDialogActivity.this.finish();
                    }

                });
                pushAlertView.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the activity straight away, whichever dialog is open.
        this.finish();
    }
}
