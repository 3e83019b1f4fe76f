/*
 * Shows the chat screen from the chat_activity layout and sets its title; it loads no data and
 * handles no input.
 */
package com.dorlara.enterprise.mobile.ui.more;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;

public class ChatActivity extends SealineCustomTitleActivity{



    @Override
    protected int getContentResourceId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle("即时通信");


    }
}
