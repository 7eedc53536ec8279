/*
 * Stand-in for XXPermissions' com.hjq.permissions.OnPermission: the answer to a request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all (isAll) of the asked permissions are granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some are refused; quick: at least one of them for good (the system no longer asks). */
    void noPermission(List<String> denied, boolean quick);
}
