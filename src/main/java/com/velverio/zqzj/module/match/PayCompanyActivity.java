/*
 * Lists the odds companies with a check box each and saves the choice as a string of '1' and '0'
 * flags, one per company in list order, under "QuotaCompanyIsChecks". onCreate turns the stored
 * string, or "11100" when none is stored, into CompanyBean rows for the adapter to show. submit
 * turns the rows back into a string and saves it only when exactly COMPANY_COUNT are ticked;
 * otherwise it shows a toast and the screen stays open.
 */
package com.velverio.zqzj.module.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.CommonStrings;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司选择 of the 指数 tab: the odds companies (CommonStrings) with a check box each; 确定 keeps
 * the choice in SPF "QuotaCompanyIsChecks" (one '1' or '0' per company, "11100" by default), which
 * the tab reads on its next resume. The tab compares exactly three companies.
 */
public class PayCompanyActivity extends BaseActivity {

    /**
     * submit accepts a choice only when this many companies are ticked, and its toast names the
     * same number.
     */
    public static final int COMPANY_COUNT = 3;

    public static void start(Context context) {
        context.startActivity(intent(context, PayCompanyActivity.class));
    }

    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * There is one bean per entry of CommonStrings.companyNames, in the same order, so a row's
     * position is its index in the saved flag string.
     */
    private final List<CompanyBean> companies = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_company);
        String checks = DataCacheUtil.getInstace(this).getSPF().getString("QuotaCompanyIsChecks", "11100");
        for (int i = 0; i < CommonStrings.companyNames.length; i++) {
            // Positions past the end of the stored string count as unticked, so with "11" saved
            // and five companies only the first two start ticked.
            int checked = i < checks.length() && checks.charAt(i) == '1' ? 1 : 0;
            companies.add(new CompanyBean(checked, CommonStrings.companyNames[i], CommonStrings.comYp_Dx[i], CommonStrings.comOuPei[i]));
        }
        RecyclerView list = findViewById(R.id.view_ListView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CompanyAdapter());
        findViewById(R.id.btn_Left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        StringBuilder checks = new StringBuilder();
        int count = 0;
        for (CompanyBean bean : companies) {
            // Flags are appended in list order, one character per company, which matches how
            // onCreate reads them back.
            checks.append(bean.checked == 1 ? '1' : '0');
            count += bean.checked == 1 ? 1 : 0;
        }
        // With five companies, "11010" has a count of 3 and is saved, while "11000" has 2, so only
        // the toast shows and nothing is written.
        if (count != COMPANY_COUNT) {
            ToastUtil.getInstace(this).show("请选择" + COMPANY_COUNT + "家公司");
            return;
        }
        DataCacheUtil.getInstace(this).getSPF().edit().putString("QuotaCompanyIsChecks", checks.toString()).apply();
        finish();
    }

    private class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_pay_company, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CompanyBean bean = companies.get(position);
            holder.cb_company.setText(bean.comname);
            holder.cb_company.setChecked(bean.checked == 1);
            // Holders are reused as the list scrolls, so a new listener tied to this row's bean is
            // set on every bind; otherwise a recycled box would carry the listener of an earlier
            // row.
            holder.cb_company.setOnClickListener(new CompanyCheckListener(bean));
        }

        @Override
        public int getItemCount() {
            return companies.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final CheckBox cb_company;

            ViewHolder(View itemView) {
                super(itemView);
                cb_company = itemView.findViewById(R.id.cb_company);
            }
        }
    }

    /**
     * One odds company: checked 1 when chosen, its name, its id in the handicap / over-under lists
     * and its id in the European odds lists.
     */
    public static class CompanyBean {
        /**
         * 1 means ticked and 0 means not; onCreate, the adapter and submit all compare with 1
         * only.
         */
        public int checked;
        public String comname;
        public int comyp_dx_Id;
        public int comOuPeiId;

        public CompanyBean(int checked, String comname, int comyp_dx_Id, int comOuPeiId) {
            this.checked = checked;
            this.comname = comname;
            this.comyp_dx_Id = comyp_dx_Id;
            this.comOuPeiId = comOuPeiId;
        }
    }
}
