/*
 * Represents one balance-change record with a type code, a log text, the amount and its detail,
 * and creation time strings.
 */
package com.velverio.zqzj.module.user.beans;

public class RecordTransactions {

    private int ChangeMoneyType;
    private String ChangeLog;
    /**
     * The amounts are boxed Double and can be null; assigning a null getter result to a double
     * unboxes it and throws NullPointerException.
     */
    private Double ChangeMoney;
    private Double ChangeMoneyDetail;
    private String CreateTime;
    /**
     * TimeStamp is a String here, unlike the long stamps in PaidRecommendOrder, so ordering by it
     * needs parsing.
     */
    private String TimeStamp;

    public int getChangeMoneyType() {
        return ChangeMoneyType;
    }

    public void setChangeMoneyType(int ChangeMoneyType) {
        this.ChangeMoneyType = ChangeMoneyType;
    }

    public String getChangeLog() {
        return ChangeLog;
    }

    public void setChangeLog(String ChangeLog) {
        this.ChangeLog = ChangeLog;
    }

    public Double getChangeMoney() {
        return ChangeMoney;
    }

    public void setChangeMoney(Double ChangeMoney) {
        this.ChangeMoney = ChangeMoney;
    }

    public Double getChangeMoneyDetail() {
        return ChangeMoneyDetail;
    }

    public void setChangeMoneyDetail(Double ChangeMoneyDetail) {
        this.ChangeMoneyDetail = ChangeMoneyDetail;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }
}
