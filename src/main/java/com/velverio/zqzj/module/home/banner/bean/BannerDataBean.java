/*
 * Public-field holder for one banner: id, title, type, image and link URLs, display order,
 * creation time and enabled flag.
 */
package com.velverio.zqzj.module.home.banner.bean;

import com.calrinex.library.data.BaseBean;

public class BannerDataBean implements BaseBean {
    public int Id;
    public String Title;
    public int BannerType;
    public String ImageUrl;
    public int ShowIndex;
    public String CreateTime;
    public boolean IsEnabled;
    public String LinkUrl;

}
