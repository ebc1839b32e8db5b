// Stand-in for HiPermission's PermissionCallback (me.weyye.hipermission): told when the user closes
// the request, when every permission is granted, and of each permission granted or denied.
package me.weyye.hipermission;

public interface PermissionCallback {

    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
