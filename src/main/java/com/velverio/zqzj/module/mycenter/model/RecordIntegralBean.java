/*
 * Holds one consumption record: creation time, integral detail, log text and a timestamp, all
 * Strings passed through unchanged.
 */
package com.velverio.zqzj.module.mycenter.model;

//消费记录
public class RecordIntegralBean {
    private String CreateTime;
    private String IntegralDetail;
    private String IntegralLog;
    /**
     * TimeStamp is a String here, while the other beans' timestamp fields are longs, so it cannot
     * be compared numerically without parsing.
     */
    private String TimeStamp;

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getIntegralLog() {
        return IntegralLog;
    }

    public void setIntegralLog(String integralLog) {
        IntegralLog = integralLog;
    }

    public String getIntegralDetail() {
        return IntegralDetail;
    }

    public void setIntegralDetail(String integralDetail) {
        IntegralDetail = integralDetail;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
