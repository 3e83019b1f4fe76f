/*
 * Empty presenter for ApprovalHistoryActivity; it adds nothing to AppPresenter.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import com.dorlara.enterprise.base.AppPresenter;

public class ApprovalHistoryPresenter extends AppPresenter<ApprovalHistoryActivity> {
}
