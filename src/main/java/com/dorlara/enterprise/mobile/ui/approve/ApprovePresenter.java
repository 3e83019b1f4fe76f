/*
 * Empty presenter for ApproveFragment; everything comes from AppPresenter.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import com.dorlara.enterprise.base.AppPresenter;

public class ApprovePresenter extends AppPresenter<ApproveFragment> {
}
