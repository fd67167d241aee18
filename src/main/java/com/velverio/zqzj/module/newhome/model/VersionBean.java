/*
 * Carries app version text, a download URL and an update log as public strings.
 */
package com.velverio.zqzj.module.newhome.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class VersionBean implements BaseBean, Serializable {

    public String AppVersion;
    public String DownloadUrl;
    public String UpdateLog;


}
