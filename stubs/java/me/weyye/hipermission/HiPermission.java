/* Stand-in for the HiPermission library (me.weyye.hipermission, not served by any registry):
 * only the members this app calls. */
package me.weyye.hipermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a list of runtime permissions. Permissions already granted are not asked for; if all
 * are, {@link PermissionCallback#onFinish()} is called at once. Otherwise a dialog lists the
 * missing ones (name and icon); "下一步" asks the system for them, and closing the dialog calls
 * {@link PermissionCallback#onClose()}. Each answer is reported through onGuarantee / onDeny;
 * when something was refused the dialog comes back with what is still missing.
 */
public class HiPermission {

    private static final String FRAGMENT_TAG = "me.weyye.hipermission.request";

    private final Context mContext;
    private List<PermissonItem> mItems = new ArrayList<>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissonItem> items) {
        mItems = new ArrayList<>(items);
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<Integer> missing = missingPositions();
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        if (!(mContext instanceof Activity)) {
            throw new IllegalStateException("HiPermission needs an Activity to ask for permissions");
        }
        showDialog((Activity) mContext, missing, callback);
    }

    /** Positions in the list of the permissions not granted yet. */
    List<Integer> missingPositions() {
        List<Integer> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing; // granted at install time
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mContext.checkPermission(mItems.get(i).permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(i);
            }
        }
        return missing;
    }

    void showDialog(final Activity activity, final List<Integer> missing, final PermissionCallback callback) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(activity, 20);
        list.setPadding(pad, dp(activity, 8), pad, 0);
        for (int position : missing) {
            PermissonItem item = mItems.get(position);
            TextView row = new TextView(activity);
            row.setText(item.permissionName);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(dp(activity, 12));
            row.setPadding(0, dp(activity, 6), 0, dp(activity, 6));
            if (item.permissionIconRes != 0) {
                Drawable icon = activity.getDrawable(item.permissionIconRes);
                if (icon != null) {
                    int size = dp(activity, 32);
                    icon.setBounds(0, 0, size, size);
                    row.setCompoundDrawables(icon, null, null, null);
                }
            }
            list.addView(row);
        }

        final boolean[] requested = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("开启权限")
                .setMessage("为了正常使用，需要开启以下权限")
                .setView(list)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        requested[0] = true;
                        request(activity, missing, callback);
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!requested[0]) {
                    callback.onClose();
                }
            }
        });
        dialog.show();
    }

    private void request(Activity activity, List<Integer> missing, PermissionCallback callback) {
        String[] permissions = new String[missing.size()];
        int[] positions = new int[missing.size()];
        for (int i = 0; i < missing.size(); i++) {
            positions[i] = missing.get(i);
            permissions[i] = mItems.get(positions[i]).permission;
        }
        // This stub asks through a view-less fragment added to the caller's activity and shows its
        // own AlertDialog. The HiPermission library instead opens its own PermissionActivity,
        // which shows the dialog and makes the system request.
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.callback = callback;
        fragment.permissions = permissions;
        fragment.positions = positions;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Called with the system's answer for the permissions asked for. */
    void onAnswered(Activity activity, String[] permissions, int[] positions, int[] grantResults,
                    PermissionCallback callback) {
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                callback.onGuarantee(permissions[i], positions[i]);
            } else {
                callback.onDeny(permissions[i], positions[i]);
            }
        }
        List<Integer> missing = missingPositions();
        if (missing.isEmpty()) {
            callback.onFinish();
        } else if (!activity.isFinishing()) {
            showDialog(activity, missing, callback);
        }
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * A view-less fragment that asks the system for the permissions, so that the answer comes
     * back here rather than to the activity.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4850;

        HiPermission owner;
        PermissionCallback callback;
        String[] permissions;
        int[] positions;
        private boolean asked;

        public RequestFragment() {
        }

        @Override
        public void onResume() {
            super.onResume();
            if (owner == null) {
                // Re-created by the system after the request was made: nobody to tell.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (!asked) {
                asked = true;
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null && activity != null) {
                owner.onAnswered(activity, permissions, positions, grantResults, callback);
            }
        }
    }
}
