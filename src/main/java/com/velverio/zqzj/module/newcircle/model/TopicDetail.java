/*
 * Holds one topic with its circle, author, counters, image string, times and flags. Accessors only
 * read and write fields with no checks. Until set, int fields are 0, booleans are false, and
 * references, including the boxed TimeStamp, are null.
 */
package com.velverio.zqzj.module.newcircle.model;

public class TopicDetail {
    /**
     * CircleName：圈子名称,
     * ReadCount: 阅读量,
     * ThumbupCount: 赞的个数,
     * CommentCount: 评论个数,
     */

    private int TopicId;
    private String CircleName;
    private int ReadCount;
    private int ThumbupCount;
    private int CommentCount;
    private String TopicTitle;
    private String TopicContent;
    private String UserDisName;
    /**
     * An author identifier kept as a String, separate from the display name in UserDisName.
     */
    private String UserCid;
    private int CircleId;
    /**
     * Author avatar URL; CircleImageUrl below holds the circle's image separately.
     */
    private String UserHeadUrl;
    private String CircleImageUrl;
    /**
     * Kept as text; nothing in this class derives it from TimeStamp or keeps the two consistent.
     */
    private String CreateTime;
    /**
     * A single string that this class stores and never parses.
     */
    private String ImgUrlStr;
    /**
     * A count kept apart from ReadCount; no accessor combines or compares the two.
     */
    private int IpReadCount;
    /**
     * The accessors for this flag are named isReported and setReported, without the Is prefix.
     */
    private boolean IsReported;
    private int CircleTopicCount;
    /**
     * Boxed Long, so getTimeStamp returns null when unset, and unboxing that result into a long
     * throws.
     */
    private Long TimeStamp;

    /**
     * Read and written through isAttended and setAttended.
     */
    private boolean IsAttended;

    /**
     * An integer code with no constants or checks in this class.
     */
    private int WebUserType;

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getWebUserType() {
        return WebUserType;
    }

    public void setWebUserType(int webUserType) {
        this.WebUserType = webUserType;
    }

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

    public boolean isReported() {
        return IsReported;
    }

    public void setReported(boolean reported) {
        IsReported = reported;
    }

    public int getCircleTopicCount() {
        return CircleTopicCount;
    }

    public void setCircleTopicCount(int circleTopicCount) {
        CircleTopicCount = circleTopicCount;
    }

    public Long getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getUserHeadUrl() {
        return UserHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        UserHeadUrl = userHeadUrl;
    }

    public String getLeagueName_CN() {
        return LeagueName_CN;
    }

    public void setLeagueName_CN(String leagueName_CN) {
        LeagueName_CN = leagueName_CN;
    }

    public int getIpReadCount() {
        return IpReadCount;
    }

    public void setIpReadCount(int ipReadCount) {
        IpReadCount = ipReadCount;
    }

    public String getImgUrlStr() {
        return ImgUrlStr;
    }

    public void setImgUrlStr(String imgUrlStr) {
        ImgUrlStr = imgUrlStr;
    }

    /**
     * Declared after its accessors, which is legal because field order does not matter to method
     * bodies; it has no initialiser, so it is null until set.
     */
    private String LeagueName_CN;

    public int getCircleId() {
        return CircleId;
    }

    public void setCircleId(int circleId) {
        CircleId = circleId;
    }

    public boolean isAttended() {
        return IsAttended;
    }

    public void setAttended(boolean attended) {
        IsAttended = attended;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getThumbupCount() {
        return ThumbupCount;
    }

    public void setThumbupCount(int thumbupCount) {
        ThumbupCount = thumbupCount;
    }

    public String getCircleImageUrl() {
        return CircleImageUrl;
    }

    public void setCircleImageUrl(String circleImageUrl) {
        CircleImageUrl = circleImageUrl;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        TopicTitle = topicTitle;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public String getUserDisName() {
        return UserDisName;
    }

    public void setUserDisName(String userDisName) {
        UserDisName = userDisName;
    }

    public String getUserCid() {
        return UserCid;
    }

    public void setUserCid(String userCid) {
        UserCid = userCid;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }
}
