/*
 * Changes the user's password. onClick reads the old, new and repeated passwords, stops with a
 * toast if new and repeat differ, and otherwise calls modifyPassword on a worker thread. m_handler
 * shows the connection-failure toast for a null result. Otherwise it reads the outcome from the
 * data set's name: the fixed success text closes the screen, and any other name is shown as the
 * message.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;

public class ModifyPasswordActivity extends SealineCustomTitleActivity implements View.OnClickListener {

	/**
	 * 保存按钮
	 */
	private Button m_buttonOk = null;

	/// 
	/// 布局控件
	///

	/**
	 * 用户原始密码
	 */
	private EditText m_editTextOldPassword = null;

	/**
	 * 用户新密码
	 */
	private EditText m_editTextNewPassword = null;

	/**
	 * 重复密码框
	 */
	private EditText m_editTextRepeatPassword = null;

	/**
	 * 消息处理
	 */
	private Handler m_handler = null;

	@Override
	protected void afterCreate() {
		super.afterCreate();

		this.showTitle("修改密码", true, false);
		// 控件初始化
		this.m_buttonOk = (Button) this.findViewById(R.id.buttonOk);

		this.m_editTextOldPassword = (EditText) this.findViewById(R.id.editTextOldPassword);
		this.m_editTextNewPassword = (EditText) this.findViewById(R.id.editTextNewPassword);
		this.m_editTextRepeatPassword = (EditText) this.findViewById(R.id.editTextRepeatPassword);
		this.m_buttonOk.setOnClickListener(this);

		// 初始化handler
		this.m_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.obj == null) {
					Toast.makeText(ModifyPasswordActivity.this, R.string.connect_network_failed, Toast.LENGTH_SHORT).show();
					return;
				}

				if (msg.obj instanceof DataSet) {
					DataSet resultDs = (DataSet) msg.obj;
					// This is an exact, case-sensitive match on the name; a name that differs by
					// even one character counts as failure and is displayed as it stands.
					if ("修改成功".equals(resultDs.getName())) {
						Toast.makeText(ModifyPasswordActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(ModifyPasswordActivity.this, resultDs.getName(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	@Override
	protected int getContentResourceId() {
		return R.layout.modify_password_activity;
	}

	@Override
	public void onClick(View v) {

		// Final so the anonymous thread below can capture them.
		final String strOldPassword = ModifyPasswordActivity.this.m_editTextOldPassword.getText().toString();
		final String strNewPassword = ModifyPasswordActivity.this.m_editTextNewPassword.getText().toString();

		String strRepeatPassword = ModifyPasswordActivity.this.m_editTextRepeatPassword.getText().toString();
		// The comparison is exact, so a trailing space in one field makes them differ; for example
		// "abc" and "abc " are rejected.
		if (!strNewPassword.equals(strRepeatPassword)) {
			Toast.makeText(ModifyPasswordActivity.this, "您两次输入的密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
			return;
		}

		new Thread() {
			@Override
			public void run() {
				super.run();
				Message msg = ModifyPasswordActivity.this.m_handler.obtainMessage(1);
				msg.obj = NetMgr.modifyPassword(strOldPassword, strNewPassword);
				ModifyPasswordActivity.this.m_handler.sendMessage(msg);
			}
		}.start();
	}

}
