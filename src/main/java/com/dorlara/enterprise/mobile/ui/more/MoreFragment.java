/*
 * A fragment version of the same menu. onCreateView inflates the shared more_activity layout,
 * finds nine of its table rows and registers the fragment itself as their click listener, so
 * onClick receives every row click and compares view ids. Eight of the ids open an in-app screen
 * with an explicit intent. The logout row shows a confirmation dialog whose positive button opens
 * login and finishes the hosting activity. Unlike MoreActivity, the rows that launch other apps
 * are not wired here.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.ui.account.LoginActivity;
import com.dorlara.enterprise.mobile.ui.account.RegisterActivity;

public class MoreFragment extends Fragment implements View.OnClickListener {


    /**
     * Row references are used only to attach listeners in onCreateView; onClick works from the
     * clicked view's id.
     */
    private TableRow m_tableRowChat = null;
	private TableRow m_tableRowNotice = null;
	private TableRow m_tableRowShare = null;
	private TableRow m_tableRowHelp = null;
	private TableRow m_tableRowFeedBack = null;
	private TableRow m_tableRowAbout = null;
	private TableRow m_tableRowRegister = null;
	private TableRow m_tableRowModifyPassword = null;
	private TableRow m_tableRowLogout = null;

	/**
	 * The platform recreates fragments through a public no-argument constructor, so this must stay
	 * and must not require setup.
	 */
	public MoreFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.more_activity, container,false);
		// The casts require these ids to be TableRow views in the layout. findViewById returns
		// null for a missing id, and the setOnClickListener calls below would then throw.
		this.m_tableRowChat = (TableRow)view.findViewById(R.id.tableRowChat);
		this.m_tableRowNotice = (TableRow)view.findViewById(R.id.tableRowNotice);
		this.m_tableRowShare = (TableRow)view.findViewById(R.id.tableRowShare);
		this.m_tableRowHelp = (TableRow)view.findViewById(R.id.tableRowHelp);
		this.m_tableRowFeedBack = (TableRow)view.findViewById(R.id.tableRowFeedBack);
		this.m_tableRowAbout = (TableRow)view.findViewById(R.id.tableRowAbout);
		this.m_tableRowRegister = (TableRow)view.findViewById(R.id.tableRowRegister);
		this.m_tableRowModifyPassword = (TableRow)view.findViewById(R.id.tableRowModifyPassword);
		this.m_tableRowLogout = (TableRow)view.findViewById(R.id.tableRowLogout);
		this.m_tableRowChat.setOnClickListener(this);
		this.m_tableRowNotice.setOnClickListener(this);
		this.m_tableRowShare.setOnClickListener(this);
		this.m_tableRowHelp.setOnClickListener(this);
		this.m_tableRowFeedBack.setOnClickListener(this);
		this.m_tableRowAbout.setOnClickListener(this);
		this.m_tableRowRegister.setOnClickListener(this);
		this.m_tableRowModifyPassword.setOnClickListener(this);
		this.m_tableRowLogout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// getActivity supplies the context for each intent and must be non-null, which holds while
		// the fragment is attached.
		if (view.getId() == R.id.tableRowChat) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowNotice) {
			Intent intent = new Intent(getActivity(), NoticeListActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowShare) {
			Intent intent = new Intent(getActivity(), ShareActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowHelp) {
			Intent intent = new Intent(getActivity(), HelpListActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowFeedBack) {
			Intent intent = new Intent(getActivity(), FeedBackListActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowAbout) {
			Intent intent = new Intent(getActivity(), AboutActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowRegister) {
			Intent intent = new Intent(getActivity(), RegisterActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowModifyPassword) {
			Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.tableRowLogout) {
			// The dialog is built against the host activity, so its buttons act on that activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("确定要注销吗?");
			builder.setTitle("注销");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					// Finishing the host activity, not just this fragment, means that going back
					// from login does not return to the menu.
					getActivity().finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

}
