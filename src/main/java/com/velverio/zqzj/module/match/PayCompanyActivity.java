package com.velverio.zqzj.module.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 公司选择. Its screen comes with a later issue; for now it opens from its callers and shows its
 * title.
 */
public class PayCompanyActivity extends BaseActivity {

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_company);
    }

    /**
     * One odds company: checked 1 when chosen, its name, its id in the handicap / over-under lists
     * and its id in the European odds lists.
     */
    public static class CompanyBean {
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
