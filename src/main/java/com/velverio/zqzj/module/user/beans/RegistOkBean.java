/*
 * Holds account fields as public fields, marked BaseBean and Serializable so instances can be
 * passed between components.
 */
package com.velverio.zqzj.module.user.beans;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class RegistOkBean implements BaseBean, Serializable {
    public String DisplayName;
    public String UserHeadUrl;
    public String CreateTime;
    public String Cid;
    public String LoginName;
    public int UserType;
}
