/*
 * Login handling for fragments that forwards each ILoginManager call to
 * LoginManagerUtil.getInstance with the fragment's current Context.
 */
package com.velverio.zqzj.framework.imp.fragment;

import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.i.ILoginManager;
import com.velverio.zqzj.framework.util.LoginManagerUtil;

public class ImpLoginManagerFragment extends ImpRequestManagerFragment implements ILoginManager {


    @Override
    public UserInfo getUserInfo() {
        // getContext is null while the fragment is not attached, so these calls belong between
        // onAttach and onDetach.
        return LoginManagerUtil.getInstance(getContext()).getUserInfo();
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        LoginManagerUtil.getInstance(getContext()).setUserInfo(userInfo);
    }

    @Override
    public void outLogin() {
        LoginManagerUtil.getInstance(getContext()).outLogin();
    }

    @Override
    public boolean isLogined() {
        return LoginManagerUtil.getInstance(getContext()).isLogined();
    }

    public String getCid() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            // Unlike the activity version, a missing user yields an empty string, not null.
            return "";
        } else {
            return userInfo.getCid();
        }
    }

}
