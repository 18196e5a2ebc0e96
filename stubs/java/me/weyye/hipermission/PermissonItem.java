/* Stand-in for the HiPermission library (me.weyye.hipermission, not served by any registry):
 * only the members this app calls. */
package me.weyye.hipermission;

/** One permission to ask for, with the name and icon the request dialog shows for it. */
public class PermissonItem {

    final String permission;
    final String permissionName;
    final int permissionIconRes;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
