package com.velverio.zqzj.module.mycenter.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

/**
 * One bank of /api/user/BankList; isShow marks the bank chosen in BankListDialog.
 */
public class BankBean implements BaseBean, Serializable {
    public String BankCode;
    public String BankName;
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
