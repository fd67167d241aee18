/*
 * Holds one followed user's entry: id, display name, head-image URL, topic and fan counts, a
 * user-type code and two flags. Accessors are plain field reads and writes, and the int counts and
 * flags stay 0 and false until they are set.
 */
package com.velverio.zqzj.module.mycenter.model;

public class AttentionListBean {
    private String Cid;
    private String DisplayName;
    private String UserHeadUrl;
    private int TopicPublishCount;
    private int FansCount;
    /**
     * WebUserType is a bare int code, and nothing in this class maps it to named values.
     */
    private int WebUserType;
    private boolean IsAttended;
    private boolean IsScreened;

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

    public int getTopicPublishCount() {
        return TopicPublishCount;
    }

    public void setTopicPublishCount(int topicPublishCount) {
        TopicPublishCount = topicPublishCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getWebUserType() {
        return WebUserType;
    }

    public void setWebUserType(int webUserType) {
        WebUserType = webUserType;
    }

    /**
     * The boolean getters keep the doubled "Is" prefix, so callers use isIsAttended and
     * isIsScreened rather than isAttended and isScreened.
     */
    public boolean isIsAttended() {
        return IsAttended;
    }

    public void setIsAttended(boolean attended) {
        IsAttended = attended;
    }

    public boolean isIsScreened() {
        return IsScreened;
    }

    public void setIsScreened(boolean screened) {
        IsScreened = screened;
    }
}
