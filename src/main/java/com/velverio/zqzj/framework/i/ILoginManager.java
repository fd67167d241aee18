package com.velverio.zqzj.framework.i;

import com.velverio.zqzj.app.bean.UserInfo;

/**
 * 抽象登陆管理
 */
public interface ILoginManager {

    /**
     * 获取当前用户登陆信息
     */
    UserInfo getUserInfo();

    /**
     * 设置登陆成功后的登陆数据
     */
    void setUserInfo(UserInfo userInfo);


    /**
     * 退出登陆
     */
    void outLogin();

    /**
     * 是否登陆
     */
    boolean isLogined();


}
