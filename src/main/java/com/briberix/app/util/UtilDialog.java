/*
 * Toasts are built on the application instance, so they can be shown without an Activity. The
 * loading dialog lives in one static field. Every showDialogLoading dismisses whatever that field
 * holds before creating a new dialog, so at most one of these dialogs is tracked. A dialog that
 * the user cancels with back also cancels the AsyncTask passed with it.
 */
package com.briberix.app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.briberix.app.CustomApplication;

/**
 * 提示与加载框。
 * 加载框同一时间只有一个：showDialogLoading 先关掉旧的再显示新的，dismissLoadingDialog 关掉当前的。
 */
public class UtilDialog {

    /**
     * The only reference to the current loading dialog. It is set just before show and cleared by
     * every dismissLoadingDialog.
     */
    private static ProgressDialog sLoadingDialog;

    public static void showNormalToast(String msg) {
        // A null message is shown as empty text.
        Toast.makeText(CustomApplication.getInstance(), msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示字符串资源。有的调用者传入的是地图错误码而不是资源 id，此时直接显示这个数字。
     */
    public static void showNormalToast(int resId) {
        String msg;
        try {
            // A value that is not a string resource throws NotFoundException, and the number
            // itself is shown instead.
            msg = CustomApplication.getInstance().getString(resId);
        } catch (Resources.NotFoundException e) {
            msg = String.valueOf(resId);
        }
        showNormalToast(msg);
    }

    public static void showDialogLoading(Context context) {
        showDialogLoading(context, "正在加载中...", null);
    }

    /**
     * 显示加载框。用户按返回键取消加载框时，取消 task（可以为 null）。
     */
    public static void showDialogLoading(Context context, String msg, final AsyncTask task) {
        dismissLoadingDialog(context);
        // The old dialog is already dismissed at this point, so a null context or a finishing
        // Activity leaves no loading dialog at all.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        // Back cancels the dialog and triggers the listener below, but a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A finished task is left alone; cancel(true) may also interrupt the task's
                // running background thread.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
            }
        });
        sLoadingDialog = dialog;
        dialog.show();
    }

    public static void dismissLoadingDialog(Context context) {
        // The field is cleared before dismissing, so a second call, or a show that follows, never
        // sees this dialog again, even if dismiss throws.
        ProgressDialog dialog = sLoadingDialog;
        sLoadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            // dismiss can throw IllegalArgumentException once the dialog's window is detached;
            // that exception is swallowed.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属界面已经关闭
            }
        }
    }
}
