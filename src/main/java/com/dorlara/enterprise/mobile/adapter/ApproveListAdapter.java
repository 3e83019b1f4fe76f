/*
 * Lists approval items from a DataTable. Each row shows the document number, business type,
 * process node and creator. getCount takes the number of rows from the table, and getView fills a
 * row view, new or recycled, through a ViewHolder. Tapping a row starts ApproveDetailActivity with
 * that row's ID, business type and TASKID. getString converts every cell, so null cells show and
 * travel as empty strings.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.ui.approve.ApproveDetailActivity;
import com.dorlara.framework.data.dataset.DataTable;

public class ApproveListAdapter extends ArrayAdapter {
    private DataTable mDataTable;
    private Context mContext;

    public ApproveListAdapter(Context context, @LayoutRes int resource, DataTable dataTable) {
        super(context, resource);
        mDataTable = dataTable;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count comes from the table, not from ArrayAdapter's own list, which the constructor
        // leaves empty.
        return mDataTable.getRows().getCount();
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        // A recycled row view is reused instead of inflating a new one. The ViewHolder below binds
        // its fields again in both cases.
        if (convertView == null) {
            view = inflater.inflate(R.layout.approve_list_item, parent, false);
        } else {
            view = convertView;
        }

        ViewHolder viewHolder = new ViewHolder(view);

        // Each column is fetched again by position and passed through getString, so a null cell
        // shows as empty text.
        viewHolder.approveItemTitle.setText(getString(mDataTable.getRows().getAt(position).getValue("单据编号")));
        viewHolder.approveType.setText(getString(mDataTable.getRows().getAt(position).getValue("业务类型")));
        viewHolder.approveNode.setText(getString(mDataTable.getRows().getAt(position).getValue("流程节点")));
        viewHolder.approveUser.setText(getString(mDataTable.getRows().getAt(position).getValue("制单人")));

        // A new listener replaces any earlier one on a reused view. Because position is final, the
        // listener reads the row at click time from the table for this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ApproveDetailActivity.class);
                // ID, 业务类型 and TASKID are sent as string extras, with null cells sent as empty
                // strings, for ApproveDetailActivity to read.
                intent.putExtra("ID", getString(mDataTable.getRows().getAt(position).getValue("ID")));
                intent.putExtra("业务类型", getString(mDataTable.getRows().getAt(position).getValue("业务类型")));
                intent.putExtra("TASKID", getString(mDataTable.getRows().getAt(position).getValue("TASKID")));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return view;
    }


    static class ViewHolder {
        @Bind(R.id.approve_item_title)
        TextView approveItemTitle;
        @Bind(R.id.approve_user)
        TextView approveUser;
        @Bind(R.id.approve_type)
        TextView approveType;
        @Bind(R.id.approve_node)
        TextView approveNode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Turns a cell value into display text, giving an empty string for null instead of throwing.
     */
    public String getString(Object obj) {
        if(obj == null) return "";
        return obj.toString();
    }
}
