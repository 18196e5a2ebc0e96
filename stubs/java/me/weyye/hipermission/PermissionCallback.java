/* Stand-in for the HiPermission library (me.weyye.hipermission, not served by any registry):
 * only the members this app calls. */
package me.weyye.hipermission;

/** What became of a {@link HiPermission#checkMutiPermission} request. */
public interface PermissionCallback {

    /** The user closed the request dialog without granting everything. */
    void onClose();

    /** Every permission asked for is granted. */
    void onFinish();

    /** {@code permission}, at {@code position} in the list given, was refused. */
    void onDeny(String permission, int position);

    /** {@code permission}, at {@code position} in the list given, was granted. */
    void onGuarantee(String permission, int position);
}
