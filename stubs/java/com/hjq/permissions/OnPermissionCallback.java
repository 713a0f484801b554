/*
 * Stand-in for XXPermissions' result callback (not served by any registry).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all (all = true) of the permissions were granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Some were denied; never = at least one may not be asked for again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
