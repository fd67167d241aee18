/*
 * Carries one user's profile summary: identity and head image, a personal text, follow, fan, topic
 * and screen counts, a user-type code, right-rate and streak values, a recent-result string and
 * two relationship flags. It implements BaseBean and Serializable, and every field is a String,
 * int or boolean, so default Java serialization can write the whole object. Apart from one
 * duplicated accessor pair, each getter and setter reads or writes a single field with no
 * validation.
 */
package com.velverio.zqzj.module.mycenter.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class IndexInfo implements BaseBean, Serializable {
    private String Cid;
    private String DisplayName;
    private String UserHeadUrl;
    private String SpecialWords;
    /**
     * The counts are ints and read as 0 when no value was ever set.
     */
    private int AttentionsCount;
    private int FansCount;
    private int TopicPublishCount;
    private int TopicJoinCount;
    /**
     * ScreenUserCount, RightRate_All and ContinueRedCount have no counterpart in PersonInfoBean,
     * which otherwise repeats these fields as public members.
     */
    private int ScreenUserCount;
    private int WebUserType;
    /**
     * The three right-rate values and ContinueRedCount are Strings, not numbers, so callers get
     * the text as stored and must parse it themselves before doing any arithmetic.
     */
    private String RightRate_Month;
    private String RightRate_All;
    private String RightRate_Ten;
    private String ContinueRedCount;
    private String RecentResult;
    private boolean IsAttended;
    private boolean IsScreened;

    public String getRightRate_All() {
        return RightRate_All;
    }

    public void setRightRate_All(String rightRateAll) {
        RightRate_All = rightRateAll;
    }

    public String getContinueRedCount() {
        return ContinueRedCount;
    }

    public void setContinueRedCount(String continueRedCount) {
        ContinueRedCount = continueRedCount;
    }

    public String getRecentResult() {
        return RecentResult;
    }

    public void setRecentResult(String recentResult) {
        RecentResult = recentResult;
    }

    /**
     * isAttended/setAttended and isIsAttended/setIsAttended both use the same IsAttended field, so
     * a value set through either pair is read back by the other.
     */
    public boolean isAttended() {
        return IsAttended;
    }

    public void setAttended(boolean attended) {
        IsAttended = attended;
    }

    /**
     * IsScreened has only this one accessor pair, unlike IsAttended.
     */
    public boolean isScreened() {
        return IsScreened;
    }

    public void setScreened(boolean screened) {
        IsScreened = screened;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getUserHeadUrl() {
        return UserHeadUrl;
    }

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

    public void setAttentionsCount(int attentionsCount) {
        AttentionsCount = attentionsCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getTopicPublishCount() {
        return TopicPublishCount;
    }

    public void setTopicPublishCount(int topicPublishCount) {
        TopicPublishCount = topicPublishCount;
    }

    public int getTopicJoinCount() {
        return TopicJoinCount;
    }

    public void setTopicJoinCount(int topicJoinCount) {
        TopicJoinCount = topicJoinCount;
    }

    public int getScreenUserCount() {
        return ScreenUserCount;
    }

    public void setScreenUserCount(int screenUserCount) {
        ScreenUserCount = screenUserCount;
    }

    public int getWebUserType() {
        return WebUserType;
    }

    public void setWebUserType(int webUserType) {
        WebUserType = webUserType;
    }

    public String getRightRate_Month() {
        return RightRate_Month;
    }

    public void setRightRate_Month(String rightRateMonth) {
        RightRate_Month = rightRateMonth;
    }

    public String getRightRate_Ten() {
        return RightRate_Ten;
    }

    public void setRightRate_Ten(String rightRateTen) {
        RightRate_Ten = rightRateTen;
    }

    public boolean isIsAttended() {
        return IsAttended;
    }

    public void setIsAttended(boolean attended) {
        IsAttended = attended;
    }
}
