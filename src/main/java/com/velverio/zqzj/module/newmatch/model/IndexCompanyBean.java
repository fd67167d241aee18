/*
 * Lists the companies for each market (Europe, Asian and size ball), each as a Company pair of id
 * and name strings.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IndexCompanyBean implements BaseBean,Serializable{


    public List<Company> EuropeCompanyList;
    public List<Company> AsianCompanyList;
    public List<Company> SizeBallCompanyList;

    public static class Company implements BaseBean, Serializable{

        public String CompanyId;
        public String CompanyName;
    }

}
