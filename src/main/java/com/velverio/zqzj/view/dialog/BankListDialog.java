/*
 * Shows a list of BankBean items in a full-width dialog pinned to the bottom of the screen, and
 * reports which item the user picks. The constructor only stores the context and the caller's
 * list. onCreate inflates the layout, binds the views, builds the RecyclerView and its adapter,
 * then hands the list to the adapter and installs the click handler. A click clears every item's
 * show flag, broadcasts the chosen position, marks the chosen item and closes the dialog. The list
 * reference is kept rather than copied, so the flag changes are visible to the caller.
 */
package com.velverio.zqzj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.adapter.BankAdapter;
import com.velverio.zqzj.module.mycenter.model.BankBean;
import com.velverio.zqzj.util.DividerItemDecorations;

import java.util.List;

public class BankListDialog extends Dialog {
    /**
     * Action string of the broadcast sent on selection; a receiver must register for this exact
     * action to learn the chosen position.
     */
    public static final String bank_list_dialog = "bank_list_dialog";

    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BankAdapter bankAdapter;
    private List<BankBean> bankBeans;

    public BankListDialog(Context context,List<BankBean> bankBeans) {
        super(context);
        mContext = context;
        this.bankBeans = bankBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank_list);
        // Binding must follow setContentView because the views are looked up in that layout;
        // recyclerView stays null until this runs.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // setAdapter must run before initData, which dereferences bankAdapter.
        setAdapter();
        initData();
    }

    private void initData() {
        bankAdapter.setNewData(bankBeans);
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first leaves exactly one item marked after the click; for
                // example, picking item 2 after item 0 turns 0 off and 2 on.
                for (int i = 0; i < bankBeans.size(); i++) {
                    bankBeans.get(i).setShow(false);
                }
                // The intent carries only the index, under the "position" extra, so a receiver
                // must resolve it against a list in the same order.
                Intent intent = new Intent(bank_list_dialog);
                intent.putExtra("position", position);
                mContext.sendBroadcast(intent);
                bankBeans.get(position).setShow(true);
                bankAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        bankAdapter = new BankAdapter();
        recyclerView.setAdapter(bankAdapter);
        recyclerView.addItemDecoration(new DividerItemDecorations(mContext));
    }

    @Override
    public void show() {
        super.show();
        // Attributes are applied after super.show(), so each show re-applies bottom gravity, full
        // width and wrap-content height; zero decor padding lets the content reach the screen
        // edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
