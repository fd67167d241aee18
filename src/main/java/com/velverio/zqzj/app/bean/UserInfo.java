/*
 * Holds the logged-in user's profile as read from the server, with the wallet and bank card data
 * nested in AccountInfo. The fields carry the answer's capitalised key names, so renaming one
 * breaks its match with the served and stored JSON if that JSON is mapped by field name. Most
 * fields only have getters.
 */
package com.velverio.zqzj.app.bean;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

/**
 * The logged-in user's profile, as /api/user/info answers it. LoginManagerUtil keeps it as JSON.
 */
public class UserInfo implements BaseBean, Serializable {
    private String Cid;
    private String Mobile;
    private String DisplayName;
    private String UserHeadUrl;
    private String SpecialWords;
    private int AttentionsCount;
    private int FansCount;
    private int TopicPublishCount;
    /** 0 a plain user, else an expert. */
    private int WebUserType;
    private boolean HasNewPublishTopic;
    private boolean HasNewCommentTopic;
    /**
     * No code here sets it, so it stays null unless the JSON mapping fills it; callers of
     * getAccountInfo should check.
     */
    private AccountInfo AccountInfo;

    /**
     * Serializable like its owner, because Java serialization of a UserInfo fails on any member
     * that is not.
     */
    public static class AccountInfo implements BaseBean, Serializable {
        public int TotalIntegral;
        /** 圈币 balance, the part of it held for a withdrawal, and the bound bank card (wallet screens). */
        public double TotalMoney;
        public double FreezeMoney;
        public String RealName;
        public String BankCode;
        public String BankName;
        public String CardNumber;
    }

    public String getCid() {
        return Cid;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getUserHeadUrl() {
        return UserHeadUrl;
    }

    /**
     * The head picture URL and the signature words are the only two fields with setters, so only
     * they can be changed locally after an edit.
     */
    public void setUserHeadUrl(String userHeadUrl) {
        UserHeadUrl = userHeadUrl;
    }

    public String getSpecialWords() {
        return SpecialWords;
    }

    public void setSpecialWords(String specialWords) {
        SpecialWords = specialWords;
    }

    public int getAttentionsCount() {
        return AttentionsCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public int getTopicPublishCount() {
        return TopicPublishCount;
    }

    public int getWebUserType() {
        return WebUserType;
    }

    public boolean isHasNewPublishTopic() {
        return HasNewPublishTopic;
    }

    public boolean isHasNewCommentTopic() {
        return HasNewCommentTopic;
    }

    public AccountInfo getAccountInfo() {
        return AccountInfo;
    }
}
