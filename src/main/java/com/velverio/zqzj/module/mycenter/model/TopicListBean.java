/*
 * Holds one published topic: its id and circle name, the author's id, display name and head image,
 * the topic text and image string, a comment text with a count, and the creation time as text and
 * as a long. Each accessor reads or writes one field with no checks.
 */
package com.velverio.zqzj.module.mycenter.model;

public class TopicListBean {
    private int TopicId;
    private String CircleName;
    private String UserCid;
    private String UserDisName;
    private String UserHeadUrl;
    private String TopicContent;
    private String ImgUrlStr;
    /**
     * CommentMain and CommentCount are set separately. The count is not derived from the text, so
     * an entry can carry a nonzero count alongside a null or empty CommentMain.
     */
    private String CommentMain;
    private int CommentCount;
    private String CreateTime;
    /**
     * As in the other beans, CreateTime and TimeStamp are independent copies of the creation time,
     * and neither setter updates the other.
     */
    private long TimeStamp;

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public String getUserCid() {
        return UserCid;
    }

    public void setUserCid(String userCid) {
        UserCid = userCid;
    }

    public String getUserDisName() {
        return UserDisName;
    }

    public void setUserDisName(String userDisName) {
        UserDisName = userDisName;
    }

    public String getUserHeadUrl() {
        return UserHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        UserHeadUrl = userHeadUrl;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public String getImgUrlStr() {
        return ImgUrlStr;
    }

    public void setImgUrlStr(String imgUrlStr) {
        ImgUrlStr = imgUrlStr;
    }

    public String getCommentMain() {
        return CommentMain;
    }

    public void setCommentMain(String commentMain) {
        CommentMain = commentMain;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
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
}
