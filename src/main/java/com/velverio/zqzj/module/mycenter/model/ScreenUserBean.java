/*
 * Public-field record of one screened user: id, name, head image, type code, and time in two
 * forms.
 */
package com.velverio.zqzj.module.mycenter.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class ScreenUserBean implements BaseBean, Serializable {
    public String Cid;
    public String DisplayName;
    public String UserHeadUrl;
    public int WebUserType;
    public long TimeStamp;
    public String CreateTime;
}
