/*
 * Callbacks for the success or failure of an install permission request.
 */
package com.dorlara.enterprise.mobile.ui;

public interface AndroidOInstallPermissionListener {
    void permissionSuccess();

    void permissionFail();
}
