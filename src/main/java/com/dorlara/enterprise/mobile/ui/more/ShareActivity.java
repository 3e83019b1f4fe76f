/*
 * A share screen whose image opens the messaging app: a click builds an ACTION_SENDTO intent to an
 * empty smsto address and puts the download text in sms_body, so the user picks the recipient.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;

public class ShareActivity extends SealineCustomTitleActivity implements View.OnClickListener {


	private ImageView m_imageViewMessage = null;


	@Override
	protected int getContentResourceId() {
		return R.layout.share_activity;
	}


    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle("软件分享", true, false);
        this.m_imageViewMessage = (ImageView) findViewById(R.id.imageViewMessage);
        this.m_imageViewMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no number after the scheme, the messaging app opens with the recipient left blank.
        Uri uri = Uri.parse("smsto://");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", "如果您需要示例智慧商砼安卓版软件，请点击以下链接下载：http://apps.example/Apk/enterprise2017-12-18/app-release.apk");
        startActivity(intent);
    }
}
