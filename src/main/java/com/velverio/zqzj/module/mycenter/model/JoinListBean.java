/*
 * Describes one entry in the list of topics a user has joined. It holds the entry's own id, author
 * and content, the topic it belongs to with that topic's author name and text, the circle, the
 * creation time in two forms, an attended flag and an image string. All accessors are direct field
 * reads and writes with no derived values.
 */
package com.velverio.zqzj.module.mycenter.model;

//参与的话题列表
public class JoinListBean {
    private int Id;
    private String UserCid;
    private String DisplayName;
    private String UserHeadUrl;
    private String MainContent;
    /**
     * Id and TopicId are separate ints: one belongs to this entry and the other to the topic it
     * points at, so they generally differ.
     */
    private int TopicId;
    private String TopicUserName;
    private String TopicContent;
    private int CircleId;
    private String CircleName;
    private String CreateTime;
    /**
     * CreateTime (text) and TimeStamp (long) are stored separately. Setting one never updates the
     * other, so a caller that changes one has to change the other itself.
     */
    private long TimeStamp;
    private boolean IsAttended;
    /**
     * ImgUrlStr keeps all image references as one String, and this class does not split it.
     */
    private String ImgUrlStr;

    public String getImgUrlStr() {
        return ImgUrlStr;
    }

    public void setImgUrlStr(String imgUrlStr) {
        ImgUrlStr = imgUrlStr;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getUserCid() {
        return UserCid;
    }

    public void setUserCid(String userCid) {
        UserCid = userCid;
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

    public String getMainContent() {
        return MainContent;
    }

    public void setMainContent(String mainContent) {
        MainContent = mainContent;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public String getTopicUserName() {
        return TopicUserName;
    }

    public void setTopicUserName(String topicUserName) {
        TopicUserName = topicUserName;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public int getCircleId() {
        return CircleId;
    }

    public void setCircleId(int circleId) {
        CircleId = circleId;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public long getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }

    public boolean isIsAttended() {
        return IsAttended;
    }

    public void setIsAttended(boolean attended) {
        IsAttended = attended;
    }
}
