/*
 * Serializable holder for one company's id, name and a selection flag.
 */
package com.velverio.zqzj.module.home.quota;

import java.io.Serializable;

public class CompanyFilterItemBean implements Serializable {

    public String CompanyId;
    public String CompanyName;
    public boolean isSelect;
}
