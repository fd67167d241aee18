/*
 * Public-field holder for one article, filled from the "ArticleQueryList" entries parsed in
 * HomepageFragment; HomepageAdapter reads its title, image URL, TimeStamp, ReadCount and Id to
 * build a row and open the article.
 */
package com.velverio.zqzj.module.home.home_page;

import com.calrinex.library.data.BaseBean;

public class HotInfoBean implements BaseBean {
    public String Category;
    public String Id;
    public String ArticleTitle;
    public String ArticleContent;
    public String ListImgUrl;
    public long TimeStamp;
    public String IsCommend;
    public String IsHot;
    public String IsRedMark;
    public String IsSetTop;
    public String TagId_TagName;
    public String CategoryId_CategoryName;
    public String CreateUserId;
    public String CreateUserName;
    public String CreateTime;
    public String PreId;
    public String PreTitle;
    public String NextId;
    public String NextTitle;
    public int ReadCount;
    public int IpReadCount;
}
