/*
 * Shows a single approval item and lets the user approve it, reject it or leave. handIntent reads
 * the item id, business type and task id from the launching intent. afterCreate sets the title and
 * asks the presenter to load the details, which come back through setAdapter, setMainTerms and
 * setBtPrice. Without a task id, the reject and approve buttons and the table row are hidden, so
 * the screen is read-only. The inner ListDialog shows a price table as a list.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.adapter.PriceRangeListAdapter;
import com.dorlara.framework.data.dataset.DataTable;

import org.galvabex.android.mvp.RequirePresenter;

@RequirePresenter(ApproveDetailPresenter.class)
public class ApproveDetailActivity extends SealineCustomTitleActivity<ApproveDetailPresenter> {
    @Bind(R.id.turn_down)
    Button turnDown;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.cancel)
    Button cancel;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ed_opinion)
    EditText edOpinion;
    @Bind(R.id.main_terms)
    Button mainTerms;
    @Bind(R.id.bt_price)
    Button btPrice;
    @Bind(R.id.TableRow)
    TableRow tableRow;

    /**
     * afterCreate reads these fields, so handIntent has to fill them before it runs.
     */
    private String ID;
    private String TASKID;
    private String type;

    /**
     * The presenter calls this to choose which adapter shows the detail table.
     */
    protected String getType() {
        return type;
    }

    @Override
    protected void handIntent(Intent intent) {
        super.handIntent(intent);
        ID = intent.getStringExtra("ID");
        // The extra key has to match the sender's key exactly. If it does not, type is null and
        // the presenter falls through to its generic adapter.
        type = intent.getStringExtra("业务类型");
        TASKID = intent.getStringExtra("TASKID");
    }

    @Override
    protected int getContentResourceId() {
        return R.layout.approve_detail_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle(type);

        getPresenter().getData(ID, type);

        // The details load either way; only the action buttons depend on the task id.
        if (TASKID == null || "".equals(TASKID)) {
            //屏蔽底部按钮
            dismissButton();
        }
    }

    private void dismissButton() {
        // The cancel button stays visible, so the user can still leave.
        turnDown.setVisibility(View.GONE);
        commit.setVisibility(View.GONE);
        tableRow.setVisibility(View.GONE);
    }

    protected void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.turn_down, R.id.commit, R.id.cancel})
    public void onClick(View v) {
        String strOpinion = "";
        switch (v.getId()) {
            case R.id.turn_down:
                // The opinion is the trimmed text or, when that is blank, the trimmed hint. For
                // example, input of three spaces sends the hint's text. Reject passes result 0 and
                // approve passes 1.
                strOpinion = "".equals(edOpinion.getText().toString().trim()) ? edOpinion.getHint().toString().trim() : edOpinion.getText().toString().trim();
                getPresenter().doComplete(TASKID, strOpinion, 0);
                break;
            case R.id.commit:
                strOpinion = "".equals(edOpinion.getText().toString().trim()) ? edOpinion.getHint().toString().trim() : edOpinion.getText().toString().trim();
                getPresenter().doComplete(TASKID, strOpinion, 1);
                break;
            case R.id.cancel:
                // Cancel only closes the screen; nothing is sent.
                this.finish();
                break;
        }
    }

    /**
     * The presenter calls this only when row 0 holds a non-null main-terms value. The value is
     * read when the button is pressed, not now.
     */
    public void setMainTerms(final DataTable dataTable) {
        mainTerms.setVisibility(View.VISIBLE);
        mainTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog keeps a reference to the table handed in. The presenter removes this
                // column from that same table later; the row keeps its value by name, so it still
                // reads here when the button is pressed.
                showDialog("主要条款", String.valueOf(dataTable.getRows().getAt(0).getValue("合同主要条款")), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Each press builds a new ListDialog over the same captured table.
     */
    public void setBtPrice(final DataTable dataTable) {
        btPrice.setVisibility(View.VISIBLE);
        btPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog(dataTable);
            }
        });
    }

    private void showListDialog(DataTable dataTable) {
        new ListDialog(ApproveDetailActivity.this, dataTable).show();
    }

    /**
     * The class is not static, so it holds the enclosing activity. The table given to the
     * constructor reaches the adapter only in onCreate.
     */
    class ListDialog extends Dialog {

        @Bind(R.id.listView)
        ListView listView;

        DataTable mDataTable;

        @Bind(R.id.bt_Ok)
        Button btOk;

        public ListDialog(Context context, DataTable dataTable) {
            super(context);
            mDataTable = dataTable;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.price_range_dialog);
            // Binding after setContentView is what makes listView and btOk non-null; before this
            // line, both are null.
            ButterKnife.bind(this);

            // Dialog has no getApplicationContext, so this call resolves to the enclosing
            // activity's method.
            listView.setAdapter(new PriceRangeListAdapter(getApplicationContext(), mDataTable));
        }

        /**
         * Closes only this dialog; the activity stays open.
         */
        @OnClick(R.id.bt_Ok)
        public void onClick(View v) {
            dismiss();
        }
    }
}
